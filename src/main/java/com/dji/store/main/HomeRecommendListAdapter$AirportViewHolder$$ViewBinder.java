/*
 * Connects each view field of an AirportViewHolder to its child view in an inflated row, and
 * releases those fields again. bind resolves every resource id through the ButterKnife Finder
 * against the source, casts the view to the field's declared type and stores it on the target.
 * unbind sets the same seventeen fields to null. ButterKnife.bind in the holder's constructor
 * reaches this class by its name, so every field is set here before the adapter's bindAirportData
 * reads any of them.
 */
package com.dji.store.main;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

/**
 * T is bounded by AirportViewHolder so that this class, which is in the same package, can assign
 * the holder's package-private fields directly.
 */
public class HomeRecommendListAdapter$AirportViewHolder$$ViewBinder<T extends HomeRecommendListAdapter.AirportViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: if the row layout lacks an id, findRequiredView throws, and the
   * quoted field description names the field in the error. castView likewise reports a view of the
   * wrong type rather than leaving a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.imvFly = finder.castView((View) finder.findRequiredView(source, R.id.imv_fly, "field 'imvFly'"), R.id.imv_fly, "field 'imvFly'");
    target.txtTitle = finder.castView((View) finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'"), R.id.txt_title, "field 'txtTitle'");
    target.txtDiatance = finder.castView((View) finder.findRequiredView(source, R.id.txt_diatance, "field 'txtDiatance'"), R.id.txt_diatance, "field 'txtDiatance'");
    target.layoutFly = finder.castView((View) finder.findRequiredView(source, R.id.layout_fly, "field 'layoutFly'"), R.id.layout_fly, "field 'layoutFly'");
    target.imvAvatar = finder.castView((View) finder.findRequiredView(source, R.id.imv_avatar, "field 'imvAvatar'"), R.id.imv_avatar, "field 'imvAvatar'");
    target.txtUserName = finder.castView((View) finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'"), R.id.txt_user_name, "field 'txtUserName'");
    target.imvUserVerify = finder.castView((View) finder.findRequiredView(source, R.id.imv_user_verify, "field 'imvUserVerify'"), R.id.imv_user_verify, "field 'imvUserVerify'");
    target.txtUserRank = finder.castView((View) finder.findRequiredView(source, R.id.txt_user_rank, "field 'txtUserRank'"), R.id.txt_user_rank, "field 'txtUserRank'");
    target.txtPilotLevel = finder.castView((View) finder.findRequiredView(source, R.id.txt_pilot_level, "field 'txtPilotLevel'"), R.id.txt_pilot_level, "field 'txtPilotLevel'");
    target.txtComment = finder.castView((View) finder.findRequiredView(source, R.id.txt_comment, "field 'txtComment'"), R.id.txt_comment, "field 'txtComment'");
    target.gridViewCommentImage = finder.castView((View) finder.findRequiredView(source, R.id.grid_view_comment_image, "field 'gridViewCommentImage'"), R.id.grid_view_comment_image, "field 'gridViewCommentImage'");
    target.txtPostTime = finder.castView((View) finder.findRequiredView(source, R.id.txt_post_time, "field 'txtPostTime'"), R.id.txt_post_time, "field 'txtPostTime'");
    target.txtCommentCount = finder.castView((View) finder.findRequiredView(source, R.id.txt_comment_count, "field 'txtCommentCount'"), R.id.txt_comment_count, "field 'txtCommentCount'");
    target.txtTakeoffCount = finder.castView((View) finder.findRequiredView(source, R.id.txt_takeoff_count, "field 'txtTakeoffCount'"), R.id.txt_takeoff_count, "field 'txtTakeoffCount'");
    // txtDiatance2 is a separate view from txtDiatance; the adapter writes the distance into it
    // only when a fly field has a nonzero take-off count.
    target.txtDiatance2 = finder.castView((View) finder.findRequiredView(source, R.id.txt_diatance_2, "field 'txtDiatance2'"), R.id.txt_diatance_2, "field 'txtDiatance2'");
    target.layoutTakeoffCount = finder.castView((View) finder.findRequiredView(source, R.id.layout_takeoff_count, "field 'layoutTakeoffCount'"), R.id.layout_takeoff_count, "field 'layoutTakeoffCount'");
    target.layoutFlyComment = finder.castView((View) finder.findRequiredView(source, R.id.layout_fly_comment, "field 'layoutFlyComment'"), R.id.layout_fly_comment, "field 'layoutFlyComment'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views, so bind has to run again
   * before any of these fields is read.
   */
  @Override public void unbind(T target) {
    target.imvFly = null;
    target.txtTitle = null;
    target.txtDiatance = null;
    target.layoutFly = null;
    target.imvAvatar = null;
    target.txtUserName = null;
    target.imvUserVerify = null;
    target.txtUserRank = null;
    target.txtPilotLevel = null;
    target.txtComment = null;
    target.gridViewCommentImage = null;
    target.txtPostTime = null;
    target.txtCommentCount = null;
    target.txtTakeoffCount = null;
    target.txtDiatance2 = null;
    target.layoutTakeoffCount = null;
    target.layoutFlyComment = null;
  }
}
