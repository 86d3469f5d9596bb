/*
 * Sets each view field of a FlyFieldDetailActivity to the view with the matching resource id, and
 * clears those fields again. bind asks the Finder for every id in the given source, casts the view
 * to the field's declared type and stores it on the target; unbind sets the same fields back to
 * null. ButterKnife.bind(this) in the activity's onCreate, after setContentView, reaches bind, and
 * ButterKnife.unbind(this) in onDestroy reaches unbind, so the fields hold views only between
 * those two calls.
 */
package com.dji.store.nearby;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

/**
 * The binder writes the fields directly, which works because it sits in the activity's package and
 * the fields are package-private; making one of them private would break this class. T is bounded
 * by FlyFieldDetailActivity, so a subclass instance can also be passed as the target.
 */
public class FlyFieldDetailActivity$$ViewBinder<T extends FlyFieldDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the source has no view with the id, and the third argument is
   * only the field description used in that error. A layout missing any of these ids therefore
   * fails here, at bind time, rather than later through a null field. The single local view is
   * reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found View to the field's type, here CustomLoopViewPager; an element
    // of another class in the layout fails at this point with the same field description.
    view = finder.findRequiredView(source, R.id.loop_view_pager, "field 'loopViewPager'");
    target.loopViewPager = finder.castView(view, R.id.loop_view_pager, "field 'loopViewPager'");
    view = finder.findRequiredView(source, R.id.circle_indicator, "field 'circleIndicator'");
    target.circleIndicator = finder.castView(view, R.id.circle_indicator, "field 'circleIndicator'");
    view = finder.findRequiredView(source, R.id.layout_view_pager, "field 'layoutViewPager'");
    target.layoutViewPager = finder.castView(view, R.id.layout_view_pager, "field 'layoutViewPager'");
    view = finder.findRequiredView(source, R.id.txt_fly_zone_name, "field 'txtFlyZoneName'");
    target.txtFlyZoneName = finder.castView(view, R.id.txt_fly_zone_name, "field 'txtFlyZoneName'");
    view = finder.findRequiredView(source, R.id.txt_fly_zone_detail, "field 'txtFlyZoneDetail'");
    target.txtFlyZoneDetail = finder.castView(view, R.id.txt_fly_zone_detail, "field 'txtFlyZoneDetail'");
    view = finder.findRequiredView(source, R.id.txt_fly_zone_sponsor, "field 'txtFlyZoneSponsor'");
    target.txtFlyZoneSponsor = finder.castView(view, R.id.txt_fly_zone_sponsor, "field 'txtFlyZoneSponsor'");
    view = finder.findRequiredView(source, R.id.layout_fly_zone_detail, "field 'layoutFlyZoneDetail'");
    target.layoutFlyZoneDetail = finder.castView(view, R.id.layout_fly_zone_detail, "field 'layoutFlyZoneDetail'");
    view = finder.findRequiredView(source, R.id.txt_task_place, "field 'txtTaskPlace'");
    target.txtTaskPlace = finder.castView(view, R.id.txt_task_place, "field 'txtTaskPlace'");
    view = finder.findRequiredView(source, R.id.imv_map, "field 'imvMap'");
    target.imvMap = finder.castView(view, R.id.imv_map, "field 'imvMap'");
    view = finder.findRequiredView(source, R.id.txt_distance, "field 'txtDistance'");
    target.txtDistance = finder.castView(view, R.id.txt_distance, "field 'txtDistance'");
    view = finder.findRequiredView(source, R.id.layout_map, "field 'layoutMap'");
    target.layoutMap = finder.castView(view, R.id.layout_map, "field 'layoutMap'");
    view = finder.findRequiredView(source, R.id.layout_fly_zone_place, "field 'layoutFlyZonePlace'");
    target.layoutFlyZonePlace = finder.castView(view, R.id.layout_fly_zone_place, "field 'layoutFlyZonePlace'");
    view = finder.findRequiredView(source, R.id.favor_count, "field 'favorCount'");
    target.favorCount = finder.castView(view, R.id.favor_count, "field 'favorCount'");
    view = finder.findRequiredView(source, R.id.list_favor_avatar, "field 'listFavorAvatar'");
    target.listFavorAvatar = finder.castView(view, R.id.list_favor_avatar, "field 'listFavorAvatar'");
    view = finder.findRequiredView(source, R.id.txt_social_activity, "field 'txtSocialActivity'");
    target.txtSocialActivity = finder.castView(view, R.id.txt_social_activity, "field 'txtSocialActivity'");
    // listViewSocialActivity and listViewComment are cast to CustomListView, the type the
    // activity's adapter, click-listener and footer code is written against.
    view = finder.findRequiredView(source, R.id.list_view_social_activity, "field 'listViewSocialActivity'");
    target.listViewSocialActivity = finder.castView(view, R.id.list_view_social_activity, "field 'listViewSocialActivity'");
    view = finder.findRequiredView(source, R.id.layout_activity_list, "field 'layoutActivityList'");
    target.layoutActivityList = finder.castView(view, R.id.layout_activity_list, "field 'layoutActivityList'");
    view = finder.findRequiredView(source, R.id.txt_comment, "field 'txtComment'");
    target.txtComment = finder.castView(view, R.id.txt_comment, "field 'txtComment'");
    view = finder.findRequiredView(source, R.id.list_view_comment, "field 'listViewComment'");
    target.listViewComment = finder.castView(view, R.id.list_view_comment, "field 'listViewComment'");
    view = finder.findRequiredView(source, R.id.layout_comment, "field 'layoutComment'");
    target.layoutComment = finder.castView(view, R.id.layout_comment, "field 'layoutComment'");
    view = finder.findRequiredView(source, R.id.layout_task_content, "field 'layoutTaskContent'");
    target.layoutTaskContent = finder.castView(view, R.id.layout_task_content, "field 'layoutTaskContent'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.network_error_layout, "field 'networkErrorLayout'");
    target.networkErrorLayout = finder.castView(view, R.id.network_error_layout, "field 'networkErrorLayout'");
    // The header views bound from here on (back, title, share, divider, header layout) are the
    // ones the activity's scroll listener restyles; binding them in onCreate, before initView, is
    // what lets that listener use them.
    view = finder.findRequiredView(source, R.id.imv_back, "field 'imvBack'");
    target.imvBack = finder.castView(view, R.id.imv_back, "field 'imvBack'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.imv_share, "field 'imvShare'");
    target.imvShare = finder.castView(view, R.id.imv_share, "field 'imvShare'");
    view = finder.findRequiredView(source, R.id.header_line, "field 'headerLine'");
    // headerLine is declared as a plain View, so the found view is stored without castView.
    target.headerLine = view;
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
    target.layoutHeader = finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
    view = finder.findRequiredView(source, R.id.layout_favor_users, "field 'layoutFavorUsers'");
    target.layoutFavorUsers = finder.castView(view, R.id.layout_favor_users, "field 'layoutFavorUsers'");
    view = finder.findRequiredView(source, R.id.view_social_activity_line, "field 'viewSocialActivityLine'");
    // viewSocialActivityLine is also a plain View and skips the cast the same way.
    target.viewSocialActivityLine = view;
    view = finder.findRequiredView(source, R.id.txt_no_comment, "field 'txtNoComment'");
    target.txtNoComment = finder.castView(view, R.id.txt_no_comment, "field 'txtNoComment'");
    view = finder.findRequiredView(source, R.id.txt_fly_count, "field 'txtFlyCount'");
    target.txtFlyCount = finder.castView(view, R.id.txt_fly_count, "field 'txtFlyCount'");
    view = finder.findRequiredView(source, R.id.btn_post, "field 'btnPost'");
    // btnPost and btnComment are cast to RelativeLayout, their field type, so the layout must
    // declare them as RelativeLayout or a subclass of it, not as Button.
    target.btnPost = finder.castView(view, R.id.btn_post, "field 'btnPost'");
    view = finder.findRequiredView(source, R.id.btn_comment, "field 'btnComment'");
    target.btnComment = finder.castView(view, R.id.btn_comment, "field 'btnComment'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.txt_social_activity_more, "field 'txtSocialActivityMore'");
    target.txtSocialActivityMore = finder.castView(view, R.id.txt_social_activity_more, "field 'txtSocialActivityMore'");
    view = finder.findRequiredView(source, R.id.txt_image_count, "field 'txtImageCount'");
    target.txtImageCount = finder.castView(view, R.id.txt_image_count, "field 'txtImageCount'");
  }

  /**
   * Each field assigned in bind has a null assignment here, in the same order, which drops the
   * activity's references to its views. After this runs, any listener that still fires reads null,
   * a case the activity's scroll listener checks through txtTitle. A field added to bind needs its
   * line here too.
   */
  @Override public void unbind(T target) {
    target.loopViewPager = null;
    target.circleIndicator = null;
    target.layoutViewPager = null;
    target.txtFlyZoneName = null;
    target.txtFlyZoneDetail = null;
    target.txtFlyZoneSponsor = null;
    target.layoutFlyZoneDetail = null;
    target.txtTaskPlace = null;
    target.imvMap = null;
    target.txtDistance = null;
    target.layoutMap = null;
    target.layoutFlyZonePlace = null;
    target.favorCount = null;
    target.listFavorAvatar = null;
    target.txtSocialActivity = null;
    target.listViewSocialActivity = null;
    target.layoutActivityList = null;
    target.txtComment = null;
    target.listViewComment = null;
    target.layoutComment = null;
    target.layoutTaskContent = null;
    target.scrollView = null;
    target.networkErrorLayout = null;
    target.imvBack = null;
    target.txtTitle = null;
    target.imvShare = null;
    target.headerLine = null;
    target.layoutHeader = null;
    target.layoutFavorUsers = null;
    target.viewSocialActivityLine = null;
    target.txtNoComment = null;
    target.txtFlyCount = null;
    target.btnPost = null;
    target.btnComment = null;
    target.layoutBottom = null;
    target.txtSocialActivityMore = null;
    target.txtImageCount = null;
  }
}
