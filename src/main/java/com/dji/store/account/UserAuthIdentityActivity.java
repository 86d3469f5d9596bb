/*
 * Lets the user pick a photo, uploads it as the avatar file part to the user picture upload URL,
 * and on success opens the finish screen and closes. The auth button calls getPhoto, and the base
 * class hands the chosen file back through onProcessPhoto, which starts the upload. Both upload
 * callbacks post their UI work with runOnUiThread and skip it once the activity is finishing.
 * processReGeocode parses the reply and shows one of three messages.
 */
package com.dji.store.account;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.PhotoActivity;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.model.PictureModel;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;

public class UserAuthIdentityActivity extends PhotoActivity {


	/**
	 * UI
	 */
	@Bind(R.id.header)
	Header headerView;

	@Bind(R.id.txt_know_more)
	TextView knowMoreText;

	@Bind(R.id.btn_Auth)
	Button authButton;

	/**
	 * Data
	 */

	private PictureModel picture;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_auth_identity);
		// Binding must follow setContentView so the views exist, and must come before initHeader
		// and initView, which use the bound fields.
		ButterKnife.bind(this);
		initHeader(headerView);
		initView();
	}

	@Override
	protected void initHeader(Header header) {
		super.initHeader(header);
		headerView.setCenterText(R.string.user_center_my_info,null);
	}

	@Override
	protected void initView() {
		 Ln.e("initView");
		knowMoreText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		authButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getPhoto(false);
			}
		});

	}
	@Override
	protected void onProcessPhoto(File photo) {
		// A null file starts no upload and shows no message.
		if (photo != null) {
			 Ln.e("onProcessPhoto " + Uri.fromFile(photo).toString());
			 Ln.e("onProcessPhoto " + photo.getPath());
			uploadPicture(photo);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Page start here pairs with page end in onPause, so the page is tracked from resume to
		// pause.
		MobclickAgent.onPageStart(this.getName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getName());
		MobclickAgent. onPause(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	private  void uploadPicture(final File file) {
		// The dialog stays up until a callback hides it; if the activity is already finishing,
		// neither callback hides it.
		showWaitingDialog(getString(R.string.please_wait));
		HttpRequest.postRequestWithFile(HttpDjiPlus.Instance().getUserPictureUploadUrl(), "avatar", file , null, new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				 Ln.e("putRequestWithFile onFailure = " + request.urlString());
				 Ln.e("putRequestWithFile onFailure = " + e.getMessage());
				if (!isFinishing()) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideWaitingDialog();
							ToastUtils.show(UserAuthIdentityActivity.this, getString(R.string.user_image_update_failed));
						}
					});
				}
			}

			@Override
			public void onResponse(Response response) throws IOException {
				// The body is read here, on the callback's thread, so only the finished string is
				// handed to the UI thread.
				final String result = response.body().string();
				 Ln.e("putRequestWithFile onResponse = " + result);


				if (!isFinishing()) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideWaitingDialog();
							processReGeocode(result);
						}
					});
				}
			}
		});
	}

	private void processReGeocode(String result) {
		// An empty reply does nothing, and malformed JSON is only printed as a stack trace, so the
		// user sees no message in either case.
		if (!StringUtils.isEmpty(result)) {
			try {
				Gson gson = new Gson();
				PictureModel.PictureReturn returnResult = gson.fromJson(result, PictureModel.PictureReturn.class);

				if (returnResult != null && returnResult.isSuccess()) {
					//更新头像成功
					ToastUtils.show(this, R.string.user_image_update_success);
					picture = returnResult.getData();

					startActivity(UserAuthFinishActivity.class);
					defaultFinish();
				} else if (returnResult != null && returnResult.getError() != null) {
					// A failed reply with an error object shows the server's message; one without
					// it falls through to the generic failure toast.
					ToastUtils.show(this, returnResult.getError().getMessage());
				} else {
					//更新头像失败
					ToastUtils.show(this, R.string.user_image_update_failed);
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
		}
	}


}
