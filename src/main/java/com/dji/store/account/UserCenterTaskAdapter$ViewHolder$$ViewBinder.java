/*
 * Binds the task row holder's title, time and distance text views by id from the row view, and
 * nulls all three on unbind.
 */
package com.dji.store.account;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;

public class UserCenterTaskAdapter$ViewHolder$$ViewBinder<T extends UserCenterTaskAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is missing, with the quoted field name in the message, so the
    // task grid layout must hold all three views.
    view = finder.findRequiredView(source, R.id.txt_task_title, "field 'txtTaskTitle'");
    target.titleText = (TextView) finder.castView(view, R.id.txt_task_title, "field 'txtTaskTitle'");
    view = finder.findRequiredView(source, R.id.txt_task_time, "field 'txtTaskTime'");
    target.timeText = (TextView) finder.castView(view, R.id.txt_task_time, "field 'txtTaskTime'");
    view = finder.findRequiredView(source, R.id.txt_task_distance, "field 'txtTaskDistance'");
    target.distanceText = (TextView) finder.castView(view, R.id.txt_task_distance, "field 'txtTaskDistance'");
  }

  @Override public void unbind(T target) {
    target.titleText = null;
    target.timeText = null;
    target.distanceText = null;
  }
}
