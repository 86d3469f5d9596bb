/*
 * Opens the location screen for responding to the task, choosing LocationSetGmapActivity when
 * Google Play services are available and LocationSetActivity otherwise.
 */
package com.dji.store.task;

import android.content.Intent;
import android.view.View;

class TaskViewActivity$4 implements View.OnClickListener {
    final TaskViewActivity activity;

    TaskViewActivity$4(TaskViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        if (this.activity.mApplication.isGooglePlayServicesAvailable()) {
            intent.setClass(this.activity, LocationSetGmapActivity.class);
        } else {
            intent.setClass(this.activity, LocationSetActivity.class);
        }
        // Both screens get the same extras: the origin "task_from_response", the task type, and
        // the task's latitude and longitude.
        intent.putExtra("task_from", "task_from_response");
        intent.putExtra("task_type", this.activity.taskType);
        intent.putExtra("task_location_latitude", this.activity.taskLatitude);
        intent.putExtra("task_location_longitude", this.activity.taskLongitude);
        // Started without waiting for a result.
        this.activity.startActivity(intent);
    }
}
