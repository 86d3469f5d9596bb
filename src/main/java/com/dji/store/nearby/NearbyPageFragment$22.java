/*
 * Dialog button handler for a push message. It opens the task detail screen for the event id the
 * push carries, using the push's own flyers-task flag. The fragment's activity serves as the
 * context.
 */
package com.dji.store.nearby;

import android.content.DialogInterface;

import com.dji.store.common.CommonFunction;
import com.dji.store.model.PushModel;

class NearbyPageFragment$22 implements DialogInterface.OnClickListener {
    final NearbyPageFragment fragment;
    final PushModel pushModel;
    
    NearbyPageFragment$22(NearbyPageFragment fragment, PushModel pushModel) {
        this.fragment = fragment;
        this.pushModel = pushModel;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        CommonFunction.startTaskDetail(this.fragment.mActivity, this.pushModel.getEvent_id(), this.pushModel.isFlyersTask());
    }
}
