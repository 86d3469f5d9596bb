/*
 * Runs 100 ms after showEmojiMode. It makes the emoji panel container visible, then tells the
 * client through onShowInputOrEmoj that the panel is showing.
 */
package com.rockerhieu.emojicon.input;

import android.view.View;

class ShowPanelRunnable implements Runnable {
    final InputLayout layout;

    ShowPanelRunnable(InputLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.thirdPartyContainer.setVisibility(View.VISIBLE);
        if (layout.inputListener != null) {
            layout.inputListener.onShowInputOrEmoj();
        }
    }
}
