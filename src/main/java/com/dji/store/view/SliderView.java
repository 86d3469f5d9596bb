/*
 * Horizontal row layout that can be scrolled sideways to reveal a menu of menuWidth past its
 * content. The content view is added to a container inflated from a merge layout. onTouchEvent
 * drags the scroll offset between 0 and menuWidth as moves arrive. adjust and reset animate the
 * offset to a rest position through a Scroller, and computeScroll applies each animation step.
 */
package com.dji.store.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.dji.store.R;

public class SliderView extends LinearLayout {
    private Context context;
    private LinearLayout contentLayout;
    private Scroller scroller;
    private static final int SPEED_FACTOR = 2;
    /**
     * Starts as 60 dp and is converted to pixels once in init; every later comparison and scroll
     * target uses pixels.
     */
    private int menuWidth = 60;

    private float lastX = 0;
    private float lastY = 0;
    /**
     * Down time of the gesture whose moves are being tracked. -1 matches no gesture, so the first
     * move seen resets lastX and lastY.
     */
    private long lastDownTime = -1;

    public SliderView(Context context) {
        super(context);
        init();
    }

    public SliderView(Context context, Resources mRes) {
        super(context);
        init();
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        context = getContext();
        scroller = new Scroller(context);
        View.inflate(context, R.layout.slide_view_merge, this);
        contentLayout = (LinearLayout) findViewById(R.id.view_content);

        menuWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, menuWidth,
                getResources().getDisplayMetrics()));
    }

    public void setContentView(View view) {
        contentLayout.addView(view);
    }

    /**
     * shrink jumps to the closed position at once, while reset animates there; both do nothing
     * when already closed.
     */
    public void shrink() {
        if (getScrollX() != 0) {
            this.scrollTo(0, 0);
        }
    }

    public void reset() {
        if (getScrollX() != 0) {

            this.smoothScrollTo(0, 0);
        }
    }

    /**
     * Snaps to a rest position. Below 20 px the row closes; in the band from 20 to menuWidth - 20
     * the flag decides; above that the row opens. With menuWidth 180 px, scrollX 100 opens if the
     * flag is true and closes otherwise, while 170 always opens. At scrollX 0 nothing happens.
     */
    public void adjust(boolean isScrollWhenUpOrCancel) {
        int scrollX = this.getScrollX();
        if (scrollX != 0) {
            if (scrollX < 20) {
                smoothScrollTo(0, 0);
            } else if (scrollX < this.menuWidth - 20) {
                if (isScrollWhenUpOrCancel) {
                    smoothScrollTo(menuWidth, 0);
                } else {
                    smoothScrollTo(0, 0);
                }
            } else {
                smoothScrollTo(menuWidth, 0);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE: {
                float moveX = ev.getX();
                float moveY = ev.getY();
                if (ev.getDownTime() != lastDownTime) {
                    // A new gesture has started; measure from its first move.
                    lastDownTime = ev.getDownTime();
                    lastX = moveX;
                    lastY = moveY;
                }
                float xOffset = moveX - lastX;
                float yOffset = moveY - lastY;
                lastX = moveX;
                lastY = moveY;

                // Moves that are not clearly horizontal, with x travel under twice the y travel,
                // leave the scroll alone. For example, dx 10 and dy 6 are skipped since 10 < 12.
                // lastX is already updated, so the skipped distance is lost.
                if (Math.abs(xOffset) < Math.abs(yOffset) * SPEED_FACTOR)
                    break;

                if (xOffset != 0) {
                    // Dragging left gives a negative xOffset and raises scrollX, opening the menu;
                    // the result is clamped to the 0 to menuWidth range.
                    float newScrollX = this.getScrollX() - xOffset;
                    if (newScrollX < 0) {
                        newScrollX = 0;

                    } else if (newScrollX > menuWidth) {
                        newScrollX = menuWidth;

                    }
                    this.scrollTo((int) newScrollX, 0);
                }

                break;
            }
            case MotionEvent.ACTION_UP: {
                break;
            }
            default:
                break;
        }

        return super.onTouchEvent(ev);
    }

    private void smoothScrollTo(int destScrollX, int destScrollY) {
        int scrollX = getScrollX();
        int delta = destScrollX - scrollX;
        // Duration is 3 ms per pixel, so closing a 180 px menu takes 540 ms. invalidate starts the
        // redraws that drive computeScroll.
        scroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's current position and posts another redraw until
        // computeScrollOffset reports the animation has finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

}
