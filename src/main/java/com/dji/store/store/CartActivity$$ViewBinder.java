/*
 * Connects the cart screen's layout views to the matching fields of a CartActivity and releases
 * them again. bind looks up each id in the source through the finder and casts it to the field's
 * declared type. unbind sets the same ten fields back to null. So bind has to run before any of
 * those fields are read, and nothing may touch them after unbind.
 */
package com.dji.store.store;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class CartActivity$$ViewBinder<T extends CartActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids stops binding with an
   * exception whose message carries the quoted field description. Fields bound before that point
   * stay assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.layout_cart, "field 'layoutCart'");
    target.layoutCart = finder.castView(view, R.id.layout_cart, "field 'layoutCart'");
    view = finder.findRequiredView(source, R.id.txt_cart_total, "field 'txtCartTotal'");
    target.txtCartTotal = finder.castView(view, R.id.txt_cart_total, "field 'txtCartTotal'");
    view = finder.findRequiredView(source, R.id.txt_you_are_saving, "field 'txtYouAreSaving'");
    target.txtYouAreSaving = finder.castView(view, R.id.txt_you_are_saving, "field 'txtYouAreSaving'");
    view = finder.findRequiredView(source, R.id.layout_saving, "field 'layoutSaving'");
    target.layoutSaving = finder.castView(view, R.id.layout_saving, "field 'layoutSaving'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.footer_view, "field 'footerView'");
    target.footerView = finder.castView(view, R.id.footer_view, "field 'footerView'");
    view = finder.findRequiredView(source, R.id.btn_continue_shopping, "field 'btnContinueShopping'");
    target.btnContinueShopping = finder.castView(view, R.id.btn_continue_shopping, "field 'btnContinueShopping'");
    view = finder.findRequiredView(source, R.id.layout_empty_cart, "field 'layoutEmptyCart'");
    target.layoutEmptyCart = finder.castView(view, R.id.layout_empty_cart, "field 'layoutEmptyCart'");
  }

  /**
   * Clears every view reference bound above so the activity no longer holds its views;
   * ButterKnife.unbind in the activity's onDestroy reaches this method.
   */
  @Override public void unbind(T target) {
    target.header = null;
    target.listView = null;
    target.layoutCart = null;
    target.txtCartTotal = null;
    target.txtYouAreSaving = null;
    target.layoutSaving = null;
    target.btnSubmit = null;
    target.footerView = null;
    target.btnContinueShopping = null;
    target.layoutEmptyCart = null;
  }
}
