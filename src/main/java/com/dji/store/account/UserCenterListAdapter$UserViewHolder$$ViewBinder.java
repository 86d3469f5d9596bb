/*
 * Assigns the twenty views of the personal profile header to a UserViewHolder and releases them on
 * unbind. Each lookup requires the id to exist in source and the view to fit the field's declared
 * type. The quoted strings only label error messages. bindUserData reads these fields and switches
 * the QR, phone, rating and comment-count views on or off for each profile.
 */
package com.dji.store.account;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class UserCenterListAdapter$UserViewHolder$$ViewBinder<T extends UserCenterListAdapter.UserViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A failure stops bind at that pair, so every field assigned after it stays null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imv_user_header_back, "field 'imvUserHeaderBack'");
    target.headerBackImage = finder.castView(view, R.id.imv_user_header_back, "field 'imvUserHeaderBack'");
    view = finder.findRequiredView(source, R.id.imv_user_header, "field 'imvUserHeader'");
    target.headerImage = finder.castView(view, R.id.imv_user_header, "field 'imvUserHeader'");
    view = finder.findRequiredView(source, R.id.imv_user_verify, "field 'imvUserVerify'");
    target.verifyImage = finder.castView(view, R.id.imv_user_verify, "field 'imvUserVerify'");
    // allianceImage is shown only when isAerialAllianceMemeber() is true. titleText and rankText,
    // bound next, receive the pilot title and the "LV." level.
    view = finder.findRequiredView(source, R.id.imv_alliance, "field 'imvAlliance'");
    target.allianceImage = finder.castView(view, R.id.imv_alliance, "field 'imvAlliance'");
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'");
    target.userNameText = finder.castView(view, R.id.txt_user_name, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.txt_user_title, "field 'txtUserTitle'");
    target.titleText = finder.castView(view, R.id.txt_user_title, "field 'txtUserTitle'");
    view = finder.findRequiredView(source, R.id.txt_user_rank, "field 'txtUserRank'");
    target.rankText = finder.castView(view, R.id.txt_user_rank, "field 'txtUserRank'");
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.rating_bar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.layout_rating, "field 'layoutRating'");
    target.ratingLayout = finder.castView(view, R.id.layout_rating, "field 'layoutRating'");
    view = finder.findRequiredView(source, R.id.txt_comment_count, "field 'txtCommentCount'");
    target.commentCountText = finder.castView(view, R.id.txt_comment_count, "field 'txtCommentCount'");
    view = finder.findRequiredView(source, R.id.txt_user_follow_count, "field 'txtUserFollowCount'");
    target.followCountText = finder.castView(view, R.id.txt_user_follow_count, "field 'txtUserFollowCount'");
    view = finder.findRequiredView(source, R.id.txt_user_followed_count, "field 'txtUserFollowedCount'");
    target.followedCountText = finder.castView(view, R.id.txt_user_followed_count, "field 'txtUserFollowedCount'");
    // isMyself decides these three views: the message and follow texts disappear on the viewer's
    // own profile, and the QR text appears only there, and only when the app allows it.
    view = finder.findRequiredView(source, R.id.txt_send_message, "field 'txtSendMessage'");
    target.sendMessageText = finder.castView(view, R.id.txt_send_message, "field 'txtSendMessage'");
    view = finder.findRequiredView(source, R.id.txt_share, "field 'txtShare'");
    target.shareText = finder.castView(view, R.id.txt_share, "field 'txtShare'");
    view = finder.findRequiredView(source, R.id.txt_follow, "field 'txtFollow'");
    target.followText = finder.castView(view, R.id.txt_follow, "field 'txtFollow'");
    view = finder.findRequiredView(source, R.id.txt_qr_code, "field 'txtQrCode'");
    target.qrCodeText = finder.castView(view, R.id.txt_qr_code, "field 'txtQrCode'");
    // The four phone views form one group. phoneLayout shows only for a public profile that has a
    // phone, and inside it the edit icon and phoneVerifyText show only on the viewer's own
    // profile.
    view = finder.findRequiredView(source, R.id.txt_user_phone, "field 'txtUserPhone'");
    target.phoneText = finder.castView(view, R.id.txt_user_phone, "field 'txtUserPhone'");
    view = finder.findRequiredView(source, R.id.imv_user_phone_edit, "field 'imvUserPhoneEdit'");
    target.phoneEditImage = finder.castView(view, R.id.imv_user_phone_edit, "field 'imvUserPhoneEdit'");
    // This id is cast to phoneVerifyText's declared TextView type, so the layout's view with that
    // id must be a TextView or a subclass of it.
    view = finder.findRequiredView(source, R.id.imv_user_phone_verify, "field 'txtUserPhoneVerify'");
    target.phoneVerifyText = finder.castView(view, R.id.imv_user_phone_verify, "field 'txtUserPhoneVerify'");
    view = finder.findRequiredView(source, R.id.layout_user_phone, "field 'layoutUserPhone'");
    target.phoneLayout = finder.castView(view, R.id.layout_user_phone, "field 'layoutUserPhone'");
  }

  /**
   * Nulls all twenty fields set in bind, which is exactly the set the holder declares.
   */
  @Override public void unbind(T target) {
    target.headerBackImage = null;
    target.headerImage = null;
    target.verifyImage = null;
    target.allianceImage = null;
    target.userNameText = null;
    target.titleText = null;
    target.rankText = null;
    target.ratingBar = null;
    target.ratingLayout = null;
    target.commentCountText = null;
    target.followCountText = null;
    target.followedCountText = null;
    target.sendMessageText = null;
    target.shareText = null;
    target.followText = null;
    target.qrCodeText = null;
    target.phoneText = null;
    target.phoneEditImage = null;
    target.phoneVerifyText = null;
    target.phoneLayout = null;
  }
}
