/*
 * Span that draws its text in the paint's link color but turns off the underline that an
 * UnderlineSpan would add.
 */
package com.dji.store.view;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public class NoUnderLineSpan extends UnderlineSpan {
  @Override public void updateDrawState(TextPaint ds) {
    ds.setColor(ds.linkColor);
    ds.setUnderlineText(false);
  }
}
