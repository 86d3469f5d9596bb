/*
 * Picture tap listener for one story row. It opens the picture viewer for the story's picture url
 * and then sets a slide-left transition for that launch.
 */
package com.dji.store.account;

import android.view.View;

import com.dji.store.R;
import com.dji.store.common.CommonFunction;
import com.dji.store.model.NearbyPilotStoryModel;

class UserCenterStoryAdapter$2 implements View.OnClickListener {
    final UserCenterStoryAdapter adapter;
    final NearbyPilotStoryModel story;

    UserCenterStoryAdapter$2(UserCenterStoryAdapter adapter, NearbyPilotStoryModel story) {
        this.adapter = adapter;
        this.story = story;
    }

    @Override
    public void onClick(View v) {
        CommonFunction.startPicturesView(adapter.activity, story.getPicture_url());
        adapter.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
