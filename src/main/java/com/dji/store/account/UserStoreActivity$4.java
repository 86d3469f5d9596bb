/*
 * Click handler for the shipping address row.
 */
package com.dji.store.account;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class UserStoreActivity$4 implements View.OnClickListener {
  final UserStoreActivity activity;

  UserStoreActivity$4(UserStoreActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // A logged-in user goes to the address list with an analytics event. Anyone else is sent to
    // the login screen, and no event is logged.
    if (activity.mApplication.isLogIn()) {
      activity.startActivity(AddressListActivity.class);
      MobclickAgent.onEvent(activity, "click_my_address_list");
    } else {
      activity.startActivity(UserLoginActivity.class);
    }
  }
}
