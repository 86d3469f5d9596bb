/*
 * Attaches the post screen's message input, send button and input container to the activity's
 * fields by resource id, and nulls them on unbind. ButterKnife.bind runs in onCreate and
 * ButterKnife.unbind runs in onDestroy, so these fields are non-null only between those two calls.
 * The delayed position task relies on this when it checks for null.
 */
package com.dji.store.task;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dji.store.R;

public class EventMessagePostActivity$$ViewBinder<T extends EventMessagePostActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.edit_txt_event_message, "field 'editTxtEventMessage'");
        target.editText = (EditText) finder.castView(view, R.id.edit_txt_event_message, "field 'editTxtEventMessage'");
        view = (View) finder.findRequiredView(source, R.id.btn_message_send, "field 'btnMessageSend'");
        target.sendButton = (Button) finder.castView(view, R.id.btn_message_send, "field 'btnMessageSend'");
        view = (View) finder.findRequiredView(source, R.id.layout_input, "field 'layoutInput'");
        target.inputLayout = (RelativeLayout) finder.castView(view, R.id.layout_input, "field 'layoutInput'");
    }

    @Override
    public void unbind(T target) {
        target.editText = null;
        target.sendButton = null;
        target.inputLayout = null;
    }
}
