/*
 * Handles the server reply to posting an event message. On success it parses the JSON into an
 * EventMessageSingleReturn, sends a reply notification when the screen is a reply, and finishes
 * with the new message as the activity result. On failure it shows a toast. Each callback first
 * checks isFinishing, and then hides the waiting dialog that sendEventMessage showed before it
 * does anything else.
 */
package com.dji.store.task;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.common.HttpRequest;
import com.dji.store.model.EventMessageModel;
import com.dji.store.util.Ln;
import com.dji.store.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

class EventMessagePostActivity$3 implements HttpRequest.HttpListener {
    final EventMessagePostActivity activity;

    EventMessagePostActivity$3(EventMessagePostActivity eventMessagePostActivity) {
        this.activity = eventMessagePostActivity;
    }

    @Override
    public void onResponse(Object response) {
        // Assumes the delivered object is a JSONObject; any other type throws ClassCastException
        // here.
        handleResponse((JSONObject) response);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Ln.e("requestMessagePost onErrorResponse " + volleyError.toString());
        if (!this.activity.isFinishing()) {
            this.activity.hideWaitingDialog();
            ToastUtils.show(this.activity, this.activity.getString(R.string.event_message_post_failed));
        }
    }

    public void handleResponse(JSONObject response) {
        Ln.e("requestMessagePost onResponse " + response.toString());
        if (!this.activity.isFinishing()) {
            this.activity.hideWaitingDialog();
            try {
                EventMessageModel.EventMessageSingleReturn emsr = new Gson().fromJson(response.toString(), EventMessageModel.EventMessageSingleReturn.class);
                // There are three outcomes. A null body, or one with no error object, shows the
                // generic failure text; a server error shows its own message; only a successful
                // result continues.
                if (emsr == null || !emsr.isSuccess()) {
                    if (emsr == null || emsr.getError() == null) {
                        ToastUtils.show(this.activity, R.string.event_message_post_failed);
                        return;
                    }
                    ToastUtils.show(this.activity, emsr.getError().getMessage());
                    return;
                }
                EventMessageModel eventMessage = emsr.getData();
                // replyToId is -1 when the screen was not opened as a reply. Otherwise the
                // replied-to user is notified, and that request is fired without waiting for its
                // result.
                if (this.activity.replyToId != -1) {
                    this.activity.sendReplyToReply(this.activity.replyToId, this.activity.taskId);
                }
                EventMessagePostActivity.callFinishWithResult(this.activity, eventMessage);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonParseException e2) {
                e2.printStackTrace();
            }
        }
    }
}
