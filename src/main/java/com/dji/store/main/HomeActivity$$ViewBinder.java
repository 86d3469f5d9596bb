/*
 * Binds the seven text views of a HomeActivity's tab bar and unread message badge, and clears them
 * again. The bind method finds each id in the source through the finder, casts the view and stores
 * it in the matching field. The unbind method sets the same fields back to null so the activity no
 * longer holds the views.
 */
package com.dji.store.main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout that lacks any of these ids makes binding fail instead of
   * leaving a field null. The quoted string only labels the field in that failure message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_tab_store, "field 'mTxtTabStore'");
    target.txtTabStore = finder.castView(view, R.id.txt_tab_store, "field 'mTxtTabStore'");
    view = finder.findRequiredView(source, R.id.txt_tab_experience, "field 'mTxtTabExperience'");
    target.txtTabExperience = finder.castView(view, R.id.txt_tab_experience, "field 'mTxtTabExperience'");
    view = finder.findRequiredView(source, R.id.txt_tab_my, "field 'mTxtTabMy'");
    target.txtTabMy = finder.castView(view, R.id.txt_tab_my, "field 'mTxtTabMy'");
    view = finder.findRequiredView(source, R.id.txt_tab_nearby, "field 'mTxtTabNearby'");
    target.txtTabNearby = finder.castView(view, R.id.txt_tab_nearby, "field 'mTxtTabNearby'");
    view = finder.findRequiredView(source, R.id.txt_tab_forum, "field 'mTxtTabForum'");
    target.txtTabForum = finder.castView(view, R.id.txt_tab_forum, "field 'mTxtTabForum'");
    view = finder.findRequiredView(source, R.id.txt_tab_home, "field 'mTxtTabHome'");
    target.txtTabHome = finder.castView(view, R.id.txt_tab_home, "field 'mTxtTabHome'");
    view = finder.findRequiredView(source, R.id.txt_message_count, "field 'txtMessageCount'");
    target.txtMessageCount = finder.castView(view, R.id.txt_message_count, "field 'txtMessageCount'");
  }

  /**
   * Nulls exactly the fields that bind sets, so when a field is added both methods must list it.
   */
  @Override public void unbind(T target) {
    target.txtTabStore = null;
    target.txtTabExperience = null;
    target.txtTabMy = null;
    target.txtTabNearby = null;
    target.txtTabForum = null;
    target.txtTabHome = null;
    target.txtMessageCount = null;
  }
}
