/*
 * Click handler for the order history row.
 */
package com.dji.store.account;

import android.view.View;

import com.dji.store.store.OrderListActivity;
import com.umeng.analytics.MobclickAgent;

class UserStoreActivity$3 implements View.OnClickListener {
  final UserStoreActivity activity;

  UserStoreActivity$3(UserStoreActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // A logged-in user goes to the order list and an analytics event is recorded. Anyone else is
    // sent to the login screen, and no event is logged.
    if (activity.mApplication.isLogIn()) {
      activity.startActivity(OrderListActivity.class);
      MobclickAgent.onEvent(activity, "click_my_order_list");
    } else {
      activity.startActivity(UserLoginActivity.class);
    }
  }
}
