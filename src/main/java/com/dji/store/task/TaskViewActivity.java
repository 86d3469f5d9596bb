package com.dji.store.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.account.UserAuthEnPhoneActivity;
import com.dji.store.account.UserAuthPhoneActivity;
import com.dji.store.account.UserFeedbackActivity;
import com.dji.store.account.UserLoginActivity;
import com.dji.store.base.BaseActivity;
import com.dji.store.base.PictureModelGridAdapter;
import com.dji.store.base.WebActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.ImageLoader;
import com.dji.store.event.GroupQuitEvent;
import com.dji.store.event.NearbyTaskEvent;
import com.dji.store.event.TaskFollowRefreshEvent;
import com.dji.store.message.MessageDetailActivity;
import com.dji.store.message.MessageGroupActivity;
import com.dji.store.model.AppointmentEntity;
import com.dji.store.model.AvailableCoinsModel;
import com.dji.store.model.CoinRecordsModel;
import com.dji.store.model.CommentModel;
import com.dji.store.model.CommentPublishModel;
import com.dji.store.model.DeviceEntity;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.PictureModel;
import com.dji.store.model.TaskCancelModel;
import com.dji.store.model.TaskModel;
import com.dji.store.nearby.UserFollowListActivity;
import com.dji.store.util.DJIFileUtils;
import com.dji.store.util.FileUtils;
import com.dji.store.util.Ln;
import com.dji.store.util.ScreenUtils;
import com.dji.store.util.SocialShare;
import com.dji.store.util.StringUtils;
import com.dji.store.util.SystemUtils;
import com.dji.store.util.TimeUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.util.UmShareDialog;
import com.dji.store.view.CircleImageView;
import com.dji.store.view.CirclePageIndicator;
import com.dji.store.view.CustomGridView;
import com.dji.store.view.CustomLoopViewPager;
import com.dji.store.view.CustomScrollView;
import com.dji.store.view.CustomWebView;
import com.dji.store.view.NoUnderLineSpan;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskViewActivity extends BaseActivity {

    /**
     * Status values returned by getSponsorTaskStatus and getParticipantTaskStatus choose a case in
     * the bottom-button switches of showApplicantView and showNonSponsorView, and several of the
     * same constants are also request codes for onActivityResult. Some values coincide: TASK_DONE
     * and TASK_RESPONSE are both 4, and CHOOSE_PHOTO and CHOOSE_APPLICANT are both 1. Each switch
     * or comparison uses only one meaning, so changing a value means checking both uses.
     */
    public static final int APPLICANT_MATCHED = 7;
    public static final int MULTI_COMMENT = 2;
    public static final int NEED_COMMENT = 3;
    public static final int LOCATION_SET = 4;
    public static final int TIP_COIN = 10;

    /**
     * CHOOSE_PARTICIPANT is the request code for the applicant chooser, whose OK result reloads
     * the task, and it is also the participant status that offers the accept button.
     */
    public static final int CHOOSE_PARTICIPANT = 0;
    public static final int CHOOSE_PHOTO = 1;
    public static final int CHOOSE_APPLICANT = 1;
    public static final int APPLY_IN_WEB = 5;
    public static final int IM_CHAT = 6;
    public static final int TASK_IN_PROCESS = 2;         // 进行中
    public static final int TASK_MODIFY = 3;             // 修改
    public static final int TASK_RESPONSE = 4;           // 响应
    public static final int NOT_TO_BE_CHOSEN = 8;       // 申请者：任务待开始，但未当选
    public static final int TASK_CANCEL = 9;
    public static final int TASK_DONE = 4;
    public static final int NO_CANDIDATE = 0;

    /**
     * Views injected by ButterKnife.bind in onCreate; they can be used only after that call and
     * until ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.txt_task_time) TextView taskTimeText;
    @Bind(R.id.layout_task_start_time) LinearLayout taskStartTimeLayout;
    @Bind(R.id.layout_task_place) LinearLayout taskPlaceLayout;
    @Bind(R.id.btn_post_task) Button postTaskButton;
    @Bind(R.id.txt_task_place) TextView taskPlaceText;
    @Bind(R.id.layout_right_arrow) LinearLayout rightArrowLayout;
    @Bind(R.id.txt_task_reward) TextView taskRewardText;
    @Bind(R.id.txt_task_detail_info) TextView taskDetailInfoText;
    @Bind(R.id.layout_task_detail_info) LinearLayout taskDetailInfoLayout;
    @Bind(R.id.txt_reward_amount) TextView rewardAmountText;
    @Bind(R.id.layout_applicant) LinearLayout applicantLayout;
    @Bind(R.id.layout_sponsor) LinearLayout sponsorLayout;
    @Bind(R.id.txt_participant) TextView participantText;
    @Bind(R.id.img_participant_avatar) CircleImageView participantAvatarView;
    @Bind(R.id.txt_participant_name) TextView participantNameText;
    @Bind(R.id.txt_participant_rank) TextView participantRankText;
    @Bind(R.id.layout_participant) LinearLayout participantLayout;
    @Bind(R.id.layout_interested_users) LinearLayout interestedUsersLayout;
    @Bind(R.id.imv_sponsor_avatar) CircleImageView sponsorAvatarView;
    @Bind(R.id.txt_sponsor_name) TextView sponsorNameText;
    @Bind(R.id.txt_sponsor_rank) TextView sponsorRankText;
    @Bind(R.id.txt_sponsor_comment_time) TextView sponsorCommentTimeText;
    @Bind(R.id.sponsor_rating_bar) RatingBar sponsorRatingBar;
    @Bind(R.id.txt_sponsor_comment) TextView sponsorCommentText;
    @Bind(R.id.layout_sponsor_comment) LinearLayout sponsorCommentLayout;
    @Bind(R.id.list_view_participant_comment) ListView participantCommentList;
    @Bind(R.id.txt_task_type) TextView taskTypeText;
    @Bind(R.id.txt_user_title) TextView userTitleText;
    @Bind(R.id.txt_participant_title) TextView participantTitleText;
    @Bind(R.id.imv_store_verify_sponsor) ImageView sponsorStoreVerifyIcon;
    @Bind(R.id.imv_aerial_alliance) ImageView aerialAllianceIcon;
    @Bind(R.id.layout_user_identify) LinearLayout userIdentifyLayout;
    @Bind(R.id.imv_store_verify_single_participant) ImageView singleParticipantStoreVerifyIcon;
    @Bind(R.id.layout_participant_identify) LinearLayout participantIdentifyLayout;
    @Bind(R.id.txt_view_more) TextView viewMoreText;
    @Bind(R.id.txt_device_require) TextView deviceRequireText;
    @Bind(R.id.layout_device_require) LinearLayout deviceRequireLayout;
    @Bind(R.id.layout_applicant_avatar_grid) RelativeLayout applicantAvatarGridLayout;
    @Bind(R.id.btn_former_applicant) Button formerApplicantButton;
    @Bind(R.id.layout_no_applicant) LinearLayout noApplicantLayout;
    @Bind(R.id.layout_participant_avatar_grid) RelativeLayout participantAvatarGridLayout;
    @Bind(R.id.txt_no_participant) TextView noParticipantText;
    @Bind(R.id.btn_former_participant) Button formerParticipantButton;
    @Bind(R.id.layout_no_participant) LinearLayout noParticipantLayout;
    @Bind(R.id.txt_participant_comment) TextView participantCommentText;
    @Bind(R.id.imv_map) ImageView mapImage;
    @Bind(R.id.txt_distance) TextView distanceText;
    @Bind(R.id.layout_map) LinearLayout mapLayout;
    @Bind(R.id.layout_multi_participant) FrameLayout multiParticipantLayout;
    @Bind(R.id.txt_participant_comment_count) TextView participantCommentCountText;
    @Bind(R.id.txt_interested) TextView interestedText;
    @Bind(R.id.txt_send_message) TextView sendMessageText;
    @Bind(R.id.layout_participant_comment) LinearLayout participantCommentLayout;
    @Bind(R.id.grid_view_applicant_avatar) CustomGridView applicantAvatarGrid;
    @Bind(R.id.grid_view_interested_user) CustomGridView interestedUserGrid;
    @Bind(R.id.txt_no_applicant) TextView noApplicantText;
    @Bind(R.id.loop_view_pager) CustomLoopViewPager themeViewPager;
    @Bind(R.id.circle_indicator) CirclePageIndicator themeIndicator;
    @Bind(R.id.layout_view_pager) FrameLayout themeViewPagerLayout;
    @Bind(R.id.scroll_view) CustomScrollView scrollView;
    @Bind(R.id.network_error_layout) LinearLayout networkErrorLayout;
    @Bind(R.id.txt_applicant) TextView applicantText;
    @Bind(R.id.imv_back) ImageView backImage;
    @Bind(R.id.imv_menu) ImageView menuImage;
    @Bind(R.id.grid_view_comment_image) CustomGridView commentImageGrid;
    @Bind(R.id.grid_view_participant_avatar) CustomGridView participantAvatarGrid;
    @Bind(R.id.layout_single_participant) LinearLayout singleParticipantLayout;
    @Bind(R.id.layout_task_content) LinearLayout taskContentLayout;
    @Bind(R.id.imv_user_verify_sponsor) ImageView sponsorUserVerifyIcon;
    @Bind(R.id.imv_user_verify_single_participant) ImageView singleParticipantVerifyIcon;
    @Bind(R.id.imv_user_verify_sponsor_comment) ImageView sponsorCommentVerifyIcon;
    @Bind(R.id.imv_allow_watch) ImageView allowWatchImage;
    @Bind(R.id.txt_task_post_time) TextView taskPostTimeText;
    @Bind(R.id.layout_task_title_info) LinearLayout taskTitleInfoLayout;
    @Bind(R.id.txt_title) TextView titleText;
    @Bind(R.id.header_line) View headerLine;
    @Bind(R.id.layout_header) RelativeLayout headerLayout;
    @Bind(R.id.single_participant_rating_bar) RatingBar singleParticipantRatingBar;

    /**
     * Starts as the "task_type" extra and is replaced by the event type of every loaded task. It
     * chooses the labels, icons, default theme images, the fly_together layout in updateViewByRole
     * and the cancel flow in confirmDeleteTask.
     */
    String taskType;
    /**
     * Share text, link and cover image handed to UmShareDialog; all stay null until the first
     * successful load. coverUrl is the first picture's original URL, or the event theme URL when
     * no picture has one.
     */
    String shareContent;
    String coverUrl;
    String shareUrl;
    /**
     * Reward amount; values within 0.001 of zero show as free in updateRewardText, and other
     * values are truncated to whole units.
     */
    private float reward;
    private String taskDescription;
    private String taskTitle;

    /**
     * Id of the task's sponsor, 0 until a load sets it. isSponsor, classifyComments and the
     * interested-list filter all compare user ids against it, so it must be set before those run.
     */
    int sponsorId;
    /**
     * Coordinates as strings from the server. showCommonInfo parses them with Double.valueOf, and
     * the place row opens the map only when both are non-null.
     */
    String taskLatitude;
    String taskLongitude;
    private String taskAddress;
    private String rewardCurrency;
    private String startTimeText;
    private String endTimeText;
    private List<DeviceEntity> devices;
    /**
     * The intent that launched this screen. respondToTask adds task extras to this same object and
     * retargets it to the response screen, so the launch extras travel along.
     */
    private Intent taskIntent;
    /**
     * Task id from the "task_id" extra, 0 when absent; every request URL here is built from it.
     */
    int taskId;
    /**
     * Stays 0 when no user is logged in at initData; each membership test compares list ids
     * against it.
     */
    private int currentUserId;
    /**
     * Remaining time split into units. isTaskStarted and isTaskEnded write these whenever their
     * target moment is still ahead, and the countdown code reads them right after, so the latest
     * of those calls decides which moment is counted.
     */
    private int remainDays;
    private int remainHours;
    private int remainMinutes;
    /**
     * Decremented once per timer tick by the handler; below zero the countdown ends and the task
     * reloads.
     */
    int remainSeconds;
    private String taskFrom;
    String countdownText;
    /**
     * String resource for the seconds-only countdown, set by the TASK_IN_PROCESS branches before
     * startCountdown.
     */
    private int countdownTextRes;
    /**
     * Timer and task of the last-minute countdown; stopCountdown leaves both null, so null means
     * no countdown is running.
     */
    private Timer countdownTimer;
    private TimerTask countdownTask;
    DjiUserModel sponsor;
    private String sponsorName;

    /**
     * onResume reloads the task once when this is true and then clears it.
     */
    boolean needReload;
    /**
     * True when opened from the followed-tasks list. After a follow or unfollow it decides whether
     * a TaskFollowRefreshEvent is posted, and reloadDelayed then sets it to the new follow state.
     */
    boolean fromCollect;
    /**
     * User lists from the last load. For a long-term task seen by its sponsor, applicants and
     * confirmedParticipants keep only people whose appointment has not ended, and the former lists
     * hold the rest. In all other cases they are the server lists as given, and the former lists
     * are not rebuilt.
     */
    List<DjiUserModel> interestedUsers;
    List<DjiUserModel> applicants;
    List<DjiUserModel> formerApplicants;
    List<DjiUserModel> confirmedParticipants;
    List<DjiUserModel> formerParticipants;
    /**
     * Confirmed participants whose appointment ended with no sponsor comment addressed to them,
     * rebuilt by countFinishedParticipants.
     */
    private List<DjiUserModel> finishedParticipants;
    /**
     * Comments split by classifyComments into those the sponsor wrote and those anyone else wrote.
     * allComments is the unsplit server list, which canComment and showSponsorView test.
     */
    List<CommentModel> sponsorComments;
    private List<CommentModel> participantComments;
    private List<CommentModel> allComments;

    AvatarGridAdapter applicantAvatarAdapter;
    private AvatarGridAdapter participantAvatarAdapter;
    /**
     * Auto-scroll switch for the theme pager; initData sets it to true, and updateThemeImages
     * reads it.
     */
    private boolean autoScrollEnabled;
    private ThemeImageAdapter themeImageAdapter;
    /**
     * Server picture URIs for the theme pager, and the single built-in fallback image used when
     * there are none.
     */
    private List<Uri> themeImageUris;
    private List<Uri> defaultThemeUris;
    /**
     * The comment currently shown in the sponsor comment card.
     */
    private CommentModel sponsorComment;
    private CommentAdapter commentAdapter;
    /**
     * Whether the task accepts coins; it changes the reward caption and is the first gate in
     * canTip.
     */
    private boolean acceptCoins;
    /**
     * Whole-number tip entered in the tips dialog; showTipsDialog resets it to 0, and the send
     * button refuses 0.
     */
    float tipsAmount;
    /**
     * Ids of comment images uploaded in the current publish; publishComment resets it to null
     * before uploading.
     */
    private List<String> pictureIds;
    String taskTitleText;
    /**
     * Long-term tasks work per appointment: each applicant or participant has their own start and
     * end, which the time checks use instead of the task's own.
     */
    boolean longTerm;
    /**
     * Spendable coin balance truncated to int, set by processAvailableCoins; it caps both the tips
     * seek bar and the tips text.
     */
    int maxTips;
    /**
     * When false for a non-fly_together task, the watch icon stays hidden and the title block gets
     * a top margin instead.
     */
    private boolean allowWatch;

    @Bind(R.id.txt_task_name) TextView taskNameText;
    @Bind(R.id.img_user_head_protrait) ImageView userHeadImage;
    @Bind(R.id.txt_user_name) TextView userNameText;
    @Bind(R.id.txt_user_rank) TextView userRankText;
    @Bind(R.id.rating_bar) RatingBar ratingBar;
    @Bind(R.id.txt_user_comment_count) TextView userCommentCountText;
    @Bind(R.id.txt_share) TextView shareText;
    @Bind(R.id.txt_collect) TextView collectText;
    @Bind(R.id.layout_sponsor_info) LinearLayout sponsorInfoLayout;
    @Bind(R.id.txt_sponsor_phone) TextView sponsorPhoneText;
    @Bind(R.id.layout_sponsor_phone) LinearLayout sponsorPhoneLayout;
    @Bind(R.id.layout_single_participant_info) LinearLayout singleParticipantInfoLayout;
    @Bind(R.id.txt_participant_phone) TextView participantPhoneText;
    @Bind(R.id.layout_participant_phone) LinearLayout participantPhoneLayout;
    @Bind(R.id.layout_comment_level_info) LinearLayout commentLevelInfoLayout;

    /**
     * The current user's own comment, found by classifyComments. processTaskDetail resets it to
     * null first so a removed comment does not linger, and canTip reads its satisfaction level.
     */
    private CommentModel myComment;
    /**
     * Comment dialog and its view holder, built on the first showCommentDialog call and reused
     * afterwards.
     */
    AlertDialog commentDialog;
    CommentPopWindowHolder commentPopHolder;
    CommentImageGridAdapter commentImageAdapter;
    /**
     * File URI given to the image picker as the crop output; onActivityResult adds it to
     * commentImageUris and then clears it.
     */
    public Uri commentImageUri;
    /**
     * Images picked for the comment being written, in pick order; closing the comment dialog
     * clears and nulls the list.
     */
    List<Uri> commentImageUris;
    /**
     * Set by publishComment; tells ImagesUploadCallback whether an upload batch belongs to a
     * publish.
     */
    private boolean hasCommentImage;
    /**
     * The comment request being built; ImagesUploadCallback adds the picture ids to it before
     * sending.
     */
    private CommentPublishModel commentPublishModel;
    /**
     * User the comment dialog addresses: the first confirmed participant for the sponsor, the
     * sponsor for everyone else.
     */
    DjiUserModel commentTarget;
    TipsPopWindowHolder tipsPopHolder;
    /**
     * Tip receiver picked by showTipsDialog. It is null unless the viewer is a sponsor with a
     * confirmed participant or is a participant.
     */
    DjiUserModel tipsTarget;
    AlertDialog tipsDialog;
    private AlertDialog tipsDoneDialog;
    CoupleCommentAdapter coupleCommentAdapter;
    UmShareDialog shareDialog;
    SocialShare socialShare;

    /**
     * One span instance, applied to both phone texts to drop the link underline.
     */
    private NoUnderLineSpan noUnderLineSpan;
    /**
     * Created during field initialization on the main thread, so handleMessage runs there; the
     * timer thread only sends message 0 to it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Posted once per second by the countdown TimerTask. Each one takes a second off;
                // past zero the countdown stops and the task reloads for its new status. The
                // format comes from countdownTextRes, whichever seconds text the status branch
                // picked last.
                case 0:
                    // Example: at 1 second left, the next tick shows 0; the tick after that makes
                    // it -1, which stops the timer and reloads.
                    remainSeconds--;
                    if (remainSeconds < 0) {
                        stopCountdown();
                        loadTaskDetail();
                        break;
                    }
                    countdownText = getString(countdownTextRes);
                    postTaskButton.setText(String.format(countdownText, remainSeconds));
                    break;
            }
        }
    };

    /**
     * Called on the main thread for a GroupQuitEvent. The user who left is removed from the
     * interested list by id, and the interested layout is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(GroupQuitEvent event) {
        Ln.e("GroupQuitEvent onEvent");
        int userId = event.getUserId();
        if (interestedUsers != null && interestedUsers.size() > 0) {
            for (DjiUserModel model : interestedUsers) {
                if (model.getId() == userId) {
                    // Only the first match is removed and the loop stops at once, because
                    // continuing a for-each after a removal could throw
                    // ConcurrentModificationException.
                    interestedUsers.remove(model);
                    break;
                }
            }
            // Redraws whenever the list was non-empty, even when no id matched.
            showInterestedState();
        }
    }
    /**
     * Binding must come before initData, because the first load writes into the bound views.
     * initData starts loadTaskDetail, and initView then wires the listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_task_view);
        ButterKnife.bind(this);

        // A failed registration is only logged; the screen then just misses GroupQuitEvent
        // updates.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        mApplication.addTaskPostActivityList(this);
        
        // FLAG_FULLSCREEN hides the status bar for this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initHeader();
        initData();
        initView();
    }

    /**
     * Every result, whatever its request code, is first forwarded to socialShare. Only RESULT_OK
     * results are handled after that, so a cancelled child screen changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        socialShare.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The applicant chooser may have confirmed people, so the task reloads.
            if (requestCode == CHOOSE_PARTICIPANT) {
                loadTaskDetail();
            }
            // The picker has written the cropped image to commentImageUri, and the comment dialog
            // must already exist. The URI is cleared so a later result cannot add it twice, and
            // the add icon and its label give way to the image grid.
            if (requestCode == CHOOSE_PHOTO && commentPopHolder != null && commentImageUri != null) {
                addCommentImage(commentImageUri);
                commentImageUri = null;
                commentPopHolder.g.setVisibility(View.GONE);
                commentPopHolder.h.setVisibility(View.GONE);
                commentPopHolder.j.setVisibility(View.VISIBLE);
            }
            // Results from the progress, edit, response and web application screens all reload the
            // task to pick up server-side changes.
            if (requestCode == TASK_IN_PROCESS) {
                loadTaskDetail();
            }
            if (requestCode == TASK_MODIFY) {
                loadTaskDetail();
            }
            // The location screen is started with LOCATION_SET, which is also 4, so its OK result
            // lands here and reloads as well.
            if (requestCode == TASK_RESPONSE) {
                loadTaskDetail();
            }
            if (requestCode == APPLY_IN_WEB) {
                Ln.e("APPLY_IN_WEB");
                loadTaskDetail();
            }
            // The cancel screen has sent the cancel with its reason.
            if (requestCode == TASK_CANCEL) {
                // postCanceled runs before the reload, and it posts only when the viewer is the
                // sponsor.
                postCanceled();
                loadTaskDetail();
            }
            // The chat screen may return an updated task. Only the task field is replaced, so the
            // views keep the last load until the next loadTaskDetail; a result without a TaskModel
            // under task_entity keeps the old task.
            if (requestCode == IM_CHAT) {
                Ln.e("IM_CHAT");
                Serializable object = data.getSerializableExtra("task_entity");
                if (object != null && object instanceof TaskModel) {
                    task = (TaskModel) object;
                }

            }
        }
    }

    @Override
    protected void initHeader() {
        super.initHeader();
    }

    /**
     * Resolves the current user, reads the launch extras and starts the first load. With nobody
     * logged in, currentUser stays null and currentUserId stays 0.
     */
    @Override
    protected void initData() {
        super.initData();
        socialShare = new SocialShare(this);
        noUnderLineSpan = new NoUnderLineSpan();
        if (mApplication != null) {
            currentUser = mApplication.getDjiUser();
        }
        if (currentUser != null) {
            currentUserId = currentUser.getId();
        }

        // Created here so updateThemeImages can test its size before any picture has loaded.
        if (themeImageUris == null) {
            themeImageUris = new ArrayList<>();
        }
        autoScrollEnabled = true;
        taskIntent = getIntent();
        taskId = taskIntent.getIntExtra("task_id", 0);
        taskFrom = taskIntent.getStringExtra("task_from");
        taskType = taskIntent.getStringExtra("task_type");
        fromCollect = taskIntent.getBooleanExtra("task_from_collect", false);
        Ln.e("initData mTaskType = " + taskType);
        loadTaskDetail();
    }

    /**
     * Wires the header, scroll and click listeners. Most handlers read fields that loadTaskDetail
     * fills, so each one checks for null or for a login before acting.
     */
    @Override
    protected void initView() {
        super.initView();

        // The share entry exists only when the application allows sharing.
        if (!mApplication.isShowShare()) {
            shareText.setVisibility(View.GONE);
        }

        // Disabled and not clickable, the avatar grids do not consume touches, so taps reach the
        // enclosing grid layouts and their listeners.
        applicantAvatarGrid.setEnabled(false);
        applicantAvatarGrid.setClickable(false);
        participantAvatarGrid.setEnabled(false);
        participantAvatarGrid.setClickable(false);
        backImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        menuImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuDialog();
            }
        });

        // scrollStart is the scroll offset at which the theme image has slid fully under the
        // header; for example, a 200 px image under a 56 px header gives 144.
        int themeImageHeight = ScreenUtils.getPixelSize(this, R.dimen.theme_image_height);
        int headerHeight = ScreenUtils.getPixelSize(this, R.dimen.header_height);
        final int scrollStart = themeImageHeight - headerHeight;

        // Initial header look until the first scroll callback: selected icons and title, and no
        // divider line.
        titleText.setSelected(true);
        backImage.setSelected(true);
        menuImage.setSelected(true);
        headerLine.setVisibility(View.GONE);

        // Three header looks by offset y: at 0, unselected with no divider; from scrollStart on,
        // selected with the divider; in between, unselected with the divider.
        scrollView.setOnScrollListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void OnScroll(int y) {
                if (y == 0) {
                    titleText.setSelected(false);
                    backImage.setSelected(false);
                    menuImage.setSelected(false);
                    headerLine.setVisibility(View.GONE);
                } else if (y >= scrollStart) {
                    headerLine.setVisibility(View.VISIBLE);
                    titleText.setSelected(true);
                    backImage.setSelected(true);
                    menuImage.setSelected(true);
                } else {
                    headerLine.setVisibility(View.VISIBLE);
                    titleText.setSelected(false);
                    backImage.setSelected(false);
                    menuImage.setSelected(false);
                }
            }
        });

        // Opens the location screen centred on the task, using the Google Maps variant when Play
        // services are available. Nothing happens before the coordinates have loaded.
        taskPlaceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (taskLatitude != null && taskLongitude != null) {
                    Intent intent = new Intent();
                    intent.putExtra("task_from", "task_from_response");
                    if (mApplication.isGooglePlayServicesAvailable()) {
                        intent.setClass(TaskViewActivity.this, LocationSetGmapActivity.class);
                    } else {
                        intent.setClass(TaskViewActivity.this, LocationSetActivity.class);
                    }
                    intent.putExtra("task_location_latitude", taskLatitude);
                    intent.putExtra("task_location_longitude", taskLongitude);
                    startActivityForResult(intent, LOCATION_SET);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }
        });
        // Tapping the network error view retries the load.
        networkErrorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTaskDetail();
            }
        });
        // Former participants and former applicants are listed only for the sponsor; for other
        // viewers these buttons do nothing.
        formerParticipantButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSponsor()) {
                    viewFormerParticipant();
                }
            }
        }
        );
        formerApplicantButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSponsor()) {
                    viewFormerApplicants();
                }
            }
        });
        // Only the sponsor of a long-term task opens the full applicant list from the avatar grid;
        // a one-off task's sponsor uses the bottom button instead.
        applicantAvatarGridLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSponsor() && longTerm == true) {
                    viewAllApplicants();
                }
            }
        });
        // Opens the sponsor's user centre with their id and store flag; the sponsor avatar below
        // does the same.
        sponsorInfoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sponsor != null) {
                    CommonFunction.startUserCenter(TaskViewActivity.this, sponsor.getId(), sponsor.isStore());
                }
            }
        });
        // Opens the first confirmed participant, the one the single-participant card shows.
        singleParticipantInfoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmedParticipants != null && confirmedParticipants.size() >
                        0) {
                    DjiUserModel model = confirmedParticipants.get(
                            0);
                    if (model != null) {
                        CommonFunction.startUserCenter(TaskViewActivity.this,
                                model.getId(), model.isStore());
                    }
                }

            }
        });
        sponsorAvatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sponsor != null) {
                    CommonFunction.startUserCenter(TaskViewActivity.this, sponsor.getId(), sponsor.isStore());
                }
            }
        });
        // Logged-in viewers open a group message with the sponsor; others get a notice and the
        // login screen.
        sendMessageText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mApplication.isLogIn() && mApplication.getDjiUser() != null) {
                    openMessage("interested");
                } else {
                    ToastUtils.show(TaskViewActivity.this, R.string.message_is_private);
                    startActivity(UserLoginActivity.class);
                }
            }
        });
        // A new dialog is built on each tap from the current share fields, which stay null until a
        // load has succeeded.
        shareText.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareDialog = new UmShareDialog(TaskViewActivity.this, taskTitleText, shareContent, shareUrl, coverUrl, socialShare);
                        shareDialog.show();
                    }
                });

        // Before the task has loaded, this just clears the selected state.
        refreshCollectState();

        // Follow toggle for the task. The sponsor cannot follow their own task, so the tap is
        // ignored for them. Otherwise is_focused from the last load picks unfollow or follow, and
        // both reload afterwards.
        collectText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mApplication.isLogIn() && mApplication.getDjiUser() != null) {
                    if (task != null) {
                        if (task.getUser() != null && currentUserId == task.getUser().getId()) {
                            return;
                        }
                        if (task.is_focused()) {
                            unfollowSponsor(taskId);
                        } else {
                            followSponsor(taskId);
                        }
                    }
                } else {
                    startActivity(UserLoginActivity.class);

                }
            }
        });
        viewMoreText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewAllInterested();
            }
        });
        // The watch icon sends the sponsor, participants and applicants straight to group chat.
        // Other logged-in users first register interest, which reloads the task.
        allowWatchImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mApplication.isLogIn() || mApplication.getDjiUser() == null) {
                    ToastUtils.show(TaskViewActivity.this, R.string.join_event_first);
                    startActivity(UserLoginActivity.class);
                    return;
                }
                if (isSponsor() || isParticipant() || isApplicant()) {
                    openGroupChat();
                } else {
                    requestInterested();
                }
            }
        });
    }

    /**
     * Hides the follow entry on the viewer's own task; otherwise the selected state mirrors
     * is_focused.
     */
    final void refreshCollectState() {
        if (task == null) {
            collectText.setSelected(false);
        } else {
            if (task.getUser() != null && currentUserId == task.getUser().getId()) {
                collectText.setVisibility(View.GONE);
            } else {
                collectText.setVisibility(View.VISIBLE);
                if (task.is_focused()) {
                    collectText.setSelected(true);
                } else {
                    collectText.setSelected(false);
                }
            }
        }
    }

    /**
     * True when nobody is logged in or the user model is missing. Each role check starts here, so
     * an anonymous viewer is never sponsor, applicant or participant.
     */
    private boolean isAnonymous() {
        Ln.e("isAnonymous");
        boolean b = false;
        if (!mApplication.isLogIn() || mApplication.getDjiUser() == null) {
            b = true;
        } else {
            Ln.e("isAnonymous false");
        }
        return b;
    }

    /**
     * Picks the role layout. fly_together tasks always use the interested and group-chat layout.
     * Other types go to showSponsorView for the sponsor of a long-term task, to showApplicantView
     * for the sponsor of a one-off task, and to showNonSponsorView for everyone else. The task
     * detail is then stored for the sponsor, or for an applicant or participant.
     */
    private void updateViewByRole() {
        if ("fly_together".equals(taskType)) {
            allowWatchImage.setVisibility(View.VISIBLE);
            showInterestedState();
        } else {
            if (allowWatch) {
                allowWatchImage.setVisibility(View.VISIBLE);
            } else {
                // Without the watch icon, the title block is pushed down by a 30 px top margin.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) taskTitleInfoLayout.getLayoutParams();
                params.topMargin = 30;
                taskTitleInfoLayout.setLayoutParams(params);
            }

            if (isSponsor()) {
                sendMessageText.setVisibility(View.GONE);
                if (longTerm) {
                    showSponsorView();
                } else {
                    showApplicantView();
                }
            } else {
                showNonSponsorView();
            }
        }
        // Tasks from a store sponsor that carry a web link also preload the forum page.
        if (task != null && task.getUrl() != null && sponsor != null && sponsor.isStore()) {
            loadForumPage();
        }
        if (isSponsor()) {
            CommonFunction.storeSponsorTaskDetail(task);
        } else {
            if (isApplicant() || isParticipant()) {
                if (task != null) {
                    // The stored copy records which user joined, with the id read from the
                    // application.
                    task.setJoinedUserId(mApplication.getUserId());
                }
                CommonFunction.storeParticipantTaskDetail(task);
            }
        }
    }

    /**
     * Loads the forum URL, built with the user's token, into a new CustomWebView that is not added
     * to any layout.
     */
    private void loadForumPage() {
        CustomWebView mTestCWV = new CustomWebView(this);
        mTestCWV.loadUrl(HttpDjiPlus.Instance().getForumUrl(mApplication.getUserToken()));
        Ln.e("forum url = " + HttpDjiPlus.Instance().getForumUrl(mApplication.getUserToken()));
    }

    /**
     * Relative publish time. A null or future time reads as right away. A gap of at least a day
     * shows an absolute date, at least an hour shows hours and minutes, at least a minute shows
     * minutes, and anything shorter shows seconds. Example: 5,400,000 ms ago gives 1 hour
     * (5,400,000 / 3,600,000) and 30 minutes (1,800,000 / 60,000).
     */
    private String formatPublishTime(String createdTime) {
        String displayPublishTime;
        if (createdTime == null) {
            displayPublishTime = getString(R.string.right_away);
        } else {
            long timeMillis = TimeUtils.getTimeFrom8601UTC(createdTime);
            long currentTime = System.currentTimeMillis();
            if (timeMillis > currentTime) {
                displayPublishTime = getString(R.string.right_away);
            } else {
                long deltaTime = currentTime - timeMillis;
                if (deltaTime / 86400000 >= 1) {
                    displayPublishTime = TimeUtils.getDisplayTime(timeMillis, false);
                } else if (deltaTime / 3600000 >= 1) {
                    displayPublishTime = String.format(getString(R.string.former_hours), (int) (deltaTime / 3600000), (int)
                            (deltaTime % 3600000 / 60000));
                } else if (deltaTime / 60000 >= 1) {
                    displayPublishTime = String.format(getString(R.string.former_minutes), (int) (deltaTime / 60000));
                } else {
                    int deltaSeconds = (int) (deltaTime / 1000);
                    // A gap under one second still reads as 1 second ago.
                    if (deltaSeconds < 1) {
                        deltaSeconds = 1;
                    }
                    displayPublishTime = String.format(getString(R.string.former_seconds), deltaSeconds);
                }
            }
        }
        return displayPublishTime;
    }

    /**
     * A task that has not loaded counts as canceled, so status methods called too early return
     * TASK_CANCEL.
     */
    private boolean isCanceled() {

        if (task == null) {
            return true;
        } else {
            return "canceled".equals(task.getStatus());
        }
    }

    /**
     * Layout for fly_together tasks and for when someone leaves the group. The reward, applicant,
     * participant and comment sections hide, the sponsor card shows only to logged-in
     * non-sponsors, and up to 6 interested avatars appear. The bottom button opens group chat for
     * the sponsor and interested users; for others it requests interest after login.
     */
    final void showInterestedState() {
        taskRewardText.setVisibility(View.GONE);
        rewardAmountText.setVisibility(View.GONE);
        sponsorCommentLayout.setVisibility(View.GONE);
        applicantLayout.setVisibility(View.GONE);
        participantLayout.setVisibility(View.GONE);
        participantCommentLayout.setVisibility(View.GONE);
        taskDetailInfoLayout.setVisibility(View.VISIBLE);
        if (isSponsor() || isAnonymous()) {
            sponsorLayout.setVisibility(View.GONE);
        } else {
            sponsorLayout.setVisibility(View.VISIBLE);
        }
        if (isSponsor()) {
            sendMessageText.setVisibility(View.GONE);
        }
        if (hasInterestedUsers()) {
            interestedUsersLayout.setVisibility(View.VISIBLE);
            String interestedFormat = getString(R.string.interested_count);
            interestedText.setText(String.format(interestedFormat, interestedUsers.size()));
            List<DjiUserModel> users = new ArrayList<>();
            // Example: 9 interested users show the count 9, the first 6 avatars and the view-more
            // link; 6 or fewer show all of them and hide the link.
            if (interestedUsers.size() > 6) {
                for (int i = 0; i < 6; i++) {
                    users.add(interestedUsers.get(i));
                }
                viewMoreText.setVisibility(View.VISIBLE);
            } else {
                users = interestedUsers;
                viewMoreText.setVisibility(View.GONE);
            }
            applicantAvatarAdapter = new AvatarGridAdapter(this, users);
            interestedUserGrid.setAdapter(applicantAvatarAdapter);

        } else {
            interestedUsersLayout.setVisibility(View.GONE);
        }

        postTaskButton.setVisibility(View.VISIBLE);
        postTaskButton.setBackgroundResource(R.drawable.selector_color_item_btn_no_corners);

        if (isSponsor()) {
            postTaskButton.setText(R.string.my_group_chat);
        } else {
            postTaskButton.setText(R.string.join_group_chat);
        }
        // Interest is tested by the viewer's id in the interested list, which processTaskDetail
        // has stripped of the sponsor, so the sponsor needs a separate test.
        if (isInterested()||isSponsor()) {
            postTaskButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGroupChat();
                }
            });
        } else {
            postTaskButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mApplication.isLogIn() && mApplication.getDjiUser() != null) {
                        requestInterested();
                    } else {
                        ToastUtils.show(TaskViewActivity.this, R.string.join_event_first);
                        startActivity(UserLoginActivity.class);
                    }
                }
            });
        }
    }

    /**
     * Opens the full interested list, passed whole as a serializable extra, for logged-in users
     * only.
     */
    private void viewAllInterested() {
        if (interestedUsers != null && mApplication.isLogIn() && mApplication.getDjiUser() != null) {
            Intent intent = new Intent();
            intent.setClass(this, UserFollowListActivity.class);
            intent.putExtra("user_follow", UserFollowListActivity.USER_TYPE_INTEREST);
            intent.putExtra("user_list_type", (Serializable) interestedUsers);
            intent.putExtra("task_id", taskId);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    private boolean hasInterestedUsers() {
        return interestedUsers != null && interestedUsers.size() != 0;
    }

    /**
     * True when the viewer's id is in the interested list; false for an empty or null list.
     */
    private boolean isInterested() {
        if (interestedUsers == null || interestedUsers.size() == 0) {
            return false;
        } else {
            for (DjiUserModel model : interestedUsers) {
                if (currentUserId == model.getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Refreshed from the application on every isSponsor call, so a login during the screen's life
     * is picked up; showTipsDoneDialog shows this user's avatar.
     */
    private DjiUserModel currentUser;

    /**
     * True when a user is logged in and their id equals sponsorId. Before the first load,
     * sponsorId is still 0.
     */
    final boolean isSponsor() {
        if (isAnonymous()) {
            Ln.e("mCurrentUser == null");
            return false;
        } else {
            if (mApplication != null) {
                currentUser = mApplication.getDjiUser();
            }
            return currentUser != null && sponsorId == currentUser.getId();
        }
    }

    /**
     * Display label of the event type for the share text; a blank or unknown type falls back to
     * the fly-together label.
     */
    private String getTaskTypeLabel(String taskType) {
        String taskTypeLabel;
        if (StringUtils.isBlank(taskType)) {
            taskTypeLabel = getString(R.string.fly_together);
        } else {
            switch (this.taskType) {
                case "teaching":
                    taskTypeLabel = getString(R.string.teach);
                    break;
                case "learning":
                    taskTypeLabel = getString(R.string.learn);
                    break;
                case "aerial_film":
                    taskTypeLabel = getString(R.string.aerial_photo);
                    break;
                case "aerial_alliance":
                    taskTypeLabel = getString(R.string.rent);
                    break;
                default:
                    taskTypeLabel = getString(R.string.fly_together);
                    break;
            }
        }
        return taskTypeLabel;
    }

    /**
     * Sets the type caption and its grey icon. A null type leaves the row untouched, and an
     * unknown type shows the plain fly_together string with the fly-together icon.
     */
    private void updateTaskTypeInfo() {
        int taskTypeRes = R.mipmap.icon_gray_fly_together;
        if (taskType != null) {
            int taskInfoRes = R.string.fly_together;
            switch (taskType) {
                case "fly_together":
                    taskTypeRes = R.mipmap.icon_gray_fly_together;
                    taskInfoRes = R.string.fly_together_info;
                    break;
                case "teaching":
                    taskTypeRes = R.mipmap.icon_gray_teach;
                    taskInfoRes = R.string.teach_info;
                    break;
                case "learning":
                    taskTypeRes = R.mipmap.icon_gray_learn;
                    taskInfoRes = R.string.learn_info;
                    break;
                case "aerial_film":
                    taskTypeRes = R.mipmap.icon_gray_aerial;
                    taskInfoRes = R.string.aerial_photo_info;
                    break;
                case "aerial_alliance":
                    taskTypeRes = R.mipmap.icon_gray_rent;
                    taskInfoRes = R.string.rent_info;
                    break;
            }
            taskTypeText.setText(taskInfoRes);
            taskTypeText.setCompoundDrawablesWithIntrinsicBounds(taskTypeRes, 0, 0, 0);
        }
    }

    /**
     * Fills the theme pager with the task's pictures, or with the built-in image for its type when
     * there are none. A single page hides the indicator and stops auto-scroll; two or more pages
     * show the indicator and scroll only while autoScrollEnabled is set.
     */
    private void updateThemeImages() {
        List<Uri> uris = themeImageUris;
        if (uris == null || uris.size() < 1) {
            loadDefaultThemeUris();
            uris = defaultThemeUris;
        }
        themeImageAdapter = new ThemeImageAdapter(this, uris, false);
        themeImageAdapter.setImageHeight(getResources().getDimensionPixelSize(R.dimen.theme_image_height));
        themeViewPager.setAdapter(themeImageAdapter);
        themeViewPagerLayout.setVisibility(View.VISIBLE);
        if (uris.size() <= 1) {
            themeIndicator.setVisibility(View.GONE);
            themeViewPager.stopAutoScroll();
        } else {
            themeIndicator.setVisibility(View.VISIBLE);
            if (autoScrollEnabled) {
                themeViewPager.startAutoScroll();
            } else {
                themeViewPager.stopAutoScroll();
            }
            themeIndicator.setViewPager(themeViewPager);
        }
    }

    /**
     * Each known type maps to one bundled image, addressed by an android.resource URI with a
     * numeric resource id; any other type leaves the list empty.
     */
    private void loadDefaultThemeUris() {
        if (defaultThemeUris == null) {
            defaultThemeUris = new ArrayList<>();
        }
        defaultThemeUris.clear();
        switch (taskType) {
            case "fly_together":
                defaultThemeUris.add(Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/2130903392"));
                break;
            case "teaching":
                defaultThemeUris.add(Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/2130903395"));
                break;
            case "learning":
                defaultThemeUris.add(Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/2130903393"));
                break;
            case "aerial_film":
                defaultThemeUris.add(Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/2130903391"));
                break;
            case "aerial_alliance":
                defaultThemeUris.add(Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/2130903394"));
                break;
        }
    }

    /**
     * Status for the sponsor of a one-off task, and canceled takes precedence. With applicants but
     * nobody confirmed, the status is choose-applicant until the end; with confirmed participants,
     * it is in progress until the end. After the end, a non-store sponsor may be asked to comment
     * or tip. Example: one confirmed participant, an ended task, a sponsor who is not a store and
     * no sponsor comment yet give NEED_COMMENT. The isTaskEnded calls also refresh the
     * remaining-time fields.
     */
    private int getSponsorTaskStatus() {
        int taskStatus;
        if (isCanceled()) {
            taskStatus = TASK_CANCEL;
        } else if (hasApplicants() || hasConfirmedParticipants()) {
            if (!hasConfirmedParticipants()) {
                if (!isTaskEnded()) {
                    taskStatus = CHOOSE_APPLICANT;
                } else {
                    taskStatus = TASK_DONE;
                }
            } else if (!isTaskEnded()) {
                taskStatus = TASK_IN_PROCESS;
            } else if (!isSponsorStore()) {
                if (canComment()) {
                    taskStatus = NEED_COMMENT;
                } else if (canTip()) {
                    taskStatus = TIP_COIN;
                } else {
                    taskStatus = TASK_DONE;
                }
            } else {
                taskStatus = TASK_DONE;
            }
        } else {
            if (!isTaskEnded()) {
                taskStatus = NO_CANDIDATE;
            } else {
                taskStatus = TASK_DONE;
            }
        }
        return taskStatus;
    }

    /**
     * Offers a coin tip only for a loaded task that accepts coins and has not been rewarded, and
     * only when the viewer's own comment rated it at least 4. Then a sponsor may tip a store
     * participant of a learning task, and a participant may tip the store sponsor of a teaching or
     * aerial_film task. Example: a participant who rates a store's teaching task 3 gets no tip
     * button.
     */
    private boolean canTip() {
        boolean canTip;
        if (task == null) {
            return false;
        }
        if (!acceptCoins) {
            return false;
        }
        if (task.isHas_rewarded()) {
            return false;
        }
        // No comment of one's own, or a rating below 4, ends the check here; past this point
        // canTip starts false for the role checks.
        if (myComment == null || myComment.getSatisfaction_level() < 4) {
            return false;
        } else {
            canTip = false;
        }
        if (isSponsor()) {
            if ("learning".equals(taskType) && hasConfirmedParticipants() &&
                    isStoreUser(confirmedParticipants.get(0))) {
                canTip = true;
            }
        } else if (isParticipant()) {
            if (("teaching".equals(taskType) || "aerial_film".equals(taskType)) &&
                    isStoreUser(task.getUser())) {
                canTip = true;
            }
        } else {
            canTip = false;
        }
        return canTip;
    }

    private boolean isStoreUser(DjiUserModel djiUserModel) {
        return djiUserModel.isStore();
    }

    /**
     * Each has-method needs a non-empty list and a loaded task.
     */
    private boolean hasConfirmedParticipants() {
        return confirmedParticipants != null && confirmedParticipants.size() >= 1 && task != null;
    }

    private boolean hasFormerParticipants() {
        return formerParticipants != null && formerParticipants.size() >= 1 && task != null;
    }

    private boolean hasApplicants() {
        return applicants != null && applicants.size() >= 1 && task != null;
    }

    private boolean hasFormerApplicants() {
        return formerApplicants != null && formerApplicants.size() >= 1 && task != null;
    }

    /**
     * Status for everyone but the sponsor in showNonSponsorView. Participants get in progress,
     * then comment, tip or done. If someone is already confirmed, mode 1 tasks keep accepting:
     * applicants wait and others may accept. In mode 0 the place is taken, so applicants see not
     * chosen and others see matched. With nobody confirmed, applicants wait and others may accept.
     * After the end, every non-participant branch gives TASK_DONE.
     */
    private int getParticipantTaskStatus() {
        int taskStatus;
        if (isCanceled()) {
            taskStatus = TASK_CANCEL;
        } else if (isParticipant()) {
            if (!isTaskEnded()) {
                taskStatus = TASK_IN_PROCESS;
            } else {
                if (canComment()) {
                    taskStatus = NEED_COMMENT;
                } else if (canTip()) {
                    taskStatus = TIP_COIN;
                } else {
                    taskStatus = TASK_DONE;
                }
            }
        } else {
            if (hasConfirmedParticipants()) {
                if (getParticipantMode() == 1) {
                    if (!isTaskEnded()) {
                        if (isApplicant()) {
                            taskStatus = CHOOSE_APPLICANT;
                        } else {
                            taskStatus = CHOOSE_PARTICIPANT;
                        }
                    } else {
                        taskStatus = TASK_DONE;
                    }
                } else {
                    if (!isTaskEnded()) {
                        if (isApplicant()) {
                            taskStatus = NOT_TO_BE_CHOSEN;
                        } else {
                            taskStatus = APPLICANT_MATCHED;
                        }
                    } else {
                        taskStatus = TASK_DONE;
                    }
                }
            } else {
                if (!isApplicant()) {
                    if (!isTaskEnded()) {
                        taskStatus = CHOOSE_PARTICIPANT;
                    } else {
                        taskStatus = TASK_DONE;
                    }
                } else {
                    if (!isTaskEnded()) {
                        taskStatus = CHOOSE_APPLICANT;
                    } else {
                        taskStatus = TASK_DONE;
                    }
                }
            }
        }
        return taskStatus;
    }

    /**
     * True when the logged-in viewer's id appears among the confirmed participants.
     */
    private boolean isParticipant() {
        boolean canJoin = false;
        if (isAnonymous()) {
            return canJoin;
        } else {
            if (confirmedParticipants != null && confirmedParticipants.size() >= 1 && task != null) {
                for (DjiUserModel model : confirmedParticipants) {
                    if (currentUserId == model.getId()) {
                        return true;
                    }
                }
            }
        }
        return canJoin;
    }

    /**
     * True when the logged-in viewer's id appears among the applicants; each entry's id is logged
     * during the search.
     */
    private boolean isApplicant() {
        Ln.e("isApplicant");
        boolean canApply = false;
        if (isAnonymous()) {
            return false;
        } else {
            if (applicants != null && applicants.size() >= 1 && task != null) {
                Ln.e("mCurrentUserId = " + currentUserId);
                for (DjiUserModel model : applicants) {
                    Ln.e("djiUserModel.getId() = " + model.getId() + " djiUserModel.getNickname()" + model.getNickname());
                    if (currentUserId == model.getId()) {
                        return true;
                    }
                }
            }
        }
        return canApply;
    }

    /**
     * Mode 1 (a long-term or store-sponsored task) shows confirmed participants as an avatar grid
     * and lets others keep applying. Mode 0 shows one participant card and treats the place as
     * taken once someone is confirmed. The mode is also passed to the applicant chooser as
     * task_type.
     */
    final int getParticipantMode() {
        int taskMode;
        if (longTerm || isSponsorStore()) {
            taskMode = 1;
        } else {
            taskMode = 0;
        }
        return taskMode;
    }

    private boolean isSponsorStore() {
        return task != null && task.getUser() != null && task.getUser().isStore();
    }

    /**
     * Layout for the sponsor of a long-term task. The applicant section shows avatars, or an empty
     * state with a former-applicants button. The participant section shows current participants,
     * or only a former-participants button. Comment pairs follow, and the bottom button is grey
     * with no action, reading canceled or in progress.
     */
    private void showSponsorView() {
        sponsorLayout.setVisibility(View.GONE);
        taskRewardText.setVisibility(View.VISIBLE);
        taskDetailInfoLayout.setVisibility(View.VISIBLE);
        applicantLayout.setVisibility(View.VISIBLE);
        if (hasApplicants()) {
            noApplicantLayout.setVisibility(View.GONE);
            applicantAvatarGridLayout.setVisibility(View.VISIBLE);
            showApplicantAvatars();
        } else {
            noApplicantLayout.setVisibility(View.VISIBLE);
            applicantAvatarGridLayout.setVisibility(View.GONE);
            if (hasFormerApplicants()) {
                formerApplicantButton.setVisibility(View.VISIBLE);
            } else {
                formerApplicantButton.setVisibility(View.GONE);
            }
        }
        // The count uses the filtered list, so applicants whose appointment ended are not counted.
        String applicantFormat = getString(R.string.applicant_count);
        int applicantCount = applicants == null ? 0 : applicants.size();
        applicantText.setText(String.format(applicantFormat, applicantCount));
        if (!hasConfirmedParticipants()) {
            if (hasFormerParticipants()) {
                participantLayout.setVisibility(View.VISIBLE);
                singleParticipantLayout.setVisibility(View.GONE);
                multiParticipantLayout.setVisibility(View.VISIBLE);
                participantAvatarGridLayout.setVisibility(View.GONE);
                noParticipantLayout.setVisibility(View.VISIBLE);
                formerParticipantButton.setVisibility(View.VISIBLE);
            } else {
                participantLayout.setVisibility(View.GONE);
            }
        } else {
            showConfirmedParticipant();
        }
        String format = getString(R.string.participant_count);
        // This count is taken from the server's confirmed list, not the filtered one; for example,
        // 3 confirmed participants with 1 ended show 3 in the count and 2 avatars.
        int participantCount = task.getConfirmed_candidates() == null ? 0 : task.getConfirmed_candidates().size();
        participantText.setText(String.format(format, participantCount));
        sponsorCommentLayout.setVisibility(View.GONE);
        if (isEmpty(allComments)) {
            participantCommentLayout.setVisibility(View.GONE);
        } else {
            participantCommentLayout.setVisibility(View.VISIBLE);
            // Sponsor and participant comments go to CoupleCommentAdapter as separate lists along
            // with sponsorId, and its clicks open a reply dialog through OnCommentBack.
            coupleCommentAdapter = new CoupleCommentAdapter(this, sponsorComments, participantComments, sponsorId);
            coupleCommentAdapter.setOnCommentClickListener(new OnCommentBack());
            participantCommentList.setAdapter(coupleCommentAdapter);
        }
        if (isCanceled()) {
            postTaskButton.setBackgroundResource(R.drawable.selector_grey_item_btn);
            postTaskButton.setText(R.string.task_canceled);
            postTaskButton.setOnClickListener(null);
        } else {
            // Refreshes finishedParticipants, the participants whose appointment ended with no
            // sponsor comment addressed to them.
            countFinishedParticipants();
            postTaskButton.setOnClickListener(null);
            postTaskButton.setVisibility(View.VISIBLE);
            postTaskButton.setBackgroundResource(R.drawable.selector_grey_item_btn);
            postTaskButton.setText(R.string.task_in_process);
        }
    }

    /**
     * The caption depends on acceptCoins. For the amount, face_to_face reads negotiable and near
     * zero reads free. Cash shows the ¥ sign and other currencies show their code, each followed
     * by the amount truncated to int. Example: 99.9 in cash shows "¥ 99", and 0.0005 shows free.
     */
    private void updateRewardText() {
        if (acceptCoins) {
            rewardAmountText.setText(R.string.reward_amount_allow_coins);
        } else {
            rewardAmountText.setText(R.string.reward_amount);
        }
        if ("face_to_face".equals(rewardCurrency)) {
            taskRewardText.setText(R.string.reward_negotiable);
        } else if (-0.001 < reward && reward < 0.001) {
            taskRewardText.setText(R.string.reward_free);
        } else {
            if ("cash".equals(rewardCurrency)) {
                taskRewardText.setText("\u00a5 " + (int) reward);
            } else {
                taskRewardText.setText(rewardCurrency + " " + (int) reward);
            }
        }
    }

    /**
     * All participant comments, plus each sponsor comment whose addressee has not written a
     * participant comment; null when the task has no comment list.
     */
    private List<CommentModel> mergeComments() {
        if (allComments == null) {
            return null;
        }
        List<CommentModel> commentList = new ArrayList<>();
        commentList.addAll(participantComments);
        if (!isEmpty(sponsorComments)) {
            for (CommentModel comment : sponsorComments) {
                if (!isCommentAnswered(comment)) {
                    commentList.add(comment);
                }
            }
        }
        return commentList;
    }

    /**
     * True when the addressee of this comment has written one of the participant comments.
     */
    private boolean isCommentAnswered(CommentModel commentModel) {
        if (isEmpty(participantComments) || commentModel == null) {
            return false;
        }
        for (CommentModel comment : participantComments) {
            if (comment.getCommenter().getId() == commentModel.getComment_to().getId()) {
                return true;
            }
        }
        return false;
    }

    private boolean isEmpty(List comments) {
        return comments == null || comments.size() < 1;
    }

    /**
     * Rebuilds finishedParticipants from scratch and returns its size; returns 0 without confirmed
     * participants.
     */
    private int countFinishedParticipants() {
        if (confirmedParticipants == null) {
            return 0;
        }
        if (finishedParticipants == null) {
            finishedParticipants = new ArrayList<>();
        }
        finishedParticipants.clear();
        for (DjiUserModel confirmedParticipant : confirmedParticipants) {
            if (!hasCommentFrom(confirmedParticipant)) {
                if (isAppointmentEnded(confirmedParticipant)) {
                    finishedParticipants.add(confirmedParticipant);
                }
            }
        }
        return finishedParticipants.size();
    }

    /**
     * True when the participant has an appointment whose end lies in the past.
     */
    private boolean isAppointmentEnded(DjiUserModel confirmedParticipant) {
        if (confirmedParticipant != null && confirmedParticipant.getAppointment() != null &&
                TimeUtils.getTimeFrom8601UTC(confirmedParticipant.getAppointment().getEnd_at()) <
                        System.currentTimeMillis()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * True when one of the sponsor's comments is addressed to this participant; comments without
     * an addressee are skipped.
     */
    private boolean hasCommentFrom(DjiUserModel confirmedParticipant) {
        if (confirmedParticipant == null) {
            return false;
        }
        if (sponsorComments == null || sponsorComments.size() < 1) {
            return false;
        }

        for (CommentModel sponsorComment : sponsorComments) {
            if (sponsorComment.getComment_to() != null && sponsorComment.getComment_to().getId() ==
                    confirmedParticipant.getId()) {
                return true;
            }
        }

        return false;
    }

    private boolean hasParticipantComments() {
        return participantComments != null && participantComments.size() >= 1;
    }

    private boolean hasSponsorComments() {
        return sponsorComments != null && sponsorComments.size() >= 1;
    }

    /**
     * Whether the viewer may still comment. With no comments on the task at all, anyone may.
     * Otherwise the sponsor may until they have written one, a participant may until one of the
     * participant comments is theirs, and nobody else may. The status methods call this only after
     * the end, and only for the sponsor or a participant.
     */
    private boolean canComment() {
        boolean canComment;
        if (allComments != null && allComments.size() >= 1) {
            if (isSponsor()) {
                if (sponsorComments == null || sponsorComments.size() < 1) {
                    canComment = true;
                } else {
                    canComment = false;
                }
            } else {
                if (isParticipant()) {
                    if (participantComments == null || participantComments.size() < 1) {
                        canComment = true;
                    } else {
                        canComment = true;
                        // The result becomes false as soon as one participant comment is the
                        // viewer's, and stays true otherwise.
                        for (CommentModel commentModel : participantComments) {
                            if (commentModel.getCommenter().getId() == currentUserId) {
                                canComment = false;
                                break;
                            } else {
                                canComment = true;
                            }
                        }
                    }
                } else {
                    canComment = false;
                }
            }
        } else {
            canComment = true;
        }
        return canComment;
    }

    /**
     * Layout for the sponsor of a one-off task: applicant avatars, the chosen participant's card
     * or grid, the sponsor's own comment and the participant comments. The bottom button is driven
     * by getSponsorTaskStatus.
     */
    private void showApplicantView() {
        sponsorLayout.setVisibility(View.GONE);
        taskRewardText.setVisibility(View.VISIBLE);
        taskDetailInfoLayout.setVisibility(View.VISIBLE);
        if (hasApplicants()) {
            noApplicantLayout.setVisibility(View.GONE);
            applicantAvatarGridLayout.setVisibility(View.VISIBLE);
            showApplicantAvatars();
        } else {
            noApplicantLayout.setVisibility(View.VISIBLE);
            applicantAvatarGridLayout.setVisibility(View.GONE);
        }
        String applicantFormat = getString(R.string.applicant_count);
        int applicantCount = applicants == null ? 0 : applicants.size();
        applicantText.setText(String.format(applicantFormat, applicantCount));
        // With nobody confirmed, the participant section hides and its caption resets.
        if (hasConfirmedParticipants()) {
            showConfirmedParticipant();
        } else {
            applicantLayout.setVisibility(View.VISIBLE);
            participantLayout.setVisibility(View.GONE);
            participantText.setText(R.string.participant);
        }
        if (hasSponsorComments()) {
            sponsorCommentLayout.setVisibility(View.VISIBLE);
            // Only the first sponsor comment is shown.
            sponsorComment = sponsorComments.get(0);
            if (sponsorComment != null) {
                DjiUserModel commenter = sponsorComment.getCommenter();
                if (commenter != null) {
                    sponsorNameText.setText(commenter.getUserName());
                    sponsorRankText.setText("LV." + commenter.getLevel());

                    // Identity sets the user badge. A store then overrides it with the store
                    // badge, hides the level and shows the store name, so the store check must
                    // come second.
                    if (commenter.isHaveIdentity()) {
                        sponsorCommentVerifyIcon.setVisibility(View.VISIBLE);
                        sponsorCommentVerifyIcon.setImageResource(R.mipmap.nearby_verify_user);
                    } else {
                        sponsorCommentVerifyIcon.setVisibility(View.GONE);
                    }
                    if (commenter.isStore()) {
                        sponsorCommentVerifyIcon.setVisibility(View.VISIBLE);
                        sponsorCommentVerifyIcon.setImageResource(R.mipmap.nearby_verify_store);

                        sponsorRankText.setVisibility(View.GONE);
                        sponsorNameText.setText(commenter.getStore().getName());
                    } else {
                        sponsorRankText.setVisibility(View.VISIBLE);
                    }
                    CommonFunction.showHeader(sponsorAvatarView, commenter);
                }
                // The comment time is shown as an absolute date.
                long timeMillis = TimeUtils.getTimeFrom8601UTC(sponsorComment.getCreated_at());
                sponsorCommentTimeText.setText(TimeUtils.getDisplayTime(timeMillis, false));
                sponsorCommentText.setText(sponsorComment.getContent());
                sponsorRatingBar.setRating(sponsorComment.getSatisfaction_level());
                final List<PictureModel> pictureModels = sponsorComment.getPictures();
                if (!isEmpty(pictureModels)) {
                    commentImageGrid.setVisibility(View.VISIBLE);
                    commentImageGrid.setAdapter(new PictureModelGridAdapter(this, pictureModels));
                    commentImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            CommonFunction.startPicturesView(TaskViewActivity.this, pictureModels, position);
                        }
                    });
                } else {
                    commentImageGrid.setVisibility(View.GONE);
                }
            }
        } else {
            sponsorCommentLayout.setVisibility(View.GONE);
        }
        if (hasParticipantComments()) {
            participantCommentLayout.setVisibility(View.VISIBLE);
            commentAdapter = new CommentAdapter(this, participantComments);
            participantCommentList.setAdapter(commentAdapter);
        } else {
            participantCommentLayout.setVisibility(View.GONE);

        }
        // Computing the status also refreshes the remaining-time fields through isTaskEnded.
        int taskStatus = getSponsorTaskStatus();
        Ln.e("taskStatus = " + taskStatus);
        postTaskButton.setVisibility(View.VISIBLE);
        switch (taskStatus) {
            case NO_CANDIDATE:
                postTaskButton.setBackgroundResource(R.drawable.selector_grey_item_btn);
                postTaskButton.setText(R.string.waiting_for_applicant);
                postTaskButton.setOnClickListener(null);
                break;

            // Choosing opens the applicant chooser for a result, and an OK result reloads the
            // task.
            case CHOOSE_APPLICANT:
                postTaskButton.setText(R.string.choose_applicant);
                postTaskButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewAllApplicants();
                    }
                });

                break;

            case TASK_IN_PROCESS:
                postTaskButton.setBackgroundResource(R.drawable.selector_grey_item_btn);
                int countdownRes = R.string.time_to_begin_task;
                countdownTextRes = R.string.time_to_begin_task_minor;
                // When isTaskStarted returns false, it has rewritten the remaining-time fields to
                // the start; otherwise isTaskEnded rewrites them to the end. Either way, the
                // numbers match the chosen text.
                if (!isTaskStarted()) {
                    countdownRes = R.string.time_to_begin_task;
                    countdownTextRes = R.string.time_to_begin_task_minor;
                } else if (!isTaskEnded()) {
                    countdownRes = R.string.time_to_finish_task;
                    countdownTextRes = R.string.time_to_finish_task_minor;
                }
                postTaskButton.setOnClickListener(null);
                // With under a minute left, days, hours and minutes are all 0, so the seconds text
                // shows and the per-second countdown starts; for example, 45 seconds left tick
                // down to 0 and then the task reloads.
                if (remainDays != 0 || remainHours != 0 || remainMinutes != 0) {
                    postTaskButton.setText(String.format(getString(countdownRes), remainDays, remainHours, remainMinutes));
                } else {
                    countdownText = getString(countdownTextRes);
                    postTaskButton.setText(String.format(countdownText, remainSeconds));
                    startCountdown();
                }
                break;

            // NEED_COMMENT and TIP_COIN use the coloured button with an action; the other states
            // are grey with no listener.
            case NEED_COMMENT:
                postTaskButton.setBackgroundResource(R.drawable.selector_color_item_btn_no_corners);
                postTaskButton.setText(R.string.comment);
                postTaskButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCommentDialog();
                    }
                });

                break;
            case TASK_DONE:
                postTaskButton.setBackgroundResource(R.drawable.selector_grey_item_btn);
                postTaskButton.setText(R.string.task_done);
                postTaskButton.setOnClickListener(null);
                break;
            case TASK_CANCEL:
                postTaskButton.setBackgroundResource(R.drawable.selector_grey_item_btn);
                postTaskButton.setText(R.string.task_canceled);
                postTaskButton.setOnClickListener(null);
                break;
            case TIP_COIN:
                postTaskButton.setBackgroundResource(R.drawable.selector_color_item_btn_no_corners);
                postTaskButton.setText(R.string.tip_coins);
                postTaskButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tip flow first fetches the coin balance, and the dialog opens only
                        // when that balance is positive.
                        requestAvailableCoins();
                    }
                });

                break;
        }
    }

    /**
     * The timer thread never touches views. It only posts message 0 to the main-thread handler. A
     * TimerTask can be scheduled only once, so a running countdown is stopped first and a fresh
     * timer and task get built.
     */
    private void startCountdown() {
        stopCountdown();
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        if (countdownTask == null) {
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            };
        }
        // With zero delay the first tick runs at once, so the shown seconds drop by one right
        // after starting, for example from 45 to 44.
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    /**
     * Cancels the task, then the timer, and nulls both. With no countdown running it does nothing,
     * which onDestroy and startCountdown rely on.
     */
    final void stopCountdown() {
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = null;
    }

    /**
     * Shows at most the first 6 applicants, with item clicks off. Callers check hasApplicants
     * first, because the list is read here without a null test.
     */
    private void showApplicantAvatars() {
        List<DjiUserModel> users = new ArrayList<>();
        if (applicants.size() > 6) {
            for (int i = 0; i < 6; i++) {
                users.add(applicants.get(i));
            }
        } else {
            users = applicants;
        }

        applicantAvatarAdapter = new AvatarGridAdapter(this, users);
        applicantAvatarAdapter.setDisableItemClick(true);
        applicantAvatarGrid.setAdapter(applicantAvatarAdapter);
    }

    /**
     * Layout for any viewer who is not the sponsor of a non-fly_together task: the sponsor card
     * for logged-in viewers, participant comments, the sponsor's comment to the viewer and the
     * sponsor's phone for participants. The bottom button is driven by getParticipantTaskStatus.
     */
    private void showNonSponsorView() {

        taskRewardText.setVisibility(View.VISIBLE);
        taskDetailInfoLayout.setVisibility(View.VISIBLE);

        sponsorLayout.setVisibility(View.VISIBLE);
        applicantLayout.setVisibility(View.GONE);
        participantLayout.setVisibility(View.GONE);
        if (isAnonymous()) {
            sponsorLayout.setVisibility(View.GONE);
        }
        if (hasParticipantComments()) {
            participantCommentLayout.setVisibility(View.VISIBLE);
            commentAdapter = new CommentAdapter(this, participantComments);
            participantCommentList.setAdapter(commentAdapter);
        } else {
            participantCommentLayout.setVisibility(View.GONE);
        }

        // Reuses the sponsor comment card for the comment the sponsor addressed to this viewer.
        sponsorComment = findMyComment();
        if (sponsorComment != null) {
            sponsorCommentLayout.setVisibility(View.VISIBLE);
            DjiUserModel commenter = sponsorComment.getCommenter();
            if (commenter != null) {
                sponsorNameText.setText(commenter.getUserName());
                sponsorRankText.setText("LV." + commenter.getLevel());

                if (commenter.isHaveIdentity()) {
                    sponsorCommentVerifyIcon.setVisibility(View.VISIBLE);
                    sponsorCommentVerifyIcon.setImageResource(R.mipmap.nearby_verify_user);
                } else {
                    sponsorCommentVerifyIcon.setVisibility(View.GONE);
                }
                if (commenter.isStore()) {
                    sponsorCommentVerifyIcon.setVisibility(View.VISIBLE);
                    sponsorCommentVerifyIcon.setImageResource(R.mipmap.nearby_verify_store);
                    sponsorRankText.setVisibility(View.GONE);
                    sponsorNameText.setText(commenter.getStore().getName());
                } else {
                    sponsorRankText.setVisibility(View.VISIBLE);
                }
                CommonFunction.showHeader(sponsorAvatarView, commenter);
            }
            long timeMillis = TimeUtils.getTimeFrom8601UTC(sponsorComment.getCreated_at());
            sponsorCommentTimeText.setText(TimeUtils.getDisplayTime(timeMillis, false));
            sponsorCommentText.setText(sponsorComment.getContent());
            sponsorRatingBar.setRating(sponsorComment.getSatisfaction_level());
            final List<PictureModel> pictureModels = sponsorComment.getPictures();
            if (pictureModels != null && pictureModels.size() > 0) {
                commentImageGrid.setVisibility(View.VISIBLE);
                commentImageGrid.setAdapter(new PictureModelGridAdapter(this, pictureModels));
                commentImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        CommonFunction.startPicturesView(TaskViewActivity.this, pictureModels, position);
                    }
                });
            } else {
                commentImageGrid.setVisibility(View.GONE);
            }
        } else {
            sponsorCommentLayout.setVisibility(View.GONE);
        }
        // The task's own phone takes precedence, then the sponsor's short mobile number; only
        // confirmed participants see it.
        boolean isShowPhone = false;
        final String phone;
        if (task.getPhone() != null && task.getPhone().length() > 0) {
            phone = task.getPhone();
        } else {
            phone = sponsor.getShortMobile_phone();
        }
        if (isParticipant() && phone != null) {
            isShowPhone = true;
        }
        if (isShowPhone) {
            sponsorPhoneLayout.setVisibility(View.VISIBLE);
            sponsorPhoneText.setText(phone);
            // The underline span is set only when the TextView holds Spannable text.
            if (sponsorPhoneText.getText() instanceof Spannable) {
                Spannable spanText = (Spannable) sponsorPhoneText.getText();
                spanText.setSpan(noUnderLineSpan, 0, spanText.length(), 17);
            }
        } else {
            sponsorPhoneLayout.setVisibility(View.GONE);
        }

        int taskStatus = getParticipantTaskStatus();
        Ln.e("taskStatus = " + taskStatus);
        postTaskButton.setVisibility(View.VISIBLE);
        switch (taskStatus) {
            // Accepting goes through respondToTask, which checks login and phone first.
            case CHOOSE_PARTICIPANT:
                postTaskButton.setText(R.string.accept_task);
                postTaskButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        respondToTask();
                    }
                });
                break;

            case CHOOSE_APPLICANT:
                postTaskButton.setBackgroundResource(R.drawable.selector_grey_item_btn);
                postTaskButton.setText(R.string.waiting_for_choose_participant);
                postTaskButton.setOnClickListener(null);
                break;

            case TASK_IN_PROCESS:
                postTaskButton.setBackgroundResource(R.drawable.selector_grey_item_btn);
                int countdownRes = R.string.time_to_begin_task;
                countdownTextRes = R.string.time_to_begin_task_minor;
                if (!isTaskStarted()) {
                    countdownRes = R.string.time_to_begin_task;
                    countdownTextRes = R.string.time_to_begin_task_minor;
                } else if (!isTaskEnded()) {
                    countdownRes = R.string.time_to_finish_task;
                    countdownTextRes = R.string.time_to_finish_task_minor;
                }
                postTaskButton.setOnClickListener(null);
                if (remainDays != 0 || remainHours != 0 || remainMinutes != 0) {
                    String text = getString(countdownRes);
                    postTaskButton.setText(String.format(text, remainDays, remainHours, remainMinutes));
                } else {
                    countdownText = getString(countdownTextRes);
                    postTaskButton.setText(String.format(countdownText, remainSeconds));
                    startCountdown();
                }
                break;

            case NEED_COMMENT:
                postTaskButton.setBackgroundResource(R.drawable.selector_color_item_btn_no_corners);
                postTaskButton.setText(R.string.comment);
                postTaskButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCommentDialog();
                    }
                });
                break;
            case TASK_DONE:
                postTaskButton.setBackgroundResource(R.drawable.selector_grey_item_btn);
                postTaskButton.setText(R.string.task_done);
                postTaskButton.setOnClickListener(null);
                break;
            case TASK_CANCEL:
                postTaskButton.setBackgroundResource(R.drawable.selector_grey_item_btn);
                postTaskButton.setText(R.string.task_canceled);
                postTaskButton.setOnClickListener(null);
                break;
            // A long-term task still offers accepting; a one-off task shows that a match has
            // already been made.
            case APPLICANT_MATCHED:
                if (longTerm) {
                    postTaskButton.setText(R.string.accept_task);
                    postTaskButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            respondToTask();
                        }
                    });
                } else {
                    postTaskButton.setBackgroundResource(R.drawable.selector_grey_item_btn);
                    postTaskButton.setOnClickListener(null);
                    postTaskButton.setText(R.string.task_candicate_matched);
                }
                break;
            case NOT_TO_BE_CHOSEN:
                postTaskButton.setBackgroundResource(R.drawable.selector_grey_item_btn);
                postTaskButton.setText(R.string.fail_to_be_chosen);
                postTaskButton.setOnClickListener(null);
                break;
            case TIP_COIN:
                postTaskButton.setBackgroundResource(R.drawable.selector_color_item_btn_no_corners);
                postTaskButton.setText(R.string.tip_coins);
                postTaskButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestAvailableCoins();
                    }
                });
                break;
        }
    }

    /**
     * Returns the first sponsor comment addressed to the viewer; null for anonymous viewers or
     * when the sponsor wrote none.
     */
    private CommentModel findMyComment() {

        if (sponsorComments == null || sponsorComments.size() < 1 || isAnonymous()) {
            return null;
        }
        for (CommentModel comment : sponsorComments) {
            if (comment.getComment_to().getId() == currentUserId) {
                return comment;
            }
        }
        return null;
    }

    /**
     * Fills the participant section by mode. Mode 0 shows the first confirmed participant's card
     * with level, title, badges, rating and phone. Mode 1 shows up to 6 avatars with the count,
     * and only the sponsor can open the full list.
     */
    private void showConfirmedParticipant() {
        DjiUserModel participant = null;
        if (getParticipantMode() == 0) {
            applicantLayout.setVisibility(View.GONE);
            participantLayout.setVisibility(View.VISIBLE);
            singleParticipantLayout.setVisibility(View.VISIBLE);
            multiParticipantLayout.setVisibility(View.GONE);
            participantAvatarGridLayout.setVisibility(View.GONE);

            if (confirmedParticipants != null && confirmedParticipants.size() > 0) {
                participant = confirmedParticipants.get(0);
            }
            CommonFunction.showHeader(participantAvatarView, participant);
            if (participant != null) {
                if (participant.getUserName() != null) {
                    participantNameText.setText(participant.getUserName());
                }
                participantRankText.setText("LV." + participant.getLevel());
                participantTitleText.setText(participant.getPilot_title());

                // As in the sponsor header, the store branch runs after the identity branch so
                // that the store badge wins.
                if (participant.isHaveIdentity()) {
                    singleParticipantVerifyIcon.setVisibility(View.VISIBLE);
                    singleParticipantVerifyIcon.setImageResource(R.mipmap.nearby_verify_user);
                } else {
                    singleParticipantVerifyIcon.setVisibility(View.GONE);
                }
                if (participant.isStore()) {
                    participantTitleText.setVisibility(View.GONE);
                    singleParticipantVerifyIcon.setVisibility(View.VISIBLE);
                    singleParticipantVerifyIcon.setImageResource(R.mipmap.nearby_verify_store);
                    participantNameText.setText(participant.getStore().getName());
                    participantIdentifyLayout.setVisibility(View.GONE);
                    singleParticipantStoreVerifyIcon.setVisibility(View.VISIBLE);
                } else {
                    participantIdentifyLayout.setVisibility(View.VISIBLE);
                    singleParticipantStoreVerifyIcon.setVisibility(View.GONE);
                }

                participantCommentCountText.setText("(" + participant.getReceived_comments_count() + getString(R.string
                        .comment_count_txt) + ")");
                // The average rating arrives as a string and is parsed as a float; a missing value
                // means 0 stars.
                if (participant.getAverage_satisfaction_level() != null) {
                    singleParticipantRatingBar.setRating(Float.parseFloat(participant.getAverage_satisfaction_level()));
                } else {
                    singleParticipantRatingBar.setRating(0);
                }
                if (participant.getShortMobile_phone() != null) {
                    participantPhoneLayout.setVisibility(View.VISIBLE);
                    participantPhoneText.setText(participant.getShortMobile_phone());
                    // for no-under-line the string
                    if (participantPhoneText.getText() instanceof Spannable) {
                        Spannable spanText = (Spannable) participantPhoneText.getText();
                        spanText.setSpan(noUnderLineSpan, 0, spanText.length(), 17);
                    }
                } else {
                    participantPhoneLayout.setVisibility(View.GONE);
                }
            }
        } else if (getParticipantMode() == 1) {
            applicantLayout.setVisibility(View.VISIBLE);
            participantLayout.setVisibility(View.VISIBLE);
            singleParticipantLayout.setVisibility(View.GONE);
            multiParticipantLayout.setVisibility(View.VISIBLE);
            participantAvatarGridLayout.setVisibility(View.VISIBLE);
            noParticipantLayout.setVisibility(View.GONE);
            formerParticipantButton.setVisibility(View.GONE);
            List<DjiUserModel> users = new ArrayList<>();
            // The same 6-avatar cap as the applicant grid.
            if (confirmedParticipants.size() > 6) {
                for (int i = 0; i < 6; i++) {
                    users.add(confirmedParticipants.get(i));
                }
            } else {
                users = confirmedParticipants;
            }
            String participantFormat = getString(R.string.participant_count);
            // The count comes from the server's confirmed list, as in showSponsorView.
            int participantCount = task.getConfirmed_candidates() == null ? 0 : task.getConfirmed_candidates().size();
            participantText.setText(String.format(participantFormat, participantCount));

            participantAvatarAdapter = new AvatarGridAdapter(this, users);
            participantAvatarAdapter.setDisableItemClick(true);
            participantAvatarGrid.setAdapter(participantAvatarAdapter);
            participantLayout.setOnClickListener(null);
            participantAvatarGridLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSponsor()) {
                        viewAllConfirmedParticipants(confirmedParticipants);
                    }
                }
            });
        }
    }

    private void viewFormerParticipant() {
        if (hasFormerParticipants()) {
            viewAllConfirmedParticipants(formerParticipants);
        }
    }

    private void viewFormerApplicants() {
        if (hasFormerApplicants()) {
            viewAllApplicants(formerApplicants);
        }
    }

    private void viewAllApplicants() {
        if (applicants != null) {
            viewAllApplicants(applicants);
        }
    }

    /**
     * Opens the chooser in list-only mode (task_type 2), with the start and end converted to epoch
     * milliseconds. It uses startActivity, so no result comes back.
     */
    private void viewAllConfirmedParticipants(List<DjiUserModel> confirmedParticipants) {
        if (confirmedParticipants != null) {
            Intent intent = new Intent();
            intent.setClass(this, ChooseParticipantActivity.class);
            intent.putExtra("task_type", 2);
            intent.putExtra("task_applicant_list", (Serializable) confirmedParticipants);
            intent.putExtra("user_list_type", "former_confirmed_candidate");
            intent.putExtra("task_start_time", TimeUtils.getTimeFrom8601UTC(task.getStart_at()));
            intent.putExtra("task_end_time", TimeUtils.getTimeFrom8601UTC(task.getEnd_at()));
            intent.putExtra("task_id", taskId);
            intent.putExtra("long_term_task", longTerm);

            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    /**
     * Opens the chooser and waits for a result; an OK result under CHOOSE_PARTICIPANT reloads the
     * task.
     */
    private void viewAllApplicants(List<DjiUserModel> applicants) {
        if (applicants != null) {
            Intent intent = new Intent();
            intent.setClass(this, ChooseParticipantActivity.class);
            // Former applicants are only listed; current ones are chosen from.
            intent.putExtra("task_type", applicants == formerApplicants ? 2 : getParticipantMode());
            intent.putExtra("task_applicant_list", (Serializable) applicants);
            intent.putExtra("user_list_type", "former_applicant");
            intent.putExtra("task_id", taskId);
            intent.putExtra("long_term_task", longTerm);

            startActivityForResult(intent, CHOOSE_PARTICIPANT);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    /**
     * The last loaded task, null until the first successful load; an IM_CHAT result may also
     * replace it.
     */
    TaskModel task;

    /**
     * Fetches the task with the user's token behind a waiting dialog. A failure shows the network
     * error view and hides the content and the button. A non-null reply goes to processTaskDetail,
     * and a null reply changes nothing on screen.
     */
    final void loadTaskDetail() {
        Ln.e("getTaskDetail id = " + taskId);
        showWaitingDialog(R.string.please_wait);
        HttpRequest.getRequestWithToken(HttpDjiPlus.Instance().getTaskDetailUrl(taskId, false), new HttpRequestCallback() {
            @Override
            public void onRequestFailed(String code, String message) {
                hideWaitingDialog();

                networkErrorLayout.setVisibility(View.VISIBLE);
                postTaskButton.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
            }

            @Override
            public void onRequestSuccess(String response) {
                hideWaitingDialog();
                Ln.d(response);
                if (response != null) {
                    processTaskDetail(response);
                }
            }
        });
    }

    /**
     * Parses the reply and rebuilds state in this order: the task and sponsor header, which set
     * sponsorId; the plain fields and theme pictures; the time texts; the comments and user lists,
     * whose role tests need sponsorId; the interested users without the sponsor; and the devices.
     * Then showCommonInfo and updateViewByRole draw. A reply without success or data only shows a
     * toast, and malformed JSON is only logged.
     */
    private void processTaskDetail(String response) {
        try {
            TaskModel.TaskReturn taskReturn = new Gson().fromJson(response, TaskModel.TaskReturn.class);
            if (taskReturn != null && taskReturn.isSuccess() && taskReturn.getData() != null) {
                networkErrorLayout.setVisibility(View
                        .GONE);
                scrollView.setVisibility(View.VISIBLE);
                postTaskButton.setVisibility(View.VISIBLE);
                task = taskReturn.getData();
                refreshCollectState();
                taskType = task.getEvent_type();
                // The share text is the formatted share title for the type label, followed by the
                // task title.
                shareContent = getString(R.string.share_task_title, getTaskTypeLabel(taskType)) + task.getTitle();
                taskTitleText = task.getTitle();
                Ln.e("processTaskDetail shareContent = " + shareContent);
                shareUrl = HttpDjiPlus.Instance().getTaskShareUrl(task.getId());
                sponsor = task.getUser();
                if (sponsor != null) {
                    sponsorId = sponsor.getId();
                    sponsorName = sponsor.getUserName();
                    userNameText.setText(sponsorName);
                    // For the viewer's own profile the level comes from the application; for
                    // others it comes from the reply.
                    if (mApplication.isMyself(sponsor)) {
                        userRankText.setText("LV." + mApplication.getUserLevel(sponsor));
                    } else {
                        userRankText.setText("LV." + sponsor.getLevel());
                    }
                    userTitleText.setText(sponsor.getPilot_title());

                    if (sponsor.isHaveIdentity()) {
                        sponsorUserVerifyIcon.setVisibility(View.VISIBLE);
                        sponsorUserVerifyIcon.setImageResource(R.mipmap.nearby_verify_user);
                    } else {
                        sponsorUserVerifyIcon.setVisibility(View.GONE);
                    }
                    if (sponsor.isStore()) {
                        sponsorUserVerifyIcon.setVisibility(View.VISIBLE);
                        sponsorUserVerifyIcon.setImageResource(R.mipmap.nearby_verify_store);
                        userNameText.setText(sponsor.getStore().getName());
                        userTitleText.setVisibility(View.GONE);
                        userIdentifyLayout.setVisibility(View.GONE);
                        sponsorStoreVerifyIcon.setVisibility(View.VISIBLE);
                    } else {
                        userIdentifyLayout.setVisibility(View.VISIBLE);
                        sponsorStoreVerifyIcon.setVisibility(View.GONE);
                    }
                    if (sponsor.isAerialAllianceMemeber()) {
                        aerialAllianceIcon.setVisibility(View.VISIBLE);
                    } else {
                        aerialAllianceIcon.setVisibility(View.GONE);
                    }
                    // With no comments received, the rating row hides.
                    if (sponsor.getReceived_comments_count() == 0) {
                        commentLevelInfoLayout.setVisibility(View.GONE);
                    } else {
                        if (sponsor.getAverage_satisfaction_level() != null) {
                            ratingBar.setRating(Float.parseFloat(sponsor.getAverage_satisfaction_level()));
                        } else {
                            ratingBar.setRating(0);
                        }
                        userCommentCountText.setText
                                ("(" + sponsor.getReceived_comments_count() + getString(R.string.comment_count_txt) + ")");
                    }
                    CommonFunction.showHeader(userHeadImage, sponsor);
                }
                acceptCoins = task.isAccept_coins();
                taskType = task.getEvent_type();
                taskTitle = task.getTitle();
                taskAddress = task.getAddress();
                taskLatitude = task.getLatitude();
                taskLongitude = task.getLongitude();
                taskDescription = task.getDescription();
                reward = task.getReward();
                rewardCurrency = task.getReward_currency();
                longTerm = task.isIs_long_term();
                allowWatch = task.isAllow_watch();
                List<PictureModel> pictures = task.getPictures();
                // The first picture with an original URL becomes the share cover; pictures without
                // one are skipped.
                if (!isEmpty(pictures)) {
                    coverUrl = null;
                    if (themeImageUris == null) {
                        themeImageUris = new ArrayList<>();
                    }
                    themeImageUris.clear();
                    for (PictureModel model : pictures) {
                        if (model.getUrls().getOriginal() != null) {
                            themeImageUris.add(Uri.parse(model.getUrls().getOriginal()));
                            if (coverUrl == null) {
                                coverUrl = model.getUrls().getOriginal();
                            }
                        }
                    }
                }
                if (coverUrl == null) {
                    coverUrl = CommonFunction.getEventThemeUrl(taskType);
                }
                long startTime = TimeUtils.getTimeFrom8601UTC(task.getStart_at());
                long endTime = TimeUtils.getTimeFrom8601UTC(task.getEnd_at());
                // One Calendar is reused, so the current year must be read before setTime
                // overwrites it with the start and then the end. When both times fall in the
                // current year, the short format without the year is used. Otherwise, for example
                // for a task ending next year, both use the long format.
                Calendar startCalendar = Calendar.getInstance();
                int currentYear = startCalendar.get(Calendar.YEAR);
                startCalendar.setTime(new Date(startTime));
                int taskStartYear = startCalendar.get(Calendar.YEAR);
                startCalendar.setTime(new Date(endTime));
                int taskEndYear = startCalendar.get(Calendar.YEAR);
                if (currentYear == taskStartYear && currentYear == taskEndYear) {
                    if (mApplication.isChina()) {
                        startTimeText = TimeUtils.getShortChineseTimeWithWeek(startTime);
                        endTimeText = TimeUtils.getShortChineseTimeWithWeek(endTime);
                    } else {
                        startTimeText = TimeUtils.getShortEnglishTimeWithWeek(startTime);
                        endTimeText = TimeUtils.getShortEnglishTimeWithWeek(endTime);
                    }
                } else {
                    if (mApplication.isChina()) {
                        startTimeText = TimeUtils.getChineseTimeWithWeek(startTime);
                        endTimeText = TimeUtils.getChineseTimeWithWeek(endTime);
                    } else {
                        startTimeText = TimeUtils.getEnglishTimeWithWeek(startTime);
                        endTimeText = TimeUtils.getEnglishTimeWithWeek(endTime);
                    }
                }
                // myComment is cleared before classifyComments, which sets it only on a match.
                allComments = task.getComments();
                myComment = null;
                classifyComments(task.getComments());
                // Only the sponsor of a long-term task gets the split into current and former
                // applicants and participants; isSponsor here relies on the sponsorId set above.
                if (longTerm && isSponsor()) {
                    classifyApplicants(task.getCandidates());
                    classifyConfirmed(task.getConfirmed_candidates());
                } else {
                    applicants = task.getCandidates();
                    confirmedParticipants = task.getConfirmed_candidates();
                }
                interestedUsers = task.getInterested_users();
                // The sponsor is dropped from the interested list so the counts and avatars show
                // only other users; 4 entries including the sponsor show as 3.
                if (interestedUsers != null && interestedUsers.size() > 0) {
                    boolean hasSponsor = false;
                    DjiUserModel sponsorModel = null;
                    for (DjiUserModel model : interestedUsers) {
                        if (model.getId() == sponsorId) {
                            hasSponsor = true;
                            sponsorModel = model;
                            break;
                        }
                    }
                    if (hasSponsor) {
                        interestedUsers.remove(sponsorModel);
                    }
                }
                // Each device name is followed by ';', so two devices give "A;B;"; no devices read
                // as no requirement.
                devices = task.getDevices();
                if (devices == null || devices.size() == 0) {
                    deviceRequireText.setText(R.string.no_requirement);
                } else {
                    deviceRequireText.setText("");
                    for (DeviceEntity device : devices) {
                        deviceRequireText.append(device.getName());
                        deviceRequireText.append(";");
                    }
                }

                showCommonInfo();

                updateViewByRole();
            } else {
                if (taskReturn != null && taskReturn.getError() != null) {
                    ToastUtils.show(this, taskReturn.getError().getMessage());
                } else {
                    ToastUtils.show(this, R.string.request_task_detail_failed);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the views shared by the role layouts: the distance and a static map at zoom 17 sized
     * to the screen width and the map height, then the post time, theme pager, type row, reward,
     * description, title, time range or long-term label, and address. The Google static map is
     * used when Play services are available.
     */
    private void showCommonInfo() {
        if (taskLatitude != null && taskLongitude != null) {
            mapLayout.setVisibility(View.VISIBLE);
            CommonFunction.setFormatDistance(this, distanceText, mApplication
                    .getLatLng(), taskLatitude, taskLongitude);
            double latitude = Double.valueOf(taskLatitude);
            double longitude = Double.valueOf(taskLongitude);
            int width = ScreenUtils.getDisplayWidth(this);
            int height = getResources().getDimensionPixelSize(R.dimen.task_detail_static_map_height);
            Ln.e("initCommonInfo width = " + width + " height = " + height);
            String mapUrl;

            if (mApplication.isGooglePlayServicesAvailable()) {
                mapUrl = HttpDjiPlus.Instance().getStaticGMapUrl(latitude, longitude, 17, width, height,
                        "http://pins.example/pinSmall.png");
            } else {
                mapUrl = HttpDjiPlus.Instance().getStaticMapUrl(latitude, longitude, 17, width, height,
                        "http://pins.example/pin.png");
            }
            Ln.e("initCommonInfo url = " + mapUrl);
            ImageLoader.Instance().load(mapUrl).fit().centerCrop().into(mapImage);
        } else {
            mapLayout.setVisibility(View.GONE);
        }

        // Relative post time followed by the publish suffix.
        taskPostTimeText.setText(formatPublishTime(task.getCreated_at()) + getString(R.string.publish));
        updateThemeImages();
        updateTaskTypeInfo();
        updateRewardText();
        taskDetailInfoText.setText(taskDescription);
        taskNameText.setText(taskTitle);
        if (longTerm) {
            taskTimeText.setText(R.string.long_term_task);
        } else {
            taskTimeText.setText(startTimeText + " ~ " + endTimeText);
        }

        taskPlaceText.setText(taskAddress);
    }

    /**
     * Rebuilds confirmedParticipants from the given server list. Appointments ending after now
     * stay current, the rest move to formerParticipants, and entries without an appointment go to
     * neither list. Both lists are cleared first, so a reload does not duplicate entries.
     */
    private void classifyConfirmed(List<DjiUserModel> confirmedParticipants) {
        if (this.confirmedParticipants == null) {
            this.confirmedParticipants = new ArrayList<>();
        }
        if (formerParticipants == null) {
            formerParticipants = new ArrayList<>();
        }
        this.confirmedParticipants.clear();
        formerParticipants.clear();
        if (isEmpty(confirmedParticipants)) {
            return;
        }
        for (DjiUserModel confirmed : confirmedParticipants) {
            AppointmentEntity appointment = confirmed.getAppointment();
            if (appointment != null) {
                long endTime = TimeUtils.getTimeFrom8601UTC(appointment.getEnd_at());
                if (endTime > System.currentTimeMillis()) {
                    this.confirmedParticipants.add(confirmed);
                } else {
                    formerParticipants.add(confirmed);
                }
            }
        }
    }

    /**
     * The same split for applicants, by appointment end; an applicant without an appointment is
     * left out of both lists.
     */
    private void classifyApplicants(List<DjiUserModel> candidates) {
        Ln.e("classifyApplicants candidates");
        if (applicants == null) {
            applicants = new ArrayList<>();
        }
        if (formerApplicants == null) {
            formerApplicants = new ArrayList<>();
        }
        applicants.clear();
        formerApplicants.clear();
        if (isEmpty(candidates)) {
            Ln.e("classifyApplicants candidates");
            return;
        }
        long endTime;
        long currentTime;
        for (DjiUserModel candidate : candidates) {
            AppointmentEntity appointment = candidate.getAppointment();
            if (appointment != null) {
                endTime = TimeUtils.getTimeFrom8601UTC(appointment.getEnd_at());
                currentTime = System.currentTimeMillis();
                Ln.e("id = " + candidate.getId() + " endTime=" + endTime + " currentTime=" + currentTime);
                if (endTime > currentTime) {
                    applicants.add(candidate);
                } else {
                    formerApplicants.add(candidate);
                }
            }
        }
    }

    /**
     * Splits comments by whether the sponsor wrote them and records the viewer's own comment; when
     * there are several, the last one wins.
     */
    private void classifyComments(List<CommentModel> comments) {
        if (isEmpty(comments)) {
            return;
        }
        if (sponsorComments == null) {
            sponsorComments = new ArrayList<>();
        }
        if (participantComments == null) {
            participantComments = new ArrayList<>();
        }
        sponsorComments.clear();
        participantComments.clear();
        for (CommentModel commentModel : comments) {
            if (commentModel.getCommenter().getId() == sponsorId) {
                sponsorComments.add(commentModel);
            } else {
                participantComments.add(commentModel);
            }
            if (commentModel.getCommenter().getId() == currentUserId) {
                myComment = commentModel;
            }
        }
    }


    /**
     * Starts a response after the login and phone check. A store sponsor's task with a web link
     * opens that page (request 5, APPLY_IN_WEB). Any other task opens TaskResponseActivity with
     * the task, title, sponsor and long-term flag, for a TASK_RESPONSE result.
     */
    final void respondToTask() {
        if (!checkLoginAndPhone()) {
            return;
        }
        if (task != null && task.getUrl() != null && sponsor != null && sponsor.isStore()) {
            Intent intent = new Intent();
            intent.setClass(TaskViewActivity.this, WebActivity.class);
            intent.putExtra("web_url", task.getUrl());
            intent.putExtra("web_hide_header", false);
            intent.putExtra("web_title", getString(R.string.bottom_tab_forum));
            startActivityForResult(intent, 5);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
            if (taskIntent != null) {
                taskIntent.putExtra("task_name", taskTitle);
                taskIntent.putExtra("task_sponsor", sponsor.getUserName());
                taskIntent.putExtra("task_entity", task);
                taskIntent.putExtra("user_id", sponsor.getId());
                taskIntent.putExtra("long_term_task", longTerm);
                taskIntent.setClass(TaskViewActivity.this, TaskResponseActivity.class);
                startActivityForResult(taskIntent, TASK_RESPONSE);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        }
    }

    /**
     * True only for a logged-in user who has a phone or needs no phone verification. Otherwise it
     * opens phone verification (the China variant or the other one) or the login screen, and
     * returns false.
     */
    private boolean checkLoginAndPhone() {
        boolean b = true;
        DjiUserModel user = mApplication.getDjiUser();
        if (user != null && mApplication.isLogIn()) {
            if (!user.isHavePhone() && mApplication.isNeedPhoneVerification()) {
                // verify phone
                if (mApplication.isChina()) {
                    startActivity(UserAuthPhoneActivity.class);
                } else {
                    startActivity(UserAuthEnPhoneActivity.class);
                }
                b = false;
            }
        } else {
            b = false;
            startActivity(UserLoginActivity.class);
        }
        return b;
    }

    /**
     * Group chat gets the task, and its OK result (IM_CHAT) may hand back an updated task.
     */
    private void openGroupChat() {
        Intent intent = new Intent();
        intent.setClass(TaskViewActivity.this, MessageGroupActivity.class);
        intent.putExtra("task_entity", task);
        startActivityForResult(intent, IM_CHAT);
    }

    /**
     * The comment target is the first confirmed participant for the sponsor and the sponsor for
     * everyone else. The dialog is built once and reused, and only the target's header, name and
     * hint are refreshed on each show.
     */
    final void showCommentDialog() {

        if (isSponsor()) {
            if (confirmedParticipants != null && confirmedParticipants.size() > 0) {
                commentTarget = confirmedParticipants.get(0);
            }
        } else {
            // comment sponsor
            commentTarget = sponsor;
        }
        MobclickAgent.onEvent(this, "click_nearby_message_task_comment");
        // Built only once per screen; later calls only refresh the target fields below.
        if (commentDialog == null || commentPopHolder == null) {
            View popWindow = LayoutInflater.from(this).inflate(R.layout.pop_window_comment, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(popWindow);
            commentDialog = builder.create();
            Window window = commentDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            // The dialog is 8/9 of the screen width (for example 960 px on a 1080 px screen) and
            // wraps its height.
            wlp.width = ScreenUtils.getDisplayWidth(this) * 8 / 9;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            commentPopHolder = new CommentPopWindowHolder(popWindow);
            // Closing discards the picked images, so the next comment starts empty.
            commentPopHolder.a.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentDialog.dismiss();
                    if (commentImageUris != null) {
                        commentImageUris.clear();
                        commentImageUris = null;
                    }
                    if (commentImageAdapter != null) {
                        commentImageAdapter.setImageList(null);
                    }

                }
            });
            commentPopHolder.g.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickCommentImage();
                }
            });

            // The adapter may start with a null list; addCommentImage creates the list and hands
            // it over on the first pick.
            commentImageAdapter = new CommentImageGridAdapter(this, commentImageUris, new
                    CommentImageClickCallback());
            commentPopHolder.j.setAdapter(commentImageAdapter);

            // Publishing sends the rating, the text and the target id. The target is read at tap
            // time, so the latest showCommentDialog call decides it.
            commentPopHolder.i.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mApplication.isLogIn() && mApplication.getDjiUser() != null) {
                        publishComment(commentPopHolder.d.getRating(), commentPopHolder.f.getText().toString(),
                                commentTarget
                                        .getId());
                    } else {
                        ToastUtils.show(TaskViewActivity.this, R.string.log_in_first);
                    }
                }
            });
        }
        CommonFunction.showHeader(commentPopHolder.b, commentTarget);
        String userName = commentTarget.getUserName();
        commentPopHolder.c.setText(userName);
        // An empty name falls back to the literal "TA" in the input hint.
        String commentInput = String.format(getString(R.string.input_comment), userName.length() == 0 ? "TA" : userName);
        commentPopHolder.e.setText(commentInput);
        commentDialog.show();
    }

    /**
     * Builds a fresh tips dialog each time for the tip receiver, and shows nothing when there is
     * none. The seek bar and the text field mirror each other between 0 and maxTips, and send
     * posts the amount in CNY.
     */
    private void showTipsDialog() {
        tipsTarget = null;
        tipsAmount = 0;
        if (isSponsor() && hasConfirmedParticipants()) {
            tipsTarget = confirmedParticipants.get(0);
        } else if (isParticipant()) {
            tipsTarget = sponsor;
        }
        if (tipsTarget != null) {
            View popWindow = LayoutInflater.from(this).inflate(R.layout.pop_window_tips, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(popWindow);
            tipsDialog = builder.create();
            Window window = tipsDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ScreenUtils.getDisplayWidth(this) * 8 / 9;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            tipsPopHolder = new TipsPopWindowHolder(popWindow);
            tipsPopHolder.a.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                }
            });

            CommonFunction.showHeader(tipsPopHolder.b, tipsTarget);
            String userName = tipsTarget.getUserName();
            tipsPopHolder.h.setText(userName);

            // Moves the cursor to the end of whatever text the field holds.
            tipsPopHolder.d.setSelection(SystemUtils.checkEditText(tipsPopHolder.d).length());
            tipsPopHolder.f.setText("" + maxTips);
            tipsPopHolder.e.setMax(maxTips);
            // The bar is set to 1 before its listener is attached, so the text field and
            // tipsAmount stay unchanged until the user drags or types.
            tipsPopHolder.e.setProgress(1);

            tipsPopHolder.e.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Dragging writes the value into the text field, whose watcher then sets
                    // tipsAmount.
                    tipsPopHolder.d.setText("" + progress);
                    tipsPopHolder.d.setSelection(SystemUtils.checkEditText(tipsPopHolder.d).length());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });


            tipsPopHolder.d.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Text is parsed as a float and truncated; blank or unparsable text means 0, and
                // anything above maxTips is clamped and written back. Example: with maxTips 50,
                // typing 80 rewrites the text to 50, and typing 12.7 gives 12.
                @Override
                public void afterTextChanged(Editable s) {
                    String content = s.toString();
                    int amount = 0;
                    if (!StringUtils.isBlank(content)) {
                        try {
                            amount = (int) Float.parseFloat(content);
                        } catch (NumberFormatException e) {
                            amount = 0;
                        }
                    }
                    if (amount > maxTips) {
                        amount = maxTips;
                        // Rewriting the text re-enters this watcher with the clamped value, which
                        // no longer exceeds maxTips, so it stops after one round.
                        tipsPopHolder.d.setText("" + amount);
                    }
                    tipsAmount = amount;
                    tipsPopHolder.e.setProgress(amount);
                }
            });

            tipsPopHolder.g.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or zero amount is refused. The currency must match the one used in
                    // requestAvailableCoins, because maxTips comes from that balance.
                    if (tipsAmount <= 0) {
                        ToastUtils.show(TaskViewActivity.this, R.string.invalid_coin_amount);
                        return;
                    }
                    requestCoinReward(taskId, tipsTarget.getId(), tipsAmount, "CNY");
                }
            });
            tipsDialog.show();
        }
    }

    /**
     * Posts the tip as JSON with the event id, receiver id, amount and currency. A failure shows a
     * toast, and a non-null reply goes to processCoinRewardReturn.
     */
    private void requestCoinReward(int eventId, int rewardeeId, float amount, String currency) {
        showWaitingDialog(getString(R.string.please_wait));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("event_id", eventId);
            jsonObject.put("rewardee_id", rewardeeId);
            jsonObject.put("amount", amount);
            jsonObject.put("currency", currency);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequest.postRequestWithToken(HttpDjiPlus.Instance().getCoinRewardUrl(eventId), jsonObject, new HttpRequestCallback
                () {
            @Override
            public void onRequestFailed(String code, String message) {
                hideWaitingDialog();
                ToastUtils.show(getApplicationContext(), R.string.tip_coin_reward_failed);
            }

            @Override
            public void onRequestSuccess(String response) {
                hideWaitingDialog();
                Ln.d(response);
                if (response != null) {
                    processCoinRewardReturn(response);
                }
            }
        });
    }

    /**
     * On success the tips dialog closes and the button turns into a grey done state without a
     * reload. The reward message screen then opens with the task, the receiver's store flag and
     * the reward record.
     */
    public void processCoinRewardReturn(String response) {
        try {
            CoinRecordsModel.CoinsRecordSingleReturn coinsReturn = new Gson().fromJson(response, CoinRecordsModel
                    .CoinsRecordSingleReturn.class);
            if (coinsReturn != null && coinsReturn.isSuccess()) {
                if (tipsDialog != null) {
                    tipsDialog.dismiss();
                }
                postTaskButton.setBackgroundResource(R.drawable.selector_grey_item_btn);
                postTaskButton.setText(R.string.task_done);
                postTaskButton.setOnClickListener(null);
                Intent intent = new Intent();
                intent.setClass(TaskViewActivity.this, MessageDetailActivity.class);
                intent.putExtra("task_im_type", "reward");
                intent.putExtra("task_entity", task);
                if (tipsTarget != null) {
                    intent.putExtra("user_store", tipsTarget.isStore());
                }
                intent.putExtra("reward_data", coinsReturn.getData());
                startActivity(intent);
            } else {
                if (coinsReturn != null && coinsReturn.getError() != null) {
                    ToastUtils.show(this, coinsReturn.getError().getMessage());
                } else {
                    ToastUtils.show(this, R.string.tip_coin_reward_failed);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the tips dialog and shows a summary with both avatars and the tipped amount as a
     * whole number; both buttons only close it. Nothing shows without a tips target.
     */
    private void showTipsDoneDialog() {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        if (tipsTarget != null) {
            View popWindow = LayoutInflater.from(this).inflate(R.layout.pop_window_tips_done, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(popWindow);
            final AlertDialog dialog = builder.create();
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ScreenUtils.getDisplayWidth(this) * 8 / 9;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TipsDonePopWindowHolder tipsDonePopHolder = new TipsDonePopWindowHolder(popWindow);
            tipsDonePopHolder.b.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tipsDonePopHolder.f.setText("" + (int) tipsAmount);
            CommonFunction.showHeader(tipsDonePopHolder.d, tipsTarget);
            CommonFunction.showHeader(tipsDonePopHolder.c, currentUser);
            String tipsDoneFormat = getString(R.string.tips_done);
            String userName = tipsTarget.getUserName();
            String tipsDone = String.format(tipsDoneFormat, userName.length() == 0 ? "TA" : userName);
            tipsDonePopHolder.e.setText(tipsDone);
            tipsDonePopHolder.g.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Needs external storage. It prepares the output file, then asks the gallery picker to crop to
     * 4:3 at 2000 x 1500 and write a JPEG to that URI instead of returning bitmap data; the
     * CHOOSE_PHOTO result adds the image.
     */
    final void pickCommentImage() {
        if (FileUtils.hasSDCard()) {
            prepareCommentImageUri();
            final Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media
                    .EXTERNAL_CONTENT_URI);
            // 开启Pictures画面Type设置为image
            intent.setType("image/*");
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 4);
            intent.putExtra("aspectY", 3);
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", 2000);
            intent.putExtra("outputY", 1500);
            intent.putExtra("scale", true);
            intent.putExtra("output", commentImageUri);
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true); // no face detection
            startActivityForResult(intent, CHOOSE_PHOTO);
        } else {
            ToastUtils.show(this, R.string.no_external_storage);
        }
    }


    private void prepareCommentImageUri() {
        commentImageUri = Uri.fromFile(getImageFile());
    }

    /**
     * A file named after the current time with a .jpg suffix, in the Pictures destination
     * directory.
     */
    public File getImageFile() {
        String fileName = TimeUtils.getCurTime() + ".jpg";
        return new File(DJIFileUtils.getDstDir("Pictures"), fileName);
    }

    /**
     * Appends a picked image, creating the list and the adapter on first use; ignored when the
     * comment dialog has never been built.
     */
    private void addCommentImage(Uri uri) {
        if (uri == null || commentPopHolder == null) {

            return;
        }
        if (commentImageUris == null) {
            commentImageUris = new ArrayList<>();
        }

        if (commentImageAdapter == null) {
            commentImageAdapter = new CommentImageGridAdapter(this, commentImageUris, new CommentImageClickCallback());
            commentPopHolder.j.setAdapter(commentImageAdapter);
        }
        commentImageUris.add(uri);
        commentImageAdapter.setImageList(commentImageUris);
    }

    /**
     * Id of the first confirmed participant, or 0 when there is none.
     */
    private int getConfirmedParticipantId() {
        if (confirmedParticipants == null || confirmedParticipants.size() < 1) {
            return 0;
        } else {
            return confirmedParticipants.get(0).getId();
        }
    }

    /**
     * Builds the comment request for the target. Without images it is sent at once, with its
     * dialog flag true. With images, each one is uploaded first, and ImagesUploadCallback sends
     * the comment once all the ids have arrived.
     */
    final void publishComment(float rateValue, String content, int targetId) {
        if (!mApplication.isLogIn() || mApplication.getDjiUser() == null) {
            ToastUtils.show(this, R.string.log_in_first);
            return;
        }
        commentPublishModel = new CommentPublishModel();
        commentPublishModel.setEvent_id(taskId);
        CommentPublishModel.CommentEntity commentEntity = new CommentPublishModel.CommentEntity();
        commentEntity.setComment_to_id(String.valueOf(targetId));
        commentEntity.setContent(content);
        commentEntity.setSatisfaction_level(rateValue);
        commentPublishModel.setComment(commentEntity);

        if (commentImageUris != null && commentImageUris.size() > 0) {
            hasCommentImage = true;
        } else {
            hasCommentImage = false;
        }
        if (hasCommentImage) {
            Ln.e("hasCommentImage");
            pictureIds = null;
            CommonFunction.RequestImagesUpload(commentImageUris, this, new ImagesUploadCallback());
        } else {
            requestCommentPublish(this, commentPublishModel, taskId, true);
        }
    }


    /**
     * Collects uploaded picture ids and sends the comment once the upload reports the last image.
     * Its image count is taken when it is created, at the start of the upload.
     */
    class ImagesUploadCallback implements CommonFunction.OnImageUpload {

        // the images of this batch; closing the comment dialog meanwhile clears commentImageUris
        private final int imageCount = commentImageUris.size();

        private ImagesUploadCallback() {}

        @Override
        public void onFinish(int sum, int current) {
            // hasCommentImage is false only if publishComment saw no images. Then there is nothing
            // to publish from here and only the dialog is closed. An image without an id failed to
            // upload, so the comment is not published without it; the next publish resets
            // pictureIds before uploading again.
            if (current >= sum) {
                if (!hasCommentImage) {
                    hideWaitingDialog();
                } else if (pictureIds == null || pictureIds.size() < imageCount) {
                    hideWaitingDialog();
                    ToastUtils.show(TaskViewActivity.this, R.string.image_upload_failed);
                } else {
                    CommentPublishModel.CommentEntity commentEntity = commentPublishModel.getComment();
                    commentEntity.setPicture_ids(pictureIds);
                    commentPublishModel.setComment(commentEntity);
                    requestCommentPublish(TaskViewActivity.this, commentPublishModel, taskId, false);
                }
            }
        }

        /**
         * A successful upload appends its picture id; a failed one shows the error and adds
         * nothing, so the count check in onFinish stops the publish.
         */
        @Override
        public void processReturn(String response) {
            if (!StringUtils.isEmpty(response)) {
                try {
                    PictureModel.PictureReturn pictureReturn = new Gson().fromJson(response, PictureModel.PictureReturn.class);
                    if (pictureReturn != null && pictureReturn.isSuccess()) {
                        PictureModel pictureModel = pictureReturn.getData();
                        if (pictureIds == null) {
                            pictureIds = new ArrayList<>();
                        }
                        pictureIds.add(String.valueOf(pictureModel.getId()));
                    } else {
                        if (pictureReturn != null && pictureReturn.getError() != null) {
                            ToastUtils.show(TaskViewActivity.this, pictureReturn.getError().getMessage());
                        } else {
                            ToastUtils.show(TaskViewActivity.this, R.string.image_upload_failed);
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
     * Sends the comment. Both a failure and a non-null success close the comment dialog and
     * reload, so the new comment and status appear.
     */
    private void requestCommentPublish(BaseActivity activity, CommentPublishModel commentPublishModel, int taskId, boolean
            showDialog) {
        CommonFunction.RequestCommentPublish(activity, commentPublishModel, taskId, showDialog, new HttpRequestCallback() {
            @Override
            public void onRequestFailed(String code, String message) {
                if (commentDialog != null) {
                    commentDialog.dismiss();
                }
                loadTaskDetail();
            }

            @Override
            public void onRequestSuccess(String response) {
                Ln.d(response);
                if (response != null) {
                    if (commentDialog != null) {
                        commentDialog.dismiss();
                    }
                    loadTaskDetail();
                }
            }
        });
    }

    /**
     * Opens messaging for the task. "comment" targets the message detail screen with the comment
     * target's extras. "interested" targets group messaging and overwrites the user extras with
     * the sponsor's. Both wait for an IM_CHAT result.
     */
    private void openMessage(String imType) {
        Intent intent = new Intent();
        intent.putExtra("task_im_type", imType);
        intent.putExtra("task_entity", task);
        if ("comment".equals(imType)) {
            intent.setClass(TaskViewActivity.this, MessageDetailActivity.class);
        }
        if (commentTarget != null) {
            intent.putExtra("user_name", commentTarget.getUserName());
            intent.putExtra("user_id", commentTarget.getId());
            intent.putExtra("user_store", commentTarget.isStore());
        }
        if ("interested".equals(imType)) {
            intent.setClass(TaskViewActivity.this, MessageGroupActivity.class);
            intent.putExtra("user_id", sponsorId);
            intent.putExtra("user_name", sponsor.getUserName());
            intent.putExtra("user_store", sponsor.isStore());
        }

        startActivityForResult(intent, IM_CHAT);

    }

    /**
     * Whether the relevant start has passed, writing the remaining time when it has not. One-off
     * tasks use the task start. For long-term tasks, applicants and participants use their own
     * appointment, and having none means not started. The sponsor counts as started when any
     * current participant's appointment spans now, and other viewers never count as started.
     * Example: 90,061,000 ms left give 1 day, 1 hour, 1 minute and 1 second.
     */
    private boolean isTaskStarted() {
        if (task == null) {
            return false;
        }
        if (longTerm) {
            long startTime, endTime, currentTime;
            if (!isParticipant() && !isApplicant()) {
                if (isSponsor()) {
                    if (hasConfirmedParticipants()) {
                        AppointmentEntity appointment;
                        for (DjiUserModel djiUserModel : confirmedParticipants) {
                            appointment = djiUserModel.getAppointment();
                            if (appointment != null) {
                                startTime = TimeUtils.getTimeFrom8601UTC(appointment.getStart_at());
                                endTime = TimeUtils.getTimeFrom8601UTC(appointment.getEnd_at());
                                currentTime = System.currentTimeMillis();
                                if (currentTime > startTime && currentTime < endTime) {
                                    return true;
                                }
                            }
                        }
                        return false;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                AppointmentEntity appointmentEntity;
                if (isParticipant()) {
                    appointmentEntity = getParticipantAppointment();
                } else {
                    appointmentEntity = getApplicantAppointment();
                }
                if (appointmentEntity == null) {
                    return false;
                } else {

                    long appointmentStart = TimeUtils.getTimeFrom8601UTC(appointmentEntity.getStart_at());

                    currentTime = System.currentTimeMillis();
                    if (appointmentStart < currentTime) {
                        return true;
                    } else {
                        long remainTime = appointmentStart - currentTime;
                        remainDays = (int) (remainTime / 86400000);
                        remainHours = (int) (remainTime % 86400000 / 3600000);
                        remainMinutes = (int) (remainTime % 3600000 / 60000);
                        remainSeconds = (int) (remainTime % 60000 / 1000);
                        return false;
                    }
                }
            }
        } else {
            long startTime = TimeUtils.getTimeFrom8601UTC(task.getStart_at());
            long currentTime = System.currentTimeMillis();
            if (startTime < currentTime) {
                return true;
            } else {
                long remainTime = startTime - currentTime;
                remainDays = (int) (remainTime / 86400000);
                remainHours = (int) (remainTime % 86400000 / 3600000);
                remainMinutes = (int) (remainTime % 3600000 / 60000);
                remainSeconds = (int) (remainTime % 60000 / 1000);
                return false;
            }
        }
    }

    /**
     * Whether the relevant end has passed, writing the remaining time when it has not; a missing
     * task counts as ended. For long-term tasks, viewers who are neither applicant nor
     * participant, the sponsor included, never see it ended, and members use their own
     * appointment, counting as ended when they have none. One-off tasks use the task end.
     */
    final boolean isTaskEnded() {
        if (task == null) {
            return true;
        }
        if (longTerm) {
            long endTime, currentTime;
            if (!isParticipant() && !isApplicant()) {
                return false;
            }
            AppointmentEntity appointmentEntity;
            if (isParticipant()) {
                appointmentEntity = getParticipantAppointment();
            } else {
                appointmentEntity = getApplicantAppointment();
            }
            if (appointmentEntity == null) {
                return true;
            } else {
                endTime = TimeUtils.getTimeFrom8601UTC(appointmentEntity.getEnd_at());
                currentTime = System.currentTimeMillis();
                if (endTime < currentTime) {
                    return true;
                } else {
                    long remainTime = endTime - currentTime;
                    remainDays = (int) (remainTime / 86400000);
                    remainHours = (int) (remainTime % 86400000 / 3600000);
                    remainMinutes = (int) (remainTime % 3600000 / 60000);
                    remainSeconds = (int) (remainTime % 60000 / 1000);
                    return false;
                }
            }
        } else {
            long endTime = TimeUtils.getTimeFrom8601UTC(task.getEnd_at());
            long currentTime = System.currentTimeMillis();
            if (endTime < currentTime) {
                return true;
            } else {
                long remainTime = endTime - currentTime;
                remainDays = (int) (remainTime / 86400000);
                remainHours = (int) (remainTime % 86400000 / 3600000);
                remainMinutes = (int) (remainTime % 3600000 / 60000);
                remainSeconds = (int) (remainTime % 60000 / 1000);
                return false;
            }
        }
    }

    /**
     * Appointment of the viewer's entry in confirmedParticipants, or null when the viewer is
     * absent.
     */
    private AppointmentEntity getParticipantAppointment() {
        if (isEmpty(confirmedParticipants)) {
            return null;
        } else {
            for (DjiUserModel participant : confirmedParticipants) {
                if (participant.getId() == currentUserId) {
                    return participant.getAppointment();
                }
            }
        }
        return null;
    }

    private AppointmentEntity getApplicantAppointment() {
        if (isEmpty(applicants)) {
            return null;
        } else {
            for (DjiUserModel participant : applicants) {
                if (participant.getId() == currentUserId) {
                    return participant.getAppointment();
                }
            }
        }
        return null;
    }

    /**
     * Stopping the countdown keeps timer ticks from reaching a destroyed screen; EventBus and
     * ButterKnife are released last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCountdown();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Bottom menu. Non-sponsors get no edit entry, and their cancel entry reads as cancelling the
     * application. The sponsor loses edit and cancel once the task has ended, and loses report
     * while nobody has applied or joined. Viewers with no role, and canceled tasks, get no cancel
     * entry. Each entry dismisses the menu after starting its action.
     */
    final void showMenuDialog() {
        View menuPopWindow = LayoutInflater.from(this).inflate(R.layout.pop_window_menu, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        builder.setView(menuPopWindow);
        final AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        window.setGravity(Gravity.BOTTOM);
        final TextView modifyTaskText = (TextView) menuPopWindow.findViewById(R.id.txt_modify_task);
        final TextView reportText = (TextView) menuPopWindow.findViewById(R.id.txt_report);
        final TextView cancelTaskText = (TextView) menuPopWindow.findViewById(R.id.txt_cancel_task);
        TextView cancelText = (TextView) menuPopWindow.findViewById(R.id.txt_cancel);

        if (!isSponsor()) {
            modifyTaskText.setVisibility(View.GONE);
            cancelTaskText.setText(R.string.cancel_application);
        }
        else {
            if (isTaskEnded()) {
                modifyTaskText.setVisibility(View.GONE);
                cancelTaskText.setVisibility(View.GONE);
            }
            cancelTaskText.setText(R.string.cancel_task);
            if(!hasApplicants() && !hasConfirmedParticipants()){
                reportText.setVisibility(View.GONE);
            }
        }
        if (!isSponsor() && !isApplicant() && !isParticipant()) {
            cancelTaskText.setVisibility(View.GONE);
        }
        if (isCanceled()) {
            cancelTaskText.setVisibility(View.GONE);
            modifyTaskText.setVisibility(View.GONE);
        }

        cancelTaskText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDeleteTask();

                dialog.dismiss();
            }
        });
        modifyTaskText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmModifyTask();

                dialog.dismiss();
            }
        });
        reportText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openReport();
                dialog.dismiss();
            }
        });
        cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens the editor with the task; an OK TASK_MODIFY result reloads.
     */
    final void openEditTask() {
        Intent intent = new Intent(this, TaskEditActivity.class);
        intent.putExtra("task_from", "task_from_modify");
        intent.putExtra("task_entity", task);
        if (task != null) {
            intent.putExtra("task_type", task.getEvent_type());
        }

        startActivityForResult(intent, TASK_MODIFY);
    }

    /**
     * fly_together tasks are canceled right after one confirmation, with the reason "none". Other
     * types check canDeleteTask first. If allowed, confirming opens the reason form for a
     * TASK_CANCEL result; if not, an explanation with a single OK button is shown.
     */
    final void confirmDeleteTask() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if ("fly_together".equals(taskType)) {
            builder.setMessage(R.string.task_delete_confirm)
                    .setCancelable(true)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            cancelTask("none");
                        }
                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    }).show();
        } else {
            if (canDeleteTask()) {
                builder.setMessage(R.string.task_delete_tips);
                builder.setCancelable(true)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                openCancelTaskOption();
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).show();
            } else {
                builder.setMessage(R.string.task_can_not_delete_tips)
                        .setCancelable(true)
                        .setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        }

    }

    final void confirmModifyTask() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (canModifyTask()) {
            builder.setMessage(R.string.task_modify_tips);
            builder.setCancelable(true)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            openEditTask();
                        }
                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    }).show();
        } else {
            builder.setMessage(R.string.task_can_not_modify_tips)
                    .setCancelable(true)
                    .setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Only the sponsor may edit, and only before the start; a one-off task also needs nobody
     * confirmed. For a long-term task, started means some participant's appointment is running
     * now.
     */
    private boolean canModifyTask() {
        boolean canModify = false;
        if (isSponsor()) {
            if (!isTaskStarted()) {
                if (longTerm) {
                    canModify = true;
                } else {
                    if (!hasConfirmedParticipants()) {
                        canModify = true;
                    }
                }
            }
        }
        return canModify;
    }

    /**
     * Sends a PUT with the id and reason. A failure or a null reply only hides the waiting dialog;
     * a reply goes to processCancelTaskReturn.
     */
    final void cancelTask(String reason) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", taskId);
            jsonObject.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showWaitingDialog(getString(R.string.please_wait));
        HttpRequest.putRequestWithToken(HttpDjiPlus.Instance().getTaskCancelUrl(taskId), jsonObject, new HttpRequestCallback() {

            @Override
            public void onRequestFailed(String code, String message) {
                processCancelTaskFailed();
            }

            @Override
            public void onRequestSuccess(String response) {
                hideWaitingDialog();
                Ln.d(response);
                if (response != null) {
                    processCancelTaskReturn(response);
                } else {
                    processCancelTaskFailed();
                }
            }
        });
    }

    /**
     * Opens the feedback form in cancel mode with the task id and whether the viewer is the
     * sponsor; its OK TASK_CANCEL result posts the cancel event and reloads.
     */
    private void openCancelTaskOption() {
        Intent intent = new Intent(TaskViewActivity.this, UserFeedbackActivity.class);
        intent.putExtra("feedback_type", "feedback_type_cancel");
        intent.putExtra("task_id", taskId);
        intent.putExtra("task_is_sponsor", isSponsor());
        startActivityForResult(intent, TASK_CANCEL);
    }

    /**
     * For the sponsor, the same rule as canModifyTask applies. Applicants may always withdraw,
     * participants only before their start, and anyone else may not.
     */
    private boolean canDeleteTask() {
        boolean canDelete = false;
        if (isSponsor()) {
            if (!isTaskStarted()) {
                if (longTerm) {
                    canDelete = true;
                } else {
                    if (!hasConfirmedParticipants()) {
                        canDelete = true;
                    }
                }
            }
        } else {
            if (isApplicant()) {
                canDelete = true;
            } else if (isParticipant()) {
                if (!isTaskStarted()) {
                    canDelete = true;
                }
            }
        }

        return canDelete;
    }

    /**
     * Opens the feedback form in report mode; no result is awaited.
     */
    private void openReport() {
        Intent intent = new Intent(TaskViewActivity.this, UserFeedbackActivity.class);
        intent.putExtra("feedback_type", "feedback_type_report");
        intent.putExtra("task_id", taskId);
        startActivity(intent);
    }

    /**
     * Registers interest with a body-less PUT. Success reloads, so the viewer appears among the
     * interested users and gets the group-chat button.
     */
    final void requestInterested() {
        Ln.e("RequestTaskInterested");
        showWaitingDialog(getString(R.string.please_wait));
        HttpRequest.putRequestWithToken(HttpDjiPlus.Instance().getTaskInterestedUrl(taskId), null, new
                HttpRequestCallback() {
                    @Override
                    public void onRequestFailed(String code, String message) {
                        processCancelTaskFailed();
                    }

                    @Override
                    public void onRequestSuccess(String response) {
                        hideWaitingDialog();
                        Ln.d(response);
                        if (response != null) {
                            processInterestedReturn(response);
                        } else {
                            processCancelTaskFailed();
                        }
                    }
                });
    }

    /**
     * Success reloads; otherwise the server's error message, or a plain "error" toast, appears.
     */
    private void processInterestedReturn(String response) {
        try {
            TaskCancelModel.TaskCancelReturn taskInterestedReturn = new Gson().fromJson(response, TaskCancelModel
                    .TaskCancelReturn
                    .class);
            if (taskInterestedReturn != null && taskInterestedReturn.isSuccess()) {
                loadTaskDetail();
            } else {
                if (taskInterestedReturn.getError() != null) {
                    ToastUtils.show(TaskViewActivity.this, taskInterestedReturn.getError().getMessage());
                } else {
                    ToastUtils.show(TaskViewActivity.this, "error");
                }

            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The nearby map drops a task its sponsor canceled.
     */
    private void postCanceled() {
        if (isSponsor()) {
            EventBus.getDefault().post(new NearbyTaskEvent(taskId, NearbyTaskEvent.TASK_CANCEL));
        }
    }

    /**
     * Shared failure path for the cancel and interest requests; it only hides the waiting dialog.
     */
    private void processCancelTaskFailed() {
        hideWaitingDialog();
    }

    /**
     * On success the cancel event is posted for the sponsor and the screen closes; a failure shows
     * the server message when there is one.
     */
    private void processCancelTaskReturn(String response) {
        try {
            TaskCancelModel.TaskCancelReturn taskCancelReturn = new Gson().fromJson(response, TaskCancelModel
                    .TaskCancelReturn
                    .class);
            if (taskCancelReturn != null && taskCancelReturn.isSuccess()) {
                postCanceled();
                finish();
            } else if (taskCancelReturn.getError() != null) {
                ToastUtils.show(TaskViewActivity.this, taskCancelReturn.getError().getMessage());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Analytics page tracking, then the one-shot reload when needReload was set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getName());
        MobclickAgent.onResume(this);
        if (needReload) {
            loadTaskDetail();
        }
        needReload = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Posts a refresh for the followed-tasks list when this screen came from it, then queues the
     * reload on the main thread with zero delay, so it runs after the current callback returns.
     * Example: when the screen was opened from the followed list, an unfollow posts the refresh
     * and sets fromCollect to false, so following again posts nothing.
     */
    private void reloadDelayed(final boolean collected) {
        // The followed-task list this screen was opened from reloads.
        if (fromCollect) {
            EventBus.getDefault().post(new TaskFollowRefreshEvent());
        }
        taskNameText.postDelayed(new Runnable() {
            @Override
            public void run() {
                fromCollect = collected;
                loadTaskDetail();
            }
        }, 0);
    }

    /**
     * PUT on the follow URL. A successful reply reloads through reloadDelayed(true), and an error
     * shows the server message.
     */
    private void followSponsor(int eventId) {
        showWaitingDialog(getString(R.string.please_wait));
        HttpRequest.putRequestWithToken(HttpDjiPlus.Instance().getTaskFollowUrl(eventId), null, new HttpRequestCallback() {
            @Override
            public void onRequestFailed(String code, String message) {
                hideWaitingDialog();

            }

            @Override
            public void onRequestSuccess(String response) {
                hideWaitingDialog();
                Ln.d(response);
                if (response != null) {
                    try {
                        TaskCancelModel.TaskCancelReturn taskCollectReturn = new Gson().fromJson(response,
                                TaskCancelModel.TaskCancelReturn.class);
                        if (taskCollectReturn != null && taskCollectReturn.isSuccess()) {
                            reloadDelayed(true);
                        } else if (taskCollectReturn.getError() != null) {
                            ToastUtils.show(TaskViewActivity.this, taskCollectReturn.getError().getMessage());
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * DELETE on the follow URL; success reloads through reloadDelayed(false).
     */
    private void unfollowSponsor(int eventId) {
        showWaitingDialog(getString(R.string.please_wait));
        HttpRequest.deleteRequest(HttpDjiPlus.Instance().getTaskFollowCancelUrl(eventId), new HttpRequestCallback() {
            @Override
            public void onRequestFailed(String code, String message) {
                hideWaitingDialog();

            }

            @Override
            public void onRequestSuccess(String response) {
                hideWaitingDialog();
                Ln.d(response);
                if (response != null) {
                    try {
                        TaskCancelModel.TaskCancelReturn taskCollectReturn = new Gson().fromJson(response,
                                TaskCancelModel.TaskCancelReturn.class);
                        if (taskCollectReturn != null && taskCollectReturn.isSuccess()) {
                            reloadDelayed(false);
                        } else if (taskCollectReturn.getError() != null) {
                            ToastUtils.show(TaskViewActivity.this, taskCollectReturn.getError().getMessage());
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches the spendable CNY balance without a waiting dialog; a failure shows a toast.
     */
    final void requestAvailableCoins() {
        HttpRequest.getRequestWithToken(HttpDjiPlus.Instance().getAvailableCoinUrl("CNY"), new HttpRequestCallback() {
            @Override
            public void onRequestFailed(String code, String message) {
                ToastUtils.show(TaskViewActivity.this, R.string.coin_available_get_failed);
            }

            @Override
            public void onRequestSuccess(String response) {
                if (response == null) {
                    return;
                }
                processAvailableCoins(response);
            }
        });
    }

    /**
     * The balance, truncated to int, becomes maxTips, so 12.8 coins allow up to 12. A balance of 0
     * or less shows a notice instead of the dialog.
     */
    final void processAvailableCoins(String response) {
        try {
            AvailableCoinsModel.AvailableCoinsReturn coinsReturn = new Gson().fromJson(response, AvailableCoinsModel.AvailableCoinsReturn.class);
            if (coinsReturn != null && coinsReturn.isSuccess()) {
                maxTips = (int) coinsReturn.getData().getAvailable_coins();
                if (maxTips <= 0) {
                    ToastUtils.show(this, getString(R.string.no_available_coin));
                } else {
                    showTipsDialog();
                }
            } else {
                if (coinsReturn != null && coinsReturn.getError() != null) {
                    ToastUtils.show(this, coinsReturn.getError().getMessage());
                } else {
                    ToastUtils.show(this, getString(R.string.coin_available_get_failed));
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the views of the comment pop-up, bound by id into one-letter fields; both the main
     * comment dialog and the reply dialog use it.
     */
    public class CommentPopWindowHolder {
        @Bind(R.id.imv_close) ImageView a;
        @Bind(R.id.imv_avatar) ImageView b;
        @Bind(R.id.txt_user_name) TextView c;
        @Bind(R.id.rating_bar) RatingBar d;
        @Bind(R.id.txt_input_comment) TextView e;
        @Bind(R.id.edit_txt_comment) EditText f;
        @Bind(R.id.imv_add) ImageView g;
        @Bind(R.id.txt_image_add) TextView h;
        @Bind(R.id.btn_comment_done) Button i;
        @Bind(R.id.grid_view_comment_image) GridView j;

        CommentPopWindowHolder(View popWindow) {
            ButterKnife.bind(this, popWindow);
        }
    }

    /**
     * Holds the views of the tips pop-up, bound by id.
     */
    public class TipsPopWindowHolder {
        @Bind(R.id.imv_close) ImageView a;
        @Bind(R.id.imv_avatar) CircleImageView b;
        @Bind(R.id.txt_input_tips) TextView c;
        @Bind(R.id.edit_txt_tips) EditText d;
        @Bind(R.id.seekBar) SeekBar e;
        @Bind(R.id.txt_max_tips) TextView f;
        @Bind(R.id.btn_done) Button g;
        @Bind(R.id.txt_user_name) TextView h;
        @Bind(R.id.layout_leave_tips) ViewGroup i;


        TipsPopWindowHolder(View popWindow) {
            ButterKnife.bind(this, popWindow);
        }
    }

    /**
     * Holds the views of the tip summary pop-up, bound by id.
     */
    public class TipsDonePopWindowHolder {
        @Bind(R.id.layout_tips_done) ViewGroup a;
        @Bind(R.id.imv_close_tips_done) ImageView b;
        @Bind(R.id.imv_avatar_from) ImageView c;
        @Bind(R.id.imv_avatar_to) ImageView d;

        @Bind(R.id.txt_tips_done) TextView e;
        @Bind(R.id.txt_tips_amount) TextView f;
        @Bind(R.id.btn_done) Button g;

        TipsDonePopWindowHolder(View popWindow) {
            ButterKnife.bind(this, popWindow);
        }
    }

    /**
     * Reply dialog for a click in the comment pairs. A fresh dialog is built per click with image
     * adding hidden. Done publishes the rating and text to the clicked user and closes at once,
     * without waiting for the request.
     */
    class OnCommentBack implements CoupleCommentAdapter.OnCommentClickListener {

        private OnCommentBack() {}

        @Override
        public void onCommentClick(View view, final DjiUserModel commentToModel) {
            View popWindow = LayoutInflater.from(TaskViewActivity.this).inflate(R.layout.pop_window_comment, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(TaskViewActivity.this);
            builder.setView(popWindow);
            final AlertDialog dialog = builder.create();
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ScreenUtils.getDisplayWidth(TaskViewActivity.this) * 8 / 9;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final CommentPopWindowHolder popWindowHolder = new CommentPopWindowHolder(popWindow);
            popWindowHolder.a.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            popWindowHolder.g.setVisibility(View.GONE);
            popWindowHolder.h.setVisibility(View.GONE);
            popWindowHolder.i.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    publishComment(popWindowHolder.d.getRating(), popWindowHolder.f.getText().toString(), commentToModel
                            .getId());
                    dialog.dismiss();
                }
            });
            CommonFunction.showHeader(popWindowHolder.b, commentToModel);
            final String userName = commentToModel.getUserName();
            popWindowHolder.c.setText(userName);
            String commentInput = String.format(getString(R.string.input_comment), userName.length() == 0 ? "TA" : userName);
            popWindowHolder.e.setText(commentInput);
            dialog.show();
        }
    }

    /**
     * Handles taps in the comment image grid: delete asks for confirmation first and ignores
     * positions outside the list, and add opens the picker.
     */
    public class CommentImageClickCallback implements CommentImageGridAdapter.OnViewClickListener {

        @Override
        public void onDeleteImage(final int position) {
            if (commentImageUris == null || commentImageAdapter == null || position >= commentImageUris.size() || position <
                    0) {
                return;
            }
            new AlertDialog.Builder(TaskViewActivity.this).setMessage(R.string.delete_image_confirm).setCancelable(true)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Removes by int index, then hands the shortened list back to the
                            // adapter.
                            commentImageUris.remove(position);
                            commentImageAdapter.setImageList(commentImageUris);
                            // With no images left, the add icon and its label (g, h) replace the
                            // grid (j) again.
                            if (commentImageUris.size() < 1) {
                                commentPopHolder.g.setVisibility(View.VISIBLE);
                                commentPopHolder.h.setVisibility(View.VISIBLE);
                                commentPopHolder.j.setVisibility(View.GONE);
                            }
                        }
                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    }).show();
        }

        @Override
        public void onAddImage() {
            pickCommentImage();
        }
    }
}
