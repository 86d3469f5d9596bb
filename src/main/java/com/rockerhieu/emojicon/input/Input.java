/*
 * Public entry point that shows InputLayout as a bottom-aligned bar inside a full-screen dialog.
 * The constructor places the layout in a FrameLayout whose taps dismiss the dialog. It also sets
 * up the window so the soft keyboard can appear and resize it, and hooks InputShowListener so
 * keyboard and panel changes reach the InputStatusChangeListener. Most other methods forward to
 * InputLayout.
 */
package com.rockerhieu.emojicon.input;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.rockerhieu.emojicon.R;

/**
 * 聊天输入帮助类
 */
public class Input {
    private Context context;
    /**
     * Package-visible so InputDismissListener and the show listener chain can reach the dialog and
     * the layout.
     */
    Dialog dialog;
    InputLayout inputLayout;
    InputStatusChangeListener inputStatusChangeListener;

    private Input(Context context, OnInputListener inputListener) {
        this.context = context;
        inputLayout = new InputLayout(this.context);
        final FrameLayout frameLayout = new FrameLayout(this.context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        frameLayout.addView(inputLayout, layoutParams);
        // Even a null listener makes the layout clickable, so taps on it are consumed there and do
        // not fall through to the frame's dismiss listener.
        inputLayout.setOnClickListener(null);
        frameLayout.setOnClickListener(new InputDismissListener(this));
        inputLayout.setInputListener(inputListener);
        dialog = new InputDialog(this, context, R.style.NothingTheme);
        dialog.setContentView(frameLayout);
        Window window = dialog.getWindow();
        // Clearing these flags lets the dialog window take focus and the input method, which the
        // edit text needs for typing.
        window.clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // ADJUST_RESIZE shrinks the window when the keyboard shows; KeyboardVisibilityListener
        // detects the keyboard by that rise of the frame's bottom.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setGravity(Gravity.BOTTOM);
        // The window fills the screen, so the frame covers everything above the layout, and a tap
        // anywhere there dismisses the dialog.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(R.style.AnimationsShare);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnShowListener(new InputShowListener(this, frameLayout));
    }

    public static Input create(Context context, OnInputListener inputListener) {
        return new Input(context, inputListener);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setHint(CharSequence str) {
        inputLayout.setInputHint(str);
    }

    public void setContent(CharSequence str) {
        inputLayout.setInputContent(str);
    }

    public String getInputContent() {
        return inputLayout.getInputContent();
    }

    public void setMaxLength(int maxLength) {
        inputLayout.setMaxLength(maxLength);
    }

    public void showInput() {
        inputLayout.showInput();
    }

    public void hideInput() {
        inputLayout.hideInput();
    }

    public InputLayout getmInputLayout() {
        return inputLayout;
    }

    /**
     * Returns this for chaining. The field is read at each callback, so it can be set before or
     * after show.
     */
    public Input setInputStatusChangeListener(InputStatusChangeListener inputStatusChangeListener){
        this.inputStatusChangeListener = inputStatusChangeListener;
        return this;
    }

    public void hideSwitchBtn() {
        inputLayout.hideSwitchBtn();
    }

    public void setRightBtnTxt(String rightBtnTxt) {
        inputLayout.setRightBtnTxt(rightBtnTxt);
    }

    public void setEditTextHint(String editTextHint) {
        inputLayout.setEditTextHint(editTextHint);
    }

    /**
     * 键盘弹出状态的监听
     */
    public interface InputStatusChangeListener {
        /**
         * status is one of InputLayout's STATUS constants, and top is the input layout's visible
         * top on screen; STATUS_HIDE comes with 0.
         */
        void onStatusChange(int status, int top);
    }
}
