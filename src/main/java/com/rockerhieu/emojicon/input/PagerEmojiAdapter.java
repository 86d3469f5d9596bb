/*
 * Splits People.DATA into pages of 27 emojis (7 columns by 4 rows, less one cell for delete). Each
 * page is shown as a RecyclerView grid backed by its own EmojiconAdapter.
 */
package com.rockerhieu.emojicon.input;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dji.store.view.LoopPagerAdapter;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rockerhieu.emojicon.emoji.People;

/**
 * 聊天输入表情适配器
 */
public class PagerEmojiAdapter extends LoopPagerAdapter {
    private Context context;
    final static private int COLUMNS = 7;
    final static private int ROWS = 4;
    final static private int EMOJIS_PER_PAGE = (COLUMNS * ROWS) - 1;
    private OnEmojiListener emojiListener;
    private boolean systemDefault;

    public PagerEmojiAdapter(Context context, boolean systemDefault, OnEmojiListener listener) {
        this.context = context;
        this.emojiListener = listener;
        this.systemDefault = systemDefault;
    }

    public void setSystemDefault(boolean systemDefault) {
        this.systemDefault = systemDefault;
    }

    @Override
    public View getView(int position, View root, ViewGroup container) {
        RecyclerView view;

        // A recycled root keeps its grid layout manager, but it always gets a new adapter built
        // for the requested page and the current systemDefault.
        if (root == null) {
            view = new RecyclerView(context);
            view.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        }
        else {
            view = (RecyclerView) root;
        }
        // COLUMNS is passed as the adapter's pageSize, so the delete cell sits at position 6,
        // ending the first row, on pages with 6 or more emojis.
        view.setAdapter(new EmojiconAdapter(context, getEmojiPage(position), systemDefault, COLUMNS, emojiListener));

        return view;
    }

    /**
     * page must be below getCount(). For example, with 60 emojis, pages 0 and 1 hold 27 each, and
     * page 2 copies indices 54 to 59, 6 emojis.
     */
    private Emojicon[] getEmojiPage(final int page) {
        final int start = page * EMOJIS_PER_PAGE;
        final int end = Math.min((page + 1) * EMOJIS_PER_PAGE, People.DATA.length);
        final Emojicon[] emojicons = new Emojicon[end - start];
        System.arraycopy(People.DATA, start, emojicons, 0, end - start);
        return emojicons;
    }

    @Override
    public int getCount() {
        int emojiCount = People.DATA.length;
        // Rounds up: 60 emojis give 60 / 27 = 2 remainder 6, so 3 pages; an empty array gives 0
        // pages.
        return emojiCount % EMOJIS_PER_PAGE == 0 ? emojiCount / EMOJIS_PER_PAGE : emojiCount / EMOJIS_PER_PAGE + 1;
    }
}
