/*
 * Binds the stories row: the list that shows up to three stories, the link to the full list, and
 * the section layout that is hidden when there are none. Unbind nulls all three.
 */
package com.dji.store.account;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class UserCenterListAdapter$StoryViewHolder$$ViewBinder<T extends UserCenterListAdapter.StoryViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * listView must be a CustomListView because bindStoryData sets its adapter. A missing id or a
   * wrong type throws here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.txt_item_more, "field 'txtItemMore'");
    target.moreText = finder.castView(view, R.id.txt_item_more, "field 'txtItemMore'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.contentLayout = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.moreText = null;
    target.contentLayout = null;
  }
}
