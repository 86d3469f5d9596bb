/*
 * Binds the twelve views of one task row to the fields of NearbyFlyListAdapter.TaskViewHolder and
 * clears them again. The holder's constructor calls ButterKnife.bind(this, view), which runs bind
 * with the inflated row as the source.
 */
package com.dji.store.nearby;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class NearbyFlyListAdapter$TaskViewHolder$$ViewBinder<T extends com.dji.store.nearby.NearbyFlyListAdapter.TaskViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must exist in the row layout; otherwise findRequiredView fails and names the field
   * from the quoted description. castView casts to the field's declared view type, so a layout
   * view of another type also fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imv_task_image, "field 'imvTaskImage'");
    target.imvTaskImage = finder.castView(view, R.id.imv_task_image, "field 'imvTaskImage'");
    view = finder.findRequiredView(source, R.id.txt_task_content, "field 'txtTaskContent'");
    target.txtTaskContent = finder.castView(view, R.id.txt_task_content, "field 'txtTaskContent'");
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'");
    target.txtUserName = finder.castView(view, R.id.txt_user_name, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.imv_user_verify, "field 'imvUserVerify'");
    target.imvUserVerify = finder.castView(view, R.id.imv_user_verify, "field 'imvUserVerify'");
    view = finder.findRequiredView(source, R.id.imv_store_type, "field 'imvStoreType'");
    target.imvStoreType = finder.castView(view, R.id.imv_store_type, "field 'imvStoreType'");
    view = finder.findRequiredView(source, R.id.txt_user_level, "field 'txtUserLevel'");
    target.txtUserLevel = finder.castView(view, R.id.txt_user_level, "field 'txtUserLevel'");
    view = finder.findRequiredView(source, R.id.txt_task_time, "field 'txtTaskTime'");
    target.txtTaskTime = finder.castView(view, R.id.txt_task_time, "field 'txtTaskTime'");
    view = finder.findRequiredView(source, R.id.txt_task_distance, "field 'txtTaskDistance'");
    target.txtTaskDistance = finder.castView(view, R.id.txt_task_distance, "field 'txtTaskDistance'");
    view = finder.findRequiredView(source, R.id.txt_task_join, "field 'txtTaskJoin'");
    target.txtTaskJoin = finder.castView(view, R.id.txt_task_join, "field 'txtTaskJoin'");
    view = finder.findRequiredView(source, R.id.imv_task_type, "field 'imvTaskType'");
    target.imvTaskType = finder.castView(view, R.id.imv_task_type, "field 'imvTaskType'");
    view = finder.findRequiredView(source, R.id.txt_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.txt_price, "field 'txtPrice'");
    view = finder.findRequiredView(source, R.id.layout_task, "field 'layoutTask'");
    target.layoutTask = finder.castView(view, R.id.layout_task, "field 'layoutTask'");
  }

  /**
   * Drops all twelve references in the same set that bind filled.
   */
  @Override public void unbind(T target) {
    target.imvTaskImage = null;
    target.txtTaskContent = null;
    target.txtUserName = null;
    target.imvUserVerify = null;
    target.imvStoreType = null;
    target.txtUserLevel = null;
    target.txtTaskTime = null;
    target.txtTaskDistance = null;
    target.txtTaskJoin = null;
    target.imvTaskType = null;
    target.txtPrice = null;
    target.layoutTask = null;
  }
}
