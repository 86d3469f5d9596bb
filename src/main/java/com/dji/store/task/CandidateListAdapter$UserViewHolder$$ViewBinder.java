/*
 * Fills the fifteen view fields of a candidate row holder by resource id, and sets all fifteen
 * back to null on unbind. The holder's constructor triggers bind through ButterKnife.bind, so
 * every field is set before the adapter first touches it. Each lookup requires the view to exist,
 * and the quoted field name appears in the error raised when it does not.
 */
package com.dji.store.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.CircleImageView;

public class CandidateListAdapter$UserViewHolder$$ViewBinder<T extends CandidateListAdapter.UserViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imv_icon_choice, "field 'imvIconChoice'");
    target.imvIconChoice = finder.castView(view, R.id.imv_icon_choice, "field 'imvIconChoice'");
    // imvUserHeader is declared as CircleImageView, so the layout's view with this id must be one.
    view = finder.findRequiredView(source, R.id.imv_user_header, "field 'imvUserHeader'");
    target.imvUserHeader = finder.castView(view, R.id.imv_user_header, "field 'imvUserHeader'");
    view = finder.findRequiredView(source, R.id.imv_user_mode, "field 'imvUserMode'");
    target.imvUserMode = finder.castView(view, R.id.imv_user_mode, "field 'imvUserMode'");
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'");
    target.txtUserName = finder.castView(view, R.id.txt_user_name, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.imv_store_verify, "field 'imvStoreVerify'");
    target.imvStoreVerify = finder.castView(view, R.id.imv_store_verify, "field 'imvStoreVerify'");
    // txtTaskStatus and imvUserMode are shown only in the adapter's read-only type, but they are
    // bound for every row.
    view = finder.findRequiredView(source, R.id.txt_task_status, "field 'txtTaskStatus'");
    target.txtTaskStatus = finder.castView(view, R.id.txt_task_status, "field 'txtTaskStatus'");
    view = finder.findRequiredView(source, R.id.txt_user_title, "field 'txtUserTitle'");
    target.txtUserTitle = finder.castView(view, R.id.txt_user_title, "field 'txtUserTitle'");
    view = finder.findRequiredView(source, R.id.imv_user_verify, "field 'imvUserVerify'");
    target.imvUserVerify = finder.castView(view, R.id.imv_user_verify, "field 'imvUserVerify'");
    view = finder.findRequiredView(source, R.id.txt_user_level, "field 'txtUserLevel'");
    target.txtUserLevel = finder.castView(view, R.id.txt_user_level, "field 'txtUserLevel'");
    view = finder.findRequiredView(source, R.id.layout_avatar, "field 'layoutAvatar'");
    target.layoutAvatar = finder.castView(view, R.id.layout_avatar, "field 'layoutAvatar'");
    view = finder.findRequiredView(source, R.id.txt_apply_message, "field 'txtApplyMessage'");
    target.txtApplyMessage = finder.castView(view, R.id.txt_apply_message, "field 'txtApplyMessage'");
    view = finder.findRequiredView(source, R.id.txt_apply_time, "field 'txtApplyTime'");
    target.txtApplyTime = finder.castView(view, R.id.txt_apply_time, "field 'txtApplyTime'");
    view = finder.findRequiredView(source, R.id.txt_expect_time, "field 'txtExpectTime'");
    target.txtExpectTime = finder.castView(view, R.id.txt_expect_time, "field 'txtExpectTime'");
    // layoutTask is the tap target the adapter uses to toggle selection, and layoutUserVerifyInfo
    // is hidden for store accounts.
    view = finder.findRequiredView(source, R.id.layout_task, "field 'layoutTask'");
    target.layoutTask = finder.castView(view, R.id.layout_task, "field 'layoutTask'");
    view = finder.findRequiredView(source, R.id.layout_user_verify_info, "field 'layoutUserVerifyInfo'");
    target.layoutUserVerifyInfo = finder.castView(view, R.id.layout_user_verify_info, "field 'layoutUserVerifyInfo'");
  }

  @Override
  public void unbind(T target) {
    target.imvIconChoice = null;
    target.imvUserHeader = null;
    target.imvUserMode = null;
    target.txtUserName = null;
    target.imvStoreVerify = null;
    target.txtTaskStatus = null;
    target.txtUserTitle = null;
    target.imvUserVerify = null;
    target.txtUserLevel = null;
    target.layoutAvatar = null;
    target.txtApplyMessage = null;
    target.txtApplyTime = null;
    target.txtExpectTime = null;
    target.layoutTask = null;
    target.layoutUserVerifyInfo = null;
  }
}
