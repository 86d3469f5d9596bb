/*
 * Shows the signed-in user's coin balance and a paged history of coin records. onCreate binds the
 * views and sets up the header, then initData wires up a list adapter and fetches the first page.
 * Each response is parsed into a list that grows page by page and is handed back to the adapter
 * with the balance and a has-more flag. Later pages are fetched when the adapter's footer calls
 * the load-more listener, which pages backwards from the id of the last record received.
 */
package com.dji.store.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.base.WebActivity;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.litener.LoadMoreListener;
import com.dji.store.model.CoinRecordsModel;
import com.dji.store.model.CoinsEntity;
import com.dji.store.model.MetaDataEntity;
import com.dji.store.util.Ln;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MyCoinActivity extends BaseActivity {

    /**
     * Page size sent with every request, both the first fetch and each load-more.
     */
    public static int PER_PAGE = 10;

    @Bind(R.id.header)
    Header header;
    @Bind(R.id.recycler_list)
    RecyclerView recyclerList;

    /**
     * Accumulates records across pages. It stays null until the first successful response, and the
     * same instance is passed to the adapter on every update.
     */
    private List<CoinRecordsModel> coinRecords;
    private CoinsEntity coinsEntity;
    private int userId;

    private MyCoinListAdapter adapter;

    private int pageOffset;
    private LoadMoreListener loadMoreListener;
    private int firstVisibleIndex;
    private int scrollPosition;
    /**
     * Id of the last record in the most recent non-empty page; load-more sends it as the paging
     * stamp.
     */
    int lastRecordId;

    private int totalLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coin);
        // Binding must come before initHeader and initData, because both use the bound views.
        ButterKnife.bind(this);
        initHeader();
        initData();
        initView();
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        header.setLeftIcon(R.mipmap.header_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyCoinActivity.this.defaultFinish();
            }
        });
        header.setCenterText(R.string.my_coin, null);
        header.setRightText(R.string.coin_help, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the coin help page in the in-app web view, keeping its header visible and
                // titled like this button.
                Intent intent = new Intent();
                intent.setClass(MyCoinActivity.this, WebActivity.class);
                intent.putExtra("web_url", HttpDjiPlus.Instance().getDjiExperienceUrl());
                intent.putExtra("web_hide_header", false);
                intent.putExtra("web_title", getString(R.string.coin_help));
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The footer that triggers this is only shown once records exist, so lastRecordId has
        // already been set from a page.
        loadMoreListener = new LoadMoreListener() {
            @Override
            public void loadMore() {
                requestCoinRecords("earlier", lastRecordId, PER_PAGE);
            }
        };
        userId = mApplication.getUserId();
        // coinRecords and coinsEntity are still null here, so the adapter reports only the header
        // until parseCoinRecords supplies data.
        adapter = new MyCoinListAdapter(this, coinRecords, userId, coinsEntity, loadMoreListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerList.setLayoutManager(linearLayoutManager);
        recyclerList.setAdapter(adapter);

        pageOffset = 0;
        requestCoinRecords("", pageOffset, PER_PAGE);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * @param since    Paging criterion
     * @param stamp    id of the last loaded record, or 0 for the first page
     * @param per_page number of coin records returned per fetch
     */
    final void requestCoinRecords(final String since, final int stamp, final int per_page) {
        showWaitingDialog(R.string.please_wait);
        HttpRequest.getRequestWithToken(HttpDjiPlus.Instance().getCoinRecordsUrl(since, stamp, per_page), new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("requestCoinRecords onErrorResponse " + error.toString());
                // Callbacks can arrive after the user has left; the finishing check avoids toasts
                // and dialog work on a dying activity.
                if (!MyCoinActivity.this.isFinishing()) {
                    ToastUtils.show(MyCoinActivity.this, getString(R.string.coin_detail_get_failed));
                    hideWaitingDialog();
                }
            }

            public void handleResponse(JSONObject jsonObject) {
                Ln.e("requestCoinRecords onResponse " + jsonObject.toString());
                if (!MyCoinActivity.this.isFinishing()) {
                    hideWaitingDialog();
                    parseCoinRecords(jsonObject.toString());
                }
            }
        });
    }

    /**
     * On a successful response with meta data, refreshes the balance, appends the page, notes its
     * last id and pushes both to the adapter. Otherwise it toasts the server's error message or a
     * generic failure.
     */
    private void parseCoinRecords(String result) {
        try {
            CoinRecordsModel.CoinsRecordsReturn crr = new Gson().fromJson(result, CoinRecordsModel.CoinsRecordsReturn.class);
            if (crr != null && crr.isSuccess()) {
                MetaDataEntity metaDataEntity = crr.getMeta_data();
                if (metaDataEntity != null) {
                    coinsEntity = metaDataEntity.getCoins();
                    if (coinRecords == null) {
                        coinRecords = new ArrayList<>();
                    }
                    // An empty page leaves lastRecordId unchanged, but the adapter is still told
                    // whether more exist. For example, a page with ids 50, 49, 48 sets
                    // lastRecordId to 48 and grows the list by three.
                    if (crr.getData() != null && crr.getData().size() > 0) {
                        lastRecordId = crr.getData().get(crr.getData().size() - 1).getId();
                        coinRecords.addAll(crr.getData());
                    }
                    if (adapter != null) {
                        // The notifyDataSetChanged calls inside these setters rebind every row,
                        // including the header's balance and the footer's has-more state.
                        adapter.setCoinRecordsList(coinRecords, metaDataEntity.isHas_more());
                        adapter.setCoinsEntity(coinsEntity);
                    }
                }
            } else {
                if (crr != null && crr.getError() != null) {
                    ToastUtils.show(this, crr.getError().getMessage());
                } else {
                    ToastUtils.show(this, getString(R.string.coin_detail_get_failed));
                }
            }
        } catch (JsonSyntaxException e) {
            // Malformed JSON is only logged, and the list keeps whatever it already held.
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields, so any later access to header or recyclerList sees null.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
