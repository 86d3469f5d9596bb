/*
 * Hosts a Unity AR view inside an Android layout and coordinates native overlay buttons with
 * Unity. onCreate attaches the Unity player's view and records first-time use, and initView wires
 * the back, fly, photo and guide controls. The public do...Method entry points update shared flags
 * (isLoaded, isTracked, isClickable, deviceType) that the click handlers read. The buttons talk to
 * Unity with UnitySendMessage, addressed to the game object that matches the tracked device type.
 * A photo is made by capturing the overlay, sending a file name to Unity, and later reading that
 * file from the app files directory. The two images are merged on a background task and handed to
 * ArSaveActivity through the application object.
 */
package com.dji.store.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseApplication;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.SharedConfig;
import com.dji.store.util.BitmapUtils;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.util.SystemUtils;
import com.dji.store.util.TimeUtils;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;

public class ArActivity extends UnityPlayerActivity {

	/**
	 * These are the Unity game object names. Each device type below maps to one of them as the
	 * receiver of UnitySendMessage.
	 */
	private static final String PHANTOM_TARGET = "PhantomTarget";
	private static final String PHANTOM_CARD_TARGET = "PhantomCardTarget";
	private static final String PHANTOM_BACK_TARGET = "PhantomBackTarget";
	private static final String INSPIRE_TARGET = "InspireTarget";

	/**
	 * Method names invoked on those game objects by UnitySendMessage.
	 */
	private static final String DO_START_METHOD = "DoStartMethod";
	private static final String DO_TAKE_SHOT_METHOD = "DoTakeShotMethod";
	private static final String DO_SET_FOCUS_METHOD = "DoSetFocusMethod";

	/**
	 * The device type strings accepted by doTrackFoundMethod and doTrackLostMethod. Any other
	 * value is ignored there.
	 */
	private static final String PHANTOM_SCHOOL_TYPE = "Phantom 4 School";
	private static final String PHANTOM_CARD_TYPE = "Phantom 4 Card";
	private static final String INSPIRE_TYPE = "Inspire 1";
	private static final String PHANTOM_BACK_TYPE = "Phantom 4 Back";
	/**
	 * The only value of load in doLoadMethod that marks the scene as loaded.
	 */
	private static final String LOAD_SUCCESS = "LoadSuccess";
	/**
	 * isTracked means a recognized target is in view. isLoaded is set 4 s after a load success.
	 * isClickable gates the fly button.
	 */
	boolean isTracked;
	boolean isLoaded;
	boolean isClickable;
	/**
	 * Set in onPause and cleared in onResume. The tracking callbacks check it and ignore events
	 * while it is true.
	 */
	private boolean isPaused;
	@Bind(R.id.layout_unity)
	LinearLayout layoutUnity;
	@Bind(R.id.imv_back)
	ImageView imvBack;
	@Bind(R.id.imv_fly)
	ImageView imvFly;
	@Bind(R.id.imv_photo)
	ImageView imvPhoto;
	@Bind(R.id.layout_bottom)
	LinearLayout layoutBottom;

	@Bind(R.id.layout_guide_btn)
	LinearLayout layoutGuideBtn;
	@Bind(R.id.layout_guide)
	LinearLayout layoutGuide;

	@Bind(R.id.txt_guide)
	TextView txtGuide;
	@Bind(R.id.imv_guide_fly)
	ImageView imvGuideFly;
	@Bind(R.id.imv_guide_photo)
	ImageView imvGuidePhoto;
	@Bind(R.id.layout_guide_first)
	RelativeLayout layoutGuideFirst;
	/**
	 * The last device type reported by doTrackFoundMethod. It is null until then, and while it is
	 * null the fly and photo buttons send nothing to Unity.
	 */
	String deviceType;
	/**
	 * Read once from SharedConfig. The field stays true until the user dismisses the first-use
	 * guide.
	 */
	boolean isFirstUseAr;
	/**
	 * Flipped only by the fly button. It decides whether "true" or "false" is sent with
	 * DO_START_METHOD.
	 */
	boolean isFlying;
	protected BaseApplication mApplication;
	public ProgressDialog mWaitingDialog;
	/**
	 * Created without a looper argument, so it posts to the thread that constructs the activity.
	 * All delayed UI work here goes through it.
	 */
	public Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ar);
		ButterKnife.bind(this);
		Ln.e("onCreate");
		// The Unity view is added only after ButterKnife.bind, so that layoutUnity is already
		// non-null.
		View unityView = mUnityPlayer.getView();
		layoutUnity.addView(unityView);
		mApplication = (BaseApplication) getApplication();
		mApplication.setArActivity(this);
		isFirstUseAr = SharedConfig.Instance().isFirstUseAr();
		if (isFirstUseAr) {
			SharedConfig.Instance().setFirstUseAr();
		}
		initView();
	}

	protected void initView() {
		// The tracking guide starts hidden. onResume, doLoadMethod, doTrackLostMethod or
		// dismissing the first-use guide show it later.
		layoutGuide.setVisibility(View.GONE);
		imvBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Before loading finishes, leaving is deferred by 3 s. Each tap posts its own
				// delayed start of HomeActivity.
				if (isLoaded) {
					startHome();
				} else {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							startHome();
						}
					}, 3000);
				}
			}
		});

		layoutGuideBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mApplication.isChina()) {
					CommonFunction.startWebActivity(ArActivity.this, HttpDjiPlus.Instance()
									.getArSkypixelUrl(), false,
							getString(R.string.skypixel));
				} else {
					startActivity(new Intent(ArActivity.this, ArSketchActivity.class));
				}
			}
		});

		imvFly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isClickable becomes true on a found track or a fly status. It is cleared here so
				// that one tap sends one command until doFlyMethod re-enables the button.
				if (!isClickable) {
					Ln.e("onClick mIsClickable = false");
				} else {
					isClickable = false;
					if (isFlying) {
						MobclickAgent.onEvent(ArActivity.this, "click_ar_fly_stop");
						isFlying = false;
						// When deviceType is null or unrecognized, no message is sent, but
						// isFlying still flips.
						if (PHANTOM_SCHOOL_TYPE.equals(deviceType)) {
							UnityPlayer.UnitySendMessage(PHANTOM_TARGET, DO_START_METHOD, "false");
						} else if (PHANTOM_CARD_TYPE.equals(deviceType)) {
							UnityPlayer.UnitySendMessage(PHANTOM_CARD_TARGET, DO_START_METHOD, "false");
						} else if (PHANTOM_BACK_TYPE.equals(deviceType)) {
							UnityPlayer.UnitySendMessage(PHANTOM_BACK_TARGET, DO_START_METHOD, "false");
						} else if (INSPIRE_TYPE.equals(deviceType)) {
							UnityPlayer.UnitySendMessage(INSPIRE_TARGET, DO_START_METHOD, "false");
						}
					} else {
						MobclickAgent.onEvent(ArActivity.this, "click_ar_fly_start");
						isFlying = true;
						if (PHANTOM_SCHOOL_TYPE.equals(deviceType)) {
							UnityPlayer.UnitySendMessage(PHANTOM_TARGET, DO_START_METHOD, "true");
						} else if (PHANTOM_CARD_TYPE.equals(deviceType)) {
							UnityPlayer.UnitySendMessage(PHANTOM_CARD_TARGET, DO_START_METHOD, "true");
						} else if (PHANTOM_BACK_TYPE.equals(deviceType)) {
							UnityPlayer.UnitySendMessage(PHANTOM_BACK_TARGET, DO_START_METHOD, "true");
						} else if (INSPIRE_TYPE.equals(deviceType)) {
							UnityPlayer.UnitySendMessage(INSPIRE_TARGET, DO_START_METHOD, "true");
						}
					}
					// Marks the button pressed while the fly status is pending. doFlyMethod clears
					// the selection and swaps the icon.
					imvFly.setSelected(true);
				}
			}
		});

		imvPhoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isTracked) {
					MobclickAgent.onEvent(ArActivity.this, "click_ar_screen_shot");
					// A 10 ms selected state gives brief press feedback.
					imvPhoto.setSelected(true);
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							imvPhoto.setSelected(false);
						}
					}, 10);
					showWaitingDialog(R.string.please_wait);
					// Captures only the native overlay view. The other image comes from the file
					// read later by name.
					final Bitmap bitmap = BitmapUtils.takeScreenShot(
							layoutBottom);
					// The current time keeps names distinct per capture. The same name goes to
					// Unity and to mergeAndSaveBitmap.
					final String fileName = "DJIShot " + TimeUtils
							.getCurTime() + ".png";
					if (PHANTOM_SCHOOL_TYPE.equals(deviceType)) {
						UnityPlayer.UnitySendMessage(PHANTOM_TARGET, DO_TAKE_SHOT_METHOD,
								fileName);
					} else if (PHANTOM_CARD_TYPE.equals(deviceType)) {
						UnityPlayer.UnitySendMessage(PHANTOM_CARD_TARGET,
								DO_TAKE_SHOT_METHOD, fileName);
					} else if (PHANTOM_BACK_TYPE.equals(deviceType)) {
						UnityPlayer.UnitySendMessage(PHANTOM_BACK_TARGET,
								DO_TAKE_SHOT_METHOD, fileName);
					} else if (INSPIRE_TYPE.equals(deviceType)) {
						UnityPlayer.UnitySendMessage(INSPIRE_TARGET, DO_TAKE_SHOT_METHOD,
								fileName);
					}
					// Waits 2 s before looking for the file. decodeMergedBitmap can add up to
					// about 1 s more of polling.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							mergeAndSaveBitmap(bitmap, fileName);
						}
					}, 2000);
				}
			}
		});

		imvGuideFly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imvGuideFly.setVisibility(View.GONE);
				imvGuidePhoto.setVisibility(View.VISIBLE);
				// Moves the first-use guide from the fly hint to the photo hint.
				txtGuide.setText(R.string.nearby_ar_tips_left);
			}
		});

		imvGuidePhoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imvGuideFly.setVisibility(View.GONE);
				imvGuidePhoto.setVisibility(View.GONE);
				// Final hint state: both images are hidden and only the text remains. The next tap
				// on layoutGuideFirst dismisses the guide.
				txtGuide.setText(R.string.nearby_ar_tips);
			}
		});

		layoutGuideFirst.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the overlay steps through the same sequence: fly hint, then photo hint,
				// then text only, then dismissed. On dismissal the tracking guide appears only if
				// no target is tracked.
				if (imvGuideFly.getVisibility() == View.VISIBLE) {
					imvGuideFly.setVisibility(View.GONE);
					imvGuidePhoto.setVisibility(View.VISIBLE);
					txtGuide.setText(R.string.nearby_ar_tips_left);
				} else if (imvGuidePhoto.getVisibility() == View.VISIBLE) {
					imvGuideFly.setVisibility(View.GONE);
					imvGuidePhoto.setVisibility(View.GONE);
					txtGuide.setText(R.string.nearby_ar_tips);
				} else {
					isFirstUseAr = false;
					layoutGuideFirst.setVisibility(View.GONE);
					if (!isTracked) {
						Ln.e("onClick layoutGuideFirst VISIBLE");
						layoutGuide.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		// The first-use guide appears 4 s after start at the fly hint, unless the activity is
		// finishing by then.
		if (isFirstUseAr) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!isFinishing()) {
						layoutGuideFirst.setVisibility(View.VISIBLE);
						imvGuidePhoto.setVisibility(View.GONE);
						imvGuideFly.setVisibility(View.VISIBLE);
					}
				}
			}, 4000);
		}
	}

	/**
	 * Does nothing once finishing. Otherwise the file read and merge run on a background thread,
	 * and showResult runs on the UI thread.
	 */
	final void mergeAndSaveBitmap(final Bitmap arBitmap, final String fileName) {
		if (!isFinishing()) {
			Ln.e("getBitmapFromView");
			AsyncTask<String, Void, Bitmap> mAsyncTask = new AsyncTask<String, Void, Bitmap>() {
				@Override
				protected Bitmap doInBackground(String... params) {
					return decodeMergedBitmap(params);
				}

				@Override
				protected void onPostExecute(Bitmap bitmap) {
					showResult(bitmap);
				}

				protected Bitmap decodeMergedBitmap(String... params) {
					Bitmap bitmap = null;
					// params[0] is the file name that the photo handler sent to Unity.
					File file = new File(SystemUtils.getAppFilesDir(ArActivity.this), params[0]);
					Ln.e("doInBackground exists " + file.exists());
					// Polls at most twice, 500 ms apart, for the file to appear. An interrupt ends
					// the wait early.
					if (!file.exists()) {
						try {
							Ln.e("doInBackground sleep");
							Thread.sleep(500);
							if (!file.exists()) {
								Thread.sleep(500);
								Ln.e("doInBackground sleep 2");
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					// Returns null when the file never appears or readBitmap returns null.
					if (file.exists()) {
						Ln.e("doInBackground");
						Bitmap bgBitmap = BitmapUtils.readBitmap(file);
						if (bgBitmap != null) {
							// Combines the image decoded from the file with the overlay capture
							// taken on the click.
							bitmap = BitmapUtils.toMergeBitmap(bgBitmap, arBitmap);
						}
					}
					return bitmap;
				}

				protected void showResult(Bitmap bitmap) {
					// If the activity finished while the task ran, nothing happens here, and
					// onDestroy has already hidden the dialog.
					if (!isFinishing()) {
						hideWaitingDialog();
						Ln.e("onPostExecute");
						if (bitmap != null) {
							// The merged bitmap is passed through the application object rather
							// than in the Intent.
							mApplication.setArBitmap(bitmap);
							Intent intent = new Intent(ArActivity.this, ArSaveActivity.class);
							startActivity(intent);
						} else {
							// A null result only logs. The dialog is already hidden and no save
							// screen opens.
							Ln.e("onPostExecute = null");
						}
					}
				}
			};
			mAsyncTask.execute(fileName);
		}
	}

	@Override
	protected void onDestroy() {
		Ln.e("onDestroy");
		// Dismisses the dialog so it is not left attached to the destroyed activity's window.
		hideWaitingDialog();
		super.onDestroy();
	}

	protected String getName() {
		return getClass().getSimpleName();
	}

	@Override
	protected void onPause() {
		Ln.e("onPause");
		isPaused = true;
		super.onPause();
		MobclickAgent.onPageEnd(getName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// Analytics page tracking is keyed by the simple class name from getName.
		MobclickAgent.onPageStart(getName());
		MobclickAgent.onResume(this);
		Ln.e("onResume mIsLoaded = " + isLoaded + " mIsTracked = " + isTracked);
		isPaused = false;
		// On return, the tracking guide is shown again when loading is done but nothing is
		// tracked.
		if (isLoaded && !isTracked) {
			layoutGuide.setVisibility(View.VISIBLE);
		}
		// The focus message is sent to all four target objects regardless of deviceType.
		UnityPlayer.UnitySendMessage(PHANTOM_TARGET, DO_SET_FOCUS_METHOD, "");
		UnityPlayer.UnitySendMessage(PHANTOM_CARD_TARGET, DO_SET_FOCUS_METHOD, "");
		UnityPlayer.UnitySendMessage(PHANTOM_BACK_TARGET, DO_SET_FOCUS_METHOD, "");
		UnityPlayer.UnitySendMessage(INSPIRE_TARGET, DO_SET_FOCUS_METHOD, "");
		super.onResume();
	}

	public void close() {
		// Removes Unity's child views before finishing.
		if (null != mUnityPlayer) {
			mUnityPlayer.removeAllViews();
		}
		finish();
	}

	final void startHome() {
		Ln.e("startHome mIsLoaded  = true");
		Intent intent = new Intent(ArActivity.this, HomeActivity.class);
		// REORDER_TO_FRONT brings an existing HomeActivity forward instead of stacking a new one.
		// This activity is not finished.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Ln.e("onKeyDown keyCode = " + keyCode);
		// Back after loading starts home and also passes the key to super. Back before loading
		// defers home by 3 s and returns false. Other keys return false without reaching super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isLoaded) {
				Ln.e("onKeyDown mIsLoaded");
				startHome();
				return super.onKeyDown(keyCode, event);
			} else {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Ln.e("onKeyDown 3000L");
						startHome();
					}
				}, 3000);
			}
		}
		return false;
	}

	public void doLoadMethod(String load) {
		Ln.e("doLoadMethod load = " + load);
		// Only the exact LOAD_SUCCESS string counts. isLoaded is then set 4 s later, and only if
		// the activity is not finishing.
		if (!StringUtils.isBlank(load) && load.equals(LOAD_SUCCESS)) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!isFinishing()) {
						isLoaded = true;
						// During first use the first-use overlay handles guidance. Otherwise the
						// guide shows only while no device type has been recorded.
						if (!isFirstUseAr) {
							Ln.e("doLoadMethod mIsLoaded = " + isLoaded);
							if (StringUtils.isBlank(deviceType) && layoutGuide.getVisibility
									() != View.VISIBLE) {
								layoutGuide.setVisibility(View.VISIBLE);
								Ln.e("doLoadMethod layoutGuide VISIBLE");
							}
						}
					}
				}
			}, 4000);
		}
	}

	public void doTrackFoundMethod(String devicetype) {
		Ln.e("doTrackFoundMethod devicetype = " + devicetype);
		// Ignored while paused or for unknown types. The flags are set on the calling thread,
		// while the layout change is posted to the UI thread.
		if (!isPaused && (PHANTOM_SCHOOL_TYPE.equals(devicetype) || PHANTOM_CARD_TYPE.equals
				(devicetype) || INSPIRE_TYPE.equals(devicetype) || PHANTOM_BACK_TYPE.equals
				(devicetype))) {
			deviceType = devicetype;
			isTracked = true;
			isClickable = true;
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					layoutGuide.setVisibility(View.GONE);
				}
			});
		}
	}

	public void doTrackLostMethod(final String devicetype) {
		Ln.e("doTrackLostMethod devicetype = " + devicetype + " mIsLoaded = " + isLoaded);
		// The outer check fails while paused, during first use or before loading, and then only
		// isTracked is cleared. A type that is not one of the four known ones changes nothing.
		if (!isPaused && !isFirstUseAr && isLoaded) {
			if (PHANTOM_SCHOOL_TYPE.equals(devicetype) || PHANTOM_CARD_TYPE.equals(devicetype)
					|| INSPIRE_TYPE.equals(devicetype)|| PHANTOM_BACK_TYPE.equals(devicetype)) {
				isClickable = false;
				Ln.e("doTrackLostMethod mIsTracked = " + isTracked + " mStrDeviceType = "
						+ deviceType);
				// A lost event for a type other than the tracked one leaves the guide alone but
				// still clears isTracked. Example: tracking "Inspire 1" and losing "Phantom 4
				// Card" shows no guide, and isTracked becomes false.
				if (!isTracked || devicetype.equals(deviceType)) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (layoutGuide.getVisibility() != View.VISIBLE) {
								layoutGuide.setVisibility(View.VISIBLE);
							}
						}
					});
				}
				isTracked = false;
			}
		} else {
			isTracked = false;
		}
	}

	public void doFlyMethod(final String flystatus) {
		// A null status is ignored. Any other value re-enables the fly button, but only "2" (stop
		// image) and "0" (start image) change the icon.
		if (null != flystatus) {
			Ln.e("doFlyMethod flyStatus = " + flystatus);
			isClickable = true;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (flystatus.equals("2")) {
						imvFly.setSelected(false);
						imvFly.setImageResource(R.drawable.selector_image_ar_fly_stop);
					} else if (flystatus.equals("0")) {
						imvFly.setSelected(false);
						imvFly.setImageResource(R.drawable.selector_image_ar_fly_start);
					}
				}
			});

		}
	}

	/**
	 * Skipped while finishing. A single dialog is created on first use and reused after that. Back
	 * can cancel it, but touches outside it cannot.
	 */
	public void showWaitingDialog(int stringId) {
		if (!isFinishing()) {
			if (mWaitingDialog == null) {
				mWaitingDialog = new ProgressDialog(ArActivity.this);
				mWaitingDialog.setCanceledOnTouchOutside(false);
				mWaitingDialog.setCancelable(true);
			}
			mWaitingDialog.setMessage(getString(stringId));
			mWaitingDialog.show();
		}
	}

	public void hideWaitingDialog() {
		if (isWaitDialogShowing()) {
			mWaitingDialog.dismiss();
		}
	}

	/**
	 * Returns false before the first showWaitingDialog call, while mWaitingDialog is still null.
	 */
	public synchronized boolean isWaitDialogShowing() {
		return mWaitingDialog != null && mWaitingDialog.isShowing();
	}
}
