/*
 * Shows one avatar for each user in a list inside a RecyclerView. onCreateViewHolder inflates the
 * avatar layout, and onBindViewHolder takes the user at the position and passes it to
 * CommonFunction.showHeader. The list is held by reference; a null list counts as empty, and
 * setUserList swaps it and redraws.
 */
package com.dji.store.nearby;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.model.DjiUserModel;
import com.dji.store.util.ListUtils;

import java.util.List;

/**
 * 停机坪点赞多人adapter
 */
public class FlyFieldFavorAdapter extends RecyclerView.Adapter {
    private BaseActivity activity;
    private List<DjiUserModel> users;

    public FlyFieldFavorAdapter(BaseActivity activity, List<DjiUserModel> users) {
        this.activity = activity;
        this.users = users;

    }

    public void setUserList(List<DjiUserModel> users) {
        this.users = users;
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    private DjiUserModel getUser(int position) {
        // Returns null when ListUtils.isEmpty reports the list empty; otherwise position must be
        // in range.
        return ListUtils.isEmpty(users) ? null : users.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // The parent supplies layout parameters, but the view is not attached, because
        // RecyclerView adds item views itself.
        return new AvatarViewHolder(layoutInflater.inflate(R.layout.item_fly_field_user_avatar,
                parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AvatarViewHolder avatarHolder = (AvatarViewHolder) holder;
        // With a null or empty list getItemCount is 0, so bind is not reached for that state.
        DjiUserModel model = getUser(position);
        CommonFunction.showHeader(avatarHolder.imvAvatar, model);
    }

    static class AvatarViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imv_avatar)
        ImageView imvAvatar;

        AvatarViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
