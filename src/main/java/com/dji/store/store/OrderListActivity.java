/*
 * Shows the user's orders one page at a time, with pull-to-refresh, a footer that offers, loads or
 * ends further pages, and deletion of cancelable orders. requestOrderList fetches a page and
 * handleOrderListResponse parses it into orderList. showOrders then picks between the list, empty
 * and error views and sets the footer through setListState and updateMoreView. Loading more goes
 * through EventBus: the footer posts a LoadMoreEvent that this activity itself receives, which
 * advances page and requests with isLoadMore true. Cancelling runs from an OrderCancelEvent
 * through a confirmation dialog and a DELETE request, then removes the order locally. An
 * OrderListUpdateEvent marks the list for a reload on the next onRestart.
 */
package com.dji.store.store;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.HttpStore;
import com.dji.store.event.LoadMoreEvent;
import com.dji.store.event.OpenHomeEvent;
import com.dji.store.event.OrderCancelEvent;
import com.dji.store.event.OrderListUpdateEvent;
import com.dji.store.event.UpdateDJIEvent;
import com.dji.store.model.BaseModel;
import com.dji.store.model.OrderModel;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.Header;
import com.dji.store.view.SilderListView;
import com.dji.store.view.SliderView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OrderListActivity extends BaseActivity {
    // States of the "more" footer
    private static final int LIST_NORMAL = 0;
    private static final int LIST_HAVE_MORE = 1;
    private static final int LIST_LOADING = 2;
    private static final int LIST_NO_MORE = 3;

    // Which of list, empty view and network error view is shown
    private static final int DATA_NORMAL = 1;
    private static final int EMPTY_DATA = 2;
    private static final int NETWORK_ERROR = 3;

    @Bind(R.id.header)
    Header header;
    @Bind(R.id.btn_continue_shopping)
    Button continueShoppingButton;
    @Bind(R.id.layout_no_orders)
    LinearLayout emptyOrdersLayout;
    @Bind(R.id.list_view_order)
    SilderListView orderListView;
    @Bind(R.id.network_error_layout)
    LinearLayout networkErrorLayout;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Orders currently shown. A first-page load replaces this list with the parsed one and a
     * load-more appends to it; it is then handed to the adapter with setList.
     */
    List<OrderModel> orderList;

    /**
     * Page number sent to the orders URL. It is reset to 1 for a refresh, raised by one per
     * LoadMoreEvent, and lowered again if that page's response fails to parse; two load-mores
     * after a refresh leave it at 3.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Holds one of the LIST_* values. It decides what updateMoreView shows and whether a footer
     * click loads more.
     */
    int listStatus;

    private MoreViewHolder moreViewHolder;
    private OrderListAdapter orderAdapter;
    private SliderView footerSlider;
    /**
     * Last parsed order-list response, kept so showOrders can compare its page with total_pages,
     * including after a cancel when no new list was fetched.
     */
    private OrderModel.OrderListReturn orderListReturn;

    /**
     * Set by OrderListUpdateEvent and consumed in onRestart, so a change reported while this
     * screen was stopped causes one reload when it comes back.
     */
    private boolean needReload;

    /**
     * Holds the views of the footer row: the more/no-more text, its clickable layout and the
     * loading indicator.
     */
    static class MoreViewHolder {
        @Bind(R.id.more_info)
        TextView moreInfoText;
        @Bind(R.id.layout_more)
        RelativeLayout moreLayout;
        @Bind(R.id.layout_loading)
        LinearLayout loadingLayout;
        @Bind(R.id.root)
        RelativeLayout rootLayout;

        MoreViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // Views must be bound before initHeader, initData and initView run, because all three use
        // the bound fields.
        ButterKnife.bind(this);
        // A failed registration is only logged, which leaves the activity without load-more,
        // cancel or update events.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException ex) {
            ex.printStackTrace();
        }

        mApplication.setOrderListActivity(this);
        initHeader(header);
        initData();
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Ln.e("onRestart");
        // Reloads from page 1 only when an OrderListUpdateEvent arrived since the last reload. The
        // flag is cleared first, so a later restart does not fetch again.
        if (needReload) {
            needReload = false;
            listStatus = LIST_NORMAL;
            requestOrderList(false);
        }
    }

    @Override
    protected void initHeader(Header header) {
        super.initHeader(header);
        this.header.setCenterText(R.string.order_my, null);
    }

    @Override
    protected void initData() {
        orderList = new ArrayList<OrderModel>();
        listStatus = LIST_NORMAL;
        needReload = false;

        refreshLayout.setSize(SwipeRefreshLayout.LARGE);
        refreshLayout.setColorSchemeColors(0xFF0CB2DC);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always restarts from page 1, replacing the loaded orders.
                requestOrderList(false);
            }
        });
        // Posting defers the first load to the view's message queue, so it runs after onCreate has
        // also run initView, which creates the adapter and footer holder that response handling
        // uses.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                requestOrderList(false);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();

        // The footer layout is inflated without a parent and bound by MoreViewHolder, then wrapped
        // in a SliderView before being added to the list.
        View view = getLayoutInflater().inflate(R.layout.item_listview_more, null);
        moreViewHolder = new MoreViewHolder(view);
        footerSlider = new SliderView(this);
        footerSlider.setContentView(view);
        footerSlider.reset();
        orderListView.addFooterView(footerSlider);
        orderListView.setShowDelete(true);

        continueShoppingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the OpenHomeEvent subscriber to show the home screen, then closes this
                // activity.
                EventBus.getDefault().post(new OpenHomeEvent());
                defaultFinish();
            }
        });
        networkErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while a request is running, so repeated taps do not start
                // overlapping loads.
                if (!refreshLayout.isRefreshing()) {
                    requestOrderList(false);
                }
            }
        });
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rejects clicks at or past the end of orderList, such as a row after the orders,
                // so get never goes out of range.
                if (orderList==null ||  orderList.size() == 0 || position>= orderList.size())
                {
                    return;
                }

                OrderModel orderModel = orderList.get(position);
                if (orderModel == null)
                {
                    return;
                }

                // Pending orders go back to payment in OrderCreateActivity with pay_type 1, and
                // every other status opens the detail screen. Both pass the order uuid as
                // order_id.
                if (orderModel.getStatus().equals("pending")) {
                    MobclickAgent.onEvent(OrderListActivity.this, "click_order_list_pay_again");
                    Intent intent = new Intent(OrderListActivity.this, OrderCreateActivity.class);
                    intent.putExtra("pay_type" , 1);
                    intent.putExtra("order_id", orderList.get(position).getUuid());
                    startActivity(intent);
                } else {
                    MobclickAgent.onEvent(OrderListActivity.this, "click_order_to_detail");
                    Intent intent = new Intent(OrderListActivity.this, OrderDetailActivity.class);
                    intent.putExtra("order_id", orderList.get(position).getUuid());
                    startActivity(intent);
                }

            }
        });

        orderAdapter = new OrderListAdapter(this, orderList);
        orderListView.setAdapter(orderAdapter);

        // The footer starts hidden until the first response sets a real state.
        listStatus = LIST_NORMAL;
        updateMoreView(moreViewHolder);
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
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows one footer state. NORMAL hides both parts, HAVE_MORE and NO_MORE show the text with
     * different strings, and LOADING shows only the spinner. Any other value leaves visibility
     * unchanged.
     */
    private void updateMoreView(MoreViewHolder viewHolder) {
        if (listStatus == LIST_NORMAL) {
            Ln.e("setMoreData LIST_NORMAL");
            viewHolder.loadingLayout.setVisibility(View.GONE);
            viewHolder.moreLayout.setVisibility(View.GONE);
        } else if (listStatus == LIST_HAVE_MORE) {
            Ln.e("setMoreData LIST_HAVE_MORE");
            viewHolder.loadingLayout.setVisibility(View.GONE);
            viewHolder.moreLayout.setVisibility(View.VISIBLE);
            viewHolder.moreInfoText.setText(R.string.more);
        }  else if (listStatus == LIST_LOADING) {
            Ln.e("setMoreData LIST_LOADING");
            viewHolder.loadingLayout.setVisibility(View.VISIBLE);
            viewHolder.moreLayout.setVisibility(View.GONE);
        } else if (listStatus == LIST_NO_MORE) {
            Ln.e("setMoreData LIST_NO_MORE");
            viewHolder.loadingLayout.setVisibility(View.GONE);
            viewHolder.moreLayout.setVisibility(View.VISIBLE);
            viewHolder.moreInfoText.setText(R.string.no_more);
        }
        // The listener is set again on each call but reads listStatus when clicked. Only a tap in
        // HAVE_MORE posts LoadMoreEvent, and a tap on the no-more text does nothing.
        viewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ln.e("mLayoutMore onClick mListStatus = " + listStatus);
                if (listStatus == LIST_HAVE_MORE) {
                    EventBus.getDefault().post(new LoadMoreEvent());
                }
            }
        });
    }

    /**
     * Fetches one page with the token request. A refresh resets page to 1; a load-more uses the
     * page the caller already advanced, e.g. 2 after the first LoadMoreEvent.
     */
    public void requestOrderList(final boolean isLoadMore) {
        Ln.e("requestOrderList mPage = " + page);
        refreshLayout.setRefreshing(true);
        if (!isLoadMore) {
            page = 1;
        }
        HttpRequest.getRequestWithToken(HttpStore.Instance().getOrdersUrl(page, pageSize),
                new HttpRequest.HttpListener() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponse((JSONObject) response);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Ln.e("requestOrderList onErrorResponse " + error.toString());
                        // Once the activity is finishing its views are left alone. Otherwise a
                        // failure shows the network error view, stops the spinner and shows a
                        // toast.
                        if (!isFinishing()) {
                            setListState(NETWORK_ERROR);
                            refreshLayout.setRefreshing(false);
                            ToastUtils.show(OrderListActivity.this, getString(R.string.order_get_list_failed));
                        }
                    }

                    public void handleResponse(JSONObject response) {
                        Ln.e("requestOrderList onResponse " + response.toString());
                        if (!isFinishing()) {
                            // The spinner stops before parsing, so a parse error still leaves it
                            // stopped.
                            refreshLayout.setRefreshing(false);
                            handleOrderListResponse(isLoadMore, response.toString());
                        }
                    }
                });
    }

    /**
     * Parses the response with Gson. On success a load-more appends the new orders and a refresh
     * replaces orderList, then showOrders renders them. A non-success reply shows the server's
     * message, or a generic one if there is none, and switches to the empty view.
     */
    private void handleOrderListResponse(boolean isLoadMore, String response) {
        try {
            Gson gson = new Gson();
            orderListReturn = gson.fromJson(response, OrderModel.OrderListReturn.class);
            if (orderListReturn != null && orderListReturn.isSuccess()) {
                if (isLoadMore) {
                    orderList.addAll(orderListReturn.getOrders());
                } else {
                    orderList = orderListReturn.getOrders();
                }
                showOrders();
            } else {
                if (orderListReturn != null && orderListReturn.getError() != null) {
                    ToastUtils.show(this, orderListReturn.getError().getMessage());
                } else {
                    ToastUtils.show(this, R.string.order_get_list_failed);
                }

                setListState(EMPTY_DATA);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            if (isLoadMore) {
                page--;
                listStatus = LIST_HAVE_MORE;
                updateMoreView(moreViewHolder);
            }
            ToastUtils.show(this, R.string.order_get_list_failed);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders orderList. An empty list while more pages remain starts a load-more without changing
     * page, instead of showing the empty view. An empty list with no more pages shows the empty
     * view.
     */
    private void showOrders() {
        if (orderList == null || orderList.size() == 0) {
            if (listStatus == LIST_HAVE_MORE) {
                listStatus = LIST_LOADING;
                updateMoreView(moreViewHolder);
                requestOrderList(true);
            } else {
                setListState(EMPTY_DATA);
            }
        } else {
            Ln.e("showOrders mOrderModelList = " + orderList.size());

            setListState(DATA_NORMAL);
            // Footer state comes from the last response: page 2 of 3 gives HAVE_MORE and page 3 of
            // 3 gives NO_MORE. A page beyond total_pages leaves listStatus as it was.
            if (orderListReturn.getPage() < orderListReturn.getTotal_pages()) {
                listStatus = LIST_HAVE_MORE;
            }
            if (orderListReturn.getPage() == orderListReturn.getTotal_pages()) {
                listStatus = LIST_NO_MORE;
            }
            // The adapter gets the list again because a refresh replaced the orderList reference
            // with a new list.
            orderAdapter.setList(orderList);
            orderListView.reset();
            updateMoreView(moreViewHolder);
        }
    }

    /**
     * Makes one of the list, empty and network error views visible and hides the other two. Any
     * other status changes nothing.
     */
    private void setListState(int status) {
        switch (status) {
            case EMPTY_DATA:
                networkErrorLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
                emptyOrdersLayout.setVisibility(View.VISIBLE);
                break;
            case DATA_NORMAL:
                networkErrorLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                emptyOrdersLayout.setVisibility(View.GONE);
                break;
            case NETWORK_ERROR:
                networkErrorLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                emptyOrdersLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sends a DELETE to the order's cancel URL while the refresh spinner shows.
     */
    public void requestOrderCancel(final String orderId) {
        Ln.e("requestOrderCancel");
        refreshLayout.setRefreshing(true);
        HttpRequest.deleteRequest(HttpStore.Instance().getOrderCancelUrl(orderId),
                new HttpRequest.HttpListener() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponse((JSONObject) response);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Ln.e("requestOrderCancel onErrorResponse " + error.toString());
                        if (!isFinishing()) {
                            refreshLayout.setRefreshing(false);
                            ToastUtils.show(OrderListActivity.this, getString(R.string.order_delete_failed));
                        }
                    }

                    public void handleResponse(JSONObject response) {
                        Ln.e("requestOrderCancel onResponse " + response.toString());
                        if (!isFinishing()) {
                            // UpdateDJIEvent is posted for every response that arrives, before the
                            // body is checked for success.
                            EventBus.getDefault().post(new UpdateDJIEvent(null, true));
                            refreshLayout.setRefreshing(false);
                            handleOrderCancelResponse(response.toString(), orderId);
                        }
                    }
                });
    }

    /**
     * On success, removes the order from the local list and re-renders without fetching again.
     * Otherwise shows the server's message or a generic failure; parse errors are only logged.
     */
    private void handleOrderCancelResponse(String response, String orderId) {
        try {
            Gson gson = new Gson();
            BaseModel baseModel = gson.fromJson(response, BaseModel.class);
            if (baseModel != null && baseModel.isSuccess()) {
                removeOrder(orderId);
                showOrders();
            } else {
                if (baseModel != null && baseModel.getError() != null) {
                    ToastUtils.show(this, baseModel.getError().getMessage());
                } else {
                    ToastUtils.show(this, R.string.order_delete_failed);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the first order whose uuid equals orderId by counting the entries before it, then
     * removes that index. With three orders and a match at the second, pos is 1. With no match pos
     * ends at 3, equal to size, so nothing is removed. A blank id returns early.
     */
    private void removeOrder(String orderId) {
        int pos = 0;
        if (StringUtils.isBlank(orderId)) {
            return;
        }
        Iterator<OrderModel> it = orderList.iterator();
        while (it.hasNext()) {
            OrderModel orderModel = it.next();
            if (orderModel.getUuid().equals(orderId)) {
                break;
            }
            pos++;
        }
        if (pos < orderList.size()) {
            orderList.remove(pos);
        }
    }

    /**
     * Handles the footer's LoadMoreEvent on the main thread. It advances page, shows the loading
     * footer, then requests that page to append.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(LoadMoreEvent event) {
        Ln.e("LoadMoreEvent mPage = " + page);
        page++;
        orderAdapter.setList(orderList);
        listStatus = LIST_LOADING;
        updateMoreView(moreViewHolder);
        requestOrderList(true);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(final OrderCancelEvent event) {
        if (event.getOrderModel() != null)
        {
            Ln.e("OrderCancelEvent event = " + event.getOrderModel().getUuid());
        }
        else {
            return;
        }

        if (canCancelOrder(event.getOrderModel())) {
            showAlertDialog("", getString(R.string.dialog_delete_order),
                    getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MobclickAgent.onEvent(OrderListActivity.this, "click_order_delete");
                            requestOrderCancel(event.getOrderModel().getUuid());
                        }
                    }
                    , getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
        } else {
            ToastUtils.show(this, R.string.order_not_cancel_tips);
            orderListView.reset();
        }
    }

    /**
     * An order is cancelable when it is pending, or when it is payment_confirm and its gateway
     * value is cash_on_delivery. A payment_confirm order with any other gateway is refused.
     */
    private boolean canCancelOrder(OrderModel orderModel) {
        return orderModel.getStatus().equals("pending")
                ||
                ((orderModel.getStatus().equals("payment_confirm"))
                        && (orderModel.getGateway().getValue().equals("cash_on_delivery")));
    }

    /**
     * Only sets the reload flag; the fetch itself happens in onRestart, not while the event is
     * delivered.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(final OrderListUpdateEvent event) {
        needReload = true;
    }

}
