/*
 * Supplies a list of orders to a list widget, one swipeable row per order. getView reuses or
 * builds a SliderView that wraps the order row layout and keeps an OrderViewHolder in its tag.
 * bindOrder then fills the holder's views from the order at that position. The booking button
 * opens a web page for the order. The delete area posts an OrderCancelEvent on the default
 * EventBus, and the adapter itself never removes the order from its list.
 */
package com.dji.store.store;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.ImageLoader;
import com.dji.store.event.OrderCancelEvent;
import com.dji.store.model.OrderModel;
import com.dji.store.model.ProductEntity;
import com.dji.store.util.TimeUtils;
import com.dji.store.view.SliderView;

import java.util.List;

import de.greenrobot.event.EventBus;

public class OrderListAdapter extends BaseAdapter {

    /**
     * May be null, in which case the count is zero and getItem returns null.
     */
    private List<OrderModel> orders;

    BaseActivity activity;

    public OrderListAdapter(Activity activity, List<OrderModel> orders) {

        this.orders = orders;

        // The cast throws if the given activity is not a BaseActivity.
        this.activity = (BaseActivity) activity;
    }

    /**
     * Replaces the list reference and asks attached views to redraw.
     */
    public void setList(List<OrderModel> order) {
        this.orders = order;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return orders == null ? 0 : orders.size();
    }

    @Override
    public OrderModel getItem(int position) {

        return orders == null ? null : orders.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the row id, so an order's id changes when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled rows are SliderViews built below with their holder stored in the tag, so both
        // casts hold.
        SliderView view = (SliderView) convertView;

        OrderViewHolder holder = null;

        if (null == view) {
            View content = LayoutInflater.from(activity).inflate(
                    R.layout.item_order_detail, null);
            view = new SliderView(activity);
            view.setContentView(content);
            holder = new OrderViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (OrderViewHolder) view.getTag();
        }

        bindOrder(holder, getItem(position));

        return view;
    }

    private void bindOrder(OrderViewHolder holder, final OrderModel model) {

        if (null != model) {

            String timeUniform = TimeUtils.getTime(
                    TimeUtils.getDateFrom8601(model.getCreated_at()),
                    true);
            holder.submitTime.setText(timeUniform);
            holder.number.setText(model.getNumber());
            // Currency "USD", symbol "$" and total 99 display as "USD $ 99.00".
            String totalPrice = CommonFunction.formatPrice(model.getCurrency(), model.getCurrency_symbol(), model.getTotal());
            holder.totalPrice.setText(totalPrice);

            holder.status.setText(model.getStatus_name());

            if (model.isCan_make_visit_appointment()) {
                holder.bookButton.setVisibility(View.VISIBLE);
                holder.bookButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonFunction.startWebActivity(activity, HttpDjiPlus.Instance().getStoreHomeBookUrl() + model.getUuid(), true, null);
                    }
                });
            } else {
                // Uses GONE so a recycled row does not keep a button left over from an earlier
                // order.
                holder.bookButton.setVisibility(View.GONE);
            }
            // Only the first item's cover is shown, and an order with an empty item list throws
            // here.
            ProductEntity productEntity = model.getItems().get(0);
            // The placeholder is set first so that a recycled row never keeps the previous order's
            // picture when this order has no cover.
            holder.orderImage.setImageResource(R.mipmap.image_bg_normal);
            if (null != productEntity) {
                if (productEntity.getCover() != null) {
                    // The cover path is joined to "http:", so a value starting with // becomes an
                    // http address.
                    String url = "http:" + productEntity.getCover()
                            .getVersions().getSmall();

                    ImageLoader.Instance().load(url)
                            .placeholder(R.mipmap.image_bg_normal).into(holder.orderImage);
                }

            }

            // Rebinding replaces the listener, so a tap always posts the event for the order now
            // shown in the row.
            holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new OrderCancelEvent(model));
                }
            });

        }

    }

    static class OrderViewHolder {
        @Bind(R.id.imv_order_img)
        ImageView orderImage;
        @Bind(R.id.txt_order_submit_time)
        TextView submitTime;
        @Bind(R.id.txt_order_number)
        TextView number;
        @Bind(R.id.txt_order_total_price)
        TextView totalPrice;
        @Bind(R.id.txt_order_status)
        TextView status;
        @Bind(R.id.txt_book)
        TextView bookButton;
        @Bind(R.id.my_order_layout)
        View orderLayout;
        @Bind(R.id.holder)
        ViewGroup deleteHolder;

        OrderViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

}
