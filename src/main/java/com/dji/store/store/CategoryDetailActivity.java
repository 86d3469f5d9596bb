/*
 * Shows the products of one category, chosen by the category_slug intent extra, as an expandable
 * list with its first group open, loaded over HTTP for the application's nation. onCreate sets up
 * the header, the data and the views in that order before the first request, because the request
 * callbacks use the adapter and the refresh and error layouts. A first load or a retry from the
 * error layout shows a progress dialog, while a swipe refresh shows the spinner, and the same
 * indicator is cleared when the request ends. Successful responses go through parseCategoryList,
 * and so does the cached response for the same URL after a failure; with no cached response the
 * error layout replaces the list.
 */
package com.dji.store.store;

import android.app.ExpandableListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.android.volley.Cache;
import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.BaseApplication;
import com.dji.store.common.HttpLoader;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.HttpStore;
import com.dji.store.model.CategoryModel;
import com.dji.store.model.ProductModel;
import com.dji.store.util.Ln;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.List;

public class CategoryDetailActivity extends ExpandableListActivity {
    Header header;
    String categorySlug;
    private List<CategoryModel> categoryList;
    CategoryExpandableAdapter categoryAdapter;

    private ProgressDialog progressDialog;
    private LinearLayout errorLayout;

    /**
     * True while a request is running; only the error layout's retry checks it.
     */
    boolean loading;
    SwipeRefreshLayout refreshLayout;
    BaseApplication application;
    String nation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_detail);
        initHeader();
        initData();
        initViews();
        getCategory(categorySlug, false);
    }

    private void initViews() {
        getExpandableListView().setGroupIndicator(null);
        // Group 0 is expanded up front, and parseCategoryList expands it again after each
        // successful load.
        getExpandableListView().expandGroup(0);
        getExpandableListView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int position, int childPosition, long l) {
                // The group position identifies the category: the product's slug opens its detail
                // page, and the whole group's product list goes along as product_same_category.
                // Returning false reports the click as not consumed.
                ProductModel productModel = (ProductModel) categoryAdapter.getChild(position, childPosition);
                if (productModel != null) {
                    Intent intent = new Intent(CategoryDetailActivity.this, ProductDetailActivity.class);
                    intent.putExtra("product_slug", productModel.getSlug());
                    CategoryModel category = (CategoryModel) categoryAdapter.getGroup(position);
                    if (category != null) {
                        intent.putExtra("product_same_category", category.getProducts());
                    }
                    startActivity(intent);
                }
                return false;
            }
        });


        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setSize(SwipeRefreshLayout.LARGE);
        refreshLayout.setColorSchemeColors(0xff0cb2dc);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always fetches again using the spinner rather than the progress dialog.
                getCategory(categorySlug, true);
            }
        });
        errorLayout = (LinearLayout) findViewById(R.id.network_error_layout);
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while a request runs, so retries do not stack up.
                if (!loading) {
                    getCategory(categorySlug, false);
                }
            }
        });

    }

    private void initData() {
        application = (BaseApplication) getApplication();
        application.setCategoryDetailActivity(this);
        nation = application.getNation();
        // Falls back to "us", so the request URL and the cache key built by the same call always
        // include a nation.
        if (nation == null) {
            nation = "us";
        }
        // May be null, in which case getCategory returns without sending a request and the list
        // stays empty.
        categorySlug = getIntent().getStringExtra("category_slug");
        categoryAdapter = new CategoryExpandableAdapter(CategoryDetailActivity.this);
        setListAdapter(categoryAdapter);
    }

    private void initHeader() {
        header = (Header) findViewById(R.id.category_header);
        header.setCenterText(R.string.title_name, null);
        header.setLeftIcon(R.mipmap.header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return super.onChildClick(parent, v, groupPosition, childPosition, id);
    }

    @Override
    public boolean setSelectedChild(int groupPosition, int childPosition, boolean shouldExpandGroup) {
        return super.setSelectedChild(groupPosition, childPosition, shouldExpandGroup);
    }

    @Override
    public void setSelectedGroup(int groupPosition) {
        super.setSelectedGroup(groupPosition);
    }

    private void parseCategoryList(String result) {
        try {
            // A category list is shown when present. Otherwise the server's error message is
            // toasted, or a generic failure. Parse errors are logged, toasted as a generic failure
            // and leave the previous list shown.
            CategoryModel.CategoryList categoryData = new Gson().fromJson(result, CategoryModel.CategoryList.class);
            if (categoryData != null && categoryData.getCategoryList() != null) {
                showListLayout();
                categoryList = categoryData.getCategoryList();
                categoryAdapter.setCategoryModeList(categoryList);
                getExpandableListView().expandGroup(0);
            } else if (categoryData != null && categoryData.getError() != null) {
                ToastUtils.show(this, categoryData.getError().getMessage());
            } else {
                ToastUtils.show(this, R.string.request_category_detail_failed);
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            ToastUtils.show(this, R.string.request_category_detail_failed);
        } catch (JsonParseException e) {
            e.printStackTrace();
            ToastUtils.show(this, R.string.request_category_detail_failed);
        }
    }

    /**
     * Looks up the raw body of an earlier response for this exact URL in the HTTP loader's cache;
     * data that is found goes through the same parser as a live response, which shows the list
     * layout when it holds categories.
     */
    final void loadCache(String url) {
        //get from cache
        Cache.Entry entry = HttpLoader.Instance().getCache().get(url);
        if (entry != null) {
            Ln.e("getListCache 缓存数据");
            parseCategoryList(new String(entry.data));
        } else {
            // With no cached copy there is nothing to show, so the error layout and its
            // tap-to-retry replace the list.
            showErrorLayout();
            Ln.e("getListCache 没有缓存数据");
        }
    }

    private void showErrorLayout() {
        refreshLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sets loading and shows the indicator chosen by refreshing before sending the GET; both
     * callbacks return early once the activity is finishing, so the views of a closing screen are
     * not touched.
     */
    final void getCategory(final String slug, final boolean refreshing) {
        Ln.e("getCategory");
        if (slug == null) {
            return;
        }
        loading = true;
        if (refreshing) {
            refreshLayout.setRefreshing(true);
        } else {
            showProgressDialog(R.string.please_wait);
        }
        HttpRequest.getRequest(HttpStore.Instance().getCategoryUrl(slug, nation), new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Clears the indicator and loading before falling back to the cache, then shows
                // the failure toast even when cached data was displayed.
                if (isFinishing()) return;
                if (refreshing) {
                    refreshLayout.setRefreshing(false);
                } else {
                    dismissProgressDialog();
                }
                loading = false;
                loadCache(HttpStore.Instance().getCategoryUrl(slug, nation));
                ToastUtils.show(CategoryDetailActivity.this, getString(R.string.request_category_detail_failed));
            }

            public void handleResponse(JSONObject response) {
                Ln.e("getCategory onResponse " + response.toString());
                if (isFinishing()) return;
                // The response is parsed as a string, so network JSON and cached bytes take the
                // same path.
                parseCategoryList(response.toString());
                if (refreshing) {
                    refreshLayout.setRefreshing(false);
                } else {
                    dismissProgressDialog();
                }
                loading = false;
            }
        });
    }

    private void showListLayout() {
        refreshLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    private void showProgressDialog(int resId) {
        // Skipped once the activity is finishing, because showing a dialog for a finishing
        // activity can throw.
        if (isFinishing()) return;
        // One dialog is reused while it is set; back cancels it but taps outside do not.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(getString(resId));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Dropping the reference makes the next showProgressDialog build a new dialog.
            progressDialog = null;
        }
    }
}
