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

/**
 * Shows the messages of one session, loaded ten at a time. It collects the stamps of unread
 * messages and sends them as read when the screen is destroyed.
 */
public class MessageFlyActivity extends BaseActivity {

    @Bind(R.id.header)
    Header header;

    @Bind(R.id.layout_network_error)
    LinearLayout networkErrorLayout;

    @Bind(R.id.layout_no_data)
    LinearLayout noDataLayout;

    @Bind(R.id.recycler_list)
    RecyclerView recyclerList;

    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private MessageFlyAdapter messageAdapter;

    private List<MessageModel> messageList;

    private int sessionId;

    private MetaDataEntity metaData;
    // 0 normal, 1 has more, 2 loading, 3 no more
    private int loadState;

    private ArrayList<String> readStampList;
    boolean refreshing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message_session_list);

        ButterKnife.bind(this);

        try {
            // Registration is what lets onUserEvent receive the adapter's load-more event. A
            // failed register is only logged, and load-more then never fires.
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            e.printStackTrace();
        }

        // refreshLayout is used in initData, so ButterKnife.bind must run before it.
        initData();
        initHeader(header);
        initView();
    }

    @Override
    protected void initHeader(Header header) {
        super.initHeader(header);

        this.header.setCenterText(R.string.user_center_my_message, null);
    }

    @Override
    protected void initData() {
        super.initData();

        // Falls back to 0 when the intent carries no session id.
        sessionId = getIntent().getIntExtra("session_id", 0);
        refreshing = false;
        loadState = 0;
        //设置下拉刷新 进度圆圈 的尺寸
        refreshLayout.setSize(SwipeRefreshLayout.LARGE);
        //设置圆圈颜色
        refreshLayout.setColorSchemeColors(0xff0cb2dc);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks the next successful response as a full reload, so it replaces messageList
                // instead of being appended.
                refreshing = true;
                loadFlyList(null, 0, 10);
            }
        });

        // The first load is posted, so it runs after onCreate returns and initView has already
        // created the adapter.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                showWaitingDialog(getString(R.string.please_wait));
                loadFlyList(null, 0, 10);
            }
        });
    }

    @Override
    protected void initView() {

        Ln.e("initView");

        networkErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshing = true;
                showWaitingDialog(getString(R.string.please_wait));
                loadFlyList(null, 0, 10);
            }
        });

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
    public void onDestroy() {
        super.onDestroy();

        // The read stamps are sent from here. The PUT outlives the activity and its result is only
        // logged.
        requestSetReadList(readStampList);
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Exactly one of the error view, the list and the empty placeholder is visible. showError
     * takes precedence over isTaskListNotEmpty.
     */
    public  void showErrorLayout(boolean showError, boolean isTaskListNotEmpty) {
        if (showError) {
            networkErrorLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
        } else if (isTaskListNotEmpty) {
            refreshLayout.setVisibility(View.VISIBLE);
            networkErrorLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            networkErrorLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter and layout manager are created once. Later calls only hand the adapter the
     * current list reference.
     */
    private void updateListView() {
        Ln.e("updateListView");
        if (messageAdapter == null) {
            messageAdapter = new MessageFlyAdapter(this, messageList);
            recyclerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerList.setAdapter(messageAdapter);
        } else {
            messageAdapter.setMessageList(messageList);
        }
    }

    /**
     * Refresh, retry and the first load pass null and 0. onUserEvent passes "earlier" and the id
     * of the last loaded message to page further back. limit is the page size.
     */
    final void loadFlyList(String pivot, int id, int limit) {
        HttpRequest.getRequestWithToken(HttpDjiPlus.Instance().getSessionFlyUrl(sessionId, pivot, id, limit), new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object object) {
                JSONObject response = (JSONObject) object;
                Ln.e("requestFlyList onResponse " + response.toString());

                // Responses that arrive after finish() are dropped, so no dialog or view of a
                // finishing activity is touched.
                if(!isFinishing()) {
                    hideWaitingDialog();
                    refreshLayout.setRefreshing(false);
                    handleFlyListResponse(response.toString());
                }
            }
            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("requestFlyList onErrorResponse " + error.toString());
                if(!isFinishing()) {
                    hideWaitingDialog();
                    refreshLayout.setRefreshing(false);
                    ToastUtils.show(MessageFlyActivity.this, getString(R.string.get_failed));
                    if (loadState == 2 && messageList != null && messageList.size() > 0) {
                        loadState = 1;
                        messageAdapter.setStatus(loadState);
                    } else {
                        showErrorLayout(true, false);
                    }

                    // Clears the reload flag so the next page is not taken for a refresh.
                    if (refreshing) {
                        refreshing = false;
                    }
                }
            }
        });
    }

    /**
     * Parses one page. A JSON failure shows a toast and leaves the list, views and loadState
     * unchanged.
     */
    private void handleFlyListResponse(String result) {
        try {
            Gson gson;
            MessageModel.MessageList messageInfoList;

            gson = new Gson();
            messageInfoList = gson.fromJson(result, MessageModel.MessageList.class);
            if (messageInfoList != null && messageInfoList.isSuccess()) {
                // Stamps are taken from this page alone, before it is merged.
                addReadStamps(messageInfoList.getMessages());
                setResult(RESULT_OK, new Intent());

                // A refresh replaces the list, and an empty current list takes the page as it is.
                // Otherwise the page is appended to the list object the adapter already holds.
                if (refreshing) {
                    messageList = messageInfoList.getMessages();
                    refreshing = false;
                } else if (messageList == null || messageList.size() == 0) {
                    messageList = messageInfoList.getMessages();
                } else {
                    messageList.addAll(messageInfoList.getMessages());
                }

                if (messageList == null || messageList.size() == 0) {
                    showErrorLayout(false, false);
                } else {
                    showErrorLayout(false, true);
                }

                updateListView();

                // loadState becomes 1 whenever the server reports more. Without more, it becomes 3
                // from more (1) or loading (2); a single short first page keeps 0 and the footer
                // stays hidden. Example: pages of 10, 10 and 4 give 1, 1, then 2 on click, then 3.
                metaData = messageInfoList.getMeta_data();
                if (metaData.isHas_more()) {
                    loadState = 1;
                } else {
                    if (loadState != 0) {
                        loadState = 3;
                    }
                }
                messageAdapter.setStatus(loadState);
            } else if (messageInfoList != null && messageInfoList.getError() != null) {
                ToastUtils.show(MessageFlyActivity.this, messageInfoList.getError().getMessage());
            } else {
                ToastUtils.show(MessageFlyActivity.this, R.string.get_failed);
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            ToastUtils.show(MessageFlyActivity.this, R.string.get_failed);
        } catch (JsonParseException e) {
            e.printStackTrace();
            ToastUtils.show(MessageFlyActivity.this, R.string.get_failed);
        }
    }

    /**
     * Nothing is sent for a null or empty list. The body is {"message_stamps": [stamp, ...]}.
     */
    private void requestSetReadList(final List<String> messageStampList) {
        if (messageStampList != null && messageStampList.size() != 0) {
            JSONObject jsonObject;
            JSONArray jsonArray = new JSONArray(messageStampList);
            jsonObject = new JSONObject();
            try {
                jsonObject.put("message_stamps", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Ln.e("requestSetReadList jsonObject = " + jsonObject.toString());

            HttpRequest.putRequestWithToken(HttpDjiPlus.Instance().getReadListSetUrl(), jsonObject, new HttpRequest.HttpListener() {
                @Override
                public void onResponse(Object object) {
                    JSONObject response = (JSONObject) object;
                    Ln.e("requestSetReadList onResponse " + response.toString());

                    try {
                        Gson gson;
                        PushModel.MessageReadIdList messageReadList;

                        gson = new Gson();
                        messageReadList = gson.fromJson(response.toString(), PushModel.MessageReadIdList.class);
                        if (messageReadList != null && messageReadList.isSuccess()) {
                            messageReadList.getMessagelist();
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onErrorResponse(VolleyError error) {
                    Ln.e("requestSetReadList onErrorResponse " + error.toString());
                }
            });
        }
    }

    /**
     * Keeps only unread stamps, each at most once across all pages loaded in this activity.
     */
    private void addReadStamps(final List<MessageModel> messageList) {
        if (messageList != null && messageList.size() != 0) {
            if (readStampList == null) {
                readStampList = new ArrayList<String>();
            }

            for (MessageModel messageModel : messageList) {
                if (messageModel.isUnread() && !readStampList.contains(messageModel.getMessage_stamp())) {
                    readStampList.add(messageModel.getMessage_stamp());
                }
            }

            Ln.e("addReadStamp mMessageIdList.size() = " + readStampList.size());
        }
    }

    /**
     * Runs on the main thread because it changes adapter state. The footer switches to loading
     * before the request for the page older than the last list item is sent.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(LoadMoreFollowTaskEvent event) {

        if (messageAdapter != null) {
            loadState = 2;
            messageAdapter.setStatus(loadState);
            if (messageList != null && messageList.size() > 0) {
                MessageModel model = messageList.get(messageList.size() - 1);
                loadFlyList("earlier", model.getId(), 10);
            }
        }
    }
}
