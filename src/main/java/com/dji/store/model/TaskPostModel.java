/*
 * Request body for creating or changing a task. It has setters and no getters, so the caller
 * builds it step by step and hands the object off whole.
 */
package com.dji.store.model;

import java.io.Serializable;
import java.util.List;

/**
 * Body of a task post or modify. Values the form leaves unset stay null and are not sent.
 */
public class TaskPostModel implements Serializable {
    /**
     * The id is boxed so it can stay null; a primitive int would always hold a number, 0 by
     * default.
     */
    private Integer id;
    private String title;
    private String description;
    private String start_at;
    private String end_at;
    private String address;
    private String city;
    private String city_code;
    private String country_code;
    private String event_type;
    private String phone;
    private String verify_code;
    private String reward_currency;
    /**
     * accept_coins and allow_watch are primitive, so unlike the boxed fields they always hold a
     * value, false if never set.
     */
    private boolean accept_coins;
    private boolean allow_watch;
    /**
     * This Boolean is boxed, so null, true and false are three distinct states, unlike the two
     * primitive flags above.
     */
    private Boolean is_long_term;
    private Integer fly_field_id;
    /**
     * The coordinates are boxed Doubles, so a task without a chosen position can leave both null
     * rather than 0,0, which is a real point on the map.
     */
    private Double latitude;
    private Double longitude;
    /**
     * The reward is a Float, so an amount such as 19.99 is stored as the nearest float, not
     * exactly.
     */
    private Float reward;
    /**
     * The ids go as strings even where they are numbers elsewhere; for example, DeviceEntity.getId
     * returns an int.
     */
    private List<String> device_ids;
    private List<String> picture_ids;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStart_at(String start_at) {
        this.start_at = start_at;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public void setReward_currency(String reward_currency) {
        this.reward_currency = reward_currency;
    }

    public void setAccept_coins(boolean accept_coins) {
        this.accept_coins = accept_coins;
    }

    public void setAllow_watch(boolean allow_watch) {
        this.allow_watch = allow_watch;
    }

    public void setIs_long_term(Boolean is_long_term) {
        this.is_long_term = is_long_term;
    }

    public void setFly_field_id(Integer fly_field_id) {
        this.fly_field_id = fly_field_id;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setReward(Float reward) {
        this.reward = reward;
    }

    public void setDevice_ids(List<String> device_ids) {
        this.device_ids = device_ids;
    }

    public void setPicture_ids(List<String> picture_ids) {
        this.picture_ids = picture_ids;
    }
}
