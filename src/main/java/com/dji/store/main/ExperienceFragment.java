/*
 * Hosts the store experience web page in a fragment with a native header of back, title, region,
 * share and my-orders buttons. onActivityCreated reads the location and starts the city request in
 * China mode or the state request otherwise. initView then wires the header listeners, and initWeb
 * loads the store page with ExperienceFragment$6 as its listener. Responses from
 * ExperienceFragment$7 and $8 fill cityList or stateList and update the header text. A
 * CitySelectEvent from the pickers stores the choice and pushes it to the page through
 * getStoreData.
 */
package com.dji.store.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseFragment;
import com.dji.store.base.WebActivity;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.event.CitySelectEvent;
import com.dji.store.model.CityModel;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.H5CommandModel;
import com.dji.store.model.LocationModel;
import com.dji.store.model.StateH5Model;
import com.dji.store.util.ListUtils;
import com.dji.store.util.Ln;
import com.dji.store.util.SocialShare;
import com.dji.store.util.StringUtils;
import com.dji.store.util.UmShareDialog;
import com.dji.store.view.CustomWebView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ExperienceFragment extends BaseFragment {

    @Bind(R.id.webview)
    CustomWebView       webView;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout  refreshLayout;
    @Bind(R.id.txt_header_left)
    ImageView           headerLeft;
    @Bind(R.id.txt_header_center)
    TextView            headerCenter;
    @Bind(R.id.txt_header_right_city)
    TextView            headerRightCity;
    @Bind(R.id.txt_header_right_share)
    TextView            headerRightShare;
    @Bind(R.id.txt_header_right_my)
    TextView            headerRightMy;

    /**
     * pageLoading is true between onPageStarted and onPageFinished, and pageLoaded becomes true at
     * the first finish. initWeb clears both, and isNeedLoad is true only while both are false.
     */
    boolean             pageLoaded;
    boolean             pageLoading;
    boolean             refreshRequested;

    /**
     * China mode uses city and cityList, and other modes use state and stateList. h5Command holds
     * the last store_share model for the share button.
     */
    List<StateH5Model>  stateList;
    List<String>        cityList;
    String              city;
    StateH5Model        state;
    H5CommandModel      h5Command;
    private LocationModel mLocationModel;

    /**
     * Each dialog is created on first use by the header listeners and never reset, so each exists
     * at most once per fragment instance.
     */
    StoreCitySelectDialog  cityDialog;
    StoreStateSelectDialog stateDialog;
    UmShareDialog          shareDialog;

    SocialShare         socialShare;

    public SocialShare getSocialShare() {
        return socialShare;
    }

    public void setSocialShare(SocialShare socialShare) {
        this.socialShare = socialShare;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent into mContentView, and its views are bound
        // before EventBus registration, so the header fields are set when onUserEvent runs.
        mContentView = inflater.inflate(R.layout.fragment_web_experience, null);
        ButterKnife.bind(this, mContentView);
        // If registration throws EventBusException, the exception is printed and view creation
        // continues; unregistration happens only in onDestroy.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Ln.e("onActivityCreated");
        mLocationModel = mApplication.getLocationModel();

        if (mApplication.isChina()) {
            // Four default cities fill the picker until requestCityList replaces them. Because the
            // list is then non-empty, checkStoreData does not re-request it in China mode.
            cityList = new ArrayList<>();
            cityList.add("深圳");
            cityList.add("北京");
            cityList.add("上海");
            cityList.add("广州");
            requestCityList();
        } else {
            requestStateList();
        }
        initView();
        initWeb();
    }

    @Override
    protected void initView() {
        headerCenter.setText(R.string.bottom_tab_experience);

        // Swipe-to-refresh is disabled at setup, so ExperienceFragment$1 fires only once the
        // layout is enabled.
        refreshLayout.setEnabled(false);
        refreshLayout.setSize(SwipeRefreshLayout.LARGE);
        refreshLayout.setColorSchemeColors(0xFF0CB2DC);
        refreshLayout.setOnRefreshListener(new ExperienceFragment$1(this));

        // INVISIBLE keeps the button's layout space, and ensureViews shows the button when the web
        // view has history.
        headerLeft.setVisibility(View.INVISIBLE);
        headerLeft.setOnClickListener(new ExperienceFragment$2(this));

        if (mApplication.isChina()) {
            if (mLocationModel != null) {
                city = mLocationModel.getCity();
                // Example: a location city of 深圳市 becomes 深圳, matching the default names. replace
                // removes every 市, not only a trailing one.
                if (!StringUtils.isBlank(city) && city.contains("市")) {
                    city = city.replace("市", "");
                }
                Ln.e("initView city = " + city);
                headerRightCity.setText(city);
            }

        } else {
            // Outside China mode, the state comes from the location when it is non-China.
            // Otherwise it defaults to Ontario when the nation is ca, and to New York for any
            // other nation.
            state = new StateH5Model();
            if (mLocationModel != null && !mLocationModel.isChina()) {
                state.setCode(mLocationModel.getProvinceShort());
                state.setName(mLocationModel.getProvince());
            } else {
                if ("ca".equals(mApplication.getNation())) {
                    state.setCode("ON");
                    state.setName("Ontario");
                } else {
                    state.setCode("NY");
                    state.setName("New York");
                }
            }
            Ln.e("initView state = " + state.getName());
            headerRightCity.setText(state.getName());
        }

        // The region button stays hidden until a page command such as show_city or setNativeData
        // reveals it.
        headerRightCity.setSelected(false);
        headerRightCity.setVisibility(View.GONE);
        headerRightCity.setOnClickListener(new ExperienceFragment$3(this));

        headerRightShare.setOnClickListener(new ExperienceFragment$4(this));

        headerRightMy.setOnClickListener(new ExperienceFragment$5(this));
    }

    /**
     * 页面加载完成时，更新标题栏显示
     */
    final void ensureViews() {
        // Without back history, the page is treated as top-level: share and my-orders are hidden,
        // and the city button is hidden too, but only in China mode.
        Ln.e("setHeaderLeft");
        if (checkGoBack()) {
            headerLeft.setVisibility(View.VISIBLE);
        } else {
            headerLeft.setVisibility(View.INVISIBLE);
            headerRightShare.setVisibility(View.GONE);
            headerRightMy.setVisibility(View.GONE);
            if (mApplication.isChina()) {
                headerRightCity.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber and nulls the bound views through
        // ExperienceFragment$$ViewBinder.unbind.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    public boolean isNeedLoad() {
        return !pageLoaded && !pageLoading;
    }

    public void initWeb() {
        // Both flags are reset before the load, so isNeedLoad reads true until onPageStarted
        // fires.
        pageLoaded = false;
        pageLoading = false;
        if (webView != null) {
            webView.loadUrl(HttpDjiPlus.Instance().getStoreO2OUrl());
            showWaitingDialog(R.string.please_wait);

            // The listener is attached after loadUrl is issued. A null webView skips the load, the
            // waiting dialog and the listener together.
            webView.setWebListener(new ExperienceFragment$6(this));
        }
    }

    final boolean isSupportedNation() {
        return "cn".equals(mApplication.getNation())
                || "us".equals(mApplication.getNation())
                || "ca".equals(mApplication.getNation());
    }

    public boolean checkGoBack() {
        return webView == null ? false : webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    final void setUserData(WebView webView, String url) {

        DjiUserModel model = mApplication.getDjiUser();

        // Replies only when getDjiUser returns a user, the URL is non-blank and the current page
        // is on the store host.
        if (model != null && !StringUtils.isBlank(url) && ExperienceFragment$6.isTrustedPage(webView)) {
            int iIndex = url.indexOf("callback=");
            if (iIndex > 0) {

                // The callback name ends at the next &param or at the end of the URL. Example:
                // ...callback=cb&param={...} gives cb, and ...callback=cb also gives cb.
                int iIndex2 = url.indexOf("&param", iIndex);
                if (iIndex2 < 0) {
                    iIndex2 = url.length();
                }
                String callbackName = url.substring(iIndex + 9, iIndex2);
                Ln.e("setUserData callbackName = " + callbackName);
                // Names rejected by WebActivity.isCallbackName get no reply, so page-supplied text
                // is never spliced into the script without that check.
                if (!WebActivity.isCallbackName(callbackName)) {
                    return;
                }
                try {
                    JSONObject o = new JSONObject();
                    o.put("first_name", model.getNickname());
                    String nickName = model.getNickname();
                    o.put("nick_name", nickName);
                    o.put("phone", model.getMobile_phone());
                    o.put("email", model.getEmail());
                    o.put("user_id", model.getId());
                    o.put("token", model.getToken());

                    String strJava = "javascript:Hybrid." + callbackName + String.format("(%s)", o);
                    Ln.e("setUserData strJava = " + strJava);
                    webView.loadUrl(strJava);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private void requestCityList() {
        HttpRequest.getRequestWithToken(HttpDjiPlus.Instance().getCityListUrl(), new ExperienceFragment$7(this));
    }

    final void processCityList(String strJson) {
        try {
            Gson gson = new Gson();
            // Only a successful reply replaces cityList. The values of the data object, in entry
            // order, become the city names, and its keys are ignored.
            CityModel.CityReturn returnData = gson.fromJson(strJson, CityModel.CityReturn.class);
            if (returnData != null && returnData.isSuccess()) {
                // json转map
                Set<Map.Entry<String, JsonElement>> jsonSet = returnData.getData()
                        .entrySet();
                // A fresh list is built, so the four defaults are dropped even if the data object
                // is empty.
                cityList = new ArrayList<>();
                for (Map.Entry<String, JsonElement> stringJsonElementEntry : jsonSet) {
                    JsonElement jsonElement = stringJsonElementEntry.getValue();
                    cityList.add(jsonElement.getAsString());
                    Ln.e("processCityList jsonElement = " + jsonElement.getAsString());
                }
                updateCityName();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

    }

    private void requestStateList() {
        HttpRequest.getRequestWithToken(HttpDjiPlus.Instance().getStateListUrl(mApplication.getNation()),
                new ExperienceFragment$8(this));
    }

    final void processStateList(String strJson) {
        try {
            Gson gson = new Gson();
            StateH5Model.StatesList returnData = gson.fromJson(strJson, StateH5Model.StatesList.class);
            if (returnData != null && returnData.isSuccess()) {
                stateList = returnData.getData();
                updateCityName();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新标题栏城市名称
     */
    private void updateCityName() {
        Ln.e("updateCityName");

        // Starts from the current city, so the header keeps that city when no list entry matches.
        // Only the header text changes, and city itself is left as it was.
        String cityName = city;

        // cityList is checked first, and outside China mode it stays null, so stateList decides.
        // Example: city 深圳 with 深圳市 in the list shows 深圳市, and a blank city shows the first entry.
        if (!ListUtils.isEmpty(cityList)) {
            if (StringUtils.isBlank(city)) {
                cityName = cityList.get(0);
            } else {
                for (String a_city : cityList) {
                    if (city.equals(a_city) || a_city.equals(city + "市")) {
                        cityName = a_city;
                        break;
                    }
                }
            }
        } else if (!ListUtils.isEmpty(stateList)) {
            // The state whose code equals the location's short province name replaces state. With
            // no match, the earlier state from initView stays, and without a location the first
            // state is chosen.
            if (mLocationModel != null) {
                for (StateH5Model model : stateList) {
                    if (model.getCode().equals(mLocationModel.getProvinceShort())) {
                        state = model;
                        break;
                    }
                }
            } else {
                state = stateList.get(0);
            }
            cityName = state.getName();
        }
        Ln.e("updateCityName cityName = " + cityName);
        headerRightCity.setText(cityName);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(CitySelectEvent event) {
        Ln.e("CitySelectEvent mCity = " + event.getCity());

        // A state in the event means the state picker answered, and otherwise the city picker did.
        // Each branch dismisses its own dialog and clears the button's selected look.
        StateH5Model h5Model = event.getStateH5Model();
        if (h5Model != null) {
            headerRightCity.setText(h5Model.getName());
            headerRightCity.setSelected(false);

            state = h5Model;
            if (stateDialog != null) {
                stateDialog.dismiss();
            }
        } else {
            city = event.getCity();

            headerRightCity.setText(city);
            headerRightCity.setSelected(false);

            if (cityDialog != null) {
                cityDialog.dismiss();
            }
        }

        // org.json writes / as \/, so every backslash is removed. For example, {"state":"us\/NY"}
        // becomes {"state":"us/NY"} before setStoreData runs on the page.
        String strJava = "javascript:setStoreData" + String.format("(%s)", getStoreData());
        strJava = strJava.replace("\\", "");
        Ln.e("setNativeData strJava = " + strJava);
        webView.loadUrl(strJava);
    }

    public void checkStoreData() {
        Ln.e("checkStoreData");
        // A list is re-requested only when it is null or empty. In China mode the defaults make
        // cityList non-empty, so this applies only after a reply with empty data.
        if (mApplication.isChina()) {
            if (cityList == null || cityList.size() == 0) {
                requestCityList();
            }
        } else {
            if (stateList == null || stateList.size() == 0) {
                requestStateList();
            }
        }
    }

    final JSONObject getStoreData() {
        JSONObject data = new JSONObject();
        try {
            // The value is nation/region: China mode appends the city, supported nations append
            // the state code, and other nations send the nation alone. Example: nation ca with
            // state ON gives {"state":"ca/ON"}.
            if (mApplication.isChina()) {
                data.put("state", mApplication.getNation() + "/" + city);
            } else {
                if (isSupportedNation()) {
                    data.put("state", mApplication.getNation() + "/" + state.getCode());
                } else {
                    data.put("state", mApplication.getNation());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
