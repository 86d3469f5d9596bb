/*
 * Copies the activity's layout views into its fields and releases them again. bind looks up each
 * view by resource ID in source through the finder, treats each one as required, and casts it to
 * the field's type. unbind sets the same eleven fields back to null. The IDs and field names must
 * match the @Bind annotations in ArActivity. The quoted field text only appears in the finder's
 * error when a view is absent or has the wrong type.
 */
package com.dji.store.main;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

/**
 * T lets one binder serve ArActivity and any subclass, because the fields are assigned through the
 * type parameter.
 */
public class ArActivity$$ViewBinder<T extends ArActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is followed by a cast on the same ID. If a required view is absent, the finder
   * throws and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_unity, "field 'layoutUnity'");
    target.layoutUnity = finder.castView(view, R.id.layout_unity, "field 'layoutUnity'");
    view = finder.findRequiredView(source, R.id.imv_back, "field 'imvBack'");
    target.imvBack = finder.castView(view, R.id.imv_back, "field 'imvBack'");
    view = finder.findRequiredView(source, R.id.imv_fly, "field 'imvFly'");
    target.imvFly = finder.castView(view, R.id.imv_fly, "field 'imvFly'");
    view = finder.findRequiredView(source, R.id.imv_photo, "field 'imvPhoto'");
    target.imvPhoto = finder.castView(view, R.id.imv_photo, "field 'imvPhoto'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.layout_guide_btn, "field 'layoutGuideBtn'");
    target.layoutGuideBtn = finder.castView(view, R.id.layout_guide_btn, "field 'layoutGuideBtn'");
    view = finder.findRequiredView(source, R.id.layout_guide, "field 'layoutGuide'");
    target.layoutGuide = finder.castView(view, R.id.layout_guide, "field 'layoutGuide'");
    view = finder.findRequiredView(source, R.id.txt_guide, "field 'txtGuide'");
    target.txtGuide = finder.castView(view, R.id.txt_guide, "field 'txtGuide'");
    view = finder.findRequiredView(source, R.id.imv_guide_fly, "field 'imvGuideFly'");
    target.imvGuideFly = finder.castView(view, R.id.imv_guide_fly, "field 'imvGuideFly'");
    view = finder.findRequiredView(source, R.id.imv_guide_photo, "field 'imvGuidePhoto'");
    target.imvGuidePhoto = finder.castView(view, R.id.imv_guide_photo, "field 'imvGuidePhoto'");
    view = finder.findRequiredView(source, R.id.layout_guide_first, "field 'layoutGuideFirst'");
    target.layoutGuideFirst = finder.castView(view, R.id.layout_guide_first, "field 'layoutGuideFirst'");
  }

  /**
   * This must null exactly the fields that bind assigned. Listeners and view state are left as
   * they are.
   */
  @Override public void unbind(T target) {
    target.layoutUnity = null;
    target.imvBack = null;
    target.imvFly = null;
    target.imvPhoto = null;
    target.layoutBottom = null;
    target.layoutGuideBtn = null;
    target.layoutGuide = null;
    target.txtGuide = null;
    target.imvGuideFly = null;
    target.imvGuidePhoto = null;
    target.layoutGuideFirst = null;
  }
}
