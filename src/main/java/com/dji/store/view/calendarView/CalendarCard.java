/*
 * Each card keeps its own cardDate, always the first of a month, which update copies from the
 * static showDate before telling the listener through changeDate and redrawing. Making a card
 * resets both static dates to today, so the card made last sets the starting state for all of
 * them. onDraw rebuilds the grid from cardDate on every pass, filling the cells before the first
 * weekday with the previous month's last days and the cells after the last day with 1, 2 and so
 * on. A tap is a down and up that moved less than the touch slop; it is mapped to a cell, and
 * clickCell checks it before changing the selection.
 */
package com.dji.store.view.calendarView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Calendar;

/**
 * One month drawn as a grid of 6 weeks by 7 days, Sunday first. Days of this month from today on
 * can be tapped; the chosen day is marked. The cards of a pager share the shown month: sliding a
 * card left or right moves that month back or forward and the card then shows it.
 */
public class CalendarCard extends View {
    private static final int TOTAL_COL = 7;
    private static final int TOTAL_ROW = 6;
    private static final int COLOR_DAY = 0xFF333333;
    private static final int COLOR_OTHER_DAY = 0xFFCCCCCC;
    private static final int COLOR_TODAY = 0xFF44A8F2;
    private static final int COLOR_SELECTED_TEXT = 0xFFFFFFFF;

    /**
     * The month the pager currently shows and the chosen day, shared by the cards of one screen
     * and reset when a new card is made.
     */
    private static CustomDate showDate;
    /**
     * Static, so a day chosen on one card is also marked on any other card showing that month when
     * that card next draws.
     */
    private static CustomDate selectedDate;

    private OnCellClickListener cellClickListener;
    /**
     * Private to the card, so the card keeps showing its month after another card moves showDate.
     */
    private CustomDate cardDate;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int touchSlop;
    private float downX;
    private float downY;

    public CalendarCard(Context context, OnCellClickListener listener) {
        super(context);
        this.cellClickListener = listener;
        init(context);
    }

    public CalendarCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(COLOR_TODAY);
        showDate = new CustomDate();
        selectedDate = new CustomDate();
        update();
    }

    /**
     * Shows the month before the shared one and makes it the shared one.
     */
    public void leftSlide() {
        // January wraps to December of the year before; rightSlide wraps December to January of
        // the next year.
        if (showDate.month == 1) {
            showDate = new CustomDate(showDate.year - 1, 12, 1);
        } else {
            showDate = new CustomDate(showDate.year, showDate.month - 1, 1);
        }
        update();
    }

    /**
     * Shows the month after the shared one and makes it the shared one.
     */
    public void rightSlide() {
        if (showDate.month == 12) {
            showDate = new CustomDate(showDate.year + 1, 1, 1);
        } else {
            showDate = new CustomDate(showDate.year, showDate.month + 1, 1);
        }
        update();
    }

    private void update() {
        cardDate = new CustomDate(showDate.year, showDate.month, 1);
        if (cellClickListener != null) {
            cellClickListener.changeDate(cardDate);
        }
        invalidate();
    }

    /**
     * Weekday column (0 = Sunday) of the month's first day.
     */
    private int firstColumn() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(cardDate.year, cardDate.month - 1, 1);
        // Calendar months are 0-based and SUNDAY is 1, so Sunday gives column 0 and Saturday 6;
        // clear() drops the current time so only the set date counts.
        return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private int daysInMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(cardDate.year, cardDate.month - 1, 1);
        // Follows leap years: February 2024 gives 29.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private boolean isBeforeToday(CustomDate date) {
        CustomDate today = new CustomDate();
        if (date.year != today.year) {
            return date.year < today.year;
        }
        if (date.month != today.month) {
            return date.month < today.month;
        }
        // Today itself is not before today, so it stays selectable.
        return date.day < today.day;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / (float) TOTAL_COL;
        float cellHeight = getHeight() / (float) TOTAL_ROW;
        // Example: a 100 by 80 cell gives text size 32.
        textPaint.setTextSize(Math.min(cellWidth, cellHeight) / 2.5f);
        // Ascent is negative, so subtracting this average from cy centres the text vertically on
        // cy.
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        int firstColumn = firstColumn();
        int days = daysInMonth();
        Calendar previous = Calendar.getInstance();
        previous.clear();
        previous.set(cardDate.year, cardDate.month - 1, 1);
        previous.add(Calendar.MONTH, -1);
        int previousDays = previous.getActualMaximum(Calendar.DAY_OF_MONTH);
        CustomDate today = new CustomDate();
        for (int i = 0; i < TOTAL_COL * TOTAL_ROW; i++) {
            float cx = (i % TOTAL_COL + 0.5f) * cellWidth;
            float cy = (i / TOTAL_COL + 0.5f) * cellHeight;
            // Example: firstColumn 3 after a 31-day month: cells 0 to 2 give days -2 to 0 and are
            // drawn as 29, 30 and 31.
            int day = i - firstColumn + 1;
            if (day < 1) {
                textPaint.setColor(COLOR_OTHER_DAY);
                canvas.drawText(String.valueOf(previousDays + day), cx, cy - textOffset, textPaint);
            } else if (day > days) {
                textPaint.setColor(COLOR_OTHER_DAY);
                canvas.drawText(String.valueOf(day - days), cx, cy - textOffset, textPaint);
            } else {
                CustomDate date = new CustomDate(cardDate.year, cardDate.month, day);
                // The selection is checked before today, so a selected today is drawn filled in
                // white rather than in the today colour.
                if (date.equalTo(selectedDate)) {
                    canvas.drawCircle(cx, cy, Math.min(cellWidth, cellHeight) * 0.4f, circlePaint);
                    textPaint.setColor(COLOR_SELECTED_TEXT);
                } else if (date.equalTo(today)) {
                    textPaint.setColor(COLOR_TODAY);
                } else if (isBeforeToday(date)) {
                    textPaint.setColor(COLOR_OTHER_DAY);
                } else {
                    textPaint.setColor(COLOR_DAY);
                }
                canvas.drawText(String.valueOf(day), cx, cy - textOffset, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so only single-pointer down and up are handled here; other
        // actions go to the View default.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                    // The cell is taken from the down point. Example: width 700 and downX 250 give
                    // column 2.
                    clickCell((int) (downX * TOTAL_COL / getWidth()), (int) (downY * TOTAL_ROW / getHeight()));
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void clickCell(int col, int row) {
        if (col < 0 || col >= TOTAL_COL || row < 0 || row >= TOTAL_ROW) {
            return;
        }
        // The inverse of onDraw's mapping. Example: firstColumn 3, row 0, column 3 gives day 1.
        int day = row * TOTAL_COL + col - firstColumn() + 1;
        if (day < 1 || day > daysInMonth()) {
            return;
        }
        CustomDate date = new CustomDate(cardDate.year, cardDate.month, day);
        if (isBeforeToday(date)) {
            return;
        }
        selectedDate = date;
        invalidate();
        if (cellClickListener != null) {
            cellClickListener.clickDate(date);
        }
    }

    /**
     * changeDate is also called from every update, including construction, not only after a slide.
     */
    public interface OnCellClickListener {
        void clickDate(CustomDate date);

        void changeDate(CustomDate date);
    }
}
