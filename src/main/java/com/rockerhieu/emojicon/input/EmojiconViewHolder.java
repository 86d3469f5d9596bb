/*
 * Holds an emoji cell of a grid page and caches its EmojiconTextView, so EmojiconAdapter can set
 * its emoji, rendering mode and click listener.
 */
package com.rockerhieu.emojicon.input;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.rockerhieu.emojicon.R;

class EmojiconViewHolder extends RecyclerView.ViewHolder {
    EmojiconTextView emojiText;

    public EmojiconViewHolder(View view) {
        super(view);

        emojiText = (EmojiconTextView) view.findViewById(R.id.emojicon_icon);
    }
}
