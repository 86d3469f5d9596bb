/*
 * Runnable posted by the interest reply handler to rerun the activity's task detail processing
 * with the "interested" argument.
 */
package com.dji.store.task;

class TaskViewActivity$56$1
  implements Runnable
{
  final TaskViewActivity$56 listener;
  
  TaskViewActivity$56$1(TaskViewActivity$56 param56)
  {
    this.listener = param56;
  }
  
  public void run()
  {
    this.listener.activity.processTaskDetail("interested");
  }
}
