/*
 * Receives taps from emoji grid pages: either a chosen emoji or the delete cell.
 */
package com.rockerhieu.emojicon.input;

public interface OnEmojiListener {
    void onEmojiClick(CharSequence emojicon);
    void onBackClick();
}
