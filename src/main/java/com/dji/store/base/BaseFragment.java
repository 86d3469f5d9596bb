/*
 * Base for the app's fragments that binds them to their hosting BaseActivity and BaseApplication,
 * then offers shared helpers for navigation, alert dialogs, a single reusable waiting dialog, a
 * reusable toast and a login check. onCreate must run before any helper, since they all go through
 * mActivity or mApplication. Teardown runs in two steps: onDestroyView drops the view references,
 * and onDestroy hides the dialog and cancels this fragment's HTTP and image requests. Subclasses
 * override the empty initHeader, initData, initView and loginProcess hooks.
 */
package com.dji.store.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.dji.store.R;
import com.dji.store.account.UserLoginActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpLoader;
import com.dji.store.common.ImageLoader;
import com.dji.store.model.PushModel;
import com.dji.store.model.TaskModel;
import com.dji.store.view.Header;

public abstract class BaseFragment extends ProgressFragment {
	public BaseActivity mActivity;
	public BaseApplication mApplication;
	public ProgressDialog mWaitingDialog;
	public View mContentView;
	protected Header mHeader;
	/**
	 * Created by the first showNotifyToast call and then reused, so later messages replace its
	 * text instead of creating another toast.
	 */
	private Toast toast = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host activity to be a BaseActivity; any other host throws
		// ClassCastException here.
		mActivity = (BaseActivity) getActivity();
		mApplication = (BaseApplication) mActivity.getApplication();

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
		// Passes whatever mContentView holds at this point, so a subclass has to assign it before
		// the view is created.
		setContentView(mContentView);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	protected void initHeader(Header header){
		// The back icon finishes the host through its defaultFinish, and the title is always the
		// app name resource.
		header.setLeftIcon(R.mipmap.header_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.defaultFinish();
			}
		});
		header.setCenterText(R.string.app_name, null);
	}

	protected void initHeader(){
	}
	protected void initData(){};
	protected void initView(){};

	public void loginProcess(boolean isSuccess) {}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
        // The waiting dialog is dismissed and requests tagged with this fragment are cancelled
        // before super.onDestroy.
        hideWaitingDialog();
        HttpLoader.Instance().cancelAll(this);
        ImageLoader.Instance().cancelTag(this);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Dropping these references keeps the fragment, which can outlive its view, from holding
		// on to the old view hierarchy.
		mContentView = null;
		mHeader = null;
		super.onDestroyView();
	}

	public String getName() {
		return getClass().getSimpleName();
	}

	public void startActivity(Class<?> cls) {
		startActivity(cls, null);
	}

	/**
	 * Builds an explicit intent to the given class; extras are copied only when a bundle is given,
	 * and the same slide transition is applied as in the action-based overloads.
	 */
	protected void startActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(mActivity, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		mActivity.startActivity(intent);
		mActivity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	protected void startActivity(String action) {
		startActivity(action, null);
	}

	/**
	 * Builds an implicit intent resolved by the action string, so any installed component
	 * declaring that action may receive it.
	 */
	protected void startActivity(String action, Bundle bundle) {
		Intent intent = new Intent();
		intent.setAction(action);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		mActivity.startActivity(intent);
		mActivity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	protected AlertDialog showAlertDialog(String title, String msg) {
		return new AlertDialog.Builder(mActivity).setTitle(title)
				.setMessage(msg).show();
	}

	protected AlertDialog showAlertDialog(String title, String msg, int icon,
			String positiveBtnText, DialogInterface.OnClickListener positiveClickListener,
			String negativeBtnText, DialogInterface.OnClickListener negativeClickListener) {
		return new AlertDialog.Builder(mActivity).setTitle(title)
				.setMessage(msg).setIcon(icon)
				.setPositiveButton(positiveBtnText, positiveClickListener)
				.setNegativeButton(negativeBtnText, negativeClickListener)
				.show();
	}

	public AlertDialog showAlertDialog(String title, String msg,
			String positiveBtnText, DialogInterface.OnClickListener positiveClickListener,
			String negativeBtnText, DialogInterface.OnClickListener negativeClickListener) {
		return new AlertDialog.Builder(mActivity).setTitle(title)
				.setMessage(msg)
				.setPositiveButton(positiveBtnText, positiveClickListener)
				.setNegativeButton(negativeBtnText, negativeClickListener)
				.show();
	}

	/**
	 * All overloads share one ProgressDialog: the first call creates it so that an outside touch
	 * does not close it but back does, and later calls only replace the message. The type argument
	 * is not read.
	 */
	public Dialog getWaitDialog(int type, int resId) {
		if (mWaitingDialog == null) {
			mWaitingDialog = new ProgressDialog(mActivity);
			mWaitingDialog.setCanceledOnTouchOutside(false);
			mWaitingDialog.setCancelable(true);
		}
		mWaitingDialog.setMessage(getString(resId));
		return mWaitingDialog;
	}

	public Dialog getWaitDialog(int type, String msg) {
		if (mWaitingDialog == null) {
			mWaitingDialog = new ProgressDialog(mActivity);
			mWaitingDialog.setCanceledOnTouchOutside(false);
			mWaitingDialog.setCancelable(true);
		}
		mWaitingDialog.setMessage(msg);
		return mWaitingDialog;
	}

	public synchronized void showWaitingDialog(int resId) {
		// Showing is skipped while the host is finishing or the fragment is detached, so a call
		// from a late callback does nothing.
		if (!mActivity.isFinishing() && isAdded()) {
			getWaitDialog(0, resId).show();
		}
	}

	public synchronized void showWaitingDialog() {
		if (!mActivity.isFinishing() && isAdded()) {
			getWaitDialog(0, R.string.please_wait).show();
		}
	}

	public synchronized void showWaitingDialog(String msg) {
		if (!mActivity.isFinishing() && isAdded()) {
			getWaitDialog(0, msg).show();
		}
	}

	public synchronized void showWaitingDialog(int type, String msg) {
		if (!mActivity.isFinishing() && isAdded()) {
			getWaitDialog(type, msg).show();
		}
	}

	public synchronized void showWaitingDialog(int type, int resId) {
		if (!mActivity.isFinishing() && isAdded()) {
			getWaitDialog(type, resId).show();
		}
	}

	public synchronized void hideWaitingDialog() {
		// The dismiss runs whenever the dialog is showing, even while finishing or detached.
		if (isWaitDialogShowing()) {
			mWaitingDialog.dismiss();
		}
	}

	public void dismissWaitingDialog() {
		hideWaitingDialog();
	}

	/**
	 * Whether a user is logged in; when not, the login screen opens.
	 */
	public boolean isLogIn() {
		// Both conditions are needed; a login flag with no user object still counts as logged out,
		// opens the login screen and returns false.
		if (mApplication.isLogIn() && mApplication.getDjiUser() != null) {
			return true;
		}
		startActivity(UserLoginActivity.class);
		return false;
	}

	public void gotoTaskDetail(TaskModel task) {
		CommonFunction.startTaskDetail(mActivity, task.getId(), task.isFlyersTask());
	}

	public void gotoTaskDetail(PushModel push) {
		CommonFunction.startTaskDetail(mActivity, push.getEvent_id(), push.isFlyersTask());
	}

	public synchronized boolean isWaitDialogShowing() {
		if (mWaitingDialog != null) {
			return mWaitingDialog.isShowing();
		} else {
			return false;
		}
	}

	public synchronized void showNotifyToast(String msg) {
		// A null message is ignored; the resource-id overload below has no such check.
		if (null != msg) {
			if (toast == null) {
				toast = Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT);
			} else {
				toast.setText(msg);
			}
			toast.show();
		}
	}

	public synchronized void showNotifyToast(int resId) {
		if (toast == null) {
			toast = Toast.makeText(mActivity, resId, Toast.LENGTH_SHORT);
		} else {
			toast.setText(resId);
		}
		toast.show();
	}
}
