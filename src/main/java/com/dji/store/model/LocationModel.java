/*
 * A resolved location: coordinates, address, POI name, and the country, province and city with
 * their codes, filled field by field through setters. The three code checks compare countryCode
 * with fixed two-letter codes. isChina also accepts a country field of "CN", so either field can
 * mark a place as being in China.
 */
package com.dji.store.model;

public class LocationModel {
    private double lat;
    private double lng;
    private String address;
    private String poiName;
    private String country;
    private String province;
    /**
     * This field has a getter but no setter, so it stays null unless something fills it
     * reflectively.
     */
    private String provinceShort;
    private String city;
    private String cityCode;
    private String countryCode;

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceShort() {
        return provinceShort;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * The check is case-sensitive and tolerates null: "cn" and a null code both give false.
     */
    public boolean isChinaCode() {
        return "CN".equals(countryCode);
    }

    public boolean isHongKongCode() {
        return "HK".equals(countryCode);
    }

    public boolean isMacaoCode() {
        return "MO".equals(countryCode);
    }

    /**
     * AMap fixes in China store the country as "CN"; geocoded ones carry the code in countryCode.
     */
    public boolean isChina() {
        // For example, country "China" with countryCode "CN" passes the second test, and country
        // "CN" with a null code passes the first. Either way the result is true.
        return "CN".equals(country) || isChinaCode();
    }
}
