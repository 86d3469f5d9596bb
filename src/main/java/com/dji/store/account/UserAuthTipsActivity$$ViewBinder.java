/*
 * Binds UserAuthTipsActivity's header and auth button fields to views found by id through
 * ButterKnife, and clears both fields again on unbind.
 */
package com.dji.store.account;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.Header;

public class UserAuthTipsActivity$$ViewBinder<T extends UserAuthTipsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and the quoted text names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.header = (Header) finder.castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.btn_Auth, "field 'btnAuth'");
    target.authButton = (Button) finder.castView(view, R.id.btn_Auth, "field 'btnAuth'");
  }

  @Override public void unbind(T target) {
    target.header = null;
    target.authButton = null;
  }
}
