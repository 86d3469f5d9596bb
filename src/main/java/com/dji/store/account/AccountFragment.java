/*
 * Shows a profile summary for a signed-in user, or login and register entries when signed out, and
 * sends taps on each row to the matching screen. onCreateView binds the views, then
 * onActivityCreated runs initView, which sets the unread badge, calls ensureViews to pick the
 * logged-in or logged-out layout, and attaches click listeners. When logged in, ensureViews draws
 * the cached user at once and requests fresh details. processUserDetail merges the reply into the
 * user, saves it in SharedConfig and the application, and redraws. If no level model is cached, it
 * chains a level request that patches the rank text and the saved user.
 */
package com.dji.store.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.VolleyError;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseFragment;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.ImageLoader;
import com.dji.store.common.SharedConfig;
import com.dji.store.event.ImageUploadEvent;
import com.dji.store.message.MessageCenterActivity;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.PictureModel;
import com.dji.store.model.UserLevelModel;
import com.dji.store.nearby.TaskFollowListActivity;
import com.dji.store.task.MyTaskActivity;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * Stays registered on the default EventBus from onCreate to onDestroy, which is longer than the
 * view's life, so an event can arrive while the views are unbound.
 */
public class AccountFragment extends BaseFragment {

    @Bind(R.id.imv_edit)
    ImageView imvEdit;

    @Bind(R.id.txt_login)
    TextView txtLogin;

    @Bind(R.id.txt_register)
    TextView txtRegister;

    @Bind(R.id.layout_logout)
    LinearLayout layoutLogout;

    @Bind(R.id.imv_user_header)
    CircleImageView imvUserHeader;

    @Bind(R.id.imv_user_verify)
    ImageView imvUserVerify;

    @Bind(R.id.txt_user_name)
    TextView txtUserName;

    @Bind(R.id.imv_alliance)
    ImageView imvAlliance;

    @Bind(R.id.txt_user_title)
    TextView txtUserTitle;

    @Bind(R.id.layout_user_rank)
    LinearLayout layoutUserRank;

    @Bind(R.id.txt_user_rank)
    TextView txtUserRank;

    @Bind(R.id.rating_bar)
    RatingBar ratingBar;

    @Bind(R.id.txt_comment_count)
    TextView txtCommentCount;

    @Bind(R.id.layout_rating)
    LinearLayout layoutRating;

    @Bind(R.id.txt_user_follow_count)
    TextView txtUserFollowCount;

    @Bind(R.id.txt_user_followed_count)
    TextView txtUserFollowedCount;

    @Bind(R.id.layout_login)
    LinearLayout layoutLogin;

    @Bind(R.id.txt_message)
    TextView txtMessage;

    @Bind(R.id.txt_store)
    TextView txtStore;

    @Bind(R.id.layout_collect)
    LinearLayout layoutCollect;

    @Bind(R.id.layout_admin)
    LinearLayout layoutAdmin;

    @Bind(R.id.layout_login_info)
    LinearLayout layoutLoginInfo;

    @Bind(R.id.layout_feedback)
    LinearLayout layoutFeedback;

    @Bind(R.id.layout_set)
    LinearLayout layoutSet;

    @Bind(R.id.txt_message_count)
    TextView txtMessageCount;

    @Bind(R.id.imv_back)
    ImageView imvBack;

    /**
     * The user whose data is on screen, or null when signed out. Click listeners read it when
     * tapped, so the follow counts ignore taps while it is null; processUserDetail and the level
     * reply update it.
     */
    DjiUserModel user;

    /**
     * Uid passed to the level request; it is only written in processUserDetail.
     */
    private String userId;

    /**
     * Level model cached in the application, read in processUserDetail to decide whether a level
     * request is needed.
     */
    private UserLevelModel levelModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ln.e("AccountFragment onCreate");
        // EventBus throws EventBusException if this subscriber is already registered; the error is
        // only printed and creation continues.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the layout params on its root are not
        // resolved against a container. Binding happens here so every field is set before initView
        // reads it.
        mContentView = inflater.inflate(R.layout.fragment_account, null);
        ButterKnife.bind(this, mContentView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Ln.e("onActivityCreated");
        // initView runs here, after onCreateView has bound the views, because it reads and wires
        // those fields.
        initView();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * 先处理用户登录后信息
     * 注意若多次调用刷新页面
     */
    private void ensureViews() {
        // Can run many times, since it only sets visibility, redraws and starts a request, and
        // adds no listeners. When logged in, the cached user is drawn first and a detail request
        // is sent only if that cached user exists. When logged out, user is cleared so listeners
        // and later replies treat the screen as signed out.
        if (mApplication.isLogIn()) {
            Ln.e("initView isLogIn");
            layoutLogout.setVisibility(View.GONE);
            layoutLogin.setVisibility(View.VISIBLE);
            layoutLoginInfo.setVisibility(View.VISIBLE);
            imvEdit.setVisibility(View.VISIBLE);
            user = mApplication.getDjiUser();
            // Drawn before the request so the cached values show while waiting; updateUserInfo
            // does nothing if user is null.
            updateUserInfo();
            if (user != null) {
                requestUserDetail(user.getId());
            }
        } else {
            layoutLogout.setVisibility(View.VISIBLE);
            layoutLogin.setVisibility(View.GONE);
            layoutLoginInfo.setVisibility(View.GONE);
            imvEdit.setVisibility(View.GONE);
            user = null;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Shows the application's unread count only when logged in and nonzero.
        refreshUnreadBadge();
        ensureViews();

        txtLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(UserLoginActivity.class);
        }
        });
        txtRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(UserRegisterActivity.class);
            }
        });
        txtUserFollowCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // user is checked when the tap happens, so taps while signed out or before a user
                // is cached are ignored.
                if (user != null) {
                    CommonFunction.startUserFollowActivity(mActivity, user.getId(), 1);
                }
            }
        });
        txtUserFollowedCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    CommonFunction.startUserFollowActivity(mActivity, user.getId(), 2);
                }
            }
        });
        layoutCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(TaskFollowListActivity.class);
                MobclickAgent.onEvent(mActivity, "click_nearby_task_collect_admin");
            }
        });
        layoutAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(MyTaskActivity.class);
                // The first-time flag is only written while it is still set, so later taps skip
                // the write.
                if (SharedConfig.Instance().isFirstTaskAdmin()) {
                    SharedConfig.Instance().setFirstTaskAdmin();
                }
                MobclickAgent.onEvent(mActivity, "click_nearby_task_admin");
            }
        });
        layoutSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(UserSetActivity.class);
                MobclickAgent.onEvent(mActivity, "click_nearby_set");
            }
        });
        layoutFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feedback screen receives its type as a string extra under "feedback_type".
                Intent intent = new Intent(mActivity, UserFeedbackActivity.class);
                intent.putExtra("feedback_type", "feedback_type_feedback");
                mActivity.startActivity(intent);
                MobclickAgent.onEvent(mActivity, "click_nearby_feedback");
            }
        });
        txtStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(UserStoreActivity.class);
                MobclickAgent.onEvent(mActivity, "click_nearby_account");
            }
        });
        txtMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MessageCenterActivity.class);
                MobclickAgent.onEvent(mActivity, "click_nearby_inbox");
            }
        });
        imvUserHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(UserCenterActivity.class);
                MobclickAgent.onEvent(mActivity, "click_nearby_my_info");
            }
        });
        imvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(UserInfoEditActivity.class);
                MobclickAgent.onEvent(mActivity, "click_nearby_my_modify");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause under the same getName(), so analytics records the time
        // the page is visible.
        MobclickAgent.onPageStart(getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field; the fragment itself stays alive and subscribed to EventBus
        // until onDestroy.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Ln.e("onDestroyView");
        // Matches the registration in onCreate, so no events reach this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Ln.e("onDestroyView");
    }

    @Override
    public void loginProcess(boolean login) {
        // The login argument is only logged; ensureViews reads the state from
        // mApplication.isLogIn() itself.
        Ln.e("loginProcess isLogin = " + login);
        ensureViews();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(ImageUploadEvent event) {
        Ln.e("ImageUploadEvent");
        // Runs on the main thread, so views can be touched. A null txtUserName means the views are
        // unbound, so the redraw is skipped. Only header uploads redraw, using the user object as
        // it is now, with no new request.
        if (event.isHeader() && txtUserName != null) {
            updateUserInfo();
        }
    }

    private void updateUserInfo() {
        // Draws every profile view from user and does nothing when user is null, so callers must
        // set or update user first.
        if (user != null) {
            PictureModel background_wall = user.getBackground_wall();
            if (background_wall != null) {
                // Loads the original-size background image and shows the default background until
                // it arrives; with no background image the default is set directly.
                ImageLoader.Instance()
                        .load(background_wall.getUrls().getOriginal())
                        .placeholder(R.mipmap.user_center_back)
                        .fit()
                        .centerCrop()
                        .into(imvBack);
            } else {
                imvBack.setImageResource(R.mipmap.user_center_back);
            }
            CommonFunction.showHeader(imvUserHeader, user);
            setFollowCounts(user.getFollowings_count(), user.getFollowers_count());
            txtUserName.setText(user.getUserName());
            txtUserTitle.setText(user.getPilot_title());
            // For example, level 3 shows "LV.3"; a later level reply can overwrite this text.
            txtUserRank.setText("LV." + user.getLevel());
            // A new listener replaces the previous one each time this runs, so repeated redraws do
            // not stack listeners.
            txtUserRank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show(mActivity, R.string.user_center_rank_tips);
                }
            });
            // 开店用户不显示等级
            if (user.isStore()) {
                layoutUserRank.setVisibility(View.GONE);
            } else {
                layoutUserRank.setVisibility(View.VISIBLE);
            }
            // 星级
            if (!StringUtils.isBlank(user.getAverage_satisfaction_level())) {
                // Values below 0.1 count as no rating: "0.05" hides the rating row, while "3.5"
                // shows it with setRating(3.5). Blank text also hides the row.
                float ratingValue = Float.valueOf(user.getAverage_satisfaction_level());
                if (ratingValue < 0.1) {
                    layoutRating.setVisibility(View.GONE);
                } else {
                    // 设置星级
                    layoutRating.setVisibility(View.VISIBLE);
                    ratingBar.setRating(ratingValue);
                }
            } else {
                layoutRating.setVisibility(View.GONE);
            }
            // 评论数
            if (user.getReceived_comments_count() != 0) {
                // For example, a count of 4 is formatted into user_comment_count; a count of 0
                // hides the text.
                txtCommentCount.setText(getString(R.string.user_comment_count, user.getReceived_comments_count()));
                txtCommentCount.setVisibility(View.VISIBLE);
            } else {
                txtCommentCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置关注粉丝数
     */
    private void setFollowCounts(int followCount, int followedCount) {
        // Integers are converted to text, for example 12 becomes "12".
        txtUserFollowCount.setText(String.valueOf(followCount));
        txtUserFollowedCount.setText(String.valueOf(followedCount));
    }

    /**
     * 请求用户详情
     */
    private void requestUserDetail(int id) {
        // The reply arrives later. handleDetailResponse drops it if the fragment is no longer
        // added, and errors are only logged, so the cached user stays on screen.
        HttpRequest.getRequestWithToken(HttpDjiPlus.Instance().getUserDetailUrl(id), new HttpRequest.HttpListener() {

            @Override
            public void onResponse(Object response) {
                handleDetailResponse((JSONObject) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("onErrorResponse " + error.toString());
            }

            public void handleDetailResponse(JSONObject response) {
                Ln.e("onResponse " + response.toString());
                if (isAdded()) {
                    processUserDetail(response.toString());
                }
            }
        });
    }

    /**
     * Parses the detail response. On success while logged in it fills user with copy(model),
     * creating user first if it is null. It then stores the user as JSON in SharedConfig and in
     * the application, and redraws.
     */
    private void processUserDetail(String json) {
        // Both catch blocks only print, so a malformed reply leaves user and the saved copies
        // unchanged.
        try {
            Gson gson = new Gson();
            DjiUserModel.UserReturn returns = gson.fromJson(json, DjiUserModel.UserReturn.class);
            if (returns != null) {
                if (returns.isSuccess()) {
                    DjiUserModel model = returns.getUser();
                    // Login is checked again because the user may have signed out while the
                    // request was in flight, and a late reply must not restore the profile.
                    if (model != null && mApplication.isLogIn()) {
                        if (user == null) {
                            user = new DjiUserModel();
                        }
                        // copy merges the reply into the existing object instead of replacing it,
                        // and the merged object is what gets saved and redrawn.
                        user.copy(model);
                        String strUer = gson.toJson(user);
                        Ln.e("processUserDetail strUer = " + strUer);
                        SharedConfig.Instance().setDjiUser(strUer);
                        mApplication.setDjiUser(user);
                        updateUserInfo();
                        // The level is requested only when the application has no cached level
                        // model. Otherwise the rank keeps the level from the detail reply.
                        levelModel = mApplication.getLevelModel();
                        if (levelModel == null) {
                            userId = user.getUid();
                            requestUserLevel(userId);
                        }
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the reply's ret is 0 and it contains a level. It writes "LV.<level>" over the
     * rank set by updateUserInfo and caches the model in the application, so later detail replies
     * skip this request. If user is set, it also stores the level in it and saves it again. Errors
     * and parse failures are only logged.
     */
    private void requestUserLevel(String userId) {
        HttpRequest.getRequestWithToken(HttpDjiPlus.Instance().getUserLevelUrl(userId), new HttpRequest.HttpListener() {

            @Override
            public void onResponse(Object response) {
                handleLevelResponse((JSONObject) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("requestUserLevel onErrorResponse " + error.toString());
            }

            public void handleLevelResponse(JSONObject response) {
                Ln.e("requestUserLevel onResponse " + response.toString());
                // A reply that comes after the fragment is detached is ignored, so views and saved
                // data are not touched.
                if (isAdded()) {
                    try {
                        Gson gson = new Gson();
                        UserLevelModel.LevelEntity entity = gson.fromJson(response.toString(),
                                UserLevelModel.LevelEntity.class);
                        if (entity != null && entity.getRet() == 0) {
                            // This local hides the levelModel field, so the field is not updated
                            // by this reply.
                            UserLevelModel levelModel = entity.getLevel();
                            if (levelModel != null) {
                                int level = levelModel.getLevel();
                                txtUserRank.setText("LV." + level);
                                Ln.e("requestUserLevel level = " + level);
                                mApplication.setLevelModel(levelModel);
                                if (user != null) {
                                    user.setLevel(level);
                                    String json = gson.toJson(user);
                                    SharedConfig.Instance().setDjiUser(json);
                                    mApplication.setDjiUser(user);
                                }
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

    private void refreshUnreadBadge() {
        // Shows the application's count only when logged in and nonzero, for example 3 shows "3";
        // otherwise the badge is hidden.
        if (mApplication.isLogIn() && mApplication.getUnReadCount() != 0) {
            txtMessageCount.setVisibility(View.VISIBLE);
            txtMessageCount.setText(String.valueOf(mApplication.getUnReadCount()));
        } else {
            txtMessageCount.setVisibility(View.GONE);
        }
    }

    /**
     * 更新消息未读数
     */
    public void updateMessageCount(int count) {
        // Follows the same rule as refreshUnreadBadge but uses the count passed in: 0 hides the
        // badge and 5 shows "5". It writes txtMessageCount directly, so it must be called while
        // the views are bound.
        if (mApplication.isLogIn() && count != 0) {
            txtMessageCount.setVisibility(View.VISIBLE);
            txtMessageCount.setText(String.valueOf(count));
        } else {
            txtMessageCount.setVisibility(View.GONE);
        }
    }

}
