/*
 * Handles a click on the send button. It reads the input through SystemUtils.checkEditText and
 * shows a prompt toast when the text is empty. Otherwise it passes the text to the activity's
 * private sendEventMessage through the static accessor.
 */
package com.dji.store.task;

import android.view.View;

import com.dji.store.R;
import com.dji.store.util.SystemUtils;
import com.dji.store.util.ToastUtils;

class EventMessagePostActivity$1 implements View.OnClickListener {
    final EventMessagePostActivity activity;

    EventMessagePostActivity$1(EventMessagePostActivity eventMessagePostActivity) {
        this.activity = eventMessagePostActivity;
    }

    @Override
    public void onClick(View v) {
        String sendContent = SystemUtils.checkEditText(this.activity.editText);
        // The result is dereferenced directly, so checkEditText must not return null.
        if (sendContent.length() == 0) {
            ToastUtils.show(this.activity, R.string.please_input_content);
        } else {
            EventMessagePostActivity.callSendEventMessage(this.activity, sendContent);
        }
    }
}
