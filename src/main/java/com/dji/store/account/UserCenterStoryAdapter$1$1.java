/*
 * Positive-button handler of the delete confirmation. It has CommonFunction delete the story held
 * by the parent listener, using the adapter's activity.
 */
package com.dji.store.account;

import android.content.DialogInterface;

import com.dji.store.common.CommonFunction;

class UserCenterStoryAdapter$1$1 implements DialogInterface.OnClickListener {
    final UserCenterStoryAdapter$1 parent;

    UserCenterStoryAdapter$1$1(UserCenterStoryAdapter$1 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CommonFunction.requestPilotStoryDelete(parent.adapter.activity, parent.story.getId());
    }
}
