/*
 * Sends the emoji shown in a grid cell to the adapter's listener when that cell is tapped.
 */
package com.rockerhieu.emojicon.input;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class EmojiItemClickListener implements View.OnClickListener {
    final EmojiconAdapter adapter;
    final RecyclerView.ViewHolder holder;

    EmojiItemClickListener(EmojiconAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.emojiListener != null) {
            // The text is read from the holder at click time, and the adapter binds the holder
            // together with a fresh listener, so it is the emoji currently shown; the holder must
            // be an EmojiconViewHolder.
            adapter.emojiListener.onEmojiClick(((EmojiconViewHolder)holder).emojiText.getText());
        }
    }
}
