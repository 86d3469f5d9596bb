/*
 * When the send button is tapped, passes the edit text's current content as a string to the
 * client's onSendClick. The field is not cleared here.
 */
package com.rockerhieu.emojicon.input;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    final InputLayout layout;

    SendClickListener(InputLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.inputListener != null) {
            layout.inputListener.onSendClick(layout.editText.getText().toString());
        }
    }
}
