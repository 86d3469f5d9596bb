/*
 * Wraps the adapter given to setAdapter in a private LoopAdapter that reports the real count times
 * LOOP_COUNT and forwards every call with the position reduced modulo the real count, so the real
 * adapter only ever sees positions 0 to count-1. The pager is moved near the middle copy when an
 * adapter is set, when the real data changes, and, through a listener added in the constructor,
 * whenever scrolling goes idle near either end. With one page or none the wrapper reports the real
 * count unchanged and recenter returns at once, so nothing loops.
 */
package com.dji.store.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewPager whose pages repeat endlessly: with more than one page, swiping past the last page
 * shows the first again and the other way round. Page listeners see the pager's own positions;
 * the real page is that position modulo the adapter's count.
 */
public class LoopViewPager extends ViewPager {
    /**
     * The real pages are repeated this many times; an idle pager near either end is moved back to
     * the middle copy of the same page.
     */
    private static final int LOOP_COUNT = 200;

    private PagerAdapter realAdapter;
    /**
     * Registered on the real adapter in setAdapter; it makes the wrapper re-read its count, now
     * the new real count times LOOP_COUNT, and then recenters, since the current item may have
     * ended up in the first or last copy.
     */
    private final DataSetObserver realObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            recenter();
        }
    };

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE) {
                    recenter();
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Unregistering here stops changes in an adapter that is no longer shown from recentering
        // this pager.
        if (realAdapter != null) {
            realAdapter.unregisterDataSetObserver(realObserver);
        }
        realAdapter = adapter;
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        adapter.registerDataSetObserver(realObserver);
        super.setAdapter(new LoopAdapter());
        // A newly set adapter puts the pager at item 0, inside the first copy; with 3 pages this
        // moves it to 3 * 100 + 0 = 300 without animation.
        recenter();
    }

    int getRealCount() {
        return realAdapter == null ? 0 : realAdapter.getCount();
    }

    int realPosition(int position) {
        int count = getRealCount();
        // With count 0 the position is returned as is, which avoids a modulo by zero. Example:
        // count 3, position 301 gives page 1.
        return count == 0 ? position : position % count;
    }

    private void recenter() {
        int count = getRealCount();
        if (count <= 1) {
            return;
        }
        int item = getCurrentItem();
        // Only the first and last copies trigger the jump. Example: count 3 gives 600 items; item
        // 2 or item 597 moves, and 597 goes to 300 + 597 % 3 = 300, the same real page 0, so the
        // user sees no change.
        if (item < count || item >= count * (LOOP_COUNT - 1)) {
            setCurrentItem(count * (LOOP_COUNT / 2) + item % count, false);
        }
    }

    /**
     * Shows the real adapter's pages LOOP_COUNT times over.
     */
    private class LoopAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int count = getRealCount();
            // The count must match what recenter assumes: count * LOOP_COUNT items, or the plain
            // count when there is one page or none.
            return count > 1 ? count * LOOP_COUNT : count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return realAdapter.instantiateItem(container, realPosition(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            realAdapter.destroyItem(container, realPosition(position), object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            realAdapter.setPrimaryItem(container, realPosition(position), object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            realAdapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            realAdapter.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return realAdapter.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Forwarded as is, so a real adapter returning POSITION_NONE, as LoopPagerAdapter
            // does, makes the pager rebuild every page after a data change.
            return realAdapter.getItemPosition(object);
        }

        @Override
        public Parcelable saveState() {
            return realAdapter.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            realAdapter.restoreState(state, loader);
        }
    }
}
