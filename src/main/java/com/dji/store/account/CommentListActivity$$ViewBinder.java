/*
 * Connects CommentListActivity's header and recycler fields to the views with the matching ids,
 * and clears them again on unbind.
 */
package com.dji.store.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.Header;

public class CommentListActivity$$ViewBinder<T extends CommentListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the layout, and the quoted text names
        // the field in that error.
        view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
        target.header = finder.castView(view, R.id.header, "field 'mHeader'");
        view = finder.findRequiredView(source, R.id.recycler_list, "field 'recyclerList'");
        target.recyclerList = finder.castView(view, R.id.recycler_list, "field 'recyclerList'");
    }

    @Override
    public void unbind(T target) {
        target.header = null;
        target.recyclerList = null;
    }
}
