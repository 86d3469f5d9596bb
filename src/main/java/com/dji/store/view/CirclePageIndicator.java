/*
 * Draws a centred row of dots, one per page of the attached ViewPager, and fills the dot at
 * currentPage. setViewPager registers the view as the pager's page-change listener and reads the
 * pager's current item. From then on, onPageSelected keeps currentPage up to date, and each
 * callback is passed on to the optional listener from setOnPageChangeListener. For a
 * LoopViewPager, getPageCount and toPage go through getRealCount and realPosition, so the dots
 * count real pages while the listener still receives raw positions. setViewPager must be called
 * before setCurrentItem.
 */
package com.dji.store.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager, with the current page's dot filled. On a
 * LoopViewPager it counts the real pages.
 */
public class CirclePageIndicator extends View implements PageIndicator {
    /**
     * Dot radius in dp; the constructor multiplies it by the screen density, so the radius field
     * holds pixels.
     */
    private static final float DEFAULT_RADIUS_DP = 4;
    private static final int DEFAULT_FILL_COLOR = 0xFF44A8F2;
    private static final int DEFAULT_PAGE_COLOR = 0xFFCCCCCC;

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // For example, at density 2.0 the radius is 4 × 2 = 8 px.
        radius = DEFAULT_RADIUS_DP * getResources().getDisplayMetrics().density;
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(DEFAULT_PAGE_COLOR);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(DEFAULT_FILL_COLOR);
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // The measured size depends on the radius, so a new layout pass is requested as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    public void setFillColor(int fillColor) {
        fillPaint.setColor(fillColor);
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (viewPager != null) {
            // Detaching from the previous pager stops that pager from moving this indicator's
            // dots.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        // Reading the item after registering makes the dots start at the pager's current page
        // rather than at 0.
        currentPage = toPage(viewPager.getCurrentItem());
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // setViewPager runs first so that viewPager is set before setCurrentItem uses it.
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        currentPage = toPage(item);
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = toPage(position);
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    private int getPageCount() {
        if (viewPager instanceof LoopViewPager) {
            return ((LoopViewPager) viewPager).getRealCount();
        }
        // With no pager or no adapter the count is 0, and onDraw then draws nothing.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    private int toPage(int position) {
        if (viewPager instanceof LoopViewPager) {
            return ((LoopViewPager) viewPager).realPosition(position);
        }
        return position;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Dots are one radius apart.
        int desiredWidth = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(count - 1, 0) * radius + 1);
        int desiredHeight = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // From one centre to the next is one diameter plus the one-radius gap.
        float step = 3 * radius;
        float rowWidth = count * 2 * radius + (count - 1) * radius;
        // The row is centred in the content width and then shifted by one radius to the first
        // dot's centre; for example, width 164 with no padding, radius 8 and a 64 px row give (164
        // − 64) / 2 + 8 = 58, so the dots sit at 58, 82 and 106.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2 + radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, radius, i == currentPage ? fillPaint : pagePaint);
        }
    }
}
