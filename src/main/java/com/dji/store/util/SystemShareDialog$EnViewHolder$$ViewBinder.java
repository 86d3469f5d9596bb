/*
 * Fills the three share-button fields of SystemShareDialog.EnViewHolder from views found by id in
 * the source, and clears them on unbind. Each field takes two steps: find the required view, then
 * cast it to LinearLayout. The field description is passed along for the finder's error messages.
 */
package com.dji.store.util;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dji.store.R;

public class SystemShareDialog$EnViewHolder$$ViewBinder<T extends SystemShareDialog.EnViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.facebook, "field 'facebook'");
    target.facebookButton = (LinearLayout) finder.castView(view, R.id.facebook, "field 'facebook'");
    view = finder.findRequiredView(source, R.id.twitter, "field 'twitter'");
    target.twitterButton = (LinearLayout) finder.castView(view, R.id.twitter, "field 'twitter'");
    view = finder.findRequiredView(source, R.id.copy, "field 'copy'");
    target.copyButton = (LinearLayout) finder.castView(view, R.id.copy, "field 'copy'");
  }

  /**
   * Nulls every field that bind set, so the holder no longer references the dialog's views.
   */
  @Override public void unbind(T target) {
    target.facebookButton = null;
    target.twitterButton = null;
    target.copyButton = null;
  }
}
