/*
 * Wires the twelve views of one task row into a TaskFollowListAdapter.TaskViewHolder, and releases
 * them. The holder's constructor calls ButterKnife.bind(this, view), which reaches bind here with
 * the inflated row as the source. Each id is looked up as a required view, and a missing one fails
 * with a message that names the field. The found view is then cast to the field's declared type,
 * such as ImageView, TextView or LinearLayout. Binding happens once per holder, so recycled rows
 * reuse these references across many binds. unbind nulls all twelve fields again, matching bind
 * one for one.
 */
package com.dji.store.nearby;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;

// Generated code from Butter Knife. Do not modify!
public class TaskFollowListAdapter$TaskViewHolder$$ViewBinder<T extends TaskFollowListAdapter.TaskViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups follow the field order of TaskViewHolder. Each view is cast straight into its field,
   * so the field type must match the view in the row layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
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
   * Clears each field that bind set, so the holder no longer references the row's views.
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
