/*
 * A recommended poster with an id, an image and a url, and it is Serializable. Two wrappers carry
 * lists of it: NearbyPosterRecommendReturn holds the list alone, and PosterRecommendList holds the
 * list plus a last_update string.
 */
package com.dji.store.model;

import java.io.Serializable;
import java.util.List;

public class NearbyPosterRecommendModel implements Serializable {
    private int id;
    private String poster;
    private String url;

    public int getId() {
        return id;
    }

    public String getPoster() {
        return poster;
    }

    public String getUrl() {
        return url;
    }

    public static class NearbyPosterRecommendReturn extends BaseModel {
        private List<NearbyPosterRecommendModel> data;

        public List<NearbyPosterRecommendModel> getData() {
            return data;
        }
    }

    public static class PosterRecommendList extends BaseModel {
        private List<NearbyPosterRecommendModel> data;
        /**
         * This value is kept as raw text; the class neither parses nor compares it.
         */
        private String last_update;

        public List<NearbyPosterRecommendModel> getData() {
            return data;
        }

        public String getLast_update() {
            return last_update;
        }
    }
}
