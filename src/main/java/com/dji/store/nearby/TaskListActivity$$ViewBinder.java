/*
 * Fills TaskListActivity's header and recycler list fields from the views with ids header and
 * recycler_list, found in the source through ButterKnife's Finder, and unbind sets both fields
 * back to null.
 */
package com.dji.store.nearby;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.Header;

public class TaskListActivity$$ViewBinder<T extends TaskListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails instead of returning null when the id is missing, so a layout
        // without either view stops binding here.
        target.mHeader = (Header) finder.castView((View) finder.findRequiredView(source, R.id.header, "field 'mHeader'"), R.id.header, "field 'mHeader'");
        target.recyclerList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_list, "field 'recyclerList'"), R.id.recycler_list, "field 'recyclerList'");
    }

    @Override
    public void unbind(T target) {
        target.mHeader = null;
        target.recyclerList = null;
    }

}
