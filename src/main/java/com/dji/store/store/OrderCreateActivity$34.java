package com.dji.store.store;

import android.text.InputFilter;
import android.text.Spanned;

class OrderCreateActivity$34
  implements InputFilter
{
  final OrderCreateActivity activity;

  OrderCreateActivity$34(OrderCreateActivity activity)
  {
    this.activity = activity;
  }

  // Keeps the existing text on deletions and drops any new input.
  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
  {
    // Deleting "ab" at dstart 3 and dend 5 returns "ab", so the text stays unchanged.
    if (source.length() < 1)
      return dest.subSequence(dstart, dend);
    return "";
  }
}
