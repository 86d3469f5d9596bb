/*
 * Binds the four views of the task list's "load more" footer holder: the text, the clickable
 * "more" layout, the loading layout and the root. Each id is looked up under source with
 * findRequiredView, which fails with the quoted field name when the view is missing. castView then
 * checks the view against the field's type before it is assigned. unbind nulls all four fields, so
 * the holder no longer references the footer's views.
 */
package com.dji.store.nearby;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;

public class FlyFieldTaskListActivity$MoreViewHolder$$ViewBinder<T extends com.dji.store.nearby.FlyFieldTaskListActivity.MoreViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.more_info, "field 'mTxtMoreInfo'");
        target.mTxtMoreInfo = (TextView) finder.castView(view, R.id.more_info, "field 'mTxtMoreInfo'");
        view = (View) finder.findRequiredView(source, R.id.layout_more, "field 'mLayoutMore'");
        target.mLayoutMore = (RelativeLayout) finder.castView(view, R.id.layout_more, "field 'mLayoutMore'");
        view = (View) finder.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
        target.mLayoutLoading = (LinearLayout) finder.castView(view, R.id.layout_loading, "field 'mLayoutLoading'");
        view = (View) finder.findRequiredView(source, R.id.root, "field 'mRoot'");
        target.mRoot = (RelativeLayout) finder.castView(view, R.id.root, "field 'mRoot'");
    }

    @Override
    public void unbind(T target) {
        target.mTxtMoreInfo = null;
        target.mLayoutMore = null;
        target.mLayoutLoading = null;
        target.mRoot = null;
    }
}
