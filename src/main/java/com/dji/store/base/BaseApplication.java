/*
 * Application object that initialises the HTTP, image, config and push helpers at start-up, then
 * acts as a process-wide store for the signed-in user, token, language, country, location, feature
 * flags, home-page data and message read state. onCreate restores language, country, user and
 * message state from SharedConfig, which keeps most values as JSON that is parsed with Gson.
 * Activities register themselves here so other screens can finish them later, one at a time or by
 * group. Language changes from checkSwitchLang or setCountryModel go through setLang, which stores
 * the code and switches the locale. Login state comes from the stored user and its expiry time.
 */
package com.dji.store.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.maps.model.LatLng;
import com.dji.store.R;
import com.dji.store.account.UserLoginActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpLoader;
import com.dji.store.common.HttpStore;
import com.dji.store.common.ImageLoader;
import com.dji.store.common.SharedConfig;
import com.dji.store.main.ArActivity;
import com.dji.store.main.HomeActivity;
import com.dji.store.model.AddressModel;
import com.dji.store.model.BannerModel;
import com.dji.store.model.CategoryModel;
import com.dji.store.model.CityEntity;
import com.dji.store.model.CountryModel;
import com.dji.store.model.DeviceEntity;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.FunctionsConfigModel;
import com.dji.store.model.LocationModel;
import com.dji.store.model.NoFlyZoneModel;
import com.dji.store.model.PagesEntity;
import com.dji.store.model.PushModel;
import com.dji.store.model.SkyPixelPicture;
import com.dji.store.model.UserLevelModel;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.util.SystemUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaseApplication extends MultiDexApplication {
    private boolean first;//判断是否是第一次启动
    private boolean firstUseNearby;
    private boolean useNewHome;
    private String lang;//语言
    /**
     * The activity references below live as long as the process. The single-activity destroy
     * methods finish an activity but do not clear its field.
     */
    private BaseActivity loginActivity;
    private BaseActivity homeActivity;
    private boolean logIn;//用户登录状态
    private BaseActivity orderListActivity;
    private List<SkyPixelPicture> skyPixelPopularList;
    private int skypixelPopularTotalPage;
    /**
     * Set from the user in setDjiUser only when that user's token is non-blank. Reset to an empty
     * string when the user is cleared.
     */
    private String userToken;//用户令牌
    private String systemInfo;
    private CountryModel countryModel;
    private LocationModel locationModel;
    private String nation;//国家区分
    private Activity categoryDetailActivity;
    private BaseActivity userSetActivity;
    private BaseActivity storeActivity;
    private LatLng latLng;
    private List<NoFlyZoneModel> noFlyZoneList;
    //首页数据
    private List<BannerModel> bannerList;
    private List<CategoryModel> categoryList;
    private List<CategoryModel> productsList;
    private List<PagesEntity> commonPages;
    private List<AddressModel> addressList;//用户地址
    private FunctionsConfigModel functionsConfig;//配置信息
    private DjiUserModel djiUser;
    /**
     * Both lists stay null until the first add. Their destroy methods empty them rather than
     * nulling them.
     */
    private List<BaseActivity> orderActivityList;
    private List<BaseActivity> taskPostActivityList;
    /**
     * addReadId and addReadGroupId keep these lists free of duplicates. readReadMessageIdList
     * reloads them for the current user id.
     */
    private List<String> readIdList;//控制消息已读
    private List<String> readGroupIdList;
    /**
     * Pending push messages, de-duplicated by message stamp in addUnReadModel. The list size is
     * the unread count.
     */
    private List<PushModel> unReadList;//控制消息未读
    private List<DeviceEntity> deviceList;
    /**
     * Cycles through 0, 1 and 2 in getUserBackRes to pick one of three background images in turn.
     */
    private int userBackIndex = 0;
    /**
     * When set, its level takes priority over a user model's own level in getUserLevel.
     */
    private UserLevelModel levelModel;
    private CityEntity cityEntity;
    private ArActivity arActivity;
    private Bitmap arBitmap;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, before any class in a secondary dex file is loaded.
        // Otherwise those classes cannot be resolved on platforms without native multidex.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Ln.e("onCreate");
        // The helpers are initialised first because every read step below goes through
        // SharedConfig.
        HttpLoader.init(this);
        ImageLoader.init(this);
        SharedConfig.init(this);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        HttpStore.init(this);
        HttpDjiPlus.init(this);
        // Language is settled before readCountryModel, so a stored country's first language then
        // overrides it through setCountryModel.
        checkSwitchLang();
        readCountryModel();
        // System info must be set before readDjiUserModel, because setDjiUser copies it into the
        // user as the device field.
        setSystemInfo(SystemUtils.getSystemInfo(this));
        readDjiUserModel();
        // Both message reads are keyed by the user id and do nothing if readDjiUserModel found no
        // user, so they must follow it.
        readUnReadMessageList();
        readReadMessageIdList();
    }


    /**
     * Restores the feature configuration from its stored JSON. A blank string, a parse error or a
     * null result leaves the current functionsConfig unchanged. onCreate does not call it, so the
     * show flags keep their defaults until this method or setFunctionsConfig runs.
     */
    public void readFunctionsConfig() {
        String configModel = SharedConfig.Instance().getFunctionConfigModel();
        Ln.e("readFunctionsConfig strConfig = " + configModel);
        if (!StringUtils.isBlank(configModel)) {
            try {
                Gson gson = new Gson();
                FunctionsConfigModel config = gson.fromJson(configModel, FunctionsConfigModel.class);
                if (config != null) {
                    functionsConfig = config;
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTerminate() {
        // These lifecycle callbacks only log and defer to the framework. No cached list or bitmap
        // here is released on low memory or trim.
        super.onTerminate();
        Ln.e("onTerminate");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Ln.e("onLowMemory");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Ln.e("onTrimMemory level = " + level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Ln.e("onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    public BaseActivity getUserSetActivity() {
        return userSetActivity;
    }

    public void setUserSetActivity(BaseActivity userSetActivity) {
        this.userSetActivity = userSetActivity;
    }

    public void destroyUserSetActivity() {
        // Finishes the registered screen through defaultFinish but keeps the field, so
        // getUserSetActivity still returns it afterwards.
        if (userSetActivity != null) userSetActivity.defaultFinish();

    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public String getLang() {
        return lang;
    }

    public boolean isEnglish() {
        // Only the exact code en gives true. cn, any other code or a blank lang give false.
        return (!StringUtils.isBlank(lang) && lang.equals("en"));
    }

    public void setLang(String lang) {
        // Every language change in this class goes through here, so the stored setting and the
        // applied locale stay in step.
        this.lang = lang;
        SharedConfig.Instance().setLanguage(lang);
        SystemUtils.switchLanguage(this, lang);
    }

    public List<SkyPixelPicture> getSkyPixelPopularList() {
        return skyPixelPopularList;
    }

    public void setSkyPixelPopularList(List<SkyPixelPicture> skyPixelPopularList) {
        this.skyPixelPopularList = skyPixelPopularList;
    }

    public int getSkypixelPopularTotalPage() {
        return skypixelPopularTotalPage;
    }

    public void setSkypixelPopularTotalPage(int skypixelPopularTotalPage) {
        this.skypixelPopularTotalPage = skypixelPopularTotalPage;
    }

    public FunctionsConfigModel getFunctionsConfig() {
        return functionsConfig;
    }

    public List<CityEntity> getShowFlyField() {
        // Uses the loaded config when there is one. Otherwise it parses the stored JSON on every
        // call, does not keep the result in functionsConfig and does not catch parse errors. It
        // returns null when parsing yields no object.
        if (functionsConfig != null) {
            return functionsConfig.getShowFlyField();
        } else {
            String configModel = SharedConfig.Instance().getFunctionConfigModel();
            FunctionsConfigModel config = new Gson().fromJson(configModel, FunctionsConfigModel.class);
            if (config != null) {
                return config.getShowFlyField();
            }
        }
        return null;
    }

    public void setFunctionsConfig(FunctionsConfigModel functionsConfig) {
        this.functionsConfig = functionsConfig;
    }

    public boolean isFirst() {
        return first;
    }

    public void setIsFirst(boolean first) {
        this.first = first;
    }

    public boolean isIsFirstUseNearby() {
        return firstUseNearby;
    }

    public void setIsFirstUseNearby(boolean firstUseNearby) {
        this.firstUseNearby = firstUseNearby;
    }

    /**
     * 是否显示附近tab
     */
    public boolean isShowNearby() {
        // All these flags read from functionsConfig. Until it is loaded, every show flag answers
        // false and isNeedPhoneVerification answers true, so phone verification is required by
        // default.
        return functionsConfig == null ? false : functionsConfig.isShowNearby();
    }

    public boolean isShowExperience() {
        return functionsConfig == null ? false : functionsConfig.isShowExperience();
    }

    public boolean isNeedPhoneVerification() {
        return functionsConfig == null ? true : functionsConfig.isNeedPhoneVerification();
    }

    public boolean isShowQrCode() {
        return functionsConfig == null ? false : functionsConfig.isShowQrCode();
    }

    public boolean isShowShare() {
        return functionsConfig == null ? false : functionsConfig.isShowShare();
    }

    public void checkSwitchLang() {
        // With nothing stored, this picks cn for a Chinese system and en otherwise. With a stored
        // code it applies that code, maps the system language the same way (zh becomes cn,
        // anything else en) and switches again if they differ. For example, a stored cn on a
        // system reporting fr: fr maps to en, which differs from cn, so the extra switch runs.
        String configLang = SharedConfig.Instance().getLanguage();
        if (StringUtils.isBlank(configLang)) {
            if (SystemUtils.isZh(this)) {
                setLang("cn");
            } else {
                setLang("en");
            }
        } else {
            setLang(configLang);
            String sysLang = SystemUtils.getSystemLang(this);
            Ln.e("checkSwitchLang configLang = " + configLang + " sysLang = " + sysLang);
            if (!configLang.equals(sysLang.equals("zh") ? "cn" : "en")) {
                SystemUtils.switchLanguage(this, configLang);
            }
        }
    }

    public List<NoFlyZoneModel> getNoFlyZoneList() {
        return noFlyZoneList;
    }

    public void setNoFlyZoneList(List<NoFlyZoneModel> noFlyZoneList) {
        this.noFlyZoneList = noFlyZoneList;
    }


    public void readCountryModel() {
        // Restores the saved country. A valid one goes through setCountryModel, so it also sets
        // nation and may change the language. Blank or unparsable data leaves everything as it
        // was.
        String countryModelInfo = SharedConfig.Instance().getCountryModel();
        if (!StringUtils.isBlank(countryModelInfo)) {
            try {
                Gson gson = new Gson();
                CountryModel country = gson.fromJson(countryModelInfo, CountryModel.class);
                if (country != null) {
                    setCountryModel(country);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public void readDjiUserModel() {
        // Parses the saved user with no blank check and no exception handling. A non-null result
        // goes through setDjiUser, which marks the app logged in and takes the user's token.
        String djiUser = SharedConfig.Instance().getDjiUser();
        Gson gson = new Gson();
        DjiUserModel userModel = gson.fromJson(djiUser, DjiUserModel.class);
        if (userModel != null) {
            Ln.e("readDjiUserModel userModel = " + userModel.getEmail());
            setDjiUser(userModel);
        }
    }

    public String getSystemInfo() {
        return systemInfo;
    }

    public void setSystemInfo(String systemInfo) {
        this.systemInfo = systemInfo;
    }

    public void setLoginActivity(UserLoginActivity userLoginActivity) {
        this.loginActivity = userLoginActivity;
    }

    public BaseActivity getLoginActivity() {
        return loginActivity;
    }

    public BaseActivity getHomeActivity() {
        return homeActivity;
    }

    public void setHomeActivity(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    public boolean isLogIn() {
        // Both the flag and an unexpired session are required. The && stops before isExpire when
        // the flag is false, which matters because isExpire reads djiUser directly.
        return logIn && !isExpire();
    }

    public void setIsLogIn(boolean logIn) {
        this.logIn = logIn;
    }

    public Activity getCategoryDetailActivity() {
        return categoryDetailActivity;
    }

    public void setCategoryDetailActivity(Activity categoryDetailActivity) {
        this.categoryDetailActivity = categoryDetailActivity;
    }

    public BaseActivity getOrderListActivity() {
        return orderListActivity;
    }

    public void setOrderListActivity(BaseActivity orderListActivity) {
        this.orderListActivity = orderListActivity;
    }

    public boolean isExpire() {
        // Works in whole seconds. timeout is the time since the user's login time, and the session
        // counts as expired once 3600 seconds or less of expires_in remain. Example: expires_in
        // 7200 with 3700 seconds since login leaves 3500, so it returns true; after 1000 seconds,
        // 6200 remain and it returns false. A djiUser must be set before calling.
        int now = (int) (System.currentTimeMillis() / 1000);
        int timeout = now - djiUser.getLogintime();
        Ln.e("isExpire timeout = " + timeout + " getExpires_in = " + djiUser.getExpires_in());
        if (djiUser.getExpires_in() - timeout <= (60 * 60)) {
            return true;
        }
        return false;
    }

    public int getUserId() {
        // 0 stands for no user.
        return djiUser != null ? djiUser.getId() : 0;
    }

    public DjiUserModel getDjiUser() {
        return djiUser;
    }

    public void setDjiUser(DjiUserModel djiUser) {
        // A non-null user sets logIn and is stamped with the current system info, so the passed
        // object itself is changed. Its token replaces userToken only when non-blank, so an
        // earlier token survives a user with an empty one. Null logs out: logIn becomes false and
        // userToken empty.
        this.djiUser = djiUser;
        if (djiUser != null) {
            logIn = true;
            this.djiUser.setDevice(getSystemInfo());
            Ln.e("setDjiUser getToken = " + djiUser.getToken());
            if (!StringUtils.isBlank(djiUser.getToken())) {
                userToken = djiUser.getToken();
            }
        } else {
            logIn = false;
            userToken = "";
        }
    }

    public void copyDjiUser(DjiUserModel djiUserModel) {
        // Copies fields into the current user object instead of replacing it, so a user must
        // already be set. A null argument is ignored. Unlike setDjiUser, it does not touch logIn
        // or userToken.
        if (djiUserModel != null) {
            djiUser.copy(djiUserModel);
        }
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void clearProductData() {
        // Empties and drops the banner, category and product lists; commonPages is kept. The
        // getters hand out these same list objects, so clear() also empties any list a caller
        // still holds.
        if (bannerList != null) {
            bannerList.clear();
            bannerList = null;
        }
        if (categoryList != null) {
            categoryList.clear();
            categoryList = null;
        }
        if (productsList != null) {
            productsList.clear();
            productsList = null;
        }
    }


    public List<BannerModel> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerModel> bannerList) {
        this.bannerList = bannerList;
    }

    public List<CategoryModel> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryModel> categoryList) {
        this.categoryList = categoryList;
    }

    public List<CategoryModel> getProductsList() {
        return productsList;
    }

    public void setProductsList(List<CategoryModel> productsList) {
        this.productsList = productsList;
    }

    public CountryModel getCountryModel() {
        return countryModel;
    }

    public void setCountryModel(CountryModel countryModel) {
        // Sets nation from the country's two-letter code. When the country lists languages, only
        // the first is mapped: zh-CN gives cn, zh-tw gives en, and any other code goes to setLang
        // unchanged. A null country only clears the field and leaves nation and language as they
        // were.
        this.countryModel = countryModel;
        if (countryModel != null) {
            setNation(countryModel.getAlpha2());
            Ln.e("setCountryModel setNation " + countryModel.getAlpha2() + "");
            if (this.countryModel.getLanguages() != null && this.countryModel.getLanguages().size() != 0) {
                CountryModel.LanguagesEntity languages = (CountryModel.LanguagesEntity) this.countryModel.getLanguages().get(0);
                Ln.e("setCountryModel lang = " + languages.getCode());
                if (languages.getCode().equals("zh-CN")) {
                    setLang("cn");
                } else if (languages.getCode().equals("zh-tw")) {
                    setLang("en");
                } else {
                    setLang(languages.getCode());
                }
            }
        }
    }

    public List<PagesEntity> getCommonPages() {
        return commonPages;
    }

    public void setCommonPages(List<PagesEntity> commonPages) {
        this.commonPages = commonPages;
    }

    public String getNation() {
        // Falls back to cn when nation is blank. isChina and isUsa test the raw field, so with no
        // nation set getNation says cn but isChina is false.
        return StringUtils.isBlank(nation) ? "cn" : nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public boolean isChina() {
        return (!StringUtils.isBlank(nation) && nation.equals("cn"));
    }

    public boolean isUsa() {
        return (!StringUtils.isBlank(nation) && nation.equals("us"));
    }

    public List<BaseActivity> getOrderActivityList() {
        return orderActivityList;
    }

    public void addOrderActivityList(BaseActivity orderActivity) {
        // Creates the list on first use. The same activity can be added more than once, and each
        // remove call drops one occurrence.
        if (orderActivityList == null) {
            orderActivityList = new ArrayList<>();
        }
        orderActivityList.add(orderActivity);
    }

    public void removeOrderActivityList(BaseActivity orderActivity) {
        if (orderActivityList != null) {
            orderActivityList.remove(orderActivity);
        }
    }

    public void destroyOrderActivityList() {
        // Finishes each registered activity through defaultFinish, then empties the list. The list
        // object itself stays for later adds.
        if (orderActivityList != null) {
            Iterator<BaseActivity> iterator = orderActivityList.iterator();
            while (iterator.hasNext()) {
                BaseActivity activity = iterator.next();
                activity.defaultFinish();
            }
            orderActivityList.clear();
        }
    }

    public List<AddressModel> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<AddressModel> addressList) {
        this.addressList = addressList;
    }

    public List<BaseActivity> getTaskPostActivityList() {
        return taskPostActivityList;
    }

    public void addTaskPostActivityList(BaseActivity taskPostActivity) {
        if (taskPostActivityList == null) {
            taskPostActivityList = new ArrayList<>();
        }
        taskPostActivityList.add(taskPostActivity);
    }

    public void removeTaskPostActivityList(BaseActivity taskPostActivity) {
        if (taskPostActivityList != null) {
            taskPostActivityList.remove(taskPostActivity);
        }
    }

    public void destroyTaskPostActivityList() {
        // Follows the same pattern as destroyOrderActivityList, for the taskPost group.
        if (taskPostActivityList != null) {
            Iterator<BaseActivity> iterator = taskPostActivityList.iterator();
            while (iterator.hasNext()) {
                BaseActivity activity = iterator.next();
                activity.defaultFinish();
            }
            taskPostActivityList.clear();
        }
    }

    public List<String> getReadIdList() {
        return readIdList;
    }

    public void setReadIdList(List<String> readIdList) {
        this.readIdList = readIdList;
    }

    public List<String> getReadGroupIdList() {
        return readGroupIdList;
    }

    public void setReadGroupIdList(List<String> readGroupIdList) {
        this.readGroupIdList = readGroupIdList;
    }

    public void addReadGroupId(String groupId) {
        // Creates the list on first use and adds an id only if it is absent, so each group id
        // appears once.
        if (readGroupIdList == null) {
            readGroupIdList = new ArrayList<>();
            readGroupIdList.add(groupId);
        } else if (!readGroupIdList.contains(groupId)) {
            readGroupIdList.add(groupId);
        }
    }

    public int getReadGroupIdSize() {
        return readGroupIdList == null ? 0 : readGroupIdList.size();
    }

    public int getReadIdSize() {
        return readIdList == null ? 0 : readIdList.size();
    }

    public boolean isContainGroupId(String groupId) {
        // Returns false for a null or empty list without calling contains.
        return readGroupIdList != null && readGroupIdList.size() != 0 && readGroupIdList.contains(groupId);
    }

    public void addReadId(String id) {
        // Same rule as addReadGroupId: each message id is stored at most once.
        if (readIdList == null) {
            readIdList = new ArrayList<>();
            readIdList.add(id);
        } else if (!readIdList.contains(id)) {
            readIdList.add(id);
        }
    }

    public boolean isContainId(String id) {
        return readIdList != null && readIdList.size() != 0 && readIdList.contains(id);
    }

    public List<PushModel> getUnReadList() {
        return unReadList;
    }

    public void setUnReadList(List<PushModel> unReadList) {
        this.unReadList = unReadList;
    }

    public void addUnReadModel(PushModel pushModel) {
        // pushModel must be non-null because it is logged first. The push is dropped if its stamp
        // is already in readIdList; otherwise it is added unless an entry with the same non-blank
        // stamp is queued. A blank stamp skips the comparison, so it is always added. Example:
        // with stamps a and b queued, a push with b returns early and a push with c is appended.
        Ln.e("addUnReadModel model = " + pushModel.getMessage_stamp());
        if (readIdList != null && readIdList.size() > 0 && readIdList.contains(pushModel.getMessage_stamp())) {
            Ln.e("addUnReadModel 已读过");
        } else {
            if (unReadList == null) {
                unReadList = new ArrayList<>();
            }
            if (unReadList.size() != 0) {
                for (PushModel inner : unReadList) {
                    if (!StringUtils.isBlank(pushModel.getMessage_stamp())) {
                        if (pushModel.getMessage_stamp().equals(inner.getMessage_stamp())) {
                            return;
                        }
                    }
                }
                unReadList.add(pushModel);
            } else {
                unReadList.add(pushModel);
            }
        }
    }

    public int getUnReadCount() {
        return unReadList == null ? 0 : unReadList.size();
    }

    public void readUnReadMessageList() {
        // Loads the unread queue stored for the current user id. If the stored wrapper or its list
        // is null, the existing unReadList is kept. Does nothing when no user is set.
        if (djiUser != null) {
            String list = SharedConfig.Instance().getMessageUnReadList(djiUser.getId());
            PushModel.UnReadList wrapper = new Gson().fromJson(list, PushModel.UnReadList.class);
            if (wrapper != null && wrapper.getList() != null) {
                unReadList = wrapper.getList();
                Ln.e("readUnReadMessageList mUnReadList = " + unReadList.size());
            }
        }
    }

    public void readReadMessageIdList() {
        // Replaces both read lists with the ones stored for the current user. Does nothing when no
        // user is set.
        if (djiUser != null) {
            readIdList = CommonFunction.getMessageReadIdList(djiUser.getId());
            readGroupIdList = CommonFunction.getMessageReadGroupIdList(djiUser.getId());
        }
    }

    public boolean removeUnread(int userId, String msgId) {
        // Removes every queued message that belongs to userId or carries the stamp msgId. Matches
        // are collected first and removed with removeAll, so the list is not changed while it is
        // iterated. Returns true whenever the queue was non-empty, even if nothing matched.
        // Example: queue (user 5, a), (user 7, b), (user 7, c); removeUnread(5, "c") removes the
        // first and third and leaves b. msgId must be non-null when other users' entries are
        // present.
        Ln.e("removeUnread userid = " + userId + " messagestamp = " + msgId);
        boolean result = false;
        if (unReadList != null && unReadList.size() != 0) {
            List<PushModel> pushModels = new ArrayList<>();
            for (PushModel model : unReadList) {
                if (userId == model.getUser_id()) {
                    pushModels.add(model);
                } else if (msgId.equals(model.getMessage_stamp())) {
                    Ln.e("removeUnread 移除");
                    pushModels.add(model);
                }
            }
            unReadList.removeAll(pushModels);
            Ln.e("removeUnread  mUnReadList.size() = " + unReadList.size());
            result = true;
        }
        return result;
    }

    public boolean removeUnreadForTask(int taskId, String msgId) {
        // Same rules as removeUnread(int, String), except the first match compares the message's
        // event id with taskId.
        Ln.e("removeUnreadForTask taskid = " + taskId + " messagestamp = " + msgId);
        boolean result = false;
        if (unReadList != null && unReadList.size() != 0) {
            List<PushModel> pushModels = new ArrayList<>();
            for (PushModel model : unReadList) {
                if (taskId == model.getEvent_id()) {
                    pushModels.add(model);
                } else if (msgId.equals(model.getMessage_stamp())) {
                    Ln.e("removeUnread 移除");
                    pushModels.add(model);
                }
            }
            unReadList.removeAll(pushModels);
            Ln.e("removeUnread  mUnReadList.size() = " + unReadList.size());
            result = true;
        }
        return result;
    }

    public boolean removeUnread(String type) {
        // Removes every queued message whose type equals type, which must be non-null if the queue
        // has entries. The result only tells whether the queue was non-empty.
        Ln.e("removeUnread type = " + type);
        boolean result = false;
        if (unReadList != null && unReadList.size() != 0) {
            List<PushModel> pushModels = new ArrayList<>();
            for (PushModel model : unReadList) {
                if (type.equals(model.getMessageType())) {
                    Ln.e("removeUnread 移除");
                    pushModels.add(model);
                }
            }
            unReadList.removeAll(pushModels);
            Ln.e("removeUnread  mUnReadList.size() = " + unReadList.size());
            result = true;
        }
        return result;
    }

    public List<DeviceEntity> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DeviceEntity> deviceList) {
        this.deviceList = deviceList;
    }

    public BaseActivity getStoreActivity() {
        return storeActivity;
    }

    public void setStoreActivity(BaseActivity storeActivity) {
        this.storeActivity = storeActivity;
    }

    public void destroyStoreActivity() {
        // Finishes the screen without clearing storeActivity.
        if (storeActivity != null) storeActivity.defaultFinish();
    }

    public int getUserBackRes() {
        // Returns the image for the current index, then advances the index and wraps 3 back to 0.
        // Successive calls give back1, back2, back3, back1 and so on. The initial res covers any
        // index outside 0 to 2.
        int res = R.mipmap.nearby_user_back1;
        switch (userBackIndex) {
            case 0:
                res = R.mipmap.nearby_user_back1;
                break;
            case 1:
                res = R.mipmap.nearby_user_back2;
                break;
            case 2:
                res = R.mipmap.nearby_user_back3;
                break;
        }
        userBackIndex++;
        if (userBackIndex == 3) {
            userBackIndex = 0;
        }
        return res;
    }

    public boolean isGooglePlayServicesAvailable() {
        // True only when Google Play services report SUCCESS and the location check is not cn. A
        // device in China with working services still gets false.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            boolean isLocationGooglePlay = !isLocationInChina();
            if (isLocationGooglePlay) {
                Ln.e("isGooglePlayServicesAvailable true");
            } else {
                Ln.e("isGooglePlayServicesAvailable false");
            }
            return isLocationGooglePlay;
        } else {
            Ln.e("isGooglePlayServicesAvailable false");
            return false;
        }
    }

    /**
     * 位置是否在中国
     */
    public boolean isLocationInChina() {
        // Reads the nation SharedConfig keeps under getNationViaIp, which is separate from the
        // nation field set by setCountryModel.
        return "cn".equals(SharedConfig.Instance().getNationViaIp());
    }

    public void closeArActivity() {
        // On API 21 and later, finishAndRemoveTask also removes the task; older versions only have
        // finish. System.exit(0) then ends the whole process, so nothing after this call runs, and
        // every other activity and all state held here go with it.
        if (arActivity != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                arActivity.finishAndRemoveTask();
            } else {
                arActivity.finish();
            }
        }
        arActivity = null;
        System.exit(0);
    }

    public void setArActivity(ArActivity arActivity) {
        this.arActivity = arActivity;
    }

    public Bitmap getArBitmap() {
        return arBitmap;
    }

    public void setArBitmap(Bitmap arBitmap) {
        this.arBitmap = arBitmap;
    }

    public void clearArBitmap() {
        // Only drops the reference; the bitmap is not recycled here.
        if (arBitmap != null) arBitmap = null;
    }

    public LocationModel getLocationModel() {
        return locationModel;
    }

    public void setLocationModel(LocationModel locationModel) {
        this.locationModel = locationModel;
    }

    public String getCity() {
        // These four getters return null until a location model is set, for example by
        // readLocationCity.
        return locationModel != null ? locationModel.getCity() : null;
    }

    public String getCityCode() {
        return locationModel != null ? locationModel.getCityCode() : null;
    }

    public String getCountry() {
        return locationModel != null ? locationModel.getCountry() : null;
    }

    public String getCountryCode() {
        return locationModel != null ? locationModel.getCountryCode() : null;
    }

    public UserLevelModel getLevelModel() {
        return levelModel;
    }

    public void setLevelModel(UserLevelModel levelModel) {
        this.levelModel = levelModel;
    }

    public boolean isMyself(DjiUserModel userModel) {
        // Compares ids only. Returns false if either user is missing.
        return djiUser != null && userModel != null && djiUser.getId() == userModel.getId();
    }

    public int getUserLevel(DjiUserModel userModel) {
        // A null user gives 0. Without levelModel, the user's own level is returned. With it,
        // levelModel's level is returned when the two differ, and the equal user level otherwise,
        // so levelModel wins in effect. Example: user level 2 and levelModel level 4 give 4.
        return userModel == null ? 0 : levelModel == null ? userModel.getLevel() : levelModel != null && levelModel.getLevel() != userModel.getLevel() ? levelModel.getLevel() : userModel.getLevel();
    }

    public boolean isUseNewHome() {
        // The new home is used only when the flag is set and nation is exactly cn.
        return useNewHome && isChina();
    }

    public void setUseNewHome(boolean useNewHome) {
        this.useNewHome = useNewHome;
    }

    public CityEntity getCityEntity() {
        return cityEntity;
    }

    public void setCityEntity(CityEntity cityEntity) {
        Ln.e("setCityEntity");
        this.cityEntity = cityEntity;
    }


    public void readLocationCity() {
        // Restores the switched city and the located position from their stored JSON. Blank
        // strings are skipped, and non-null results replace the fields. Both parses share one try,
        // so a malformed city string stops the method before the location is read.
        String cityStr = SharedConfig.Instance().getSwitchCityModel();
        String locationStr = SharedConfig.Instance().getLocationModel();
        Ln.e("readLocationCity strCity = " + cityStr);
        Ln.e("readLocationCity strLocation = " + locationStr);
        try {
            if (!StringUtils.isBlank(cityStr)) {
                Gson gson = new Gson();
                CityEntity cityEntity = gson.fromJson(cityStr, CityEntity.class);
                if (cityEntity != null) {
                    setCityEntity(cityEntity);
                }
            }
            if (!StringUtils.isBlank(locationStr)) {
                Gson gson = new Gson();
                LocationModel locationModel = gson.fromJson(locationStr, LocationModel.class);
                if (locationModel != null) {
                    setLocationModel(locationModel);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }
}
