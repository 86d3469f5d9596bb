/*
 * Shows a small centered dialog with a delete-or-withdraw action and a cancel action. The
 * constructor fixes the mode and listener, and `onCreate` sets the layout and window. `onStart`
 * then binds the two text views and attaches their click handlers. The action notifies the
 * listener if one is set, and both actions close the dialog.
 */
package com.dji.store.message;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.litener.DialogListener;

public class MessageDeleteDialog extends Dialog {
    private BaseActivity activity;
    /**
     * True labels the action as delete and false as withdraw; only the label differs, and the
     * click behaves the same.
     */
    private boolean isDeleteMode;
    DialogListener listener;

    public MessageDeleteDialog(BaseActivity activity, boolean isDeleteMode, DialogListener listener) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.listener = listener;
        this.isDeleteMode = isDeleteMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message_delete);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touching outside the dialog also dismisses it, without calling the listener.
        setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.CenterDialog);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // `onStart` runs each time the dialog is shown, after `onCreate` has set the content view,
        // so the views can be found and labels and handlers are set again on every show.
        setupButtons();
    }

    private void setupButtons() {
        DeleteViewHolder mViewHolder = new DeleteViewHolder(this);
        if (isDeleteMode){
            mViewHolder.txtDelete.setText(R.string.nearby_message_delete);
        }
        else {
            mViewHolder.txtDelete.setText(R.string.nearby_message_withdraw);
        }
        mViewHolder.txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mViewHolder.txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // The listener receives an empty string, so the call itself is the only signal
                    // that the action was chosen.
                    listener.getDialogData("");
                }
                dismiss();
            }
        });
    }

    static class DeleteViewHolder {
        @Bind(R.id.txt_delete)TextView txtDelete;
        @Bind(R.id.txt_cancel)TextView txtCancel;


        DeleteViewHolder(Dialog v) {
            ButterKnife.bind(this, v);
        }

    }
}
