/*
 * Connects TaskEditActivity's view fields to the views of its layout and later releases them.
 * ButterKnife.bind(this) in the activity's onCreate leads to bind, which looks up each layout id
 * in the given source and stores the view, cast to the field's declared type, in the matching
 * field of the target. ButterKnife.unbind in onDestroy leads to unbind, which sets every one of
 * those fields back to null. bind has to run after setContentView so the ids can be found, and the
 * fields are only usable between the two calls.
 */
package com.dji.store.task;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

/**
 * Binder for TaskEditActivity or a subclass of it. The bound fields are package-private in the
 * activity, which is why this class sits in the same package and can assign them directly.
 */
public class TaskEditActivity$$ViewBinder<T extends com.dji.store.task.TaskEditActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two steps: findRequiredView looks the id up in source, and castView
     * converts the result to the field's type. The description string, for example "field
     * 'imvBack'", is used only in the error raised when the id is missing. That error aborts
     * binding, so every id listed here must exist in activity_task_edit.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // source is the activity itself, so each lookup searches the content view that was set
        // just before binding.
        view = finder.findRequiredView(source, R.id.imv_back, "field 'imvBack'");
        // castView fails if the view in the layout is not the declared type. Changing a widget
        // type in the XML therefore means changing the field type in the activity as well.
        target.imvBack = finder.castView(view, R.id.imv_back, "field 'imvBack'");
        view = finder.findRequiredView(source, R.id.layout_img_edit, "field 'layoutImgEdit'");
        target.layoutImgEdit = finder.castView(view, R.id.layout_img_edit, "field 'layoutImgEdit'");
        view = finder.findRequiredView(source, R.id.txt_task_type, "field 'txtTaskType'");
        target.txtTaskType = finder.castView(view, R.id.txt_task_type, "field 'txtTaskType'");
        view = finder.findRequiredView(source, R.id.txt_task_type_desc, "field 'txtTaskTypeDesc'");
        target.txtTaskTypeDesc = finder.castView(view, R.id.txt_task_type_desc, "field 'txtTaskTypeDesc'");
        view = finder.findRequiredView(source, R.id.layout_task_type, "field 'layoutTaskType'");
        target.layoutTaskType = finder.castView(view, R.id.layout_task_type, "field 'layoutTaskType'");
        // The pager and indicator are custom view classes from the app's view package. The layout
        // must declare those exact classes for the cast to succeed.
        view = finder.findRequiredView(source, R.id.loop_view_pager, "field 'loopViewPager'");
        target.loopViewPager = finder.castView(view, R.id.loop_view_pager, "field 'loopViewPager'");
        view = finder.findRequiredView(source, R.id.circle_indicator, "field 'circleIndicator'");
        target.circleIndicator = finder.castView(view, R.id.circle_indicator, "field 'circleIndicator'");
        view = finder.findRequiredView(source, R.id.layout_view_pager, "field 'layoutViewPager'");
        target.layoutViewPager = finder.castView(view, R.id.layout_view_pager, "field 'layoutViewPager'");
        view = finder.findRequiredView(source, R.id.layout_theme_img, "field 'layoutThemeImg'");
        target.layoutThemeImg = finder.castView(view, R.id.layout_theme_img, "field 'layoutThemeImg'");
        view = finder.findRequiredView(source, R.id.edit_txt_task_name, "field 'editTxtTaskName'");
        target.editTxtTaskName = finder.castView(view, R.id.edit_txt_task_name, "field 'editTxtTaskName'");
        view = finder.findRequiredView(source, R.id.txt_task_time, "field 'txtTaskTime'");
        target.txtTaskTime = finder.castView(view, R.id.txt_task_time, "field 'txtTaskTime'");
        view = finder.findRequiredView(source, R.id.layout_task_time, "field 'layoutTaskTime'");
        target.layoutTaskTime = finder.castView(view, R.id.layout_task_time, "field 'layoutTaskTime'");
        view = finder.findRequiredView(source, R.id.txt_task_place, "field 'txtTaskPlace'");
        target.txtTaskPlace = finder.castView(view, R.id.txt_task_place, "field 'txtTaskPlace'");
        view = finder.findRequiredView(source, R.id.layout_task_place, "field 'layoutTaskPlace'");
        target.layoutTaskPlace = finder.castView(view, R.id.layout_task_place, "field 'layoutTaskPlace'");
        view = finder.findRequiredView(source, R.id.txt_reward_require, "field 'txtRewardRequire'");
        target.txtRewardRequire = finder.castView(view, R.id.txt_reward_require, "field 'txtRewardRequire'");
        view = finder.findRequiredView(source, R.id.layout_reward_require, "field 'layoutRewardRequire'");
        target.layoutRewardRequire = finder.castView(view, R.id.layout_reward_require, "field 'layoutRewardRequire'");
        view = finder.findRequiredView(source, R.id.txt_task_detail_info, "field 'txtTaskDetailInfo'");
        target.txtTaskDetailInfo = finder.castView(view, R.id.txt_task_detail_info, "field 'txtTaskDetailInfo'");
        view = finder.findRequiredView(source, R.id.edit_txt_task_detail_info, "field 'editTxtTaskDetailInfo'");
        target.editTxtTaskDetailInfo = finder.castView(view, R.id.edit_txt_task_detail_info, "field 'editTxtTaskDetailInfo'");
        view = finder.findRequiredView(source, R.id.txt_allow_onlookers, "field 'txtAllowOnlookers'");
        target.txtAllowOnlookers = finder.castView(view, R.id.txt_allow_onlookers, "field 'txtAllowOnlookers'");
        // The layout id is imv_allow_onlooker (singular) while the field is imvAllowOnlookers.
        // Renaming either side means updating both this lookup and the @Bind annotation in the
        // activity.
        view = finder.findRequiredView(source, R.id.imv_allow_onlooker, "field 'imvAllowOnlookers'");
        target.imvAllowOnlookers = finder.castView(view, R.id.imv_allow_onlooker, "field 'imvAllowOnlookers'");
        view = finder.findRequiredView(source, R.id.layout_allow_onlookers, "field 'layoutAllowOnlookers'");
        target.layoutAllowOnlookers = finder.castView(view, R.id.layout_allow_onlookers, "field 'layoutAllowOnlookers'");
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
        target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
        view = finder.findRequiredView(source, R.id.txt_long_term_task, "field 'txtLongTermTask'");
        target.txtLongTermTask = finder.castView(view, R.id.txt_long_term_task, "field 'txtLongTermTask'");
        view = finder.findRequiredView(source, R.id.imv_long_term_task, "field 'imvLongTermTask'");
        target.imvLongTermTask = finder.castView(view, R.id.imv_long_term_task, "field 'imvLongTermTask'");
        // Both toggle buttons are bound here. The activity reads their checked state when Next is
        // pressed to decide the long-term and allow-watch values it sends.
        view = finder.findRequiredView(source, R.id.toggle_button_long_term_task, "field 'toggleButtonLongTermTask'");
        target.toggleButtonLongTermTask = finder.castView(view, R.id.toggle_button_long_term_task, "field 'toggleButtonLongTermTask'");
        view = finder.findRequiredView(source, R.id.layout_long_term_task, "field 'layoutLongTermTask'");
        target.layoutLongTermTask = finder.castView(view, R.id.layout_long_term_task, "field 'layoutLongTermTask'");
        view = finder.findRequiredView(source, R.id.toggle_button_allow_onlookers, "field 'toggleButtonAllowOnlookers'");
        target.toggleButtonAllowOnlookers = finder.castView(view, R.id.toggle_button_allow_onlookers, "field 'toggleButtonAllowOnlookers'");
        // Divider fields are declared as plain View, so the found view is assigned directly
        // without a cast.
        view = finder.findRequiredView(source, R.id.line_long_term_task, "field 'lineLongTermTask'");
        target.lineLongTermTask = view;
        view = finder.findRequiredView(source, R.id.line_reward_require_layout, "field 'lineRewardRequireLayout'");
        target.lineRewardRequireLayout = view;
        view = finder.findRequiredView(source, R.id.line_task_time_layout, "field 'lineTaskTimeLayout'");
        target.lineTaskTimeLayout = view;
        // The contact field and the verified mark that follows it are updated together by the
        // activity's text watcher.
        view = finder.findRequiredView(source, R.id.edit_contact_information, "field 'editContactInformation'");
        target.editContactInformation = finder.castView(view, R.id.edit_contact_information, "field 'editContactInformation'");
        view = finder.findRequiredView(source, R.id.txt_verification_done, "field 'txtVerificationDone'");
        target.txtVerificationDone = finder.castView(view, R.id.txt_verification_done, "field 'txtVerificationDone'");
        view = finder.findRequiredView(source, R.id.layout_contact_information, "field 'layoutContactInformation'");
        target.layoutContactInformation = finder.castView(view, R.id.layout_contact_information, "field 'layoutContactInformation'");
        view = finder.findRequiredView(source, R.id.txt_contact, "field 'txtContact'");
        target.txtContact = finder.castView(view, R.id.txt_contact, "field 'txtContact'");
        view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
        target.layoutHeader = finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
        // The scroll view uses the app's CustomScrollView class, so the layout must declare that
        // class for the cast to succeed.
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
        // headerLine is another plain View and is hidden by the activity as soon as the views are
        // wired up.
        view = finder.findRequiredView(source, R.id.header_line, "field 'headerLine'");
        target.headerLine = view;
        view = finder.findRequiredView(source, R.id.txt_device_require, "field 'txtDeviceRequire'");
        target.txtDeviceRequire = finder.castView(view, R.id.txt_device_require, "field 'txtDeviceRequire'");
        view = finder.findRequiredView(source, R.id.layout_device_require, "field 'layoutDeviceRequire'");
        target.layoutDeviceRequire = finder.castView(view, R.id.layout_device_require, "field 'layoutDeviceRequire'");
        view = finder.findRequiredView(source, R.id.line_device_require_layout, "field 'lineDeviceRequireLayout'");
        target.lineDeviceRequireLayout = view;
        // The agreement text is the last binding. Its click listener opens the user agreement web
        // page.
        view = finder.findRequiredView(source, R.id.txt_agreement, "field 'txtAgreement'");
        target.txtAgreement = finder.castView(view, R.id.txt_agreement, "field 'txtAgreement'");
        view = finder.findRequiredView(source, R.id.layout_agreement, "field 'layoutAgreement'");
        target.layoutAgreement = finder.castView(view, R.id.layout_agreement, "field 'layoutAgreement'");
    }

    /**
     * Sets each of the 43 fields that bind filled back to null. After this the views are no longer
     * referenced through the fields, and any code that still touches them after onDestroy will hit
     * null.
     */
    @Override public void unbind(T target) {
        // The fields are cleared in the same order bind assigned them, so a field added in bind
        // should get a matching line here.
        target.imvBack = null;
        target.layoutImgEdit = null;
        target.txtTaskType = null;
        target.txtTaskTypeDesc = null;
        target.layoutTaskType = null;
        target.loopViewPager = null;
        target.circleIndicator = null;
        target.layoutViewPager = null;
        target.layoutThemeImg = null;
        target.editTxtTaskName = null;
        target.txtTaskTime = null;
        target.layoutTaskTime = null;
        target.txtTaskPlace = null;
        target.layoutTaskPlace = null;
        target.txtRewardRequire = null;
        target.layoutRewardRequire = null;
        target.txtTaskDetailInfo = null;
        target.editTxtTaskDetailInfo = null;
        target.txtAllowOnlookers = null;
        target.imvAllowOnlookers = null;
        target.layoutAllowOnlookers = null;
        target.btnNext = null;
        target.txtLongTermTask = null;
        target.imvLongTermTask = null;
        target.toggleButtonLongTermTask = null;
        target.layoutLongTermTask = null;
        target.toggleButtonAllowOnlookers = null;
        target.lineLongTermTask = null;
        target.lineRewardRequireLayout = null;
        target.lineTaskTimeLayout = null;
        target.editContactInformation = null;
        target.txtVerificationDone = null;
        target.layoutContactInformation = null;
        target.txtContact = null;
        target.layoutHeader = null;
        target.scrollView = null;
        target.txtTitle = null;
        target.headerLine = null;
        target.txtDeviceRequire = null;
        target.layoutDeviceRequire = null;
        target.lineDeviceRequireLayout = null;
        target.txtAgreement = null;
        target.layoutAgreement = null;
    }
}
