/*
 * Shows a task's show posts in a pull-to-refresh list, starting from a list and scroll position
 * passed in the launching Intent. initData reads the extras and sets up refresh, and initView
 * builds the adapter through updateListView. A pull, or a tap on the network-error layout, calls
 * requestShowList for the first ten posts. processShowList then replaces or extends showList,
 * picks the visible layout with showErrorLayout, refreshes the adapter, and passes the has-more
 * flag to its footer as listStatus. isRefreshing is shared between the request triggers and the
 * response handler.
 */
package com.dji.store.task;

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
import com.dji.store.model.MetaDataEntity;
import com.dji.store.model.ShowModel;
import com.dji.store.util.Ln;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.List;

public class FlyersShowListActivity extends BaseActivity {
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

    private MetaDataEntity metaData;
    private FlyersShowListAdapter adapter;
    /**
     * Footer codes shared with FlyersShowListAdapter: 1 means more pages can be loaded, 3 means
     * none are left.
     */
    private int listStatus;//记录是否获取完毕
    /**
     * Set before a reload so that the next successful response replaces showList; cleared by that
     * response or by a failed request.
     */
    boolean isRefreshing;

    private int showIndex;//初始滚动位置
    private List<ShowModel> showList;

    int taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_session_list);
        // Binding must precede initData, which configures refreshLayout.
        ButterKnife.bind(this);
        initData();
        initHeader(mHeader);
        initView();
    }

    @Override
    protected void initHeader(Header header) {
        super.initHeader(header);
        mHeader.setCenterText(R.string.task_fly_show, null);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        boolean haveMore = intent.getBooleanExtra("have_more", false);
        taskId = intent.getIntExtra("task_id", 0);
        // May be null when the extra is absent; the adapter then shows only its footer row.
        showList = (List<ShowModel>) intent.getSerializableExtra("show_list");
        showIndex = intent.getIntExtra("show_index", 0);
        if (haveMore) {
            listStatus = 1;//LIST_HAVE_MORE
        } else {
            listStatus = 3;//LIST_NO_MORE
        }
        isRefreshing = false;
        refreshLayout.setSize(SwipeRefreshLayout.LARGE);
        refreshLayout.setColorSchemeColors(-15944996);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                // Reloads from offset 0 with a page size of 10 and no user filter.
                requestShowList(taskId, null, 0, 10);
            }
        });
    }

    @Override
    protected void initView() {
        Ln.e("initView");
        layoutNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWaitingDialog(getString(R.string.please_wait));
                // isRefreshing makes the response replace the list instead of appending to it.
                isRefreshing = true;
                requestShowList(taskId, null, 0, 10);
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
        ButterKnife.unbind(this);
    }

    /**
     * 无网络显示无网络页面
     * 网络正常但无数据显示无数据页面
     * 都OK显示内容页面
     */
    public void showErrorLayout(boolean noNetwork, boolean isOK) {
        // Exactly one of the three areas is visible afterwards; a network failure takes priority
        // over the isOK flag.
        if (noNetwork) {
            layoutNetworkError.setVisibility(View.VISIBLE);
            layoutNoData.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            if (isOK) {
                refreshLayout.setVisibility(View.VISIBLE);
                layoutNetworkError.setVisibility(View.GONE);
                layoutNoData.setVisibility(View.GONE);
            } else {
                refreshLayout.setVisibility(View.GONE);
                layoutNetworkError.setVisibility(View.GONE);
                layoutNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    //刷新showList
    private void updateListView() {
        Ln.e("updateListView");

        // The adapter and layout manager are created once; later calls only hand over the current
        // list, which makes the adapter redraw.
        if (adapter == null) {
            adapter = new FlyersShowListAdapter(this, showList);
            recyclerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerList.setAdapter(adapter);
        } else {
            adapter.setShowList(showList);
        }

        //滚动到指定位置
        if (showIndex > 0 && showIndex < adapter.getItemCount()) {
            // The item count includes the footer row, so with 4 posts the count is 5 and a
            // showIndex of 4 still scrolls, to the footer. Resetting to 0 makes the initial jump
            // happen only once, not after every refresh.
            recyclerList.scrollToPosition(showIndex);
            showIndex = 0;
        }
    }

    private void requestShowList(int taskId,String userId, int offset, int limit) {
        HttpRequest.HttpListener listener = new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("requestFlyShowList onErrorResponse " + error.toString());
                // The activity may already be closing when the callback arrives, so views are
                // touched only while it is not finishing.
                if (!isFinishing()) {
                    hideWaitingDialog();
                    refreshLayout.setRefreshing(false);
                    ToastUtils.show(FlyersShowListActivity.this, getString(R.string.get_failed));
                    // Any failure, including a failed pull-to-refresh, replaces the list with the
                    // network-error layout; tapping that layout retries.
                    showErrorLayout(true, false);
                    if (isRefreshing) {
                        isRefreshing = false;
                    }
                }
            }

            public void handleResponse(JSONObject response) {
                Ln.e("requestFlyShowList onResponse " + response.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    refreshLayout.setRefreshing(false);
                    // The JSON is turned back into text so Gson can map it onto
                    // ShowModel.ShowList.
                    processShowList(response.toString());
                }
            }
        };
        HttpRequest.getRequestWithToken(HttpDjiPlus.Instance().getEventShowListUrl(taskId,userId,offset,limit), listener);
    }

    private void processShowList(String response) {
        Ln.e("processShowList");
        try {
            Gson gson = new Gson();
            ShowModel.ShowList parser = gson.fromJson(response, ShowModel.ShowList.class);
            if (parser != null) {
                if (parser.isSuccess()) {
                    // A reload replaces the list. Otherwise the page is appended, so 5 held posts
                    // plus a 10-post page gives 15; if the list is empty or null, the page becomes
                    // the list.
                    if (isRefreshing) {
                        showList = parser.getData();
                        isRefreshing = false;
                    } else {
                        if (showList == null || showList.size() == 0) {
                            showList = parser.getData();
                        } else {
                            showList.addAll(parser.getData());
                        }
                    }
                    // An empty or null result shows the no-data layout instead of the list.
                    if (showList != null && showList.size() != 0) {
                        showErrorLayout(false, true);
                    } else {
                        showErrorLayout(false, false);
                    }
                    updateListView();
                    metaData = parser.getMeta_data();
                    // With no more pages, the status moves to 3.
                    if (metaData.isHas_more()) {
                        listStatus = 1;//LIST_HAVE_MORE
                    } else {
                        listStatus = 3;//LIST_NO_MORE
                    }
                    // setStatus redraws only the footer row, so it shows the more or no-more text
                    // to match metaData.
                    adapter.setStatus(listStatus);
                } else if (parser.getError() != null) {
                    ToastUtils.show(FlyersShowListActivity.this, parser.getError().getMessage());
                }
            }
        } catch (JsonSyntaxException e) {
            // Malformed JSON is only logged; the wait dialog and refresh spinner were already
            // stopped, so the screen keeps its previous content.
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

}
