/*
 * Copies the views of a task screen into fields of a TaskViewActivity, then clears those fields
 * again. bind looks up each view by its resource id in the given source, casts it to the field's
 * type, and stores it on the target. unbind sets the same 93 fields back to null. No listeners are
 * attached and no view state is changed, so any text, visibility or click handling must happen in
 * the activity once bind returns.
 */
package com.dji.store.task;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

/**
 * The type bound T extends TaskViewActivity, so this binder also works for subclasses of that
 * activity. They inherit the fields set here, but any views a subclass declares itself are not
 * bound by this class.
 */
public class TaskViewActivity$$ViewBinder<T extends TaskViewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs one lookup-and-cast pair per field, top to bottom. The first failing lookup or cast
   * throws and stops the method. For example, if the view with id rating_bar is not the type the
   * ratingBar field expects, the fifth pair fails: the four fields above it are already set and
   * all 88 below it keep whatever they held before the call. The source is searched through the
   * finder, so it must already contain the inflated views when bind is called.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup. Each find must be followed right away by its
    // own cast, before the next find overwrites the variable. Moving a line out of its pair would
    // store the wrong view in a field.
    View view;
    // Each pair passes the same id and description string to both calls. The description is only
    // used to name the field when a lookup or cast fails. When an id or field is renamed, change
    // all four places together so a failure points at the right view.
    view = finder.findRequiredView(source, R.id.txt_task_name, "field 'taskNameText'");
    target.taskNameText = finder.castView(view, R.id.txt_task_name, "field 'taskNameText'");
    view = finder.findRequiredView(source, R.id.img_user_head_protrait, "field 'userHeadImage'");
    target.userHeadImage = finder.castView(view, R.id.img_user_head_protrait, "field 'userHeadImage'");
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'userNameText'");
    target.userNameText = finder.castView(view, R.id.txt_user_name, "field 'userNameText'");
    view = finder.findRequiredView(source, R.id.txt_user_rank, "field 'userRankText'");
    target.userRankText = finder.castView(view, R.id.txt_user_rank, "field 'userRankText'");
    // ratingBar is the first of three rating views bound here, with sponsorRatingBar and
    // singleParticipantRatingBar further down. Each has its own id, so renaming one id in the
    // layout breaks only its own pair.
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.rating_bar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.txt_user_comment_count, "field 'userCommentCountText'");
    target.userCommentCountText = finder.castView(view, R.id.txt_user_comment_count, "field 'userCommentCountText'");
    view = finder.findRequiredView(source, R.id.txt_task_time, "field 'taskTimeText'");
    target.taskTimeText = finder.castView(view, R.id.txt_task_time, "field 'taskTimeText'");
    // taskStartTimeLayout and taskPlaceLayout are bound as containers separate from the text views
    // inside them, such as taskTimeText and taskPlaceText. The activity can therefore hide a whole
    // row or only set its text.
    view = finder.findRequiredView(source, R.id.layout_task_start_time, "field 'taskStartTimeLayout'");
    target.taskStartTimeLayout = finder.castView(view, R.id.layout_task_start_time, "field 'taskStartTimeLayout'");
    view = finder.findRequiredView(source, R.id.layout_task_place, "field 'taskPlaceLayout'");
    target.taskPlaceLayout = finder.castView(view, R.id.layout_task_place, "field 'taskPlaceLayout'");
    view = finder.findRequiredView(source, R.id.btn_post_task, "field 'postTaskButton'");
    target.postTaskButton = finder.castView(view, R.id.btn_post_task, "field 'postTaskButton'");
    view = finder.findRequiredView(source, R.id.txt_task_place, "field 'taskPlaceText'");
    target.taskPlaceText = finder.castView(view, R.id.txt_task_place, "field 'taskPlaceText'");
    view = finder.findRequiredView(source, R.id.layout_right_arrow, "field 'rightArrowLayout'");
    target.rightArrowLayout = finder.castView(view, R.id.layout_right_arrow, "field 'rightArrowLayout'");
    view = finder.findRequiredView(source, R.id.txt_task_reward, "field 'taskRewardText'");
    target.taskRewardText = finder.castView(view, R.id.txt_task_reward, "field 'taskRewardText'");
    view = finder.findRequiredView(source, R.id.txt_task_detail_info, "field 'taskDetailInfoText'");
    target.taskDetailInfoText = finder.castView(view, R.id.txt_task_detail_info, "field 'taskDetailInfoText'");
    view = finder.findRequiredView(source, R.id.layout_task_detail_info, "field 'taskDetailInfoLayout'");
    target.taskDetailInfoLayout = finder.castView(view, R.id.layout_task_detail_info, "field 'taskDetailInfoLayout'");
    // rewardAmountText and taskRewardText use different ids. They are two separate views even
    // though both names refer to a reward, and neither is derived from the other here.
    view = finder.findRequiredView(source, R.id.txt_reward_amount, "field 'rewardAmountText'");
    target.rewardAmountText = finder.castView(view, R.id.txt_reward_amount, "field 'rewardAmountText'");
    view = finder.findRequiredView(source, R.id.layout_applicant, "field 'applicantLayout'");
    target.applicantLayout = finder.castView(view, R.id.layout_applicant, "field 'applicantLayout'");
    view = finder.findRequiredView(source, R.id.layout_sponsor, "field 'sponsorLayout'");
    target.sponsorLayout = finder.castView(view, R.id.layout_sponsor, "field 'sponsorLayout'");
    view = finder.findRequiredView(source, R.id.txt_participant, "field 'participantText'");
    target.participantText = finder.castView(view, R.id.txt_participant, "field 'participantText'");
    view = finder.findRequiredView(source, R.id.img_participant_avatar, "field 'participantAvatarView'");
    target.participantAvatarView = finder.castView(view, R.id.img_participant_avatar, "field 'participantAvatarView'");
    view = finder.findRequiredView(source, R.id.txt_participant_name, "field 'participantNameText'");
    target.participantNameText = finder.castView(view, R.id.txt_participant_name, "field 'participantNameText'");
    view = finder.findRequiredView(source, R.id.txt_participant_rank, "field 'participantRankText'");
    target.participantRankText = finder.castView(view, R.id.txt_participant_rank, "field 'participantRankText'");
    // participantLayout is one of several participant containers bound in this method.
    // singleParticipantLayout, multiParticipantLayout and singleParticipantInfoLayout appear
    // later. All of them are required, so every one must exist in the layout even when only one is
    // shown.
    view = finder.findRequiredView(source, R.id.layout_participant, "field 'participantLayout'");
    target.participantLayout = finder.castView(view, R.id.layout_participant, "field 'participantLayout'");
    view = finder.findRequiredView(source, R.id.layout_interested_users, "field 'interestedUsersLayout'");
    target.interestedUsersLayout = finder.castView(view, R.id.layout_interested_users, "field 'interestedUsersLayout'");
    view = finder.findRequiredView(source, R.id.imv_sponsor_avatar, "field 'sponsorAvatarView'");
    target.sponsorAvatarView = finder.castView(view, R.id.imv_sponsor_avatar, "field 'sponsorAvatarView'");
    view = finder.findRequiredView(source, R.id.txt_sponsor_name, "field 'sponsorNameText'");
    target.sponsorNameText = finder.castView(view, R.id.txt_sponsor_name, "field 'sponsorNameText'");
    view = finder.findRequiredView(source, R.id.txt_sponsor_rank, "field 'sponsorRankText'");
    target.sponsorRankText = finder.castView(view, R.id.txt_sponsor_rank, "field 'sponsorRankText'");
    view = finder.findRequiredView(source, R.id.txt_sponsor_comment_time, "field 'sponsorCommentTimeText'");
    target.sponsorCommentTimeText = finder.castView(view, R.id.txt_sponsor_comment_time, "field 'sponsorCommentTimeText'");
    view = finder.findRequiredView(source, R.id.sponsor_rating_bar, "field 'sponsorRatingBar'");
    target.sponsorRatingBar = finder.castView(view, R.id.sponsor_rating_bar, "field 'sponsorRatingBar'");
    view = finder.findRequiredView(source, R.id.txt_sponsor_comment, "field 'sponsorCommentText'");
    target.sponsorCommentText = finder.castView(view, R.id.txt_sponsor_comment, "field 'sponsorCommentText'");
    view = finder.findRequiredView(source, R.id.layout_sponsor_comment, "field 'sponsorCommentLayout'");
    target.sponsorCommentLayout = finder.castView(view, R.id.layout_sponsor_comment, "field 'sponsorCommentLayout'");
    // participantCommentList is stored as whatever list type the field declares. This method sets
    // no adapter, so the list has no rows until the activity gives it one.
    view = finder.findRequiredView(source, R.id.list_view_participant_comment, "field 'participantCommentList'");
    target.participantCommentList = finder.castView(view, R.id.list_view_participant_comment, "field 'participantCommentList'");
    view = finder.findRequiredView(source, R.id.layout_participant_comment, "field 'participantCommentLayout'");
    target.participantCommentLayout = finder.castView(view, R.id.layout_participant_comment, "field 'participantCommentLayout'");
    // applicantAvatarGrid and interestedUserGrid are stored without adapters or sizes. The grids
    // stay empty until the activity fills them.
    view = finder.findRequiredView(source, R.id.grid_view_applicant_avatar, "field 'applicantAvatarGrid'");
    target.applicantAvatarGrid = finder.castView(view, R.id.grid_view_applicant_avatar, "field 'applicantAvatarGrid'");
    view = finder.findRequiredView(source, R.id.grid_view_interested_user, "field 'interestedUserGrid'");
    target.interestedUserGrid = finder.castView(view, R.id.grid_view_interested_user, "field 'interestedUserGrid'");
    view = finder.findRequiredView(source, R.id.txt_no_applicant, "field 'noApplicantText'");
    target.noApplicantText = finder.castView(view, R.id.txt_no_applicant, "field 'noApplicantText'");
    // themeViewPager, themeIndicator and themeViewPagerLayout are looked up one after another but
    // are not linked to each other here. Connecting the indicator to the pager is left to the
    // activity.
    view = finder.findRequiredView(source, R.id.loop_view_pager, "field 'themeViewPager'");
    target.themeViewPager = finder.castView(view, R.id.loop_view_pager, "field 'themeViewPager'");
    view = finder.findRequiredView(source, R.id.circle_indicator, "field 'themeIndicator'");
    target.themeIndicator = finder.castView(view, R.id.circle_indicator, "field 'themeIndicator'");
    view = finder.findRequiredView(source, R.id.layout_view_pager, "field 'themeViewPagerLayout'");
    target.themeViewPagerLayout = finder.castView(view, R.id.layout_view_pager, "field 'themeViewPagerLayout'");
    // scrollView and networkErrorLayout are both required. A layout variant that drops either of
    // them fails here, even if the screen never shows it.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.network_error_layout, "field 'networkErrorLayout'");
    target.networkErrorLayout = finder.castView(view, R.id.network_error_layout, "field 'networkErrorLayout'");
    // applicantText uses the id txt_applicant, which is separate from noApplicantText bound
    // earlier and from applicantLayout. The three can be changed on their own.
    view = finder.findRequiredView(source, R.id.txt_applicant, "field 'applicantText'");
    target.applicantText = finder.castView(view, R.id.txt_applicant, "field 'applicantText'");
    // backImage and menuImage are only stored in fields. Nothing in this class makes them respond
    // to taps.
    view = finder.findRequiredView(source, R.id.imv_back, "field 'backImage'");
    target.backImage = finder.castView(view, R.id.imv_back, "field 'backImage'");
    view = finder.findRequiredView(source, R.id.imv_menu, "field 'menuImage'");
    target.menuImage = finder.castView(view, R.id.imv_menu, "field 'menuImage'");
    view = finder.findRequiredView(source, R.id.grid_view_comment_image, "field 'commentImageGrid'");
    target.commentImageGrid = finder.castView(view, R.id.grid_view_comment_image, "field 'commentImageGrid'");
    view = finder.findRequiredView(source, R.id.grid_view_participant_avatar, "field 'participantAvatarGrid'");
    target.participantAvatarGrid = finder.castView(view, R.id.grid_view_participant_avatar, "field 'participantAvatarGrid'");
    // singleParticipantLayout appears here, while its avatar, name, rank, rating and verify views
    // are spread across other pairs. Keep all of these ids in the layout together, because each
    // one is required.
    view = finder.findRequiredView(source, R.id.layout_single_participant, "field 'singleParticipantLayout'");
    target.singleParticipantLayout = finder.castView(view, R.id.layout_single_participant, "field 'singleParticipantLayout'");
    view = finder.findRequiredView(source, R.id.layout_task_content, "field 'taskContentLayout'");
    target.taskContentLayout = finder.castView(view, R.id.layout_task_content, "field 'taskContentLayout'");
    // There are three user-verify icons, for the sponsor, the single participant and the sponsor
    // comment, plus two store-verify icons further down. Each has its own id, so the activity can
    // show a badge for one person without touching the others.
    view = finder.findRequiredView(source, R.id.imv_user_verify_sponsor, "field 'sponsorUserVerifyIcon'");
    target.sponsorUserVerifyIcon = finder.castView(view, R.id.imv_user_verify_sponsor, "field 'sponsorUserVerifyIcon'");
    view = finder.findRequiredView(source, R.id.imv_user_verify_single_participant, "field 'singleParticipantVerifyIcon'");
    target.singleParticipantVerifyIcon = finder.castView(view, R.id.imv_user_verify_single_participant, "field 'singleParticipantVerifyIcon'");
    view = finder.findRequiredView(source, R.id.imv_user_verify_sponsor_comment, "field 'sponsorCommentVerifyIcon'");
    target.sponsorCommentVerifyIcon = finder.castView(view, R.id.imv_user_verify_sponsor_comment, "field 'sponsorCommentVerifyIcon'");
    view = finder.findRequiredView(source, R.id.imv_allow_watch, "field 'allowWatchImage'");
    target.allowWatchImage = finder.castView(view, R.id.imv_allow_watch, "field 'allowWatchImage'");
    view = finder.findRequiredView(source, R.id.txt_task_post_time, "field 'taskPostTimeText'");
    target.taskPostTimeText = finder.castView(view, R.id.txt_task_post_time, "field 'taskPostTimeText'");
    view = finder.findRequiredView(source, R.id.layout_task_title_info, "field 'taskTitleInfoLayout'");
    target.taskTitleInfoLayout = finder.castView(view, R.id.layout_task_title_info, "field 'taskTitleInfoLayout'");
    // titleText, headerLine and headerLayout all belong to the header. A layout that drops the
    // header part fails on the first of these lookups, and every field bound after that point is
    // left unset.
    view = finder.findRequiredView(source, R.id.txt_title, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.txt_title, "field 'titleText'");
    // This is the only pair without a castView call: the found view is stored as is. The
    // headerLine field therefore has to be declared as a type that a plain View can be assigned
    // to, or this line will not compile.
    view = finder.findRequiredView(source, R.id.header_line, "field 'headerLine'");
    target.headerLine = view;
    view = finder.findRequiredView(source, R.id.layout_header, "field 'headerLayout'");
    target.headerLayout = finder.castView(view, R.id.layout_header, "field 'headerLayout'");
    view = finder.findRequiredView(source, R.id.single_participant_rating_bar, "field 'singleParticipantRatingBar'");
    target.singleParticipantRatingBar = finder.castView(view, R.id.single_participant_rating_bar, "field 'singleParticipantRatingBar'");
    view = finder.findRequiredView(source, R.id.txt_task_type, "field 'taskTypeText'");
    target.taskTypeText = finder.castView(view, R.id.txt_task_type, "field 'taskTypeText'");
    view = finder.findRequiredView(source, R.id.txt_user_title, "field 'userTitleText'");
    target.userTitleText = finder.castView(view, R.id.txt_user_title, "field 'userTitleText'");
    view = finder.findRequiredView(source, R.id.txt_participant_title, "field 'participantTitleText'");
    target.participantTitleText = finder.castView(view, R.id.txt_participant_title, "field 'participantTitleText'");
    view = finder.findRequiredView(source, R.id.imv_store_verify_sponsor, "field 'sponsorStoreVerifyIcon'");
    target.sponsorStoreVerifyIcon = finder.castView(view, R.id.imv_store_verify_sponsor, "field 'sponsorStoreVerifyIcon'");
    // aerialAllianceIcon has no matching store or user verify pair, unlike the icons around it. It
    // is one plain required lookup, with no visibility set here.
    view = finder.findRequiredView(source, R.id.imv_aerial_alliance, "field 'aerialAllianceIcon'");
    target.aerialAllianceIcon = finder.castView(view, R.id.imv_aerial_alliance, "field 'aerialAllianceIcon'");
    view = finder.findRequiredView(source, R.id.layout_user_identify, "field 'userIdentifyLayout'");
    target.userIdentifyLayout = finder.castView(view, R.id.layout_user_identify, "field 'userIdentifyLayout'");
    view = finder.findRequiredView(source, R.id.imv_store_verify_single_participant, "field 'singleParticipantStoreVerifyIcon'");
    target.singleParticipantStoreVerifyIcon = finder.castView(view, R.id.imv_store_verify_single_participant, "field 'singleParticipantStoreVerifyIcon'");
    view = finder.findRequiredView(source, R.id.layout_participant_identify, "field 'participantIdentifyLayout'");
    target.participantIdentifyLayout = finder.castView(view, R.id.layout_participant_identify, "field 'participantIdentifyLayout'");
    // viewMoreText, deviceRequireText and deviceRequireLayout are stored with no text or
    // visibility given here. Whatever the layout defines is what shows until the activity changes
    // it.
    view = finder.findRequiredView(source, R.id.txt_view_more, "field 'viewMoreText'");
    target.viewMoreText = finder.castView(view, R.id.txt_view_more, "field 'viewMoreText'");
    view = finder.findRequiredView(source, R.id.txt_device_require, "field 'deviceRequireText'");
    target.deviceRequireText = finder.castView(view, R.id.txt_device_require, "field 'deviceRequireText'");
    view = finder.findRequiredView(source, R.id.layout_device_require, "field 'deviceRequireLayout'");
    target.deviceRequireLayout = finder.castView(view, R.id.layout_device_require, "field 'deviceRequireLayout'");
    view = finder.findRequiredView(source, R.id.layout_applicant_avatar_grid, "field 'applicantAvatarGridLayout'");
    target.applicantAvatarGridLayout = finder.castView(view, R.id.layout_applicant_avatar_grid, "field 'applicantAvatarGridLayout'");
    // formerApplicantButton and formerParticipantButton are bound like the other views, by id only. No
    // click listener is attached anywhere in this class.
    view = finder.findRequiredView(source, R.id.btn_former_applicant, "field 'formerApplicantButton'");
    target.formerApplicantButton = finder.castView(view, R.id.btn_former_applicant, "field 'formerApplicantButton'");
    // noApplicantLayout and noParticipantLayout each wrap a text view and a button bound nearby.
    // Both the empty-state container and the content inside it must exist in the layout, even if
    // the activity never shows the empty state.
    view = finder.findRequiredView(source, R.id.layout_no_applicant, "field 'noApplicantLayout'");
    target.noApplicantLayout = finder.castView(view, R.id.layout_no_applicant, "field 'noApplicantLayout'");
    view = finder.findRequiredView(source, R.id.layout_participant_avatar_grid, "field 'participantAvatarGridLayout'");
    target.participantAvatarGridLayout = finder.castView(view, R.id.layout_participant_avatar_grid, "field 'participantAvatarGridLayout'");
    view = finder.findRequiredView(source, R.id.txt_no_participant, "field 'noParticipantText'");
    target.noParticipantText = finder.castView(view, R.id.txt_no_participant, "field 'noParticipantText'");
    view = finder.findRequiredView(source, R.id.btn_former_participant, "field 'formerParticipantButton'");
    target.formerParticipantButton = finder.castView(view, R.id.btn_former_participant, "field 'formerParticipantButton'");
    view = finder.findRequiredView(source, R.id.layout_no_participant, "field 'noParticipantLayout'");
    target.noParticipantLayout = finder.castView(view, R.id.layout_no_participant, "field 'noParticipantLayout'");
    view = finder.findRequiredView(source, R.id.txt_participant_comment, "field 'participantCommentText'");
    target.participantCommentText = finder.castView(view, R.id.txt_participant_comment, "field 'participantCommentText'");
    // mapImage, distanceText and mapLayout are stored views only. Loading an image or working out
    // a distance is not done in this method.
    view = finder.findRequiredView(source, R.id.imv_map, "field 'mapImage'");
    target.mapImage = finder.castView(view, R.id.imv_map, "field 'mapImage'");
    view = finder.findRequiredView(source, R.id.txt_distance, "field 'distanceText'");
    target.distanceText = finder.castView(view, R.id.txt_distance, "field 'distanceText'");
    view = finder.findRequiredView(source, R.id.layout_map, "field 'mapLayout'");
    target.mapLayout = finder.castView(view, R.id.layout_map, "field 'mapLayout'");
    view = finder.findRequiredView(source, R.id.layout_multi_participant, "field 'multiParticipantLayout'");
    target.multiParticipantLayout = finder.castView(view, R.id.layout_multi_participant, "field 'multiParticipantLayout'");
    view = finder.findRequiredView(source, R.id.txt_participant_comment_count, "field 'participantCommentCountText'");
    target.participantCommentCountText = finder.castView(view, R.id.txt_participant_comment_count, "field 'participantCommentCountText'");
    view = finder.findRequiredView(source, R.id.txt_interested, "field 'interestedText'");
    target.interestedText = finder.castView(view, R.id.txt_interested, "field 'interestedText'");
    // sendMessageText, shareText and collectText are stored as text views or whatever types their
    // fields declare. No tap handling is added here, just as for the other views.
    view = finder.findRequiredView(source, R.id.txt_send_message, "field 'sendMessageText'");
    target.sendMessageText = finder.castView(view, R.id.txt_send_message, "field 'sendMessageText'");
    view = finder.findRequiredView(source, R.id.txt_share, "field 'shareText'");
    target.shareText = finder.castView(view, R.id.txt_share, "field 'shareText'");
    view = finder.findRequiredView(source, R.id.txt_collect, "field 'collectText'");
    target.collectText = finder.castView(view, R.id.txt_collect, "field 'collectText'");
    view = finder.findRequiredView(source, R.id.layout_sponsor_info, "field 'sponsorInfoLayout'");
    target.sponsorInfoLayout = finder.castView(view, R.id.layout_sponsor_info, "field 'sponsorInfoLayout'");
    // The sponsor and participant phone views each come as a text view plus its container. Hiding
    // the container hides that person's number, and the text view can be set on its own.
    view = finder.findRequiredView(source, R.id.txt_sponsor_phone, "field 'sponsorPhoneText'");
    target.sponsorPhoneText = finder.castView(view, R.id.txt_sponsor_phone, "field 'sponsorPhoneText'");
    view = finder.findRequiredView(source, R.id.layout_sponsor_phone, "field 'sponsorPhoneLayout'");
    target.sponsorPhoneLayout = finder.castView(view, R.id.layout_sponsor_phone, "field 'sponsorPhoneLayout'");
    view = finder.findRequiredView(source, R.id.layout_single_participant_info, "field 'singleParticipantInfoLayout'");
    target.singleParticipantInfoLayout = finder.castView(view, R.id.layout_single_participant_info, "field 'singleParticipantInfoLayout'");
    view = finder.findRequiredView(source, R.id.txt_participant_phone, "field 'participantPhoneText'");
    target.participantPhoneText = finder.castView(view, R.id.txt_participant_phone, "field 'participantPhoneText'");
    view = finder.findRequiredView(source, R.id.layout_participant_phone, "field 'participantPhoneLayout'");
    target.participantPhoneLayout = finder.castView(view, R.id.layout_participant_phone, "field 'participantPhoneLayout'");
    // commentLevelInfoLayout is the last required lookup. If every earlier pair succeeds but this
    // id is missing, the method still throws, and all fields above stay assigned while this one
    // does not.
    view = finder.findRequiredView(source, R.id.layout_comment_level_info, "field 'commentLevelInfoLayout'");
    target.commentLevelInfoLayout = finder.castView(view, R.id.layout_comment_level_info, "field 'commentLevelInfoLayout'");
  }

  /**
   * Sets each field that bind assigned back to null, in the same order. The target then no longer
   * holds references to these views. Any field added to bind has to be added here too, or it keeps
   * its view after unbinding.
   */
  @Override public void unbind(T target) {
    // The nulling does not depend on bind having finished. Calling it after a partial bind, or
    // twice, only writes null again.
    target.taskNameText = null;
    target.userHeadImage = null;
    target.userNameText = null;
    target.userRankText = null;
    target.ratingBar = null;
    target.userCommentCountText = null;
    target.taskTimeText = null;
    target.taskStartTimeLayout = null;
    target.taskPlaceLayout = null;
    target.postTaskButton = null;
    target.taskPlaceText = null;
    target.rightArrowLayout = null;
    target.taskRewardText = null;
    target.taskDetailInfoText = null;
    target.taskDetailInfoLayout = null;
    target.rewardAmountText = null;
    target.applicantLayout = null;
    target.sponsorLayout = null;
    target.participantText = null;
    target.participantAvatarView = null;
    target.participantNameText = null;
    target.participantRankText = null;
    target.participantLayout = null;
    target.interestedUsersLayout = null;
    target.sponsorAvatarView = null;
    target.sponsorNameText = null;
    target.sponsorRankText = null;
    target.sponsorCommentTimeText = null;
    target.sponsorRatingBar = null;
    target.sponsorCommentText = null;
    target.sponsorCommentLayout = null;
    target.participantCommentList = null;
    target.participantCommentLayout = null;
    target.applicantAvatarGrid = null;
    target.interestedUserGrid = null;
    target.noApplicantText = null;
    target.themeViewPager = null;
    target.themeIndicator = null;
    target.themeViewPagerLayout = null;
    // Once this runs, scrollView and networkErrorLayout are null like the rest. Code in the
    // activity that runs after unbinding must check for null before using them.
    target.scrollView = null;
    target.networkErrorLayout = null;
    target.applicantText = null;
    target.backImage = null;
    target.menuImage = null;
    target.commentImageGrid = null;
    target.participantAvatarGrid = null;
    target.singleParticipantLayout = null;
    target.taskContentLayout = null;
    target.sponsorUserVerifyIcon = null;
    target.singleParticipantVerifyIcon = null;
    target.sponsorCommentVerifyIcon = null;
    target.allowWatchImage = null;
    target.taskPostTimeText = null;
    target.taskTitleInfoLayout = null;
    target.titleText = null;
    // headerLine is cleared like the cast fields, even though bind stored it without a cast.
    target.headerLine = null;
    target.headerLayout = null;
    target.singleParticipantRatingBar = null;
    target.taskTypeText = null;
    target.userTitleText = null;
    target.participantTitleText = null;
    target.sponsorStoreVerifyIcon = null;
    target.aerialAllianceIcon = null;
    target.userIdentifyLayout = null;
    target.singleParticipantStoreVerifyIcon = null;
    target.participantIdentifyLayout = null;
    target.viewMoreText = null;
    target.deviceRequireText = null;
    target.deviceRequireLayout = null;
    target.applicantAvatarGridLayout = null;
    // Clearing formerApplicantButton and formerParticipantButton needs no extra step here, because
    // no listener was set on either one.
    target.formerApplicantButton = null;
    target.noApplicantLayout = null;
    target.participantAvatarGridLayout = null;
    target.noParticipantText = null;
    target.formerParticipantButton = null;
    target.noParticipantLayout = null;
    target.participantCommentText = null;
    target.mapImage = null;
    target.distanceText = null;
    target.mapLayout = null;
    target.multiParticipantLayout = null;
    target.participantCommentCountText = null;
    target.interestedText = null;
    target.sendMessageText = null;
    target.shareText = null;
    target.collectText = null;
    target.sponsorInfoLayout = null;
    target.sponsorPhoneText = null;
    target.sponsorPhoneLayout = null;
    target.singleParticipantInfoLayout = null;
    target.participantPhoneText = null;
    target.participantPhoneLayout = null;
    // commentLevelInfoLayout is the final field cleared, and it matches the last pair in bind.
    // Keeping the two lists in the same order makes it easy to check that each bound field is also
    // cleared.
    target.commentLevelInfoLayout = null;
  }
}
