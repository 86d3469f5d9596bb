/*
 * Click listener that opens FormerCandidatesActivity for the task's former applicants. It sends
 * the same extras as the former participants listener, but with the applicant list and the former
 * applicant list type.
 */
package com.dji.store.task;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class TaskViewActivity$7
  implements View.OnClickListener
{
  final TaskViewActivity activity;
  
  TaskViewActivity$7(TaskViewActivity paramTaskViewActivity)
  {
    this.activity = paramTaskViewActivity;
  }
  
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    // Extras can be put before setClass; the order of these calls does not change the Intent that
    // is sent.
    localIntent.putExtra("long_term_task", this.activity.longTerm);
    localIntent.setClass(this.activity, FormerCandidatesActivity.class);
    localIntent.putExtra("task_type", 2);
    localIntent.putExtra("task_former_candidate_list", (Serializable)this.activity.formerApplicants);
    localIntent.putExtra("task_id", this.activity.taskId);
    localIntent.putExtra("user_list_type", "former_applicant");
    this.activity.startActivity(localIntent);
  }
}
