/*
 * Builds the store's endpoint URLs as strings; nothing here sends a request. Each host is picked
 * by the beta flag, and the path gets a language segment unless the application reports English.
 * init must run first: until then Instance() returns null, and every instance method reads the
 * stored application through isEnglish() and getLang(). Two private helpers build the REST prefix
 * over plain HTTP or HTTPS, while the page and coupon URLs use the public host fields that
 * setDbeta rewrites. Only the email in getMyCouponUrl is URL-encoded; all other arguments are
 * appended exactly as passed.
 */
package com.dji.store.common;

import com.dji.store.base.BaseApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HttpStore {
    /**
     * Set only by init and null before it runs.
     */
    private static HttpStore instance;
    /**
     * Held statically, so every constructor call replaces it. The application set last decides the
     * language for all URLs.
     */
    private static BaseApplication application;
    /**
     * Public and mutable. Assigning it directly changes the two REST helpers but leaves the three
     * host fields below unchanged; only setDbeta updates them together.
     */
    public static boolean DBETA = false;

    public static final String DJI_HTTP = "http:";
    /**
     * Evaluated at class initialization, when DBETA is still false, so the production host is used
     * until setDbeta runs.
     */
    public static String DJI_STORE_URL = (DBETA ? "http://m.beta-shop.example/" : "http://m.shop.example/");
    public static final String DJI_API = "/rest/";
    /**
     * Used instead of a language code plus DJI_API when the app is in English. That gives host +
     * "rest/" rather than host + lang + "/rest/".
     */
    public static final String DJI_API_ENGLISH = "rest/";
    public static final String DJI_FROM = "dji-store-app";
    public static String DJI_STORE_SECURE_URL = DBETA ? "https://m.beta-shop.example/" : "https://m.shop.example/";
    public static String DJI_STORE_SECURE_WEB_URL = DBETA ? "https://store.beta-shop.example/" : "https://store.shop.example/";

    public HttpStore(BaseApplication application) {
        HttpStore.application = application;
    }

    /**
     * Creates the instance only on the first call. Later calls are ignored, and the first
     * application stays in place even if a different one is passed.
     */
    public static void init(BaseApplication application) {
        if (instance == null) {
            instance = new HttpStore(application);
        }
    }

    public static HttpStore Instance() {
        return instance;
    }

    /**
     * Sets the flag and rebuilds all three host fields from it so they agree. Strings built before
     * this call keep the old host.
     */
    public void setDbeta(boolean dbeta) {
        DBETA = dbeta;
        DJI_STORE_URL = DBETA ? "http://m.beta-shop.example/" : "http://m.shop.example/";
        DJI_STORE_SECURE_URL = DBETA ? "https://m.beta-shop.example/" : "https://m.shop.example/";
        DJI_STORE_SECURE_WEB_URL = DBETA ? "https://store.beta-shop.example/" : "https://store.shop.example/";
    }

    /**
     * Encodes a query value as UTF-8; for example, a space becomes '+' and '@' becomes %40. If the
     * charset lookup throws, the value is returned unencoded.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private String getRestBaseUrl() {
        String url = DBETA ? "http://m.beta-shop.example/" : "http://m.shop.example/";
        return url + (application.isEnglish() ? DJI_API_ENGLISH : (application.getLang() + DJI_API));
    }

    /**
     * Same as getRestBaseUrl but over HTTPS. The account, cart, address, order, share and credit
     * endpoints use this prefix.
     */
    private String getLocalizedRestUrl() {
        String url = DBETA ? "https://m.beta-shop.example/" : "https://m.shop.example/";
        return url + (application.isEnglish() ? DJI_API_ENGLISH : (application.getLang() + DJI_API));
    }

    /**
     * English leaves out the language segment. Otherwise, code "A1" with language "fr" gives
     * DJI_STORE_SECURE_URL + "fr/orders/A1/redirect".
     */
    public String getCreditPayUrl(String code) {
        return application.isEnglish() ? (DJI_STORE_SECURE_URL + "orders/" + code + "/redirect")
                : (DJI_STORE_SECURE_URL + application.getLang() + "/orders/" + code + "/redirect");
    }

    /**
     * Follows the same language rule as getCreditPayUrl and reads the host field that setDbeta
     * maintains.
     */
    public String getCreditPayFailUrl() {
        return application.isEnglish() ? (DJI_STORE_SECURE_URL + "fail")
                : (DJI_STORE_SECURE_URL + application.getLang() + "/fail");
    }

    public String getCreditPaySuccessUrl() {
        return application.isEnglish() ? (DJI_STORE_SECURE_URL + "success")
                : (DJI_STORE_SECURE_URL + application.getLang() + "/success");
    }

    public String getServiceTermsUrl() {
        return application.isEnglish() ? (DJI_STORE_SECURE_URL + "terms-of-sale")
                : (DJI_STORE_SECURE_URL + application.getLang() + "/terms-of-sale");
    }

    /**
     * The country string becomes the whole query string, with no parameter name in front of it.
     */
    public String getGetGatewaysUrl(String country) {
        return getLocalizedRestUrl() + "gateways?" + country;
    }

    public String getBannerUrl() {
        return getRestBaseUrl() + "mobile/store/banners?from=" + DJI_FROM;
    }

    public String getHomeListUrl(String country) {
        return getRestBaseUrl() + "mobile/store/home_lists?from=" + DJI_FROM + "&country=" + country;
    }

    public String getCategorysUrl(String country) {
        return getRestBaseUrl() + "categories?country=" + country;
    }

    public String getCategoryUrl(String categoryId, String country) {
        return getRestBaseUrl() + "categories/" + categoryId + "?country=" + country;
    }

    public String getProductUrl(String productId, String country) {
        return getRestBaseUrl() + "products/" + productId + "?country=" + country;
    }

    /**
     * Uses the current DJI_STORE_URL host with no language segment. The language appears only in
     * the query, taken from the caller rather than the application.
     */
    public String getProductIntroUrl(String lang) {
        return DJI_STORE_URL + "product-desc?lang=" + lang;
    }

    public String getShareContentUrl() {
        return getLocalizedRestUrl() + "share/click";
    }

    public String getCommonPagesUrl() {
        return getRestBaseUrl() + "mobile/store/pages";
    }

    public String getUserRegisterUrl() {
        return getLocalizedRestUrl() + "users";
    }

    public String getUserLoginUrl() {
        return getLocalizedRestUrl() + "users/login";
    }

    public String getPassModifyUrl() {
        return getLocalizedRestUrl() + "user/password";
    }

    public String getPassResetUrl() {
        return getLocalizedRestUrl() + "user/password/reset";
    }

    public String getCountriesUrl() {
        return getRestBaseUrl() + "countries";
    }

    public String getCartAddUrl() {
        return getLocalizedRestUrl() + "cart/add";
    }

    public String getCartDetailUrl(String country) {
        return getLocalizedRestUrl() + "cart?country=" + country;
    }

    public String getCartDetailAnonmousUrl() {
        return getLocalizedRestUrl() + "cart/anonymous";
    }

    public String getCartUpdateUrl() {
        return getLocalizedRestUrl() + "cart/change";
    }

    public String getShippingAddressAddUrl() {
        return getLocalizedRestUrl() + "shipping_addresses";
    }

    public String getShippingAddressLocationUrl() {
        return getLocalizedRestUrl() + "shipping_addresses/location";
    }

    /**
     * Page and page size are written as decimal ints with no range check.
     */
    public String getShippingAddressListUrl(int page, int perpage) {
        return getLocalizedRestUrl() + "shipping_addresses?page=" + page + "&perpage=" + perpage;
    }

    public String getShippingAddressUpdateUrl(String id) {
        return getLocalizedRestUrl() + "shipping_addresses/" + id;
    }

    /**
     * Takes an int id but builds the same path as getShippingAddressUpdateUrl.
     */
    public String getShippingAddressDeleteUrl(int id) {
        return getLocalizedRestUrl() + "shipping_addresses/" + id;
    }

    public String getOrdersUrl(int page, int perpage) {
        return getLocalizedRestUrl() + "orders?page=" + page + "&perpage=" + perpage;
    }

    /**
     * The boolean is written into the query as "true" or "false".
     */
    public String getOrderDetailUrl(String id, boolean payment_data) {
        return getLocalizedRestUrl() + "orders/" + id + "?payment_data=" + payment_data;
    }

    public String getOrderUpdateUrl(String id) {
        return getLocalizedRestUrl() + "orders/" + id;
    }

    /**
     * Builds the same URL as getOrderUpdateUrl, so the path alone does not tell an update from a
     * cancel.
     */
    public String getOrderCancelUrl(String id) {
        return getLocalizedRestUrl() + "orders/" + id;
    }

    public String getOrderCreateUrl() {
        return getLocalizedRestUrl() + "orders";
    }

    /**
     * Both number and phone are appended without encoding.
     */
    public String getOrderQueryUrl(String number, String phone) {
        return getLocalizedRestUrl() + "orders/info?number=" + number + "&phone=" + phone;
    }

    /**
     * Covers four combinations: inHttp picks the plain-HTTP host field over the HTTPS one, and
     * English drops the language segment. Example: inHttp false, language "fr" and coupon "X" give
     * DJI_STORE_SECURE_URL + "fr/rest/coupons/X/verify".
     */
    public String getCouponsVerifyUrl(boolean inHttp, String coupons) {
        return application.isEnglish() ? (inHttp ? (DJI_STORE_URL + "rest/coupons/" + coupons + "/verify")
                : (DJI_STORE_SECURE_URL + "rest/coupons/" + coupons + "/verify"))
                : (inHttp ? (DJI_STORE_URL + application.getLang() + "/rest/coupons/" + coupons + "/verify")
                : (DJI_STORE_SECURE_URL + application.getLang() + "/rest/coupons/" + coupons + "/verify"));
    }

    public String getDjiCreditsUrl(String country) {
        return getLocalizedRestUrl() + "credits?country=" + country;
    }

    public String getDjiRecordsUrl(String country, int page, int perpage) {
        return getLocalizedRestUrl() + "credits/logs?page=" + page + "&perpage=" + perpage + "&country=" + country;
    }

    /**
     * The path has no language segment, unlike the other REST endpoints.
     */
    public String getShippingCostUrl() {
        return DJI_STORE_SECURE_URL + "rest/shipping/fee";
    }

    public String getNationLocationUrl() {
        return getRestBaseUrl() + "countries/location";
    }

    public String getAllCountriesUrl() {
        return getRestBaseUrl() + "world/countries";
    }

    public String getProvincesOrStatesUrl(String nation) {
        return getRestBaseUrl() + "world/" + nation + "/states";
    }

    /**
     * Below the nation, each level is addressed by its parent alone: cities by province, districts
     * by city and streets by district.
     */
    public String getCitiesUrl(String nation, String province) {
        return getRestBaseUrl() + "world/" + nation + "/" + province + "/cities";
    }

    public String getDistrictsUrl(String nation, String city) {
        return getRestBaseUrl() + "world/" + nation + "/" + city + "/districts";
    }

    public String getStreetsUrl(String nation, String district) {
        return getRestBaseUrl() + "world/" + nation + "/" + district + "/streets";
    }

    /**
     * The only endpoint on the web-store host and the only one that encodes a parameter; for
     * example, "a b@c" becomes "a+b%40c".
     */
    public String getMyCouponUrl(int uid, String email, String country) {
        return DJI_STORE_SECURE_WEB_URL + "api/coupons?uid=" + uid + "&country=" + country + "&email=" + encodeParam(email);
    }
}
