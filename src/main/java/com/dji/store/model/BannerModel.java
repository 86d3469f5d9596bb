/*
 * Describes one banner: title, link text, description, link, link type, and a picture whose URL
 * set reuses ProductModel.PhotosEntity. BannerList carries a list of banners along with
 * BaseModel's reply fields. All fields are read-only here.
 */
package com.dji.store.model;

import java.util.List;

public class BannerModel {
    private String title;
    private String link_text;
    private String description;
    private String link;
    private String link_type;
    private PictureEntity picture;

    public String getTitle() {
        return title;
    }

    public String getLink_text() {
        return link_text;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public String getLink_type() {
        return link_type;
    }

    public PictureEntity getPicture() {
        return picture;
    }

    /**
     * Adds one level of nesting, so the image URLs are read as getPicture().getUrls().
     */
    public static class PictureEntity {
        private ProductModel.PhotosEntity urls;

        public ProductModel.PhotosEntity getUrls() {
            return urls;
        }
    }

    public static class BannerList extends BaseModel {
        private List<BannerModel> bannerList;

        public List<BannerModel> getBannerList() {
            return bannerList;
        }
    }
}
