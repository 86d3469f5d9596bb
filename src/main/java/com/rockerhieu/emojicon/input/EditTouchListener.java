/*
 * Gives the client's touch listener the first look at touches on the edit text. Unless the client
 * consumed the event, lifting the finger switches the layout to keyboard mode.
 */
package com.rockerhieu.emojicon.input;

import android.view.MotionEvent;
import android.view.View;

class EditTouchListener implements View.OnTouchListener {
    final InputLayout layout;

    EditTouchListener(InputLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result;
        if (layout.inputTouchListener != null) {
            result = layout.inputTouchListener.onTouch(v, event);
        } else {
            result = false;
        }

        if (!result) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                layout.showInputMode();
            }
        }
        // False lets the edit text still handle the touch itself, for example to place the cursor;
        // true from the client suppresses that.
        return result;
    }
}
