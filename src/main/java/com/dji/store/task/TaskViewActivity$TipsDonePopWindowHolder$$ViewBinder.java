/*
 * ButterKnife view binder for the tips-done pop-up holder. bind looks up seven required views by
 * resource id in the source and stores each one in the holder's fields a to g, and unbind sets all
 * seven back to null. findRequiredView raises an error naming the quoted field when an id is
 * absent from the layout. castView raises one when the found view is not of the expected type.
 */
package com.dji.store.task;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;

public class TaskViewActivity$TipsDonePopWindowHolder$$ViewBinder<T extends TaskViewActivity.TipsDonePopWindowHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // The quoted field names only label the error message and play no part in the lookup; the
    // container goes to a, the close and two avatar images to b to d.
    target.a = ((ViewGroup)finder.castView((View)finder.findRequiredView(source, R.id.layout_tips_done, "field 'layoutTipsDone'"), R.id.layout_tips_done, "field 'layoutTipsDone'"));
    target.b = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.imv_close_tips_done, "field 'imvCloseTipsDone'"), R.id.imv_close_tips_done, "field 'imvCloseTipsDone'"));
    target.c = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.imv_avatar_from, "field 'imvAvatarFrom'"), R.id.imv_avatar_from, "field 'imvAvatarFrom'"));
    target.d = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.imv_avatar_to, "field 'imvAvatarTo'"), R.id.imv_avatar_to, "field 'imvAvatarTo'"));
    // e and f receive the two text views, then g the done button.
    target.e = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.txt_tips_done, "field 'txtTipsDone'"), R.id.txt_tips_done, "field 'txtTipsDone'"));
    target.f = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.txt_tips_amount, "field 'txtTipsAmount'"), R.id.txt_tips_amount, "field 'txtTipsAmount'"));
    target.g = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.btn_done, "field 'btnDone'"), R.id.btn_done, "field 'btnDone'"));
  }
  
  @Override
  public void unbind(T target)
  {
    // Clearing every field lets the holder stop referencing the views once the binding is
    // released.
    target.a = null;
    target.b = null;
    target.c = null;
    target.d = null;
    target.e = null;
    target.f = null;
    target.g = null;
  }
}
