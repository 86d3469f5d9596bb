/*
 * Runs checkout either for a new order built from the cart or for an unpaid existing order loaded
 * by id, chosen by the pay_type extra. Cart totals, the shipping quote, the credit balance and
 * coupon checks arrive through asynchronous requests, and their callbacks recompute orderTotal and
 * the price labels, with credits and coupons kept apart. Submitting creates or patches the order
 * on the server, then processOrderPayment hands off to the gateway stored on that order. Gateway
 * results come back through onActivityResult or event bus subscribers, which mark the order paid
 * and open the success screen. Leaving an unpaid new order offers to cancel it and restore the
 * cart.
 */
package com.dji.store.store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.account.AddressListActivity;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.HttpRequestListener;
import com.dji.store.common.HttpStore;
import com.dji.store.common.ImageLoader;
import com.dji.store.common.SharedConfig;
import com.dji.store.event.AliPayResultEvent;
import com.dji.store.event.UpdateDJIEvent;
import com.dji.store.event.WechatResultEvent;
import com.dji.store.model.AddressModel;
import com.dji.store.model.CartModel;
import com.dji.store.model.CouponModel;
import com.dji.store.model.CouponRequestModel;
import com.dji.store.model.DJICreditModel;
import com.dji.store.model.InvoiceEntity;
import com.dji.store.model.OrderCreateModel;
import com.dji.store.model.OrderModel;
import com.dji.store.model.OrderUpdateModel;
import com.dji.store.model.PayModel;
import com.dji.store.model.ProductEntity;
import com.dji.store.model.ShippingCostModel;
import com.dji.store.pay.alipay.Alipay;
import com.dji.store.pay.alipay.PayResult;
import com.dji.store.pay.paypal.Paypal;
import com.dji.store.pay.wechat.Wechat;
import com.dji.store.util.AppUtils;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.util.SystemUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.AlertDialogInterface;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseActivity for mApplication, the waiting and alert dialogs, responseStatus and
 * isCancelRequest; ButterKnife binds the fields below in onCreate and unbinds them in onDestroy.
 */
public class OrderCreateActivity extends BaseActivity {

    /**
     * Request codes matched in onActivityResult. No startActivityForResult call in this class
     * passes REQUEST_PAYPAL, but its results are still read there.
     */
    public final static int REQUEST_ADDRESS_INFO = 1;
    public final static int REQUEST_PAY_METHOD = 2;
    public final static int REQUEST_PAYPAL = 3;
    public final static int REQUEST_PAYWEBACTIVITY = 4;

    /**
     * Failure code checked only for the web payment request; its value 1 differs from RESULT_OK
     * (-1) and RESULT_CANCELED (0), so onActivityResult can tell all three apart.
     */
    public static final int RESULT_PAY_FAILED = 1;
    @Bind(R.id.txt_user_name)
    TextView userNameText;
    @Bind(R.id.txt_user_address)
    TextView userAddressText;
    @Bind(R.id.txt_user_email)
    TextView userEmailText;
    @Bind(R.id.layout_shipping_address)
    LinearLayout shippingAddressLayout;
    @Bind(R.id.line_address)
    View addressLine;
    @Bind(R.id.txt_payment_method)
    TextView paymentMethodText;
    @Bind(R.id.txt_user_pay_email)
    TextView userPayEmailText;
    @Bind(R.id.layout_pay_method)
    LinearLayout payMethodLayout;
    @Bind(R.id.layout_order_products)
    LinearLayout productsLayout;
    @Bind(R.id.txt_subtotal)
    TextView subtotalText;
    @Bind(R.id.txt_shipping_cost)
    TextView shippingCostText;
    @Bind(R.id.layout_use_dji_credits)
    RelativeLayout useCreditsLayout;
    @Bind(R.id.layout_use_coupon)
    RelativeLayout couponLayout;
    @Bind(R.id.txt_total)
    TextView totalText;
    @Bind(R.id.btn_submit)
    Button submitButton;
    @Bind(R.id.add_coupon_icon)
    ImageView addCouponIcon;
    @Bind(R.id.coupon_discount)
    TextView couponDiscountText;
    @Bind(R.id.coupon_used_layout)
    View couponUsedLayout;
    @Bind(R.id.cart_coupon_add)
    Button cartCouponAddButton;
    @Bind(R.id.cart_coupon_add_layout)
    View cartCouponAddLayout;
    @Bind(R.id.toggle_button_use_credit)
    ToggleButton useCreditToggle;
    @Bind(R.id.edit_txt_coupon_input)
    EditText couponInputEdit;
    @Bind(R.id.txt_order_total)
    TextView orderTotalText;
    @Bind(R.id.txt_use_dji_credits)
    TextView useCreditsText;
    @Bind(R.id.coupon_used_txt)
    TextView couponUsedText;
    @Bind(R.id.coupon_policy_txt)
    TextView couponPolicyText;
    @Bind(R.id.line_layout_use_dji_credits)
    View useCreditsLineLayout;
    @Bind(R.id.line_coupon_used_layout)
    View couponUsedLineLayout;
    /**
     * Currency code and symbol passed to every formatPrice call. initData seeds them from the
     * first cart item or the country model, and the credit response or a loaded order can
     * overwrite them later.
     */
    String currency;
    String currencySymbol;
    /**
     * Subunits per main unit, used to turn prices into whole cents. With 100, an orderTotal of
     * 12.5 compares as 1250 in isPayAmountValid, and a credit capped at 30.0 becomes 3000 cents.
     */
    int subunitToUnit;
    /**
     * Cart total after product promotions, from CartManager.getPriceTotal. It is the base for the
     * credit total and for coupons that join promotions; originPriceTotal is the base for coupons
     * that do not.
     */
    float discountPriceTotal;
    private float originPriceTotal;
    private float packagePriceTotal;
    /**
     * Amount to pay, checked by isPayAmountValid. For a new order it is set by the coupon, credit
     * and shipping recomputations; for an existing order it comes from the server total in
     * updateOrderPriceViews.
     */
    float orderTotal;
    /**
     * shippingFee is the fee shown and used in totals and drops to 0 under a free-shipping coupon.
     * baseShippingFee keeps the last quoted cost so that removing the coupon can restore it.
     */
    float shippingFee;
    float baseShippingFee;
    /**
     * These flags choose which discount branch the total recomputations take. applyCoupon clears
     * creditApplied, and checking the credit toggle calls removeCoupon, so these paths keep the
     * two discounts apart.
     */
    boolean couponApplied;
    boolean creditApplied;
    boolean pendingFlag;
    /**
     * False only while an applied coupon does not join promotions. renderProductList then shows
     * each item's origin price instead of its promoted price.
     */
    private boolean joinPromotion;
    private float couponDiscount;
    /**
     * The latest parsed coupon verify reply, stored even when the check failed. applyCoupon and
     * updateTotalsWithShipping read its discount, free-shipping and join-promotion flags.
     */
    CouponModel.CouponEntity couponEntity;
    String couponCode;
    /**
     * The server credit balance, and the part of it offered on this order. creditAmount is capped
     * at discountPriceTotal, and creditAmountCents is the matching whole number sent as
     * credit_discount_cents.
     */
    DJICreditModel djiCreditModel;
    float creditAmount;
    int creditAmountCents;
    /**
     * Set only when a picker returns a different pay method or address. submitOrder then patches
     * the existing order rather than creating a new one, and getOrderUpdateInfo sends only the
     * changed parts.
     */
    private boolean payMethodChanged;
    private boolean addressChanged;

    /**
     * While true, submitOrder refuses with a toast. The create, update and payment paths clear it
     * on their early returns, on errors and after processing a reply.
     */
    boolean orderSubmitting;

    /**
     * Items shown and sent with the order. For a new order these are the cart's products; for an
     * existing order they are replaced by the order's items once requestOrderDetail returns.
     * savedProducts is a deep copy taken before the cart is cleared, so a cancelled order can
     * refill it.
     */
    private List<ProductEntity> products;
    private List<ProductEntity> savedProducts;
    AddressModel shippingAddress;
    /**
     * The chosen payment method. After an order is created or updated, it is replaced by the
     * gateway that the server stored on the order.
     */
    private PayModel payModel;

    /**
     * The server order that is ready to pay. While non-null, submitOrder goes straight to payment.
     * onActivityResult resets it to null whenever the address or pay method changes, so the order
     * is patched first.
     */
    OrderModel orderModel;
    /**
     * False for an existing order and after creation. While false, the credit toggle is disabled
     * and the coupon entry is locked.
     */
    private boolean allowModify;
    /**
     * Set when a loaded order has no shipping address. Address checks are then skipped and the
     * address section is hidden.
     */
    private boolean noAddressRequired;
    /**
     * 0, the default, builds a new order from the cart; 1 pays an existing order named by the
     * order_id extra.
     */
    private int payType;
    /**
     * Set once a gateway reports success, so onBackPressed no longer offers to cancel the order.
     */
    private boolean orderPaid;
    /**
     * Held so that onDestroy can stop the PayPal payment service started in processOrderPayment.
     */
    private Paypal paypal;

    @Bind(R.id.review_order_header)
    Header reviewHeader;

    @Bind(R.id.txt_order_submit_shipping)
    TextView submitShippingText;
    @Bind(R.id.txt_order_submit_payment)
    TextView submitPaymentText;
    @Bind(R.id.txt_order_submit_review)
    TextView submitReviewText;

    @Bind(R.id.check_terms_sale)
    CheckBox termsCheckBox;
    @Bind(R.id.terms_of_sale_txt)
    TextView termsOfSaleText;

    @Bind(R.id.check_invoice)
    CheckBox invoiceCheckBox;

    @Bind(R.id.radio_group_invoice)
    RadioGroup invoiceRadioGroup;
    @Bind(R.id.edt_invoice)
    EditText invoiceEdit;
    @Bind(R.id.layout_invoice)
    LinearLayout invoiceLayout;
    @Bind(R.id.radio_btn_personal)
    RadioButton personalInvoiceRadio;
    @Bind(R.id.radio_btn_company)
    RadioButton companyInvoiceRadio;

    /**
     * Values sent as invoice_type. initInvoiceViews starts invoiceType as personal, and any radio
     * choice other than the personal button maps to company.
     */
    public static final String INVOICE_TYPE_PERSONAL = "personal";
    public static final String INVOICE_TYPE_COMPANY = "company";

    String invoiceType;

    /**
     * Cart lines sent with the coupon verify and shipping cost requests; they are taken once in
     * initData.
     */
    private List<CartModel.CartChange.ProductsEntity> cartItems;
    /**
     * Country of the shipping address, or the app's nation when there is no address. It decides
     * whether the pay email row is shown. Coupon verification uses the app nation instead.
     */
    private String nation;
    private OrderCreateModel orderCreateModel;
    /**
     * Server order id. It comes from the order_id extra for an existing order, or from the uuid of
     * an order created here. It outlives an orderModel reset, which lets submitOrder patch the
     * order instead of creating it again.
     */
    String orderId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Ln.e("onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);

        // Successful results need a data Intent. A web payment RESULT_OK with null data falls
        // through to the later REQUEST_PAYWEBACTIVITY branch, matches neither cancel nor failure
        // there, and shows nothing.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_PAY_METHOD) {
                PayModel tempModel = (PayModel) data.getSerializableExtra("pay_method");
                if (tempModel != null) {
                    // Change detection compares toString output, so picking an equal method again
                    // is ignored. A real change clears orderModel, which makes the next submit
                    // patch the order instead of paying with the old gateway.
                    if (payModel == null || !tempModel.toString().equals(payModel.toString())) {
                        Ln.e("onActivityResult payModel = " + tempModel.getText());
                        payModel = tempModel;
                        payMethodChanged = true;
                        updatePayMethod();
                        updateOrderStatusViews();
                        orderModel = null;
                    }
                }
            } else if (requestCode == REQUEST_ADDRESS_INFO) {
                AddressModel tempModel = (AddressModel) data.getSerializableExtra("address_data");
                if (tempModel != null) {
                    // A new address can change the shipping quote and the nation, so shipping is
                    // re-quoted before the views refresh. orderModel is cleared for the same
                    // reason as after a pay method change.
                    if (shippingAddress == null || !tempModel.toString().equals(shippingAddress.toString())) {
                        Ln.e("onActivityResult addressModel 有改变");
                        shippingAddress = tempModel;
                        addressChanged = true;
                        nation = shippingAddress.getCountry();
                        requestShippingCost();
                        updateAddressViews();
                        updateOrderStatusViews();
                        orderModel = null;
                    }
                }
            } else if (requestCode == REQUEST_PAYPAL) {
                // Only a PaymentConfirmation counts as paid. The order is then marked paid on the
                // server, and orderPaid stops the cancel prompt on back.
                PaymentConfirmation confirm = data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
                if (confirm != null) {
                    Ln.e("onActivityResult paymentConfirmation = " + confirm.getPayment().toString());
                    CommonFunction.computePriceUmeng(this, mApplication.getDjiUser(), orderModel, "click_order_pay_paypal_success_new");
                    requestOrderStatusSubmit();
                    orderPaid = true;
                    ToastUtils.show(this, R.string.pay_success_tips);
                } else {
                    ToastUtils.show(this, R.string.pay_failed_tips);
                }
            } else if (requestCode == REQUEST_PAYWEBACTIVITY) {
                // A web payment counts as paid on RESULT_OK with data alone, with no further check
                // of the returned Intent.
                Ln.e("onActivityResult REQUEST_PAYWEBACTIVITY");
                CommonFunction.computePriceUmeng(this, mApplication.getDjiUser(), orderModel, "click_order_pay_visa_success_new");
                requestOrderStatusSubmit();
                orderPaid = true;
                ToastUtils.show(this, R.string.pay_success_tips);
            }
        } else if (requestCode == REQUEST_PAYPAL) {
            if (resultCode == Activity.RESULT_CANCELED) {
                MobclickAgent.onEvent(this, "click_order_pay_paypal_cancel");
                Ln.e("onActivityResult RESULT_CANCELED");
                ToastUtils.show(this, R.string.pay_cancel_tips);
            } else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
                Ln.e("onActivityResult An invalid Payment or PayPalConfiguration was submitted.");
                MobclickAgent.onEvent(this, "click_order_pay_paypal_failed");
                ToastUtils.show(this, R.string.pay_failed_tips);
            }
        } else if (requestCode == REQUEST_PAYWEBACTIVITY) {
            if (resultCode == Activity.RESULT_CANCELED) {
                Ln.e("onActivityResult RESULT_CANCELED");
                MobclickAgent.onEvent(this, "click_order_pay_visa_cancel");
                ToastUtils.show(this, R.string.pay_cancel_tips);
            } else if (resultCode == RESULT_PAY_FAILED) {
                Ln.e("onActivityResult RESULT_PAY_FAILED");
                ToastUtils.show(this, R.string.pay_failed_tips);
                MobclickAgent.onEvent(this, "click_order_pay_visa_failed");
            }
        }
        // The base class receives the result after this class has handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_create);
        ButterKnife.bind(this);
        // Adds this screen to the application's list of order activities; onDestroy removes it
        // again.
        mApplication.addOrderActivityList(this);

        Ln.e("onCreate");
        try {
            // Subscribes the Alipay and WeChat result handlers at the end of this class. If
            // registration throws, the error is only printed and those handlers are not called.
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        Ln.e("onCreate");

        setCancelRequest(false);
        // Views are bound before initData, so callbacks from the requests it starts can write to
        // them; those replies arrive after initView has run.
        initHeader();
        initData();
        initView();
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        // The back icon goes through onBackPressed, so the cancel-order prompt also applies to it.
        // The right header text submits just like the bottom button.
        reviewHeader.setLeftIcon(R.mipmap.header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderCreateActivity.this.onBackPressed();
            }
        });
        reviewHeader.setCenterText(R.string.order_review, null);
        reviewHeader.setRightText(R.string.submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        Ln.e("initData");

        // Snapshot of the cart lines used by the coupon and shipping requests.
        cartItems = CartManager.getCartMgr().convertToCartItems();

        // Currency comes from the first cart item when the cart has any quantity, and from the
        // country model otherwise. If neither exists, the fields stay null and 0 until a later
        // response sets them.
        if (CartManager.getCartMgr().getQuantity() >= 1) {
            currency = CartManager.getCartMgr().getCartProducts().get(0).getCurrency();
            currencySymbol = CartManager.getCartMgr().getCartProducts().get(0).getCurrency_symbol();
            subunitToUnit = CartManager.getCartMgr().getCartProducts().get(0).getSubunit_to_unit();
        } else if (mApplication.getCountryModel() != null) {
            currency = mApplication.getCountryModel().getCurrency();
            currencySymbol = mApplication.getCountryModel().getCurrency_symbol();
            subunitToUnit = mApplication.getCountryModel().getSubunit_to_unit();
        }

        Intent intent = getIntent();
        payType = intent.getIntExtra("pay_type", 0);

        // An existing order cannot be edited. Its address, items, gateway and totals are all
        // loaded by requestOrderDetail.
        if (payType == 1) {// 支付订单
            orderId = intent.getStringExtra("order_id");
            allowModify = false;
            requestOrderDetail();
        } else {
            // A new order starts with credits on and no coupon. A logged-in user fetches the
            // balance first, and that request then asks for shipping. Other users ask for shipping
            // directly, which sends nothing without an address.
            shippingAddress = (AddressModel) intent.getSerializableExtra("address_data");
            payModel = (PayModel) intent.getSerializableExtra("pay_method");
            allowModify = true;
            couponApplied = false;
            creditApplied = true;
            orderPaid = false;
            joinPromotion = true;
            if (mApplication.isLogIn()) {
                requestDJICredits(true);
            } else {
                requestShippingCost();
            }
        }

        // For an existing order, shippingAddress is still null at this point, so nation falls back
        // to the app nation until the order detail replaces it.
        if (shippingAddress != null) {
            nation = shippingAddress.getCountry();
        } else {
            Ln.e("initData mAddressModel == null");
            nation = mApplication.getNation();
        }

        payMethodChanged = false;
        addressChanged = false;
        // Cart totals are read once here. Coupon and credit math later uses these stored values
        // rather than reading the cart again.
        products = CartManager.getCartMgr().getCartProducts();
        discountPriceTotal = CartManager.getCartMgr().getPriceTotal();
        originPriceTotal = CartManager.getCartMgr().getOriginPriceTotal();
        packagePriceTotal = CartManager.getCartMgr().getPackagePriceTotal();

        Ln.e("mDiscountTotalPrice,mOriginTotalPrice,mPackageTotalPrice = " + discountPriceTotal + " " + originPriceTotal + packagePriceTotal);
    }

    /**
     * 提交订单/确认支付
     */
    final void submitOrder() {
        // Closes the keyboard from both text inputs before any toast or dialog appears.
        SystemUtils.hideInputMethod(this, invoiceEdit);
        SystemUtils.hideInputMethod(this, couponInputEdit);
        // The checks run in order: accepted terms, a submit in progress, an unavailable address,
        // then a pay amount outside the method's limits. Only after all of them pass does it
        // choose between paying, patching and creating.
        if (!termsCheckBox.isChecked()) {
            ToastUtils.show(this, R.string.accept_terms_of_sale);
        } else if (orderSubmitting) {
            ToastUtils.show(this, R.string.order_under_process);
        } else if ((shippingAddress != null && !shippingAddress.isAvailable())) {
            showAlertDialog("", getString(R.string.dialog_address_not_available), getString(R.string.ok), new AlertDialogInterface.OnPositiveListener() {
                @Override
                public void onPositive() {
                    openAddressList();
                }
            }, getString(R.string.cancel), new AlertDialogInterface.OnNagetiveListener() {
                @Override
                public void onNagetive() {
                }
            });
        } else if (!isPayAmountValid()) {
            showAlertDialog("", getString(R.string.dialog_pay_invalid), getString(R.string.ok), new AlertDialogInterface.OnPositiveListener() {
                @Override
                public void onPositive() {
                    openPaySelect();
                }
            }, getString(R.string.cancel), new AlertDialogInterface.OnNagetiveListener() {
                @Override
                public void onNagetive() {
                }
            });
        } else if (orderModel != null) {// order create finish
            processOrderPayment();
            MobclickAgent.onEvent(this, "click_order_pay_continue");
        } else if (payType == 1) {// 支付订单
            requestOrderUpdate();
        } else {
            // Creates the order when there is no id yet, or when neither flag is set. For example,
            // after an address change clears orderModel, reopening the list and keeping that
            // address resets addressChanged, so the next submit creates a fresh order even though
            // orderId is set.
            if (StringUtils.isBlank(orderId) || (!addressChanged && !payMethodChanged)) {
                requestOrderCreate();
                MobclickAgent.onEvent(this, "click_order_submit");
            } else {// 地址或支付有修改时需要先更新订单
                requestOrderUpdate();
                MobclickAgent.onEvent(this, "click_order_update");
            }
        }
    }

    /**
     * Decides whether the chosen method accepts orderTotal. There is no method, or a non-zero
     * total meets a method without cent limits, the result is false.
     */
    private boolean isPayAmountValid() {
        boolean isAvailable = false;
        if (payModel != null) {
            // A total within 0.001 of zero is accepted by any method, for example when credits
            // cover the whole cart and shipping is free.
            if (orderTotal < 0.001 && orderTotal > -0.001) {
                isAvailable = true;
            } else if (payModel.getTotalCents() != null) {
                // Limits are in subunits. With subunitToUnit 100 and orderTotal 12.5 the amount is
                // 1250: a lower limit of 2000 rejects it, an upper limit of 0 means no cap, and an
                // upper limit of 1000 rejects it.
                if (!(payModel.getTotalCents().getLowerLimit() > orderTotal * subunitToUnit)) {
                    if (payModel.getTotalCents().getUpperLimit() == 0) {
                        isAvailable = true;
                    } else if (!(payModel.getTotalCents().getUpperLimit() < orderTotal * subunitToUnit)) {
                        isAvailable = true;
                    }
                }
            }
        }
        return isAvailable;
    }

    @Override
    protected void initView() {
        Ln.e("initView");

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });

        // Fills the views from the state set by initData. For an existing order,
        // handleOrderDetailResponse refreshes most of them again once the detail arrives.
        updateAddressViews();

        updatePayMethod();

        renderProductList();

        updateOrderStatusViews();

        updateOrderPriceViews();

        initInvoiceViews();

        payMethodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPaySelect();
            }
        });

        // address
        shippingAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddressList();
            }
        });

        // Tapping the coupon row verifies whatever code has been typed; a blank input does
        // nothing.
        couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponCode = couponInputEdit.getText().toString().trim();
                if (couponCode.length() > 0) {
                    pendingFlag = true;
                    verifyCoupon(couponCode);
                    MobclickAgent.onEvent(OrderCreateActivity.this, "click_order_coupon_used");
                }
            }
        });

        // cartCoupon_add
        cartCouponAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label doubles as its state. It reads cancel only while applyCoupon
                // has a coupon in place, so the same tap removes the coupon instead.
                if (cartCouponAddButton.getText().equals(getString(R.string.cancel))) {
                    removeCoupon();
                } else {
                    couponCode = couponInputEdit.getText().toString().trim();
                    if (couponCode.length() > 0) {
                        pendingFlag = true;
                        verifyCoupon(couponCode);
                        MobclickAgent.onEvent(OrderCreateActivity.this, "click_order_coupon_used");
                    }
                }
            }
        });

        // credit
        useCreditToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    creditApplied = true;
                    removeCoupon();
                } else {
                    creditApplied = false;
                }
                pendingFlag = true;
                requestShippingCost();
                renderProductList();
            }
        });
        // For a new order the toggle is checked after the listener is attached. If it was
        // unchecked, the listener runs once and asks for a shipping quote from here as well as
        // from initData.
        if (payType != 1) {
            useCreditToggle.setChecked(true);
        }
        updateCreditAndCouponViews();

        String prefix = getResources().getString(R.string.terms_of_sale_prefix);
        String txtLink = getResources().getString(R.string.terms_of_sale);
        // Only languages other than cn get a space between the prefix and the link text.
        if (!mApplication.getLang().equals("cn")) {
            prefix = prefix + " ";
        }
        SpannableString spannableString = new SpannableString(prefix + txtLink);
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#00abd5"));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                AppUtils.gotoWebView(OrderCreateActivity.this, HttpStore.Instance().getServiceTermsUrl(), false);
            }

        };
        // The span covers only the link text, starting at prefix.length(). LinkMovementMethod is
        // what lets a ClickableSpan inside a TextView receive taps.
        spannableString.setSpan(clickableSpan, prefix.length(), prefix.length() + txtLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        termsOfSaleText.setText(spannableString);
        termsOfSaleText.setFocusable(false);
        termsOfSaleText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initInvoiceViews() {
        // Invoice
        if (!mApplication.isChina() || payType == 1) { // Invoice only for China
            invoiceCheckBox.setVisibility(View.GONE);
            invoiceLayout.setVisibility(View.GONE);
        }

        // The panel first follows the box's current state, and the listener below then keeps the
        // two in step.
        if (invoiceCheckBox.isChecked()) {
            invoiceLayout.setVisibility(View.VISIBLE);
        } else {
            invoiceLayout.setVisibility(View.GONE);
        }

        invoiceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    invoiceLayout.setVisibility(View.VISIBLE);
                } else {
                    invoiceLayout.setVisibility(View.GONE);
                }
            }
        });

        // Starts as personal, and the radio listener switches it on each check.
        invoiceType = INVOICE_TYPE_PERSONAL;
        invoiceRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (personalInvoiceRadio.getId() == checkedId) {
                    invoiceType = INVOICE_TYPE_PERSONAL;
                } else {
                    invoiceType = INVOICE_TYPE_COMPANY;
                }
            }
        });
    }

    final void openAddressList() {
        Intent intent = new Intent(this, AddressListActivity.class);
        // The current country is passed only when an address already exists.
        intent.putExtra("address_from", 2);
        if (shippingAddress != null) {
            intent.putExtra("address_nation", shippingAddress.getCountry());
        }
        startActivityForResult(intent, REQUEST_ADDRESS_INFO);
        // Cleared right after launching. onActivityResult sets it again only if a different
        // address comes back, so the flag reflects only the latest pick.
        addressChanged = false;
    }

    final void openPaySelect() {
        boolean show = false;
        int messageResId = R.string.dialog_select_address;
        // Unless the order needs no address, a missing or unavailable address opens a dialog that
        // leads to the address list instead of the picker. The message depends on which of the two
        // cases applies.
        if (!noAddressRequired) {
            if (shippingAddress == null) {
                show = true;
            } else if (!shippingAddress.isAvailable()) {
                show = true;
                messageResId = R.string.dialog_address_not_available;
            }

            if (show) {
                showAlertDialog("", getString(messageResId), getString(R.string.ok), new AlertDialogInterface.OnPositiveListener() {
                    @Override
                    public void onPositive() {
                        openAddressList();
                    }
                }, getString(R.string.cancel), new AlertDialogInterface.OnNagetiveListener() {
                    @Override
                    public void onNagetive() {
                    }
                });
                return;
            }
        }

        Intent intent = new Intent(this, PaySelectActivity.class);
        // The picker gets discountPriceTotal, the cart's promoted total, not orderTotal; shipping,
        // coupon and credit are not part of this value.
        intent.putExtra("pay_total_cents", discountPriceTotal);
        intent.putExtra("pay_method_from", 2);
        if (payModel != null) {
            intent.putExtra("pay_method", payModel);
        }
        // Without an address, an order that needs none is identified by its uuid and nation
        // instead.
        if (shippingAddress != null) {
            intent.putExtra("address_data", shippingAddress);
        } else if (noAddressRequired && orderModel != null) {
            intent.putExtra("pay_order_id", orderModel.getUuid());
            intent.putExtra("pay_nation", nation);
        }
        startActivityForResult(intent, REQUEST_PAY_METHOD);
        // Cleared for the same reason as addressChanged in openAddressList.
        payMethodChanged = false;
    }

    private void updateCreditAndCouponViews() {
        // A logged-out user has no balance, so the credit row is hidden and the toggle is
        // unchecked.
        if (!mApplication.isLogIn()) {
            resetCreditViews();
        }

        // Once the order is fixed, credits and coupons are locked and the coupon entry row is
        // removed.
        if (allowModify) {
            Ln.e("updateDjiAndCoupon mIsAllowModify true");
            useCreditToggle.setEnabled(true);
            couponLayout.setClickable(true);
        } else {
            Ln.e("updateDjiAndCoupon mIsAllowModify false");
            useCreditToggle.setEnabled(false);
            couponLayout.setClickable(false);
            cartCouponAddLayout.setVisibility(View.GONE);
        }

        // For an existing order the coupon entry is hidden and the discount is shown from the
        // order. A coupon takes priority over credits; credits show when credit_discount is above
        // zero; otherwise both rows are hidden.
        if (payType == 1) {
            couponLayout.setVisibility(View.GONE);

            if (orderModel != null) {
                if (orderModel.getCoupon() != null && orderModel.getCoupon().length() > 0) {
                    String couponTipsFull = getResources().getString(R.string.coupon_used);
                    float discount = orderModel.getDiscount();
                    couponUsedLayout.setVisibility(View.VISIBLE);
                    couponUsedLineLayout.setVisibility(View.VISIBLE);
                    useCreditsLayout.setVisibility(View.GONE);
                    useCreditsLineLayout.setVisibility(View.GONE);
                    // Changing the toggle here also runs its listener, which re-requests shipping
                    // for the order's address.
                    useCreditToggle.setChecked(false);
                    couponUsedText.setText(couponTipsFull + " " + orderModel.getCoupon());
                    couponDiscountText.setText("- " + CommonFunction.formatPrice(currency, currencySymbol, discount));
                } else if (orderModel.getCredit_discount() > 0) {
                    couponUsedLayout.setVisibility(View.GONE);
                    couponUsedLineLayout.setVisibility(View.GONE);
                    useCreditsLayout.setVisibility(View.VISIBLE);
                    useCreditsLineLayout.setVisibility(View.VISIBLE);
                    useCreditToggle.setChecked(true);
                    float creditDiscount = orderModel.getCredit_discount();
                    String totalCreditDiscount = getResources().getString(R.string.use_dji_credits) + " " + CommonFunction.formatPrice(currency, currencySymbol, creditDiscount);
                    useCreditsText.setText(totalCreditDiscount);
                } else {
                    couponUsedLayout.setVisibility(View.GONE);
                    couponUsedLineLayout.setVisibility(View.GONE);
                    useCreditsLayout.setVisibility(View.GONE);
                    useCreditsLineLayout.setVisibility(View.GONE);
                }
            }
        }

    }

    private void updateAddressViews() {
        Ln.e("updateAddress");

        // An existing order without an address hides the whole address section.
        if (payType == 1 && noAddressRequired) {
            shippingAddressLayout.setVisibility(View.GONE);
            addressLine.setVisibility(View.GONE);
            return;
        }

        // Without an address, only a select prompt is shown in the name row.
        if (shippingAddress == null) {
            shippingAddressLayout.setVisibility(View.VISIBLE);
            userNameText.setText(R.string.address_select);
            userAddressText.setVisibility(View.GONE);
            userEmailText.setVisibility(View.GONE);
        } else {
            addressLine.setVisibility(View.VISIBLE);
            shippingAddressLayout.setVisibility(View.VISIBLE);
            userAddressText.setVisibility(View.VISIBLE);
            userEmailText.setVisibility(View.VISIBLE);
            userNameText.setVisibility(View.VISIBLE);

            // Addresses in cn show the first name and the phone number. Others show the formatted
            // last and first name and, when logged in, the account email in the same row.
            if (shippingAddress.getCountry().equals("cn")) {
                userNameText.setText(shippingAddress.getFirst_name());
                userAddressText.setText(CommonFunction.formatAddress(shippingAddress));
                userEmailText.setText(shippingAddress.getPhone());
            } else {
                userNameText.setText(CommonFunction.formatName(shippingAddress.getLast_name(), shippingAddress.getFirst_name()));
                userAddressText.setText(CommonFunction.formatAddress(shippingAddress));
                if (mApplication.isLogIn()) {
                    userEmailText.setText(mApplication.getDjiUser().getEmail());
                }
            }
        }
    }

    private void updateOrderStatusViews() {
        Ln.e("updateOrderCreateStatus");
        // A step label is selected while that step is missing: payment with no method chosen,
        // shipping with no address. Review is always selected.
        if (payModel != null) {
            submitPaymentText.setSelected(false);
        } else {
            submitPaymentText.setSelected(true);
        }

        if (shippingAddress != null) {
            submitShippingText.setSelected(false);
        } else {
            submitShippingText.setSelected(true);
        }

        submitReviewText.setSelected(true);
    }

    private void updateOrderPriceViews() {
        Ln.e("updateOrderPrice");

        // For an existing order every figure comes from the server, and orderTotal takes the
        // order's total so isPayAmountValid checks the amount the server will charge.
        if (payType == 1) {
            if (orderModel != null) {
                orderTotal = orderModel.getTotal();

                subtotalText.setText(CommonFunction.formatPrice(currency, currencySymbol, orderModel.getSubtotal()));
                shippingCostText.setText(CommonFunction.formatPrice(currency, currencySymbol, orderModel.getShipping_fee()));
                totalText.setText(CommonFunction.formatPrice(currency, currencySymbol, orderModel.getTotal()));
                orderTotalText.setText(" " + CommonFunction.formatPrice(currency, currencySymbol, orderModel.getTotal()));
            }
        } else {
            // For a new order the labels show the cart subtotal plus the current shippingFee, with
            // no coupon or credit. orderTotal is not set here and keeps the value from the last
            // recomputation.
            float subtotal = CartManager.getCartMgr().getPriceTotal();
            subtotalText.setText(CommonFunction.formatPrice(currency, currencySymbol, subtotal));
            shippingCostText.setText(CommonFunction.formatPrice(currency, currencySymbol, shippingFee));
            totalText.setText(CommonFunction.formatPrice(currency, currencySymbol, subtotal + shippingFee));
            orderTotalText.setText(" " + CommonFunction.formatPrice(currency, currencySymbol, subtotal+shippingFee));
        }

    }

    public void updatePayMethod() {
        Ln.e("updatePayMethod");

        if (payModel != null) {
            paymentMethodText.setText(payModel.getText());
        } else {
            paymentMethodText.setText(R.string.pay_method_select);
        }

        // The pay email row is hidden for cn and shows the account email elsewhere. It is left
        // unchanged while nation is blank.
        if (!StringUtils.isBlank(nation)) {
            if (nation.equals("cn")) {
                userPayEmailText.setVisibility(View.GONE);
            } else {
                userPayEmailText.setVisibility(View.VISIBLE);
                if (mApplication.isLogIn()) {
                    userPayEmailText.setText(mApplication.getDjiUser().getEmail());
                }
            }
        }
    }

    private void renderProductList() {
        // An empty list returns before clearing, so any rows already shown stay in place.
        if (products == null || products.size() == 0) {
            return;
        }
        productsLayout.removeAllViews();

        for (int i = 0; i < products.size(); i++) {
            ProductEntity entity = products.get(i);
            View productView = getLayoutInflater().inflate(R.layout.include_order_product, null);
            Ln.e("mDiscountTotalPrice,mOriginTotalPrice,mPackageTotalPrice = " + entity.getPrice() + " " + entity.getOrigin_price() + entity.getPackage_price());

            ImageView imageView = (ImageView) productView.findViewById(R.id.imv_order_product_image);
            TextView titleText = (TextView) productView.findViewById(R.id.txt_order_product_title);
            TextView priceText = (TextView) productView.findViewById(R.id.txt_order_product_price);
            TextView dateText = (TextView) productView.findViewById(R.id.txt_order_product_arrive_date);

            // The small cover path is prefixed with http: to form the image URL.
            String imageUrl = "http:" + entity.getCover().getVersions().getSmall();
            ImageLoader.Instance().load(imageUrl).placeholder(R.mipmap.image_bg_normal).into(imageView);

            titleText.setText(entity.getTitle());
            String price;
            if (payType == 1) {
                price = CommonFunction.formatPrice(entity.getCurrency(), entity.getCurrency_symbol(), entity.getPrice());
            } else {
                // The origin price is shown only for a new order whose coupon does not join
                // promotions, which matches the originPriceTotal used for that total.
                if (couponApplied && !joinPromotion) {
                    price = CommonFunction.formatPrice(entity.getCurrency(), entity.getCurrency_symbol(), entity.getOrigin_price());
                } else {
                    price = CommonFunction.formatPrice(entity.getCurrency(), entity.getCurrency_symbol(), entity.getPrice());
                }
            }

            priceText.setText(price + " × " + entity.getQuantity());
            if (entity.getShippingDay() != null) {
                // Strong tags are removed from the shipping-day text, and a null value clears the
                // row.
                dateText.setText(entity.getShippingDay().replace("<strong>", "").replace("</strong>", ""));
            } else {
                dateText.setText("");
            }
            productsLayout.addView(productView);

            // A separator is added between rows but not after the last one.
            if (i != products.size() - 1) {
                View view = getLayoutInflater().inflate(R.layout.horizontal_line, null);
                productsLayout.addView(view);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Ln.e("onRestart");
    }

    /**
     * Lets the dialog's listener reach the base back handling without going through this class's
     * prompt again.
     */
    final void superOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Ln.e("onBackPressed mPayType = " + payType);
        // Only a new, unpaid order that reached the server, so that orderModel or orderId is set,
        // asks for confirmation. Confirming restores the cart, sends the cancel without waiting
        // for its reply, and leaves the screen.
        if (payType == 0 && !orderPaid && (orderModel != null || !StringUtils.isBlank(orderId))) {
            showAlertDialog("", getString(R.string.dialog_cancel_order), getString(R.string.yes), new AlertDialogInterface.OnPositiveListener() {
                @Override
                public void onPositive() {
                    restoreCartProducts();
                    if (orderModel != null) {
                        requestOrderCancel(orderModel.getUuid());
                    } else {
                        requestOrderCancel(orderId);
                    }
                    superOnBackPressed();
                }
            }, getString(R.string.no), new AlertDialogInterface.OnNagetiveListener() {
                @Override
                public void onNagetive() {
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Analytics page timing is paired by getName(): onPageStart here and onPageEnd in onPause.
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
    protected void onDestroy() {
        super.onDestroy();

        Ln.e("onDestroy");
        ButterKnife.unbind(this);
        // Unregisters from the bus registered in onCreate, so payment events no longer reach this
        // instance.
        EventBus.getDefault().unregister(this);

        // A PayPal service exists only if a PayPal payment was started.
        if (paypal != null) {
            paypal.stopPayService();
        }

        mApplication.removeOrderActivityList(this);
    }

    final void restoreCartProducts() {
        // Does nothing until backupCartAndClear has stored a copy. The cart is cleared before the
        // copy is set back.
        if (savedProducts != null) {
            CartManager.getCartMgr().clearCart();
            CartManager.getCartMgr().setCartProducts(savedProducts);
        }
    }

    private void showMissingInfoDialog() {
        // The pay method is checked before the address, so only one dialog shows at a time. If
        // both are present, or the order needs no address, nothing is shown.
        if (payModel == null) {
            showAlertDialog("", getString(R.string.dialog_select_pay), getString(R.string.ok), new AlertDialogInterface.OnPositiveListener() {
                @Override
                public void onPositive() {
                    openPaySelect();
                }
            }, getString(R.string.cancel), new AlertDialogInterface.OnNagetiveListener() {
                @Override
                public void onNagetive() {
                }
            });
        } else if (!noAddressRequired && shippingAddress == null) {
            showAlertDialog("", getString(R.string.dialog_select_address), getString(R.string.ok), new AlertDialogInterface.OnPositiveListener() {
                @Override
                public void onPositive() {
                    openAddressList();
                }
            }, getString(R.string.cancel), new AlertDialogInterface.OnNagetiveListener() {
                @Override
                public void onNagetive() {
                }
            });
        }
    }

    public OrderCreateModel getOrderCreateInfo() {
        // Returns null when there are no products, and requestOrderCreate then stops and clears
        // orderSubmitting.
        if (products == null || products.size() < 1) {
            return null;
        }

        OrderCreateModel orderCreateModel = new OrderCreateModel();

        if (mApplication.getDjiUser() != null) {
            orderCreateModel.setEmail(mApplication.getDjiUser().getEmail());
        }
        orderCreateModel.setPayment_data("true");

        OrderCreateModel.OrderEntity order = new OrderCreateModel.OrderEntity();
        order.setSource("app_android");
        order.setAgreement(true);
        if (payModel != null) {
            order.setGateway(payModel.getValue());
        }

        // An invoice with a blank title stops the whole request after a toast.
        if (invoiceCheckBox.getVisibility() == View.VISIBLE && invoiceCheckBox.isChecked()) {
            String title = invoiceEdit.getText().toString();
            if (StringUtils.isBlank(title)) {
                ToastUtils.show(this, R.string.order_invoice_hint);
                return null;
            }
            InvoiceEntity entity = new InvoiceEntity();
            entity.setInvoice_type(invoiceType);
            entity.setInvoice_title(title);
            order.setInvoice_attributes(entity);
        }

        List<OrderCreateModel.OrderEntity.ItemsEntity> itemsEntities = new ArrayList<>();
        for (ProductEntity entity : products) {
            OrderCreateModel.OrderEntity.ItemsEntity item = new OrderCreateModel.OrderEntity.ItemsEntity();
            item.setItem_id(entity.getId());
            item.setQuantity(entity.getQuantity());
            itemsEntities.add(item);
        }

        // The order currency prefers the country model and falls back to the first product's
        // currency.
        order.setCurrency(mApplication.getCountryModel() != null ? mApplication.getCountryModel().getCurrency() : products.get(0).getCurrency());

        // Coupon and credit fields are added only for the discount currently applied. The credit
        // is the capped whole number from updateDJICredits.
        if (couponApplied) {
            order.setCoupon(couponCode);
        }
        if (creditApplied) {
            order.setCredit_discount_cents(creditAmountCents);
        }
        order.setTrack_with_sms(true);
        order.setItems_attributes(itemsEntities);
        order.setShipping_address_attributes(shippingAddress);
        orderCreateModel.setOrder(order);

        return orderCreateModel;
    }

    public void requestOrderCreate() {
        Ln.e("requestOrderCreate");
        // Set before the checks, and cleared on each early return below.
        orderSubmitting = true;
        if (payModel == null || shippingAddress == null) {
            showMissingInfoDialog();
            orderSubmitting = false;
            return;
        }

        // The address is stored as the default before the body is built. It is saved even if
        // getOrderCreateInfo returns null or the request fails.
        String jsonAddress = new Gson().toJson(shippingAddress);
        SharedConfig.Instance().setDefaultAddress(jsonAddress);

        orderCreateModel = getOrderCreateInfo();
        if (orderCreateModel == null) {
            orderSubmitting = false;
            return;
        }

        String strOrders = new Gson().toJson(orderCreateModel);
        Ln.e("requestOrderCreate strorders = " + strOrders);

        // The Gson output is parsed again into a JSONObject for HttpRequest. If that parsing
        // throws, null is passed on instead.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(strOrders);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        showWaitingDialog(R.string.please_wait);

        String url = HttpStore.Instance().getOrderCreateUrl();
        Ln.e("requestOrderCreate url = " + url);

        HttpRequest.postRequestWithToken(url, jsonObject, new HttpRequestListener() {
            @Override
            public void performResponse(String response) {
                cancelWaitingDialog();
                // After a cancelled request this returns without clearing orderSubmitting.
                if (isCancelRequest()) {
                    return;
                }

                if (!responseStatus(response, false)) {
                    orderSubmitting = false;
                    return;
                }

                processOrderCreate(response);
            }

            @Override
            public void performError(VolleyError error) {
                cancelWaitingDialog();
                if (isCancelRequest()) {
                    return;
                }

                orderSubmitting = false;
            }
        });
    }

    private void disableInvoiceInputs() {
        invoiceCheckBox.setEnabled(false);
        invoiceLayout.setEnabled(false);
        invoiceEdit.setEnabled(false);
        personalInvoiceRadio.setEnabled(false);
        companyInvoiceRadio.setEnabled(false);
    }

    private void processOrderCreate(String response) {
        try {
            OrderModel.OrderReturn orderReturn = new Gson().fromJson(response, OrderModel.OrderReturn.class);
            // On success the created order becomes the one to pay and is locked. orderId takes its
            // uuid, the coupon and credit controls are disabled, payment starts, and the cart is
            // copied and then cleared so that a later cancel can restore it.
            if (orderReturn != null && orderReturn.isSuccess()) {
                orderModel = orderReturn.getOrder();
                orderId = orderModel.getUuid();
                allowModify = false;
                Ln.e("processOrderCreate  order status = " + orderModel.getStatus() + "id = " + orderModel.getUuid());

                updateCreditAndCouponViews();
                processOrderPayment();
                EventBus.getDefault().post(new UpdateDJIEvent(null, true));
                backupCartAndClear();
                disableInvoiceInputs();
                ToastUtils.show(this, R.string.order_create_success);
            } else if (orderReturn != null && orderReturn.getError() != null) {
                ToastUtils.show(this, orderReturn.getError().getMessage());
            } else {
                ToastUtils.show(this, R.string.order_create_failed);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

        // Cleared after processing; processOrderPayment has already set and cleared it as well.
        orderSubmitting = false;
    }

    /**
     * 备份购物车数据，并清除购物车
     */
    private void backupCartAndClear() {
        try {
            // If copying throws, the error is only printed and savedProducts keeps its previous
            // value, yet the cart is still cleared.
            savedProducts = deepCopy(CartManager.getCartMgr().getCartProducts());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        CartManager.getCartMgr().clearCart();
    }

    /**
     * 使用序列化实现深复制
     *
     * @param src 源数据
     * @return 深复制数据
     * @throws IOException
     * @throws ClassNotFoundException
     */
    @SuppressWarnings("unchecked")
    public List<ProductEntity> deepCopy(List<ProductEntity> src) throws IOException, ClassNotFoundException {
        // Copies the list by Java serialization, so the copy shares no objects with the cart.
        // Every element must be Serializable, or writeObject throws NotSerializableException,
        // which is an IOException.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        return (List<ProductEntity>) in.readObject();
    }

    public void requestOrderCancel(String orderId) {
        Ln.e("requestOrderCancel");
        String url = HttpStore.Instance().getOrderCancelUrl(orderId);
        // Sends the cancel without waiting: both callbacks only log, and the caller leaves the
        // screen at once.
        HttpRequest.deleteRequest(url, new HttpRequestListener() {
            @Override
            public void performResponse(String response) {
                Ln.e("requestOrderCancel", response);
            }

            @Override
            public void performError(VolleyError error) {
                Ln.e("requestOrderCancel", error);
            }
        });
    }

    public OrderUpdateModel getOrderUpdateInfo() {
        OrderUpdateModel orderUpdateModel = new OrderUpdateModel();
        orderUpdateModel.setPayment_data("true");
        OrderUpdateModel.OrderEntity order = new OrderUpdateModel.OrderEntity();
        // Only changed parts are sent: the gateway after a pay method change and the address after
        // an address change. With neither change, the body carries only payment_data.
        if (payMethodChanged) {
            if (payModel != null) {
                order.setGateway(payModel.getValue());
            }
        }
        if (addressChanged) {
            order.setShipping_address_attributes(shippingAddress);
        }
        orderUpdateModel.setOrder(order);
        return orderUpdateModel;
    }

    public void requestOrderUpdate() {
        Ln.e("requestOrderUpdate");
        orderSubmitting = true;
        // An existing order without an address needs only a pay method; every other case needs
        // both a method and an address.
        if (payType == 1 && noAddressRequired) {
            if (payModel == null) {
                showMissingInfoDialog();
                orderSubmitting = false;
                return;
            }
        } else if (payModel == null || shippingAddress == null) {
            showMissingInfoDialog();
            orderSubmitting = false;
            return;
        }
        // The default address is saved only when the order has an address.
        if (!(payType == 1 && noAddressRequired)) {
            String jsonAddress = new Gson().toJson(shippingAddress);
            SharedConfig.Instance().setDefaultAddress(jsonAddress);
        }

        String jsonUpdate = new Gson().toJson(getOrderUpdateInfo());
        Ln.e("requestOrderUpdate strorders = " + jsonUpdate);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonUpdate);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showWaitingDialog(R.string.please_wait);
        // Uses orderId, which is set both for an existing order and for one created here.
        String url = HttpStore.Instance().getOrderUpdateUrl(orderId);
        Ln.e("requestOrderUpdate url = " + url);

        HttpRequest.patchRequest(url, jsonObject, new HttpRequestListener() {
            @Override
            public void performResponse(String response) {
                cancelWaitingDialog();
                if (isCancelRequest()) {
                    return;
                }

                if (!responseStatus(response, false)) {
                    orderSubmitting = false;
                    return;
                }

                processOrderUpdate(response);
            }

            @Override
            public void performError(VolleyError error) {
                cancelWaitingDialog();
                if (isCancelRequest()) {
                    return;
                }

                orderSubmitting = false;
            }
        });
    }

    private void processOrderUpdate(String response) {
        try {
            OrderModel.OrderReturn orderReturn = new Gson().fromJson(response, OrderModel.OrderReturn.class);
            if (orderReturn != null && orderReturn.isSuccess()) {
                // The patched order replaces orderModel and payment starts at once; the toast
                // reuses the create-success message.
                orderModel = orderReturn.getOrder();
                ToastUtils.show(this, R.string.order_create_success);
                processOrderPayment();
            } else if (orderReturn != null && orderReturn.getError() != null) {
                ToastUtils.show(this, orderReturn.getError().getMessage());
            } else {
                ToastUtils.show(this, R.string.order_create_failed);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        orderSubmitting = false;
    }

    public void requestOrderStatusSubmit() {
        Ln.e("requestOrderStatusSubmit mStrOrderId = " + orderId);
        // Marks the order paid by sending paid "true" to the same update URL that edits use.
        OrderUpdateModel update = new OrderUpdateModel();
        OrderUpdateModel.OrderEntity order = new OrderUpdateModel.OrderEntity();
        order.setPaid("true");
        update.setOrder(order);
        String json = new Gson().toJson(update);
        Ln.e("requestOrderStatusSubmit strorders = " + json);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showWaitingDialog(R.string.please_wait);
        String url = HttpStore.Instance().getOrderUpdateUrl(orderId);
        Ln.e("requestOrderStatusSubmit url = " + url);
        HttpRequest.patchRequest(url, jsonObject, new HttpRequestListener() {
            @Override
            public void performResponse(String response) {
                cancelWaitingDialog();
                if (isCancelRequest()) {
                    return;
                }
                // Paid either way: the success screen shows the order's own status.
                openOrderSubmitSuccess(orderId);

                if (!responseStatus(response, false)) {
                    return;
                }
            }

            @Override
            public void performError(VolleyError error) {
                cancelWaitingDialog();
                if (isCancelRequest()) {
                    return;
                }
                // A network failure also opens the success screen, just like the reply branch.
                openOrderSubmitSuccess(orderId);
            }
        });
    }

    private void processOrderPayment() {
        // Set for the hand-off and cleared again at the end of the method.
        orderSubmitting = true;
        if (orderModel == null) {
            orderSubmitting = false;
            return;
        }

        try {
            // The server's gateway replaces the local choice, so payment follows what the order
            // stores.
            payModel = orderModel.getGateway();
            Ln.e("processOrderPayInfo paymethod = " + payModel.getValue());
            Ln.e("processOrderPayInfo getPayment_data = " + orderModel.getPayment_data());
            switch (payModel.getValue()) {
                case "paypal":
                    // PayPal starts only when executePay produced a model from the order's payment
                    // data. Its service is stopped in onDestroy.
                    paypal = new Paypal(this);
                    paypal.executePay(orderModel.getPayment_data());
                    if (paypal.getPayPalModel() != null) {
                        paypal.startPayService();
                        paypal.startPay();
                    }
                    MobclickAgent.onEvent(this, "click_order_pay_paypal");
                    break;
                case "alipay":
                    // Alipay and WeChat results come back through the event subscribers at the end
                    // of this class.
                    new Alipay(this).executePay(orderModel.getPayment_data());
                    MobclickAgent.onEvent(this, "click_order_pay_alipay");
                    break;
                case "wxpay":
                    new Wechat(this).executePay(orderModel.getPayment_data());
                    MobclickAgent.onEvent(this, "click_order_pay_wechat");
                    break;
                case "cybersource":
                case "cybersource_new":
                    // Both cybersource values open the order's card payment page. Its result
                    // returns to onActivityResult under REQUEST_PAYWEBACTIVITY.
                    Intent intent = new Intent(this, PayWebActivity.class);
                    intent.putExtra("web_url", HttpStore.Instance().getCreditPayUrl(orderModel.getUuid()));
                    startActivityForResult(intent, REQUEST_PAYWEBACTIVITY);
                    MobclickAgent.onEvent(this, "click_order_pay_visa");
                    break;
                // Free and cash-on-delivery orders skip any gateway and go straight to the success
                // screen, without the paid PATCH.
                case "free":
                    openOrderSubmitSuccess(orderModel.getUuid());
                    CommonFunction.computePriceUmeng(this, mApplication.getDjiUser(), orderModel, "click_order_pay_free");
                    break;
                case "cash_on_delivery":
                    openOrderSubmitSuccess(orderModel.getUuid());
                    CommonFunction.computePriceUmeng(this, mApplication.getDjiUser(), orderModel, "click_order_pay_cash_on_new");
                    break;
                // Any other gateway value offers to pick a new method.
                default:
                    showAlertDialog("", getString(R.string.dialog_pay_invalid), getString(R.string.ok), new AlertDialogInterface.OnPositiveListener() {
                        @Override
                        public void onPositive() {
                            openPaySelect();
                        }
                    }, getString(R.string.cancel), new AlertDialogInterface.OnNagetiveListener() {
                        @Override
                        public void onNagetive() {
                        }
                    });
                    break;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        // Cleared as soon as the hand-off has started; the gateway flows carry on without it.
        orderSubmitting = false;
    }

    public void requestDJICredits(final boolean isRequestCreditCost) {
        Ln.e("requestDJICredits");
        if (mApplication.isLogIn()) {
            // Only initData calls this, with true. That shows the waiting dialog and chains the
            // shipping request after the balance arrives.
            if (isRequestCreditCost)
                showWaitingDialog(R.string.please_wait);
            HttpRequest.getRequestWithToken(HttpStore.Instance().getDjiCreditsUrl(mApplication.getNation()), new HttpRequestListener() {
                @Override
                public void performResponse(String response) {
                    Ln.e("requestDJICredits", response);
                    cancelWaitingDialog();
                    if (isCancelRequest() || !responseStatus(response, isRequestCreditCost)) {
                        return;
                    }

                    try {
                        // Parses the balance, then recomputes the credit figures before the
                        // shipping quote is requested.
                        djiCreditModel = new Gson().fromJson(response, DJICreditModel.DJICreditsReturn.class).getDJICredits();
                        updateDJICredits();
                        if (isRequestCreditCost)
                            requestShippingCost();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void performError(VolleyError error) {
                    Ln.e(error.getMessage());
                    cancelWaitingDialog();
                    if (isCancelRequest()) {
                        return;
                    }
                    // Shipping is still requested after a failure, so the total can be built
                    // without credits.
                    if (isRequestCreditCost) {
                        requestShippingCost();
                    }
                }
            });
        }
    }

    final void resetCreditViews() {
        useCreditsLayout.setVisibility(View.GONE);
        useCreditsLineLayout.setVisibility(View.GONE);
        // Unchecking also runs the toggle listener if the toggle was checked. That clears
        // creditApplied and re-quotes shipping.
        useCreditToggle.setChecked(false);
    }

    final void applyCoupon() {
        // Runs only with a coupon that verifyCoupon accepted.
        if (couponEntity != null) {
            couponDiscount = couponEntity.getDiscount();
            cartCouponAddButton.setText(R.string.cancel);
            couponUsedLayout.setVisibility(View.VISIBLE);
            couponPolicyText.setVisibility(View.VISIBLE);

            // creditApplied still holds its value from before the coupon here. The generic policy
            // text shows when credits were on or when the coupon has no promotion message.
            if (creditApplied) {
                couponPolicyText.setText(R.string.coupon_policy);
            } else if (couponEntity.getPromotion_message() != null) {
                couponPolicyText.setText(couponEntity.getPromotion_message());
            } else {
                couponPolicyText.setText(R.string.coupon_policy);
            }
            // Unchecking credits runs the toggle listener before couponApplied is set. Its
            // shipping re-quote finishes later and goes through the coupon branch of
            // updateTotalsWithShipping.
            useCreditToggle.setChecked(false);
            couponApplied = true;
            creditApplied = false;
            // Locks the code field while the coupon is applied; removeCoupon unlocks it.
            disableEditText(couponInputEdit);

            String couponTipsFull = getResources().getString(R.string.coupon_used);
            couponUsedText.setText(couponTipsFull + " " + couponCode);
            couponDiscountText.setText("- " + CommonFunction.formatPrice(currency, currencySymbol, couponDiscount));
            // A free-shipping coupon sets the fee to 0 before the total is computed.
            if (couponEntity.isFree_shipping()) {
                shippingFee = 0;
                shippingCostText.setText(R.string.order_free_shipping);
            } else {
                shippingCostText.setText(CommonFunction.formatPrice(currency, currencySymbol, shippingFee));
            }
            // Example with origin price 100, promoted price 80, coupon 20 and shipping 10: a
            // coupon that skips promotions gives 90, and one that joins them gives 70. A coupon at
            // or above the base leaves only the shipping.
            if (!couponEntity.isJoin_promotion()) {
                joinPromotion = false;
                renderProductList();
                if ((originPriceTotal) > couponDiscount) {
                    orderTotal = originPriceTotal + shippingFee - couponDiscount;
                } else {
                    orderTotal = shippingFee;
                }
                subtotalText.setText(CommonFunction.formatPrice(currency, currencySymbol, originPriceTotal));
            } else {
                joinPromotion = true;
                if (discountPriceTotal > couponDiscount) {
                    orderTotal = discountPriceTotal + shippingFee - couponDiscount;
                } else {
                    orderTotal = shippingFee;
                }
                subtotalText.setText(CommonFunction.formatPrice(currency, currencySymbol, discountPriceTotal));
            }
            totalText.setText(CommonFunction.formatPrice(currency, currencySymbol, orderTotal));
            orderTotalText.setText(" " + CommonFunction.formatPrice(currency, currencySymbol, orderTotal));
        }
    }

    final void removeCoupon() {
        // Restores a new order without a coupon: promoted prices, the quoted shipping fee, and a
        // total of discountPriceTotal plus shipping, with the input cleared and unlocked. Credits
        // are not touched here.
        couponApplied = false;
        joinPromotion = true;
        couponEntity = null;
        couponDiscount = 0;

        renderProductList();
        cartCouponAddButton.setText(R.string.coupon_button_add);
        couponUsedLayout.setVisibility(View.GONE);
        couponPolicyText.setText("");
        couponPolicyText.setVisibility(View.GONE);
        couponInputEdit.setText("");
        enableEditText(couponInputEdit);
        couponUsedText.setText("");
        couponDiscountText.setText("");
        shippingFee = baseShippingFee;
        shippingCostText.setText(CommonFunction.formatPrice(currency, currencySymbol, shippingFee));
        orderTotal = discountPriceTotal + shippingFee;
        subtotalText.setText(CommonFunction.formatPrice(currency, currencySymbol, discountPriceTotal));
        totalText.setText(CommonFunction.formatPrice(currency, currencySymbol, orderTotal));
        orderTotalText.setText(" " + CommonFunction.formatPrice(currency, currencySymbol, orderTotal));
    }

    public void updateDJICredits() {
        Ln.e("updateDJICredits");

        String totalCreditDiscount = getResources().getString(R.string.use_dji_credits);
        if (djiCreditModel != null) {

            // The credit response overwrites the currency fields used for all later formatting.
            currency = djiCreditModel.getCurrency();
            currencySymbol = djiCreditModel.getCurrency_symbol();
            subunitToUnit = djiCreditModel.getSubunit_to_unit();

            // A balance of zero or less hides the credit row and unchecks the toggle, but the
            // amounts below are still computed.
            if (!(djiCreditModel.getAmount_cents() > 0)) {
                resetCreditViews();
            }

            // The offered credit is capped at the cart total. A balance of 50 against 30 with
            // subunitToUnit 100 gives 30 and 3000 cents; a balance of 10 keeps 10 and the server's
            // own cents.
            if (djiCreditModel.getAmount() > discountPriceTotal) {
                creditAmount = discountPriceTotal;
                creditAmountCents = Math.round(discountPriceTotal * subunitToUnit);
            } else {
                creditAmount = djiCreditModel.getAmount();
                creditAmountCents = djiCreditModel.getAmount_cents();
            }

            totalCreditDiscount = totalCreditDiscount + " " + CommonFunction.formatPrice(currency, currencySymbol, creditAmount);
            // The total subtracts the full balance, not the capped amount. A total of 30 with
            // shipping 5 and a balance of 10 gives 25; a balance of 30 or more leaves only the 5
            // shipping.
            if (creditApplied) {
                if (djiCreditModel.getAmount() < discountPriceTotal) {
                    orderTotal = discountPriceTotal + shippingFee - djiCreditModel.getAmount();
                } else {
                    orderTotal = shippingFee;
                }
                totalText.setText(CommonFunction.formatPrice(currency, currencySymbol, orderTotal));
                orderTotalText.setText(" " + CommonFunction.formatPrice(currency, currencySymbol, orderTotal));
            }
            EventBus.getDefault().post(new UpdateDJIEvent(djiCreditModel, false));
        } else {
            resetCreditViews();
        }
        // The label carries the capped amount when a balance exists, and only the plain text
        // otherwise.
        useCreditsText.setText(totalCreditDiscount);
    }

    final void verifyCoupon(final String couponCode) {
        Ln.e("RequestCouponVerify");

        // Nothing is sent for a logged-out user or when no request can be built; no message is
        // shown in either case.
        if (mApplication.isLogIn()) {
            CouponRequestModel couponRequestModel = buildCouponRequestModel();
            if (couponRequestModel != null) {
                showWaitingDialog(R.string.please_wait);

                String strProducts = new Gson().toJson(couponRequestModel);
                Ln.e("RequestCouponVerify strProducts = " + strProducts);
                JSONObject object = null;
                try {
                    object = new JSONObject(strProducts);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HttpRequest.postRequestWithToken(HttpStore.Instance().getCouponsVerifyUrl(false, couponCode), object, new HttpRequestListener() {
                    @Override
                    public void performResponse(String response) {
                        cancelWaitingDialog();
                        if (isCancelRequest()) {
                            return;
                        }
                        if (!responseStatus(response, true)) {
                            return;
                        }
                        Ln.e("RequestCouponVerify", response);

                        try {
                            // couponEntity is replaced by any reply that parses. Only a successful
                            // one is applied; a failed one just shows its reason, if it has one.
                            couponEntity = new Gson().fromJson(response, CouponModel.CouponEntity.class);
                            if (couponEntity != null) {
                                if (couponEntity.isSuccess()) {
                                    applyCoupon();
                                } else if (couponEntity.getReason() != null) {
                                    ToastUtils.show(OrderCreateActivity.this, couponEntity.getReason());
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void performError(VolleyError error) {
                        Ln.e("RequestCouponVerify", error);
                        cancelWaitingDialog();
                        if (isCancelRequest()) {
                            return;
                        }
                    }
                });
            }
        }
    }

    private CouponRequestModel buildCouponRequestModel() {
        CouponRequestModel couponRequestModel = new CouponRequestModel();

        // Returns null without a logged-in user, and verifyCoupon then does nothing.
        if (!mApplication.isLogIn() || mApplication.getDjiUser() == null){
            return null;
        }

        // This local variable hides the nation field, so the coupon check uses the app nation and
        // not the shipping address country.
        String nation = null;
        if (mApplication.getNation() != null){
            nation = mApplication.getNation();
        }

        if (nation == null){
            return null;
        }

        couponRequestModel.setCountry(nation);
        couponRequestModel.setEmail(mApplication.getDjiUser().getEmail());
        couponRequestModel.setProducts(cartItems);
        return couponRequestModel;
    }

    final void requestShippingCost() {
        // Needs an address. Without one, no request is sent and the fee keeps its last value.
        ShippingCostModel shippingCostModel = buildShippingCostModel();
        if (shippingCostModel != null) {
            showWaitingDialog(R.string.please_wait);

            String strRequest = new Gson().toJson(shippingCostModel);
            Ln.e("requestShippingCost strRequest = " + strRequest);
            JSONObject jsonObjectRequest = null;
            try {
                jsonObjectRequest = new JSONObject(strRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = HttpStore.Instance().getShippingCostUrl();
            // Sent without the user token, unlike the order and credit requests.
            HttpRequest.postRequest(url, jsonObjectRequest, new HttpRequestListener() {
                @Override
                public void performResponse(String response) {
                    cancelWaitingDialog();
                    if (isCancelRequest()) {
                        return;
                    }

                    if (!responseStatus(response, true)) {
                        return;
                    }

                    try {
                        ShippingCostModel responseModel = new Gson().fromJson(response, ShippingCostModel.class);
                        if (responseModel != null) {
                            // Only the base fee is stored; updateTotalsWithShipping derives the
                            // shown fee from it.
                            baseShippingFee = responseModel.getShipping();
                            updateTotalsWithShipping();
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void performError(VolleyError error) {
                    Ln.e(error.getMessage());
                    cancelWaitingDialog();
                    if (isCancelRequest()) {
                        return;
                    }
                }
            });
        }
    }

    final void updateTotalsWithShipping() {
        // Starts from the quoted fee each time, so an earlier free-shipping zero does not carry
        // over.
        shippingFee = baseShippingFee;
        shippingCostText.setText(CommonFunction.formatPrice(currency, currencySymbol, shippingFee));

        // With credits on but no balance loaded, only the fee changes and the total labels keep
        // their values.
        if (creditApplied) {
            if (djiCreditModel != null) {
                if (djiCreditModel.getAmount() < discountPriceTotal) {
                    orderTotal = discountPriceTotal + shippingFee - djiCreditModel.getAmount();
                } else {
                    orderTotal = shippingFee;
                }

                totalText.setText(CommonFunction.formatPrice(currency, currencySymbol, orderTotal));
                orderTotalText.setText(" " + CommonFunction.formatPrice(currency, currencySymbol, orderTotal));
            }
        } else if (couponApplied) {
            if (couponEntity != null) {
                // Uses the same free-shipping and join-promotion math as applyCoupon, so a
                // re-quote keeps the coupon's effect.
                if (couponEntity.isFree_shipping()) {
                    shippingFee = 0;
                    shippingCostText.setText(R.string.order_free_shipping);
                }

                if (couponEntity.isJoin_promotion()) {
                    if (discountPriceTotal > couponDiscount) {
                        orderTotal = discountPriceTotal + shippingFee - couponDiscount;
                    } else {
                        orderTotal = shippingFee;
                    }
                } else {
                    if (originPriceTotal > couponDiscount) {
                        orderTotal = originPriceTotal + shippingFee - couponDiscount;
                    } else {
                        orderTotal = shippingFee;
                    }
                }
                totalText.setText(CommonFunction.formatPrice(currency, currencySymbol, orderTotal));
                orderTotalText.setText(" " + CommonFunction.formatPrice(currency, currencySymbol, orderTotal));
            }
        } else {
            // With no discount, the labels show the promoted total plus shipping; orderTotal
            // itself is left unchanged here.
            totalText.setText(CommonFunction.formatPrice(currency, currencySymbol, discountPriceTotal + shippingFee));
            orderTotalText.setText(" " + CommonFunction.formatPrice(currency, currencySymbol, discountPriceTotal + shippingFee));
        }
    }

    private ShippingCostModel buildShippingCostModel() {
        ShippingCostModel shippingCostModel = new ShippingCostModel();
        // No address means no shipping request.
        if (shippingAddress == null){
            shippingCostModel = null;
        }else {
            shippingCostModel.setCountry(shippingAddress.getCountry());
            shippingCostModel.setProducts(cartItems);
            shippingCostModel.setState(shippingAddress.getState());
            shippingCostModel.setCity(shippingAddress.getCity());
        }
        return shippingCostModel;
    }

    public void requestOrderDetail() {
        Ln.e("requestOrderDetail");
        // A missing id shows a toast and stops before any request is sent.
        if (StringUtils.isEmpty(orderId)) {
            ToastUtils.show(this, R.string.invalid_order_id);
            return;
        }
        showWaitingDialog(R.string.please_wait);
        String url = HttpStore.Instance().getOrderDetailUrl(orderId, true);
        Ln.e("requestOrderDetail url = " + url);
        HttpRequest.getRequestWithToken(url, new HttpRequestListener() {
            @Override
            public void performResponse(String response) {
                cancelWaitingDialog();
                if (isCancelRequest()) {
                    return;
                }
                if (!responseStatus(response, false)) {
                    return;
                }
                handleOrderDetailResponse(response);
            }

            @Override
            public void performError(VolleyError error) {
                Ln.e("updateOrderDetail", error);
                cancelWaitingDialog();
                if (isCancelRequest()) {
                    return;
                }
            }
        });
    }

    final void handleOrderDetailResponse(String response) {
        try {
            OrderModel.OrderReturn orderReturn = new Gson().fromJson(response, OrderModel.OrderReturn.class);
            if (orderReturn != null && orderReturn.isSuccess()) {
                orderModel = orderReturn.getOrder();
                Ln.e("processOrder mOrderModel =  " + orderModel.toString());
                // Server values replace the local state, including currency and subunits, so the
                // price labels use the order's own currency.
                shippingAddress = orderModel.getShipping_address();
                nation = orderModel.getShipping_country();
                products = orderModel.getItems();
                payModel = orderModel.getGateway();

                // An order with no address switches off every address check for the rest of this
                // screen.
                if (shippingAddress == null) {
                    noAddressRequired = true;
                }

                currency = orderModel.getCurrency();
                currencySymbol = orderModel.getCurrency_symbol();
                subunitToUnit = orderModel.getSubunit_to_unit();
                // The price views are refreshed last, so they overwrite any labels that the credit
                // toggle listener changes through updateCreditAndCouponViews.
                updateAddressViews();
                updatePayMethod();
                renderProductList();
                updateCreditAndCouponViews();
                updateOrderStatusViews();
                updateOrderPriceViews();
            } else if (orderReturn != null && orderReturn.getError() != null) {
                ToastUtils.show(OrderCreateActivity.this, orderReturn.getError().getMessage());
            } else {
                ToastUtils.show(OrderCreateActivity.this, R.string.order_get_detail_failed);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    final void openOrderSubmitSuccess(String orderId) {
        // A blank id opens nothing; pay_type is passed so the success screen knows which flow it
        // came from.
        if (!StringUtils.isBlank(orderId)) {
            Intent intent = new Intent(this, OrderSubmitSuccessActivity.class);
            intent.putExtra("order_id", orderId);
            intent.putExtra("pay_type", payType);
            startActivity(intent);
        }
    }

    /**
     * 支付宝支付返回结果
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(AliPayResultEvent payResultEvent) {
        Ln.e("AliPayResultEvent result = " + payResultEvent.getResult());

        // PayResult splits the raw result string into its status and memo.
        PayResult payResult = new PayResult(payResultEvent.getResult());

        String resultStatus = payResult.getResultStatus();

        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            Ln.e("onPayResult STATE_CODE_SUCCESS");
            CommonFunction.computePriceUmeng(this, mApplication.getDjiUser(), orderModel, "click_order_pay_alipay_success_new");
            requestOrderStatusSubmit();
            orderPaid = true;
            ToastUtils.show(this, R.string.pay_success_tips);
        } else if (TextUtils.equals(resultStatus, "8000")) {
            // 判断resultStatus 为"8000"则代表正在处理中，支付结果为未知
            Ln.e("onPayResult STATE_PROCESS");
            ToastUtils.show(this, R.string.pay_process_tips);
        } else if (TextUtils.equals(resultStatus, "6001")) {
            // 判断resultStatus 为"6001"则代表用户取消支付
            Ln.e("onPayResult STATE_CODE_CANCEL");
            ToastUtils.show(this, R.string.pay_cancel_tips);
            MobclickAgent.onEvent(this, "click_order_pay_alipay_cancel");
        } else if (TextUtils.equals(resultStatus, "6002")) {
            Ln.e("onPayResult STATE_CODE_FAIL");
            ToastUtils.show(this, R.string.pay_network_tips);
            MobclickAgent.onEvent(this, "click_order_pay_alipay_failed");
        } else if (TextUtils.equals(resultStatus, "4000")) {
            // 订单支付失败
            ToastUtils.show(this, getString(R.string.pay_failed_tips) + payResult.getMemo());
            Ln.e("onPayResult invalid payment: " + payResult.getMemo());
            MobclickAgent.onEvent(this, "click_order_pay_alipay_failed");
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(WechatResultEvent resultEvent) {
        BaseResp response = resultEvent.getResult();
        // A null response is ignored, and the order stays unpaid.
        if (response != null) {
            switch (response.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    Ln.e("WechatResultEvent 支付成功");
                    CommonFunction.computePriceUmeng(this, mApplication.getDjiUser(), orderModel, "click_order_pay_wechat_success_new");
                    requestOrderStatusSubmit();
                    orderPaid = true;
                    ToastUtils.show(this, R.string.pay_success_tips);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Ln.e("WechatResultEvent 您取消了支付");
                    ToastUtils.show(this, R.string.pay_cancel_tips);
                    MobclickAgent.onEvent(this, "click_order_pay_wechat_cancel");
                    break;
                // A send failure is handled the same way as the default case, with errStr appended
                // to the toast.
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    Ln.e("WechatResultEvent 支付失败");
                    ToastUtils.show(this, getString(R.string.pay_failed_tips) + response.errStr);
                    MobclickAgent.onEvent(this, "click_order_pay_wechat_failed");
                    break;
                default:
                    Ln.e("WechatResultEvent 支付失败");
                    ToastUtils.show(this, getString(R.string.pay_failed_tips) + response.errStr);
                    MobclickAgent.onEvent(this, "click_order_pay_wechat_failed");
                    break;
            }
        }
    }

    private void disableEditText(EditText editText) {
        // Input is blocked by taking focus away, so the field can no longer be selected or typed
        // into.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        // setFilters replaces any filters set earlier. Returning null from filter keeps the
        // incoming text unchanged, as the InputFilter contract defines.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return null;
            }
        }});
    }

    private void enableEditText(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning source.toString() keeps the typed characters but drops any spans they
                // carried.
                return source.toString();
            }
        }});
    }
}
