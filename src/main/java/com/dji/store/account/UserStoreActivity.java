/*
 * Shows the account screen: the available credit balance, the amount available soon, and rows that
 * lead to coins, orders, addresses and teach verify. onCreate binds the views, sets up the header
 * and click listeners, and draws a zero balance in the country's currency. It then shows a waiting
 * dialog and requests the credit records. The reply goes through UserStoreActivity$6 to
 * handleCreditsResponse, which parses it with Gson into creditRecord and redraws through
 * updateDJICredits.
 */
package com.dji.store.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.HttpStore;
import com.dji.store.model.CountryModel;
import com.dji.store.model.DJICreditRecord;
import com.dji.store.util.Ln;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;

/**
 * 我的账户
 */
public class UserStoreActivity extends BaseActivity {

    @Bind(R.id.header) Header header;
    @Bind(R.id.txt_user_dji) TextView txtUserDji;
    @Bind(R.id.txt_dji_available) TextView txtDjiAvailable;
    @Bind(R.id.layout_order_history) LinearLayout layoutOrderHistory;
    @Bind(R.id.layout_shipping_address) LinearLayout layoutShippingAddress;
    @Bind(R.id.layout_my_coin) LinearLayout layoutMyCoin;
    @Bind(R.id.layout_teach_verify) LinearLayout layoutTeachVerify;

    /**
     * Null until a successful reply. While it is null, updateDJICredits falls back to the country
     * model.
     */
    private DJICreditRecord creditRecord;
    private String currency;
    private String currencySymbol;
    private int subunitToUnit;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Ln.e("onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_store);
        // Must come before initHeader and initView, which use the bound fields.
        ButterKnife.bind(this);
        initHeader(header);

        initView();

        mApplication.setStoreActivity(this);
        loadCreditRecords();
    }

    @Override
    public void initHeader(Header header) {
        super.initHeader(header);
        // Replaces the app name that super.initHeader set as the title.
        this.header.setCenterText(R.string.my_account, null);
        if (mApplication.isChina()) {
            this.header.setRightText(R.string.user_dji_how, new UserStoreActivity$1(this));
        }
    }

    @Override
    public void initView() {
        layoutMyCoin.setOnClickListener(new UserStoreActivity$2(this));
        layoutOrderHistory.setOnClickListener(new UserStoreActivity$3(this));
        layoutShippingAddress.setOnClickListener(new UserStoreActivity$4(this));

        layoutTeachVerify.setOnClickListener(new UserStoreActivity$5(this));

        // Runs before any reply, so creditRecord is still null here and the zero-balance branch is
        // taken.
        updateDJICredits();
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
    }

    private void loadCreditRecords() {
        showWaitingDialog(R.string.please_wait);
        String nation = mApplication.getNation();
        if (nation == null) {
            nation = "cn";
        }
        // The listener hides the waiting dialog shown above on either outcome, unless the activity
        // is finishing.
        HttpRequest.getRequestWithToken(HttpStore.Instance().getDjiRecordsUrl(nation, 0, 0), new UserStoreActivity$6(this));
    }

    /**
     * There are three outcomes. Success stores the entity and redraws. A reply with an error
     * object shows the server's message in a toast. Anything else, including a null parse result,
     * shows the generic failure toast. Malformed JSON is only printed, so the screen stays as it
     * was and no toast appears.
     */
    void handleCreditsResponse(String response) {
        try {
            Gson gson = new Gson();
            DJICreditRecord.CreditsReturn returnObj = gson.fromJson(response, DJICreditRecord.CreditsReturn.class);
            if (returnObj != null && returnObj.isSuccess()) {
                creditRecord = returnObj.getCreditsEntity();
                updateDJICredits();
            } else if (returnObj != null && returnObj.getError() != null) {
                ToastUtils.show(this, returnObj.getError().getMessage());
            } else {
                ToastUtils.show(this, R.string.dji_credits_records_request_failed);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException pe) {
            pe.printStackTrace();
        }
    }

    /**
     * Converts cent amounts to units. Each amount_cents is divided by subunit_to_unit to 2
     * decimals, rounding half up, then formatted with the record's currency and symbol. For
     * example, 12345 cents with 100 subunits gives 123.45, and with 1000 subunits 12.345 rounds to
     * 12.35. subunit_to_unit must be nonzero, since BigDecimal.divide throws ArithmeticException
     * on a zero divisor.
     */
    public void updateDJICredits() {
        if (creditRecord != null) {
            currency = creditRecord.getCurrency();
            currencySymbol = creditRecord.getCurrency_symbol();
            subunitToUnit = creditRecord.getSubunit_to_unit();
            // Building the BigDecimals from strings keeps the exact integer values.
            BigDecimal bd = new BigDecimal(String.valueOf(subunitToUnit));
            DJICreditRecord.AvailableEntity availableEntity = creditRecord.getAvailable();
            BigDecimal dc = new BigDecimal(String.valueOf(availableEntity.getAmount_cents()));
            Double value = dc.divide(bd, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
            txtUserDji.setText(CommonFunction.formatPrice(currency, currencySymbol, value));

            DJICreditRecord.AvailableEntity soonEntity = creditRecord.getAvailable_soon();
            BigDecimal dcSoon = new BigDecimal(String.valueOf(soonEntity.getAmount_cents()));
            Double valueSoon = dcSoon.divide(bd,2, BigDecimal.ROUND_HALF_UP).doubleValue();
            txtDjiAvailable.setText(getString(R.string.user_dji_available_count, CommonFunction.formatPrice(currency, currencySymbol, valueSoon)));
        } else {
            // With no record yet, both lines show 0.00 in the country's currency. If there is no
            // country model either, the texts are left unchanged.
            CountryModel countryModel = mApplication.getCountryModel();
            if (countryModel != null) {
                txtUserDji.setText(CommonFunction.formatPrice(countryModel.getCurrency(), countryModel.getCurrency_symbol(), 0.00d));
                txtDjiAvailable.setText(getString(R.string.user_dji_available_count, CommonFunction.formatPrice(countryModel.getCurrency(), countryModel.getCurrency_symbol(), 0.00d)));
            }
        }
    }
}
