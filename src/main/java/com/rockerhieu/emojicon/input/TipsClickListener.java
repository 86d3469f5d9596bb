/*
 * Closes the open keyboard or panel and then reports onTipsClick. When no client listener is set,
 * the tap is ignored and the input stays open.
 */
package com.rockerhieu.emojicon.input;

import android.view.View;

/**
 * Tips点击事件
 */
class TipsClickListener implements View.OnClickListener {
    final InputLayout layout;

    TipsClickListener(InputLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.inputListener != null) {
            layout.hideInput();
            layout.inputListener.onTipsClick();
        }
    }
}
