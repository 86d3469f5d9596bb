/*
 * Binds each view field of MyTaskActivity used by the view-binding library. Each field is looked
 * up by resource id in the source through the Finder and cast to the field's declared type. The
 * matching unbind clears the same seventeen fields, so the activity keeps no view references after
 * it is unbound.
 */
package com.dji.store.task;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.CustomRadioButton;

/**
 * The generic bound lets one binder serve MyTaskActivity and its subclasses. The binder assigns
 * the package-private fields directly, so it must stay in the activity's package.
 */
public class MyTaskActivity$$ViewBinder<T extends MyTaskActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout without any of these ids fails at bind time
   * instead of leaving a null field. The quoted description appears only in the Finder's error
   * message. The field actually assigned is the one on the left, even where the two names differ.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_btn_response, "field 'mRadioBtnResponse'");
    target.radioBtnResponse = (RadioButton) finder.castView(view, R.id.radio_btn_response, "field 'mRadioBtnResponse'");
    view = finder.findRequiredView(source, R.id.radio_btn_sponsor, "field 'mRadioBtnSponsor'");
    target.radioBtnSponsor = (RadioButton) finder.castView(view, R.id.radio_btn_sponsor, "field 'mRadioBtnSponsor'");
    view = finder.findRequiredView(source, R.id.radio_group_type, "field 'mRadioGroupType'");
    target.radioGroupType = (RadioGroup) finder.castView(view, R.id.radio_group_type, "field 'mRadioGroupType'");
    view = finder.findRequiredView(source, R.id.recycler_list, "field 'mRecyclerList'");
    target.recyclerList = (RecyclerView) finder.castView(view, R.id.recycler_list, "field 'mRecyclerList'");
    view = finder.findRequiredView(source, R.id.txt_no_task, "field 'mTxtNoTask'");
    target.txtNoTask = (TextView) finder.castView(view, R.id.txt_no_task, "field 'mTxtNoTask'");
    view = finder.findRequiredView(source, R.id.layout_no_task, "field 'mLayoutNoTask'");
    target.layoutNoTask = (LinearLayout) finder.castView(view, R.id.layout_no_task, "field 'mLayoutNoTask'");
    view = finder.findRequiredView(source, R.id.network_error_text, "field 'mNetworkErrorText'");
    target.networkErrorText = (TextView) finder.castView(view, R.id.network_error_text, "field 'mNetworkErrorText'");
    view = finder.findRequiredView(source, R.id.network_error_des1_text, "field 'mNetworkErrorDes1Text'");
    target.networkErrorDes1Text = (TextView) finder.castView(view, R.id.network_error_des1_text, "field 'mNetworkErrorDes1Text'");
    view = finder.findRequiredView(source, R.id.network_error_des2_text, "field 'mNetworkErrorDes2Text'");
    target.networkErrorDes2Text = (TextView) finder.castView(view, R.id.network_error_des2_text, "field 'mNetworkErrorDes2Text'");
    view = finder.findRequiredView(source, R.id.network_error_layout, "field 'mNetworkErrorLayout'");
    target.networkErrorLayout = (LinearLayout) finder.castView(view, R.id.network_error_layout, "field 'mNetworkErrorLayout'");
    view = finder.findRequiredView(source, R.id.imv_back, "field 'imvBack'");
    target.imvBack = (ImageView) finder.castView(view, R.id.imv_back, "field 'imvBack'");
    view = finder.findRequiredView(source, R.id.radio_btn_all, "field 'radioBtnAll'");
    target.radioBtnAll = (RadioButton) finder.castView(view, R.id.radio_btn_all, "field 'radioBtnAll'");
    view = finder.findRequiredView(source, R.id.radio_btn_pending, "field 'radioBtnPending'");
    target.radioBtnPending = (RadioButton) finder.castView(view, R.id.radio_btn_pending, "field 'radioBtnPending'");
    view = finder.findRequiredView(source, R.id.radio_btn_confirmed, "field 'radioBtnConfirmed'");
    target.radioBtnConfirmed = (RadioButton) finder.castView(view, R.id.radio_btn_confirmed, "field 'radioBtnConfirmed'");
    view = finder.findRequiredView(source, R.id.radio_btn_waiting_comment, "field 'radioBtnWaitingComment'");
    // The waiting-comment tab is cast to the custom button type, not to RadioButton, because the
    // activity calls setRedTipVisibility on it.
    target.radioBtnWaitingComment = (CustomRadioButton) finder.castView(view, R.id.radio_btn_waiting_comment, "field 'radioBtnWaitingComment'");
    view = finder.findRequiredView(source, R.id.radio_btn_finished, "field 'radioBtnFinished'");
    target.radioBtnFinished = (RadioButton) finder.castView(view, R.id.radio_btn_finished, "field 'radioBtnFinished'");
    view = finder.findRequiredView(source, R.id.radio_group_tab, "field 'radioGroupTab'");
    target.radioGroupTab = (RadioGroup) finder.castView(view, R.id.radio_group_tab, "field 'radioGroupTab'");
  }

  /**
   * Resets the same seventeen fields bind assigned, one for one. A field added to bind must also
   * be nulled here, or the activity keeps a view after unbinding.
   */
  @Override public void unbind(T target) {
    target.radioBtnResponse = null;
    target.radioBtnSponsor = null;
    target.radioGroupType = null;
    target.recyclerList = null;
    target.txtNoTask = null;
    target.layoutNoTask = null;
    target.networkErrorText = null;
    target.networkErrorDes1Text = null;
    target.networkErrorDes2Text = null;
    target.networkErrorLayout = null;
    target.imvBack = null;
    target.radioBtnAll = null;
    target.radioBtnPending = null;
    target.radioBtnConfirmed = null;
    target.radioBtnWaitingComment = null;
    target.radioBtnFinished = null;
    target.radioGroupTab = null;
  }
}
