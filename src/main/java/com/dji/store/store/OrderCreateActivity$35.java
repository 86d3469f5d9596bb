/*
 * Input filter that always returns null, which under the InputFilter contract keeps the typed text
 * unchanged, so it limits nothing.
 */
package com.dji.store.store;

import android.text.InputFilter;
import android.text.Spanned;

class OrderCreateActivity$35
  implements InputFilter
{
  final OrderCreateActivity activity;

  OrderCreateActivity$35(OrderCreateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
  {
    return null;
  }
}
