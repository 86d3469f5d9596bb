/*
 * Shows one fly field, chosen by the fly_field_id extra, and lets the user like it, like comments,
 * comment, post a fly-together task, share and page through older comments. initData calls
 * requestDetail; parseDetail copies the model's lists and counts into fields, then bindData fills
 * the banner, map, likers, task list and comments. A like changes the screen before its request is
 * sent, and the opposite helper undoes the change on failure. listStatus drives the comment
 * footer: updateMoreState renders it, while requestRemarks and parseComments advance it.
 * onActivityResult reloads or inserts data when the login, comment and post screens return.
 */
package com.dji.store.nearby;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.account.UserLoginActivity;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.DefineIntent;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.ImageLoader;
import com.dji.store.event.HomeRecommendRefreshEvent;
import com.dji.store.litener.OnFavorClickListener;
import com.dji.store.model.BaseModel;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.FavorUserModel;
import com.dji.store.model.FlyFieldCommentModel;
import com.dji.store.model.FlyFieldMarkModel;
import com.dji.store.model.FlyFieldModel;
import com.dji.store.model.MetaDataEntity;
import com.dji.store.model.PictureModel;
import com.dji.store.model.TaskModel;
import com.dji.store.task.LocationSetActivity;
import com.dji.store.task.LocationSetGmapActivity;
import com.dji.store.task.TaskEditActivity;
import com.dji.store.task.ThemeImageAdapter;
import com.dji.store.util.Ln;
import com.dji.store.util.ScreenUtils;
import com.dji.store.util.SocialShare;
import com.dji.store.util.ToastUtils;
import com.dji.store.util.UmShareDialog;
import com.dji.store.view.CirclePageIndicator;
import com.dji.store.view.CustomListView;
import com.dji.store.view.CustomLoopViewPager;
import com.dji.store.view.CustomScrollView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseActivity, which supplies mApplication and the waiting-dialog, toast and finish
 * helpers called below; onCreate calls the initHeader, initData and initView overrides in that
 * order.
 */
public class FlyFieldDetailActivity extends BaseActivity {
    /**
     * Request codes for the comment, post and login screens, matched in onActivityResult; the
     * three values must stay distinct for the results to be told apart.
     */
    public static int FLY_FIELD_COMMENT = 1;
    public static int FLY_FIELD_FLY = 2;
    public static int USER_LOG_IN = 3;

    // States of the "more" footer below the comment list
    private static final int LIST_NORMAL = 0;
    /**
     * LIST_HAVE_MORE is the only state in which a footer click starts a request: it moves to
     * LIST_LOADING, then to LIST_HAVE_MORE or LIST_NO_MORE when the page arrives, or back to
     * LIST_HAVE_MORE on failure.
     */
    private static final int LIST_HAVE_MORE = 1;
    private static final int LIST_LOADING = 2;
    private static final int LIST_NO_MORE = 3;

    /**
     * Read once in initData from the fly_field_id extra, 0 when absent; every detail, remark-list
     * and share URL is built from it.
     */
    int flyFieldId;

    private SocialShare socialShare;
    private UmShareDialog shareDialog;
    /**
     * shareTitle and shareUrl are set by the share click listener just before share(); shareTitle
     * is only refreshed when flyField has loaded.
     */
    String shareTitle;
    String shareUrl;
    private String shareText;
    /**
     * Assigned in updateBanner only while null, so it keeps the first original picture URL seen
     * and stays null when the field has no usable picture.
     */
    private String shareImageUrl;

    /**
     * Filled by ButterKnife.bind in onCreate and cleared in onDestroy; left package-private so the
     * binder in this package can assign them.
     */
    @Bind(R.id.loop_view_pager)
    CustomLoopViewPager loopViewPager;
    @Bind(R.id.circle_indicator)
    CirclePageIndicator circleIndicator;
    @Bind(R.id.layout_view_pager)
    FrameLayout layoutViewPager;
    @Bind(R.id.txt_fly_zone_name)
    TextView txtFlyZoneName;
    @Bind(R.id.txt_fly_zone_detail)
    TextView txtFlyZoneDetail;
    @Bind(R.id.txt_fly_zone_sponsor)
    TextView txtFlyZoneSponsor;
    @Bind(R.id.layout_fly_zone_detail)
    LinearLayout layoutFlyZoneDetail;
    @Bind(R.id.txt_task_place)
    TextView txtTaskPlace;
    @Bind(R.id.imv_map)
    ImageView imvMap;
    @Bind(R.id.txt_distance)
    TextView txtDistance;
    @Bind(R.id.layout_map)
    LinearLayout layoutMap;
    @Bind(R.id.layout_fly_zone_place)
    LinearLayout layoutFlyZonePlace;
    @Bind(R.id.favor_count)
    TextView favorCount;
    @Bind(R.id.list_favor_avatar)
    RecyclerView listFavorAvatar;
    @Bind(R.id.txt_social_activity)
    TextView txtSocialActivity;
    @Bind(R.id.list_view_social_activity)
    CustomListView listViewSocialActivity;
    @Bind(R.id.layout_activity_list)
    LinearLayout layoutActivityList;
    @Bind(R.id.txt_comment)
    TextView txtComment;
    @Bind(R.id.list_view_comment)
    CustomListView listViewComment;
    @Bind(R.id.layout_comment)
    LinearLayout layoutComment;
    @Bind(R.id.layout_task_content)
    LinearLayout layoutTaskContent;
    @Bind(R.id.scroll_view)
    CustomScrollView scrollView;
    @Bind(R.id.network_error_layout)
    LinearLayout networkErrorLayout;

    @Bind(R.id.imv_back)
    ImageView imvBack;
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.imv_share)
    ImageView imvShare;
    @Bind(R.id.header_line)
    View headerLine;
    @Bind(R.id.layout_header)
    RelativeLayout layoutHeader;
    @Bind(R.id.layout_favor_users)
    LinearLayout layoutFavorUsers;
    @Bind(R.id.view_social_activity_line)
    View viewSocialActivityLine;
    @Bind(R.id.txt_no_comment)
    TextView txtNoComment;
    @Bind(R.id.txt_fly_count)
    TextView txtFlyCount;
    @Bind(R.id.btn_post)
    RelativeLayout btnPost;
    @Bind(R.id.btn_comment)
    RelativeLayout btnComment;
    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @Bind(R.id.txt_social_activity_more)
    TextView txtSocialActivityMore;
    @Bind(R.id.txt_image_count)
    TextView txtImageCount;

    /**
     * themeImageAdapter and taskListAdapter are rebuilt on every bind, while favorAdapter and
     * commentListAdapter are created once and later handed new lists.
     */
    private ThemeImageAdapter themeImageAdapter;
    private FlyFieldTaskListAdapter taskListAdapter;
    private FlyFieldFavorAdapter favorAdapter;
    FlyFieldCommentListAdapter commentListAdapter;
    /**
     * Holds only the default banner image, filled by showDefaultBanner and used when the field has
     * no picture with an original URL.
     */
    private List<Uri> bannerUris;

    FlyFieldModel flyField;
    /**
     * Coordinates stay strings as received; a null in either hides the map section, and updateMap
     * parses them with Double.valueOf, which throws on a non-numeric string. They are also passed
     * as extras to the post and map screens.
     */
    String latitude;
    String longitude;
    /**
     * Mirror of the model's likes_count; the like and unlike helpers read the model's value before
     * changing it and store the result in both places.
     */
    private int likesCount;
    /**
     * Likers shown in the avatar row. parseDetail builds it from the field's likes only while it
     * is still null, so a reload keeps the list already held; likeFlyField and unlikeFlyField edit
     * it in place.
     */
    private List<DjiUserModel> favorUsers;
    private List<TaskModel> tasks;
    /**
     * onActivityResult inserts a new comment at index 0 and parseComments appends older pages at
     * the end, so the list runs newest first.
     */
    private List<FlyFieldCommentModel> comments;
    /**
     * Server totals, which can exceed the sizes of the loaded lists: tasksCount drives the task
     * section's visibility and its "all" link, and commentsCount decides in parseDetail whether
     * older comments exist.
     */
    private int tasksCount;
    private int commentsCount;

    /**
     * One of the LIST_ constants.
     */
    int listStatus;
    /**
     * Page size sent with each request for older comments.
     */
    public static int PER_PAGE = 10;
    /**
     * Meta data of the last comments page; its has_more flag picks the next footer state.
     */
    private MetaDataEntity commentMetaData;
    /**
     * The footer is inflated once and reused; moreViewAdded records whether it is attached to
     * listViewComment so updateMoreState adds or removes it at most once.
     */
    private View moreView;
    private MoreViewHolder moreViewHolder;
    private boolean moreViewAdded;
    /**
     * Id of the last comment in the list, used as the anchor for the next "earlier" page.
     */
    int lastCommentId;

    /**
     * Created on the first updateComments call and passed to the comment adapter, which reports
     * row like taps to it.
     */
    private OnFavorClickListener favorClickListener;

    private int takeoffCount;
    /**
     * When true, a new comment or post posts HomeRecommendRefreshEvent with 1 or 2 respectively.
     */
    private boolean fromHome;
    /**
     * Set in initData; updateBanner starts auto scroll only while it is true and two or more
     * images are shown.
     */
    private boolean autoScrollBanner;

    /**
     * Only RESULT_OK results change data; every result, whatever its code or outcome, is still
     * forwarded to socialShare at the end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FLY_FIELD_COMMENT) {
                Ln.e("onActivityResult");
                // A returned comment goes to the top and bumps commentsCount without a new detail
                // request; e.g. 5 comments with a total of 12 become 6 and 13. A null comment only
                // logs.
                FlyFieldCommentModel commentModel = (FlyFieldCommentModel) data.getSerializableExtra("fly_field_comment");
                if (comments == null) {
                    comments = new ArrayList<>();
                }
                if (commentModel != null) {
                    comments.add(0, commentModel);
                    commentsCount++;
                    updateComments();
                    if (fromHome) {
                        EventBus.getDefault().post(new HomeRecommendRefreshEvent(1));
                    }
                } else {
                    Ln.e("commentModel == null");
                }
            } else if (requestCode == USER_LOG_IN) {
                // After a login or a successful post the detail is fetched again rather than
                // patched locally.
                requestDetail(flyFieldId);
            } else if (requestCode == FLY_FIELD_FLY) {
                requestDetail(flyFieldId);
                if (fromHome) {
                    EventBus.getDefault().post(new HomeRecommendRefreshEvent(2));
                }
            }
        }
        socialShare.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fly_field_detail);
        ButterKnife.bind(this);

        // Full-screen mode hides the status bar, so the header sits directly over the banner.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initHeader();
        initData();
        initView();
    }

    @Override
    protected void initHeader() {
        imvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        imvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Must run before initView: initView sets a click listener on moreViewHolder.mLayoutMore,
     * which exists only after this method builds the holder. The detail request starts here, after
     * the views are bound.
     */
    @Override
    protected void initData() {
        socialShare = new SocialShare(this);
        Intent intent = getIntent();
        // A missing extra gives id 0, which is still requested.
        flyFieldId = intent.getIntExtra("fly_field_id", 0);
        fromHome = intent.getBooleanExtra(DefineIntent.FROM_HOME, false);

        autoScrollBanner = true;
        // Inflated with no parent because it is attached later through addFooterView.
        moreView = getLayoutInflater().inflate(R.layout.item_listview_more, null, false);
        moreViewAdded = false;
        moreViewHolder = new MoreViewHolder(moreView);
        // Starting in LIST_NORMAL and rendering it hides both footer parts and leaves the footer
        // detached until parseDetail finds more comments.
        listStatus = LIST_NORMAL;
        updateMoreState();
        requestDetail(flyFieldId);
    }

    @Override
    protected void initView() {
        // Scroll distance at which the banner has passed under the header: banner height minus
        // header height; e.g. a 250 px banner and a 48 px header switch the header at 202 px.
        final int scrollThreshold = ScreenUtils.getPixelSize(this, R.dimen.fly_field_banner_height)
                - ScreenUtils.getPixelSize(this, R.dimen.header_height);
        // The selected state stands for the transparent header over the banner; the three views
        // always change together, so txtTitle's state alone tells which look is current.
        txtTitle.setSelected(true);
        imvBack.setSelected(true);
        imvShare.setSelected(true);
        headerLine.setVisibility(View.GONE);

        networkErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDetail(flyFieldId);
            }
        });

        scrollView.setOnScrollListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Only state changes are applied: crossing the threshold turns the header white
                // with its divider once, and scrolling back turns it transparent once, instead of
                // resetting on every scroll event. The null check covers events after
                // ButterKnife.unbind has cleared the fields.
                if (txtTitle != null) {
                    if (scrollY >= scrollThreshold) {
                        if (txtTitle.isSelected()) {
                            layoutHeader.setBackgroundResource(R.color.white);
                            headerLine.setVisibility(View.VISIBLE);
                            imvBack.setSelected(false);
                            txtTitle.setSelected(false);
                            imvShare.setSelected(false);
                        }
                    } else {
                        if (!txtTitle.isSelected()) {
                            layoutHeader.setBackgroundResource(R.color.transparent);
                            headerLine.setVisibility(View.GONE);
                            txtTitle.setSelected(true);
                            imvBack.setSelected(true);
                            imvShare.setSelected(true);
                        }
                    }
                }
            }
        });

        // Users with both a login and a user object open task editing preset as fly_together at
        // this field's coordinates, with FLY_FIELD_FLY so the detail reloads on return; others go
        // to login.
        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mApplication.isLogIn() && mApplication.getDjiUser() != null) {
                    Intent intent = new Intent();
                    intent.setClass(FlyFieldDetailActivity.this, TaskEditActivity.class);
                    intent.putExtra("task_type", "fly_together");
                    intent.putExtra("post_from", "post_from_fly_field");
                    intent.putExtra("task_location_latitude", latitude);
                    intent.putExtra("task_location_longitude", longitude);
                    startActivityForResult(intent, FLY_FIELD_FLY);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(FlyFieldDetailActivity.this, UserLoginActivity.class);
                    startActivityForResult(intent, USER_LOG_IN);
                }
            }
        });

        favorCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mApplication.isLogIn() && mApplication.getDjiUser() != null) {
                    if (flyField != null && favorCount.isEnabled()) {
                        // Disabling the view before the request makes further taps no-ops until
                        // markFavor or cancelFavor re-enable it 200 ms after their response.
                        favorCount.setClickable(false);
                        favorCount.setEnabled(false);
                        // A liked field is unliked by its stored like id, an unliked one is liked
                        // by the field id.
                        if (flyField.isLiked()) {
                            cancelFavor(favorCount, DefineIntent.TYPE_FLY_FIELD, flyField.getLike_id(), 0);
                        } else {
                            markFavor(favorCount, DefineIntent.TYPE_FLY_FIELD, flyField.getId(), 0);
                        }
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(FlyFieldDetailActivity.this, UserLoginActivity.class);
                    startActivityForResult(intent, USER_LOG_IN);
                }
            }
        });

        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mApplication.isLogIn() && mApplication.getDjiUser() != null) {
                    // Commenting waits until the detail has loaded, since the comment screen needs
                    // the field's id and title.
                    if (flyField != null) {
                        Intent intent = new Intent();
                        intent.setClass(FlyFieldDetailActivity.this, FlyFieldCommentActivity.class);
                        intent.putExtra("fly_field_id", flyField.getId());
                        intent.putExtra("fly_field_name", flyField.getTitle());
                        startActivityForResult(intent, FLY_FIELD_COMMENT);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(FlyFieldDetailActivity.this, UserLoginActivity.class);
                    startActivityForResult(intent, USER_LOG_IN);
                }
            }
        });

        // This listener replaces the one set in initHeader. shareUrl is built from flyFieldId
        // alone, while shareTitle is refreshed only once flyField has loaded.
        imvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flyField != null) {
                    shareTitle = flyField.getTitle();
                }
                shareUrl = HttpDjiPlus.Instance().getFlyFieldShareUrl(flyFieldId);
                share();
            }
        });

        listViewSocialActivity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TaskModel taskModel = (TaskModel) parent.getAdapter().getItem(position);
                // Rows with a null item are ignored; others open that task's detail.
                if (taskModel != null) {
                    CommonFunction.startTaskDetail(FlyFieldDetailActivity.this, taskModel.getId(), true);
                }
            }
        });

        // Opens the full task list; updateTaskList shows this link only when there are more than
        // three tasks.
        txtSocialActivityMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(FlyFieldDetailActivity.this, FlyFieldTaskListActivity.class);
                intent.putExtra("fly_field_id", flyFieldId);
                startActivity(intent);
            }
        });

        moreViewHolder.mLayoutMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ln.e("mLayoutMore onClick mListStatus = " + listStatus);
                // Clicks act only in LIST_HAVE_MORE, so taps while loading or after the last page
                // do nothing; moving to LIST_LOADING before the request stops a second tap from
                // starting another.
                if (listStatus == LIST_HAVE_MORE) {
                    listStatus = LIST_LOADING;
                    updateMoreState();
                    // The page is anchored on lastCommentId with order "earlier" and PER_PAGE (10)
                    // items.
                    requestRemarks("earlier", lastCommentId, PER_PAGE);
                }
            }
        });

        imvMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Whether Google Play services is available picks the map screen; both get the
                // same coordinates and the task_from_response marker.
                if (mApplication.isGooglePlayServicesAvailable()) {
                    intent.setClass(FlyFieldDetailActivity.this, LocationSetGmapActivity.class);
                } else {
                    intent.setClass(FlyFieldDetailActivity.this, LocationSetActivity.class);
                }
                intent.putExtra("task_from", "task_from_response");
                intent.putExtra("task_location_latitude", latitude);
                intent.putExtra("task_location_longitude", longitude);
                startActivity(intent);
            }
        });

        txtImageCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album gets the whole picture list, not only the six banner images.
                List<PictureModel> pictures = flyField.getPictures();
                if (pictures != null) {
                    Intent intent = new Intent();
                    intent.setClass(FlyFieldDetailActivity.this, PictureAlbumActivity.class);
                    intent.putExtra("fly_field_banner_picture", (Serializable) pictures);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The share text is the localized prefix, a newline, then the title. The dialog is created on
     * the first share and reused afterwards with the current values; shareImageUrl may still be
     * null.
     */
    final void share() {
        shareText = getString(R.string.fly_field_share_str) + "\n" + shareTitle;
        if (shareDialog == null) {
            shareDialog = new UmShareDialog(this, shareTitle, shareText, shareUrl, shareImageUrl, socialShare);
        } else {
            shareDialog.setShare(shareTitle, shareText, shareUrl, shareImageUrl);
        }
        shareDialog.show();
    }

    /**
     * Does nothing until flyField is set; otherwise it redraws every section from the fields
     * parseDetail just filled, so it must run after those assignments.
     */
    private void bindData() {
        if (flyField != null) {
            updateBanner();

            if (flyField.getTitle() != null) {
                txtFlyZoneName.setText(flyField.getTitle());
            }
            // A null or empty description shows the no_content text instead.
            if (flyField.getDetail() == null || flyField.getDetail().length() == 0) {
                txtFlyZoneDetail.setText(R.string.no_content);
            } else {
                txtFlyZoneDetail.setText(flyField.getDetail());
            }

            // A takeoff count of 0 hides the label; otherwise it is formatted into the take_off
            // string.
            if (takeoffCount == 0) {
                txtFlyCount.setVisibility(View.GONE);
            } else {
                txtFlyCount.setVisibility(View.VISIBLE);
                txtFlyCount.setText(getString(R.string.take_off, takeoffCount));
            }


            txtFlyZoneSponsor.setText(flyField.getSource());

            txtTaskPlace.setText(flyField.getAddress());

            updateMap();

            updateFavorUsers();

            updateTaskList();

            updateComments();
        }
    }

    private void updateTaskList() {
        taskListAdapter = new FlyFieldTaskListAdapter(this, tasks, false);
        listViewSocialActivity.setAdapter(taskListAdapter);

        // The section is hidden when the server total is 0, and the all-activities link appears
        // only above three, with the total formatted in; e.g. 7 shows the link with 7, while 3
        // hides it.
        if (tasksCount == 0) {
            layoutActivityList.setVisibility(View.GONE);
            viewSocialActivityLine.setVisibility(View.GONE);
        } else {
            layoutActivityList.setVisibility(View.VISIBLE);
            viewSocialActivityLine.setVisibility(View.VISIBLE);
            if (tasksCount <= 3) {
                txtSocialActivityMore.setVisibility(View.GONE);
            } else {
                txtSocialActivityMore.setVisibility(View.VISIBLE);
                String more = getString(R.string.all_activities);
                txtSocialActivityMore.setText(String.format(more, tasksCount));
            }
        }
    }

    /**
     * The favor callback and the adapter are made on the first call; later calls only pass the
     * current list to the adapter.
     */
    private void updateComments() {
        if (favorClickListener == null) {
            favorClickListener = new OnFavorClickCallBack();
        }

        if (commentListAdapter == null) {
            int leftPadding = getResources().getDimensionPixelSize(R.dimen.smaller_space)
                    + getResources().getDimensionPixelSize(R.dimen.margin_left_small);

            int avatarWidth = getResources().getDimensionPixelSize(R.dimen.header_height);
            int rightMargin = getResources().getDimensionPixelSize(R.dimen.margin_left_small);
            // Width for comment images: the screen width minus the padding on both sides, the
            // avatar column and the right margin, split into three by integer division; e.g. (1080
            // − 2·40 − 96 − 24) / 3 = 293 px.
            int width = (ScreenUtils.getDisplayWidth(this) - 2 * leftPadding - avatarWidth - rightMargin)/3;
            commentListAdapter = new FlyFieldCommentListAdapter(this, comments, width, true, favorClickListener);
            listViewComment.setAdapter(commentListAdapter);
        } else {
            commentListAdapter.setCommentsList(comments);
        }

        // The no-comment text replaces the list when the list is null or empty.
        if (comments == null || comments.size() == 0) {
            txtNoComment.setVisibility(View.VISIBLE);
            listViewComment.setVisibility(View.GONE);
        } else {
            txtNoComment.setVisibility(View.GONE);
            listViewComment.setVisibility(View.VISIBLE);
        }
    }

    private void updateFavorUsers() {
        if (flyField != null) {
            // With a count of 0 or no known likers, the row is hidden and the grey "first like"
            // prompt shown; otherwise the count appears, with the blue icon when the current user
            // has liked the field.
            if (likesCount == 0 || favorUsers == null || favorUsers.size() == 0) {
                listFavorAvatar.setVisibility(View.GONE);
                favorCount.setText(R.string.first_like);
                favorCount.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.like_grey_big, 0, 0);
            } else {
                listFavorAvatar.setVisibility(View.VISIBLE);
                favorCount.setText(likesCount + "");
                int resId = R.mipmap.like_grey_big;
                if (flyField.isLiked()) {
                    resId = R.mipmap.like_blue_big;
                }
                favorCount.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
                List<DjiUserModel> userList = new ArrayList<>();
                // More than 8 likers are copied into a new list of the first 8; 8 or fewer are
                // passed as is, so the adapter then gets favorUsers itself.
                if (favorUsers != null && favorUsers.size() > 8) {
                    for (int i = 0; i < 8; i++) {
                        userList.add(favorUsers.get(i));
                    }
                } else {
                    userList = favorUsers;
                }
                // The horizontal layout manager is set once with the adapter; later calls only
                // swap the user list.
                if (favorAdapter == null) {
                    favorAdapter = new FlyFieldFavorAdapter(this, userList);
                    listFavorAvatar.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                    listFavorAvatar.setAdapter(favorAdapter);
                } else {
                    favorAdapter.setUserList(userList);
                }
            }
        }
    }

    private void updateMap() {
        if (flyField != null) {
            // Either coordinate missing hides the map section. Otherwise the distance from the
            // app's location is shown and a static map at zoom 17, screen width and a fixed height
            // is loaded, built by the Google map URL helper when Play services are available and
            // by getStaticMapUrl otherwise.
            if (latitude == null || longitude == null) {
                layoutMap.setVisibility(View.GONE);
            } else {
                layoutMap.setVisibility(View.VISIBLE);

                CommonFunction.setFormatDistance(this, txtDistance, mApplication.getLatLng(), latitude, longitude);

                double lat = Double.valueOf(latitude);
                double lng = Double.valueOf(longitude);
                int width = ScreenUtils.getDisplayWidth(this);
                int height = getResources().getDimensionPixelSize(R.dimen.task_detail_static_map_height);
                String mapUri = null;
                if (mApplication.isGooglePlayServicesAvailable()) {
                    mapUri = HttpDjiPlus.Instance().getStaticGMapUrl(lat, lng, 17, width, height, "http://reserve-backend.example/pinSmall.png");
                } else {
                    mapUri = HttpDjiPlus.Instance().getStaticMapUrl(lat, lng, 17, width, height, "http://reserve-backend.example/pin.png");
                }
                ImageLoader.Instance().load(mapUri).fit().centerCrop().into(imvMap);
            }
        }
    }
    /**
     * Banner images are the first 6 pictures that have an original URL; pictures without one are
     * skipped and not counted. With no usable picture the default drawable is shown instead.
     */
    private void updateBanner() {
        if (flyField != null) {
            List<Uri> uris = null;
            List<PictureModel> pictures = flyField.getPictures();
            if (pictures != null && pictures.size() > 0) {
                int pictureCount = pictures.size();
                // More than 6 pictures shows the total, e.g. 9 pictures gives 9 followed by the
                // picture_count text while only 6 appear in the banner.
                if (pictureCount > 6) {
                    txtImageCount.setText(pictureCount + getString(R.string.picture_count));
                    txtImageCount.setVisibility(View.VISIBLE);
                } else {
                    txtImageCount.setVisibility(View.GONE);
                }
                if (uris == null) {
                    uris = new ArrayList<>();
                }
                uris.clear();
                for (PictureModel picture : pictures) {
                    if (picture.getUrls().getOriginal() != null) {
                        uris.add(Uri.parse(picture.getUrls().getOriginal()));
                        if (shareImageUrl == null) {
                            shareImageUrl = picture.getUrls().getOriginal();
                        }
                        if (uris.size() >= 6) {
                            break;
                        }
                    }
                }
            }

            // An empty result falls back to the single default image.
            if (uris == null || uris.size() < 1) {
                showDefaultBanner();
                uris = bannerUris;
            }

            themeImageAdapter = new ThemeImageAdapter(this, uris, false);
            themeImageAdapter.setImageHeight(getResources().getDimensionPixelSize(R.dimen.fly_field_banner_height));
            loopViewPager.setAdapter(themeImageAdapter);
            layoutViewPager.setVisibility(View.VISIBLE);

            // One image gets no indicator and no auto scroll; with two or more the indicator is
            // shown and attached after the new adapter is set.
            if (uris.size() <= 1) {
                circleIndicator.setVisibility(View.GONE);
                loopViewPager.stopAutoScroll();
            } else {
                circleIndicator.setVisibility(View.VISIBLE);
                if (autoScrollBanner) {
                    loopViewPager.startAutoScroll();
                } else {
                    loopViewPager.stopAutoScroll();
                }
                circleIndicator.setViewPager(loopViewPager);
            }
        }
    }

    /**
     * Rebuilds bannerUris as one android.resource URI made from the package name and the default
     * drawable's id.
     */
    private void showDefaultBanner() {
        if (bannerUris == null) {
            bannerUris = new ArrayList<>();
        }
        bannerUris.clear();
        bannerUris.add(Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.drawable.store_detail_default));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
     * The view fields are cleared before the base class finishes; the request callbacks check
     * isFinishing before touching views.
     */
    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Shows the waiting dialog, then GETs the detail with the user's token. Both callbacks skip
     * all work once the activity is finishing. On error the content and bottom bar are hidden and
     * the network error layout is shown; tapping that layout calls this method again.
     */
    private void requestDetail(int id) {
        showWaitingDialog();
        String url = HttpDjiPlus.Instance().getFlyFieldDettailUrl(id);
        HttpRequest.getRequestWithToken(url, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                Ln.e("requestFlyFieldDetail onResponse " + jsonObject.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    parseDetail(jsonObject.toString());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("requestFlyFieldDetail onErrorResponse " + error.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    ToastUtils.show(FlyFieldDetailActivity.this, getString(R.string.get_failed));
                    scrollView.setVisibility(View.GONE);
                    layoutBottom.setVisibility(View.GONE);
                    networkErrorLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * A successful response with data shows the content, copies lists, counts, coordinates and the
     * takeoff count into fields, then calls bindData. A null data object, a failed response or a
     * server error message leads to the error layout, with the server's message or a generic
     * toast. A JSON parse error only prints its trace.
     */
    private void parseDetail(String string) {
        if (string != null) {
            try {
                FlyFieldModel.FlyFieldModelReturn flyFieldModelReturn = new Gson().fromJson(string, FlyFieldModel.FlyFieldModelReturn.class);
                if (flyFieldModelReturn != null && flyFieldModelReturn.isSuccess()) {
                    flyField = flyFieldModelReturn.getData();
                    if (flyField == null) {
                        scrollView.setVisibility(View.GONE);
                        layoutBottom.setVisibility(View.GONE);
                        networkErrorLayout.setVisibility(View.VISIBLE);
                    } else {
                        scrollView.setVisibility(View.VISIBLE);
                        layoutBottom.setVisibility(View.VISIBLE);
                        networkErrorLayout.setVisibility(View.GONE);

                        // favorUsers is built from the likes only while still null, so a reload
                        // keeps the list already held.
                        if (flyField.getLikes() != null && flyField.getLikes().size() > 0 && favorUsers == null) {
                            favorUsers = new ArrayList<>();
                            for (FavorUserModel like : flyField.getLikes()) {
                                favorUsers.add(like.getUser());
                            }
                        }
                        tasks = flyField.getEvents();
                        comments = flyField.getRemarks();
                        tasksCount = flyField.getEvents_count();
                        likesCount = flyField.getLikes_count();
                        commentsCount = flyField.getRemarks_count();
                        latitude = flyField.getLatitude();
                        longitude = flyField.getLongitude();
                        takeoffCount = flyField.getTakeoff_count();

                        // Fewer loaded comments than the server total switches the footer to
                        // LIST_HAVE_MORE and makes the last comment's id the paging anchor; e.g.
                        // 10 of 25 comments sets HAVE_MORE and lastCommentId to the 10th comment's
                        // id.
                        if (comments != null && comments.size() < commentsCount) {
                            listStatus = LIST_HAVE_MORE;
                            updateMoreState();
                            lastCommentId = comments.get(comments.size() - 1).getId();
                        }
                        bindData();
                    }
                } else {
                    if (flyFieldModelReturn != null && flyFieldModelReturn.getError() != null) {
                        ToastUtils.show(this, flyFieldModelReturn.getError().getMessage());
                    } else {
                        ToastUtils.show(this, getString(R.string.get_failed));
                    }
                    scrollView.setVisibility(View.GONE);
                    layoutBottom.setVisibility(View.GONE);
                    networkErrorLayout.setVisibility(View.VISIBLE);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes a like on the field or on the comment at position. The unlike helper updates the
     * screen first, then a DELETE goes to the unmark URL for targetId, which is the like id. On
     * success the stored like id becomes 0; on a failed response or network error a toast is shown
     * and the like helper restores the previous state. If the activity is still open when the
     * response arrives, the tapped view is re-enabled 200 ms later.
     */
    private void cancelFavor(final View view, final String type, int targetId, final int position) {
        if (mApplication.getDjiUser() != null) {
            if (DefineIntent.TYPE_FLY_FIELD.equals(type)) {
                unlikeFlyField();
            } else if (DefineIntent.TYPE_REMARK.equals(type)) {
                unlikeComment(position);
            }
            String URL = HttpDjiPlus.Instance().getFlyFieldUnmarkUrl(targetId);
            HttpRequest.deleteRequest(URL, new HttpRequest.HttpListener() {
                @Override
                public void onResponse(Object response) {
                    if (!isFinishing()) {
                        JSONObject jsonObject = (JSONObject) response;
                        Ln.e("requestFavorUnmark onResponse " + jsonObject.toString());
                        try {
                            BaseModel baseModel = new Gson().fromJson(jsonObject.toString(), BaseModel.class);
                            if (baseModel != null && baseModel.isSuccess()) {
                                // Setting like_id to 0 clears the id a later unlike would delete.
                                if (DefineIntent.TYPE_FLY_FIELD.equals(type)) {
                                    if (flyField != null) {
                                        flyField.setLike_id(0);
                                    }
                                } else if (DefineIntent.TYPE_REMARK.equals(type)) {
                                    List<FlyFieldCommentModel> list = commentListAdapter.getCommentsList();
                                    if (list != null) {
                                        FlyFieldCommentModel commentModel = list.get(position);
                                        if (commentModel != null) {
                                            commentModel.setLike_id(0);
                                        }
                                    }
                                }
                            } else {
                                if (baseModel != null && baseModel.getError() != null) {
                                    showNotifyToast(baseModel.getError().getMessage());
                                } else {
                                    showNotifyToast(R.string.nearby_collect_cancel_failed);
                                }
                                if (DefineIntent.TYPE_FLY_FIELD.equals(type)) {
                                    likeFlyField();
                                } else if (DefineIntent.TYPE_REMARK.equals(type)) {
                                    likeComment(position);
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }

                        // txtTitle only lends its handler so the runnable runs on the UI thread;
                        // the view stays disabled for 200 ms after the response.
                        txtTitle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.setClickable(true);
                                view.setEnabled(true);
                            }
                        }, 200);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    Ln.e("requestFavorUnmark onErrorResponse " + error.toString());
                    if (!isFinishing()) {
                        showNotifyToast(R.string.nearby_collect_cancel_failed);
                        if (DefineIntent.TYPE_FLY_FIELD.equals(type)) {
                            likeFlyField();
                        } else if (DefineIntent.TYPE_REMARK.equals(type)) {
                            likeComment(position);
                        }

                        txtTitle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.setClickable(true);
                                view.setEnabled(true);
                            }
                        }, 200);
                    }
                }
            });
        }
    }

    /**
     * Adds a like, mirroring cancelFavor. The like helper updates the screen first, then a POST
     * with target_type and target_id goes to the mark URL. On success the returned mark id is
     * stored as like_id, so a later unlike can delete it; on failure or a network error the unlike
     * helper reverts the screen. The tapped view is re-enabled 200 ms after the response.
     */
    final void markFavor(final View view, final String type, int targetId, final int position) {
        if (mApplication.getDjiUser() != null) {
            if (DefineIntent.TYPE_FLY_FIELD.equals(type)) {
                likeFlyField();
            } else if (DefineIntent.TYPE_REMARK.equals(type)) {
                likeComment(position);
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("target_type", type);
                jsonObject.put("target_id", targetId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String URL = HttpDjiPlus.Instance().getFlyFieldMarkUrl();
            HttpRequest.postRequestWithToken(URL, jsonObject, new HttpRequest.HttpListener() {
                @Override
                public void onResponse(Object response) {
                    JSONObject jsonObject = (JSONObject) response;
                    Ln.e("onResponse " + jsonObject.toString());
                    if (!isFinishing()) {
                        try {
                            FlyFieldMarkModel.FlyFieldMarkReturn flyFieldMarkReturn = new Gson().fromJson(jsonObject.toString(), FlyFieldMarkModel.FlyFieldMarkReturn.class);
                            if (flyFieldMarkReturn != null && flyFieldMarkReturn.isSuccess()) {
                                if (flyFieldMarkReturn.getData() != null) {
                                    if (DefineIntent.TYPE_FLY_FIELD.equals(type)) {
                                        flyField.setLike_id(flyFieldMarkReturn.getData().getId());
                                    } else if (DefineIntent.TYPE_REMARK.equals(type)) {
                                        List<FlyFieldCommentModel> list = commentListAdapter.getCommentsList();
                                        if (list  != null) {
                                            FlyFieldCommentModel commentModel = list.get(position);
                                            if (commentModel != null) {
                                                commentModel.setLike_id(flyFieldMarkReturn.getData().getId());
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (flyFieldMarkReturn != null && flyFieldMarkReturn.getError() != null) {
                                    ToastUtils.show(FlyFieldDetailActivity.this, flyFieldMarkReturn.getError().getMessage());
                                } else {
                                    ToastUtils.show(FlyFieldDetailActivity.this, R.string.nearby_collect_cancel_failed);
                                }
                                if (DefineIntent.TYPE_FLY_FIELD.equals(type)) {
                                    unlikeFlyField();
                                } else if (DefineIntent.TYPE_REMARK.equals(type)) {
                                    unlikeComment(position);
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }

                        txtTitle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.setClickable(true);
                                view.setEnabled(true);
                            }
                        }, 200);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    Ln.e("onErrorResponse " + error.toString());
                    if (!isFinishing()) {
                        ToastUtils.show(FlyFieldDetailActivity.this, getString(R.string.nearby_collect_cancel_failed));
                        if (DefineIntent.TYPE_FLY_FIELD.equals(type)) {
                            unlikeFlyField();
                        } else if (DefineIntent.TYPE_REMARK.equals(type)) {
                            unlikeComment(position);
                        }

                        txtTitle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.setClickable(true);
                                view.setEnabled(true);
                            }
                        }, 200);
                    }
                }
            });
        }
    }


    /**
     * Marks the field liked, raises the model's likes_count by one and stores it in both the model
     * and likesCount (e.g. 4 becomes 5), then puts the current user first in favorUsers and
     * redraws the likers row.
     */
    final void likeFlyField() {
        if (flyField != null) {
            flyField.setLiked(true);
            likesCount = flyField.getLikes_count();
            likesCount++;
            flyField.setLikes_count(likesCount);
            if (favorUsers == null) {
                favorUsers = new ArrayList<>();
            }
            favorUsers.add(0, mApplication.getDjiUser());
            updateFavorUsers();
        }
    }

    /**
     * Opposite of likeFlyField: marks the field unliked and lowers the count by one, e.g. 5 to 4.
     * The loop removes only the first liker whose id equals the current user's, and the row is
     * redrawn only when favorUsers exists.
     */
    final void unlikeFlyField() {
        if (flyField != null) {
            flyField.setLiked(false);
            likesCount = flyField.getLikes_count();
            likesCount--;
            flyField.setLikes_count(likesCount);
            if (favorUsers != null) {
                Iterator<DjiUserModel> iterator = favorUsers.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getId() == mApplication.getDjiUser().getId()) {
                        iterator.remove();
                        break;
                    }
                }
                updateFavorUsers();
            }
        }
    }

    /**
     * Works on the adapter's list, so position must be a valid index in it: sets the comment
     * liked, adds one to its likes count and passes the list back through setCommentsList.
     */
    private void likeComment(int position) {
        if (commentListAdapter.getCommentsList() != null) {
            List<FlyFieldCommentModel> list = commentListAdapter.getCommentsList();
            FlyFieldCommentModel commentModel = list.get(position);
            commentModel.setLiked(true);
            commentModel.setLikes_count(commentModel.getLikes_count() + 1);
            commentListAdapter.setCommentsList(list);
        }
    }

    /**
     * Mirror of likeComment: sets the comment unliked and subtracts one from its likes count.
     */
    final void unlikeComment(int position) {
        if (commentListAdapter.getCommentsList() != null) {
            List<FlyFieldCommentModel> list = commentListAdapter.getCommentsList();
            FlyFieldCommentModel commentModel = list.get(position);
            commentModel.setLiked(false);
            commentModel.setLikes_count(commentModel.getLikes_count() - 1);
            commentListAdapter.setCommentsList(list);
        }
    }

    /**
     * GETs one page of remarks for this field, with order, anchor and size from the caller. A
     * response goes to parseComments; on an error a toast is shown and resetLoadingState returns
     * the footer to LIST_HAVE_MORE, so the user can tap again.
     */
    final void requestRemarks(String order, int lastId, int pageSize) {
        String URL = HttpDjiPlus.Instance().getFlyFieldRemarkListUrl(DefineIntent.TYPE_FLY_FIELD, flyFieldId, order, lastId, pageSize);
        HttpRequest.getRequestWithToken(URL, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                Ln.e("requestFlyFieldRemarkList onResponse " + jsonObject.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    parseComments(jsonObject.toString());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("requestFlyFieldRemarkList onErrorResponse " + error.toString());
                if (!isFinishing()) {
                    ToastUtils.show(FlyFieldDetailActivity.this, getString(R.string.get_failed));
                    hideWaitingDialog();
                    resetLoadingState();
                }
            }
        });
    }

    /**
     * Takes the page as the whole list when comments is null or empty and appends it otherwise,
     * then refreshes the adapter and moves lastCommentId to the new last item. has_more set keeps
     * LIST_HAVE_MORE; otherwise a load in progress ends in LIST_NO_MORE. A reported failure or a
     * parse error returns to LIST_HAVE_MORE through resetLoadingState.
     */
    private void parseComments(String string) {
        try {
            FlyFieldCommentModel.FlyFieldCommentList commentsList = new Gson().fromJson(string, FlyFieldCommentModel.FlyFieldCommentList.class);
            if (commentsList != null && commentsList.isSuccess()) {
                if (comments == null || comments.size() == 0) {
                    comments = commentsList.getData();
                } else {
                    comments.addAll(commentsList.getData());
                }
                commentMetaData = commentsList.getMeta_data();
                updateComments();
                if (comments != null) {
                    lastCommentId = comments.get(comments.size() - 1).getId();
                }
                if (commentMetaData.isHas_more()) {
                    listStatus = LIST_HAVE_MORE;
                } else if (listStatus == LIST_LOADING) {
                    listStatus = LIST_NO_MORE;
                }

                updateMoreState();
            } else if (commentsList != null && commentsList.getError() != null) {
                ToastUtils.show(this, commentsList.getError().getMessage());
                resetLoadingState();
            } else {
                ToastUtils.show(this, (getString(R.string.get_failed)));
                resetLoadingState();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            resetLoadingState();
        } catch (JsonParseException e) {
            e.printStackTrace();
            resetLoadingState();
        }
    }

    /**
     * Only a footer in LIST_LOADING changes, so an error arriving in any other state leaves it
     * alone.
     */
    private void resetLoadingState() {
        if (listStatus == LIST_LOADING) {
            listStatus = LIST_HAVE_MORE;
            updateMoreState();
        }
    }

    /**
     * Renders listStatus: NORMAL hides both parts and detaches the footer; HAVE_MORE shows the
     * "more" text; LOADING shows the loading layout; NO_MORE shows the no_more text, where clicks
     * do nothing because the listener accepts only HAVE_MORE. Every state except NORMAL attaches
     * the footer if moreViewAdded is false.
     */
    final void updateMoreState() {
        if (listStatus == LIST_NORMAL) {
            Ln.e("setMoreData LIST_NORMAL");
            moreViewHolder.mLayoutLoading.setVisibility(View.GONE);
            moreViewHolder.mLayoutMore.setVisibility(View.GONE);

            if (moreViewAdded) {
                listViewComment.removeFooterView(moreView);
                moreViewAdded = false;
            }
        } else if (listStatus == LIST_HAVE_MORE) {
            Ln.e("setMoreData LIST_HAVE_MORE");
            moreViewHolder.mLayoutLoading.setVisibility(View.GONE);
            moreViewHolder.mLayoutMore.setVisibility(View.VISIBLE);
            moreViewHolder.mTxtMoreInfo.setText(R.string.more);

            if (!moreViewAdded) {
                listViewComment.addFooterView(moreView);
                moreViewAdded = true;
            }
        } else if (listStatus == LIST_LOADING) {
            Ln.e("setMoreData LIST_LOADING");
            moreViewHolder.mLayoutLoading.setVisibility(View.VISIBLE);
            moreViewHolder.mLayoutMore.setVisibility(View.GONE);

            if (!moreViewAdded) {
                listViewComment.addFooterView(moreView);
                moreViewAdded = true;
            }
        } else if (listStatus == LIST_NO_MORE) {
            Ln.e("setMoreData LIST_NO_MORE");
            moreViewHolder.mLayoutLoading.setVisibility(View.GONE);
            moreViewHolder.mLayoutMore.setVisibility(View.VISIBLE);
            moreViewHolder.mTxtMoreInfo.setText(R.string.no_more);
            if (!moreViewAdded) {
                listViewComment.addFooterView(moreView);
                moreViewAdded = true;
            }
        }
    }


    /**
     * Holds the footer's views, bound in the constructor against the given view, so that view must
     * be the inflated item_listview_more layout.
     */
    public class MoreViewHolder {
        @Bind(R.id.layout_loading)
        public LinearLayout mLayoutLoading;
        @Bind(R.id.layout_more)
        public RelativeLayout mLayoutMore;
        @Bind(R.id.more_info)
        public TextView mTxtMoreInfo;
        @Bind(R.id.root)
        public RelativeLayout mRoot;

        public MoreViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives like and unlike taps from comment rows. Logged-in users with an enabled view get
     * the view disabled and markFavor or cancelFavor started with the comment's id or its like id;
     * others are sent to login. Comments are looked up in comments by position, so row positions
     * must match that list.
     */
    class OnFavorClickCallBack implements OnFavorClickListener {
        private OnFavorClickCallBack() {
        }

        @Override
        public void onFavorMark(final int position, final View view) {
            if (mApplication.isLogIn() && mApplication.getDjiUser() != null) {
                if (view.isEnabled()) {
                    view.setClickable(false);
                    view.setEnabled(false);
                    FlyFieldCommentModel commentModel = comments.get(position);
                    markFavor(view, DefineIntent.TYPE_REMARK, commentModel.getId(), position);
                }
            } else {
                Intent intent = new Intent();
                intent.setClass(FlyFieldDetailActivity.this, UserLoginActivity.class);
                startActivityForResult(intent, USER_LOG_IN);
            }
        }

        @Override
        public void onFavorUnmark(final int position, final View view) {
            if (mApplication.isLogIn() && mApplication.getDjiUser() != null) {
                if (view.isEnabled()) {
                    view.setClickable(false);
                    view.setEnabled(false);
                    // Unlike sends the comment's like id, not its own id, matching the mark id
                    // stored when the like was added.
                    FlyFieldCommentModel commentModel = comments.get(position);
                    cancelFavor(view, DefineIntent.TYPE_REMARK, commentModel.getLike_id(), position);
                }
            } else {
                Intent intent = new Intent();
                intent.setClass(FlyFieldDetailActivity.this, UserLoginActivity.class);
                startActivityForResult(intent, USER_LOG_IN);
            }
        }
    }
}
