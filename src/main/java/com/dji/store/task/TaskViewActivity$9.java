/*
 * Click listener that opens the user center for the task's sponsor, passing the sponsor's id and
 * whether it is a store.
 */
package com.dji.store.task;

import android.view.View;

import com.dji.store.common.CommonFunction;

class TaskViewActivity$9
  implements View.OnClickListener
{
  final TaskViewActivity activity;
  
  TaskViewActivity$9(TaskViewActivity paramTaskViewActivity)
  {
    this.activity = paramTaskViewActivity;
  }
  
  public void onClick(View paramView)
  {
    // While sponsor is null, the click does nothing.
    if (this.activity.sponsor != null) {
      CommonFunction.startUserCenter(this.activity, this.activity.sponsor.getId(), this.activity.sponsor.isStore());
    }
  }
}
