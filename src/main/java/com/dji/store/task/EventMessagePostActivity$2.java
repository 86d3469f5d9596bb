/*
 * Delayed task that measures the input bar's top Y position on screen. It stores the value in the
 * activity and posts it on the default EventBus as a ScrollByEvent for subscribers.
 */
package com.dji.store.task;

import com.dji.store.event.ScrollByEvent;

import de.greenrobot.event.EventBus;

class EventMessagePostActivity$2 implements Runnable {
    final EventMessagePostActivity activity;

    EventMessagePostActivity$2(EventMessagePostActivity eventMessagePostActivity) {
        this.activity = eventMessagePostActivity;
    }

    @Override
    public void run() {
        // The activity can be destroyed and unbound during the 300 ms delay, which leaves this
        // field null.
        if (this.activity.inputLayout == null) {
            return;
        }
        int[] params = new int[2];
        this.activity.inputLayout.getLocationOnScreen(params);
        this.activity.locationY = params[1];
        EventBus.getDefault().post(new ScrollByEvent(this.activity.locationY));
    }
}
