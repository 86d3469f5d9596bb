/*
 * Holds the nearby map's data (tasks, stores, fly fields and hot spots keyed by geo hash) and
 * decides which marker sets to redraw, leaving the drawing itself to a subclass through the
 * abstract hooks. Data comes in through the setters and from requestHotSpots, whose response is
 * parsed in processHotSpots. Each setter stores its data, may clear the overlays and re-add the
 * location marker, and then calls the update hooks that mNearbyTabType allows. The orientation
 * sensor feeds onSensorChanged, which throttles and smooths readings before rotating the map.
 * onActivityCreated must run first, since it creates the hot-spot maps and the sensor manager that
 * the rest relies on.
 */
package com.dji.store.nearby;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.BaseFragment;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.litener.MapLoadListener;
import com.dji.store.model.FlyFieldModel;
import com.dji.store.model.HotModel;
import com.dji.store.model.StoreModel;
import com.dji.store.model.TaskModel;
import com.dji.store.util.ListUtils;
import com.dji.store.util.Ln;
import com.dji.store.util.ScreenUtils;
import com.dji.store.util.StringUtils;
import com.dji.store.view.CircleImageView;
import com.dji.store.view.WaveDrawable;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as the orientation listener; subclasses supply the map through the abstract
 * methods below.
 */
public abstract class BaseMapFragment extends BaseFragment implements SensorEventListener {

    public static final String MARKER_TYPE_TASK = "task_";
    public static final String MARKER_TYPE_FLY = "fly_";
    public static final String MARKER_TYPE_HOT = "hot_";
    public static final String MARKER_TYPE_STORE = "store_";

    public static final int RADIUS_TYPE_HOT = 1000;
    public static final int CAMERA_ZOOM_LEVEL_16 = 16;
    public static final int CAMERA_ZOOM_LEVEL_14 = 14;
    public static final int CAMERA_ZOOM_LEVEL_15 = 15;
    public static final int CAMERA_ZOOM_LEVEL_11 = 11;

    public static final int RADIUS_TYPE_FLY = 300;


    public MapLoadListener mLoadListener;

    protected SensorManager mSensorManager;
    protected Sensor mSensor;

    /**
     * Set by setTabSwitchTrue and reset to false in onActivityCreated.
     */
    protected boolean mIsTabSwitch;
    protected boolean mIsCameraChange; // 地图移动


    /**
     * Starts as "all"; the setters compare it with "all", "airport" and "store" to choose which
     * marker sets to redraw.
     */
    public String mNearbyTabType; // 当前tab

    protected List<TaskModel> mTaskModelList;
    protected List<StoreModel> mStoreModelList;
    protected List<FlyFieldModel> mFlyModelList;

    /**
     * Keyed by geo hash, so each hot spot is kept at most once.
     */
    protected Map<String/*geo_hash*/, HotModel> mHotModelMap;
    /**
     * Created in onActivityCreated; addHotPhoto writes to it without a null check, so it must
     * exist by then.
     */
    protected Map<String/*geo_hash*/, List<HotModel.PhotoEntity>> mHotPhotoMap; // 存放热点的照片列表

    protected NearbyTaskDialog mTaskDialog;
    protected NearbyStoreDialog mStoreDialog;

    protected  WaveDrawable mWaveDrawable;

    /**
     * Capacity is in bytes because sizeOf reports each bitmap's byte count: 4194304 bytes is 4
     * MiB, and least recently used bitmaps are evicted beyond that.
     */
    protected final LruCache<Integer, Bitmap> mLruCache = new LruCache<Integer, Bitmap>(4194304) {
        @Override
        protected int sizeOf(Integer key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * A second cache with its own 4 MiB byte budget, so entries here never evict those in
     * mLruCache.
     */
    protected final LruCache<Integer, Bitmap> mMarkerLruCache = new LruCache<Integer, Bitmap>(4194304) {
        @Override
        protected int sizeOf(Integer key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public void setLoadListener(MapLoadListener listener) {
        this.mLoadListener = listener;
    }

    /**
     * Load listener of the nearby page: the map's load report arrives as onMapLoaded.
     */
    public interface OnMapLoadListener extends MapLoadListener {
        void onMapLoaded();

        void processClickTab(int id, boolean reset);

        @Override
        default void onMapLoadSuccess() {
            onMapLoaded();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Ln.e("gmap onActivityCreated");

        // Set up before any data setter or hot-spot response can use them; processHotSpots
        // dereferences mHotModelMap without a null check.
        mHotPhotoMap = new HashMap<>();
        mHotModelMap = new HashMap<>();
        mNearbyTabType = "all";
        mIsTabSwitch = false;
        mIsCameraChange = false;

        mWaveDrawable = new WaveDrawable(Color.parseColor("#44a8f2"), 500);
        mWaveDrawable.setWaveInterpolator(new DecelerateInterpolator());

        // "sensor" is the value of Context.SENSOR_SERVICE; until this runs mSensorManager is null
        // and register and unregister do nothing.
        mSensorManager = (SensorManager) mActivity.getSystemService("sensor");
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void setNearbyTabType(String nearbyTabType) {
        this.mNearbyTabType = nearbyTabType;
    }

    public void setMapLevelForCity() {
        animateCamera(CAMERA_ZOOM_LEVEL_11);
    }

    // region - load data

    /**
     * 设置飞行任务数据和marker
     */
    public void setTaskList(List<TaskModel> taskModelList, boolean needUpdate) {
        // Ignored while the fragment is detached, so late data does not touch the map.
        if (isAdded()) {
            Ln.e("setTaskList needUpdate = " + needUpdate);
            this.mTaskModelList = taskModelList;

            // Full redraw: every overlay is removed and the location marker re-added before the
            // task markers are drawn again.
            if (needUpdate) {
                clearOverlay();
                showLocationMarker();
            }

            // An open task dialog gets the new list too, so it does not show stale tasks.
            if (mTaskDialog != null && mTaskDialog.isShowing()) {
                mTaskDialog.setData(taskModelList);
            }

            // 更新
            updateMarkers(mTaskModelList);

            // In the "all" tab stores and hot spots share the map with tasks, so they are redrawn
            // as well; mStoreModelList may still be null here if setStoreList has not run.
            if ("all".equals(mNearbyTabType)) {
                updateStoreMarkers(mStoreModelList);
                updateHotMarkers();
            }
        }
    }

    /**
     * A tab switch redraws the map with the given tasks.
     */
    public void setTaskList(List<TaskModel> taskModelList) {
        setTaskList(taskModelList, true);
    }

    public void setAirportList(List<FlyFieldModel> flyFieldModelList) {
        if (isAdded()) {
            // A null or empty list is ignored and the previous fly-field list kept.
            if (!ListUtils.isEmpty(flyFieldModelList)) {
                Ln.e("setAirportList");
                this.mFlyModelList = flyFieldModelList;

                // Drawing happens only in the "airport" tab; in other tabs the list is just stored
                // for getFlyModel.
                if ("airport".equals(mNearbyTabType)) {
                    ensureViews();
                    updateHotMarkers();
                }
            }
        }
    }


    /**
     * 更新热点
     */
    public void updateHotMarkers() {
        // No-op on a null or empty map; otherwise each stored hot spot goes to the single-spot
        // overload.
        if (mHotModelMap != null && mHotModelMap.size() > 0) {
            for (Map.Entry<String, HotModel> entry : mHotModelMap.entrySet()) {
                updateHotMarkers(entry.getValue());
            }
        }
    }

    public void setTabSwitchTrue() {
        mIsTabSwitch = true;
    }

    public void setStoreList(List<StoreModel> stores) {
        mStoreModelList = stores;

        // 零售店
        if ("store".equals(mNearbyTabType)) {
            clearOverlay();
            showLocationMarker();
        }
        updateStoreMarkers(mStoreModelList);
    }

    public void showHotsAndAirport(boolean needUpdate) {
        Ln.e("showHotsAndAirport needUpdate = " + needUpdate);

        // With needUpdate false the existing overlays stay and fly fields and hot spots are drawn
        // on top.
        if (needUpdate) {
            clearOverlay();
            showLocationMarker();
        }
        ensureViews();
        updateHotMarkers();
    }

    // region -

    public void updateBackImage(ImageView back, String type) {
        // Unknown types keep this default image; type must not be null, since switching on a null
        // String throws NullPointerException, which updateMakerView avoids with its blank check.
        int resId = R.mipmap.nearby_water_fly;
        switch (type) {
            case "fly_together":
                resId = R.mipmap.nearby_water_fly;
                break;
            case "teaching":
                resId = R.mipmap.nearby_water_teach;
                break;
            case "learning":
                resId = R.mipmap.nearby_water_learn;
                break;
            case "aerial_film":
                resId = R.mipmap.nearby_water_aerial;
                break;
            case "aerial_alliance":
                resId = R.mipmap.nearby_water_rent;
                break;
        }
        back.setImageResource(resId);
    }

    // endregion

    public TaskModel getTaskModel(int id) {
        // Linear search returning the first task with this id, or null when none matches or the
        // list is null or empty.
        if (mTaskModelList != null && mTaskModelList.size() != 0) {
            for (TaskModel model : mTaskModelList) {
                if (model.getId() == id) {
                    return model;
                }
            }
        }
        return null;
    }

    public FlyFieldModel getFlyModel(int id) {

        // Same first-match search over fly fields; null when nothing matches.
        if (!ListUtils.isEmpty(mFlyModelList)) {
            for (FlyFieldModel model : mFlyModelList) {
                if (model.getId() == id) {
                    return model;
                }
            }
        }
        return null;
    }

    public StoreModel getStoreModel(int id) {
        // Same first-match search over stores; null when nothing matches.
        if (mStoreModelList != null && mStoreModelList.size() != 0) {
            for (StoreModel model : mStoreModelList) {
                if (model.getId() == id) {
                    return model;
                }
            }
        }
        return null;
    }


    // region - maker

    /**
     * 自定义maker View
     */
    protected View updateMakerView(String missionType, Bitmap icon) {
        View view = null;
        // Returns null when the type is blank or the icon missing, so callers must handle a null
        // view.
        if (!StringUtils.isBlank(missionType) && icon != null) {
            // Inflated with no parent, so the layout root's layout params are not applied.
            view = mActivity.getLayoutInflater().inflate(R.layout.include_map_marker_blue, null);
            updateBackImage((ImageView) view.findViewById(R.id.imv_back), missionType);
            ((CircleImageView) view.findViewById(R.id.imv_user_header)).setImageBitmap(icon);
        }
        return view;
    }

    /**
     * 更新飞行园类型view
     */
    protected View updateFlyMakerView(Bitmap icon) {
        View view = null;
        // A null icon yields a null view.
        if (icon != null) {
            view = mActivity.getLayoutInflater().inflate(R.layout.include_map_marker_fly, null);
            ((ImageView) view.findViewById(R.id.imv_fly)).setImageBitmap(icon);
        }
        return view;
    }

    // endregion


    /**
     * 加入热点的照片数据
     */
    public void addHotPhoto(String geoHash, String lat, String lng, List<HotModel.NearbyPhotosEntity> list) {
        if (list != null && list.size() != 0) {
            for (HotModel.NearbyPhotosEntity entity : list) {
                List<String> point = entity.getLocation();
                // Locations are compared as [lng, lat] text: index 0 against lng and index 1
                // against lat, by exact string, so "22.5" does not match "22.50"; lat and lng must
                // be non-null.
                if (point != null && point.size() == 2 && lat.equals(point.get(1)) && lng.equals(point.get(0))) {

                    // If several entities match, the last one's photos win because put overwrites.
                    mHotPhotoMap.put(geoHash, entity.getPhotos());
                }
            }
        }
    }

    // endregion

    // region - hot

    protected long lastTime = 0;

    /**
     * 获取热点
     */
    public void requestHotSpots(float lat, float lng) {
        // Asynchronous: the result arrives in the listener below, possibly after the fragment has
        // been detached.
        String url = HttpDjiPlus.Instance().getHotSpotsUrl(lat, lng);
        HttpRequest.getRequest(url, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("requestHotSpots onErrorResponse " + error.toString());
            }

            public void handleResponse(JSONObject response) {
                Ln.e("requestHotSpots onResponse " + response.toString());
                // Skips processing once the fragment is no longer added.
                if (isAdded()) {
                    processHotSpots(response.toString());
                }
            }
        });
    }

    private void processHotSpots(String response) {
        // 这里返回的只是单个对象

        try {
            // The response holds one hot spot, not a list, so each call adds at most one entry.
            HotModel.HotReturn hotReturn = new Gson().fromJson(response, HotModel.HotReturn.class);
            if (hotReturn != null && hotReturn.isSuccess()) {
                HotModel hotModel = hotReturn.getData();
                // The first hot spot seen for a geo hash is kept; later responses with the same
                // hash are ignored even if their data differs.
                if (hotModel != null && !mHotModelMap.containsKey(hotModel.getGeo_hash())) {
                    mHotModelMap.put(hotModel.getGeo_hash(), hotModel);

                    // Stored in every tab but drawn only in "all" and "airport";
                    // updateHotMarkers() draws stored spots later.
                    if ("all".equals(mNearbyTabType) || "airport".equals(mNearbyTabType)) {
                        updateHotMarkers(hotModel);
                    }
                }

                Ln.e("processHotSpots mHotModelMap.size() = " + mHotModelMap.size());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    // endregion

    // region -
    protected TimerTask mTimerTask;
    protected Timer mTimer;

    /**
     * Last angle passed to rotateMap, in degrees; starts at 0.
     */
    protected float mAngle;

    protected int mTime;

    /**
     * 初始化定时任务
     */
    abstract void initTimer();

    /**
     * Cancels the task before its timer and nulls both, so initTimer can create fresh ones and a
     * second call does nothing.
     */
    public void clearTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 地图角度
     */
    abstract void rotateMap(float angle);

    /**
     * 设置当前位置
     */
    abstract void setLocation(LatLng latLng);

    abstract void setLocation(LatLng latLng, Location location);

    /**
     * 添加位置
     */
    abstract void showLocationMarker();

    /**
     * 初始化地图
     */
    abstract void initMap();

    /**
     * 删除某maker
     */
    abstract void removeMaker(int id);

    /**
     * 添加新的Maker
     */
    abstract void addNewMaker(TaskModel model);

    abstract void showAnimation();

    abstract void hideAnimation();

    /**
     * setMapLevelForCity calls this with level 11.
     */
    abstract void animateCamera(int zoom);

    abstract void animateCamera(boolean isFromUserDrag);

    abstract void adjustCameraLevel();

    // region -

    // 传感器管理

    private final int mMinSensorIntervalMs = 100;

    /**
     * 注册方向传感器
     */
    public void registerSensorListener() {
        if (mSensorManager != null) {
            // Delay 0 is SensorManager.SENSOR_DELAY_FASTEST; onSensorChanged does its own
            // throttling.
            mSensorManager.registerListener(this, mSensor, 0);
        }
    }

    /**
     * 取消方向传感器
     */
    public void unRegisterSensorListener() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this, mSensor);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long nowMs = System.currentTimeMillis();
        // 过滤过于频繁的角度传感时间
        if (nowMs - lastTime < mMinSensorIntervalMs) {
            return;
        }

        switch (event.sensor.getType()) {
            case Sensor.TYPE_ORIENTATION:
                float zAngle;
                // The screen rotation is added so the angle follows the display: an azimuth of 300
                // with a rotation of 90 gives 390 % 360 = 30.
                zAngle = (event.values[0] + ScreenUtils.getScreenRotation(mActivity)) % 360;// 转换角度

                // Worked case: a sum of 350 becomes -10.
                if (zAngle > 180) {
                    // 保证z轴坐标在-180到180之间，防止旋转之后的接近180度的角度突然转为-180度
                    zAngle -= 360.0f;
                } else if (zAngle < -180) { // 保证z轴坐标在-180到180之间，防止旋转之后的接近180度的角度突然转为-180度
                    zAngle += 360.0f;
                }

                // Changes under 5 degrees are dropped: with mAngle at 10, a reading of 13 is
                // ignored but 16 rotates the map.
                boolean unchanged = Math.abs(mAngle - zAngle) < 5.0f;// 避免传感器数据变化剧烈摇晃地图
                if (unchanged) {
                    return;
                }

                mAngle = zAngle;
                rotateMap(mAngle);
                // Read again after rotateMap, so the 100 ms gap counts from when the rotation
                // finished.
                lastTime = System.currentTimeMillis();
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // endregion

    /**
     * 显示飞行场地等绘制对象
     */
    abstract void ensureViews();

    /**
     * 清除所有绘制对象
     */
    abstract void clearOverlay();

    /**
     * 更新任务的maker列表
     */
    abstract void updateMarkers(List<TaskModel> modelList);

    /**
     * 更新热点的maker列表
     */
    abstract void updateHotMarkers(HotModel hotModel);

    /**
     * May receive null when no store list has been set yet.
     */
    abstract void updateStoreMarkers(List<StoreModel> storeModelList);

}
