/*
 * Binds the back icon, picture view and save button of an ArSketchActivity by resource id into the
 * target's fields, and sets those same fields to null on unbind.
 */
package com.dji.store.main;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class ArSketchActivity$$ViewBinder<T extends com.dji.store.main.ArSketchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imv_take, "field 'imvTake'");
    target.imvTake = finder.castView(view, R.id.imv_take, "field 'imvTake'");
    view = finder.findRequiredView(source, R.id.imv_back, "field 'imvBack'");
    target.imvBack = finder.castView(view, R.id.imv_back, "field 'imvBack'");
    view = finder.findRequiredView(source, R.id.txt_save, "field 'txtSave'");
    target.txtSave = finder.castView(view, R.id.txt_save, "field 'txtSave'");
  }

  /**
   * Clears the three fields in the same set that bind filled.
   */
  @Override public void unbind(T target) {
    target.imvTake = null;
    target.imvBack = null;
    target.txtSave = null;
  }
}
