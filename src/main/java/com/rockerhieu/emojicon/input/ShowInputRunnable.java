/*
 * Posted by InputLayout.showInputMode. It requests the soft keyboard for the edit text, then tells
 * the client through onShowInputOrEmoj that input is showing.
 */
package com.rockerhieu.emojicon.input;

import com.dji.store.util.SystemUtils;

class ShowInputRunnable implements Runnable {
    final InputLayout layout;

    ShowInputRunnable(InputLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        SystemUtils.showInputMethod(layout.getContext(), layout.editText);
        if (layout.inputListener != null) {
            layout.inputListener.onShowInputOrEmoj();
        }
    }
}
