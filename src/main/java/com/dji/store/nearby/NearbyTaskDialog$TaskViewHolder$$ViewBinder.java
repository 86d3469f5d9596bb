/*
 * Copies view references from a task page's inflated view into the ten widget fields of
 * NearbyTaskDialog.TaskViewHolder, and clears them again. bind resolves each id in the source
 * view, casts it to the field's type and assigns it; unbind nulls the same fields. It is reached
 * through ButterKnife.bind from the holder constructor, once for every page the pager builds.
 */
package com.dji.store.nearby;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.CircleImageView;

/**
 * Writes the holder's package-visible fields directly, for TaskViewHolder or any subclass of it.
 */
public class NearbyTaskDialog$TaskViewHolder$$ViewBinder<T extends NearbyTaskDialog.TaskViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Any id missing from the page layout makes findRequiredView throw, and a view of the wrong
   * class makes castView throw; the quoted strings only label those errors. The lookups happen in
   * the page view passed as source, not in the dialog window.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_task_title, "field 'txtTaskTitle'");
    target.taskTitleText = finder.castView(view, R.id.txt_task_title, "field 'txtTaskTitle'");
    view = finder.findRequiredView(source, R.id.txt_task_price, "field 'txtTaskPrice'");
    target.taskPriceText = finder.castView(view, R.id.txt_task_price, "field 'txtTaskPrice'");
    view = finder.findRequiredView(source, R.id.txt_task_time, "field 'txtTaskTime'");
    target.taskTimeText = finder.castView(view, R.id.txt_task_time, "field 'txtTaskTime'");
    view = finder.findRequiredView(source, R.id.txt_task_address, "field 'txtTaskAddress'");
    target.taskAddressText = finder.castView(view, R.id.txt_task_address, "field 'txtTaskAddress'");
    view = finder.findRequiredView(source, R.id.imv_user_header, "field 'imvUserHeader'");
    target.userHeader = finder.castView(view, R.id.imv_user_header, "field 'imvUserHeader'");
    view = finder.findRequiredView(source, R.id.imv_visible, "field 'imvVisible'");
    target.visibleIcon = finder.castView(view, R.id.imv_visible, "field 'imvVisible'");
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'");
    target.userName = finder.castView(view, R.id.txt_user_name, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.txt_user_rank, "field 'txtUserRank'");
    target.userRankText = finder.castView(view, R.id.txt_user_rank, "field 'txtUserRank'");
    view = finder.findRequiredView(source, R.id.txt_user_title, "field 'txtUserTitle'");
    target.userTitleText = finder.castView(view, R.id.txt_user_title, "field 'txtUserTitle'");
    view = finder.findRequiredView(source, R.id.btn_detail, "field 'btnDetail'");
    target.detailButton = finder.castView(view, R.id.btn_detail, "field 'btnDetail'");
  }

  /**
   * Clears exactly the fields bind set, so the holder no longer refers to the page's views.
   */
  @Override public void unbind(T target) {
    target.taskTitleText = null;
    target.taskPriceText = null;
    target.taskTimeText = null;
    target.taskAddressText = null;
    target.userHeader = null;
    target.visibleIcon = null;
    target.userName = null;
    target.userRankText = null;
    target.userTitleText = null;
    target.detailButton = null;
  }
}
