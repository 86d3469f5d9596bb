package com.dji.store.task;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;

/**
 * Binds the tips-done popup's views. findRequiredView fails if an id is missing from the layout,
 * so these ids must match that layout.
 */
public class TaskViewActivity$TipsDonePopWindowHolder$$ViewBinder<T extends TaskViewActivity.TipsDonePopWindowHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.layoutTipsDone = ((ViewGroup)finder.castView((View)finder.findRequiredView(source, R.id.layout_tips_done, "field 'layoutTipsDone'"), R.id.layout_tips_done, "field 'layoutTipsDone'"));
    // The quoted names in the error messages differ from the field names assigned here, so a
    // binding error cites the quoted name.
    target.closeImage = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.imv_close_tips_done, "field 'imvCloseTipsDone'"), R.id.imv_close_tips_done, "field 'imvCloseTipsDone'"));
    target.fromAvatarImage = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.imv_avatar_from, "field 'imvAvatarFrom'"), R.id.imv_avatar_from, "field 'imvAvatarFrom'"));
    target.toAvatarImage = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.imv_avatar_to, "field 'imvAvatarTo'"), R.id.imv_avatar_to, "field 'imvAvatarTo'"));
    target.tipsDoneText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.txt_tips_done, "field 'txtTipsDone'"), R.id.txt_tips_done, "field 'txtTipsDone'"));
    target.tipsAmountText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.txt_tips_amount, "field 'txtTipsAmount'"), R.id.txt_tips_amount, "field 'txtTipsAmount'"));
    target.doneButton = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.btn_done, "field 'btnDone'"), R.id.btn_done, "field 'btnDone'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.layoutTipsDone = null;
    target.closeImage = null;
    target.fromAvatarImage = null;
    target.toAvatarImage = null;
    target.tipsDoneText = null;
    target.tipsAmountText = null;
    target.doneButton = null;
  }
}
