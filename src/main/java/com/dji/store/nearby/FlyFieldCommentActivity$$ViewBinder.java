/*
 * Binds the four views of the fly-field comment screen to the activity's fields by resource id,
 * and clears them again. bind looks each view up as required, so a layout that lacks one of these
 * ids fails there, and the quoted field name is given with the failure.
 */
package com.dji.store.nearby;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class FlyFieldCommentActivity$$ViewBinder<T extends com.dji.store.nearby.FlyFieldCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.edt_content, "field 'edtContent'");
    target.edtContent = finder.castView(view, R.id.edt_content, "field 'edtContent'");
    view = finder.findRequiredView(source, R.id.txt_fly_field_name, "field 'txtFlyFieldName'");
    target.txtFlyFieldName = finder.castView(view, R.id.txt_fly_field_name, "field 'txtFlyFieldName'");
    view = finder.findRequiredView(source, R.id.grid_view_comment_image, "field 'gridViewCommentImage'");
    target.gridViewCommentImage = finder.castView(view, R.id.grid_view_comment_image, "field 'gridViewCommentImage'");
  }

  /**
   * After unbind every bound field is null, so nothing may touch these views once it has run.
   */
  @Override public void unbind(T target) {
    target.header = null;
    target.edtContent = null;
    target.txtFlyFieldName = null;
    target.gridViewCommentImage = null;
  }
}
