/*
 * Attaches the header row's available, total and upcoming coin counts, the detail title and the
 * no-record notice to the holder's fields by looking each up by id and casting it. Unbind sets
 * each of them back to null.
 */
package com.dji.store.account;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class MyCoinListAdapter$HeadViewHolder$$ViewBinder<T extends com.dji.store.account.MyCoinListAdapter.HeadViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup throws if its id is absent, with the quoted field name in the message.
        view = finder.findRequiredView(source, R.id.txt_available_coin, "field 'txtAvailableCoin'");
        target.availableCoin = finder.castView(view, R.id.txt_available_coin, "field 'txtAvailableCoin'");
        view = finder.findRequiredView(source, R.id.txt_total_coin, "field 'txtTotalCoin'");
        target.totalCoin = finder.castView(view, R.id.txt_total_coin, "field 'txtTotalCoin'");
        view = finder.findRequiredView(source, R.id.txt_future_coin, "field 'txtFutureCoin'");
        target.futureCoin = finder.castView(view, R.id.txt_future_coin, "field 'txtFutureCoin'");
        view = finder.findRequiredView(source, R.id.txt_coin_detail_title, "field 'txtCoinDetailTitle'");
        target.coinDetailTitle = finder.castView(view, R.id.txt_coin_detail_title, "field 'txtCoinDetailTitle'");
        // The no-record notice lives inside the header layout, so the header itself can show it
        // when the list is empty.
        view = finder.findRequiredView(source, R.id.txt_no_coin_record, "field 'txtNoCoinRecord'");
        target.noCoinRecord = finder.castView(view, R.id.txt_no_coin_record, "field 'txtNoCoinRecord'");
    }

    @Override public void unbind(T target) {
        target.availableCoin = null;
        target.totalCoin = null;
        target.futureCoin = null;
        target.coinDetailTitle = null;
        target.noCoinRecord = null;
    }
}
