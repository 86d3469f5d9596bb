/*
 * Shows a map of nearby tasks, stores, flying spots and hot spots as markers, and answers taps on
 * them with dialogs, camera moves and highlight circles. Markers are tracked in four maps keyed by
 * id, so each item is added once, and each marker's snippet carries a type prefix plus its id,
 * which onMarkerClick and getInfoWindow parse to route a tap. A position arrives through
 * setLocation, is pushed to the map's location layer through the listener the map hands to
 * activate, and leads to a camera move and a hot-spot request. Panning far enough asks for new hot
 * spots and a list refresh. After a task is posted, a wave animation and a counter, driven by a
 * Timer and a Handler, run in the post overlay until hideAnimation stops them.
 */
package com.dji.store.nearby;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.dji.store.R;
import com.dji.store.account.UserLoginActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.ImageLoader;
import com.dji.store.event.NearbyListRefreshEvent;
import com.dji.store.model.CustomLatLng;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.FlyFieldModel;
import com.dji.store.model.HotModel;
import com.dji.store.model.StoreModel;
import com.dji.store.model.TaskModel;
import com.dji.store.model.UrlsEntity;
import com.dji.store.nearby.navi.NavService;
import com.dji.store.task.PostEntryActivity;
import com.dji.store.task.TaskEditActivity;
import com.dji.store.util.ListUtils;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.util.SystemUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import de.greenrobot.event.EventBus;

/**
 * Serves as the map's info-window adapter, marker click listener and location source; initMap
 * registers this instance for all three roles.
 */
public class NearbyMapFragment extends BaseMapFragment implements AMap.InfoWindowAdapter,
        AMap.OnMarkerClickListener, LocationSource {
    //=========================================================================================================================Property
    @Bind(R.id.map_view)
    MapView mapView;
    @Bind(R.id.imv_task_post)
    ImageView imvTaskPost;
    @Bind(R.id.imv_location)
    ImageView imvLocation;
    @Bind(R.id.layout_post)
    FrameLayout layoutPost;
    /**
     * Text view inside the most recent task info window; getInfoWindow sets it, and the timer
     * handler writes to it and stops the timer while it is null.
     */
    TextView txtPost;

    AMap aMap;//地图控制器
    /**
     * Task markers keyed by task id; the add methods skip ids already present, and hasMarkerNear
     * scans this map together with the store and fly maps.
     */
    private Map<Integer, Marker> taskMarkers;
    private Map<Integer, Marker> storeMarkers;
    private Map<Integer, Marker> flyMarkers;
    /**
     * Hot-spot markers keyed by geohash plus a running index, as built in updateHotMarkers.
     */
    private Map<String, Marker> hotMarkers;
    /**
     * Set by getInfoWindow and addNewMaker; showAnimation opens its info window, and hideAnimation
     * and map touches close it.
     */
    Marker lastMarker;               //保存上次点击的marker

    private Marker locationMarker;
    private MarkerOptions locationMarkerOptions;
    /**
     * Listener the map passes to activate and that deactivate clears; setLocation feeds positions
     * to it only while it is set.
     */
    private OnLocationChangedListener locationListener;

    LatLng location;                 //当前位置
    /**
     * Camera target that first led to a hot-spot request from panning; later pans that end close
     * to it are ignored.
     */
    LatLng lastHotSpot;

    /**
     * True between showAnimation and hideAnimation, so hideAnimation does its work only once per
     * shown animation.
     */
    private boolean animationShown;
    private Animation clockwiseAnimation;
    private Animation antiClockwiseAnimation;
    List<String> authorizedEventTypes;
    /**
     * At most one highlight circle is kept; drawHotZone and clearHotZone remove the old one first.
     */
    private Circle hotZoneCircle;

    //=========================================================================================================================Constructor
    public NearbyMapFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Ln.e("onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The map view saves its own state into the same bundle; after onDestroyView the field is
        // unbound, hence the null check.
        super.onSaveInstanceState(outState);
        if (null != mapView) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before mapView is used, because mapView is a bound field and is null
        // until then; the map view's onCreate needs the saved state to restore itself.
        mContentView = inflater.inflate(R.layout.fragment_nearby_map, null);
        ButterKnife.bind(this, mContentView);
        Ln.e("onCreateView");
        mapView.onCreate(savedInstanceState);//必须要写
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Ln.e("onActivityCreated");
        // Data, then views, then map: the marker maps and animations must exist before the map can
        // raise events that use them.
        initData();
        initView();
        initMap();
    }

    @Override
    protected void initData() {
        super.initData();
        // New maps are made each time the activity is created, so duplicate checks never see
        // markers from an earlier view.
        taskMarkers = new HashMap<>();
        hotMarkers = new HashMap<>();
        storeMarkers = new HashMap<>();
        flyMarkers = new HashMap<>();
    }

    @Override
    protected void initView() {
        super.initView();
        // setFillAfter keeps the final rotation frame after each animation ends instead of
        // snapping back, and the linear interpolator turns at constant speed.
        clockwiseAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.post_btn_rotate_clockwise);
        antiClockwiseAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.post_btn_rotate_anti_clockwise);
        LinearInterpolator lin = new LinearInterpolator();
        clockwiseAnimation.setInterpolator(lin);
        clockwiseAnimation.setFillAfter(true);
        antiClockwiseAnimation.setInterpolator(lin);
        antiClockwiseAnimation.setFillAfter(true);

        imvTaskPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                MobclickAgent.onEvent(mActivity, "click_nearby_post");
                // Posting needs a logged-in user with a loaded profile; otherwise the login screen
                // opens.
                if (mApplication.isLogIn() && null != mApplication.getDjiUser()) {
                    authorizedEventTypes = mApplication.getDjiUser().getAuthorized_event_types();
                    // The filter builds a new list, so the user's own list is left unchanged; for
                    // example, [fly_together, x, aerial_film] becomes [fly_together, aerial_film],
                    // which then leads to the chooser screen.
                    if (!mApplication.isChina()) { //国际版只显示飞摄和飞友会
                        List<String> list = new ArrayList<String>();
                        if (null != authorizedEventTypes && authorizedEventTypes.size() > 0) {
                            for (String string : authorizedEventTypes) {
                                if ("fly_together".equals(string) || "aerial_film".equals(string)) {
                                    list.add(string);
                                }
                            }
                        }
                        authorizedEventTypes = list;
                    }

                    // No allowed type shows a toast; exactly one opens the editor with that type
                    // as task_type; two or more open the entry screen where the user picks.
                    if (null == authorizedEventTypes || authorizedEventTypes.size() == 0) {
                        ToastUtils.show(mActivity, R.string.no_authorize_post_task);
                    } else if (authorizedEventTypes.size() == 1) {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, TaskEditActivity.class);
                        intent.putExtra("task_type", authorizedEventTypes.get(0));
                        startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, PostEntryActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        mActivity.startActivity(intent);
                    }
                } else {
                    startActivity(UserLoginActivity.class);
                }
            }
        });
        imvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a known location, a refresh event is posted instead of moving the
                // camera; with one, the camera returns to it at zoom 15.
                hideAnimation();
                if (location == null) {
                    EventBus.getDefault().post(new NearbyListRefreshEvent(true));
                } else {
                    animateCamera(true);
                }
                MobclickAgent.onEvent(mActivity, "click_nearby_location");
            }
        });
    }

    //=========================================================================================================================Life Cycle
    @Override
    public void onResume() {
        super.onResume();
        Ln.e("onResume");
        // The map view resumes with the fragment here; its pause and destroy both happen in
        // onDestroyView.
        mapView.onResume();
        MobclickAgent.onPageStart(getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        Ln.e("onPause");
        // Stops the post overlay and its timer so they do not keep running while the page is
        // hidden.
        hideAnimation();
        MobclickAgent.onPageEnd(getName());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Ln.e("onLowMemory");
        mapView.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Ln.e("onDestroyView");
        // The timer, the location listener and the overlays are cleared while aMap can still be
        // used, before the map view is destroyed; views are unbound last, and the dialog
        // references are dropped so they do not outlive the view.
        clearTimer();
        deactivate();
        clearOverlay();
        if (null != mapView) {
            mapView.onPause();
            mapView.onDestroy();
        }
        Ln.e("onDestroyView mapView.onDestroy()");
        ButterKnife.unbind(this);
        mTaskDialog = null;
        mStoreDialog = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Ln.e("onDestroy");
    }

    private void setupLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义系统定位小蓝点
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.nearby_location_marker));
        // Called again from clearOverlay after the map has been cleared.
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationType(2);
    }

    @Override
    protected void initMap() {//初始化地图
        Ln.e("initMap");
        // aMap can only be taken after mapView.onCreate has run in onCreateView.
        aMap = mapView.getMap();
        // Registering this instance as the location source makes the map call activate with the
        // listener that setLocation later feeds.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位,false表示隐藏定位层并不可触发定位,默认是false
        setupLocationStyle();

        // Zoom buttons and rotation gestures are off, and every camera position built here uses
        // bearing 0.
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.setOnMarkerClickListener(this); //设置监听Marker点击事件
        aMap.setInfoWindowAdapter(this);// 设置支持显示Marker窗口

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {//当视角变动时调用该方法
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {//地图视角变动结束后调用该方法
                // Nothing happens until a location is known.
                if (null != location && null != cameraPosition.target) {
                    //当底部界面切换到其他标签时，地图重新加载会触发该事件
                    if (mIsTabSwitch) {
                        mIsTabSwitch = false;
                        return;
                    }
                    // Pans that end closer than 3000 or farther than 500000 from the current
                    // location, as CommonFunction.caculateDistance measures, are ignored, as are
                    // pans within 3000 of lastHotSpot. lastHotSpot is set only the first time.
                    // Example: a pan to B at 5000 with no earlier spot makes B the spot and sends
                    // a request; a later pan to C 2000 from B is dropped, while D at 4000 from B
                    // and 6000 from the location sends a request.
                    int distance = (int) CommonFunction.caculateDistance(location, cameraPosition.target);
                    Ln.e("onCameraChangeFinish distance = " + distance);
                    if (distance < 3000 || distance > 500000) {
                        return;
                    }
                    if (null == lastHotSpot) {
                        lastHotSpot = cameraPosition.target;
                    } else {
                        int lastDistance = (int) CommonFunction.caculateDistance(lastHotSpot, cameraPosition.target);
                        Ln.e("onCameraChangeFinish lastDistance = " + lastDistance);
                        if (lastDistance < 3000) {
                            return;
                        }
                    }
                    // Flags this refresh so that adjustCameraLevel skips its automatic zoom once
                    // and the user's pan stays in place.
                    mIsCameraChange = true;
                    requestHotSpots((float) cameraPosition.target.latitude, (float) cameraPosition.target.longitude);
                    EventBus.getDefault().post(new NearbyListRefreshEvent(new CustomLatLng(cameraPosition.target.latitude,
                            cameraPosition.target.longitude)));
                }
            }
        });
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() { //地图加载完成调用该方法
            @Override
            public void onMapLoaded() {
                // The callback can arrive after the fragment is detached, so the load listener is
                // told only while the fragment is added.
                if (isAdded()) {
                    Ln.e("onMapLoaded");
                    if (mLoadListener != null) {
                        mLoadListener.onMapLoadSuccess();
                    }
                }
            }
        });
        //处理地图点击事件
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Any touch-down on the map closes the open info window, the post overlay
                        // and the highlight circle.
                        if (null != lastMarker) {
                            lastMarker.hideInfoWindow();
                        }
                        hideAnimation();  //隐藏浮动效果
                        clearHotZone();
                        Ln.e("onTouch ACTION_DOWN");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void showLocationMarker() {
        // Replaces the previous location marker; the options object is built once, and later calls
        // change only its position.
        if (null != location) {
            if (null != locationMarker) {
                locationMarker.remove();
            }
            if (null != locationMarkerOptions) {
                locationMarkerOptions.position(location);
                locationMarker = aMap.addMarker(locationMarkerOptions);
            } else {
                locationMarkerOptions = new MarkerOptions();
                locationMarkerOptions.position(location);
                locationMarkerOptions.anchor(0.5f, 0.5f);
                locationMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.nearby_location_marker));
                locationMarker = aMap.addMarker(locationMarkerOptions);
            }
        }
    }

    @Override
    public void setLocation(LatLng latLng, Location location) {
        // Stores the position, hands the platform location to the map's location layer, recentres
        // at zoom 15 and asks for hot spots around it; latLng must not be null, since its
        // coordinates are read at the end.
        this.location = latLng;
        if (null != locationListener) {
            locationListener.onLocationChanged(location);
        }
        animateCamera(true);
        requestHotSpots((float) this.location.latitude, (float) this.location.longitude);
    }

    @Override
    public void setLocation(LatLng latLng) {     //设置定位成功后的位置
        Ln.e("setLocation");
        this.location = latLng;
        // Builds a location object from the coordinates alone so the map's location layer can be
        // updated; unlike the other overload, this one also draws the own-position marker.
        AMapLocation aMapLocation = new AMapLocation("");
        aMapLocation.setLatitude(latLng.latitude);
        aMapLocation.setLongitude(latLng.longitude);
        if (null != locationListener) {
            locationListener.onLocationChanged(aMapLocation);
        }
        animateCamera(true);
        showLocationMarker();
        requestHotSpots((float) this.location.latitude, (float) this.location.longitude);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // The map calls this when an info window opens, and the marker becomes lastMarker. Hot
        // markers get the hot layout, any other marker with a snippet gets the post layout and its
        // text view becomes txtPost, and a blank snippet returns null.
        View infoView = null;
        lastMarker = marker;
        String strSnippet = marker.getSnippet();
        if (!StringUtils.isBlank(strSnippet)) {
            infoView = mActivity.getLayoutInflater().inflate(R.layout.include_nearby_maker_post_info, null);
            if (strSnippet.contains("hot_")) {
                infoView = mActivity.getLayoutInflater().inflate(R.layout.include_nearby_maker_hot_info, null);
            } else {
                txtPost = (TextView) infoView.findViewById(R.id.txt_post);
            }
        }
        return infoView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returns null each time; getInfoWindow supplies the whole window.
        Ln.e("getInfoContents");
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {//通知点击Marker事件，若返回true，则object消耗此事件，地图移动到可视区域中心的动作, 或显示infoWindow将不会被执行。
        // Routing follows the first matching prefix, checked in the order fly_, hot_, task_,
        // store_. Returning true consumes the click, so the map does not run its own centring or
        // info window. Only a blank snippet, or a fly_ or hot_ snippet with nothing after the
        // prefix, returns false; an unknown prefix still returns true.
        hideAnimation();
        Ln.e("onMarkerClick marker = " + marker.getSnippet());
        String strSnippet = marker.getSnippet();
        if (!StringUtils.isBlank(strSnippet)) {
            if (strSnippet.contains("fly_")) { //飞摄手处理
                clearHotZone();
                // Fly spots zoom to 16 with a 300 m circle, while hot spots below zoom to 15 with
                // a 1000 m circle.
                animateCamera(marker.getPosition(), 16);
                drawHotZone(marker.getPosition(), 300);
                strSnippet = strSnippet.replace("fly_", "");
                if (StringUtils.isBlank(strSnippet)) {
                    return false;
                }
                processHotSpots(strSnippet);
            } else if (strSnippet.contains("hot_")) {//热点处理
                // A second tap on an open hot marker closes its window and circle instead of
                // reopening them.
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                    clearHotZone();
                } else {
                    marker.showInfoWindow();
                    animateCamera(marker.getPosition(), 15);
                    drawHotZone(marker.getPosition(), 1000);
                    strSnippet = strSnippet.replace("hot_", "");
                    if (StringUtils.isBlank(strSnippet)) {
                        return false;
                    }
                    processHotClick(strSnippet, marker.getPosition());
                }
            } else if (strSnippet.contains("task_")) {//任务处理
                animateCamera(marker.getPosition(), 16);
                MobclickAgent.onEvent(mActivity, "click_nearby_map_task");
                // The id is the text after the prefix, so task_12 gives 12; Integer.valueOf throws
                // NumberFormatException if that text is not a whole number.
                strSnippet = strSnippet.substring("task_".length());
                int taskId = Integer.valueOf(strSnippet);
                TaskModel tempModel = getTaskModel(taskId);
                if (null != tempModel) {
                    // The dialog gets the full task list and the current location, and its
                    // callback moves the camera to whichever task it reports.
                    mTaskDialog = new NearbyTaskDialog(mActivity, mTaskModelList, tempModel, location,
                            new NearbyTaskDialog.DialogListener() {
                                @Override
                                public void getDialogData(int model, TaskModel entity) {
                                    LatLng latLng = new LatLng(Double.valueOf(entity.getLatitude()),
                                            Double.valueOf(entity.getLongitude()));
                                    animateCamera(latLng, 16);
                                }
                            });
                    mTaskDialog.show();
                }
            } else if (strSnippet.contains("store_")) {//店铺处理
                animateCamera(marker.getPosition(), 16);
                MobclickAgent.onEvent(mActivity, "click_nearby_map_store");
                strSnippet = strSnippet.substring("store_".length());
                int storeId = Integer.valueOf(strSnippet);
                StoreModel tempModel = getStoreModel(storeId);
                if (null != tempModel) {
                    mStoreDialog = new NearbyStoreDialog(mActivity, tempModel);
                    mStoreDialog.show();
                }
            }
            return true;
        }
        return false;
    }

    private void processHotSpots(String snippet) {
        Ln.e("processFlyClick strSnippet = " + snippet);
        // The snippet with fly_ removed is parsed as the fly spot id; the dialog's callback
        // recentres on the chosen spot and moves the circle there.
        final int taskId = Integer.valueOf(snippet);
        FlyFieldModel tempModel = getFlyModel(taskId);
        if (null != tempModel) {
            new NearbyFlyDialog(mActivity, mFlyModelList, tempModel, new NearbyFlyDialog.DialogListener() {
                @Override
                public void getDialogData(int model, FlyFieldModel entity) {
                    LatLng latLng = new LatLng(Double.valueOf(entity.getLatitude()), Double.valueOf(entity.getLongitude()));
                    animateCamera(latLng, 16);
                    clearHotZone();
                    drawHotZone(latLng, 300);
                }
            }).show();
        }
    }

    private void processHotClick(String snippet, LatLng position) { //热点处理
        Ln.e("processHotClick strSnippet = " + snippet);
        final LatLng pos = position;
        // Photos are looked up under the hot id, which is the snippet without hot_ and the same
        // key updateHotMarkers passed to addHotPhoto; no dialog opens when ListUtils reports the
        // list empty.
        List lists = mHotPhotoMap.get(snippet);
        if (!ListUtils.isEmpty(lists)) {
            Ln.e("processHotClick list.size() = " + lists.size());
            new NearbyHotDialog(mActivity, (ArrayList) lists, mApplication.isChina(), new NearbyHotDialog.DialogListener() {
                @Override
                public void getDialogData(boolean navi) {
                    // Only the title (true) navigates; this map has no hot-zone alert for the
                    // about icon.
                    if (navi) {
                        MobclickAgent.onEvent(mActivity, "click_nearby_nav");
                        // Navigation runs from the current location to the tapped hot spot.
                        showNaviDialog(location, pos);
                    }
                }
            }).show();
            MobclickAgent.onEvent(mActivity, "click_nearby_map_hot");
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        Ln.e("activate");
        // The map calls this after setMyLocationEnabled(true); the listener is kept for
        // setLocation.
        this.locationListener = listener;
    }

    @Override
    public void deactivate() {
        Ln.e("deactivate");
        // onDestroyView also calls this, so no position is pushed to a destroyed map.
        locationListener = null;
    }

    /**
     * 清除所有的overlay
     */
    @Override
    protected void clearOverlay() {
        Ln.e("clearOverlay");
        if (null != aMap) {
            // Cached marker bitmaps are dropped too, so icons are fetched again when markers are
            // re-added.
            if (null != mLruCache) {
                mLruCache.evictAll();
            }
            // The id maps are emptied along with the map; otherwise the add methods' duplicate
            // checks would skip markers that no longer exist.
            taskMarkers.clear();
            hotMarkers.clear();
            storeMarkers.clear();
            flyMarkers.clear();
            aMap.clear();
            setupLocationStyle();
        }
    }

    @Override
    protected void updateStoreMarkers(List<StoreModel> lists) {
        // Null lists are ignored, and addStoreMarker skips stores already on the map; unlike tasks
        // and fly spots, stores do not trigger adjustCameraLevel.
        if (null != lists) {
            Ln.e("updateStoreMarkers list.size() = " + lists.size());
            for (StoreModel storeModel : lists) {
                addStoreMarker(storeModel);
            }
        }
    }

    @Override
    protected void updateMarkers(List<TaskModel> lists) {//添加新的标记
        // After adding, adjustCameraLevel may zoom in when the screen is crowded; tasks already on
        // the map are skipped.
        if (null != lists) {
            Ln.e("updateMarkers list.size() = " + lists.size());
            for (TaskModel taskModel : lists) {
                addTaskMarker(taskModel);
            }
            adjustCameraLevel();
        }
    }

    @Override
    void ensureViews() {
        Ln.e("updateFlyMarkers");
        // Adds a marker for each fly spot in mFlyModelList, then runs the same crowding check as
        // for tasks; an empty list does nothing.
        if (!ListUtils.isEmpty(mFlyModelList)) {
            Ln.e("updateFlyMarkers mFlyModelList.size() = " + mFlyModelList.size());
            for (FlyFieldModel flyFieldModel : mFlyModelList) {
                addFlyMarker(flyFieldModel);
            }
            adjustCameraLevel();
        }
    }

    /**
     * True if any task, store or fly marker lies closer than 1.0, as
     * CommonFunction.caculateDistance measures, to the point; hot markers are not checked. The add
     * methods use this to move a new marker by 1e-05 latitude and 3e-05 longitude so it does not
     * cover the other one.
     */
    private boolean hasMarkerNear(LatLng location) {//判断当前address是否跟现有的address距离太近
        if (null == location) {
            return false;
        }
        if (null != taskMarkers && taskMarkers.size() > 0) {
            for (Map.Entry<Integer, Marker> entry : taskMarkers.entrySet()) {
                Marker marker = entry.getValue();
                if (null != marker) {
                    if (CommonFunction.caculateDistance(location, marker.getPosition()) < 1.0f) {
                        return true;
                    }
                }
            }
        }
        if (null != storeMarkers && storeMarkers.size() > 0) {
            for (Map.Entry<Integer, Marker> entry : storeMarkers.entrySet()) {
                Marker marker = entry.getValue();
                if (null != marker) {
                    if (CommonFunction.caculateDistance(location, marker.getPosition()) < 1.0f) {
                        return true;
                    }
                }
            }
        }
        if (null != flyMarkers && flyMarkers.size() > 0) {
            for (Map.Entry<Integer, Marker> entry : flyMarkers.entrySet()) {
                Marker marker = entry.getValue();
                if (null != marker) {
                    if (CommonFunction.caculateDistance(location, marker.getPosition()) < 1.0f) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private Marker addTaskMarker(TaskModel taskModel) {
        // Tasks without an event type or user, or already on the map, are skipped and null is
        // returned.
        if (null != taskModel && !StringUtils.isBlank(taskModel.getEvent_type()) &&
                null != taskModel.getUser() && !taskMarkers.containsKey(taskModel.getId())) {
            Marker tempMarker;
            LatLng position = new LatLng(Double.valueOf(taskModel.getLatitude()), Double.valueOf(taskModel.getLongitude()));
            // onMarkerClick parses the task_<id> snippet back into the id.
            String strSnippet = "task_" + taskModel.getId();
            View view = createTaskMarkerView(taskModel.getId(), taskModel.getEvent_type(), position, taskModel.getUser());

            MarkerOptions markerOptions = new MarkerOptions();
            if (hasMarkerNear(position)) {//距离太近时，需要偏移处理
                markerOptions.position(new LatLng(position.latitude + 1e-05, position.longitude + 3e-05));
            } else {
                markerOptions.position(position);
            }
            markerOptions.snippet(strSnippet);
            markerOptions.title(taskModel.getTitle());
            // Anchoring at the bottom centre puts the pin's tip on the point.
            markerOptions.anchor(0.5f, 1.0f);
            markerOptions.icon(BitmapDescriptorFactory.fromView(view));
            tempMarker = aMap.addMarker(markerOptions);
            if (null != tempMarker) {
                // Stored by task id so that a later avatar load and removeMaker can find it.
                taskMarkers.put(taskModel.getId(), tempMarker);
            }
            return tempMarker;
        }
        return null;
    }

    private Marker addFlyMarker(FlyFieldModel flyFieldModel) {
        // Same scheme as task markers, using the fly_ prefix and the thumbnail from getUrlEntry.
        if (null != flyFieldModel && !flyMarkers.containsKey(flyFieldModel.getId())) {
            LatLng position = new LatLng(Double.valueOf(flyFieldModel.getLatitude()), Double.valueOf(flyFieldModel.getLongitude()));
            Ln.e("addFlyMarker id = " + flyFieldModel.getId() + " title = " + flyFieldModel.getTitle());
            Ln.e("addFlyMarker getAddress = " + flyFieldModel.getAddress());
            String strSnippet = "fly_" + flyFieldModel.getId();
            View view = createFlyMarkerView(flyFieldModel.getId(), position, flyFieldModel);
            MarkerOptions markerOptions = new MarkerOptions();
            if (hasMarkerNear(position)) {
                markerOptions.position(new LatLng(position.latitude + 1e-05, position.longitude + 3e-05));
            } else {
                markerOptions.position(position);
            }
            markerOptions.snippet(strSnippet);
            markerOptions.title(flyFieldModel.getTitle());
            markerOptions.anchor(0.5f, 1.0f);
            markerOptions.icon(BitmapDescriptorFactory.fromView(view));
            Marker tempMarker = aMap.addMarker(markerOptions);
            if (null != tempMarker) {
                flyMarkers.put(flyFieldModel.getId(), tempMarker);
            }
            return tempMarker;
        }
        return null;
    }

    private View createFlyMarkerView(int taskId, LatLng position, FlyFieldModel flyFieldModel) {//根据marker id以及address创建图标对象
        // A cached bitmap for this id is shown at once; otherwise the marker starts without the
        // picture, and loadFlyPicture swaps the icon in later.
        View view = mActivity.getLayoutInflater().inflate(R.layout.include_map_marker_fly, null);
        ImageView imgFly = (ImageView) view.findViewById(R.id.imv_fly);
        Bitmap bmp = mLruCache.get(taskId);
        if (null == bmp) {
            UrlsEntity urlsEntity = CommonFunction.getUrlEntry(flyFieldModel.getPictures());
            if (null != urlsEntity) {
                loadFlyPicture(taskId, urlsEntity.getThumb(), position, flyFieldModel);
            }
        } else {
            imgFly.setImageBitmap(bmp);
        }
        return view;
    }

    private View createTaskMarkerView(int taskId, String type, LatLng position, DjiUserModel djiUserEntity) {//根据marker id以及address创建图标对象
        View view = null;
        if (!StringUtils.isBlank(type) && null != djiUserEntity) {
            // Returns null when the type is blank or the user is missing; addTaskMarker checks
            // both before calling.
            view = mActivity.getLayoutInflater().inflate(R.layout.include_map_marker_blue, null);
            ImageView imvBack = (ImageView) view.findViewById(R.id.imv_back);
            CircleImageView imvUserHeader = (CircleImageView) view.findViewById(R.id.imv_user_header);
            updateBackImage(imvBack, type);
            // The cache is keyed by task id, so a task reuses its avatar once loaded; with no
            // avatar URLs, no load starts.
            Bitmap bmp = mLruCache.get(taskId);
            if (null == bmp) {
                if (djiUserEntity.getAvatar() != null && djiUserEntity.getAvatar().getUrls() != null) {
                    loadUserAvatar(taskId, type, djiUserEntity.getAvatar().getUrls().getOriginal(), position, djiUserEntity);
                }
            } else {
                imvUserHeader.setImageBitmap(bmp);
            }
        }
        return view;
    }

    private void loadFlyPicture(final int taskId, String avatorUrl, final LatLng latLng, final FlyFieldModel flyFieldModel) {
        if (!StringUtils.isBlank(avatorUrl)) {
            // The download runs off the main thread and blocks on the loader, and the marker
            // update happens in onPostExecute on the main thread. An IOException yields null, and
            // a null bitmap leaves the marker unchanged.
            new AsyncTask<String, Integer, Bitmap>() {
                @Override
                protected Bitmap doInBackground(String... params) {
                    return loadImage(params);
                }

                @Override
                protected void onPostExecute(Bitmap result) { //显示，因为子线程内无法更新View片段，故回到主线程进行更新
                    super.onPostExecute(result);
                    onImageLoaded(result);
                }

                protected Bitmap loadImage(String... params) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = ImageLoader.Instance().load(params[0]).get();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return bitmap;
                }

                // The bitmap is cached before the update, so a marker re-created for this id is
                // drawn from the cache.
                protected void onImageLoaded(Bitmap bitmap) {
                    if (null != bitmap) {
                        mLruCache.put(taskId, bitmap);
                        udpateFlyMarker(taskId, bitmap, latLng, flyFieldModel);
                    }
                }
            }.execute(avatorUrl);
        }
    }

    private void loadUserAvatar(final int taskId, final String type, String avatorUrl, final LatLng latLng, final DjiUserModel djiUserEntity) {
        if (!StringUtils.isBlank(avatorUrl)) {
            // Same flow as loadFlyPicture, but the original avatar image is loaded and the task
            // marker's icon is rebuilt with it.
            new AsyncTask<String, Integer, Bitmap>() {
                @Override
                protected Bitmap doInBackground(String... params) {
                    return loadImage(params);
                }

                @Override
                protected void onPostExecute(Bitmap result) { //显示，因为子线程内无法更新View片段，故回到主线程进行更新
                    super.onPostExecute(result);
                    onImageLoaded(result);
                }

                protected Bitmap loadImage(String... params) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = ImageLoader.Instance().load(params[0]).get();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return bitmap;
                }

                protected void onImageLoaded(Bitmap bitmap) {
                    if (null != bitmap) {
                        mLruCache.put(taskId, bitmap);
                        updateTaskMarkerIcon(taskId, type, bitmap, latLng, djiUserEntity);
                    }
                }
            }.execute(avatorUrl);
        }
    }

    private void updateTaskMarkerIcon(int taskId, String type, Bitmap bitmap, LatLng latLng, DjiUserModel djiUserEntity) {
        // If the marker was removed in the meantime, none is found and nothing changes; setToTop
        // draws the refreshed marker above the others.
        if (null != djiUserEntity && null != bitmap && null != latLng) {
            View view = updateMakerView(type, bitmap);
            Marker tempMarker = taskMarkers.get(taskId);
            if (null != tempMarker) {
                tempMarker.setIcon(BitmapDescriptorFactory.fromView(view));
                tempMarker.setToTop();
            }
        }
    }

    /**
     * Fly counterpart of updateTaskMarkerIcon, looking the marker up in flyMarkers.
     */
    protected void udpateFlyMarker(int taskId, Bitmap bitmap, LatLng latLng, FlyFieldModel flyFieldModel) {
        if (null != flyFieldModel && null != bitmap && null != latLng) {
            View view = updateFlyMakerView(bitmap);
            Marker tempMarker = flyMarkers.get(taskId);
            if (null != tempMarker) {
                tempMarker.setIcon(BitmapDescriptorFactory.fromView(view));
                tempMarker.setToTop();
            }
        }
    }

    /**
     * Adds a hot marker once per id, with an icon chosen by the point list it came from; returns
     * null if location is null or the id already exists.
     */
    private Marker addHotMarker(String hotId, LatLng location, boolean inspire) {
        Marker tempMarker = null;
        if (null != location) {
            Ln.e("addHotMarker hotid = " + hotId);
            if (!hotMarkers.containsKey(hotId)) {
                // Hot ids are a geohash plus an index rather than a plain number, so onMarkerClick
                // keeps them as text.
                String strSnippet = "hot_" + hotId;
                MarkerOptions markerOptions = new MarkerOptions().position(location);
                markerOptions.snippet(strSnippet);
                markerOptions.anchor(0.5f, 1.0f);
                if (inspire) {
                    markerOptions.icon(BitmapDescriptorFactory
                            .fromResource(R.mipmap.nearby_hot_inspire1));
                } else {
                    markerOptions.icon(BitmapDescriptorFactory
                            .fromResource(R.mipmap.nearby_hot_phantom3));
                }
                tempMarker = aMap.addMarker(markerOptions);
                if (null != tempMarker) {
                    hotMarkers.put(hotId, tempMarker);
                }
                Ln.e("addHotMarker mMarkerHotMap.size() = " + hotMarkers.size());
            }
        }
        return tempMarker;
    }

    private Marker addStoreMarker(StoreModel storeModel) {
        if (null != storeModel && !storeMarkers.containsKey(storeModel.getId())) {
            Marker tempMarker;
            LatLng position = new LatLng(Double.valueOf(storeModel.getLat()), Double.valueOf(storeModel.getLon()));
            Ln.e("addStoreMarker mail = " + storeModel.getEmail() + " name = " + storeModel.getName());
            View view = mActivity.getLayoutInflater().inflate(R.layout.include_map_marker_white, null);
            String strSnippet = "store_" + storeModel.getId();
            MarkerOptions markerOptions = new MarkerOptions();
            if (hasMarkerNear(position)) {
                Ln.e("addMarker needOffset");
                markerOptions.position(new LatLng(position.latitude + 1e-05, position.longitude + 3e-05));
            } else {
                markerOptions.position(position);
            }
            markerOptions.snippet(strSnippet);
            markerOptions.title(storeModel.getName());
            markerOptions.anchor(0.5f, 1.0f);
            markerOptions.icon(BitmapDescriptorFactory.fromView(view));
            tempMarker = aMap.addMarker(markerOptions);
            if (null != tempMarker) {
                storeMarkers.put(storeModel.getId(), tempMarker);
            }
            return tempMarker;
        }
        return null;
    }

    @Override
    protected void adjustCameraLevel() {
        Ln.e("adjustCameraLevel");
        // A refresh caused by panning sets this flag; the first marker update after it clears the
        // flag and keeps the user's view.
        if (mIsCameraChange) {
            mIsCameraChange = false;
            return;
        }
        // Waits 500 ms so that newly added markers are counted; if more than 8 are on screen, the
        // camera zooms to 16 around the current location. For example, 9 visible markers cause the
        // zoom, 8 do not.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<Marker> markers = aMap.getMapScreenMarkers();
                if (null != markers && markers.size() > 8) {
                    animateCamera(16);
                }
            }
        }, 500);
    }

    @Override
    protected void addNewMaker(TaskModel taskModel) { //task新建保存成功后调用，添加到地图中
        Ln.e("addMaker taskModel = " + taskModel.getTitle());
        // The task joins mTaskModelList only if no entry shares its id, so the task dialog lists
        // it once.
        if (null != taskModel) {
            if (null != mTaskModelList) {
                boolean hasExist = false;
                for (TaskModel model : mTaskModelList) {
                    if (model.getId() == taskModel.getId()) {
                        hasExist = true;
                        break;
                    }
                }
                if (!hasExist) {
                    mTaskModelList.add(taskModel);
                }
            }
            LatLng position = new LatLng(Double.valueOf(taskModel.getLatitude()), Double.valueOf(taskModel.getLongitude()));
            // addTaskMarker returns null when a marker for this id already exists, so the existing
            // one is taken from taskMarkers instead.
            Marker tempMarker = addTaskMarker(taskModel);
            if (null == tempMarker) {
                tempMarker = taskMarkers.get(taskModel.getId());
            }
            animateCamera(position, 15);
            lastMarker = tempMarker;
            taskMarkers.put(taskModel.getId(), tempMarker);
            // Opens the marker's info window and starts the wave and the counter timer, which the
            // handler stops after 50 ticks.
            showAnimation();
        }
    }

    /**
     * 移除某个Marker
     *
     * @param taskId 任务会ID
     */
    @Override
    public void removeMaker(int taskId) {//删除Marker
        Ln.e("removeMaker taskId = " + taskId);
        // Id 0 is ignored. The marker leaves the map and taskMarkers, and any open task dialog is
        // dismissed, whichever task it shows; mTaskModelList is not changed here.
        if (0 != taskId && null != taskMarkers && null != mTaskModelList) {
            Marker tempMarker = taskMarkers.get(taskId);
            if (null != tempMarker) {
                tempMarker.remove();
            }
            taskMarkers.remove(taskId);
            if (null != mTaskDialog) {
                mTaskDialog.dismiss();
            }
        }
    }

    @Override
    public synchronized void updateHotMarkers(HotModel hotEntity) {    //添加热点信息
        Ln.e("updateHotMarkers");
        if (null != hotEntity && null != hotEntity.getPoints()) {
            // hotIndex runs across both point lists, so ids stay unique within a geohash: geohash
            // g with two inspire points and one phantom point gives g1, g2 and g3. It also
            // advances for skipped entries.
            int hotIndex = 1;
            boolean inspire = true;
            List<List<Double>> inspir1List = hotEntity.getPoints().getInspire1();
            String geoHot = hotEntity.getGeo_hash();
            if (null != inspir1List && inspir1List.size() > 0) {
                Ln.e("updateHotMarkers getInspire1 lists.size() = " + inspir1List.size());
                for (List<Double> latlng : inspir1List) {
                    if (null != latlng && latlng.size() == 2) {
                        // Each point is [longitude, latitude], so index 1 is the latitude; entries
                        // without exactly two values are skipped.
                        LatLng location = new LatLng(latlng.get(1), latlng.get(0));
                        addHotMarker(geoHot + hotIndex, location, inspire);
                        addHotPhoto(geoHot + hotIndex, String.valueOf(latlng.get(1)), String.valueOf(latlng.get(0)), hotEntity.getNearby_photos());
                    }
                    hotIndex++;
                }
            }
            inspire = false;
            List<List<Double>> phantom3List = hotEntity.getPoints().getPhantom3();
            if (null != phantom3List && phantom3List.size() > 0) {
                Ln.e("updateHotMarkers getPhantom3 lists.size() = " + phantom3List.size());
                for (List<Double> latlng : phantom3List) {
                    if (null != latlng && latlng.size() == 2) {
                        LatLng location = new LatLng(latlng.get(1), latlng.get(0));
                        addHotMarker(geoHot + hotIndex, location, inspire);
                        addHotPhoto(geoHot + hotIndex, String.valueOf(latlng.get(1)), String.valueOf(latlng.get(0)), hotEntity.getNearby_photos());
                    }
                    hotIndex++;
                }
            }
        }
    }

    private CameraUpdate createCamera(LatLng latLng, boolean defaultLevel) {
        Ln.e("createCamera " + latLng.toString());
        CameraUpdate cameraUpdate;
        // true centres at zoom 15 with tilt 0 and bearing 0; false only moves the centre and keeps
        // the current zoom.
        if (defaultLevel) {
            cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng,
                    15.0f, 0, 0)); //定义地图状态
        } else {
            cameraUpdate = CameraUpdateFactory.changeLatLng(latLng);
        }
        return cameraUpdate;
    }

    private CameraUpdate createCamera(LatLng latLng, int level) {
        Ln.e("createCamera " + latLng.toString());
        // The int overload always uses the given zoom with tilt 0 and bearing 0.
        return CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, level, 0, 0));
    }

    @Override
    public void animateCamera(boolean defaultLevel) {
        // Each camera move animates over 500 ms; these two overloads use the stored location,
        // which must be set.
        aMap.animateCamera(createCamera(location, defaultLevel), 500, null);
    }

    @Override
    public void animateCamera(int level) {
        aMap.animateCamera(createCamera(location, level), 500, null);
    }

    public void animateCamera(LatLng latLng, int level) {
        aMap.animateCamera(createCamera(latLng, level), 500, null);
    }

    @Override
    protected void hideAnimation() {
        // Runs only while the animation is shown: it closes the info window, stops the timer,
        // fades the post overlay out over 600 ms and stops the wave.
        if (animationShown) {
            Ln.e("hideAnimation");
            if (null != lastMarker) {
                lastMarker.hideInfoWindow();
            }
            clearTimer();
            Animation zoomExit = AnimationUtils.loadAnimation(mActivity, R.anim.zoom_exit);
            zoomExit.setDuration(600);
            layoutPost.setAnimation(zoomExit);
            layoutPost.setVisibility(View.GONE);
            if (mWaveDrawable.isAnimationRunning()) {
                mWaveDrawable.stopAnimation();
            }
            animationShown = false;
        }
    }

    @Override
    void rotateMap(float bearing) {

    }

    @Override
    protected void showAnimation() {
        // A marker is needed to hold the info window, so nothing starts without lastMarker.
        if (null != lastMarker) {
            animationShown = true;
            layoutPost.setVisibility(View.VISIBLE);
            lastMarker.showInfoWindow();
            // The wave drawable becomes the overlay background before it is started.
            layoutPost.setBackgroundDrawable(mWaveDrawable);
            mWaveDrawable.startAnimation();
            initTimer();
        }
    }

    @Override
    protected void initTimer() {
        // Each call resets the counter and creates a new Timer, while the TimerTask is created
        // only the first time and reused. The task fires every 20 ms on the timer thread and only
        // sends a message, so the view update runs on the handler's thread.
        mTime = 0;
        mTimer = new Timer();
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {

                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            };
        }
        mTimer.schedule(mTimerTask, 0, 20);
    }

    /**
     * Created with the fragment, so it handles messages on that thread's looper; adjustCameraLevel
     * also posts its delayed check here. Each message shows the post-success text, then the
     * counter in the blue colour, then km, and increments the counter. At 50, which is about 50 ×
     * 20 ms = 1 s, the animation is hidden. Without txtPost the timer is stopped.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (null != txtPost) {
                String tempTime = String.valueOf(mTime);
                SpannableString spannableString = new SpannableString(tempTime);
                spannableString.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.font_blue_color)), 0,
                        tempTime.length(),
                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtPost.setText(R.string.nearby_task_post_success);
                txtPost.append(spannableString);
                txtPost.append("km");
                mTime += 1;
                if (mTime >= 50) {
                    hideAnimation();
                }
            } else {
                clearTimer();
            }
        }
    };

    private View addNaviAppItem(final Activity activity, LinearLayout layout, PackageManager pm, PackageInfo pi) {
        // Inflated with the layout as parent but not attached, so the row gets the layout's
        // params, and then added explicitly; its label and icon come from the package's
        // application info.
        final View naviItem = activity.getLayoutInflater().inflate(R.layout.item_dialog_nearby_navi, layout, false);
        ImageView imageView = (ImageView) naviItem.findViewById(R.id.app_icon);
        TextView textView = (TextView) naviItem.findViewById(R.id.app_name);
        CharSequence naviAppName = pm.getApplicationLabel(pi.applicationInfo);
        textView.setText(naviAppName);
        Drawable drawable = pm.getApplicationIcon(pi.applicationInfo);
        imageView.setImageDrawable(drawable);
        layout.addView(naviItem);
        return naviItem;
    }

    /**
     * Converts a point for startNaviBaidu: the coordinates are treated as a polar radius and
     * angle, each nudged by a small sine or cosine term, then turned back and shifted by 0.0065 in
     * longitude and 0.006 in latitude.
     */
    final LatLng toBaiduCoordinate(LatLng gps) {
        final double lon = gps.longitude;
        final double lat = gps.latitude;
        final double X_PI = 52.35987755982988;
        final double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        final double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
        final double x = z * Math.cos(theta) + 0.0065;
        final double y = z * Math.sin(theta) + 0.006;
        return new LatLng(y, x);
    }

    private void showNaviDialog(final LatLng start, final LatLng end) {//显示选择导航应用程序的对话框
        final Dialog dialog = new Dialog(mActivity, R.style.dialog);
        dialog.setContentView(R.layout.dialog_nearby_navi);
        dialog.getWindow().setWindowAnimations(R.style.CenterDialog);
        LinearLayout naviLayout = (LinearLayout) dialog.findViewById(R.id.layout_navi);
        try {
            PackageManager packageManager = mActivity.getPackageManager();

            // The first row is this app's own entry and starts NavService.startNavi from start to
            // end.
            PackageInfo selfInfo = packageManager.getPackageInfo(mActivity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (selfInfo != null) {
                View amapItem = addNaviAppItem(mActivity, naviLayout, packageManager, selfInfo);
                amapItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavService.startNavi(mActivity, start, end);
                        dialog.dismiss();
                    }
                });
            }

            PackageInfo info = null;
            try {
                // getPackageInfo throws NameNotFoundException when the package is not installed;
                // the catch leaves info null, and no row is added.
                info = packageManager.getPackageInfo("com.autonavi.minimap", PackageManager.GET_PERMISSIONS);
                if (info != null) {
                    try {
                        View amapItem = addNaviAppItem(mActivity, naviLayout, packageManager, info);
                        amapItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NavService.startNaviAMap(mActivity, end);
                                dialog.dismiss();
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }

            PackageInfo baiduInfo = null;
            try {
                baiduInfo = packageManager.getPackageInfo("com.baidu.BaiduMap", PackageManager.GET_PERMISSIONS);
                if (baiduInfo != null) {
                    try {
                        View baiduItem = addNaviAppItem(mActivity, naviLayout, packageManager, baiduInfo);
                        baiduItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This app needs both start and end converted first, while the
                                // other external entry only receives the end point.
                                LatLng baiduStart = toBaiduCoordinate(start);
                                LatLng baiduEnd = toBaiduCoordinate(end);
                                NavService.startNaviBaidu(mActivity, baiduStart, baiduEnd);
                                dialog.dismiss();
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }

            // With neither external app installed, the dialog is never shown and in-app navigation
            // starts directly.
            if (info == null && baiduInfo == null) {
                NavService.startNavi(mActivity, start, end);
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A tap outside the dialog closes it without navigating.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Does nothing when no circle is shown, and leaves the field null either way.
     */
    final void clearHotZone() {
        if (null != hotZoneCircle) {
            hotZoneCircle.remove();
        }
        hotZoneCircle = null;
    }

    /**
     * The radius is in metres, as the map's circle options take it; callers pass 300 for fly spots
     * and 1000 for hot spots. Nothing is drawn without a point or a map.
     */
    final void drawHotZone(LatLng latLng, int distance) {   //画圆点击
        if (null != latLng && null != aMap) {
            if (null != hotZoneCircle) {
                hotZoneCircle.remove();
            }
            hotZoneCircle = null;
            CircleOptions options = new CircleOptions();
            options.center(latLng);
            options.radius(distance);//设置圆形的半径
            options.fillColor(SystemUtils.getColor(mActivity, R.color.fly_hot_zone_back));
            options.strokeColor(SystemUtils.getColor(mActivity, R.color.fly_hot_zone_stroke));
            options.strokeWidth(2);
            hotZoneCircle = aMap.addCircle(options);
        }
    }
}
