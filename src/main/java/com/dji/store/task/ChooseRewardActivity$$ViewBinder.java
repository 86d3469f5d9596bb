/*
 * Connects every view field of ChooseRewardActivity to its widget in the activity's layout and
 * later disconnects them. bind runs once the layout is in place. For each resource id it looks the
 * view up in source, casts it to the field's declared widget type and stores it on the target.
 * unbind clears the same fields so the activity no longer holds its views once it is torn down.
 * The activity's click listeners and text watcher read these fields, so bind must finish before
 * any of them is attached.
 */
package com.dji.store.task;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;

/**
 * The type parameter lets one binder serve ChooseRewardActivity or any subclass of it, because
 * every assignment goes through target.
 */
public class ChooseRewardActivity$$ViewBinder<T extends ChooseRewardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each of the 24 fields takes the same two steps. findRequiredView fails with an exception
   * naming the quoted field if the id is absent from source, and castView fails if the found view
   * is not the requested widget type. A layout change that drops or retypes a view is therefore
   * caught here rather than as a later null or cast error.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; it holds only the most recent uncast view.
    View view;
    // The quoted description is used only in error messages; it is what a failure reports, not the
    // field that gets assigned.
    view = finder.findRequiredView(source, R.id.edit_txt_custom_reward, "field 'mEditTxtCustomReward'");
    target.editTxtCustomReward = finder.<EditText>castView(view, R.id.edit_txt_custom_reward, "field 'mEditTxtCustomReward'");
    view = finder.findRequiredView(source, R.id.txt_reward_free, "field 'mTxtRewardFree'");
    target.txtRewardFree = finder.<TextView>castView(view, R.id.txt_reward_free, "field 'mTxtRewardFree'");
    view = finder.findRequiredView(source, R.id.txt_reward_50, "field 'mTxtReward50'");
    target.txtReward50 = finder.<TextView>castView(view, R.id.txt_reward_50, "field 'mTxtReward50'");
    view = finder.findRequiredView(source, R.id.txt_reward_100, "field 'mTxtReward100'");
    target.txtReward100 = finder.<TextView>castView(view, R.id.txt_reward_100, "field 'mTxtReward100'");
    view = finder.findRequiredView(source, R.id.txt_reward_150, "field 'mTxtReward150'");
    target.txtReward150 = finder.<TextView>castView(view, R.id.txt_reward_150, "field 'mTxtReward150'");
    view = finder.findRequiredView(source, R.id.txt_reward_300, "field 'mTxtReward300'");
    target.txtReward300 = finder.<TextView>castView(view, R.id.txt_reward_300, "field 'mTxtReward300'");
    view = finder.findRequiredView(source, R.id.txt_reward_negotiable, "field 'mTxtRewardNegotiable'");
    target.txtRewardNegotiable = finder.<TextView>castView(view, R.id.txt_reward_negotiable, "field 'mTxtRewardNegotiable'");
    // The done button, close icon, coin checkbox and coin info icon bound next are the widgets the
    // activity wires to its confirm, close and help handlers.
    view = finder.findRequiredView(source, R.id.btn_reward_done, "field 'mBtnRewardDone'");
    target.btnRewardDone = finder.<Button>castView(view, R.id.btn_reward_done, "field 'mBtnRewardDone'");
    view = finder.findRequiredView(source, R.id.imv_close, "field 'imvClose'");
    target.imvClose = finder.<ImageView>castView(view, R.id.imv_close, "field 'imvClose'");
    view = finder.findRequiredView(source, R.id.pay_by_zanbi, "field 'payByZanbi'");
    target.payByZanbi = finder.<CheckBox>castView(view, R.id.pay_by_zanbi, "field 'payByZanbi'");
    view = finder.findRequiredView(source, R.id.about_coin_reward, "field 'aboutCoinReward'");
    target.aboutCoinReward = finder.<ImageView>castView(view, R.id.about_coin_reward, "field 'aboutCoinReward'");
    view = finder.findRequiredView(source, R.id.layout_zanbi, "field 'layoutZanbi'");
    target.layoutZanbi = finder.<LinearLayout>castView(view, R.id.layout_zanbi, "field 'layoutZanbi'");
    // From here the bindings come in icon and layout pairs for each reward option: the layout
    // receives the click listener and the icon shows the checked or unchecked state.
    view = finder.findRequiredView(source, R.id.icon_reward_free, "field 'iconRewardFree'");
    target.iconRewardFree = finder.<ImageView>castView(view, R.id.icon_reward_free, "field 'iconRewardFree'");
    view = finder.findRequiredView(source, R.id.layout_reward_free, "field 'layoutRewardFree'");
    target.layoutRewardFree = finder.<LinearLayout>castView(view, R.id.layout_reward_free, "field 'layoutRewardFree'");
    view = finder.findRequiredView(source, R.id.icon_reward_50, "field 'iconReward50'");
    target.iconReward50 = finder.<ImageView>castView(view, R.id.icon_reward_50, "field 'iconReward50'");
    view = finder.findRequiredView(source, R.id.layout_reward_50, "field 'layoutReward50'");
    target.layoutReward50 = finder.<LinearLayout>castView(view, R.id.layout_reward_50, "field 'layoutReward50'");
    view = finder.findRequiredView(source, R.id.icon_reward_100, "field 'iconReward100'");
    target.iconReward100 = finder.<ImageView>castView(view, R.id.icon_reward_100, "field 'iconReward100'");
    view = finder.findRequiredView(source, R.id.layout_reward_100, "field 'layoutReward100'");
    target.layoutReward100 = finder.<LinearLayout>castView(view, R.id.layout_reward_100, "field 'layoutReward100'");
    view = finder.findRequiredView(source, R.id.icon_reward_150, "field 'iconReward150'");
    target.iconReward150 = finder.<ImageView>castView(view, R.id.icon_reward_150, "field 'iconReward150'");
    view = finder.findRequiredView(source, R.id.layout_reward_150, "field 'layoutReward150'");
    target.layoutReward150 = finder.<LinearLayout>castView(view, R.id.layout_reward_150, "field 'layoutReward150'");
    view = finder.findRequiredView(source, R.id.icon_reward_300, "field 'iconReward300'");
    target.iconReward300 = finder.<ImageView>castView(view, R.id.icon_reward_300, "field 'iconReward300'");
    view = finder.findRequiredView(source, R.id.layout_reward_300, "field 'layoutReward300'");
    target.layoutReward300 = finder.<LinearLayout>castView(view, R.id.layout_reward_300, "field 'layoutReward300'");
    view = finder.findRequiredView(source, R.id.icon_reward_negotiable, "field 'iconRewardNegotiable'");
    target.iconRewardNegotiable = finder.<ImageView>castView(view, R.id.icon_reward_negotiable, "field 'iconRewardNegotiable'");
    view = finder.findRequiredView(source, R.id.layout_reward_negotiable, "field 'layoutRewardNegotiable'");
    target.layoutRewardNegotiable = finder.<LinearLayout>castView(view, R.id.layout_reward_negotiable, "field 'layoutRewardNegotiable'");
  }

  /**
   * Nulls exactly the fields bind assigned, one for one, so no view reference survives; any code
   * that runs afterwards and reads a view field will see null.
   */
  @Override public void unbind(T target) {
    target.editTxtCustomReward = null;
    target.txtRewardFree = null;
    target.txtReward50 = null;
    target.txtReward100 = null;
    target.txtReward150 = null;
    target.txtReward300 = null;
    target.txtRewardNegotiable = null;
    target.btnRewardDone = null;
    target.imvClose = null;
    target.payByZanbi = null;
    target.aboutCoinReward = null;
    target.layoutZanbi = null;
    target.iconRewardFree = null;
    target.layoutRewardFree = null;
    target.iconReward50 = null;
    target.layoutReward50 = null;
    target.iconReward100 = null;
    target.layoutReward100 = null;
    target.iconReward150 = null;
    target.layoutReward150 = null;
    target.iconReward300 = null;
    target.layoutReward300 = null;
    target.iconRewardNegotiable = null;
    target.layoutRewardNegotiable = null;
  }
}
