/*
 * Fetches the payment gateways allowed for an order total and destination, shows one row per
 * gateway, and passes the chosen one on. initData reads the intent and starts requestPayList. A
 * reply goes through parsePayList into payMethods, and showPayMethods builds the rows. A failed
 * request reveals the network error panel, which retries on tap. A tapped row is saved to
 * SharedConfig as JSON, then either opens order creation (payMethodFrom 1) or is returned to the
 * caller as the activity result, and the screen closes.
 */
package com.dji.store.store;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.dji.store.common.SharedConfig;
import com.dji.store.model.AddressModel;
import com.dji.store.model.PayModel;
import com.dji.store.util.Ln;
import com.dji.store.util.ScreenUtils;
import com.dji.store.util.StringUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.List;

/**
 * 支付方式选择界面
 */
public class PaySelectActivity extends BaseActivity {

    @Bind(R.id.header)
    Header header;
    @Bind(R.id.layout_pay_method)
    LinearLayout payMethodLayout;
    @Bind(R.id.network_error_layout)
    LinearLayout networkErrorLayout;

    // 支付方式
    PayModel selectedPayMethod;

    // 支付列表
    private List<PayModel> payMethods;

    /**
     * Amount in cents. The float extra "pay_total_cents" is multiplied by 100 and rounded to the
     * nearest cent, so 12.5 becomes 1250.
     */
    private int totalCents;
    private String nation;
    private String orderId;
    /**
     * When an address is passed, it shapes the query and nation and orderId stay unread; without
     * one, those two extras become the country and order_uuid parameters.
     */
    AddressModel address;
    // 购买方式
    int payMethodFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_select);
        ButterKnife.bind(this);
        initHeader(header);
        initData();
        initView();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Example: a float of 19.99 times 100 comes out just under 1999 and rounds to 1999; a
        // missing extra yields 0.
        totalCents = Math.round(intent.getFloatExtra("pay_total_cents",
                0) * 100);
        payMethodFrom = intent.getIntExtra("pay_method_from",
                0);
        address = (AddressModel)intent.getSerializableExtra("address_data");
        // Only the "from 1" flow carries a preselected method; in other flows selectedPayMethod
        // stays null until a row is tapped.
        if(payMethodFrom == 1){
            selectedPayMethod = (PayModel)intent.getSerializableExtra("pay_method");
        }
        if(address == null) {
            nation = intent.getStringExtra("pay_nation");
            orderId = intent.getStringExtra("pay_order_id");
        }
        requestPayList();
    }

    @Override
    protected void initView() {
        networkErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the waiting dialog is up, so repeated taps don't start
                // another request while one is pending.
                if (!isWaitDialogShowing()) {
                    requestPayList();
                }
            }
        });
    }

    private void showPayMethods() {
        // A null or empty list shows the error panel in place of the rows, so the user can tap to
        // retry.
        if (payMethods == null || payMethods.size() == 0) {
            networkErrorLayout.setVisibility(View.VISIBLE);
            payMethodLayout.setVisibility(View.GONE);
        } else {
            networkErrorLayout.setVisibility(View.GONE);
            payMethodLayout.setVisibility(View.VISIBLE);
            boolean isHaveTagAlipay = false;
            int index = 0;
            // Finds the first gateway whose value is "alipay_unionpay"; break skips the increment,
            // so index then points at it. Example: values [a, alipay_unionpay, b] give index 1 and
            // the list shrinks to two. Only the first match is removed, and the removal changes
            // payMethods itself.
            for (PayModel payMethod : payMethods) {
                if (payMethod.getValue().equals("alipay_unionpay")) {
                    isHaveTagAlipay = true;
                    break;
                }
                ++index;
            }
            if (isHaveTagAlipay && index < payMethods.size()) {
                payMethods.remove(index);
            }
            payMethodLayout.removeAllViews();
            for (final PayModel payMethod : payMethods) {
                final RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(
                        R.layout.include_pay_method, payMethodLayout, false);

                ImageView imageView = (ImageView) layout.findViewById(R.id.imv_pay_method);
                TextView textView = (TextView) layout.findViewById(R.id.txt_pay_method);

                // Icon paths are prefixed with "http:", so getX3 is treated as a scheme-relative
                // path beginning with "//".
                String imgUrl = "http:" + payMethod.getIcon().getX3();
                ImageLoader.Instance().load(imgUrl)
                        .placeholder(R.mipmap.pay_alipay).into(imageView);
                textView.setText(payMethod.getText());
                layout.setSelected(false);
                // The earlier choice is highlighted only in the order-creation flow, and rows are
                // matched by value rather than by object.
                if (selectedPayMethod != null && payMethodFrom == 1) {
                    if (selectedPayMethod.getValue().equals(payMethod.getValue())) {
                        layout.setSelected(true);
                    }
                }
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        layout.setSelected(true);
                        // Every tap stores the choice as JSON in SharedConfig before branching, so
                        // it is kept in both flows.
                        selectedPayMethod = payMethod;
                        Gson gson=new Gson();
                        String model = gson.toJson(selectedPayMethod);
                        SharedConfig.Instance().setPayMethod(model);

                        if (payMethodFrom == 1) {
                            CommonFunction.startOrderCreateActivity(PaySelectActivity.this, selectedPayMethod, address);
                        } else {
                            setResultData();
                        }
                        // Finishes in both branches; in the return flow setResultData has already
                        // set RESULT_OK with the chosen PayModel.
                        defaultFinish();
                    }
                });

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
                // The row was inflated with the container as parent but not attached, so its
                // LinearLayout params exist and can take the top margin before addView.
                layoutParams.topMargin = ScreenUtils.getPixelSize(this, R.dimen.margin_top);
                layout.setLayoutParams(layoutParams);

                payMethodLayout.addView(layout);
            }
        }

    }

    // 返回所选支付方式
    public void setResultData() {
        Intent intent = new Intent();
        // The caller reads the chosen PayModel under "pay_method" with RESULT_OK; this runs only
        // on a tap, so leaving any other way sets no result here.
        intent.putExtra("pay_method", selectedPayMethod);
        setResult(RESULT_OK, intent);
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
        ButterKnife.unbind(this);
        Ln.e("onDestroy");
    }

    /**********************************************************************************************/
    /********************************************支付列表网络请求****************************************/
    /**********************************************************************************************/
    public void requestPayList() {
        Ln.e("requestPayList");
        // Example: totalCents 1250 with an address in "us" gives total_cents=1250&country=us. For
        // "cn" the state, city, district and street follow, each passed through Uri.encode so
        // spaces and non-ASCII text survive in the query.
        String param = "total_cents=" + totalCents;
        if(address != null){
            param = param + "&country=" + address.getCountry();
            if(address.getCountry().equals("cn")){
                param = param + "&state=" + Uri.encode(address.getState())
                        + "&city=" + Uri.encode(address.getCity())
                        + "&district=" + Uri.encode(address.getDistrict())
                        + "&street=" + Uri.encode(address.getStreet());
            }
        }else{
            // Without an address, blank nation or orderId values are left out, so the query may
            // carry only total_cents.
            if(!StringUtils.isBlank(nation)){
                param = param + "&country=" + nation;
            }
            if(!StringUtils.isBlank(orderId)){
                param = param + "&order_uuid=" + orderId;
            }
        }

        // Shown before the request and hidden in both callbacks; initView's retry check relies on
        // this.
        showWaitingDialog(R.string.please_wait);
        String url = HttpStore.Instance().getGetGatewaysUrl(param);
        HttpRequest.getRequest(url, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                handlePayListResponse((JSONObject) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("requestPayList onErrorResponse " + error.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    networkErrorLayout.setVisibility(View.VISIBLE);
                    payMethodLayout.setVisibility(View.GONE);
                    ToastUtils.show(PaySelectActivity.this, getString(R.string.pay_get_method_list_failed));
                }
            }

            public void handlePayListResponse(JSONObject response) {
                Ln.e("requestPayList onResponse " + response.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    parsePayList(response.toString());
                }
            }

        });
    }

    private void parsePayList(String response) {
        try {
            Gson gson = new Gson();
            PayModel.PayModelList mayModelList = gson.fromJson(response, PayModel.PayModelList.class);
            // A null parse, a server error, or a reply that is not successful each leave the
            // panels as they are and only show a toast.
            if(mayModelList !=null && mayModelList.isSuccess()){
                payMethods = mayModelList.getGateways();
                showPayMethods();
            }else if(mayModelList !=null && mayModelList.getError() != null){
                ToastUtils.show(PaySelectActivity.this, mayModelList.getError().getMessage());
            }else{
                ToastUtils.show(PaySelectActivity.this, R.string.pay_get_method_list_failed);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }
}
