/*
 * Callbacks that InputLayout's helper classes make to the client for send, image and tips taps,
 * and when the keyboard or panel is shown.
 */
package com.rockerhieu.emojicon.input;

public interface OnInputListener {
    public void onSendClick(CharSequence str);

    public void onShowInputOrEmoj();

    public void onImageClick();

    public void onTipsClick();

    public void onShowSend(boolean showSend);
}
