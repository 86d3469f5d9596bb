/*
 * Wires the twenty views of the store header row into a StoreViewHolder and releases them on
 * unbind. Each pair of lines finds a required view by id in source, then casts it to the field's
 * declared type. The quoted names appear only in error messages. bindStoreData and bindStoreMap in
 * the adapter read every one of these fields, so each id must be present in
 * item_user_center_store_info.
 */
package com.dji.store.account;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class UserCenterListAdapter$StoreViewHolder$$ViewBinder<T extends UserCenterListAdapter.StoreViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The pairs do not depend on each other. The first missing id or mismatched type throws and
   * stops the remaining assignments, so every field after it stays null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // bindStoreData gives headerBackImage either the wall image or the app's default background.
    // On the viewer's own store it also gives this view a tap handler that posts an
    // ImageUploadEvent.
    view = finder.findRequiredView(source, R.id.imv_user_header_back, "field 'imvUserHeaderBack'");
    target.headerBackImage = finder.castView(view, R.id.imv_user_header_back, "field 'imvUserHeaderBack'");
    view = finder.findRequiredView(source, R.id.imv_user_header, "field 'imvUserHeader'");
    target.headerImage = finder.castView(view, R.id.imv_user_header, "field 'imvUserHeader'");
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'");
    target.userNameText = finder.castView(view, R.id.txt_user_name, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.imv_alliance, "field 'imvAlliance'");
    target.allianceImage = finder.castView(view, R.id.imv_alliance, "field 'imvAlliance'");
    // ratingBar sits inside ratingLayout. bindStoreData always sets the rating, but it hides
    // ratingLayout when the average is blank or below 0.1.
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.rating_bar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.layout_rating, "field 'layoutRating'");
    target.ratingLayout = finder.castView(view, R.id.layout_rating, "field 'layoutRating'");
    view = finder.findRequiredView(source, R.id.txt_comment_count, "field 'txtCommentCount'");
    target.commentCountText = finder.castView(view, R.id.txt_comment_count, "field 'txtCommentCount'");
    // The two count views are also click targets that open the follow lists. The follow and
    // unfollow callbacks rewrite followedCountText directly.
    view = finder.findRequiredView(source, R.id.txt_user_follow_count, "field 'txtUserFollowCount'");
    target.followCountText = finder.castView(view, R.id.txt_user_follow_count, "field 'txtUserFollowCount'");
    view = finder.findRequiredView(source, R.id.txt_user_followed_count, "field 'txtUserFollowedCount'");
    target.followedCountText = finder.castView(view, R.id.txt_user_followed_count, "field 'txtUserFollowedCount'");
    view = finder.findRequiredView(source, R.id.txt_send_message, "field 'txtSendMessage'");
    target.sendMessageText = finder.castView(view, R.id.txt_send_message, "field 'txtSendMessage'");
    view = finder.findRequiredView(source, R.id.txt_share, "field 'txtShare'");
    target.shareText = finder.castView(view, R.id.txt_share, "field 'txtShare'");
    view = finder.findRequiredView(source, R.id.txt_follow, "field 'txtFollow'");
    target.followText = finder.castView(view, R.id.txt_follow, "field 'txtFollow'");
    // The four store detail texts receive the office time, the street, the phone (or a placeholder
    // string when it is blank) and the account's email.
    view = finder.findRequiredView(source, R.id.txt_office_time, "field 'txtOfficeTime'");
    target.officeTimeText = finder.castView(view, R.id.txt_office_time, "field 'txtOfficeTime'");
    view = finder.findRequiredView(source, R.id.txt_store_address, "field 'txtStoreAddress'");
    target.addressText = finder.castView(view, R.id.txt_store_address, "field 'txtStoreAddress'");
    view = finder.findRequiredView(source, R.id.txt_store_phone, "field 'txtStorePhone'");
    target.phoneText = finder.castView(view, R.id.txt_store_phone, "field 'txtStorePhone'");
    view = finder.findRequiredView(source, R.id.txt_store_mail, "field 'txtStoreMail'");
    target.mailText = finder.castView(view, R.id.txt_store_mail, "field 'txtStoreMail'");
    // bindStoreMap drives the distance text and the three map views. It hides mapLayout and
    // mapTitleLayout together when the store's latitude or longitude is blank.
    view = finder.findRequiredView(source, R.id.txt_distance, "field 'txtDistance'");
    target.distanceText = finder.castView(view, R.id.txt_distance, "field 'txtDistance'");
    view = finder.findRequiredView(source, R.id.imv_map, "field 'imvMap'");
    target.mapImage = finder.castView(view, R.id.imv_map, "field 'imvMap'");
    view = finder.findRequiredView(source, R.id.layout_map, "field 'layoutMap'");
    target.mapLayout = finder.castView(view, R.id.layout_map, "field 'layoutMap'");
    view = finder.findRequiredView(source, R.id.layout_map_title, "field 'layoutMapTitle'");
    target.mapTitleLayout = finder.castView(view, R.id.layout_map_title, "field 'layoutMapTitle'");
  }

  /**
   * Nulls the same twenty fields that bind assigned, so the holder no longer holds the header
   * views.
   */
  @Override public void unbind(T target) {
    target.headerBackImage = null;
    target.headerImage = null;
    target.userNameText = null;
    target.allianceImage = null;
    target.ratingBar = null;
    target.ratingLayout = null;
    target.commentCountText = null;
    target.followCountText = null;
    target.followedCountText = null;
    target.sendMessageText = null;
    target.shareText = null;
    target.followText = null;
    target.officeTimeText = null;
    target.addressText = null;
    target.phoneText = null;
    target.mailText = null;
    target.distanceText = null;
    target.mapImage = null;
    target.mapLayout = null;
    target.mapTitleLayout = null;
  }
}
