/*
 * Binds the order row's views into an OrderListAdapter.OrderViewHolder. bind looks up each view by
 * resource id inside the source view, casts it to the field's type and stores it in the holder.
 * unbind clears the same fields again. ButterKnife runs bind when the holder is built, so every id
 * must exist in the row layout.
 */
package com.dji.store.store;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;

public class OrderListAdapter$OrderViewHolder$$ViewBinder<T extends OrderListAdapter.OrderViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup throws when the id is not found in the source, and the quoted text
        // names the field in the error message.
        view = finder.findRequiredView(source, R.id.imv_order_img, "field 'mImvOrderImg'");
        target.orderImage = finder.castView(view, R.id.imv_order_img, "field 'mImvOrderImg'");
        view = finder.findRequiredView(source, R.id.txt_order_submit_time, "field 'mTxtOrderSubmitTime'");
        target.submitTime = finder.castView(view, R.id.txt_order_submit_time, "field 'mTxtOrderSubmitTime'");
        view = finder.findRequiredView(source, R.id.txt_order_number, "field 'mTxtOrderNumber'");
        target.number = finder.castView(view, R.id.txt_order_number, "field 'mTxtOrderNumber'");
        view = finder.findRequiredView(source, R.id.txt_order_total_price, "field 'mTxtOrderTotalPrice'");
        target.totalPrice = finder.castView(view, R.id.txt_order_total_price, "field 'mTxtOrderTotalPrice'");
        view = finder.findRequiredView(source, R.id.txt_order_status, "field 'mTxtOrderStatus'");
        target.status = finder.castView(view, R.id.txt_order_status, "field 'mTxtOrderStatus'");
        view = finder.findRequiredView(source, R.id.txt_book, "field 'mTxtBook'");
        target.bookButton = finder.castView(view, R.id.txt_book, "field 'mTxtBook'");
        // The layout field is a plain View, so the found view is stored without a cast.
        view = finder.findRequiredView(source, R.id.my_order_layout, "field 'mMyOrderLayout'");
        target.orderLayout = view;
        view = finder.findRequiredView(source, R.id.holder, "field 'deleteHolder'");
        target.deleteHolder = finder.castView(view, R.id.holder, "field 'deleteHolder'");
    }

    /**
     * Sets each bound field to null, which drops the holder's references to the row's views.
     */
    @Override public void unbind(T target) {
        target.orderImage = null;
        target.submitTime = null;
        target.number = null;
        target.totalPrice = null;
        target.status = null;
        target.bookButton = null;
        target.orderLayout = null;
        target.deleteHolder = null;
    }
}
