package com.dji.store.task;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

/**
 * Binds the views of a TaskViewActivity layout to its fields. T may be any subclass of
 * TaskViewActivity, so subclasses reuse these bindings. Every field is written as target.field
 * from this class, so none of them may be private.
 */
public class TaskViewActivity$$ViewBinder<T extends TaskViewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required. findRequiredView throws IllegalStateException when the id is not
   * found in source. castView throws IllegalStateException when the found view does not fit the
   * field's declared type. The quoted "field '...'" text is only the description used in those
   * error messages. Binding stops at the first failure, so fields bound earlier in this method
   * stay set and later ones stay untouched. Any layout that uses this activity must therefore
   * contain all of these ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused for every lookup. Each findRequiredView result must be cast and
    // stored before the next lookup overwrites it.
    View view;
    // castView takes its target type from the field being assigned. If a field's type changes,
    // this line still compiles, but it fails at run time when the layout's widget is of a
    // different class.
    view = finder.findRequiredView(source, R.id.txt_task_name, "field 'mTxtTaskName'");
    target.mTxtTaskName = finder.castView(view, R.id.txt_task_name, "field 'mTxtTaskName'");
    view = finder.findRequiredView(source, R.id.img_user_head_protrait, "field 'mImgUserHeadProtrait'");
    target.mImgUserHeadProtrait = finder.castView(view, R.id.img_user_head_protrait, "field 'mImgUserHeadProtrait'");
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'mTxtUserName'");
    target.mTxtUserName = finder.castView(view, R.id.txt_user_name, "field 'mTxtUserName'");
    view = finder.findRequiredView(source, R.id.txt_user_rank, "field 'mTxtUserRank'");
    target.mTxtUserRank = finder.castView(view, R.id.txt_user_rank, "field 'mTxtUserRank'");
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'mRatingBar'");
    target.mRatingBar = finder.castView(view, R.id.rating_bar, "field 'mRatingBar'");
    view = finder.findRequiredView(source, R.id.txt_user_comment_count, "field 'mTxtUserCommentCount'");
    target.mTxtUserCommentCount = finder.castView(view, R.id.txt_user_comment_count, "field 'mTxtUserCommentCount'");
    view = finder.findRequiredView(source, R.id.txt_task_time, "field 'mTxtTaskTime'");
    target.mTxtTaskTime = finder.castView(view, R.id.txt_task_time, "field 'mTxtTaskTime'");
    view = finder.findRequiredView(source, R.id.layout_task_start_time, "field 'mLayoutTaskStartTime'");
    target.mLayoutTaskStartTime = finder.castView(view, R.id.layout_task_start_time, "field 'mLayoutTaskStartTime'");
    // The id says place but the field says location. Errors for this binding name
    // mLayoutTaskLocation, so search by field name, not by id, when tracing a failure here. A
    // second id with "place" in it, txt_task_place, is bound separately below.
    view = finder.findRequiredView(source, R.id.layout_task_place, "field 'mLayoutTaskLocation'");
    target.mLayoutTaskLocation = finder.castView(view, R.id.layout_task_place, "field 'mLayoutTaskLocation'");
    view = finder.findRequiredView(source, R.id.btn_post_task, "field 'mBtnPostTask'");
    target.mBtnPostTask = finder.castView(view, R.id.btn_post_task, "field 'mBtnPostTask'");
    view = finder.findRequiredView(source, R.id.txt_task_place, "field 'mTxtTaskPlace'");
    target.mTxtTaskPlace = finder.castView(view, R.id.txt_task_place, "field 'mTxtTaskPlace'");
    view = finder.findRequiredView(source, R.id.layout_right_arrow, "field 'mLayoutRightArrow'");
    target.mLayoutRightArrow = finder.castView(view, R.id.layout_right_arrow, "field 'mLayoutRightArrow'");
    view = finder.findRequiredView(source, R.id.txt_task_reward, "field 'mTxtTaskReward'");
    target.mTxtTaskReward = finder.castView(view, R.id.txt_task_reward, "field 'mTxtTaskReward'");
    view = finder.findRequiredView(source, R.id.txt_task_detail_info, "field 'mTxtTaskDetailInfo'");
    target.mTxtTaskDetailInfo = finder.castView(view, R.id.txt_task_detail_info, "field 'mTxtTaskDetailInfo'");
    view = finder.findRequiredView(source, R.id.layout_task_detail_info, "field 'mLayoutTaskDetailInfo'");
    target.mLayoutTaskDetailInfo = finder.castView(view, R.id.layout_task_detail_info, "field 'mLayoutTaskDetailInfo'");
    view = finder.findRequiredView(source, R.id.txt_reward_amount, "field 'mTxtRewardAmount'");
    target.mTxtRewardAmount = finder.castView(view, R.id.txt_reward_amount, "field 'mTxtRewardAmount'");
    view = finder.findRequiredView(source, R.id.layout_applicant, "field 'mLayoutApplicant'");
    target.mLayoutApplicant = finder.castView(view, R.id.layout_applicant, "field 'mLayoutApplicant'");
    view = finder.findRequiredView(source, R.id.layout_sponsor, "field 'mLayoutSponsor'");
    target.mLayoutSponsor = finder.castView(view, R.id.layout_sponsor, "field 'mLayoutSponsor'");
    view = finder.findRequiredView(source, R.id.txt_participant, "field 'mTxtParticipant'");
    target.mTxtParticipant = finder.castView(view, R.id.txt_participant, "field 'mTxtParticipant'");
    // The field name is spelled mImgeView..., unlike mImageViewSponsorAvatar below. The
    // description string repeats that exact spelling, so renaming the field means changing both
    // the assignment and the string.
    view = finder.findRequiredView(source, R.id.img_participant_avatar, "field 'mImgeViewParticipantAvatar'");
    target.mImgeViewParticipantAvatar = finder.castView(view, R.id.img_participant_avatar, "field 'mImgeViewParticipantAvatar'");
    view = finder.findRequiredView(source, R.id.txt_participant_name, "field 'mTxtParticipantName'");
    target.mTxtParticipantName = finder.castView(view, R.id.txt_participant_name, "field 'mTxtParticipantName'");
    view = finder.findRequiredView(source, R.id.txt_participant_rank, "field 'mTxtParticipantRank'");
    target.mTxtParticipantRank = finder.castView(view, R.id.txt_participant_rank, "field 'mTxtParticipantRank'");
    view = finder.findRequiredView(source, R.id.layout_participant, "field 'mLayoutParticipant'");
    target.mLayoutParticipant = finder.castView(view, R.id.layout_participant, "field 'mLayoutParticipant'");
    view = finder.findRequiredView(source, R.id.layout_interested_users, "field 'mLayoutInterestedUsers'");
    target.mLayoutInterestedUsers = finder.castView(view, R.id.layout_interested_users, "field 'mLayoutInterestedUsers'");
    view = finder.findRequiredView(source, R.id.imv_sponsor_avatar, "field 'mImageViewSponsorAvatar'");
    target.mImageViewSponsorAvatar = finder.castView(view, R.id.imv_sponsor_avatar, "field 'mImageViewSponsorAvatar'");
    view = finder.findRequiredView(source, R.id.txt_sponsor_name, "field 'mTxtSponsorName'");
    target.mTxtSponsorName = finder.castView(view, R.id.txt_sponsor_name, "field 'mTxtSponsorName'");
    view = finder.findRequiredView(source, R.id.txt_sponsor_rank, "field 'mTxtSponsorRank'");
    target.mTxtSponsorRank = finder.castView(view, R.id.txt_sponsor_rank, "field 'mTxtSponsorRank'");
    view = finder.findRequiredView(source, R.id.txt_sponsor_comment_time, "field 'mTxtSponsorCommentTime'");
    target.mTxtSponsorCommentTime = finder.castView(view, R.id.txt_sponsor_comment_time, "field 'mTxtSponsorCommentTime'");
    view = finder.findRequiredView(source, R.id.sponsor_rating_bar, "field 'mSponsorRatingBar'");
    target.mSponsorRatingBar = finder.castView(view, R.id.sponsor_rating_bar, "field 'mSponsorRatingBar'");
    view = finder.findRequiredView(source, R.id.txt_sponsor_comment, "field 'mTxtSponsorComment'");
    target.mTxtSponsorComment = finder.castView(view, R.id.txt_sponsor_comment, "field 'mTxtSponsorComment'");
    view = finder.findRequiredView(source, R.id.layout_sponsor_comment, "field 'mLayoutSponsorComment'");
    target.mLayoutSponsorComment = finder.castView(view, R.id.layout_sponsor_comment, "field 'mLayoutSponsorComment'");
    view = finder.findRequiredView(source, R.id.list_view_participant_comment, "field 'mListViewParticipantComment'");
    target.mListViewParticipantComment = finder.castView(view, R.id.list_view_participant_comment, "field 'mListViewParticipantComment'");
    view = finder.findRequiredView(source, R.id.layout_participant_comment, "field 'mLayoutParticipantComment'");
    target.mLayoutParticipantComment = finder.castView(view, R.id.layout_participant_comment, "field 'mLayoutParticipantComment'");
    view = finder.findRequiredView(source, R.id.grid_view_applicant_avatar, "field 'mGridViewApplicantAvatar'");
    target.mGridViewApplicantAvatar = finder.castView(view, R.id.grid_view_applicant_avatar, "field 'mGridViewApplicantAvatar'");
    view = finder.findRequiredView(source, R.id.grid_view_interested_user, "field 'mGridViewInterestedUser'");
    target.mGridViewInterestedUser = finder.castView(view, R.id.grid_view_interested_user, "field 'mGridViewInterestedUser'");
    view = finder.findRequiredView(source, R.id.txt_no_applicant, "field 'mTxtNoApplicant'");
    target.mTxtNoApplicant = finder.castView(view, R.id.txt_no_applicant, "field 'mTxtNoApplicant'");
    // The pager, its indicator and their container are bound as three separate required ids.
    // Removing only the pager from the layout still fails at this lookup.
    view = finder.findRequiredView(source, R.id.loop_view_pager, "field 'mLoopViewPager'");
    target.mLoopViewPager = finder.castView(view, R.id.loop_view_pager, "field 'mLoopViewPager'");
    view = finder.findRequiredView(source, R.id.circle_indicator, "field 'mCircleIndicator'");
    target.mCircleIndicator = finder.castView(view, R.id.circle_indicator, "field 'mCircleIndicator'");
    view = finder.findRequiredView(source, R.id.layout_view_pager, "field 'mLayoutViewPager'");
    target.mLayoutViewPager = finder.castView(view, R.id.layout_view_pager, "field 'mLayoutViewPager'");
    // mScrollView and mNetworkErrorLayout are both required. A layout variant that drops either of
    // them fails here, even if the screen never shows it.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.network_error_layout, "field 'mNetworkErrorLayout'");
    target.mNetworkErrorLayout = finder.castView(view, R.id.network_error_layout, "field 'mNetworkErrorLayout'");
    view = finder.findRequiredView(source, R.id.txt_applicant, "field 'mTxtApplicant'");
    target.mTxtApplicant = finder.castView(view, R.id.txt_applicant, "field 'mTxtApplicant'");
    // From here on the fields drop the m prefix. The description strings follow each field's own
    // name, so mixed naming is expected in this list.
    view = finder.findRequiredView(source, R.id.imv_back, "field 'imvBack'");
    target.imvBack = finder.castView(view, R.id.imv_back, "field 'imvBack'");
    view = finder.findRequiredView(source, R.id.imv_menu, "field 'imvMenu'");
    target.imvMenu = finder.castView(view, R.id.imv_menu, "field 'imvMenu'");
    view = finder.findRequiredView(source, R.id.grid_view_comment_image, "field 'mGridViewCommentImage'");
    target.mGridViewCommentImage = finder.castView(view, R.id.grid_view_comment_image, "field 'mGridViewCommentImage'");
    view = finder.findRequiredView(source, R.id.grid_view_participant_avatar, "field 'gridViewParticipantAvatar'");
    target.gridViewParticipantAvatar = finder.castView(view, R.id.grid_view_participant_avatar, "field 'gridViewParticipantAvatar'");
    view = finder.findRequiredView(source, R.id.layout_single_participant, "field 'layoutSingleParticipant'");
    target.layoutSingleParticipant = finder.castView(view, R.id.layout_single_participant, "field 'layoutSingleParticipant'");
    view = finder.findRequiredView(source, R.id.layout_task_content, "field 'layoutTaskContent'");
    target.layoutTaskContent = finder.castView(view, R.id.layout_task_content, "field 'layoutTaskContent'");
    view = finder.findRequiredView(source, R.id.imv_user_verify_sponsor, "field 'imvUserVerifySponsor'");
    target.imvUserVerifySponsor = finder.castView(view, R.id.imv_user_verify_sponsor, "field 'imvUserVerifySponsor'");
    view = finder.findRequiredView(source, R.id.imv_user_verify_single_participant, "field 'imvUserVerifySingleParticipant'");
    target.imvUserVerifySingleParticipant = finder.castView(view, R.id.imv_user_verify_single_participant, "field 'imvUserVerifySingleParticipant'");
    view = finder.findRequiredView(source, R.id.imv_user_verify_sponsor_comment, "field 'imvUserVerifySponsorComment'");
    target.imvUserVerifySponsorComment = finder.castView(view, R.id.imv_user_verify_sponsor_comment, "field 'imvUserVerifySponsorComment'");
    view = finder.findRequiredView(source, R.id.imv_allow_watch, "field 'imvAllowWatch'");
    target.imvAllowWatch = finder.castView(view, R.id.imv_allow_watch, "field 'imvAllowWatch'");
    view = finder.findRequiredView(source, R.id.txt_task_post_time, "field 'txtTaskPostTime'");
    target.txtTaskPostTime = finder.castView(view, R.id.txt_task_post_time, "field 'txtTaskPostTime'");
    view = finder.findRequiredView(source, R.id.layout_task_title_info, "field 'layoutTaskTitleInfo'");
    target.layoutTaskTitleInfo = finder.castView(view, R.id.layout_task_title_info, "field 'layoutTaskTitleInfo'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    // This is the only binding with no castView. The found View is stored as is, so headerLine
    // must be declared as View or a supertype. Declaring a narrower type makes this line stop
    // compiling instead of failing at run time.
    view = finder.findRequiredView(source, R.id.header_line, "field 'headerLine'");
    target.headerLine = view;
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
    target.layoutHeader = finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
    view = finder.findRequiredView(source, R.id.single_participant_rating_bar, "field 'singleParticipantRatingBar'");
    target.singleParticipantRatingBar = finder.castView(view, R.id.single_participant_rating_bar, "field 'singleParticipantRatingBar'");
    view = finder.findRequiredView(source, R.id.txt_task_type, "field 'txtTaskType'");
    target.txtTaskType = finder.castView(view, R.id.txt_task_type, "field 'txtTaskType'");
    view = finder.findRequiredView(source, R.id.txt_user_title, "field 'txtUserTitle'");
    target.txtUserTitle = finder.castView(view, R.id.txt_user_title, "field 'txtUserTitle'");
    view = finder.findRequiredView(source, R.id.txt_participant_title, "field 'txtParticipantTitle'");
    target.txtParticipantTitle = finder.castView(view, R.id.txt_participant_title, "field 'txtParticipantTitle'");
    view = finder.findRequiredView(source, R.id.imv_store_verify_sponsor, "field 'imvStoreVerifySponsor'");
    target.imvStoreVerifySponsor = finder.castView(view, R.id.imv_store_verify_sponsor, "field 'imvStoreVerifySponsor'");
    view = finder.findRequiredView(source, R.id.imv_aerial_alliance, "field 'imvAerialAlliance'");
    target.imvAerialAlliance = finder.castView(view, R.id.imv_aerial_alliance, "field 'imvAerialAlliance'");
    view = finder.findRequiredView(source, R.id.layout_user_identify, "field 'layoutUserIdentify'");
    target.layoutUserIdentify = finder.castView(view, R.id.layout_user_identify, "field 'layoutUserIdentify'");
    view = finder.findRequiredView(source, R.id.imv_store_verify_single_participant, "field 'imvStoreVerifySingleParticipant'");
    target.imvStoreVerifySingleParticipant = finder.castView(view, R.id.imv_store_verify_single_participant, "field 'imvStoreVerifySingleParticipant'");
    view = finder.findRequiredView(source, R.id.layout_participant_identify, "field 'layoutParticipantIdentify'");
    target.layoutParticipantIdentify = finder.castView(view, R.id.layout_participant_identify, "field 'layoutParticipantIdentify'");
    view = finder.findRequiredView(source, R.id.txt_view_more, "field 'txtViewMore'");
    target.txtViewMore = finder.castView(view, R.id.txt_view_more, "field 'txtViewMore'");
    view = finder.findRequiredView(source, R.id.txt_device_require, "field 'txtDeviceRequire'");
    target.txtDeviceRequire = finder.castView(view, R.id.txt_device_require, "field 'txtDeviceRequire'");
    view = finder.findRequiredView(source, R.id.layout_device_require, "field 'layoutDeviceRequire'");
    target.layoutDeviceRequire = finder.castView(view, R.id.layout_device_require, "field 'layoutDeviceRequire'");
    view = finder.findRequiredView(source, R.id.layout_applicant_avatar_grid, "field 'layoutApplicantAvatarGrid'");
    target.layoutApplicantAvatarGrid = finder.castView(view, R.id.layout_applicant_avatar_grid, "field 'layoutApplicantAvatarGrid'");
    // btnFormerApplicant and btnFormerParticipant are bound like the other views, by id only. No
    // click listener is attached anywhere in this class.
    view = finder.findRequiredView(source, R.id.btn_former_applicant, "field 'btnFormerApplicant'");
    target.btnFormerApplicant = finder.castView(view, R.id.btn_former_applicant, "field 'btnFormerApplicant'");
    view = finder.findRequiredView(source, R.id.layout_no_applicant, "field 'layoutNoApplicant'");
    target.layoutNoApplicant = finder.castView(view, R.id.layout_no_applicant, "field 'layoutNoApplicant'");
    view = finder.findRequiredView(source, R.id.layout_participant_avatar_grid, "field 'layoutParticipantAvatarGrid'");
    target.layoutParticipantAvatarGrid = finder.castView(view, R.id.layout_participant_avatar_grid, "field 'layoutParticipantAvatarGrid'");
    view = finder.findRequiredView(source, R.id.txt_no_participant, "field 'txtNoParticipant'");
    target.txtNoParticipant = finder.castView(view, R.id.txt_no_participant, "field 'txtNoParticipant'");
    view = finder.findRequiredView(source, R.id.btn_former_participant, "field 'btnFormerParticipant'");
    target.btnFormerParticipant = finder.castView(view, R.id.btn_former_participant, "field 'btnFormerParticipant'");
    view = finder.findRequiredView(source, R.id.layout_no_participant, "field 'layoutNoParticipant'");
    target.layoutNoParticipant = finder.castView(view, R.id.layout_no_participant, "field 'layoutNoParticipant'");
    view = finder.findRequiredView(source, R.id.txt_participant_comment, "field 'txtParticipantComment'");
    target.txtParticipantComment = finder.castView(view, R.id.txt_participant_comment, "field 'txtParticipantComment'");
    view = finder.findRequiredView(source, R.id.imv_map, "field 'imvMap'");
    target.imvMap = finder.castView(view, R.id.imv_map, "field 'imvMap'");
    view = finder.findRequiredView(source, R.id.txt_distance, "field 'txtDistance'");
    target.txtDistance = finder.castView(view, R.id.txt_distance, "field 'txtDistance'");
    view = finder.findRequiredView(source, R.id.layout_map, "field 'layoutMap'");
    target.layoutMap = finder.castView(view, R.id.layout_map, "field 'layoutMap'");
    view = finder.findRequiredView(source, R.id.layout_multi_participant, "field 'layoutMultiParticipant'");
    target.layoutMultiParticipant = finder.castView(view, R.id.layout_multi_participant, "field 'layoutMultiParticipant'");
    view = finder.findRequiredView(source, R.id.txt_participant_comment_count, "field 'txtParticipantCommentCount'");
    target.txtParticipantCommentCount = finder.castView(view, R.id.txt_participant_comment_count, "field 'txtParticipantCommentCount'");
    view = finder.findRequiredView(source, R.id.txt_interested, "field 'txtInterested'");
    target.txtInterested = finder.castView(view, R.id.txt_interested, "field 'txtInterested'");
    view = finder.findRequiredView(source, R.id.txt_send_message, "field 'txtSendMessage'");
    target.txtSendMessage = finder.castView(view, R.id.txt_send_message, "field 'txtSendMessage'");
    view = finder.findRequiredView(source, R.id.txt_share, "field 'txtShare'");
    target.txtShare = finder.castView(view, R.id.txt_share, "field 'txtShare'");
    view = finder.findRequiredView(source, R.id.txt_collect, "field 'txtCollect'");
    target.txtCollect = finder.castView(view, R.id.txt_collect, "field 'txtCollect'");
    // The sponsor and participant phone rows are each bound twice: once as text and once as the
    // enclosing layout. Both ids must exist even when one of them is hidden.
    view = finder.findRequiredView(source, R.id.layout_sponsor_info, "field 'layoutSponsorInfo'");
    target.layoutSponsorInfo = finder.castView(view, R.id.layout_sponsor_info, "field 'layoutSponsorInfo'");
    view = finder.findRequiredView(source, R.id.txt_sponsor_phone, "field 'txtSponsorPhone'");
    target.txtSponsorPhone = finder.castView(view, R.id.txt_sponsor_phone, "field 'txtSponsorPhone'");
    view = finder.findRequiredView(source, R.id.layout_sponsor_phone, "field 'layoutSponsorPhone'");
    target.layoutSponsorPhone = finder.castView(view, R.id.layout_sponsor_phone, "field 'layoutSponsorPhone'");
    view = finder.findRequiredView(source, R.id.layout_single_participant_info, "field 'layoutSingleParticipantInfo'");
    target.layoutSingleParticipantInfo = finder.castView(view, R.id.layout_single_participant_info, "field 'layoutSingleParticipantInfo'");
    view = finder.findRequiredView(source, R.id.txt_participant_phone, "field 'txtParticipantPhone'");
    target.txtParticipantPhone = finder.castView(view, R.id.txt_participant_phone, "field 'txtParticipantPhone'");
    view = finder.findRequiredView(source, R.id.layout_participant_phone, "field 'layoutParticipantPhone'");
    target.layoutParticipantPhone = finder.castView(view, R.id.layout_participant_phone, "field 'layoutParticipantPhone'");
    view = finder.findRequiredView(source, R.id.layout_comment_level_info, "field 'layoutCommentLevelInfo'");
    // This is the last binding. A new field added to the activity needs a matching pair of lines
    // here and a matching null assignment in unbind. Otherwise it stays unset, or it keeps holding
    // a view after unbind.
    target.layoutCommentLevelInfo = finder.castView(view, R.id.layout_comment_level_info, "field 'layoutCommentLevelInfo'");
  }

  /**
   * Drops every reference that bind stored, so the views are no longer reachable through the
   * target. It only assigns null. The views themselves and their listeners are left as they are.
   */
  @Override public void unbind(T target) {
    // After unbind, every one of these fields is null. Code that still runs afterwards, such as
    // late callbacks or pending posts, must check for null or it throws NullPointerException.
    target.mTxtTaskName = null;
    target.mImgUserHeadProtrait = null;
    target.mTxtUserName = null;
    target.mTxtUserRank = null;
    target.mRatingBar = null;
    target.mTxtUserCommentCount = null;
    target.mTxtTaskTime = null;
    target.mLayoutTaskStartTime = null;
    target.mLayoutTaskLocation = null;
    target.mBtnPostTask = null;
    target.mTxtTaskPlace = null;
    target.mLayoutRightArrow = null;
    target.mTxtTaskReward = null;
    target.mTxtTaskDetailInfo = null;
    target.mLayoutTaskDetailInfo = null;
    target.mTxtRewardAmount = null;
    target.mLayoutApplicant = null;
    target.mLayoutSponsor = null;
    target.mTxtParticipant = null;
    target.mImgeViewParticipantAvatar = null;
    target.mTxtParticipantName = null;
    target.mTxtParticipantRank = null;
    target.mLayoutParticipant = null;
    target.mLayoutInterestedUsers = null;
    target.mImageViewSponsorAvatar = null;
    target.mTxtSponsorName = null;
    target.mTxtSponsorRank = null;
    target.mTxtSponsorCommentTime = null;
    target.mSponsorRatingBar = null;
    target.mTxtSponsorComment = null;
    target.mLayoutSponsorComment = null;
    target.mListViewParticipantComment = null;
    target.mLayoutParticipantComment = null;
    target.mGridViewApplicantAvatar = null;
    target.mGridViewInterestedUser = null;
    target.mTxtNoApplicant = null;
    target.mLoopViewPager = null;
    target.mCircleIndicator = null;
    target.mLayoutViewPager = null;
    target.mScrollView = null;
    target.mNetworkErrorLayout = null;
    target.mTxtApplicant = null;
    target.imvBack = null;
    target.imvMenu = null;
    target.mGridViewCommentImage = null;
    target.gridViewParticipantAvatar = null;
    target.layoutSingleParticipant = null;
    target.layoutTaskContent = null;
    target.imvUserVerifySponsor = null;
    target.imvUserVerifySingleParticipant = null;
    target.imvUserVerifySponsorComment = null;
    target.imvAllowWatch = null;
    target.txtTaskPostTime = null;
    target.layoutTaskTitleInfo = null;
    target.txtTitle = null;
    // headerLine is cleared like the others, even though bind assigns it without a cast. The null
    // list must cover exactly the same fields as the bind list, in any order.
    target.headerLine = null;
    target.layoutHeader = null;
    target.singleParticipantRatingBar = null;
    target.txtTaskType = null;
    target.txtUserTitle = null;
    target.txtParticipantTitle = null;
    target.imvStoreVerifySponsor = null;
    target.imvAerialAlliance = null;
    target.layoutUserIdentify = null;
    target.imvStoreVerifySingleParticipant = null;
    target.layoutParticipantIdentify = null;
    target.txtViewMore = null;
    target.txtDeviceRequire = null;
    target.layoutDeviceRequire = null;
    target.layoutApplicantAvatarGrid = null;
    target.btnFormerApplicant = null;
    target.layoutNoApplicant = null;
    target.layoutParticipantAvatarGrid = null;
    target.txtNoParticipant = null;
    target.btnFormerParticipant = null;
    target.layoutNoParticipant = null;
    target.txtParticipantComment = null;
    target.imvMap = null;
    target.txtDistance = null;
    target.layoutMap = null;
    target.layoutMultiParticipant = null;
    target.txtParticipantCommentCount = null;
    target.txtInterested = null;
    target.txtSendMessage = null;
    target.txtShare = null;
    target.txtCollect = null;
    target.layoutSponsorInfo = null;
    target.txtSponsorPhone = null;
    target.layoutSponsorPhone = null;
    target.layoutSingleParticipantInfo = null;
    target.txtParticipantPhone = null;
    target.layoutParticipantPhone = null;
    // This list has one entry per binding in bind. If a field is added there and forgotten here,
    // that view stays reachable from the target after unbind.
    target.layoutCommentLevelInfo = null;
  }
}
