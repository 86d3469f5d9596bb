/*
 * Forwards a tap on a grid page's delete cell to the adapter's emoji listener as onBackClick.
 * Nothing happens when no listener is set.
 */
package com.rockerhieu.emojicon.input;

import android.view.View;

class EmojiBackClickListener implements View.OnClickListener {
    final EmojiconAdapter adapter;

    EmojiBackClickListener(EmojiconAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.emojiListener != null) {
            adapter.emojiListener.onBackClick();
        }
    }
}
