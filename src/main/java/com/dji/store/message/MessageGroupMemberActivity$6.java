/*
 * Opens a member's user center when a grid cell is tapped. The clicked position is used as an
 * index into the activity's member list, and the chosen member's id and store flag are passed on.
 */
package com.dji.store.message;

import android.view.View;
import android.widget.AdapterView;

import com.dji.store.common.CommonFunction;
import com.dji.store.model.DjiUserModel;

class MessageGroupMemberActivity$6 implements AdapterView.OnItemClickListener {
    final MessageGroupMemberActivity activity;

    MessageGroupMemberActivity$6(MessageGroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null or empty list means no members have loaded yet, so the tap is ignored instead of
        // indexing into the list.
        if(this.activity.userModelList != null && this.activity.userModelList.size() != 0) {
            DjiUserModel userModel = this.activity.userModelList.get(position);
            CommonFunction.startUserCenter(this.activity, userModel.getId(), userModel.isStore());
        }
    }
}
