/*
 * Pairs a DJICreditModel with a needRequest flag, both set at construction; the fields are
 * package-private, so same-package code can change them directly.
 */
package com.dji.store.event;

import com.dji.store.model.DJICreditModel;

public class UpdateDJIEvent {

    DJICreditModel djiCredits;

    boolean needRequest;

    public DJICreditModel getDjiCredits() {
        return djiCredits;
    }

    public void setDjiCredits(DJICreditModel djiCredits) {
        this.djiCredits = djiCredits;
    }

    public boolean isNeedRequest() {
        return needRequest;
    }

    /**
     * Named setIsNeedRequest while the getter is isNeedRequest; both use the needRequest field.
     */
    public void setIsNeedRequest(boolean needRequest) {
        this.needRequest = needRequest;
    }

    public UpdateDJIEvent(DJICreditModel djiCredits, boolean needRequest) {
        this.djiCredits = djiCredits;
        this.needRequest = needRequest;
    }
}
