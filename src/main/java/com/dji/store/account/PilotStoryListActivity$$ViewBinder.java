/*
 * Copies the story list screen's header and list view from the inflated views into the activity's
 * fields, as required views of the field types. unbind nulls both fields again.
 */
package com.dji.store.account;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.Header;

public class PilotStoryListActivity$$ViewBinder<T extends PilotStoryListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.header = null;
    target.listView = null;
  }
}
