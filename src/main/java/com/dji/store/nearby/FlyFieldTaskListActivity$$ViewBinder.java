/*
 * Binds the task list activity's header and list view: bind finds each id under source with
 * findRequiredView, which fails when the view is missing, and castView checks the type before
 * assigning it to the target field. unbind sets both fields back to null.
 */
package com.dji.store.nearby;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.Header;

public class FlyFieldTaskListActivity$$ViewBinder<T extends com.dji.store.nearby.FlyFieldTaskListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.header, "field 'mHeader'");
        target.mHeader = (Header) finder.castView(view, R.id.header, "field 'mHeader'");
        view = (View) finder.findRequiredView(source, R.id.list_view, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.list_view, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        target.mHeader = null;
        target.listView = null;
    }
}
