/*
 * ButterKnife view binder for the tip-entry pop-up holder. bind finds nine required views by
 * resource id and stores them in fields a to i, and unbind clears the same nine fields. A missing
 * id or a view of the wrong type makes findRequiredView or castView fail, with the quoted field
 * name in the message.
 */
package com.dji.store.task;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.CircleImageView;

public class TaskViewActivity$TipsPopWindowHolder$$ViewBinder<T extends TaskViewActivity.TipsPopWindowHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // The close image goes to a, and the avatar goes to b as the app's CircleImageView, so the
    // layout must use that class for this id.
    target.a = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.imv_close, "field 'imvClose'"), R.id.imv_close, "field 'imvClose'"));
    target.b = ((CircleImageView)finder.castView((View)finder.findRequiredView(source, R.id.imv_avatar, "field 'imvAvatar'"), R.id.imv_avatar, "field 'imvAvatar'"));
    target.c = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.txt_input_tips, "field 'txtInputTips'"), R.id.txt_input_tips, "field 'txtInputTips'"));
    // d holds the edit text for the typed amount and e the seek bar, with f the text view for the
    // maximum.
    target.d = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.edit_txt_tips, "field 'editTxtTips'"), R.id.edit_txt_tips, "field 'editTxtTips'"));
    target.e = ((SeekBar)finder.castView((View)finder.findRequiredView(source, R.id.seekBar, "field 'seekBar'"), R.id.seekBar, "field 'seekBar'"));
    target.f = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.txt_max_tips, "field 'txtMaxTips'"), R.id.txt_max_tips, "field 'txtMaxTips'"));
    target.g = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.btn_done, "field 'btnDone'"), R.id.btn_done, "field 'btnDone'"));
    // h receives the user name text and i the layout group around the tip entry.
    target.h = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'"), R.id.txt_user_name, "field 'txtUserName'"));
    target.i = ((ViewGroup)finder.castView((View)finder.findRequiredView(source, R.id.layout_leave_tips, "field 'layoutLeaveTips'"), R.id.layout_leave_tips, "field 'layoutLeaveTips'"));
  }
  
  @Override
  public void unbind(T target)
  {
    // Every field bound above is reset so the holder no longer keeps the pop-up's views.
    target.a = null;
    target.b = null;
    target.c = null;
    target.d = null;
    target.e = null;
    target.f = null;
    target.g = null;
    target.h = null;
    target.i = null;
  }
}
