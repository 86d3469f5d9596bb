/*
 * A banner with a poster image, a url and a link, and it is Serializable. NearbyBannerList wraps a
 * reply whose list sits under bannerList rather than data.
 */
package com.dji.store.model;

import java.io.Serializable;
import java.util.List;

public class NearbyBannerModel implements Serializable {
    private String poster;
    private String url;
    private String link;

    public String getPoster() {
        return poster;
    }

    public String getUrl() {
        return url;
    }

    public String getLink() {
        return link;
    }

    public static class NearbyBannerList extends BaseModel {
        private List<NearbyBannerModel> bannerList;

        public List<NearbyBannerModel> getBannerList() {
            return bannerList;
        }
    }
}
