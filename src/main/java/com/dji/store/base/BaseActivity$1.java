/*
 * Click handler for the back icon set in initHeader. It closes the activity through defaultFinish,
 * which plays the slide-out animation.
 */
package com.dji.store.base;

import android.view.View;

class BaseActivity$1 implements View.OnClickListener {
  final BaseActivity activity;

  BaseActivity$1(com.dji.store.base.BaseActivity view) {
    activity = view;
  }

  @Override
  public void onClick(View view) {
    activity.defaultFinish();
  }
}
