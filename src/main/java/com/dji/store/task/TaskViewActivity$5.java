/*
 * Click listener whose only action is to make the activity load the task detail again.
 */
package com.dji.store.task;

import android.view.View;

class TaskViewActivity$5
  implements View.OnClickListener
{
  final TaskViewActivity activity;
  
  TaskViewActivity$5(TaskViewActivity paramTaskViewActivity)
  {
    this.activity = paramTaskViewActivity;
  }
  
  public void onClick(View paramView)
  {
    this.activity.loadTaskDetail();
  }
}
