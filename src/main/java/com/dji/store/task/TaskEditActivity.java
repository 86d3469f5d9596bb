/*
 * Screen for composing a new nearby task or editing an existing one, then sending it to the
 * server. onCreate calls initData, which reads the task type, its origin and any existing task
 * from the launching Intent and creates the theme image adapter. It then calls initView, which
 * wires every row, shapes the form by task type, store status and phone-verification setting, and
 * in modify mode fills the form from the existing task. Child screens for time, place, reward,
 * devices, photo pick, capture and crop report back through onActivityResult into fields that both
 * send paths share. The Next button validates the form and, after a confirmation dialog, runs
 * modifyTask or postTask; these may first redirect to phone verification, then upload local images
 * while collecting their server ids in mPictureIds, and finally send the task.
 */
package com.dji.store.task;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.account.UserAuthEnPhoneActivity;
import com.dji.store.account.UserAuthPhoneActivity;
import com.dji.store.account.UserLoginActivity;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.SharedConfig;
import com.dji.store.event.NearbyTaskEvent;
import com.dji.store.model.DeviceEntity;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.PictureModel;
import com.dji.store.model.TaskModel;
import com.dji.store.model.TaskPostModel;
import com.dji.store.model.UserContactStoreModel;
import com.dji.store.util.DJIFileUtils;
import com.dji.store.util.FileUtils;
import com.dji.store.util.Ln;
import com.dji.store.util.ScreenUtils;
import com.dji.store.util.StringUtils;
import com.dji.store.util.SystemUtils;
import com.dji.store.util.TimeUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.CirclePageIndicator;
import com.dji.store.view.CustomLoopViewPager;
import com.dji.store.view.CustomScrollView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskEditActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult, matched in onActivityResult. Each child screen
     * needs its own distinct value, otherwise one screen's result would be handled by another
     * screen's branch.
     */
    public static final int CHOOSE_PHOTO = 1;
    public static final int IMAGE_CAPTURE = 2;
    public static final int IMAGE_CROP = 3;
    public static final int LOCATION_SET = 4;
    public static final int CHOOSE_REWARD = 5;
    public static final int TASK_MODIFY = 6;
    public static final int CHOOSE_DEVICE = 7;
    public static final int CHOOSE_TIME = 8;

    /**
     * Each id bound here must exist in activity_task_edit, because the binder treats every lookup
     * as required.
     */
    @Bind(R.id.imv_back)
    ImageView imvBack;
    @Bind(R.id.layout_img_edit)
    LinearLayout layoutImgEdit;

    @Bind(R.id.txt_task_type)
    TextView txtTaskType;
    @Bind(R.id.txt_task_type_desc)
    TextView txtTaskTypeDesc;
    @Bind(R.id.layout_task_type)
    LinearLayout layoutTaskType;

    @Bind(R.id.loop_view_pager)
    CustomLoopViewPager loopViewPager;
    @Bind(R.id.circle_indicator)
    CirclePageIndicator circleIndicator;
    @Bind(R.id.layout_view_pager)
    FrameLayout layoutViewPager;
    @Bind(R.id.layout_theme_img)
    FrameLayout layoutThemeImg;

    @Bind(R.id.edit_txt_task_name)
    EditText editTxtTaskName;
    @Bind(R.id.txt_task_time)
    TextView txtTaskTime;
    @Bind(R.id.layout_task_time)
    LinearLayout layoutTaskTime;
    @Bind(R.id.txt_task_place)
    TextView txtTaskPlace;
    @Bind(R.id.layout_task_place)
    LinearLayout layoutTaskPlace;
    @Bind(R.id.txt_reward_require)
    TextView txtRewardRequire;
    @Bind(R.id.layout_reward_require)
    LinearLayout layoutRewardRequire;
    @Bind(R.id.txt_task_detail_info)
    TextView txtTaskDetailInfo;
    @Bind(R.id.edit_txt_task_detail_info)
    EditText editTxtTaskDetailInfo;
    @Bind(R.id.txt_allow_onlookers)
    TextView txtAllowOnlookers;
    @Bind(R.id.imv_allow_onlooker)
    ImageView imvAllowOnlookers;
    @Bind(R.id.layout_allow_onlookers)
    RelativeLayout layoutAllowOnlookers;

    @Bind(R.id.btn_next)
    Button btnNext;

    @Bind(R.id.txt_long_term_task)
    TextView txtLongTermTask;
    @Bind(R.id.imv_long_term_task)
    ImageView imvLongTermTask;
    @Bind(R.id.toggle_button_long_term_task)
    ToggleButton toggleButtonLongTermTask;

    @Bind(R.id.layout_long_term_task)
    RelativeLayout layoutLongTermTask;

    @Bind(R.id.toggle_button_allow_onlookers)
    ToggleButton toggleButtonAllowOnlookers;

    @Bind(R.id.line_long_term_task)
    View lineLongTermTask;
    @Bind(R.id.line_reward_require_layout)
    View lineRewardRequireLayout;
    @Bind(R.id.line_task_time_layout)
    View lineTaskTimeLayout;

    @Bind(R.id.edit_contact_information)
    EditText editContactInformation;

    @Bind(R.id.txt_verification_done)
    TextView txtVerificationDone;

    @Bind(R.id.layout_contact_information)
    RelativeLayout layoutContactInformation;
    @Bind(R.id.txt_contact)
    TextView txtContact;

    @Bind(R.id.layout_header)
    RelativeLayout layoutHeader;
    @Bind(R.id.scroll_view)
    CustomScrollView scrollView;
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.header_line)
    View headerLine;

    @Bind(R.id.txt_device_require)
    TextView txtDeviceRequire;
    @Bind(R.id.layout_device_require)
    LinearLayout layoutDeviceRequire;
    @Bind(R.id.line_device_require_layout)
    View lineDeviceRequireLayout;  // line below device require layout;

    @Bind(R.id.txt_agreement)
    TextView txtAgreement;
    @Bind(R.id.layout_agreement)
    LinearLayout layoutAgreement;

    /**
     * mAddress comes from the LOCATION_SET result, or in modify mode from the existing task. While
     * it is blank, the Next button refuses to continue.
     */
    String mAddress;
    String mTaskFrom;
    String mPostFrom;
    private String mLatitude;
    private String mLongitude;
    String mFlyFieldLatitude;           // task_location_latitude from fly-field
    String mFlyFieldLongitude;          // task_location_longitude from fly-field

    /**
     * Start and end of the chosen period. The millis values are sent to the server as UTC strings;
     * the String values are their short localised display forms, joined with " ~ " in the time
     * row.
     */
    private String mStartTime;
    private String mEndTime;
    String mTaskTime;
    private long mStartTimeMillis;
    private long mEndTimeMillis;

    String mTaskDetailInfo;
    /**
     * The existing task received as task_entity. It is only used in modify mode, where initView
     * closes the screen if it is missing.
     */
    private TaskModel mTaskEntity;
    String mTaskName;

    public boolean isThemePicSelected = false;

    // image uri for crop and take pic;
    public Uri mThemeImageUri;

    String mContact;                 // contact information
    List<DeviceEntity> mDeviceList;
    boolean mAllowOnlookers;                // allow_watch
    boolean mIsLongTerm;                  // is_long_term

    /**
     * Theme images in display order. http(s) entries are already on the server; any other entry is
     * a local file that still has to be uploaded. In modify mode the remote entries are added
     * first.
     */
    List<Uri> mImageUriList;
    /**
     * Server ids of the pictures to attach. Remote ids are loaded first, and each successful
     * upload appends one more, so the list becoming as long as mImageUriList means every image has
     * an id.
     */
    List<String> mPictureIds;       // picture ids
    /**
     * Once true, postTask and modifyTask skip the upload. addThemeImage sets it back to false when
     * a new image arrives.
     */
    private boolean mImagesUploaded = false;  // check whether images upload successfully

    /**
     * Both models are rebuilt on every send attempt. The upload callbacks read them when the batch
     * ends, and do nothing if the model is null.
     */
    private TaskPostModel mTaskModifyModel;    // task modify entity
    private TaskPostModel mTaskPostModel;    // task post entity

    ThemeImageAdapter mThemeImageAdapter;
    private ThemeImageAdapter.OnImageChangedListener mOnImageChangedListener;
    /**
     * Only ever set to false in this class, so updateThemeImageIndicator keeps the pager's
     * auto-scroll stopped.
     */
    private boolean mAutoScroll;

    /**
     * A store account gets the onlookers row hidden with allow-watch forced on, and the flag is
     * also passed to the reward chooser.
     */
    boolean mIsStore; // user or store

    /**
     * Reward
     */
    float mReward;
    /**
     * Round-trips with mReward through the reward chooser. mReward encodes three cases: within
     * 0.01 of zero means free, below -0.01 means negotiable (sent as the face_to_face currency),
     * and anything else is a paid amount shown truncated to an integer.
     */
    boolean mAcceptCoins;

    private String mCurrencySymbol;
    /**
     * Set from the LOCATION_SET result, defaulting to -1 when the extra is absent. Both builders
     * send it only when it is above zero.
     */
    private int mFlyFieldId; // fly_field_id

    //  For Event Location
    private String mCity;
    /**
     * City, city code and country code come only from the LOCATION_SET result. In modify mode they
     * therefore stay null unless the place is chosen again.
     */
    private String mCityCode;
    private String mCountryCode;

    // fly_together, teaching, aerial_film, aerial_alliance, learning
    public String mTaskType;
    private String mSpareText;

    //  ------------------- system function --------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_task_edit);
        // The layout must already be set here, because bind looks up every @Bind id in the content
        // view.
        ButterKnife.bind(this);

        // Registers this screen in the application's post-flow list. TaskPostCallback clears that
        // list after a successful post, which closes this screen too.
        mApplication.addTaskPostActivityList(this);

        // full screen when edit;
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // initData has to run first, since initView reads mTaskType, mTaskFrom, mIsStore and the
        // adapter that initData creates.
        initData();
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page start and resume are paired with the end and pause calls in onPause,
        // using the same page name.
        MobclickAgent.onPageStart(getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getName());
        MobclickAgent.onPause(this);
    }

    //  ------------------- init data --------------------
    @Override
    protected void initData() {
        super.initData();

        if (mApplication.getCountryModel() != null) {
            mCurrencySymbol = mApplication.getCountryModel().getCurrency_symbol();
        } else {
            // Fallback symbol when no country model is loaded. Modify mode later replaces it with
            // the task's stored reward_currency unless the reward is negotiable.
            mCurrencySymbol = "$";
        }

        // Treated as a non-store user when no account is loaded.
        if (mApplication.getDjiUser() != null && mApplication.getDjiUser().isStore()) {
            mIsStore = true;
        } else {
            mIsStore = false;
        }

        Intent intent = getIntent();
        // Each extra may be absent. With mTaskType null, initView takes the non-fly_together path
        // but matches none of the per-type branches.
        if (intent != null) {
            mTaskType = intent.getStringExtra("task_type");
            mTaskFrom = intent.getStringExtra("task_from");
            mPostFrom = intent.getStringExtra("post_from");

            mFlyFieldLatitude = intent.getStringExtra("task_location_latitude");
            mFlyFieldLongitude = intent.getStringExtra("task_location_longitude");
            // Cast from a Serializable extra; read only when task_from is task_from_modify.
            mTaskEntity = (TaskModel) intent.getSerializableExtra("task_entity");
        }

        // handles adding and deleting theme images
        mOnImageChangedListener = new ThemeImageAdapter.OnImageChangedListener() {
            @Override
            public void onImageAdd() {
                if (mThemeImageAdapter != null) {
                    // Caps the gallery at six images: with six already present, the add is refused
                    // with a toast and no chooser opens.
                    if (mThemeImageAdapter.getCount() >= 6) {
                        ToastUtils.show(TaskEditActivity.this, R.string.max_image_constraint);
                    } else {
                        if ("fly_together".equals(mTaskType)) {
                            MobclickAgent.onEvent(TaskEditActivity.this, "click_fly_upload_task_image");
                        }
                        showChooseImageDialog();
                    }
                }
            }

            @Override
            public void onImageDelete(final int position) {

                if (mThemeImageAdapter != null) {
                    new AlertDialog.Builder(TaskEditActivity.this)
                            .setMessage(R.string.delete_image_confirm)
                            .setCancelable(true)
                            .setPositiveButton(R.string.yes, new AlertDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Ln.e("mImageUriList.size() = " + mImageUriList.size());

                                    // Only an http(s) entry has an id in mPictureIds that needs
                                    // removing. A local entry gets its id only when it is
                                    // uploaded.
                                    if (mImageUriList != null && mImageUriList.size() > 0) {

                                        if (StringUtils.isHttpUrl(mImageUriList.get(position).toString())) {
                                            if (mPictureIds != null) {
                                                mPictureIds.remove(position);
                                            }
                                        }
                                        mImageUriList.remove(position);

                                        // The adapter is set on the pager again after setData so
                                        // the looping pager rebuilds its pages for the shorter
                                        // list.
                                        mThemeImageAdapter.setData(mImageUriList);
                                        loopViewPager.setAdapter(mThemeImageAdapter);
                                        updateThemeImageIndicator();
                                    }

                                    Ln.e("mImageUriList.size() = " + mImageUriList.size());
                                    // With no images left, the pager is hidden and the placeholder
                                    // that opens the image chooser is shown again.
                                    if (mImageUriList != null && mImageUriList.size() == 0) {
                                        layoutViewPager.setVisibility(View.GONE);
                                        layoutImgEdit.setVisibility(View.VISIBLE);
                                    }
                                }
                            })
                            .setNegativeButton(R.string.no, new AlertDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // remain current state
                                }
                            })
                            .show();

                }
            }
        };

        // The same list instance is handed to the adapter. addThemeImage recreates the list and
        // adapter only if either is null.
        mImageUriList = new ArrayList<>();
        mThemeImageAdapter = new ThemeImageAdapter(this, mImageUriList, true);
        mThemeImageAdapter.setImageHeight(getResources().getDimensionPixelSize(R.dimen.theme_image_height));
        mThemeImageAdapter.setOnImageChangedListener(mOnImageChangedListener);

        mAutoScroll = false;
    }


    @Override
    protected void initView() {
        super.initView();

        txtAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before leaving for the agreement web page, so it does not
                // stay over the next screen.
                SystemUtils.hideInputMethod(TaskEditActivity.this, editTxtTaskName);
                CommonFunction.startWebActivity(TaskEditActivity.this, HttpDjiPlus.Instance().getUserAgressmentUrl(), false, getString(R.string.user_agreement3));
            }
        });

        // header
        imvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard before finishing so it does not remain over the previous
                // screen.
                SystemUtils.hideInputMethod(TaskEditActivity.this, editContactInformation);
                defaultFinish();
            }
        });

        int imageAreaHeight = ScreenUtils.getPixelSize(this, R.dimen.theme_image_height) - ScreenUtils.getPixelSize(this, R.dimen.header_height) * 2;

        txtTitle.setSelected(true);
        imvBack.setSelected(true);

        headerLine.setVisibility(View.GONE);
        // The name field's cursor stays hidden until the user first touches it. The touch listener
        // returns false, so the EditText still handles the touch and gains focus normally.
        editTxtTaskName.setCursorVisible(false);

        editTxtTaskName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                editTxtTaskName.setCursorVisible(true);
                return false;
            }
        });

        imvAllowOnlookers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.hideInputMethod(TaskEditActivity.this, editTxtTaskName);

                CommonFunction.showDescWindow(TaskEditActivity.this, getString(R.string.allow_onlookers_desc), imvAllowOnlookers);
            }
        });

        imvLongTermTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.hideInputMethod(TaskEditActivity.this, editTxtTaskName);
                CommonFunction.showDescWindow(TaskEditActivity.this, getString(R.string.long_term_task_desc), imvLongTermTask);
            }
        });

        // An account with a mobile phone gets its short form prefilled and shown as verified.
        // Otherwise the field is left empty with a hint.
        if (hasUserMobilePhone()) {
            editContactInformation.setText(mApplication.getDjiUser().getShortMobile_phone());
            txtVerificationDone.setVisibility(View.VISIBLE);
        } else {
            txtVerificationDone.setVisibility(View.GONE);
            editContactInformation.setHint(R.string.contact_information_hint);
        }

        editContactInformation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checks on every keystroke whether the typed contact is the account phone or
                // one already saved for this user, and shows the verified mark only in that case.
                mContact = SystemUtils.checkEditText(editContactInformation);
                if (!StringUtils.isBlank(mContact)) {
                    if (isContactSaved(mContact)) {
                        txtVerificationDone.setVisibility(View.VISIBLE);
                    } else {
                        txtVerificationDone.setVisibility(View.GONE);
                    }
                } else {
                    txtVerificationDone.setVisibility(View.GONE);
                    editContactInformation.setHint(R.string.contact_information_hint);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A long-term task has no time range, so the time row and its divider are hidden. The Next
        // button then skips the time check.
        toggleButtonLongTermTask.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    layoutTaskTime.setVisibility(View.GONE);
                    lineTaskTimeLayout.setVisibility(View.GONE);
                } else {
                    layoutTaskTime.setVisibility(View.VISIBLE);
                    lineTaskTimeLayout.setVisibility(View.VISIBLE);
                }
                SystemUtils.hideInputMethod(TaskEditActivity.this, editContactInformation);
            }
        });

        // Onlookers start allowed. The type branches and the store check below may override this,
        // and whichever of them runs last decides the value.
        toggleButtonAllowOnlookers.setChecked(true);


        // fly_together hides the contact, onlookers, long-term and reward rows and keeps
        // allow-watch on. The Next check and postTask also skip phone verification for this type.
        if ("fly_together".equals(mTaskType)) {
            layoutContactInformation.setVisibility(View.GONE);
            layoutAllowOnlookers.setVisibility(View.GONE);
            toggleButtonAllowOnlookers.setChecked(true);
            layoutLongTermTask.setVisibility(View.GONE);
            lineLongTermTask.setVisibility(View.GONE);
            layoutRewardRequire.setVisibility(View.GONE);
            lineRewardRequireLayout.setVisibility(View.GONE);

            txtTaskType.setText(R.string.fly_together);
            txtTaskTypeDesc.setText(R.string.fly_together_desc);
            layoutThemeImg.setBackgroundResource(R.mipmap.nearby_task_default_fly_together);

            MobclickAgent.onEvent(this, "click_nearby_post_fly");
        } else {
            layoutAllowOnlookers.setVisibility(View.VISIBLE);
            toggleButtonAllowOnlookers.setChecked(true);
            layoutRewardRequire.setVisibility(View.VISIBLE);
            lineRewardRequireLayout.setVisibility(View.VISIBLE);

            // The other types share visible onlookers and reward rows. Each branch then sets the
            // long-term row, the titles, the default theme background and the analytics event.
            if ("teaching".equals(mTaskType)) {
                txtTaskType.setText(R.string.teach);
                layoutLongTermTask.setVisibility(View.VISIBLE);
                lineLongTermTask.setVisibility(View.VISIBLE);

                txtTaskTypeDesc.setText(R.string.teach_desc);
                layoutThemeImg.setBackgroundResource(R.mipmap.nearby_task_default_teach);

                MobclickAgent.onEvent(this, "click_nearby_post_teach");

            } else if ("learning".equals(mTaskType)) {
                txtTaskType.setText(R.string.learn);
                // learning requires none long_term task
                layoutLongTermTask.setVisibility(View.GONE);
                lineLongTermTask.setVisibility(View.GONE);

                txtTaskTypeDesc.setText(R.string.learn_desc);
                layoutThemeImg.setBackgroundResource(R.mipmap.nearby_task_default_learn);

                MobclickAgent.onEvent(this, "click_nearby_post_learn");
            } else if ("aerial_film".equals(mTaskType)) {
                layoutLongTermTask.setVisibility(View.VISIBLE);
                lineLongTermTask.setVisibility(View.VISIBLE);

                txtTaskType.setText(R.string.aerial_photo);
                txtTaskTypeDesc.setText(R.string.aerial_photo_desc);
                layoutThemeImg.setBackgroundResource(R.mipmap.nearby_task_default_aerial);

                MobclickAgent.onEvent(this, "click_nearby_post_aerial");

            } else if ("aerial_alliance".equals(mTaskType)) {
                // aerial_alliance hides the onlookers row and turns allow-watch off, unless the
                // store check below turns it back on.
                layoutAllowOnlookers.setVisibility(View.GONE);

                toggleButtonAllowOnlookers.setChecked(false);
                layoutLongTermTask.setVisibility(View.VISIBLE);
                lineLongTermTask.setVisibility(View.VISIBLE);

                txtTaskType.setText(R.string.rent);
                txtTaskTypeDesc.setText(R.string.rent_desc);
                layoutThemeImg.setBackgroundResource(R.mipmap.nearby_task_default_rent);

                MobclickAgent.onEvent(this, "click_nearby_post_rent");

            }
        }

        // Runs after the type branches, so when verification is off the contact row is hidden for
        // every type.
        if (!mApplication.isNeedPhoneVerification()) {
            layoutContactInformation.setVisibility(View.GONE);
        }

        // Runs last, so for a store account it also overrides aerial_alliance's unchecked toggle,
        // and allow_watch is sent as true.
        if (mIsStore) {
            // for store
            layoutAllowOnlookers.setVisibility(View.GONE);
            toggleButtonAllowOnlookers.setChecked(true);
        }

        // placeholder image opens the image chooser
        layoutImgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChooseImageDialog();
            }
        });

        // At this point the list is empty (modify-mode pictures are added further down), so the
        // indicator is hidden.
        mThemeImageAdapter.notifyDataSetChanged();
        loopViewPager.setAdapter(mThemeImageAdapter);
        updateThemeImageIndicator();

        // choose time
        layoutTaskTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.hideInputMethod(TaskEditActivity.this, editContactInformation);
                Intent intent = new Intent(TaskEditActivity.this, ChooseTimeActivity.class);
                // CHOOSE_TIME returns start and end millis, which onActivityResult formats into
                // the time row.
                startActivityForResult(intent, CHOOSE_TIME);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Get Task Name
                mTaskName = editTxtTaskName.getText().toString().trim();
                mTaskTime = txtTaskTime.getText().toString();
                mTaskDetailInfo = SystemUtils.checkEditText(editTxtTaskDetailInfo);
                // Contact Information
                mContact = SystemUtils.checkEditText(editContactInformation);

                // The toggles are read here, at the moment Next is pressed. The builders use
                // mIsLongTerm and mAllowOnlookers, so the models reflect this snapshot.
                mIsLongTerm = toggleButtonLongTermTask.isChecked();
                mAllowOnlookers = toggleButtonAllowOnlookers.isChecked();

                // Checks run in order: name, time (skipped for long-term tasks), details, address,
                // then a valid contact when verification is on and the type is not fly_together.
                // The first failure shows its toast and stops.
                if ("".equals(mTaskName)) {
                    ToastUtils.show(TaskEditActivity.this, R.string.please_input_task_name);
                } else if (StringUtils.isBlank(mTaskTime) && !mIsLongTerm) {
                    ToastUtils.show(TaskEditActivity.this, R.string.please_input_task_time);
                } else if (mTaskDetailInfo.length() < 1) {
                    ToastUtils.show(TaskEditActivity.this, R.string.please_input_task_detail);
                } else if (StringUtils.isBlank(mAddress)) {
                    ToastUtils.show(TaskEditActivity.this, R.string.please_input_task_address);
                } else if (mApplication.isNeedPhoneVerification() && !isValidContact(mContact) && !"fly_together".equals(mTaskType)) {
                    ToastUtils.show(TaskEditActivity.this, R.string.please_input_valid_contact);
                } else {
                    // The confirmation dialog's positive button sends the task: modifyTask when
                    // the screen was opened to edit an existing task, postTask otherwise. The
                    // negative button leaves the form as it is.
                    showAlertDialog(null, getString(R.string.confirm_post), getString(R.string.post_now), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if ("task_from_modify".equals(mTaskFrom)) {
                                modifyTask();
                            } else {
                                postTask();
                            }
                        }
                    }, getString(R.string.post_later), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                }
            }
        });

        // Choose Address
        layoutTaskPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.hideInputMethod(TaskEditActivity.this, editContactInformation);
                Intent intent = new Intent();
                // The map-based chooser is used only when Google Play Services is available;
                // otherwise the other location screen opens. Both return the same extras to
                // LOCATION_SET.
                if (mApplication.isGooglePlayServicesAvailable()) {
                    intent.setClass(TaskEditActivity.this, LocationSetGmapActivity.class);
                } else {
                    intent.setClass(TaskEditActivity.this, LocationSetActivity.class);
                }

                // When posting from a fly field, that field's coordinates are forwarded so the
                // chooser can start from them.
                if ("post_from_fly_field".equals(mPostFrom)) {
                    intent.putExtra("post_from", "post_from_fly_field");
                    intent.putExtra("task_location_latitude", mFlyFieldLatitude);
                    intent.putExtra("task_location_longitude", mFlyFieldLongitude);
                }

                intent.putExtra("task_from", "task_from_post");
                intent.putExtra("task_type", mTaskType);

                startActivityForResult(intent, LOCATION_SET);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        //Reward
        layoutRewardRequire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current reward, coin flag, store status and type are passed so the chooser
                // opens with the existing values.
                Intent intent = new Intent();
                intent.setClass(TaskEditActivity.this, ChooseRewardActivity.class);
                intent.putExtra("task_reward", mReward);
                intent.putExtra("task_reward_accept_coins", mAcceptCoins);
                intent.putExtra("user_store", mIsStore);
                intent.putExtra("task_type", mTaskType);
                startActivityForResult(intent, CHOOSE_REWARD);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        // Choose Device
        layoutDeviceRequire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The current device list is passed as a Serializable extra, and the CHOOSE_DEVICE
                // result replaces it wholesale.
                intent.putExtra("task_device_list", (Serializable) mDeviceList);
                intent.setClass(TaskEditActivity.this, ChooseDeviceActivity.class);
                startActivityForResult(intent, CHOOSE_DEVICE);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                if ("fly_together".equals(mTaskType)) {
                    MobclickAgent.onEvent(TaskEditActivity.this, "click_fly_device_require");
                }

            }
        });

        // Modify mode fills every row from the existing task. Without a task entity the screen
        // closes at once.
        if ("task_from_modify".equals(mTaskFrom)) {
            if (mTaskEntity != null) {
                mAddress = mTaskEntity.getAddress();
                mLongitude = mTaskEntity.getLongitude();
                mLatitude = mTaskEntity.getLatitude();
                mReward = mTaskEntity.getReward();
                mAcceptCoins = mTaskEntity.isAccept_coins();

                mDeviceList = mTaskEntity.getDevices();

                // face_to_face marks a negotiable reward and is not a symbol. In that case the
                // country symbol, or the $ fallback, is kept.
                if (!"face_to_face".equals(mTaskEntity.getReward_currency())) {
                    mCurrencySymbol = mTaskEntity.getReward_currency();
                }
                txtTaskPlace.setText(mAddress);
                editTxtTaskName.setText(mTaskEntity.getTitle());
                updateDeviceRequireText();

                if ("face_to_face".equals(mTaskEntity.getReward_currency())) {
                    txtRewardRequire.setText(R.string.reward_negotiable);
                } else if (-0.001 < mReward && mReward < 0.001) {
                    txtRewardRequire.setText(R.string.reward_free);
                } else {
                    txtRewardRequire.setText(mCurrencySymbol + ((int) mReward));

                }


                toggleButtonLongTermTask.setChecked(mTaskEntity.isIs_long_term());

                // A task's long-term state cannot change in modify mode: the toggle shows the
                // stored value, is disabled and its label is greyed.
                toggleButtonLongTermTask.setEnabled(false);
                txtLongTermTask.setTextColor(ContextCompat.getColor(this, R.color.light_gray));
                toggleButtonAllowOnlookers.setChecked(mTaskEntity.isAllow_watch());

                // start_at and end_at are ISO 8601 UTC strings, converted to millis and then
                // formatted like a CHOOSE_TIME result.
                mStartTimeMillis = TimeUtils.getTimeFrom8601UTC(mTaskEntity.getStart_at());
                mEndTimeMillis = TimeUtils.getTimeFrom8601UTC(mTaskEntity.getEnd_at());
                if (mApplication.isChina()) {
                    mStartTime = TimeUtils.getShortChineseTime(mStartTimeMillis);
                    mEndTime = TimeUtils.getShortChineseTime(mEndTimeMillis);
                } else {
                    mStartTime = TimeUtils.getShortEnglishTime(mStartTimeMillis);
                    mEndTime = TimeUtils.getShortEnglishTime(mEndTimeMillis);
                }

                txtTaskTime.setText(mStartTime + " ~ " + mEndTime);

                // The contact is prefilled from the task owner's short phone. The verified mark is
                // shown only if that phone is saved for the current user.
                String phone = mTaskEntity.getUser().getShortMobile_phone();
                if (phone != null) {
                    editContactInformation.setText(phone);
                    if (isContactSaved(phone)) {
                        txtVerificationDone.setVisibility(View.VISIBLE);
                    }
                } else {
                    editContactInformation.setText("");
                    txtVerificationDone.setVisibility(View.GONE);
                }
                editTxtTaskDetailInfo.setText(mTaskEntity.getDescription());

                // Each remote picture is added as an image uri and its id appended in the same
                // order, so entry i of mImageUriList and of mPictureIds refer to the same picture
                // here. mImagesUploaded is false, so addThemeImage keeps these ids.
                List<PictureModel> pictureModelList = mTaskEntity.getPictures();
                if (pictureModelList != null && pictureModelList.size() > 0) {
                    if (mPictureIds == null) {
                        mPictureIds = new ArrayList<>();
                    }
                    mPictureIds.clear();
                    for (PictureModel model : pictureModelList) {
                        addThemeImage(Uri.parse(model.getUrls().getOriginal()));
                        mPictureIds.add(String.valueOf(model.getId()));
                    }
                }

            } else {
                defaultFinish();
            }
        }

    }

    /**
     * An empty or null contact is invalid. In China the phone format check is also applied; it
     * reads mContact, which the Next button sets to the same value just before calling.
     */
    private boolean isValidContact(String contact) {
        if (contact == null || contact.length() == 0) {
            return false;
        } else {
            if (mApplication.isChina() && !StringUtils.checkPhone(mContact)) {
                return false;
            }
            return true;
        }
    }

    /**
     * 检测电话是否已存在
     */
    final boolean isContactSaved(String contact) {

        // Returns true when the contact equals the account's short mobile phone, or appears in the
        // contact set saved for this user id. A missing user, JSON, map or set gives false.
        if (contact == null || mApplication.getDjiUser() == null) {
            return false;
        }
        if (contact.equals(mApplication.getDjiUser().getShortMobile_phone())) {
            return true;
        }

        int userId = mApplication.getDjiUser().getId();

        // The saved contacts are a JSON-encoded UserContactStoreModel. A parse error is logged and
        // handled the same as having nothing saved.
        String model_str = SharedConfig.Instance().getUserContactList();

        UserContactStoreModel storeModel = null;

        if (!StringUtils.isBlank(model_str)) {
            try {
                storeModel = new Gson().fromJson(model_str, UserContactStoreModel.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

        if (storeModel == null) {
            return false;
        }

        HashMap userContactMap = storeModel.getUserContactMap();

        if (userContactMap == null) {
            return false;
        }

        // The map key is the user id as a decimal string, so user 42 looks up "42". Entries are
        // compared to the contact with equals.
        HashSet contactSet = (HashSet) userContactMap.get("" + userId);
        if (contactSet == null || contactSet.size() == 0) {
            return false;
        }

        // Logs every saved contact before the matching loop; it has no effect on the result.
        for (Iterator it = contactSet.iterator(); it.hasNext(); ) {
            Ln.e("it.next() = " + it.next());
        }

        for (Iterator it = contactSet.iterator(); it.hasNext(); ) {
            if (contact.equals(it.next())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks the full mobile phone, while callers prefill and compare the short form.
     */
    private boolean hasUserMobilePhone() {
        return (mApplication != null) &&
                (mApplication.getDjiUser() != null) &&
                (mApplication.getDjiUser().getMobile_phone() != null);
    }

    /**
     * One image or none hides the dots and stops scrolling. With more images the indicator is
     * shown and bound to the pager again, because callers replace the pager's adapter before
     * calling this.
     */
    final void updateThemeImageIndicator() {
        if (mImageUriList != null) {
            if (mImageUriList.size() <= 1) {
                circleIndicator.setVisibility(View.GONE);
                loopViewPager.stopAutoScroll();
            } else {
                circleIndicator.setVisibility(View.VISIBLE);
                if (mAutoScroll) {
                    loopViewPager.startAutoScroll();
                } else {
                    loopViewPager.stopAutoScroll();
                }
                circleIndicator.setViewPager(loopViewPager);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, so a cancelled child screen leaves all state
        // unchanged. super is called for every result.
        if (resultCode == RESULT_OK) {

            // The gallery intent carries crop extras that write to mThemeImageUri, so the image is
            // read from that prepared uri rather than from data. The uri is then cleared so it is
            // not added twice.
            if (requestCode == CHOOSE_PHOTO) {
                Ln.e("requestCode == CHOOSE_PHOTO");
                if (mThemeImageUri != null) {
                    addThemeImage(mThemeImageUri);
                    mThemeImageUri = null;
                }
            } else if (requestCode == IMAGE_CAPTURE) {
                Ln.e("requestCode == IMAGE_CAPTURE");
                // The captured photo is cropped in place: the same uri is both the crop input and
                // its output.
                cropThemeImage();
            } else if (requestCode == IMAGE_CROP) {
                Ln.e("requestCode == IMAGE_CROP");
                addThemeImage(mThemeImageUri);
                mThemeImageUri = null;
            } else if (requestCode == TASK_MODIFY) {
                // The phone verification screen has completed the modify, so this screen passes
                // RESULT_OK on and closes.
                setResult(RESULT_OK);
                defaultFinish();
            } else if (requestCode == LOCATION_SET) {
                mLatitude = data.getStringExtra("task_location_latitude");
                mLongitude = data.getStringExtra("task_location_longitude");
                mAddress = data.getStringExtra("task_address_info");
                // -1 means no fly field was chosen. The builders ignore any value that is not
                // positive.
                mFlyFieldId = data.getIntExtra("fly_field_id", -1);

                // city info for event location
                mCity = data.getStringExtra("task_address_city");
                mCityCode = data.getStringExtra("task_address_city_code");
                mCountryCode = data.getStringExtra("task_address_country_code");

                txtTaskPlace.setText(mAddress);
            } else if (requestCode == CHOOSE_REWARD) {
                // Decodes the reward. A missing extra gives -1, which is negotiable; 0.004 is
                // free; 25.7 with symbol $ shows as "$ 25".
                mReward = data.getFloatExtra("task_reward", -1);
                mAcceptCoins = data.getBooleanExtra("task_reward_accept_coins", false);


                if (mReward < 0.01) {

                    if (mReward > -0.01) {
                        txtRewardRequire.setText(R.string.reward_free);

                    } else {
                        txtRewardRequire.setText(R.string.reward_negotiable);

                    }

                } else {
                    txtRewardRequire.setText(mCurrencySymbol + " " + (int) mReward);
                }
            } else if (requestCode == CHOOSE_DEVICE) {
                // Replaces the list with the chooser's version; it can be null or empty, both of
                // which show no requirement.
                mDeviceList = (List<DeviceEntity>) data.getSerializableExtra("task_device_list");
                updateDeviceRequireText();
            } else if (requestCode == CHOOSE_TIME) {
                // A missing extra becomes 0, which is formatted as the epoch.
                mStartTimeMillis = data.getLongExtra("task_start_time", 0);
                mEndTimeMillis = data.getLongExtra("task_end_time", 0);
                if (mApplication.isChina()) {
                    mStartTime = TimeUtils.getShortChineseTime(mStartTimeMillis);
                    mEndTime = TimeUtils.getShortChineseTime(mEndTimeMillis);
                } else {
                    mStartTime = TimeUtils.getShortEnglishTime(mStartTimeMillis);
                    mEndTime = TimeUtils.getShortEnglishTime(mEndTimeMillis);
                }

                txtTaskTime.setText(mStartTime + " ~ " + mEndTime);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void updateDeviceRequireText() {
        // Otherwise the names are appended with a semicolon after each one, so devices A and B
        // show as "A;B;".
        if (mDeviceList == null || mDeviceList.size() == 0) {
            txtDeviceRequire.setText(R.string.no_requirement);
        } else {
            txtDeviceRequire.setText("");
            for (DeviceEntity entity : mDeviceList) {
                txtDeviceRequire.append(entity.getName());
                txtDeviceRequire.append(";");
            }
        }
    }

    /**
     * Adds an image uri to the theme image list and refreshes the pager.
     */
    private void addThemeImage(Uri uri) {
        // A null uri is ignored. If a previous batch had already uploaded, the ids of those local
        // images are dropped before adding, so the next send uploads every local image again. For
        // example, 2 remote plus 1 uploaded local give 3 ids, which are trimmed to 2.
        if (uri != null) {
            if (mImagesUploaded) {
                dropUploadedPictureIds();
                mImagesUploaded = false;
            }

            if (mImageUriList == null) {
                mImageUriList = new ArrayList<>();
            }
            mImageUriList.add(uri);

            if (mThemeImageAdapter == null) {
                mThemeImageAdapter = new ThemeImageAdapter(this, mImageUriList, true);
                mThemeImageAdapter.setImageHeight(getResources().getDimensionPixelSize(R.dimen.theme_image_height));
                mThemeImageAdapter.setOnImageChangedListener(mOnImageChangedListener);
            } else {
                mThemeImageAdapter.setData(mImageUriList);
            }
            // The adapter is set on the pager again so the looping pager picks up the longer list.
            // Then the pager is shown and the placeholder hidden.
            loopViewPager.setAdapter(mThemeImageAdapter);
            updateThemeImageIndicator();

            layoutViewPager.setVisibility(View.VISIBLE);
            layoutImgEdit.setVisibility(View.GONE);
        }
    }

    private void cropThemeImage() {
        // Does nothing if no target uri was prepared, so the captured photo is then never added.
        if (mThemeImageUri != null) {
            Ln.e("uri" + mThemeImageUri.toString());
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(mThemeImageUri, "image/*");
            setCropExtras(intent);
            startActivityForResult(intent, IMAGE_CROP);
        }
    }

    // crop to 4:3, 2000x1500 JPEG written to mThemeImageUri
    private void setCropExtras(Intent intent) {
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", 2000);
        intent.putExtra("outputY", 1500);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mThemeImageUri);
        // return-data false asks the cropper to write to the EXTRA_OUTPUT file instead of
        // returning a bitmap. That is why results are read back from mThemeImageUri.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard when the screen stops so it does not stay over the next screen.
        SystemUtils.hideInputMethod(this, editContactInformation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SystemUtils.hideInputMethod(this, editContactInformation);

        // Clears the bound view fields. After this, listeners that still fire would find them
        // null.
        ButterKnife.unbind(this);
    }

    /**
     * 判断用户是否登陆
     */
    private boolean ensureLoggedIn() {
        // Returns true only when a user is logged in and, if verification is needed for a
        // non-fly_together task, the account has a phone. Otherwise it opens the login screen or a
        // phone-auth screen (chosen by region) and returns false, so the caller stops.
        DjiUserModel djiUserModel = mApplication.getDjiUser();
        if (djiUserModel == null || !mApplication.isLogIn()) {
            startActivity(UserLoginActivity.class);
            return false;
        } else if (mApplication.isNeedPhoneVerification() && !"fly_together".equals(mTaskType)) {
            if (!djiUserModel.isHavePhone()) {
                Intent intent = new Intent();
                if (mApplication.isChina()) {
                    intent.setClass(TaskEditActivity.this, UserAuthPhoneActivity.class);
                } else {
                    intent.setClass(TaskEditActivity.this, UserAuthEnPhoneActivity.class);
                }
                intent.putExtra("user_contact", mContact);
                startActivity(intent);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Shows a full-width chooser at the bottom of the screen. Gallery and camera each start their
     * request, and all three options dismiss the dialog.
     */
    final void showChooseImageDialog() {
        View view = LayoutInflater.from(TaskEditActivity.this).inflate(R.layout.pop_window_choose_img, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        builder.setView(view);

        final AlertDialog dialog = builder.create();

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(params);
        dialogWindow.setGravity(Gravity.BOTTOM);

        view.findViewById(R.id.txt_popup_window_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImageFromGallery();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.txt_popup_window_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.txt_popup_window_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    final void pickImageFromGallery() {
        // Both pick and capture need external storage for the target file. Without it they show a
        // toast and start nothing.
        if (FileUtils.hasSDCard()) {
            // The uri has to be prepared before the intent is built, since the crop extras copy
            // mThemeImageUri into the intent.
            prepareImageUri();
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            setCropExtras(intent);
            startActivityForResult(intent, CHOOSE_PHOTO);
        } else {
            ToastUtils.show(this, R.string.no_external_storage);
        }
    }

    final void captureImage() {
        if (FileUtils.hasSDCard()) {
            prepareImageUri();
            Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full-size photo to the prepared file. IMAGE_CAPTURE then crops
            // that same file.
            intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, mThemeImageUri);
            startActivityForResult(intentPhoto, IMAGE_CAPTURE);
        } else {
            ToastUtils.show(this, R.string.no_external_storage);
        }
    }

    private void prepareImageUri() {
        // A new file is created for each request, so an earlier image is never overwritten.
        mThemeImageUri = Uri.fromFile(getImageFile());
    }

    /**
     * image file named by the current time in the pictures dir
     */
    public File getImageFile() {
        // The file name comes from the current time with a .jpg suffix, inside the app's Pictures
        // folder.
        String fileName = TimeUtils.getCurSpaceTime() + ".jpg";
        File file = new File(DJIFileUtils.getDstDir("Pictures"), fileName);
        return file;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Hides the keyboard and then lets the default handling run, so back still closes the
            // screen.
            SystemUtils.hideInputMethod(this, btnNext);
            Ln.e("onKeyDown KEYCODE_BACK");
        }
        return super.onKeyDown(keyCode, event);
    }


    //  ------------------- modify task --------------------

    final void modifyTask() {
        // Order matters: login and phone checks come first, then the model is built from the
        // current form, then local images are collected. Redirect screens receive both the model
        // and the images.
        if (!ensureLoggedIn()) {
            return;
        }
        if (mTaskEntity == null) {
            return;
        }

        // get Task entity after editing
        mTaskModifyModel = buildTaskModifyModel();

        // get local images's uri list
        List<Uri> local_list = collectLocalImageUris();

        // do Contact Information Verification
        if (mApplication.isNeedPhoneVerification() &&
                !isContactSaved(mContact) &&
                !"fly_together".equals(mTaskType)) {
            // Hands the model, local images, current ids, contact and task id to phone
            // verification, which completes the modify. Its RESULT_OK comes back as TASK_MODIFY
            // and closes this screen.
            Intent intent = new Intent();
            if (mApplication.isChina()) {
                intent.setClass(TaskEditActivity.this, UserAuthPhoneActivity.class);
            } else {
                intent.setClass(TaskEditActivity.this, UserAuthEnPhoneActivity.class);
            }

            intent.putExtra("task_theme_pic_uri", (Serializable) local_list);
            intent.putExtra("task_theme_pic_id", (Serializable) mPictureIds);

            intent.putExtra("task_from", "task_from_modify");
            intent.putExtra("task_modify_entity", mTaskModifyModel);
            intent.putExtra("user_contact", mContact);
            intent.putExtra("task_id", mTaskEntity.getId());

            startActivityForResult(intent, TASK_MODIFY);
        } else {

            // The phone is attached only for non-fly_together tasks when verification is on,
            // matching the condition that led here without a redirect.
            if (!"fly_together".equals(mTaskType) && mApplication.isNeedPhoneVerification()) {
                mTaskModifyModel.setPhone(mContact);
            }

            // Only local images are uploaded, and remote ones keep their ids. ImageModifyCallback
            // sends the modify when the batch ends.
            if (local_list != null && local_list.size() >= 1 && !mImagesUploaded) {
                // got local images
                CommonFunction.RequestImagesUpload(local_list, this, new ImageModifyCallback());
            } else {
                // dont need to upload images again
                sendTaskModify(mTaskModifyModel, true);
            }
        }
    }


    // keep only the ids of remote images, dropping ids of uploaded local images
    private void dropUploadedPictureIds() {
        // Trims ids down to the number of remote images. Example: 5 images, 2 of them local, gives
        // keep = 3, so ids past the third (those appended by uploads) are removed. In post mode
        // every image is local, so keep is 0 and the list is emptied.
        List<Uri> local_list = collectLocalImageUris();
        int keep = (mImageUriList == null ? 0 : mImageUriList.size()) - (local_list == null ? 0 : local_list.size());
        while (mPictureIds != null && mPictureIds.size() > keep) {
            mPictureIds.remove(mPictureIds.size() - 1);
        }
    }

    // return local image's uri list
    private List<Uri> collectLocalImageUris() {
        // Returns null when there are no images. Otherwise it returns a list, which is empty when
        // every image is remote.
        List<Uri> local_list = null;
        if (mImageUriList != null && mImageUriList.size() >= 1) {

            local_list = new ArrayList<>();
            for (Uri image : mImageUriList) {
                if (!StringUtils.isHttpUrl(image.toString())) {
                    local_list.add(image);
                }
            }
        }
        return local_list;
    }

    /**
     * A null model does nothing. hasImages only decides whether a waiting dialog is opened here;
     * both response handlers hide it either way.
     */
    private void sendTaskModify(TaskPostModel entity, final boolean hasImages) {
        if (entity == null) {
            return;
        }

        if (hasImages) {
            showWaitingDialog(R.string.please_wait);
        }

        Gson gson = new Gson();
        // The model is converted with Gson and then wrapped as a JSONObject for the
        // token-authenticated PUT request.
        String strRequest = gson.toJson(entity);
        Ln.e("RequestTaskModify strRequest = " + strRequest);
        JSONObject jsonRequest = null;
        try {
            jsonRequest = new JSONObject(strRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sends a PUT to the modify URL built from the existing task's id.
        HttpRequest.putRequestWithToken(HttpDjiPlus.Instance().getTaskModifyUrl(mTaskEntity.getId()), jsonRequest, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                handleModifyResponse((JSONObject) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Ignores the response once the screen is finishing, so no dialog or toast touches
                // a closing activity.
                if (!isFinishing()) {
                    Ln.e("RequestTaskModify onErrorResponse " + error.toString());

                    hideWaitingDialog();
                    ToastUtils.show(TaskEditActivity.this, R.string.task_modify_failed);
                }
            }

            public void handleModifyResponse(JSONObject response) {
                if (!isFinishing()) {
                    Ln.e("RequestTaskModify onResponse " + response.toString());

                    hideWaitingDialog();
                    try {
                        Gson gson = new Gson();
                        TaskModel.TaskReturn taskReturn = gson.fromJson(response.toString(), TaskModel.TaskReturn.class);

                        // On success the updated task is posted on EventBus with code 3 and saved
                        // as the sponsor's task detail, and the screen closes with RESULT_OK.
                        if (taskReturn != null && taskReturn.isSuccess()) {
                            ToastUtils.show(TaskEditActivity.this, R.string.task_modify_success);

                            EventBus.getDefault().post(new NearbyTaskEvent(taskReturn.getData(), 3));
                            CommonFunction.storeSponsorTaskDetail(taskReturn.getData());


                            setResult(RESULT_OK);
                            defaultFinish();
                        } else {
                            // A server error message is shown when present; otherwise a generic
                            // failure toast. The screen stays open so the user can retry.
                            if (taskReturn != null && taskReturn.getError() != null) {
                                ToastUtils.show(TaskEditActivity.this, taskReturn.getError().getMessage());
                            } else {
                                ToastUtils.show(TaskEditActivity.this, R.string.task_modify_failed);
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Title and description are read straight from the views, not from the fields captured by
     * Next. City data is present only if the place was chosen again.
     */
    private TaskPostModel buildTaskModifyModel() {

        TaskPostModel entity = new TaskPostModel();

        entity.setId(mTaskEntity.getId());

        entity.setTitle(editTxtTaskName.getText().toString().trim());

        entity.setCity(mCity);
        entity.setCity_code(mCityCode);
        entity.setCountry_code(mCountryCode);

        if (mTaskEntity.getUrl() != null) {
            // A task with a url gets it appended between # marks. For example, "Meet at noon"
            // becomes "Meet at noon#" followed by the url and a closing "#".
            entity.setDescription(editTxtTaskDetailInfo.getText().toString().trim() + "#" + mTaskEntity.getUrl() + "#");
        } else {
            entity.setDescription(editTxtTaskDetailInfo.getText().toString().trim());

        }

        entity.setAllow_watch(toggleButtonAllowOnlookers.isChecked());

        // Times are sent only for tasks that are not long-term; long-term tasks leave start and
        // end unset.
        if (!mIsLongTerm) {
            entity.setStart_at(TimeUtils.convertToUTC(mStartTimeMillis));
            entity.setEnd_at(TimeUtils.convertToUTC(mEndTimeMillis));
        }

        entity.setAddress(mAddress);
        if (mFlyFieldId > 0) {
            entity.setFly_field_id(mFlyFieldId);
        }

        if (mLatitude != null) {
            entity.setLatitude(Double.parseDouble(mLatitude));
        }

        if (mLongitude != null) {
            entity.setLongitude(Double.parseDouble(mLongitude));
        }

        // Free sends reward 0 (also resetting mReward) with no currency. Negotiable sends only the
        // face_to_face currency. Paid sends the amount with the current symbol.
        if (mReward < 0.01) {
            if (mReward > -0.01) {
                entity.setReward(mReward = 0);
            } else {
                entity.setReward_currency("face_to_face");
            }
        } else {
            entity.setReward(mReward);
            entity.setReward_currency(mCurrencySymbol);
        }

        entity.setAccept_coins(mAcceptCoins);

        // The device ids are always set, as an empty list when no devices are chosen.
        List<String> ids = new ArrayList<>();
        if (mDeviceList != null && mDeviceList.size() > 0) {
            for (DeviceEntity device : mDeviceList) {
                ids.add(String.valueOf(device.getId()));
            }
        }
        entity.setDevice_ids(ids);

        // mPictureIds may still be null here. ImageModifyCallback replaces it after a successful
        // upload.
        entity.setPicture_ids(mPictureIds);

        return entity;
    }

    /**
     * Receives results from the modify-mode upload batch. processReturn runs for each image and
     * onFinish reports progress.
     */
    class ImageModifyCallback implements CommonFunction.OnImageUpload {
        private ImageModifyCallback() {
        }

        @Override
        public void onFinish(int total_count, int finished_count) {
            // Called after each upload; acts once the batch ends. When every image has its id, it
            // marks the upload done so a retry does not upload again, then sends without a second
            // waiting dialog.
            if (finished_count < total_count || mTaskModifyModel == null) {
                return;
            }
            if (mPictureIds != null && mPictureIds.size() >= mImageUriList.size()) {
                mTaskModifyModel.setPicture_ids(mPictureIds);
                mImagesUploaded = true; // Upload Image Successfully
                sendTaskModify(mTaskModifyModel, false);
            } else {
                dropUploadedPictureIds();
                hideWaitingDialog();
                ToastUtils.show(TaskEditActivity.this, R.string.image_upload_failed);
            }
        }

        @Override
        public void processReturn(String response) {
            // Each successful response appends one id. A failed one shows a toast and adds
            // nothing, which leaves the final count short and makes onFinish report failure.
            if (!StringUtils.isEmpty(response)) {
                try {
                    Gson gson = new Gson();
                    PictureModel.PictureReturn pictureReturn = gson.fromJson(response, PictureModel.PictureReturn.class);
                    if (pictureReturn != null && pictureReturn.isSuccess()) {
                        PictureModel model = pictureReturn.getData();
                        if (mPictureIds == null) {
                            mPictureIds = new ArrayList<>();
                        }
                        mPictureIds.add(String.valueOf(model.getId())); // Picture Ids
                    } else {
                        if (pictureReturn != null && pictureReturn.getError() != null) {
                            ToastUtils.show(TaskEditActivity.this, pictureReturn.getError().getMessage());
                        } else {
                            ToastUtils.show(TaskEditActivity.this, R.string.image_upload_failed);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    //  ------------------- post task --------------------
    final void postTask() {
        // Unlike modifyTask, there is no existing-task check. The model is built from the fields
        // captured when Next was pressed.
        if (!ensureLoggedIn()) {
            return;
        }

        // build mTaskPostModel Entity
        mTaskPostModel = buildTaskPostModel();


        // Contact Information Verification
        if (!isContactSaved(mContact) && !"fly_together".equals(mTaskType) && mApplication.isNeedPhoneVerification()) {
            // Hands the full image list and the model to phone verification, which completes the
            // post. This starts without a request code, so no result returns here.
            Intent intent = new Intent();
            if (mApplication.isChina()) {
                intent.setClass(TaskEditActivity.this, UserAuthPhoneActivity.class);
            } else {
                intent.setClass(TaskEditActivity.this, UserAuthEnPhoneActivity.class);
            }

            intent.putExtra("task_theme_pic_uri", (Serializable) mImageUriList);
            intent.putExtra("task_from", "task_from_post");
            intent.putExtra("task_post_entity", mTaskPostModel);
            intent.putExtra("user_contact", mContact);
            startActivity(intent);
        } else {

            if (!"fly_together".equals(mTaskType) && mApplication.isNeedPhoneVerification()) {
                mTaskPostModel.setPhone(mContact); // contact already verified
            }

            // Every image is uploaded in post mode. ImagePostCallback posts the task when the
            // batch ends.
            if (mImageUriList != null && mImageUriList.size() >= 1 && !mImagesUploaded) {
                CommonFunction.RequestImagesUpload(mImageUriList, this, new ImagePostCallback());
            } else {
                // With no images, or with images already uploaded, the post is sent directly using
                // the existing ids.
                CommonFunction.RequestTaskPost(this, mTaskPostModel, true, new TaskPostCallback());
            }
        }
    }

    /**
     * Uses the values the Next button captured, with the same location, fly-field and time rules
     * as the modify builder.
     */
    private TaskPostModel buildTaskPostModel() {
        TaskPostModel entity = new TaskPostModel();

        entity.setEvent_type(mTaskType);
        entity.setTitle(mTaskName);


        entity.setCity(mCity);
        entity.setCity_code(mCityCode);
        entity.setCountry_code(mCountryCode);

        if (!mIsLongTerm) {
            entity.setStart_at(TimeUtils.convertToUTC(mStartTimeMillis));
            entity.setEnd_at(TimeUtils.convertToUTC(mEndTimeMillis));
        }

        entity.setAddress(mAddress);
        if (mFlyFieldId > 0) {
            entity.setFly_field_id(mFlyFieldId);
        }


        entity.setDescription(mTaskDetailInfo);

        if (mLatitude != null) {
            entity.setLatitude(Double.parseDouble(mLatitude));
        }

        if (mLongitude != null) {
            entity.setLongitude(Double.parseDouble(mLongitude));
        }

        // Unlike the modify builder, a free post also sends the current currency symbol.
        if (mReward < 0.01) {
            if (mReward > -0.01) {
                entity.setReward(mReward = 0);
                entity.setReward_currency(mCurrencySymbol);
            } else {
                entity.setReward_currency("face_to_face");
            }
        } else {
            entity.setReward(mReward);
            entity.setReward_currency(mCurrencySymbol);
        }

        entity.setAccept_coins(mAcceptCoins);

        entity.setAllow_watch(mAllowOnlookers);
        Ln.e("mAllowOnlookers = " + mAllowOnlookers);

        // is_long_term is sent only for teaching, aerial_film and aerial_alliance. The other types
        // leave it unset even if the toggle was checked.
        if ("teaching".equals(mTaskType) || "aerial_film".equals(mTaskType) || "aerial_alliance".equals(mTaskType)) {
            entity.setIs_long_term(mIsLongTerm);
        }

        // Device ids are left unset when no devices are chosen.
        if (mDeviceList != null && mDeviceList.size() > 0) {
            List<String> ids = new ArrayList<>();
            for (DeviceEntity device : mDeviceList) {
                ids.add(String.valueOf(device.getId()));
            }

            entity.setDevice_ids(ids);
        }

        // null until an upload batch succeeds; on a retry it holds the ids from that earlier
        // upload.
        entity.setPicture_ids(mPictureIds);

        return entity;
    }

    /**
     * Receives results from the post-mode upload batch. It follows the same rules as
     * ImageModifyCallback but ends in RequestTaskPost.
     */
    class ImagePostCallback implements CommonFunction.OnImageUpload {
        private ImagePostCallback() {
        }

        @Override
        public void onFinish(int total_count, int finished_count) {
            if (finished_count < total_count || mTaskPostModel == null) {
                return;
            }
            // Every image is local in post mode, and earlier partial ids are cleared after a
            // failure. So 3 images need 3 successful uploads, and 2 ids means failure, which trims
            // the ids and shows a toast.
            if (mPictureIds != null && mPictureIds.size() >= mImageUriList.size()) {
                mTaskPostModel.setPicture_ids(mPictureIds);
                mImagesUploaded = true; // Upload Image Successfully
                CommonFunction.RequestTaskPost(TaskEditActivity.this, mTaskPostModel, false, new TaskPostCallback());
            } else {
                dropUploadedPictureIds();
                hideWaitingDialog();
                ToastUtils.show(TaskEditActivity.this, R.string.image_upload_failed);
            }
        }

        @Override
        public void processReturn(String response) {
            // Empty responses are skipped, so they never add an id and the batch counts as failed.
            if (!StringUtils.isEmpty(response)) {
                try {
                    Gson gson = new Gson();
                    PictureModel.PictureReturn pictureReturn = gson.fromJson(response, PictureModel.PictureReturn.class);
                    if (pictureReturn != null && pictureReturn.isSuccess()) {
                        PictureModel model = pictureReturn.getData();
                        if (mPictureIds == null) {
                            mPictureIds = new ArrayList<>();
                        }
                        mPictureIds.add(String.valueOf(model.getId())); // Picture Ids
                    } else {
                        if (pictureReturn != null && pictureReturn.getError() != null) {
                            ToastUtils.show(TaskEditActivity.this, pictureReturn.getError().getMessage());
                        } else {
                            ToastUtils.show(TaskEditActivity.this, R.string.image_upload_failed);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs after the server accepts a new task, whether it was posted directly or after the image
     * upload.
     */
    class TaskPostCallback implements CommonFunction.OnTaskPost {
        private TaskPostCallback() {
        }

        @Override
        public void OnTaskPost(TaskModel taskModel) {
            // Marks that this user has posted a task, posts the new task on EventBus, opens the
            // success screen and closes every screen registered in the post flow list. Only
            // fly_together posts report RESULT_OK to the caller.
            SharedConfig.Instance().setHaveTaskPost();
            EventBus.getDefault().post(new NearbyTaskEvent(taskModel, 1));
            if ("fly_together".equals(mTaskType)) {
                setResult(RESULT_OK);
            }

            Intent intent = new Intent(TaskEditActivity.this, TaskPostSuccessActivity.class);
            intent.putExtra("task_from", "task_from_post");
            intent.putExtra("task_name", taskModel.getTitle());
            startActivity(intent);
            // Closes every screen registered in the post flow, this one included, once the success
            // screen has been started.
            mApplication.destroyTaskPostActivityList();
        }
    }


}
