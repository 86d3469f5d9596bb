/*
 * Adds timed paging to LoopViewPager. scrollTask moves one item forward and reposts itself every
 * AUTO_SCROLL_INTERVAL ms on a main-thread Handler. startAutoScroll and stopAutoScroll switch the
 * autoScroll flag and the queued task together. While the flag is set, dispatchTouchEvent cancels
 * the task on touch down and queues a fresh full interval when the touch ends.
 */
package com.dji.store.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A LoopViewPager that can turn to the next page by itself every few seconds, e.g. for banners.
 * A finger on the pager holds the automatic turning until it is lifted.
 */
public class CustomLoopViewPager extends LoopViewPager {
    private static final long AUTO_SCROLL_INTERVAL = 4000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoScroll;
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // With one page or none there is nothing to turn to, but the task still reposts below
            // and keeps checking.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
            handler.postDelayed(this, AUTO_SCROLL_INTERVAL);
        }
    };

    public CustomLoopViewPager(Context context) {
        super(context);
    }

    public CustomLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing the task first keeps repeated starts from queueing several tasks, which would
        // turn the pages faster.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, AUTO_SCROLL_INTERVAL);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoScroll) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(scrollTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(scrollTask);
                handler.postDelayed(scrollTask, AUTO_SCROLL_INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
