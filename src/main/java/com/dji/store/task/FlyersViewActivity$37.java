/*
 * Handles a page of event messages. The refresh flag, set when the listener is built, chooses
 * between replacing the activity's message list and appending to it. In both modes messageOffset
 * moves to the id of the last message received, the adapter gets the list, and has_more in the
 * meta data shows or hides the view-more text. Without refresh, the waiting dialog is hidden on
 * both success and error.
 */
package com.dji.store.task;

import android.view.View;

import com.android.volley.VolleyError;
import com.dji.store.common.HttpRequest;
import com.dji.store.model.EventMessageModel;
import com.dji.store.util.Ln;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class FlyersViewActivity$37 implements HttpRequest.HttpListener {
    @Override
    public void onResponse(Object response) {
        handleEventMessageList((JSONObject) response);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Ln.e("getEventMessageList onErrorResponse " + volleyError.toString());
        if (!refresh) {
            activity.hideWaitingDialog();
        }
    }

    FlyersViewActivity$37(FlyersViewActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    public void handleEventMessageList(JSONObject response) {
        Ln.e("getEventMessageList onResponse " + response.toString());
        if (!activity.isFinishing()) {
            if (!refresh) {
                activity.hideWaitingDialog();
            }
            try {
                Gson gson = new Gson();
                EventMessageModel.EventMessageReturn eventMessageReturn = gson.fromJson(response.toString(),
                        EventMessageModel.EventMessageReturn.class);
                if (eventMessageReturn != null && eventMessageReturn.isSuccess()) {

                    if (refresh) {
                        // Refresh replaces the list outright. If the new page is null or empty,
                        // the layout and adapter are left as they were.
                        activity.eventMessages = eventMessageReturn.getData();
                        if (activity.eventMessages != null
                                && activity.eventMessages.size() > 0) {
                            activity.participantCommentLayout.setVisibility(View.VISIBLE);
                            activity.eventMessageAdapter.setEventMessageList(activity.eventMessages);
                            // The id of the last message becomes messageOffset; for example, ids
                            // 90, 85 and 80 give 80.
                            activity.messageOffset = activity.eventMessages.get(activity.eventMessages.size() - 1)
                                    .getId();
                        }
                    }
                    else {
                        List<EventMessageModel> messageList = eventMessageReturn.getData();
                        if (messageList != null && messageList.size() > 0) {
                            // When appending, the offset moves only if the page has messages, so
                            // an empty page keeps the previous offset.
                            activity.messageOffset =
                                    messageList.get(messageList.size() - 1).getId();
                        }
                        // The list is created on first use so that addAll has a target. A null
                        // page adds nothing but still makes the comment layout visible.
                        if (activity.eventMessages == null) {
                            activity.eventMessages = new ArrayList<EventMessageModel>();
                        }
                        if (messageList != null) {
                            activity.eventMessages.addAll(messageList);
                        }
                        activity.participantCommentLayout.setVisibility(View.VISIBLE);
                        activity.eventMessageAdapter.setEventMessageList(activity.eventMessages);
                    }
                    // The view-more text follows has_more after either branch has run.
                    if (eventMessageReturn.getMeta_data().isHas_more()) {
                        activity.viewMoreMessageText.setVisibility(View.VISIBLE);
                    }
                    else {
                        activity.viewMoreMessageText.setVisibility(View.GONE);
                    }
                }
            } catch (JsonSyntaxException e) {
                // Parse failures are only logged, and the list and views stay unchanged.
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    final FlyersViewActivity activity;
    final boolean refresh;
}
