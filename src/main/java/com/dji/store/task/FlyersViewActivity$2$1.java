/*
 * Dialog button listener that deletes one message from the current task. It keeps the enclosing
 * FlyersViewActivity$2 and the EventMessageModel it was created for. On click, it passes the
 * activity's task ID and the message ID to deleteMessage and ignores the button index.
 */
package com.dji.store.task;

import android.content.DialogInterface;

import com.dji.store.model.EventMessageModel;

class FlyersViewActivity$2$1 implements DialogInterface.OnClickListener {
    final FlyersViewActivity$2 parent;
    final EventMessageModel message;

    FlyersViewActivity$2$1(FlyersViewActivity$2 flyersViewActivity$2, EventMessageModel eventMessageModel) {
        this.parent = flyersViewActivity$2;
        this.message = eventMessageModel;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.parent.activity.deleteMessage(this.parent.activity.taskId, this.message.getId());
    }
}
