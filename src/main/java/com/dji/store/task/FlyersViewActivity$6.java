/*
 * Click listener that starts the location-setting screen from FlyersViewActivity. It uses
 * LocationSetGmapActivity when Google Play services are available and LocationSetActivity
 * otherwise. It passes the activity's task type, latitude and longitude, plus a task_from extra of
 * task_from_response.
 */
package com.dji.store.task;

import android.content.Intent;
import android.view.View;

class FlyersViewActivity$6 implements View.OnClickListener {
    final FlyersViewActivity activity;

    FlyersViewActivity$6(FlyersViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        if (this.activity.mApplication.isGooglePlayServicesAvailable()) {
            i.setClass(this.activity, LocationSetGmapActivity.class);
        } else {
            i.setClass(this.activity, LocationSetActivity.class);
        }
        i.putExtra("task_from", "task_from_response");
        i.putExtra("task_type", this.activity.taskType);
        i.putExtra("task_location_latitude", this.activity.latitude);
        i.putExtra("task_location_longitude", this.activity.longitude);
        this.activity.startActivity(i);
    }
}
