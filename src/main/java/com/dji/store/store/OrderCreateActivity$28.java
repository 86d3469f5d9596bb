/*
 * Dialog button handler that opens payment-method selection on the activity, whatever dialog or
 * button index it receives.
 */
package com.dji.store.store;

import android.content.DialogInterface;

class OrderCreateActivity$28
  implements DialogInterface.OnClickListener
{
  final OrderCreateActivity activity;

  OrderCreateActivity$28(OrderCreateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    activity.openPaySelect();
  }
}
