/*
 * Copies the six views of one message row (time, message text, task title, address, task time and
 * the row container) from the row's inflated view into the holder's fields.
 */
package com.dji.store.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;

public class MessageFollowAdapter$MessageViewHolder$$ViewBinder<T extends MessageFollowAdapter.MessageViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the row view passed by the holder's constructor, so each lookup searches only that
     * row. A missing required id makes ButterKnife fail here instead of leaving the field null.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.txtTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'"), R.id.txt_time, "field 'txtTime'");
        target.txtMessage = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_message, "field 'txtMessage'"), R.id.txt_message, "field 'txtMessage'");
        target.txtTaskTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_task_title, "field 'txtTaskTitle'"), R.id.txt_task_title, "field 'txtTaskTitle'");
        target.txtTaskAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_task_address, "field 'txtTaskAddress'"), R.id.txt_task_address, "field 'txtTaskAddress'");
        target.txtTaskTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_task_time, "field 'txtTaskTime'"), R.id.txt_task_time, "field 'txtTaskTime'");
        target.layoutMessage = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_message, "field 'layoutMessage'"), R.id.layout_message, "field 'layoutMessage'");
    }
    /**
     * Clears all six fields that bind set, so the holder keeps no references to the row's views
     * once it is unbound.
     */
    @Override public void unbind(T target) {
        target.txtTime = null;
        target.txtMessage = null;
        target.txtTaskTitle = null;
        target.txtTaskAddress = null;
        target.txtTaskTime = null;
        target.layoutMessage = null;
    }
}
