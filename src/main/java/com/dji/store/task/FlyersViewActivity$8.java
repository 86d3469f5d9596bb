/*
 * Click listener that opens the user center for the activity's sponsor, passing its id and store
 * flag; it does nothing while sponsor is null.
 */
package com.dji.store.task;

import android.view.View;

import com.dji.store.common.CommonFunction;

class FlyersViewActivity$8 implements View.OnClickListener {
    final FlyersViewActivity activity;

    FlyersViewActivity$8(FlyersViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.sponsor != null) {
            CommonFunction.startUserCenter(this.activity, this.activity.sponsor.getId(), this.activity.sponsor.isStore());
        }
    }
}
