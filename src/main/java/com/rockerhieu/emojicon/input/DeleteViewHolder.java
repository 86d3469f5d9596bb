/*
 * Holds the delete cell of an emoji grid page and looks up its icon view once, so EmojiconAdapter
 * can bind it directly.
 */
package com.rockerhieu.emojicon.input;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.rockerhieu.emojicon.R;

class DeleteViewHolder extends RecyclerView.ViewHolder {
    ImageView deleteIcon;

    public DeleteViewHolder(View view) {
        super(view);

        deleteIcon = (ImageView) view.findViewById(R.id.emojicon_back);
    }
}
