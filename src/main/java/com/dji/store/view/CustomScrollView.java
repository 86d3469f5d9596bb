package com.dji.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every scroll change to its listener.
 */
public class CustomScrollView extends ScrollView {
    private OnScrollListener onScrollListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
            onScrollListener.onScroll(t);
            onScrollListener.OnScroll(t);
            // Reported once each time a downward scroll reaches the end of the content.
            if (t > oldt && getChildCount() > 0
                    && t + getHeight() - getPaddingBottom() >= getChildAt(0).getBottom()) {
                onScrollListener.onScrollBottom();
            }
        }
    }

    /**
     * Callers implement whichever callbacks they need: the new vertical offset alone (under
     * either spelling), the full scroll change, or reaching the bottom. The others stay no-ops.
     */
    public interface OnScrollListener {
        default void onScroll(int scrollY) {
        }

        default void OnScroll(int scrollY) {
        }

        default void onScrollChanged(int l, int t, int oldl, int oldt) {
        }

        default void onScrollBottom() {
        }
    }
}
