/*
 * Builds a stack of up to four card views from the first adapter positions and lets the top one be
 * dragged away. onLayout asks the adapter for each view and inserts it beneath the cards already
 * placed, so position 0 ends up as the last child, which is drawn on top. It then hands that card
 * to a FlingCardListener, which reports drags, taps and exits back through onCardScroll,
 * onCardClicked and onCardExited. On an exit the view forgets its top card and asks the listener
 * to drop item 0. An adapter change then arrives through the DataSetObserver, and the next layout
 * brings the following card up. Children are measured with the specs saved in onMeasure, so a
 * measure pass must come before layout.
 */
package com.dji.store.view.flingSwipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * A stack of cards from an adapter, item 0 on top. The top card can be dragged and flung off
 * the screen to the left or right, each also upwards or downwards; the listener is then told to
 * drop that item from the adapter and which way it went. A tap on the top card is reported as an
 * item click.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {
    /**
     * Only positions 0 to 3 become cards in one layout; with two items there are two cards, and a
     * view returned as GONE leaves one fewer.
     */
    private static final int MAX_VISIBLE = 4;
    /**
     * At this many items or fewer the listener hears after each layout that the stack runs low.
     */
    private static final int MIN_ADAPTER_STACK = 6;

    private Adapter adapter;
    private onFlingListener flingListener;
    private OnItemClickListener itemClickListener;
    /**
     * The last child, which shows position 0; null before the first layout, once the adapter is
     * emptied or replaced, and after the card exits.
     */
    private View activeCard;
    private FlingCardListener topCardListener;
    /**
     * True while onLayout rebuilds the cards, so that requestLayout can drop the requests this
     * rebuild causes itself.
     */
    private boolean inLayout;
    /**
     * Saved by onMeasure and reused by makeAndAddView, because cards are added and measured during
     * layout, not during measure.
     */
    private int widthMeasureSpec;
    private int heightMeasureSpec;
    /**
     * Any change or invalidation of the adapter, such as the listener removing the exited item,
     * leads to a new layout that rebuilds the stack.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        super(context);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter is detached first, so that its later changes no longer trigger layouts
        // here.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        // With no active card, the next layout takes the full-rebuild branch and wraps a fresh top
        // card.
        activeCard = null;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        requestLayout();
    }

    public void setFlingListener(onFlingListener flingListener) {
        this.flingListener = flingListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Controls the current top card, e.g. to fling it away from a button; null while the stack is
     * empty.
     */
    public FlingCardListener getTopCardListener() {
        return topCardListener;
    }

    @Override
    public View getSelectedView() {
        return activeCard;
    }

    @Override
    public void setSelection(int position) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public void requestLayout() {
        // Requests that arrive while inLayout is set are dropped, whether they come from cards
        // being added and measured or from the observer, so building the stack does not schedule
        // yet another layout.
        if (!inLayout) {
            super.requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.widthMeasureSpec = widthMeasureSpec;
        this.heightMeasureSpec = heightMeasureSpec;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Without an adapter the existing children are left as they are.
        if (adapter == null) {
            return;
        }
        inLayout = true;
        int adapterCount = adapter.getCount();
        // On an empty adapter every card is removed and the top card's listener is dropped, so
        // getTopCardListener then returns null.
        if (adapterCount == 0) {
            removeAllViewsInLayout();
            activeCard = null;
            topCardListener = null;
        } else if (activeCard != null && getChildAt(getChildCount() - 1) == activeCard) {
            // The top card may be under the user's finger: keep it, rebuild the cards beneath.
            removeViewsInLayout(0, getChildCount() - 1);
            // Starts at position 1, because position 0 is the kept card. With 10 items, positions
            // 1, 2 and 3 are each inserted at index 0, which gives the order 3, 2, 1, then the
            // kept top card, and its listener stays as it was.
            layoutChildren(1, adapterCount);
        } else {
            removeAllViewsInLayout();
            // Position 0 is added first and each later one is pushed beneath it, so position 0
            // becomes the last child.
            layoutChildren(0, adapterCount);
            setTopView();
        }
        // Cleared before the listener is called, so that an adapter change made inside
        // onAdapterAboutToEmpty can request a new layout.
        inLayout = false;
        // With 6 items the listener gets onAdapterAboutToEmpty(6) after every layout; with 7 it
        // gets nothing.
        if (flingListener != null && adapterCount <= MIN_ADAPTER_STACK) {
            flingListener.onAdapterAboutToEmpty(adapterCount);
        }
    }

    private void layoutChildren(int startingIndex, int adapterCount) {
        // With 10 items the loop runs for positions 0 to 3. No convertView is passed, so no old
        // card is offered for reuse.
        while (startingIndex < Math.min(adapterCount, MAX_VISIBLE)) {
            View child = adapter.getView(startingIndex, null, this);
            if (child.getVisibility() != GONE) {
                makeAndAddView(child);
            }
            startingIndex++;
        }
    }

    /**
     * Adds the card below the others and places it like a FrameLayout child.
     */
    private void makeAndAddView(View child) {
        FrameLayout.LayoutParams lp;
        // Margins and gravity are taken from FrameLayout params; any other kind of params is
        // replaced by match_parent in both directions.
        if (child.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            lp = (FrameLayout.LayoutParams) child.getLayoutParams();
        } else {
            lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        // Index 0 puts the new card beneath those added before it. addViewInLayout with true adds
        // it without requesting another layout.
        addViewInLayout(child, 0, lp, true);

        // The saved parent spec, minus padding and margins, gives the child's spec. For a parent
        // exactly 1080 wide with no padding, margins of 16 each and MATCH_PARENT, the child is
        // exactly 1048 wide.
        int childWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
        int childHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height);
        child.measure(childWidthSpec, childHeightSpec);

        int width = child.getMeasuredWidth();
        int height = child.getMeasuredHeight();
        // A gravity of -1 means none was set, which is treated as top-start, as in FrameLayout.
        int gravity = lp.gravity == -1 ? Gravity.TOP | Gravity.START : lp.gravity;
        // START and END are turned into LEFT or RIGHT according to the layout direction, so the
        // horizontal switch only sees absolute values.
        int absoluteGravity = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
        int childLeft;
        switch (absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                // Centred in the padded width. For a width of 1080, no padding, a child 1000 wide
                // and no margins, childLeft is 40.
                childLeft = (getWidth() + getPaddingLeft() - getPaddingRight() - width) / 2 + lp.leftMargin - lp.rightMargin;
                break;
            case Gravity.RIGHT:
                childLeft = getWidth() - getPaddingRight() - width - lp.rightMargin;
                break;
            default:
                // LEFT and any unmatched horizontal gravity put the card at the left padding plus
                // its margin.
                childLeft = getPaddingLeft() + lp.leftMargin;
                break;
        }
        int childTop;
        // Vertical gravity does not depend on layout direction, so the unresolved value is enough
        // here.
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.CENTER_VERTICAL:
                childTop = (getHeight() + getPaddingTop() - getPaddingBottom() - height) / 2 + lp.topMargin - lp.bottomMargin;
                break;
            case Gravity.BOTTOM:
                childTop = getHeight() - getPaddingBottom() - height - lp.bottomMargin;
                break;
            default:
                childTop = getPaddingTop() + lp.topMargin;
                break;
        }
        // Positions use getWidth and getHeight of this view, which are already set when onLayout
        // runs.
        child.layout(childLeft, childTop, childLeft + width, childTop + height);
    }

    private void setTopView() {
        if (getChildCount() > 0) {
            activeCard = getChildAt(getChildCount() - 1);
            // The listener is given adapter item 0 as the card's data, the same position the top
            // card was built from.
            topCardListener = new FlingCardListener(this, activeCard, adapter.getItem(0));
            activeCard.setOnTouchListener(topCardListener);
        }
    }

    /**
     * Called by the top card's listener once the card has left the screen.
     */
    void onCardExited(int direction, Object dataObject) {
        // Clearing these makes the next layout a full rebuild that wraps the new top card. Without
        // a fling listener nothing is removed and no exit is reported.
        activeCard = null;
        topCardListener = null;
        if (flingListener == null) {
            return;
        }
        // Runs on every exit, before the direction callback.
        flingListener.removeFirstObjectInAdapter();
        // A direction that matches none of the six cases gets only the removal above.
        switch (direction) {
            case FlingCardListener.EXIT_LEFT:
                flingListener.onLeftCardExit(dataObject);
                break;
            case FlingCardListener.EXIT_RIGHT:
                flingListener.onRightCardExit(dataObject);
                break;
            case FlingCardListener.EXIT_LEFT_UP:
                flingListener.onLeftUpCardExit(dataObject);
                break;
            case FlingCardListener.EXIT_RIGHT_UP:
                flingListener.onRightUpCardExit(dataObject);
                break;
            case FlingCardListener.EXIT_LEFT_DOWN:
                flingListener.onLeftDownCardExit(dataObject);
                break;
            case FlingCardListener.EXIT_RIGHT_DOWN:
                flingListener.onRightDownCardExit(dataObject);
                break;
        }
    }

    void onCardScroll(float progressX, View card, float progressY) {
        if (flingListener != null) {
            flingListener.onScroll(progressX, card, progressY);
        }
    }

    void onCardClicked(MotionEvent event, View card, Object dataObject) {
        if (itemClickListener != null) {
            itemClickListener.onItemClicked(event, card, dataObject);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Params read from XML are FrameLayout params, so layout_gravity and margins reach the
        // placement in makeAndAddView.
        return new FrameLayout.LayoutParams(getContext(), attrs);
    }

    public interface OnItemClickListener {
        void onItemClicked(MotionEvent event, View v, Object dataObject);
    }

    public interface onFlingListener {
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onLeftUpCardExit(Object dataObject);

        void onRightUpCardExit(Object dataObject);

        void onLeftDownCardExit(Object dataObject);

        void onRightDownCardExit(Object dataObject);

        /**
         * Receives the adapter count at the end of a layout, which is at most MIN_ADAPTER_STACK.
         */
        void onAdapterAboutToEmpty(int itemsInAdapter);

        /**
         * While the top card is dragged: progressX and progressY run from -1 to 1 and reach 1 in
         * size where a release flings the card away that way.
         */
        void onScroll(float progressX, View view, float progressY);
    }
}
