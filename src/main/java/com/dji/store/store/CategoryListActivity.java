/*
 * Shows store categories in a grid and opens a category when one is tapped. onCreate binds the
 * views, then initData picks the region code and either reuses the application's cached category
 * list or starts a network load. Only after that does initView build the adapter and click
 * handlers. A load shows a waiting dialog, and its listener passes the response to parseCategory,
 * which switches between the grid and the error panel; tapping that panel loads again.
 */
package com.dji.store.store;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.HttpStore;
import com.dji.store.model.CategoryModel;
import com.dji.store.util.Ln;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CategoryListActivity extends BaseActivity {
    private List<CategoryModel> categoryList;
    @Bind(R.id.grid_view)
    GridView gridView;

    @Bind(R.id.layout_network_error)
    LinearLayout layoutNetworkError;

    @Bind(R.id.header)
    Header header;
    private CategoryListAdapter adapter;
    private String nation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        ButterKnife.bind(this);
        initHeader(header);
        initData();
        initView();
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
        Ln.e("onDestroy");
        ButterKnife.unbind(this);
    }

    @Override
    protected void initHeader(Header header) {
        super.initHeader(header);
        header.setCenterText(R.string.bottom_tab_category, null);
    }

    @Override
    protected void initData() {
        super.initData();
        nation = mApplication.getNation();
        // Falls back to the region code "us" when the application has none, so the category URL
        // always gets a region.
        if(nation==null){
            nation = "us";
        }
        // A cached list skips the request entirely and is shown as is, so no waiting dialog
        // appears in that case.
        if (mApplication.getCategoryList() != null) {
            categoryList = mApplication.getCategoryList();
        } else {
            loadCategories();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        layoutNetworkError.setOnClickListener(new CategoryListActivity$1(this));
        // categoryList is null here when initData started a load instead of using the cache; the
        // adapter then reports zero items until parseCategory hands it the parsed list.
        adapter = new CategoryListAdapter(CategoryListActivity.this, categoryList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new CategoryListActivity$2(this));

    }

    /**
     * Package-private so the retry click handler can call it; each call shows the waiting dialog,
     * which the listener hides on both success and error.
     */
    final void loadCategories() {
        Ln.e("getCategory");
        showWaitingDialog(R.string.please_wait);
        HttpRequest.getRequest(
                HttpStore.Instance().getCategorysUrl(nation), new CategoryListActivity$3(this));
    }


    /**
     * Replaces the shown list when the payload holds a category list; otherwise shows the error
     * panel, and tapping it retries. Malformed JSON is logged and also shows the error panel.
     */
    void parseCategory(String json) {
        Gson gson = new Gson();
        try {
            CategoryModel.CategoryList result = gson.fromJson(json, CategoryModel.CategoryList.class);
            Ln.e("progressCategory");
            if (result != null && result.getCategoryList() != null) {
                showListView();
                categoryList = result.getCategoryList();
                // Guards the case where initView has not yet created the adapter; the list is
                // still kept in categoryList, which initView passes to the new adapter.
                if (adapter != null) {
                    adapter.setCategoryList(categoryList);
                }
            } else {
                Ln.e("progressCategory list = null");
                showErrorView();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            showErrorView();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

    }

    private void showErrorView() {
        layoutNetworkError.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
    }

    private void showListView() {
        layoutNetworkError.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
    }

}
