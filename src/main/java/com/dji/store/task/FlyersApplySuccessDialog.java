/*
 * Shows a dialog with three text actions, view, later and share, whose clicks close it and report
 * two of them to an optional DialogFlyListener. The constructor stores the listener and the
 * hide-share flag. onCreate inflates the layout, then initViews binds the views through
 * FlyViewHolder and attaches the handlers. View reports before dismissing, share dismisses before
 * reporting, and later only dismisses.
 */
package com.dji.store.task;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.litener.DialogFlyListener;

/**
 * - 跳转后关闭dialog
 * - 分享
 * - 稍后再看
 */
public class FlyersApplySuccessDialog extends Dialog {

    DialogFlyListener listener;

    private FlyViewHolder viewHolder;

    /**
     * Read once in initViews, so changing it after the dialog is created does not affect the share
     * view.
     */
    private boolean hideShare;

    public FlyersApplySuccessDialog(BaseActivity activity  , boolean hideShare, DialogFlyListener listener) {
        super(activity, R.style.dialog);
        this.listener = listener;
        this.hideShare = hideShare;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_flysers_apply_success);
        getWindow().setWindowAnimations(R.style.CenterDialog);
        // A touch outside closes the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
        initViews();
    }

    private void initViews() {
        // Must come after setContentView, since the holder finds its views in the inflated layout.
        viewHolder = new FlyViewHolder(this);

        if (hideShare){
            viewHolder.txtShare.setVisibility(View.GONE);
        }

        viewHolder.txtLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        viewHolder.txtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onView();
                }
                dismiss();
            }
        });

        viewHolder.txtShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener!=null){
                    listener.onShare();
                }
            }
        });
    }

    static class FlyViewHolder {
        @Bind(R.id.txt_view)
        TextView txtView;
        @Bind(R.id.txt_later)
        TextView txtLater;
        @Bind(R.id.txt_share)
        TextView txtShare;

        FlyViewHolder(Dialog view) {
            ButterKnife.bind(this, view);
        }
    }
}
