/*
 * Shows a vertical list of the tasks passed in through the launching intent. onCreate sets the
 * layout and binds views with ButterKnife, then runs initHeader, initData and initView in that
 * order. The adapter built in initView needs both the bound RecyclerView and the list that
 * initData reads. onResume and onPause report page start and end to MobclickAgent under getName(),
 * and onDestroy releases the bound views.
 */
package com.dji.store.nearby;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.model.TaskModel;
import com.dji.store.util.Ln;
import com.dji.store.view.Header;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class TaskListActivity extends BaseActivity {

    @Bind(R.id.header)
    Header mHeader;
    @Bind(R.id.recycler_list)
    RecyclerView recyclerList;

    private NearbyListAdapter adapter;
    private ArrayList<TaskModel> taskList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        ButterKnife.bind(this);
        initHeader(mHeader);
        initData();
        initView();
    }

    @Override
    protected void initHeader(Header header) {
        super.initHeader(header);
        mHeader.setCenterText(R.string.nearby_task_list, null);
    }

    @Override
    protected void initData() {
        super.initData();
        // The "task_list" extra must hold a serialized ArrayList of TaskModel; if it is absent,
        // taskList is null and is passed to the adapter unchanged.
        taskList = (ArrayList<TaskModel>) getIntent().getSerializableExtra("task_list");
    }

    @Override
    protected void initView() {
        Ln.e("initView");
        setupAdapter();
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
     * The first call builds the adapter with the current user and location and attaches it under a
     * vertical, non-reversed layout manager. Later calls reuse that adapter and only push the
     * latest location and list.
     */
    private void setupAdapter() {
        if (null == adapter) {
            adapter = new NearbyListAdapter(this, taskList, mApplication.getDjiUser());
            adapter.setCurLatlng(mApplication.getLatLng());

            recyclerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerList.setAdapter(adapter);

        } else {
            adapter.setCurLatlng(mApplication.getLatLng());
            adapter.setTaskModelList(taskList);
        }
    }
}
