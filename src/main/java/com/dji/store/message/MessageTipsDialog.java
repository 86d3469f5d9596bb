/*
 * Shows a small dialog with three tip texts, anchored at the bottom-left of the screen, and hands
 * the chosen text to a listener. onCreate sets the layout, size, position and animation of the
 * window. onStart binds the three text views through TipsViewHolder and wires each one to report
 * its own text and then dismiss. Touching outside cancels the dialog without any callback.
 */
package com.dji.store.message;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.litener.DialogListener;
import com.dji.store.util.ScreenUtils;

public class MessageTipsDialog extends Dialog {
    private BaseActivity activity;
    DialogListener listener;

    public MessageTipsDialog(BaseActivity context, DialogListener listener) {
        super(context, R.style.dialog);
        this.activity = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message_tips);

        Window window = getWindow();
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        // Sizes the window to its content in both directions rather than to the dialog style's
        // default.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // With LEFT|BOTTOM gravity, x and y act as pixel offsets from the left and bottom edges.
        // The window sits 20 px in from the left and is raised by what ScreenUtils.getPixelSize
        // returns for header_height.
        attributes.x = 20;
        attributes.y = ScreenUtils.getPixelSize(activity, R.dimen.header_height);
        window.setAttributes(attributes);
        setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.TopDialog);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every show, so each show builds a new holder and replaces the click listeners.
        // It needs the content view that onCreate set first.
        setupTipButtons();

    }

    private void setupTipButtons() {
        final TipsViewHolder holder = new TipsViewHolder(this);
        holder.tipText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // In all three handlers the text is read at click time, so the listener gets
                    // whatever the view shows at that moment.
                    listener.getDialogData(holder.tipText1.getText().toString());
                }
                // Dismiss runs whether or not a listener was given.
                dismiss();
            }
        });


        holder.tipText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.getDialogData(holder.tipText2.getText().toString());
                }
                dismiss();
            }
        });

        holder.tipText3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.getDialogData(holder.tipText3.getText().toString());
                }
                dismiss();
            }
        });
    }


    /**
     * Its constructor binds the three views from the dialog's content, so it can only be built
     * after setContentView.
     */
    static class TipsViewHolder {
        @Bind(R.id.txt_tips1)
        TextView tipText1;
        @Bind(R.id.txt_tips2)
        TextView tipText2;
        @Bind(R.id.txt_tips3)
        TextView tipText3;

        TipsViewHolder(Dialog dialog) {
            ButterKnife.bind(this, dialog);
        }
    }
}
