/*
 * Shows one avatar per user in a grid, and a tap on an avatar opens that user's center unless
 * clicks are turned off. getView builds each cell, draws the header image and attaches or removes
 * the click handler. getCount and getItem log and fall back to 0 and null when the list is null.
 */
package com.dji.store.task;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.model.DjiUserModel;
import com.dji.store.util.Ln;

import java.util.List;

public class AvatarGridAdapter extends BaseAdapter {
    BaseActivity activity;
    private List<DjiUserModel> userList;
    private boolean disableItemClick;

    public AvatarGridAdapter(BaseActivity activity, List<DjiUserModel> userList) {
        this.activity = activity;
        this.userList = userList;
    }

    public List<DjiUserModel> getUserList() {
        return userList;
    }

    public void setUserList(List<DjiUserModel> userList) {
        this.userList = userList;
        notifyDataSetChanged();
    }

    public boolean isDisableItemClick() {
        return disableItemClick;
    }

    /**
     * Does not redraw, so cells already on screen keep their handler until getView runs for them
     * again.
     */
    public void setDisableItemClick(boolean disableItemClick) {
        this.disableItemClick = disableItemClick;
    }

    @Override
    public int getCount() {
        if (userList == null) {
            Ln.e("getCount mUserList is null");
        } else {
            return userList.size();
        }
        return 0;
    }

    @Override
    public DjiUserModel getItem(int position) {
        if (userList == null) {
            Ln.e("getCount mUserList is null");
        } else {
            return userList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh cell is inflated on every call and convertView is not reused, so no listener or
        // image carries over from an earlier position.
        convertView = View.inflate(activity, R.layout.item_user_avatar, null);
        ImageView imvAvatar = (ImageView) convertView.findViewById(R.id.imv_avatar);
        final DjiUserModel item = getItem(position);
        CommonFunction.showHeader(imvAvatar, item);
        if (disableItemClick) {
            imvAvatar.setOnClickListener(null);
        } else {
            imvAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item is null only when the list is null, and then a tap does nothing.
                    if (item != null) {
                        CommonFunction.startUserCenter(activity, item.getId(), item.isStore());
                    }
                }
            });
        }
        return convertView;
    }
}
