/*
 * Click listener that opens FormerCandidatesActivity to list the task's former participants. It
 * passes that list, the task id, the long-term flag and a list type marking them as former
 * confirmed candidates.
 */
package com.dji.store.task;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class TaskViewActivity$6
  implements View.OnClickListener
{
  final TaskViewActivity activity;
  
  TaskViewActivity$6(TaskViewActivity paramTaskViewActivity)
  {
    this.activity = paramTaskViewActivity;
  }
  
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity, FormerCandidatesActivity.class);
    localIntent.putExtra("task_type", 2);
    // The cast needs formerParticipants to be Serializable at run time; otherwise
    // ClassCastException is thrown before the screen starts.
    localIntent.putExtra("task_former_candidate_list", (Serializable)this.activity.formerParticipants);
    localIntent.putExtra("user_list_type", "former_confirmed_candidate");
    localIntent.putExtra("task_id", this.activity.taskId);
    localIntent.putExtra("long_term_task", this.activity.longTerm);
    this.activity.startActivity(localIntent);
  }
}
