/*
 * A photo with its poster's account, its creation time, an image url and a position.
 * SkyPixelListReturn wraps one page of photos under the key photos, along with the current page
 * number and the total page count used for paging.
 */
package com.dji.store.model;

import java.util.List;

/**
 * A photo of the photo site's city lists (the user album items are SkypixelModel).
 */
public class SkyPixelPicture {
    private AccountEntity account;
    private String created_at;
    private String image_url;
    /**
     * The latitude and longitude are strings, so any numeric use, such as working out a distance,
     * needs parsing first.
     */
    private String latitude;
    private String longitude;

    public AccountEntity getAccount() {
        return account;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public static class AccountEntity {
        private String name;
        private String avatar;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    public static class SkyPixelListReturn extends BaseModel {
        private List<SkyPixelPicture> photos;
        /**
         * Both values default to 0 when nothing fills them, which makes page equal total_page.
         */
        private int page;
        private int total_page;

        public List<SkyPixelPicture> getPhotos() {
            return photos;
        }

        public int getPage() {
            return page;
        }

        public int getTotal_page() {
            return total_page;
        }
    }
}
