/*
 * Shows the shopping cart held by the shared CartManager, keeps it in step with the server, and
 * lets the user change quantities, delete items and go on to checkout or login. onCreate binds
 * views, registers on the default EventBus and calls refreshCart. refreshCart either fetches the
 * logged-in user's server cart or posts the local items to get their details, and both replies go
 * through applyCartJson, which stores the cart in CartManager and redraws. List edits go through
 * the adapter's handler to CartManager, while bus events trigger syncs, reloads and redraws. The
 * requestProcessing flag lets one edit run at a time until a callback or dialog clears it.
 */
package com.dji.store.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.dji.store.event.CartChangedNotifyEvent;
import com.dji.store.event.CartCountNotifyEvent;
import com.dji.store.event.HandleCartItemsEvent;
import com.dji.store.event.OpenHomeEvent;
import com.dji.store.event.SynchronizeCartEvent;
import com.dji.store.event.UpdateCartEvent;
import com.dji.store.model.CartModel;
import com.dji.store.model.CartRequestModel;
import com.dji.store.util.Ln;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.CustomProgressDialog;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CartActivity extends BaseActivity {
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.footer_view)
    LinearLayout footerView;
    @Bind(R.id.btn_continue_shopping)
    Button btnContinueShopping;
    @Bind(R.id.layout_empty_cart)
    LinearLayout layoutEmptyCart;
    private View footerListView;

    /**
     * Set while one cart edit is under way, so taps on other items are ignored. It is cleared by
     * request callbacks, by synchronizeCart for guests, by the delete dialog's dismissal, or at
     * once when CartManager reports no change.
     */
    boolean requestProcessing = false;

    /**
     * Currency code and symbol used to format totals. They are filled from the server cart in
     * applyCartJson and from the first cart product in updateCartVisibility, and only
     * updatePriceTotals reads them.
     */
    private String currency;
    private String currencySymbol;

    /**
     * Shown only while syncCartToServer runs; it is created lazily and set to null on dismissal.
     */
    private Dialog progressDialog;
    private CartListAdapter cartListAdapter;
    @Bind(R.id.header)
    Header header;
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.layout_cart)
    LinearLayout layoutCart;
    @Bind(R.id.txt_cart_total)
    TextView txtCartTotal;
    @Bind(R.id.txt_you_are_saving)
    TextView txtYouAreSaving;
    @Bind(R.id.layout_saving)
    RelativeLayout layoutSaving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        ButterKnife.bind(this);
        Ln.e("CartActivity onCreate");

        // A registration failure is printed and ignored, so the screen still opens but then gets
        // no cart events.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException ignored) {
            ignored.printStackTrace();
        }

        // initView must run after bind because it sets listeners on bound views. refreshCart comes
        // last because its replies feed the adapter that initView creates.
        mApplication.addOrderActivityList(this);
        initHeader(header);
        initView();
        refreshCart();
    }

    @Override
    protected void initHeader(Header mHeader) {
        // The base setup called here takes no argument; the centre text and back icon are then set
        // on the header passed in.
        super.initHeader();

        mHeader.setCenterText(R.string.bottom_tab_cart, null);
        mHeader.setLeftIcon(R.mipmap.header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        Ln.e("initView");
        btnContinueShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the home screen to open through the bus, and also closes any category
                // detail screen the application still holds, so going back does not land there.
                EventBus.getDefault().post(new OpenHomeEvent());
                Activity categoryDetailActivity = mApplication.getCategoryDetailActivity();
                if (categoryDetailActivity != null) {
                    categoryDetailActivity.finish();
                }
            }
        });

        // The footer is added before setAdapter is called, the order older ListView versions
        // require for footers.
        footerListView = View.inflate(this, R.layout.footer_cart_listview, null);
        listView.addFooterView(footerListView);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击submit时，先同步购物车
                EventBus.getDefault().post(new SynchronizeCartEvent());

                if (mApplication.isLogIn()) {
                    MobclickAgent.onEvent(CartActivity.this, "click_cart_checkout");
                    CommonFunction.startOrderCreateProcess(mApplication, CartActivity.this);
                } else {
                    MobclickAgent.onEvent(CartActivity.this, "click_submit_login");
                    startActivity(UserLoginActivity.class);
                }
            }
        });

        // The adapter starts from CartManager's current list; later redraws replace it through
        // setProductList.
        cartListAdapter = new CartListAdapter(this);
        cartListAdapter.setProductList(CartManager.getCartMgr().getCartProducts());
        listView.setAdapter(cartListAdapter);
        cartListAdapter.notifyDataSetChanged();

        // Reset so a fresh screen starts with no edit pending.
        requestProcessing = false;
        cartListAdapter.setCartItemHandler(new CartListAdapter.CartItemHandler() {
            @Override
            public void delete(final String name) {
                // Only the confirmation dialog opens here; the flag stays set until that dialog
                // clears it.
                if (!requestProcessing) {
                    Ln.e("changeQuantity isRequestProcessing = " + requestProcessing);
                    requestProcessing = true;
                    showDeleteAllDialog(name);
                } else {
                    Ln.e("changeQuantity isRequestProcessing = " + requestProcessing);
                }
            }

            @Override
            public void changeQuantity(final String name, final boolean mIsAdd) {
                if (!requestProcessing) {
                    Ln.e("changeQuantity isRequestProcessing = " + requestProcessing);
                    requestProcessing = true;
                    // A false result from CartManager means nothing changed, so the lock is
                    // released at once. On true it stays set until a later sync or request
                    // callback clears it.
                    if (!CartManager.getCartMgr().changeQuantity(name, mIsAdd)) {
                        requestProcessing = false;
                    }
                } else {
                    Ln.e("changeQuantity isRequestProcessing = " + requestProcessing);
                }
            }

            @Override
            public void changeQuantity(final String name, final int mQuantity) {
                if (!requestProcessing) {
                    Ln.e("changeQuantity isRequestProcessing = " + requestProcessing);
                    requestProcessing = true;
                    if (!CartManager.getCartMgr().changeQuantity(name, mQuantity)) {
                        requestProcessing = false;
                    }
                } else {
                    Ln.e("changeQuantity isRequestProcessing = " + requestProcessing);
                }
            }
        });
        // Chooses the empty layout or the list with totals from the products already in
        // CartManager.
        updateCartVisibility();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mApplication.removeOrderActivityList(this);
        // Pairs with the register call in onCreate so the bus stops delivering to this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause for analytics, keyed by
        // getName().
        MobclickAgent.onPageStart(getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getName());
        MobclickAgent.onPause(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(SynchronizeCartEvent event) {
        // Runs on the main thread, whatever thread posted the event.
        synchronizeCart();

        Ln.e("SynchronizeCart onEvent");
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(UpdateCartEvent event) {
        // Reloads exactly as onCreate does, including the count broadcast.
        refreshCart();

        Ln.e("UpdateCartEvent onEvent");
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(HandleCartItemsEvent event) {
        Ln.e("HandleCartItemsEvent onEvent");
        // A null payload is skipped; otherwise the JSON is handled like a server reply.
        if (event.getStrJson() != null) {
            applyCartJson(event.getStrJson());
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(CartChangedNotifyEvent event) {
        Ln.e("CartChangedNotifyEvent onEvent ,object ID = " + this.toString());
        // Only re-reads the local CartManager list; no request is sent.
        cartListAdapter.setProductList(CartManager.getCartMgr().getCartProducts());
        updateCartVisibility();
    }

    private void updateCartVisibility() {
        // A null list counts as empty, just like zero items.
        if (CartManager.getCartMgr().getCartProducts() == null || CartManager.getCartMgr().getCartProducts().size() < 1) {
            layoutEmptyCart.setVisibility(View.VISIBLE);
            layoutCart.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        } else {
            layoutEmptyCart.setVisibility(View.GONE);
            layoutCart.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
            // All totals use the first product's currency. For example, if the first item carries
            // USD and $, every total is formatted with those values.
            currency = CartManager.getCartMgr().getCartProducts().get(0).getCurrency();
            currencySymbol = CartManager.getCartMgr().getCartProducts().get(0).getCurrency_symbol();
            updatePriceTotals();
        }
    }

    /**
     * 登录状态--->本地购物车没商品时获取云端购物车，有商品时请求商品详情
     * 非登录状态--->请求商品详情接口，显示商品信息
     * 没商品--->显示无商品的状态
     */
    private void refreshCart() {
        //先更新一下当前数量
        EventBus.getDefault().post(new CartCountNotifyEvent(CartManager.getCartMgr().getQuantity()));
        // The count posted just above is the local quantity; the badge updates again from
        // applyCartJson once a server reply arrives.
        if (mApplication.isLogIn()) {
            Ln.e("isLogIn = " + mApplication.isLogIn());
            //本地购物车没数据，拉取服务器端购物车
            if (CartManager.getCartMgr().getQuantity() == 0) {
                requestCartDetail();
            }
            //有数据，请求商品详情
            else {
                requestAnonymousCart();
            }
        } else {
            Ln.e("isLogIn = " + mApplication.isLogIn());
            //非登录，去请求详情
            requestAnonymousCart();
        }
    }

    private void synchronizeCart() {
        Ln.e("SynchronizeCart");
        // Local items are saved first, so they persist even for guests or when the server call
        // fails.
        CartManager.getCartMgr().saveCartItems();
        if (mApplication.isLogIn()) {
            syncCartToServer();
        } else {
            // Guests have no server step, so the edit lock is released here.
            requestProcessing = false;
        }
    }

    /**
     * 同步到服务端，没有后续处理
     */
    private void syncCartToServer() {
        showProgressDialog();
        CartModel.CartChange cartChange = new CartModel.CartChange();
        // The items are serialised with Gson and re-parsed into a JSONObject for the request
        // helper. If parsing fails, jo stays null and is still sent.
        cartChange.setProducts(CartManager.getCartMgr().convertToCartItems());
        String strProducts = new Gson().toJson(cartChange);
        Ln.e("SynchronizeCart changeCartItems strProducts = " + strProducts);
        JSONObject jo = null;
        try {
            jo = new JSONObject(strProducts);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequest.patchRequest(HttpStore.Instance().getCartUpdateUrl(), jo, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                // The reply body is not used; success only closes the dialog and releases the edit
                // lock.
                handleSyncResponse((JSONObject)response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Callbacks arriving after the activity began finishing do nothing, so no dialog
                // or toast touches a closing window.
                if (!isFinishing()) {
                    dismissProgressDialog();
                    Ln.e("SynchronizeCart changeCartItems onErrorResponse " + error.toString());
                    requestProcessing = false;
                    ToastUtils.show(CartActivity.this, R.string.synchronize_cart_failed);
                }
            }

            public void handleSyncResponse(JSONObject response) {
                if (!isFinishing()) {
                    Ln.e("SynchronizeCart changeCartItems onResponse " + response.toString());
                    dismissProgressDialog();
                    requestProcessing = false;
                }
            }
        });
    }

    private void requestAnonymousCart() {
        CartRequestModel cartRequest = buildCartRequest();
        // With no local items, buildCartRequest has already shown the empty layout and no request
        // is made.
        if (cartRequest != null) {
            showWaitingDialog(R.string.please_wait);
            String strProducts = new Gson().toJson(cartRequest);
            Ln.e("anonymousRequest strProducts = " + strProducts);
            JSONObject jo = null;
            try {
                jo = new JSONObject(strProducts);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpRequest.postRequest(HttpStore.Instance().getCartDetailAnonmousUrl(), jo, new HttpRequest.HttpListener() {
                @Override
                public void onResponse(Object response) {
                    handleAnonymousResponse((JSONObject) response);
                }
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isFinishing()) {
                        hideWaitingDialog();
                        requestProcessing = false;
                        Ln.e("anonymousRequest onErrorResponse " + error.toString());
                        ToastUtils.show(CartActivity.this, R.string.synchronize_cart_failed);
                    }
                }
                public void handleAnonymousResponse(JSONObject response) {
                    if (!isFinishing()) {
                        Ln.e("anonymousRequest onResponse " + response.toString());
                        hideWaitingDialog();
                        requestProcessing = false;
                        // The reply is passed on as a string so applyCartJson can parse it into
                        // CartModel.CartReturn with Gson.
                        applyCartJson(response.toString());
                    }
                }
            });
        }
    }

    private CartRequestModel buildCartRequest() {
        CartRequestModel cartRequest = new CartRequestModel();
        // Uses the country code "us" when the application has no nation set.
        cartRequest.setCountry(mApplication.getNation() != null ? mApplication.getNation() : "us");
        List<CartModel.CartChange.ProductsEntity> cartItems = CartManager.getCartMgr().convertToCartItems();
        if (cartItems != null && cartItems.size() >= 1) {
            cartRequest.setProducts(cartItems);
        } else {
            layoutEmptyCart.setVisibility(View.VISIBLE);
            layoutCart.setVisibility(View.GONE);
            return null;
        }
        return cartRequest;
    }

    private void applyCartJson(String response) {
        if (response != null) {
            try {
                final CartModel.CartReturn cartMsg = new Gson().fromJson(response, CartModel.CartReturn.class);
                // A reply without a cart object shows a failure toast. Malformed JSON is only
                // printed, and the screen stays as it was.
                if (cartMsg != null && cartMsg.getCart() != null) {
                    CartModel cart = cartMsg.getCart();
                    if (cart != null) {
                        // A server quantity of 0 empties the local cart too, keeping both in step.
                        if (cart.getQuantity() == 0) {
                            layoutEmptyCart.setVisibility(View.VISIBLE);
                            layoutCart.setVisibility(View.GONE);
                            CartManager.getCartMgr().clearCart();
                        } else {
                            layoutEmptyCart.setVisibility(View.GONE);
                            layoutCart.setVisibility(View.VISIBLE);
                            // The server cart replaces the local one before the adapter and the
                            // count badge are refreshed from it.
                            CartManager.getCartMgr().setCart(cart);
                            cartListAdapter.setProductList(CartManager.getCartMgr().getCartProducts());
                            EventBus.getDefault().post(new CartCountNotifyEvent(cart.getQuantity()));
                            // updateCartVisibility reads these again from the first product when
                            // the list is not empty.
                            currency = cart.getCurrency();
                            currencySymbol = cart.getCurrency_symbol();
                            updateCartVisibility();
                        }
                        // Saved in both branches, so an emptied cart is persisted as well.
                        CartManager.getCartMgr().saveCartItems();
                    }
                } else {
                    ToastUtils.show(this, R.string.synchronize_cart_failed);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    private void requestCartDetail() {
        Ln.e("getCartItems");
        showWaitingDialog(R.string.please_wait);
        // Token-authenticated GET for the current nation; its reply takes the same applyCartJson
        // path as the anonymous request.
        HttpRequest.getRequestWithToken(HttpStore.Instance().getCartDetailUrl(mApplication.getNation()), new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                handleCartDetailResponse((JSONObject) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isFinishing()) {
                    Ln.e("getCartItems onErrorResponse " + error.toString());
                    hideWaitingDialog();
                    requestProcessing = false;
                    ToastUtils.show(CartActivity.this, R.string.synchronize_cart_failed);
                }
            }

            public void handleCartDetailResponse(JSONObject response) {
                if (!isFinishing()) {
                    Ln.e("getCartItems onResponse " + response.toString());
                    hideWaitingDialog();
                    requestProcessing = false;
                    applyCartJson(response.toString());
                }
            }
        });
    }

    final void showDeleteAllDialog(final String mName) {
        // Pressing either button also dismisses the dialog, so this listener releases the edit
        // lock after every outcome, including cancelling with back.
        new AlertDialog.Builder(this).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                requestProcessing = false;
            }
        }).setMessage(R.string.cart_delete_all_tips).setCancelable(true).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A false result means nothing was deleted, so the lock is released right away.
                boolean isChanged = CartManager.getCartMgr().deleteCartItem(mName);
                if (!isChanged) {
                    requestProcessing = false;
                }
            }
        }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestProcessing = false;
            }
        }).show();
    }

    private void updatePriceTotals() {
        float mPriceTotal = CartManager.getCartMgr().getPriceTotal();
        float mOriginPriceTotal = CartManager.getCartMgr().getOriginPriceTotal();

        // For example, a total of 90 against an original 100 shows 90 as the cart total and 10 in
        // the saving row; equal totals hide that row.
        String priceTotal = CommonFunction.formatPrice(currency, currencySymbol, mPriceTotal);
        txtCartTotal.setText(priceTotal);
        if (mOriginPriceTotal > mPriceTotal) {
            layoutSaving.setVisibility(View.VISIBLE);
            String youAreSaving = CommonFunction.formatPrice(currency, currencySymbol, mOriginPriceTotal - mPriceTotal);
            txtYouAreSaving.setText(youAreSaving);
        } else {
            layoutSaving.setVisibility(View.GONE);
        }
    }

    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        // Back can cancel it, but touches outside cannot.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Nulled so the next sync builds a new dialog.
            progressDialog = null;
        }
    }
}
