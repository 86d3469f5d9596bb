/*
 * Shows the user's store credit balance and a paged list of credit log entries. onCreate binds
 * views, sets up the footer and zero balances, then initData issues the first request;
 * requestRecords fetches one page, handleRecordsResponse parses it with Gson and either replaces
 * or appends to logs, and refreshRecordsView updates the adapter, the footer state and the three
 * amounts. listStatus drives the footer: tapping it while LIST_HAVE_MORE calls loadNextPage, which
 * advances currentPage and requests in append mode. A failed or unparseable request swaps the
 * content for a network error layout whose tap retries from page one.
 */
package com.dji.store.account;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.dji.store.event.UpdateDJIEvent;
import com.dji.store.model.DJICreditModel;
import com.dji.store.model.DJICreditRecord;
import com.dji.store.util.Ln;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyCreditActivity extends BaseActivity {

    @Bind(R.id.my_credit_header)
    Header header;
    @Bind(R.id.credit_list)
    ListView creditListView;
    @Bind(R.id.txt_dji_credit)
    TextView txtDjiCredit;
    @Bind(R.id.txt_credit_total)
    TextView txtCreditTotal;
    @Bind(R.id.txt_credit_available_soon)
    TextView txtCreditAvailableSoon;
    @Bind(R.id.layout_credit_detail)
    LinearLayout layoutCreditDetail;

    @Bind(R.id.account_info)
    LinearLayout accountInfoLayout;
    @Bind(R.id.network_error_layout)
    LinearLayout networkErrorLayout;

    /**
     * Inflated in initView and attached as the list footer; its child views are reached through
     * moreViewHolder.
     */
    View footerView;

    private CreditListAdapter creditListAdapter;
    /**
     * Holds one of the LIST_ constants; set by initData, loadNextPage and refreshRecordsView, and
     * read by updateMoreView and the footer click.
     */
    int listStatus;
    /**
     * True while a request is in flight; only the network-error retry tap checks it, so repeated
     * taps there don't start parallel requests.
     */
    boolean loading;

    private DJICreditRecord creditRecord;
    private DJICreditRecord.CreditsReturn creditsReturn;
    private List<DJICreditRecord.LogsEntity> logs;

    /**
     * 1-based page number sent to the server; reset to 1 for every request that is not in append
     * mode.
     */
    private int currentPage = 1;
    private int pageSize = 5;//requested page size

    private MoreViewHolder moreViewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_credit);
        // Must run before initHeader and initView, which use the bound fields.
        ButterKnife.bind(this);
        initHeader(header);
        // initView runs before initData so the footer is added before the adapter is set; ListView
        // on older platform versions rejects footers added after setAdapter. At this point
        // listStatus still holds its default 0, which equals LIST_NORMAL.
        initView();
        initData();
    }

    @Override
    protected void initHeader(Header header) {
        super.initHeader(header);
        this.header.setCenterText(R.string.my_credit, null);
    }

    @Override
    protected void initData() {
        listStatus = LIST_NORMAL;
        // logs is the list shown by the adapter; handleRecordsResponse may later replace it with a
        // new list, which refreshRecordsView passes back through setList.
        logs = new ArrayList<>();
        creditListAdapter = new CreditListAdapter(this, logs);
        creditListView.setAdapter(creditListAdapter);
        // false selects first-page mode: the page is reset to 1 and a waiting dialog is shown.
        requestRecords(false);
    }

    @Override
    protected void initView() {
        super.initView();
        // The detail block stays hidden until a response with entries arrives.
        setDetailVisibility(HIDE_DETAIL);

        //init footer of listview
        footerView = getLayoutInflater().inflate(R.layout.credit_list_footer, null);
        creditListView.addFooterView(footerView);
        moreViewHolder = new MoreViewHolder(footerView);

        // With listStatus at LIST_NORMAL this hides both footer parts, so the footer starts empty.
        updateMoreView(moreViewHolder);

        moreViewHolder.layoutMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ln.e("mLayoutMore onClick mListStatus = " + listStatus);
                // Taps while a page is loading or after the last page are ignored.
                if (listStatus == LIST_HAVE_MORE) {
                    loadNextPage();
                }
            }
        });

        // Empty strings are passed on when no country model is set.
        String currency = "";
        String currencySymbol = "";
        if (mApplication.getCountryModel() != null) {
            currency = mApplication.getCountryModel().getCurrency();
            currencySymbol = mApplication.getCountryModel().getCurrency_symbol();
        }
        // Placeholder zero balances in the app's country currency until the first page replaces
        // them.
        txtDjiCredit.setText(CommonFunction.formatPrice(currency, currencySymbol, 0.0f));
        txtCreditTotal.setText(CommonFunction.formatPrice(currency, currencySymbol, 0.0f));
        txtCreditAvailableSoon.setText(CommonFunction.formatPrice(currency, currencySymbol, 0.0f));

        networkErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored while a request is running; a retry always restarts from page one.
                if (!loading) {
                    requestRecords(false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking pairs onPageStart here with onPageEnd in onPause, both keyed by getName().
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

    /**
     * Maps listStatus to the footer: only LIST_HAVE_MORE and LIST_NO_MORE show layoutMore, with
     * view_more or last_record text, and only LIST_LOADING shows the spinner; any other value
     * leaves the footer untouched.
     */
    private void updateMoreView(MoreViewHolder moreViewHolder) {
        if (listStatus == LIST_NORMAL) {//hide loading and more text
            Ln.e("setMoreData LIST_NORMAL");
            moreViewHolder.layoutLoading.setVisibility(View.GONE);
            moreViewHolder.layoutMore.setVisibility(View.GONE);
        } else if (listStatus == LIST_HAVE_MORE) {//show more text
            Ln.e("setMoreData LIST_HAVE_MORE");
            moreViewHolder.layoutLoading.setVisibility(View.GONE);
            moreViewHolder.layoutMore.setVisibility(View.VISIBLE);
            moreViewHolder.moreInfoText.setText(R.string.view_more);
        } else if (listStatus == LIST_LOADING) {//show loading progress
            Ln.e("setMoreData LIST_LOADING");
            moreViewHolder.layoutLoading.setVisibility(View.VISIBLE);
            moreViewHolder.layoutMore.setVisibility(View.GONE);
        } else if (listStatus == LIST_NO_MORE) {//hide loading, show last record text
            Ln.e("setMoreData LIST_NO_MORE");
            moreViewHolder.layoutLoading.setVisibility(View.GONE);
            moreViewHolder.layoutMore.setVisibility(View.VISIBLE);
            moreViewHolder.moreInfoText.setText(R.string.last_record);
        }
    }

    /**
     * Advances the page before the request so requestRecords sends the next number, e.g. 1 becomes
     * 2, and shows the footer spinner meanwhile.
     */
    final void loadNextPage() {
        currentPage = currentPage + 1;
        listStatus = LIST_LOADING;
        updateMoreView(moreViewHolder);
        requestRecords(true);
    }

    final void requestRecords(final boolean isMore) {
        loading = true;
        Ln.e("requestCreditRecords mPage = " + currentPage);

        // Only first-page mode shows the blocking dialog, which is why both callbacks hide it only
        // when isMore is false.
        if (!isMore) {
            currentPage = 1;
            showWaitingDialog(R.string.please_wait);
        }

        String nation = mApplication.getNation();
        // Falls back to "us" when the application has no nation set.
        if (nation == null) {
            nation = "us";
        }

        // The request carries the stored token; both callbacks below do nothing once the activity
        // is finishing, so no views are touched after that point.
        HttpRequest.getRequestWithToken(
                HttpStore.Instance().getDjiRecordsUrl(
                        nation, currentPage, pageSize), new HttpRequest.HttpListener() {
                    @Override
                    public void onResponse(Object response) {
                        onCreditsResponse((JSONObject) response);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Ln.e("requestCreditRecords onErrorResponse " + error.toString());
                        if (!isFinishing()) {
                            if (!isMore) {
                                hideWaitingDialog();
                            }
                            ToastUtils.show(MyCreditActivity.this, getString(R.string.dji_credits_records_request_failed));
                            loading = false;
                            // The error layout replaces the whole account section, also when only
                            // a later page failed.
                            showNetworkError();
                        }
                    }

                    public void onCreditsResponse(JSONObject response) {
                        Ln.e("requestCreditRecords onResponse " + response.toString());
                        if (!isFinishing()) {
                            // loading is cleared and the content shown before parsing, so a
                            // non-success reply still leaves the content visible; only a parse
                            // failure switches back to the error layout.
                            loading = false;
                            showContent();
                            handleRecordsResponse(isMore, response.toString());
                            if (!isMore) {
                                hideWaitingDialog();
                            }
                        }
                    }
                });
    }

    final void showContent() {
        networkErrorLayout.setVisibility(View.GONE);
        accountInfoLayout.setVisibility(View.VISIBLE);
    }

    final void showNetworkError() {
        networkErrorLayout.setVisibility(View.VISIBLE);
        accountInfoLayout.setVisibility(View.GONE);
    }

    /**
     * A successful reply with a credits entity updates logs and the views, then posts an
     * UpdateDJIEvent on the default EventBus carrying the available amount and currency fields. A
     * reply without success shows the server's error message if one is present, otherwise a
     * generic failure toast.
     */
    final void handleRecordsResponse(final boolean isMore, String creditString) {
        try {
            creditsReturn = new Gson().fromJson(creditString, DJICreditRecord.CreditsReturn.class);

            if (creditsReturn != null && creditsReturn.isSuccess()) {
                creditRecord = creditsReturn.getCreditsEntity();
                if (creditRecord != null) {
                    // Append mode adds this page to the existing entries; otherwise logs becomes
                    // the entity's own list, dropping earlier pages.
                    if (isMore) {
                        logs.addAll(creditRecord.getLogs());
                    } else {
                        logs = creditRecord.getLogs();
                    }
                    refreshRecordsView();
                    DJICreditModel djiCreditModel = new DJICreditModel();
                    djiCreditModel.setAmount(creditRecord.getAvailable().getAmount());
                    djiCreditModel.setAmount_cents(creditRecord.getAvailable().getAmount_cents());
                    djiCreditModel.setCurrency(creditRecord.getCurrency());
                    djiCreditModel.setCurrency_symbol(creditRecord.getCurrency_symbol());
                    djiCreditModel.setSubunit_to_unit(creditRecord.getSubunit_to_unit());
                    EventBus.getDefault().post(new UpdateDJIEvent(djiCreditModel, false));
                } else {
                    ToastUtils.show(this, R.string.dji_credits_records_request_failed);
                }
            } else if (creditsReturn != null && creditsReturn.getError() != null) {
                ToastUtils.show(this, creditsReturn.getError().getMessage());
            } else {
                ToastUtils.show(this, R.string.dji_credits_records_request_failed);
            }

        } catch (JsonSyntaxException e) {
            // Malformed JSON switches to the network error layout, so the user gets the retry tap.
            e.printStackTrace();
            ToastUtils.show(this, R.string.dji_credits_records_request_failed);
            showNetworkError();
        } catch (JsonParseException e) {
            e.printStackTrace();
            ToastUtils.show(this, R.string.dji_credits_records_request_failed);
            showNetworkError();
        }
    }

    private void refreshRecordsView() {
        // No entries: with more pages pending it requests again at once in append mode without
        // advancing currentPage; otherwise the detail block is hidden only when the server reports
        // zero pages.
        if (logs == null || logs.size() == 0) {
            if (listStatus == LIST_HAVE_MORE) {//check the next page
                listStatus = LIST_LOADING;
                updateMoreView(moreViewHolder);
                requestRecords(true);
            } else {//have none records,hide the detail
                if (creditRecord != null) {
                    if (creditRecord.getTotal_pages() < 1) {
                        setDetailVisibility(HIDE_DETAIL);
                    }
                }
            }
        } else {
            if (creditRecord != null) {
                Ln.e("showDjiRecords mOrderModelList = " + logs.size());
                setDetailVisibility(SHOW_DETAIL);
                // e.g. current_page 2 of total_pages 3 gives LIST_HAVE_MORE, while 3 of 3, or a
                // current page past the total, gives LIST_NO_MORE; the two checks cover every
                // case, so one of them always applies.
                if (creditRecord.getCurrent_page() < creditRecord.getTotal_pages()) {
                    listStatus = LIST_HAVE_MORE;
                }
                if (creditRecord.getCurrent_page() >= creditRecord.getTotal_pages()) {
                    listStatus = LIST_NO_MORE;
                }
                // Passes the current logs to the adapter every time, which matters after logs was
                // replaced by a new list.
                creditListAdapter.setList(logs);
                updateMoreView(moreViewHolder);

                String currency = creditRecord.getCurrency();
                String currencySymbol = creditRecord.getCurrency_symbol();
                int subunit = creditRecord.getSubunit_to_unit();
                // Amounts arrive as integer minor units and are scaled by subunit_to_unit, which
                // must be nonzero because BigDecimal.divide throws ArithmeticException on zero.
                int amountCents = creditRecord.getAvailable().getAmount_cents();
                int amountCentsSoon = creditRecord.getAvailable_soon().getAmount_cents();
                // e.g. amount_cents 12345 with subunit 100 gives 123.45, and an available-soon
                // value of 505 gives 5.05.
                BigDecimal amount = new BigDecimal(String.valueOf(amountCents));
                BigDecimal amountSoon = new BigDecimal(String.valueOf(amountCentsSoon));
                BigDecimal unit = new BigDecimal(String.valueOf(subunit));
                Double d = amount.divide(unit, 2, BigDecimal.ROUND_HALF_UP).doubleValue();//two decimal places
                Double dSoon = amountSoon.divide(unit, 2, BigDecimal.ROUND_HALF_UP).doubleValue();

                txtDjiCredit.setText(CommonFunction.formatPrice(currency, currencySymbol, d.doubleValue()));
                // The total adds the minor units before dividing, so it rounds once: 12345 + 505 =
                // 12850 gives 128.50. With subunit 1000, values 1234 and 1 show as 1.23 and 0.00
                // separately but the total shows 1.24.
                txtCreditTotal.setText(CommonFunction.formatPrice(currency, currencySymbol, amount.add(amountSoon).divide(unit, 2, BigDecimal.ROUND_HALF_UP).doubleValue()));
                txtCreditAvailableSoon.setText(CommonFunction.formatPrice(currency, currencySymbol, dSoon.doubleValue()));
            }
        }
    }

    /**
     * Only HIDE_DETAIL and SHOW_DETAIL have an effect; any other value is ignored.
     */
    private void setDetailVisibility(int visibility) {
        if (visibility == HIDE_DETAIL) {
            layoutCreditDetail.setVisibility(View.GONE);
        }
        if (visibility == SHOW_DETAIL) {
            layoutCreditDetail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Footer states kept in listStatus; updateMoreView defines what each one shows.
     */
    public static final int LIST_NORMAL = 0;
    public static final int LIST_HAVE_MORE = 1;
    public static final int LIST_LOADING = 2;
    public static final int LIST_NO_MORE = 3;

    private static final int SHOW_DETAIL = 1;
    private static final int HIDE_DETAIL = 2;

    /**
     * Holds the footer's views; the constructor binds them from the inflated footer rather than
     * from the activity layout.
     */
    static class MoreViewHolder {

        @Bind(R.id.root)
        RelativeLayout root;
        @Bind(R.id.more_info)
        TextView moreInfoText;
        @Bind(R.id.layout_more)
        RelativeLayout layoutMore;
        @Bind(R.id.layout_loading)
        LinearLayout layoutLoading;

        MoreViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }
}
