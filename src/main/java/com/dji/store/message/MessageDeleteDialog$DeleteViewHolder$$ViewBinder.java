/*
 * Wires the delete dialog holder's two text views by id on `bind` and clears both on `unbind`, so
 * the holder keeps them only between the two calls.
 */
package com.dji.store.message;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;

public class MessageDeleteDialog$DeleteViewHolder$$ViewBinder<T extends MessageDeleteDialog.DeleteViewHolder>  implements ButterKnife.ViewBinder<T>  {


    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // A missing id makes the required lookup fail with the field named in the error.
        target.txtDelete = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_delete, "field 'txtDelete'"), R.id.txt_delete, "field 'txtDelete'");
        target.txtCancel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel'"), R.id.txt_cancel, "field 'txtCancel'");
    }

    @Override
    public void unbind(T target) {
        target.txtDelete=null;
        target.txtCancel=null;
    }
}
