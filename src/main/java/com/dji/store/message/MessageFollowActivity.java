/*
 * Shows the user's followed-task messages as a paged list, fetched ten at a time from the server
 * with the user's token. Pull-to-refresh and a tap on the network-error panel reload the first
 * page, while the adapter's footer posts a LoadMoreFollowTaskEvent on EventBus. This activity
 * receives that event and asks for older messages after the last one shown. Each response is
 * parsed with Gson and either replaces or extends messageList, which is shared with the adapter.
 * The listStatus footer state is pushed to the adapter after each change. Stamps of unread
 * messages seen are collected and sent in one PUT in onDestroy to mark them read.
 */
package com.dji.store.message;

import android.app.Activity;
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
import com.dji.store.event.LoadMoreFollowTaskEvent;
import com.dji.store.model.MessageModel;
import com.dji.store.model.MetaDataEntity;
import com.dji.store.model.PushModel;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageFollowActivity extends BaseActivity {

    @Bind(R.id.layout_network_error)
    LinearLayout layoutNetworkError;
    @Bind(R.id.layout_no_data)
    LinearLayout layoutNoData;
    @Bind(R.id.recycler_list)
    RecyclerView recyclerList;

    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @Bind(R.id.header)
    Header mHeader;

    /**
     * True while a pull-to-refresh or retry is pending, so that the next successful page replaces
     * the list instead of being appended; it is cleared when that response or error arrives.
     */
    boolean refreshing;
    /**
     * Meta data of the latest page; its has_more flag decides the footer state.
     */
    private MetaDataEntity metaData;
    /**
     * Null until the first successful page. The adapter is handed this same list object, so
     * appending to it also changes what the adapter reads.
     */
    private List<MessageModel> messageList;
    private MessageFollowAdapter adapter;
    private int listStatus; // 0 正常状态,1显示更多,2正在加载, 3没有更多
    /**
     * Stamps of the unread messages loaded during this visit, without duplicates; they are sent in
     * onDestroy.
     */
    private ArrayList<String> messageIdList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_session_list);

        // Views must be bound before initData, which configures refreshLayout straight away.
        ButterKnife.bind(this);
        try {
            // Registration lets onUserEvent receive the footer's load-more events; a failure is
            // only logged, and the screen still opens without load-more.
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        // initData queues the first load, and initView then creates the adapter. Because the load
        // is posted, the adapter exists before any response calls adapter.setStatus.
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
        refreshLayout.setSize(SwipeRefreshLayout.LARGE);
        refreshLayout.setColorSchemeColors(0xff0cb2dc);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                // A null cursor and id 0 request the newest page of 10 messages.
                loadFollowList(null, 0, 10);
            }
        });
        // Posting defers the waiting dialog and the first request until after onCreate has
        // finished, which includes the adapter setup in initView.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                showWaitingDialog(getString(R.string.please_wait));
                loadFollowList(null, 0, 10);
            }
        });
    }


    @Override
    protected void initView() {
        Ln.e("initView");
        layoutNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry is treated as a refresh, so its result replaces whatever list was
                // there.
                refreshing = true;
                showWaitingDialog(getString(R.string.please_wait));
                loadFollowList(null, 0, 10);
            }
        });

        updateListView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing and session analytics, ended in onPause under the same page name.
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
        // Reports the unread stamps gathered during this visit. The request is sent as the screen
        // closes, and its listener only logs.
        requestSetReadList(messageIdList);
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * 初始化提示区
     *
     * @param isNetError
     * @param haveData
     */
    public void showErrorLayout(boolean isNetError, boolean haveData) {
        if (isNetError) { // 网络出错
            layoutNetworkError.setVisibility(View.VISIBLE);
            layoutNoData.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            if (haveData) { // 有数据,所以没有任何问题
                refreshLayout.setVisibility(View.VISIBLE);
                layoutNetworkError.setVisibility(View.GONE);
                layoutNoData.setVisibility(View.GONE);
            } else { // 列表为空
                refreshLayout.setVisibility(View.GONE);
                layoutNetworkError.setVisibility(View.GONE);
                layoutNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateListView() {
        Ln.e("updateListView");
        // The first call builds the adapter, possibly with a null list, which gives a footer-only
        // list. Later calls pass the current list, which may be a new object after a refresh.
        if (adapter == null) {
            adapter = new MessageFollowAdapter(this, messageList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(MessageFollowActivity.this, LinearLayoutManager.VERTICAL, false);
            recyclerList.setLayoutManager(layoutManager);
            recyclerList.setAdapter(adapter);
        } else {
            adapter.setMessageList(messageList);
        }
    }

    /**
     * 向服务器请求数据到秀列表
     *
     * @param strEarlier
     * @param intEventId
     * @param intLimit
     */
    final void loadFollowList(String strEarlier, int intEventId, int intLimit) {
        // Both callbacks do nothing once the activity is finishing. Otherwise they close the
        // waiting dialog and stop the refresh spinner before acting on the result.
        HttpRequest.getRequestWithToken(HttpDjiPlus.Instance().getFollowListUrl(strEarlier, intEventId, intLimit), new HttpRequest.HttpListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Ln.e("onResponse " + response.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    refreshLayout.setRefreshing(false);
                    handleMessageResponse(response.toString());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("onErrorResponse " + error.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    refreshLayout.setRefreshing(false);
                    ToastUtils.show(MessageFollowActivity.this, getString(R.string.get_failed));
                    // A failed load-more while rows are shown sets the footer back to "more" so
                    // the user can tap again, and the list stays on screen. A failed first load or
                    // refresh shows the network-error panel instead.
                    if (listStatus == 2 && messageList != null && messageList.size() > 0) {
                        listStatus = 1;
                        adapter.setStatus(listStatus);
                    } else {
                        showErrorLayout(true, false);
                    }
                    // Clearing the flag makes later successful pages append rather than replace.
                    if (refreshing) {
                        refreshing = false;
                    }
                }
            }
        });
    }

    /**
     * 处理返回的消息数据是status:true还是false
     *
     * @param result
     */
    private void handleMessageResponse(String result) {
        try {
            Gson gson = new Gson();

            MessageModel.MessageList list = gson.fromJson(result, MessageModel.MessageList.class);
            // The gson result is null only for an empty body, and a false success flag falls
            // through to the error toasts below.
            if (list != null && list.isSuccess()) {
                // Stamps are collected from every successful page, refreshes included, so the set
                // grows over the whole visit.
                addReadStamps(list.getMessages());
                // Reports RESULT_OK to the caller once any page has loaded successfully.
                setResult(Activity.RESULT_OK, new Intent());
                // A refresh replaces the list, and a null or empty list takes the page as it is.
                // Otherwise the page is appended: for example, 10 rows plus a page of 10 gives 20.
                if (refreshing) {
                    messageList = list.getMessages();
                    refreshing = false;
                } else if ((messageList == null) || (messageList.size() == 0)) {
                    messageList = list.getMessages();
                } else {
                    messageList.addAll(list.getMessages());
                }
                // An empty result after merging shows the no-data panel instead of the list.
                if (messageList == null || messageList.size() == 0) {
                    showErrorLayout(false, false);
                } else {
                    showErrorLayout(false, true);
                }
                updateListView();

                // With has_more the footer becomes 1 (more). Without it, a list that was loading
                // more or offering more becomes 3 (no more), while a first page in state 0 stays 0
                // and its footer stays hidden.
                metaData = list.getMeta_data();
                if (metaData.isHas_more()) {
                    listStatus = 1;
                } else if (listStatus == 2 || listStatus == 1) {
                    listStatus = 3;
                }
                adapter.setStatus(listStatus);
            } else {
                // Shows the server's error message when there is one, and a generic failure text
                // otherwise.
                if (list == null || list.getError() == null) {
                    ToastUtils.show(this, R.string.get_failed);
                } else {
                    ToastUtils.show(this, list.getError().getMessage());
                }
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
     * 设置消息的已读状态
     *
     * @param messageIdList
     */
    private void requestSetReadList(List<String> messageIdList) {
        // A null or empty list sends no request.
        if (messageIdList != null && messageIdList.size() != 0) {
            // The request body has the form {"message_stamps": [stamp, ...]}.
            final JSONArray jsonArray = new JSONArray(messageIdList);
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("message_stamps", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Ln.e("requestSetReadList jsonObject = " + jsonObject.toString());
            HttpRequest.putRequestWithToken(HttpDjiPlus.Instance().getReadListSetUrl(),
                    jsonObject, new HttpRequest.HttpListener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Ln.e("requestSetReadList onResponse " + response.toString());
                            try {
                                Gson gson = new Gson();
                                PushModel.MessageReadIdList result = gson.fromJson(response.toString(), PushModel.MessageReadIdList.class);
                                if (result != null && result.isSuccess()) {
                                    result.getMessagelist();
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            } catch (JsonParseException e) {
                                e.printStackTrace();
                            }
                        }

                        // Failures are only logged, and the stamps are not sent again.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Ln.e("requestSetReadList onErrorResponse " + error.toString());
                        }
                    });
        }
    }

    /**
     * Adds the stamp of each unread message not already collected, creating the list on first use;
     * read messages and repeat stamps are skipped.
     */
    private void addReadStamps(List<MessageModel> messagelist) {
        if (messagelist != null && messagelist.size() != 0) {
            if (messageIdList == null) {
                messageIdList = new ArrayList<String>();
            }
            for (MessageModel message : messagelist) {
                if (message.isUnread() && !messageIdList.contains(message.getMessage_stamp())) {
                    messageIdList.add(message.getMessage_stamp());
                }
            }
            Ln.e("addReadStamp mMessageIdList.size() = " + messageIdList.size());
        }
    }

    /**
     * Delivered on the main thread. It is ignored until the adapter exists. It switches the footer
     * to loading (2), then requests 10 messages earlier than the id of the last message shown.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(LoadMoreFollowTaskEvent event) {
        if (adapter != null) {
            listStatus = 2;
            adapter.setStatus(listStatus);
            if (messageList != null && messageList.size() > 0) {
                loadFollowList("earlier", messageList.get(messageList.size() - 1).getId(), 10);
            }
        }


    }


}
