/*
 * Shows one row per user in a list, with the user's avatar and user name. The adapter keeps the
 * list it is given by reference, and setUserModelList swaps it. getView inflates the member row
 * layout only when no recycled view is passed in, then fills the row with the model returned by
 * getItem.
 */
package com.dji.store.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.model.DjiUserModel;

import java.util.List;

public class MessageGroupMemberAdapter extends BaseAdapter {
    private BaseActivity activity;
    private List<DjiUserModel> userModelList;

    private final static int ITEM_TYPE_NORMAL = 0x0000;
    private final static int ITEM_TYPE_OTHER = 0x0001;

    public MessageGroupMemberAdapter(BaseActivity activity, List<DjiUserModel> userModelList) {
        this.activity = activity;
        this.userModelList = userModelList;
    }

    /**
     * A new list needs the change notice, so that attached views ask getCount and getView again
     * instead of drawing rows from the old list.
     */
    public void setUserModelList(List<DjiUserModel> userModelList) {
        this.userModelList = userModelList;
        this.notifyDataSetChanged();
    }

    @Override
    public DjiUserModel getItem(int i) {
        // Returns null for a null or empty list. Any other index goes straight to List.get, so an
        // index outside 0..size-1 throws.
        return (userModelList == null || userModelList.size() == 0) ? null : userModelList.get(i);
    }

    @Override
    public int getCount() {
        return userModelList == null ? 0 : userModelList.size();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Reuses the recycled row when one is offered, so each row view is inflated once and then
        // only rebound.
        view = view == null ? View.inflate(activity, R.layout.item_message_group_member, null) : view;
        ImageView imageView = (ImageView) view.findViewById(R.id.item_image);
        TextView textName = (TextView) view.findViewById(R.id.txt_name);
        DjiUserModel userModel = getItem(position);
        if (userModel != null) {
            CommonFunction.showHeader(imageView, userModel);
            textName.setText(userModel.getUserName());
        }
        return view;
    }
}
