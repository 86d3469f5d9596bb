/*
 * Fills EnViewHolder's facebook, twitter and copy fields by finding each id in the source view
 * tree, which fails if the view is absent, and casting it to the field's type. unbind clears the
 * same three fields to drop the view references.
 */
package com.dji.store.util;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dji.store.R;

public class UmShareDialog$EnViewHolder$$ViewBinder<T extends com.dji.store.util.UmShareDialog.EnViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.facebook, "field 'facebook'");
    target.facebook = finder.castView(view, R.id.facebook, "field 'facebook'");
    view = finder.findRequiredView(source, R.id.twitter, "field 'twitter'");
    target.twitter = finder.castView(view, R.id.twitter, "field 'twitter'");
    view = finder.findRequiredView(source, R.id.copy, "field 'copy'");
    target.copy = finder.castView(view, R.id.copy, "field 'copy'");
  }

  @Override public void unbind(T target) {
    target.facebook = null;
    target.twitter = null;
    target.copy = null;
  }
}
