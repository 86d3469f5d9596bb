/*
 * Builds the address strings the app requests: its own backend API, mobile web pages, the photo
 * site, static maps, reverse geocoding, no-fly data and the forum. init creates one shared
 * instance around the application, and Instance hands it out afterwards. The application supplies
 * the language path segment through getLang and the China-or-not choice through isChina. The
 * static DBETA flag is read at call time by most builders, so changing it alters every later
 * result without rebuilding anything. Nearly all API builders start from getHttpPre or getHttpsPre
 * and append a path and query parameters by plain string concatenation.
 */
package com.dji.store.common;

import android.net.Uri;

import com.dji.store.base.BaseApplication;
import com.dji.store.util.StringUtils;

/**
 * Holds no per-instance state, since instance, application and DBETA are all static, so every
 * method reads the same shared values whichever object it is called on.
 */
public class HttpDjiPlus {

    /**
     * Assigned only by init; Instance returns null until init has run.
     */
    private static HttpDjiPlus instance;

    /**
     * Static, so each constructor call replaces it for all callers; every builder that uses
     * getLang or isChina reads it and needs it to be set.
     */
    private static BaseApplication application;

    // Switches every backend host to the beta environment
    public static boolean DBETA = false;

    /**
     * Production host of the photo site. The beta host is written inline in each photo method that
     * checks DBETA, while getSkypixelPictureInfoUrl and getSkypixelPictureListUrl use this host
     * whatever DBETA holds.
     */
    public static final String SKY_PIXEL_DOMAIN = "https://www.photos.example/";

    public static final String DJI_HTTP = "http:";

    /**
     * Versioned API path that getHttpPre and getHttpsPre place after the language segment.
     */
    public static final String DJI_API = "/api/v1/";

    public static final String DJI_STORE_GMAP_ICON_URL = "http://backend.vendor.example/pinSmall.png";

    public static final String DJI_PLUS_EVENT_URL_TEACH = "http://backend.vendor.example/nearby_task_default_teach.jpg";

    public static final String DJI_PLUS_EVENT_URL_RENT = "http://backend.vendor.example/nearby_task_default_rent.png";

    public static final String DJI_PLUS_EVENT_URL_LERAN = "http://backend.vendor.example/nearby_task_default_learn.jpg";

    public static final String DJI_PLUS_EVENT_URL_AERIAL = "http://backend.vendor.example/nearby_task_default_aerial.jpg";

    public static final String DJI_PLUS_EVENT_URL_FLYERS = "http://backend.vendor.example/nearby_task_default_fly_together.jpg";

    /**
     * Fixed to the CN country; getNoFlyZoneUrl builds the same address for any country value it is
     * given.
     */
    public static final String DJI_STORE_MAP_NO_FLY_ZONE = "https://flysafe-api.vendor.example/api/nofly_place.json/?country=CN";

    public static final String DJI_STORE_MAP_ICON_URL = "http://backend.vendor.example/pin.png";

    /**
     * getForumUrl picks this or the English base according to isChina, and appends the token to
     * whichever it picks.
     */
    public static final String DJI_FORUM_URL = "http://bbs.vendor.example/forum.php?mobile=2&app=1";

    public static final String DJI_FORUM_URL_EN = "http://forum.vendor.example/forum.php?mobile=2&app=1";

    /**
     * Writes the static application field, not a per-object one, so a direct construction changes
     * what every existing reference sees, but it does not set instance.
     */
    public HttpDjiPlus(BaseApplication application) {
        this.application = application;
    }

    /**
     * Only the first call creates the instance; later calls, even with another application, change
     * nothing, so the first application stays in use.
     */
    public static void init(BaseApplication application) {
        if (instance == null) {
            instance = new HttpDjiPlus(application);
        }
    }

    public static HttpDjiPlus Instance() {
        return instance;
    }

    /**
     * Writes the static flag, so the change is seen by every caller and by code reading DBETA
     * directly; strings built earlier keep the old host.
     */
    public void setDbeta(boolean dbeta) {
        this.DBETA = dbeta;
    }

    public boolean isDbeta() {
        return DBETA;
    }

    /**
     * Beta uses plain http and production https; both end in a slash so callers append paths
     * directly.
     */
    public String getHttpBasePre() {
        if (DBETA)
            return DJI_HTTP + "//backend.beta.example/";
        else
            return "https://backend.vendor.example/";
    }

    public String getHttpPre() {
        return (getHttpBasePre() + application.getLang() + DJI_API);
    }

    /**
     * Yields the same string as getHttpPre for the same flag and language, but repeats the host
     * choice inline instead of calling getHttpBasePre, so a host change has to be made in both
     * places.
     */
    public String getHttpsPre() {
        String domainUrl = DBETA ? DJI_HTTP + "//backend.beta.example/" : "https://backend.vendor.example/";
        return (domainUrl + application.getLang() + DJI_API);
    }

    /**
     * Mobile web host, reached over http in both environments; the store page builders below add
     * the language segment after it.
     */
    public String getHttpUrlPre() {
        return DBETA ? DJI_HTTP + "//m.beta.example/" : DJI_HTTP + "//m.vendor.example/";
    }

    public String getStoreO2OUrl() {
        return getHttpUrlPre() + application.getLang() + "/o2o";
    }

    public String getStoreHomeBookUrl() {
        return getHttpUrlPre() + application.getLang() + "/home";
    }

    /**
     * Unlike the two store builders above, this path has no language segment.
     */
    public String getStoreMyBookUrl() {
        return getHttpUrlPre() + "my";
    }

    /**
     * These help and profile pages sit directly on the base host, with neither the language
     * segment nor the API path.
     */
    public String getDjiEarnUrl() {
        return getHttpBasePre() + "help/earn";
    }

    public String getDjiExperienceUrl() {
        return getHttpBasePre() + "users/spec";
    }

    public String getDjiTeachVerifyUrl() {
        return getHttpBasePre() + "help/verification";
    }

    public String getUserPictureUploadUrl() {
        return getHttpBasePre() + "imageserver/upload";
    }

    /**
     * Chosen by the application's China check, not by DBETA, so beta and production get the same
     * image.
     */
    public String getArPictureUrl() {
        return application.isChina() ? DJI_HTTP + "//plus.vendor.example/system/ar_sketch_target.png" : DJI_HTTP + "//plus.vendor.example/system/ar_sketch_target_en.png";
    }

    /**
     * Beta uses a separate test host for the photo site instead of SKY_PIXEL_DOMAIN.
     */
    public String getArSkypixelUrl() {
        return DBETA ? "https://test.photos.example/events/shanghai" : SKY_PIXEL_DOMAIN + "events/shanghai";
    }

    /**
     * Uses longitude before latitude and "*" between width and height. Example: latitude 31.2,
     * longitude 121.5, zoom 15, 400 by 300, markers null gives
     * "location=121.5,31.2&zoom=15&size=400*300&markers=large,,A:121.5,31.2" followed by the key
     * parameter.
     */
    public String getStaticMapUrl(double latitude, double longitude, int zoom, int width, int height, String markers) {
        String url = DJI_HTTP + "//restapi.amap.com/v3/staticmap?location=" + longitude + "," + latitude + "&zoom=" + zoom;
        url += ("&size=" + width + "*" + height);
        // A non-null markers value is spliced into the marker spec as given; null falls back to a
        // large marker labelled A at the same point.
        if (markers != null) {
            url += ("&markers=-1," + markers + ",0:" + longitude + "," + latitude + "&key=YOUR_AMAP_KEY");
        } else {
            url += ("&markers=large,,A:" + longitude + "," + latitude + "&key=YOUR_AMAP_KEY");
        }
        return url;
    }

    /**
     * Unlike the AMap builder, this puts latitude first and uses "x" in the size; scale=2 is
     * always requested. Example: latitude 31.2, longitude 121.5, 400 by 300 gives
     * "center=31.2,121.5" and "size=400x300".
     */
    public String getStaticGMapUrl(double latitude, double longitude, int zoom, int width, int height, String markers) {
        String url = DJI_HTTP + "s://maps.googleapis.com/maps/api/staticmap?center=" + latitude + "," + longitude + "&zoom=" + zoom;
        url += ("&size=" + width + "x" + height);
        url += "&maptype=roadmap&scale=2&sensor=false";
        // markers is used as the icon address and inserted without encoding; %7C is the
        // percent-encoded pipe that separates marker fields.
        if (markers != null) {
            url += ("&markers=icon:" + markers + "%7C" + latitude + "," + longitude + "&key=YOUR_GOOGLE_STATIC_MAPS_KEY");
        } else {
            url += ("&markers=color:blue%7Clabel:S%7C" + latitude + "," + longitude + "&key=YOUR_GOOGLE_STATIC_MAPS_KEY");
        }
        return url;
    }

    public String getForumBase() {
        return DJI_FORUM_URL;
    }

    public String getForumBaseEn() {
        return DJI_FORUM_URL_EN;
    }

    public String getForumUrl(String tokenStr) {
        String url = "";
        if (StringUtils.isBlank(tokenStr)) {
            url = application.isChina() ? getForumBase() : getForumBaseEn();
        } else {
            url = application.isChina() ? getForumBase() + "&token=" + tokenStr : getForumBaseEn() + "&token=" + tokenStr;
            // Only tokened addresses are upgraded to https; the anchored pattern rewrites a
            // leading "http:" and nothing else.
            url = url.replaceFirst("^http:", "https:");
        }
        return url;
    }

    public String getUserAgressmentUrl() {
        return getHttpBasePre() + "users/agreement";
    }

    /**
     * Share pages sit on the base host with no language or API segment, keyed by the numeric id.
     */
    public String getUserShareUrl(int userId) {
        return getHttpBasePre() + "users/" + userId;
    }

    public String getTaskShareUrl(int taskId) {
        return getHttpBasePre() + "events/" + taskId;
    }

    /**
     * Uses its own host pair, chosen by DBETA, rather than getHttpBasePre.
     */
    public String getFlyFieldShareUrl(int flyFieldId) {
        String baseUrl = DBETA ? DJI_HTTP + "//plus.beta.example/" : DJI_HTTP + "//plus.vendor.example/";
        return baseUrl + "fly_fields/" + flyFieldId;
    }

    /**
     * Account and profile endpoints from here on are built on getHttpsPre.
     */
    public String getUserRegisterUrl() {
        return getHttpsPre() + "users/register";
    }

    public String getPhoneVerifyUrl() {
        return getHttpsPre() + "users/verify";
    }

    public String getPhoneBindUrl() {
        return getHttpsPre() + "profile/bind_mobile_phone";
    }

    public String getUserLoginUrl() {
        return getHttpsPre() + "users/login";
    }

    public String getUserAliasNotifyUrl() {
        return getHttpsPre() + "profile/binded_alias";
    }

    public String getUserProfileUpdateUrl() {
        return getHttpsPre() + "profile";
    }

    public String getUserDetailUrl(int userId) {
        return getHttpsPre() + "users/" + userId;
    }

    /**
     * page and per_page are appended exactly as given; nothing checks them for zero or negative
     * values.
     */
    public String getPortfolioImagesUrl(int userId, int page, int perPage) {
        return getHttpsPre() + "users/" + userId + "/portfolio?page=" + page + "&per_page=" + perPage;
    }

    /**
     * The email passes through Uri.encode, so characters such as "@" and "+" reach the server
     * intact in the query string.
     */
    public String getSkypixelVideoUrl(String email, int page, int size) {
        String baseUrl = DBETA ? "https://test.photos.example/" : SKY_PIXEL_DOMAIN;
        return baseUrl + "api/dds/videos/others?email=" + Uri.encode(email) + "&page=" + page + "&page_size=" + size;
    }

    public String getSkypixelImageUrl(String email, int page, int size) {
        String baseUrl = DBETA ? "https://test.photos.example/" : SKY_PIXEL_DOMAIN;
        return baseUrl + "api/dds/photos/others?email=" + Uri.encode(email) + "&page=" + page + "&page_size=" + size;
    }

    /**
     * Both photoId and the token are appended without encoding, so callers must pass values
     * already safe in a path and query.
     */
    public String getSkypixelDeleteUrl(String photoId, String tokenStr) {
        String baseUrl = DBETA ? "https://test.photos.example/" : SKY_PIXEL_DOMAIN;
        return baseUrl + "api/dds/photos/" + photoId + "?token=" + tokenStr;
    }

    public String getSkypixelLoginUrl() {
        String baseUrl = DBETA ? "https://test.photos.example/" : SKY_PIXEL_DOMAIN;
        return baseUrl + "api/sign_in";
    }

    public String getSkypixelUploadUrl() {
        String baseUrl = DBETA ? "https://test.photos.example/" : SKY_PIXEL_DOMAIN;
        return baseUrl + "imageserver/upload";
    }

    public String getPassModifyUrl() {
        return getHttpsPre() + "user/password";
    }

    public String getPassResetUrl() {
        return getHttpsPre() + "user/password/reset";
    }

    public String getMessageSendUrl() {
        return getHttpsPre() + "messages";
    }

    public String getMessageDeleteUrl() {
        return getHttpsPre() + "messages/delete";
    }

    public String getMyPhotoDeleteUrl() {
        return getHttpsPre() + "portfolio";
    }

    /**
     * The flag only adds include=fly_tweet; the direction, boundary_id and size paging values are
     * passed through unchanged.
     */
    public String getSessionsListUrl(String direction, int boundaryId, int size, boolean xiaoFei) {
        if (xiaoFei) {
            return getHttpsPre() + "messages/sessions?direction=" + direction
                    + "&boundary_id=" + boundaryId + "&size=" + size + "&include=fly_tweet";
        } else {
            return getHttpsPre() + "messages/sessions?direction=" + direction
                    + "&boundary_id=" + boundaryId + "&size=" + size;
        }
    }

    public String getReadListSetUrl() {
        return getHttpsPre() + "messages/read";
    }

    /**
     * Same paging query as getSessionFlyUrl; only the path prefix differs, messages/sessions here
     * against message_sessions there.
     */
    public String getSessionDetailUrl(int sessionId, String direction, int boundaryId, int size) {
        return getHttpsPre() + "messages/sessions/" + sessionId + "?direction=" +
                direction + "&boundary_id=" + boundaryId + "&size=" + size;
    }

    public String getSessionFlyUrl(int sessionId, String direction, int boundaryId, int size) {
        return getHttpsPre() + "message_sessions/" + sessionId + "?direction=" +
                direction + "&boundary_id=" + boundaryId + "&size=" + size;
    }

    public String getFollowListUrl(String direction, int boundaryId, int size) {
        return getHttpsPre() + "messages/notifications?direction=" + direction
                + "&boundary_id=" + boundaryId + "&size=" + size;
    }

    public String getFeedbackUrl() {
        return getHttpsPre() + "feedbacks";
    }

    public String getTaskPostUrl() {
        return getHttpsPre() + "events";
    }

    public String getTaskModifyUrl(int taskId) {
        return getHttpsPre() + "events/" + taskId;
    }

    public String getCommentPublishUrl(int taskId) {
        return getHttpsPre() + "events/" + taskId + "/comments";
    }

    public String getDeviceListUrl() {
        return getHttpPre() + "devices";
    }

    public String getUserProfileUrl() {
        return getHttpPre() + "profile";
    }

    /**
     * Floats are printed with Java's default float formatting, and need_store is always sent, as
     * either true or false.
     */
    public String getTaskListNearby(float latitude, float longitude, float range, boolean needStore) {
        String url = getHttpPre() + "events/nearby?latitude=" + latitude + "&longitude=" + longitude + "&range=" + range;
        if (needStore) {
            url += "&need_store=true";
        } else {
            url += "&need_store=false";
        }
        return url;
    }

    public String getTaskResponseUrl(int taskId) {
        return getHttpPre() + "events/" + taskId + "/apply";
    }

    public String getTaskCancelUrl(int taskId) {
        return getHttpPre() + "events/" + taskId + "/cancel";
    }

    public String getTaskInterestedUrl(int taskId) {
        return getHttpPre() + "events/" + taskId + "/interest";
    }

    public String cancelTaskInterestedUrl(int taskId) {
        return getHttpPre() + "events/" + taskId + "/cancel_interest";
    }

    public String getConfirmCandidateUrl(int taskId) {
        return getHttpPre() + "events/" + taskId + "/confirm";
    }

    /**
     * The boolean is printed as "true" or "false" in less_information.
     */
    public String getTaskDetailUrl(int taskId, boolean lessInformation) {
        return getHttpPre() + "events/" + taskId + "?less_information=" + lessInformation;
    }

    public String getParticipantTasksUrl(int page, int perPage) {
        return getHttpPre() + "profile/events/applied?per_page=" + perPage + "&page=" + page;
    }

    /**
     * Same as the two-argument form plus a status filter, whose type value is appended without
     * encoding.
     */
    public String getParticipantTasksUrl(int page, int perPage, String type) {
        return getHttpPre() + "profile/events/applied?per_page=" + perPage + "&page=" + page + "&status=" + type;
    }

    public String getSponsorTasksUrl(int page, int perPage) {
        return getHttpPre() + "profile/events/published?per_page=" + perPage + "&page=" + page;
    }

    public String getSponsorTasksUrl(int page, int perPage, String type) {
        return getHttpPre() + "profile/events/published?per_page=" + perPage + "&page=" + page + "&status=" + type;
    }

    /**
     * This overload lists a given user's events under users rather than the caller's own under
     * profile.
     */
    public String getSponsorTasksUrl(int userId) {
        return getHttpPre() + "users/" + userId + "/events";
    }

    public String getUserCommentsUrl(int userId) {
        return getHttpPre() + "users/" + userId + "/comments";
    }

    public String getHotSpotsUrl(float latitude, float longitude) {
        return getHttpPre() + "hot_spots?latitude=" + latitude + "&longitude=" + longitude;
    }

    public String getTaskFollowUrl(int taskId) {
        return getHttpPre() + "events/" + taskId + "/focus";
    }

    public String getTaskFollowCancelUrl(int taskId) {
        return getHttpPre() + "events/" + taskId + "/cancel_focus";
    }

    public String getTaskFollowListUrl(String direction, int boundaryId, int size) {
        return getHttpPre() + "profile/events/focused?direction=" + direction
                + "&boundary_id=" + boundaryId + "&size=" + size;
    }

    public String getUserFollowUrl(int userId) {
        return getHttpPre() + "users/" + userId + "/focus";
    }

    public String getUserFollowCancelUrl(int userId) {
        return getHttpPre() + "users/" + userId + "/cancel_focus";
    }

    public String getUserFollowListUrl(int userId, String direction, int boundaryId, int size) {
        return getHttpPre() + "users/" + userId + "/followings?direction=" + direction
                + "&boundary_id=" + boundaryId + "&size=" + size;
    }

    /**
     * The overloads without direction and boundary send only size, leaving the paging cursor out.
     */
    public String getUserFollowListUrl(int userId, int size) {
        return getHttpPre() + "users/" + userId + "/followings?size=" + size;
    }

    public String getUserFollowedListUrl(int userId, String direction, int boundaryId, int size) {
        return getHttpPre() + "users/" + userId + "/followers?direction=" + direction
                + "&boundary_id=" + boundaryId + "&size=" + size;
    }

    public String getUserFollowedListUrl(int userId, int size) {
        return getHttpPre() + "users/" + userId + "/followers?size=" + size;
    }

    public String getUserFollowCountUrl(int userId) {
        return getHttpPre() + "users/" + userId + "/follows_count";
    }

    public String getStoreListUrl() {
        return getHttpPre() + "stores/";
    }

    /**
     * The argument is sent as the city parameter, appended without encoding.
     */
    public String getStoreListUrl(String countryCode) {
        return getHttpPre() + "stores?city=" + countryCode;
    }

    public String getCityListUrl() {
        return getHttpPre() + "services/to_store_appointments/experience/cn/areas";
    }

    /**
     * Fixed host, independent of DBETA and of the application's language.
     */
    public String getStateListUrl(String countryCode) {
        return "http://www.vendor.example/api/dealers/states/" + countryCode;
    }

    /**
     * Fixed host, independent of DBETA; userId is appended as given.
     */
    public String getUserLevelUrl(String userId) {
        return "http://flying_profile.explore.example/profile/" + userId;
    }

    public String getCoinRewardUrl(int taskId) {
        return getHttpsPre() + "events/" + taskId + "/rewards";
    }

    public String getCoinRecordsUrl(String direction, int boundaryId, int size) {
        return getHttpsPre() + "rewards?direction=" + direction
                + "&boundary_id=" + boundaryId + "&size=" + size;
    }

    public String getAvailableCoinUrl(String currencyUnit) {
        return getHttpsPre() + "profile/coins_available?currency=" + currencyUnit;
    }

    public String getFlyGroupListUrl(int taskId, String direction, int boundaryId, int size) {
        return getHttpsPre() + "events/" + taskId + "/group_messages?direction=" + direction
                + "&boundary_id=" + boundaryId + "&size=" + size;
    }

    public String getFlyGroupListUrl(int taskId, int size) {
        return getHttpsPre() + "events/" + taskId + "/group_messages?size=" + size;
    }

    /**
     * isOwner is sent as only_applied_users, printed as true or false.
     */
    public String getFlyGroupMembersUrl(int taskId, String direction, int boundaryId, int size,
                                        boolean isOwner) {
        return getHttpsPre() + "events/" + taskId + "/group_messages/members?direction=" + direction
                + "&boundary_id=" + boundaryId + "&size=" + size + "&only_applied_users=" + isOwner;
    }

    public String getFlyGroupMembersUrl(int taskId, int size, boolean isOwner) {
        return getHttpsPre() + "events/" + taskId + "/group_messages/members?size=" + size +
                "&only_applied_users=" + isOwner;
    }

    public String getFlyGroupPushStatusUrl(int taskId) {
        return getHttpsPre() + "events/" + taskId + "/group_messages/push_notification_status";
    }

    /**
     * Shares the group_messages base with the status getter above; only the final path segment
     * differs.
     */
    public String setFlyGroupPushStatusUrl(int taskId) {
        return getHttpsPre() + "events/" + taskId + "/group_messages/push_notification";
    }

    public String getFlyGroupSendUrl(int taskId) {
        return getHttpsPre() + "events/" + taskId + "/group_messages";
    }

    public String getFlyGroupSetNoticeUrl(int taskId) {
        return getHttpsPre() + "events/" + taskId + "/notice";
    }

    public String getFCodeSetUrl() {
        return getHttpsPre() + "fcodes/verify";
    }

    /**
     * Google reverse geocoding with latitude first. "cn" is mapped to "zh_CN" and any other value,
     * such as "en", passes unchanged; lang must not be null because equals is called on it.
     */
    public String getReGeocoderUrl(double latitude, double longitude, String lang) {
        lang = lang.equals("cn") ? "zh_CN" : lang;
        return DJI_HTTP + "s://maps.googleapis.com/maps/api/geocode/json?latlng="
                + latitude + "," + longitude + "&language=" + lang
                + "&sensor=false&key=YOUR_GOOGLE_GEOCODING_KEY";
    }

    /**
     * AMap overload: longitude first, no language parameter, and extensions=all.
     */
    public String getReGeocoderUrl(double latitude, double longitude) {
        return DJI_HTTP + "//restapi.amap.com/v3/geocode/regeo?location=" + longitude + "," + latitude +
                "&extensions=all&key=YOUR_AMAP_KEY";
    }

    /**
     * The city argument is sent as the country parameter, unencoded.
     */
    public String getFunctionsConfigUrl(String city) {
        return getHttpPre() + "functions/check?country=" + city;
    }

    public String getAvailableCountriesUrl(String city) {
        return getHttpPre() + "functions/" + city + "/available_countries";
    }

    /**
     * Unlike the fly-field builders, the city here is encoded with Uri.encode.
     */
    public String getNearbyBanners(String city) {
        return getHttpPre() + "banners?city=" + Uri.encode(city);
    }

    public String getNearbyMapBanners(String city) {
        return getHttpPre() + "banners/nearby_map?city=" + Uri.encode(city);
    }

    public String getLogOutUrl() {
        return getHttpPre() + "users/logout";
    }

    /**
     * Both updateAt and city are encoded; latitude and longitude are printed as doubles.
     */
    public String getNearbyRecommendList(String city, double lat, double lon, int page, String updateAt) {
        String url = getHttpPre() + "events/recommended?latitude=" + lat + "&longitude=" + lon +
                "&page=" + page + "&last_updated_at=" + Uri.encode(updateAt) + "&city=" + Uri.encode(city);
        return url;
    }

    public String getNearbyPosterRecommendList(String city) {
        String url = getHttpPre() + "banners/fly_sites?city=" + Uri.encode(city);
        return url;
    }

    public String getUserBackgroundWallUrl() {
        return getHttpsPre() + "profile/background_wall";
    }

    public String getPilotStoryUrl(int page, int perPage, int userID) {
        String url = getHttpPre() + "users/" + userID + "/pilot_stories?page=" + page + "&per_page=" + perPage;
        return url;
    }

    public String getPilotStoryPostUrl() {
        String url = getHttpsPre() + "profile/pilot_stories";
        return url;
    }

    public String getPilotStoryDeleteUrl(int storyId) {
        String url = getHttpPre() + "profile/pilot_stories/" + storyId;
        return url;
    }

    public String getEventMessageUrl(int taskId, String direction, int boundaryId, int size) {
        String url = getHttpPre() + "events/" + taskId + "/event_messages?direction=" +
                direction + "&boundary_id=" + boundaryId + "&size=" + size;
        return url;
    }

    public String getEventMessagePostUrl(int taskId) {
        String url = getHttpsPre() + "events/" + taskId + "/event_messages";
        return url;
    }

    public String getEventMessageDeleteUrl(int taskId, int messageId) {
        String url = getHttpsPre() + "events/" + taskId + "/event_messages/" + messageId;
        return url;
    }

    public String getEventShowUrl(int taskId) {
        String url = getHttpsPre() + "events/" + taskId + "/event_records";
        return url;
    }

    public String getEventShowDeleteUrl(int taskId, int recordId) {
        String url = getHttpsPre() + "events/" + taskId + "/event_records/" + recordId;
        return url;
    }

    public String getEventShowListUrl(int taskId, String direction, int boundaryId, int size) {
        String url = getHttpsPre() + "events/" + taskId + "/event_records?direction=" +
                direction + "&boundary_id=" + boundaryId + "&size=" + size;
        return url;
    }

    /**
     * The argument fills the country parameter on the fixed no-fly host, independent of DBETA.
     */
    public String getNoFlyZoneUrl(String city) {
        String url = "https://flysafe-api.vendor.example/api/nofly_place.json/?country=" + city;
        return url;
    }

    public String getFlyFieldDettailUrl(int id) {
        return getHttpsPre() + "fly_fields/" + id;
    }

    public String getFlyFieldMarkUrl() {
        return getHttpsPre() + "likes";
    }

    public String getFlyFieldUnmarkUrl(int id) {
        return getHttpsPre() + "likes/" + id;
    }

    public String getFlyFieldCommentPostUrl() {
        return getHttpsPre() + "remarks";
    }

    /**
     * orderType becomes mode, and both values are appended without encoding.
     */
    public String getFlyFieldListUrl(String city, String orderType){
        return getHttpsPre() + "fly_fields?mode=" + orderType + "&city=" + city;
    }

    public String getFlyFieldRecommendListUrl(String city){
        return getHttpsPre() + "fly_fields/recommended?city=" + city;
    }

    public String getFlyRecommendListUrl(String city){
        return getHttpsPre() + "fly_fields/recommended_events?city=" + city;
    }

    /**
     * statUrl is sent as city_code with scope=hottest; the five-argument form below switches to
     * scope=all and adds the paging cursor.
     */
    public String getFlyRecommendListUrl(String city, String statUrl){
        return getHttpsPre() + "events/list?scope=hottest&city=" + city + "&city_code=" + statUrl;
    }

    public String getFlyRecommendListUrl(String city, String statUrl, String direction, int boundaryId, int size){
        return getHttpsPre() + "events/list?scope=all&city=" + city + "&city_code=" + statUrl +
                "&direction=" + direction + "&boundary_id=" + boundaryId + "&size=" + size;
    }

    /**
     * Always the production photo host, whatever DBETA holds.
     */
    public String getSkypixelPictureInfoUrl(String photoId){
        return SKY_PIXEL_DOMAIN + "api/plus/photos/" + photoId;
    }

    public String getSkypixelPictureListUrl(String city, String type, int page, int perPage){
        return SKY_PIXEL_DOMAIN + "api/plus/photos/city_photos?city=" + city + "&type=" + type +
                "&page=" + page + "&page_size=" + perPage;
    }

    public String getFlyFieldBannerUrl(String city){
        return getHttpsPre() + "banners/fly_fields?city=" + city;
    }

    public String getFlyFieldTaskListUrl(int flyFieldId, int pageSize, int page){
        return getHttpsPre() + "events/fly_fields?fly_field_id=" + flyFieldId + "&page=" + pageSize + "&per_page=" + page;
    }

    /**
     * type and id become remarkable_type and remarkable_id, followed by the usual direction,
     * boundary_id and size paging values.
     */
    public String getFlyFieldRemarkListUrl(String type, int id, String direction, int boundId, int pageSize){
        return getHttpsPre() + "remarks?remarkable_id=" + id + "&remarkable_type=" + type + "&direction=" + direction +
                "&boundary_id=" + boundId + "&size="+ pageSize;
    }
}
