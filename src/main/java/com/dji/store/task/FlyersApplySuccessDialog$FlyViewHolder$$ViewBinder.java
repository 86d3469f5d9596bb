/*
 * Copies the dialog's three action text views into a FlyViewHolder by resource id in bind and
 * nulls them in unbind, so the holder's fields are usable only between the two calls.
 */
package com.dji.store.task;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;

public class FlyersApplySuccessDialog$FlyViewHolder$$ViewBinder<T extends FlyersApplySuccessDialog.FlyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout without any of these ids makes binding fail instead of
   * leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.txtView = finder.castView((View) finder.findRequiredView(source, R.id.txt_view, "field 'txtView'"), R.id.txt_view, "field 'txtView'");
    target.txtLater = finder.castView((View) finder.findRequiredView(source, R.id.txt_later, "field 'txtLater'"), R.id.txt_later, "field 'txtLater'");
    target.txtShare = finder.castView((View) finder.findRequiredView(source, R.id.txt_share, "field 'txtShare'"), R.id.txt_share, "field 'txtShare'");
  }

  @Override public void unbind(T target) {
    target.txtView = null;
    target.txtLater = null;
    target.txtShare = null;
  }
}
