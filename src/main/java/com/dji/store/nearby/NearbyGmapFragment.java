/*
 * Shows nearby tasks, stores, fly fields and hot spots as markers on a Google map, and answers
 * taps on them with dialogs, camera moves and highlight circles. The map arrives asynchronously in
 * onMapReady and is set up in initMap; positions arrive through setLocation, which moves the
 * camera, redraws the location marker and requests hot spots. Each marker kind has its own map
 * keyed by id, and each snippet holds a prefix ("task_", "store_", "fly_", "hot_") plus that key,
 * which onMarkerClick and getInfoWindow parse to route a tap. Marker icons are bitmaps rendered
 * from inflated views, cached, and replaced when avatar or photo downloads finish. Adding a new
 * task marker starts a wave animation, driven by a timer that posts ticks to the handler.
 */
package com.dji.store.nearby;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.account.UserFeedbackActivity;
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
import com.dji.store.task.PostEntryActivity;
import com.dji.store.task.TaskEditActivity;
import com.dji.store.util.BitmapUtils;
import com.dji.store.util.ListUtils;
import com.dji.store.util.Ln;
import com.dji.store.util.ScreenUtils;
import com.dji.store.util.StringUtils;
import com.dji.store.util.SystemUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.CircleImageView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class NearbyGmapFragment extends BaseMapFragment implements GoogleMap.InfoWindowAdapter, GoogleMap
        .OnMarkerClickListener, LocationSource, OnMapReadyCallback{

    /**
     * Message code the timer task sends to handler on every tick of the post animation.
     */
    public static final int  ANIMATION_UPDATE = 0;
    @Bind(R.id.map_container)
    MapView   mapView;
    @Bind(R.id.imv_task_post)
    ImageView imvTaskPost;
    @Bind(R.id.imv_location)
    ImageView imvLocation;
    @Bind(R.id.layout_post)
    FrameLayout layoutPost;
    /**
     * Text view inside the task info window, looked up again each time getInfoWindow inflates a
     * window.
     */
    private TextView                    postText;
    private GoogleMap                   googleMap;
    /**
     * Listener the map hands over in activate and that deactivate clears; updateLocation pushes
     * currentLocation to it only while it is set.
     */
    private OnLocationChangedListener      locationListener;
    /**
     * User position as a Google Maps LatLng, null until the application or setLocation supplies
     * one; onCameraChange and animateCamera(int) do nothing while it is null.
     */
    LatLng  currentLatLng;
    /**
     * Assigned only while still null, so later camera moves are measured against the first target
     * that passed the distance checks in onCameraChange.
     */
    LatLng  lastCameraLatLng;
    /**
     * Keyed by task id so a task gets one marker; these maps are emptied together with the map in
     * clearOverlay.
     */
    private Map<Integer, Marker>        taskMarkers;    //tasks
    private Map<Integer, Marker>        storeMarkers;   //stores
    private Map<Integer, Marker>        flyMarkers;     //fly fields
    /**
     * Keyed by the hot model's geohash followed by a running index, as built in updateHotMarkers.
     */
    private Map<String, Marker>         hotMarkers;     //hot spots
    /**
     * The last marker whose info window was built, or the marker of a newly added task; the
     * handler, showAnimation and hideAnimation show and hide its info window.
     */
    Marker  selectedMarker;
    private Marker            locationMarker;
    private MarkerOptions     locationMarkerOptions;
    /**
     * True from showAnimation until hideAnimation; hideAnimation does nothing while it is false.
     */
    private boolean           animating;
    private Animation         rotateClockwiseAnim;
    private Animation         rotateAntiClockwiseAnim;
    /**
     * Set on a tab switch so the next camera change callback is swallowed without requesting data.
     */
    boolean     skipCameraChange;
    /**
     * Set when a camera move triggers a refresh, so the next adjustCameraLevel call leaves the
     * camera where the user moved it instead of zooming back to the user.
     */
    boolean     adjustCameraPending;
    List<String>    authorizedEventTypes;
    private Location currentLocation;
    /**
     * One icon rendered lazily from the white marker layout and shared by every store marker.
     */
    private Bitmap        storeMarkerBitmap;
    /**
     * At most one highlight circle exists; drawing a new one removes the previous one first.
     */
    private Circle        hotZoneCircle;

    /**
     * Bound to the looper of the thread that creates the fragment, so ticks posted from the Timer
     * thread are handled there. The timer fires every 20 ms; each tick re-shows the info window,
     * which rebuilds its text from mTime, and counts up, and after 50 ticks (50 × 20 ms) the
     * animation and the window are hidden.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ANIMATION_UPDATE:
                    selectedMarker.showInfoWindow();
                    mTime++;
                    if (mTime >= 50) {   // 1秒过去了
                        hideAnimation();   //隐藏动画
                        selectedMarker.hideInfoWindow();   //隐藏info window
                    }
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialising the maps SDK here lets CameraUpdateFactory and BitmapDescriptorFactory be
        // used before the map itself is ready.
        MapsInitializer.initialize(mActivity);
        Ln.e("onCreate");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mapView is null once onDestroyView has unbound the views.
        if (mapView != null) mapView.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_nearby_gmap, null);
        ButterKnife.bind(this, mContentView);
        // The MapView needs its onCreate before getMapAsync; googleMap stays null until
        // onMapReady, which is why map methods below check it.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        Ln.e("onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Ln.e("onActivityCreated");
        // initData runs before initView so the marker maps and the stored position exist before
        // any listener that reads them is attached.
        initData();
        initView();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map can arrive after the fragment has been detached; isAdded skips setup and the
        // load callback in that case.
        if (isAdded()) {
            Ln.e("onMapReady");
            this.googleMap = googleMap;
            initMap();
            if (mLoadListener != null) {
                mLoadListener.onMapLoadSuccess();
            }
        }
    }

    /**
     * The location listener is told first, then the camera moves to currentLatLng, then the
     * location marker is redrawn at the new position.
     */
    private void updateLocation() {
        Ln.e("updateLocation");
        if (locationListener != null) {
            locationListener.onLocationChanged(currentLocation);
        }
        animateCamera(true);
        showLocationMarker();
    }

    @Override
    protected void showLocationMarker() {
        if (googleMap != null && currentLatLng != null) {
            if (locationMarker != null)
                locationMarker.remove();
            if (locationMarkerOptions != null) {
                locationMarkerOptions.position(currentLatLng);
                locationMarker = googleMap.addMarker(locationMarkerOptions);
            } else {
                locationMarkerOptions = new MarkerOptions();
                locationMarkerOptions.position(currentLatLng);
                locationMarkerOptions.anchor(0.5f, 0.5f);
                locationMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap
                        .nearby_location_marker));
                locationMarker = googleMap.addMarker(locationMarkerOptions);
            }
        }
    }


    @Override
    protected void initData() {
        super.initData();
        // Copies the application's last known position; when it has none, currentLatLng stays null
        // until setLocation is called.
        if (mApplication.getLatLng() == null) {
            currentLatLng = null;
        } else {
            currentLatLng = new LatLng(mApplication.getLatLng().latitude,
                    mApplication.getLatLng().longitude);
        }

        taskMarkers = new HashMap<>();
        hotMarkers = new HashMap<>();
        storeMarkers = new HashMap<>();
        flyMarkers = new HashMap<>();
    }

    @Override
    public void setTabSwitchTrue() {
        // Consumed by the next onCameraChange call.
        skipCameraChange = true;
    }

    @Override
    protected void initView() {
        super.initView();
        // fillAfter keeps each rotation at its final angle once it ends, and the linear
        // interpolator gives a constant turning speed.
        rotateClockwiseAnim = AnimationUtils.loadAnimation(mActivity, R.anim
                .post_btn_rotate_clockwise);
        rotateAntiClockwiseAnim = AnimationUtils.loadAnimation(mActivity, R.anim
                .post_btn_rotate_anti_clockwise);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateClockwiseAnim.setInterpolator(interpolator);
        rotateClockwiseAnim.setFillAfter(true);
        rotateAntiClockwiseAnim.setInterpolator(interpolator);
        rotateAntiClockwiseAnim.setFillAfter(true);
        // Logged-in users with a user record are routed by their authorised event types; everyone
        // else is sent to the login screen.
        imvTaskPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mActivity, "click_nearby_post");
                if (mApplication.isLogIn() && mApplication.getDjiUser() != null) {
                    authorizedEventTypes = mApplication.getDjiUser()
                                                       .getAuthorized_event_types();
                    // Outside China only "fly_together" and "aerial_film" survive, so
                    // ["fly_together", "repair", "aerial_film"] becomes two entries and opens the
                    // picker, while a null list becomes empty and shows the no-permission toast.
                    if (!mApplication.isChina()) {
                        List<String> tmp_array = new ArrayList<String>();
                        if (authorizedEventTypes != null && authorizedEventTypes.size()>0) {
                            for (String item : authorizedEventTypes) {
                                if ("fly_together".equals(item) || "aerial_film".equals(item)) {
                                    tmp_array.add(item);
                                }
                            }
                        }
                        authorizedEventTypes = tmp_array;
                    }


                    // Zero types shows a toast, exactly one opens the edit screen with that type
                    // as "task_type", and more than one opens the entry screen to choose.
                    if (authorizedEventTypes == null || authorizedEventTypes.size() == 0) {
                        ToastUtils.show(mActivity, R.string.no_authorize_post_task);
                    } else if (authorizedEventTypes.size() == 1) {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, TaskEditActivity.class);
                        intent.putExtra("task_type", authorizedEventTypes.get(0));
                        startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.push_left_in, R.anim
                                .push_left_out);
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
                // Without a known position this posts a list refresh event flagged true instead of
                // moving the camera.
                hideAnimation();
                if (currentLatLng == null) {
                    EventBus.getDefault().post(new NearbyListRefreshEvent(true));
                } else {
                    animateCamera(true);
                }
                MobclickAgent.onEvent(mActivity, "click_nearby_location");

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        registerSensorListener();
        MobclickAgent.onPageStart(getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        unRegisterSensorListener();
        hideAnimation();
        MobclickAgent.onPageEnd(getName());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
        Ln.e("onLowMemory");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearTimer();
        deactivate();
        clearOverlay();
        if (mapView != null) mapView.onDestroy();
        Ln.e("onDestroyView");
        ButterKnife.unbind(this);
        mTaskDialog = null;
        mStoreDialog = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Ln.e("onDestroy");
    }

    @Override
    protected void initMap() {
        Ln.e("initMap");
        // The built-in location layer and button are turned off because the fragment draws its own
        // location marker and acts as the location source; rotate gestures are off, so only
        // rotateMap turns the location icon.
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示
        googleMap.setMyLocationEnabled(false);
        googleMap.setTrafficEnabled(true); // 设置交通开启
        googleMap.setIndoorEnabled(true); //设置室内地图
        googleMap.setBuildingsEnabled(true);//设置地图时是否允许显示3D建筑
        googleMap.getUiSettings().setZoomControlsEnabled(false); // 设置默认缩放按钮是否显示
        googleMap.setLocationSource(this); // 设置定位资源
        googleMap.getUiSettings().setRotateGesturesEnabled(false); // 设置地图是否可以通过手势旋转
        googleMap.setOnMarkerClickListener(this);
        googleMap.setInfoWindowAdapter(this);
        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // A camera move only refreshes data when the user position is known, no tab switch
                // is pending, the new target is 3000 to 500000 from the user as measured by
                // caculateDistance, and it is at least 3000 from lastCameraLatLng. Example: a
                // first pan 10000 from the user refreshes there; a later pan 2000 from that first
                // target is ignored.
                if (currentLatLng == null || cameraPosition.target == null) return;
                if (skipCameraChange) {
                    skipCameraChange = false;
                    return;
                }
                // The cast truncates the distance before both range checks.
                int distance = (int) CommonFunction.caculateDistance(currentLatLng, cameraPosition.target);
                Ln.e("onCameraChangeFinish distance = " + distance);
                if(distance < 3000 || distance > 500000){
                    return;
                }
                if(lastCameraLatLng == null){
                    lastCameraLatLng = cameraPosition.target;
                } else {
                    int lastDistance = (int) CommonFunction.caculateDistance(lastCameraLatLng, cameraPosition.target);
                    Ln.e("onCameraChangeFinish lastDistance = " + lastDistance);
                    if(lastDistance < 3000){
                        return;
                    }
                }

                // Flagged before the refresh so the adjustCameraLevel call that follows does not
                // pull the camera back to the user.
                adjustCameraPending = true;
                requestHotSpots((float) cameraPosition.target.latitude,
                        (float) cameraPosition.target.longitude);
                EventBus.getDefault().post(new NearbyListRefreshEvent(new CustomLatLng(cameraPosition.target.latitude,
                        cameraPosition.target.longitude)));
            }

        });
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                Ln.e("gmap onMapLoaded");

            }
        });
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on empty map closes the info window, stops the post animation and removes
                // the highlight circle.
                if (selectedMarker != null) {
                    selectedMarker.hideInfoWindow();
                }
                hideAnimation();
                clearHotZoneCircle();
            }
        });
    }

    @Override
    public void setLocation(com.amap.api.maps.model.LatLng latLng, Location location) {
        Ln.e("setLocation");
        // The incoming Amap coordinates are copied into a Google Maps LatLng; the given Location
        // is kept as it is for the location listener.
        this.currentLatLng = new LatLng(latLng.latitude, latLng.longitude);
        this.currentLocation = location;
        updateLocation();
        requestHotSpots((float) currentLatLng.latitude, (float) currentLatLng.longitude);

    }

    @Override
    public void setLocation(com.amap.api.maps.model.LatLng latLng) {
        Ln.e("setLocation");
        this.currentLatLng = new LatLng(latLng.latitude, latLng.longitude);
        // Builds a Location with an empty provider from the coordinates alone, so the location
        // listener still receives a Location.
        this.currentLocation = new Location("");
        currentLocation.setLatitude(latLng.latitude);
        currentLocation.setLongitude(latLng.longitude);
        updateLocation();
        requestHotSpots((float) currentLatLng.latitude, (float) currentLatLng.longitude);

    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Every marker whose window is built becomes selectedMarker. A blank snippet returns null,
        // so the map falls back to getInfoContents and then its default window.
        selectedMarker = marker;
        View infoView = null;
        String strSnippet = marker.getSnippet();
        if (StringUtils.isBlank(strSnippet)) {
            return null;
        } else {
            infoView = mActivity.getLayoutInflater().inflate(R.layout
                    .include_nearby_maker_post_info, null);
            postText = (TextView) infoView.findViewById(R.id.txt_post);

            // Hot spot snippets get the hot layout; any other snippet gets the post-success text
            // followed by mTime in blue and "km".
            if (strSnippet.contains("hot_")) { //"hot" click
                infoView = mActivity.getLayoutInflater().inflate(R.layout
                        .include_nearby_maker_hot_info, null);
            } else {
                // mTime is the current tick count, so the text changes each time the handler
                // re-shows the window.
                String strTime = String.valueOf(mTime);
                SpannableString spString = new SpannableString(strTime);
                spString.setSpan(new ForegroundColorSpan(getResources()
                        .getColor(R.color.font_blue_color)), 0, strTime.length(), Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                postText.setText(R.string.nearby_task_post_success);
                postText.append(spString);
                postText.append("km");
            }
        }
        return infoView;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        hideAnimation();
        Ln.e("onMarkerClick marker = " + marker.getSnippet());
        boolean done = false;
        String strSnippet = marker.getSnippet();
        if (StringUtils.isBlank(strSnippet)) {
            done = false;
        } else {
            done = true;
            if (strSnippet.contains("fly_")) {
                clearHotZoneCircle();
                // A fly field zooms to 16 with a 300 radius circle; a snippet with nothing after
                // the prefix returns false.
                animateCamera(marker.getPosition(), 16);
                drawHotZoneCircle(marker.getPosition(), 300);
                strSnippet = strSnippet.replace("fly_", "");
                if (StringUtils.isBlank(strSnippet)) {
                    return false;
                }
                processHotSpots(strSnippet);
            } else if (strSnippet.contains("hot_")) {
                // Hot markers toggle: a second tap while the window is open closes it and removes
                // the circle; otherwise zoom 14 with a 1000 radius circle.
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                    clearHotZoneCircle();
                } else {
                    marker.showInfoWindow();
                    animateCamera(marker.getPosition(), 14);
                    drawHotZoneCircle(marker.getPosition(), 1000);
                    strSnippet = strSnippet.replace("hot_", "");
                    if (StringUtils.isBlank(strSnippet)) {
                        return false;
                    }
                    processHotClick(strSnippet, marker.getPosition());
                }
            } else if (strSnippet.contains("task_")) {
                MobclickAgent.onEvent(mActivity, "click_nearby_map_task_en");
                // The text after the prefix must be a decimal id for Integer.valueOf.
                strSnippet = strSnippet.substring("task_".length());
                int id = Integer.valueOf(strSnippet);
                TaskModel taskModel = getTaskModel(id);
                if (taskModel != null) {
                    Ln.e("onMarkerClick taskModel = " + taskModel.getTitle());
                    // The dialog gets the whole task list; choosing another task in it moves the
                    // camera to that task at zoom 16.
                    mTaskDialog = new NearbyTaskDialog(mActivity, mTaskModelList, taskModel, currentLatLng,
                            new NearbyTaskDialog.DialogListener() {

                                @Override
                                public void getDialogData(int index, TaskModel taskModel) {
                                    LatLng latLng = new LatLng(Double.valueOf(taskModel.getLatitude()), Double
                                            .valueOf(taskModel.getLongitude()));
                                    animateCamera(latLng, 16);
                                }
                            });
                    mTaskDialog.show();
                    animateCamera(marker.getPosition(), 16);
                }
            } else if (strSnippet.contains("store_")) { // store click
                MobclickAgent.onEvent(mActivity, "click_nearby_map_store_en");
                strSnippet = strSnippet.substring("store_".length());
                int id = Integer.valueOf(strSnippet);
                StoreModel storeModel = getStoreModel(id);
                if (storeModel != null) {
                    mStoreDialog = new NearbyStoreDialog(mActivity, storeModel);
                    mStoreDialog.show();
                }
                // Unlike the task branch, the camera moves even when no StoreModel is found for
                // the id.
                animateCamera(marker.getPosition(), 16);
            }
        }
        return done;
    }

    /**
     * Looks up the fly field by the numeric id left after the prefix and, if found, opens its
     * dialog; choosing another field there re-centres at zoom 16 and moves the 300 radius circle
     * to it.
     */
    private void processHotSpots(String strSnippet) {
        Ln.e("processFlyClick strSnippet = " + strSnippet);
        int id = Integer.valueOf(strSnippet);
        FlyFieldModel flyFieldModel = getFlyModel(id);
        if (flyFieldModel != null) {
            NearbyFlyDialog flyDialog = new NearbyFlyDialog(mActivity, mFlyModelList, flyFieldModel,
                    new NearbyFlyDialog.DialogListener() {

                        @Override
                        public void getDialogData(int index, FlyFieldModel flyFields) {
                            LatLng latLng = new LatLng(Double.valueOf(flyFields.getLatitude()), Double
                                    .valueOf(flyFields.getLongitude()));
                            animateCamera(latLng, 16);
                            clearHotZoneCircle();
                            drawHotZoneCircle(latLng, 300);
                        }
                    });
            flyDialog.show();
        }
    }


    /**
     * Photos are looked up by the same geohash and index key as the hot marker; a missing or empty
     * list opens nothing. In the dialog, needGo starts Google navigation from the user to the
     * spot, otherwise the hot zone alert opens for selectedMarker's position.
     */
    private void processHotClick(String strSnippet, final LatLng latLng) {
        Ln.e("processHotClick strSnippet = " + strSnippet);
        List<HotModel.PhotoEntity> hotPhotosList = mHotPhotoMap.get(strSnippet);
        if (!ListUtils.isEmpty(hotPhotosList)) {
            NearbyHotDialog hotDialog = new NearbyHotDialog(mActivity, (ArrayList) hotPhotosList, mApplication
                    .isChina(), new NearbyHotDialog.DialogListener() {

                @Override
                public void getDialogData(boolean needGo) {
                    if (needGo) {
                        MobclickAgent.onEvent(mActivity, "click_nearby_nav");
                        CommonFunction.googleNavi(mActivity, currentLatLng, latLng);
                    } else {
                        if(selectedMarker != null){
                            showHotZoneAlert(selectedMarker.getPosition());
                        }

                    }
                }
            });
            hotDialog.show();
            MobclickAgent.onEvent(mActivity, "click_nearby_map_hot_en");
        }
    }


    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here as well leaves the map's default info window.
        return null;
    }

    @Override
    protected void clearOverlay() {
        Ln.e("clearOverlay");
        if (googleMap != null) {
            if (mLruCache != null) {
                mLruCache.evictAll();  // clear LruCache
            }
            if (mMarkerLruCache != null) {
                mMarkerLruCache.evictAll();  // clear LruCache
            }
            taskMarkers.clear();
            hotMarkers.clear();
            storeMarkers.clear();
            flyMarkers.clear();
            googleMap.clear();
        }
    }

    /**
     * True when a task, store or fly marker lies less than 1 from latLng; hot markers are not
     * checked. New markers in that case are placed 1e-05 further north and 3e-05 further east so
     * they do not hide each other, e.g. (22.5, 113.9) becomes (22.50001, 113.90003).
     */
    private boolean hasNearbyMarker(LatLng latLng) {
        if (latLng == null) return false;
        if (taskMarkers != null && taskMarkers.size() > 0) {
            for (Map.Entry<Integer, Marker> temp : taskMarkers.entrySet()) {
                if (temp.getValue() != null) {
                    LatLng markerLatLng = temp.getValue().getPosition();
                    float distance = CommonFunction.caculateDistance(latLng, markerLatLng);
                    if (distance < 1) return true;
                }
            }
        }
        if (storeMarkers != null && storeMarkers.size() > 0) {
            for (Map.Entry<Integer, Marker> temp : storeMarkers.entrySet()) {
                if (temp.getValue() != null) {
                    LatLng markerLatLng = temp.getValue().getPosition();
                    float distance = CommonFunction.caculateDistance(latLng, markerLatLng);
                    if (distance < 1) return true;
                }
            }
        }
        if (flyMarkers != null && flyMarkers.size() > 0) {
            for (Map.Entry<Integer, Marker> temp : flyMarkers.entrySet()) {
                if (temp.getValue() != null) {
                    LatLng markerLatLng = temp.getValue().getPosition();
                    float distance = CommonFunction.caculateDistance(latLng, markerLatLng);
                    if (distance < 1) return true;
                }
            }
        }
        return false;
    }

    @Override
    public void updateMarkers(List<TaskModel> list) {
        Ln.e("updateMarkers");
        if (list != null) {
            for (TaskModel e : list) {
                addTaskMarker(e);
            }
        }
    }

    @Override
    void ensureViews() {
        Ln.e("updateFlyMarkers");
        if (!ListUtils.isEmpty(mFlyModelList)) {
            Ln.e("updateFlyMarkers mFlyModelList.size() = " + mFlyModelList.size());
            for (FlyFieldModel e : mFlyModelList) {
                addFlyMarker(e);
            }
            adjustCameraLevel();
        }
    }

    @Override
    protected void updateStoreMarkers(List<StoreModel> list) {
        if (list != null) {
            Ln.e("updateStoreMarkers list.size() = " + list.size());
            for (StoreModel e : list) {
                addStoreMarker(e);
            }
        }
    }

    /**
     * Needs an event type and a user, and returns null for a task already shown. The icon comes
     * from mMarkerLruCache by task id, else from a rendered marker view, else from the store icon,
     * which is not cached.
     */
    private Marker addTaskMarker(TaskModel taskModel) {
        if (taskModel == null) {
            return null;
        }
        Marker marker = null;
        if (!StringUtils.isBlank(taskModel.getEvent_type()) && taskModel.getUser() != null) {
            Ln.e("addMarker getId = " + taskModel.getId() + " getTitle = " +
                    taskModel.getTitle());
            if (!taskMarkers.containsKey(taskModel.getId())) {
                LatLng latLng = new LatLng(Double.valueOf(taskModel.getLatitude()), Double
                        .valueOf(taskModel.getLongitude()));
                String snippet = "task_" + taskModel.getId();
                MarkerOptions options = new MarkerOptions();
                if (hasNearbyMarker(latLng)) {
                    // shift slightly so overlapping markers stay visible
                    options.position(new LatLng(latLng.latitude + 1e-05, latLng.longitude + 3e-05));
                } else {
                    options.position(latLng);
                }
                options.snippet(snippet);
                options.title(taskModel.getTitle());
                options.anchor(0.5f, 1f);
                // A cache hit skips rendering, so the avatar download is not started again for
                // this id.
                Bitmap bitmap = mMarkerLruCache.get(taskModel.getId());
                if (bitmap == null) {
                    View view = createTaskMarkerView(taskModel.getId(), taskModel.getEvent_type(),
                            latLng, taskModel.getUser());
                    bitmap = BitmapUtils.getBitmapFromView(view);
                    if(bitmap != null) {
                        mMarkerLruCache.put(taskModel.getId(), bitmap);
                    } else {
                        bitmap = BitmapUtils.getBitmap(mActivity, R.mipmap.nearby_store);
                    }
                }
                options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                marker = googleMap.addMarker(options);
                if (marker != null) {
                    taskMarkers.put(taskModel.getId(), marker);
                }
            }
        }
        return marker;
    }

    /**
     * Hot markers use one of two fixed icons chosen by isInspire, get no title and no offset, and
     * an existing key is skipped.
     */
    private Marker addHotMarker(final String key, LatLng latLng, boolean isInspire) {
        if(latLng == null) {
            return null;
        }
        Marker marker = null;
        if (!hotMarkers.containsKey(key)) {
            String snippet = "hot_" + key;
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            options.snippet(snippet);
            options.anchor(0.5f, 1f);
            if (isInspire) {
                options.icon(BitmapDescriptorFactory.fromResource(R.mipmap
                        .nearby_hot_inspire1));
            } else {
                options.icon(BitmapDescriptorFactory.fromResource(R.mipmap
                        .nearby_hot_phantom3));
            }
            marker = googleMap.addMarker(options);
            if (marker != null) {
                hotMarkers.put(key, marker);
            }
        }
        return marker;
    }

    /**
     * Returns null for a store already shown; coordinates come from getLat and getLon.
     */
    private Marker addStoreMarker(StoreModel storeModel) {
        if (storeModel == null) {
            return null;
        }
        if (storeMarkers.containsKey(storeModel.getId())) {
            return null;
        }
        LatLng latLng = new LatLng(Double.valueOf(storeModel.getLat()), Double.valueOf(storeModel.getLon
                ()));
        Ln.e("gmap addStoreMarker mail = " + storeModel.getEmail() + " name = " + storeModel.getName());
        Marker marker = null;
        String snippet = "store_" + storeModel.getId();
        MarkerOptions options = new MarkerOptions();
        if (hasNearbyMarker(latLng)) {
            options.position(new LatLng(latLng.latitude + 1e-05, latLng.longitude + 3e-05));
        } else {
            options.position(latLng);
        }
        options.snippet(snippet);
        options.title(storeModel.getName());
        options.anchor(0.5f, 1f);
        // Rendered on the first store and reused for all later stores.
        if(storeMarkerBitmap == null) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout
                    .include_map_marker_white, null);
            storeMarkerBitmap = BitmapUtils.getBitmapFromView(view);
        }
        options.icon(BitmapDescriptorFactory.fromBitmap(storeMarkerBitmap));
        marker = googleMap.addMarker(options);
        if (marker != null) {
            storeMarkers.put(storeModel.getId(), marker);
        }
        return marker;
    }

    /**
     * Returns null for a field already shown; the icon is cached by field id in mMarkerLruCache
     * when rendering succeeds.
     */
    private Marker addFlyMarker(FlyFieldModel flyFieldModel) {
        if (flyFieldModel == null) {
            return null;
        }
        if (flyMarkers.containsKey(flyFieldModel.getId())) {
            return null;
        }
        Marker marker = null;
        LatLng latLng = new LatLng(Double.valueOf(flyFieldModel.getLatitude()), Double
                .valueOf(flyFieldModel.getLongitude()));
        Ln.e("addFlyMarker id = " + flyFieldModel.getId() + " title = " + flyFieldModel.getTitle
                ());
        String snippet = "fly_" + flyFieldModel.getId();
        MarkerOptions options = new MarkerOptions();
        if (hasNearbyMarker(latLng)) {
            options.position(new LatLng(latLng.latitude + 1e-05, latLng.longitude + 3e-05));
        } else {
            options.position(latLng);
        }
        options.snippet(snippet);
        options.title(flyFieldModel.getTitle());
        options.anchor(0.5f, 1f);
        Bitmap bitmap = mMarkerLruCache.get(flyFieldModel.getId());
        if (bitmap == null) {
            View view = createFlyMarkerView(flyFieldModel.getId(), latLng, flyFieldModel);
            bitmap = BitmapUtils.getBitmapFromView(view);
            if(bitmap != null) {
                mMarkerLruCache.put(flyFieldModel.getId(), bitmap);
            }
        }
        options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        marker = googleMap.addMarker(options);
        if (marker != null) {
            flyMarkers.put(flyFieldModel.getId(), marker);
        }
        return marker;
    }

    /**
     * The background is chosen by event type. A cached avatar is drawn at once; otherwise the view
     * is returned without one and the download later replaces the marker icon.
     */
    private View createTaskMarkerView(final int id, final String eventType, final LatLng latLng,
                                      final DjiUserModel user) {
        if (StringUtils.isBlank(eventType) || user == null) {
            return null;
        }
        View view = mActivity.getLayoutInflater().inflate(R.layout
                .include_map_marker_blue, null);
        ImageView imgBackground = (ImageView) view.findViewById(R.id.imv_back);
        CircleImageView imgAvatar = (CircleImageView) view.findViewById(R.id.imv_user_header);
        updateBackImage(imgBackground, eventType);
        Bitmap bitmap = mLruCache.get(id);
        if (bitmap == null) {
            if (user.getAvatar() != null && user.getAvatar().getUrls() != null) {
                // The original-size avatar URL is the one downloaded.
                String thumbUrl = user.getAvatar().getUrls().getOriginal();
                loadTaskAvatar(id, eventType, thumbUrl, latLng, user);
            }
        } else {
            imgAvatar.setImageBitmap(bitmap);
        }
        return view;
    }

    /**
     * A blank URL starts nothing. The download blocks on a background thread; onPostExecute runs
     * on the main thread, caches the bitmap by task id and swaps the marker icon. An IOException
     * yields null and leaves the icon as it is. The String[] is passed as the varargs array
     * itself, which is why the cast in doInBackground succeeds.
     */
    private void loadTaskAvatar(final int id, final String eventType, String thumbUrl, final LatLng
            latLng, final DjiUserModel user) {
        if (!StringUtils.isBlank(thumbUrl)) {
            new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    return loadBitmap((String[]) params);
                }

                @Override
                protected void onPostExecute(Object result) {
                    onBitmapLoaded((Bitmap) result);
                }

                protected Bitmap loadBitmap(String... params) {
                    Bitmap adBitmap = null;
                    try {
                        adBitmap = ImageLoader.Instance().load(params[0]).get();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return adBitmap;
                }

                protected void onBitmapLoaded(Bitmap bitmap) {
                    if (bitmap != null) {
                        mLruCache.put(id, bitmap);
                        updateTaskMarker(id, eventType, bitmap, latLng, user);
                    }
                }
            }.execute(new String[]{thumbUrl});
        }
    }

    /**
     * Rebuilds the marker view with the downloaded avatar, renders it and overwrites the cached
     * icon for this id; if the marker is gone, nothing is set.
     */
    private void updateTaskMarker(int markerId, String eventType, Bitmap bmp, LatLng
            latLng, DjiUserModel user) {
        if (user == null || bmp == null || latLng == null) {
            return;
        }
        View view = updateMakerView(eventType, bmp);
        Marker marker = taskMarkers.get(markerId);
        if (marker != null) {
            Bitmap bitmap = BitmapUtils.getBitmapFromView(view);
            if(bitmap != null) {
                mMarkerLruCache.put(markerId, bitmap);
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
            }
        }
    }

    /**
     * Unlike updateTaskMarker, the new icon is only set on the marker and not stored in
     * mMarkerLruCache.
     */
    protected void udpateFlyMarker(int markerId, Bitmap bmp, LatLng
            latLng, FlyFieldModel flyFieldModel) {
        if (flyFieldModel == null || bmp == null || latLng == null) {
            return;
        }
        Marker marker = flyMarkers.get(markerId);
        if (marker != null) {
            View view = updateFlyMakerView(bmp);
            Bitmap bitmap = BitmapUtils.getBitmapFromView(view);
            if(bitmap != null) {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
            }
        }
    }

    /**
     * A cached picture is drawn at once; otherwise the thumb URL from the entry that
     * CommonFunction.getUrlEntry picks from the field's pictures is downloaded and applied later.
     */
    private View createFlyMarkerView(final int id, final LatLng latLng, final FlyFieldModel
            flyFieldModel) {
        View view = mActivity.getLayoutInflater().inflate(R.layout
                .include_map_marker_fly, null);
        ImageView imgFly = (ImageView) view.findViewById(R.id.imv_fly);
        Bitmap bitmap = mLruCache.get(id);
        if (bitmap == null) {
            UrlsEntity urlsEntity = CommonFunction.getUrlEntry(flyFieldModel.getPictures());
            if (urlsEntity != null) {
                String thumbUrl = urlsEntity.getThumb();
                loadFlyImage(id, thumbUrl, latLng, flyFieldModel);
            }
        } else {
            imgFly.setImageBitmap(bitmap);
        }
        return view;
    }

    /**
     * Same flow as loadTaskAvatar: blocking download in the background, then cache by field id and
     * update the fly marker on the main thread.
     */
    private void loadFlyImage(final int id, String thumbUrl, final LatLng
            latLng, final FlyFieldModel flyFieldModel) {
        if (!StringUtils.isBlank(thumbUrl)) {
            new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    return loadBitmap((String[]) params);
                }

                @Override
                protected void onPostExecute(Object result) {
                    onBitmapLoaded((Bitmap) result);
                }

                protected Bitmap loadBitmap(String... params) {
                    Bitmap adBitmap = null;
                    try {
                        adBitmap = ImageLoader.Instance().load(params[0]).get();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return adBitmap;
                }

                protected void onBitmapLoaded(Bitmap bitmap) {
                    if (bitmap != null) {
                        mLruCache.put(id, bitmap);
                        udpateFlyMarker(id, bitmap, latLng, flyFieldModel);
                    }
                }
            }.execute(new String[]{thumbUrl});
        }
    }

    @Override
    protected void adjustCameraLevel() {
        if (adjustCameraPending) {
            adjustCameraPending = false;
        } else {
            animateCamera(15);
        }
    }

    @Override
    protected void addNewMaker(TaskModel taskModel) {
        if (taskModel == null || googleMap == null) {
            return;
        }
        Ln.e("addNewMaker taskModel = " + taskModel.getTitle());
        if (mTaskModelList != null) {
            boolean exists = false;
            for (TaskModel temp : mTaskModelList) {
                if (temp.getId() == taskModel.getId()) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                mTaskModelList.add(taskModel);
            }
        }
        LatLng latLng = new LatLng(Double.valueOf(taskModel.getLatitude()), Double
                .valueOf(taskModel.getLongitude()));
        Marker marker = addTaskMarker(taskModel);
        if (marker == null) {
            marker = taskMarkers.get(taskModel.getId());
        }
        googleMap.animateCamera(createCameraUpdate(latLng, true), 500, null);
        selectedMarker = marker;
        if (marker != null) {
            taskMarkers.put(taskModel.getId(), marker);
        }
        showAnimation();
    }

    @Override
    protected void removeMaker(int id) {
        Ln.e("removeMaker taskId = " + id);
        if (id == 0 || taskMarkers == null || mTaskModelList == null || googleMap == null) {
            return;
        }
        Marker marker = taskMarkers.get(id);
        if (marker != null) {
            marker.remove();
        }
        taskMarkers.remove(id);
        if (mTaskDialog != null) {
            mTaskDialog.dismiss();
        }
    }

    @Override
    synchronized protected void updateHotMarkers(HotModel hotModel) {
        Ln.e("updateHotMarkers");
        int index = 1;
        if (hotModel != null && hotModel.getPoints() != null) {
            List<List<Double>> inspireList = hotModel.getPoints().getInspire1();
            String geo_hash = hotModel.getGeo_hash();
            if (inspireList != null && inspireList.size() > 0) {
                for (List<Double> item : inspireList) {
                    LatLng latLng = null;
                    if (item != null && item.size() == 2) {
                        latLng = new LatLng(item.get(1), item.get(0));
                        addHotMarker(geo_hash + index, latLng, true);
                        addHotPhoto(geo_hash + index, String.valueOf(item.get(1)), String
                                .valueOf(item.get(0)), hotModel.getNearby_photos());
                    }
                    index++;
                }
            }

            List<List<Double>> phantom3List = hotModel.getPoints().getPhantom3();
            if (phantom3List != null && phantom3List.size() > 0) {
                for (List<Double> item : phantom3List) {
                    LatLng latLng = null;
                    if (item != null && item.size() == 2) {
                        latLng = new LatLng(item.get(1), item.get(0));
                        addHotMarker(geo_hash + index, latLng, false);
                        addHotPhoto(geo_hash + index, String.valueOf(item.get(1)), String
                                .valueOf(item.get(0)), hotModel.getNearby_photos());
                    }
                    index++;
                }
            }
        }
    }



    /**
     * With animation the camera centres at zoom 15 with no tilt or bearing; without it only the
     * centre changes and the zoom stays.
     */
    private CameraUpdate createCameraUpdate(LatLng latLng, boolean animation) {
        Ln.e("createCamera " + latLng.toString());
        return animation ? CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15.0f, 0, 0)) : CameraUpdateFactory
                .newLatLng(latLng);
    }

    /**
     * Centres on latLng at the given zoom with no tilt or bearing.
     */
    private CameraUpdate createZoomCameraUpdate(LatLng latLng, int zoomValue) {
        Ln.e("createCamera " + latLng.toString());
        return CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, (float) zoomValue, 0, 0));
    }


    @Override
    public void animateCamera(boolean animation) {
        if(googleMap != null) {
            googleMap.animateCamera(createCameraUpdate(currentLatLng, animation), 500, null);
        }
    }

    @Override
    public void animateCamera(int zoomValue) {
        if (currentLatLng == null || googleMap == null) {
            return;
        }
        Ln.e("animateCamera level");
        googleMap.animateCamera(createZoomCameraUpdate(currentLatLng, zoomValue), 500, null);
    }

    public void animateCamera(LatLng latLng, int zoomValue) {
        if(googleMap != null) {
            googleMap.animateCamera(createZoomCameraUpdate(latLng, zoomValue), 500, null);
        }
    }

    @Override
    protected void hideAnimation() {
        if (animating) {
            Ln.e("hideAnimation");
            if (selectedMarker != null) {
                selectedMarker.hideInfoWindow();
            }
            clearTimer();
            Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.zoom_exit);
            animation.setDuration(600);
            layoutPost.setAnimation(animation);
            layoutPost.setVisibility(View.GONE);
            if (mWaveDrawable.isAnimationRunning()) {
                mWaveDrawable.stopAnimation();
            }
            animating = false;
        }
    }

    @Override
    void rotateMap(float angle) {
        if (locationMarker != null) {
            locationMarker.setRotation(angle);
        }
    }

    @Override
    protected void showAnimation() {
        if (selectedMarker != null) {
            animating = true;
            layoutPost.setVisibility(View.VISIBLE);
            selectedMarker.showInfoWindow();
            layoutPost.setBackgroundDrawable(mWaveDrawable);
            mWaveDrawable.startAnimation();
            initTimer();
        }
    }

    @Override
    protected void initTimer() {
        mTime = 0;
        mTimer = new Timer();
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Message msg = Message.obtain();
                    msg.what = ANIMATION_UPDATE;
                    handler.sendMessage(msg);
                }
            };
        }
        mTimer.schedule(mTimerTask, 0, 20);
    }

    /**
     * The dialog is 5/6 of the screen width, e.g. 900 px on a 1080 px screen. The link text is
     * appended after the alert text, with a space between them unless the language is "cn".
     */
    final void showHotZoneAlert(final LatLng latLng) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.hot_zone_alert_info_window, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        Window window = alertDialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        int width = ScreenUtils.getDisplayWidth(mActivity) * 5 / 6;
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btnClose = (Button) view.findViewById(R.id.btn_ok);
        TextView txt = (TextView) view.findViewById(R.id.txt_hot_zone_info);

        String text1 = getResources().getString(R.string.hot_zone_alert_info);
        String text2 = getResources().getString(R.string.click_here);
        if(!mApplication.getLang().equals("cn")){
            text1 = text1 + " ";
        }
        String text = text1 + text2;
        SpannableString sp = new SpannableString(text);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                if (latLng != null) {
                    CustomLatLng customLatLng = new CustomLatLng(latLng.latitude, latLng.longitude);
                    Intent intent = new Intent(mActivity, UserFeedbackActivity.class);
                    intent.putExtra("feedback_type", "feedback_type_hot_zone");
                    intent.putExtra("location_latlng", customLatLng);
                    startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(SystemUtils.getColor(mActivity, R.color.font_blue_color));  //设置文字颜色
                ds.setUnderlineText(false);      //取消下划线
            }
        };
        // The span covers exactly the appended link text; LinkMovementMethod is what makes its
        // onClick fire, opening feedback with the hot zone type and the spot's location.
        sp.setSpan(clickableSpan, text1.length(), (text1.length() + text2.length()), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        txt.setText(sp);
        txt.setFocusable(false);
        txt.setMovementMethod(LinkMovementMethod.getInstance());

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    public void activate(OnLocationChangedListener locationChangedListener) {
        Ln.e("activate");
        locationListener = locationChangedListener;
    }

    @Override
    public void deactivate() {
        Ln.e("deactivate");
        locationListener = null;
    }

    /**
     * Removes the circle from the map and drops the reference so drawHotZoneCircle starts fresh.
     */
    final void clearHotZoneCircle() {
        if (hotZoneCircle != null) {
            hotZoneCircle.remove();
        }
        hotZoneCircle = null;
    }

    /**
     * distance is the circle radius in metres; the old circle is removed first so at most one is
     * shown. Nothing is drawn without a position or a map.
     */
    final void drawHotZoneCircle(LatLng latLng, int distance) {
        if(latLng == null || googleMap == null){
            return;
        }

        if (hotZoneCircle != null) {
            hotZoneCircle.remove();
        }
        hotZoneCircle = null;

        CircleOptions options = new CircleOptions();
        options.center(latLng);
        options.radius(distance);
        options.fillColor(SystemUtils.getColor(mActivity, R.color.fly_hot_zone_back));
        options.strokeColor(SystemUtils.getColor(mActivity, R.color.fly_hot_zone_stroke));
        options.strokeWidth(2);
        hotZoneCircle = googleMap.addCircle(options);
    }

}
