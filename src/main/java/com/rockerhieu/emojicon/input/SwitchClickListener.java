/*
 * Toggles the input bar from the switch button: emoji mode goes to keyboard mode, and every other
 * status, including init, opens the emoji panel.
 */
package com.rockerhieu.emojicon.input;

import android.view.View;

class SwitchClickListener implements View.OnClickListener {
    final InputLayout layout;

    SwitchClickListener(InputLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.status == InputLayout.STATUS_EMOJI) {
            layout.showInputMode();
        } else {
            layout.showEmojiMode();
        }
    }
}
