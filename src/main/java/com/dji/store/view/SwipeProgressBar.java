/*
 * The owner sets the bounds and colours and calls draw from its own drawing; start, stop and the
 * two percentage setters only change state and post an invalidate of the parent. While running,
 * and for FINISH_DURATION_MS after stop, draw works out its place in a 2-second cycle from
 * startTime and posts another invalidate of the bounds each frame, so it keeps animating on its
 * own. Otherwise it draws once: the centred trigger bar if triggerPercentage is in (0, 1], or else
 * the left-aligned progress bar if percentage is above 0.
 */
package com.dji.store.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Draws a swipe-refresh style bar into its parent view: while running, circles of the four
 * scheme colours grow in turn from the centre; when stopped, the bar shrinks back to the centre.
 * When idle it can show a trigger bar growing from the centre or a plain progress bar.
 */
final class SwipeProgressBar {
    /**
     * One full round of the four colours.
     */
    private static final long CYCLE_DURATION_MS = 2000;
    private static final long FINISH_DURATION_MS = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private final Rect bounds = new Rect();
    private final View parent;
    private float triggerPercentage;
    private float percentage;
    private long startTime;
    /**
     * Set by stop and cleared by draw once the closing animation is over; a nonzero value keeps
     * draw in the animated branch after running has become false.
     */
    private long finishTime;
    private boolean running;
    private int color1;
    private int color2;
    private int color3;
    private int color4;

    SwipeProgressBar(View parent) {
        this.parent = parent;
    }

    void setColorScheme(int color1, int color2, int color3, int color4) {
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
        this.color4 = color4;
    }

    /**
     * 0 to 1: how far the user has pulled towards starting a refresh.
     */
    void setTriggerPercentage(float triggerPercentage) {
        this.triggerPercentage = triggerPercentage;
        parent.postInvalidate();
    }

    /**
     * 0 to 1: a determinate progress drawn from the left edge while not running.
     */
    void setPercentage(float percentage) {
        this.percentage = percentage;
        parent.postInvalidate();
    }

    void start() {
        if (!running) {
            // Clearing the trigger here keeps a stale pull bar from showing in the idle branch
            // once the run and its closing animation are over.
            triggerPercentage = 0;
            startTime = AnimationUtils.currentAnimationTimeMillis();
            running = true;
            parent.postInvalidate();
        }
    }

    void stop() {
        if (running) {
            triggerPercentage = 0;
            finishTime = AnimationUtils.currentAnimationTimeMillis();
            running = false;
            parent.postInvalidate();
        }
    }

    void setBounds(int left, int top, int right, int bottom) {
        bounds.set(left, top, right, bottom);
    }

    void draw(Canvas canvas) {
        int width = bounds.width();
        int height = bounds.height();
        float cx = bounds.left + width / 2f;
        float cy = bounds.top + height / 2f;
        // Both exits restore to this count, so the clip set here and the narrower clip of the
        // closing animation never leak into the owner's canvas.
        int saveCount = canvas.save();
        canvas.clipRect(bounds);
        if (running || finishTime > 0) {
            long now = AnimationUtils.currentAnimationTimeMillis();
            // The cycle keeps counting from startTime during the closing animation, so the colours
            // go on moving while the bar closes. Example: 2500 ms after start gives cycles 1 and
            // cycleProgress 500 / 20 = 25.
            long cycles = (now - startTime) / CYCLE_DURATION_MS;
            // 0 to 100 within the current cycle.
            float cycleProgress = ((now - startTime) % CYCLE_DURATION_MS) / (CYCLE_DURATION_MS / 100f);
            if (!running) {
                long sinceFinish = now - finishTime;
                if (sinceFinish >= FINISH_DURATION_MS) {
                    finishTime = 0;
                    canvas.restoreToCount(saveCount);
                    return;
                }
                // The bar closes in towards the centre.
                float halfWidth = width / 2f * interpolator.getInterpolation(1 - sinceFinish / (float) FINISH_DURATION_MS);
                canvas.clipRect(cx - halfWidth, bounds.top, cx + halfWidth, bounds.bottom);
            }
            // In the first cycle no circle has filled the bar yet, so color1 is the background;
            // later the background is the colour that last filled it, for example color4 below 25,
            // whose circle reached full size at the end of the previous cycle.
            if (cycles == 0) {
                canvas.drawColor(color1);
            } else if (cycleProgress < 25) {
                canvas.drawColor(color4);
            } else if (cycleProgress < 50) {
                canvas.drawColor(color1);
            } else if (cycleProgress < 75) {
                canvas.drawColor(color2);
            } else {
                canvas.drawColor(color3);
            }
            // Each colour grows over half a cycle, a quarter cycle after the one before.
            if (cycleProgress <= 25) {
                // Continues the color1 circle begun at 75 in the previous cycle: fraction 0.5 at 0
                // rising to 1 at 25, matching the 0.5 that the last step reaches at 100.
                drawCircle(canvas, cx, cy, color1, (cycleProgress + 25) * 2 / 100f);
            }
            if (cycleProgress <= 50) {
                drawCircle(canvas, cx, cy, color2, cycleProgress * 2 / 100f);
            }
            if (cycleProgress >= 25 && cycleProgress <= 75) {
                drawCircle(canvas, cx, cy, color3, (cycleProgress - 25) * 2 / 100f);
            }
            if (cycleProgress >= 50) {
                drawCircle(canvas, cx, cy, color4, (cycleProgress - 50) * 2 / 100f);
            }
            if (cycleProgress >= 75) {
                drawCircle(canvas, cx, cy, color1, (cycleProgress - 75) * 2 / 100f);
            }
            // Posting only while this branch runs is what stops the animation once the closing
            // time has passed.
            parent.postInvalidateOnAnimation(bounds.left, bounds.top, bounds.right, bounds.bottom);
        } else if (triggerPercentage > 0 && triggerPercentage <= 1) {
            paint.setColor(color1);
            canvas.drawRect(cx - width / 2f * triggerPercentage, bounds.top, cx + width / 2f * triggerPercentage, bounds.bottom, paint);
        } else if (percentage > 0) {
            paint.setColor(color1);
            canvas.drawRect(bounds.left, bounds.top, bounds.left + width * Math.min(percentage, 1f), bounds.bottom, paint);
        }
        canvas.restoreToCount(saveCount);
    }

    private void drawCircle(Canvas canvas, float cx, float cy, int color, float fraction) {
        paint.setColor(color);
        canvas.save();
        canvas.translate(cx, cy);
        // At fraction 1 the radius is half the bounds width, so the circle spans the full width
        // and the clip cuts it to the bar's height.
        float scale = interpolator.getInterpolation(fraction);
        canvas.scale(scale, scale);
        canvas.drawCircle(0, 0, bounds.width() / 2f, paint);
        canvas.restore();
    }
}
