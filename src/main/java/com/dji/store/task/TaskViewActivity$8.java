/*
 * Click listener that opens ChooseParticipantActivity for a result, passing the current
 * applicants, the task id and the long-term flag. It also passes a task type that depends on
 * whether the task has ended.
 */
package com.dji.store.task;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class TaskViewActivity$8
  implements View.OnClickListener
{
  final TaskViewActivity activity;
  
  TaskViewActivity$8(TaskViewActivity paramTaskViewActivity)
  {
    this.activity = paramTaskViewActivity;
  }
  
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity, ChooseParticipantActivity.class);
    // An ended task gets task type 2 and no former list, while an open task gets the activity's
    // participant mode and its former applicants.
    if (this.activity.isTaskEnded()) {
      localIntent.putExtra("task_type", 2);
    } else {
      localIntent.putExtra("task_type", this.activity.getParticipantMode());
      localIntent.putExtra("task_former_candidate_list", (Serializable)this.activity.formerApplicants);
    }
    localIntent.putExtra("user_list_type", "former_applicant");
    localIntent.putExtra("task_applicant_list", (Serializable)this.activity.applicants);
    localIntent.putExtra("task_id", this.activity.taskId);
    localIntent.putExtra("long_term_task", this.activity.longTerm);
    // Request code 0 is the code under which the activity's result handling receives the reply.
    this.activity.startActivityForResult(localIntent, 0);
  }
}
