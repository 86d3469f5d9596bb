/*
 * Click handler for the teach verify row. It opens the teach verify web page, titled with
 * user_center_teach_verify, and records an analytics event. Unlike the order and address rows, it
 * does not check login first.
 */
package com.dji.store.account;

import android.view.View;

import com.dji.store.R;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpDjiPlus;
import com.umeng.analytics.MobclickAgent;

class UserStoreActivity$5 implements View.OnClickListener {
  final UserStoreActivity activity;

  UserStoreActivity$5(UserStoreActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    CommonFunction.startWebActivity(activity, HttpDjiPlus.Instance().getDjiTeachVerifyUrl(), false, activity.getString(R.string.user_center_teach_verify));
    MobclickAgent.onEvent(activity, "click_nearby_teach_verify");
  }
}
