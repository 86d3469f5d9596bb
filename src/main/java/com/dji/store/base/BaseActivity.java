/*
 * Common base for the app's screens. It holds the application object, a single reusable waiting
 * dialog and a single reusable toast. It also offers helpers that start activities with a slide
 * animation, build alert dialogs and check server replies. On destroy it hides the waiting dialog
 * and cancels the HTTP and image requests tagged with the activity, unless setCancelRequest(false)
 * was called, so replies for a closed screen are not loaded.
 */
package com.dji.store.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.dji.store.R;
import com.dji.store.common.HttpLoader;
import com.dji.store.common.ImageLoader;
import com.dji.store.model.BaseModel;
import com.dji.store.model.TaskModel;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.AlertDialogInterface;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * Intent extras: the task id, and the user a comment is written to.
     */
    public static final String TASK_ID = "task_id";
    public static final String COMMENT_USER = "comment_user";

    /**
     * Set in onCreate by casting getApplication, so the app's application class must be a
     * BaseApplication. It is null before onCreate.
     */
    public BaseApplication mApplication;
    public List<TaskModel> mRecommendDataList;

    public ProgressDialog mWaitingDialog;
    private Toast notifyToast = null;
    /**
     * True from onCreate onward. It controls request cancelling in onDestroy and the result of
     * isCancelRequest.
     */
    private boolean cancelRequest;

    public BaseApplication getBaseApplication() {
        return mApplication;
    }

    /**
     * Returns the simple class name, such as UserStoreActivity, which subclasses use as the
     * analytics page name.
     */
    protected String getName() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = (BaseApplication) getApplication();
        cancelRequest = true;
    }

    public void setCancelRequest(boolean cancelRequest) {
        this.cancelRequest = cancelRequest;
    }

    /**
     * Whether a reply that arrives now is to be dropped: the screen is finishing and its requests
     * are cancelled.
     */
    public boolean isCancelRequest() {
        return cancelRequest && isFinishing();
    }

    /**
     * Whether a reply can be used: it parses and carries no server error. With showError the
     * server's message, or the network tip, is shown.
     */
    public boolean responseStatus(String response, boolean showError) {
        BaseModel model = null;
        try {
            // If parsing fails, model stays null, and the reply then counts as failed.
            model = new Gson().fromJson(response, BaseModel.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        if (model == null || model.getError() != null) {
            if (showError) {
                // The generic tip is shown when parsing failed or when the error has no message;
                // otherwise the server's text is shown. For example, a reply with an error object
                // but a null message still shows the network tip.
                ToastUtils.show(this, model == null || model.getError().getMessage() == null
                        ? getString(R.string.network_or_data_error_tips) : model.getError().getMessage());
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy. It dismisses the waiting dialog and cancels all HTTP and
        // image requests tagged with this activity unless cancelling has been turned off.
        hideWaitingDialog();
        if (cancelRequest) {
            HttpLoader.Instance().cancelAll(this);
            ImageLoader.Instance().cancelTag(this);
        }
        super.onDestroy();
    }

    protected void initHeader() {
    }

    /**
     * The back icon closes the screen. The title defaults to the app name, which subclasses
     * overwrite after calling this.
     */
    protected void initHeader(Header header) {
        header.setLeftIcon(R.mipmap.header_back, new BaseActivity$1(this));
        header.setCenterText(R.string.app_name, null);
    }

    protected void udpateHeader() {

    }

    protected void initData() {
    }

    protected void initView() {
    }

    protected void initRefresh() {

    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * Targets an explicit class. The bundle's extras are copied only when the bundle is non-null,
     * and the new screen enters with the push_left animations.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void startActivity(String className) {
        startActivity(className, null);
    }

    /**
     * Unlike the class version, this uses the string as an intent action. The system therefore
     * resolves the target from declared intent filters, not from a class name.
     */
    public void startActivity(String className, Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(className);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Shows the dialog at once and returns it so the caller can dismiss it.
     */
    public AlertDialog showAlertDialog(String title, String message) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message).show();
        return dialog;
    }

    public AlertDialog showAlertDialog(String title, String message,
                                       String positiveButtonTitle, DialogInterface.OnClickListener positiveButtonClickListener,
                                       String negativeButtonTitle,
                                       DialogInterface.OnClickListener negativeButtonClickListener) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButtonTitle,
                        positiveButtonClickListener)
                .setNegativeButton(negativeButtonTitle,
                        negativeButtonClickListener).show();
        return dialog;
    }

    public AlertDialog showAlertDialog(String title, String message,
                                       String positiveButtonTitle,
                                       DialogInterface.OnClickListener positiveButtonClickListener) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButtonTitle,
                        positiveButtonClickListener).show();
        return dialog;
    }

    /**
     * Icon is a drawable resource id that is passed to setIcon.
     */
    public AlertDialog showAlertDialog(String title, String message, int Icon,
                                       String positiveButtonTitle, DialogInterface.OnClickListener positiveButtonClickListener,
                                       String negativeButtonTitle,
                                       DialogInterface.OnClickListener negativeButtonClickListener) {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title)
                .setMessage(message).setIcon(Icon)
                .setPositiveButton(positiveButtonTitle, positiveButtonClickListener)
                .setNegativeButton(negativeButtonTitle, negativeButtonClickListener)
                .show();
        return dialog;
    }

    public AlertDialog showAlertDialog(String title, String message,
                                       String positiveButtonTitle, final AlertDialogInterface.OnPositiveListener positiveListener,
                                       String negativeButtonTitle, final AlertDialogInterface.OnNagetiveListener negativeListener) {
        // Adapts the app's positive and negative listener interfaces to platform click listeners.
        // Both listeners must be non-null, because they are called without a check when a button
        // is pressed.
        return showAlertDialog(title, message, positiveButtonTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                positiveListener.onPositive();
            }
        }, negativeButtonTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                negativeListener.onNagetive();
            }
        });
    }

    @Override
    public void finish() {
        // Any call to finish on this activity plays the push_right animations after closing.
        super.finish();

        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    public void defaultFinish() {
        // Calls super.finish directly, so any subclass override of finish is bypassed, while the
        // same animation still plays.
        super.finish();

        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    public Dialog getWaitDialog(int status, int message) {
        // One ProgressDialog is created lazily and reused, and later calls only change its
        // message. The back key can cancel it, but touching outside cannot.
        if (mWaitingDialog == null) {
            mWaitingDialog = new ProgressDialog(this);
            mWaitingDialog.setCanceledOnTouchOutside(false);
            mWaitingDialog.setCancelable(true);
        }

        mWaitingDialog.setMessage(getString(message));
        return mWaitingDialog;
    }

    public Dialog getWaitDialog(int status, String message) {
        if (mWaitingDialog == null) {
            mWaitingDialog = new ProgressDialog(this);
            mWaitingDialog.setCanceledOnTouchOutside(false);
            mWaitingDialog.setCancelable(true);
        }
        mWaitingDialog.setMessage(message);
        return mWaitingDialog;
    }

    /**
     * Show a waiting dialog
     */
    public synchronized void showWaitingDialog(int messageID) {
        // Skipped while the activity is finishing, because showing a dialog on a closing activity
        // can fail with a window token error.
        if (!isFinishing()) {
            getWaitDialog(0, messageID).show();
        }
    }

    public synchronized void showWaitingDialog() {
        if (!isFinishing()) {
            getWaitDialog(0, R.string.please_wait).show();
        }
    }

    public synchronized void showWaitingDialog(String messageString) {
        if (!isFinishing()) {
            getWaitDialog(0, messageString).show();
        }
    }

    public synchronized void showWaitingDialog(int status, String message) {
        if (!isFinishing()) {
            getWaitDialog(status, message).show();
        }
    }

    public synchronized void showWaitingDialog(int status, int message) {
        if (!isFinishing()) {
            getWaitDialog(status, message).show();
        }
    }


    public synchronized void hideWaitingDialog() {
        // Skipped when the dialog is not showing, so calling it twice is harmless.
        if (isWaitDialogShowing()) {
            mWaitingDialog.dismiss();
        }
    }

    /**
     * Both aliases behave exactly like hideWaitingDialog.
     */
    public void cancelWaitingDialog() {
        hideWaitingDialog();
    }

    public void dismissWaitingDialog() {
        hideWaitingDialog();
    }

    public synchronized boolean isWaitDialogShowing() {
        // False until a waiting dialog has been created.
        return mWaitingDialog != null && mWaitingDialog.isShowing();
    }

    public synchronized void showNotifyToast(String message) {
        // Reusing one Toast means a new message replaces the text of the one on screen instead of
        // queuing another. Null messages are ignored, and so is any call while the screen is
        // finishing.
        if (!isFinishing() && message != null) {
            if (notifyToast == null) {
                notifyToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            } else {
                notifyToast.setText(message);
            }
            notifyToast.show();
        }
    }

    public synchronized void showNotifyToast(int message) {
        // Same reuse for a string resource id. No null check is needed, because the id is a
        // primitive.
        if (!isFinishing()) {
            if (notifyToast == null) {
                notifyToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            } else {
                notifyToast.setText(message);
            }
            notifyToast.show();
        }
    }

    public synchronized void hideNotifyToast() {
        // Does nothing if no toast has ever been shown.
        if (notifyToast != null) {
            notifyToast.cancel();
        }
    }
}
