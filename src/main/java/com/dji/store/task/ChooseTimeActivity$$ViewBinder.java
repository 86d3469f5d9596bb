/*
 * Finds each of the nine views the time-choosing screen needs by resource id in the given source,
 * and stores it in the matching field of the target activity. Unbind clears those same fields. The
 * activity's ButterKnife.bind call in onCreate leads to bind, and its ButterKnife.unbind call in
 * onDestroy leads to unbind.
 */
package com.dji.store.task;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class ChooseTimeActivity$$ViewBinder<T extends com.dji.store.task.ChooseTimeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails on a missing id instead of returning null, so after bind every listed
   * field is non-null. The quoted text names the field in that failure message, and castView
   * converts the view to the field's declared type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_list_task_time, "field 'recyclerListTaskTime'");
    target.timeRecyclerView = finder.castView(view, R.id.recycler_list_task_time, "field 'recyclerListTaskTime'");
    view = finder.findRequiredView(source, R.id.recycler_list_task_duration, "field 'recyclerListTaskDuration'");
    target.durationRecyclerView = finder.castView(view, R.id.recycler_list_task_duration, "field 'recyclerListTaskDuration'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk'");
    target.okButton = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view = finder.findRequiredView(source, R.id.btnPreMonth, "field 'btnPreMonth'");
    target.preMonthButton = finder.castView(view, R.id.btnPreMonth, "field 'btnPreMonth'");
    view = finder.findRequiredView(source, R.id.tvCurrentMonth, "field 'tvCurrentMonth'");
    target.currentMonthText = finder.castView(view, R.id.tvCurrentMonth, "field 'tvCurrentMonth'");
    view = finder.findRequiredView(source, R.id.btnNextMonth, "field 'btnNextMonth'");
    target.nextMonthButton = finder.castView(view, R.id.btnNextMonth, "field 'btnNextMonth'");
    view = finder.findRequiredView(source, R.id.vp_calendar, "field 'mViewPager'");
    target.calendarPager = finder.castView(view, R.id.vp_calendar, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.imv_close, "field 'imvClose'");
    target.closeButton = finder.castView(view, R.id.imv_close, "field 'imvClose'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
  }

  /**
   * Sets every field bound above back to null. Code that runs later, such as the activity's
   * delayed snaps, must therefore check these fields for null.
   */
  @Override
  public void unbind(T target) {
    target.timeRecyclerView = null;
    target.durationRecyclerView = null;
    target.okButton = null;
    target.preMonthButton = null;
    target.currentMonthText = null;
    target.nextMonthButton = null;
    target.calendarPager = null;
    target.closeButton = null;
    target.scrollView = null;
  }
}
