/*
 * Connects each @Bind field of the message row holder to a view in a row layout: bind looks up
 * every field's resource id under source, checks the view's type against the field and stores it
 * on the holder, and unbind sets the same fields back to null. ButterKnife.bind in the holder's
 * constructor reaches this class through its name, so bind runs once per holder as it is created,
 * before the adapter touches any field. Every lookup is required, so a row layout must contain all
 * these ids, each with a compatible view type.
 */
package com.dji.store.message;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

/**
 * The type bound ties this binder to the message row holder and its subclasses; the fields it
 * writes have no access modifier, so the binder has to sit in the holder's package.
 */
public class MessageDetailAdapter$MessageViewHolder$$ViewBinder<T extends MessageDetailAdapter.MessageViewHolder>
        implements ButterKnife.ViewBinder<T>
{
    /**
     * findRequiredView throws when source has no view with the id, and castView throws when the
     * view cannot be cast to the field's type; the quoted field text only goes into those error
     * messages. Binding therefore either fills every field or stops at the first one that fails,
     * leaving later fields as they were.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        target.txtTime = finder
                .castView((View) finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'"), R.id.txt_time,
                        "field 'txtTime'");
        // txtTaskTitle is declared as EmojiconTextView, so the view under txt_task_title must be
        // that class or a subclass for castView to succeed; the same holds for txtOtherContent and
        // txtMyContent.
        target.txtTaskTitle = finder
                .castView((View) finder.findRequiredView(source, R.id.txt_task_title, "field 'txtTaskTitle'"),
                        R.id.txt_task_title, "field 'txtTaskTitle'");
        target.txtTaskStatusContent = finder.castView(
                (View) finder.findRequiredView(source, R.id.txt_task_status_content, "field 'txtTaskStatusContent'"),
                R.id.txt_task_status_content, "field 'txtTaskStatusContent'");
        target.txtUserComplain = finder.castView(
                (View) finder.findRequiredView(source, R.id.txt_user_complain, "field 'txtUserComplain'"),
                R.id.txt_user_complain, "field 'txtUserComplain'");
        // Four step labels are bound here but only three step icons follow; the last step has only
        // its checked mark, and the adapter's status method selects or shows these in step order.
        target.txtTaskEnroll = finder.castView(
                (View) finder.findRequiredView(source, R.id.txt_task_enroll, "field 'txtTaskEnroll'"),
                R.id.txt_task_enroll, "field 'txtTaskEnroll'");
        target.txtTaskSure = finder
                .castView((View) finder.findRequiredView(source, R.id.txt_task_sure, "field 'txtTaskSure'"),
                        R.id.txt_task_sure, "field 'txtTaskSure'");
        target.txtTaskStart = finder
                .castView((View) finder.findRequiredView(source, R.id.txt_task_start, "field 'txtTaskStart'"),
                        R.id.txt_task_start, "field 'txtTaskStart'");
        target.txtTaskEnd = finder
                .castView((View) finder.findRequiredView(source, R.id.txt_task_end, "field 'txtTaskEnd'"),
                        R.id.txt_task_end, "field 'txtTaskEnd'");
        target.imvTaskEnroll = finder
                .castView((View) finder.findRequiredView(source, R.id.imv_task_enroll, "field 'imvTaskEnroll'"),
                        R.id.imv_task_enroll, "field 'imvTaskEnroll'");
        target.imvTaskSure = finder
                .castView((View) finder.findRequiredView(source, R.id.imv_task_sure, "field 'imvTaskSure'"),
                        R.id.imv_task_sure, "field 'imvTaskSure'");
        target.imvTaskStart = finder
                .castView((View) finder.findRequiredView(source, R.id.imv_task_start, "field 'imvTaskStart'"),
                        R.id.imv_task_start, "field 'imvTaskStart'");
        // The four checked marks, one per step, are shown or hidden together by the adapter
        // according to the task status text.
        target.imvTaskEnrollChecked = finder.castView(
                (View) finder.findRequiredView(source, R.id.imv_task_enroll_checked, "field 'imvTaskEnrollChedked'"),
                R.id.imv_task_enroll_checked, "field 'imvTaskEnrollChedked'");
        target.imvTaskSureChecked = finder.castView(
                (View) finder.findRequiredView(source, R.id.imv_task_sure_checked, "field 'imvTaskSureChedked'"),
                R.id.imv_task_sure_checked, "field 'imvTaskSureChedked'");
        target.imvTaskStartChecked = finder.castView(
                (View) finder.findRequiredView(source, R.id.imv_task_start_checked, "field 'imvTaskStartChedked'"),
                R.id.imv_task_start_checked, "field 'imvTaskStartChedked'");
        target.imvTaskEndChecked = finder.castView(
                (View) finder.findRequiredView(source, R.id.imv_task_end_checked, "field 'imvTaskEndChedked'"),
                R.id.imv_task_end_checked, "field 'imvTaskEndChedked'");
        // layoutTaskStatusDetail holds the step indicator, and layoutTaskStatus, bound further
        // down, is the whole task panel; the adapter hides and shows these containers instead of
        // each child.
        target.layoutTaskStatusDetail = finder
                .castView((View) finder.findRequiredView(source, R.id.layout_task_status_detail,
                        "field 'layoutTaskStatusDetail'"), R.id.layout_task_status_detail,
                        "field 'layoutTaskStatusDetail'");
        // lineTask is declared as a plain View, so it is assigned straight from findRequiredView
        // with no castView step.
        target.lineTask = (View) finder.findRequiredView(source, R.id.line_task, "field 'lineTask'");
        target.txtTaskEnrollInfo = finder.castView(
                (View) finder.findRequiredView(source, R.id.txt_task_enroll_info, "field 'txtTaskEnrollInfo'"),
                R.id.txt_task_enroll_info, "field 'txtTaskEnrollInfo'");
        target.layoutProgressBar = finder
                .castView((View) finder.findRequiredView(source, R.id.layout_progressbar, "field 'layoutProgressBar'"),
                        R.id.layout_progressbar, "field 'layoutProgressBar'");
        target.layoutTaskStatus = finder
                .castView((View) finder.findRequiredView(source, R.id.layout_task_status, "field 'layoutTaskStatus'"),
                        R.id.layout_task_status, "field 'layoutTaskStatus'");
        // From here on the views belong to the two chat bubbles: the other side's avatar, text,
        // welcome rating block and reward lines, then the own side's avatar, text and send
        // indicators.
        target.imvOtherHeader = finder
                .castView((View) finder.findRequiredView(source, R.id.imv_other_header, "field 'imvOtherHeader'"),
                        R.id.imv_other_header, "field 'imvOtherHeader'");
        target.txtOtherContent = finder.castView(
                (View) finder.findRequiredView(source, R.id.txt_other_content, "field 'txtOtherContent'"),
                R.id.txt_other_content, "field 'txtOtherContent'");
        target.ratingBar = finder
                .castView((View) finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'"), R.id.rating_bar,
                        "field 'ratingBar'");
        target.txtCommentCount = finder
                .castView((View) finder.findRequiredView(source, R.id.txt_comment_count, "field 'txtCommentCount'"),
                        R.id.txt_comment_count, "field 'txtCommentCount'");
        target.layoutWelcome = finder
                .castView((View) finder.findRequiredView(source, R.id.layout_welcome, "field 'layoutWelcome'"),
                        R.id.layout_welcome, "field 'layoutWelcome'");
        target.layoutOther = finder
                .castView((View) finder.findRequiredView(source, R.id.layout_other, "field 'layoutOther'"),
                        R.id.layout_other, "field 'layoutOther'");
        target.imvMyHeader = finder
                .castView((View) finder.findRequiredView(source, R.id.imv_my_header, "field 'imvMyHeader'"),
                        R.id.imv_my_header, "field 'imvMyHeader'");
        target.txtMyContent = finder
                .castView((View) finder.findRequiredView(source, R.id.txt_my_content, "field 'txtMyContent'"),
                        R.id.txt_my_content, "field 'txtMyContent'");
        target.layoutMy = finder
                .castView((View) finder.findRequiredView(source, R.id.layout_my, "field 'layoutMy'"), R.id.layout_my,
                        "field 'layoutMy'");
        target.layoutOtherContent = finder
                .castView((View) finder.findRequiredView(source, R.id.layout_other_content, "field 'layoutOtherContent'"),
                        R.id.layout_other_content, "field 'layoutOtherContent'");
        target.layoutOtherReward = finder
                .castView((View) finder.findRequiredView(source, R.id.layout_other_reward, "field 'layoutOtherReward'"),
                        R.id.layout_other_reward, "field 'layoutOtherReward'");
        target.txtOtherReward = finder
                .castView((View) finder.findRequiredView(source, R.id.txt_other_reward, "field 'txtOtherReward'"),
                        R.id.txt_other_reward, "field 'txtOtherReward'");
        target.txtOtherRewardDji = finder
                .castView((View) finder.findRequiredView(source, R.id.txt_other_reward_dji, "field 'txtOtherRewardDji'"),
                        R.id.txt_other_reward_dji, "field 'txtOtherRewardDji'");
        // imvMyImage and imvOtherImage are ImageView fields looked up under the ids txt_my_image
        // and txt_other_image, so those ids must name image views in the layout.
        target.imvMyImage = finder
                .castView((View) finder.findRequiredView(source, R.id.txt_my_image, "field 'imvMyImage'"),
                        R.id.txt_my_image, "field 'imvMyImage'");
        target.imvOtherImage = finder
                .castView((View) finder.findRequiredView(source, R.id.txt_other_image, "field 'imvOtherImage'"),
                        R.id.txt_other_image, "field 'imvOtherImage'");
        // proBarMy and imvSendFailed show the sending spinner and the failed-send icon of an own
        // message; the adapter hides both at the start of every send-status bind.
        target.proBarMy = finder
                .castView((View) finder.findRequiredView(source, R.id.probar_my, "field 'proBarMy'"), R.id.probar_my,
                        "field 'proBarMy'");
        target.imvSendFailed = finder
                .castView((View) finder.findRequiredView(source, R.id.imv_send_failed, "field 'imvSendFailed'"),
                        R.id.imv_send_failed, "field 'imvSendFailed'");
    }

    /**
     * Clears each field set in bind, so a field added to one method must be added to the other;
     * afterwards the holder no longer refers to the row's views, and any access to a field gives
     * null.
     */
    @Override
    public void unbind(T target)
    {
        target.txtTime = null;
        target.txtTaskTitle = null;
        target.txtTaskStatusContent = null;
        target.txtUserComplain = null;
        target.txtTaskEnroll = null;
        target.txtTaskSure = null;
        target.txtTaskStart = null;
        target.txtTaskEnd = null;
        target.imvTaskEnroll = null;
        target.imvTaskSure = null;
        target.imvTaskStart = null;
        target.imvTaskEnrollChecked = null;
        target.imvTaskSureChecked = null;
        target.imvTaskStartChecked = null;
        target.imvTaskEndChecked = null;
        target.layoutTaskStatusDetail = null;
        target.lineTask = null;
        target.txtTaskEnrollInfo = null;
        target.layoutProgressBar = null;
        target.layoutTaskStatus = null;
        target.imvOtherHeader = null;
        target.txtOtherContent = null;
        target.ratingBar = null;
        target.txtCommentCount = null;
        target.layoutWelcome = null;
        target.layoutOther = null;
        target.imvMyHeader = null;
        target.txtMyContent = null;
        target.layoutMy = null;
        target.layoutOtherContent = null;
        target.layoutOtherReward = null;
        target.txtOtherReward = null;
        target.txtOtherRewardDji = null;
        target.imvMyImage = null;
        target.imvOtherImage = null;
        target.proBarMy = null;
        target.imvSendFailed = null;
    }
}
