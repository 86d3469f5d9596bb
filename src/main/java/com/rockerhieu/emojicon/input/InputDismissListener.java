/*
 * Dismisses the input dialog when the surrounding frame is tapped, which runs InputDialog's
 * dismiss override.
 */
package com.rockerhieu.emojicon.input;

import android.view.View;

class InputDismissListener implements View.OnClickListener {
    final Input input;

    InputDismissListener(Input input) {
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        input.dialog.dismiss();
    }
}
