/*
 * Connects the eight views of the guide layout to the matching fields of a GuideViewHolder, and
 * clears them again. bind looks up each id in the source view, casts the result to the field's
 * type and stores it. unbind sets the same eight fields back to null so the holder no longer holds
 * the views.
 */
package com.dji.store.nearby;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class NearbyGuideDialog$GuideViewHolder$$ViewBinder<T extends NearbyGuideDialog.GuideViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView does not hand back null when the id is absent; it throws, and the quoted
    // description names the field in the error. So after bind returns, every field below is set.
    view = finder.findRequiredView(source, R.id.nearby_guide_dji, "field 'nearbyGuideDji'");
    // castView casts to the declared type of the target field, which is ImageView here. A layout
    // view of another type under this id makes bind fail at this step, not later when the field is
    // used.
    target.djiLogo = finder.castView(view, R.id.nearby_guide_dji, "field 'nearbyGuideDji'");
    view = finder.findRequiredView(source, R.id.nearby_guide_device, "field 'nearbyGuideDevice'");
    target.deviceImage = finder.castView(view, R.id.nearby_guide_device, "field 'nearbyGuideDevice'");
    view = finder.findRequiredView(source, R.id.nearby_guide_fly, "field 'nearbyGuideFly'");
    target.flyImage = finder.castView(view, R.id.nearby_guide_fly, "field 'nearbyGuideFly'");
    view = finder.findRequiredView(source, R.id.nearby_guide_teach, "field 'nearbyGuideTeach'");
    target.teachImage = finder.castView(view, R.id.nearby_guide_teach, "field 'nearbyGuideTeach'");
    view = finder.findRequiredView(source, R.id.nearby_guide_learn, "field 'nearbyGuideLearn'");
    target.learnImage = finder.castView(view, R.id.nearby_guide_learn, "field 'nearbyGuideLearn'");
    view = finder.findRequiredView(source, R.id.nearby_guide_aerial, "field 'nearbyGuideAerial'");
    target.aerialImage = finder.castView(view, R.id.nearby_guide_aerial, "field 'nearbyGuideAerial'");
    view = finder.findRequiredView(source, R.id.txt_tips, "field 'txtTips'");
    target.tipsText = finder.castView(view, R.id.txt_tips, "field 'txtTips'");
    view = finder.findRequiredView(source, R.id.btn_start, "field 'btnStart'");
    target.startButton = finder.castView(view, R.id.btn_start, "field 'btnStart'");
  }

  /**
   * Nulls exactly the fields that bind filled. The holder must not be used again until it is bound
   * once more.
   */
  @Override public void unbind(T target) {
    target.djiLogo = null;
    target.deviceImage = null;
    target.flyImage = null;
    target.teachImage = null;
    target.learnImage = null;
    target.aerialImage = null;
    target.tipsText = null;
    target.startButton = null;
  }
}
