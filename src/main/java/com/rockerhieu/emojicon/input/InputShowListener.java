/*
 * Each time the dialog is shown, registers a new KeyboardVisibilityListener on the frame's layout
 * tree and gives it this listener's Input and frame to measure.
 */
package com.rockerhieu.emojicon.input;

import android.content.DialogInterface;
import android.widget.FrameLayout;

class InputShowListener implements DialogInterface.OnShowListener {
    final Input input;
    final FrameLayout layout;

    InputShowListener(Input input,FrameLayout layout) {
        this.input = input;
        this.layout = layout;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this));
    }
}
