/*
 * Describes one zone record that matches the sample in the class comment key for key, plus an
 * isShow flag the sample lacks. NoFlyZoneReturn adds to BaseModel a continent string and a list of
 * these records. No method converts, validates or relates the fields: coordinates stay strings and
 * the vertex list stays unparsed text.
 */
package com.dji.store.model;

import java.util.List;

public class NoFlyZoneModel {

    /**
     * country : 中国
     * end_at :
     * lng : 116.442905
     * city : 北京
     * level : 640
     * type : 5
     * runway_length : 0
     * begin_at :
     * points : [{"x": 8689, "y":"38134", "z": "0"}, {"x": "58451", "y": "90692", "z": "0"}, {"x": "126816", "y": "67137", "z": "0"}, {"x": "121243.0", "y": "7139.0", "z": "0"}, {"x": "8689", "y": "38134", "z": "0"}]
     * disable : 1
     * name : 首都国际机场L运行区
     * warning : 9260
     * id : 4535
     * unix_timestamp : 1432026646
     * lat : 40.0799256240004
     */

    private String country;
    private String end_at;
    /**
     * lng and lat are strings (sample values 116.442905 and 40.0799256240004), so they must be
     * parsed before any arithmetic.
     */
    private String lng;
    private String city;
    private int level;
    private int type;
    private int runway_length;
    private String begin_at;
    /**
     * points holds the whole vertex list as one string of JSON text, not as a list. In the sample
     * the last point repeats the first, and x and y appear both as bare numbers and as quoted
     * strings, so any parser must accept both forms.
     */
    private String points;
    private int disable;
    private String name;
    private int warning;
    private int id;
    /**
     * A 32-bit int; the sample value 1432026646 fits below Integer.MAX_VALUE, which is 2147483647.
     */
    private int unix_timestamp;
    private String lat;
    /**
     * The sample record has no key for isShow, so a record built from such data starts false until
     * setIsShow is called.
     */
    private boolean isShow;

    /**
     * The getter and setter differ in shape (isShow versus setIsShow) because the field name
     * already begins with is.
     */
    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRunway_length(int runway_length) {
        this.runway_length = runway_length;
    }

    public void setBegin_at(String begin_at) {
        this.begin_at = begin_at;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setDisable(int disable) {
        this.disable = disable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWarning(int warning) {
        this.warning = warning;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUnix_timestamp(int unix_timestamp) {
        this.unix_timestamp = unix_timestamp;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getCountry() {
        return country;
    }

    public String getEnd_at() {
        return end_at;
    }

    public String getLng() {
        return lng;
    }

    public String getCity() {
        return city;
    }

    public int getLevel() {
        return level;
    }

    public int getType() {
        return type;
    }

    public int getRunway_length() {
        return runway_length;
    }

    public String getBegin_at() {
        return begin_at;
    }

    public String getPoints() {
        return points;
    }

    public int getDisable() {
        return disable;
    }

    public String getName() {
        return name;
    }

    public int getWarning() {
        return warning;
    }

    public int getId() {
        return id;
    }

    public int getUnix_timestamp() {
        return unix_timestamp;
    }

    public String getLat() {
        return lat;
    }

    /**
     * Response wrapper that adds continent and data to BaseModel's members.
     */
    public static class NoFlyZoneReturn extends BaseModel {
        public String continent;


        public String getContinent() {
            return continent;
        }

        public void setContinent(String continent) {
            this.continent = continent;
        }

        /**
         * data is package-private, while continent is public and also has accessors.
         */
        List<NoFlyZoneModel> data;

        public List<NoFlyZoneModel> getData() {
            return data;
        }

        public void setData(List<NoFlyZoneModel> data) {
            this.data = data;
        }
    }
}
