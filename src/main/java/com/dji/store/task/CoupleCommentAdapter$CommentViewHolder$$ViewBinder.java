/*
 * Wires the twenty widgets of a comment row into the fields of a
 * CoupleCommentAdapter.CommentViewHolder, and releases them again. ButterKnife.bind, called from
 * the holder's constructor, finds this binder by the holder's class name and calls bind with the
 * row view as source. Each assignment here matches one @Bind annotation in the holder. Adding,
 * renaming or removing a holder field or a layout id therefore means changing both places, or
 * binding fails at run time.
 */
package com.dji.store.task;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

/**
 * The type parameter lets one binder fill any subclass of CommentViewHolder, since it only touches
 * fields declared there.
 */
public class CoupleCommentAdapter$CommentViewHolder$$ViewBinder<T extends CoupleCommentAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each line looks up one id inside source and throws if the layout lacks it; the quoted text
   * names the field in that error. It then casts the view to the field's declared type, so a
   * widget of the wrong class also fails here rather than later in getView.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.userHeader = finder.castView((View) finder.findRequiredView(source, R.id.imv_user_header, "field 'imvUserHeader'"), R.id.imv_user_header, "field 'imvUserHeader'");
    target.userName = finder.castView((View) finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'"), R.id.txt_user_name, "field 'txtUserName'");
    target.storeVerify = finder.castView((View) finder.findRequiredView(source, R.id.imv_store_verify, "field 'imvStoreVerify'"), R.id.imv_store_verify, "field 'imvStoreVerify'");
    target.userTitle = finder.castView((View) finder.findRequiredView(source, R.id.txt_user_title, "field 'txtUserTitle'"), R.id.txt_user_title, "field 'txtUserTitle'");
    target.userVerify = finder.castView((View) finder.findRequiredView(source, R.id.imv_user_verify, "field 'imvUserVerify'"), R.id.imv_user_verify, "field 'imvUserVerify'");
    target.userRank = finder.castView((View) finder.findRequiredView(source, R.id.txt_user_rank, "field 'txtUserRank'"), R.id.txt_user_rank, "field 'txtUserRank'");
    // The identity layout and the store badge are bound separately because getView shows one and
    // hides the other, depending on whether the commenter is a store.
    target.userIdentifyLayout = finder.castView((View) finder.findRequiredView(source, R.id.layout_user_identify, "field 'layoutUserIdentify'"), R.id.layout_user_identify, "field 'layoutUserIdentify'");
    target.commentTime = finder.castView((View) finder.findRequiredView(source, R.id.txt_comment_time, "field 'txtCommentTime'"), R.id.txt_comment_time, "field 'txtCommentTime'");
    target.commentRatingBar = finder.castView((View) finder.findRequiredView(source, R.id.comment_rating_bar, "field 'commentRatingBar'"), R.id.comment_rating_bar, "field 'commentRatingBar'");
    target.userComment = finder.castView((View) finder.findRequiredView(source, R.id.txt_user_comment, "field 'txtUserComment'"), R.id.txt_user_comment, "field 'txtUserComment'");
    target.commentImageGrid = finder.castView((View) finder.findRequiredView(source, R.id.grid_view_comment_image, "field 'gridViewCommentImage'"), R.id.grid_view_comment_image, "field 'gridViewCommentImage'");
    target.commentInfoLayout = finder.castView((View) finder.findRequiredView(source, R.id.layout_comment_info, "field 'layoutCommentInfo'"), R.id.layout_comment_info, "field 'layoutCommentInfo'");
    target.commentLayout = finder.castView((View) finder.findRequiredView(source, R.id.layout_comment, "field 'layoutComment'"), R.id.layout_comment, "field 'layoutComment'");
    target.commentBackText = finder.castView((View) finder.findRequiredView(source, R.id.txt_comment_back, "field 'txtCommentBack'"), R.id.txt_comment_back, "field 'txtCommentBack'");
    // Every lookup is required, so these reply widgets must exist in item_multi_comment even
    // though getView only hides their layout.
    target.commentBackEdit = finder.castView((View) finder.findRequiredView(source, R.id.edit_txt_comment_back, "field 'editTxtCommentBack'"), R.id.edit_txt_comment_back, "field 'editTxtCommentBack'");
    target.commentButton = finder.castView((View) finder.findRequiredView(source, R.id.btn_comment, "field 'btnComment'"), R.id.btn_comment, "field 'btnComment'");
    target.editCommentLayout = finder.castView((View) finder.findRequiredView(source, R.id.layout_edit_comment, "field 'layoutEditComment'"), R.id.layout_edit_comment, "field 'layoutEditComment'");
    // getView shows exactly one of these two areas: the sponsor's answer when there is one,
    // otherwise the reply entry.
    target.commentBackLayout = finder.castView((View) finder.findRequiredView(source, R.id.layout_comment_back, "field 'layoutCommentBack'"), R.id.layout_comment_back, "field 'layoutCommentBack'");
    target.sponsorCommentText = finder.castView((View) finder.findRequiredView(source, R.id.txt_sponsor_comment, "field 'txtSponsorComment'"), R.id.txt_sponsor_comment, "field 'txtSponsorComment'");
    target.sponsorCommentLayout = finder.castView((View) finder.findRequiredView(source, R.id.layout_sponsor_comment, "field 'layoutSponsorComment'"), R.id.layout_sponsor_comment, "field 'layoutSponsorComment'");
  }

  /**
   * Nulls every bound field so the holder no longer refers to the row's widgets; getView would
   * then fail on any field it touches until a new bind.
   */
  @Override public void unbind(T target) {
    target.userHeader = null;
    target.userName = null;
    target.storeVerify = null;
    target.userTitle = null;
    target.userVerify = null;
    target.userRank = null;
    target.userIdentifyLayout = null;
    target.commentTime = null;
    target.commentRatingBar = null;
    target.userComment = null;
    target.commentImageGrid = null;
    target.commentInfoLayout = null;
    target.commentLayout = null;
    target.commentBackText = null;
    target.commentBackEdit = null;
    target.commentButton = null;
    target.editCommentLayout = null;
    target.commentBackLayout = null;
    target.sponsorCommentText = null;
    target.sponsorCommentLayout = null;
  }
}
