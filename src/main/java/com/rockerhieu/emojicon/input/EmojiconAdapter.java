/*
 * Fills one emoji grid page. For each position it picks a view type, inflates either an emoji cell
 * or the delete cell, and binds the emoji text or the delete icon with click listeners that report
 * to the shared OnEmojiListener.
 */
package com.rockerhieu.emojicon.input;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.rockerhieu.emojicon.R;
import com.rockerhieu.emojicon.emoji.Emojicon;

/**
 * Binds one page of emojis plus a delete cell at position pageSize − 1, or last on a shorter page. The item count is the
 * number of emojis plus one.
 */
class EmojiconAdapter extends RecyclerView.Adapter {
    /**
     * The two values only need to differ; onCreateViewHolder treats any type other than delete as
     * an emoji cell.
     */
    final static private int VIEW_TYPE_EMOJI = 2;
    final static private int VIEW_TYPE_DELETE = 1;
    private final Context context;
    private Emojicon[] emojis;
    /**
     * Package-visible so the click listeners can read it at click time. It may be null, in which
     * case taps do nothing.
     */
    OnEmojiListener emojiListener;
    private boolean systemDefault = false;
    /**
     * PagerEmojiAdapter passes its column count, 7, here, so the delete cell ends the first grid
     * row on any page with at least 6 emojis.
     */
    private int pageSize;

    public EmojiconAdapter(Context context, Emojicon[] data, boolean systemDefault, int pageSize, OnEmojiListener emojiListener) {
        this.context = context;
        this.emojis = data;
        this.systemDefault = systemDefault;
        this.pageSize = pageSize;
        this.emojiListener = emojiListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_DELETE:
                holder = new DeleteViewHolder(LayoutInflater.from(context).inflate(R.layout.input_emojicon_delete_item, viewGroup, false));
                break;
            default:
                holder = new EmojiconViewHolder(LayoutInflater.from(context).inflate(R.layout.input_emojicon_item, viewGroup, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder view, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_DELETE:
                ((DeleteViewHolder)view).deleteIcon.setImageResource(R.mipmap.emoji_delete);
                ((DeleteViewHolder)view).deleteIcon.setOnClickListener(new EmojiBackClickListener(this));
                break;
            default:
                // Positions past the delete cell shift back by one. For example, with pageSize 7
                // and 27 emojis, position 5 reads emojis[5], 6 is delete, 7 reads emojis[6] and 27
                // reads emojis[26].
                final Emojicon emoji = emojis[position >= pageSize ? position - 1 : position];
                ((EmojiconViewHolder)view).emojiText.setUseSystemDefault(systemDefault);
                ((EmojiconViewHolder)view).emojiText.setText(emoji.getEmoji());
                ((EmojiconViewHolder)view).emojiText.setOnClickListener(new EmojiItemClickListener(this, view));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return emojis == null ? 0 : emojis.length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 emojis and pageSize 7, min(6, 3) puts the delete cell at position 3, right after
        // the last emoji.
        if (position == Math.min(pageSize - 1, emojis.length))
            return VIEW_TYPE_DELETE;
        else {
            return VIEW_TYPE_EMOJI;
        }
    }
}
