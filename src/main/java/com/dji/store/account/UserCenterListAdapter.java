/*
 * Drives a RecyclerView that always shows six profile rows, where each position is also its view
 * type: header, media grid, stories, devices, comments and tasks. Setters store new data in shared
 * fields and redraw only the affected row. Each bind method rebuilds its row from those fields and
 * the isMyself flag. The header is built as either a store layout or a personal layout depending
 * on isStore, and binding casts the holder by the same flag, so isStore must stay fixed once the
 * header holder exists. Follow and unfollow go over HTTP, and their callbacks update the user
 * model and the tapped row's views.
 */
package com.dji.store.account;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.base.BaseApplication;
import com.dji.store.base.PictureModelGridAdapter;
import com.dji.store.base.PicturesView2Activity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.ImageLoader;
import com.dji.store.event.ImageUploadEvent;
import com.dji.store.main.HomeActivity;
import com.dji.store.message.MessageDetailActivity;
import com.dji.store.model.BaseModel;
import com.dji.store.model.CommentModel;
import com.dji.store.model.DeviceEntity;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.NearbyPilotStoryModel;
import com.dji.store.model.PictureModel;
import com.dji.store.model.SkypixelModel;
import com.dji.store.model.StoreModel;
import com.dji.store.model.TaskModel;
import com.dji.store.model.UrlsEntity;
import com.dji.store.nearby.TaskListActivity;
import com.dji.store.util.Ln;
import com.dji.store.util.ScreenUtils;
import com.dji.store.util.SocialShare;
import com.dji.store.util.StringUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.util.UmShareDialog;
import com.dji.store.view.CircleImageView;
import com.dji.store.view.CustomGridView;
import com.dji.store.view.CustomListView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class UserCenterListAdapter extends RecyclerView.Adapter {

    /**
     * Application object taken from the activity. It supplies the share, QR and China flags, the
     * default background image, Google Play services availability, and the device position used
     * for the store distance.
     */
    BaseApplication app;

    /**
     * Each constant equals the position of its row, because getItemViewType maps position n to the
     * constant n. That is why calls such as notifyItemChanged(TYPE_DEVICE) refresh the right row.
     */
    static final int TYPE_USER_INFO = 0;
    static final int TYPE_SKYPIXEL = 1;
    static final int TYPE_STORY = 2;
    static final int TYPE_DEVICE = 3;
    static final int TYPE_COMMENT = 4;
    static final int TYPE_TASK = 5;

    /**
     * Host used for inflation, strings, dialogs and every screen this adapter starts. The follow
     * callbacks skip their UI work once it is finishing.
     */
    BaseActivity activity;
    /**
     * The profile being shown. It may be null; then the header row is left untouched and the
     * devices row is hidden. The follow callbacks and setBackgroundWall change it in place.
     */
    DjiUserModel user;

    /**
     * Replaced by a new adapter on every bind of the stories row.
     */
    private UserCenterStoryAdapter storyAdapter;

    /**
     * Replaced by a new adapter on every bind of the media row.
     */
    private UserCenterSkypixelAdapter skypixelAdapter;

    /**
     * Kept between binds. bindTaskData builds a new one only while this is null, and setTaskList
     * and setLatLng clear it so the next bind picks up the new list or position.
     */
    private UserCenterTaskAdapter taskAdapter;

    /**
     * True on the viewer's own profile. It hides the message and follow buttons, enables the
     * background upload tap, phone editing and the add tile in the media grid, and picks the
     * empty-tasks prompt.
     */
    boolean isMyself;

    /**
     * Selects the store header instead of the personal one. It starts false and changes only
     * through setIsStore.
     */
    private boolean isStore;

    /**
     * Position handed to the task adapter. The store distance uses app.getLatLng() instead.
     */
    private LatLng latLng;

    /**
     * A null or empty list hides its row's content. The media row is the exception on the viewer's
     * own profile.
     */
    private ArrayList<NearbyPilotStoryModel> storyList;
    ArrayList<SkypixelModel> skypixelList;

    /**
     * These lists are also sent whole to TaskListActivity and CommentListActivity as Serializable
     * ArrayList extras, so their elements must be serializable.
     */
    ArrayList<TaskModel> taskList;
    ArrayList<CommentModel> commentList;

    /**
     * Created on the first share tap and reused afterwards; later taps refresh its contents with
     * setShare.
     */
    UmShareDialog shareDialog;
    SocialShare socialShare;
    /**
     * shareUrl is derived from the user id in the constructor and in setUserModel, and stays null
     * until a non-null user arrives. avatarUrl is refreshed on each share tap and keeps its
     * previous value when the current avatar has no urls.
     */
    String shareUrl;
    String avatarUrl;

    /**
     * Only stores its arguments; the RecyclerView binds the rows later. With a null user no share
     * URL is computed.
     */
    public UserCenterListAdapter(BaseActivity activity, DjiUserModel user, LatLng latLng, boolean isMyself,
                                 SocialShare socialShare) {
        this.activity = activity;
        this.user = user;
        this.latLng = latLng;
        this.isMyself = isMyself;
        this.socialShare = socialShare;
        this.app = this.activity.getBaseApplication();
        if (user != null) {
            int userId = user.getId();
            shareUrl = HttpDjiPlus.Instance().getUserShareUrl(userId);
        }
        // Callers switch to the store header with setIsStore. onCreateViewHolder reads this flag
        // when it builds row 0.
        this.isStore = false;
    }

    /**
     * Takes effect at the next create and bind of row 0. It does not notify the adapter itself.
     */
    public void setIsStore(boolean isStore) {
        this.isStore = isStore;
    }

    /**
     * Clearing taskAdapter forces bindTaskData to build a new task adapter with this position.
     * Position 5 is the task row (TYPE_TASK).
     */
    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
        taskAdapter = null;
        notifyItemChanged(5);
    }

    /**
     * Both the header and the devices row read user, so both are refreshed. shareUrl is recomputed
     * only for a non-null user, so passing null keeps the old URL.
     */
    public void setUserModel(DjiUserModel user) {
        Ln.e("setUserModel");
        this.user = user;
        notifyItemChanged(TYPE_USER_INFO);
        notifyItemChanged(TYPE_DEVICE);
        if (user != null) {
            int userId = user.getId();
            shareUrl = HttpDjiPlus.Instance().getUserShareUrl(userId);
        }
    }

    public void setSkypixelList(ArrayList<SkypixelModel> skypixelList) {
        Ln.e("setSkypixelList");
        this.skypixelList = skypixelList;
        // Only row 1 is redrawn. bindSkypixelData then builds a new grid adapter from this list.
        notifyItemChanged(TYPE_SKYPIXEL);
    }

    public void setStoryList(ArrayList<NearbyPilotStoryModel> storyList) {
        Ln.e("setStoryList");
        this.storyList = storyList;
        // Unlike the other setters, this redraws all six rows, not just the stories row.
        notifyDataSetChanged();
    }

    /**
     * A null list and a zero-length list both count as empty, matching the test bindStoryData uses
     * to hide the row.
     */
    public boolean isStoryListEmpty() {
        return storyList == null || storyList.size() == 0;
    }

    public void setTaskList(ArrayList<TaskModel> taskList) {
        Ln.e("setTaskList");
        this.taskList = taskList;
        // If the cached adapter were not cleared, bindTaskData would keep showing the previous
        // list.
        taskAdapter = null;
        notifyItemChanged(TYPE_TASK);
    }

    public void setCommentList(ArrayList<CommentModel> commentList) {
        Ln.e("setCommentList");
        this.commentList = commentList;
        // On this redraw, bindCommentData rebuilds the comment views from scratch.
        notifyItemChanged(TYPE_COMMENT);
    }

    /**
     * viewType equals the row position. Row 0 picks its layout and holder class from isStore at
     * creation time. Views are inflated with the parent so they get its layout parameters, but
     * they are not attached, because the RecyclerView attaches them itself. The default branch
     * returns null, but getItemViewType only yields 0 to 5.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = activity.getLayoutInflater();
        View view;
        switch (viewType) {
            case TYPE_USER_INFO:
                if (isStore) {
                    view = inflater.inflate(R.layout.item_user_center_store_info, parent, false);
                    viewHolder = (StoreViewHolder) new StoreViewHolder(view);
                    Ln.e("onCreateViewHolder StoreViewHolder");
                } else {
                    view = inflater.inflate(R.layout.item_user_center_user_info, parent, false);
                    viewHolder = (UserViewHolder) new UserViewHolder(view);
                    Ln.e("onCreateViewHolder UserViewHolder");
                }
                break;
            case TYPE_SKYPIXEL:
                view = inflater.inflate(R.layout.item_user_center_skypixel, parent, false);
                viewHolder = (SkypixelViewHolder) new SkypixelViewHolder(view);
                break;
            case TYPE_STORY:
                view = inflater.inflate(R.layout.item_user_center_story, parent, false);
                viewHolder = (StoryViewHolder) new StoryViewHolder(view);
                break;
            case TYPE_DEVICE:
                view = inflater.inflate(R.layout.item_user_center_device, parent, false);
                viewHolder = (DeviceViewHolder) new DeviceViewHolder(view);
                break;
            case TYPE_COMMENT:
                view = inflater.inflate(R.layout.item_user_center_comment, parent, false);
                viewHolder = (CommentViewHolder) new CommentViewHolder(view);
                break;
            case TYPE_TASK:
                view = inflater.inflate(R.layout.item_user_center_task, parent, false);
                viewHolder = (TaskViewHolder) new TaskViewHolder(view);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the same type getItemViewType gives, so each cast matches the holder class
        // onCreateViewHolder built for that type.
        switch (getItemViewType(position)) {
            case TYPE_USER_INFO:
                if (isStore) {
                    bindStoreData((StoreViewHolder) holder);
                    Ln.e("onBindViewHolder setStoreData");
                } else {
                    bindUserData((UserViewHolder) holder);
                    Ln.e("onBindViewHolder setUserData");
                }
                break;
            case TYPE_SKYPIXEL:
                bindSkypixelData((SkypixelViewHolder) holder);
                break;
            case TYPE_STORY:
                bindStoryData((StoryViewHolder) holder);
                break;
            case TYPE_DEVICE:
                bindDeviceData((DeviceViewHolder) holder);
                break;
            case TYPE_COMMENT:
                bindCommentData((CommentViewHolder) holder);
                break;
            case TYPE_TASK:
                bindTaskData((TaskViewHolder) holder);
                break;
            default:
                break;
        }
    }

    /**
     * Position n maps to type n for 0 to 5. Any higher position falls back to the task type,
     * though getItemCount never lets a position above 5 occur.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        switch (position) {
            case 0:
                type = TYPE_USER_INFO;
                break;
            case 1:
                type = TYPE_SKYPIXEL;
                break;
            case 2:
                type = TYPE_STORY;
                break;
            case 3:
                type = TYPE_DEVICE;
                break;
            case 4:
                type = TYPE_COMMENT;
                break;
            case 5:
                type = TYPE_TASK;
                break;
            default:
                type = TYPE_TASK;
                break;
        }
        return type;
    }

    /**
     * The row position doubles as its id. The row count never changes, so each row always keeps
     * the same id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Always six rows. A section with no data collapses its own content instead of leaving the
     * list.
     */
    @Override
    public int getItemCount() {
        return 6;
    }

    /**
     * Selected means followed. A null user counts as not followed.
     */
    private void applyFollowState(TextView followView) {
        if (user == null) {
            followView.setSelected(false);
        } else if (user.is_focused()) {
            followView.setSelected(true);
        } else {
            followView.setSelected(false);
        }
    }

    /**
     * Changes the wall on the model in place, then redraws the header so bindUserData or
     * bindStoreData loads the new image. With a null user this does nothing.
     */
    public void setBackgroundWall(UrlsEntity urlsEntity) {
        if (user != null) {
            user.setBackground_wall_url(urlsEntity);
            notifyItemChanged(0);
        }
    }

    /**
     * Fills the personal header from user. With a null user nothing is touched, so a recycled
     * holder keeps its earlier content. Listeners read the user field when tapped, so they see any
     * model set later by setUserModel.
     */
    private void bindUserData(final UserViewHolder holder) {
        Ln.e("setUserData");
        if (user != null) {
            if (!app.isShowShare()) {
                // This method only ever sets the share text to GONE; it never sets it back to
                // VISIBLE.
                holder.shareText.setVisibility(View.GONE);
            }

            // On the viewer's own profile the message and follow buttons go away, the QR entry
            // follows the app flag, and tapping the background starts an image upload.
            if (isMyself) {
                holder.sendMessageText.setVisibility(View.GONE);
                holder.followText.setVisibility(View.GONE);

                if (app.isShowQrCode()) {
                    holder.qrCodeText.setVisibility(View.VISIBLE);
                } else {
                    holder.qrCodeText.setVisibility(View.GONE);
                }
                holder.qrCodeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(activity, "click_nearby_my_qr");
                        activity.startActivity(UserQrCodeActivity.class);
                    }
                });

                holder.headerBackImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posting on the default EventBus leaves the upload to whichever
                        // subscriber receives ImageUploadEvent.
                        EventBus.getDefault().post(new ImageUploadEvent("background_wall"));
                    }
                });
            }

            holder.shareText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(activity, "click_nearby_task_share");

                    if (user != null) {
                        // The avatar's original-size URL is used when present. Otherwise avatarUrl
                        // keeps whatever an earlier tap stored, which may be null.
                        PictureModel avatar = user.getAvatar();
                        if (avatar != null && avatar.getUrls() != null) {
                            avatarUrl = avatar.getUrls().getOriginal();
                        }

                        String userName = user.getUserName();
                        String text = activity.getString(R.string.user_share_content);
                        // The dialog is built once with all share values, and later taps only
                        // update it through setShare.
                        if (shareDialog == null) {
                            shareDialog = new UmShareDialog(activity, userName, text, shareUrl, avatarUrl, socialShare);
                        } else {
                            shareDialog.setShare(userName, text, shareUrl, avatarUrl);
                        }
                        // The store header's share click does not call setType before showing the
                        // dialog; this one does.
                        shareDialog.setType(3);
                        shareDialog.show();
                    }
                }
            });

            // followedCountText is later rewritten directly by the follow and unfollow callbacks,
            // without a full rebind.
            holder.followCountText.setText(String.valueOf(user.getFollowings_count()));
            holder.followedCountText.setText(String.valueOf(user.getFollowers_count()));

            holder.followCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The two count views open the same follow screen, with 1 for the followings
                    // count and 2 for the followers count.
                    CommonFunction.startUserFollowActivity(activity, user.getId(), 1);
                }
            });
            holder.followedCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonFunction.startUserFollowActivity(activity, user.getId(), 2);
                }
            });

            // The button's selected state mirrors user.is_focused(). The tap reads the flag again
            // at click time to choose between unfollow and follow, and the callback flips it on
            // success.
            applyFollowState(holder.followText);
            holder.followText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(activity, "click_nearby_task_my_follow");
                    if (user.is_focused()) {
                        unfollowUser(user.getId(), holder.followText, holder.followedCountText);
                    } else {
                        followUser(user.getId(), holder.followText, holder.followedCountText);
                    }
                }
            });

            CommonFunction.showHeader(holder.headerImage, user);

            // set header background
            boolean doPicasso = false;
            // doPicasso becomes true only when both the wall and its urls are present. Otherwise
            // the app's default background resource is shown.
            PictureModel backgroundWall = user.getBackground_wall();
            if (backgroundWall != null) {
                if (backgroundWall.getUrls() != null) {
                    doPicasso = true;
                }
            }

            if (doPicasso) {
                // The original-size image is scaled to fill the view and cropped, whereas the
                // store header uses centerInside.
                ImageLoader.Instance().load(backgroundWall.getUrls().getOriginal())
                        .fit().centerCrop()
                        .into(holder.headerBackImage);
            } else {
                holder.headerBackImage.setImageResource(app.getUserBackRes());
            }

            // The name is shortened to the pixel width given by the
            // nearby_user_center_name_max_width dimension.
            int namePixel = ScreenUtils.getPixelSize(activity, R.dimen.nearby_user_center_name_max_width);
            String userName = StringUtils.getStringLimitWidth(holder.userNameText, user.getUserName(), namePixel);
            holder.userNameText.setText(userName);
            if (user.isAerialAllianceMemeber()) {
                holder.allianceImage.setVisibility(View.VISIBLE);
            } else {
                holder.allianceImage.setVisibility(View.GONE);
            }

            // The phone group needs both a public profile and a phone. Tapping edit starts one of
            // two phone screens chosen by app.isChina(), with request code 2, which lets the
            // activity recognise the returned result.
            if (user.isPublic_profile() && user.isHavePhone()) {
                holder.phoneLayout.setVisibility(View.VISIBLE);
                holder.phoneText.setText(user.getShortMobile_phone());
                if (isMyself) {
                    holder.phoneEditImage.setVisibility(View.VISIBLE);
                    holder.phoneVerifyText.setVisibility(View.VISIBLE);
                } else {
                    holder.phoneEditImage.setVisibility(View.GONE);
                    holder.phoneVerifyText.setVisibility(View.GONE);
                }
                holder.phoneEditImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (app.isChina()) {
                            activity.startActivityForResult(new Intent(activity, UserAuthPhoneActivity.class), 2);
                        } else {
                            activity.startActivityForResult(new Intent(activity, UserAuthEnPhoneActivity.class), 2);
                        }
                    }
                });
            } else {
                holder.phoneLayout.setVisibility(View.GONE);
            }

            holder.titleText.setText(user.getPilot_title());

            // For a level of 3 the text reads "LV.3".
            holder.rankText.setText("LV." + user.getLevel());

            holder.rankText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show(activity, R.string.user_center_rank_tips);
                }
            });

            // Worked cases: "4.5" shows the layout with 4.5 stars; "0.05" hides it, though the
            // rating is still set; a blank value hides it. A non-numeric string makes
            // Float.valueOf throw NumberFormatException.
            if (!StringUtils.isBlank(user.getAverage_satisfaction_level())) {
                float level = Float.valueOf(user.getAverage_satisfaction_level());
                if (level < 0.1) {
                    holder.ratingLayout.setVisibility(View.GONE);
                } else {
                    holder.ratingLayout.setVisibility(View.VISIBLE);
                }
                holder.ratingBar.setRating(level);
            } else {
                holder.ratingLayout.setVisibility(View.GONE);
            }

            // Zero received comments hides the count. Otherwise the count is formatted into the
            // user_comment_count string.
            if (user.getReceived_comments_count() != 0) {
                holder.commentCountText.setText(activity.getString(R.string.user_comment_count, user.getReceived_comments_count()));
                holder.commentCountText.setVisibility(View.VISIBLE);
            } else {
                holder.commentCountText.setVisibility(View.GONE);
            }

            holder.sendMessageText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(activity, "click_nearby_my_message");
                    openMessage();
                }
            });
        }
    }

    /**
     * Fills the store header. It needs both the user and the user's store, and does nothing
     * otherwise. The map is bound first. Compared with bindUserData it has no QR or phone group,
     * logs a different share event, and shows the store details and the map.
     */
    private void bindStoreData(final StoreViewHolder holder) {
        if (user != null) {
            if (!app.isShowShare()) {
                holder.shareText.setVisibility(View.GONE);
            }

            StoreModel store = user.getStore();
            if (store != null) {
                bindStoreMap(holder);

                if (isMyself) {
                    holder.sendMessageText.setVisibility(View.GONE);
                    holder.followText.setVisibility(View.GONE);

                    // Same upload path as the personal header: the tap only posts an
                    // ImageUploadEvent.
                    holder.headerBackImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().post(new ImageUploadEvent("background_wall"));
                        }
                    });
                }

                holder.shareText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(activity, "click_nearby_my_share");

                        if (user != null) {
                            PictureModel avatar = user.getAvatar();
                            if (avatar != null && avatar.getUrls() != null) {
                                avatarUrl = avatar.getUrls().getOriginal();
                            }

                            String userName = user.getUserName();
                            String text = activity.getString(R.string.user_share_content);
                            if (shareDialog == null) {
                                shareDialog = new UmShareDialog(activity, userName, text, shareUrl, avatarUrl, socialShare);
                            } else {
                                shareDialog.setShare(userName, text, shareUrl, avatarUrl);
                            }
                            shareDialog.show();
                        }
                    }
                });

                holder.followCountText.setText(String.valueOf(user.getFollowings_count()));
                holder.followedCountText.setText(String.valueOf(user.getFollowers_count()));

                holder.followCountText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonFunction.startUserFollowActivity(activity, user.getId(), 1);
                    }
                });
                holder.followedCountText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonFunction.startUserFollowActivity(activity, user.getId(), 2);
                    }
                });

                applyFollowState(holder.followText);
                holder.followText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(activity, "click_nearby_task_my_follow");
                        if (user.is_focused()) {
                            unfollowUser(user.getId(), holder.followText, holder.followedCountText);
                        } else {
                            followUser(user.getId(), holder.followText, holder.followedCountText);
                        }
                    }
                });

                // set header background
                PictureModel backgroundWall = user.getBackground_wall();
                if (backgroundWall != null && backgroundWall.getUrls() != null) {
                    // centerInside scales the whole wall image into the view without cropping it.
                    ImageLoader.Instance().load(backgroundWall.getUrls().getOriginal())
                            .fit().centerInside()
                            .into(holder.headerBackImage);
                } else {
                    holder.headerBackImage.setImageResource(app.getUserBackRes());
                }

                CommonFunction.showHeader(holder.headerImage, user);

                int namePixel = ScreenUtils.getPixelSize(activity, R.dimen.nearby_user_center_name_max_width);
                String userName = StringUtils.getStringLimitWidth(holder.userNameText, user.getUserName(), namePixel);
                holder.userNameText.setText(userName);

                if (user.isAerialAllianceMemeber()) {
                    holder.allianceImage.setVisibility(View.VISIBLE);
                } else {
                    holder.allianceImage.setVisibility(View.GONE);
                }

                // Office time and street come from the store, but the mail line shows the
                // account's email. A blank store phone shows a placeholder string instead.
                holder.officeTimeText.setText(store.getOffice_time());

                if (StringUtils.isBlank(store.getPhone())) {
                    holder.phoneText.setText(R.string.user_center_store_phone_no);
                } else {
                    holder.phoneText.setText(store.getPhone());
                }
                holder.addressText.setText(store.getStreet());
                holder.mailText.setText(user.getEmail());

                // Same rating rule as the personal header: a blank value or an average below 0.1
                // hides the rating layout.
                if (!StringUtils.isBlank(user.getAverage_satisfaction_level())) {
                    float level = Float.valueOf(user.getAverage_satisfaction_level());
                    if (level < 0.1) {
                        holder.ratingLayout.setVisibility(View.GONE);
                    } else {
                        holder.ratingLayout.setVisibility(View.VISIBLE);
                    }
                    holder.ratingBar.setRating(level);
                } else {
                    holder.ratingLayout.setVisibility(View.GONE);
                }

                if (user.getReceived_comments_count() != 0) {
                    holder.commentCountText.setText(activity.getString(R.string.user_comment_count, user.getReceived_comments_count()));
                    holder.commentCountText.setVisibility(View.VISIBLE);
                } else {
                    holder.commentCountText.setVisibility(View.GONE);
                }

                holder.sendMessageText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMessage();
                        MobclickAgent.onEvent(activity, "click_nearby_my_message");
                    }
                });
            }
        }
    }

    /**
     * Shows a static map image of the store and the distance to it, or hides both map views when
     * either coordinate string is blank. The coordinates are stored as strings and parsed here, so
     * a non-numeric value makes Double.valueOf throw.
     */
    private void bindStoreMap(StoreViewHolder holder) {
        if (user != null) {
            final StoreModel store = user.getStore();

            if (store != null) {
                if (StringUtils.isBlank(store.getLat()) || StringUtils.isBlank(store.getLon())) {
                    holder.mapLayout.setVisibility(View.GONE);
                    holder.mapTitleLayout.setVisibility(View.GONE);
                } else {
                    holder.mapLayout.setVisibility(View.VISIBLE);
                    holder.mapTitleLayout.setVisibility(View.VISIBLE);

                    double latitude = Double.valueOf(store.getLat());
                    double longitude = Double.valueOf(store.getLon());

                    int zoom = 17;
                    // Worked height: with the user_qr_tips_width dimension at 300 px on a 1080 px
                    // wide screen, 300 * 1024 / 1080 gives 284 in integer division. Multiplying
                    // before dividing avoids losing precision early.
                    int pictureWidth = 1024;
                    // static map height scaled to the screen's width ratio
                    int pictureHeight = ScreenUtils.getPixelSize(activity, R.dimen.user_qr_tips_width) * pictureWidth
                            / ScreenUtils.getDisplayWidth(activity);

                    // The distance runs from the device position held by the application to the
                    // store's coordinates and is formatted into distanceText.
                    CommonFunction.setFormatDistance(activity, holder.distanceText, app.getLatLng(), store.getLat(), store.getLon());

                    String mapUrl;
                    // The static map builder is chosen by whether Google Play services are
                    // available. The two calls differ only in the builder and the marker image.
                    if (app.isGooglePlayServicesAvailable()) {
                        mapUrl = HttpDjiPlus.Instance().getStaticGMapUrl(latitude, longitude, zoom, pictureWidth, pictureHeight,
                                "http://reserve-backend.example/pinSmall.png");
                    } else {
                        mapUrl = HttpDjiPlus.Instance().getStaticMapUrl(latitude, longitude, zoom, pictureWidth, pictureHeight,
                                "http://reserve-backend.example/pin.png");
                    }
                    Ln.e("setStoreMapData url = " + mapUrl);

                    ImageLoader.Instance().load(mapUrl)
                            .fit().centerCrop()
                            .into(holder.mapImage);

                    holder.mapImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The map screen receives the original coordinate strings, not the
                            // parsed doubles.
                            CommonFunction.startMapActivity(activity, store.getLat(), store.getLon());
                        }
                    });
                }
            }
        }
    }

    /**
     * Starts a chat screen with this user. It is only called from the two headers' message
     * buttons, whose listeners are installed inside user-non-null branches. The extra task_im_type
     * is always "default" here.
     */
    final void openMessage() {
        Intent intent = new Intent(activity, MessageDetailActivity.class);
        intent.putExtra("user_id", user.getId());
        intent.putExtra("task_im_type", "default");
        if (user != null) {
            intent.putExtra("user_name", user.getUserName());
            intent.putExtra("user_store", user.isStore());
        }
        activity.startActivity(intent);
    }

    /**
     * Joins the device names into one comma-separated line, or hides the row for a null user or an
     * empty device list.
     */
    private void bindDeviceData(DeviceViewHolder holder) {

        if (user == null) {
            holder.contentLayout.setVisibility(View.GONE);
        } else {
            List<DeviceEntity> devices = user.getDevices();
            if (devices != null && devices.size() != 0) {
                holder.contentLayout.setVisibility(View.VISIBLE);

                String deviceContent = "";
                for (DeviceEntity device : devices) {
                    // A comma is added only after some text has built up. Names "A" and "B" give
                    // "A,B", and a blank first name gives no leading comma: "" and "X" give "X".
                    if (!StringUtils.isBlank(deviceContent)) {
                        deviceContent += ",";
                    }
                    deviceContent += device.getName();
                }
                holder.deviceText.setText(deviceContent);
            } else {
                holder.contentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows at most three stories, plus a "more" link when there are more than three. With none,
     * it hides the row and clears the list's adapter.
     */
    private void bindStoryData(StoryViewHolder holder) {
        Ln.e("setStoryData");

        if (storyList != null && storyList.size() != 0) {
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.listView.setVisibility(View.VISIBLE);

            if (storyList.size() <= 3) {
                holder.moreText.setVisibility(View.GONE);
            } else {
                holder.moreText.setVisibility(View.VISIBLE);
            }

            if (storyList.size() > 3) {
                // subList(0, 3) is a view of the first three entries of storyList, not a copy.
                // With five stories, three are listed and "more" is visible.
                storyAdapter = new UserCenterStoryAdapter(activity, storyList.subList(0, 3), isMyself);
            } else {
                storyAdapter = new UserCenterStoryAdapter(activity, storyList, isMyself);
            }

            holder.listView.setAdapter(storyAdapter);
            // The full list screen receives only the user id and isMyself, not the stories
            // themselves. overridePendingTransition then applies the push_left animations.
            holder.moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(activity, PilotStoryListActivity.class);
                    intent.putExtra("user_id", user.getId());
                    intent.putExtra("nearby_is_myself", isMyself);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });
        } else {
            holder.contentLayout.setVisibility(View.GONE);
            holder.moreText.setVisibility(View.GONE);
            // Clearing the adapter stops a recycled list view from keeping the previous profile's
            // stories.
            holder.listView.setAdapter(null);
            holder.listView.setVisibility(View.GONE);

            Ln.e("mPilotStoryList == null");
        }
    }

    /**
     * Hides the row and shows the empty text only for another user's profile that has no media. On
     * the viewer's own profile, an empty or null list still gets a grid adapter with the add tile
     * enabled.
     */
    private void bindSkypixelData(SkypixelViewHolder holder) {
        Ln.e("setSkypixelData");

        // An empty list hides the progress bar in both cases. A non-empty list passes the progress
        // bar to the new adapter untouched.
        if (skypixelList == null || skypixelList.size() == 0) {
            holder.progressBar.setVisibility(View.GONE);
            if (!isMyself) {
                holder.contentLayout.setVisibility(View.GONE);
                holder.emptyText.setVisibility(View.VISIBLE);
                return;
            }
        }

        skypixelAdapter = new UserCenterSkypixelAdapter(activity, skypixelList, holder.progressBar);
        if (isMyself) {
            skypixelAdapter.setShowAdd(true);
        } else {
            skypixelAdapter.setShowAdd(false);
        }
        holder.gridView.setAdapter(skypixelAdapter);
        holder.emptyText.setVisibility(View.GONE);
        holder.contentLayout.setVisibility(View.VISIBLE);

        // Item clicks are wired only when a list exists, because the handler indexes skypixelList
        // with the clicked position.
        if (skypixelList != null) {
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    SkypixelModel skypixelModel = skypixelList.get(i);
                    // A video with a blank embed URL plays through an ACTION_VIEW intent of type
                    // video/mp4, built from an id on the model. Other videos open their embed URL
                    // through startWebActivity. Non-videos and null entries open the picture
                    // viewer at the clicked position with the whole list.
                    if (skypixelModel != null && skypixelModel.isVideo()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);

                        String playUrl = skypixelModel.getEmbed_url();
                        if (StringUtils.isBlank(playUrl)) {
                            playUrl = "http://video-cdn.example/" + skypixelModel.getQiniu_id() + "_android_A480";
                            // 设置intent的data和Type属性。
                            intent.setDataAndType(Uri.parse(playUrl), "video/mp4");
                            activity.startActivity(intent);
                        } else {
                            CommonFunction.startWebActivity(activity, playUrl, true, null);
                        }

                        Ln.e("onItemClick playUrl = " + playUrl);
                    } else {
                        Intent intent = new Intent(activity, PicturesView2Activity.class);
                        intent.putExtra("picture_position", i);
                        // The list goes as a Serializable ArrayList extra. Request code 0
                        // separates this result from the phone screen's code 2.
                        intent.putExtra("picture_skypixel_list", skypixelList);
                        intent.putExtra("nearby_is_myself", isMyself);
                        activity.startActivityForResult(intent, 0);
                    }
                }
            });
        }
    }

    /**
     * Shows up to two tasks with a "more" link to the full list, or an empty layout whose prompt
     * depends on isMyself.
     */
    private void bindTaskData(TaskViewHolder holder) {
        Ln.e("setTaskData");

        if (taskList != null && taskList.size() != 0) {
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.emptyLayout.setVisibility(View.GONE);

            // The "more" link is re-wired on every bind and reads taskList when tapped, so it
            // always sends the current full list.
            holder.moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(activity, TaskListActivity.class);
                    intent.putExtra("task_list", taskList);
                    activity.startActivity(intent);
                }
            });

            // The inner adapter and item listener are rebuilt on the first bind after new tasks or a
            // new position; other binds keep them.
            if (taskAdapter == null) {
                Ln.e("setTaskData mTaskAdapter == null");

                if (taskList.size() > 2) {
                    // With five tasks, subList(0, 2) lists the first two and "more" is shown. With
                    // two or fewer, the whole list is used and "more" is hidden. moreText
                    // visibility is set only when the adapter is rebuilt.
                    taskAdapter = new UserCenterTaskAdapter(activity, taskList.subList(0, 2), latLng);
                    holder.moreText.setVisibility(View.VISIBLE);
                } else {
                    taskAdapter = new UserCenterTaskAdapter(activity, taskList, latLng);
                    holder.moreText.setVisibility(View.GONE);
                }
                holder.listView.setAdapter(taskAdapter);
                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Positions in the shown sub-list start at 0, like the full list, so
                        // taskList.get(i) returns the task that was tapped.
                        TaskModel task = taskList.get(i);
                        CommonFunction.startTaskDetail(activity, task.getId(), task.isFlyersTask());
                    }
                });
            }
        } else {
            holder.contentLayout.setVisibility(View.GONE);
            holder.emptyLayout.setVisibility(View.VISIBLE);
            // The prompt text differs between the viewer's own profile and another's, but both
            // open the same screen.
            if (isMyself) {
                holder.postText.setText(R.string.user_center_post);
            } else {
                holder.postText.setText(R.string.user_center_open_nearby);
            }
            holder.postText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, HomeActivity.class);
                    // CLEAR_TOP brings an existing HomeActivity back and finishes the activities
                    // above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("open_nearby", true);
                    activity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Rebuilds the comment preview from scratch on each bind: up to two comments, each inflated
     * into its own view and appended to commentLayout. An empty or null list hides the row.
     */
    private void bindCommentData(CommentViewHolder holder) {
        Ln.e("setCommentData");

        if (commentList != null && commentList.size() != 0) {
            holder.contentLayout.setVisibility(View.VISIBLE);

            // As in the tasks row, the full comment list is sent as a Serializable extra that is
            // read at tap time.
            holder.moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(activity, CommentListActivity.class);
                    intent.putExtra("comment_list", commentList);
                    activity.startActivity(intent);
                }
            });

            Ln.e("setCommentData mCommentList = " + commentList.size());

            // Removing the old views first stops repeated binds from stacking duplicate comments.
            holder.commentLayout.removeAllViews();

            List<CommentModel> comments = commentList;
            // Three comments give subList(0, 2), the first two. Two or fewer are shown as they
            // are.
            if (commentList.size() > 2) {
                comments = commentList.subList(0, 2);
            }

            for (final CommentModel comment : comments) {
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with a null root drops the layout_* attributes of the detail layout's
                // root, so addView later gives it LinearLayout's default parameters.
                View view = inflater.inflate(R.layout.item_user_center_comment_detail, null);

                // A plain holder used only to reach this view's children. It is not kept after
                // this loop pass, though its listeners keep a reference to the comment.
                CommentDetailViewHolder commentViewHolder = new CommentDetailViewHolder(view);
                // Without a commenter, the header, name and level keep the layout's defaults and
                // tapping the header does nothing.
                if (comment.getCommenter() != null) {
                    CommonFunction.showHeader(commentViewHolder.headerImage, comment.getCommenter());
                    commentViewHolder.userNameText.setText(comment.getCommenter().getUserName());
                    commentViewHolder.levelText.setText("LV." + comment.getCommenter().getLevel());
                }
                CommonFunction.setDjiMinute(activity, commentViewHolder.timeText, comment.getCreated_at());

                commentViewHolder.headerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (comment.getCommenter() != null) {
                            CommonFunction.startUserCenter(activity, comment.getCommenter().getId(), false);
                        }
                    }
                });

                // Each view is freshly inflated, so blank content only needs hiding and never
                // needs re-showing.
                if (StringUtils.isBlank(comment.getContent())) {
                    commentViewHolder.contentText.setVisibility(View.GONE);
                } else {
                    commentViewHolder.contentText.setText(comment.getContent());
                }
                commentViewHolder.ratingBar.setRating(comment.getSatisfaction_level());

                final List<PictureModel> pictures = comment.getPictures();
                // The pictures get their own grid adapter, and a tap opens the picture viewer at
                // that index.
                if (pictures != null && pictures.size() != 0) {
                    commentViewHolder.pictureGrid.setVisibility(View.VISIBLE);
                    PictureModelGridAdapter adapter = new PictureModelGridAdapter(activity, pictures);
                    commentViewHolder.pictureGrid.setAdapter(adapter);
                    commentViewHolder.pictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            CommonFunction.startPicturesView(activity, pictures, i);
                        }
                    });
                } else {
                    commentViewHolder.pictureGrid.setVisibility(View.GONE);
                }

                holder.commentLayout.addView(view);
            }
        } else {
            holder.contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a wait dialog, then sends a PUT to the user's follow URL through putRequestWithToken.
     * On success the button is selected, the model is marked as followed, and its follower count
     * rises by one (10 becomes 11) and is written to followersCountText. A server error shows its
     * own message; any other failure shows a generic toast.
     */
    final void followUser(int userId, final TextView followButton, final TextView followersCountText) {
        activity.showWaitingDialog(activity.getString(R.string.please_wait));
        HttpRequest.HttpListener httpListener = new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                handleFollowResponse(jsonObject);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("onErrorResponse " + error.toString());
                // Every UI step is skipped once the activity is finishing, including hiding the
                // dialog.
                if (!activity.isFinishing()) {
                    activity.hideWaitingDialog();
                    ToastUtils.show(activity, activity.getString(R.string.nearby_follow_failed));
                }
            }

            public void handleFollowResponse(JSONObject response) {
                Ln.e("onResponse " + response.toString());
                if (!activity.isFinishing()) {
                    activity.hideWaitingDialog();
                    try {
                        // Parse failures are caught and only printed. By then the dialog is
                        // already hidden, and no toast is shown.
                        Gson gson = new Gson();
                        BaseModel model = gson.fromJson(response.toString(), BaseModel.class);
                        if (model != null && model.isSuccess()) {
                            ToastUtils.show(activity, activity.getString(R.string.nearby_follow_success));
                            followButton.setSelected(true);
                            if (user != null) {
                                user.setIs_focused(true);
                                int followersCount = user.getFollowers_count() + 1;
                                user.setFollowers_count(followersCount);

                                followersCountText.setText(String.valueOf(followersCount));
                            }
                        } else if (model != null && model.getError() != null) {
                            ToastUtils.show(activity, model.getError().getMessage());
                        } else {
                            ToastUtils.show(activity, activity.getString(R.string.nearby_follow_failed));
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        HttpRequest.putRequestWithToken(HttpDjiPlus.Instance().getUserFollowUrl(userId), null,
                httpListener);
    }

    /**
     * Mirror of followUser, using a DELETE to the cancel URL. On success the follower count drops
     * by one only while it is above zero: 5 becomes 4, but 0 stays 0 and the text is left
     * unchanged. A network error shows the follow-failed text; a server failure without a message
     * shows the cancel-failed text.
     */
    final void unfollowUser(int userId, final TextView followButton, final TextView followersCountText) {
        activity.showWaitingDialog(activity.getString(R.string.please_wait));
        HttpRequest.HttpListener httpListener = new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                handleUnfollowResponse(jsonObject);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("onErrorResponse " + error.toString());
                if (!activity.isFinishing()) {
                    activity.hideWaitingDialog();
                    ToastUtils.show(activity, activity.getString(R.string.nearby_follow_failed));
                }
            }

            public void handleUnfollowResponse(JSONObject response) {
                Ln.e("onResponse " + response.toString());
                if (!activity.isFinishing()) {
                    activity.hideWaitingDialog();
                    try {
                        Gson gson = new Gson();
                        BaseModel model = gson.fromJson(response.toString(), BaseModel.class);
                        if (model != null && model.isSuccess()) {
                            ToastUtils.show(activity, activity.getString(R.string.nearby_follow_cancel_success));
                            followButton.setSelected(false);
                            if (user != null) {
                                user.setIs_focused(false);
                                if (user.getFollowers_count() > 0) {
                                    int followersCount = user.getFollowers_count() - 1;
                                    user.setFollowers_count(followersCount);

                                    followersCountText.setText(String.valueOf(followersCount));
                                }
                            }
                        } else if (model != null && model.getError() != null) {
                            ToastUtils.show(activity, model.getError().getMessage());
                        } else {
                            ToastUtils.show(activity, activity.getString(R.string.nearby_follow_cancel_failed));
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        HttpRequest.deleteRequest(HttpDjiPlus.Instance().getUserFollowCancelUrl(userId), httpListener);
    }

    /**
     * Holder for the devices row. ButterKnife.bind finds
     * UserCenterListAdapter$DeviceViewHolder$$ViewBinder by name and fills the annotated fields.
     */
    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout_content)
        LinearLayout contentLayout;
        @Bind(R.id.txt_item_device)
        TextView deviceText;

        DeviceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the media row. Its four views are filled by the matching $$ViewBinder during
     * construction, which throws if one is missing.
     */
    static class SkypixelViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_item_empty)
        TextView emptyText;
        @Bind(R.id.grid_view)
        CustomGridView gridView;
        @Bind(R.id.progress_bar)
        ProgressBar progressBar;
        @Bind(R.id.layout_content)
        LinearLayout contentLayout;

        SkypixelViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the stories row, bound the same way.
     */
    static class StoryViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.list_view)
        CustomListView listView;
        @Bind(R.id.txt_item_more)
        TextView moreText;
        @Bind(R.id.layout_content)
        LinearLayout contentLayout;

        public StoryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the tasks row. Both the content and empty layouts are bound, although
     * bindTaskData shows only one of them at a time.
     */
    static class TaskViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_item_more)
        TextView moreText;
        @Bind(R.id.layout_empty)
        LinearLayout emptyLayout;
        @Bind(R.id.list_view)
        CustomListView listView;
        @Bind(R.id.layout_content)
        LinearLayout contentLayout;
        @Bind(R.id.txt_post)
        TextView postText;

        TaskViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the comments row. commentLayout is the container that bindCommentData empties and
     * refills.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.layout_comment)
        LinearLayout commentLayout;
        @Bind(R.id.txt_item_more)
        TextView moreText;
        @Bind(R.id.layout_content)
        LinearLayout contentLayout;

        CommentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the store header. bindStoreData and bindStoreMap use all twenty fields.
     */
    static class StoreViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imv_alliance)
        ImageView allianceImage;
        @Bind(R.id.txt_user_name)
        TextView userNameText;
        @Bind(R.id.rating_bar)
        RatingBar ratingBar;
        @Bind(R.id.layout_rating)
        LinearLayout ratingLayout;
        @Bind(R.id.txt_comment_count)
        TextView commentCountText;
        @Bind(R.id.txt_user_follow_count)
        TextView followCountText;
        @Bind(R.id.txt_user_followed_count)
        TextView followedCountText;
        @Bind(R.id.txt_send_message)
        TextView sendMessageText;
        @Bind(R.id.txt_share)
        TextView shareText;
        @Bind(R.id.txt_follow)
        TextView followText;
        @Bind(R.id.txt_office_time)
        TextView officeTimeText;
        @Bind(R.id.txt_store_address)
        TextView addressText;
        @Bind(R.id.txt_store_phone)
        TextView phoneText;
        @Bind(R.id.txt_store_mail)
        TextView mailText;
        @Bind(R.id.txt_distance)
        TextView distanceText;
        @Bind(R.id.imv_map)
        ImageView mapImage;
        @Bind(R.id.layout_map)
        LinearLayout mapLayout;
        @Bind(R.id.layout_map_title)
        LinearLayout mapTitleLayout;
        @Bind(R.id.imv_user_header_back)
        ImageView headerBackImage;
        @Bind(R.id.imv_user_header)
        CircleImageView headerImage;

        StoreViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the personal header. The constructor fails at once if any of the twenty ids is
     * missing from the inflated layout.
     */
    static class UserViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imv_alliance)
        ImageView allianceImage;
        @Bind(R.id.txt_user_name)
        TextView userNameText;
        @Bind(R.id.txt_user_title)
        TextView titleText;
        @Bind(R.id.txt_user_rank)
        TextView rankText;
        @Bind(R.id.rating_bar)
        RatingBar ratingBar;
        @Bind(R.id.layout_rating)
        LinearLayout ratingLayout;
        @Bind(R.id.txt_comment_count)
        TextView commentCountText;
        @Bind(R.id.txt_user_follow_count)
        TextView followCountText;
        @Bind(R.id.txt_user_followed_count)
        TextView followedCountText;
        @Bind(R.id.txt_send_message)
        TextView sendMessageText;
        @Bind(R.id.txt_share)
        TextView shareText;
        @Bind(R.id.txt_follow)
        TextView followText;
        @Bind(R.id.txt_qr_code)
        TextView qrCodeText;

        @Bind(R.id.txt_user_phone)
        TextView phoneText;
        @Bind(R.id.imv_user_phone_edit)
        ImageView phoneEditImage;
        @Bind(R.id.imv_user_phone_verify)
        TextView phoneVerifyText;
        @Bind(R.id.layout_user_phone)
        LinearLayout phoneLayout;

        @Bind(R.id.imv_user_header_back)
        ImageView headerBackImage;
        @Bind(R.id.imv_user_header)
        CircleImageView headerImage;
        @Bind(R.id.imv_user_verify)
        ImageView verifyImage;

        UserViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Not a RecyclerView holder: bindCommentData builds one per comment view only to reach that
     * view's children, and ButterKnife binds it the same way.
     */
    static class CommentDetailViewHolder {
        @Bind(R.id.imv_user_header)
        CircleImageView headerImage;
        @Bind(R.id.txt_user_name)
        TextView userNameText;
        @Bind(R.id.imv_user_verify)
        ImageView verifyImage;
        @Bind(R.id.txt_user_level)
        TextView levelText;
        @Bind(R.id.txt_task_time)
        TextView timeText;
        @Bind(R.id.rating_bar)
        RatingBar ratingBar;
        @Bind(R.id.txt_item_comment)
        TextView contentText;
        @Bind(R.id.grid_view)
        CustomGridView pictureGrid;

        CommentDetailViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
