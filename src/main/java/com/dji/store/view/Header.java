package com.dji.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dji.store.R;

/**
 * The screens' title bar: an icon on the left, a title in the middle and a text or a custom view
 * on the right, each with its own click listener.
 */
public class Header extends RelativeLayout {
    private ImageView leftIcon;
    private TextView centerText;
    private FrameLayout rightLayout;
    private TextView rightText;
    private int headerHeight;

    public Header(Context context) {
        this(context, null);
    }

    public Header(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Header(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_header, this, true);
        headerHeight = getResources().getDimensionPixelSize(R.dimen.header_height);
        if (getBackground() == null) {
            setBackgroundResource(R.color.view_header_background);
        }
        leftIcon = (ImageView) findViewById(R.id.header_left_icon);
        centerText = (TextView) findViewById(R.id.header_center_text);
        rightLayout = (FrameLayout) findViewById(R.id.header_right_layout);
        rightText = (TextView) findViewById(R.id.header_right_text);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a fixed height from the layout the bar takes the standard header height.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setLeftIcon(int resId, OnClickListener listener) {
        leftIcon.setImageResource(resId);
        leftIcon.setOnClickListener(listener);
    }

    public void setCenterText(int resId, OnClickListener listener) {
        setCenterText(getResources().getString(resId), listener);
    }

    public void setCenterText(String text, OnClickListener listener) {
        centerText.setText(text);
        centerText.setOnClickListener(listener);
    }

    /**
     * Sets the right text and its listener. The right part's visibility is left as it is, so a
     * screen may hide it before this call and show it later.
     */
    public void setRightText(int resId, OnClickListener listener) {
        if (rightText.getParent() != rightLayout) {
            rightLayout.removeAllViews();
            rightLayout.addView(rightText);
        }
        rightText.setText(resId);
        rightLayout.setOnClickListener(listener);
    }

    /**
     * Replaces the right text with the given view, e.g. a cart icon with a badge.
     */
    public void setRightView(View view, OnClickListener listener) {
        rightLayout.removeAllViews();
        rightLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightLayout.setOnClickListener(listener);
    }

    public View getmLeft() {
        return leftIcon;
    }

    public View getmRight() {
        return rightLayout;
    }
}
