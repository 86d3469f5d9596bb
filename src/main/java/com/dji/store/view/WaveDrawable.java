/*
 * startAnimation builds a ValueAnimator that runs from 0 to 1 over the given duration and restarts
 * endlessly; each update stores the value in progress and invalidates. draw turns progress into
 * both the radius, growing to half the shorter side of the bounds, and the alpha, fading to zero.
 * stopAnimation cancels it and sets progress to 0, which draws a circle of radius 0.
 */
package com.dji.store.view;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * A drawable that repeatedly sends a filled circle outwards from its centre, fading as it grows,
 * like a ripple on water. One wave lasts the given duration.
 */
public class WaveDrawable extends Drawable {
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int color;
    private final long duration;
    /**
     * Read only when startAnimation builds the animator, so it must be set before starting.
     */
    private Interpolator waveInterpolator = new LinearInterpolator();
    private ValueAnimator animator;
    private float progress;
    private int alpha = 255;

    public WaveDrawable(int color, int duration) {
        this.color = color;
        this.duration = duration;
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(color);
    }

    public void setWaveInterpolator(Interpolator interpolator) {
        this.waveInterpolator = interpolator;
    }

    public void startAnimation() {
        // Cancelling first keeps two animators from writing progress at once.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(waveInterpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0;
        invalidateSelf();
    }

    public boolean isAnimationRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float maxRadius = Math.min(bounds.width(), bounds.height()) / 2f;
        // Colour alpha, drawable alpha and fade multiply. Example: colour alpha 255,
        // setAlpha(128), progress 0.5 give about 255 * 0.5 * 0.5, roughly 64.
        wavePaint.setAlpha((int) (Color.alpha(color) * (alpha / 255f) * (1 - progress)));
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), maxRadius * progress, wavePaint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        wavePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
