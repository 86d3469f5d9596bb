/*
 * Click listener for a message row's avatar that opens the user center of the message's author,
 * passing the author's id and whether the account is a store.
 */
package com.dji.store.task;

import android.view.View;

import com.dji.store.common.CommonFunction;
import com.dji.store.model.DjiUserModel;

class EventMessageAdapter$1 implements View.OnClickListener {
    final EventMessageAdapter adapter;
    final DjiUserModel user;

    EventMessageAdapter$1(EventMessageAdapter eventMessageAdapter, DjiUserModel djiUserModel) {
        this.adapter = eventMessageAdapter;
        this.user = djiUserModel;
    }

    @Override
    public void onClick(View v) {
        CommonFunction.startUserCenter(this.adapter.activity, this.user.getId(), this.user.isStore());
    }
}
