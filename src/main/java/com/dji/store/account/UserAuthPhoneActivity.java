/*
 * Lets a signed-in user verify a phone number by SMS code, then either binds it to the account or
 * attaches it to a task being posted or modified, as chosen by the task_from intent extra. A
 * successful code request starts a Timer that ticks once a second into the main-thread handler,
 * which counts the label down and then restores the verify button. Submit checks the phone and a
 * six-character code before it branches. The task flows first upload any theme pictures and
 * collect their ids in themePicIds through the image callbacks. They send the task only once every
 * upload has reported back.
 */
package com.dji.store.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.SharedConfig;
import com.dji.store.event.NearbyTaskEvent;
import com.dji.store.model.BaseModel;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.PictureModel;
import com.dji.store.model.TaskModel;
import com.dji.store.model.TaskPostModel;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.util.SystemUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.CustomTextWatcher;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAuthPhoneActivity extends BaseActivity {

	@Bind(R.id.header)
	Header header;//标题栏控件
	@Bind(R.id.txt_input_layout_phone)
	TextInputLayout txtInputLayoutPhone;//input手机号req
	@Bind(R.id.txt_get_verify)
	TextView txtGetVerify;//获取验证码按钮
	@Bind(R.id.txt_verify_60)
	TextView txtVerify60;//60秒倒等待验证码
	@Bind(R.id.txt_input_layout_code)
	TextInputLayout txtInputLayoutCode;//input输入验证码
	@Bind(R.id.txt_phone_secure_desc)
	TextView txtPhoneSecureDesc;//oversea unbind phone notification

	/**
	 * Hold the values read at the last submit or verify click; the bind and task paths read phone
	 * again after their network round trip.
	 */
	String phone;
	String verifyCode;

	private List<Uri> themePicUris;//上传主题图片之前是uri
	private List<String> themePicIds;//上传成功之后主题图片id
	private TaskPostModel postModel;
	/**
	 * modifyModel, themePicIds and taskId come from the intent only when task_from is
	 * task_from_modify; postModel comes only for task_from_post.
	 */
	private TaskPostModel modifyModel;
	private int taskId;
	/**
	 * Set once a whole batch of pictures has ids, so a later submit sends the task again without
	 * uploading the pictures a second time.
	 */
	private boolean picturesUploaded;
	private DjiUserModel djiUser;
	String taskFrom;

	/**
	 * Seconds left in the code countdown; startCountdown sets it and only the handler decrements
	 * it, on the main thread.
	 */
	int countdown;
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Id of the signed-in user taken in initData, 0 if there is none; verified contacts are stored
	 * under this id.
	 */
	int userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_auth_phone);
		ButterKnife.bind(this);
		// Pairs with the destroyTaskPostActivityList call in TaskPostCallback after a task is
		// posted.
		mApplication.addTaskPostActivityList(this);
		initData();
		initHeader(header);
		initView();
	}

	@Override
	protected void initHeader(Header header) {
		super.initHeader(header);
		// Submit reads both inputs fresh, shows the first failing check on its own field and sends
		// nothing. For example, a phone accepted by checkPhone with code 12345 stops at the code
		// check, because the length is 5, not 6.
		this.header.setRightText(R.string.submit, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SystemUtils.hideInputMethod(UserAuthPhoneActivity.this, txtInputLayoutPhone.getEditText());
				SystemUtils.hideInputMethod(UserAuthPhoneActivity.this, txtInputLayoutCode.getEditText());
				phone = txtInputLayoutPhone.getEditText().getText().toString();
				verifyCode = txtInputLayoutCode.getEditText().getText().toString();
				Ln.e("onClick mStrPhone = " + phone);
				if (!StringUtils.checkPhone(phone)) {
					txtInputLayoutPhone.setErrorEnabled(true);
					txtInputLayoutPhone.setError(getString(R.string.error_input_phone));
				} else if (verifyCode == null || verifyCode.length() != 6) {
					txtInputLayoutCode.setErrorEnabled(true);
					txtInputLayoutCode.setError(getString(R.string.error_input_verify));
				} else {
					// Any task_from other than the two task values, including none, falls through
					// to a plain account phone binding.
					if ("task_from_post".equals(taskFrom)) {
						postNewTask();
					} else if ("task_from_modify".equals(taskFrom)) {
						modifyExistingTask();
					} else {
						requestBindPhone(phone, verifyCode);
					}
				}
			}
		});
		this.header.setCenterText(R.string.user_verify, null);
	}

	/**
	 * 初始化页面数据
	 */
	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		// The caller's contact prefills the phone field; if it is null the field is simply left
		// empty.
		phone = intent.getStringExtra("user_contact");
		taskFrom = intent.getStringExtra("task_from");

		//从发布或者修改任务页面进入时，携带任务信息
		if ("task_from_post".equals(taskFrom) || "task_from_modify".equals(taskFrom)) {
			phone = intent.getStringExtra("user_contact");
			themePicUris = (List<Uri>) intent.getSerializableExtra("task_theme_pic_uri");
			if ("task_from_post".equals(taskFrom)) {
				postModel = (TaskPostModel) intent.getSerializableExtra("task_post_entity");
			} else {
				modifyModel = (TaskPostModel) intent.getSerializableExtra("task_modify_entity");
				// In the modify flow themePicIds starts with the ids of pictures the task already
				// has, and new uploads are appended after them.
				themePicIds = (List<String>) intent.getSerializableExtra("task_theme_pic_id");
				// Defaults to 0 when absent; requestTaskModify builds its URL from this value.
				taskId = intent.getIntExtra("task_id", 0);
			}
		}
		if (mApplication.getDjiUser() != null)
			userId = mApplication.getDjiUser().getId();
	}

	@Override
	protected void initView() {
		Ln.e("initView");
		//when oversea, show notification for users unbind their phone number
		if (!mApplication.isChina())
			txtPhoneSecureDesc.setVisibility(View.VISIBLE);
		if(mApplication.getDjiUser() != null){
			Ln.e("initView userModel");
		}
		txtInputLayoutPhone.getEditText().setText(phone);
		if ("task_from_post".equals(taskFrom) || "task_from_modify".equals(taskFrom)) {
			txtInputLayoutPhone.getEditText().setText(phone);
		}
		// Only the phone is checked before asking for a code; the code field is not touched.
		txtGetVerify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SystemUtils.hideInputMethod(UserAuthPhoneActivity.this, txtInputLayoutPhone.getEditText());
				SystemUtils.hideInputMethod(UserAuthPhoneActivity.this, txtInputLayoutCode.getEditText());
				phone = txtInputLayoutPhone.getEditText().getText().toString();
				Ln.e("onClick mStrPhone = " + phone);
				if (!StringUtils.checkPhone(phone)) {
					Ln.e("onClick checkPhone = " + phone);
					txtInputLayoutPhone.setErrorEnabled(true);
					txtInputLayoutPhone.setError(getString(R.string.error_input_phone));
				} else {
					requestVerifyCode(phone);
				}
			}
		});
		txtInputLayoutPhone.getEditText().addTextChangedListener(new CustomTextWatcher(txtInputLayoutPhone, 4));
		txtInputLayoutCode.getEditText().addTextChangedListener(new CustomTextWatcher(txtInputLayoutCode, 6));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end calls are paired across onResume and onPause, so analytics counts
		// only the visible time.
		MobclickAgent.onPageStart(getName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The order matters. Stopping the timer first keeps new tick messages from being queued,
		// and clearing the handler then drops the ones already queued. Views are unbound last,
		// because a late tick would otherwise write to a nulled txtVerify60.
		stopCountdown();
		handler.removeCallbacksAndMessages(null);
		ButterKnife.unbind(this);
	}

	/**
	 * 根据用户手机号,请求验证码
	 *
	 * @param strPhone 用户手机号
	 */
	private void requestVerifyCode(String strPhone) {
		showWaitingDialog(getString(R.string.please_wait));
		Map<String, Object> params = new HashMap<>();
		params.put("mobile_phone", strPhone);
		// force_send goes out as the string true, not a JSON boolean.
		params.put("force_send", "true");
		JSONObject jsonObject = new JSONObject(params);
		// Each listener branch checks isFinishing, so a reply that lands after the screen closes
		// does not touch its dialog or views.
		HttpRequest.postRequestWithToken(HttpDjiPlus.Instance().getPhoneVerifyUrl(), jsonObject, new HttpRequest.HttpListener() {
			@Override
			public void onResponse(Object response) {
				JSONObject jsonObject = (JSONObject) response;
				handleVerifyResponse(jsonObject);
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				Ln.e("onErrorResponse " + error.toString());
				if (!isFinishing()) {
					hideWaitingDialog();
					ToastUtils.show(UserAuthPhoneActivity.this, getString(R.string.user_get_verify_failed));
				}
			}

            public void handleVerifyResponse(JSONObject jsonObject) {
                Ln.e("onResponse " + jsonObject.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    try {
                        Gson gson = new Gson();
                        BaseModel baseModel = gson.fromJson(jsonObject.toString(), BaseModel.class);
                        // A reply that parses but is not a success only hides the dialog; the
                        // verify button stays, so the user can ask again.
                        if (baseModel != null && baseModel.isSuccess()) {
                            ToastUtils.show(UserAuthPhoneActivity.this, R.string.user_get_verify_success);
                            startCountdown();
                            // The verify button stays hidden while the countdown runs, which keeps
                            // startCountdown from being reached with its TimerTask already
                            // scheduled.
                            txtGetVerify.setVisibility(View.GONE);
                            txtVerify60.setVisibility(View.VISIBLE);
                        }
                    } catch (JsonSyntaxException e1) {
                        e1.printStackTrace();
                    } catch (JsonParseException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        });
	}

	/**
	 * 根据发送到手机的验证码,请求绑定手机号服务
	 *
	 * @param strPhone 手机号
	 * @param strCode  验证码
	 */
	private void requestBindPhone(String strPhone, String strCode) {
		showWaitingDialog(getString(R.string.please_wait));
		Map<String, Object> params = new HashMap<>();
		params.put("mobile_phone", strPhone);
		params.put("verify_code", strCode);
		JSONObject jsonObject = new JSONObject(params);
		// Binding is a PUT carrying the phone and the code; the reply is passed to
		// handleBindResult as a string for Gson.
		HttpRequest.putRequestWithToken(HttpDjiPlus.Instance().getPhoneBindUrl(), jsonObject, new HttpRequest.HttpListener() {
			@Override
			public void onResponse(Object response) {
				JSONObject jsonObject = (JSONObject) response;
				handleBindResponse(jsonObject);
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				Ln.e("onErrorResponse " + error.toString());
				if (!isFinishing()) {
					hideWaitingDialog();
					ToastUtils.show(UserAuthPhoneActivity.this, getString(R.string.user_bind_phone_failed));
				}
			}

			public void handleBindResponse(JSONObject jsonObject) {
				Ln.e("onResponse " + jsonObject.toString());
				if (!isFinishing()) {
					hideWaitingDialog();
					handleBindResult(jsonObject.toString());
				}
			}
		});
	}

	/**
	 * 处理针对用户手机号绑定服务的返回值
	 *
	 * @param strResponse 服务器返回的字符串
	 */
	final void handleBindResult(String strResponse) {
		Gson gson;
		try {
			gson = new Gson();
			DjiUserModel.UserReturn userReturn = gson.fromJson(strResponse, DjiUserModel.UserReturn.class);
			// There are three outcomes. Success updates the stored user and closes the screen, a
			// server error shows its own message, and anything else, including a null parse, shows
			// the generic failure.
			if (userReturn != null && userReturn.isSuccess()) {
				ToastUtils.show(UserAuthPhoneActivity.this, R.string.user_bind_phone_success);
				DjiUserModel djiUser = userReturn.getUser();
				// The returned user is copied into the application and also saved as JSON through
				// SharedConfig.
				mApplication.copyDjiUser(djiUser);
				String strUser = new Gson().toJson(djiUser);
				SharedConfig.Instance().setDjiUser(strUser);
				// Uses the userId read at start, not the id of the returned user.
				CommonFunction.storeVerifiedContact(userId, phone);
				defaultFinish();
			} else if(userReturn != null && userReturn.getError() != null){
				ToastUtils.show(UserAuthPhoneActivity.this,userReturn.getError().getMessage());
            } else {
				ToastUtils.show(UserAuthPhoneActivity.this,R.string.user_bind_phone_failed);
			}
		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		} catch (JsonParseException e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * 开始倒计时
	 */
	final void startCountdown() {
		// Each start resets to 60. The first tick fires at once and then one every 1000 ms, so the
		// handler shows 60 down to 0 and stops on the 61st tick, about 60 seconds in.
		countdown = 60;
		if (timer == null)
			timer = new Timer();
		// A TimerTask can be scheduled only once, so this relies on timerTask being null or never
		// scheduled; stopCountdown nulls it before the next start.
		if (timerTask == null) {
			timerTask = new TimerTask() {
				@Override
				public void run() {
					// Runs on the Timer's background thread, so it only posts a message; the views
					// change in handler on the main thread.
					handler.sendEmptyMessage(0);
				}
			};
		}
		timer.schedule(timerTask, 0, 1000);
	}

	/**
	 * 结束倒计时
	 */
	final void stopCountdown() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
		}
		// A cancelled Timer cannot schedule again, so the reference is dropped and the next start
		// creates a new one.
		timer = null;
	}

	/**
	 * 发布新任务流程
	 */
	final void postNewTask() {
		// Both login checks must pass; otherwise only a toast is shown and the inputs stay as they
		// are.
		if (mApplication.isLogIn() && mApplication.getDjiUser() != null) {
			// The verified phone and code travel inside the task itself instead of in a separate
			// bind request.
			postModel.setPhone(phone);
			postModel.setVerify_code(verifyCode);
			// With pictures, the task is posted from ImagePostCallback.onFinish only after every
			// upload is done; without pictures, or once they are uploaded, it is posted at once.
			if (themePicUris != null && themePicUris.size() >= 1 && !picturesUploaded) {
				CommonFunction.RequestImagesUpload(themePicUris, UserAuthPhoneActivity.this, new ImagePostCallback());
			} else {
				CommonFunction.RequestTaskPost(this, postModel, true, new TaskPostCallback());
			}
		} else {
			ToastUtils.show(UserAuthPhoneActivity.this, R.string.log_in_first);
		}

	}

	final void modifyExistingTask() {
		if (mApplication.isLogIn() && mApplication.getDjiUser() != null) {
			// With no modify entity in the intent, submit does nothing at all.
			if (modifyModel != null) {
				modifyModel.setPhone(phone);
				modifyModel.setVerify_code(verifyCode);
				if (themePicUris != null && themePicUris.size() >= 1 && !picturesUploaded) {
					CommonFunction.RequestImagesUpload(themePicUris, UserAuthPhoneActivity.this, new ImageModifyCallback());
				} else {
					requestTaskModify(modifyModel, true);
				}
			}
		} else {
			ToastUtils.show(this, R.string.long_in_first);
		}
	}

	/**
	 * isESNValid only decides whether this method shows the waiting dialog; the picture path
	 * passes false and the submit path passes true.
	 */
	private void requestTaskModify(TaskPostModel taskPostModel, boolean isESNValid) {
		if (taskPostModel != null) {
			if (isESNValid)
				showWaitingDialog(R.string.please_wait);
			// The model is serialized with Gson and parsed back into the JSONObject that the
			// request takes.
			String strRequest = new Gson().toJson(taskPostModel);
			Ln.e("RequestTaskModify strRequest length = " + strRequest.length());
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(strRequest);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The target URL is built from the taskId read from the intent.
			HttpRequest.putRequestWithToken(HttpDjiPlus.Instance().getTaskModifyUrl(taskId),
					jsonObject, new HttpRequest.HttpListener() {
						@Override
						public void onResponse(Object object) {
							JSONObject jsonObject = (JSONObject) object;
							handleModifyResponse(jsonObject);
						}

						@Override
						public void onErrorResponse(VolleyError error) {
							if (!isFinishing()) {
								Ln.e("RequestTaskModify onErrorResponse " + error.toString());
								hideWaitingDialog();
								ToastUtils.show(UserAuthPhoneActivity.this, R.string.task_modify_failed);
							}
						}

						public void handleModifyResponse(JSONObject jsonObject) {
							if (!isFinishing()) {
								Ln.e("RequestTaskModify onResponse " + jsonObject.toString());
								hideWaitingDialog();
								try {
									Gson gson = new Gson();
									TaskModel.TaskReturn taskReturn = gson.fromJson(jsonObject.toString(), TaskModel.TaskReturn.class);
									// On success the edited task is posted on the EventBus and
									// saved as the sponsor's task detail, and the contact is
									// stored. RESULT_OK then tells the calling screen the edit
									// went through before it finishes.
									if (taskReturn != null && taskReturn.isSuccess()) {
										ToastUtils.show(UserAuthPhoneActivity.this, R.string.task_modify_success);
										EventBus.getDefault().post(new NearbyTaskEvent(taskReturn.getData(), 3));
										CommonFunction.storeSponsorTaskDetail(taskReturn.getData());//保存用户修改后的的任务信息
										CommonFunction.storeVerifiedContact(userId, phone);
										setResult(RESULT_OK);
										defaultFinish();
									} else if(taskReturn != null && taskReturn.getError() != null){
										ToastUtils.show(UserAuthPhoneActivity.this,taskReturn.getError().getMessage());
									} else {
										ToastUtils.show(UserAuthPhoneActivity.this, R.string.task_modify_failed);
									}
								} catch (JsonSyntaxException e1) {
									e1.printStackTrace();
								} catch (JsonParseException e2) {
									e2.printStackTrace();
								}
							}
						}
					});
		}
	}

	/**
	 * Handles each countdown tick: it shows the current value and then decrements it. Once the
	 * value drops below zero it swaps the label back to the verify button and stops the timer.
	 * Created as a field, it takes the looper of the main thread that builds the activity.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			txtVerify60.setText(getString(R.string.user_verify_60, countdown));
			countdown--;
			if (countdown < 0) {
				txtVerify60.setVisibility(View.GONE);
				txtGetVerify.setVisibility(View.VISIBLE);
				stopCountdown();
			}
		}
	};

	/**
	 * Completion handler for a task post. It marks that a task was posted, stores the verified
	 * contact, broadcasts the new task and calls destroyTaskPostActivityList, which pairs with the
	 * registration in onCreate.
	 */
	class TaskPostCallback implements CommonFunction.OnTaskPost {
		private TaskPostCallback() {
		}

		@Override
		public void OnTaskPost(TaskModel taskModel) {
			SharedConfig.Instance().setHaveTaskPost();
			CommonFunction.storeVerifiedContact(userId, phone);//存储验证信息
			EventBus.getDefault().post(new NearbyTaskEvent(taskModel, 1));
			mApplication.destroyTaskPostActivityList();
		}
	}

	// On a failed upload drops the ids past keptIdCount, hides the dialog and tells the user.
	private boolean allPicturesHaveIds(int keptIdCount) {
		// There must be one id per picture on top of the kept ones. With 2 kept ids and 3 pictures
		// the list must hold 5; if one upload failed it holds 4, so it is cut back to 2 and false
		// is returned.
		if (themePicIds != null && themePicIds.size() >= keptIdCount + themePicUris.size()) {
			return true;
		}
		while (themePicIds != null && themePicIds.size() > keptIdCount) {
			themePicIds.remove(themePicIds.size() - 1);
		}
		hideWaitingDialog();
		ToastUtils.show(UserAuthPhoneActivity.this, R.string.image_upload_failed);
		return false;
	}

	class ImageModifyCallback implements CommonFunction.OnImageUpload {
		// ids held before this batch; ids past them came from this batch
		private final int keptIdCount = themePicIds == null ? 0 : themePicIds.size();

		private ImageModifyCallback() {
		}

		@Override
		public void onFinish(int pictureTotal, int uploadTotal) {
			// Earlier calls do nothing; the request is sent once uploadTotal reaches pictureTotal
			// and every picture got its id, else this batch's ids are dropped for a retry.
			if (uploadTotal >= pictureTotal) {
				if (!allPicturesHaveIds(keptIdCount)) {
					return;
				}
				if (modifyModel != null) {
					// The whole list, kept ids followed by new ones, replaces the task's picture
					// ids.
					modifyModel.setPicture_ids(themePicIds);
					// Set before the request, so a failed modify can be resubmitted without
					// uploading again.
					picturesUploaded = true;
					requestTaskModify(modifyModel, false);
				}
			}
		}

		@Override
		public void processReturn(String strResponse) {
			// An empty reply adds no id, so the batch later fails the count in allPicturesHaveIds.
			if (!StringUtils.isEmpty(strResponse)) {
				try {
					Gson gson = new Gson();
					PictureModel.PictureReturn pictureReturn = gson.fromJson(strResponse, PictureModel.PictureReturn.class);
					if (pictureReturn != null && pictureReturn.isSuccess()) {
						PictureModel picModel = pictureReturn.getData();
						if (themePicIds == null)
							themePicIds = new ArrayList<>();
						// Ids are appended in the order the replies are processed.
						themePicIds.add(String.valueOf(picModel.getId()));
					} else if(pictureReturn != null && pictureReturn.getError() != null){
						ToastUtils.show(UserAuthPhoneActivity.this,pictureReturn.getError().getMessage());
                    } else {
						ToastUtils.show(UserAuthPhoneActivity.this,R.string.image_upload_failed);
					}
				} catch (JsonSyntaxException e1) {
					e1.printStackTrace();
				} catch (JsonParseException e2) {
					e2.printStackTrace();
				}
			}
		}
	}

	/**
	 * Works like ImageModifyCallback but ends in a task post. In the post flow themePicIds starts
	 * null or emptied by a failed attempt, so keptIdCount is normally 0.
	 */
	class ImagePostCallback implements CommonFunction.OnImageUpload {
		private final int keptIdCount = themePicIds == null ? 0 : themePicIds.size();

		private ImagePostCallback() {
		}

		@Override
		public void onFinish(int pictureTotal, int uploadTotal) {
			if (uploadTotal >= pictureTotal) {
				if (!allPicturesHaveIds(keptIdCount)) {
					return;
				}
				if (postModel != null) {
					postModel.setPicture_ids(themePicIds);
					picturesUploaded = true;
					CommonFunction.RequestTaskPost(UserAuthPhoneActivity.this, postModel, false, new TaskPostCallback());
				}
			}
		}

		@Override
		public void processReturn(String strResponse) {
			// A failed upload shows a message and leaves its id out, which allPicturesHaveIds then
			// catches when the batch finishes.
			if (!StringUtils.isEmpty(strResponse)) {
				try {
					Gson gson = new Gson();
					PictureModel.PictureReturn pictureReturn = gson.fromJson(strResponse, PictureModel.PictureReturn.class);
					if (pictureReturn != null && pictureReturn.isSuccess()) {
						PictureModel picModel = pictureReturn.getData();
						if (themePicIds == null)
							themePicIds = new ArrayList<>();
						themePicIds.add(String.valueOf(picModel.getId()));
					} else if(pictureReturn != null && pictureReturn.getError() != null){
						ToastUtils.show(UserAuthPhoneActivity.this,pictureReturn.getError().getMessage());
                    } else {
						ToastUtils.show(UserAuthPhoneActivity.this,R.string.image_upload_failed);
					}
				} catch (JsonSyntaxException e1) {
					e1.printStackTrace();
				} catch (JsonParseException e2) {
					e2.printStackTrace();
				}
			}
		}
	}
}
