/*
 * Dialog button handler with an empty body, so pressing this button runs no activity code.
 */
package com.dji.store.store;

import android.content.DialogInterface;

class OrderCreateActivity$29
  implements DialogInterface.OnClickListener
{
  final OrderCreateActivity activity;

  OrderCreateActivity$29(OrderCreateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
