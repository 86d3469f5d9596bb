/*
 * Delete-icon listener for one story row. It keeps that row's adapter and story, and on click asks
 * the activity for a confirm alert whose OK button deletes the story and whose cancel button does
 * nothing.
 */
package com.dji.store.account;

import android.view.View;

import com.dji.store.R;
import com.dji.store.model.NearbyPilotStoryModel;

class UserCenterStoryAdapter$1 implements View.OnClickListener {
    final UserCenterStoryAdapter adapter;
    final NearbyPilotStoryModel story;

    UserCenterStoryAdapter$1(UserCenterStoryAdapter adapter, NearbyPilotStoryModel story) {
        this.adapter = adapter;
        this.story = story;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.showAlertDialog(null, adapter.activity.getString(R.string.delete_image_confirm),
                adapter.activity.getString(R.string.ok), new UserCenterStoryAdapter$1$1(this),
                adapter.activity.getString(R.string.cancel), new UserCenterStoryAdapter$1$2(this));
    }
}
