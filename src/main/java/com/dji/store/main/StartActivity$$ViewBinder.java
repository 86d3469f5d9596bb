/*
 * Copies views from a StartActivity layout into the activity's fields, and clears those fields
 * again. bind looks up each of nine view ids in source through the finder and casts each view to
 * the type of its field. unbind sets the same nine fields back to null, so the activity must not
 * use them after unbinding.
 */
package com.dji.store.main;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class StartActivity$$ViewBinder<T extends StartActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each id, findRequiredView throws when the view is absent. The field description passed
   * with the id names the field in that error. Binding therefore stops at the first id the layout
   * lacks, and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.circle_indicator, "field 'circleIndicator'");
    target.circleIndicator = finder.castView(view, R.id.circle_indicator, "field 'circleIndicator'");
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.layout_video, "field 'layoutVideo'");
    target.layoutVideo = finder.castView(view, R.id.layout_video, "field 'layoutVideo'");
    view = finder.findRequiredView(source, R.id.imv_loading, "field 'imvLoading'");
    target.imvLoading = finder.castView(view, R.id.imv_loading, "field 'imvLoading'");
    view = finder.findRequiredView(source, R.id.edt_code, "field 'edtCode'");
    target.edtCode = finder.castView(view, R.id.edt_code, "field 'edtCode'");
    view = finder.findRequiredView(source, R.id.txt_ok, "field 'txtOk'");
    target.txtOk = finder.castView(view, R.id.txt_ok, "field 'txtOk'");
    view = finder.findRequiredView(source, R.id.txt_agreement, "field 'txtAgreement'");
    target.txtAgreement = finder.castView(view, R.id.txt_agreement, "field 'txtAgreement'");
    view = finder.findRequiredView(source, R.id.layout_fcode, "field 'layoutFCode'");
    target.layoutFCode = finder.castView(view, R.id.layout_fcode, "field 'layoutFCode'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.circleIndicator = null;
    target.videoView = null;
    target.layoutVideo = null;
    target.imvLoading = null;
    target.edtCode = null;
    target.txtOk = null;
    target.txtAgreement = null;
    target.layoutFCode = null;
  }
}
