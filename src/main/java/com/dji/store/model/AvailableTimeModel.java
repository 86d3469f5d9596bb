/*
 * Describes one time entry: its time in milliseconds, the text shown for it, and two flags for
 * whether it is selected and whether it is in the past. All four values are set at construction
 * and can be changed later. Nothing here keeps the display text in step with the milliseconds.
 */
package com.dji.store.model;

public class AvailableTimeModel {
    /**
     * 是否是过去的时间
     */
    private boolean isPasedTime;
    /**
     * 是否已选中
     */
    private boolean isSelected;

    /**
     * 毫秒数
     */
    private long timeMilliseconds;

    /**
     * 显示的时间
     */
    private String disPlayTime;

    /**
     * The arguments come in this order: milliseconds, display text, selected, past. The two
     * booleans sit next to each other, so swapping them still compiles.
     */
    public AvailableTimeModel(long timeMilliseconds, String displayTime, boolean isSelected, boolean isPasedTime) {
        this.timeMilliseconds = timeMilliseconds;
        this.isSelected = isSelected;
        this.disPlayTime = displayTime;
        this.isPasedTime = isPasedTime;
    }

    public boolean isPasedTime() {
        return isPasedTime;
    }

    public void setIsPasedTime(boolean isPasedTime) {
        this.isPasedTime = isPasedTime;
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
