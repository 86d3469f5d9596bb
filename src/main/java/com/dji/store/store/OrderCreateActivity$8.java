/*
 * View click handler that opens payment-method selection, then records a click_order_pay event
 * through Umeng's MobclickAgent using the activity as context.
 */
package com.dji.store.store;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class OrderCreateActivity$8
  implements View.OnClickListener
{
  final OrderCreateActivity activity;

  OrderCreateActivity$8(OrderCreateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    activity.openPaySelect();
    MobclickAgent.onEvent(activity, "click_order_pay");
  }
}
