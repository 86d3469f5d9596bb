/*
 * Pairs a duration in milliseconds with its display text and a selection flag. The constructor
 * fills all three, and setters can change each one later. The text and the number are held
 * separately, so nothing keeps them in agreement if only one is changed.
 */
package com.dji.store.model;

public class DurationTimeModel {

    private long timeMilliseconds;
    private String disPlayTime;
    private boolean isSelected;

    public DurationTimeModel(long timeMilliseconds, String disPlayTime, boolean isSelected){
        this.timeMilliseconds = timeMilliseconds;
        this.isSelected = isSelected;
        this.disPlayTime = disPlayTime;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }


    public long getTimeMilliseconds() {
        return timeMilliseconds;
    }

    public void setTimeMilliseconds(long timeMilliseconds) {
        this.timeMilliseconds = timeMilliseconds;
    }

    public String getDisPlayTime() {
        return disPlayTime;
    }

    public void setDisPlayTime(String disPlayTime) {
        this.disPlayTime = disPlayTime;
    }

}
