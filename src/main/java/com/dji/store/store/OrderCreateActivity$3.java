/*
 * Dialog button handler that opens the activity's address list, whatever dialog or button index it
 * receives.
 */
package com.dji.store.store;

import android.content.DialogInterface;

class OrderCreateActivity$3
  implements DialogInterface.OnClickListener
{
  final OrderCreateActivity activity;

  OrderCreateActivity$3(OrderCreateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    activity.openAddressList();
  }
}
