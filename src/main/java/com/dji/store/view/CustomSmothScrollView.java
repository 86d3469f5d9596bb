/*
 * Decides in onInterceptTouchEvent whether a drag belongs to this ScrollView. The down position is
 * saved, and on each move the horizontal and vertical distances from it are compared before
 * ScrollView's own check runs.
 */
package com.dji.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * A ScrollView that takes over a drag only when it is mainly vertical, so horizontal pagers and
 * lists inside it keep scrolling smoothly.
 */
public class CustomSmothScrollView extends ScrollView {
    private final int touchSlop;
    private float downX;
    private float downY;

    public CustomSmothScrollView(Context context) {
        this(context, null);
    }

    public CustomSmothScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // For example, a move of 30 px across and 20 px down stays with the child; the
                // scroll view only considers intercepting once dy reaches touchSlop and is at
                // least dx.
                if (dx > dy || dy < touchSlop) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
