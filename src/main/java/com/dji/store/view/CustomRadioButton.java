package com.dji.store.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A RadioButton (used as a tab) that can show a small red dot at its top right corner.
 */
public class CustomRadioButton extends RadioButton {
    private static final int RED_TIP_COLOR = 0xFFFF3B30;
    private static final float RED_TIP_RADIUS_DP = 4;
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean redTipVisible;

    public CustomRadioButton(Context context) {
        super(context);
        tipPaint.setColor(RED_TIP_COLOR);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        tipPaint.setColor(RED_TIP_COLOR);
    }

    /**
     * 1 shows the red dot; any other value hides it. Callers first pass View.VISIBLE (0) to clear
     * the dot and then 1 when something is waiting.
     */
    public void setRedTipVisibility(int visibility) {
        redTipVisible = visibility == 1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (redTipVisible) {
            float radius = RED_TIP_RADIUS_DP * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() - getPaddingRight() - radius, getPaddingTop() + radius, radius, tipPaint);
        }
    }
}
