/*
 * Shows a vertical list of comments passed in through the launching intent. onCreate sets the
 * layout and binds views, then runs header, data and view setup in that order. This order matters
 * because bindAdapter needs both the bound RecyclerView and the list read in initData. Page views
 * and sessions are reported to the Umeng analytics agent on resume and pause.
 */
package com.dji.store.account;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.model.CommentModel;
import com.dji.store.util.Ln;
import com.dji.store.view.Header;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CommentListActivity extends BaseActivity {
    private CommentListAdapter adapter;
    private ArrayList<CommentModel> commentList;
    @Bind(R.id.header)
    Header header;
    @Bind(R.id.recycler_list)
    RecyclerView recyclerList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        ButterKnife.bind(this);
        initHeader(header);
        initData();
        initView();
    }

    @Override
    protected void initHeader(Header header) {
        super.initHeader(header);
        header.setCenterText(R.string.nearby_comment_list, null);
    }

    @Override
    protected void initData() {
        super.initData();
        // The extra is read as a raw ArrayList. If it is absent, commentList is null and the
        // adapter shows zero rows.
        commentList = (ArrayList) getIntent().getSerializableExtra("comment_list");
    }

    @Override
    protected void initView() {
        Ln.e("initView");
        bindAdapter();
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
        // Clears the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }

    private void bindAdapter() {
        // The first call creates the adapter and a vertical layout manager. Later calls only hand
        // over the current list and refresh.
        if (adapter == null) {
            adapter = new CommentListAdapter(CommentListActivity.this, commentList);
            recyclerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerList.setAdapter(adapter);
        } else {
            adapter.setTaskModelList(commentList);
        }
    }
}
