/*
 * Small menu dialog pinned to the top right of the owning activity that offers either a
 * modify-profile entry or a complain entry. onCreate sizes and places the window. onStart then
 * binds the two text views, hides the one that does not apply and attaches click handlers that
 * read the activity and user fields.
 */
package com.dji.store.account;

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
import com.dji.store.litener.DialogListener;
import com.dji.store.model.DjiUserModel;
import com.dji.store.util.ScreenUtils;

public class UserCenterSetDialog extends Dialog {

    /**
     * Package-visible, like user below, so the click handler classes can reach them.
     */
    BaseActivity activity;
    /**
     * Stays false when the listener constructor is used, which leaves only the complain entry
     * visible.
     */
    private boolean isSelf;
    private DialogListener listener;
    DjiUserModel user;

    public UserCenterSetDialog(BaseActivity activity, DialogListener dialogListener) {
        super(activity, R.style.TranDialog);
        this.activity = activity;
        this.listener = dialogListener;
    }

    public UserCenterSetDialog(BaseActivity activity, DjiUserModel user, boolean isSelf) {
        super(activity, R.style.TranDialog);
        this.activity = activity;
        this.user = user;
        this.isSelf = isSelf;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_set);
        Window window = getWindow();
        // Because of this gravity, the x and y offsets count from the right and top edges. For
        // example, a header height that resolves to 48 pixels puts the dialog 128 pixels below the
        // top and 20 from the right.
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 20;
        wl.y = ScreenUtils.getPixelSize(activity, R.dimen.header_height) + 80;
        window.setAttributes(wl);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so visibility and listeners are applied again each time the dialog
        // is shown.
        setupViews();
    }

    private void setupViews() {
        SetViewHolder holder = new SetViewHolder(this);
        // Own profile shows "modify", someone else's shows "complain"
        if (isSelf) {
            holder.complainText.setVisibility(View.GONE);
        } else {
            holder.modifyText.setVisibility(View.GONE);
        }
        holder.modifyText.setOnClickListener(new UserCenterSetDialog$1(this));
        holder.complainText.setOnClickListener(new UserCenterSetDialog$2(this));

    }

    static class SetViewHolder {
        @Bind(R.id.txt_modify)
        TextView modifyText;
        @Bind(R.id.txt_complain)
        TextView complainText;

        SetViewHolder(Dialog dialog) {
            ButterKnife.bind(this, dialog);
        }
    }

}
