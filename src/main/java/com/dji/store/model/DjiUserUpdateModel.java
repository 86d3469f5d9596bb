/*
 * Carries the profile fields a user can change, plus device entries that each pair a device id
 * with a _destroy string. Every member only stores and returns values. Because public_profile and
 * allow_push_notification are primitives, an instance built without setting them holds false, and
 * avatar_id holds 0, so these defaults cannot be told apart from values chosen on purpose.
 */
package com.dji.store.model;

import java.util.List;

public class DjiUserUpdateModel {

    private String email;
    private String nickname;
    private String gender;
    private String bio;
    private String active_zone;
    private List<DevicesEntity> devices;
    private boolean public_profile;
    private boolean allow_push_notification;
    private int avatar_id;

    public int getAvatar_id() {
        return avatar_id;
    }

    public void setAvatar_id(int avatar_id) {
        this.avatar_id = avatar_id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setActive_zone(String active_zone) {
        this.active_zone = active_zone;
    }

    public String getEmail() {
        return email;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getBio() {
        return bio;
    }

    public String getActive_zone() {
        return active_zone;
    }


    /**
     * The list is held as passed, so later changes the caller makes to it show up here.
     */
    public void setDevices(List<DevicesEntity> devices) {
        this.devices = devices;
    }

    public List<DevicesEntity> getDevices() {
        return devices;
    }

    public boolean isPublic_profile() {
        return public_profile;
    }

    public void setPublic_profile(boolean public_profile) {
        this.public_profile = public_profile;
    }

    public boolean isAllow_push_notification() {
        return allow_push_notification;
    }

    public void setAllow_push_notification(boolean allow_push_notification) {
        this.allow_push_notification = allow_push_notification;
    }


    /**
     * Its accessors are named setId and getId, but they write and read device_id. setDestroy and
     * getDestroy map to _destroy, which stays null until set.
     */
    public static class DevicesEntity {
        private int device_id;
        private String _destroy;

        public void setId(int id) {
            this.device_id = id;
        }

        public void setDestroy(String _destroy) {
            this._destroy = _destroy;
        }

        public int getId() {
            return device_id;
        }

        public String getDestroy() {
            return _destroy;
        }
    }
}
