/*
 * Click handler for the coin row. It opens MyCoinActivity with the base class's slide animation
 * and does not check login first.
 */
package com.dji.store.account;

import android.view.View;

class UserStoreActivity$2 implements View.OnClickListener {
  final UserStoreActivity activity;

  UserStoreActivity$2(UserStoreActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.startActivity(MyCoinActivity.class);
  }
}
