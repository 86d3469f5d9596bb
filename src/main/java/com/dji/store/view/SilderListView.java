/*
 * ListView that, while delete mode is on, turns a mostly horizontal drag on a row into a sideways
 * slide of that row's SliderView. A down event records the start point and the row under it, and
 * closes the previously slid row if the row changed. Move events that qualify are forwarded to the
 * row and consumed. On up, the row snaps open or closed. All other events, and every event while
 * delete mode is off, get normal ListView handling. slidingView remembers the last slid row so
 * reset and setShowDelete can close it.
 */
package com.dji.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class SilderListView extends ListView {
    public SilderListView(Context context) {
        super(context);
    }

    public SilderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SilderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    float downX = 0;
    float downY = 0;
    /**
     * Adapter position of the row under the last down event, or -1 when the touch missed every
     * row.
     */
    private int pressedPosition = -1;

    private SliderView slidingView;
    boolean isSwiping = false;
    private boolean showDelete;

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
        if (slidingView != null) {
            slidingView.reset();
        }
    }

    public void reset() {
        if (slidingView != null) {
            slidingView.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (showDelete) {
            float moveX = ev.getX();
            float moveY = ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    isSwiping = false;
                    downX = moveX;
                    downY = moveY;
                    // pointToPosition returns -1 when no row is under the point, which later
                    // blocks swiping through the pressedPosition >= 0 check.
                    int currentPressedPosition = pointToPosition((int) moveX, (int) moveY);
                    if (pressedPosition != currentPressedPosition) {
                        pressedPosition = currentPressedPosition;
                        if (slidingView != null) {
                            slidingView.reset();
                        }
                    }
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    // A move counts as a swipe only over a valid row, with under 30 px of vertical
                    // drift and over 20 px of horizontal travel from the down point. For example,
                    // down at (100,50) and a move to (70,60) give dx 30 and dy 10, so the row
                    // slides.
                    if (pressedPosition >= 0 && Math.abs(downY - moveY) < 30 && Math.abs(downX - moveX) > 20) {
                        int firstVisiblePosition = getFirstVisiblePosition();
                        // Child indices start at the first visible row, so the position is offset.
                        // The cast requires each row view to be a SliderView.
                        View v = getChildAt(pressedPosition - firstVisiblePosition);
                        slidingView = (SliderView) v;
                        if (slidingView != null) {
                            slidingView.onTouchEvent(ev);
                        }
                        isSwiping = true;
                        return true;
                    }
                    break;
                }

                case MotionEvent.ACTION_UP: {

                    if (isSwiping) {
                        isSwiping = false;
                        if (slidingView != null) {

                            // downX - moveX > 0 means the finger ended left of where it went down,
                            // which tells adjust to favor opening the menu.
                            slidingView.adjust(downX - moveX > 0);
                            return true;
                        }

                    }

                    break;
                }
                default:
                    break;
            }
        }

        // Non-swipe events still reach the ListView, so taps, clicks and scrolling keep working.
        return super.onTouchEvent(ev);
    }
}
