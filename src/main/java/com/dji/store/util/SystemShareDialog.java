/*
 * Shows a share sheet at the bottom of the screen with two app-share buttons and a copy-link
 * button. onCreate sets the layout, scans the installed share targets for the two known app
 * activities, then wires the buttons. The click handlers read mContent and mShareUrl at click
 * time, so setShare calls made after the dialog is shown still change the shared text and link. If
 * no matching app was found, a tap shows a toast instead of sharing, and the copy button hands the
 * url to the SocialShare listener.
 */
package com.dji.store.util;

import android.app.Dialog;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.model.PictureModel;

import java.io.File;
import java.util.List;

public class SystemShareDialog extends Dialog {

	/**
	 * In initViews the file becomes the shared URI, and the copy button starts out visible.
	 */
	public SystemShareDialog(BaseActivity activity, String content, String url, File file, SocialShare shareListener) {
		super(activity, R.style.dialog);
		this.activity = activity;
		this.mShareUrl = url;
		this.shareFile = file;
		this.mContent = content;
		this.showCopy = true;
		socialShare = shareListener;
	}

	/**
	 * Leaves shareFile null, so the app-share buttons pass a null URI to systemShare.
	 */
	public SystemShareDialog(BaseActivity activity, String content, String url, String imageUrl, SocialShare shareListener) {
		super(activity, R.style.dialog);
		this.activity = activity;
		this.mShareUrl = url;
		this.mImageUrl = imageUrl;
		this.mContent = content;
		this.showCopy = true;
		socialShare = shareListener;
	}

	public void setType(int type) {
		shareType = type;
	}

	public void setShowCopy(boolean isShowCopy) {
		showCopy = isShowCopy;
	}

	public void setShare(String title, String content, String url, String imageUrl) {
		mShareUrl = url;
		mImageUrl = imageUrl;
		mTitle = title;
		mContent = content;
	}

	public String mTitle;
	public String mContent;
	public String mImageUrl;
	public String mShareUrl;
	private int shareType;
	private boolean showCopy;

	BaseActivity activity;
	ResolveInfo facebookInfo;
	ResolveInfo twitterInfo;
	private File shareFile;
	Uri shareUri;
	SocialShare socialShare;
	public static final int SHARE_TYPE_PRODUCT = 1;
	public static final int SHARE_TYPE_TASK = 2;
	public static final int SHARE_TYPE_USER = 3;
	public static final int SHARE_TYPE_STORE = 4;
	public static final String FACEBOOK = "com.facebook.katana";
	public static final String TWITTER = "com.twitter.android";
	public static final String TWITTER_ACTIVITY = "com.twitter.android.composer.ComposerActivity";
	private PictureModel picture;

	public static final int SHARE_TYPE_AR = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_share_en);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(true);
		findShareApps();
		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * A null or empty list leaves both targets null. For repeated matches, the last one wins. The
	 * first app matches on package alone, and the second needs both package and activity name to
	 * match.
	 */
	private void findShareApps() {
		List<ResolveInfo> infos = SystemUtils.getShareApps(activity);
		if (infos != null && infos.size() != 0) {
			for (ResolveInfo rInfo : infos) {
				if (FACEBOOK.equals(rInfo.activityInfo.packageName)) {
					facebookInfo = rInfo;
				} else if (TWITTER.equals(rInfo.activityInfo.packageName) && TWITTER_ACTIVITY.equals(rInfo.activityInfo.name)) {
					twitterInfo = rInfo;
				}
			}
		}
	}

	private void initViews() {
		// the image-url constructor leaves no file to share
		shareUri = shareFile != null ? Uri.fromFile(shareFile) : null;

		EnViewHolder holder = new EnViewHolder(this);
		// showCopy is read only here, during the first create, so setShowCopy must be called
		// before the dialog is first shown.
		if (!showCopy)
			holder.copyButton.setVisibility(View.GONE);

		holder.facebookButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null facebookInfo means findShareApps found no match, so a tap shows a toast
				// and shares nothing.
				if (facebookInfo == null)
					activity.showNotifyToast(R.string.facebook_not_installed);
				else
					SystemUtils.systemShare(activity, facebookInfo, shareUri, mContent);
			}
		});

		holder.twitterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (twitterInfo == null)
					activity.showNotifyToast(R.string.twitter_not_installed);
				else
					SystemUtils.systemShare(activity, twitterInfo, shareUri, mContent);
			}
		});

		holder.copyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener, the copy tap does nothing.
				if (socialShare != null)
					socialShare.shareCopy(mShareUrl);
			}
		});
	}

	/**
	 * The generated binder fills these fields from the dialog's content view when the holder is
	 * constructed.
	 */
	static class EnViewHolder {
		@Bind(R.id.facebook) LinearLayout facebookButton;
		@Bind(R.id.twitter) LinearLayout twitterButton;
		@Bind(R.id.copy) LinearLayout copyButton;

		EnViewHolder(Dialog dialog) {
			// Must run after setContentView, because the binder's required-view lookup fails when
			// an id is absent.
			ButterKnife.bind(this, dialog);
		}
	}
}
