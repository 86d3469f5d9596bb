/*
 * Looks up the activity's header and recycler list views by id, stores them in its fields, and
 * sets both fields back to null on unbind.
 */
package com.dji.store.account;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class MyCoinActivity$$ViewBinder<T extends com.dji.store.account.MyCoinActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the source, and the quoted field
        // name appears in that error.
        view = finder.findRequiredView(source, R.id.header, "field 'header'");
        target.header = finder.castView(view, R.id.header, "field 'header'");
        view = finder.findRequiredView(source, R.id.recycler_list, "field 'recyclerList'");
        target.recyclerList = finder.castView(view, R.id.recycler_list, "field 'recyclerList'");
    }

    @Override public void unbind(T target) {
        target.header = null;
        target.recyclerList = null;
    }
}
