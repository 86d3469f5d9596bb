/*
 * Handles the response to registering interest in a task, which Gson parses into a task result.
 * Its data replaces the activity's task and interested list, and the sponsor is then taken out of
 * that list. The join state picks the interest status. A joined user gets status 3, a stored
 * participant record and a success dialog. A user who is interested but not joined gets status 2
 * and a refresh request. Anyone else gets 1. The interested users and the bottom bar are then
 * redrawn.
 */
package com.dji.store.task;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpRequest;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.TaskModel;
import com.dji.store.util.Ln;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import org.json.JSONObject;

class FlyersViewActivity$33 implements HttpRequest.HttpListener {
    @Override
    public void onResponse(Object response) {
        handleInterestedResponse((JSONObject) response);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Ln.e("requestTaskInterested onErrorResponse " + volleyError.toString());
        if (!activity.isFinishing()) {
            activity.hideWaitingDialog();
            activity.showNotifyToast(R.string.request_task_interested_failed);
        }
    }

    FlyersViewActivity$33(FlyersViewActivity activity) {
        this.activity = activity;
    }

    public void handleInterestedResponse(JSONObject response) {
        Ln.e("requestTaskInterested onResponse " + response.toString());
        if (!activity.isFinishing()) {
            activity.hideWaitingDialog();

            try {
                Gson gson = new Gson();
                TaskModel.TaskReturn taskReturn = gson.fromJson(response.toString(),
                        TaskModel.TaskReturn.class);
                if (taskReturn != null && taskReturn.isSuccess()) {
                    // The task is replaced before the null check, so a success reply without data
                    // leaves task null and skips every view update below.
                    activity.task = taskReturn.getData();
                    if (activity.task != null) {
                        // The cast needs getInterested_users to return an ArrayList or null,
                        // because any other List type throws ClassCastException here.
                        activity.interestedUsers =
                                (ArrayList<DjiUserModel>) activity.task.getInterested_users();
                        if (activity.interestedUsers != null && activity.interestedUsers.size() > 0) {
                            for (DjiUserModel interested: activity.interestedUsers) {
                                // Only the first entry with the sponsor's id is removed. The break
                                // stops iteration over the list that remove has just changed.
                                if (interested.getId() == activity.sponsorId) {
                                    activity.interestedUsers.remove(interested);
                                    break;
                                }
                            }
                        }
                        Ln.e("requestTaskInterested isJoined = " + activity.task.isJoined());

                        if (activity.task.isJoined()) {
                            activity.updateInterestStatus(3);
                            // The current user's id is set on the task before
                            // storeParticipantTaskDetail, so the stored task carries that id.
                            activity.task.setJoinedUserId(activity.mApplication.getUserId());
                            CommonFunction.storeParticipantTaskDetail(activity.task);
                            // The dialog gets the application's isShowShare flag and callbacks
                            // built on this listener.
                            FlyersApplySuccessDialog flyersApplySuccessDialog =
                                    new FlyersApplySuccessDialog(activity,
                                            activity.mApplication.isShowShare(),
                                            new FlyersViewActivity$33$1(this));
                            flyersApplySuccessDialog.show();
                        }
                        else {
                            if (activity.isCurrentUserInterested()) {
                                activity.updateInterestStatus(2);
                                activity.refreshInterestedTask(activity.taskId);
                            }
                            else {
                                activity.updateInterestStatus(1);
                            }
                        }
                        activity.updateInterestedUsers();
                        activity.updateBottomBar();
                    }
                }
                else if (taskReturn != null && taskReturn.getError() != null) {
                    activity.showNotifyToast(taskReturn.getError().getMessage());
                }
                else {
                    activity.showNotifyToast(R.string.request_task_interested_failed);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    final FlyersViewActivity activity;
}
