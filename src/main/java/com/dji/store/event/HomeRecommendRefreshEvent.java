/*
 * Carries an int type meant as one of the three RECOMMEND_ constants; the constructor and setter
 * accept any int without checking.
 */
package com.dji.store.event;

public class HomeRecommendRefreshEvent {

    public static final int RECOMMEND_AIRPORT_COMMENT = 1;

    public static final int RECOMMEND_AIRPORT_FLY = 2;

    public static final int RECOMMEND_FLY_INTEREST = 3;

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public HomeRecommendRefreshEvent(int type) {
        this.type = type;
    }
}
