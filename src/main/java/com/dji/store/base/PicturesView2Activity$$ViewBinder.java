/*
 * Connects fifteen views from the photo viewer's layout to fields of the activity, and later
 * disconnects them. bind looks up each id in source through the finder and casts the result to the
 * type of the field it is assigned to. unbind sets the same fields back to null so that the
 * activity no longer holds the views. The activity's fields must not be private, because this
 * class is in the same package and writes them directly.
 */
package com.dji.store.base;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class PicturesView2Activity$$ViewBinder<T extends com.dji.store.base.PicturesView2Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an id is missing from source, findRequiredView throws an
   * exception whose message includes the quoted field description, so binding stops at that view
   * instead of leaving the field null. castView returns the view as the declared type of the
   * assigned field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only appears in the error message. It uses the id-style name (txtPosition)
    // rather than the field name (positionText), so read the id to find the field it belongs to.
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.txt_position, "field 'txtPosition'");
    target.positionText = finder.castView(view, R.id.txt_position, "field 'txtPosition'");
    view = finder.findRequiredView(source, R.id.txt_sum, "field 'txtSum'");
    target.sumText = finder.castView(view, R.id.txt_sum, "field 'txtSum'");
    view = finder.findRequiredView(source, R.id.layout_position, "field 'layoutPosition'");
    target.positionLayout = finder.castView(view, R.id.layout_position, "field 'layoutPosition'");
    view = finder.findRequiredView(source, R.id.imv_menu, "field 'imvMenu'");
    target.menuImage = finder.castView(view, R.id.imv_menu, "field 'imvMenu'");
    view = finder.findRequiredView(source, R.id.imv_back, "field 'imvBack'");
    target.backImage = finder.castView(view, R.id.imv_back, "field 'imvBack'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.titleView = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_device, "field 'txtDevice'");
    target.deviceView = finder.castView(view, R.id.txt_device, "field 'txtDevice'");
    view = finder.findRequiredView(source, R.id.layout_image_info, "field 'layoutImageInfo'");
    target.imageInfoLayout = finder.castView(view, R.id.layout_image_info, "field 'layoutImageInfo'");
    view = finder.findRequiredView(source, R.id.txt_user, "field 'txtUser'");
    target.userView = finder.castView(view, R.id.txt_user, "field 'txtUser'");
    view = finder.findRequiredView(source, R.id.txt_from, "field 'txtFrom'");
    target.fromView = finder.castView(view, R.id.txt_from, "field 'txtFrom'");
    view = finder.findRequiredView(source, R.id.layout_user_info, "field 'layoutUserInfo'");
    target.userInfoLayout = finder.castView(view, R.id.layout_user_info, "field 'layoutUserInfo'");
    view = finder.findRequiredView(source, R.id.img_add_to_story, "field 'imgAddToStory'");
    target.addToStoryImage = finder.castView(view, R.id.img_add_to_story, "field 'imgAddToStory'");
    view = finder.findRequiredView(source, R.id.layout_add_to_story, "field 'layoutAddToStory'");
    target.addToStoryLayout = finder.castView(view, R.id.layout_add_to_story, "field 'layoutAddToStory'");
    view = finder.findRequiredView(source, R.id.txt_pilot_story_unlock, "field 'txtPilotStoryUnlock'");
    target.pilotStoryUnlockView = finder.castView(view, R.id.txt_pilot_story_unlock, "field 'txtPilotStoryUnlock'");
  }

  /**
   * Nulls exactly the fields that bind sets, in the same order. After this call the activity must
   * not touch any of them until bind runs again.
   */
  @Override public void unbind(T target) {
    target.pager = null;
    target.positionText = null;
    target.sumText = null;
    target.positionLayout = null;
    target.menuImage = null;
    target.backImage = null;
    target.titleView = null;
    target.deviceView = null;
    target.imageInfoLayout = null;
    target.userView = null;
    target.fromView = null;
    target.userInfoLayout = null;
    target.addToStoryImage = null;
    target.addToStoryLayout = null;
    target.pilotStoryUnlockView = null;
  }
}
