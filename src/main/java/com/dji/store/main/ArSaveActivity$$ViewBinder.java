/*
 * Binds the four views of an ArSaveActivity by resource id into the target's fields, and sets
 * those same fields back to null on unbind.
 */
package com.dji.store.main;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class ArSaveActivity$$ViewBinder<T extends com.dji.store.main.ArSaveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the text ButterKnife uses in the error it raises when a required
    // view is not in the layout.
    view = finder.findRequiredView(source, R.id.imv_back, "field 'imvBack'");
    target.imvBack = finder.castView(view, R.id.imv_back, "field 'imvBack'");
    view = finder.findRequiredView(source, R.id.imv_take, "field 'imvTake'");
    target.imvTake = finder.castView(view, R.id.imv_take, "field 'imvTake'");
    view = finder.findRequiredView(source, R.id.txt_save, "field 'txtSave'");
    target.txtSave = finder.castView(view, R.id.txt_save, "field 'txtSave'");
    view = finder.findRequiredView(source, R.id.txt_share, "field 'txtShare'");
    target.txtShare = finder.castView(view, R.id.txt_share, "field 'txtShare'");
  }

  /**
   * Clears each field that bind set, so the activity no longer holds references to its views.
   */
  @Override public void unbind(T target) {
    target.imvBack = null;
    target.imvTake = null;
    target.txtSave = null;
    target.txtShare = null;
  }
}
