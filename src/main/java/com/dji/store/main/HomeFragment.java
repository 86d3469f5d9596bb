/*
 * Drives a home screen for one city: the city's live weather, a banner carousel with a takeoff
 * count, a horizontal row of popular photos and two recommended lists, plus a city switcher.
 * onCreateView inflates and binds the layout and subscribes to EventBus. onActivityCreated then
 * runs initData, which picks the city and fires four network requests, and initView, which wires
 * clicks and adapters and asks for the weather. Each response is parsed with Gson into fields such
 * as flyFieldBanners, flyFieldModels or taskModelList, and is then pushed into the views by
 * refreshBanner, ensureViews or initFlyList. A city choice, a location event or a refresh event
 * re-runs requests, and the shared resetScrollOnLoad flag decides whether a reload scrolls the
 * page back to the top.
 */
package com.dji.store.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.BaseFragment;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.DefineIntent;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.ImageLoader;
import com.dji.store.common.SharedConfig;
import com.dji.store.event.HomeRecommendRefreshEvent;
import com.dji.store.event.LocationCompleteEvent;
import com.dji.store.litener.OnCitySelectListener;
import com.dji.store.model.CityEntity;
import com.dji.store.model.FlyFieldBannerModel;
import com.dji.store.model.FlyFieldModel;
import com.dji.store.model.MetaDataEntity;
import com.dji.store.model.SkyPixelPicture;
import com.dji.store.model.TaskModel;
import com.dji.store.nearby.CitySelectDialog;
import com.dji.store.nearby.FlyFieldBannerAdapter;
import com.dji.store.nearby.NearbyActivity;
import com.dji.store.nearby.NearbyFlyListActivity;
import com.dji.store.nearby.SkyPixelHorizontalAdapter;
import com.dji.store.nearby.SkyPixelListActivity;
import com.dji.store.util.ListUtils;
import com.dji.store.util.Ln;
import com.dji.store.util.ScreenUtils;
import com.dji.store.util.StringUtils;
import com.dji.store.view.CirclePageIndicator;
import com.dji.store.view.CustomLoopViewPager;
import com.dji.store.view.CustomSmothScrollView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Also listens for AMap weather searches: requestWeather registers this fragment, and
 * onWeatherLiveSearched writes the result into the three weather text views.
 */
public class HomeFragment extends BaseFragment implements WeatherSearch.OnWeatherSearchListener {

    @Bind(R.id.imv_city_back)
    ImageView cityBackImage;

    @Bind(R.id.txt_location_city)
    TextView locationCityText;

    @Bind(R.id.layout_location_city)
    LinearLayout layoutLocationCity;

    @Bind(R.id.txt_weather)
    TextView weatherText;

    @Bind(R.id.txt_temperature)
    TextView temperatureText;

    @Bind(R.id.txt_wind)
    TextView windText;

    @Bind(R.id.layout_weather)
    LinearLayout layoutWeather;


    @Bind(R.id.loop_view_pager)
    CustomLoopViewPager loopViewPager;

    @Bind(R.id.circle_indicator)
    CirclePageIndicator circleIndicator;

    @Bind(R.id.layout_view_pager)
    FrameLayout layoutViewPager;

    private FlyFieldBannerAdapter flyFieldBannerAdapter;

    /**
     * Set to true in initData. When there is more than one banner, refreshBanner reads it to
     * choose between starting and stopping the carousel's automatic scroll.
     */
    private boolean autoScrollEnabled;

    /**
     * 天气查询对象
     */
    private WeatherSearchQuery weatherQuery;
    /**
     * 天气检索
     */
    private WeatherSearch weatherSearch;
    /**
     * Last live weather result received; it stays in this field after its values are copied into
     * the text views.
     */
    private LocalWeatherLive weatherLive;

    /**
     * Replaced as a whole by each banner response and may be null; refreshBanner treats null like
     * a single banner by hiding the indicator.
     */
    List<FlyFieldBannerModel> flyFieldBanners;
    List<SkyPixelPicture> skyPixelPictures;

    @Bind(R.id.layout_fly_field)
    LinearLayout layoutFlyField;

    @Bind(R.id.layout_fly_together)
    LinearLayout layoutFlyTogether;

    @Bind(R.id.layout_activity)
    LinearLayout layoutActivity;

    @Bind(R.id.layout_store)
    LinearLayout layoutStore;

    @Bind(R.id.txt_skypixel_more)
    TextView skypixelMoreText;

    @Bind(R.id.list_skypixel)
    RecyclerView skypixelList;

    @Bind(R.id.layout_skypixel)
    LinearLayout layoutSkypixel;

    @Bind(R.id.list_airport)
    RecyclerView airportList;

    @Bind(R.id.txt_view_airports)
    TextView viewAirportsText;

    @Bind(R.id.layout_recommented_airport)
    LinearLayout layoutRecommentedAirport;

    @Bind(R.id.list_fly)
    RecyclerView flyList;

    @Bind(R.id.txt_view_flys)
    TextView viewFlysText;

    @Bind(R.id.layout_recommented_fly)
    LinearLayout layoutRecommentedFly;

    @Bind(R.id.txt_fly_count)
    TextView flyCountText;

    @Bind(R.id.scroll_view)
    CustomSmothScrollView scrollView;

    @Bind(R.id.imv_triangle_down)
    ImageView triangleDownImage;

    @Bind(R.id.layout_fly_count)
    LinearLayout layoutFlyCount;

    /**
     * Recommended fly fields from the last successful response. Failed, unsuccessful or unparsable
     * responses leave this field unchanged.
     */
    private List<FlyFieldModel> flyFieldModels;
    private List<TaskModel> taskModelList;
    private MetaDataEntity flyFieldMetaData;
    /**
     * Its total_count labels the view-all link in initFlyList.
     */
    private MetaDataEntity flyMetaData;
    /**
     * Read once from the application in initData. Both adapters and calculateDistances use it as
     * the origin, and while it is null no distances are computed.
     */
    private LatLng currentLatLng;

    CitySelectDialog citySelectDialog;
    List<CityEntity> cityList;
    /**
     * City name shown in the header and sent with every request. It stays null when neither a
     * stored nor a located city exists yet, which the LocationCompleteEvent handler checks.
     */
    String currentCity;
    /**
     * Sent only by requestFlyList, alongside the city name.
     */
    String currentCityCode;
    /**
     * Assigned only from a stored or newly picked city, so it is null when the city came from
     * location. It is passed as it stands to NearbyActivity and NearbyFlyListActivity.
     */
    CityEntity cityEntity;
    OnCitySelectListener citySelectListener;

    SkyPixelHorizontalAdapter skyPixelAdapter;
    private HomeRecommendListAdapter flyFieldAdapter;
    private HomeRecommendListAdapter flyAdapter;

    /**
     * Takeoff count from the latest banner response; zero hides the count layout.
     */
    int takeoffCount;

    /**
     * True means the next ensureViews or initFlyList call scrolls the page to the top. A refresh
     * event sets it false so that a reload keeps the user's position. The first of those two
     * methods to run afterwards skips the scroll and sets it back to true, so only one reload
     * keeps the position.
     */
    private boolean resetScrollOnLoad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and used as the binding source. All bound fields are therefore
        // set before onActivityCreated starts any request that touches them.
        mContentView = inflater.inflate(R.layout.fragment_fly_field_home, null);
        ButterKnife.bind(this, mContentView);
        try {
            // Registration lets the two onUserEvent handlers receive events. A failure is only
            // printed and the view is still returned, which leaves the fragment without those
            // events.
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initData must come first, because it sets currentCity and currentLatLng, which initView
        // displays and hands to the adapters.
        initData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getName()); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Ln.e("onDestroyView");
        // These steps undo onCreateView. Afterwards the bound fields are null, so late callbacks
        // depend on their isAdded or null checks.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        autoScrollEnabled = true;

        // A city chosen earlier, held by the application as a CityEntity, takes priority over the
        // located city name and code.
        cityEntity = mApplication.getCityEntity();
        if (cityEntity == null) {
            currentCity = mApplication.getCity();
            currentCityCode = mApplication.getCityCode();
        } else {
            Ln.e("initData mCityEntity");
            currentCity = cityEntity.getCity();
            currentCityCode = cityEntity.getCode();
        }
        Ln.e("initData mCurrentCity = " + currentCity + " mCurrentCityCode = " + currentCityCode);

        currentLatLng = mApplication.getLatLng();

        // Shared by both header click handlers, which pass it to the lazily built
        // citySelectDialog.
        citySelectListener = new OnCitySelectListener() {
            @Override
            public void onCitySelect(CityEntity cityEntity) {
                // The choice is stored in the application and saved as JSON through SharedConfig.
                // Every section is then reloaded for the new city: weather, photos, banners and
                // both lists.
                HomeFragment.this.cityEntity = cityEntity;
                mApplication.setCityEntity(HomeFragment.this.cityEntity);
                Gson gson = new Gson();
                String cityStr = gson.toJson(cityEntity);
                SharedConfig.Instance().setSwitchCityModel(cityStr);
                currentCity = cityEntity.getCity();
                currentCityCode = cityEntity.getCode();
                locationCityText.setText(currentCity);
                requestWeather();
                requestSkyPixelPictures(currentCity);
                requestBanners(currentCity);
                requestFlyFieldList(currentCity);
                requestFlyList(currentCity, currentCityCode);
                if (citySelectDialog != null) {
                    citySelectDialog.dismiss();
                }
            }

            @Override
            public void onCurrentCitySelect(String cityCode) {
                if (citySelectDialog != null) {
                    citySelectDialog.dismiss();
                }
            }
        };

        // Scroll reset starts on, so the first loads leave the page at the top.
        resetScrollOnLoad = true;

        // Weather is not requested here; initView requests it, and only for a non-null city.
        requestSkyPixelPictures(currentCity);
        requestBanners(currentCity);
        requestFlyFieldList(currentCity);
        requestFlyList(currentCity, currentCityCode);
    }

    @Override
    protected void initView() {
        locationCityText.setText(currentCity);
        if (currentCity != null) {
            requestWeather();
        }

        // Each of the four shortcut tiles opens NearbyActivity on a different tab with list mode
        // off, and reports a click event to Umeng analytics.
        layoutFlyField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNearbyList(false, "airport");
                MobclickAgent.onEvent(mActivity, "click_home_airport");
            }
        });

        layoutFlyTogether.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNearbyList(false, "fly_together");
                MobclickAgent.onEvent(mActivity, "click_home_fly");
            }
        });

        layoutActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNearbyList(false, "activity");
                MobclickAgent.onEvent(mActivity, "click_home_activity");
            }
        });

        layoutStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNearbyList(false, "store");
                MobclickAgent.onEvent(mActivity, "click_home_store");
            }
        });

        locationCityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city list is fetched from the application on the first tap and then reused.
                // The dialog is created once; after that it is only told the current city before
                // it is shown.
                if (cityList == null) {
                    cityList = mApplication.getShowFlyField();
                }
                if (citySelectDialog == null) {
                    citySelectDialog = new CitySelectDialog(mActivity, cityList, currentCity, citySelectListener);
                } else {
                    citySelectDialog.setCurrentCity(currentCity);
                }
                citySelectDialog.show();
            }
        });

        // Tapping the arrow behaves exactly like tapping the city name.
        triangleDownImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityList == null) {
                    cityList = mApplication.getShowFlyField();
                }
                if (citySelectDialog == null) {
                    citySelectDialog = new CitySelectDialog(mActivity, cityList, currentCity, citySelectListener);
                } else {
                    citySelectDialog.setCurrentCity(currentCity);
                }
                citySelectDialog.show();
            }
        });

        // With no list, or a single city, there is nothing to switch to. This block must follow
        // the setOnClickListener calls above, because setting a click listener makes a view
        // clickable again.
        if(mApplication.getShowFlyField() == null || mApplication.getShowFlyField().size()<=1) {
            triangleDownImage.setVisibility(View.GONE);
            locationCityText.setClickable(false);
            triangleDownImage.setClickable(false);
        }

        skypixelMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SkyPixelListActivity.class);

            }
        });

        // Starts with an empty list so the row has an adapter before any photos arrive. The photo
        // response later replaces both the list and the adapter.
        skyPixelPictures = new ArrayList<>();
        skyPixelAdapter = new SkyPixelHorizontalAdapter(mActivity, skyPixelPictures);
        skypixelList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        skypixelList.setAdapter(skyPixelAdapter);

        // Both calls use whatever lists exist at this point. If they are still null, the
        // recommended sections are hidden, and the page is scrolled to the top.
        ensureViews();
        initFlyList();

    }

    /**
     * isSwitchList is sent as nearby_list and tabType as nearby_tab_type, together with
     * cityEntity, which may be null.
     */
    private void startNearbyList(boolean isSwitchList, String tabType) {
        Intent intent = new Intent(mActivity, NearbyActivity.class);
        intent.putExtra("nearby_list", isSwitchList);
        intent.putExtra("nearby_tab_type", tabType);
        intent.putExtra(DefineIntent.CITY_ENTITY, cityEntity);
        startActivity(intent);
    }

    /**
     * On its first call it builds the fly field adapter with currentLatLng; later calls only swap
     * in flyFieldModels. The layout manager and adapter are reattached on every call. The view-all
     * handler is attached only when the list is non-empty.
     */
    private void ensureViews() {
        if (flyFieldAdapter == null) {
            flyFieldAdapter = new HomeRecommendListAdapter(mActivity, true, flyFieldModels);
            flyFieldAdapter.setCurLatlng(currentLatLng);
        } else {
            flyFieldAdapter.setFlyModelList(flyFieldModels);
        }
        airportList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        airportList.setAdapter(flyFieldAdapter);

        if (ListUtils.isEmpty(flyFieldModels)) {
            layoutRecommentedAirport.setVisibility(View.GONE);
        } else {
            layoutRecommentedAirport.setVisibility(View.VISIBLE);
            viewAirportsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startNearbyList(true, "airport");
                    MobclickAgent.onEvent(mActivity, "click_recommend_airport_list");
                }
            });
        }

        // Example: after a refresh event has set the flag false, this branch skips the scroll once
        // and restores the flag to true.
        if (resetScrollOnLoad) {
            scrollView.scrollTo(0, 0);
        } else {
            resetScrollOnLoad = true;
        }
    }

    /**
     * Does the same job as ensureViews for the recommended fly list. The view-all label shows the
     * total from flyMetaData only when that total is above zero; otherwise the text from the
     * layout stays.
     */
    private void initFlyList() {
        int count = 0;
        if (flyMetaData != null) {
            count = flyMetaData.getTotal_count();
            if (count > 0) {
                viewFlysText.setText(getString(R.string.view_all_fly, count));
            }
        }
        if (flyAdapter == null) {
            flyAdapter = new HomeRecommendListAdapter(mActivity, taskModelList);
            flyAdapter.setCurLatlng(currentLatLng);
        } else {
            flyAdapter.setTaskModelList(taskModelList);
        }
        flyList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        flyList.setAdapter(flyAdapter);
        if (ListUtils.isEmpty(taskModelList)) {
            layoutRecommentedFly.setVisibility(View.GONE);
        } else {
            layoutRecommentedFly.setVisibility(View.VISIBLE);
            viewFlysText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, NearbyFlyListActivity.class);
                    intent.putExtra(DefineIntent.CITY_ENTITY, cityEntity);
                    startActivity(intent);
                    MobclickAgent.onEvent(mActivity, "click_recommend_fly_list");
                }
            });
        }

        if (resetScrollOnLoad) {
            scrollView.scrollTo(0, 0);
        } else {
            resetScrollOnLoad = true;
        }
    }

    /**
     * Acts only while no city is known yet. It takes the located city and code if the application
     * has a location, then shows the city and runs every request. A later location fix does not
     * replace a city that is already set.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(LocationCompleteEvent locationCompleteEvent) {
        Ln.e("LocationCompleteEvent");
        if (currentCity == null) {
            if (mApplication.getLocationModel() != null) {
                currentCity = mApplication.getCity();
                currentCityCode = mApplication.getCityCode();
            }
            locationCityText.setText(currentCity);
            requestWeather();
            requestBanners(currentCity);
            requestSkyPixelPictures(currentCity);
            requestFlyFieldList(currentCity);
            requestFlyList(currentCity, currentCityCode);
        }
    }

    /**
     * Reloads one recommended list without moving the page: type 1 refreshes the fly fields and
     * any other type refreshes the fly list. The event is ignored while the city is blank.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(HomeRecommendRefreshEvent refreshEvent) {
        Ln.e("HomeRecommendRefreshEvent");
        if (!StringUtils.isBlank(currentCity)) {
            resetScrollOnLoad = false;
            if (refreshEvent.getType() == 1) {
                requestFlyFieldList(currentCity);
            } else {
                requestFlyList(currentCity, currentCityCode);
            }
        }
    }

    /**
     * 请求当前城市的天气情况
     */
    final void requestWeather() {
        // Each call creates a new query and search object and binds this fragment as their
        // listener; the result arrives asynchronously in onWeatherLiveSearched.
        if (currentCity != null) {
            // 检索参数为城市和天气类型
            weatherQuery = new WeatherSearchQuery(currentCity, 1);
            weatherSearch = new WeatherSearch(mActivity);
            weatherSearch.setOnWeatherSearchListener(this);
            weatherSearch.setQuery(weatherQuery);
            weatherSearch.searchWeatherAsyn(); //异步搜索
        }
    }

    /**
     * 实况天气结果回调
     */
    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int rCode) {
        // 1000 is the only result code handled as success. The weatherText check skips updates
        // once the views are unbound. Example: wind direction 东 and wind power 3 produce the wind
        // text 东风  3级.
        if (rCode == 1000 && weatherText != null) {
            if (localWeatherLiveResult != null && localWeatherLiveResult.getLiveResult() != null) {
                weatherLive = localWeatherLiveResult.getLiveResult();
                weatherText.setText(weatherLive.getWeather());
                temperatureText.setText(weatherLive.getTemperature() + " ℃");
                windText.setText(weatherLive.getWindDirection() + "风" + "  " + weatherLive.getWindPower() + "级");
            } else {
                Ln.e("没有天气数据");
            }
        }
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

    }

    /**
     * Refreshes the takeoff count and the carousel from takeoffCount and flyFieldBanners. The
     * adapter is created once and refilled afterwards, but it is set on the pager again each time,
     * and the pager container is always made visible. With two or more banners, the indicator is
     * shown and linked and auto scroll follows autoScrollEnabled. With zero or one banner, or a
     * null list, the indicator is hidden and scrolling stops.
     */
    final void refreshBanner(){
        if (takeoffCount == 0) {
            layoutFlyCount.setVisibility(View.GONE);
        } else {
            layoutFlyCount.setVisibility(View.VISIBLE);
            flyCountText.setText("" + takeoffCount);
        }

        if (flyFieldBannerAdapter == null) {
            flyFieldBannerAdapter = new FlyFieldBannerAdapter(mActivity, flyFieldBanners);
        } else {
            flyFieldBannerAdapter.setData(flyFieldBanners);
        }
        loopViewPager.setAdapter(flyFieldBannerAdapter);
        layoutViewPager.setVisibility(View.VISIBLE);
        if (flyFieldBanners != null && flyFieldBanners.size() > 1) {
            circleIndicator.setVisibility(View.VISIBLE);
            if (autoScrollEnabled) {
                loopViewPager.startAutoScroll();
            } else {
                loopViewPager.stopAutoScroll();
            }
            circleIndicator.setViewPager(loopViewPager);

        } else {
            circleIndicator.setVisibility(View.GONE);
            loopViewPager.stopAutoScroll();
        }
    }

    /**
     * Returns a position near half of Integer.MAX_VALUE, or 0 for null or empty data. Example with
     * 10 items: 2147483647 / 10 is 214748364, times 10 is 2147483640, halved is 1073741820, plus
     * one is 1073741821. Multiplying count by its own quotient never exceeds Integer.MAX_VALUE, so
     * the product cannot overflow.
     */
    private int getCenterPosition(List data) {
        int ret = 0;
        if (data != null) {
            int count = data.size();
            if (count != 0) {
                ret = count * (Integer.MAX_VALUE / count) / 2 + 1;
            }
        }
        return ret;
    }

    /**
     * Every call in this class passes the city name, not a code, into the parameter named
     * cityCode. A successful, non-empty result is also cached in the application together with its
     * total page count.
     */
    private void requestSkyPixelPictures(String cityCode) {
        String url = HttpDjiPlus.Instance().getSkypixelPictureListUrl(cityCode, "popular", 1, 10);
        HttpRequest.getRequestWithToken(url, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                handleResponse(jsonObject);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("requestSkyPixelPicture onErrorResponse " + error.toString());
                if (isAdded()) {
                }
            }

            public void handleResponse(JSONObject jsonObject) {
                Ln.e("requestSkyPixelPicture onResponse = " + jsonObject.toString());
                if (isAdded()) {
                    try {
                        Gson gson = new Gson();
                        SkyPixelPicture.SkyPixelListReturn skyPixelListReturn = gson.fromJson(jsonObject.toString(), SkyPixelPicture.SkyPixelListReturn.class);
                        if (skyPixelListReturn != null && skyPixelListReturn.isSuccess()) {
                            skyPixelPictures = skyPixelListReturn.getPhotos();
                            if (skyPixelPictures != null && skyPixelPictures.size() != 0) {
                                mApplication.setSkyPixelPopularList(skyPixelPictures);
                                mApplication.setSkypixelPopularTotalPage(skyPixelListReturn.getTotal_page());
                                layoutSkypixel.setVisibility(View.VISIBLE);
                                skyPixelAdapter = new SkyPixelHorizontalAdapter(mActivity, skyPixelPictures);
                                skypixelList.setAdapter(skyPixelAdapter);
                                // The row first jumps to the large position from
                                // getCenterPosition. After 500 ms it slides back by the
                                // sky_pixel_list_horizontal_scroll dimension in pixels and resets
                                // the outer scroll to the top. The delayed task returns early once
                                // the views are unbound.
                                skypixelList.scrollToPosition(getCenterPosition(skyPixelPictures));
                                skypixelList.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (skypixelList == null || scrollView == null) return;
                                        skypixelList.smoothScrollBy(-ScreenUtils.getPixelSize(mActivity, R.dimen.sky_pixel_list_horizontal_scroll), 0);
                                        scrollView.scrollTo(0, 0);
                                    }
                                }, 500);
                            }else {
                                layoutSkypixel.setVisibility(View.GONE);
                            }

                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取当前城市的机场banner
     */
    final void requestBanners(String cityCode) {
        // The waiting dialog opened here is closed on both the error path and the response path,
        // provided the fragment is still added.
        showWaitingDialog();
        String url = HttpDjiPlus.Instance().getFlyFieldBannerUrl(cityCode);
        HttpRequest.getRequestWithToken(url, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                handleResponse(jsonObject);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("requestBanners onErrorResponse " + error.toString());
                if (isAdded()) {
                    hideWaitingDialog();
                }
            }

            public void handleResponse(JSONObject jsonObject) {
                Ln.e("requestBanners onResponse = " + jsonObject.toString());
                if (isAdded()) {
                    hideWaitingDialog();
                    try {
                        Gson gson = new Gson();
                        FlyFieldBannerModel.FlyFieldBannerListReturn productListReturn = gson.fromJson(jsonObject.toString(), FlyFieldBannerModel.FlyFieldBannerListReturn.class);
                        if (productListReturn != null && productListReturn.isSuccess()) {
                            // The city background is loaded from the response URL, with the
                            // bundled image used both as placeholder and as fallback on error.
                            ImageLoader.Instance().load(productListReturn.getBackground_url()).placeholder(R.mipmap.city_home_banner_bg_image).error(R.mipmap.city_home_banner_bg_image).into(cityBackImage);
                            flyFieldBanners = productListReturn.getData();
                            takeoffCount = productListReturn.getTakeoff_count();
                            refreshBanner();
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    final void requestFlyFieldList(String cityCode) {
        String url = HttpDjiPlus.Instance().getFlyFieldRecommendListUrl(cityCode);
        HttpRequest.getRequestWithToken(url, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                handleResponse(jsonObject);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("requestFlyFieldList onErrorResponse " + error.toString());
                if (isAdded()) {
                    layoutRecommentedAirport.setVisibility(View.GONE);
                }
            }

            public void handleResponse(JSONObject jsonObject) {
                Ln.e("requestFlyFieldList onResponse = " + jsonObject.toString());
                if (isAdded()) {
                    // The section is shown before parsing; processFlyFieldList hides it again if
                    // the response is unsuccessful or the list is empty.
                    layoutRecommentedAirport.setVisibility(View.VISIBLE);
                    processFlyFieldList(jsonObject.toString());
                }
            }
        });
    }

    /**
     * Parses the recommendation JSON. On success with data, it fills in distances before
     * ensureViews so the adapter receives them. Parse errors are only printed and leave the
     * previous list and section state in place.
     */
    final void processFlyFieldList(String result) {
        Ln.e("processFlyFieldList");

        try {
            Gson gson = new Gson();
            FlyFieldModel.FlyFieldList homeListReturn = gson.fromJson(result, FlyFieldModel.FlyFieldList.class);
            if (homeListReturn != null && homeListReturn.isSuccess()) {
                flyFieldModels = homeListReturn.getData();
                flyFieldMetaData = homeListReturn.getMeta_data();
                if (ListUtils.isEmpty(flyFieldModels)) {
                    layoutRecommentedAirport.setVisibility(View.GONE);
                } else {
                    calculateDistances();
                    ensureViews();
                }
            } else {
                layoutRecommentedAirport.setVisibility(View.GONE);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses each model's latitude and longitude text with Double.valueOf and stores the distance
     * from currentLatLng, truncated to an int. The whole step is skipped when there is no current
     * position.
     */
    private void calculateDistances() {
        if (!ListUtils.isEmpty(flyFieldModels) && currentLatLng != null) {
            LatLng latLng;
            for (FlyFieldModel flyFieldModel : flyFieldModels) {
                latLng = new LatLng(Double.valueOf(flyFieldModel.getLatitude()), Double.valueOf(flyFieldModel.getLongitude()));
                flyFieldModel.setDistance((int) CommonFunction.caculateDistance(currentLatLng, latLng));
            }
        }
    }

    /**
     * Unlike the other requests, this one sends both the city name and currentCityCode.
     */
    private void requestFlyList(String cityCode, String cityCodeNumber) {
        String url = HttpDjiPlus.Instance().getFlyRecommendListUrl(cityCode, cityCodeNumber);
        HttpRequest.getRequestWithToken(url, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                handleResponse(jsonObject);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("requestFlyList onErrorResponse " + error.toString());
                if (isAdded()) {
                    layoutRecommentedFly.setVisibility(View.GONE);
                }
            }

            public void handleResponse(JSONObject jsonObject) {
                Ln.e("requestFlyList onResponse = " + jsonObject.toString());
                if (isAdded()) {
                    // As with fly fields, the section is shown first and processFlyList may hide
                    // it again.
                    layoutRecommentedFly.setVisibility(View.VISIBLE);
                    processFlyList(jsonObject.toString());
                }
            }
        });
    }

    /**
     * Follows the same flow as processFlyFieldList for the fly list, without distance calculation.
     * initFlyList then refreshes the adapter and the view-all label from flyMetaData.
     */
    final void processFlyList(String result) {
        Ln.e("processFlyList");

        try {
            Gson gson = new Gson();
            TaskModel.NearbyRecommendList homeListReturn = gson.fromJson(result, TaskModel.NearbyRecommendList.class);
            if (homeListReturn != null && homeListReturn.isSuccess()) {
                taskModelList = homeListReturn.getData();
                flyMetaData = homeListReturn.getMeta_data();
                if (ListUtils.isEmpty(taskModelList)) {
                    layoutRecommentedFly.setVisibility(View.GONE);
                } else {
                    initFlyList();
                }
            } else {
                layoutRecommentedFly.setVisibility(View.GONE);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }
}
