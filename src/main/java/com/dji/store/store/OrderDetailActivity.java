/*
 * Shows the details of one store order: status steps, products, shipping address, invoice, payment
 * and price lines, and order time. onCreate binds the views. It then either parses an order JSON
 * string handed in the "order_query" extra, or reads "order_id" and fetches the order with an
 * authenticated request. Both paths meet in processOrder, which parses the JSON with Gson into
 * OrderModel.OrderReturn, keeps the order in a field and calls showOrder to fill the views, or
 * shows an error and closes the screen. showOrder must run only after ButterKnife.bind, because it
 * writes to the bound fields.
 */
package com.dji.store.store;

import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.HttpStore;
import com.dji.store.common.ImageLoader;
import com.dji.store.model.AddressModel;
import com.dji.store.model.InvoiceEntity;
import com.dji.store.model.OrderModel;
import com.dji.store.model.ProductEntity;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.util.TimeUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.List;

public class OrderDetailActivity extends BaseActivity {

    /**
     * Id read from the "order_id" extra. It is only set on the fetch path, so it stays null when
     * the order arrives through "order_query".
     */
    private String orderId;

    /**
     * Parsed order, set by processOrder before showOrder reads it.
     */
    private OrderModel order;

    /**
     * The bound view fields are package-private so the generated binder can assign them. They are
     * valid between ButterKnife.bind in onCreate and ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.header)
    Header header;
    @Bind(R.id.txt_user_name)
    TextView userName;
    @Bind(R.id.txt_user_address)
    TextView userAddress;
    @Bind(R.id.txt_user_email)
    TextView userEmail;
    @Bind(R.id.txt_order_number)
    TextView orderNumber;
    @Bind(R.id.txt_pay_status)
    TextView payStatus;
    @Bind(R.id.txt_pay_method)
    TextView payMethod;
    @Bind(R.id.txt_subtotal)
    TextView subtotal;
    @Bind(R.id.txt_dji_credit)
    TextView djiCredit;
    @Bind(R.id.txt_shipping_cost)
    TextView shippingCost;
    @Bind(R.id.txt_total)
    TextView total;
    @Bind(R.id.txt_order_time)
    TextView orderTime;

    @Bind(R.id.layout_order_product)
    LinearLayout productLayout;
    @Bind(R.id.layout_hori_status)
    LinearLayout statusLayout;

    @Bind(R.id.horizontal_view)
    HorizontalScrollView horizontalView;

    @Bind(R.id.ship_day_info)
    TextView shipDayInfo;

    @Bind(R.id.layout_address)
    LinearLayout addressLayout;
    @Bind(R.id.line_address)
    View addressLine;

    @Bind(R.id.txt_invoice_type)
    TextView invoiceType;
    @Bind(R.id.txt_invoice_title)
    TextView invoiceTitle;

    @Bind(R.id.layout_invoice)
    LinearLayout invoiceLayout;
    @Bind(R.id.line_invoice)
    View invoiceLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Ln.e("OrderDetailActivity onCreate");

        setContentView(R.layout.activity_order_detail);
        // Binding has to happen after setContentView, since the views are looked up in the
        // inflated layout, and before initHeader, which uses the bound header.
        ButterKnife.bind(this);

        initHeader(header);

        // A non-null "order_query" string is treated as a complete order response and displayed
        // without a network call. Otherwise initData fetches the order by id.
        String orderStr = getIntent().getStringExtra("order_query");
        if (orderStr != null) {
            processOrder(orderStr);
        } else {
            initData();
        }

    }

    @Override
    protected void initHeader(Header header) {
        super.initHeader(header);
        this.header.setCenterText(R.string.order_my, null);
    }

    @Override
    protected void initData() {
        super.initData();

        // initData is reached from onCreate only when no "order_query" extra was given.
        orderId = getIntent().getStringExtra("order_id");
        requestOrderDetail();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Page start and page end are reported with the same name in onResume and onPause, so each
        // visit is timed as one page view.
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
        ButterKnife.unbind(this);
    }

    public void requestOrderDetail() {
        Ln.e("requestOrderDetail");
        // An empty or missing id only shows a toast. The screen stays open with its empty layout
        // and no request is sent.
        if (StringUtils.isEmpty(orderId)) {
            ToastUtils.show(this, R.string.invalid_order_id);
        } else {
            // The waiting dialog is hidden in both the success and the error callback, but only if
            // the activity is not finishing.
            showWaitingDialog(R.string.please_wait);

            String url = HttpStore.Instance().getOrderDetailUrl(orderId, false);

            HttpRequest.getRequestWithToken(url, new HttpRequest.HttpListener() {
                @Override
                public void onResponse(Object response) {
                    // The response is cast to JSONObject and turned back into a string so that it
                    // goes through the same Gson parsing as the "order_query" extra.
                    handleResponse((JSONObject) response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    Ln.e("requestOrderDetail onErrorResponse " + error.toString());

                    // Skipping the UI work while finishing avoids touching a closing screen when
                    // the reply arrives late. In that case the error is only logged.
                    if (!isFinishing()) {
                        hideWaitingDialog();
                        ToastUtils.show(OrderDetailActivity.this, getString(R.string.order_get_detail_failed));
                    }
                }

                public void handleResponse(JSONObject response) {
                    Ln.e("requestOrderDetail onResponse " + response.toString());

                    if (!isFinishing()) {
                        hideWaitingDialog();
                        processOrder(response.toString());
                    }
                }
            });
        }
    }

    //处理返回的订单信息
    private void processOrder(String orderStr) {
        // Success requires both a parsed result and isSuccess(). A failed result shows its own
        // error message when present and a generic one otherwise. Every failure, including
        // malformed JSON caught below, closes the screen through defaultFinish.
        try {
            Gson gson = new Gson();
            OrderModel.OrderReturn result = gson.fromJson(orderStr, OrderModel.OrderReturn.class);
            if (result != null && result.isSuccess()) {
                order = result.getOrder();

                Ln.e("processOrder mOrderModel =  " + order.toString());

                showOrder();
            } else {
                if (result != null && result.getError() != null) {
                    ToastUtils.show(OrderDetailActivity.this, result.getError().getMessage());
                } else {
                    ToastUtils.show(OrderDetailActivity.this, R.string.order_get_detail_failed);
                }
                defaultFinish();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            ToastUtils.show(OrderDetailActivity.this, R.string.order_get_detail_failed);
            defaultFinish();
        } catch (JsonParseException e) {
            e.printStackTrace();
            ToastUtils.show(OrderDetailActivity.this, R.string.order_get_detail_failed);
            defaultFinish();
        }
    }

    //显示订单状态
    private void showOrderStatus(List<OrderModel.StatusGroupEntity> statusGroup) {
        // A null or empty list leaves the status bar empty.
        if (statusGroup == null || statusGroup.size() == 0)
            return;

        int i = 0;
        for (OrderModel.StatusGroupEntity entity : statusGroup) {
            // Inflating with statusLayout as parent but attachToRoot false gives the row the
            // parent's layout parameters, and addView below attaches it.
            LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.include_order_view_status, statusLayout, false);
            TextView txtStatus = (TextView) view.findViewById(R.id.txt_order_status);
            txtStatus.setText(entity.getText());
            txtStatus.setSelected(entity.getActive());

            // The last step hides its imv_order_status view. With three steps, indexes 0 and 1
            // keep it and index 2 does not.
            if (i == statusGroup.size() - 1) {
                View v = view.findViewById(R.id.imv_order_status);
                v.setVisibility(View.GONE);
            }
            statusLayout.addView(view);

            //将状态滚动条滚动到最左侧
            view.postDelayed(new Runnable() {
                public void run() {
                    horizontalView.smoothScrollTo(0, 0);
                }
            }, 100);

            ++i;
        }
    }

    //显示订单界面详情信息
    private void showOrder() {
        // Called after a successful parse. A null order shows nothing.
        if (order == null)
            return;

        showOrderStatus(order.getStatus_group());

        StringBuilder shipDayBuilder = new StringBuilder(getString(R.string.pay_shipping_info_desc));
        // The shipping-day text is appended to the description after removing <strong> and
        // </strong>, so only plain text reaches the TextView. Without it, only the description is
        // shown.
        if (order.getShipping_day() != null) {
            shipDayBuilder.append(order.getShipping_day().replace("<strong>", "")
                    .replace("</strong>", ""));
        }
        shipDayInfo.setText(shipDayBuilder.toString());

        //显示商品
        List<ProductEntity> products = order.getItems();
        if (products != null && products.size() > 0) {
            int size = products.size();

            Ln.e("showOrder getItems size " + size);

            // Clearing first keeps rows from piling up if showOrder runs more than once.
            productLayout.removeAllViews();

            for (int i = 0; i < size; i++) {
                ProductEntity p = products.get(i);
                View view = getLayoutInflater().inflate(R.layout.include_order_product, null);
                ImageView imvImage = (ImageView) view.findViewById(R.id.imv_order_product_image);
                TextView txtTitle = (TextView) view.findViewById(R.id.txt_order_product_title);
                TextView txtPrice = (TextView) view.findViewById(R.id.txt_order_product_price);
                TextView txtDate = ((TextView) view.findViewById(R.id.txt_order_product_arrive_date));

                // The image address is built by prepending "http:" to the small cover version.
                String imageUrl = "http:" + p.getCover().getVersions().getSmall();
                ImageLoader.Instance().load(imageUrl)
                        .placeholder(R.mipmap.image_bg_normal)
                        .into(imvImage);
                txtTitle.setText(p.getTitle());

                // The price reads as the formatted unit price, then " × ", then the quantity. A
                // quantity of 2 gives "<formatted price> × 2".
                StringBuilder priceBuilder = new StringBuilder(CommonFunction
                        .formatPrice(p.getCurrency(), p.getCurrency_symbol(), p.getPrice()));
                priceBuilder.append(" × ");
                priceBuilder.append(p.getQuantity());
                txtPrice.setText(priceBuilder.toString());

                if (p.getShippingDay() != null)
                    txtDate.setText(p.getShippingDay().replace("<strong>", "").replace("</strong>", ""));
                else
                    txtDate.setText("");

                productLayout.addView(view);

                // Dividers go only between rows, so three products give three rows and two lines.
                if (i != size - 1) {
                    View line = getLayoutInflater().inflate(R.layout.horizontal_line, null);
                    productLayout.addView(line);
                }
            }

        }

        //显示地址
        AddressModel address = order.getShipping_address();
        if (address != null) {
            // For country "cn", the name is the first name alone and the third line shows the
            // phone number. Elsewhere, the name is formatted from last and first name, and the
            // third line shows the logged-in user's email, left unchanged when no user is set.
            if (address.getCountry().equals("cn")) {
                userName.setText(address.getFirst_name());
                userAddress.setText(CommonFunction.formatAddress(address));
                userEmail.setText(address.getPhone());
            } else {
                userName.setText(CommonFunction.formatName(address.getLast_name(), address.getFirst_name()));
                userAddress.setText(CommonFunction.formatAddress(address));
                if (mApplication.getDjiUser() != null) {
                    userEmail.setText(mApplication.getDjiUser().getEmail());
                }
            }
        } else {
            // Without a shipping address, the whole address block and its divider are hidden.
            addressLayout.setVisibility(View.GONE);
            addressLine.setVisibility(View.GONE);
        }

        //显示发票信息
        InvoiceEntity invoice = order.getInvoice_attributes();
        if (invoice != null) {
            invoiceLayout.setVisibility(View.VISIBLE);
            invoiceLine.setVisibility(View.VISIBLE);

            // A missing invoice type is shown as personal. A type other than "personal" or
            // "company" leaves the type text as it is in the layout.
            if (invoice.getInvoice_type() != null) {
                if (invoice.getInvoice_type().equals("personal")) {
                    invoiceType.setText(R.string.order_invoice_personal);
                } else if (invoice.getInvoice_type().equals("company")) {
                    invoiceType.setText(R.string.order_invoice_company);
                }
            } else {
                invoiceType.setText(R.string.order_invoice_personal);
            }

            invoiceTitle.setText(invoice.getInvoice_title());
        } else {
            invoiceLayout.setVisibility(View.GONE);
            invoiceLine.setVisibility(View.GONE);
        }

        //显示订单号
        orderNumber.setText(order.getNumber());
        //显示订单状态
        payStatus.setText(order.getStatus_name());
        //显示支付方式
        if (order.getGateway() != null)
            payMethod.setText(order.getGateway().getText());

        //显示各费用
        subtotal.setText(CommonFunction.formatPrice(order.getCurrency(), order.getCurrency_symbol(),
                order.getSubtotal()));
        // All four amounts use the order's currency and currency symbol, while the product rows
        // above use each product's own.
        djiCredit.setText(CommonFunction.formatPrice(order.getCurrency(), order.getCurrency_symbol(),
                order.getCredit_discount()));
        shippingCost.setText(CommonFunction.formatPrice(order.getCurrency(), order.getCurrency_symbol(),
                order.getShipping_fee()));
        total.setText(CommonFunction.formatPrice(order.getCurrency(), order.getCurrency_symbol(),
                order.getTotal()));

        //显示下单时间
        String date = TimeUtils.getTime(TimeUtils.getDateFrom8601(order.getCreated_at()), true);
        // created_at is parsed as an ISO 8601 date and then formatted by TimeUtils.getTime with
        // its flag set to true.
        orderTime.setText(date);
    }
}
