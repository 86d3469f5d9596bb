/*
 * Negative-button handler of the delete confirmation. It does nothing, leaving the story in place.
 */
package com.dji.store.account;

import android.content.DialogInterface;

class UserCenterStoryAdapter$1$2 implements DialogInterface.OnClickListener {
    final UserCenterStoryAdapter$1 parent;

    UserCenterStoryAdapter$1$2(UserCenterStoryAdapter$1 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
