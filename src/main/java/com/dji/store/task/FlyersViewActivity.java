/*
 * Shows one group-flying task in detail and lets the viewer mark interest, sign up, leave
 * messages, post shows and share it; the task's sponsor can instead edit or cancel it. The task id
 * arrives in the intent, and requestTaskDetail fetches the task; a good reply is parsed with Gson
 * into mTask. updateTaskInfo then copies mTask into member fields, and the other update methods
 * redraw from those fields; two follow-up requests load up to six shows and the first page of
 * messages. isSponsor and mTask.isJoined() decide which header buttons, bottom bar and menu
 * entries appear. Child screens report back through onActivityResult by the request-code
 * constants, and EventBus events keep the interested list and follow state in step.
 */
package com.dji.store.task;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.base.PictureModelGridAdapter;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.DefineIntent;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.ImageLoader;
import com.dji.store.event.GroupQuitEvent;
import com.dji.store.event.HomeRecommendRefreshEvent;
import com.dji.store.event.NearbyTaskEvent;
import com.dji.store.event.ScrollByEvent;
import com.dji.store.event.TaskFollowRefreshEvent;
import com.dji.store.litener.DialogFlyListener;
import com.dji.store.message.MessageDetailActivity;
import com.dji.store.message.MessageGroupActivity;
import com.dji.store.model.DeviceEntity;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.EventMessageModel;
import com.dji.store.model.FlyFieldModel;
import com.dji.store.model.MetaDataEntity;
import com.dji.store.model.PictureModel;
import com.dji.store.model.ShowModel;
import com.dji.store.model.TaskModel;
import com.dji.store.nearby.FlyFieldDetailActivity;
import com.dji.store.util.Ln;
import com.dji.store.util.ScreenUtils;
import com.dji.store.util.SocialShare;
import com.dji.store.util.TimeUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.util.UmShareDialog;
import com.dji.store.view.CircleImageView;
import com.dji.store.view.CirclePageIndicator;
import com.dji.store.view.CustomGridView;
import com.dji.store.view.CustomListView;
import com.dji.store.view.CustomLoopViewPager;
import com.dji.store.view.CustomScrollView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fly together detail activity
 */
public class FlyersViewActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult, matched again in onActivityResult. APPLY_IN_WEB is
     * used when opening the fly-field detail screen, and IM_CHAT is used for both message screens
     * opened by openTaskMessageGroup.
     */
    public static final int TASK_MODIFY = 0;
    public static final int  APPLY_IN_WEB = 1;
    public static final int  IM_CHAT = 2;
    public static final int  FLY_POST = 3;
    public static final int  LEAVE_MESSAGE = 4;

    /**
     * States passed to updateInterestStatus; each one picks the text and selected state of
     * interestedText. A selected interestedText ignores taps, so only INTEREST_STATUS_INIT lets
     * the user mark interest again.
     */
    public static final int INTEREST_STATUS_INIT = 1;
    public static final int INTEREST_STATUS_INTERESTED = 2;
    public static final int INTEREST_STATUS_JOINED = 3;

    @Bind(R.id.txt_edit)
    TextView txtEdit;
    @Bind(R.id.img_user_head_protrait)
    CircleImageView userHeadImage;
    @Bind(R.id.txt_user_name)
    TextView userName;
    @Bind(R.id.imv_store_verify_sponsor)
    ImageView storeVerifyImage;
    @Bind(R.id.imv_aerial_alliance)
    ImageView aerialAllianceImage;
    @Bind(R.id.txt_user_title)
    TextView userTitle;
    @Bind(R.id.imv_user_verify_sponsor)
    ImageView userVerifyImage;
    @Bind(R.id.txt_user_rank)
    TextView userRank;
    @Bind(R.id.layout_user_identify)
    LinearLayout userIdentifyLayout;
    @Bind(R.id.rating_bar)
    RatingBar ratingBar;
    @Bind(R.id.txt_user_comment_count)
    TextView userCommentCount;
    @Bind(R.id.layout_comment_level_info)
    LinearLayout commentLevelLayout;
    @Bind(R.id.layout_right_arrow)
    LinearLayout rightArrowLayout;
    @Bind(R.id.layout_sponsor_info)
    LinearLayout sponsorInfoLayout;
    @Bind(R.id.layout_sponsor)
    LinearLayout sponsorLayout;
    @Bind(R.id.txt_task_time)
    TextView taskTimeText;
    @Bind(R.id.layout_task_start_time)
    LinearLayout taskStartTimeLayout;
    @Bind(R.id.txt_task_place)
    TextView taskPlaceText;
    @Bind(R.id.imv_map)
    ImageView mapImage;
    @Bind(R.id.txt_distance)
    TextView distanceText;
    @Bind(R.id.layout_map)
    LinearLayout mapLayout;
    @Bind(R.id.layout_task_place)
    LinearLayout taskPlaceLayout;
    @Bind(R.id.txt_task_detail_info)
    TextView taskDetailText;
    @Bind(R.id.grid_view_interested_user)
    CustomGridView interestedUserGrid;
    @Bind(R.id.layout_interested_users)
    LinearLayout interestedUsersLayout;
    @Bind(R.id.txt_participant_comment)
    TextView participantCommentText;
    @Bind(R.id.list_view_participant_comment)
    CustomListView participantCommentList;
    @Bind(R.id.layout_participant_comment)
    LinearLayout participantCommentLayout;
    @Bind(R.id.layout_task_content)
    LinearLayout taskContentLayout;
    @Bind(R.id.scroll_view)
    CustomScrollView scrollView;
    @Bind(R.id.imv_back)
    ImageView backImage;
    @Bind(R.id.txt_title)
    TextView titleText;
    @Bind(R.id.imv_menu)
    ImageView menuImage;
    @Bind(R.id.header_line)
    View headerLine;
    @Bind(R.id.layout_header)
    RelativeLayout headerLayout;
    @Bind(R.id.network_error_layout)
    LinearLayout networkErrorLayout;

    @Bind(R.id.btn_comment)
    RelativeLayout commentButton;
    @Bind(R.id.btn_show)
    RelativeLayout showButton;
    @Bind(R.id.btn_chat)
    RelativeLayout chatButton;
    @Bind(R.id.btn_sign_up)
    Button signUpButton;
    @Bind(R.id.btn_comment_before)
    Button commentBeforeButton;
    @Bind(R.id.layout_bottom_before)
    LinearLayout bottomBeforeLayout;
    @Bind(R.id.layout_bottom)
    LinearLayout bottomLayout;

    @Bind(R.id.txt_interested_count)
    TextView interestedCountText;
    @Bind(R.id.txt_show_more)
    TextView showMoreText;
    @Bind(R.id.grid_view)
    CustomGridView showGrid;
    @Bind(R.id.layout_task_show)
    LinearLayout taskShowLayout;
    @Bind(R.id.txt_view_more_message)
    TextView viewMoreMessageText;

    @Bind(R.id.imv_right_more)
    ImageView rightMoreImage;
    @Bind(R.id.txt_device_require)
    TextView deviceRequireText;
    @Bind(R.id.layout_device_require)
    LinearLayout deviceRequireLayout;
    @Bind(R.id.txt_task_post_time)
    TextView taskPostTimeText;

    @Bind(R.id.txt_fly_field_name)
    TextView flyFieldNameText;
    @Bind(R.id.btn_fly_field)
    TextView flyFieldButton;
    @Bind(R.id.layout_fly_field)
    LinearLayout flyFieldLayout;

    /**
     * Read from the "task_id" intent extra, defaulting to 0; every task, message, show and follow
     * request URL is built from it.
     */
    int mTaskId;
    String mTaskType;

    /**
     * Filled from mTask.getUser() in updateTaskInfo and stays null until a detail reply arrives,
     * so code that reads it must run after that.
     */
    DjiUserModel mSponsor;
    /**
     * Both come from intent extras and only decide which list-refresh events requestFollowTask
     * posts after a successful follow.
     */
    boolean mFromCollect;
    boolean isFromHome;

    @Bind(R.id.loop_view_pager)
    CustomLoopViewPager themePager;
    @Bind(R.id.circle_indicator)
    CirclePageIndicator pageIndicator;
    @Bind(R.id.layout_view_pager)
    FrameLayout themeLayout;
    @Bind(R.id.txt_task_name)
    TextView taskNameText;
    @Bind(R.id.imv_share)
    ImageView shareImage;
    @Bind(R.id.txt_interested)
    TextView interestedText;


    /**
     * Created on the first non-empty show grid and reused after that through setData.
     */
    private PictureModelGridAdapter mPictureAdapter;
    private ThemeImageAdapter mThemeAdapter;
    /**
     * mThemeUris holds the original-size picture URIs of the task; mDefaultThemeUris holds the
     * single bundled fallback used when the task has no pictures.
     */
    private List<Uri> mDefaultThemeUris;
    private List<Uri> mThemeUris;

    private List<DjiUserModel> mCandidates;
    private List<DjiUserModel> mConfirmedCandidates;
    /**
     * Interested users from the task reply with the sponsor removed. updateInterestedUsers,
     * isCurrentUserInterested and the GroupQuitEvent handler all read or change this same list.
     */
    ArrayList<DjiUserModel> mInterestedUsers;
    /**
     * Stays 0 until updateTaskInfo copies the sponsor's id, so isSponsor compares against 0 before
     * the first reply.
     */
    int mSponsorId;
    private String mSponsorName;
    private String mTaskTitle;
    private String mTaskAddress;
    String mTaskLatitude;
    String mTaskLongitude;
    private String mTaskDescription;
    private boolean mIsLongTerm;

    /**
     * The task as last returned by the server, or as handed back by a message screen under
     * IM_CHAT; most checks below treat null as "not joined", "ended" and "canceled".
     */
    TaskModel mTask;

    /**
     * Set to true in initData and read only by updateThemeImages when more than one theme image is
     * shown.
     */
    private boolean mAutoScroll;

    private UmShareDialog mShareDialog;

    private String mShareTitle;
    private String mShareContent;
    private String mShareUrl;

    /**
     * Loaded message pages, oldest pages appended at the end. A message the user just posted is
     * inserted at index 0 by onActivityResult.
     */
    List<EventMessageModel> mEventMessage;
    EventMessageAdapter mEventMessageAdapter;
    /**
     * Paging cursor for older messages, taken from the meta data of the last message reply and
     * sent back with direction "earlier".
     */
    int mOffset;
    /**
     * Kept as an ArrayList because the whole list is put into an intent as a Serializable extra
     * when a show picture is tapped.
     */
    ArrayList<ShowModel> mShowList;
    /**
     * Up to six pictures drawn from mShowList by updateShowList; the grid positions index into
     * this list.
     */
    List<PictureModel> mPictures;

    private SocialShare mSocialShare;

    /**
     * Meta data of the last show-list reply; its has_more flag tells the show list screen whether
     * more shows exist.
     */
    MetaDataEntity mShowMeta;
    /**
     * Fly field of the task, or null, which hides the fly-field row and makes its button do
     * nothing.
     */
    FlyFieldModel flyField;

    /**
     * Sets up the layout, views and EventBus subscription, then runs initHeader, initData and
     * initView in that order. A failed EventBus registration is only logged, so the screen still
     * opens without event updates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flyers_view);
        ButterKnife.bind(this);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        mApplication.addTaskPostActivityList(this);
        // The code used to hide the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // initData must run before initView, because initView sets a scroll listener and click
        // handlers that read fields initData fills, such as mTaskId.
        initHeader();
        initData();
        initView();
    }

    @Override
    protected void initHeader() {
        super.initHeader();
    }

    @Override
    protected void initData() {
        // Reads the intent, creates the share helper and the message adapter, and starts the
        // detail request that fills the rest of the screen.
        super.initData();
        mSocialShare = new SocialShare(this);
        if (mThemeUris == null) {
            mThemeUris = new ArrayList<>();
        }
        mAutoScroll = true;
        Intent intent = getIntent();
        // A missing "task_id" extra gives 0, which is still sent to the server as the task id.
        mTaskId = intent.getIntExtra("task_id", 0);
        mTaskType = intent.getStringExtra("task_type");
        mFromCollect = intent.getBooleanExtra("task_from_collect", false);
        isFromHome = intent.getBooleanExtra(DefineIntent.FROM_HOME, false);
        Ln.e("initData mTaskType = " + mTaskType);
        // mEventMessage is still null at this point on a fresh start; the adapter gets a real list
        // later through setEventMessageList.
        mEventMessageAdapter = new EventMessageAdapter(this, mEventMessage);
        participantCommentList.setAdapter(mEventMessageAdapter);
        requestTaskDetail();
    }

    @Override
    protected void initView() {
        // Wires every click and scroll handler. The update calls run on whatever mTask holds now;
        // with mTask null the bottom bar shows the pre-join layout with sign-up disabled, because
        // isTaskEnded and isTaskCanceled both return true for null.
        super.initView();
        Ln.e("initView isShowShare = " + mApplication.isShowShare());
        if (!mApplication.isShowShare()) {
            shareImage.setVisibility(View.GONE);
        }
        updateBottomBar();
        updateShowEditButton();
        updateShowList();
        viewMoreMessageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the message detail screen only once at least one message has been loaded.
                if (mEventMessage != null && mEventMessage.size() > 0) {
                    openTaskMessageGroup("comment");
                }
            }
        });
        participantCommentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows whose id is negative are ignored; any other row starts a reply addressed to
                // that message's author.
                if (id >= 0) {
                    // A reply to the message's author; it comes back like a new message.
                    Intent intent = new Intent(FlyersViewActivity.this, EventMessagePostActivity.class);
                    intent.putExtra("task_id", mTaskId);
                    intent.putExtra("task_flyers_message_reply_to_id", mEventMessage.get(position).getUser().getId());
                    intent.putExtra("task_flyers_message_reply_to_name", mEventMessage.get(position).getUser().getUserName());
                    startActivityForResult(intent, LEAVE_MESSAGE);
                }
            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        menuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(FlyersViewActivity.this, R.string.feature_not_implemented);
            }
        });
        // Scroll distance over which the header fades in: the theme image height minus the header
        // height, in pixels.
        final int offset = ScreenUtils.getPixelSize(this, R.dimen.theme_image_height)
                - ScreenUtils.getPixelSize(this, R.dimen.header_height);
        titleText.setSelected(true);
        backImage.setSelected(true);
        menuImage.setSelected(true);
        shareImage.setSelected(true);
        headerLine.setVisibility(View.GONE);
        scrollView.setOnScrollListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Maps the scroll position to a header background alpha. For example, with offset
                // 300 px, t = 150 gives 127 (title hidden, selected icons), and t = 290 gives 246,
                // which is raised to 255.
                int alpha = t * 255 / offset;
                if (alpha > 240) {
                    alpha = 255;
                }
                headerLayout.getBackground().setAlpha(alpha);
                // Below alpha 200 the header counts as see-through over the image, so the title is
                // hidden and the icons use their selected look; at 200 or more the title shows and
                // the icons switch back.
                if (alpha < 200) {
                    titleText.setVisibility(View.GONE);
                    backImage.setSelected(true);
                    menuImage.setSelected(true);
                    shareImage.setSelected(true);
                } else {
                    titleText.setVisibility(View.VISIBLE);
                    backImage.setSelected(false);
                    menuImage.setSelected(false);
                    shareImage.setSelected(false);
                }
            }

            @Override
            public void onScrollBottom() {
                // Older messages are only requested once at least one full page of 5 has been
                // loaded; fewer than 5 means there is nothing earlier to fetch.
                if (mEventMessage != null) {
                    if (mEventMessage.size() < 5) {
                        return;
                    }
                    loadEventMessages(false);
                }
            }
        });

        taskPlaceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        networkErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout is marked selected only after a failed detail request, so a tap here
                // retries only in that state.
                if (networkErrorLayout.isSelected()) {
                    requestTaskDetail();
                }
            }
        });
        sponsorInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sponsor's user center opens only for a logged-in user and only after a reply
                // has set mSponsor.
                if (mApplication != null) {
                    if (mApplication.isLogIn()) {
                        if (mSponsor != null) {
                            CommonFunction.startUserCenter(FlyersViewActivity.this, mSponsor.getId(), mSponsor.isStore());
                        }
                    }
                }
            }
        });

        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

        txtEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuDialog();
            }
        });

        interestedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected interestedText means interested or joined, so taps are ignored then.
                // Otherwise it sends a plain interest request without signing up.
                if (!interestedText.isSelected()) {
                    requestTaskInterested(mTaskId, false);
                }
            }
        });

        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting a show needs a joined task. When mTask is still null the check is
                // skipped and the post screen opens anyway.
                if (mTask != null) {
                    if (!mTask.isJoined()) {
                        ToastUtils.show(FlyersViewActivity.this, R.string.task_share_fly_show_tips);
                        return;
                    }
                }
                Intent intent = new Intent(FlyersViewActivity.this, FlyersShowPostActivity.class);
                intent.putExtra("task_from", DefineIntent.TASK_FROM_EVENT_SHOW);
                intent.putExtra("task_id", mTaskId);
                startActivityForResult(intent, FLY_POST);
                MobclickAgent.onEvent(FlyersViewActivity.this, "click_nearby_task_share_new");
            }
        });
        rightMoreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow opens the group screen only when there is at least one interested
                // user.
                if (mInterestedUsers == null || mInterestedUsers.size() < 1) {
                    return;
                }
                openTaskMessageGroup("interested");
            }
        });
        showMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTaskMessageGroup("interested");
            }
        });
        showGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FlyersViewActivity.this, FlyersShowListActivity.class);
                // Pictures carry their show's id (see updateShowList), so this loop finds the
                // index of that show in mShowList. If no show matches, "show_index" is not set.
                PictureModel info = mPictures.get(position);
                for (int i = 0; i < mShowList.size(); i++) {
                    if (mShowList.get(i).getId() == info.getId()) {
                        intent.putExtra("show_index", i);
                    }
                }
                intent.putExtra("task_id", mTaskId);
                intent.putExtra("show_list", mShowList);
                // Tells the show list screen whether the server has more shows than the ones
                // passed in.
                intent.putExtra("have_more", mShowMeta != null && mShowMeta.isHas_more());
                startActivity(intent);
            }
        });
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTaskMessageGroup("interested");
            }
        });
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMessagePost();
            }
        });
        commentBeforeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commentBeforeButton.isSelected() ) {
                    ToastUtils.show(FlyersViewActivity.this, R.string.task_not_interested_comment);
                }
            }
        });
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the interested button, sign-up sends create_appointment = true, which can
                // make the user join the task.
                requestTaskInterested(mTaskId, true);
            }
        });
        flyFieldButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the field selected on the shared model before opening its detail; a
                // RESULT_OK from that screen reloads the task through APPLY_IN_WEB.
                if (flyField != null) {
                    flyField.setSelected(true);
                    Intent intent = new Intent(FlyersViewActivity.this, FlyFieldDetailActivity.class);
                    intent.putExtra(DefineIntent.FLY_FIELD_ID, flyField.getId());
                    startActivityForResult(intent, APPLY_IN_WEB);
                }
            }
        });
    }

    /**
     * Returns the top edge of the view in screen coordinates, the second entry filled by
     * getLocationOnScreen.
     */
    private int getScreenY(View v) {
        int[] coord = new int[2];
        v.getLocationOnScreen(coord);
        return coord[1];
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share helper sees every result first, whatever the request code. After that, only
        // RESULT_OK results are handled, each by its request code.
        super.onActivityResult(requestCode, resultCode, data);
        Ln.e("onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        mSocialShare.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // An edit or a fly-field action may change the task, so both reload the whole detail
            // from the server.
            if (requestCode == TASK_MODIFY) {
                requestTaskDetail();
            } else if (requestCode == APPLY_IN_WEB) {
                Ln.e("APPLY_IN_WEB");
                requestTaskDetail();
            } else if (requestCode == IM_CHAT) {
                Ln.e("IM_CHAT");
                // The message screen hands back its copy of the task. Only mTask is replaced; no
                // view is redrawn here.
                Serializable serializable = data.getSerializableExtra("task_entity");
                if (serializable != null && serializable instanceof TaskModel) {
                    mTask = (TaskModel) serializable;
                }
            } else if (requestCode == FLY_POST) {
                Ln.e("FLY_POST");
                // A new show is put at the front so the grid's first pictures come from it;
                // updateShowList rebuilds mPictures from the whole list.
                ShowModel show = (ShowModel) data.getSerializableExtra("show_model");
                if (show != null) {
                    if (mShowList == null) {
                        mShowList = new ArrayList<>();
                    }
                    mShowList.add(0, show);
                    updateShowList();
                }
            } else if (requestCode == LEAVE_MESSAGE) {
                // A posted message or reply is put at the front of the loaded list and the comment
                // section is made visible.
                EventMessageModel eventMessageModel = (EventMessageModel) data.getSerializableExtra("task_flyers_message");
                if (eventMessageModel != null) {
                    if (mEventMessage == null) {
                        mEventMessage = new ArrayList<>();
                    }
                    mEventMessage.add(0, eventMessageModel);
                    if (mEventMessage.size() > 0) {
                        participantCommentLayout.setVisibility(View.VISIBLE);
                        mEventMessageAdapter.setEventMessageList(mEventMessage);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(GroupQuitEvent event) {
        Ln.e("GroupQuitEvent onEvent");
        int userId = event.getUserId();
        // Removes only the first entry with the quitting user's id; breaking right after remove
        // keeps the for-each loop from continuing over the changed list.
        if (mInterestedUsers != null && mInterestedUsers.size() > 0) {
            for (DjiUserModel user : mInterestedUsers) {
                if (user.getId() == userId) {
                    mInterestedUsers.remove(user);
                    break;
                }
            }
            updateInterestedUsers();
        }
        // The current user's interest state, join flag and bottom bar are reset whoever quit,
        // since the event's user id is only used for the list removal.
        updateInterestStatus(INTEREST_STATUS_INIT);
        if (mTask != null) {
            mTask.setJoined(false);
        }
        updateBottomBar();
        // Unfollows the task on the server, so quitting ends both the interest and the follow.
        requestCancelFollow(mTaskId);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(ScrollByEvent event) {
        Ln.e("ScrollByEvent onEvent");
        if (pendingScrollView != null) {
            // Example: a view whose top is at 800 px on screen and is 100 px tall has its bottom
            // at 900; with coordY 600 the scroll view moves down by 300.
            int selfHeight = getScreenY(pendingScrollView) +
                    pendingScrollView.getHeight();
            scrollView.smoothScrollBy(0, selfHeight - event.coordY);
        }
        pendingScrollView = null;
    }


    /**
     * Share image URL: the first original picture of the task, or the event theme URL for its type
     * when the task has none.
     */
    private String mThemeUrl;

    /**
     * View to bring into place on the next ScrollByEvent; null means the event does nothing.
     */
    View pendingScrollView;


    /**
     * Builds the share dialog once and afterwards only refreshes its title, content, URL and
     * image, so it always shares the values updateTaskInfo set last.
     */
    final void showShareDialog() {
        if (mShareDialog == null) {
            mShareDialog = new UmShareDialog(this,
                    mShareTitle,
                    mShareContent,
                    mShareUrl,
                    mThemeUrl,
                    mSocialShare);
        } else {
            mShareDialog.setShare(mShareTitle, mShareContent, mShareUrl, mThemeUrl);
        }
        mShareDialog.show();
        MobclickAgent.onEvent(this, "click_nearby_task_share");
    }

    /**
     * Starts a new top-level message for the task; the result comes back under LEAVE_MESSAGE and
     * is put at the front of the list.
     */
    final void openMessagePost() {
        Intent intent = new Intent();
        intent.setClass(FlyersViewActivity.this, EventMessagePostActivity.class);
        intent.putExtra("task_id", mTaskId);
        startActivityForResult(intent, LEAVE_MESSAGE);
    }

    /**
     * Joined users and the sponsor get the full bar with comment, show and chat; everyone else
     * gets the pre-join bar with the sign-up button.
     */
    final void updateBottomBar() {
        Ln.e("updateBottom");
        if (mTask == null || (!mTask.isJoined() && !isSponsor())) {
            bottomLayout.setVisibility(View.GONE);
            bottomBeforeLayout.setVisibility(View.VISIBLE);
            // Sign-up is greyed out and disabled once the task has ended or been canceled; both
            // checks also hold when mTask is null.
            if (isTaskEnded() || isTaskCanceled()) {
                signUpButton.setEnabled(false);
                signUpButton.setBackgroundResource(R.drawable.selector_grey_item_btn);
            } else {
                signUpButton.setEnabled(true);
                signUpButton.setBackgroundResource(R.drawable.selector_color_item_btn_no_corners);
            }
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            bottomBeforeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The sponsor never sees the interest button, whatever status is passed. An unknown status
     * only makes the button visible and leaves its text and selection as they were.
     */
    private void updateInterestStatus(int status) {
        Ln.e("updateInterestStatus status = " + status);
        if (isSponsor()) {
            interestedText.setVisibility(View.GONE);
            Ln.e("updateInterestStatus GONE");
        } else {
            interestedText.setVisibility(View.VISIBLE);
            if (status == INTEREST_STATUS_INIT) {
                interestedText.setSelected(false);
                interestedText.setText(R.string.interested);
            } else if (status == INTEREST_STATUS_INTERESTED) {
                interestedText.setSelected(true);
                interestedText.setText(R.string.task_fly_interested);
            } else if (status == INTEREST_STATUS_JOINED) {
                interestedText.setSelected(true);
                interestedText.setText(R.string.task_fly_joined);
            }
        }
    }

    /**
     * Shows the edit entry to the sponsor and the interest button to everyone else; both
     * visibilities hang on isSponsor, the same test updateInterestStatus uses.
     */
    private void updateShowEditButton() {
        Ln.e("updateShowEdit");
        if (isSponsor()) {
            txtEdit.setVisibility(View.VISIBLE);
            interestedText.setVisibility(View.GONE);
        } else {
            txtEdit.setVisibility(View.GONE);
            interestedText.setVisibility(View.VISIBLE);
        }
    }

    private void updateShowList() {
        Ln.e("updateShowList");
        // With no shows the whole show section is hidden, and mPictures keeps its previous value.
        if (mShowList == null || mShowList.size() == 0) {
            taskShowLayout.setVisibility(View.GONE);
            return;
        }
        mPictures = new ArrayList<>();
        // Picks pictures round-robin: first picture of every show, then the second of every show,
        // and so on, stopping at six. Example: shows with 3, 1 and 4 pictures give A0, B0, C0, A1,
        // C1, A2.
        for (int i = 0; i < 6 && mPictures.size() < 6; i++) {
            for (ShowModel show : mShowList) {
                List<PictureModel> pictures = show.getPictures();
                if (pictures == null || pictures.size() <= i) {
                    continue;
                }
                PictureModel picture = pictures.get(i);
                if (picture != null && mPictures.size() < 6) {
                    // Each picture's id is overwritten with its show's id. The grid click handler
                    // looks that id up in mShowList, so it opens the list at the show rather than
                    // at the picture.
                    picture.setId(show.getId());
                    mPictures.add(picture);
                }
            }
        }

        // Shows that all have no pictures still hide the section.
        if (mPictures.size() == 0) {
            taskShowLayout.setVisibility(View.GONE);
            return;
        }
        taskShowLayout.setVisibility(View.VISIBLE);
        // The adapter is built on the first call and fed the new list after that, so the grid
        // keeps one adapter.
        if (mPictureAdapter == null) {
            mPictureAdapter = new PictureModelGridAdapter(this, mPictures);
            showGrid.setAdapter(mPictureAdapter);
        } else {
            mPictureAdapter.setData(mPictures);
        }
    }

    /**
     * True when nobody is logged in or the app holds no user object; isSponsor treats that as "not
     * sponsor".
     */
    private boolean isUserMissing() {
        return !mApplication.isLogIn() || mApplication.getDjiUser() == null;
    }

    /**
     * Stores the task for the sponsor or, with the current user's id stamped on it, for a joined
     * participant; other viewers cause no cache write.
     */
    private void cacheTaskDetail() {
        if (isSponsor()) {
            CommonFunction.storeSponsorTaskDetail(mTask);
        } else if (mTask.isJoined()) {
            mTask.setJoinedUserId(mApplication.getUserId());
            CommonFunction.storeParticipantTaskDetail(mTask);
        }
    }

    /**
     * A null task counts as canceled, which keeps sign-up disabled and hides the cancel and modify
     * entries until a reply arrives.
     */
    final boolean isTaskCanceled() {
        return mTask == null ? true : "canceled".equals(mTask.getStatus());
    }

    final void updateInterestedUsers() {
        // Hides the section when nobody besides the sponsor is interested.
        if (mInterestedUsers == null || mInterestedUsers.size() == 0) {
            interestedUsersLayout.setVisibility(View.GONE);
            return;
        }
        interestedUsersLayout.setVisibility(View.VISIBLE);
        String text = getString(R.string.interested_count, mInterestedUsers.size());
        interestedCountText.setText(text);
        List<DjiUserModel> users;
        // The count shows every interested user, but the grid shows at most five avatars. Example:
        // 7 users gives the text for 7, five avatars and the more arrow.
        if (mInterestedUsers.size() > 5) {
            rightMoreImage.setVisibility(View.VISIBLE);
            users = mInterestedUsers.subList(0, 5);
        } else {
            users = mInterestedUsers;
            rightMoreImage.setVisibility(View.GONE);
        }
        AvatarGridAdapter adpter = new AvatarGridAdapter(this, users);
        interestedUserGrid.setAdapter(adpter);
    }

    /**
     * Linear search of the interested list for the logged-in user's id; an empty or null list
     * gives false.
     */
    final boolean isCurrentUserInterested() {
        if (mInterestedUsers == null || mInterestedUsers.size() == 0) {
            return false;
        }
        for (DjiUserModel user : mInterestedUsers) {
            if (mApplication.getUserId() == user.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the logged-in user's id with mSponsorId; false when logged out, and before the
     * first reply mSponsorId is still 0.
     */
    final boolean isSponsor() {
        if (isUserMissing()) {
            Ln.e("mCurrentUser == null");
            return false;
        } else {
            Ln.e("isSponsor mSponsorId = " + mSponsorId);
            Ln.e("isSponsor getUserId = " + mApplication.getUserId());
            return mSponsorId == mApplication.getUserId();
        }
    }

    /**
     * Uses the task's pictures or, when there are none, the bundled default image. A new adapter
     * is built each time so the pager always shows the current list.
     */
    private void updateThemeImages() {
        List<Uri> uris = mThemeUris;
        if (isListEmpty(uris)) {
            loadDefaultThemeUris();
            uris = mDefaultThemeUris;
        }
        mThemeAdapter = new ThemeImageAdapter(this, uris, false);
        mThemeAdapter.setImageHeight(getResources().getDimensionPixelSize(R.dimen.theme_image_height));
        themePager.setAdapter(mThemeAdapter);
        themeLayout.setVisibility(View.VISIBLE);
        // A single image gets no page indicator and no auto-scroll; with two or more, the
        // indicator is attached and auto-scroll follows mAutoScroll.
        if (uris.size() <= 1) {
            pageIndicator.setVisibility(View.GONE);
            themePager.stopAutoScroll();
        } else {
            pageIndicator.setVisibility(View.VISIBLE);
            if (mAutoScroll) {
                themePager.startAutoScroll();
            } else {
                themePager.stopAutoScroll();
            }
            pageIndicator.setViewPager(themePager);
        }
    }

    /**
     * Clears and refills the list each time, so it always holds exactly one URI.
     */
    private void loadDefaultThemeUris() {
        if (mDefaultThemeUris == null) {
            mDefaultThemeUris = new ArrayList<>();
        }
        mDefaultThemeUris.clear();

        // Points at a resource packaged with the app, addressed by its numeric resource id in an
        // android.resource URI.
        String uriString = "android.resource://"
                + getApplicationContext().getPackageName() + "/2130903392";
        mDefaultThemeUris.add(Uri.parse(uriString));
    }

    /**
     * Treats null the same as a list with no items.
     */
    private boolean isListEmpty(List list) {
        return list == null || list.size() < 1;
    }

    /**
     * Shows a waiting dialog and fetches the task. A success hides the error layout through
     * handleTaskDetailResponse, then asks for up to six shows.
     */
    final void requestTaskDetail() {
        Ln.e("getTaskDetail id = " + mTaskId);
        showWaitingDialog(R.string.please_wait);
        HttpRequest.getRequestWithToken(HttpDjiPlus.Instance().getTaskDetailUrl(mTaskId, false), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Ln.e("onFailure statusCode= " + statusCode);
                dismissWaitingDialog();
                // A failure swaps the content for the error layout and marks it selected, which
                // makes a tap on it retry this request.
                networkErrorLayout.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                networkErrorLayout.setSelected(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Ln.e("requestTaskDetail responseString = " + responseString);
                dismissWaitingDialog();
                networkErrorLayout.setSelected(false);
                handleTaskDetailResponse(responseString);
                // The show list is requested even when the detail reply reports an error, starting
                // at page 0 with size 6, which matches the six-picture cap of the grid.
                requestEventShowList(mTaskId, null, 0, 6);
            }
        });
    }

    /**
     * Filled by updateTaskInfo and read by updateCommonInfo, so updateTaskInfo must run first.
     */
    private String mStartTimeText;
    private String mEndTimeText;

    /**
     * Turns an ISO 8601 UTC time into text for how long ago it was. A null time or a time in the
     * future gives "right away".
     */
    private String formatRelativeTime(String pubTime) {
        if (pubTime == null) {
            return getString(R.string.right_away);
        }
        long time = TimeUtils.getTimeFrom8601UTC(pubTime);
        long now = System.currentTimeMillis();
        if (time > now) {
            return getString(R.string.right_away);
        }
        long delta = now - time;

        // Checks the largest unit first: a day or more shows a date, an hour or more shows hours
        // and minutes, a minute or more shows minutes, and anything less shows seconds.
        if (delta / (24 * 60 * 60 * 1000) >= 1) {
            // a day or more ago
            return TimeUtils.getDisplayTime(time, false);
        } else if (delta / (60 * 60 * 1000) >= 1) {
            // X h Y m ago
            String format=getString(R.string.former_hours);
            // Example: a delta of 2 h 5 m 30 s is 7,530,000 ms, giving hour = 2 and min = 5; the
            // leftover seconds are dropped.
            int hour = (int) (delta / (60 * 60 * 1000));
            int min = (int) (delta % (60 * 60 * 1000) / (60 * 1000));
            return String.format(format, hour, min);
        } else if (delta / (60 * 1000) >= 1) {
            // X minutes ago
            String format = getString(R.string.former_minutes);
            int min = (int) (delta / (60 * 1000));
            return String.format(format, min);
        } else {
            // X seconds ago, at least one
            String format = getString(R.string.former_seconds);
            // A delta below one second, such as 400 ms, is shown as 1 second rather than 0.
            int seconds = (int) (delta / 1000);
            if (seconds < 1) {
                seconds = 1;
            }
            return String.format(format, seconds);
        }
    }

    /**
     * Copies mTask into the member fields and the sponsor views. It does nothing when mTask is
     * null.
     */
    private void updateTaskInfo() {
        if (mTask == null) {
            return;
        }
        mTaskType = mTask.getEvent_type();
        mShareContent = mTask.getTitle();
        // The share text is the fly-together label followed by the task title, then placed into
        // the share_task_title format string.
        mShareContent = getString(R.string.fly_together) + mShareContent;
        mShareContent = getString(R.string.share_task_title,mShareContent);
        mShareTitle = mTask.getTitle();
        Ln.e("updateTaskInfo shareContent = " + mShareContent);
        mShareUrl = HttpDjiPlus.Instance().getTaskShareUrl(mTask.getId());
        mSponsor = mTask.getUser();
        if (mSponsor != null) {
            mSponsorId = mSponsor.getId();
            mSponsorName = mSponsor.getUserName();
            userName.setText(mSponsorName);

            // The current user's own level is taken from the application rather than from the
            // task's copy of the sponsor.
            if (mApplication.isMyself(mSponsor)) {
                userRank.setText("LV." + mApplication.getUserLevel(mSponsor));
            } else {
                userRank.setText("LV." + mSponsor.getLevel());
            }

            userTitle.setText(mSponsor.getPilot_title());
            if (mSponsor.isHaveIdentity()) {
                userVerifyImage.setVisibility(View.VISIBLE);
                userVerifyImage.setImageResource(R.mipmap.nearby_verify_user);
            } else {
                userVerifyImage.setVisibility(View.GONE);
            }
            // A store sponsor replaces the identity badge with the store badge and shows the
            // store's name in place of the user name, hiding title and identity rows.
            if (mSponsor.isStore()) {
                userVerifyImage.setVisibility(View.VISIBLE);
                userVerifyImage.setImageResource(R.mipmap.nearby_verify_store);
                userName.setText(mSponsor.getStore().getName());
                userTitle.setVisibility(View.GONE);
                userIdentifyLayout.setVisibility(View.GONE);
                storeVerifyImage.setVisibility(View.VISIBLE);
            } else {
                userIdentifyLayout.setVisibility(View.VISIBLE);
                storeVerifyImage.setVisibility(View.GONE);
            }
            if (mSponsor.isAerialAllianceMemeber()) {
                aerialAllianceImage.setVisibility(View.VISIBLE);
            } else {
                aerialAllianceImage.setVisibility(View.GONE);
            }
            // With no received comments the rating row is hidden; otherwise the average level
            // string is parsed as a float, and null gives 0 stars.
            if (mSponsor.getReceived_comments_count() == 0) {
                commentLevelLayout.setVisibility(View.GONE);
            } else {
                if (mSponsor.getAverage_satisfaction_level() != null) {
                    ratingBar.setRating(Float.parseFloat(mSponsor.getAverage_satisfaction_level()));
                } else {
                    ratingBar.setRating(0);
                }
                userCommentCount.setText("(" + mSponsor.getReceived_comments_count()
                        + getString(R.string.comment_count_txt) + ")");
            }
            CommonFunction.showHeader(userHeadImage, mSponsor);
            // The sponsor row is hidden for logged-out viewers and for the sponsor viewing their
            // own task.
            if (!mApplication.isLogIn() || isSponsor()) {
                sponsorLayout.setVisibility(View.GONE);
            }
        }
        mTaskType = mTask.getEvent_type();
        mTaskTitle = mTask.getTitle();
        mTaskAddress = mTask.getAddress();
        mTaskLatitude = mTask.getLatitude();
        mTaskLongitude = mTask.getLongitude();
        mTaskDescription = mTask.getDescription();
        mIsLongTerm = mTask.isIs_long_term();
        // Only pictures with an original URL are used, and the first of them becomes mThemeUrl. A
        // task without pictures leaves mThemeUris and mThemeUrl as they were.
        List<PictureModel> photos = mTask.getPictures();
        if (!isListEmpty(photos)) {
            mThemeUrl = null;
            if (mThemeUris == null) {
                mThemeUris = new ArrayList<>();
            }
            mThemeUris.clear();
            for (PictureModel photo : photos) {
                if (photo.getUrls().getOriginal() != null) {
                    mThemeUris.add(Uri.parse(photo.getUrls().getOriginal()));
                    if (mThemeUrl == null) {
                        mThemeUrl = photo.getUrls().getOriginal();
                    }
                }
            }
        }
        // Falls back to the theme URL for the event type only when no picture URL was found now or
        // before.
        if (mThemeUrl == null) {
            mThemeUrl = CommonFunction.getEventThemeUrl(mTaskType);
        }
        // Start and end are parsed as ISO 8601 UTC times and used for both the year check and the
        // displayed text.
        long start=TimeUtils.getTimeFrom8601UTC(mTask.getStart_at());
        long end=TimeUtils.getTimeFrom8601UTC(mTask.getEnd_at());

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        calendar.setTime(new Date(start));
        int startYear = calendar.get(Calendar.YEAR);
        calendar.setTime(new Date(end));
        int endYear = calendar.get(Calendar.YEAR);
        // The short formats, without year, are used only when start and end both fall in the
        // current year; otherwise the full formats are used, chosen by the isChina flag.
        if (currentYear == startYear && currentYear == endYear) {
            if (mApplication.isChina()) {
                mStartTimeText = TimeUtils.getShortChineseTimeWithWeek(start);
                mEndTimeText = TimeUtils.getShortChineseTimeWithWeek(end);
            } else {
                mStartTimeText = TimeUtils.getShortEnglishTimeWithWeek(start);
                mEndTimeText = TimeUtils.getShortEnglishTimeWithWeek(end);
            }
        } else {
            if (mApplication.isChina()) {
                mStartTimeText = TimeUtils.getChineseTimeWithWeek(start);
                mEndTimeText = TimeUtils.getChineseTimeWithWeek(end);
            } else {
                mStartTimeText = TimeUtils.getEnglishTimeWithWeek(start);
                mEndTimeText = TimeUtils.getEnglishTimeWithWeek(end);
            }
        }
        // Post time plus the "publish" label, for example the text for 3 minutes followed by the
        // label.
        taskPostTimeText.setText(formatRelativeTime(mTask.getCreated_at())
                + getString(R.string.publish));
        // Device names are joined with a ";" after each one, so two devices give "A;B;", and no
        // devices show the no-requirement text.
        List<DeviceEntity> devices = mTask.getDevices();
        if (devices == null || devices.size() == 0) {
            deviceRequireText.setText(R.string.no_requirement);
        } else {
            deviceRequireText.setText("");
            for (DeviceEntity device : devices) {
                deviceRequireText.append(device.getName());
                deviceRequireText.append(";");
            }
        }

        mCandidates = mTask.getCandidates();

        mConfirmedCandidates = mTask.getConfirmed_candidates();
        // The sponsor is dropped from the interested list so the avatars and count show other
        // users only; only the first entry with that id is removed.
        mInterestedUsers = (ArrayList<DjiUserModel>) mTask.getInterested_users();
        if (mInterestedUsers != null && mInterestedUsers.size() > 0) {
            for (DjiUserModel user : mInterestedUsers) {
                if (user.getId() == mSponsorId) {
                    mInterestedUsers.remove(user);
                    break;
                }
            }
        }
        // Shows the fly-field row with its title when the task has one.
        flyField = mTask.getFly_field();
        if (flyField != null) {
            flyFieldLayout.setVisibility(View.VISIBLE);
            flyFieldNameText.setText(flyField.getTitle());
        } else {
            flyFieldLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Parses the detail reply with Gson. On a failed or empty reply it shows the server's error
     * message or a generic failure toast and leaves the views as they were.
     */
    private void handleTaskDetailResponse(String responseString) {
        try {
            Gson gson = new Gson();
            TaskModel.TaskReturn taskDetail = gson.fromJson(responseString, TaskModel.TaskReturn.class);
            if (taskDetail == null || !taskDetail.isSuccess() || taskDetail.getData() == null) {
                if (taskDetail != null && taskDetail.getError() != null) {
                    ToastUtils.show(FlyersViewActivity.this, taskDetail.getError().getMessage());
                } else {
                    ToastUtils.show(FlyersViewActivity.this, R.string.request_task_detail_failed);
                }
                return;
            }
            // Only a good reply hides the error layout and shows the content again, which undoes
            // what a failed request showed.
            networkErrorLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            mTask = taskDetail.getData();
            if (mTask != null) {
                // updateTaskInfo must run first: it sets mSponsorId and mInterestedUsers, which
                // isSponsor and isCurrentUserInterested read in the calls below.
                updateTaskInfo();
                Ln.e("processTaskDetail isJoined = " + mTask.isJoined());
                // Joined beats interested, and interested beats the initial state.
                if (mTask.isJoined()) {
                    updateInterestStatus(INTEREST_STATUS_JOINED);
                } else if (isCurrentUserInterested()) {
                    updateInterestStatus(INTEREST_STATUS_INTERESTED);
                } else {
                    updateInterestStatus(INTEREST_STATUS_INIT);
                }
                updateInterestedUsers();
                updateBottomBar();
                updateCommonInfo();
                cacheTaskDetail();
                updateShowEditButton();
                // Reloads messages from the start, replacing any list loaded before.
                loadEventMessages(true);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    private void updateCommonInfo() {
        // The map row appears only when both latitude and longitude are present.
        if(mTaskLatitude == null || mTaskLongitude == null){
            mapLayout.setVisibility(View.GONE);
        } else {
            mapLayout.setVisibility(View.VISIBLE);

            CommonFunction.setFormatDistance(this, distanceText, mApplication.getLatLng(),  mTaskLatitude, mTaskLongitude);

            // The coordinates arrive as strings and are parsed here; the static map is requested
            // at zoom 17, screen width by the fixed map height.
            double lat = Double.valueOf(mTaskLatitude);
            double lon = Double.valueOf(mTaskLongitude);
            int width = ScreenUtils.getDisplayWidth(this);
            int height = getResources().getDimensionPixelSize(R.dimen.task_detail_static_map_height);
            Ln.e("initCommonInfo width = " + width + " height = " + height);

            String url;
            // A static Google map is used when Google Play services are available; otherwise the
            // other static map URL builder is used, each with its own pin image.
            if (mApplication.isGooglePlayServicesAvailable()) {
                url = HttpDjiPlus.Instance().getStaticGMapUrl(lat, lon, 17, width, height,
                        "http://static.example/pinSmall.png");
            } else {
                url = HttpDjiPlus.Instance().getStaticMapUrl(lat, lon, 17, width, height,
                        "http://static.example/pin.png");
            }
            Ln.e("initCommonInfo url = " + url);
            ImageLoader.Instance().load(url).fit().centerCrop()
                    .into(mapImage);
        }
        // Theme images, description, title, time and address are redrawn on every reply, whether
        // or not the map row shows.
        updateThemeImages();
        taskDetailText.setText(mTaskDescription);

        taskNameText.setText(mTaskTitle);

        // Long-term tasks show a fixed label instead of the "start ~ end" range.
        if(mIsLongTerm) {
            taskTimeText.setText(R.string.long_term_task);
        } else {
            taskTimeText.setText(mStartTimeText + " ~ " + mEndTimeText);
        }
        taskPlaceText.setText(mTaskAddress);
    }

    /**
     * Opens a message screen for the task with the current mTask attached; the result returns
     * under IM_CHAT.
     */
    private void openTaskMessageGroup(String type) {
        MobclickAgent.onEvent(this, "click_nearby_message_task_group");
        Intent intent = new Intent();
        intent.putExtra("task_im_type", type);
        intent.putExtra("task_entity", mTask);
        // "comment" opens the message detail screen; "interested" opens the group screen and also
        // passes the sponsor's id, name and store flag, which needs mSponsor to be set.
        if ("comment".equals(type)) {
            intent.setClass(FlyersViewActivity.this, MessageDetailActivity.class);
        }
        if ("interested".equals(type)) {
            intent.setClass(FlyersViewActivity.this, MessageGroupActivity.class);
            intent.putExtra("user_id", mSponsorId);
            intent.putExtra("user_name", mSponsor.getUserName());
            intent.putExtra("user_store", mSponsor.isStore());
        }

        startActivityForResult(intent, IM_CHAT);
    }

    /**
     * True once the start time has passed; false when mTask is null.
     */
    private boolean isTaskStarted() {
        return mTask != null
                && TimeUtils.getTimeFrom8601UTC(mTask.getStart_at()) < System.currentTimeMillis();
    }

    /**
     * True once the end time has passed, and also when mTask is null.
     */
    final boolean isTaskEnded() {
        return mTask == null
                || TimeUtils.getTimeFrom8601UTC(mTask.getEnd_at()) < System.currentTimeMillis();
    }

    /**
     * Unregisters from EventBus so events stop reaching this screen, then releases the bound
     * views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }


    /**
     * Builds a full-width menu anchored to the bottom. Its entries depend on whether the user is
     * the sponsor, has joined, and whether the task has ended or been canceled.
     */
    final void showMenuDialog() {
        final View menuDialogView = LayoutInflater.from(this)
                .inflate(R.layout.pop_window_menu, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        builder.setView(menuDialogView);
        final AlertDialog dialog = builder.create();
        // The window attributes are set on the created dialog before show, so the width and
        // gravity apply when it opens.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);

        TextView modifyTaskText = (TextView) menuDialogView.findViewById(R.id.txt_modify_task);
        TextView reportText = (TextView) menuDialogView.findViewById(R.id.txt_report);
        TextView cancelTaskText = (TextView) menuDialogView.findViewById(R.id.txt_cancel_task);
        TextView cancelText = (TextView) menuDialogView.findViewById(R.id.txt_cancel);

        // A non-sponsor gets report and "cancel application" but no modify; the sponsor gets
        // "cancel task" and no report, and neither modify nor cancel once the task has ended.
        if (!isSponsor()) {
            modifyTaskText.setVisibility(View.GONE);
            cancelTaskText.setText(R.string.cancel_application);
            reportText.setVisibility(View.VISIBLE);
        } else {
            if (isTaskEnded()) {
                modifyTaskText.setVisibility(View.GONE);
                cancelTaskText.setVisibility(View.GONE);
            }
            cancelTaskText.setText(R.string.cancel_task);
            reportText.setVisibility(View.GONE);
        }

        //如果不是发起人，不是已报名，取消报名隐藏
        if(!isSponsor() && !mTask.isJoined() ){
            cancelTaskText.setVisibility(View.GONE);
        }
        // A canceled task hides both modify and cancel, whatever the role.
        if (isTaskCanceled()) {
            cancelTaskText.setVisibility(View.GONE);
            modifyTaskText.setVisibility(View.GONE);
        }

        // Each entry closes the menu after its action; cancel opens the confirmation dialog chosen
        // by showDeleteDialog.
        cancelTaskText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
                dialog.dismiss();
            }
        });

        // Modify is checked again here, so a sponsor of a task that has ended gets a tip instead
        // of the edit screen.
        modifyTaskText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canModifyTask()) {
                    openTaskEdit();
                } else {
                    ToastUtils.show(FlyersViewActivity.this, R.string.task_cannot_be_modified_tips);
                }
                dialog.dismiss();
            }
        });

        reportText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(FlyersViewActivity.this, R.string.feature_not_implemented);
                dialog.dismiss();
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Opens the edit screen in modify mode with the current task and its type; a RESULT_OK reloads
     * the detail under TASK_MODIFY.
     */
    final void openTaskEdit() {
        Intent intent = new Intent(FlyersViewActivity.this, TaskEditActivity.class);
        intent.putExtra("task_from", "task_from_modify");
        intent.putExtra("task_entity", mTask);
        if (mTask != null) {
            intent.putExtra("task_type", mTask.getEvent_type());
        }
        startActivityForResult(intent, TASK_MODIFY);
    }

    final void showDeleteDialog() {
        AlertDialog.Builder deleteDialog = new AlertDialog.Builder(this);

        // A non-sponsor is asked to confirm cancelling their application, which calls
        // cancelInterestRequest.
        if (!isSponsor()) {
            deleteDialog.setMessage(R.string.task_delete_confirm).setCancelable(true)
                    .setPositiveButton(R.string.yes,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    cancelInterestRequest(mTaskId);
                                }
                            })
                    .setNegativeButton(R.string.no,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            }).show();
        } else if(canDeleteTask()){
            // A sponsor of a task that has not ended is asked to confirm, and the task is canceled
            // with the fixed reason "Bad weather".
            deleteDialog.setMessage(R.string.task_delete_tips);
            deleteDialog.setCancelable(true)
                    .setPositiveButton(R.string.yes,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    requestCancelTask("Bad weather");
                                }
                            })
                    .setNegativeButton(R.string.no,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            }).show();
        } else {
            // The remaining case, a sponsor whose task has ended, only gets an information dialog
            // with no action.
            deleteDialog.setMessage(R.string.task_can_not_delete_tips).setCancelable(true)
                    .setPositiveButton(R.string.i_know,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            }).show();
        }
    }

    /**
     * Same rule as canDeleteTask: the sponsor only, and only before the end time.
     */
    private boolean canModifyTask() {
        return isSponsor() && !isTaskEnded();
    }

    private void requestCancelTask(String reason) {
        // Request body with the task id and the reason; a JSONException here is only logged and
        // the request is still sent.
        JSONObject json = new JSONObject();
        try {
            json.put("id", mTaskId);
            json.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showWaitingDialog(getString(R.string.please_wait));
        HttpRequest.putRequestWithToken(HttpDjiPlus.Instance().getTaskCancelUrl(mTaskId), json, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Ln.e("onFailure statusCode= " + statusCode);
                dismissWaitingDialog();
                // A failure with neither a response body nor headers is reported as no network;
                // any other failure as a failed delete.
                if (responseString == null && headers == null) {
                    ToastUtils.show(FlyersViewActivity.this, R.string.network_unavailable);
                } else {
                    ToastUtils.show(FlyersViewActivity.this, R.string.delete_fail);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                dismissWaitingDialog();
                // A successful cancellation closes this screen, and the nearby map drops the event.
                EventBus.getDefault().post(new NearbyTaskEvent(mTaskId, NearbyTaskEvent.TASK_CANCEL));
                finish();
            }
        });
    }

    /**
     * The sponsor can cancel only before the end time has passed.
     */
    private boolean canDeleteTask() {
        return isSponsor() && !isTaskEnded();
    }


    /**
     * Removes the current user's interest with a DELETE. The event posted on success also reaches
     * this screen's GroupQuitEvent handler, which updates the list and unfollows the task.
     */
    private void cancelInterestRequest(final int taskId) {
        String cancelUrl = HttpDjiPlus.Instance().cancelTaskInterestedUrl(taskId);
        showWaitingDialog();
        HttpRequest.deleteRequest(cancelUrl,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode,  Header[] headers, String responseString, Throwable throwable) {
                        Ln.e("onFailure statusCode = " + statusCode + " responseString = " + responseString);
                        dismissWaitingDialog();
                        ToastUtils.show(FlyersViewActivity.this, R.string.format_process_failed);
                    }

                    @Override
                    public void onSuccess(int statusCode,  Header[] headers, String responseString) {
                        dismissWaitingDialog();
                        Ln.e("cancel interest success");
                        // The join flag is cleared on the local task before the bar is redrawn, so
                        // updateBottomBar switches back to the pre-join layout.
                        mTask.setJoined(false);
                        updateInterestStatus(INTEREST_STATUS_INIT);
                        EventBus.getDefault().post(new GroupQuitEvent(mTaskId, mApplication.getUserId()));
                        updateBottomBar();
                    }
                }
        );
    }

    /**
     * Marks interest in the task; createAppointment is true for sign-up and false for the plain
     * interest button.
     */
    private void requestTaskInterested(int taskId, final boolean createAppointment) {
        Ln.e("requestTaskInterested");
        showWaitingDialog(getString(R.string.please_wait));
        JSONObject json = new JSONObject();
        try {
            // The only field of the request body; a JSONException is only logged.
            json.put("create_appointment", createAppointment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequest.putRequestWithToken(HttpDjiPlus.Instance().getTaskInterestedUrl(taskId), json,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode,  Header[] headers, String responseString, Throwable throwable) {
                        Ln.e("onFailure statusCode = " + statusCode + " responseString = " + responseString);
                        dismissWaitingDialog();
                        // Failures without response and headers mean no network; others give a
                        // generic failure toast.
                        if (responseString == null && headers == null) {
                            ToastUtils.show(FlyersViewActivity.this, R.string.network_unavailable);
                        } else {
                            ToastUtils.show(FlyersViewActivity.this, R.string.operate_failed);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode,  Header[] headers, String responseString) {
                        Ln.e("requestTaskInterested success");
                        dismissWaitingDialog();
                        // Marking interest also follows the task. The reply carries the task, which
                        // redraws the status, the interested users and the bottom bar; a sign-up
                        // that joined gets the success dialog.
                        updateInterestStatus(INTEREST_STATUS_INTERESTED);
                        handleTaskDetailResponse(responseString);
                        if (createAppointment && mTask != null && mTask.isJoined()) {
                            new FlyersApplySuccessDialog(FlyersViewActivity.this, !mApplication.isShowShare(), new DialogFlyListener() {
                                @Override
                                public void onView() {
                                    openTaskMessageGroup("interested");
                                }

                                @Override
                                public void onShare() {
                                    showShareDialog();
                                }
                            }).show();
                        }
                        requestFollowTask(mTaskId);
                    }
                });
    }

    /**
     * Page and session tracking for analytics start here and end in onPause, so the two stay
     * paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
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
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Follows the task with a PUT and no body. Failures are only logged, so the interest stays
     * marked even if the follow fails.
     */
    private void requestFollowTask(int taskId) {
        HttpRequest.putRequestWithToken(HttpDjiPlus.Instance().getTaskFollowUrl(taskId),
                null, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode,  Header[] headers, String responseString, Throwable throwable) {
                        Ln.e("onFailure statusCode = " + statusCode + " responseString = " + responseString);
                    }

                    @Override
                    public void onSuccess(int statusCode,  Header[] headers, String responseString) {
                        Ln.e("requestFollowTask success");
                        // The lists this screen was opened from reload.
                        if (mFromCollect) {
                            EventBus.getDefault().post(new TaskFollowRefreshEvent());
                        }
                        if (isFromHome) {
                            EventBus.getDefault().post(new HomeRecommendRefreshEvent(HomeRecommendRefreshEvent.RECOMMEND_FLY_INTEREST));
                        }
                    }
        });
    }

    /**
     * Unfollows the task with a DELETE; either outcome only closes the waiting dialog.
     */
    private void requestCancelFollow(int taskId) {
        HttpRequest.deleteRequest(HttpDjiPlus.Instance().getTaskFollowCancelUrl(taskId), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode,  Header[] headers, String responseString, Throwable throwable) {
                Ln.e("onFailure statusCode = " + statusCode + " responseString = " + responseString);
                dismissWaitingDialog();
            }

            @Override
            public void onSuccess(int statusCode,  Header[] headers, String responseString) {
                dismissWaitingDialog();
            }
        });
    }

    /**
     * Fetches one page of shows for the task; a null type is passed through to the URL builder as
     * it is.
     */
    private void requestEventShowList(int taskId, String type, int page, int size) {
        HttpRequest.getRequestWithToken(HttpDjiPlus.Instance().getEventShowListUrl(taskId, type, page, size),
                new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode,  Header[] headers, String responseString, Throwable throwable) {
                Ln.e("onFailure statusCode = " + statusCode + " responseString = " + responseString);
                if (responseString == null && headers == null) {
                    ToastUtils.show(FlyersViewActivity.this, R.string.network_unavailable);
                } else {
                    ToastUtils.show(FlyersViewActivity.this, R.string.operate_failed);
                }
            }

            @Override
            public void onSuccess(int statusCode,  Header[] headers, String responseString) {
                Ln.e("onSuccess responseString " + responseString);
                handleShowListResponse(responseString);
            }
        });
    }

    /**
     * A successful reply replaces mShowList and mShowMeta and redraws the grid; an error reply
     * shows the server message; parse errors are only logged.
     */
    final void handleShowListResponse(String responseStr) {
        Ln.e("processShowList");
        try {
            Gson gson = new Gson();
            ShowModel.ShowList showList = gson.fromJson(responseStr, ShowModel.ShowList.class);
            if (showList != null && showList.isSuccess()) {
                // Cast to ArrayList so the list can later go into an intent as a Serializable
                // extra.
                mShowList = (ArrayList<ShowModel>) showList.getData();
                mShowMeta = showList.getMeta_data();
                updateShowList();
            } else if (showList != null && showList.getError() != null) {
                ToastUtils.show(FlyersViewActivity.this, showList.getError().getMessage());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads one page of 5 messages. A refresh starts at offset 0 with no direction and no waiting
     * dialog; a load of older messages uses mOffset with direction "earlier" and shows the dialog.
     */
    private void loadEventMessages(final boolean refresh) {
        int offset = 0;
        String direction = "";
        if (!refresh) {
            offset = mOffset;
            direction = "earlier";
            showWaitingDialog(R.string.please_wait);
        }
        HttpRequest.getRequestWithToken(HttpDjiPlus.Instance().getEventMessageUrl(mTaskId, direction, offset, 5),
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode,  Header[] headers, String responseString, Throwable throwable) {
                        Ln.e("onFailure statusCode = " + statusCode + " responseString = " + responseString);
                        dismissWaitingDialog();
                        // No response and no headers means no network; other failures only close
                        // the dialog.
                        if (responseString == null && headers == null) {
                            ToastUtils.show(FlyersViewActivity.this, R.string.network_unavailable);
                        } else {
                            dismissWaitingDialog();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode,  Header[] headers, String responseString) {
                        Ln.e("onSuccess responseString " + responseString);
                        dismissWaitingDialog();
                        try {
                            Gson gson = new Gson();
                            EventMessageModel.EventMessages messages =
                                    gson.fromJson(responseString, EventMessageModel.EventMessages.class);
                            if (messages != null && messages.isSuccess()) {
                                List<EventMessageModel> data = messages.getData();
                                // A refresh, or a first load, replaces the list; loading older
                                // messages appends the new page at the end.
                                if (refresh || mEventMessage == null) {
                                    mEventMessage = data;
                                } else if (data != null) {
                                    mEventMessage.addAll(data);
                                }
                                // The new offset comes from the reply's meta data; without meta
                                // data the old cursor is kept and the next older load asks for the
                                // same page again.
                                MetaDataEntity metaData = messages.getMeta_data();
                                if (metaData != null) {
                                    mOffset = metaData.getOffset();
                                }
                                // The comment section is shown and the adapter refilled only when
                                // there is at least one message.
                                if (mEventMessage != null && mEventMessage.size() > 0) {
                                    participantCommentLayout.setVisibility(View.VISIBLE);
                                    mEventMessageAdapter.setEventMessageList(mEventMessage);
                                }
                            } else if (messages != null && messages.getError() != null
                                    && messages.getData() == null) {
                                // The server's message is shown only when the reply has an error
                                // and no data; any other failed reply gets the generic
                                // load-failure toast.
                                ToastUtils.show(FlyersViewActivity.this, messages.getError().getMessage());
                            } else {
                                ToastUtils.show(FlyersViewActivity.this, R.string.load_comment_message_failed);
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or applying the reply gives the same
                            // load-failure toast.
                            e.printStackTrace();
                            ToastUtils.show(FlyersViewActivity.this, R.string.load_comment_message_failed);
                        }
                    }
                });
    }

    /**
     * Deletes one message on the server and, on success, removes the first local message with that
     * id and refreshes the list.
     */
    private void deleteEventMessage(int taskId, final int id) {
        String deleteUrl = HttpDjiPlus.Instance().getEventMessageDeleteUrl(taskId, id);
        showWaitingDialog();
        HttpRequest.deleteRequest(deleteUrl, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Ln.e("onFailure statusCode = " + statusCode + " responseString = " + responseString);
                dismissWaitingDialog();
                if (responseString == null && headers == null) {
                    ToastUtils.show(FlyersViewActivity.this, R.string.network_unavailable);
                } else {
                    ToastUtils.show(FlyersViewActivity.this, R.string.operate_failed);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Ln.e("onSuccess responseString " + responseString);
                dismissWaitingDialog();
                // Breaking right after remove keeps the for-each loop from going on over the
                // changed list.
                if (mEventMessage != null) {
                    for (EventMessageModel temp : mEventMessage) {
                        if (temp.getId() == id) {
                            mEventMessage.remove(temp);
                            mEventMessageAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        });
    }

}
