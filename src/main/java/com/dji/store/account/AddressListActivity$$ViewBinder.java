/*
 * Fills AddressListActivity's six view fields with views found by id in its layout, and clears
 * them again. bind looks up each required view in the source, casts it to the field's type and
 * stores it on the target. unbind sets every field back to null. ButterKnife.bind and
 * ButterKnife.unbind in the activity's onCreate and onDestroy drive these two calls, so the fields
 * are only usable between them.
 */
package com.dji.store.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.Header;

public class AddressListActivity$$ViewBinder<T extends com.dji.store.account.AddressListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout; the quoted string only
        // labels the field in that error.
        view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
        target.header = finder.castView(view, R.id.header, "field 'mHeader'");
        view = finder.findRequiredView(source, R.id.layout_no_address, "field 'mLayoutEmptyAddress'");
        target.emptyAddressLayout = finder.castView(view, R.id.layout_no_address, "field 'mLayoutEmptyAddress'");
        view = finder.findRequiredView(source, R.id.network_error_layout, "field 'mLayoutNetworkError'");
        target.networkErrorLayout = finder.castView(view, R.id.network_error_layout, "field 'mLayoutNetworkError'");
        view = finder.findRequiredView(source, R.id.btn_address_add, "field 'mBtnAddAddress'");
        target.addAddressButton = finder.castView(view, R.id.btn_address_add, "field 'mBtnAddAddress'");
        view = finder.findRequiredView(source, R.id.list_view_my_address, "field 'mRecyclerList'");
        target.addressRecyclerView = finder.castView(view, R.id.list_view_my_address, "field 'mRecyclerList'");
        view = finder.findRequiredView(source, R.id.btn_address_add_bottom, "field 'mBtnAddAddressBottom'");
        target.addAddressBottomButton = finder.castView(view, R.id.btn_address_add_bottom, "field 'mBtnAddAddressBottom'");
    }

    @Override public void unbind(T target) {
        target.header = null;
        target.emptyAddressLayout = null;
        target.networkErrorLayout = null;
        target.addAddressButton = null;
        target.addressRecyclerView = null;
        target.addAddressBottomButton = null;
    }
}
