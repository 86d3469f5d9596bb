/*
 * Applies emoji grid events to InputLayout's edit text: a chosen emoji goes in at the cursor, and
 * delete acts like the soft keyboard's delete key.
 */
package com.rockerhieu.emojicon.input;

import android.view.KeyEvent;

/**
 * 光标处插入表情
 */
class EmojiInsertListener implements OnEmojiListener {
    final InputLayout layout;

    EmojiInsertListener(InputLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onEmojiClick(CharSequence emoji) {
        int start = layout.editText.getSelectionStart();
        int end = layout.editText.getSelectionEnd();
        // A negative start means there is no selection, so the emoji is appended at the end.
        if (start < 0) {
            layout.editText.append(emoji);
        } else {
            // min/max covers a selection made backwards; with a bare cursor start equals end, so
            // the emoji is inserted without removing any text.
            layout.editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji, 0, emoji.length());
        }
    }

    @Override
    public void onBackClick() {
        // Action 0 is ACTION_DOWN, so a single KEYCODE_DEL key-down is dispatched to the edit
        // text, flagged as coming from a soft keyboard.
        KeyEvent keyEvent = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
        layout.editText.dispatchKeyEvent(keyEvent);
    }
}
