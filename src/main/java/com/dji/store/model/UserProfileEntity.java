/*
 * Carries a user profile as plain fields with getters and setters, plus a list of devices held in
 * the nested DevicesEntity. Unlike most models here, neither this class nor DevicesEntity
 * implements Serializable. DevicesEntity is an inner class, not a static one, so each device
 * instance must be created through an enclosing profile.
 */
package com.dji.store.model;

import java.util.List;

public class UserProfileEntity {
    private String gender;
    private String level;
    private List<DevicesEntity> devices;
    private String bio;
    private String mode;
    private String user_type;
    private String verification_level;
    private String avatar_url;
    /**
     * Credits are kept as a String, so callers must parse them before doing any arithmetic.
     */
    private String credits;
    /**
     * Phone and email are stored as given, with no format checks in this class.
     */
    private String mobile_phone;
    private String nickname;
    /**
     * Numeric id, while the other profile fields are strings.
     */
    private int id;
    private String active_zone;
    private String email;

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setDevices(List<DevicesEntity> devices) {
        this.devices = devices;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public void setVerification_level(String verification_level) {
        this.verification_level = verification_level;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setActive_zone(String active_zone) {
        this.active_zone = active_zone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public String getLevel() {
        return level;
    }

    public List<DevicesEntity> getDevices() {
        return devices;
    }

    public String getBio() {
        return bio;
    }

    public String getMode() {
        return mode;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getVerification_level() {
        return verification_level;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getCredits() {
        return credits;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public String getNickname() {
        return nickname;
    }

    public int getId() {
        return id;
    }

    public String getActive_zone() {
        return active_zone;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Device entry holding a name, an int id and a slug. Its accessors only store and return these
     * values.
     */
    public class DevicesEntity {

        private String name;
        private int id;
        private String slug;

        public void setName(String name) {
            this.name = name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public String getSlug() {
            return slug;
        }
    }
}
