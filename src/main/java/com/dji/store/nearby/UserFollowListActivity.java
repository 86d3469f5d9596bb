/*
 * Shows a list of users: those a user follows, those following them, or the members of a task's
 * group, drawn by UserFollowListAdapter with a footer row. onCreate binds views and registers on
 * EventBus, then initData reads the Intent and either takes a ready list or sets up
 * pull-to-refresh and posts the first request; initHeader, initView and initAdapter follow. The
 * three load methods share one path: build a URL, send a token request, and pass a success to
 * handleUserListResponse, which replaces or extends userList, picks the visible layout and sets
 * the footer status. A footer tap posts LoadMoreFollowTaskEvent, and onUserEvent turns it into an
 * "earlier" request after the last user's id.
 */
package com.dji.store.nearby;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.event.LoadMoreFollowTaskEvent;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.MetaDataEntity;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import org.json.JSONObject;

import java.util.ArrayList;

public class UserFollowListActivity extends BaseActivity {

    /**
     * Values of the "user_follow" Intent extra, with 1 used when it is absent. Types 3 and 4 share
     * the members title and the members request; type 4 alone may bring a preloaded list.
     */
    public final static int USER_TYPE_FOLLOW = 1;
    public final static int USER_TYPE_FOLLOWED = 2;
    public final static int USER_TYPE_MEMBER = 3;
    public final static int USER_TYPE_INTEREST = 4;

    @Bind(R.id.header)
    Header header;
    @Bind(R.id.layout_no_data)
    LinearLayout layoutNoData;
    @Bind(R.id.layout_network_error)
    LinearLayout layoutNetworkError;
    @Bind(R.id.recycler_list)
    RecyclerView recyclerList;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.txt_no_data)
    TextView txtNoData;

    /**
     * Read by every branch that picks a title or a request, so initData must set it before
     * initHeader runs.
     */
    int userType;
    private UserFollowListAdapter adapter;

    /**
     * Holds the meta data from the last successful response; only its has_more flag is read.
     */
    private MetaDataEntity metaData;
    // list status: 0 normal, 1 has more, 2 loading, 3 no more
    private int status;
    /**
     * When true, the next successful response replaces userList instead of extending it.
     * Pull-to-refresh and the error-layout retry set it, and handleUserListResponse clears it.
     */
    boolean refreshing;
    /**
     * Both ids come from the Intent and default to 0: taskId keys the members request, userId keys
     * the two follow requests.
     */
    int taskId;
    int userId;
    /**
     * The same list object the adapter shows. An append changes it in place, and initAdapter then
     * redraws.
     */
    private ArrayList<DjiUserModel> userList;
    /**
     * Every live follow list hears LoadMoreFollowTaskEvent; only the one on screen pages.
     */
    private boolean resumed;

    /**
     * Order matters: views are bound before initData touches refreshLayout, and initData sets
     * userType before initHeader reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        ButterKnife.bind(this);
        // A failed registration is only printed; the screen then works without load-more events.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        initData();
        initHeader(header);
        initView();
    }

    /**
     * Any userType other than 1 or 2 gets the members title.
     */
    @Override
    protected void initHeader(Header header) {
        super.initHeader(header);
        if (userType == USER_TYPE_FOLLOW) {
            this.header.setCenterText(R.string.user_center_follow, null);
        } else if (userType == USER_TYPE_FOLLOWED) {
            this.header.setCenterText(R.string.user_center_followed, null);
        } else {
            this.header.setCenterText(R.string.nearby_members, null);
        }
    }

    /**
     * Reads the type and ids, then either accepts a preloaded list or wires up refresh and
     * schedules the first page load.
     */
    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        userType = intent.getIntExtra("user_follow", USER_TYPE_FOLLOW);
        userId = intent.getIntExtra("user_id", 0);
        taskId = intent.getIntExtra("task_id", 0);
        // A type 4 screen with a preloaded list turns off swipe refresh and sends no request.
        // Status 0 keeps the footer hidden. Without the list it falls through and loads members by
        // taskId.
        if (userType == USER_TYPE_INTEREST) {
            userList = (ArrayList<DjiUserModel>) intent.getSerializableExtra("user_list_type");
            if(userList != null){
                refreshLayout.setEnabled(false);
                status = 0;
                return;
            }
        }
        refreshing = false;
        status = 0;
        refreshLayout.setSize(SwipeRefreshLayout.LARGE);
        refreshLayout.setColorSchemeColors(0xff0cb2dc);
        // A pull reloads the first page of 10. The null direction selects the first-page URL, and
        // refreshing set to true makes the result replace the list.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                if (userType == USER_TYPE_FOLLOW) {
                    loadFollowList(userId, null, 0, 10);
                } else if (userType == USER_TYPE_FOLLOWED) {
                    loadFollowedList(userId, null, 0, 10);
                } else {
                    loadFlyGroupMembers(taskId, null, 0, 10);
                }
            }
        });

        // Queued through post so the waiting dialog and first request run once the view's message
        // is handled, after onCreate returns. Either request callback hides the dialog.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                showWaitingDialog(getString(R.string.please_wait));
                if (userType == USER_TYPE_FOLLOW) {
                    loadFollowList(userId, null, 0, 10);
                } else if (userType == USER_TYPE_FOLLOWED) {
                    loadFollowedList(userId, null, 0, 10);
                } else {
                    loadFlyGroupMembers(taskId, null, 0, 10);
                }
            }
        });
    }

    @Override
    protected void initView() {
        Ln.e("initView");
        // Tapping the error layout retries the first page in replace mode, as a pull would.
        layoutNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshing = true;
                showWaitingDialog(getString(R.string.please_wait));
                if (userType == USER_TYPE_FOLLOW) {
                    loadFollowList(userId, null, 0, 10);
                } else if (userType == USER_TYPE_FOLLOWED) {
                    loadFollowedList(userId, null, 0, 10);
                } else {
                    loadFlyGroupMembers(taskId, null, 0, 10);
                }
            }
        });
        txtNoData.setText(R.string.nearby_follow_no_data);
        // userList is null here unless a list came preloaded, so the adapter starts with only its
        // footer row.
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumed gates onUserEvent, so a paused screen ignores load-more events meant for the
        // visible one.
        resumed = true;
        MobclickAgent.onPageStart(getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        MobclickAgent.onPageEnd(getName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events to a destroyed activity. Late responses are dropped by the
        // isFinishing checks in each callback.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Sets status 2 first so the footer shows its spinner, then asks for the page after the last
     * user. For example, with 10 users whose last id is 532, the request carries direction
     * "earlier", lastId 532 and 10 per page.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(LoadMoreFollowTaskEvent event) {
        if (adapter != null && resumed) {
            status = 2;
            adapter.setStatus(status);

            if (userList != null && userList.size() > 0) {
                DjiUserModel lastTask = userList.get(userList.size() - 1);
                int nextId = lastTask.getId();
                if (userType == USER_TYPE_FOLLOW) {
                    loadFollowList(userId, "earlier", nextId, 10);
                } else if (userType == USER_TYPE_FOLLOWED) {
                    loadFollowedList(userId, "earlier", nextId, 10);
                } else {
                    loadFlyGroupMembers(taskId, "earlier", nextId, 10);
                }
            }
        }
    }

    /**
     * The first call creates the adapter with a vertical LinearLayoutManager. Later calls hand
     * over the current userList and redraw every row.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new UserFollowListAdapter(this, userList);

            recyclerList.setLayoutManager(new LinearLayoutManager(this
                    , LinearLayoutManager.VERTICAL, false));
            recyclerList.setAdapter(adapter);
        } else {
            adapter.setUserModelList(userList);
        }
    }

    /**
     * Exactly one of the three layouts is visible. isError wins over hasData; only the request
     * error callbacks pass true.
     */
    public void showErrorLayout(boolean isError, boolean hasData) {
        if (isError) {
            layoutNetworkError.setVisibility(View.VISIBLE);
            layoutNoData.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
        } else if (hasData) {
            refreshLayout.setVisibility(View.VISIBLE);
            layoutNetworkError.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            layoutNetworkError.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The paged URL is built first and replaced by the first-page form when direction is null or
     * blank, so first loads never send lastId. The response is cast to JSONObject. Both callbacks
     * check isFinishing before touching views.
     */
    private void loadFollowList(final int userId, final String direction, final int lastId, final int perPage){
        String url = HttpDjiPlus.Instance().getUserFollowListUrl(userId, direction, lastId, perPage);
        if(StringUtils.isBlank(direction)){
            url = HttpDjiPlus.Instance().getUserFollowListUrl(userId, perPage);
        }
        HttpRequest.getRequestWithToken(url, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                handleJsonResponse((JSONObject)response);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Ln.e("requestUserFollowList onErrorResponse " + volleyError.toString());
                if(!isFinishing()){
                    ToastUtils.show(UserFollowListActivity.this, getString(R.string.get_failed));
                    hideWaitingDialog();
                    showErrorLayout(true, false);
                }
            }

            // Stops the refresh spinner and waiting dialog, then hands the JSON text to the shared
            // parser.
            public void handleJsonResponse(JSONObject response) {
                Ln.e("requestUserFollowList onResponse " + response.toString());
                if(!isFinishing()){
                    hideWaitingDialog();
                    refreshLayout.setRefreshing(false);
                    handleUserListResponse(response.toString());
                }
            }
        });
    }

    /**
     * Same flow as loadFollowList but against the followed-list URL.
     */
    final void loadFollowedList(final int userId, final String direction, final int lastId, final int perPage){
        String followedListUrl = HttpDjiPlus.Instance().getUserFollowedListUrl(userId, direction, lastId, perPage);
        if(StringUtils.isBlank(direction)){
            followedListUrl = HttpDjiPlus.Instance().getUserFollowedListUrl(userId, perPage);
        }
        HttpRequest.getRequestWithToken(followedListUrl, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                handleJsonResponse((JSONObject)response);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Ln.e("requestUserFollowedList onErrorResponse " + volleyError.toString());
                if(!isFinishing()){
                    ToastUtils.show(UserFollowListActivity.this, getString(R.string.get_failed));
                    hideWaitingDialog();
                    showErrorLayout(true, false);
                }
            }

            public void handleJsonResponse(JSONObject response) {
                Ln.e("requestUserFollowedList onResponse " + response.toString());
                if(!isFinishing()){
                    hideWaitingDialog();
                    refreshLayout.setRefreshing(false);
                    handleUserListResponse(response.toString());
                }
            }
        });
    }

    /**
     * Same flow again, keyed by taskId; the extra true argument is passed to both URL forms.
     */
    final void loadFlyGroupMembers(final int taskId, final String direction, final int lastId
            , final int perPage){
        String membersUrl = HttpDjiPlus.Instance().getFlyGroupMembersUrl(taskId, direction, lastId
                , perPage, true);
        if(StringUtils.isBlank(direction)){
            membersUrl = HttpDjiPlus.Instance().getFlyGroupMembersUrl(taskId, perPage, true);
        }
        HttpRequest.getRequestWithToken(membersUrl, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                handleJsonResponse((JSONObject)response);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Ln.e("requestUserFollowList onErrorResponse " + volleyError.toString());
                if(!isFinishing()){
                    ToastUtils.show(UserFollowListActivity.this, getString(R.string.get_failed));
                    hideWaitingDialog();
                    showErrorLayout(true, false);
                }
            }

            public void handleJsonResponse(JSONObject response) {
                Ln.e("requestUserFollowList onResponse " + response.toString());
                if(!isFinishing()){
                    hideWaitingDialog();
                    refreshLayout.setRefreshing(false);
                    handleUserListResponse(response.toString());
                }
            }
        });
    }

    /**
     * Gson parses the text into DjiUserModel.UserList. Worked case: the first load returns 10
     * users with has_more true, so userList is assigned, the list layout shows and status goes
     * from 0 to 1, a "more" footer. After a tap, status is 2; a reply of 4 users with has_more
     * false is appended, making 14, and status becomes 3, "no more".
     */
    private void handleUserListResponse(String response) {
        try {
            Gson gson = new Gson();
            DjiUserModel.UserList userListEntity = gson.fromJson(response, DjiUserModel.UserList.class);
            if(userListEntity != null && userListEntity.isSuccess()){
                // Replace mode discards the old rows. Otherwise an empty or null list is replaced,
                // and a non-empty one is extended in place.
                if(refreshing){
                    userList = userListEntity.getData();
                    refreshing = false;
                } else {
                    if(userList == null || userList.size() == 0){
                        userList = userListEntity.getData();
                    } else {
                        userList.addAll(userListEntity.getData());
                    }
                }
                // An empty result shows the no-data layout instead of an empty list.
                if(userList == null || userList.size() == 0){
                    showErrorLayout(false, false);
                } else {
                    showErrorLayout(false, true);
                }
                initAdapter();
                metaData = userListEntity.getMeta_data();
                if (metaData.isHas_more()) {
                    status = 1;
                } else {
                    // A load-more in progress or a list that offered more becomes 3 (no more). A
                    // first load with no further pages keeps 0, so the footer stays hidden.
                    if(status == 2 || status == 1){
                        status = 3;
                    }
                }
                // Only the footer row is redrawn with the new status.
                adapter.setStatus(status);
            } else {
                // A failed response shows the server's error message if one is present, else a
                // generic failure; the list and layouts stay as they were.
                if(userListEntity != null && userListEntity.getError() != null){
                    ToastUtils.show(this, userListEntity.getError().getMessage());
                } else {
                    ToastUtils.show(this, getString(R.string.get_failed));
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }
}
