/*
 * Looks up each of the fourteen views of a chat-row layout by resource id and stores it in the
 * matching field of a MessageViewHolder, then clears those fields again on unbind. ButterKnife
 * reaches this binder through ButterKnife.bind(this, itemView) in the holder's constructor, so the
 * holder's fields are only usable after that constructor has run and until unbind is called.
 */
package com.dji.store.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.CircleImageView;
import com.rockerhieu.emojicon.EmojiconTextView;

public class MessageGroupAdapter$MessageViewHolder$$ViewBinder<T extends MessageGroupAdapter.MessageViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that quotes the description string when source lacks the
   * id, so every id listed here must exist in the inflated layout. castView then casts to the
   * field's declared type and fails on a type mismatch. The single view local is reused for each
   * lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txt_new_member, "field 'txtNewMember'");
    target.txtNewMember = finder.castView(view, R.id.txt_new_member, "field 'txtNewMember'");
    view = finder.findRequiredView(source, R.id.imv_other_header, "field 'imvOtherHeader'");
    target.imvOtherHeader = finder.castView(view, R.id.imv_other_header, "field 'imvOtherHeader'");
    // imvMyImage is bound from the id txt_my_image and imvOtherImage from txt_other_image. Any
    // layout change must keep ImageViews under those ids, because castView targets the field
    // types.
    view = finder.findRequiredView(source, R.id.txt_my_image, "field 'imvMyImage'");
    target.imvMyImage = finder.castView(view, R.id.txt_my_image, "field 'imvMyImage'");
    view = finder.findRequiredView(source, R.id.txt_other_image, "field 'imvOtherImage'");
    target.imvOtherImage = finder.castView(view, R.id.txt_other_image, "field 'imvOtherImage'");
    view = finder.findRequiredView(source, R.id.txt_other_content, "field 'txtOtherContent'");
    target.txtOtherContent = finder.castView(view, R.id.txt_other_content, "field 'txtOtherContent'");
    view = finder.findRequiredView(source, R.id.layout_other, "field 'layoutOther'");
    target.layoutOther = finder.castView(view, R.id.layout_other, "field 'layoutOther'");
    view = finder.findRequiredView(source, R.id.imv_my_header, "field 'imvMyHeader'");
    target.imvMyHeader = finder.castView(view, R.id.imv_my_header, "field 'imvMyHeader'");
    view = finder.findRequiredView(source, R.id.txt_my_content, "field 'txtMyContent'");
    target.txtMyContent = finder.castView(view, R.id.txt_my_content, "field 'txtMyContent'");
    view = finder.findRequiredView(source, R.id.layout_my, "field 'layoutMy'");
    target.layoutMy = finder.castView(view, R.id.layout_my, "field 'layoutMy'");
    view = finder.findRequiredView(source, R.id.probar_my, "field 'proBarMy'");
    target.proBarMy = finder.castView(view, R.id.probar_my, "field 'proBarMy'");
    view = finder.findRequiredView(source, R.id.imv_send_failed, "field 'imvSendFailed'");
    target.imvSendFailed = finder.castView(view, R.id.imv_send_failed, "field 'imvSendFailed'");
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'");
    target.txtUserName = finder.castView(view, R.id.txt_user_name, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.txt_user_rank, "field 'txtUserRank'");
    target.txtUserRank = finder.castView(view, R.id.txt_user_rank, "field 'txtUserRank'");
  }

  /**
   * Clears every field that bind set, so the holder stops referencing its views; reading any of
   * them afterwards gives a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.txtTime = null;
    target.txtNewMember = null;
    target.imvOtherHeader = null;
    target.imvMyImage = null;
    target.imvOtherImage = null;
    target.txtOtherContent = null;
    target.layoutOther = null;
    target.imvMyHeader = null;
    target.txtMyContent = null;
    target.layoutMy = null;
    target.proBarMy = null;
    target.imvSendFailed = null;
    target.txtUserName = null;
    target.txtUserRank = null;
  }
}
