/*
 * Handles the reply to deleting one event message, whose id is given when the listener is built.
 * On success it shows a toast, removes the message with that id from the activity's list, and
 * passes the list back to the adapter. A server error shows the server's own message, and any
 * other reply shows the failure text. A network error also shows the failure toast once the
 * waiting dialog is hidden.
 */
package com.dji.store.task;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.common.HttpRequest;
import com.dji.store.model.BaseModel;
import com.dji.store.model.EventMessageModel;
import com.dji.store.util.Ln;
import com.dji.store.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

// 删除照片
class FlyersViewActivity$38 implements HttpRequest.HttpListener {
    @Override
    public void onResponse(Object response) {
        handleEventMessageDelete((JSONObject) response);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Ln.e("requestEventMessageDelete onErrorResponse " + volleyError.toString());
        if (!activity.isFinishing()) {
            activity.hideWaitingDialog();
            ToastUtils.show(activity, activity.getString(
                    R.string.pilot_story_delete_failed));
        }
    }

    FlyersViewActivity$38(FlyersViewActivity activity, int messageId) {
        this.activity = activity;
        this.messageId = messageId;
    }

    public void handleEventMessageDelete(JSONObject response) {
        Ln.e("requestEventMessageDelete onResponse " + response.toString());
        if (!activity.isFinishing()) {
            activity.hideWaitingDialog();
            try {
                Gson gson = new Gson();
                BaseModel baseModel = gson.fromJson(response.toString(),
                        BaseModel.class);
                if (baseModel != null && baseModel.isSuccess()) {
                    ToastUtils.show(activity, activity.getString(
                            R.string.pilot_story_delete_success));
                    // The local removal and the adapter update run only when the list has entries.
                    // A null or empty list leaves the adapter untouched.
                    if (activity.eventMessages != null
                            && activity.eventMessages.size() > 0) {
                        for (EventMessageModel eventMessage : activity.eventMessages) {
                            // Only the first message with a matching id is removed. The break
                            // avoids going on with the for-each over a list that remove has just
                            // changed.
                            if (eventMessage.getId() == messageId) {
                                activity.eventMessages.remove(eventMessage);
                                break;
                            }
                        }
                        activity.eventMessageAdapter.setEventMessageList(activity.eventMessages);
                    }
                }
                else if (baseModel != null && baseModel.getError() != null) {
                    ToastUtils.show(activity, baseModel.getError().getMessage());
                }
                else {
                    ToastUtils.show(activity, activity.getString(
                            R.string.pilot_story_delete_failed));
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    final FlyersViewActivity activity;
    final int messageId;
}
