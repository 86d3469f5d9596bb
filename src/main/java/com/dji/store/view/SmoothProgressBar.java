/*
 * View that hosts a SwipeProgressBar helper, sizes itself to a fixed height and hands bounds,
 * drawing, colors and progress to that helper. init creates the helper and sets one color in all
 * four slots. onLayout passes the view's size on as the helper's bounds, and draw paints the
 * helper over the normal view content. start, stop, the percentage setters and the color setters
 * pass straight through.
 */
package com.dji.store.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.dji.store.util.ScreenUtils;

public class SmoothProgressBar extends View {
    private static final float DEFAULT_HEIGHT_DP = 4;
    private SwipeProgressBar swipeProgressBar;
    private int height ;
    public SmoothProgressBar(Context context) {
        this(context, null);
    }

    public SmoothProgressBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SmoothProgressBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.init();
    }

    /**
     * Picks the measured size from the wanted size and the parent's spec. EXACTLY takes the spec
     * size; AT_MOST takes the smaller of the two and flags MEASURED_STATE_TOO_SMALL when the spec
     * is smaller; UNSPECIFIED keeps the wanted size.
     */
    public static int resolveSizeAndState(int size, int measureSpec, int childMeasuredState) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.AT_MOST:
                if (specSize < size) {
                    result = specSize | MEASURED_STATE_TOO_SMALL;
                } else {
                    result = size;
                }
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = size;
                break;
        }
        // Only the state bits of childMeasuredState are merged in; the calls in this class pass 0.
        return result | (childMeasuredState & MEASURED_STATE_MASK);
    }

    private void init() {
        this.swipeProgressBar = new SwipeProgressBar(this);
        this.height = ScreenUtils.dpToPxInt(this.getContext(), DEFAULT_HEIGHT_DP);
        // The same color fills all four slots, so the bar is one color until a color scheme setter
        // is called.
        this.swipeProgressBar.setColorScheme(-15944996,-15944996,-15944996,-15944996);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = 0;
        // A wanted width of 0 follows the parent under EXACTLY but gives 0 under AT_MOST or
        // UNSPECIFIED. The height wants the 4 dp bar height converted in init.
        int desiredHeight = this.height;
        int width = resolveSizeAndState(desiredWidth, widthMeasureSpec, 0);
        int height = resolveSizeAndState(desiredHeight, heightMeasureSpec, 0);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Bounds are in the view's own coordinates, starting at 0,0 and spanning the laid-out
        // width and height.
        this.swipeProgressBar.setBounds(0, 0, right - left, bottom - top);
    }

    public void setTriggerPercentage(float percentage) {
        this.swipeProgressBar.setTriggerPercentage(percentage);
    }

    public void setPercentage(float percentage) {
        this.swipeProgressBar.setPercentage(percentage);
    }

    /**
     * Resource ids are resolved to color ints with Resources.getColor before being passed on.
     */
    public void setColorSchemeResources(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        Resources resources = this.getResources();
        this.setColorSchemeColors(resources.getColor(topLeft), resources.getColor(topRight), resources.getColor(bottomRight), resources.getColor(bottomLeft));
    }

    public void setColorSchemeColors(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        this.swipeProgressBar.setColorScheme(topLeft, topRight, bottomRight, bottomLeft);
    }

    public void start() {
        this.swipeProgressBar.start();
    }

    public void stop() {
        this.swipeProgressBar.stop();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawing the helper after super.draw puts the bar over anything the base view paints.
        this.swipeProgressBar.draw(canvas);
    }
}
