/*
 * Dialog that, before closing, returns InputLayout to its initial state and reports STATUS_HIDE
 * with top 0. Both Input.dismiss and a tap on the frame go through this override.
 */
package com.rockerhieu.emojicon.input;

import android.app.Dialog;
import android.content.Context;

class InputDialog extends Dialog {
    final Input input;

    InputDialog(Input input, Context context, int themeResId) {
        super(context, themeResId);
        this.input = input;
    }

    @Override
    public void dismiss() {
        input.inputLayout.hideInput();
        if (input.inputStatusChangeListener != null) {
            input.inputStatusChangeListener.onStatusChange(InputLayout.STATUS_HIDE, 0);
        }
        super.dismiss();
    }
}
