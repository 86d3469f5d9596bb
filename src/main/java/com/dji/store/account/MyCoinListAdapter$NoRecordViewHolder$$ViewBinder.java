/*
 * Finds the no-record text view by id in the given source and casts it into the holder's single
 * field, then clears that field on unbind. A missing id makes the lookup throw.
 */
package com.dji.store.account;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class MyCoinListAdapter$NoRecordViewHolder$$ViewBinder<T extends com.dji.store.account.MyCoinListAdapter.NoRecordViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_no_coin_record, "field 'txtNoCoinRecord'");
        target.noRecordText = finder.castView(view, R.id.txt_no_coin_record, "field 'txtNoCoinRecord'");
    }

    @Override public void unbind(T target) {
        target.noRecordText = null;
    }
}
