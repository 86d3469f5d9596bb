/*
 * Binds SetViewHolder's modify and complain text views by id from the given source, which is the
 * dialog here, and nulls both on unbind.
 */
package com.dji.store.account;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;

public class UserCenterSetDialog$SetViewHolder$$ViewBinder<T extends UserCenterSetDialog.SetViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, naming the quoted field, so the dialog layout
    // must contain both views.
    view = finder.findRequiredView(source, R.id.txt_modify, "field 'txtModify'");
    target.modifyText = (TextView) finder.castView(view, R.id.txt_modify, "field 'txtModify'");
    view = finder.findRequiredView(source, R.id.txt_complain, "field 'txtComplain'");
    target.complainText = (TextView) finder.castView(view, R.id.txt_complain, "field 'txtComplain'");
  }

  @Override public void unbind(T target) {
    target.modifyText = null;
    target.complainText = null;
  }
}
