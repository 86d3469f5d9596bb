/*
 * Click listener for the add cell of the Skypixel grid. It posts an ImageUploadEvent of type
 * "type_image" on the default EventBus for a subscriber to handle.
 */
package com.dji.store.account;

import android.view.View;

import com.dji.store.event.ImageUploadEvent;

import de.greenrobot.event.EventBus;

class UserCenterSkypixelAdapter$1 implements View.OnClickListener {
    final UserCenterSkypixelAdapter adapter;

    UserCenterSkypixelAdapter$1(UserCenterSkypixelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new ImageUploadEvent("type_image"));
    }
}
