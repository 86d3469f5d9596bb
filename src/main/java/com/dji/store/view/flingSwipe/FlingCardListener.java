/*
 * One listener serves one card, and the card's position when the listener is made becomes the
 * origin for every drag, reset and exit. Down records the raw touch point and keeps the parent
 * from intercepting; a move past the touch slop becomes a drag that shifts and tilts the card and
 * reports progress to the parent; up chooses a click, an exit or a spring-back. exit animates the
 * card off screen and reports onCardExited; exiting is never cleared, so from then on the listener
 * consumes and ignores every touch and the card can leave only once.
 */
package com.dji.store.view.flingSwipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Drags the top card of a SwipeFlingAdapterView with the finger. Released past a quarter of
 * the stack's width, the card flies off that side (and up or down if it was also dragged past a
 * quarter of the height); otherwise it springs back. A touch that does not move is a click.
 */
public class FlingCardListener implements View.OnTouchListener {
    /**
     * Direction codes handed to onCardExited.
     */
    static final int EXIT_LEFT = 0;
    static final int EXIT_RIGHT = 1;
    static final int EXIT_LEFT_UP = 2;
    static final int EXIT_RIGHT_UP = 3;
    static final int EXIT_LEFT_DOWN = 4;
    static final int EXIT_RIGHT_DOWN = 5;

    private static final float MAX_ROTATION = 15f;
    private static final long EXIT_DURATION = 300;
    private static final long RESET_DURATION = 200;

    private final SwipeFlingAdapterView parent;
    private final View card;
    private final Object dataObject;
    /**
     * Captured once, so the card must already sit at its resting place when the listener is made.
     */
    private final float originX;
    private final float originY;
    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private boolean dragging;
    private boolean exiting;

    FlingCardListener(SwipeFlingAdapterView parent, View card, Object dataObject) {
        this.parent = parent;
        this.card = card;
        this.dataObject = dataObject;
        this.originX = card.getX();
        this.originY = card.getY();
        this.touchSlop = ViewConfiguration.get(card.getContext()).getScaledTouchSlop();
    }

    /**
     * Flings the card off to the left, as a swipe would.
     */
    public void selectLeft() {
        exit(EXIT_LEFT);
    }

    /**
     * Flings the card off to the upper right, as a swipe would.
     */
    public void selectRightUp() {
        exit(EXIT_RIGHT_UP);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (exiting) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the card moves under the finger;
                // coordinates relative to the card would shift with it.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                dragging = false;
                card.animate().cancel();
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Once set, dragging holds until the next down. Example: dx 6 and dy 8 give a
                // distance of 10, a drag only if the slop is below 10.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    card.setX(originX + dx);
                    card.setY(originY + dy);
                    // A drag of a full parent width tilts 15 degrees, half a width 7.5; clamp caps
                    // it beyond that.
                    card.setRotation(MAX_ROTATION * clamp(dx / parent.getWidth()));
                    parent.onCardScroll(progressX(), card, progressY());
                }
                return true;
            case MotionEvent.ACTION_UP:
                view.getParent().requestDisallowInterceptTouchEvent(false);
                if (!dragging) {
                    parent.onCardClicked(event, card, dataObject);
                } else if (Math.abs(progressX()) >= 1) {
                    boolean left = progressX() < 0;
                    float progressY = progressY();
                    // Vertical progress only adds up or down to the side chosen above; below a
                    // quarter of the height the exit stays horizontal.
                    if (progressY <= -1) {
                        exit(left ? EXIT_LEFT_UP : EXIT_RIGHT_UP);
                    } else if (progressY >= 1) {
                        exit(left ? EXIT_LEFT_DOWN : EXIT_RIGHT_DOWN);
                    } else {
                        exit(left ? EXIT_LEFT : EXIT_RIGHT);
                    }
                } else {
                    reset();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                view.getParent().requestDisallowInterceptTouchEvent(false);
                reset();
                return true;
        }
        return false;
    }

    private float progressX() {
        // Clamped to -1..1 and based on where the card is, not where the finger is.
        return clamp((card.getX() - originX) / (parent.getWidth() / 4f));
    }

    private float progressY() {
        return clamp((card.getY() - originY) / (parent.getHeight() / 4f));
    }

    private static float clamp(float value) {
        return Math.max(-1f, Math.min(1f, value));
    }

    private void reset() {
        // setListener(null) drops any listener an earlier animation left on the card's animator.
        card.animate()
                .x(originX)
                .y(originY)
                .rotation(0)
                .setDuration(RESET_DURATION)
                .setListener(null);
        // Progress 0 lets the parent undo whatever it changed while the card was dragged.
        parent.onCardScroll(0, card, 0);
    }

    private void exit(final int direction) {
        if (exiting) {
            return;
        }
        exiting = true;
        boolean left = direction == EXIT_LEFT || direction == EXIT_LEFT_UP || direction == EXIT_LEFT_DOWN;
        // Moving by the parent width plus the card width puts the whole card past the edge.
        // Example: origin 40, parent 800, card 720 gives a right target of 1560.
        float targetX = left ? originX - parent.getWidth() - card.getWidth() : originX + parent.getWidth() + card.getWidth();
        float targetY;
        if (direction == EXIT_LEFT_UP || direction == EXIT_RIGHT_UP) {
            targetY = originY - parent.getHeight();
        } else if (direction == EXIT_LEFT_DOWN || direction == EXIT_RIGHT_DOWN) {
            targetY = originY + parent.getHeight();
        } else {
            // A purely sideways exit keeps the card's current height.
            targetY = card.getY();
        }
        card.animate()
                .x(targetX)
                .y(targetY)
                .rotation(left ? -MAX_ROTATION : MAX_ROTATION)
                .setDuration(EXIT_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    // Together with removing the listener below, this makes sure onCardExited runs
                    // only once per exit.
                    private boolean done;

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!done) {
                            done = true;
                            card.animate().setListener(null);
                            parent.onCardExited(direction, dataObject);
                        }
                    }
                });
    }
}
