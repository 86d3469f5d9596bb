/*
 * Loads the user's message sessions from the server ten at a time and shows them through
 * MessageCenterAdapter, falling back to a network-error or no-data layout. loadSessionList sends
 * the request, and handleSessionResponse parses the page. It then either replaces sessionList
 * (when refreshing is set or no list exists yet) or appends to it, re-sorts the list and pushes
 * the footer state listStatus to the adapter. EventBus events drive load-more, per-session push
 * settings and reloads on new messages. onActivityResult marks a returned chat read, persists the
 * read state through SharedConfig and reloads. Registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.dji.store.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.SharedConfig;
import com.dji.store.event.GroupPushSetEvent;
import com.dji.store.event.LoadMoreInboxEvent;
import com.dji.store.event.MessageCountNotifyEvent;
import com.dji.store.event.MessageUpdateEvent;
import com.dji.store.model.MessageModel;
import com.dji.store.model.MetaDataEntity;
import com.dji.store.model.PushModel;
import com.dji.store.model.SessionModel;
import com.dji.store.util.Ln;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 消息中心: the session list (chats, group chats, follow notifications, fly interactions). Rows
 * open their screens through MessageCenterAdapter; every return reloads the list and saves the
 * read and unread state.
 */
public class MessageCenterActivity extends BaseActivity {

    @Bind(R.id.header)
    Header mHeader;
    @Bind(R.id.layout_network_error)
    LinearLayout layoutNetworkError;
    @Bind(R.id.layout_no_data)
    LinearLayout layoutNoData;
    @Bind(R.id.recycler_list)
    RecyclerView recyclerList;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Sent with every session request as the page size.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * When true, the next successful page replaces sessionList instead of being appended. It is
     * set by pull-to-refresh, a tap on the error layout, a return from another screen and a
     * new-message event. It is cleared when a page is handled or a request fails.
     */
    boolean refreshing;
    private List<SessionModel> sessionList;
    private MessageCenterAdapter adapter;
    /**
     * It moves to 2 when load-more starts. After a page it becomes 1 if the server reports more, 3
     * if a load-more found no more, and 0 otherwise. A failed load-more with sessions on screen
     * returns it to 1.
     */
    private int listStatus; // 0 正常状态,1显示更多,2正在加载, 3没有更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_session_list);
        ButterKnife.bind(this);
        // A registration failure is only printed, so the screen still opens, just without the
        // event-driven updates below.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        // initData configures refreshLayout, so binding must already have happened.
        initData();
        initHeader(mHeader);
        initView();
    }

    @Override
    protected void initHeader(Header header) {
        super.initHeader(header);
        mHeader.setCenterText(R.string.user_center_my_message, null);
    }

    @Override
    protected void initData() {
        super.initData();
        refreshing = false;
        listStatus = 0;
        // The color argument is an ARGB int with full alpha.
        refreshLayout.setSize(SwipeRefreshLayout.LARGE);
        refreshLayout.setColorSchemeColors(0xff0cb2dc);
        // Pull-to-refresh always reloads from the newest page and discards the pages already
        // loaded.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                loadSessionList("", 0);
            }
        });
        // Deferred to a later turn of the main thread, so the waiting dialog and first load start
        // after onCreate has finished. With sessionList still null, the first response creates a
        // new list even though refreshing is false.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                showWaitingDialog(getString(R.string.please_wait));
                loadSessionList("", 0);
            }
        });
    }

    @Override
    protected void initView() {
        layoutNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshing = true;
                showWaitingDialog(getString(R.string.please_wait));
                loadSessionList("", 0);
            }
        });
        // Creates the adapter and layout manager before any data arrives, so later responses only
        // hand it a new list.
        updateListView();
    }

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
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Request codes come from MessageCenterAdapter: 1 chat (returns user_id), 2 follow, 3 group,
     * 5 fly. The adapter marks rows other than chats read on click; a chat is marked here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Ln.e("onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        // Only a chat that returns OK with data is matched by user id. Every session with that
        // user and a newest message is marked read, and its newest stamp is removed from the
        // application's unread set.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            int userId = data.getIntExtra("user_id", 0);
            if (sessionList != null) {
                for (SessionModel session : sessionList) {
                    MessageModel newest = session.getNewest_message();
                    if (session.getUser() != null && session.getUser().getId() == userId && newest != null) {
                        session.setUnread(false);
                        mApplication.removeUnread(userId, newest.getMessage_stamp());
                    }
                }
            }
        }
        // Runs for every request code and result, cancelled ones included, so read changes made by
        // the adapter on click are persisted too.
        saveReadState();
        refreshing = true;
        loadSessionList("", 0);
    }

    /**
     * Exactly one of the three views ends up visible, and a network error wins over haveData.
     * Examples: (true, any) shows the error view, (false, true) the list, and (false, false) the
     * no-data view.
     */
    public void showErrorLayout(boolean isNetError, boolean haveData) {
        if (isNetError) {
            layoutNetworkError.setVisibility(View.VISIBLE);
            layoutNoData.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
        } else if (haveData) {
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
     * The first call builds the adapter with a vertical layout. Later calls only pass the current
     * list reference to it.
     */
    private void updateListView() {
        if (adapter == null) {
            adapter = new MessageCenterAdapter(this, sessionList);
            recyclerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerList.setAdapter(adapter);
        } else {
            adapter.setMessageList(sessionList);
        }
    }

    /**
     * @param direction  "" for the newest page, "earlier" for the page before boundaryId
     * @param boundaryId last_message_id of the last session shown
     */
    final void loadSessionList(String direction, int boundaryId) {
        // Both callbacks do nothing once the activity is finishing. On failure, a load-more that
        // had sessions on screen only resets the footer so the user can try again. Any other
        // failure hides the list behind the network-error layout.
        HttpRequest.getRequestWithToken(HttpDjiPlus.Instance().getSessionsListUrl(direction, boundaryId, PAGE_SIZE, true),
                new HttpRequest.HttpListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Ln.e("loadSessionList onResponse " + response.toString());
                        if (!isFinishing()) {
                            hideWaitingDialog();
                            refreshLayout.setRefreshing(false);
                            handleSessionResponse(response.toString());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Ln.e("loadSessionList onErrorResponse " + error.toString());
                        if (!isFinishing()) {
                            hideWaitingDialog();
                            refreshLayout.setRefreshing(false);
                            ToastUtils.show(MessageCenterActivity.this, getString(R.string.get_failed));
                            if (listStatus == 2 && sessionList != null && sessionList.size() > 0) {
                                listStatus = 1;
                                adapter.setStatus(listStatus);
                            } else {
                                showErrorLayout(true, false);
                            }
                            refreshing = false;
                        }
                    }
                });
    }

    private void handleSessionResponse(String result) {
        try {
            // A reply without success goes to the error branches below, and the list and layouts
            // are left as they were.
            SessionModel.SessionList list = new Gson().fromJson(result, SessionModel.SessionList.class);
            if (list != null && list.isSuccess()) {
                List<SessionModel> sessions = list.getMessages();
                // Example: with 10 sessions shown, a load-more returning 10 leaves 20. After a
                // refresh, only the new 10 remain.
                if (refreshing || sessionList == null) {
                    sessionList = new ArrayList<>();
                    refreshing = false;
                }
                if (sessions != null) {
                    sessionList.addAll(sessions);
                }
                // Chats read in MessageDetailActivity are held by the application until the
                // server reports them read.
                for (SessionModel session : sessionList) {
                    MessageModel newest = session.getNewest_message();
                    // Group sessions are skipped. A chat is shown as read when its newest message
                    // stamp is still held by the application, even if the server reports it
                    // unread.
                    if (newest != null && !newest.isGroup() && mApplication.isContainId(newest.getMessage_stamp())) {
                        session.setUnread(false);
                    }
                }
                // The list is re-sorted after every merge, so appended pages and local read
                // changes end up in one consistent order.
                Collections.sort(sessionList, new SessionModel.TimeComparator(false));
                showErrorLayout(false, sessionList.size() != 0);
                updateListView();

                MetaDataEntity metaData = list.getMeta_data();
                // Examples: any page with has_more gives 1. A load-more (2) whose page has no more
                // gives 3. A first load or refresh with no more gives 0.
                if (metaData != null && metaData.isHas_more()) {
                    listStatus = 1;
                } else if (listStatus == 2) {
                    listStatus = 3;
                } else {
                    listStatus = 0;
                }
                adapter.setStatus(listStatus);
            } else if (list != null && list.getError() != null) {
                ToastUtils.show(this, list.getError().getMessage());
            } else {
                ToastUtils.show(this, R.string.get_failed);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            ToastUtils.show(this, R.string.get_failed);
        } catch (JsonParseException e) {
            e.printStackTrace();
            ToastUtils.show(this, R.string.get_failed);
        }
    }

    /**
     * Stores the application's unread pushes and read stamps for this user, and updates the
     * unread badges.
     */
    private void saveReadState() {
        // Writes three JSON strings under the current user id: the unread pushes, the read chat
        // stamps and the read group stamps. It then posts the new unread count so other screens
        // can update their badges.
        int userId = mApplication.getUserId();
        Gson gson = new Gson();
        PushModel.UnReadList unReadList = new PushModel.UnReadList();
        unReadList.setList(mApplication.getUnReadList());
        SharedConfig.Instance().setMessageUnReadList(userId, gson.toJson(unReadList));
        PushModel.MessageReadIdList readIds = new PushModel.MessageReadIdList();
        readIds.setMessagelist(mApplication.getReadIdList());
        SharedConfig.Instance().setMessageIdList(userId, gson.toJson(readIds));
        PushModel.MessageReadIdList readGroupIds = new PushModel.MessageReadIdList();
        readGroupIds.setMessagelist(mApplication.getReadGroupIdList());
        SharedConfig.Instance().setMessageGroupIdList(userId, gson.toJson(readGroupIds));
        EventBus.getDefault().post(new MessageCountNotifyEvent(mApplication.getUnReadCount()));
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(LoadMoreInboxEvent event) {
        // Needs at least one session, because the request boundary is the last_message_id of the
        // last session in the sorted list.
        if (adapter != null && sessionList != null && sessionList.size() > 0) {
            listStatus = 2;
            adapter.setStatus(listStatus);
            loadSessionList("earlier", sessionList.get(sessionList.size() - 1).getLast_message_id());
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(GroupPushSetEvent event) {
        if (sessionList != null) {
            for (SessionModel session : sessionList) {
                // Every session with the event's session id takes the new push setting before the
                // rows are redrawn.
                if (session.getSession_id() == event.getmSessionId()) {
                    session.setAllow_push_notification(event.isAllowPush());
                }
            }
            // The adapter already exists whenever sessionList is non-null, because initView
            // creates it before any response can set the list.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A push arrived while the list is open: reload it.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(MessageUpdateEvent event) {
        // Reloading with refreshing set drops any earlier pages fetched by load-more and keeps
        // only the newest page.
        refreshing = true;
        loadSessionList("", 0);
    }
}
