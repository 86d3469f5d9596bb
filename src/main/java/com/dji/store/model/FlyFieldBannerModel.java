/*
 * One banner with a poster image, a url, a target type and id, and an event type, all read-only.
 * FlyFieldBannerListReturn wraps the reply: it brings the banner list together with a background
 * image URL and a takeoff count.
 */
package com.dji.store.model;

import java.util.List;

public class FlyFieldBannerModel {
    private String poster;
    private String url;
    private String target_type;
    /**
     * This is a primitive int, so it reads as 0 when nothing filled it.
     */
    private int target_id;
    private String event_type;

    public String getPoster() {
        return poster;
    }

    public String getUrl() {
        return url;
    }

    public String getTarget_type() {
        return target_type;
    }

    public int getTarget_id() {
        return target_id;
    }

    public String getEvent_type() {
        return event_type;
    }

    public static class FlyFieldBannerListReturn extends BaseModel {
        private String background_url;
        private List<FlyFieldBannerModel> data;
        private int takeoff_count;

        public String getBackground_url() {
            return background_url;
        }

        public List<FlyFieldBannerModel> getData() {
            return data;
        }

        public int getTakeoff_count() {
            return takeoff_count;
        }
    }
}
