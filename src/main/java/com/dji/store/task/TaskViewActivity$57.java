/*
 * Runnable that toggles the soft keyboard through InputMethodManager; the show flag decides
 * whether the toggle always runs or only when the input method is active.
 */
package com.dji.store.task;

import android.view.inputmethod.InputMethodManager;

class TaskViewActivity$57
  implements Runnable
{
  final TaskViewActivity activity;
  final boolean show;
  
  TaskViewActivity$57(TaskViewActivity paramTaskViewActivity, boolean paramBoolean)
  {
    this.activity = paramTaskViewActivity;
    this.show = paramBoolean;
  }
  
  public void run()
  {
    // The service name string is the value of Context.INPUT_METHOD_SERVICE.
    InputMethodManager localInputMethodManager = (InputMethodManager)this.activity.getSystemService("input_method");
    if (this.show)
    {
      localInputMethodManager.toggleSoftInput(0, 2);
      return;
    }
    // When hiding, the toggle runs only if isActive reports true.
    if (localInputMethodManager.isActive()) {
      localInputMethodManager.toggleSoftInput(0, 2);
    }
  }
}
