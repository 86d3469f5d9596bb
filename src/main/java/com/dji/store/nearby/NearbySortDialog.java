/*
 * Shows a small sort menu near the top right of the screen and reports the chosen option to a
 * listener as a code from 0 to 3, in the order default, distance, price, hot. Two flags choose the
 * mode: fly hides price, store hides price and hot, and with neither set all four show. The view
 * holder is built in onStart, so setStore, setFly and setActivity change the views at once only
 * after that; before it they only set the flags that onStart then applies.
 */
package com.dji.store.nearby;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.util.ScreenUtils;

public class NearbySortDialog extends Dialog {


    private BaseActivity mActivity;
    private SortViewHolder mViewHolder;
    private boolean isFly;
    private boolean isStore;
    /**
     * May be null; every option click checks it before calling.
     */
    DialogListener listener;

    public NearbySortDialog(BaseActivity activity, boolean isFly, boolean isStore, DialogListener listener) {
        super(activity, R.style.TranDialog);
        this.mActivity = activity;
        this.isFly = isFly;
        this.isStore = isStore;
        this.listener = listener;
    }

    /**
     * Leaves both flags false, the mode in which all four options are shown.
     */
    public NearbySortDialog(BaseActivity activity, DialogListener listener) {
        super(activity, R.style.TranDialog);
        this.mActivity = activity;
        this.isFly = false;
        this.isStore = false;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_nearby_sort);

        Window window = getWindow();

        // With top-right gravity, lp.x and lp.y are offsets from that corner: 20 px in from the
        // right and 2.5 header heights down, so a 48 px header gives y = (int) 120.0 = 120.
        window.setGravity(Gravity.TOP | Gravity.RIGHT);

        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 20;
        lp.y = (int) (ScreenUtils.getPixelSize(mActivity, R.dimen.header_height) * 2.5);
        window.setAttributes(lp);

        setCanceledOnTouchOutside(true);
    }

    public void setStore() {
        isStore = true;
        isFly = false;
        if (mViewHolder != null) {
            mViewHolder.txtPriceFirst.setVisibility(View.GONE);
            mViewHolder.txtHotFirst.setVisibility(View.GONE);
        }
    }


    public void setFly() {
        isStore = false;
        isFly = true;
        if (mViewHolder != null) {
            mViewHolder.txtPriceFirst.setVisibility(View.GONE);
            mViewHolder.txtHotFirst.setVisibility(View.VISIBLE);
        }
    }

    public void setActivity() {
        isStore = false;
        isFly = false;
        if (mViewHolder != null) {
            mViewHolder.txtPriceFirst.setVisibility(View.VISIBLE);

            mViewHolder.txtHotFirst.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A new holder is bound on every start, so each showing reapplies the mode flags and click
        // listeners to the views.
        setupSortOptions();
    }

    private void setupSortOptions() {
        mViewHolder = new SortViewHolder(this);
        if (isFly) {
            mViewHolder.txtPriceFirst.setVisibility(View.GONE);
        } else if (isStore){
            mViewHolder.txtPriceFirst.setVisibility(View.GONE);
            mViewHolder.txtHotFirst.setVisibility(View.GONE);
        }else {
            mViewHolder.txtPriceFirst.setVisibility(View.VISIBLE);

            mViewHolder.txtHotFirst.setVisibility(View.VISIBLE);
        }
        // Each option reports its code and then dismisses, whether or not a listener is set.
        mViewHolder.txtDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.getDialogData(0);
                }
                dismiss();
            }
        });

        mViewHolder.txtDistanceFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.getDialogData(1);

                }
                dismiss();
            }
        });

        mViewHolder.txtPriceFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.getDialogData(2);

                }
                dismiss();
            }
        });

        mViewHolder.txtHotFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.getDialogData(3);

                }
                dismiss();
            }
        });
    }


    static class SortViewHolder {
        @Bind(R.id.txt_default)
        TextView txtDefault;
        @Bind(R.id.txt_distance_first)
        TextView txtDistanceFirst;
        @Bind(R.id.txt_price_first)
        TextView txtPriceFirst;
        @Bind(R.id.txt_hot_first)
        TextView txtHotFirst;

        /**
         * Finds the views in the dialog's content view, so setContentView must have run, as
         * onCreate does before onStart.
         */
        SortViewHolder(Dialog view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface DialogListener {
        /**
         * postion receives the option code 0 to 3.
         */
        void getDialogData(int postion);
    }
}
