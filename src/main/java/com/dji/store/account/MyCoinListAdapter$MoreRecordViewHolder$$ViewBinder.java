/*
 * Binds the footer row's view-more prompt and its no-more label to the holder by id, and sets both
 * to null on unbind. The adapter shows exactly one of the two, depending on whether more pages
 * exist.
 */
package com.dji.store.account;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class MyCoinListAdapter$MoreRecordViewHolder$$ViewBinder<T extends com.dji.store.account.MyCoinListAdapter.MoreRecordViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_view_more, "field 'txtViewMore'");
        target.viewMore = finder.castView(view, R.id.txt_view_more, "field 'txtViewMore'");
        view = finder.findRequiredView(source, R.id.txt_no_more, "field 'txtNoMore'");
        target.noMore = finder.castView(view, R.id.txt_no_more, "field 'txtNoMore'");
    }

    @Override public void unbind(T target) {
        target.viewMore = null;
        target.noMore = null;
    }
}
