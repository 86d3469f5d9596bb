/*
 * Shows a user's profile screen as one RecyclerView filled by UserCenterListAdapter, either for
 * the logged-in user or for the user whose id comes in the intent. onCreate binds the views,
 * registers for EventBus events, then runs initData and initView. initData works out whose page
 * this is and starts the requests. initView builds the adapter and the header. Each response is
 * parsed with Gson and pushed into the adapter once the screen is known not to be finishing.
 * Events from the list start photo picking, and onProcessPhoto then uploads the chosen file. Story
 * post and delete events edit storyList in place.
 */
package com.dji.store.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.PhotoActivity;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.SharedConfig;
import com.dji.store.event.ImageUploadEvent;
import com.dji.store.event.PilotStoryDeleteEvent;
import com.dji.store.event.PilotStoryPostEvent;
import com.dji.store.model.CommentModel;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.NearbyPilotStoryModel;
import com.dji.store.model.PictureModel;
import com.dji.store.model.SkypixelModel;
import com.dji.store.model.SkypixelUploadModel;
import com.dji.store.model.TaskModel;
import com.dji.store.util.Ln;
import com.dji.store.util.ScreenUtils;
import com.dji.store.util.SocialShare;
import com.dji.store.util.StringUtils;
import com.dji.store.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterActivity extends PhotoActivity {

    /**
     * Request code for the large photo viewer. The result returns the possibly edited image list
     * under "picture_skypixel_list".
     */
    public static final int PHOTO_VIEW_LARGE= 0;

    @Bind(R.id.recycler_list)
    RecyclerView recyclerList;

    @Bind(R.id.imv_back)
    ImageView imvBack;

    @Bind(R.id.txt_title)
    TextView txtTitle;

    @Bind(R.id.layout_header)
    RelativeLayout layoutHeader;

    @Bind(R.id.line)
    View line;

    @Bind(R.id.imv_set)
    ImageView imvSet;

    /**
     * True only when the resolved userId equals the logged-in user's id. It is passed to the
     * adapter and the settings dialog, and it decides whether a fetched user detail overwrites the
     * stored user.
     */
    private boolean isSelfUser;

    UserCenterListAdapter listAdapter;
    
    UserCenterSetDialog setDialog;

    /**
     * An intent value of 0 means the logged-in user's page. initData then replaces it with that
     * user's id. If no one is logged in, it stays 0.
     */
    private int userId;

    /**
     * Starts from the intent extra and is forced to true when the viewed user is the logged-in one
     * and is a store. It is handed to the adapter once, in initView.
     */
    private boolean isStore;

    /**
     * Comes from the application or from locationSuccess. It feeds the adapter's distance display
     * and the "positions" field of image uploads. It can stay null if location never succeeds.
     */
    private LatLng latLng;

    /**
     * Set right away for the logged-in user. For another user it stays null until loadUserDetail
     * answers. uploadImageFile and loginSkypixel skip their work while it is null.
     */
    DjiUserModel djiUser;

    /**
     * The type from the last non-header ImageUploadEvent. onProcessPhoto compares it with
     * "background_wall" to pick the upload path.
     */
    private String imageType;

    /**
     * Running sum of every dy from the scroll listener, which approximates the list's scroll
     * offset. It is never reset, so it depends on receiving every onScrolled call.
     */
    int scrollY;

    /**
     * Holds image items first. processSkypixelVideos then appends video items and re-sorts, so the
     * ten-item upload limit in onUserEvent counts both kinds.
     */
    ArrayList<SkypixelModel> skypixelList;
    /**
     * Kept so story post and delete events can edit the current list locally without fetching it
     * again.
     */
    ArrayList<NearbyPilotStoryModel> storyList;

    private SocialShare socialShare;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Ln.e("onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        // Re-reads the application's user for the own page, so the adapter shows the stored user
        // as it is now rather than the copy taken in initData.
        if (isSelf()) {
            djiUser = mApplication.getDjiUser();
        }
        if (null != listAdapter) {
            listAdapter.setUserModel(djiUser);
        }
        setOutside(true);
        // Only successful results are handled. Cancelled results fall straight through to super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_VIEW_LARGE:
                    // data is read without a null check, so this path relies on the viewer always
                    // returning an intent with RESULT_OK.
                    ArrayList<SkypixelModel> skyPixelList = (ArrayList<SkypixelModel>) data.getSerializableExtra("picture_skypixel_list");
                    if (null != skyPixelList) {
                        Ln.e("skyPixelList.size = " + skyPixelList.size());
                        // The returned list replaces the field, so later uploads and the ten-item
                        // check see any deletions made in the viewer.
                        skypixelList = skyPixelList;
                        if (null != listAdapter) {
                            listAdapter.setSkypixelList(skypixelList);
                        }
                    }
                    break;
                // Request codes 1 to 3 are only logged here. super.onActivityResult, which runs
                // after the switch, gets the same codes.
                case 1:
                case 2:
                case 3:
                    Ln.e("onActivityResult 图片");
                    break;
                default:
                    // Any other code is forwarded to SocialShare so share flows started from the
                    // list can finish.
                    socialShare.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
        // super is called after this class's own handling, so the base photo handling sees the
        // adapter already updated.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        // Views must be bound before initView touches them. initData runs between the two, but it
        // only starts requests.
        ButterKnife.bind(this);
        try {
            // If registration throws, the error is printed and the screen keeps working without
            // the upload, post and delete events.
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        // initData starts requests before initView creates listAdapter. Several response handlers
        // call listAdapter without a null check, so they rely on responses arriving after initView
        // has run.
        initData();
        initHeader();
        initView();
    }

    @Override
    protected void initData() {
        super.initData();
        socialShare = new SocialShare(this);
        latLng = mApplication.getLatLng();
        // With no cached position, a location request is started. locationSuccess later fills
        // latLng and the adapter.
        if (null == latLng) {
            initLocation();
        }
        isSelfUser = false;
        userId = getIntent().getIntExtra("user_id", 0);
        isStore = getIntent().getBooleanExtra("user_is_store", false);
        Ln.e("initData mUserId = " + userId + " mIsStore = " + isStore);
        DjiUserModel user = mApplication.getDjiUser();
        // Example: intent id 0 with logged-in id 42 makes userId 42, marks the page as self and
        // skips loadUserDetail. Intent id 7 with logged-in id 42 keeps 7, leaves isSelfUser false
        // and fetches user 7's detail.
        if (0 == userId) {
            if (null != user) {
                userId = user.getId();
                djiUser = user;
                // The own user's email is known now, so images load at once. For other users,
                // processUserDetail starts this load after the detail arrives.
                loadSkypixelImages(djiUser.getEmail());
                isSelfUser = true;
                if (user.isStore()) {
                    isStore = true;
                }
            }
        } else {
            if (null != user) {
                if (user.getId() == userId) {
                    djiUser = user;
                    loadSkypixelImages(djiUser.getEmail());
                    isSelfUser = true;
                    if (user.isStore()) {
                        isStore = true;
                    }
                }
            }
            // Even the own page fetches the detail when an explicit id was passed.
            // processUserDetail then writes the fresh data back into the stored user.
            loadUserDetail(userId);
        }
        // These three requests run for every page, including userId 0 when no one is logged in.
        loadSponsorTasks(userId);
        loadComments(userId);
        // The first page, with a count of 5.
        loadPilotStory(1, 5, userId);
    }


    @Override
    protected void initView() {
        // The selected state of all three header views marks the transparent-header look. The
        // scroll listener toggles it together with the background.
        txtTitle.setSelected(true);
        imvSet.setSelected(true);
        imvBack.setSelected(true);
        // djiUser may still be null here for another user's page. processUserDetail sets the store
        // title later in that case.
        if (null != djiUser && djiUser.isStore()) {
            txtTitle.setText(R.string.user_center_store_info);
        }
        line.setVisibility(View.GONE);
        imvSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built once, with the djiUser and isSelf value current at the first
                // click. Later changes to djiUser do not reach it.
                if (null == setDialog) {
                    setDialog = new UserCenterSetDialog(UserCenterActivity.this, djiUser, isSelf());
                }
                setDialog.show();
            }
        });
        listAdapter = new UserCenterListAdapter(this, djiUser, latLng, isSelf(), socialShare);
        listAdapter.setIsStore(isStore);
        recyclerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerList.setAdapter(listAdapter);

        // The scroll distance after which the header is drawn opaque. Example: a back height of
        // 200 px and a header height of 48 px give 152. Once scrollY reaches 152 the header turns
        // white, and below 152 it turns transparent again.
        final int headerHeight = ScreenUtils.getPixelSize(this, R.dimen.user_center_back_height) - ScreenUtils.getPixelSize(this, R.dimen.header_height);
        Ln.e("initView headerHeight = " + headerHeight);
        // Header turns opaque once the list has scrolled past the background area
        recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollY += dy;
                if (scrollY >= headerHeight) {
                    // txtTitle's selected state records which look is applied, so the background
                    // and icons switch once per crossing instead of on every scroll event.
                    if (txtTitle.isSelected()) {
                        layoutHeader.setBackgroundResource(R.color.white);
                        line.setVisibility(View.VISIBLE);
                        imvBack.setSelected(false);
                        txtTitle.setSelected(false);
                        imvSet.setSelected(false);
                    }
                } else {
                    if (!txtTitle.isSelected()) {
                        layoutHeader.setBackgroundResource(R.color.transparent);
                        line.setVisibility(View.GONE);
                        txtTitle.setSelected(true);
                        imvSet.setSelected(true);
                        imvBack.setSelected(true);
                    }
                }
            }
        });

        imvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    /**
     * final, so subclasses cannot change how the page decides whether it belongs to the logged-in
     * user.
     */
    final boolean isSelf() {
        return isSelfUser;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking in onResume and onPause must stay paired, so every start has a matching
        // end under the same name.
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
        closeLocation();
        // Unregistering before unbinding stops events from reaching handlers whose bound views are
        // being cleared.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        // Hides any waiting dialog that requests still in flight left showing.
        hideWaitingDialog();
    }

    @Override
    protected void initHeader() {
        super.initHeader();
    }

    /**
     * Fetches the profile of a user other than the logged-in one, or of the logged-in user when an
     * explicit id was given. On failure it shows a toast and leaves djiUser as it was.
     */
    private void loadUserDetail(int userId) {
        showWaitingDialog(getString(R.string.please_wait));
        String url = HttpDjiPlus.Instance().getUserDetailUrl(userId);
        HttpRequest.getRequestWithToken(url, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object content) {
                JSONObject jsonObject = (JSONObject) content;
                Ln.e("onResponse " + jsonObject.toString());
                // Late responses after finish are dropped, so nothing touches the dialog or
                // adapter of a closing screen.
                if (!isFinishing()) {
                    hideWaitingDialog();
                    processUserDetail(jsonObject.toString());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("onErrorResponse " + error.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    ToastUtils.show(UserCenterActivity.this, getString(R.string.get_failed));
                }
            }
        });
    }

    /**
     * Replaces djiUser only when the reply parses and reports success. Parse errors are printed
     * and leave the screen unchanged.
     */
    private void processUserDetail(String json) {
        Ln.e("processUserDetail");
        try {
            DjiUserModel.UserReturn userReturn = new Gson().fromJson(json, DjiUserModel.UserReturn.class);
            if (null != userReturn && userReturn.isSuccess()) {
                djiUser = userReturn.getUser();
                if (null != djiUser) {
                    if (djiUser.isStore()) {
                        txtTitle.setText(R.string.user_center_store_info);
                    }
                    // listAdapter is used without a null check, so this relies on initView having
                    // run before the reply arrives.
                    listAdapter.setUserModel(djiUser);
                    if (isSelf()) {
                        DjiUserModel user = mApplication.getDjiUser();
                        // For the own page, the fresh detail is copied into the application's
                        // user. That user is saved as JSON in SharedConfig and then copied back
                        // into the application, so later screens and launches see the update.
                        user.copy(djiUser);
                        Gson gson = new Gson();
                        String strUer = gson.toJson(user);
                        Ln.e("processUserDetail user saved");
                        SharedConfig.Instance().setDjiUser(strUer);
                        mApplication.copyDjiUser(user);
                    } else {
                        // Other users' images can only be requested now, because their email comes
                        // from this detail.
                        loadSkypixelImages(djiUser.getEmail());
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
     * Loads the tasks the user sponsors. The shared waiting dialog is shown again, and any one
     * reply hides it.
     */
    private void loadSponsorTasks(int userId) {
        showWaitingDialog(getString(R.string.please_wait));
        String url = HttpDjiPlus.Instance().getSponsorTasksUrl(userId);
        HttpRequest.getRequestWithToken(url, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object content) {
                JSONObject jsonObject = (JSONObject) content;
                if (!isFinishing()) {
                    hideWaitingDialog();
                    processSponsorTasks(jsonObject.toString());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isFinishing()) {
                    hideWaitingDialog();
                    ToastUtils.show(UserCenterActivity.this, getString(R.string.sponsor_task_list_get_failed));
                }
            }
        });
    }

    /**
     * Parse failures and unsuccessful replies leave the adapter's task list untouched.
     */
    private void processSponsorTasks(String json) {
        try {
            TaskModel.TaskList taskList = new Gson().fromJson(json, TaskModel.TaskList.class);
            if (null != taskList && taskList.isSuccess()) {
                ArrayList<TaskModel> taskList1 = taskList.getData();
                listAdapter.setTaskList(taskList1);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads comments about the user. On failure it shows a toast, and on success processComments
     * hands the list to the adapter.
     */
    private void loadComments(int userId) {
        showWaitingDialog(getString(R.string.please_wait));
        String url = HttpDjiPlus.Instance().getUserCommentsUrl(userId);
        HttpRequest.getRequestWithToken(url, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object content) {
                JSONObject jsonObject = (JSONObject) content;
                if (!isFinishing()) {
                    hideWaitingDialog();
                    processComments(jsonObject.toString());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("requestComment onErrorResponse " + error.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    ToastUtils.show(UserCenterActivity.this, getString(R.string.load_comment_message_failed));
                }
            }
        });
    }

    /**
     * Parse failures and unsuccessful replies leave the adapter's comment list untouched.
     */
    private void processComments(String json) {
        try {
            CommentModel.CommentList commentList = new Gson().fromJson(json, CommentModel.CommentList.class);
            if (null != commentList && commentList.isSuccess()) {
                Ln.e("processComment");
                ArrayList<CommentModel> commentModels = commentList.getComments();
                listAdapter.setCommentList(commentModels);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stories are parsed inside the callback. An unsuccessful reply or a network error sets the
     * adapter's list to null, which differs from the other loaders. A parse exception leaves the
     * list as it was.
     */
    private void loadPilotStory(int page, int count, int userId) {
        showWaitingDialog(getString(R.string.please_wait));
        String url = HttpDjiPlus.Instance().getPilotStoryUrl(page, count, userId);
        HttpRequest.getRequestWithToken(url, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object content) {
                JSONObject jsonObject = (JSONObject) content;
                Ln.e("requestPilotStory onResponse " + jsonObject.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    try {
                        NearbyPilotStoryModel.NearbyPilotStoryReturn nearbyPilotStoryReturn = new Gson().fromJson(jsonObject.toString(), NearbyPilotStoryModel.NearbyPilotStoryReturn.class);
                        if (null != nearbyPilotStoryReturn && nearbyPilotStoryReturn.isSuccess()) {
                            // storyList is kept so the post and delete event handlers can edit it
                            // later.
                            storyList = nearbyPilotStoryReturn.getData();
                            listAdapter.setStoryList(storyList);
                        } else {
                            listAdapter.setStoryList(null);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("requestPilotStory onErrorResponse " + error.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    listAdapter.setStoryList(null);
                }
            }
        });
    }

    @Override
    protected void locationSuccess(AMapLocation aMapLocation) {
        // A fix that arrives while finishing only stops location.
        if (isFinishing()) {
            closeLocation();
        } else if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
            latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            mApplication.setLatLng(latLng);
            if (null != listAdapter) {
                listAdapter.setLatLng(latLng);
            }
            closeLocation();
        } else if (null != aMapLocation) {
            Ln.e("onLocationChanged getErrorCode = " + aMapLocation.getErrorCode());
            Ln.e("onLocationChanged getErrorMessage = " + aMapLocation.getErrorInfo());
        }
    }


    /**
     * Header-image events are ignored here. A background-wall event opens a cropped photo pick.
     * Any other event opens an uncropped pick, unless ten or more items are already shown.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(ImageUploadEvent event) {
        Ln.e("ImageUploadEvent");
        if (!event.isHeader()) {
            imageType = event.getmImageType();
            if (event.isBackgroundWall()) {
                // Cropping must be set before the pick starts, because onProcessPhoto receives the
                // processed file.
                setCropped(true);
                getBackgroundWallPhoto();
            } else {
                MobclickAgent.onEvent(UserCenterActivity.this, "click_nearby_my_upload");
                if (null != skypixelList && skypixelList.size() >= 10) {
                    ToastUtils.show(this, R.string.user_center_update_max);
                } else {
                    setCropped(false);
                    getPhoto(false);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(PilotStoryPostEvent event) {
        Ln.e("PilotStoryPostEvent");
        // A new list is built with the posted story first and the old stories after it, so the
        // newest post appears at the top.
        ArrayList<NearbyPilotStoryModel> storyList1 = new ArrayList<>();
        storyList1.add(event.getNearbyPilotStoryModel());
        if (null != storyList) {
            storyList1.addAll(storyList);
        }
        storyList = storyList1;
        listAdapter.setStoryList(storyList);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(PilotStoryDeleteEvent event) {
        Ln.e("PilotStoryDeleteEvent");
        int id = event.getId();
        // Only the first story with the matching id is removed. The break is needed because
        // changing the list and then continuing the for-each would throw a
        // ConcurrentModificationException.
        if (null != storyList && storyList.size() > 0) {
            for (NearbyPilotStoryModel nearbyPilotStoryModel: storyList) {
                if (nearbyPilotStoryModel.getId() == id) {
                    storyList.remove(nearbyPilotStoryModel);
                    break;
                }
            }
        }
        // The adapter gets the list even when nothing matched or storyList is null.
        listAdapter.setStoryList(storyList);
    }

    /**
     * Callback from the photo flow with the processed file. A null file is ignored. imageType, set
     * by the last upload event, decides between the background-wall upload and the image-item
     * upload.
     */
    @Override
    protected void onProcessPhoto(File croppedFile) {
        if (null != croppedFile) {
            Uri uri = Uri.fromFile(croppedFile);
            Ln.e("onProcessPhoto " + uri.toString());
            Ln.e("onProcessPhoto " + croppedFile.getPath());
            if ("background_wall".equals(imageType)) {
                requestBackgroudWallUpload(croppedFile);
            } else {
                uploadImageFile(croppedFile);
            }
        }
    }

    /**
     * Requests the user's image items with arguments 1 and 10. A successful reply then triggers
     * the video request, so images always arrive before videos are merged in.
     */
    private void loadSkypixelImages(String email) {
        showWaitingDialog(getString(R.string.please_wait));
        String url = HttpDjiPlus.Instance().getSkypixelImageUrl(email, 1, 10);
        HttpRequest.getRequestWithToken(url, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object content) {
                JSONObject jsonObject = (JSONObject) content;
                Ln.e("requestSkypixelImage onResponse " + jsonObject.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    processSkypixelImages(jsonObject.toString());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("requestSkypixelImage onErrorResponse " + error.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                }
            }
        });
    }

    final void processSkypixelImages(String json) {
        try {
            SkypixelModel.SkypixelList SkypixelList = new Gson().fromJson(json, SkypixelModel.SkypixelList.class);
            if (null != SkypixelList && SkypixelList.isSuccess()) {
                // Videos are requested before skypixelList is replaced. Their reply is handled
                // later, after this assignment, so the videos merge into the new list.
                loadSkypixelVideos(djiUser.getEmail());
                skypixelList = SkypixelList.getItems();
                if (null != listAdapter) {
                    listAdapter.setSkypixelList(skypixelList);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the file as a multipart form with the file part, fixed flag and type fields, and an
     * "info" JSON holding the token, placeholder camera values and the optional position. If
     * djiUser is null, nothing is sent.
     */
    private void uploadImageFile(final File file) {
        if (null != djiUser) {
            showWaitingDialog(getString(R.string.please_wait));
            MultipartBuilder mbuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
            MediaType mediaType = MediaType.parse("image/jpeg");
            mbuilder.addFormDataPart("picture", file.getName(), RequestBody.create(mediaType, file));
            mbuilder.addFormDataPart("flag", "dji_discover");
            mbuilder.addFormDataPart("type", "photo");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("access_token", djiUser.getToken());// 用户参数
                jsonObject.put("shutter", 1);// 没有值的用1来占位
                jsonObject.put("iso", 1);// 没有值的用1来占位
                jsonObject.put("drones", "");

                jsonObject.put("photo_title", file.getName());
                jsonObject.put("photo_desc", file.getName());
                jsonObject.put("wb", 1);
                jsonObject.put("aperture", 1);// 没有值的用1来占位

                // Without a known location, the "positions" object is left out completely rather
                // than sent with zeros.
                if (null != latLng) {
                    JSONObject locationObject = new JSONObject();
                    locationObject.put("alt", 0);
                    locationObject.put("lat", latLng.latitude);
                    locationObject.put("lng", latLng.longitude);
                    jsonObject.put("positions", locationObject);
                }

                Ln.e("requestUploadImageFile jsonObject built");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The info part is added even if building the JSON failed partway, holding whatever
            // fields were put before the error.
            mbuilder.addFormDataPart("info", jsonObject.toString());
            Ln.e("requestUploadImageFile builder = " + mbuilder.toString());

            String url = HttpDjiPlus.Instance().getSkypixelUploadUrl();
            // The upload callbacks run on a background thread, so every UI change inside them goes
            // through runOnUiThread.
            HttpRequest.postRequestWithFile(url, mbuilder, new Callback() {
                @Override
                public void onFailure(Request request, final IOException e) {
                    Ln.e("requestUploadImageFile onFailure = " + request.urlString());
                    Ln.e("requestUploadImageFile onFailure = " + e.getMessage());
                    if (!isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideWaitingDialog();
                                ToastUtils.show(UserCenterActivity.this, getString(R.string.user_image_update_failed));
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // The body can be read only once, so it is kept in a local and used for both
                    // logging and parsing.
                    final String return_value = response.body().string();
                    Ln.e("requestUploadImageFile onResponse = " + return_value);
                    if (!isFinishing()) {
                        try {
                            final SkypixelUploadModel model = new Gson().fromJson(return_value, SkypixelUploadModel.class);
                            // Status 2 is handled by logging in and then uploading again. A
                            // retcode of 0 counts as success. Any other reply shows the failure
                            // toast.
                            if (null != model && model.getStatus() == 2) {
                                loginSkypixel();
                            } else if (null != model && model.getRetcode() == 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideWaitingDialog();
                                        ToastUtils.show(UserCenterActivity.this, R.string.user_image_update_success);

                                        // The local item uses the file path, so the new image can
                                        // be shown at the front of the list without reloading it
                                        // from the server.
                                        SkypixelModel skypixelModel = new SkypixelModel();
                                        skypixelModel.setId(model.getShare_page_id());
                                        skypixelModel.setFile_path(file.getAbsolutePath());
                                        if (null == skypixelList) {
                                            skypixelList = new ArrayList<SkypixelModel>();
                                        }
                                        skypixelList.add(0, skypixelModel);
                                        if (null != listAdapter) {
                                            listAdapter.setSkypixelList(skypixelList);
                                        }
                                    }
                                });
                            } else {
                                showUploadFailed();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            showUploadFailed();
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            showUploadFailed();
                        }
                    }
                }
            });
        }
    }

    /**
     * Requests video items with arguments 1 and 6. No waiting dialog is shown, and failures are
     * only logged, so the image list stays as it was.
     */
    private void loadSkypixelVideos(String email) {
        Ln.e("requestSkypixelVideo");
        String url = HttpDjiPlus.Instance().getSkypixelVideoUrl(email, 1, 6);
        HttpRequest.getRequestWithToken(url, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object content) {
                JSONObject jsonObject = (JSONObject) content;
                Ln.e("requestSkypixelVideo onResponse " + jsonObject.toString());
                if (!isFinishing()) {
                    processSkypixelVideos(jsonObject.toString());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("requestSkypixelVideo onErrorResponse " + error.toString());
            }
        });
    }

    /**
     * Appends the videos to the image list, or uses them alone if no images were loaded. The
     * combined list is then sorted with SkypixelModel.TimeComparator(false) before the adapter
     * gets it.
     */
    final void processSkypixelVideos(String json) {
        try {
            SkypixelModel.SkypixelList skypixelList1 = new Gson().fromJson(json, SkypixelModel.SkypixelList.class);
            if (null != skypixelList1 && skypixelList1.isSuccess()) {
                if (null == skypixelList) {
                    skypixelList = skypixelList1.getItems();
                } else {
                    skypixelList.addAll(skypixelList1.getItems());
                }
                Collections.sort(skypixelList, new SkypixelModel.TimeComparator(false));
                if (null != listAdapter) {
                    listAdapter.setSkypixelList(skypixelList);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs in with the user's stored email and password. On status 0 it calls uploadImageFile
     * again with the base class's mCroppedFile. Any other status, or an error, shows the failure
     * toast.
     */
    final void loginSkypixel() {
        Ln.e("requestSkypixelLogin");
        if (null != djiUser) {
            String url = HttpDjiPlus.Instance().getSkypixelLoginUrl();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("email", djiUser.getEmail());
                jsonObject.put("password", djiUser.getPassword());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpRequest.postRequestWithToken(url, jsonObject, new HttpRequest.HttpListener() {
                @Override
                public void onResponse(Object content) {
                    JSONObject jsonObject = (JSONObject) content;
                    Ln.e("requestSkypixelLogin onResponse " + jsonObject.toString());
                    // If no cropped file is held, a successful login ends here and the waiting
                    // dialog stays up.
                    if (!isFinishing() && null != mCroppedFile) {
                        if (jsonObject.optInt("status", -1) == 0) {
                            uploadImageFile(mCroppedFile);
                        } else {
                            showUploadFailed();
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    Ln.e("requestSkypixelLogin onErrorResponse " + error.toString());
                    if (!isFinishing()) {
                        showUploadFailed();
                    }
                }
            });
        }
    }

    /**
     * Safe to call from both the OkHttp background thread and the main thread, because the dialog
     * and toast work is posted to the UI thread.
     */
    private void showUploadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideWaitingDialog();
                ToastUtils.show(UserCenterActivity.this, getString(R.string.user_image_update_failed));
            }
        });
    }

    /**
     * Uploads the picture under the name "background_wall". On success the adapter gets the
     * returned URLs and the picture id is sent to requestPictureIdUpdate. On failure the dialog is
     * hidden without a toast.
     */
    public void requestBackgroudWallUpload(File file) {
        showWaitingDialog(R.string.please_wait);
        HttpRequest.postRequestWithFile(HttpDjiPlus.Instance().getUserPictureUploadUrl(), "background_wall", file, null, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Ln.e("putRequestWithFile onFailure = " + request.urlString());
                Ln.e("putRequestWithFile onFailure = " + e.getMessage());
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideWaitingDialog();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                final String responseBody = response.body().string();
                Ln.e("putRequestWithFile onResponse = " + responseBody);
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideWaitingDialog();
                            // An empty body skips parsing, so the dialog just closes.
                            if (!StringUtils.isEmpty(responseBody)) {
                                try {
                                    PictureModel.PictureReturn pictureReturn = new Gson().fromJson(responseBody, PictureModel.PictureReturn.class);
                                    // The data and its URLs are both checked, because the adapter
                                    // and the id update read them directly.
                                    if (null != pictureReturn && pictureReturn.isSuccess()
                                            && null != pictureReturn.getData() && null !=  pictureReturn.getData().getUrls()) {
                                        if (null != listAdapter) {
                                            listAdapter.setBackgroundWall(pictureReturn.getData().getUrls());
                                        }
                                        requestPictureIdUpdate(pictureReturn.getData().getId());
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
            }
        });

    }

    /**
     * Sends the uploaded picture's id as a string in a JSON body. Both outcomes are only logged,
     * because the adapter was already updated from the upload reply.
     */
    public void requestPictureIdUpdate(int pictureId) {
        Map<String, String> params = new HashMap<>();
        params.put("picture_id", "" + pictureId);
        HttpRequest.putRequestWithToken(HttpDjiPlus.Instance().getUserBackgroundWallUrl(), new JSONObject(params), new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object content) {
                JSONObject jsonObject = (JSONObject) content;
                Ln.e("onResponse " + jsonObject.toString());
                if (!isFinishing()) {

                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("onErrorResponse " + error.toString());
                if (!isFinishing()) {

                }
            }
        });
    }

}
