/*
 * Lets the back key close the emoji panel. While InputLayout is in emoji mode, back hides the
 * panel and the event is consumed; any other key or mode passes through.
 */
package com.rockerhieu.emojicon.input;

import android.view.KeyEvent;
import android.view.View;

class EditKeyListener implements View.OnKeyListener {
    final InputLayout layout;

    EditKeyListener(InputLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && layout.status == InputLayout.STATUS_EMOJI) {
            layout.hideInput();
            result = true;
        }
        return result;
    }
}
