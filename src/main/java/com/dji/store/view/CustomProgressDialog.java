/*
 * A plain Dialog with no title bar, a transparent window background and
 * R.layout.view_custom_progress_dialog as its content, all set up in the constructor.
 */
package com.dji.store.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.dji.store.R;

/**
 * Borderless, untitled dialog showing only a spinning progress wheel.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
        // The title feature must be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.view_custom_progress_dialog);
    }
}
