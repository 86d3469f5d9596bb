/*
 * Finds the header, know-more text and auth button views in the given source and stores each, cast
 * to its field's type, in the activity's fields; a missing view makes the finder fail instead of
 * leaving a null field. Unbind clears the same three fields.
 */
package com.dji.store.account;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class UserAuthIdentityActivity$$ViewBinder<T extends com.dji.store.account.UserAuthIdentityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.headerView = finder.castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.txt_know_more, "field 'txtKnowMore'");
    target.knowMoreText = finder.castView(view, R.id.txt_know_more, "field 'txtKnowMore'");
    view = finder.findRequiredView(source, R.id.btn_Auth, "field 'btnAuth'");
    target.authButton = finder.castView(view, R.id.btn_Auth, "field 'btnAuth'");
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.knowMoreText = null;
    target.authButton = null;
  }
}
