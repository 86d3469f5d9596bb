/*
 * Binds and releases the three views of the comments row: the container that bindCommentData
 * refills, the "more" link, and the section layout that is hidden when there are no comments.
 */
package com.dji.store.account;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class UserCenterListAdapter$CommentViewHolder$$ViewBinder<T extends UserCenterListAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a wrong view type throws here, while the holder is still being constructed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_comment, "field 'layoutComment'");
    target.commentLayout = finder.castView(view, R.id.layout_comment, "field 'layoutComment'");
    view = finder.findRequiredView(source, R.id.txt_item_more, "field 'txtItemMore'");
    target.moreText = finder.castView(view, R.id.txt_item_more, "field 'txtItemMore'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.contentLayout = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
  }

  @Override public void unbind(T target) {
    target.commentLayout = null;
    target.moreText = null;
    target.contentLayout = null;
  }
}
