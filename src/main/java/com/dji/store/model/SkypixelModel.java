/*
 * Holds one media entry record with its author, location, counters, tags and flags, along with
 * three nested helpers: a page wrapper that carries a status code, paging totals and an ArrayList
 * of entries; a tag holding only a name; and a comparator that orders entries by created_at. The
 * model and its nested data types implement Serializable, so a whole page with its entries and
 * tags can go through Java serialization. isVideo and isQiniu derive flags from the type and
 * provider strings. Every other value is written and read through plain accessors with no
 * validation or defaults beyond Java's field defaults.
 */
package com.dji.store.model;

import com.dji.store.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SkypixelModel implements Serializable {

    public static final String QINIU_PRE = "http://media.example/";
    public static final String QINIU_SUF = "_android_A480";

    private String id;
    private String account_id;
    private String account_name;
    private String account_avatar;
    private String avatar;
    private String account_city;
    private String account_location;
    private String account_country;
    private String title;
    private String thumb_l_url;
    private String thumb_s_url;
    private String original_url;
    private String thumb_full_screen_url;
    /**
     * Coordinates start at 0.0 when never set, so an entry without a location cannot be told apart
     * from one at latitude 0, longitude 0 by these values alone.
     */
    private double lat;
    private double lng;
    private String make;
    private String model;
    private String description;
    private boolean is_public;
    /**
     * created_at is the only key TimeComparator sorts on; updated_at plays no part in ordering.
     */
    private int created_at;
    private int updated_at;
    private int views_count;
    private int likes_count;
    private int comments_count;
    private int favorites_count;
    private String province;
    private String country;
    private String city;
    private String camera;
    /**
     * For Java serialization to succeed, the runtime List objects placed in equipment and tags
     * must themselves be serializable, not just the declared interface type.
     */
    private List<String> equipment;
    /**
     * tags_count is stored separately from the tags list, and nothing in this class keeps the two
     * in step, so the count may differ from tags.size().
     */
    private int tags_count;
    private List<TagEntity> tags;
    private String type;
    private boolean is_liked;
    private boolean is_favorited;
    private boolean is_follow;
    private String embed_url;
    private String provider;
    private String reference_url;
    private String resource_id;
    private String video_status;
    private String qiniu_id;
    private String file_path;

    /**
     * Returns true only when type matches the literal exactly, which is a case-sensitive
     * comparison. The project's blank check runs before equals is called on type, and any blank or
     * differing value yields false.
     */
    public boolean isVideo() {
        return !StringUtils.isBlank(type) && type.equals("videos");
    }

    /**
     * Uses the same pattern as isVideo, applied to provider: true only for an exact,
     * case-sensitive match with the literal after the blank check passes.
     */
    public boolean isQiniu() {
        return !StringUtils.isBlank(provider) && provider.equals("qiniu");
    }

    public String getQiniu_id() {
        return qiniu_id;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public void setQiniu_id(String qiniu_id) {
        this.qiniu_id = qiniu_id;
    }

    public String getEmbed_url() {
        return embed_url;
    }

    public void setEmbed_url(String embed_url) {
        this.embed_url = embed_url;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getReference_url() {
        return reference_url;
    }

    public void setReference_url(String reference_url) {
        this.reference_url = reference_url;
    }

    public String getResource_id() {
        return resource_id;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public String getVideo_status() {
        return video_status;
    }

    public void setVideo_status(String video_status) {
        this.video_status = video_status;
    }

    /**
     * Setters store each argument unchanged; null and out-of-range numbers are accepted as given.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public void setAccount_avatar(String account_avatar) {
        this.account_avatar = account_avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAccount_city(String account_city) {
        this.account_city = account_city;
    }

    public void setAccount_location(String account_location) {
        this.account_location = account_location;
    }

    public void setAccount_country(String account_country) {
        this.account_country = account_country;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb_l_url(String thumb_l_url) {
        this.thumb_l_url = thumb_l_url;
    }

    public void setThumb_s_url(String thumb_s_url) {
        this.thumb_s_url = thumb_s_url;
    }

    public void setOriginal_url(String original_url) {
        this.original_url = original_url;
    }

    public void setThumb_full_screen_url(String thumb_full_screen_url) {
        this.thumb_full_screen_url = thumb_full_screen_url;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIs_public(boolean is_public) {
        this.is_public = is_public;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(int updated_at) {
        this.updated_at = updated_at;
    }

    public void setViews_count(int views_count) {
        this.views_count = views_count;
    }

    public void setLikes_count(int likes_count) {
        this.likes_count = likes_count;
    }

    public void setComments_count(int comments_count) {
        this.comments_count = comments_count;
    }

    public void setFavorites_count(int favorites_count) {
        this.favorites_count = favorites_count;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public void setTags_count(int tags_count) {
        this.tags_count = tags_count;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIs_liked(boolean is_liked) {
        this.is_liked = is_liked;
    }

    public void setIs_favorited(boolean is_favorited) {
        this.is_favorited = is_favorited;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public void setEquipment(List<String> equipment) {
        this.equipment = equipment;
    }

    public void setTags(List<TagEntity> tags) {
        this.tags = tags;
    }


    public String getId() {
        return id;
    }

    public String getAccount_id() {
        return account_id;
    }

    public String getAccount_name() {
        return account_name;
    }

    public String getAccount_avatar() {
        return account_avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAccount_city() {
        return account_city;
    }

    public String getAccount_location() {
        return account_location;
    }

    public String getAccount_country() {
        return account_country;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb_l_url() {
        return thumb_l_url;
    }

    public String getThumb_s_url() {
        return thumb_s_url;
    }

    public String getOriginal_url() {
        return original_url;
    }

    public String getThumb_full_screen_url() {
        return thumb_full_screen_url;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getDescription() {
        return description;
    }

    public boolean isIs_public() {
        return is_public;
    }

    public int getCreated_at() {
        return created_at;
    }

    public int getUpdated_at() {
        return updated_at;
    }

    public int getViews_count() {
        return views_count;
    }

    public int getLikes_count() {
        return likes_count;
    }

    public int getComments_count() {
        return comments_count;
    }

    public int getFavorites_count() {
        return favorites_count;
    }

    public String getProvince() {
        return province;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getCamera() {
        return camera;
    }

    public int getTags_count() {
        return tags_count;
    }

    public String getType() {
        return type;
    }

    public boolean isIs_liked() {
        return is_liked;
    }

    public boolean isIs_favorited() {
        return is_favorited;
    }

    public boolean isIs_follow() {
        return is_follow;
    }

    /**
     * The getters return the stored list references themselves, so a caller that mutates the
     * returned list changes this model's state.
     */
    public List<String> getEquipment() {
        return equipment;
    }

    public List<TagEntity> getTags() {
        return tags;
    }

    /**
     * Wraps one page of a list response: a status code, a message, paging figures and the entries
     * for that page.
     */
    public static class SkypixelList implements Serializable {

        private int status;
        private String status_msg;
        private int page;
        private int page_size;
        private int total_page;
        private int total_count;
        /**
         * Declared as a concrete ArrayList, so setItems only accepts an ArrayList or a subclass,
         * and the field stays serializable as long as its elements are.
         */
        private ArrayList<SkypixelModel> items;

        public ArrayList<SkypixelModel> getItems() {
            return items;
        }

        public void setItems(ArrayList<SkypixelModel> items) {
            this.items = items;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Success means status is exactly 0; any other code, negative or positive, means failure.
         * A list whose status was never set also reports success, because int fields start at 0.
         */
        public boolean isSuccess() {
            return status == 0;
        }

        public void setStatus_msg(String status_msg) {
            this.status_msg = status_msg;
        }

        /**
         * The paging figures are stored as received; nothing checks that page is within total_page
         * or that items.size() matches page_size.
         */
        public void setPage(int page) {
            this.page = page;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public String getStatus_msg() {
            return status_msg;
        }

        public int getPage() {
            return page;
        }

        public int getPage_size() {
            return page_size;
        }

        public int getTotal_page() {
            return total_page;
        }

        public int getTotal_count() {
            return total_count;
        }
    }

    /**
     * Carries only a tag name and is serializable so that it can sit inside a serialized
     * SkypixelModel.
     */
    public static class TagEntity implements Serializable {

        private String name;

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /** Orders models by creation time, ascending when isUp is set, otherwise descending. */
    public static class TimeComparator implements Comparator {

        /**
         * Fixed at construction, it picks the direction for every comparison this instance makes.
         */
        private boolean isUp;

        public TimeComparator(boolean isUp) {
            this.isUp = isUp;
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            int ret;
            SkypixelModel s1 = (SkypixelModel) lhs;
            SkypixelModel s2 = (SkypixelModel) rhs;
            if (isUp) {
                // In ascending mode, with created_at values of 5 and 3, the result is 1, so 3
                // sorts first. Using > and == rather than subtraction avoids int overflow when the
                // values are far apart.
                ret = s1.getCreated_at() > s2.getCreated_at() ? 1 : (s1.getCreated_at() == s2.getCreated_at()) ? 0 : -1;
            } else {
                // Descending mode mirrors the ascending case: for 5 versus 3 the result is -1, so
                // 5 sorts first. In both modes equal timestamps give 0, so a stable sort such as
                // List.sort keeps tied entries in their input order.
                ret = s1.getCreated_at() > s2.getCreated_at() ? -1 : (s1.getCreated_at() == s2.getCreated_at()) ? 0 : 1;
            }
            return ret;
        }
    }
}
