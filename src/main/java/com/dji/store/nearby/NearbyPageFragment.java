/*
 * Drives a nearby page that holds a map child and a list child in one container, shows one at a
 * time, and feeds both the tasks, stores and fly fields found around a location or a chosen city.
 * Loading starts when the map reports it is ready: that callback applies the tab from the
 * arguments and sends the requests, and each response merges into shared lists. The tab, sort and
 * event handlers filter and sort those lists and post them to the children, the visible child
 * first. Separately, a chain of recommendation, poster and banner requests ends in initCheck,
 * which scans tasks kept in SharedConfig for one reminder and fetches its detail to show a dialog.
 * EventBus events add, cancel, modify or reload tasks while the view exists.
 */
package com.dji.store.nearby;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.base.BaseFragment;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.DefineIntent;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.ImageLoader;
import com.dji.store.common.SharedConfig;
import com.dji.store.event.ImageUploadEvent;
import com.dji.store.event.MessageNotifyEvent;
import com.dji.store.event.NearbyListRefreshEvent;
import com.dji.store.event.NearbyTaskEvent;
import com.dji.store.main.HomeActivity;
import com.dji.store.model.CityEntity;
import com.dji.store.model.CommentModel;
import com.dji.store.model.CustomLatLng;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.FlyFieldModel;
import com.dji.store.model.NearbyBannerModel;
import com.dji.store.model.NearbyPosterRecommendModel;
import com.dji.store.model.NearbyRecommendModel;
import com.dji.store.model.PushModel;
import com.dji.store.model.RemindTaskListModel;
import com.dji.store.model.StoreModel;
import com.dji.store.model.TaskMapStoreModel;
import com.dji.store.model.TaskModel;
import com.dji.store.task.ChooseParticipantActivity;
import com.dji.store.util.ListUtils;
import com.dji.store.util.Ln;
import com.dji.store.util.ScreenUtils;
import com.dji.store.util.StringUtils;
import com.dji.store.util.TimeUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.TextImageView;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Lifecycle order matters here: onCreate reads the arguments, onCreateView binds views and
 * registers for events, and onActivityCreated runs initData before initView, because the listeners
 * set up in initView use the children and fragmentManager created in initData. Most fields are
 * shared state read later by posted runnables and network callbacks, so their values when those
 * run, not when they were posted, are what the children receive.
 */
public class NearbyPageFragment extends BaseFragment
{
    /**
     * Sent as the distance argument of the nearby task request URL, together with the location and
     * the !isBaseActivity flag.
     */
    public static final int NEARBY_DISTANCE = 4;
    public static final int NEARBY_DISTANCE_MAX = 500000;
    public static final int NEARBY_DISTANCE_M = 3000;

    /**
     * Only the all tab has a constant; the other tab names appear as literals: airport, activity,
     * fly_together and store. The same strings are compared with task event types when tasks are
     * filtered for a tab.
     */
    public static final String NEARBY_TAB_ALL = "all";
    /**
     * Sort codes reported by NearbySortDialog and stored per tab; the label switches map price,
     * hot and distance to their strings and any other value to the default label.
     */
    public static final int NEARBY_SORT_TYPE_DEFAULT = 0;
    public static final int NEARBY_SORT_TYPE_DISTANCE = 1;
    public static final int NEARBY_SORT_TYPE_PRICE = 2;
    public static final int NEARBY_SORT_TYPE_HOT = 3;

    /**
     * Sort direction flags shared across list kinds: distanceSortDesc is used by task, fly field
     * and store sorting, hotSortDesc by task and fly field sorting. initData sets them true and
     * each sort flips the one it used, so a sort of one kind changes the next direction of
     * another.
     */
    private boolean distanceSortDesc;
    private boolean hotSortDesc;
    private boolean priceSortDesc;

    /**
     * Both children are created in initData and added to the same container; the map and list
     * radio group shows one and hides the other.
     */
    BaseMapFragment mapFragment;
    NearbyListFragment listFragment;
    FragmentManager fragmentManager;

    /**
     * True while the map child is shown. Every tab switch and task push uses it to decide which
     * child gets the data after 10 ms and which after 300 ms.
     */
    boolean mapShowing;

    private DjiUserModel currentUser;

    /**
     * Read once in initData; it decides which of the two map fragment classes is created.
     */
    private boolean googlePlayAvailable;

    /**
     * Set from the banner response; only the first entry is used, to decide whether a poster is
     * opened.
     */
    private List<NearbyBannerModel> banners;
    /**
     * City passed in the arguments. When its code differs from the application's located city
     * code, initData uses its name and coordinates and clears inLocatedCity, which stops banner
     * and nearby task requests in the base activity.
     */
    private CityEntity selectedCity;
    private boolean inLocatedCity;
    /**
     * Tab name from the arguments, turned into a radio check in ensureViews once the map has
     * loaded.
     */
    private String initTabType;

    /**
     * taskList holds the nearby tasks merged across responses and events; sortedTaskList is the
     * copy built by the last non-default sortTaskList call and can lag behind taskList until the
     * next sort.
     */
    private List<TaskModel> taskList;
    private List<TaskModel> sortedTaskList;

    /**
     * When true, processStores replaces storeList with a response instead of merging new ids into
     * it; initData sets it false.
     */
    private boolean replaceStoreList;

    /**
     * flyFieldList is replaced on each fly field response; sortedFlyFieldList is the copy built by
     * the last non-default sortFlyFieldList call.
     */
    private List<FlyFieldModel> flyFieldList;
    private List<FlyFieldModel> sortedFlyFieldList;

    private List<StoreModel> sortedStoreList;

    /**
     * Time of the last request started by a located refresh event; such events are dropped when
     * one came less than 3000 ms earlier. Starting at zero lets the first event through.
     */
    private long lastRequestTime;
    /**
     * Set in initCheck from the application when logged in, and zero before that. Task owners,
     * candidates and commenters are compared with it to decide which reminder applies.
     */
    private int userId;

    /**
     * Created with the fragment, so it posts to the looper of the thread that constructed the
     * fragment; all the staggered pushes to the children go through it.
     */
    private Handler uiHandler = new Handler();

    /**
     * Read from the base_activity argument. When true the page shows the airport tab and a back
     * button, loads fly fields and stores for the city, and shows error layouts for fly field
     * failures instead of task failures.
     */
    boolean isBaseActivity;
    /**
     * From the nearby_list argument; when true ensureViews checks the list radio so the list child
     * is shown after the map loads.
     */
    private boolean switchToList;

    /**
     * Filled in initCheck from SharedConfig: tasks the user owns, tasks the user joined, and the
     * ids already reminded. findRemindTask reads all three; each is null when its stored value is
     * blank or malformed.
     */
    HashMap<String, TaskModel> joinedTaskMap;
    HashMap<String, TaskModel> ownedTaskMap;
    List<String> remindedTaskIds;

    /**
     * Sort code per tab. The task tab codes change only in applySortType; flyFieldSortType and
     * storeSortType are also written by sortFlyFieldList and sortStoreList when they sort a
     * non-empty list.
     */
    int activitySortType;
    int flyFieldSortType;
    int storeSortType;
    int allSortType;
    int flyTogetherSortType;

    /**
     * Name of the tab shown, which selects what every response and event pushes to the children;
     * lastTabType mirrors it and is read by processClickTab to skip a reset to the all tab that is
     * already shown.
     */
    String nearbyTabType;
    String lastTabType;

    /**
     * Location used for requests, distances and recommendations; null until the application has
     * one. replaceTaskList asks the next nearby task response to overwrite taskList instead of
     * merging, and is cleared once a response with tasks is handled.
     */
    LatLng currentLatLng;
    boolean replaceTaskList;
    String city;

    /**
     * storeList holds stores merged from the nearby task response and the store list response.
     * sortDialog is created on the first tap on the sort label and reused afterwards.
     */
    List<StoreModel> storeList;
    NearbySortDialog sortDialog;

    /**
     * Output of findRemindTask: the task id to fetch (0 for none) and a code 1 to 4 that
     * handleTaskDetail uses to choose the dialog.
     */
    int remindTaskId;
    int remindType;

    /**
     * Views bound by ButterKnife in onCreateView and unbound in onDestroyView, so listeners and
     * runnables that touch them rely on the view still existing.
     */
    @Bind(R.id.imv_back)
    ImageView backImage;
    @Bind(R.id.radio_group_tab)
    RadioGroup tabRadioGroup;
    @Bind(R.id.radio_btn_map)
    RadioButton mapRadio;
    @Bind(R.id.radio_btn_list)
    RadioButton listRadio;
    @Bind(R.id.radio_group_map)
    RadioGroup mapRadioGroup;
    @Bind(R.id.radio_btn_all)
    RadioButton allRadio;
    @Bind(R.id.txt_sort)
    TextImageView sortView;
    @Bind(R.id.radio_btn_fly)
    RadioButton flyRadio;
    @Bind(R.id.radio_btn_airport)
    RadioButton airportRadio;
    @Bind(R.id.radio_btn_store)
    RadioButton storeRadio;
    @Bind(R.id.radio_btn_activity)
    RadioButton activityRadio;

    /**
     * Builds the fragment with its arguments in a Bundle so they survive recreation of the
     * fragment by the system.
     */
    public static NearbyPageFragment newInstance(boolean isBaseActivity, String tabType, CityEntity selectedCityItem)
    {
        NearbyPageFragment fragment = new NearbyPageFragment();
        Bundle args = new Bundle();
        // onCreate reads these keys back: base_activity into isBaseActivity, nearby_list into
        // switchToList, then the tab name and the city.
        args.putBoolean("base_activity", true);
        args.putBoolean("nearby_list", isBaseActivity);
        args.putString("nearby_tab_type", tabType);
        args.putSerializable(DefineIntent.CITY_ENTITY, selectedCityItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    /**
     * Reads the arguments before any view exists; with no arguments the page starts as a plain
     * nearby page on the all tab with the map shown and no city override.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Ln.e("onCreate");
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null)
        {
            isBaseActivity = args.getBoolean("base_activity");
            switchToList = args.getBoolean("nearby_list");
            initTabType = args.getString("nearby_tab_type");
            selectedCity = (CityEntity) args.getSerializable(DefineIntent.CITY_ENTITY);
        }
        else
        {
            initTabType = NEARBY_TAB_ALL;
            switchToList = false;
            isBaseActivity = false;
        }
        Ln.e("onCreate mInitTabType = " + initTabType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent; ButterKnife then binds the annotated fields against this
        // view.
        mContentView = inflater.inflate(R.layout.fragment_nearby_page, null);
        ButterKnife.bind(this, mContentView);

        // EventBus throws EventBusException, for example when this subscriber is already
        // registered, so the error is printed and view creation carries on. The matching
        // unregister is in onDestroyView.
        try
        {
            EventBus.getDefault().register(this);
        }
        catch (EventBusException e)
        {
            e.printStackTrace();
        }

        Ln.e("onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * initData must run before initView: the radio, sort and tab listeners set up in initView use
     * fragmentManager and both children, which only initData creates.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        Ln.e("onActivityCreated");
        initData();
        initView();
    }

    @Override
    protected void initData()
    {
        super.initData();
        Ln.e("initData mIsBaseActivity = " + isBaseActivity);
        // Every sort direction starts descending; the first sort of each kind uses true and then
        // flips it.
        distanceSortDesc = true;
        hotSortDesc = true;
        priceSortDesc = true;

        replaceStoreList = false;
        replaceTaskList = false;

        activitySortType = NEARBY_SORT_TYPE_DEFAULT;
        flyFieldSortType = NEARBY_SORT_TYPE_DEFAULT;
        storeSortType = NEARBY_SORT_TYPE_DEFAULT;

        allSortType = NEARBY_SORT_TYPE_DEFAULT;
        flyTogetherSortType = NEARBY_SORT_TYPE_DEFAULT;

        googlePlayAvailable = mApplication.isGooglePlayServicesAvailable();

        // Both children go into the same container, the one for activities when in a base
        // activity. The list is hidden at once so only the map is visible until the user or
        // ensureViews switches.
        fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        int layoutId = R.id.layout_fragment;
        if (isBaseActivity) layoutId = R.id.layout_fragment_for_activity;
        if (googlePlayAvailable)
        {
            mapFragment = new NearbyGmapFragment();
        }
        else
        {
            mapFragment = new NearbyMapFragment();
        }
        listFragment = new NearbyListFragment();
        transaction.add(layoutId, mapFragment);
        transaction.add(layoutId, listFragment);
        // commitAllowingStateLoss avoids the IllegalStateException that commit throws once the
        // host's state has been saved, at the price of losing this transaction if the state is
        // restored.
        transaction.hide(listFragment).show(mapFragment).commitAllowingStateLoss();

        mapShowing = true;

        // The starting tab matches the radio made visible in initView: airport in a base activity,
        // all otherwise. ensureViews may replace it once the map has loaded.
        if (isBaseActivity)
        {
            nearbyTabType = "airport";
        }
        else
        {
            nearbyTabType = NEARBY_TAB_ALL;
        }

        lastTabType = nearbyTabType;

        // Current user, location and city come from the application as they stand now; location
        // updates reach this fragment later through setLocationChanged.
        currentUser = mApplication.getDjiUser();
        currentLatLng = mApplication.getLatLng();
        city = mApplication.getCity();

        String cityCode = mApplication.getCityCode();
        // Assumed to be the located city until the check below finds a different chosen city.
        inLocatedCity = true;

        // A city picked by the user that differs from the located one replaces the location
        if (selectedCity != null && !selectedCity.getCode().equals(cityCode))
        {
            city = selectedCity.getCity();
            currentLatLng = new LatLng(selectedCity.getLat(), selectedCity.getLon());
            inLocatedCity = false;
        }

        Ln.e("initData mNearbyTabType = " + nearbyTabType + " mCity = " + city);

        // All first loads wait for the map, so no request is sent, and no tab is checked, before
        // the map child reports it is ready.
        mapFragment.setLoadListener(new BaseMapFragment.OnMapLoadListener() {
            @Override
            public void onMapLoaded()
            {
                Ln.e("onMapLoaded mIsBaseActivity = " + isBaseActivity);
                // The tab and list/map choice from the arguments apply once the map is there.
                ensureViews();
                if (isBaseActivity)
                {
                    // In a base activity fly fields and stores are fetched for the city name;
                    // banners and nearby tasks, which depend on the user's own surroundings, only
                    // when the city is the located one.
                    if (!StringUtils.isEmpty(city))
                    {
                        requestFlyFieldList(city);
                        requestStoreList(city);

                        if (inLocatedCity)
                        {
                            requestNearbyBanners();
                            requestNearbyTasks((float) currentLatLng.latitude, (float) currentLatLng.longitude);
                        }
                    }
                    else
                    {
                        // With no city known, a fixed default city entity is stored in the
                        // application and saved in SharedConfig, and its name and coordinates
                        // become city and currentLatLng so the same requests can follow.
                        mApplication.setCityEntity(new CityEntity("深圳", 22.20f, 114.02f, "440300"));
                        SharedConfig.Instance().setSwitchCityModel(mApplication.getCityEntity().toJsonString());

                        city = "深圳";
                        currentLatLng = new LatLng(mApplication.getCityEntity().getLat(), mApplication.getCityEntity().getLon());

                        requestFlyFieldList(city);
                        requestStoreList(city);

                        if (inLocatedCity)
                        {
                            requestNearbyBanners();
                            requestNearbyTasks((float) currentLatLng.latitude, (float) currentLatLng.longitude);
                        }
                    }
                }
                else
                {
                    // Outside a base activity only nearby tasks are loaded, once a location is
                    // known. The waiting dialog appears only while the fragment is visible.
                    if (isVisible())
                    {
                        showWaitingDialog();
                    }
                    if (currentLatLng != null)
                    {
                        requestNearbyTasks((float) currentLatLng.latitude, (float) currentLatLng.longitude);
                    }
                }
                // Both children get the location after the requests are sent, whichever branch
                // ran; the map is recentred only on a known position.
                listFragment.setLocation(currentLatLng);
                if (currentLatLng != null)
                {
                    mapFragment.setLocation(currentLatLng);
                }
            }

            // Called by the map child. Without reset it checks the given tab radio, which runs the
            // tab listener. With reset it sorts all three lists again in their stored sorts,
            // flipping each direction flag used, and clears the tab check.
            @Override
            public void processClickTab(int id, boolean reset)
            {
                if (!reset)
                {
                    tabRadioGroup.check(id);
                }
                else
                {
                    sortTaskList(allSortType);
                    sortFlyFieldList(flyFieldSortType);
                    sortStoreList(storeSortType);

                    tabRadioGroup.clearCheck();
                }
            }
        });
    }

    @Override
    protected void initView()
    {
        Ln.e("initView");
        // Only inside a base activity is there somewhere to go back from, so the back button
        // finishes the host activity there and is hidden otherwise.
        if (isBaseActivity)
        {
            backImage.setVisibility(View.VISIBLE);
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    mActivity.finish();
                }
            });
        }
        else
        {
            backImage.setVisibility(View.GONE);
        }

        // Nothing is scheduled on a first launch, a first use of the nearby page, or inside a base
        // activity; the recommendation chain and the guide only run on later visits.
        if (mApplication.isFirst() || mApplication.isIsFirstUseNearby() || isBaseActivity)
        {

        }
        else
        {
            if (mApplication.isLogIn())
            {
                // When logged in, recommendations load after 2000 ms; with nothing new to
                // recommend the banners follow, and their response leads to initCheck. When
                // logged out, the guide shows after 2000 ms if the fragment is still attached.
                mapRadio.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        requestNearbyRecommendList(mApplication.getCity(), 1);
                    }
                }, 2000);
            }
            else
            {
                mapRadio.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The guide is shown only if the fragment is still attached after the
                        // delay, since the user may have left the page.
                        if (mActivity != null && isAdded())
                        {
                            showGuide();
                        }
                    }
                }, 2000);
            }
        }

        // A base activity shows the airport tab in place of the all tab, and resets the tab names
        // to airport in case anything changed them since initData.
        if (isBaseActivity)
        {
            nearbyTabType = "airport";
            lastTabType = nearbyTabType;
            airportRadio.setVisibility(View.VISIBLE);
            allRadio.setVisibility(View.GONE);
        }
        else
        {
            allRadio.setVisibility(View.VISIBLE);
            airportRadio.setVisibility(View.GONE);
        }

        // Picks the underline drawable of the activity tab by region: one variant when the
        // application reports China, the wide variant otherwise.
        if (mApplication.isChina())
        {
            Drawable linedDrawable = getResources().getDrawable(R.drawable.selector_nearby_tab_line);
            activityRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, null, linedDrawable);
        }
        else
        {
            Drawable linedDrawable = getResources().getDrawable(R.drawable.selector_nearby_tab_line_max);
            activityRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, null, linedDrawable);
        }

        // Switches which child is visible and records it in mapShowing, so later pushes go to the
        // visible child first.
        mapRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                if (R.id.radio_btn_list == checkedId)
                {
                    mapShowing = false;
                    fragmentManager.beginTransaction().hide(mapFragment).show(listFragment).commitAllowingStateLoss();
                }
                else
                {
                    mapShowing = true;
                    fragmentManager.beginTransaction().hide(listFragment).show(mapFragment).commitAllowingStateLoss();
                }
            }
        });

        // The dialog is built on the first tap and reused, so its listener and settings are set
        // only once.
        sortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (sortDialog == null)
                {
                    sortDialog = new NearbySortDialog(mActivity, new NearbySortDialog.DialogListener() {

                        @Override
                        public void getDialogData(int sortType)
                        {
                            // The dialog reports the NEARBY_SORT_TYPE_* code and closes itself.
                            // Price and hot sorting need login.
                            if ((sortType == NEARBY_SORT_TYPE_PRICE || sortType == NEARBY_SORT_TYPE_HOT) && !isLogIn())
                            {
                                return;
                            }
                            // Reached only for the default and distance codes, or for price and
                            // hot when the user is logged in.
                            applySortType(sortType);
                        }
                    });
                    sortDialog.setCancelable(true);
                    sortDialog.setCanceledOnTouchOutside(true);
                }
                sortDialog.show();
            }
        });

        // Each tab sets nearbyTabType and lastTabType at once, then hands the data to the visible
        // child after 10 ms and to the hidden one after 300 ms. The task tabs compute their list
        // inside a posted runnable, which runs after this listener has finished and updated the
        // map's tab type.
        tabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                switch (checkedId)
                {
                    case R.id.radio_btn_all:
                        nearbyTabType = NEARBY_TAB_ALL;
                        lastTabType = nearbyTabType;
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run()
                            {
                                // Computed once and given to both children, so they show the same
                                // list object in the tab's stored sort.
                                final List<TaskModel> tempTasks = getTaskListForSort(allSortType);

                                if (mapShowing)
                                {
                                    // The visible child is updated first; the hidden one follows
                                    // 290 ms later.
                                    uiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run()
                                        {
                                            mapFragment.setTaskList(tempTasks);
                                        }
                                    }, 10);

                                    uiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run()
                                        {
                                            listFragment.setTaskList(tempTasks);
                                        }
                                    }, 300);
                                }
                                else
                                {
                                    uiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run()
                                        {
                                            listFragment.setTaskList(tempTasks);
                                        }
                                    }, 10);

                                    uiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run()
                                        {
                                            mapFragment.setTaskList(tempTasks);
                                        }
                                    }, 300);
                                }
                            }
                        });

                        break;
                    // Fly fields are passed unsorted to the list on a tab switch, and flyFieldList
                    // is read when each runnable runs. The map, which already holds them, redraws
                    // them alone with the hot spots.
                    case R.id.radio_btn_airport:
                        nearbyTabType = "airport";
                        lastTabType = nearbyTabType;
                        if (mapShowing)
                        {
                            uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run()
                                {
                                    // Passing true asks the map to show the hot spots and fly
                                    // fields it already holds; no new list is passed to the map
                                    // here.
                                    mapFragment.showHotsAndAirport(true);
                                }
                            }, 10);

                            uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run()
                                {
                                    listFragment.setAirportList(flyFieldList);
                                }
                            }, 300);
                        }
                        else
                        {
                            uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run()
                                {
                                    listFragment.setAirportList(flyFieldList);
                                }
                            }, 10);

                            uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run()
                                {
                                    mapFragment.showHotsAndAirport(true);
                                }
                            }, 300);
                        }


                        break;
                    case R.id.radio_btn_activity:
                        nearbyTabType = "activity";
                        lastTabType = nearbyTabType;
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run()
                            {
                                final List<TaskModel> tempTasks = getTaskListForSort(activitySortType);

                                if (mapShowing)
                                {
                                    uiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run()
                                        {
                                            mapFragment.setTaskList(tempTasks);
                                        }
                                    }, 10);

                                    uiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run()
                                        {
                                            listFragment.setTaskList(tempTasks);
                                        }
                                    }, 300);
                                }
                                else
                                {
                                    uiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run()
                                        {
                                            listFragment.setTaskList(tempTasks);
                                        }
                                    }, 10);

                                    uiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run()
                                        {
                                            mapFragment.setTaskList(tempTasks);
                                        }
                                    }, 300);
                                }
                            }
                        });

                        break;
                    case R.id.radio_btn_fly:
                        nearbyTabType = "fly_together";
                        lastTabType = nearbyTabType;
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run()
                            {
                                final List<TaskModel> tempTasks = getTaskListForSort(flyTogetherSortType);

                                if (mapShowing)
                                {
                                    uiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run()
                                        {
                                            mapFragment.setTaskList(tempTasks);
                                        }
                                    }, 10);

                                    uiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run()
                                        {
                                            listFragment.setTaskList(tempTasks);
                                        }
                                    }, 300);
                                }
                                else
                                {
                                    uiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run()
                                        {
                                            listFragment.setTaskList(tempTasks);
                                        }
                                    }, 10);

                                    uiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run()
                                        {
                                            mapFragment.setTaskList(tempTasks);
                                        }
                                    }, 300);
                                }

                            }
                        });

                        break;
                    // The store tab pushes storeList in its merged order to both children;
                    // storeList is read when each runnable runs, so a response arriving in between
                    // is included.
                    case R.id.radio_btn_store:
                        nearbyTabType = "store";
                        lastTabType = nearbyTabType;
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run()
                            {
                                if (mapShowing)
                                {
                                    uiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run()
                                        {
                                            mapFragment.setStoreList(storeList);
                                        }
                                    }, 10);

                                    uiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run()
                                        {
                                            listFragment.setStoreList(storeList);
                                        }
                                    }, 300);
                                }
                                else
                                {
                                    uiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run()
                                        {
                                            listFragment.setStoreList(storeList);
                                        }
                                    }, 10);

                                    uiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run()
                                        {
                                            mapFragment.setStoreList(storeList);
                                        }
                                    }, 300);
                                }

                            }
                        });

                        break;

                }

                // For the label, the store tab reads storeSortType, and the airport and task tabs
                // read their own type. A cleared check also reaches this code.
                int sortType = storeSortType;
                int textId = R.string.nearby_default;

                if (NEARBY_TAB_ALL.equals(nearbyTabType))
                {
                    sortType = allSortType;
                }
                else if ("activity".equals(nearbyTabType))
                {
                    sortType = activitySortType;
                }
                else if ("fly_together".equals(nearbyTabType))
                {
                    sortType = flyTogetherSortType;
                }
                else if ("airport".equals(nearbyTabType))
                {
                    sortType = flyFieldSortType;
                }

                // Maps the chosen sort code to the label; the default code and any unknown value
                // keep the default text.
                switch (sortType)
                {
                    case NEARBY_SORT_TYPE_PRICE:
                        textId = R.string.nearby_price;
                        break;
                    case NEARBY_SORT_TYPE_HOT:
                        textId = R.string.nearby_hot;
                        break;
                    case NEARBY_SORT_TYPE_DISTANCE:
                        textId = R.string.nearby_distance;
                        break;
                }

                sortView.setText(textId);
                // The map draws the layers of the tab shown when the posted lists reach it.
                mapFragment.setNearbyTabType(nearbyTabType);
            }
        });
    }

    /**
     * Runs from the map load callback. It shows the list child when the arguments asked for it,
     * then checks the tab named in the arguments, which runs the tab listener and pushes that
     * tab's data. With a blank tab name only the list switch happens.
     */
    final void ensureViews()
    {
        boolean needShowGuide = false;

        // Used when the tab name matches none of the cases: the airport radio is checked, although
        // nearbyTabType still takes the unmatched name.
        int tabId = R.id.radio_btn_airport;
        Ln.e("initTab mIsSwitchMap = " + switchToList + " mInitTabType = " + initTabType);
        if (switchToList)
        {
            // Checking the list radio runs the map radio listener, which hides the map child and
            // shows the list child.
            mapRadioGroup.check(R.id.radio_btn_list);
        }

        if (!StringUtils.isBlank(initTabType))
        {
            switch (initTabType)
            {
                case "airport":
                    tabId = R.id.radio_btn_airport;
                    break;
                case "all":
                    tabId = R.id.radio_btn_all;
                    break;
                case "activity":
                    tabId = R.id.radio_btn_activity;
                    break;
                case "fly_together":
                    tabId = R.id.radio_btn_fly;
                    break;
                case "store":
                    tabId = R.id.radio_btn_store;
                    break;
            }

            nearbyTabType = initTabType;
            lastTabType = nearbyTabType;

            // The map is told the tab before the radio check, so it already knows which layers to
            // draw when the posted lists reach it.
            mapFragment.setNearbyTabType(nearbyTabType);
            tabRadioGroup.check(tabId);

            // In a base activity the guide is scheduled after 3000 ms for the airport and store
            // tabs in the located city, and for any tab in another city. It runs only if the
            // fragment is still attached then.
            if (isBaseActivity)
            {

                if (inLocatedCity)
                {
                    if ("airport".equals(initTabType) || "store".equals(initTabType))
                    {
                        needShowGuide = true;
                    }
                }
                else
                {
                    needShowGuide = true;
                }

                if (needShowGuide)
                {
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run()
                        {
                            if (isAdded())
                            {
                                showGuide();
                            }
                        }
                    }, 3000);
                }
            }
        }
    }

    /**
     * Pushes the tasks of the current tab, in the given sort, to both children, visible child
     * first. With allReset it first switches to the all tab, and does nothing at all when the last
     * tab was already all.
     */
    private void processClickTab(boolean allReset, int sortType)
    {
        Ln.e("processClickTab");
        if (allReset)
        {
            if (!NEARBY_TAB_ALL.equals(lastTabType))
            {
                nearbyTabType = NEARBY_TAB_ALL;
                lastTabType = nearbyTabType;
            }
            else
            {
                return;
            }
        }

        // getTaskListForSort also sets the sort label, so the label follows the given sort type.
        final List<TaskModel> tasks = getTaskListForSort(sortType);

        if (mapShowing)
        {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    mapFragment.setTaskList(tasks);
                }
            }, 10);

            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    listFragment.setTaskList(tasks);
                }
            }, 300);
        }
        else
        {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    listFragment.setTaskList(tasks);
                }
            }, 10);

            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    mapFragment.setTaskList(tasks);
                }
            }, 300);
        }
    }

    /**
     * Applies a sort chosen in the dialog to the list child only; the map child keeps what it has.
     * For airport and store the default code restores the list in server or merge order, and any
     * other code sorts a copy. For task tabs the code is stored per tab before sorting. Example:
     * price on the activity tab sets activitySortType to 2, sorts every task by price with
     * priceSortDesc and flips it, and the list gets the activity tasks from that sorted copy.
     */
    private void applySortType(int sortType)
    {
        int textId = R.string.nearby_default;
        switch (sortType)
        {
            case NEARBY_SORT_TYPE_PRICE:
                textId = R.string.nearby_price;
                break;
            case NEARBY_SORT_TYPE_HOT:
                textId = R.string.nearby_hot;
                break;
            case NEARBY_SORT_TYPE_DISTANCE:
                textId = R.string.nearby_distance;
                break;
        }
        sortView.setText(textId);

        if ("airport".equals(nearbyTabType))
        {
            if (sortType == NEARBY_SORT_TYPE_DEFAULT)
            {
                listFragment.setAirportList(flyFieldList);
            }
            else
            {
                // sortFlyFieldList records flyFieldSortType itself and leaves sortedFlyFieldList
                // as it was when flyFieldList is empty, so the list may get an older copy or null.
                sortFlyFieldList(sortType);
                listFragment.setAirportList(sortedFlyFieldList);
            }
        }
        else if ("store".equals(nearbyTabType))
        {
            if (sortType == NEARBY_SORT_TYPE_DEFAULT)
            {
                listFragment.setStoreList(storeList);
            }
            else
            {
                sortStoreList(sortType);
                listFragment.setStoreList(sortedStoreList);
            }
        }
        else
        {
            if ("activity".equals(nearbyTabType))
            {
                // Only the three task tabs keep their own sort code here; the all tab shares
                // allSortType with the map's reset callback.
                activitySortType = sortType;
            }
            else if ("fly_together".equals(nearbyTabType))
            {
                flyTogetherSortType = sortType;
            }
            else if (NEARBY_TAB_ALL.equals(nearbyTabType))
            {
                allSortType = sortType;
            }

            if (sortType == NEARBY_SORT_TYPE_DEFAULT)
            {
                listFragment.setTaskList(getTaskListByType(nearbyTabType));
            }
            else
            {
                sortTaskList(sortType);
                listFragment.setTaskList(getSortedTaskListByType(nearbyTabType));
            }
        }
    }

    /**
     * Sets the label for the type and returns the tasks of the current tab. Task tabs read the
     * filtered tasks, or the filtered copy from the last sort when the type is not default; the
     * copy is not sorted again here. An empty or missing sorted result falls back to the unsorted
     * filter, so a sort that never ran still yields tasks. On other tabs the fallback returns the
     * tasks whose event type equals the tab name.
     */
    private List<TaskModel> getTaskListForSort(int type)
    {
        Ln.e("getSortForTab type = " + type);

        int textId = R.string.nearby_default;
        List<TaskModel> tempTasks = null;
        switch (type)
        {
            case NEARBY_SORT_TYPE_PRICE:
                textId = R.string.nearby_price;
                break;
            case NEARBY_SORT_TYPE_HOT:
                textId = R.string.nearby_hot;
                break;
            case NEARBY_SORT_TYPE_DISTANCE:
                textId = R.string.nearby_distance;
                break;
        }
        sortView.setText(textId);

        if ("activity".equals(nearbyTabType) ||
                "fly_together".equals(nearbyTabType) ||
                NEARBY_TAB_ALL.equals(nearbyTabType))
        {
            if (type == NEARBY_SORT_TYPE_DEFAULT)
            {
                tempTasks = getTaskListByType(nearbyTabType);
            }
            else
            {
                tempTasks = getSortedTaskListByType(nearbyTabType);
            }
        }

        if (ListUtils.isEmpty(tempTasks))
        {
            tempTasks = getTaskListByType(nearbyTabType);
        }

        return tempTasks;
    }

    /**
     * Fetches one task's detail with the user's token; the reminder code is carried to
     * handleTaskDetail, and a failed request only logs.
     */
    private void requestTaskDetail(int taskId, final int type)
    {
        String url = HttpDjiPlus.Instance().getTaskDetailUrl(taskId, false);
        HttpRequest.getRequestWithToken(url, new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(String result)
            {
                handleTaskDetail(result, type);
            }

            @Override
            public void onFailed(NetroidError error)
            {
                Ln.e("Task detail failed!");
                Ln.e("code = " + error.getErrorCode() + " message = " + error.getMessage());
            }
        });
    }

    /**
     * Checks the fresh detail against the rule of the reminder code before showing a dialog, since
     * the stored copy used by findRemindTask can be out of date. Code 1: the user is a confirmed
     * candidate whose task or own appointment has ended and who has not commented. Code 2: the
     * owner has a candidate to comment on. Code 3: the owner has new applicants. Code 4: a
     * fly_together task has ended. Canceled tasks, failed responses and malformed JSON show
     * nothing.
     */
    private void handleTaskDetail(String result, int type)
    {
        try
        {
            Gson gson = new Gson();
            TaskModel.TaskReturn taskReturn = gson.fromJson(result, TaskModel.TaskReturn.class);
            if (taskReturn != null && taskReturn.isSuccess() && taskReturn.getData() != null)
            {
                TaskModel taskDetail = taskReturn.getData();
                if ("canceled".equals(taskDetail.getStatus()))
                {
                    return;
                }

                // Times from TimeUtils.getTimeFrom8601UTC are compared with this wall clock value;
                // an end earlier than now means the task or appointment is over.
                long currentTime = System.currentTimeMillis();
                DjiUserModel selfCandidate;
                long endTime;
                List<DjiUserModel> selectedCandidates;
                List<DjiUserModel> pendingCandidates;
                switch (type)
                {
                    case 1:
                        // The task's creator is the person the joined user would comment on.
                        DjiUserModel commentTo = taskDetail.getUser();
                        selfCandidate = findSelfCandidate(taskDetail.getConfirmed_candidates());
                        if (selfCandidate == null)
                        {
                            break;
                        }

                        // A task that is not long-term ends at its own end time; a long-term one
                        // ends for this user at the end of the user's appointment, and without an
                        // appointment nothing is shown.
                        if (!taskDetail.isIs_long_term())
                        {
                            endTime = TimeUtils.getTimeFrom8601UTC(taskDetail.getEnd_at());
                            if (endTime < currentTime)
                            {
                                // 为空时才能评论，评论过则不提示
                                if (isNotCommentedBySelf(taskDetail.getComments()))
                                {
                                    showCommentDialog(taskDetail, commentTo, false, false);
                                }
                            }
                        }
                        else
                        {
                            if (selfCandidate.getAppointment() == null)
                            {
                                break;
                            }

                            endTime = TimeUtils.getTimeFrom8601UTC(selfCandidate.getAppointment().getEnd_at());
                            if (endTime < currentTime)
                            {
                                // 为空时才能评论，评论过则不提示
                                if (isNotCommentedBySelf(taskDetail.getComments()))
                                {
                                    showCommentDialog(taskDetail, commentTo, false, false);
                                }
                            }
                        }

                        break;
                    case 2:
                        // findPendingCandidate applies the owner's comment rule to the fresh
                        // detail and gives the candidate to comment on, or null.
                        DjiUserModel userCommentable = findPendingCandidate(taskDetail);
                        if (userCommentable != null)
                        {
                            showCommentDialog(taskDetail, userCommentable, true, taskDetail.isIs_long_term());
                        }

                        return;
                    case 3:
                        // 当前用户不是创建者的时候返回
                        if (taskDetail.getUser().getId() != userId)
                        {
                            return;
                        }

                        selectedCandidates = taskDetail.getConfirmed_candidates();
                        pendingCandidates = taskDetail.getCandidates();

                        // For long-term tasks, the dialog is shown once when any pending candidate's
                        // appointment has not ended yet.
                        if (taskDetail.isIs_long_term())
                        {
                            if (pendingCandidates != null && pendingCandidates.size() > 0)
                            {
                                for (DjiUserModel candidate : pendingCandidates)
                                {
                                    if (candidate.getAppointment() == null)
                                    {
                                        continue;
                                    }

                                    endTime = TimeUtils.getTimeFrom8601UTC(candidate.getAppointment().getEnd_at());
                                    if (endTime > currentTime)
                                    {
                                        showNewApplicantDialog(taskDetail);
                                        break;
                                    }
                                }
                            }
                        }
                        else
                        {
                            endTime = TimeUtils.getTimeFrom8601UTC(taskDetail.getEnd_at());
                            if (endTime > currentTime)
                            {
                                // A store owner is told about applicants whenever there are
                                // pending candidates; any other owner only while nobody has been
                                // confirmed yet. Both cases need the task not to have ended.
                                if (taskDetail.getUser() != null && taskDetail.getUser().isStore())
                                {
                                    if (pendingCandidates != null && pendingCandidates.size() > 0)
                                    {
                                        showNewApplicantDialog(taskDetail);
                                    }
                                }
                                else
                                {
                                    if (selectedCandidates != null && selectedCandidates.size() != 0)
                                    {
                                        // 已经确定人选
                                        return;
                                    }

                                    if (pendingCandidates != null && pendingCandidates.size() > 0)
                                    {
                                        showNewApplicantDialog(taskDetail);
                                    }
                                }
                            }
                        }

                        return;
                    case 4:
                        // Only fly_together tasks get the photo reminder, and only after their end
                        // time.
                        if (!"fly_together".equals(taskDetail.getEvent_type()))
                        {
                            return;
                        }

                        endTime = TimeUtils.getTimeFrom8601UTC(taskDetail.getEnd_at());
                        if (endTime < currentTime)
                        {
                            showFlyersPhotoDialog(taskDetail);
                        }

                        return;
                }
            }
        }
        catch (JsonSyntaxException e)
        {
            e.printStackTrace();
        }
        catch (JsonParseException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Offers to open the task detail to see the flyers' photos. The task id is passed to
     * CommonFunction.storeRemindId as soon as the dialog is shown, whichever button is pressed
     * afterwards.
     */
    private void showFlyersPhotoDialog(final TaskModel taskDetail)
    {
        Ln.e("taskDetail.getTitle() = " + taskDetail.getTitle());
        String content = String.format(getString(R.string.flyers_show_photo), taskDetail.getTitle());
        mActivity.showAlertDialog(null, content, getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                gotoTaskDetail(taskDetail);
            }
        }, getString(R.string.later), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });

        CommonFunction.storeRemindId(taskDetail.getId());
    }


    /**
     * Tells the owner about new applicants. OK acts only if the user still owns the task: a
     * long-term task opens its detail; otherwise ChooseParticipantActivity opens with the
     * candidates, the task id and a task type of 1 for a store owner or 0. The id is passed to
     * storeRemindId as soon as the dialog shows.
     */
    private void showNewApplicantDialog(final TaskModel taskDetail)
    {
        Ln.e("taskDetail.getTitle() = " + taskDetail.getTitle());
        String content = String.format(getString(R.string.task_new_applicant), taskDetail.getTitle());
        mActivity.showAlertDialog(null, content, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (taskDetail.getUser() != null && taskDetail.getUser().getId() == userId)
                {
                    if (taskDetail.isIs_long_term())
                    {
                        gotoTaskDetail(taskDetail);
                    }
                    else
                    {
                        Intent intent = new Intent(mActivity, ChooseParticipantActivity.class);
                        intent.putExtra("task_type", taskDetail.getUser().isStore() ? 1 : 0);
                        // The candidate list goes into the Intent as a Serializable, so its
                        // concrete list type must be serializable when the activity starts.
                        intent.putExtra("task_applicant_list", (Serializable) taskDetail.getCandidates());
                        intent.putExtra(BaseActivity.TASK_ID, taskDetail.getId());

                        mActivity.startActivity(intent);
                    }
                }

            }
        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        CommonFunction.storeRemindId(taskDetail.getId());
    }

    /**
     * Asks the user to comment on commentTo, opening TaskCommentActivity on OK. Reminder code 1
     * passes pending as false; code 2 passes true with the task's long-term flag. Only the pending
     * and long-term pair switches to the long-term message, and each flag adds its own extra, so
     * code 2 on a long-term task sets both.
     */
    private void showCommentDialog(final TaskModel taskDetail, final DjiUserModel commentTo,
                                   final boolean pending, final boolean isLongTerm)
    {
        Ln.e("commentTo.getNickname() = " + commentTo.getNickname());
        int resId = R.string.task_done_need_comment;

        if (pending && isLongTerm)
        {
            resId = R.string.long_term_new_comment;
        }

        String content = String.format(getString(resId), taskDetail.getTitle());
        mActivity.showAlertDialog(null, content, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                Intent intent = new Intent(getActivity(), TaskCommentActivity.class);
                intent.putExtra(BaseActivity.COMMENT_USER, commentTo);
                intent.putExtra(BaseActivity.TASK_ID, taskDetail.getId());
                if (pending)
                {
                    intent.putExtra(TaskCommentActivity.COMMENT_PENDING, true);
                }
                if (pending && isLongTerm)
                {
                    intent.putExtra(TaskCommentActivity.COMMENT_LONG_TERM, true);
                }
                mActivity.startActivity(intent);
            }
        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        CommonFunction.storeRemindId(taskDetail.getId());
    }

    /**
     * Returns the first candidate whose id equals userId, or null for a null or empty list or when
     * the user is not among them. With userId still 0 it matches a candidate whose id is 0.
     */
    private DjiUserModel findSelfCandidate(List<DjiUserModel> selectedCandidates)
    {
        if (selectedCandidates == null || selectedCandidates.size() == 0)
        {
            return null;
        }

        for (DjiUserModel candidate : selectedCandidates)
        {
            if (candidate.getId() == userId)
            {
                // 确定自己已经投标的任务
                return candidate;
            }
        }

        return null;
    }

    /**
     * For an owned task, picks a confirmed candidate the owner still needs to comment on.
     * Long-term: the first candidate whose appointment has ended, who has commented on the task,
     * and whom the owner has not yet commented on. Otherwise: when the owner is not a store, the
     * task has ended and the owner has made no comment, the first confirmed candidate. Returns
     * null when nothing qualifies or the task is not the user's.
     */
    private DjiUserModel findPendingCandidate(TaskModel taskDetail)
    {
        if (taskDetail == null)
        {
            return null;
        }

        TaskModel model = taskDetail;

        // 不是自己的任务则返回
        if (model.getUser().getId() != userId)
        {
            return null;
        }

        List<DjiUserModel> selectedCandidates = model.getConfirmed_candidates();
        List<CommentModel> commentModels = model.getComments();
        long currentTime = System.currentTimeMillis();

        if (selectedCandidates != null && selectedCandidates.size() > 0)
        {
            boolean hasCommented;
            boolean needCommented;
            long endTime;

            if (model.isIs_long_term())
            {
                for (DjiUserModel candidate : selectedCandidates)
                {
                    if (candidate.getAppointment() == null)
                    {
                        continue;
                    }

                    endTime = TimeUtils.getTimeFrom8601UTC(candidate.getAppointment().getEnd_at());
                    // An appointment that ends exactly now still counts as running, so the end
                    // must be strictly earlier than now.
                    if (endTime >= currentTime)
                    {
                        // 没过期，跳过
                        continue;
                    }

                    // A candidate who has not commented yet is skipped, so the owner is only
                    // reminded to answer candidates who commented.
                    hasCommented = hasCommentBy(commentModels, candidate.getId());

                    if (!hasCommented)
                    {
                        continue;
                    }

                    needCommented = isCommentPending(commentModels, candidate.getId(), model.isIs_long_term());

                    if (!needCommented)
                    {
                        continue;
                    }

                    return candidate;
                }
            }
            else
            {
                endTime = TimeUtils.getTimeFrom8601UTC(model.getEnd_at());

                if (currentUser != null && !currentUser.isStore() && endTime < currentTime)
                {
                    // 为空时才能评论，评论过则不提示
                    if (isNotCommentedBySelf(model.getComments()))
                    {
                        return selectedCandidates.get(0);
                    }
                }
            }
        }
        return null;
    }

    /**
     * True when any comment's commenter has the given id; the parameter hides the field of the
     * same name, so this compares with the argument, not with the user.
     */
    private boolean hasCommentBy(List<CommentModel> comments, int userId)
    {
        if (comments == null || comments.size() == 0)
        {
            return false;
        }

        for (CommentModel comment : comments)
        {
            if (comment.getCommenter().getId() == userId)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The parameter userId is the candidate, while this.userId is the current user. With comments
     * present it is pending unless the user already commented to that candidate. With no comments
     * it is pending only for a task that is not long-term. Example: comments by user 5 to
     * candidate 7 only, current user 5: candidate 7 gives false, candidate 9 gives true.
     */
    private boolean isCommentPending(List<CommentModel> commentModels, int userId, boolean isLongTerm)
    {
        if (commentModels != null && commentModels.size() > 0)
        {
            for (CommentModel commentModel : commentModels)
            {
                if (commentModel.getCommenter().getId() == this.userId)
                {
                    if (commentModel.getComment_to().getId() == userId)
                    {
                        return false;
                    }
                }
            }

            // 没有包含这个对象，要评论
            return true;
        }

        if (isLongTerm)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * True when the list is null, empty, or holds no comment written by the current user.
     */
    private boolean isNotCommentedBySelf(List<CommentModel> commentModels)
    {
        if (commentModels != null && commentModels.size() > 0)
        {
            for (CommentModel commentModel : commentModels)
            {
                if (commentModel.getCommenter().getId() == userId)
                {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds sortedTaskList from taskList in the given sort and flips that sort's direction flag.
     * The default code does nothing, and an empty taskList leaves the previous sortedTaskList in
     * place.
     */
    private void sortTaskList(int sortType)
    {
        Ln.e("setTaskSort type = " + sortType);
        if (sortType == NEARBY_SORT_TYPE_DEFAULT)
        {

        }
        else
        {
            if (ListUtils.isEmpty(taskList))
            {
                return;
            }

            // sortedTaskList is a snapshot of taskList taken at this sort; a reload or task event
            // sorts again to take in the tasks merged. The copy shares the TaskModel objects,
            // so the setDistance calls below also change the entries held in taskList.
            sortedTaskList = new ArrayList<>();
            sortedTaskList.addAll(taskList);

            if (sortType == NEARBY_SORT_TYPE_PRICE)
            {
                Collections.sort(sortedTaskList, new TaskModel.PriceComparator(priceSortDesc));
                // The direction flag flips after every sort, so picking the same sort twice in a
                // row reverses the order. Each call is a toggle, not a repeatable refresh.
                priceSortDesc = !priceSortDesc;
                Ln.e("setTaskSort NEARBY_SORT_TYPE_PRICE");
            }
            else if (sortType == NEARBY_SORT_TYPE_HOT)
            {
                Collections.sort(sortedTaskList, new TaskModel.HotComparator(hotSortDesc));
                hotSortDesc = !hotSortDesc;
                Ln.e("setTaskSort NEARBY_SORT_TYPE_HOT");
            }
            else if (sortType == NEARBY_SORT_TYPE_DISTANCE)
            {
                Ln.e("setTaskSort NEARBY_SORT_TYPE_DISTANCE");
                // Distances are recomputed from the current location only when one is known;
                // without it the comparator uses whatever distance each task already holds. The
                // cast to int drops the fraction.
                if (currentLatLng != null)
                {
                    for (TaskModel model : sortedTaskList)
                    {
                        // Coordinates are strings parsed with Double.valueOf, which throws
                        // NumberFormatException for a blank or non-numeric value.
                        LatLng cusLatlng = new LatLng(Double.valueOf(model.getLatitude()),
                                Double.valueOf(model.getLongitude()));
                        float distance = CommonFunction.caculateDistance(currentLatLng, cusLatlng);
                        model.setDistance((int) distance);
                    }
                }

                // Example: with distanceSortDesc true the comparator gets true and the flag
                // becomes false, so the next distance sort of tasks, fly fields or stores gets
                // false.
                Collections.sort(sortedTaskList, new TaskModel.DistanceComparator(distanceSortDesc));
                distanceSortDesc = !distanceSortDesc;
            }
        }
    }

    /**
     * Same pattern as sortTaskList for fly fields, and it also records flyFieldSortType. Only the
     * hot and distance codes reorder the copy; any other non-default code leaves it in the order
     * of flyFieldList.
     */
    private void sortFlyFieldList(int sortType)
    {
        Ln.e("setFlySort type = " + sortType);
        if (sortType == NEARBY_SORT_TYPE_DEFAULT)
        {

        }
        else
        {
            if (ListUtils.isEmpty(flyFieldList))
            {
                return;
            }

            flyFieldSortType = sortType;
            sortedFlyFieldList = new ArrayList<>();
            sortedFlyFieldList.addAll(flyFieldList);

            if (sortType == NEARBY_SORT_TYPE_HOT)
            {
                Collections.sort(sortedFlyFieldList, new FlyFieldModel.HotComparator(hotSortDesc));
                // hotSortDesc is shared with task sorting, so a hot sort on one kind changes the
                // direction of the next hot sort on the other.
                hotSortDesc = !hotSortDesc;
                Ln.e("setFlySort NEARBY_SORT_TYPE_HOT");
            }
            else if (sortType == NEARBY_SORT_TYPE_DISTANCE)
            {
                Ln.e("setFlySort NEARBY_SORT_TYPE_DISTANCE");
                if (currentLatLng != null)
                {
                    for (FlyFieldModel model : sortedFlyFieldList)
                    {
                        LatLng cusLatlng = new LatLng(Double.valueOf(model.getLatitude()),
                                Double.valueOf(model.getLongitude()));
                        float distance = CommonFunction.caculateDistance(currentLatLng, cusLatlng);
                        model.setDistance((int) distance);
                    }
                }
                Collections.sort(sortedFlyFieldList, new FlyFieldModel.DistanceComparator(distanceSortDesc));
                distanceSortDesc = !distanceSortDesc;
            }
        }
    }

    /**
     * Same pattern for stores, and it records storeSortType. Only distance reorders the copy; any
     * other non-default code leaves it in the order of storeList.
     */
    private void sortStoreList(int sortType)
    {
        Ln.e("setStoreSort type = " + sortType);
        if (sortType == NEARBY_SORT_TYPE_DEFAULT)
        {

        }
        else
        {
            if (ListUtils.isEmpty(storeList))
            {
                return;
            }

            storeSortType = sortType;
            sortedStoreList = new ArrayList<>();
            sortedStoreList.addAll(storeList);

            if (sortType == NEARBY_SORT_TYPE_DISTANCE)
            {
                Ln.e("setStoreSort NEARBY_SORT_TYPE_DISTANCE");

                if (currentLatLng != null)
                {
                    for (StoreModel model : sortedStoreList)
                    {
                        // processStoreList drops stores with blank coordinates before they are
                        // merged, since Double.valueOf would throw on them; stores from the nearby
                        // task response are merged without that filter.
                        LatLng cusLatlng = new LatLng(Double.valueOf(model.getLat()),
                                Double.valueOf(model.getLon()));
                        float distance = CommonFunction.caculateDistance(currentLatLng, cusLatlng);
                        model.setDistance((int) distance);
                    }
                }
                Collections.sort(sortedStoreList, new StoreModel.DistanceComparator(distanceSortDesc));
                distanceSortDesc = !distanceSortDesc;
            }
        }
    }

    /**
     * Page timing for MobclickAgent analytics starts on resume and ends on pause, under the name
     * from getName.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(getName());
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(getName());
    }

    /**
     * Unbinds the views and stops events together, so no event handler runs against unbound views
     * after this point.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        Ln.e("onDestroyView");
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Ln.e("onDestroy");
    }

    /**
     * Returns the tasks of one tab from taskList, or null when taskList is empty. The all tab
     * returns taskList itself, not a copy, so a later merge shows up in what callers hold. The
     * activity tab collects four event types; any other tab keeps tasks whose event type equals
     * its name. Example: types aerial_film, fly_together and teaching give two tasks for activity
     * and one for fly_together.
     */
    private List<TaskModel> getTaskListByType(String type)
    {
        Ln.e("getTaskListWithType type = " + type);

        if (taskList == null || taskList.size() == 0)
        {
            return null;
        }

        List<TaskModel> list = null;
        if (NEARBY_TAB_ALL.equals(type))
        {
            list = taskList;
        }
        else
        {
            list = new ArrayList<>();
            for (TaskModel taskModel : taskList)
            {
                if (type.equals("activity"))
                {
                    if ("aerial_film".equals(taskModel.getEvent_type()) || "aerial_alliance".equals(taskModel.getEvent_type()) ||
                            "teaching".equals(taskModel.getEvent_type()) || "learning".equals(taskModel.getEvent_type()))
                    {
                        list.add(taskModel);
                    }

                    continue;
                }

                if (type.equals(taskModel.getEvent_type()))
                {
                    list.add(taskModel);
                }
            }
        }


        return list;
    }

    /**
     * The same filter over the last sorted copy; the all tab returns sortedTaskList itself, and an
     * empty or missing copy gives null.
     */
    private List<TaskModel> getSortedTaskListByType(String type)
    {
        Ln.e("getTaskListWithTypeBySort type = " + type);

        if (sortedTaskList == null || sortedTaskList.size() == 0)
        {
            return null;
        }

        List<TaskModel> list = null;
        if (NEARBY_TAB_ALL.equals(type))
        {
            list = sortedTaskList;
        }
        else
        {
            list = new ArrayList<>();
            for (TaskModel taskModel : sortedTaskList)
            {
                if (type.equals("activity"))
                {
                    if ("aerial_film".equals(taskModel.getEvent_type()) || "aerial_alliance".equals(taskModel.getEvent_type()) ||
                            "teaching".equals(taskModel.getEvent_type()) || "learning".equals(taskModel.getEvent_type()))
                    {
                        list.add(taskModel);
                    }

                    continue;
                }

                if (type.equals(taskModel.getEvent_type()))
                {
                    list.add(taskModel);
                }
            }
        }

        return list;
    }

    /**
     * Both outcomes close the waiting dialog and stop the list's refresh indicator before anything
     * else, so a failure does not leave either showing.
     */
    private void requestNearbyTasks(float lat, float lon)
    {
        String url = HttpDjiPlus.Instance().getTaskListNearby(lat, lon, NEARBY_DISTANCE, !isBaseActivity);
        HttpRequest.getRequestWithToken(url, new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(String result)
            {
                dismissWaitingDialog();
                listFragment.setRefresh(false);
                processNearbyTaskList(result);
            }

            @Override
            public void onFailed(NetroidError error)
            {
                dismissWaitingDialog();
                listFragment.setRefresh(false);
                Ln.e("NearbyList fail!");
                Ln.e("code = " + error.getErrorCode() + " message = " + error.getMessage());
            }
        });
    }

    /**
     * Reads one nearby task response: its stores are merged first, then its tasks, and the
     * children are updated only when a task tab is shown. A failed response shows the list's error
     * layout outside a base activity and toasts the server message or a generic one.
     */
    private void processNearbyTaskList(String result)
    {
        Ln.e("processNearbyList mNearbyTabType = " + nearbyTabType);
        try
        {
            Gson gson = new Gson();
            TaskModel.TaskNearbyList nearbyList = gson.fromJson(result, TaskModel.TaskNearbyList.class);
            if (nearbyList == null || !nearbyList.isSuccess())
            {
                if (!isBaseActivity)
                {
                    listFragment.showErrorLayout(1);
                }

                if (nearbyList != null && nearbyList.getError() != null)
                {
                    ToastUtils.show(mActivity, nearbyList.getError().getMessage());
                }
                else
                {
                    ToastUtils.show(mActivity, R.string.get_failed);
                }
                return;
            }

            TaskModel.NearbyData data = nearbyList.getData();
            if (data == null)
            {
                if (!isBaseActivity)
                {
                    listFragment.showErrorLayout(1);
                }
                return;
            }

            List<DjiUserModel> userModels = data.getStores();
            List<StoreModel> storeModels = new ArrayList<>();
            StoreModel store;
            if (!ListUtils.isEmpty(userModels))
            {
                // Stores arrive wrapped in users; a user without a store is skipped, and the
                // user's average satisfaction level is copied onto the store before it is kept.
                for (DjiUserModel user : userModels)
                {
                    store = user.getStore();
                    if (store != null)
                    {
                        store.setAverage_satisfaction_level(user.getAverage_satisfaction_level());
                        storeModels.add(store);
                    }
                }
            }

            // Called even with an empty list, so the map and list still receive the current
            // storeList for the store and all tabs.
            processStores(storeModels);

            List<TaskModel> list = data.getEvents();
            if (list == null || list.size() == 0)
            {
                Ln.e("processNearbyList taskList == null");
                // An empty task response keeps the old taskList even when a replace was asked for,
                // and clears the request.
                replaceTaskList = false;
            }
            else
            {
                Ln.e("processNearbyList list.size() = " + list.size());
                if (taskList == null || taskList.size() == 0)
                {
                    taskList = list;
                }
                else
                {
                    if (replaceTaskList)
                    {
                        // taskList使用新list覆盖旧list
                        taskList = list;
                    }
                    else
                    {
                        // Merge by id: only tasks whose id is not already in taskList are
                        // appended. Example: held ids 1 and 2 with response ids 2 and 3 append
                        // only task 3, giving 1, 2, 3. Tasks already held keep their old data.
                        List<TaskModel> newList = new ArrayList<>();
                        for (TaskModel taskModel : list)
                        {
                            boolean existed = false;
                            for (TaskModel temp : taskList)
                            {
                                if (temp.getId() == taskModel.getId())
                                {
                                    existed = true;
                                    break;
                                }
                            }

                            if (!existed)
                            {
                                newList.add(taskModel);
                            }
                        }

                        taskList.addAll(newList);
                        Ln.e("processNearbyList newList.size() = " + newList.size());
                    }
                    Ln.e("processNearbyList mTaskModelList.size() = " + taskList.size());
                }

                if ("activity".equals(nearbyTabType) ||
                        "fly_together".equals(nearbyTabType) ||
                        NEARBY_TAB_ALL.equals(nearbyTabType))
                {
                    // The map gets the replace flag so it can redraw instead of adding markers;
                    // the list gets the tasks in the tab's stored sort.
                    mapFragment.setTaskList(getTaskListByType(nearbyTabType), replaceTaskList);

                    setTaskListInTabSort();
                }


                replaceTaskList = false;
            }
        }
        catch (JsonSyntaxException e)
        {
            e.printStackTrace();
        }
        catch (JsonParseException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Merges stores by id into storeList, or takes the given list as storeList when none are held
     * yet or replaceStoreList is set. Afterwards the map receives storeList on the store and all
     * tabs, the list only on the store tab.
     */
    private void processStores(List<StoreModel> stores)
    {
        Ln.e("processStores");
        if (!ListUtils.isEmpty(stores))
        {
            if (ListUtils.isEmpty(storeList))
            {
                storeList = stores;
            }
            else
            {
                if (replaceStoreList)
                {
                    storeList = stores;
                }
                else
                {
                    List<StoreModel> newStores = new ArrayList<>();
                    for (StoreModel storeModel : stores)
                    {
                        boolean existed = false;
                        for (StoreModel temp : storeList)
                        {
                            if (temp.getId() == storeModel.getId())
                            {
                                existed = true;
                                break;
                            }
                        }

                        if (!existed)
                        {
                            newStores.add(storeModel);
                        }
                    }

                    storeList.addAll(newStores);
                }
            }
        }

        if ("store".equals(nearbyTabType) || NEARBY_TAB_ALL.equals(nearbyTabType))
        {
            mapFragment.setStoreList(storeList);

            if ("store".equals(nearbyTabType))
            {
                listFragment.setStoreList(storeList);
            }
        }

    }

    /**
     * Located events, carrying a location, request tasks around that location without changing
     * currentLatLng, and are dropped when the previous one was under 3000 ms earlier.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(NearbyListRefreshEvent event)
    {
        Ln.e("NearbyListRefreshEvent");
        CustomLatLng currentLatLng = event.getLatLng();

        // With no location in the event, the current location is refreshed. With the wait flag, a
        // waiting dialog shows and the result is merged; without it, replaceTaskList makes the
        // result replace the list. When no location is known at all, the host must be a
        // HomeActivity, which is asked to start locating; other hosts wait for the map's city.
        if (currentLatLng == null)
        {
            if (this.currentLatLng != null)
            {
                if (event.isShowWait())
                {
                    showWaitingDialog();
                }
                else
                {
                    replaceTaskList = true;
                }
                requestNearbyTasks((float) this.currentLatLng.latitude, (float) this.currentLatLng.longitude);
            }
            else if (mActivity instanceof HomeActivity)
            {
                ((HomeActivity) mActivity).initLocation();
            }
        }
        else
        {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastRequestTime > 3000)
            {
                requestNearbyTasks((float) currentLatLng.latitude, (float) currentLatLng.longitude);
                lastRequestTime = currentTime;
            }
            else
            {
                return;
            }
        }
    }

    /**
     * Codes 1, 2 and 3 add, cancel and modify a task. After any code the list child is updated in
     * the current tab's sort, except when a create or modify event carries no task, which returns
     * early.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(NearbyTaskEvent event)
    {
        if (1 == event.getEvent())
        {
            Ln.e("NearbyTaskEvent TASK_CREATE");
            final TaskModel taskModel = event.getTaskModel();
            if (taskModel == null)
            {
                return;
            }

            if (taskList == null)
            {
                taskList = new ArrayList<>();
            }
            // A created task is appended without an id check, so a later nearby response will not
            // add it a second time, but a repeated create event would.
            taskList.add(taskModel);

            // If the current tab does not show this task's type, the matching radio is checked.
            // That runs the tab listener, and the map is centred on the task 600 ms later. The
            // all tab shows every task, the activity tab every task that is not fly_together.
            boolean tabShowsTask = NEARBY_TAB_ALL.equals(nearbyTabType)
                    || nearbyTabType.equals(taskModel.isFlyersTask() ? "fly_together" : "activity");
            if (!tabShowsTask)
            {
                if (taskModel.isFlyersTask())
                {
                    flyRadio.setChecked(true);
                }
                else
                {
                    activityRadio.setChecked(true);
                }

                // The 600 ms delay gives the tab switch's own posted pushes, at 10 and 300 ms,
                // time to reach the map before it is recentred on the new task.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        mapFragment.setLocation(new LatLng(Double.valueOf(taskModel.getLatitude()),
                                Double.valueOf(taskModel.getLongitude())), null);
                    }
                }, 600);
            }
            else
            {
                mapFragment.addNewMaker(taskModel);
            }

        }
        else if (2 == event.getEvent())
        {
            Ln.e("NearbyTaskEvent TASK_CANCEL");
            // A canceled task leaves both lists and the map; the list child picks up the change in
            // the sorted push below.
            removeTaskById(event.getTaskId());
            mapFragment.removeMaker(event.getTaskId());
        }

        if (3 == event.getEvent())
        {
            Ln.e("NearbyTaskEvent TASK_MODIFY");
            TaskModel taskModel = event.getTaskModel();

            if (taskModel == null)
            {
                return;
            }

            // The modified task replaces the old entry, and its marker is removed and added again
            // so the map shows the new data.
            updateTaskInList(taskModel);
            mapFragment.removeMaker(taskModel.getId());
            mapFragment.addNewMaker(taskModel);
        }

        setTaskListInTabSort();
    }

    /**
     * Hands the list the tasks in the sort of the tab shown, sorted again with the tasks merged
     * since; sortTaskList flips the direction on each call, so it runs twice to keep the direction
     * shown.
     */
    private void setTaskListInTabSort()
    {
        int sortType = NEARBY_TAB_ALL.equals(nearbyTabType) ? allSortType
                : "fly_together".equals(nearbyTabType) ? flyTogetherSortType : activitySortType;
        if (sortType == NEARBY_SORT_TYPE_DEFAULT)
        {
            listFragment.setTaskList(getTaskListByType(nearbyTabType));
        }
        else
        {
            // Example: after a price sort in descending order priceSortDesc is false. The first
            // call sorts ascending and sets it true, the second sorts descending and sets it
            // false, so the order and the next direction are the same as before the event.
            sortTaskList(sortType);
            sortTaskList(sortType);
            listFragment.setTaskList(getSortedTaskListByType(nearbyTabType));
        }
    }


    /**
     * Shows a pushed message as a dialog whose OK opens the task the push refers to; an event
     * without a push model does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(MessageNotifyEvent event)
    {
        Ln.e("MessageNotifyEvent");
        final PushModel pushModel = event.getPushModel();
        if (pushModel != null)
        {
            showAlertDialog("", pushModel.getAlert(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    gotoTaskDetail(pushModel);
                }
            }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            });
        }
    }


    /**
     * Removes the task with the given id from taskList and from the sorted copy. The loops do not
     * stop at the first match, so if several entries share the id only the last one found is
     * removed.
     */
    private void removeTaskById(int taskId)
    {
        if (taskList != null && taskList.size() != 0)
        {
            TaskModel removeTaskModel = null;
            for (TaskModel taskModel : taskList)
            {
                if (taskModel.getId() == taskId)
                {
                    removeTaskModel = taskModel;
                }
            }

            if (removeTaskModel != null)
            {
                taskList.remove(removeTaskModel);
            }

            if (sortedTaskList != null)
            {
                removeTaskModel = null;
                for (TaskModel taskModel : sortedTaskList)
                {
                    if (taskModel.getId() == taskId)
                    {
                        removeTaskModel = taskModel;
                    }
                }

                if (removeTaskModel != null)
                {
                    sortedTaskList.remove(removeTaskModel);
                }
            }
        }
    }

    /**
     * Swaps the stored entry with the given id for the updated model in both lists. The new model
     * goes to the end, so it loses its sorted place until the next sort; an id not held adds
     * nothing.
     */
    private void updateTaskInList(TaskModel updateModel)
    {
        TaskModel itemTask;
        if (updateModel != null)
        {
            if (taskList != null && taskList.size() != 0)
            {
                itemTask = null;
                for (TaskModel taskModel : taskList)
                {
                    if (taskModel.getId() == updateModel.getId())
                    {
                        itemTask = taskModel;
                        break;
                    }
                }

                if (itemTask != null)
                {
                    taskList.remove(itemTask);
                    taskList.add(updateModel);
                }

                if (sortedTaskList != null)
                {
                    itemTask = null;
                    for (TaskModel taskModel : sortedTaskList)
                    {
                        if (taskModel.getId() == updateModel.getId())
                        {
                            itemTask = taskModel;
                            break;
                        }
                    }

                    if (itemTask != null)
                    {
                        sortedTaskList.remove(itemTask);
                        sortedTaskList.add(updateModel);
                    }
                }
            }
        }
    }

    /**
     * Takes a new location fix from the host. currentLatLng and city are read back from the
     * application rather than from the fix, while the request uses the fix's own coordinates. A
     * base activity also reloads its fly fields; stores are not reloaded. A null fix changes
     * nothing.
     */
    public void setLocationChanged(AMapLocation location)
    {
        Ln.e("setLocationChanged");
        if (location != null)
        {
            currentLatLng = mApplication.getLatLng();
            city = mApplication.getCity();

            if (isBaseActivity && !StringUtils.isEmpty(city))
            {
                requestFlyFieldList(city);
            }

            showWaitingDialog();
            requestNearbyTasks((float) location.getLatitude(), (float) location.getLongitude());

            mapFragment.setLocation(currentLatLng, location);
            listFragment.setLocation(currentLatLng);
        }
    }

    /**
     * A login or logout can change what the server returns, so tasks are reloaded for the current
     * location with the waiting dialog shown.
     */
    @Override
    public void loginProcess(boolean isLogin)
    {
        Ln.e("loginProcess isLogin = " + isLogin);
        if (currentLatLng != null)
        {
            showWaitingDialog();
            requestNearbyTasks((float) currentLatLng.latitude, (float) currentLatLng.longitude);
        }
    }

    /**
     * After a new profile picture is uploaded, the list child gets currentUser again 500 ms later
     * so it can redraw the user's header; nothing happens while no location is known.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(ImageUploadEvent event)
    {
        Ln.e("ImageUploadEvent");
        if (event.isHeader() && currentLatLng != null)
        {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    listFragment.setUserModel(currentUser);
                }
            }, 500);
        }

    }

    /**
     * The dialog needs an attached fragment, as mActivity is its context.
     */
    public void showGuide()
    {
        if (isAdded())
        {
            NearbyGuideDialog guideDialog = new NearbyGuideDialog(mActivity);
            guideDialog.show();
        }
    }

    /**
     * End of the start-up chain, reached after the banner request fails or the banner response
     * opens no poster. It refreshes currentUser and, for a logged-in user with a non-zero id,
     * waits 2000 ms, loads the stored task maps and reminded ids, and fetches the detail of the
     * one task findRemindTask picks.
     */
    public void initCheck()
    {
        Ln.e("initCheck");
        currentUser = mApplication.getDjiUser();
        if (mApplication.isLogIn())
        {
            userId = mApplication.getUserId();

            if (userId != 0)
            {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        // The owned and joined tasks and the ids already reminded, as MyTaskActivity
                        // and the reminders stored them.
                        ownedTaskMap = parseTaskMap(SharedConfig.Instance().getSponsorTaskList());
                        joinedTaskMap = parseTaskMap(SharedConfig.Instance().getParticipantTaskList());
                        remindedTaskIds = parseRemindTaskIds(SharedConfig.Instance().getTaskRemindIdList());
                        remindTaskId = 0;
                        findRemindTask();

                        // findRemindTask sets remindTaskId only on a match, so it stays 0 when
                        // nothing matches.
                        if (remindTaskId != 0)
                        {
                            requestTaskDetail(remindTaskId, remindType);
                        }
                    }
                }, 2000);
            }
        }
    }

    /**
     * Picks at most one task to remind about and stops at the first match, in this order: owned
     * tasks (an ended fly_together gives code 4, a candidate to comment on gives 2), joined tasks
     * (an ended fly_together the user joined gives 4, an ended task or appointment the user has
     * not commented on gives 1), then owned tasks again for new applicants (code 3). Canceled and
     * already reminded tasks are skipped. HashMap iteration order is unspecified, so among several
     * matches in one map the one chosen is not fixed.
     */
    final void findRemindTask()
    {
        List<DjiUserModel> selectedCandidates;
        List<DjiUserModel> pendingCandidates;
        List<CommentModel> commentModels;
        DjiUserModel userModel;
        long currentTime = System.currentTimeMillis();
        long endTime;
        TaskModel taskModel;
        if (ownedTaskMap != null)
        {
            for (Map.Entry<String, TaskModel> entrySet : ownedTaskMap.entrySet())
            {
                taskModel = entrySet.getValue();
                if (taskModel.getUser().getId() != userId)
                {
                    continue;
                }

                if ("canceled".equals(taskModel.getStatus()) || isRemindedTask(taskModel.getId()))
                {
                    continue;
                }

                // A fly_together task that has not ended is not skipped; it goes on to the comment
                // checks below.
                if ("fly_together".equals(taskModel.getEvent_type()))
                {
                    endTime = TimeUtils.getTimeFrom8601UTC(taskModel.getEnd_at());
                    if (endTime < currentTime)
                    {
                        remindType = 4;
                        remindTaskId = taskModel.getId();
                        return;
                    }
                }

                selectedCandidates = taskModel.getConfirmed_candidates();
                commentModels = taskModel.getComments();

                if (selectedCandidates == null || selectedCandidates.size() <= 0)
                {
                    continue;
                }

                // Same rule as the long-term branch of findPendingCandidate, applied to the stored
                // copy.
                if (taskModel.isIs_long_term())
                {
                    for (DjiUserModel candidate : selectedCandidates)
                    {
                        if (candidate.getAppointment() == null)
                        {
                            continue;
                        }

                        endTime = TimeUtils.getTimeFrom8601UTC(candidate.getAppointment().getEnd_at());
                        if (endTime >= currentTime || !hasCommentBy(commentModels, candidate.getId()))
                        {
                            continue;
                        }

                        if (isCommentPending(commentModels, candidate.getId(), taskModel.isIs_long_term()))
                        {
                            remindType = 2;
                            remindTaskId = taskModel.getId();
                            return;
                        }
                    }
                }
                else
                {
                    endTime = TimeUtils.getTimeFrom8601UTC(taskModel.getEnd_at());

                    // The owner must not be a store, the task must have ended and the owner must
                    // have made no comment; as in findPendingCandidate, such a task is picked
                    // without checking which candidate it concerns.
                    if (currentUser != null && !currentUser.isStore() && endTime < currentTime)
                    {
                        // 为空时才能评论，评论过则不提示
                        if (isNotCommentedBySelf(taskModel.getComments()))
                        {
                            remindType = 2;
                            remindTaskId = taskModel.getId();
                            return;
                        }
                    }

                }
            }
        }

        if (joinedTaskMap != null)
        {

            for (Map.Entry<String, TaskModel> entrySet : joinedTaskMap.entrySet())
            {
                taskModel = entrySet.getValue();

                if ("canceled".equals(taskModel.getStatus()) || isRemindedTask(taskModel.getId()))
                {
                    continue;
                }

                // A joined fly_together task counts only when the stored joined user id is the
                // current user.
                if ("fly_together".equals(taskModel.getEvent_type()) && userId != 0
                        && taskModel.getJoinedUserId() == userId)
                {
                    endTime = TimeUtils.getTimeFrom8601UTC(taskModel.getEnd_at());
                    if (endTime < currentTime)
                    {
                        remindType = 4;
                        remindTaskId = taskModel.getId();
                        return;
                    }
                }

                // Only a joined task where the user is a confirmed candidate can lead to a comment
                // reminder.
                userModel = findSelfCandidate(taskModel.getConfirmed_candidates());
                if (userModel == null)
                {
                    continue;
                }

                if (taskModel.isIs_long_term())
                {
                    if (userModel.getAppointment() == null)
                    {
                        continue;
                    }

                    endTime = TimeUtils.getTimeFrom8601UTC(userModel.getAppointment().getEnd_at());

                    // 为空时才能评论，评论过则不提示
                    if (endTime < currentTime && isNotCommentedBySelf(taskModel.getComments()))
                    {
                        remindType = 1;
                        remindTaskId = taskModel.getId();
                        return;
                    }
                }
                else
                {
                    endTime = TimeUtils.getTimeFrom8601UTC(taskModel.getEnd_at());

                    if (endTime < currentTime && isNotCommentedBySelf(taskModel.getComments()))
                    {
                        remindType = 1;
                        remindTaskId = taskModel.getId();
                        return;
                    }
                }
            }
        }

        // Second pass over owned tasks, so applicant reminders come after every comment and photo
        // reminder.
        if (ownedTaskMap == null)
        {
            return;
        }
        for (Map.Entry<String, TaskModel> entrySet : ownedTaskMap.entrySet())
        {
            taskModel = entrySet.getValue();
            if (taskModel.getUser().getId() != userId)
            {
                continue;
            }

            if ("canceled".equals(taskModel.getStatus()) || isRemindedTask(taskModel.getId()))
            {
                continue;
            }

            selectedCandidates = taskModel.getConfirmed_candidates();
            pendingCandidates = taskModel.getCandidates();

            if (taskModel.isIs_long_term())
            {
                if (pendingCandidates == null || pendingCandidates.size() <= 0)
                {
                    continue;
                }

                for (DjiUserModel candidate : pendingCandidates)
                {
                    if (candidate.getAppointment() == null)
                    {
                        continue;
                    }

                    endTime = TimeUtils.getTimeFrom8601UTC(candidate.getAppointment().getEnd_at());
                    // A long-term task has new applicants while any pending candidate's
                    // appointment has not ended; candidates without an appointment are ignored.
                    if (endTime > currentTime)
                    {
                        remindType = 3;
                        remindTaskId = taskModel.getId();
                        return;
                    }
                }
            }
            else
            {
                endTime = TimeUtils.getTimeFrom8601UTC(taskModel.getEnd_at());
                if (endTime > currentTime)
                {
                    // The current user's store flag decides the rule here: a store is reminded of
                    // any pending candidates, anyone else only while no candidate is confirmed.
                    if (currentUser != null && currentUser.isStore())
                    {
                        if (pendingCandidates != null && pendingCandidates.size() > 0)
                        {
                            remindType = 3;
                            remindTaskId = taskModel.getId();
                            return;
                        }
                    }
                    else
                    {
                        if (selectedCandidates != null && selectedCandidates.size() != 0)
                        {
                            // 已经确定人选
                            continue;
                        }

                        if (pendingCandidates != null && pendingCandidates.size() > 0)
                        {
                            remindType = 3;
                            remindTaskId = taskModel.getId();
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Reminded ids are stored as strings, so the int id is turned into a string and compared with
     * each one; a null or empty list means nothing was reminded yet.
     */
    private boolean isRemindedTask(int taskId)
    {
        if (remindedTaskIds == null || remindedTaskIds.size() == 0)
        {
            return false;
        }

        String taskIdStr = taskId + "";

        for (String remindedId : remindedTaskIds)
        {
            if (taskIdStr.equals(remindedId))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns null for a blank or malformed stored value, or when the parsed model holds no list;
     * callers treat null as no reminded tasks.
     */
    private List<String> parseRemindTaskIds(String source)
    {
        RemindTaskListModel remindListModel = null;
        List<String> remindIds = null;
        if (!StringUtils.isBlank(source))
        {
            try
            {
                Gson gson = new Gson();
                remindListModel = gson.fromJson(source, RemindTaskListModel.class);
            }
            catch (JsonSyntaxException e)
            {
                e.printStackTrace();
            }
            catch (JsonParseException e)
            {
                e.printStackTrace();
            }
        }

        if (remindListModel != null)
        {
            remindIds = remindListModel.getRemindIdList();
        }

        return remindIds;
    }

    /**
     * Returns the task map stored in SharedConfig, keyed by string, or null for a blank or
     * malformed value; findRemindTask skips a null map.
     */
    private HashMap<String, TaskModel> parseTaskMap(String source)
    {
        TaskMapStoreModel taskMapStoreModel = null;
        HashMap<String, TaskModel> taskMap = null;
        if (!StringUtils.isBlank(source))
        {
            try
            {
                Gson gson = new Gson();
                taskMapStoreModel = gson.fromJson(source, TaskMapStoreModel.class);
            }
            catch (JsonSyntaxException e)
            {
                e.printStackTrace();
            }
            catch (JsonParseException e)
            {
                e.printStackTrace();
            }
        }

        if (taskMapStoreModel != null)
        {
            taskMap = taskMapStoreModel.getTaskMap();
        }

        return taskMap;
    }

    /**
     * Uses the application's city, not the city field, so a city chosen from the arguments does
     * not change the banners. A blank city returns without calling initCheck, so no reminder is
     * looked for in that case.
     */
    final void requestNearbyBanners()
    {
        String targetCity = mApplication.getCity();
        if (StringUtils.isBlank(targetCity))
        {
            return;
        }

        String url = HttpDjiPlus.Instance().getNearbyMapBanners(targetCity);

        HttpRequest.getRequestWithToken(url, new HttpRequest.OnRequestListener()
        {
            @Override
            public void onSuccess(String result)
            {
                processBannerList(result);
            }

            @Override
            public void onFailed(NetroidError error)
            {
                Ln.e("Banner list fail!");
                Ln.e("code = " + error.getErrorCode() + " message = " + error.getMessage());

                // A failed banner request still goes on to the reminder check.
                initCheck();
            }
        });
    }

    /**
     * Opens ImagePosterActivity with the first banner when its poster differs from the stored
     * poster URL; otherwise, including on a failed response or an empty list, the reminder check
     * follows instead.
     */
    private void processBannerList(String result)
    {
        boolean postShowed = false;
        Gson gson = new Gson();
        NearbyBannerModel.NearbyBannerList bannerList = gson.fromJson(result, NearbyBannerModel.NearbyBannerList.class);

        if (bannerList != null && bannerList.isSuccess())
        {
            banners = bannerList.getBannerList();

            if (banners != null && banners.size() > 0)
            {
                if (shouldShowPoster(banners.get(0)))
                {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, ImagePosterActivity.class);
                    intent.putExtra("nearby_map_poster", banners.get(0));
                    mActivity.startActivity(intent);
                    postShowed = true;
                }
            }
        }

        if (!postShowed)
        {
            initCheck();
        }
    }

    /**
     * True only when the first banner has a poster that differs from the one saved in
     * SharedConfig; a null banner or poster gives false.
     */
    private boolean shouldShowPoster(NearbyBannerModel firstBanner)
    {
        if (firstBanner != null && firstBanner.getPoster() != null)
        {
            String bannerUrl = SharedConfig.Instance().getPosterUrl();
            if (!firstBanner.getPoster().equals(bannerUrl))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Shows a banner's poster in a dialog sized from the poster dimensions. The close image
     * dismisses it and a tap on the poster opens the banner link in a web page. After 1000 ms, if
     * still attached, it requests recommendations, saves the poster URL of the first banner so
     * shouldShowPoster rejects it next time, and shows the dialog.
     */
    private void showPosterDialog(final NearbyBannerModel banner)
    {
        if (banner != null)
        {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View v = inflater.inflate(R.layout.pop_window_post, null);

            ImageView posterImage = (ImageView) v.findViewById(R.id.imv_nearby_poster);
            ImageView closeImage = (ImageView) v.findViewById(R.id.imv_close);

            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

            builder.setView(v);
            final AlertDialog dialog = builder.create();
            // The window attributes are changed after create and before show, so the dialog opens
            // at the poster size and centred.
            Window dialogWindow = dialog.getWindow();

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtils.getPixelSize(mActivity, R.dimen.nearby_poster_width);
            lp.height = ScreenUtils.getPixelSize(mActivity, R.dimen.nearby_poster_height);
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.CENTER);

            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();
                }
            });

            posterImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    CommonFunction.startWebActivity(mActivity, banner.getLink(), false, getString(R.string.dji_index));
                    dialog.dismiss();
                }
            });

            ImageLoader.Instance().load(banner.getPoster()).into(posterImage);

            mapRadio.postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    if (isAdded())
                    {
                        NearbyPageFragment.this.requestNearbyRecommendList(mApplication.getCity(), 1);
                        SharedConfig.Instance().setPosterUrl(banners.get(0).getPoster());
                        dialog.show();
                    }
                }
            }, 1000);
        }
    }

    /**
     * Needs both a city and a location. The stored lastUpdate is sent, so only tasks posted since
     * the last answer come back, and the time of this answer is saved for the next call. A
     * logged-in user gets the tasks as a card stack; without any, the city's fly-site posters
     * follow. A failed answer or request goes on to the banners; malformed JSON stops here.
     */
    private void requestNearbyRecommendList(final String city, int radius)
    {
        Ln.e("requestNearbyRecommendList");
        if (StringUtils.isBlank(city) || currentLatLng == null)
        {
            return;
        }

        String lastUpdate = SharedConfig.Instance().getLastUpdate();
        String url = HttpDjiPlus.Instance().getNearbyRecommendList(city,
                currentLatLng.latitude, currentLatLng.longitude, radius, lastUpdate);
        // Sent without the user's token, unlike the nearby, fly field and store requests.
        HttpRequest.getRequest(url, new HttpRequest.OnRequestListener()
        {
            @Override
            public void onSuccess(String result)
            {
                try
                {
                    Gson gson = new Gson();
                    NearbyRecommendModel recommendModel = gson.fromJson(result, NearbyRecommendModel.class);
                    if (recommendModel == null || !recommendModel.isSuccess())
                    {
                        Ln.e("Nearby recommend list fail!");
                        requestNearbyBanners();
                        return;
                    }

                    // The time is saved only after a successful response, so a failed one asks
                    // again from the previous lastUpdate.
                    SharedConfig.Instance().setLastUpdate(TimeUtils.getCurTime());
                    List<TaskModel> tasks = recommendModel.getData();
                    if (!ListUtils.isEmpty(tasks) && mApplication.isLogIn())
                    {
                        Intent intent = new Intent(mActivity, NearbyRecommendActivity.class);
                        intent.putExtra("nearby_recommend_list", (Serializable) tasks);
                        // The tasks are also kept on the host activity as well as in the Intent.
                        mActivity.mRecommendDataList = tasks;
                        mActivity.startActivity(intent);
                    }
                    else
                    {
                        requestPosterRecommendList(city);
                    }
                }
                catch (JsonSyntaxException e)
                {
                    e.printStackTrace();
                }
                catch (JsonParseException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(NetroidError error)
            {
                Ln.e("Poster recommend list fail!");
                Ln.e("code = " + error.getErrorCode() + " message = " + error.getMessage());
                requestNearbyBanners();
            }
        });
    }

    /**
     * The fly-site posters of a city. Those not seen before open as a card stack for a logged-in
     * user; otherwise, and on a failed answer or request, the banners follow.
     */
    private void requestPosterRecommendList(String source)
    {
        Ln.e("requestNearbyPosterRecommendList");
        if (StringUtils.isBlank(source))
        {
            return;
        }

        String url = HttpDjiPlus.Instance().getNearbyPosterRecommendList(source);

        HttpRequest.getRequest(url, new HttpRequest.OnRequestListener()
        {
            @Override
            public void onSuccess(String result)
            {
                try
                {
                    Gson gson = new Gson();
                    NearbyPosterRecommendModel.PosterRecommendList posterRecommendList =
                            gson.fromJson(result, NearbyPosterRecommendModel.PosterRecommendList.class);

                    if (posterRecommendList == null || !posterRecommendList.isSuccess())
                    {
                        Ln.e("Poster recommend list fail!");
                        requestNearbyBanners();
                        return;
                    }

                    // Remembers the shown poster ids so that only new ones are shown
                    List<NearbyPosterRecommendModel> posters = filterRecentPosters(posterRecommendList.getData());
                    if (!ListUtils.isEmpty(posters) && mApplication.isLogIn())
                    {
                        Intent intent = new Intent(mActivity, NearbyPosterRecommendActivity.class);
                        intent.putExtra("nearby_poster_recommend_list", (Serializable) posters);
                        mActivity.startActivity(intent);
                    }
                    else
                    {
                        requestNearbyBanners();
                    }
                }
                catch (JsonSyntaxException e)
                {
                    e.printStackTrace();
                }
                catch (JsonParseException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(NetroidError error)
            {
                Ln.e("Poster recommend list fail!");
                Ln.e("code = " + error.getErrorCode() + " message = " + error.getMessage());
                requestNearbyBanners();
            }
        });
    }

    /**
     * Removes from the given list, in place, every poster whose id is in the set saved in
     * SharedConfig, then adds every id it saw to the set and saves it, so each poster is offered
     * only once. Example: saved ids 5 and data ids 5 and 6 return only poster 6 and save 5 and 6.
     * Returns null for a null or empty list, and may return an empty list when every poster was
     * seen.
     */
    private List<NearbyPosterRecommendModel> filterRecentPosters(List<NearbyPosterRecommendModel> sources)
    {
        if (sources == null || sources.size() == 0)
        {
            return null;
        }

        List<NearbyPosterRecommendModel> source = sources;

        Gson gson = new Gson();
        String recentValue = SharedConfig.Instance().getPosterRecommendIdList();
        Set<String> recentIds = null;
        if (recentValue != null)
        {
            try
            {
                // The anonymous TypeToken subclass keeps the HashSet<String> type at run time for
                // Gson; a malformed value is printed and the set starts empty.
                recentIds = gson.fromJson(recentValue, new TypeToken<HashSet<String>>()
                {
                }.getType());
            }
            catch (JsonSyntaxException e)
            {
                e.printStackTrace();
            }
            catch (JsonParseException e)
            {
                e.printStackTrace();
            }
        }

        if (recentIds == null)
        {
            recentIds = new HashSet<>();
        }

        Iterator<NearbyPosterRecommendModel> iterator = source.iterator();

        NearbyPosterRecommendModel recommendModel;
        while (iterator.hasNext())
        {
            recommendModel = iterator.next();

            if (containsPosterId(recommendModel.getId(), recentIds))
            {
                iterator.remove();
            }
            recentIds.add(recommendModel.getId() + "");
        }

        SharedConfig.Instance().setPosterRecommendIdList(gson.toJson(recentIds));

        return source;
    }

    /**
     * Ids are kept as strings in the set, so the int id is turned into a string and compared with
     * each entry.
     */
    private boolean containsPosterId(int targetId, Set<String> recentIds)
    {
        if (recentIds == null || recentIds.size() == 0)
        {
            return false;
        }

        String target = targetId + "";

        for (String rencentStr : recentIds)
        {
            if (target.equals(rencentStr))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks for the full fly field data of a city. A failure closes the waiting dialog that
     * setLocationChanged may have opened and shows a network error toast.
     */
    final void requestFlyFieldList(String city)
    {
        String url = HttpDjiPlus.Instance().getFlyFieldListUrl(city, FlyFieldModel.MODE_FULL);
        HttpRequest.getRequestWithToken(url, new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(String result)
            {
                processFlyFieldList(result);
            }

            @Override
            public void onFailed(NetroidError error)
            {
                dismissWaitingDialog();
                Ln.e("Fly shop fail!");
                Ln.e("code = " + error.getErrorCode() + " message = " + error.getMessage());

                ToastUtils.show(mActivity, R.string.network_error);
            }
        });
    }

    /**
     * Replaces flyFieldList with the response, fills in each field's distance from the current
     * location, then gives it to the map in every case and to the list only on the airport tab. A
     * failed response shows the list's error layout only in a base activity, and toasts the server
     * message or a generic one.
     */
    final void processFlyFieldList(String result)
    {
        Ln.e("processFlyFieldList mNearbyTabType = " + nearbyTabType);

        try
        {
            Gson gson = new Gson();
            FlyFieldModel.FlyFieldList fieldList = gson.fromJson(result, FlyFieldModel.FlyFieldList.class);
            if (fieldList == null || !fieldList.isSuccess())
            {
                if (isBaseActivity)
                {
                    listFragment.showErrorLayout(1);
                }

                if (fieldList != null && fieldList.getError() != null)
                {
                    ToastUtils.show(mActivity, fieldList.getError().getMessage());
                }
                else
                {
                    ToastUtils.show(mActivity, R.string.get_failed);
                }

                return;
            }

            flyFieldList = fieldList.getData();

            updateFlyFieldDistances();

            mapFragment.setAirportList(flyFieldList);

            if ("airport".equals(nearbyTabType))
            {
                listFragment.setAirportList(flyFieldList);
            }

        }
        catch (JsonSyntaxException e)
        {
            e.printStackTrace();
        }
        catch (JsonParseException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Stores each field's distance from currentLatLng, cast to int, on the models themselves;
     * nothing changes when the list is empty or no location is known.
     */
    private void updateFlyFieldDistances()
    {
        float distance;
        if (!ListUtils.isEmpty(flyFieldList) && currentLatLng != null)
        {
            for (FlyFieldModel model : flyFieldList)
            {
                LatLng latLng = new LatLng(Double.valueOf(model.getLatitude()),
                        Double.valueOf(model.getLongitude()));

                distance = CommonFunction.caculateDistance(currentLatLng, latLng);
                model.setDistance((int) distance);
            }
        }
    }

    /**
     * A blank city sends no request; a failed request only logs, so storeList keeps what it had.
     */
    final void requestStoreList(String city)
    {
        if (!StringUtils.isBlank(city))
        {
            String url = HttpDjiPlus.Instance().getStoreListUrl(city);
            HttpRequest.getRequestWithToken(url, new HttpRequest.OnRequestListener() {
                @Override
                public void onSuccess(String result)
                {
                    processStoreList(result);
                }

                @Override
                public void onFailed(NetroidError error)
                {
                    Ln.e("Store fail!");
                    Ln.e("code = " + error.getErrorCode() + " message = " + error.getMessage());
                }
            });
        }
    }

    /**
     * Keeps only stores with a non-zero user id and both coordinates before merging them through
     * processStores. Example: three stores, one with user id 0, leave two. A failed response
     * returns without touching storeList.
     */
    final void processStoreList(String result)
    {
        try
        {
            Gson gson = new Gson();
            StoreModel.StoreList storeList = gson.fromJson(result, StoreModel.StoreList.class);
            if (storeList == null || !storeList.isSuccess())
            {
                return;
            }

            List<StoreModel> models = storeList.getData();
            Ln.e("processStroeList storeModels.size() = " + models.size());

            List<StoreModel> tempModels = new ArrayList<>();

            // Remove illegal stores
            for (StoreModel model : models)
            {
                // Stores are collected first and removed after the loop, since removing from the
                // list while iterating it with for-each would throw
                // ConcurrentModificationException.
                if (model.getUser_id() == 0 || StringUtils.isBlank(model.getLat()) || StringUtils.isBlank(model.getLon()))
                {
                    tempModels.add(model);
                }
            }

            if (!ListUtils.isEmpty(tempModels))
            {
                models.removeAll(tempModels);
            }

            Ln.e("processStroeList list.size() = " + models.size());
            processStores(models);
        }
        catch (JsonSyntaxException e)
        {
            e.printStackTrace();
        }
        catch (JsonParseException e)
        {
            e.printStackTrace();
        }
    }

}
