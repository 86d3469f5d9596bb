/*
 * Shows the user's followed tasks in a pull-to-refresh list, fetched ten at a time. onCreate binds
 * the views and registers on the event bus. initData then queues the first request, and initView
 * builds the adapter. Every reply goes through parseTaskList, which replaces or appends to
 * taskModels according to the refreshing flag. It then chooses whether the list, the no-data panel
 * or the error panel shows, and pushes the paging status to the adapter's footer. Paging arrives
 * as a LoadMoreFollowTaskEvent from the footer, and a TaskFollowRefreshEvent reloads the first
 * page one second later.
 */
package com.dji.store.nearby;

import android.os.Bundle;
import android.os.Handler;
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
import com.dji.store.event.TaskFollowRefreshEvent;
import com.dji.store.model.MetaDataEntity;
import com.dji.store.model.TaskModel;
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

import org.json.JSONObject;

public class TaskFollowListActivity extends BaseActivity {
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

    /**
     * Null until the first successful reply. After that, the adapter holds this same list instance
     * through setTaskModelList, so appending to it changes what the adapter shows.
     */
    private ArrayList<TaskModel> taskModels;
    private TaskFollowListAdapter taskAdapter;
    private MetaDataEntity metaData;
    /**
     * Paging status mirrored into the adapter footer: 0 normal, 1 have more, 2 loading, 3 no more.
     * It only takes effect through taskAdapter.setStatus.
     */
    private int loadStatus;
    /**
     * Set before every first-page reload so the next successful reply replaces the list instead of
     * appending to it. parseTaskList clears it once applied.
     */
    boolean refreshing;
    /**
     * Every live follow list hears LoadMoreFollowTaskEvent; only the one on screen pages.
     */
    private boolean resumed;

    /**
     * Main-thread handler used only to delay the refresh triggered by TaskFollowRefreshEvent.
     */
    public Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        ButterKnife.bind(this);
        try {
            // A registration failure is only printed, so the screen still opens, just without bus
            // events.
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        // initData runs before initView but only posts its request, so the adapter exists before
        // any request is sent.
        initHeader(header);
        initData();
        initView();
    }

    @Override
    protected void initHeader(Header header) {
        super.initHeader(header);
        this.header.setCenterText(R.string.user_center_my_collect, null);
    }

    @Override
    protected void initData() {
        super.initData();
        refreshing = false;
        // list status: normal
        loadStatus = 0;
        refreshLayout.setSize(SwipeRefreshLayout.LARGE);
        refreshLayout.setColorSchemeColors(-15944996);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                // A pull always reloads the first page: no direction, sinceId 0, limit 10.
                requestTaskList(null, 0, 10);
            }
        });
        // Posting defers the first load and its waiting dialog until onCreate has returned.
        // refreshing stays false here, but the reply still replaces the list because taskModels is
        // null.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                showWaitingDialog(getString(R.string.please_wait));
                requestTaskList(null, 0, 10);
            }
        });
    }

    @Override
    protected void initView() {
        Ln.e("initView");
        // Tapping the error panel retries as a full first-page refresh, with the waiting dialog
        // shown.
        layoutNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshing = true;
                showWaitingDialog(getString(R.string.please_wait));
                requestTaskList(null, 0, 10);
            }
        });
        // taskModels is still null here, so the adapter starts with just its footer as its one
        // item.
        updateListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // Unregistering first stops bus events from reaching handlers whose views
        // ButterKnife.unbind is about to null.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(LoadMoreFollowTaskEvent event) {
        // Nothing pages until the adapter exists and this activity is in the foreground.
        if (taskAdapter != null && resumed) {
            // list status: loading
            loadStatus = 2;
            taskAdapter.setStatus(loadStatus);

            // The id of the last loaded task is sent as sinceId with direction "earlier". For a
            // last id of 57 the request is ("earlier", 57, 10). With an empty list no request goes
            // out and the footer stays at loading.
            if (taskModels != null && taskModels.size() > 0) {
                requestTaskList("earlier", taskModels.get(taskModels.size() - 1).getId(), 10);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(TaskFollowRefreshEvent event) {
        Ln.e("TaskFollowRefreshEvent");
        // Waits 1000 ms on mHandler, then reloads the first page as a refresh, without a waiting
        // dialog.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = true;
                requestTaskList(null, 0, 10);
            }
        }, 1000);
    }

    /**
     * The first call creates the adapter and attaches a vertical layout manager. Later calls pass
     * the current list, which redraws every row. Either way the location is re-read from
     * mApplication, so distances use the latest position.
     */
    private void updateListView() {
        Ln.e("updateListView");
        if (taskAdapter == null) {
            taskAdapter = new TaskFollowListAdapter(this, taskModels);
            taskAdapter.setCurLatlng(mApplication.getLatLng());
            recyclerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerList.setAdapter(taskAdapter);
        } else {
            taskAdapter.setCurLatlng(mApplication.getLatLng());
            taskAdapter.setTaskModelList(taskModels);
        }
    }

    /**
     * Exactly one of the three panels ends up visible, and error takes precedence over hasData.
     * For example, (false, false) shows only the no-data panel.
     */
    public void showErrorLayout(boolean error, boolean hasData) {
        if (error) {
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
     * Sends a token-authenticated GET for the URL built from direction, sinceId and limit. Both
     * callbacks do nothing once the activity is finishing, so no views are touched during
     * teardown.
     */
    final void requestTaskList(String direction, int sinceId, int limit) {
        String url = HttpDjiPlus.Instance().getTaskFollowListUrl(direction, sinceId, limit);
        HttpRequest.getRequestWithToken(url, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object result) {
                handleResponse((JSONObject) result);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Ln.e("requestTaskFollowList onErrorResponse " + volleyError.toString());
                if (!isFinishing()) {
                    ToastUtils.show(TaskFollowListActivity.this, getString(R.string.get_failed));
                    hideWaitingDialog();
                    // A failed request hides the whole list, even when earlier pages had already
                    // loaded.
                    showErrorLayout(true, false);
                }
            }

            public void handleResponse(JSONObject response) {
                Ln.e("requestTaskFollowList onResponse " + response.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    // Stops the pull spinner before parsing, whether the payload turns out valid
                    // or not.
                    refreshLayout.setRefreshing(false);
                    parseTaskList(response.toString());
                }
            }
        });
    }

    /**
     * Example: 10 tasks are shown and load-more returns 10 more with has_more false. refreshing is
     * false and the list is non-empty, so the new tasks are appended, giving 20. loadStatus goes
     * from 2 to 3, and the footer reads no more.
     */
    private void parseTaskList(String jsonData) {
        try {
            Gson gson = new Gson();
            TaskModel.TaskList tasks = gson.fromJson(jsonData, TaskModel.TaskList.class);
            if (tasks != null && tasks.isSuccess()) {
                if (refreshing) {
                    taskModels = tasks.getData();
                    refreshing = false;
                } else if (taskModels == null || taskModels.size() == 0) {
                    taskModels = tasks.getData();
                } else {
                    // Appends in place to the list the adapter already holds.
                    taskModels.addAll(tasks.getData());
                }

                // If getData returned null or an empty list, the no-data panel shows instead of
                // the list.
                if (taskModels != null && taskModels.size() != 0) {
                    showErrorLayout(false, true);
                } else {
                    showErrorLayout(false, false);
                }

                updateListView();
                metaData = tasks.getMeta_data();
                // With more pages the footer offers more. A load-more reply (status 2), or a
                // refresh of a list that offered more (status 1), without more turns into no more.
                if (metaData.isHas_more()) {
                    // list status: have more
                    loadStatus = 1;
                } else if (loadStatus == 2 || loadStatus == 1) {
                    // loading finished without more data: no more
                    loadStatus = 3;
                }
                // A first load with no more pages leaves status 0, so the footer stays hidden.
                taskAdapter.setStatus(loadStatus);
            } else {
                // On a failed reply the list and panels stay as they were. Only a toast with the
                // server's message, or a generic one, appears.
                if (tasks != null && tasks.getError() != null) {
                    ToastUtils.show(this, tasks.getError().getMessage());
                } else {
                    ToastUtils.show(this, getString(R.string.get_failed));
                }
            }
        } catch (JsonSyntaxException e) {
            // Unparseable JSON is only printed. The waiting dialog and spinner were already
            // cleared before parsing.
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }
}
