/*
 * Copies the views of a task screen's layout into the fields of a FlyersViewActivity and clears
 * them again. bind looks up each view by its resource ID through ButterKnife's Finder, casts it to
 * the field's widget type and stores it in the activity. unbind sets the same fields back to null.
 * bind must run after the layout is in place and before the activity reads any of these fields.
 * After unbind, every one of them is null again.
 */
package com.dji.store.task;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.CircleImageView;
import com.dji.store.view.CirclePageIndicator;
import com.dji.store.view.CustomGridView;
import com.dji.store.view.CustomListView;
import com.dji.store.view.CustomLoopViewPager;
import com.dji.store.view.CustomScrollView;

/**
 * The bound T extends FlyersViewActivity, so one binder serves that class and any subclass. Each
 * field it writes must not be private, because this class assigns the fields directly rather than
 * through setters.
 */
public class FlyersViewActivity$$ViewBinder<T extends FlyersViewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views, and finder decides how to search it, so the same code
   * works whether views come from an activity or a root view. Each step pairs findRequiredView,
   * which throws if the ID is absent, with castView, which throws if the view is not of the
   * field's type. The steps run top to bottom and stop at the first failure, leaving earlier
   * fields set and later ones untouched.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only labels the view in the exception message if the lookup or cast
    // fails. The view itself goes to the field on the left, so 'loopViewPager' ends up in
    // themePager; the description does not affect which field is written.
    view = finder.findRequiredView(source, R.id.loop_view_pager, "field 'loopViewPager'");
    target.themePager = (CustomLoopViewPager) finder.castView(view, R.id.loop_view_pager, "field 'loopViewPager'");
    // The circle indicator and the layout_view_pager frame are required like every other view
    // here, so a layout without either ID makes the whole bind throw at this point.
    view = finder.findRequiredView(source, R.id.circle_indicator, "field 'circleIndicator'");
    target.pageIndicator = (CirclePageIndicator) finder.castView(view, R.id.circle_indicator, "field 'circleIndicator'");
    view = finder.findRequiredView(source, R.id.layout_view_pager, "field 'layoutViewPager'");
    target.themeLayout = (FrameLayout) finder.castView(view, R.id.layout_view_pager, "field 'layoutViewPager'");
    // Task heading views: the name text, share image, interested text and edit text. Each is cast
    // to the plain widget type its field declares, so any subclass of TextView or ImageView in the
    // layout also passes.
    view = finder.findRequiredView(source, R.id.txt_task_name, "field 'txtTaskName'");
    target.taskNameText = (TextView) finder.castView(view, R.id.txt_task_name, "field 'txtTaskName'");
    view = finder.findRequiredView(source, R.id.imv_share, "field 'imvShare'");
    target.shareImage = (ImageView) finder.castView(view, R.id.imv_share, "field 'imvShare'");
    view = finder.findRequiredView(source, R.id.txt_interested, "field 'txtInterested'");
    target.interestedText = (TextView) finder.castView(view, R.id.txt_interested, "field 'txtInterested'");
    view = finder.findRequiredView(source, R.id.txt_edit, "field 'txtEdit'");
    target.txtEdit = (TextView) finder.castView(view, R.id.txt_edit, "field 'txtEdit'");
    // The avatar must be a CircleImageView, not just an ImageView. If the layout declares this ID
    // with another class, castView throws instead of storing a view of the wrong type.
    view = finder.findRequiredView(source, R.id.img_user_head_protrait, "field 'imgUserHeadProtrait'");
    target.userHeadImage = (CircleImageView) finder.castView(view, R.id.img_user_head_protrait, "field 'imgUserHeadProtrait'");
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'");
    target.userName = (TextView) finder.castView(view, R.id.txt_user_name, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.imv_store_verify_sponsor, "field 'imvStoreVerifySponsor'");
    target.storeVerifyImage = (ImageView) finder.castView(view, R.id.imv_store_verify_sponsor, "field 'imvStoreVerifySponsor'");
    view = finder.findRequiredView(source, R.id.imv_aerial_alliance, "field 'imvAerialAlliance'");
    target.aerialAllianceImage = (ImageView) finder.castView(view, R.id.imv_aerial_alliance, "field 'imvAerialAlliance'");
    // The user title, verify image and rank text follow the same lookup-then-cast pattern. Their
    // order here only matters for which field is left unset when an earlier step throws.
    view = finder.findRequiredView(source, R.id.txt_user_title, "field 'txtUserTitle'");
    target.userTitle = (TextView) finder.castView(view, R.id.txt_user_title, "field 'txtUserTitle'");
    view = finder.findRequiredView(source, R.id.imv_user_verify_sponsor, "field 'imvUserVerifySponsor'");
    target.userVerifyImage = (ImageView) finder.castView(view, R.id.imv_user_verify_sponsor, "field 'imvUserVerifySponsor'");
    view = finder.findRequiredView(source, R.id.txt_user_rank, "field 'txtUserRank'");
    target.userRank = (TextView) finder.castView(view, R.id.txt_user_rank, "field 'txtUserRank'");
    view = finder.findRequiredView(source, R.id.layout_user_identify, "field 'layoutUserIdentify'");
    target.userIdentifyLayout = (LinearLayout) finder.castView(view, R.id.layout_user_identify, "field 'layoutUserIdentify'");
    // rating_bar must be a RatingBar. The comment count text and the layout_comment_level_info
    // container are bound right after it.
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'");
    target.ratingBar = (RatingBar) finder.castView(view, R.id.rating_bar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.txt_user_comment_count, "field 'txtUserCommentCount'");
    target.userCommentCount = (TextView) finder.castView(view, R.id.txt_user_comment_count, "field 'txtUserCommentCount'");
    view = finder.findRequiredView(source, R.id.layout_comment_level_info, "field 'layoutCommentLevelInfo'");
    target.commentLevelLayout = (LinearLayout) finder.castView(view, R.id.layout_comment_level_info, "field 'layoutCommentLevelInfo'");
    // The right-arrow, sponsor-info and sponsor layouts are all cast to LinearLayout. A layout
    // file that uses another ViewGroup for any of these IDs fails here.
    view = finder.findRequiredView(source, R.id.layout_right_arrow, "field 'layoutRightArrow'");
    target.rightArrowLayout = (LinearLayout) finder.castView(view, R.id.layout_right_arrow, "field 'layoutRightArrow'");
    view = finder.findRequiredView(source, R.id.layout_sponsor_info, "field 'layoutSponsorInfo'");
    target.sponsorInfoLayout = (LinearLayout) finder.castView(view, R.id.layout_sponsor_info, "field 'layoutSponsorInfo'");
    view = finder.findRequiredView(source, R.id.layout_sponsor, "field 'layoutSponsor'");
    target.sponsorLayout = (LinearLayout) finder.castView(view, R.id.layout_sponsor, "field 'layoutSponsor'");
    // Time and place views: the task time text, its layout_task_start_time container, the place
    // text, the map image and the distance text, with layout_map and layout_task_place bound as
    // separate LinearLayout fields.
    view = finder.findRequiredView(source, R.id.txt_task_time, "field 'txtTaskTime'");
    target.taskTimeText = (TextView) finder.castView(view, R.id.txt_task_time, "field 'txtTaskTime'");
    view = finder.findRequiredView(source, R.id.layout_task_start_time, "field 'layoutTaskStartTime'");
    target.taskStartTimeLayout = (LinearLayout) finder.castView(view, R.id.layout_task_start_time, "field 'layoutTaskStartTime'");
    view = finder.findRequiredView(source, R.id.txt_task_place, "field 'txtTaskPlace'");
    target.taskPlaceText = (TextView) finder.castView(view, R.id.txt_task_place, "field 'txtTaskPlace'");
    view = finder.findRequiredView(source, R.id.imv_map, "field 'imvMap'");
    target.mapImage = (ImageView) finder.castView(view, R.id.imv_map, "field 'imvMap'");
    view = finder.findRequiredView(source, R.id.txt_distance, "field 'txtDistance'");
    target.distanceText = (TextView) finder.castView(view, R.id.txt_distance, "field 'txtDistance'");
    view = finder.findRequiredView(source, R.id.layout_map, "field 'layoutMap'");
    target.mapLayout = (LinearLayout) finder.castView(view, R.id.layout_map, "field 'layoutMap'");
    view = finder.findRequiredView(source, R.id.layout_task_place, "field 'layoutTaskPlace'");
    target.taskPlaceLayout = (LinearLayout) finder.castView(view, R.id.layout_task_place, "field 'layoutTaskPlace'");
    // The detail text, the interested-user grid and its layout are bound next.
    // grid_view_interested_user must be a CustomGridView.
    view = finder.findRequiredView(source, R.id.txt_task_detail_info, "field 'txtTaskDetailInfo'");
    target.taskDetailText = (TextView) finder.castView(view, R.id.txt_task_detail_info, "field 'txtTaskDetailInfo'");
    view = finder.findRequiredView(source, R.id.grid_view_interested_user, "field 'gridViewInterestedUser'");
    target.interestedUserGrid = (CustomGridView) finder.castView(view, R.id.grid_view_interested_user, "field 'gridViewInterestedUser'");
    view = finder.findRequiredView(source, R.id.layout_interested_users, "field 'layoutInterestedUsers'");
    target.interestedUsersLayout = (LinearLayout) finder.castView(view, R.id.layout_interested_users, "field 'layoutInterestedUsers'");
    view = finder.findRequiredView(source, R.id.txt_participant_comment, "field 'txtParticipantComment'");
    target.participantCommentText = (TextView) finder.castView(view, R.id.txt_participant_comment, "field 'txtParticipantComment'");
    // participantCommentList must be a CustomListView. The comment click handlers read its first
    // child as an anchor, so it has to be bound before those listeners can fire.
    view = finder.findRequiredView(source, R.id.list_view_participant_comment, "field 'listViewParticipantComment'");
    target.participantCommentList = (CustomListView) finder.castView(view, R.id.list_view_participant_comment, "field 'listViewParticipantComment'");
    view = finder.findRequiredView(source, R.id.layout_participant_comment, "field 'layoutParticipantComment'");
    target.participantCommentLayout = (LinearLayout) finder.castView(view, R.id.layout_participant_comment, "field 'layoutParticipantComment'");
    view = finder.findRequiredView(source, R.id.layout_task_content, "field 'layoutTaskContent'");
    target.taskContentLayout = (LinearLayout) finder.castView(view, R.id.layout_task_content, "field 'layoutTaskContent'");
    // scroll_view is required to be a CustomScrollView. A plain ScrollView with this ID would fail
    // the cast.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = (CustomScrollView) finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    // The header row: back image, title text, menu image and the header line.
    view = finder.findRequiredView(source, R.id.imv_back, "field 'imvBack'");
    target.backImage = (ImageView) finder.castView(view, R.id.imv_back, "field 'imvBack'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.titleText = (TextView) finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.imv_menu, "field 'imvMenu'");
    target.menuImage = (ImageView) finder.castView(view, R.id.imv_menu, "field 'imvMenu'");
    // header_line is stored with no castView step because its field takes a plain View, so any
    // view class is accepted for this ID.
    view = finder.findRequiredView(source, R.id.header_line, "field 'headerLine'");
    target.headerLine = view;
    // layout_header must be a RelativeLayout. network_error_layout, bound next, must be a
    // LinearLayout.
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
    target.headerLayout = (RelativeLayout) finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
    view = finder.findRequiredView(source, R.id.network_error_layout, "field 'networkErrorLayout'");
    target.networkErrorLayout = (LinearLayout) finder.castView(view, R.id.network_error_layout, "field 'networkErrorLayout'");
    // btn_comment, btn_show and btn_chat are cast to RelativeLayout, not Button, while btn_sign_up
    // and btn_comment_before below are Buttons. The layout must use exactly these classes for
    // these IDs, or castView throws.
    view = finder.findRequiredView(source, R.id.btn_comment, "field 'btnComment'");
    target.commentButton = (RelativeLayout) finder.castView(view, R.id.btn_comment, "field 'btnComment'");
    view = finder.findRequiredView(source, R.id.btn_show, "field 'btnShow'");
    target.showButton = (RelativeLayout) finder.castView(view, R.id.btn_show, "field 'btnShow'");
    view = finder.findRequiredView(source, R.id.btn_chat, "field 'btnChat'");
    target.chatButton = (RelativeLayout) finder.castView(view, R.id.btn_chat, "field 'btnChat'");
    view = finder.findRequiredView(source, R.id.btn_sign_up, "field 'btnSignUp'");
    target.signUpButton = (Button) finder.castView(view, R.id.btn_sign_up, "field 'btnSignUp'");
    view = finder.findRequiredView(source, R.id.btn_comment_before, "field 'btnCommentBefore'");
    target.commentBeforeButton = (Button) finder.castView(view, R.id.btn_comment_before, "field 'btnCommentBefore'");
    // Two separate bottom containers, layout_bottom_before and layout_bottom, are both bound as
    // LinearLayout fields.
    view = finder.findRequiredView(source, R.id.layout_bottom_before, "field 'layoutBottomBefore'");
    target.bottomBeforeLayout = (LinearLayout) finder.castView(view, R.id.layout_bottom_before, "field 'layoutBottomBefore'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.bottomLayout = (LinearLayout) finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    // The interested count and show-more texts are bound before the show grid.
    view = finder.findRequiredView(source, R.id.txt_interested_count, "field 'txtInterestedCount'");
    target.interestedCountText = (TextView) finder.castView(view, R.id.txt_interested_count, "field 'txtInterestedCount'");
    view = finder.findRequiredView(source, R.id.txt_show_more, "field 'txtShowMore'");
    target.showMoreText = (TextView) finder.castView(view, R.id.txt_show_more, "field 'txtShowMore'");
    // grid_view is stored in showGrid, a CustomGridView that is a separate field from
    // interestedUserGrid above. Confusing the two IDs would bind the wrong grid without any error,
    // as long as both are CustomGridView.
    view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
    target.showGrid = (CustomGridView) finder.castView(view, R.id.grid_view, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.layout_task_show, "field 'layoutTaskShow'");
    target.taskShowLayout = (LinearLayout) finder.castView(view, R.id.layout_task_show, "field 'layoutTaskShow'");
    // The view-more message text and the right-more image are bound with ordinary TextView and
    // ImageView casts.
    view = finder.findRequiredView(source, R.id.txt_view_more_message, "field 'txtViewMoreMessage'");
    target.viewMoreMessageText = (TextView) finder.castView(view, R.id.txt_view_more_message, "field 'txtViewMoreMessage'");
    view = finder.findRequiredView(source, R.id.imv_right_more, "field 'imvRightMore'");
    target.rightMoreImage = (ImageView) finder.castView(view, R.id.imv_right_more, "field 'imvRightMore'");
    // The device requirement text and its LinearLayout, then the task post time text.
    view = finder.findRequiredView(source, R.id.txt_device_require, "field 'txtDeviceRequire'");
    target.deviceRequireText = (TextView) finder.castView(view, R.id.txt_device_require, "field 'txtDeviceRequire'");
    view = finder.findRequiredView(source, R.id.layout_device_require, "field 'layoutDeviceRequire'");
    target.deviceRequireLayout = (LinearLayout) finder.castView(view, R.id.layout_device_require, "field 'layoutDeviceRequire'");
    view = finder.findRequiredView(source, R.id.txt_task_post_time, "field 'txtTaskPostTime'");
    target.taskPostTimeText = (TextView) finder.castView(view, R.id.txt_task_post_time, "field 'txtTaskPostTime'");
    view = finder.findRequiredView(source, R.id.txt_fly_field_name, "field 'txtFlyFieldName'");
    target.flyFieldNameText = (TextView) finder.castView(view, R.id.txt_fly_field_name, "field 'txtFlyFieldName'");
    // btn_fly_field is bound as a TextView. Because Button extends TextView, a Button declared in
    // the layout also passes this cast.
    view = finder.findRequiredView(source, R.id.btn_fly_field, "field 'btnFlyField'");
    target.flyFieldButton = (TextView) finder.castView(view, R.id.btn_fly_field, "field 'btnFlyField'");
    view = finder.findRequiredView(source, R.id.layout_fly_field, "field 'layoutFlyField'");
    target.flyFieldLayout = (LinearLayout) finder.castView(view, R.id.layout_fly_field, "field 'layoutFlyField'");
  }

  /**
   * Sets every field that bind assigned back to null, in the same order, so the activity stops
   * referencing the views. It does not check that bind ran first, and any code that reads these
   * fields afterwards gets null.
   */
  @Override public void unbind(T target) {
    target.themePager = null;
    target.pageIndicator = null;
    target.themeLayout = null;
    target.taskNameText = null;
    target.shareImage = null;
    target.interestedText = null;
    target.txtEdit = null;
    target.userHeadImage = null;
    target.userName = null;
    target.storeVerifyImage = null;
    target.aerialAllianceImage = null;
    target.userTitle = null;
    target.userVerifyImage = null;
    target.userRank = null;
    target.userIdentifyLayout = null;
    target.ratingBar = null;
    target.userCommentCount = null;
    target.commentLevelLayout = null;
    target.rightArrowLayout = null;
    target.sponsorInfoLayout = null;
    target.sponsorLayout = null;
    target.taskTimeText = null;
    target.taskStartTimeLayout = null;
    target.taskPlaceText = null;
    target.mapImage = null;
    target.distanceText = null;
    target.mapLayout = null;
    target.taskPlaceLayout = null;
    target.taskDetailText = null;
    target.interestedUserGrid = null;
    target.interestedUsersLayout = null;
    target.participantCommentText = null;
    target.participantCommentList = null;
    target.participantCommentLayout = null;
    target.taskContentLayout = null;
    target.scrollView = null;
    target.backImage = null;
    target.titleText = null;
    target.menuImage = null;
    // headerLine is cleared like the others, even though bind stored it without a cast.
    target.headerLine = null;
    target.headerLayout = null;
    target.networkErrorLayout = null;
    target.commentButton = null;
    target.showButton = null;
    target.chatButton = null;
    target.signUpButton = null;
    target.commentBeforeButton = null;
    target.bottomBeforeLayout = null;
    target.bottomLayout = null;
    target.interestedCountText = null;
    target.showMoreText = null;
    target.showGrid = null;
    target.taskShowLayout = null;
    target.viewMoreMessageText = null;
    target.rightMoreImage = null;
    target.deviceRequireText = null;
    target.deviceRequireLayout = null;
    target.taskPostTimeText = null;
    target.flyFieldNameText = null;
    target.flyFieldButton = null;
    // flyFieldLayout is the last of the 61 fields. A field added to bind needs a matching line
    // here, or it keeps its view after unbind.
    target.flyFieldLayout = null;
  }
}
