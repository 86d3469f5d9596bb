/*
 * View click handler that starts order submission through the activity's submitOrder method.
 */
package com.dji.store.store;

import android.view.View;

class OrderCreateActivity$7
  implements View.OnClickListener
{
  final OrderCreateActivity activity;

  OrderCreateActivity$7(OrderCreateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    activity.submitOrder();
  }
}
