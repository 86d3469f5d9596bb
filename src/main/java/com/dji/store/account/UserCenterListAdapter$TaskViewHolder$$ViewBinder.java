/*
 * Binds the five views of the tasks row and clears them on unbind. bindTaskData switches between
 * contentLayout, which holds the task list and its "more" link, and emptyLayout, which holds
 * postText. Both layouts must therefore be present even though only one is visible at a time.
 */
package com.dji.store.account;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class UserCenterListAdapter$TaskViewHolder$$ViewBinder<T extends UserCenterListAdapter.TaskViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or mismatched type throws here and leaves the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.contentLayout = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.txt_post, "field 'txtPost'");
    target.postText = finder.castView(view, R.id.txt_post, "field 'txtPost'");
    view = finder.findRequiredView(source, R.id.txt_item_more, "field 'txtItemMore'");
    target.moreText = finder.castView(view, R.id.txt_item_more, "field 'txtItemMore'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
    target.emptyLayout = finder.castView(view, R.id.layout_empty, "field 'layoutEmpty'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.contentLayout = null;
    target.postText = null;
    target.moreText = null;
    target.emptyLayout = null;
  }
}
