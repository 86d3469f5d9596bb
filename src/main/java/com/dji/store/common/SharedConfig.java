/*
 * Stores user settings, flags and serialized data as strings in one private SharedPreferences
 * file. init builds the single instance from the application context; until then Instance() and
 * getPreferences() return null. Every setter writes through one shared Editor and calls commit(),
 * so the write happens on disk synchronously and the setter returns whether it succeeded. Getters
 * return a fixed default when a key is absent. A few keys are made per user by appending the user
 * id to a prefix.
 */
package com.dji.store.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharedConfig {
    /**
     * Package-private, so other classes in this package can open the same file by name.
     */
    static final String PREFERENCES_NAME = "dji_user_config";
    private static SharedConfig instance;
    private static SharedPreferences preferences;
    /**
     * Created once in the constructor and reused by every setter; each commit() flushes whatever
     * puts are pending on it.
     */
    private static Editor editor;

    // keys
    private static final String IS_FIRST_USE = "is_first_use";
    private static final String CURRENT_LANGUAGE = "current_language";
    private static final String USER_ACCOUNT = "user_account";
    private static final String USER_MODEL = "user_model";
    private static final String USER_MODEL_NEW = "user_model_new";
    private static final String LAST_UPDATE = "nearby_recommend_last_update";
    private static final String PILOT_STORY_UNLOCK = "nearby_pilot_story_unlock";
    private static final String COUNTRY_MODEL = "country_model";
    private static final String LOCATION_MODEL = "location_model";
    private static final String SWITCH_CITY = "switch_city";
    private static final String NATION_VIA_IP = "dji_nation_via_ip";
    private static final String FUNCTIONS_CONFIG_MODEL = "functions_config_model";
    private static final String CART = "cart";
    private static final String DEFAULT_PAY_METHOD = "default_pay_method";
    private static final String DEFAULT_ADDRESS = "default_address";
    private static final String VERSION_CODE = "version_code";
    private static final String MESSAGE_UNREAD = "message_unread";
    private static final String MESSAGE_ID = "message_id";
    private static final String MESSAGE_GROUP_ID = "message_group_id";
    private static final String POSTER_URL = "nearby_map_poster_url";
    private static final String TASK_POST_COUNT = "task_post_count";
    private static final String USER_CONTACT = "user_contact";
    private static final String SPONSOR_TASK_LIST = "task_list_as_sponsor";
    private static final String PARTICIPANT_TASK_LIST = "task_list_as_participant";
    private static final String AVAILABLE_COUNTRIES = "task_task_available_countries";
    private static final String TASK_REMIND_ID_LIST = "nearby_task_remind_id";
    private static final String POSTER_RECOMMEND_ID_LIST = "nearby_task_poster_recommend_id";
    private static final String IS_FIRST_TASK_ADMIN = "is_first_task_admin";
    private static final String IS_FIRST_USE_NEARBY = "is_first_use_nearby";
    private static final String IS_FIRST_USE_AR = "is_first_use_ar";
    private static final String TASK_ADMIN_POST = "task_admin_post";
    private static final String IS_DBETA = "is_dbeta";
    private static final String SHOW_FCODE = "show_fcode";

    /**
     * Lint expects edit() to be followed by commit() in the same method; here the commit happens
     * later, in each setter.
     */
    @SuppressLint("CommitPrefEdits")
    SharedConfig(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Only the first call builds the instance; later calls do nothing, even with a different
     * context.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new SharedConfig(context);
        }
    }

    public static SharedConfig Instance() {
        return instance;
    }

    /**
     * Gives direct access to the same file for keys this class has no accessor for.
     */
    public static SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * The first-use flags (this one and the nearby, AR and task-admin flags) default to true and
     * their setters only write false. Each flips once and stays false until the app data is
     * cleared.
     */
    public boolean isFirstUse() {
        return preferences.getBoolean(IS_FIRST_USE, true);
    }

    public boolean setFirstUse() {
        editor.putBoolean(IS_FIRST_USE, false);
        return editor.commit();
    }

    /**
     * Defaults to true when never saved, while HttpStore.DBETA starts false, so the stored value
     * and the active hosts can differ until someone calls HttpStore.setDbeta.
     */
    public boolean isDbeta() {
        return preferences.getBoolean(IS_DBETA, true);
    }

    public boolean setDbeta(boolean isDbeta) {
        editor.putBoolean(IS_DBETA, isDbeta);
        return editor.commit();
    }

    public boolean isFirstUseNearby() {
        return preferences.getBoolean(IS_FIRST_USE_NEARBY, true);
    }

    public boolean setFirstUseNearby() {
        editor.putBoolean(IS_FIRST_USE_NEARBY, false);
        return editor.commit();
    }

    /**
     * Defaults to false; unLockPilotStory only ever writes true, so unlocking is one-way here.
     */
    public boolean isPilotStoryUnlock(){
        return preferences.getBoolean(PILOT_STORY_UNLOCK, false);
    }

    public boolean unLockPilotStory(){
        editor.putBoolean(PILOT_STORY_UNLOCK, true);
        return editor.commit();
    }

    public boolean isFirstUseAr() {
        return preferences.getBoolean(IS_FIRST_USE_AR, true);
    }

    public boolean setFirstUseAr() {
        editor.putBoolean(IS_FIRST_USE_AR, false);
        return editor.commit();
    }

    public boolean isFirstTaskAdmin() {
        return preferences.getBoolean(IS_FIRST_TASK_ADMIN, true);
    }

    public boolean setFirstTaskAdmin() {
        editor.putBoolean(IS_FIRST_TASK_ADMIN, false);
        return editor.commit();
    }

    /**
     * Same one-way pattern: false until setHaveTaskPost writes true.
     */
    public boolean isHaveTaskPost() {
        return preferences.getBoolean(TASK_ADMIN_POST, false);
    }

    public boolean setHaveTaskPost() {
        editor.putBoolean(TASK_ADMIN_POST, true);
        return editor.commit();
    }

    /**
     * String getters in this group return "" rather than null when the key is absent, so callers
     * can test for emptiness.
     */
    public String getLanguage() {
        return preferences.getString(CURRENT_LANGUAGE, "");
    }

    public boolean setLanguage(String language) {
        editor.putString(CURRENT_LANGUAGE, language);
        return editor.commit();
    }

    public String getPosterUrl() {
        return preferences.getString(POSTER_URL, "");
    }

    public boolean setPosterUrl(String posterUrl) {
        editor.putString(POSTER_URL, posterUrl);
        return editor.commit();
    }

    public String getUserAccount() {
        return preferences.getString(USER_ACCOUNT, "");
    }

    public boolean setUserAccount(String account) {
        editor.putString(USER_ACCOUNT, account);
        return editor.commit();
    }

    /**
     * Reads USER_MODEL_NEW, not USER_MODEL, so a value saved under the older key is not returned
     * here.
     */
    public String getDjiUser() {
        return preferences.getString(USER_MODEL_NEW, "");
    }

    public boolean setDjiUser(String user) {
        editor.putString(USER_MODEL_NEW, user);
        return editor.commit();
    }

    public String getLastUpdate() {
        return preferences.getString(LAST_UPDATE, "");
    }

    public boolean setLastUpdate(String lastUpdate) {
        editor.putString(LAST_UPDATE, lastUpdate);
        return editor.commit();
    }

    public String getCountryModel() {
        return preferences.getString(COUNTRY_MODEL, "");
    }

    public boolean setCountryModel(String country) {
        editor.putString(COUNTRY_MODEL, country);
        return editor.commit();
    }

    public String getLocationModel() {
        return preferences.getString(LOCATION_MODEL, "");
    }

    public boolean setLocationModel(String location) {
        editor.putString(LOCATION_MODEL, location);
        return editor.commit();
    }

    public String getSwitchCityModel() {
        return preferences.getString(SWITCH_CITY, "");
    }

    public boolean setSwitchCityModel(String location) {
        editor.putString(SWITCH_CITY, location);
        return editor.commit();
    }

    /**
     * Falls back to "us" when no nation has been saved, so callers always get a country code
     * string.
     */
    public String getNationViaIp() {
        return preferences.getString(NATION_VIA_IP, "us");
    }

    public boolean setNationViaIp(String nation) {
        editor.putString(NATION_VIA_IP, nation);
        return editor.commit();
    }

    public String getFunctionConfigModel() {
        return preferences.getString(FUNCTIONS_CONFIG_MODEL, "");
    }

    public boolean setFunctionConfigModel(String config) {
        editor.putString(FUNCTIONS_CONFIG_MODEL, config);
        return editor.commit();
    }

    public String getCart() {
        return preferences.getString(CART, "");
    }

    public boolean setCart(String cart) {
        editor.putString(CART, cart);
        return editor.commit();
    }

    public String getPayMethod() {
        return preferences.getString(DEFAULT_PAY_METHOD, "");
    }

    public boolean setPayMethod(String pay_method) {
        editor.putString(DEFAULT_PAY_METHOD, pay_method);
        return editor.commit();
    }

    public String getDefaultAddress() {
        return preferences.getString(DEFAULT_ADDRESS, "");
    }

    public boolean setDefaultAddress(String address) {
        editor.putString(DEFAULT_ADDRESS, address);
        return editor.commit();
    }

    /**
     * Defaults to 100 when no version code has been stored.
     */
    public int getVersionCode() {
        return preferences.getInt(VERSION_CODE, 100);
    }

    public boolean setVersionCode(int version_code) {
        editor.putInt(VERSION_CODE, version_code);
        return editor.commit();
    }

    /**
     * Defaults to true when the flag has never been written.
     */
    public boolean isShowFCode() {
        return preferences.getBoolean(SHOW_FCODE, true);
    }

    public boolean setShowFCode(boolean showFcode) {
        editor.putBoolean(SHOW_FCODE, showFcode);
        return editor.commit();
    }

    /**
     * The key is the prefix plus the user id, so user 42 reads "message_unread42" and each account
     * keeps its own list. Returns null, not "", when absent.
     */
    public String getMessageUnReadList(int userId) {
        return preferences.getString(MESSAGE_UNREAD + userId, null);
    }

    /**
     * Passing null as the value removes the key on Android, so the matching getter then returns
     * null again.
     */
    public boolean setMessageUnReadList(int userId, String unReadList) {
        editor.putString(MESSAGE_UNREAD + userId, unReadList);
        return editor.commit();
    }

    /**
     * Per-user key built the same way, for example "message_id42" for user 42.
     */
    public String getMessageIdList(int userId) {
        return preferences.getString(MESSAGE_ID + userId, null);
    }

    public boolean setMessageIdList(int userId, String messageIdList) {
        editor.putString(MESSAGE_ID + userId, messageIdList);
        return editor.commit();
    }

    /**
     * Per-user key, for example "message_group_id42"; null when absent.
     */
    public String getMessageGroupIdList(int userId) {
        return preferences.getString(MESSAGE_GROUP_ID + userId, null);
    }

    public boolean setMessageGroupIdList(int userId, String messageGroupIdList) {
        editor.putString(MESSAGE_GROUP_ID + userId, messageGroupIdList);
        return editor.commit();
    }

    /**
     * Defaults to 0 when nothing has been stored.
     */
    public int getTaskPostCount() {
        return preferences.getInt(TASK_POST_COUNT, 0);
    }

    public boolean setTaskPostCount(int count) {
        editor.putInt(TASK_POST_COUNT, count);
        return editor.commit();
    }

    public String getUserContactList() {
        return preferences.getString(USER_CONTACT, "");
    }

    public boolean setUserContactList(String userContactList) {
        editor.putString(USER_CONTACT, userContactList);
        return editor.commit();
    }

    /**
     * This getter and the ones below return null when absent, unlike the "" default used by most
     * earlier string getters, so callers must check for null.
     */
    public String getSponsorTaskList() {
        return preferences.getString(SPONSOR_TASK_LIST, null);
    }

    public boolean setSponsorTaskList(String sponsorTaskList) {
        editor.putString(SPONSOR_TASK_LIST, sponsorTaskList);
        return editor.commit();
    }

    public String getParticipantTaskList() {
        return preferences.getString(PARTICIPANT_TASK_LIST, null);
    }

    public boolean setParticipantTaskList(String participantTaskList) {
        editor.putString(PARTICIPANT_TASK_LIST, participantTaskList);
        return editor.commit();
    }

    /**
     * Null when the list has never been saved.
     */
    public String getAvailableCountries() {
        return preferences.getString(AVAILABLE_COUNTRIES, null);
    }

    public boolean setAvailableCountries(String availableCountries) {
        editor.putString(AVAILABLE_COUNTRIES, availableCountries);
        return editor.commit();
    }

    public String getTaskRemindIdList() {
        return preferences.getString(TASK_REMIND_ID_LIST, null);
    }

    public boolean setTaskRemindIdList(String taskRemindIdList) {
        editor.putString(TASK_REMIND_ID_LIST, taskRemindIdList);
        return editor.commit();
    }

    public String getPosterRecommendIdList() {
        return preferences.getString(POSTER_RECOMMEND_ID_LIST, null);
    }

    /**
     * Like every setter here, returns false if commit() fails to write the file; the value may
     * then be missing after a restart.
     */
    public boolean setPosterRecommendIdList(String posterRecommendIdList) {
        editor.putString(POSTER_RECOMMEND_ID_LIST, posterRecommendIdList);
        return editor.commit();
    }

}
