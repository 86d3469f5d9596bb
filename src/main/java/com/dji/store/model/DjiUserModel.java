/*
 * Models one user account: profile data, verification, follow counts, optional store data,
 * credits, and session fields such as token and expiry. It also holds response wrappers for a
 * single user, a paged user list and follow counts. Most members store and return values as given.
 * Those with logic derive answers from several fields: a display name chosen from store or
 * personal contact data, store-type checks against the constants below, and verification checks
 * against verification_level. copy refreshes profile fields from another instance but leaves
 * identity and session fields alone.
 */
package com.dji.store.model;

import com.dji.store.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DjiUserModel implements Serializable {

    /**
     * Shared key and value strings. user_type is compared with USER_TYPE_STORE, store_type with
     * the four STORE_TYPE values, and verification_level with the two VERIFY_TYPE values.
     */
    public static final String USER_MODE = "user_mode";
    public static final String USER_MODE_SERVICE = "service_mode";
    public static final String USER_MODE_CONSUME = "consumer_mode";
    public static final String USER_TYPE_STORE = "store";
    public static final String USER_TYPE = "user_type";
    public static final String USER_TYPE_PERSONAL = "personal";
    public static final String VERIFY_TYPE_PHONE = "mobile_phone";
    public static final String VERIFY_TYPE_IDENTITY = "identity";
    public static final String STORE_TYPE_FLAG_SHIP = "flagship";
    public static final String STORE_TYPE_DIRECT_SALE = "direct_sale";
    public static final String STORE_TYPE_OFFICIAL = "official";
    public static final String STORE_TYPE_NORMAL = "normal";
    public static final String USER_GENDER_MALE = "male";
    public static final String USER_GENDER_FEMALE = "female";

    /**
     * Read by isHaveIdentity and isHavePhone through exact equals, so a value that differs only in
     * case matches neither level.
     */
    private String verification_level;
    private String active_zone;
    private String pilot_title;
    private boolean allow_push_notification;
    private String user_type;
    private int id;
    private String mobile_phone;
    private int level;
    private String gender;
    private String bio;
    private boolean public_profile;
    private String email;
    /**
     * Package-private, like client, device, expires_in and logintime below. Both setUserInfo and
     * setPassword write it.
     */
    String password;
    private String uid;
    /**
     * Searched by isAerialAllianceMemeber, and replaced by reference in copy.
     */
    private List<String> authorized_event_types;
    private String nickname;
    private AppointmentEntity appointment;
    private List<DeviceEntity> devices;
    private PictureModel avatar;
    private PictureModel background_wall;
    private int followers_count;
    private int followings_count;
    private String mode;
    /**
     * When non-null, this decides which branch getUserName takes and what every store-type check
     * returns.
     */
    private StoreModel store;
    private String average_satisfaction_level;
    private int received_comments_count;
    /**
     * Backs both is_focused and setIs_focused. No accessor uses the name following.
     */
    private boolean following;
    private boolean publisher;
    private Publisher_dataEntity publisher_data;
    private DJICreditModel credits;
    /**
     * Set and read only through setToken and getToken. copy leaves it unchanged, so a refreshed
     * profile keeps its session.
     */
    private String token;
    /**
     * copy does not touch it, so a selection made on this object survives a profile refresh.
     */
    private boolean selected;
    private boolean binded_alias;


    String client;
    String device;
    /**
     * expires_in and logintime are plain ints. Nothing here compares them to tell whether the
     * session has ended.
     */
    int expires_in;
    int logintime;
    private String message;

    public PictureModel getBackground_wall() {
        return background_wall;
    }

    public void setBackground_wall(PictureModel background_wall) {
        this.background_wall = background_wall;
    }

    /**
     * Creates an empty PictureModel first if none exists, then sets its URLs. If a picture is
     * already present, it keeps its other fields and only its URLs change.
     */
    public void setBackground_wall_url(UrlsEntity background_wall_url) {
        if (background_wall == null) {
            this.background_wall = new PictureModel();
        }

        background_wall.setUrls(background_wall_url);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String puid) {
        this.uid = puid;
    }

    public int getFollowers_count() {
        return followers_count;
    }

    public void setFollowers_count(int followers_count) {
        this.followers_count = followers_count;
    }

    public int getFollowings_count() {
        return followings_count;
    }

    public void setFollowings_count(int followings_count) {
        this.followings_count = followings_count;
    }

    public List<String> getAuthorized_event_types() {
        return authorized_event_types;
    }

    public void setAuthorized_event_types(List<String> authorized_event_types) {
        this.authorized_event_types = authorized_event_types;
    }

    public boolean is_focused() {
        return following;
    }

    public void setIs_focused(boolean is_focused) {
        this.following = is_focused;
    }

    public StoreModel getStore() {
        return store;
    }

    public void setStore(StoreModel store) {
        this.store = store;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * A non-null store takes precedence over personal data even if all its fields are null, in
     * which case the result is the empty string. Within each branch the order is name (store name
     * or nickname), then StringUtils.getMailPrefix applied to the email, then the phone. Only null
     * is skipped, so an empty name is returned as is. For example, no store, nickname null and
     * email "a@b" give getMailPrefix("a@b").
     */
    public String getUserName() {
        String username = "";
        if (store != null) {
            if (store.getName() != null) {
                username = store.getName();
            } else if (store.getEmail() != null) {
                username = StringUtils.getMailPrefix(store.getEmail());
            } else if (store.getPhone() != null) {
                username = store.getPhone();
            }
        } else {
            if (nickname != null) {
                username = nickname;
            } else if (email != null) {
                username = StringUtils.getMailPrefix(email);
            } else if (mobile_phone != null) {
                username = mobile_phone;
            }
        }

        return username;
    }


    /**
     * All three conditions must hold: user_type is non-blank, it equals USER_TYPE_STORE, and store
     * is non-null. A store object paired with any other user_type gives false.
     */
    public boolean isStore() {
        return !StringUtils.isBlank(user_type) && user_type.equals(USER_TYPE_STORE) && store != null;
    }

    /**
     * True only if the list holds the exact string aerial_alliance. A null or empty list returns
     * false before the loop runs.
     */
    public boolean isAerialAllianceMemeber() {
        if (authorized_event_types == null || authorized_event_types.size() == 0) {
            return false;
        }

        for (String event_type : authorized_event_types) {
            if ("aerial_alliance".equals(event_type)) {
                return true;
            }
        }

        return false;
    }

    //是否是旗舰店
    public boolean isFlagShipStore() {
        // This and the three store-type checks below look only at store.getStore_type(), not at
        // user_type, so they can be true while isStore is false. A null store gives false.
        return store == null ? false : STORE_TYPE_FLAG_SHIP.equals(store.getStore_type());
    }

    //是否是直营店
    public boolean isDirectSaleStore() {
        return store == null ? false : STORE_TYPE_DIRECT_SALE.equals(store.getStore_type());
    }

    //是否是认证经销商
    public boolean isOfficalStore() {
        return store == null ? false : STORE_TYPE_OFFICIAL.equals(store.getStore_type());
    }

    //是否是经销商
    public boolean isNormalStore() {
        return store == null ? false : STORE_TYPE_NORMAL.equals(store.getStore_type());
    }

    //是否已经做了实名认证
    public boolean isHaveIdentity() {
        // Only the identity level counts here, while isHavePhone also accepts identity. An
        // identity-verified user with a non-blank phone therefore passes both checks.
        return VERIFY_TYPE_IDENTITY.equals(verification_level);
    }

    //是否已经做了手机认证
    public boolean isHavePhone() {
        // For example, verification_level "identity" with mobile_phone "12345" gives true, while
        // the same level with a blank phone gives false.
        return !StringUtils.isBlank(mobile_phone) && (VERIFY_TYPE_PHONE.equals(verification_level) || VERIFY_TYPE_IDENTITY.equals(verification_level));
    }

    /**
     * Stores the login name into email, so getUserName shows it (through getMailPrefix) only when
     * both store and nickname are null.
     */
    public void setUserInfo(String name, String pwd) {
        this.email = name;
        this.password = pwd;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPilot_title() {
        return pilot_title;
    }

    public void setPilot_title(String pilot_title) {
        this.pilot_title = pilot_title;
    }

    public boolean isAllow_push_notification() {
        return allow_push_notification;
    }

    public void setAllow_push_notification(boolean allow_push_notification) {
        this.allow_push_notification = allow_push_notification;
    }

    public boolean isPublic_profile() {
        return public_profile;
    }

    public void setPublic_profile(boolean public_profile) {
        this.public_profile = public_profile;
    }

    public boolean isBinded_alias() {
        return binded_alias;
    }

    public void setBinded_alias(boolean binded_alias) {
        this.binded_alias = binded_alias;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {

        return token;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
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


    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public void setLevel(int level) {
        this.level = level;
    }


    public void setActive_zone(String active_zone) {
        this.active_zone = active_zone;
    }


    public void setVerification_level(String verification_level) {
        this.verification_level = verification_level;
    }


    public void setAvatar(PictureModel avatar) {
        this.avatar = avatar;
    }

    public void setDevices(List<DeviceEntity> devices) {
        this.devices = devices;
    }

    public int getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    /**
     * Drops everything up to and including the first dash, so "86-12345" gives "12345". With no
     * dash (index -1) or a dash in the first position (index 0), the number is returned unchanged,
     * and null stays null.
     */
    public String getShortMobile_phone() {
        if (mobile_phone == null) {
            return null;
        }
        int i = mobile_phone.indexOf("-");
        if (i <= 0) {
            return mobile_phone;
        }
        return mobile_phone.substring(i + 1);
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


    public String getMode() {
        return mode;
    }

    public String getUser_type() {
        return user_type;
    }

    public int getLevel() {
        return level;
    }

    public String getActive_zone() {
        return active_zone;
    }

    public String getVerification_level() {
        return verification_level;
    }


    public PictureModel getAvatar() {
        return avatar;
    }

    public List<DeviceEntity> getDevices() {
        return devices;
    }

    public void setAverage_satisfaction_level(String average_satisfaction_level) {
        this.average_satisfaction_level = average_satisfaction_level;
    }

    public void setReceived_comments_count(int received_comments_count) {
        this.received_comments_count = received_comments_count;
    }

    public String getAverage_satisfaction_level() {
        return average_satisfaction_level;
    }

    public int getReceived_comments_count() {
        return received_comments_count;
    }

    public AppointmentEntity getAppointment() {
        return appointment;
    }

    public void setAppointment(AppointmentEntity appointment) {
        this.appointment = appointment;
    }

    public boolean isPublisher() {
        return publisher;
    }

    public void setPublisher(boolean publisher) {
        this.publisher = publisher;
    }

    public Publisher_dataEntity getPublisher_data() {
        return publisher_data;
    }

    public void setPublisher_data(Publisher_dataEntity publisher_data) {
        this.publisher_data = publisher_data;
    }

    public DJICreditModel getCredits() {
        return credits;
    }

    public void setCredits(DJICreditModel credits) {
        this.credits = credits;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;

    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public int getLogintime() {
        return logintime;
    }

    public void setLogintime(int logintime) {
        this.logintime = logintime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Copies profile fields by reference, so objects and lists such as avatar, devices and
     * authorized_event_types become shared with the source. Fields not assigned here keep their
     * current values, among them id, uid, token, bio, user_type, mode, store, credits, password,
     * publisher data and the session fields. A null argument leaves this object untouched.
     */
    public void copy(DjiUserModel user) {
        if (user != null) {
            this.nickname = user.getNickname();
            this.email = user.getEmail();
            this.mobile_phone = user.getMobile_phone();
            this.avatar = user.getAvatar();
            this.gender = user.getGender();
            this.active_zone = user.getActive_zone();
            this.avatar = user.getAvatar();
            this.appointment = user.getAppointment();
            this.public_profile = user.isPublic_profile();
            this.verification_level = user.getVerification_level();
            this.allow_push_notification = user.isAllow_push_notification();
            this.followers_count = user.getFollowers_count();
            this.followings_count = user.getFollowings_count();
            this.pilot_title = user.getPilot_title();
            this.level = user.getLevel();
            this.devices = user.getDevices();
            this.average_satisfaction_level = user.getAverage_satisfaction_level();
            this.received_comments_count = user.getReceived_comments_count();
            this.authorized_event_types = user.getAuthorized_event_types();
            this.background_wall = user.getBackground_wall();
        }
    }

    /**
     * Holds the wrapped user in the data field, which is reached through getUser and setUser.
     */
    public static class UserReturn extends BaseModel {
        private DjiUserModel data;

        public DjiUserModel getUser() {
            return data;
        }

        public void setUser(DjiUserModel user) {
            this.data = user;
        }

    }

    /**
     * A non-static inner class, so creating one needs an enclosing DjiUserModel instance. It holds
     * one page of users together with its MetaDataEntity.
     */
    public class UserList extends BaseModel {
        ArrayList<DjiUserModel> data;
        MetaDataEntity meta_data;

        public ArrayList<DjiUserModel> getData() {
            return data;
        }

        public void setData(ArrayList<DjiUserModel> data) {
            this.data = data;
        }

        public MetaDataEntity getMeta_data() {
            return meta_data;
        }

        public void setMeta_data(MetaDataEntity meta_data) {
            this.meta_data = meta_data;
        }
    }


    /**
     * Carries the follow state of one user by id in DataEntity: both counts and the following
     * flag.
     */
    public class UserFollowCount extends BaseModel {
        private DataEntity data;

        public void setData(DataEntity data) {
            this.data = data;
        }

        public DataEntity getData() {
            return data;
        }

        public class DataEntity {
            private int followers_count;
            private boolean following;
            private int followings_count;
            private int id;

            public void setId(int id) {
                this.id = id;
            }

            public void setFollowings_count(int followings_count) {
                this.followings_count = followings_count;
            }

            public void setFollowers_count(int followers_count) {
                this.followers_count = followers_count;
            }

            public void setFollowing(boolean following) {
                this.following = following;
            }

            public int getId() {
                return id;
            }

            public int getFollowings_count() {
                return followings_count;
            }

            public int getFollowers_count() {
                return followers_count;
            }

            public boolean isFollowing() {
                return following;
            }
        }
    }


    /**
     * margin_rato is a double stored as given, and no method here reads it except its getter.
     */
    public class Publisher_dataEntity implements Serializable {
        private double margin_rato;

        public void setMargin_rato(double margin_rato) {
            this.margin_rato = margin_rato;
        }

        public double getMargin_rato() {
            return margin_rato;
        }
    }
}
