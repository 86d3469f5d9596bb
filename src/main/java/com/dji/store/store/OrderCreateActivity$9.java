/*
 * View click handler that opens the address list, then records a click_order_address event through
 * Umeng's MobclickAgent using the activity as context.
 */
package com.dji.store.store;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class OrderCreateActivity$9
  implements View.OnClickListener
{
  final OrderCreateActivity activity;

  OrderCreateActivity$9(OrderCreateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    activity.openAddressList();
    MobclickAgent.onEvent(activity, "click_order_address");
  }
}
