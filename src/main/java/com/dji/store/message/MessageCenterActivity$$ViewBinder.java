/*
 * Finds the five views of the message-center screen by layout id, casts them and assigns them to
 * MessageCenterActivity's fields. unbind nulls the same fields.
 */
package com.dji.store.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.Header;

public class MessageCenterActivity$$ViewBinder<T extends MessageCenterActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every view is required. A missing id or a view of the wrong type fails here, with the field
     * name in the message, before the activity uses the field.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mHeader = (Header) finder.castView((View) finder.findRequiredView(source, R.id.header, "field 'mHeader'"), R.id.header, "field 'mHeader'");
        target.layoutNetworkError = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_network_error, "field 'layoutNetworkError'"), R.id.layout_network_error, "field 'layoutNetworkError'");
        target.layoutNoData = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_no_data, "field 'layoutNoData'"), R.id.layout_no_data, "field 'layoutNoData'");
        target.recyclerList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_list, "field 'recyclerList'"), R.id.recycler_list, "field 'recyclerList'");
        target.refreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    }
    /**
     * Called through ButterKnife.unbind in the activity's onDestroy. After it runs, any use of
     * these fields would see null.
     */
    @Override public void unbind(T target) {
        target.mHeader = null;
        target.layoutNetworkError = null;
        target.layoutNoData = null;
        target.recyclerList = null;
        target.refreshLayout = null;
    }
}
