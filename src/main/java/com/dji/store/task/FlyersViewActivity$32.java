/*
 * Handles the reply to leaving a task's interested group. On success it removes the current user
 * from the activity's interested list, redraws that list, sets interest status 1 and reloads the
 * fly show list. A server error shows the server's message, and network or parse failures show the
 * generic failure notice. All UI work is skipped once the activity is finishing.
 */
package com.dji.store.task;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.common.HttpRequest;
import com.dji.store.model.BaseModel;
import com.dji.store.model.DjiUserModel;
import com.dji.store.util.Ln;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

class FlyersViewActivity$32 implements HttpRequest.HttpListener {
    @Override
    public void onResponse(Object response) {
        handleQuitGroupResponse((JSONObject) response);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Ln.e("requestQuitGroup onErrorResponse " + volleyError.toString());
        if (!activity.isFinishing()) {
            activity.hideWaitingDialog();
            activity.showNotifyToast(R.string.nearby_collect_cancel_failed);
        }
    }

    FlyersViewActivity$32(FlyersViewActivity activity) {
        this.activity = activity;
    }

    public void handleQuitGroupResponse(JSONObject response) {
        Ln.e("requestQuitGroup onResponse " + response.toString());
        if (!activity.isFinishing()) {
            activity.hideWaitingDialog();

            try {
                Gson gson = new Gson();
                BaseModel baseModel = gson.fromJson(response.toString(),
                        BaseModel.class);
                if (baseModel != null && baseModel.isSuccess()) {
                    activity.showNotifyToast(R.string.nearby_collect_cancel_success);
                    // The removal and redraw run only when the list exists and has entries. A null
                    // or empty list leaves the interested view as it was.
                    if (activity.interestedUsers != null
                            && activity.interestedUsers.size() > 0) {
                        for (DjiUserModel interestedUser : activity.interestedUsers) {
                            // The match is on user id. The loop breaks right after remove, because
                            // going on with a for-each over a list that remove has changed could
                            // throw ConcurrentModificationException.
                            if (interestedUser.getId() == activity.mApplication.getUserId()) {
                                activity.interestedUsers.remove(interestedUser);
                                break;
                            }
                        }
                        activity.updateInterestedUsers();
                    }
                    // Status 1 is the same value the interested handler sets for a user who is not
                    // interested.
                    activity.updateInterestStatus(1);
                    activity.requestFlyShowList(activity.taskId);
                }
                else if (baseModel != null && baseModel.getError() != null) {
                    activity.showNotifyToast(baseModel.getError().getMessage());
                }
                else {
                    activity.showNotifyToast(R.string.nearby_collect_cancel_failed);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                activity.showNotifyToast(R.string.nearby_collect_cancel_failed);
            } catch (JsonParseException e) {
                e.printStackTrace();
                activity.showNotifyToast(R.string.nearby_collect_cancel_failed);
            }
        }
    }

    final FlyersViewActivity activity;
}
