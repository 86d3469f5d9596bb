// Stand-in for the AMap navigation SDK, which can't be had here: how AMapNaviView shows
// navigation. Nothing is drawn, so the options are kept only.
package com.amap.api.navi;

public class AMapNaviViewOptions {

    private boolean naviNight;
    private boolean reCalculateRouteForYaw = true;
    private boolean reCalculateRouteForTrafficJam;
    private boolean trafficInfoUpdateEnabled = true;
    private boolean cameraInfoUpdateEnabled = true;
    private boolean screenAlwaysBright = true;
    private int naviViewTopic;

    public void setNaviNight(boolean naviNight) {
        this.naviNight = naviNight;
    }

    public void setReCalculateRouteForYaw(boolean enabled) {
        this.reCalculateRouteForYaw = enabled;
    }

    public void setReCalculateRouteForTrafficJam(boolean enabled) {
        this.reCalculateRouteForTrafficJam = enabled;
    }

    public void setTrafficInfoUpdateEnabled(boolean enabled) {
        this.trafficInfoUpdateEnabled = enabled;
    }

    public void setCameraInfoUpdateEnabled(boolean enabled) {
        this.cameraInfoUpdateEnabled = enabled;
    }

    public void setScreenAlwaysBright(boolean enabled) {
        this.screenAlwaysBright = enabled;
    }

    public void setNaviViewTopic(int topic) {
        this.naviViewTopic = topic;
    }
}
