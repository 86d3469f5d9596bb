/*
 * Shows one store product, fetched by its slug, and lets the user pick a quantity, add it to a
 * cart, check out and share it. onCreate binds views, reads the slug and a same-category product
 * list from the intent, wires listeners and posts the first detail request; the JSON reply is
 * parsed with Gson into productModel, which then drives the title, banner, prices, shipping text
 * and an intro web page. The add-cart button's label doubles as its state: it reads add-to-cart
 * until an add, then check-out. Cart counts come from CartManager and are broadcast over EventBus,
 * and login is opened for result code LOGIN before sharing or checking out.
 */
package com.dji.store.store;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.account.UserLoginActivity;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.HttpStore;
import com.dji.store.event.CartCountNotifyEvent;
import com.dji.store.model.CartModel;
import com.dji.store.model.ProductModel;
import com.dji.store.model.ShareModel;
import com.dji.store.model.VariantsEntity;
import com.dji.store.util.Ln;
import com.dji.store.util.SocialShare;
import com.dji.store.util.StringUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.util.UmShareDialog;
import com.dji.store.view.CirclePageIndicator;
import com.dji.store.view.CustomGridView;
import com.dji.store.view.CustomScrollView;
import com.dji.store.view.CustomWebView;
import com.dji.store.view.Header;
import com.dji.store.view.LoopViewPager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品详情
 */
public class ProductDetailActivity extends BaseActivity {

    /**
     * Request code for both login launches; onActivityResult matches it to show the share button
     * after a successful login.
     */
    protected static int LOGIN = 1;

    @Bind(R.id.header)
    Header header;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.loop_pager_banner)
    LoopViewPager loopPagerBanner;
    @Bind(R.id.circle_indicator_banner)
    CirclePageIndicator circleIndicatorBanner;
    @Bind(R.id.txt_product_title)
    TextView txtProductTitle;
    @Bind(R.id.txt_price)
    TextView txtPrice;
    @Bind(R.id.txt_product_is_free)
    TextView txtProductIsFree;
    @Bind(R.id.txt_product_send_time)
    TextView txtProductSendTime;
    @Bind(R.id.txt_add_cart)
    TextView txtAddCart;
    @Bind(R.id.scroll_view_product_detail)
    CustomScrollView scrollView;
    @Bind(R.id.webview)
    CustomWebView webView;
    @Bind(R.id.grid_view_product)
    CustomGridView gridViewProduct;
    @Bind(R.id.layout_may_like_product)
    LinearLayout layoutMayLikeProduct;
    @Bind(R.id.txt_original_price)
    TextView txtOriginalPrice;
    @Bind(R.id.layout_original_price)
    FrameLayout layoutOriginalPrice;
    @Bind(R.id.network_error_layout)
    LinearLayout layoutNetworkError;

    @Bind(R.id.btn_Reduce)
    Button btnReduce;
    @Bind(R.id.edt_price)
    EditText edtPrice;
    @Bind(R.id.btn_add)
    Button btnAdd;
    @Bind(R.id.txt_cart_count)
    TextView txtCartCount;
    @Bind(R.id.layout_cart)
    FrameLayout layoutCart;
    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @Bind(R.id.probar_web)
    ProgressBar probarWeb;
    @Bind(R.id.layout_web)
    FrameLayout layoutWeb;
    @Bind(R.id.line_price)
    View linePrice;

    /**
     * Identifies the product in the detail and share requests; read from the product_slug intent
     * extra and null if that extra is absent.
     */
    String productSlug;
    /**
     * Null until the first successful detail reply; the UI, share and add-cart paths check it
     * before use.
     */
    private ProductModel productModel; //当前产品
    /**
     * Kept whole so it can be passed on when a suggested product opens another detail screen.
     */
    ArrayList<ProductModel> sameCategoryProducts; //同一分类下的产品
    /**
     * Stays null when no other product in the list qualifies.
     */
    ArrayList<ProductModel> mayLikeProducts; //最多3个可能喜欢的产品

    /**
     * Mirrors CartManager's total; showCartQuntity overwrites it on each call.
     */
    private int cartQuantity; //加入购物车的总数
    /**
     * Quantity to add, kept between 1 and 99 by the plus and minus buttons and shown in edtPrice.
     */
    int buyQuantity; //买的数量

    /**
     * Set once the intro JSON has been handed to the web view for the current load, so later
     * page-finished events do not inject it again.
     */
    boolean introLoaded;

    private UmShareDialog umShareDialog;
    /**
     * Cached after the first share-content reply so later share taps skip the request.
     */
    ShareModel shareModel;      //分享内容
    /**
     * Taken from the first product photo; stays null when the product has no photos.
     */
    private String shareImageUrl;  //分享图片地址
    private SocialShare socialShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        // Content must be set before binding, since binding looks up the views in this layout.
        ButterKnife.bind(this);
        // Registered here and removed in onDestroy, so the application's list holds this screen
        // only while it exists.
        mApplication.addOrderActivityList(this);
        // initData must run first: it sets buyQuantity and mayLikeProducts, which initView reads,
        // and its cart count update needs the views bound above.
        initData();
        initHeader();
        initView();
        // Only posts the first detail request, so the web view listener set next is in place
        // before any reply can start a page load.
        initRefresh();
        initWebView();
        scrollToTop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Ln.e("onRestart");
        // The cart may have changed while another screen was on top, so the badge is refreshed; an
        // emptied cart also resets the button label to add-to-cart, while a non-empty cart keeps
        // its current label.
        showCartQuntity();
        if (cartQuantity == 0) {
            txtAddCart.setText(R.string.add_to_cart);
        }
    }

    @Override
    protected void initData() {
        cartQuantity = 0;
        // Starts at 1 so a first tap on add-to-cart adds one unit.
        buyQuantity = 1;
        socialShare = new SocialShare(this);
        showCartQuntity();

        Intent intent = getIntent();
        productSlug = intent.getStringExtra("product_slug");
        sameCategoryProducts = (ArrayList<ProductModel>) intent.getSerializableExtra("product_same_category");
        // Picks up to three suggestions from the same-category list, skipping the current product
        // by slug and keeping list order; for [A, current, C, D, E] it yields A, C, D. An empty or
        // absent list leaves mayLikeProducts null.
        if (sameCategoryProducts != null && sameCategoryProducts.size() > 0) {
            Ln.e("initData mProductsList 有数据");
            for (int i = 0; i < sameCategoryProducts.size(); i++) {
                ProductModel product = sameCategoryProducts.get(i);
                if (!product.getSlug().equals(productSlug)) {
                    if (mayLikeProducts == null)
                        mayLikeProducts = new ArrayList<>();
                    mayLikeProducts.add(product);
                    if (mayLikeProducts.size() == 3) {
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void initView() {
        initMayLikeProducts();

        layoutNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while a refresh is already running, so repeated taps do not stack
                // requests; the spinner is turned off by the request callbacks.
                if (!refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(true);
                    requestProductDetail(productSlug);
                }
            }

        });

        edtPrice.setText(String.valueOf(buyQuantity));
        btnAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(ProductDetailActivity.this, "click_product_add");
                // Upper bound 99: at 99 the tap is still logged but changes nothing.
                if (buyQuantity < 99) {
                    ++buyQuantity;
                    edtPrice.setText(String.valueOf(buyQuantity));
                }
            }
        });
        btnReduce.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(ProductDetailActivity.this, "click_product_reduce");
                // Lower bound 1, so the quantity never reaches zero.
                if (buyQuantity > 1) {
                    --buyQuantity;
                    edtPrice.setText(String.valueOf(buyQuantity));
                }
            }
        });

        txtAddCart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The label is the state: the check-out label starts ordering or login, the
                // add-to-cart label sends the add, and any other text does nothing.
                String addCartStr = txtAddCart.getText().toString();
                if (addCartStr.equals(getString(R.string.check_out))) {
                    Ln.e("mTxtAddCart onClick check_out");
                    if (mApplication.isLogIn()) {
                        MobclickAgent.onEvent(ProductDetailActivity.this, "click_product_check_out");
                        CommonFunction.startOrderCreateProcess(mApplication, ProductDetailActivity.this);
                    }else{
                        // Not logged in: login opens for result LOGIN, and a successful return
                        // only shows the share button, so the user taps check-out again.
                        Intent intent = new Intent(ProductDetailActivity.this, UserLoginActivity.class);
                        startActivityForResult(intent, LOGIN);
                    }
                } else if (addCartStr.equals(getString(R.string.add_to_cart))) {
                    Ln.e("mTxtAddCart onClick add_to_cart");
                    MobclickAgent.onEvent(ProductDetailActivity.this, "click_product_add_cart");
                    requestAddCart();
                }
            }
        });

        layoutCart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the cart; onRestart refreshes the badge when the user comes back.
                startActivity(CartActivity.class);
                MobclickAgent.onEvent(ProductDetailActivity.this, "click_product_cart");
            }
        });
    }

    /**
     * 会滑到界面的顶部
     */
    private void scrollToTop() {
        if (scrollView != null) {
            // Posting defers the scroll until after the pending layout pass, so it acts on
            // measured content; the inner null check covers a runnable that runs after unbind
            // cleared the field.
            scrollView.post(new Runnable() {
                public void run() {
                    Ln.e("scrollTop");
                    if (scrollView != null) {
                        scrollView.fullScroll(View.FOCUS_UP);
                    }
                }
            });
        }
    }


    /**
     * 判断是否登录
     * 如果已经登陆，显示分享按钮
     * 否则，不显示分享按钮
     */
    private void showShareButton() {
        // Needs both the logged-in flag and a user object; otherwise the header is left without a
        // share action.
        if (mApplication.isLogIn() && mApplication.getDjiUser() != null) {
            header.setRightText(R.string.social_share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(ProductDetailActivity.this, "click_product_share");
                    // First tap fetches the share link; later taps reuse the cached model's link.
                    if (shareModel == null) {
                        requestShareContent();
                    } else {
                        showShareDialog(shareModel.getLink());
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page timing starts here and ends in onPause under the same name.
        MobclickAgent.onPageStart(getName());
        MobclickAgent.onResume(this);
        if (webView != null) {
            // The web view is resumed and paused together with the activity.
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getName());
        MobclickAgent.onPause(this);
        if (webView != null) {
            webView.onPause();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The web view is stopped, emptied and destroyed before unbind sets the field to null,
            // after which no reference is left to release it.
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            Ln.e("mWebView.destroy()");
        }
        mApplication.removeOrderActivityList(this);
        ButterKnife.unbind(this);
        Ln.e("onDestroy");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login from either launch shows the share button; every result is still
        // forwarded to socialShare, which may be waiting on a result of its own.
        if (requestCode == LOGIN && resultCode == RESULT_OK) {
            showShareButton();
        }
        socialShare.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initHeader() {
        header.setLeftIcon(R.mipmap.header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    /**
     * 请求share内容和链接
     * 如果用户未登录，跳转到登录页面
     */
    final void requestShareContent() {
        // Checks run in order: no login opens the login screen, a missing user or email only logs,
        // and a null slug does nothing; only past all of them is the request sent.
        if (!mApplication.isLogIn()) {
            Intent intent = new Intent(this, UserLoginActivity.class);
            startActivityForResult(intent, LOGIN);
        } else if (mApplication.getDjiUser() == null) {
            Ln.e("mApplication.getUser() == null");
        } else if (mApplication.getDjiUser().getEmail() == null) {
            Ln.e("mApplication.getUser().getEmail() == null");
        } else if (productSlug != null) {
            Map<String, Object> map = new HashMap<>();
            // The body carries the user's email and the product slug as JSON.
            map.put("email", mApplication.getDjiUser().getEmail());
            map.put("slug", productSlug);
            showWaitingDialog(getString(R.string.please_wait));
            HttpRequest.postRequest(HttpStore.Instance().getShareContentUrl(), new JSONObject(map), new HttpRequest.HttpListener() {
                @Override
                public void onResponse(Object response) {
                    JSONObject jsonObject = (JSONObject) response;
                    Ln.e("onResponse " + jsonObject.toString());
                    // Callbacks return early if the activity is finishing, leaving the dialog and
                    // views untouched.
                    if (isFinishing())
                        return;
                    hideWaitingDialog();
                    handleShareContent(jsonObject.toString());
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    Ln.e("onErrorResponse " + error.toString());
                    if (isFinishing())
                        return;
                    hideWaitingDialog();
                    ToastUtils.show(ProductDetailActivity.this, getString(R.string.request_share_content_failed));
                }
            });
        }
    }

    private void handleShareContent(String result) {
        if (!StringUtils.isEmpty(result)) {
            try {
                // The parsed model is stored before the success check, so a later share tap reuses
                // it without another request even when this reply reported failure.
                shareModel = new Gson().fromJson(result, ShareModel.class);
                if (shareModel != null && shareModel.isSuccess()) {
                    showShareDialog(shareModel.getLink());
                } else {
                    ToastUtils.show(this, R.string.request_share_content_failed);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示分享窗口
     */
    final void showShareDialog(String shareUrl) {
        // Needs a loaded product with at least one variant for the title; otherwise the call shows
        // nothing.
        if (productModel != null && productModel.getVariants() != null && productModel.getVariants().size() > 0) {
            String shareTitle = productModel.getVariants().get(0).getTitle();
            String shareContent = getString(R.string.product_share_content);
            if (umShareDialog == null) {
                // The dialog is built once and refilled on later calls, so it keeps a single
                // socialShare instance.
                umShareDialog = new UmShareDialog(this, shareTitle, shareContent, shareUrl, shareImageUrl, socialShare);
            } else {
                umShareDialog.setShare(shareTitle, shareContent, shareUrl, shareImageUrl);
            }
            umShareDialog.show();
        }

    }

    @Override
    protected void udpateHeader() {
        // The title comes from the first variant and is skipped when there is none.
        if (productModel != null && productModel.getVariants() != null && productModel.getVariants().size() > 0) {
            header.setCenterText(productModel.getVariants().get(0).getTitle(), null);
        }
    }


    @Override
    protected void initRefresh() {
        refreshLayout.setSize(SwipeRefreshLayout.LARGE);
        refreshLayout.setColorSchemeColors(-15944996);
        // Pull-to-refresh reissues the same detail request; its callbacks stop the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestProductDetail(productSlug);
            }
        });
        // The first request is posted so it runs once the layout is attached, and shows a waiting
        // dialog that both callbacks hide.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                showWaitingDialog(R.string.please_wait);
                requestProductDetail(productSlug);
            }
        });
    }

    /**
     * 初始化产品介绍的WebView
     */
    private void initWebView() {
        introLoaded = false;
        // Only onPageFinished and shouldOverrideUrlLoading act; the other callbacks only log.
        webView.setWebListener(new CustomWebView.WebListener() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Ln.e("onProgressChanged newProgress = " + newProgress);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Ln.e("onPageStarted url = " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Ln.e("onPageFinished url = " + url);
                if (isFinishing())
                    return;
                // Injects the intro JSON once per load; processProductDetail clears introLoaded
                // before each loadUrl, so a refreshed product is injected again.
                if (!introLoaded) {
                    Ln.e("onPageFinished setProductIntro");
                    webView.setProductIntro(getProductIntro());
                    introLoaded = true;
                    probarWeb.setVisibility(View.GONE);
                } else {
                    Ln.e("onPageFinished 数据已设置");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Ln.e("shouldOverrideUrlLoading url = " + url);
                // Links tapped inside the intro load in this same view, and returning true reports
                // the load as handled; the page finishes they cause find introLoaded set and skip
                // injection.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Ln.e("onReceivedError errorCode = "+errorCode+" description = "+description);
            }
        });
    }

    /**
     * 请求产品详情
     */
    final void requestProductDetail(String productId) {
        // The parameter receives the slug; the URL also carries the application's current nation.
        HttpRequest.getRequest(HttpStore.Instance().getProductUrl(productId, mApplication.getNation()), new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                Ln.e("getProductDetail onResponse " + jsonObject.toString());
                if (isFinishing())
                    return;
                hideWaitingDialog();
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);
                processProductDetail(jsonObject.toString());
            }


            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("getProductDetail onErrorResponse " + error.toString());
                if (isFinishing())
                    return;
                hideWaitingDialog();
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);
                // On failure the content and bottom bar are swapped for the network-error layout,
                // whose tap retries the request.
                layoutNetworkError.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                layoutBottom.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 处理产品详情数据，显示标题，价格等
     */
    final void processProductDetail(String result) {

        try {
            ProductModel.ProductModelSingle productModelSingle = new Gson().fromJson(result, ProductModel.ProductModelSingle.class);
            // Success needs the success flag and a non-null product; any other reply leaves the
            // views as they are and only shows a toast, with the server's message when one is
            // given.
            if (productModelSingle != null && productModelSingle.isSuccess() && productModelSingle.getProductModel() != null) {
                productModel = productModelSingle.getProductModel();
                if (productModel != null && productModel.getPhotos() != null && productModel.getPhotos().size() > 0) {
                    // The share image is the first photo's x1 value with the http: scheme put in
                    // front.
                    shareImageUrl = "http:" + productModel.getPhotos().get(0).getX1();
                }
                // Runs on every successful load, so the share action appears as soon as the user
                // is logged in.
                showShareButton();
                // Undoes the views hidden by an earlier failed request.
                layoutNetworkError.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                layoutBottom.setVisibility(View.VISIBLE);

                Ln.e("progressProductDetail");

                if (StringUtils.isBlank(getProductIntro())) {
                    Ln.e("progressProductDetail getProductIntro isBlank");
                    layoutWeb.setVisibility(View.GONE);
                } else {
                    layoutWeb.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.VISIBLE);
                    // Reset right before loadUrl so onPageFinished injects this product's intro;
                    // the progress bar stays visible until then.
                    introLoaded = false;
                    probarWeb.setVisibility(View.VISIBLE);
                    webView.loadUrl(HttpStore.Instance().getProductIntroUrl(mApplication.getLang()));
                }

                // Header and product fields are filled only after productModel is set, since both
                // read it.
                udpateHeader();
                showProductInfo();
            } else if (productModelSingle != null && productModelSingle.getError() != null) {
                ToastUtils.show(ProductDetailActivity.this, productModelSingle.getError().getMessage());
            } else {
                ToastUtils.show(ProductDetailActivity.this, R.string.product_get_detail_failed);
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            ToastUtils.show(ProductDetailActivity.this, R.string.product_get_detail_failed);
        } catch (JsonParseException e) {
            e.printStackTrace();
            ToastUtils.show(ProductDetailActivity.this, R.string.product_get_detail_failed);
        }

    }

    /**
     * 返回产品介绍
     */
    final String getProductIntro() {
        // Empty string when no product is loaded; otherwise a JSON object with overview,
        // tech_specs, box_content and faq, which onPageFinished hands to the web view.
        if (productModel == null)
            return "";
        JSONObject introJsonObject = new JSONObject();
        try {
            introJsonObject.put("overview", productModel.getOverview());
            introJsonObject.put("tech_specs", productModel.getTech_specs());
            introJsonObject.put("box_content", productModel.getBox_content());
            introJsonObject.put("faq", productModel.getFaq());
        } catch (JSONException e) {
            // A put failure is only printed, and the object is returned with the keys added before
            // it.
            e.printStackTrace();
        }
        return introJsonObject.toString();
    }

    /**
     * 初始化可能喜欢的产品
     */
    private void initMayLikeProducts() {
        if (mayLikeProducts == null || mayLikeProducts.size() == 0) {
            layoutMayLikeProduct.setVisibility(View.GONE);
        } else {
            layoutMayLikeProduct.setVisibility(View.VISIBLE);
            // The grid shows the suggestions in list order, so a tapped position indexes
            // mayLikeProducts directly.
            gridViewProduct.setAdapter(new StoreProductGridAdapter(this, mayLikeProducts));
            gridViewProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mayLikeProducts == null || mayLikeProducts.size() == 0)
                        return;
                    MobclickAgent.onEvent(ProductDetailActivity.this, "click_product_may_like");
                    ProductModel productModel = mayLikeProducts.get(position);
                    // Passes the full same-category list on, so the new screen picks its own
                    // suggestions without its own product.
                    CommonFunction.startProductActivity(ProductDetailActivity.this,
                            sameCategoryProducts, productModel.getSlug());
                }
            });
            // Scrolls back to the top once the grid is filled, in addition to the call in
            // onCreate.
            scrollToTop();
        }
    }

    /**
     * 更新产品信息
     */

    private void showProductInfo() {
        // Skipped until a product is loaded.
        if (productModel == null)
            return;

        // The banner is skipped when there is no photo list. A single photo hides the page indicator.
        if (productModel.getPhotos() != null) {
            loopPagerBanner.setAdapter(new ProductBannerAdapter(this, productModel.getPhotos()));
            if (productModel.getPhotos().size() == 1) {
                circleIndicatorBanner.setVisibility(View.GONE);
            } else {
                circleIndicatorBanner.setVisibility(View.VISIBLE);
                circleIndicatorBanner.setViewPager(loopPagerBanner);

            }
        }
        List<VariantsEntity> mVariantsEntityList = productModel.getVariants();
        // All detail text comes from the first variant; without variants the shipping and
        // send-time lines are hidden and title and price keep their previous text.
        if (mVariantsEntityList != null && mVariantsEntityList.size() > 0) {
            VariantsEntity variantsEntity = mVariantsEntityList.get(0);
            String shippingText = mVariantsEntityList.get(0).getFree_shipping().getText();
            txtProductIsFree.setText(shippingText);
            // Strips the strong tags from the shipping-day text, so "Ships in <strong>2</strong>
            // days" shows as "Ships in 2 days".
            String sendtime = variantsEntity.getShipping_day().replace("<strong>", "").replace("</strong>", "");
            txtProductSendTime.setText(sendtime);
            //产品标题
            txtProductTitle.setText(variantsEntity.getTitle());
            //价格
            String price = CommonFunction.formatPrice(variantsEntity.getCurrency(), variantsEntity.getCurrency_symbol(), variantsEntity.getPrice());
            txtPrice.setText(price);
            //原价格
            if (variantsEntity.getOrigin_price() == variantsEntity.getPrice()) {
                layoutOriginalPrice.setVisibility(View.GONE);
            } else {
                layoutOriginalPrice.setVisibility(View.VISIBLE);

                String originPrice = CommonFunction.formatPrice(variantsEntity.getCurrency(), variantsEntity.getCurrency_symbol(), variantsEntity.getOrigin_price());
                txtOriginalPrice.setText(originPrice);
                float textPaintWidth = txtOriginalPrice.getPaint().measureText(originPrice);
                Ln.e("showProduct textPaintWidth = " + textPaintWidth);
                // 删除线比原价文字略宽
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linePrice.getLayoutParams();
                // Width is the measured text width truncated to int plus 50 pixels, so text
                // measuring 120.6 px gets a 170 px line.
                layoutParams.width = (int) textPaintWidth + 50;
                linePrice.setLayoutParams(layoutParams);
                Ln.e("showProduct layoutParams.width = " + layoutParams.width);
            }
        } else {
            txtProductSendTime.setVisibility(View.GONE);
            txtProductIsFree.setVisibility(View.GONE);
        }
    }


    /**
     * 显示购物车中的数量
     */
    public void showCartQuntity() {
        // The count comes from the local CartManager, not the server.
        cartQuantity = CartManager.getCartMgr().getQuantity();
        Ln.e("showCartQuntity = " + cartQuantity);
        // Badge hidden at 0, shows the count from 1 to 99 and shows 99 above that, so 150 reads
        // 99; a negative count leaves the badge unchanged.
        if (cartQuantity == 0) {
            txtCartCount.setVisibility(View.GONE);
        } else if (cartQuantity > 0 && cartQuantity <= 99) {
            txtCartCount.setVisibility(View.VISIBLE);
            txtCartCount.setText(String.valueOf(cartQuantity));
        } else if (cartQuantity > 99) {
            txtCartCount.setVisibility(View.VISIBLE);
            txtCartCount.setText(String.valueOf(99));
        }
        // The uncapped count is posted on every call, including those from initData and onRestart,
        // so other subscribers stay in step.
        EventBus.getDefault().post(new CartCountNotifyEvent(cartQuantity));
    }


    /**
     * 添加产品到购物车，未登录时只加入本地购物车
     */
    public void requestAddCart() {
        Ln.e("requestAddCart");
        // A tap before the first detail reply only shows a loading toast.
        if (productModel == null) {
            ToastUtils.show(this, R.string.page_is_loading);
            return;
        } else if (!mApplication.isLogIn()) {
            // Logged-out adds go only to the local cart, and the label switches to check-out
            // whether or not the add was accepted.
            if (CartManager.getCartMgr().addToCart(productModel, buyQuantity)) {
                ToastUtils.show(this, R.string.cart_add_success_tips);
            } else {
                ToastUtils.show(this, R.string.cart_max_quantity);
            }
            showCartQuntity();
            Ln.e("requestAddCart isAnonymous");
            txtAddCart.setText(R.string.check_out);
            return;
        }

        // Logged in: the add goes to the server first, and processAddCart updates the local cart
        // only after a success reply.
        showWaitingDialog(R.string.please_wait);
        Map<String, Object> map = new HashMap<>();
        if (productModel.getVariants() != null && productModel.getVariants().size() > 0) {
            // The first variant's id names the item, and the key is left out when there are no
            // variants; the quantity is sent as a string.
            map.put("product_id", productModel.getVariants().get(0).getId());
        }
        map.put("quantity", String.valueOf(buyQuantity));
        Ln.e("requestAddCart map = " + map.toString());
        HttpRequest.patchRequest(HttpStore.Instance().getCartAddUrl(), new JSONObject(map), new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                Ln.e("requestAddCart onResponse " + jsonObject.toString());
                if (isFinishing())
                    return;
                hideWaitingDialog();
                processAddCart(jsonObject.toString());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("requestAddCart onErrorResponse " + error.toString());
                if (isFinishing())
                    return;
                hideWaitingDialog();
                ToastUtils.show(ProductDetailActivity.this, R.string.cart_add_failed_tips);
            }
        });
    }

    /**
     * 处理请求添加购物车
     */
    public void processAddCart(String result) {
        try {
            CartModel.CartReturn cartReturn = new Gson().fromJson(result, CartModel.CartReturn.class);
            if (cartReturn != null && cartReturn.isSuccess()) {
                // The server's cart total is shown first; the showCartQuntity call below then
                // replaces cartQuantity and the badge with the local manager's count.
                cartQuantity = cartReturn.getCart().getQuantity();
                if (cartQuantity == 0) {
                    txtCartCount.setVisibility(View.GONE);
                } else {
                    txtCartCount.setText(String.valueOf(cartQuantity));
                    txtCartCount.setVisibility(View.VISIBLE);
                    txtAddCart.setText(R.string.check_out);
                }

                // Repeats the same add in the local cart; if the local cart rejects it, a
                // different toast is shown although the server add succeeded.
                if (CartManager.getCartMgr().addToCart(productModel, buyQuantity)) {
                    ToastUtils.show(this, R.string.cart_add_success_tips);
                } else {
                    ToastUtils.show(this, R.string.cart_add_exceed_tips);
                }
                showCartQuntity();
            } else if (cartReturn != null && cartReturn.getError() != null) {
                ToastUtils.show(ProductDetailActivity.this, cartReturn.getError().getMessage());
            } else {
                ToastUtils.show(ProductDetailActivity.this, R.string.cart_add_failed_tips);
            }
        } catch (JsonSyntaxException e) {
            // Parse failures are only printed; no toast is shown and the views stay unchanged.
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }


}
