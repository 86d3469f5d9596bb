/*
 * Binds a MessageFlyAdapter.MessageViewHolder to the views of one inflated message row. bind looks
 * up each required id inside the source view and stores the cast view in the holder's field, so a
 * row layout without one of these ids fails at bind time. unbind nulls the same fields.
 */
package com.dji.store.message;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class MessageFlyAdapter$MessageViewHolder$$ViewBinder<T extends MessageFlyAdapter.MessageViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The source here is the row view that the holder's constructor passes to ButterKnife.bind, so
   * lookups are confined to that single row.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imv_user_header, "field 'imvUserHeader'");
    target.headerImage = finder.castView(view, R.id.imv_user_header, "field 'imvUserHeader'");
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'");
    target.userNameText = finder.castView(view, R.id.txt_user_name, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.titleText = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_message, "field 'txtMessage'");
    target.messageText = finder.castView(view, R.id.txt_message, "field 'txtMessage'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.timeText = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.layout_message, "field 'layoutMessage'");
    target.messageLayout = finder.castView(view, R.id.layout_message, "field 'layoutMessage'");
  }

  /**
   * This clears exactly the fields set in bind, so the holder keeps no view references once
   * unbound.
   */
  @Override public void unbind(T target) {
    target.headerImage = null;
    target.userNameText = null;
    target.titleText = null;
    target.messageText = null;
    target.timeText = null;
    target.messageLayout = null;
  }
}
