/*
 * Works out keyboard and emoji panel state from layout passes. It compares the frame's bottom and
 * the input layout's top with the values recorded on the first pass, then reports the result, with
 * the layout's current top, to Input's status listener.
 */
package com.rockerhieu.emojicon.input;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final InputShowListener owner;
    Rect layoutRect;
    int initialLayoutBottom;
    Rect editRect;
    int initialEditTop;
    /**
     * Becomes true on the first unshrunk pass after the baseline is recorded; that pass reports
     * STATUS_INIT.
     */
    boolean ready;

    KeyboardVisibilityListener(InputShowListener owner) {
        this.owner = owner;
        layoutRect = new Rect();
        // MIN_VALUE marks that no baseline has been recorded yet.
        initialLayoutBottom = Integer.MIN_VALUE;
        editRect = new Rect();
        initialEditTop = Integer.MIN_VALUE;
    }

    @Override
    public void onGlobalLayout() {
        owner.layout.getGlobalVisibleRect(layoutRect);
        owner.input.inputLayout.getGlobalVisibleRect(editRect);
        if (initialLayoutBottom == Integer.MIN_VALUE) {
            initialLayoutBottom = layoutRect.bottom;
            initialEditTop = editRect.top;
        } else {
            // A frame bottom above the baseline means the resized window is making room for the
            // keyboard; for example, baseline 1920 and bottom 1100 report STATUS_INPUT.
            if (layoutRect.bottom < initialLayoutBottom) {//键盘弹出时
                if (owner.input.inputStatusChangeListener != null) {
                    owner.input.inputStatusChangeListener.onStatusChange(InputLayout.STATUS_INPUT, editRect.top);
                }
            } else {
                if (ready) {
                    if (owner.input.inputStatusChangeListener != null) {
                        int status = 0;
                        // With the frame at full size, a layout top above its baseline means the
                        // layout was pushed up from below; for example, 1800 at first and 1500 now
                        // report STATUS_EMOJI, otherwise 0, STATUS_INIT.
                        if (initialEditTop > editRect.top) {//输入框上移时视为表情面板展开
                            status = InputLayout.STATUS_EMOJI;
                        }
                        owner.input.inputStatusChangeListener.onStatusChange(status, editRect.top);
                    }
                } else {//首次布局变化
                    ready = true;
                    if (owner.input.inputStatusChangeListener != null) {
                        owner.input.inputStatusChangeListener.onStatusChange(InputLayout.STATUS_INIT, editRect.top);
                    }
                }
            }
        }
    }
}
