/*
 * Binds the post-entry screen's views for the Butter Knife library. bind looks up each required
 * view by resource id in the source and casts it into the matching PostEntryActivity field. unbind
 * clears the same six fields.
 */
package com.dji.store.task;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.CircleImageView;

public class PostEntryActivity$$ViewBinder<T extends PostEntryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks up one required view by id and then casts it to the field's declared
   * type. The quoted string names the field and is used only in the error message when the view is
   * missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imv_task_post, "field 'imvTaskPost'");
    target.taskPostButton = finder.castView(view, R.id.imv_task_post, "field 'imvTaskPost'");
    view = finder.findRequiredView(source, R.id.imv2, "field 'imv2'");
    target.typeImage2 = finder.castView(view, R.id.imv2, "field 'imv2'");
    view = finder.findRequiredView(source, R.id.imv0, "field 'imv0'");
    target.typeImage0 = finder.castView(view, R.id.imv0, "field 'imv0'");
    view = finder.findRequiredView(source, R.id.imv3, "field 'imv3'");
    target.typeImage3 = finder.castView(view, R.id.imv3, "field 'imv3'");
    view = finder.findRequiredView(source, R.id.imv1, "field 'imv1'");
    target.typeImage1 = finder.castView(view, R.id.imv1, "field 'imv1'");
    view = finder.findRequiredView(source, R.id.layout_post_entry, "field 'layoutPostEntry'");
    target.layoutPostEntry = finder.castView(view, R.id.layout_post_entry, "field 'layoutPostEntry'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds references to its views.
   */
  @Override public void unbind(T target) {
    target.taskPostButton = null;
    target.typeImage2 = null;
    target.typeImage0 = null;
    target.typeImage3 = null;
    target.typeImage1 = null;
    target.layoutPostEntry = null;
  }
}
