/*
 * Connects each view field of a TaskViewHolder to its child view in an inflated task row, and
 * releases those fields again. bind looks up each of the fourteen ids through the ButterKnife
 * Finder, casts the result to the field's type and assigns it to the target; unbind resets the
 * same fields to null. The holder's constructor triggers bind through ButterKnife.bind, so the
 * adapter's bindTaskData can rely on every field being set.
 */
package com.dji.store.main;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class HomeRecommendListAdapter$TaskViewHolder$$ViewBinder<T extends HomeRecommendListAdapter.TaskViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of another type makes the Finder throw, with the quoted field
   * description in the message, instead of leaving a null field behind.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.imvAvatar = finder.castView((View) finder.findRequiredView(source, R.id.imv_avatar, "field 'imvAvatar'"), R.id.imv_avatar, "field 'imvAvatar'");
    target.txtUserName = finder.castView((View) finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'"), R.id.txt_user_name, "field 'txtUserName'");
    target.imvUserVerify = finder.castView((View) finder.findRequiredView(source, R.id.imv_user_verify, "field 'imvUserVerify'"), R.id.imv_user_verify, "field 'imvUserVerify'");
    target.txtPilotLevel = finder.castView((View) finder.findRequiredView(source, R.id.txt_pilot_level, "field 'txtPilotLevel'"), R.id.txt_pilot_level, "field 'txtPilotLevel'");
    target.txtUserRank = finder.castView((View) finder.findRequiredView(source, R.id.txt_user_rank, "field 'txtUserRank'"), R.id.txt_user_rank, "field 'txtUserRank'");
    target.txtTitle = finder.castView((View) finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'"), R.id.txt_title, "field 'txtTitle'");
    target.txtTime = finder.castView((View) finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'"), R.id.txt_time, "field 'txtTime'");
    target.txtAddress = finder.castView((View) finder.findRequiredView(source, R.id.txt_address, "field 'txtAddress'"), R.id.txt_address, "field 'txtAddress'");
    target.txtDiatance = finder.castView((View) finder.findRequiredView(source, R.id.txt_diatance, "field 'txtDiatance'"), R.id.txt_diatance, "field 'txtDiatance'");
    // grid_view and grid_view_interested are distinct ids, so the pictures grid and the
    // interested-users grid of a row are bound to separate views.
    target.gridView = finder.castView((View) finder.findRequiredView(source, R.id.grid_view, "field 'gridView'"), R.id.grid_view, "field 'gridView'");
    target.gridViewInterested = finder.castView((View) finder.findRequiredView(source, R.id.grid_view_interested, "field 'gridViewInterested'"), R.id.grid_view_interested, "field 'gridViewInterested'");
    target.txtInterestedCount = finder.castView((View) finder.findRequiredView(source, R.id.txt_interested_count, "field 'txtInterestedCount'"), R.id.txt_interested_count, "field 'txtInterestedCount'");
    target.layoutInterested = finder.castView((View) finder.findRequiredView(source, R.id.layout_interested, "field 'layoutInterested'"), R.id.layout_interested, "field 'layoutInterested'");
    target.layoutFly = finder.castView((View) finder.findRequiredView(source, R.id.layout_fly, "field 'layoutFly'"), R.id.layout_fly, "field 'layoutFly'");
  }

  /**
   * Only the holder's references are cleared here; the views themselves, and any adapters or
   * listeners set on them, are not touched.
   */
  @Override public void unbind(T target) {
    target.imvAvatar = null;
    target.txtUserName = null;
    target.imvUserVerify = null;
    target.txtPilotLevel = null;
    target.txtUserRank = null;
    target.txtTitle = null;
    target.txtTime = null;
    target.txtAddress = null;
    target.txtDiatance = null;
    target.gridView = null;
    target.gridViewInterested = null;
    target.txtInterestedCount = null;
    target.layoutInterested = null;
    target.layoutFly = null;
  }
}
