/*
 * Shows the details of one submitted order. It reads an order id and a pay type from the launching
 * Intent, fetches that order from the store server with the user's token, parses the JSON with
 * Gson and fills the bound views. onCreate binds the views before initData starts the request, and
 * a response is rendered only while the screen is not finishing. The shared state is the order,
 * its id and the pay type: the id feeds the detail and booking URLs, and the pay type decides
 * which event back navigation posts. Leaving through back or the continue-shopping button posts an
 * EventBus event and asks the application to tear down its order activities.
 */
package com.dji.store.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.HttpStore;
import com.dji.store.common.ImageLoader;
import com.dji.store.event.OpenHomeEvent;
import com.dji.store.event.OrderListUpdateEvent;
import com.dji.store.model.AddressModel;
import com.dji.store.model.InvoiceEntity;
import com.dji.store.model.OrderModel;
import com.dji.store.model.ProductEntity;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.util.TimeUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.CustomScrollView;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.util.List;

public class OrderSubmitSuccessActivity extends BaseActivity
{
    @Bind(R.id.header)
    Header                  mHeader;
    @Bind(R.id.txt_order_number)
    TextView                mTxtOrderNumber;
    @Bind(R.id.txt_pay_status)
    TextView                mTxtPayStatus;
    @Bind(R.id.txt_pay_method)
    TextView                mTxtPayMethod;
    @Bind(R.id.txt_subtotal)
    TextView                mTxtSubtotal;
    @Bind(R.id.txt_dji_credit)
    TextView                mTxtDjiCredit;
    @Bind(R.id.txt_shipping_cost)
    TextView                mTxtShippingCost;
    @Bind(R.id.txt_total)
    TextView                mTxtTotal;
    @Bind(R.id.txt_order_time)
    TextView                mTxtOrderTime;
    @Bind(R.id.btn_continue_shopping)
    Button                  mBtnContinueShopping;
    @Bind(R.id.scroll_view_list)
    CustomScrollView        mScrollView;
    @Bind(R.id.txt_order_submit_shipping)
    TextView                mTxtOrderSubmitShipping;
    @Bind(R.id.txt_order_submit_payment)
    TextView                mTxtOrderSubmitPayment;
    @Bind(R.id.txt_order_submit_review)
    TextView                mTxtOrderSubmitReview;
    @Bind(R.id.txt_user_name)
    TextView                mTxtUserName;
    @Bind(R.id.txt_user_address)
    TextView                mTxtUserAddress;
    @Bind(R.id.layout_order_product)
    LinearLayout            mLayoutOrderProduct;
    @Bind(R.id.txt_user_email)
    TextView                mTxtUserEmail;
    @Bind(R.id.btn_refresh)
    Button                  mBtnRefresh;
    @Bind(R.id.btn_home_book)
    Button                  mBtnBook;
    @Bind(R.id.txt_pay_success_tips)
    TextView                mTxtPaySuccessTips;
    @Bind(R.id.layout_address)
    LinearLayout            mLayoutAddress;
    @Bind(R.id.line_address)
    View                    mLineAddress;
    @Bind(R.id.txt_invoice_type)
    TextView                mTxtInvoiceType;
    @Bind(R.id.txt_invoice_title)
    TextView                mTxtInvoiceTitle;
    @Bind(R.id.layout_invoice)
    LinearLayout            mLayoutInvoice;
    @Bind(R.id.line_invoice)
    View                    mLineInvoice;
    /**
     * Holds the order from the last successful response. It is null until a response arrives, and
     * showOrder renders nothing while it is null.
     */
    private OrderModel      order;
    /**
     * Read from the pay_type extra, with 0 when the extra is absent. Only the value 1 makes back
     * navigation post an order-list update instead of opening home.
     */
    private int payType;

    /**
     * The order id from the order_id extra. It builds both the detail request URL and the booking
     * page URL.
     */
    String orderId;
    @Override
    public void onBackPressed()
    {
        Ln.e("onBackPressed mPayType = "+ payType);
        // super runs first, which finishes the activity under default handling, and the event and
        // teardown below still run in the same call. For example, a launch with pay_type 1 posts
        // OrderListUpdateEvent on back. A launch with pay_type 0 or no extra posts OpenHomeEvent.
        super.onBackPressed();
        if(payType==1){
        	EventBus.getDefault().post(new OrderListUpdateEvent());
        }else{
        	EventBus.getDefault().post(new OpenHomeEvent());
        }
        // Asks the application to tear down the order activities it tracks, whichever event was
        // posted.
        mApplication.destroyOrderActivityList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_submit_success);
        // Binding must come before initHeader and initView, which set listeners and text on these
        // fields. The showOrder call that ends the request started in initData also writes to
        // them.
        ButterKnife.bind(this);
        initData();
        
        initHeader();
        initView();
    }

    @Override
    protected void initData()
    {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        payType = intent.getIntExtra("pay_type", 0);
        Ln.e("initData mOrderID = " + orderId);
        // A blank or missing id skips the request, so the screen stays unfilled, and pressing
        // refresh then only shows the invalid-id toast.
        if (!StringUtils.isBlank(orderId))
        {
            requestOrderDetail();
        }
    }

    @Override
    protected void initHeader()
    {
        super.initHeader();
        // The back icon goes through onBackPressed, so the icon and the hardware back key post the
        // same event and do the same teardown.
        mHeader.setLeftIcon(R.mipmap.header_back, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        mHeader.setCenterText(R.string.order_review, null);
    }

    @Override
    protected void initView()
    {
        // Refresh repeats the detail request with the same id. showOrder makes the button visible
        // only while the financial status is finance_checking.
        mBtnRefresh.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                requestOrderDetail();
            }
        });
        mBtnContinueShopping.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Finishes this screen, then the tracked order activities, then the category
                // detail and order list screens if the application still holds them. After that it
                // posts OpenHomeEvent and records the analytics event last. Unlike back, this path
                // ignores the pay type.
                defaultFinish();
                mApplication.destroyOrderActivityList();
                if (mApplication.getCategoryDetailActivity() != null)
                {
                    mApplication.getCategoryDetailActivity().finish();
                }
                if (mApplication.getOrderListActivity() != null)
                {
                    mApplication.getOrderListActivity().defaultFinish();
                }
                EventBus.getDefault().post(new OpenHomeEvent());
                MobclickAgent.onEvent(OrderSubmitSuccessActivity.this, "click_order_end_home");
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Page start/end and resume/pause calls are paired across onResume and onPause, so the
        // analytics agent can time this screen under its name.
        MobclickAgent.onPageStart(getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(getName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Runs on every successful response, including refreshes, and it empties the product list
     * before rebuilding it so rows are not duplicated.
     */
    private void showOrder()
    {
        if ( order != null )
        {
            // While payment is still being checked, the refresh button is shown along with a fixed
            // message. Otherwise the order's shipping-day text is shown with <strong> tags
            // removed, or an empty string if there is none. For example, "Ships in
            // <strong>3</strong> days" becomes "Ships in 3 days".
            if (order.getFinancial_status().equals("finance_checking")) {
                mBtnRefresh.setVisibility(View.VISIBLE);
                mTxtPaySuccessTips.setText(R.string.pay_success_desc1);
            } else {
                mBtnRefresh.setVisibility(View.GONE);
                String shipping = order.getShipping_day() != null ? order.getShipping_day()
                        .replace("<strong>", "").replace("</strong>", "") : "";
                mTxtPaySuccessTips.setText(shipping);
            }
            // All three step labels are shown selected on this screen, whatever the order's
            // status.
            mTxtOrderSubmitPayment.setSelected(true);
            mTxtOrderSubmitShipping.setSelected(true);
            mTxtOrderSubmitReview.setSelected(true);
            // Set to true when any item's slug is dji-visiting-service, and it decides whether the
            // booking button appears.
            boolean isVisitingService = false;
            List<ProductEntity> productList = order.getItems();
            if (productList != null && productList.size() > 0)
            {
                int size = productList.size();
                Ln.e("showOrder getItems size " + size);
                mLayoutOrderProduct.removeAllViews();
                for (int i = 0; i < size; i++)
                {
                    ProductEntity product = productList.get(i);
                    if("dji-visiting-service".equals(product.getSlug())){
                    	isVisitingService = true;
                    }
                    View view = getLayoutInflater().inflate(
                            R.layout.include_order_product, null);

                    ImageView imvOrderProductImage = (ImageView) view
                            .findViewById(R.id.imv_order_product_image);
                    TextView txtOrderProductTitle = (TextView) view
                            .findViewById(R.id.txt_order_product_title);
                    TextView txtOrderProductPrice = (TextView) view
                            .findViewById(R.id.txt_order_product_price);
                    TextView txtOrderProductArriveDate = (TextView) view
                            .findViewById(R.id.txt_order_product_arrive_date);
                    String image_url = "http:" +  product.getCover().getVersions().getSmall();
                    ImageLoader.Instance().load(image_url)
                            .placeholder(R.mipmap.image_bg_normal)
                            .into(imvOrderProductImage);
                    txtOrderProductTitle
                            .setText(product.getTitle());
                    String price = CommonFunction.formatPrice(
                            product.getCurrency(),
                            product.getCurrency_symbol(),
                            product.getPrice());
                    // The quantity is appended to the formatted unit price. If formatPrice returns
                    // "$99" and the quantity is 2, the row shows "$99 × 2".
                    price = price + " × "
                            + product.getQuantity();
                    txtOrderProductPrice
                            .setText(price);
                    if(product.getShippingDay()!=null){
                        txtOrderProductArriveDate.setText(product.getShippingDay()
                                .replace("<strong>", "").replace("</strong>", "") );
                    }else{
                        txtOrderProductArriveDate.setText("");
                    }

                    mLayoutOrderProduct.addView(view);
                    // Dividers go only between rows and not after the last one, so three items
                    // give three rows and two lines.
                    if(i != size -1){
                        View view1 = getLayoutInflater().inflate(
                                R.layout.horizontal_line, null);
                        mLayoutOrderProduct.addView(view1);
                    }
                }
            }
            if(isVisitingService){
            	mBtnBook.setVisibility(View.VISIBLE);
            	// The listener is set again on each render. The booking URL is the base from
            	// getStoreHomeBookUrl with the order id appended directly.
            	mBtnBook.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String url = HttpDjiPlus.Instance().getStoreHomeBookUrl()
								+ orderId;
						CommonFunction.startWebActivity( OrderSubmitSuccessActivity.this, 
									url, true, null);
					}
				});
            }else{
            	mBtnBook.setVisibility(View.GONE);
            }

            AddressModel address = order.getShipping_address();
            if(address != null){
                // For country code cn, the name is the first name alone and the contact line shows
                // the address's phone. Otherwise, the name is built from the last and first names
                // and the contact line shows the signed-in user's email.
                if(address.getCountry().equals("cn") ){
                    mTxtUserName.setText(address.getFirst_name());
                    mTxtUserAddress.setText(CommonFunction.formatAddress(address));
                    mTxtUserEmail.setText(address.getPhone());
                }else{
                    mTxtUserName.setText(CommonFunction.formatName(address.getLast_name(),address.getFirst_name()));
                    mTxtUserAddress.setText(CommonFunction.formatAddress(address));
                    mTxtUserEmail.setText(mApplication.getDjiUser().getEmail());
                }
            }else{
                // With no shipping address, the address block and its divider are hidden.
                mLayoutAddress.setVisibility(View.GONE);
                mLineAddress.setVisibility(View.GONE);
            }

            InvoiceEntity invoiceAttr = order.getInvoice_attributes();
            if(invoiceAttr!=null){
                mLayoutInvoice.setVisibility(View.VISIBLE);
                mLineInvoice.setVisibility(View.VISIBLE);
                // Every invoice type other than company, including personal, is shown as personal.
                if(invoiceAttr.getInvoice_type().equals("personal")){
                    mTxtInvoiceType.setText(R.string.order_invoice_personal);
                }else if(invoiceAttr.getInvoice_type().equals("company")){
                    mTxtInvoiceType.setText(R.string.order_invoice_company);
                }else{
                    mTxtInvoiceType.setText(R.string.order_invoice_personal);
                }
                mTxtInvoiceTitle.setText(invoiceAttr.getInvoice_title());
            }else{
                mLayoutInvoice.setVisibility(View.GONE);
                mLineInvoice.setVisibility(View.GONE);
            }

            mTxtOrderNumber.setText(order.getNumber());
            mTxtPayStatus.setText(order.getFinancial_status_name());
            Ln.e("showOrder getStatus_name = "
                    + order.getFinancial_status_name());
            mTxtPayMethod.setText(order.getGateway().getText());
            mTxtSubtotal.setText(CommonFunction.formatPrice(order.getCurrency(),order.getCurrency_symbol(), order.getSubtotal() ));
            mTxtDjiCredit.setText(CommonFunction.formatPrice(order.getCurrency(),order.getCurrency_symbol(),
                    order.getCredit_discount()));
            mTxtShippingCost.setText(CommonFunction.formatPrice(order.getCurrency(),order.getCurrency_symbol(), order.getShipping_fee() ));
            mTxtTotal.setText(CommonFunction.formatPrice(order.getCurrency(),
                    order.getCurrency_symbol(), order.getTotal()));
            // created_at is parsed as an ISO 8601 date, and TimeUtils then formats it for display.
            String time = TimeUtils.getTime(TimeUtils.getDateFrom8601(order.getCreated_at()), true);
            mTxtOrderTime.setText(time);
        }
    }


    /**
     * Needs a non-blank orderId, and otherwise only shows a toast. The waiting dialog shown here
     * is hidden in either callback, but only while the activity is not finishing.
     */
    public void requestOrderDetail()
    {
        Ln.e("requestOrderDetail mOrderID = " + orderId);
        if (StringUtils.isBlank(orderId))
        {

            ToastUtils.show(this, R.string.invalid_order_id);
        } else
        {
            showWaitingDialog(R.string.please_wait);
            HttpRequest.getRequestWithToken(
                    HttpStore.Instance().getOrderDetailUrl(orderId, false),
                    new HttpRequest.HttpListener()
                    {
                        @Override
                        public void onResponse(Object response)
                        {
                            // The response arrives as a JSONObject and is handed to processOrder
                            // as a string for Gson to parse.
                            handleOrderDetail((JSONObject) response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error)
                        {
                            Ln.e("requestOrderDetail onErrorResponse "
                                    + error.toString());
                            // Errors that arrive after the screen started finishing are only
                            // logged, so no dialog or toast touches a closing activity.
                            if (!isFinishing())
                            {
                                hideWaitingDialog();
                                ToastUtils.show(
                                        OrderSubmitSuccessActivity.this,
                                        getString(R.string.order_get_detail_failed));
                            }
                        }

                        public void handleOrderDetail(JSONObject jsonObject)
                        {
                            Ln.e("requestOrderDetail onResponse "
                                    + jsonObject.toString());
                            if (!isFinishing())
                            {
                                hideWaitingDialog();
                                processOrder(jsonObject.toString());
                            }
                        }
                    });
        }
    }

    /**
     * On success, stores the order, reports analytics and renders the order. On a reported
     * failure, shows the server's message (or a generic one) and finishes the screen. A parse
     * error shows the generic message and finishes too.
     */
    private void processOrder(String response)
    {
        Gson gson = new Gson();
        try
        {
            // OrderReturn carries the success flag, the order and an optional error. Gson returns
            // null for empty input, and that null counts as a failure here.
            OrderModel.OrderReturn orderReturn = gson.fromJson(response, OrderModel.OrderReturn.class);
            if (orderReturn != null && orderReturn.isSuccess())
            {
                order = orderReturn.getOrder();
                // The payment-success analytics are computed from the order before it is rendered.
                CommonFunction.computePriceUmeng(this, mApplication.getDjiUser(), order, "click_order_pay_success_new");
                Ln.e("processOrder mOrderModel =  " + order.toString());
                showOrder();
            } else
            {
                if (orderReturn != null && orderReturn.getError() != null)
                {

                    ToastUtils.show(this, orderReturn.getError().getMessage());
                } else
                {

                    ToastUtils.show(this, R.string.order_get_detail_failed);
                }
                // Every failure path finishes the screen, so it does not stay open without an
                // order.
                defaultFinish();
            }
        } catch (JsonSyntaxException e)
        {
            e.printStackTrace();
            ToastUtils.show(this, R.string.order_get_detail_failed);
            defaultFinish();
        } catch (JsonParseException e)
        {
            e.printStackTrace();
            ToastUtils.show(this, R.string.order_get_detail_failed);
            defaultFinish();
        }
    }
}
