/*
 * Runs the store home screen: a header with a category button and a cart badge, and a RecyclerView
 * whose StoreAdapter shows banners, categories and products. The three lists start from copies
 * held on mApplication. If any of them is missing, or the user pulls to refresh, three independent
 * HTTP requests run. Each request parses its JSON reply with Gson, stores the list back on
 * mApplication and pushes it into the adapter. On a network error it replays the Volley cache
 * entry for the same URL. The cart badge follows CartCountNotifyEvent over EventBus, and
 * processCart either pulls the server cart or saves and uploads the local one, depending on the
 * last known count.
 */
package com.dji.store.store;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Cache;
import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.BaseFragment;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpLoader;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.HttpStore;
import com.dji.store.event.CartCountNotifyEvent;
import com.dji.store.event.HandleCartItemsEvent;
import com.dji.store.model.BannerModel;
import com.dji.store.model.CartModel;
import com.dji.store.model.CategoryModel;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreFragment extends BaseFragment {

    /**
     * These four views are bound in onCreateView and set to null by ButterKnife.unbind in
     * onDestroyView. Network callbacks therefore check isAdded before touching them.
     */
    @Bind(R.id.header)
    Header header;
    @Bind(R.id.recycler_list)
    RecyclerView recyclerList;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.network_error_layout)
    LinearLayout networkErrorLayout2;

    /**
     * Created in initHeader rather than bound, so it is null until then; setCartCount checks for
     * that.
     */
    private TextView cartCountView;
    private StoreAdapter adapter;
    /**
     * A null list means the data has not been loaded yet. initView uses that to decide whether to
     * fetch all three lists.
     */
    private List<BannerModel> bannerList;
    private List<CategoryModel> categoryList;
    private List<CategoryModel> productsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ln.e("onCreate");
        // Registered for the whole fragment lifetime, from onCreate to onDestroy. Cart events are
        // therefore received even while the view is torn down.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into mContentView and its views are bound before the base class
        // builds the returned view.
        mContentView = inflater.inflate(R.layout.fragment_store, null);
        ButterKnife.bind(this, mContentView);
        Ln.e("onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Ln.e("onActivityCreated");
        // The order matters: initData must fill the lists before initView builds the adapter from
        // them and checks whether any is still null.
        initHeader();
        initData();
        initView();
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        header.setLeftIcon(R.mipmap.tab_category, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mActivity, "click_home_category");
                startActivity(CategoryListActivity.class);
            }
        });
        header.setCenterText(getString(R.string.title_name), null);

        // The badge starts hidden. setCartCount hands later counts to CommonFunction.setCartCount,
        // which formats the badge.
        View cartView = mActivity.getLayoutInflater().inflate(R.layout.include_header_cart, null);
        cartCountView = (TextView) cartView.findViewById(R.id.txt_cart_count);
        cartCountView.setVisibility(View.GONE);
        header.setRightView(cartView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mActivity, "click_home_cart");
                startActivity(CartActivity.class);
            }
        });

        // Seeds the badge from CartManager so it is right before any CartCountNotifyEvent arrives.
        cartCount = CartManager.getCartMgr().getQuantity();
        setCartCount(cartCount);
    }

    /**
     * The last known cart quantity, written by initHeader and onUserEvent. processCart reads it to
     * choose between pulling and pushing the cart.
     */
    private int cartCount;
    /**
     * Only updates the badge; it does not write cartCount, so callers that need the value kept
     * must store it themselves.
     */
    public void setCartCount(int count) {
        Ln.e("setCartCount = " + count);
        if (cartCountView != null) {
            CommonFunction.setCartCount(count, cartCountView);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // Any of these may be null, for example on a first launch before a response has been
        // parsed.
        bannerList = mApplication.getBannerList();
        categoryList = mApplication.getCategoryList();
        productsList = mApplication.getProductsList();
    }

    @Override
    protected void initView() {
        super.initView();
        // Tapping the error panel retries only when no refresh is already running, which avoids
        // firing duplicate requests. The waiting dialog it shows is hidden by the banner request's
        // success or error callback.
        networkErrorLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!refreshLayout.isRefreshing()) {
                    showWaitingDialog(R.string.please_wait);
                    ensureViews();
                }
            }
        });

        // The adapter may receive null lists here; the parse methods fill it later through
        // setBanner, setCategory and setProducts.
        adapter = new StoreAdapter(mActivity, bannerList, categoryList, productsList);
        recyclerList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerList.setAdapter(adapter);

        refreshLayout.setSize(SwipeRefreshLayout.LARGE);
        refreshLayout.setColorSchemeColors(-15944996);
        // Starts all three requests in parallel. The spinner is stopped by whichever category or
        // product callback comes first, not by the banner request.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestBanners();
                requestCategories();
                requestProducts();
            }
        });
        // If even one list is missing, all three are fetched again, not just the missing one.
        if (bannerList == null || categoryList == null || productsList == null) {
            ensureViews();
        }
    }

    /**
     * Shows the refresh spinner and starts the same three requests as a pull-to-refresh. It is
     * used at first load and on a retry from the error panel.
     */
    final void ensureViews() {
        // use runnable which run on ui thread
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                requestBanners();
                requestCategories();
                requestProducts();
            }
        });
    }

    public void scrollTop() {
        recyclerList.scrollToPosition(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner auto-scroll runs only while the fragment is resumed; onPause turns it off again.
        if (adapter != null) adapter.setBannerAutoScroll(true);
        //友盟统计页面
        MobclickAgent.onPageStart(getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) adapter.setBannerAutoScroll(false);
        //友盟统计页面
        MobclickAgent.onPageEnd(getName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Ln.e("onDestroyView");
        // Nulls the bound views. cartCountView and adapter keep their references until the
        // fragment is recreated.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Ln.e("onDestroy");
        EventBus.getDefault().unregister(this);
    }

    //在主线程中更新UI
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(CartCountNotifyEvent event) {
        Ln.e("CartCountNotifyEvent onEvent = " + event.getCartCount());
        // Stores the count first so that a later processCart sees the same value the badge shows.
        cartCount = event.getCartCount();
        setCartCount(cartCount);
    }

    /**
     * With a count of 0, the server cart is fetched and applied locally through parseCart. With
     * any other count, for example 3, the local cart is saved and sent to the server with a PATCH.
     */
    public void processCart() {
        if (cartCount == 0) {
            //拉取服务器购物车数据
            fetchCartItems();
        } else {
            //保存数据到本地
            //发送数据到服务器
            CartManager.getCartMgr().saveCartItems();
            uploadCartItems();
        }
    }

    //获取首页Banner图
    final void loadBannerCache(String url) {
        // The key is the same URL that requestBanners uses, so this replays the last stored banner
        // response. The bytes are decoded with the platform default charset.
        Cache cache = HttpLoader.Instance().getCache();
        Cache.Entry entry = cache.get(url);
        if (entry != null) {
            Ln.e("getBannerCache 缓存数据");
            String strJson = new String(entry.data);
            parseBanners(strJson);
        } else {
            Ln.e("getBannerCache 没有缓存数据");
            // Only a missing banner cache switches the screen to the error panel; the category and
            // product fallbacks just log.
            networkErrorLayout2.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * On success the list is shown, the error panel is hidden and the list is stored on
     * mApplication for later fragment instances. A malformed body or a null list leaves the screen
     * as it was, apart from the printed stack trace.
     */
    final void parseBanners(String strResponse) {
        try {
            Gson gson = new Gson();
            BannerModel.BannerList banners = gson.fromJson(strResponse, BannerModel.BannerList.class);
            if (banners != null && banners.getBannerList() != null) {
                networkErrorLayout2.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                bannerList = banners.getBannerList();
                //赋值给mApplication
                mApplication.setBannerList(bannerList);
                adapter.setBanner(bannerList);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both callbacks hide the waiting dialog. The isAdded guard keeps them from touching views
     * once the fragment is detached.
     */
    final void requestBanners() {
        HttpRequest.getRequest(HttpStore.Instance().getBannerUrl(), new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                // The cast relies on HttpRequest.getRequest delivering the body as a JSONObject.
                handleBannersResponse((JSONObject) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("getBanners onErrorResponse " + error.toString());
                if (StoreFragment.this.isAdded()) {
                    hideWaitingDialog();
                    loadBannerCache(HttpStore.Instance().getBannerUrl());
                }
            }

            public void handleBannersResponse(JSONObject response) {
                if (StoreFragment.this.isAdded()) {
                    hideWaitingDialog();
                    parseBanners(response.toString());
                }
            }
        });
    }

    //获取所有类别
    final void loadCategoryCache(String url) {
        Cache cache = HttpLoader.Instance().getCache();
        Cache.Entry entry = cache.get(url);
        if (entry != null) {
            Ln.e("getCategoryCache 缓存数据");
            String strJson = new String(entry.data);
            parseCategories(strJson);
        } else {
            Ln.e("getCategoryCache 没有缓存数据");
        }
    }

    final void parseCategories(String strResponse) {
        try {
            Gson gson = new Gson();
            CategoryModel.CategoryList category = gson.fromJson(strResponse, CategoryModel.CategoryList.class);
            if (category != null && category.getCategoryList() != null) {
                categoryList = category.getCategoryList();
                //赋值给mApplication
                mApplication.setCategoryList(categoryList);
                adapter.setCategory(categoryList);
            } else {
                Ln.e("progressCategory list = null");
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The URL depends on mApplication.getNation(), so each nation has its own cache entry for the
     * fallback to read.
     */
    final void requestCategories() {
        HttpRequest.getRequest(HttpStore.Instance().getCategorysUrl(mApplication.getNation()), new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                handleCategoriesResponse((JSONObject) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("getCategory onErrorResponse " + error.toString());
                if (StoreFragment.this.isAdded()) {
                    // Stops the spinner even when the cache fallback that follows finds nothing.
                    refreshLayout.setRefreshing(false);
                    loadCategoryCache(HttpStore.Instance().getCategorysUrl(mApplication.getNation()));
                }
            }

            public void handleCategoriesResponse(JSONObject response) {
                if (StoreFragment.this.isAdded()) {
                    refreshLayout.setRefreshing(false);
                    parseCategories(response.toString());
                }
            }
        });
    }

    //获取首页产品列表
    final void loadProductsCache(String url) {
        Cache cache = HttpLoader.Instance().getCache();
        Cache.Entry entry = cache.get(url);
        if (entry != null) {
            Ln.e("getProductsCache 缓存数据");
            String strJson = new String(entry.data);
            parseProducts(strJson);
        } else {
            Ln.e("getProductsCache 没有缓存数据");
        }
    }

    /**
     * Products are read as CategoryModel.ProductsList; a reply without that list is logged and
     * ignored.
     */
    final void parseProducts(String strResponse) {
        try {
            Gson gson = new Gson();
            CategoryModel.ProductsList category = gson.fromJson(strResponse, CategoryModel.ProductsList.class);
            if (category != null && category.getProductsList() != null) {
                productsList = category.getProductsList();
                //赋值给mApplication
                mApplication.setProductsList(productsList);
                adapter.setProducts(productsList);
            } else {
                Ln.e("progressProducts list = null");
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    final void requestProducts() {
        HttpRequest.getRequest(HttpStore.Instance().getHomeListUrl(mApplication.getNation()), new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                handleProductsResponse((JSONObject) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("getProducts onErrorResponse " + error.toString());
                if (StoreFragment.this.isAdded()) {
                    refreshLayout.setRefreshing(false);
                    loadProductsCache(HttpStore.Instance().getHomeListUrl(mApplication.getNation()));
                }
            }

            public void handleProductsResponse(JSONObject response) {
                if (StoreFragment.this.isAdded()) {
                    refreshLayout.setRefreshing(false);
                    parseProducts(response.toString());
                }
            }
        });
    }

    //向服务器传购物车数据
    private void uploadCartItems() {
        // Serializes the local cart with Gson, then re-parses the JSON text into a JSONObject,
        // because patchRequest takes a JSONObject body.
        CartModel.CartChange cartChange = new CartModel.CartChange();
        cartChange.setProducts(CartManager.getCartMgr().convertToCartItems());
        Gson gson = new Gson();
        String strProducts = gson.toJson(cartChange);
        Ln.e("changeCartItems strProducts = " + strProducts);
        JSONObject postData = null;
        try {
            JSONObject jsonObject = new JSONObject(strProducts);
            postData = jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequest.patchRequest(HttpStore.Instance().getCartUpdateUrl(), postData, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                handleCartChangeResponse((JSONObject) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("changeCartItems onErrorResponse " + error.toString());
            }

            // An open cart screen shows the server's reply. Failures are only logged, so the
            // local cart is not rolled back.
            public void handleCartChangeResponse(JSONObject response) {
                // The whole response is passed on as a string inside HandleCartItemsEvent.
                EventBus.getDefault().post(new HandleCartItemsEvent(response.toString()));
            }
        });
    }

    //拉取购物车详情
    private void fetchCartItems() {
        Ln.e("pullCartItems");
        // This request carries the user token. Its callbacks touch no views, so there is no
        // isAdded check.
        HttpRequest.getRequestWithToken(HttpStore.Instance().getCartDetailUrl(mApplication.getNation()), new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                handleFetchCartResponse((JSONObject) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("pullCartItems onErrorResponse " + error.toString());
            }

            public void handleFetchCartResponse(JSONObject response) {
                Ln.e("pullCartItems onResponse " + response.toString());
                parseCart(response.toString());
            }
        });
    }

    /**
     * Skips blank responses. A quantity of 0 clears the local cart and posts no count event. Any
     * other quantity, for example 2, replaces the local cart and posts CartCountNotifyEvent(2),
     * which comes back through onUserEvent to update cartCount and the badge. In both cases the
     * local cart is saved afterwards.
     */
    final void parseCart(String strResponse) {
        if (!StringUtils.isBlank(strResponse)) {
            try {
                Gson gson = new Gson();
                CartModel.CartReturn cartReturn = gson.fromJson(strResponse, CartModel.CartReturn.class);
                if (cartReturn != null && cartReturn.getCart() != null) {
                    CartModel cart = cartReturn.getCart();
                    if (cart != null) {
                        if (cart.getQuantity() == 0) {
                            //本地清空
                            CartManager.getCartMgr().clearCart();
                        } else {
                            //本地赋值
                            CartManager.getCartMgr().setCart(cart);
                            //发个消息去重设购物车数量
                            EventBus.getDefault().post(new CartCountNotifyEvent(cart.getQuantity()));
                        }
                        //本地有变动，需保存
                        CartManager.getCartMgr().saveCartItems();
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

    }
}
