/*
 * Shows the paged list of tasks for one fly field, whose id comes from the "fly_field_id" intent
 * extra. initData builds a "load more" footer and requests page 1 of PAGE_PER_COUNT items. Each
 * successful response is parsed, its tasks are added to taskList and passed to the adapter, and
 * its meta data decides the footer state. listStatus is shared by the footer click handler, the
 * network callbacks and refreshMoreState, and refreshMoreState must follow every change so the
 * footer matches. Tapping the footer while more pages exist requests the next page, and tapping a
 * row opens that task's detail.
 */
package com.dji.store.nearby;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.model.MetaDataEntity;
import com.dji.store.model.TaskModel;
import com.dji.store.util.Ln;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.List;

public class FlyFieldTaskListActivity extends BaseActivity {

    @Bind(R.id.header)
    Header mHeader;
    @Bind(R.id.list_view)
    ListView listView;

    private FlyFieldTaskListAdapter taskAdapter;

    /**
     * Null until a page succeeds; later pages are appended to this same list, and the adapter
     * receives the same reference through setTaskList.
     */
    private List<TaskModel> taskList;
    /**
     * Meta data of the most recent successful page; the footer click reads current_page from it,
     * so while it is null a click does nothing.
     */
    MetaDataEntity metaData;
    private int flyFieldId;

    private View moreFooterView;
    /**
     * Records whether moreFooterView is attached, so refreshMoreState adds it or removes it only
     * once per change of state.
     */
    private boolean moreFooterAdded;
    private MoreViewHolder moreViewHolder;
    // 0 normal, 1 has more, 2 loading, 3 no more
    int listStatus;

    /**
     * Page size sent with every request and passed to isHas_more to decide whether another page
     * exists.
     */
    public static final int PAGE_PER_COUNT = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fly_field_task_list);
        // Must run before initHeader and initData, which use mHeader and listView; these fields
        // stay null until it runs.
        ButterKnife.bind(this);
        initHeader(mHeader);
        initData();
        initView();
    }

    @Override
    protected void initHeader(Header header) {
        super.initHeader(header);
        mHeader.setCenterText(R.string.fly_field_activities, null);
    }

    @Override
    protected void initData() {
        super.initData();

        // Falls back to 0 when the extra is absent.
        this.flyFieldId = getIntent().getIntExtra("fly_field_id",0);

        //footerView: 加载更多展现的那个UI
        moreFooterView = getLayoutInflater().inflate(R.layout.item_listview_more, null, false);
        moreFooterAdded = false;
        moreViewHolder = new MoreViewHolder(moreFooterView);
        // Starting at 0 keeps the footer detached until a parsed page reports that more exist.
        listStatus = 0;
        refreshMoreState();

        showWaitingDialog();
        // Page numbering starts at 1; the footer click later asks for current_page + 1.
        requestFlyFieldTaskList(1, PAGE_PER_COUNT);
    }

    @Override
    protected void initView() {
        Ln.e("initView");

        //创建／更新adapter
        updateTaskAdapter();

        //listViewFooterView展现状态控制
        moreViewHolder.mLayoutMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ln.e("mLayoutMore onClick mListStatus = " + listStatus);
                // Only state 1 reacts, so taps while loading (2) or after the end (3) cannot start
                // a second request. For example, if current_page is 2, page 3 is requested.
                if (listStatus == 1 && metaData != null) {
                    int page = metaData.getCurrent_page();
                    // Switching to loading before the request shows the spinner and makes any
                    // further taps no-ops until a response changes the state.
                    listStatus = 2;
                    refreshMoreState();
                    requestFlyFieldTaskList(page + 1, PAGE_PER_COUNT);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reading the item from adapterView's adapter keeps positions right once a footer
                // is attached. The footer position yields null, because addFooterView attaches no
                // data, and the null check skips it.
                TaskModel task = (TaskModel) adapterView.getAdapter().getItem(i);
                if (task != null) {
                    CommonFunction.startTaskDetail(FlyFieldTaskListActivity.this, task.getId(), true);
                }
            }
        });
    }

    /**
     * Makes the footer match listStatus. 0 hides both layouts and detaches the footer; 1 shows the
     * "more" text; 2 shows the loading layout; 3 shows the "no more" text. States 1 to 3 attach
     * the footer if it is missing, and any other value changes nothing.
     */
    final void refreshMoreState() {
        if (listStatus == 0) {
            Ln.e("setMoreData LIST_NORMAL");
            moreViewHolder.mLayoutLoading.setVisibility(View.GONE);
            moreViewHolder.mLayoutMore.setVisibility(View.GONE);
            if (moreFooterAdded) {
                listView.removeFooterView(moreFooterView);
                moreFooterAdded = false;
            }
        } else if (listStatus == 1) {
            Ln.e("setMoreData LIST_HAVE_MORE");
            moreViewHolder.mLayoutLoading.setVisibility(View.GONE);
            moreViewHolder.mLayoutMore.setVisibility(View.VISIBLE);
            moreViewHolder.mTxtMoreInfo.setText(R.string.more);
            if (!moreFooterAdded) {
                listView.addFooterView(moreFooterView);
                moreFooterAdded = true;
            }
        } else if (listStatus == 2) {
            Ln.e("setMoreData LIST_LOADING");
            moreViewHolder.mLayoutLoading.setVisibility(View.VISIBLE);
            moreViewHolder.mLayoutMore.setVisibility(View.GONE);
            if (!moreFooterAdded) {
                listView.addFooterView(moreFooterView);
                moreFooterAdded = true;
            }
        } else if (listStatus == 3) {
            Ln.e("setMoreData LIST_NO_MORE");
            moreViewHolder.mLayoutLoading.setVisibility(View.GONE);
            moreViewHolder.mLayoutMore.setVisibility(View.VISIBLE);
            moreViewHolder.mTxtMoreInfo.setText(R.string.no_more);
            if (!moreFooterAdded) {
                listView.addFooterView(moreFooterView);
                moreFooterAdded = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end analytics are paired with onResume and onPause, under the same name.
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
        // Clears the two view fields that were bound in onCreate.
        ButterKnife.unbind(this);
    }

    /**
     * 创建／更新adapter
     */
    private void updateTaskAdapter() {
        // taskList may still be null here; the adapter treats null as zero rows.
        if (taskAdapter == null) {
            taskAdapter = new FlyFieldTaskListAdapter(this, taskList, true);
            listView.setAdapter(taskAdapter);

        } else {
            taskAdapter.setTaskList(taskList);
        }
    }


    private void requestFlyFieldTaskList(final int page, final int perPage) {
        String url = HttpDjiPlus.Instance().getFlyFieldTaskListUrl(this.flyFieldId, page, perPage);
        HttpRequest.getRequestWithToken(url, new HttpRequest.HttpListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Ln.e("requestFlyFieldTaskList onResponse " + response.toString());
                // A response that arrives after the activity has begun finishing is dropped, so no
                // dialog or view is touched.
                if (!isFinishing()) {
                    hideWaitingDialog();
                    parseTaskList(response.toString(), perPage);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("requestFlyFieldTaskList onErrorResponse " + error.toString());
                if (!isFinishing()) {
                    ToastUtils.show(FlyFieldTaskListActivity.this, getString(R.string.get_failed));
                    hideWaitingDialog();
                    // Only a failed "load more" rolls back to state 1, so the user can tap again.
                    // A failed first page leaves state 0 and no footer.
                    if (listStatus == 2) {
                        listStatus = 1;
                        refreshMoreState();
                    }
                }
            }
        });
    }


    private void parseTaskList(String result, int perPage) {

        try {
            Gson gson = new Gson();
            TaskModel.TaskList taskList = gson.fromJson(result, TaskModel.TaskList.class);

            if (taskList != null && taskList.isSuccess()) {
                // A missing or empty list is replaced by this page's list; otherwise the page is
                // appended after the rows already shown.
                if (this.taskList == null || this.taskList.size() == 0) {
                    this.taskList = taskList.getData();
                } else {
                    this.taskList.addAll(taskList.getData());
                }
                updateTaskAdapter();

                //获取metaData 页数and条数啥的
                metaData = taskList.getMeta_data();
                // With more pages the state becomes 1 from any state. Without them only a
                // load-more (2) becomes 3: a first page of 7 items leaves state 0 and no footer,
                // while a last page reached by tapping goes from 2 to 3.
                if (metaData.isHas_more(perPage)) {
                    listStatus = 1;
                } else {
                    if (listStatus == 2) {
                        listStatus = 3;
                    }
                }
                refreshMoreState();

            } else {
                // Prefers the server's error message and falls back to the generic failure text.
                if (taskList != null && taskList.getError() != null) {
                    ToastUtils.show(FlyFieldTaskListActivity.this, taskList.getError().getMessage());
                } else {
                    ToastUtils.show(FlyFieldTaskListActivity.this, getString(R.string.get_failed));
                }
            }


        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Holds the footer's views, bound to the inflated item_listview_more layout; refreshMoreState
     * toggles their visibility and text.
     */
    public class MoreViewHolder {

        @Bind(R.id.more_info)
        public TextView mTxtMoreInfo;
        @Bind(R.id.layout_more)
        public RelativeLayout mLayoutMore;
        @Bind(R.id.layout_loading)
        public LinearLayout mLayoutLoading;
        @Bind(R.id.root)
        public RelativeLayout mRoot;

        public MoreViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
