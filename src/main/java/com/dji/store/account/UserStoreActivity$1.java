/*
 * Click handler for the header's right text, which is added only when mApplication.isChina() is
 * true. It opens a web page at the earn URL from HttpDjiPlus, titled with the user_dji_how string.
 */
package com.dji.store.account;

import android.view.View;

import com.dji.store.R;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpDjiPlus;

class UserStoreActivity$1 implements View.OnClickListener {
  final UserStoreActivity activity;

  UserStoreActivity$1(UserStoreActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    CommonFunction.startWebActivity(activity, HttpDjiPlus.Instance().getDjiEarnUrl(), false, activity.getString(R.string.user_dji_how));
  }
}
