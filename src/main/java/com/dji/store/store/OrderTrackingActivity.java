/*
 * Lets a user look up an order by its order number and the last four digits of a phone number. The
 * button handler runs validateInput, which copies both fields into orderNumber and phoneLastFour
 * and flags the first bad input. Only when that passes does requestOrderTracking send an
 * authenticated GET to the address HttpStore builds. A successful reply opens OrderDetailActivity,
 * failures show a toast, and each callback checks isFinishing before touching the UI.
 */
package com.dji.store.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.HttpStore;
import com.dji.store.model.OrderModel;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.CustomTextWatcher;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class OrderTrackingActivity extends BaseActivity {

    @Bind(R.id.order_tracking_header)
    Header header;

    @Bind(R.id.order_tracking_btn)
    Button trackButton;

    @Bind(R.id.txt_input_layout_order_number)
    TextInputLayout orderNumberLayout;

    @Bind(R.id.txt_input_layout_txt_phone)
    TextInputLayout phoneLayout;

    /**
     * Set by validateInput from the order number field and read by the click handler right after,
     * so it holds the text last validated.
     */
    String orderNumber;

    /**
     * Text of the phone field; validateInput accepts it only when it is exactly four characters
     * long.
     */
    String phoneLastFour;

    // 服务电话
    private String supportPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_tracking);
        ButterKnife.bind(this);
        // initData runs before initView and initHeader; the views are already bound by the line
        // above, which initView needs for its listeners.
        initData();
        initView();
        initHeader(header);
    }

    @Override
    protected void initData() {
        super.initData();
        supportPhone = "086100000000";
    }

    @Override
    protected void initView() {
        super.initView();
        trackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ln.e("mOrderTrackingBtn Onclick!");
                if (validateInput()) {
                    requestOrderTracking(orderNumber, phoneLastFour);
                }
            }
        });
        // getEditText is used without a null check, so both TextInputLayouts must wrap an EditText
        // in the layout.
        orderNumberLayout.getEditText().addTextChangedListener(new CustomTextWatcher(
                orderNumberLayout, 3));
        phoneLayout.getEditText().addTextChangedListener(new CustomTextWatcher(
                phoneLayout, 4));
    }

    /**********************************************************************************************/
    /*********************************************验证较验******************************************/
    /**********************************************************************************************/
    final boolean validateInput() {
        // Checks run in order and stop at the first failure, so only one error appears at a time
        // and a blank order number wins over a bad phone. Example: order "A100" with phone "567"
        // fails the length check and sets the phone error; "A100" with "4567" returns true.
        boolean result = false;
        orderNumber = orderNumberLayout.getEditText().getText().toString();
        phoneLastFour = phoneLayout.getEditText().getText().toString();
        if (StringUtils.isBlank(orderNumber)) {
            orderNumberLayout.setErrorEnabled(true);
            orderNumberLayout.setError(getResources().getString(R.string.input_order_number));
        } else if (StringUtils.isBlank(phoneLastFour)) {
            phoneLayout.setErrorEnabled(true);
            phoneLayout.setError(getResources().getString(R.string.input_phone_number));
        } else if(phoneLastFour.length() != 4){
            phoneLayout.setErrorEnabled(true);
            phoneLayout.setError(getResources().getString(R.string.input_phone_number));
        }else {
            result = true;
        }
        return result;
    }

    final void requestOrderTracking(String orderNumber, String phoneLastFour) {
        Ln.e("requestOrderTracking");
        // Guards direct callers as well: if either argument is empty, no request is sent and an
        // invalid-input toast appears.
        if (!StringUtils.isEmpty(orderNumber) && !StringUtils.isEmpty(phoneLastFour)) {
            showWaitingDialog(R.string.please_wait);
            String url = HttpStore.Instance().getOrderQueryUrl(orderNumber, phoneLastFour);
            HttpRequest.getRequestWithToken(url, new HttpRequest.HttpListener() {
                @Override
                public void onResponse(Object response) {
                    // The listener receives an Object and casts it to JSONObject, so this request
                    // must deliver JSON objects.
                    handleOrderResponse((JSONObject) response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    Ln.e("requestOrderTracking onErrorResponse " + error.toString());
                    // The reply can arrive after the user has left; when the activity is
                    // finishing, no dialog is dismissed and no toast is shown.
                    if (!isFinishing()) {
                        hideWaitingDialog();
                        ToastUtils.show(OrderTrackingActivity.this, getString(R.string.order_get_detail_failed));
                    }
                }

                public void handleOrderResponse(JSONObject response) {
                    Ln.e("requestOrderTracking onResponse " + response.toString());
                    if (!isFinishing()) {
                        hideWaitingDialog();
                        Gson gson = new Gson();
                        OrderModel.OrderReturn info = gson.fromJson(response.toString(),
                                OrderModel.OrderReturn.class);
                        // Three outcomes: success forwards the whole response, a server error
                        // object supplies its own message, and anything else, including a null
                        // parse, falls back to the generic failure text.
                        if (info != null && info.isSuccess()) {
                            Intent intent = new Intent(OrderTrackingActivity.this, OrderDetailActivity.class);
                            // The full response string travels under the key order_query, not a
                            // parsed model.
                            intent.putExtra("order_query", response.toString());
                            startActivity(intent);
                        } else if (info != null && info.getError() != null) {
                            ToastUtils.show(OrderTrackingActivity.this, info.getError().getMessage());
                        } else {
                            ToastUtils.show(OrderTrackingActivity.this, R.string.order_get_detail_failed);
                        }
                    }
                }
            });
        } else {
            ToastUtils.show(OrderTrackingActivity.this, R.string.invalid_input);
        }
    }

    /**
     * 初始化顶部导航条
     */
    @Override
    protected void initHeader(Header mHeader) {
        super.initHeader(mHeader);
        header.setCenterText(R.string.order_tracking_header, null);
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
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views after destruction; callbacks that arrive later stay off them
        // through their isFinishing checks.
        ButterKnife.unbind(this);
    }
}
