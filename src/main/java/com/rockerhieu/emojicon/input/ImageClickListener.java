/*
 * Reports a tap on InputLayout's image button to the client's OnInputListener as onImageClick.
 * Nothing happens when no listener is set.
 */
package com.rockerhieu.emojicon.input;

import android.view.View;

/**
 * 图片按钮点击事件
 */
class ImageClickListener implements View.OnClickListener {
    final InputLayout layout;

    ImageClickListener(InputLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.inputListener != null) {
            layout.inputListener.onImageClick();
        }
    }
}
