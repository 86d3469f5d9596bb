/*
 * Screen where the user writes text and attaches pictures to post a show for one task. Tapping
 * post requires non-blank text. Any chosen pictures are uploaded first, and the ids the server
 * returns are collected. submitShow then sends the content and those ids as JSON to a URL built
 * from the task id. A parsed success returns the created show to the caller and closes the screen.
 * Pictures arrive through onActivityResult, are compressed off the main thread and shown in a
 * grid. The pictures list, uploadCount and pictureIds are shared between these steps.
 */
package com.dji.store.task;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.PhotoActivity;
import com.dji.store.base.PictureGridAdapter;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.litener.ImageAddListener;
import com.dji.store.litener.ImageUploadListener;
import com.dji.store.model.Picture;
import com.dji.store.model.PictureModel;
import com.dji.store.model.ShowModel;
import com.dji.store.util.BitmapUtils;
import com.dji.store.util.ListUtils;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.util.SystemUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.CustomGridView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送晒图
 */
public class FlyersShowPostActivity extends PhotoActivity {

	/**
	 * These fields are filled by the view binder in onCreate and set back to null in onDestroy.
	 */
	@Bind(R.id.imv_close)
	ImageView imvClose;

	@Bind(R.id.txt_image_tips)
	TextView txtImageTips;
	@Bind(R.id.layout_select)
	LinearLayout layoutSelect;
	@Bind(R.id.layout_add)
	LinearLayout layoutAdd;
	@Bind(R.id.edt_content)
	EmojiconEditText edtContent;
	@Bind(R.id.txt_post)
	TextView txtPost;
	@Bind(R.id.grid_view)
	CustomGridView gridView;

	/**
	 * Read from the "task_id" extra, defaulting to 0 when absent, and used only to build the post
	 * URL.
	 */
	private int taskId;
	/**
	 * The same list object is handed to each grid adapter, so it holds what the grid shows.
	 */
	ArrayList<Picture> pictures = new ArrayList<Picture>();

	public FlyersShowPostActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flyers_show_post);
		// Binding must come before initView, which sets listeners on the bound views.
		ButterKnife.bind(this);
		initData();
		initView();
	}

	@Override
	protected void initData() {
		super.initData();
		// This replaces the list created at the field declaration, so the activity starts with no
		// pictures.
		pictures = new ArrayList<Picture>();
		taskId = getIntent().getIntExtra("task_id", 0);
	}

	@Override
	protected void initView() {
		Ln.e("initView");
		imvClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				defaultFinish();
			}
		});

		txtPost.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SystemUtils.hideInputMethod(FlyersShowPostActivity.this, edtContent);

				String text = edtContent.getText().toString();
				if (StringUtils.isBlank(text)) {
					ToastUtils.show(FlyersShowPostActivity.this, R.string.nearby_send_message_tips);
				} else {
					// Both branches post. With pictures, processReGeocode shows the waiting dialog
					// itself; without them, it is shown here before the direct submit.
					if (pictures != null && pictures.size() > 0) {
						processReGeocode(text);
					} else {
						showWaitingDialog(getString(R.string.please_wait));
						processReGeocode(text);
					}
				}
			}
		});

		// 选择照片
		layoutAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SystemUtils.hideInputMethod(FlyersShowPostActivity.this, edtContent);

				Bundle extras = new Bundle();
				if (pictures != null) {
					// The current picture count goes to the picker under "pictures_size".
					extras.putSerializable("pictures_size", pictures.size());
				}
				getMultiPhoto(extras);
			}
		});

		// The add button starts visible and the grid area hidden; updatePictures swaps them once a
		// picture exists.
		layoutAdd.setVisibility(View.VISIBLE);
		layoutSelect.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking uses getName and is ended in onPause.
		MobclickAgent.onPageStart(getName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getName());
		MobclickAgent.onPause(this);
	}

	/**
	 * uploadCount counts finished uploads and pictureIds collects server ids. Both are reset at
	 * the start of each upload round in processReGeocode.
	 */
	int uploadCount = 0;
	List<String> pictureIds = new ArrayList<String>();

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Views are unbound here; the async callbacks check isFinishing before using them.
		ButterKnife.unbind(this);
	}

	/**
	 * Uploads every picture and then submits the post, or submits at once when the list is empty.
	 */
	private void processReGeocode(final String show) {
		// 上传照片
		if (!ListUtils.isEmpty(pictures)) {
			final int size = pictures.size();
			uploadCount = 0;
			pictureIds = new ArrayList<String>();
			showWaitingDialog(R.string.please_wait);
			CommonFunction.uploadImages(pictures, this, "event_record", new ImageUploadListener() {

				@Override
				public void onFinish() {
					if (!isFinishing()) {
						Ln.e("requestShowImage onFinish mPicSize = " + uploadCount);
						// The check runs before the increment, so the submit fires on the last of
						// size finishes. With 3 pictures, counts 0 and 1 pass, and the finish at
						// count 2 submits.
						if (uploadCount == size - 1) {
							submitShow(show);
						}
						uploadCount++;
					}
				}

				@Override
				public void onFailure(int uploadIndex) {
					if (!isFinishing()) {
						// Moving to runOnUiThread keeps the dialog and toast work on the main
						// thread, whichever thread delivers the failure.
						runOnUiThread(new Runnable() {
							public void run() {
								hideWaitingDialog();
								showNotifyToast(R.string.image_upload_failed);
							}
						});
					}
				}

				@Override
				public void onResponse(PictureModel response) {
					if (!isFinishing()) {
						if (pictureIds == null) {
							pictureIds = new ArrayList<String>();
						}

						// Ids are stored as strings in the order the responses arrive.
						pictureIds.add(String.valueOf(response.getId()));
					}

				}
			});
		} else {
			// 没有照片时直接发送
			submitShow(show);
		}
	}

	private void submitShow(String content) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("content", content);

			// "picture_ids" is added only when at least one id was collected; otherwise the body
			// carries only "content".
			if (pictureIds != null && pictureIds.size() > 0) {
				JSONArray ids = new JSONArray();
				for (String id : pictureIds) {
					ids.put(id);
				}
				jsonObject.put("picture_ids", ids);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = HttpDjiPlus.Instance().getEventShowUrl(taskId);
		HttpRequest.postRequestWithToken(url, jsonObject, new HttpRequest.HttpListener() {

			@Override
			public void onResponse(Object response) {
				handleResponse((JSONObject) response);
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				Ln.e("onErrorResponse " + error.toString());
				if (!isFinishing()) {
					hideWaitingDialog();
					ToastUtils.show(FlyersShowPostActivity.this, getString(R.string.send_failed));
				}

			}

			// The waiting dialog is hidden before parsing, so it is closed whether or not the
			// parse succeeds.
			public void handleResponse(JSONObject response) {
				Ln.e("onResponse " + response.toString());
				if (!isFinishing()) {
					hideWaitingDialog();
					handleShowResponse(response.toString());
				}
			}
		});
	}

	final void handleShowResponse(String response) {
		try {
			Gson gson = new Gson();
			// The server reply is parsed by Gson. A parse exception is only logged, with no toast
			// shown.
			ShowModel.ShowReturn showReturn = gson.fromJson(response, ShowModel.ShowReturn.class);
			if (showReturn != null && showReturn.isSuccess()) {
				ToastUtils.show(FlyersShowPostActivity.this, R.string.send_success);

				Intent intent = new Intent();
				// The returned show data goes back to the caller under "show_model" before the
				// screen closes.
				intent.putExtra("show_model", showReturn.getData());
				setResult(RESULT_OK, intent);

				finish();
			} else if (showReturn != null && showReturn.getError() != null) {
				ToastUtils.show(FlyersShowPostActivity.this, showReturn.getError().getMessage());
			} else {
				ToastUtils.show(FlyersShowPostActivity.this, R.string.send_failed);
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removal rebuilds the grid without compressing the remaining pictures again.
	 */
	private void removePictureAt(int position) {
		pictures.remove(position);
		updatePictures(false);
	}

	private void removePicture(Picture picture) {
		pictures.remove(picture);
		Ln.e("removePicture");
		updatePictures(false);
	}

	/**
	 * A new adapter is built on each call. Its width comes from the grid's current width, which
	 * Android reports as 0 before the view has been laid out.
	 */
	final void showPictureGrid() {
		Ln.e("showImages getWidth = " + gridView.getWidth() + " getMeasuredWidth = " + gridView.getMeasuredWidth());
		PictureGridAdapter adapter = new PictureGridAdapter(this, pictures, true);
		adapter.setGridWidth(gridView.getWidth());
		gridView.setAdapter(adapter);
		adapter.setAddListener(new ImageAddListener() {

			@Override
			public void onAddImage() {
				// 选择照片
				Bundle extras = new Bundle();
				if (pictures != null) {
					extras.putSerializable("pictures_size", pictures.size());
				}
				getMultiPhoto(extras);

			}

			@Override
			public void onDeleteImage(Picture picture) {
				Ln.e("onDeleteImage");
				removePicture(picture);
			}

		});
	}

	/**
	 * 更新照片
	 *
	 */
	private void updatePictures(final boolean compress) {
		// A closing screen skips all view updates.
		if (isFinishing()) {
			return;
		}

		if (pictures != null) {
			Ln.e("showImages mPictures size = " + pictures.size());
			// Only a non-empty list switches to the grid area; nothing here switches back.
			if (pictures.size() > 0) {
				layoutAdd.setVisibility(View.GONE);
				layoutSelect.setVisibility(View.VISIBLE);
			}

			if (compress) {
				showWaitingDialog();

				// Each picture in the list, including ones compressed earlier, is compressed
				// again. The bitmap and file from the result are copied onto the same Picture
				// object.
				new AsyncTask<Void, Void, Boolean>() {

					@Override
					protected Boolean doInBackground(Void... voids) {
						Ln.e("doInBackground");
						for (Picture picture : pictures) {
							// 图片大小压缩
							Picture mPassPicture = BitmapUtils.compressBitmap(picture.getFilePath(), 500);

							if (mPassPicture != null) {
								picture.setBitmap(mPassPicture.getBitmap());
								picture.setFile(mPassPicture.getFile());
							} else {
								// When compression returns null, a toast is posted and that
								// picture keeps its previous bitmap and file.
								runOnUiThread(new Runnable() {
									public void run() {
										showNotifyToast(R.string.data_read_error);
									}
								});
							}
						}

						// The result is always true and onPostExecute does not read it.
						return true;
					}

					@Override
					protected void onPostExecute(Boolean result) {
						Ln.e("onPostExecute");
						// This runs on the main thread after every picture is processed, then
						// shows the grid.
						if (!isFinishing()) {
							hideWaitingDialog();
							showPictureGrid();
						}
					}

				}.execute();
			} else {
				showPictureGrid();
			}

			// The remaining count is 6 minus the list size; with 2 pictures the tip is formatted
			// with 4.
			txtImageTips.setText(getString(R.string.user_feedback_tips3, 6 - pictures.size()));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Ln.e("onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
		// Only RESULT_OK is handled. Request code 1 adds the single file in mTempFile, and code 2
		// adds the list passed under "pictures".
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				Picture picture = new Picture();
				picture.setFilename(mTempFile.getName());
				picture.setFilePath(mTempFile.getAbsolutePath());
				pictures.add(picture);
				updatePictures(true);
				break;
			case 2:
				ArrayList<Picture> pics = (ArrayList<Picture>) data.getSerializableExtra("pictures");
				// New pictures are appended to the existing ones, then the whole list is
				// compressed.
				pictures.addAll(pics);
				updatePictures(true);
				break;
			}
		}
	}
}
