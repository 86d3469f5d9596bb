/*
 * A story with an id, its text and one picture url. NearbyPilotStoryReturn wraps a page of stories
 * together with a MetaDataEntity, and NearbyPilotStorySingleReturn wraps a single story.
 */
package com.dji.store.model;

import java.util.ArrayList;
import java.util.List;

public class NearbyPilotStoryModel {
    private int id;
    private String content;
    private String picture_url;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public static class NearbyPilotStoryReturn extends BaseModel {
        /**
         * The field is declared as the concrete ArrayList, so the getter returns that type and
         * callers can use it where an ArrayList is required.
         */
        private ArrayList<NearbyPilotStoryModel> data;
        private MetaDataEntity meta_data;

        public ArrayList<NearbyPilotStoryModel> getData() {
            return data;
        }

        public MetaDataEntity getMeta_data() {
            return meta_data;
        }
    }

    public static class NearbyPilotStorySingleReturn extends BaseModel {
        private NearbyPilotStoryModel data;

        public NearbyPilotStoryModel getData() {
            return data;
        }
    }
}
