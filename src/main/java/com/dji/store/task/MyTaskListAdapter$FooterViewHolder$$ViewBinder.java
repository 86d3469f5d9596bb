/*
 * ButterKnife view binder for the footer holder. bind looks up txt_view_more and txt_no_more in
 * the source and assigns them, with findRequiredView failing when either id is absent. unbind
 * nulls both fields so the holder drops its views.
 */
package com.dji.store.task;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;

public class MyTaskListAdapter$FooterViewHolder$$ViewBinder<T extends MyTaskListAdapter.FooterViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.txtViewMore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_view_more, "field 'txtViewMore'"), R.id.txt_view_more, "field 'txtViewMore'");
        target.txtNoMore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_no_more, "field 'txtNoMore'"), R.id.txt_no_more, "field 'txtNoMore'");
    }

    @Override
    public void unbind(T target) {
        target.txtViewMore = null;
        target.txtNoMore = null;
    }
}
