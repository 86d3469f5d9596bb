/*
 * Binds and releases the views of one message row holder. `bind` looks up nine views by resource
 * id inside the given source and stores each one, cast to the holder's field type. `unbind` clears
 * the same nine fields. A caller runs `bind` once the row's views exist and `unbind` when the
 * holder lets them go, so after `unbind` every bound field is null.
 */
package com.dji.store.message;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.CircleImageView;
import com.rockerhieu.emojicon.EmojiconTextView;

public class MessageCenterAdapter$MessageViewHolder$$ViewBinder<T extends MessageCenterAdapter.MessageViewHolder> implements ButterKnife.ViewBinder<T>{


    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each required lookup fails, naming the quoted field, when the id is absent from source,
        // rather than leaving the field null. `castView` then converts the found View to the
        // field's declared type.
        target.checkBoxDelete = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.check_box_delete, "field 'checkBoxDelete'"), R.id.check_box_delete, "field 'checkBoxDelete'");
        target.imvUserHeader = (CircleImageView)finder.castView((View)finder.findRequiredView(source, R.id.imv_user_header, "field 'imvUserHeader'"), R.id.imv_user_header, "field 'imvUserHeader'");
        target.txtUserName = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'"), R.id.txt_user_name, "field 'txtUserName'");
        target.txtMessage = (EmojiconTextView)finder.castView((View)finder.findRequiredView(source, R.id.txt_message, "field 'txtMessage'"), R.id.txt_message, "field 'txtMessage'");
        target.txtTime = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'"), R.id.txt_time, "field 'txtTime'");
        target.layoutMessage = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_message, "field 'layoutMessage'"), R.id.layout_message, "field 'layoutMessage'");
        target.imvRead = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.imv_read, "field 'imvRead'"), R.id.imv_read, "field 'imvRead'");
        target.imvNoPush = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.imv_no_push, "field 'imvNoPush'"), R.id.imv_no_push, "field 'imvNoPush'");
        // The divider field is declared as plain View, so this one lookup skips `castView`.
        target.line = (View) finder.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field bound above drops the holder's references to the row's views.
        target.checkBoxDelete=null;
        target.imvUserHeader=null;
        target.txtUserName=null;
        target.txtMessage=null;
        target.txtTime=null;
        target.layoutMessage=null;
        target.imvRead=null;
        target.imvNoPush=null;
        target.line=null;
    }
}
