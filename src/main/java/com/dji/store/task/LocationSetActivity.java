/*
 * Shows an AMap map either for choosing a task location or for viewing one, as picked by the
 * task_from intent extra. In post mode a center marker follows the camera; each time the camera
 * stops, the map center becomes the chosen latitude and longitude and is reverse-geocoded. The OK
 * button then checks no-fly zones, address readiness and the permitted region before
 * setAddressResult returns the coordinates and address in a result Intent. In response mode a
 * fixed marker shows the passed point and the header opens a navigation dialog. A separate HTTP
 * reverse-geocoding request supplies a country code for a one-time no-fly-zone download, and fly
 * fields are downloaded for the fly_together task type; both are drawn only at or above a zoom
 * threshold, with per-model isShow flags that clearMarkers resets. The orientation sensor turns
 * the device-location marker.
 */
package com.dji.store.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.LocationActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.model.FlyFieldModel;
import com.dji.store.model.NoFlyZoneModel;
import com.dji.store.model.ReGeoCodeModel;
import com.dji.store.nearby.navi.NavService;
import com.dji.store.util.GeocodingCountry.GeocodeKey;
import com.dji.store.util.GeocodingCountry.ReverseGeocodingCountry;
import com.dji.store.util.Ln;
import com.dji.store.util.ScreenUtils;
import com.dji.store.util.StringUtils;
import com.dji.store.util.SystemUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationSetActivity extends LocationActivity implements SensorEventListener {

    /**
     * Used only in response mode, when the intent carries a blank latitude or longitude text.
     */
    public final static double DEFAULT_LATITUDE = 22.53699937848794;
    public final static double DEFAULT_LONGITUDE = 113.95298480426699;

    // 香港城市码
    public final static String HONGKONG_CODE = "1852";

    // 澳门城市码
    public final static String MACAO_CODE = "1853";

    /**
     * Taken from mapView in initData. Every marker and circle in this screen is added through it,
     * and aMap.clear removes all of them at once.
     */
    AMap aMap;
    @Bind(R.id.header)
    Header header;

    @Bind(R.id.map_view)
    MapView mapView;

    @Bind(R.id.auto_complete_txt_search_key)
    EditText searchEdit;

    @Bind(R.id.layout_search)
    LinearLayout layoutSearch;

    @Bind(R.id.btn_ok)
    Button btnOk;

    @Bind(R.id.imv_clear_text)
    ImageView imvClearText;

    @Bind(R.id.list_view_poi)
    ListView listViewPoi;

    @Bind(R.id.txt_click_to_search)
    TextView txtClickToSearch;

    @Bind(R.id.txt_location_info)
    TextView txtLocationInfo;

    @Bind(R.id.layout_location_info)
    LinearLayout layoutLocationInfo;

    @Bind(R.id.layout_header_info)
    FrameLayout layoutHeaderInfo;

    /**
     * Exists only in post mode. It is moved to the camera target on every camera change and is
     * re-added whenever clearMarkers wipes the map.
     */
    Marker centerMarker;
    /**
     * The last clicked marker that carried a NoFlyZoneModel or FlyFieldModel object; a tap on bare
     * map hides its info window.
     */
    Marker selectedMarker;

    /**
     * POI信息查询
     */
    PoiResult poiResult; // poi返回的结果

    /**
     * Kept so that onPoiSearched can ignore any result whose query is not the most recent one.
     */
    PoiSearch.Query poiQuery;// Poi查询条件类
    private PoiSearch poiSearch;

    // 传感器
    private SensorManager sensorManager;
    /**
     * Uses the TYPE_ORIENTATION sensor; values[0] is read as the heading in degrees in
     * onSensorChanged.
     */
    private Sensor orientationSensor;
    /**
     * The heading last applied to locationMarker, normalized to the range -180 to 180.
     * clearMarkers reuses it when it recreates the marker, so the rotation survives a map clear.
     */
    private float lastRotation;

    /**
     * Response-mode marker at responseLatLng; it is recreated after clearMarkers in the response
     * camera listener.
     */
    Marker responseMarker;
    /**
     * Marks the device position. It is replaced by addLocationMarker after every clear, so any
     * code that holds this field must read it again after a clear.
     */
    private Marker locationMarker;
    /**
     * Either "task_from_post" or "task_from_response" picks the behavior in initData and initView;
     * any other value leaves the map without search, OK or navigation handling.
     */
    private String taskFrom;
    private String city;
    private String province;
    private String cityCode;
    /**
     * Starts as "CN" in initData. It is then overwritten by the HTTP reverse-geocode components,
     * or set to "HK" or "MO" by the geocoder callback, and is returned in the result Intent.
     */
    String countryCode;
    /**
     * The chosen point. It is written by getAddress, the post-mode camera-finish handler, marker
     * clicks and POI search results, and read by isInNoFlyZone, isInFlyField and setAddressResult.
     */
    double latitude;
    double longitude;
    /**
     * The device position. It comes from the application cache at start and is replaced on each
     * successful location fix; the navigation dialog uses it as the starting point.
     */
    LatLng currentLatLng;
    /**
     * True after zones and fields have been drawn at or above the zoom threshold. It makes sure
     * clearMarkers runs only once when zooming out below the threshold, not on every camera stop.
     */
    boolean markersVisible;
    /**
     * A side effect of isInFlyField; it is only meaningful right after that method returns true.
     */
    private int flyFieldId;
    private String postFrom;
    private String taskType;

    LatLng responseLatLng;
    /**
     * Raw coordinate strings from the intent. hasPostedLocation and the response branch parse them
     * with Double.parseDouble.
     */
    private String latitudeText;
    private String longitudeText;
    /**
     * Set to false by getAddress and to true only when the geocoder returns a formatted address.
     * The OK button refuses to proceed while it is false, and setAddressResult turns a false value
     * into RESULT_CANCELED.
     */
    boolean addressReady;

    private String searchKey;
    /**
     * Makes the first location fix center the camera only once, so later fixes don't pull the map
     * away from where the user dragged it.
     */
    private boolean cameraMoved;

    AddressArrayAdapter addressAdapter;
    /**
     * A one-shot flag: afterTextChanged consumes it by resetting it to false, so only the next
     * text change is skipped.
     */
    boolean ignoreTextChange; // When the text was changed when select the item

    String searchText;
    /**
     * Filled once by RequestNoFlyZone and then never replaced. The visible lists hold only the
     * models added in the last show pass.
     */
    List<NoFlyZoneModel> noFlyZones;
    List<NoFlyZoneModel> visibleNoFlyZones;
    List<FlyFieldModel> flyFields;
    List<FlyFieldModel> visibleFlyFields;

    /**
     * Created only in post mode. getAddress calls it without a null check, so getAddress must not
     * run before this field is set.
     */
    private GeocodeSearch geocodeSearch;
    String addressInfo; // 格式化后的地址信息

    boolean areaPermitted; // 是否允许的地区
    /**
     * Loaded lazily from a raw resource the first time an abroad location is confirmed, then
     * reused by every later check.
     */
    JSONArray countriesGeoCode; // 国家地区信息

    /**
     * Built lazily from countriesGeoCode and then cached; it maps a point to a country key for
     * isPermittedArea.
     */
    ReverseGeocodingCountry reverseGeocoder;
    /**
     * Copied from the last finished camera position. When true, the permission check uses the
     * bundled country data instead of the Hong Kong and Macao flags.
     */
    boolean isAbroad; // 是海外
    boolean isHongKong; // 是香港
    boolean isMacao; // 是澳门

    /**
     * Set before the no-fly HTTP request is sent, so a second reverse-geocode response cannot
     * start another download while the first is still pending.
     */
    boolean noFlyZoneRequested;

    private HttpRequest.HttpListener reGeocodeListener;

    /**
     * Address components from the first result of the HTTP reverse geocode; CommonFunction derives
     * countryCode from them.
     */
    List<ReGeoCodeModel.ResultsEntity.Address_componentsEntity> addressComponents;

    /**
     * The zoom of the last finished camera position, compared with ZOOM_SCALE_THRESHOLD to decide
     * whether zones and fields are drawn.
     */
    float zoomScale;
    public final int ZOOM_SCALE = 16; // 默认缩放级别
    public final float ZOOM_SCALE_THRESHOLD = 7.5f; // 不显示Marker点的放大级别
    /**
     * The time of the last applied rotation, used with minSensorInterval to throttle marker
     * updates to about one every 100 ms.
     */
    private long lastSensorTime = 0;

    /**
     * 在屏幕中显示的地图边界
     */
    private LatLngBounds visibleBounds;

    /**
     * In milliseconds, compared with System.currentTimeMillis differences in onSensorChanged.
     */
    private final int minSensorInterval = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ln.e("LocationSetActivity onCreate");
        setContentView(R.layout.activity_location_set);
        // Views must be bound before initLocation and initData touch header, mapView or
        // txtLocationInfo.
        ButterKnife.bind(this);
        setOutside(true);

        // init location client
        initLocation();

        // MapView.onCreate has to run before initData calls mapView.getMap and adds markers.
        mapView.onCreate(savedInstanceState);
        initHeader();
        // initData runs before initView because initView relies on aMap, taskFrom and
        // geocodeSearch, which initData sets up.
        initData();
        initView();
    }

    @Override
    protected void initHeader() {
        super.initHeader();

        header.setLeftIcon(R.mipmap.header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.hideInputMethod(LocationSetActivity.this, searchEdit);
                onBackPressed();
            }
        });
    }

    /**
     * 返回地理位置结果
     */
    public void setAddressResult() {
        // The coordinates are sent as strings built with String.valueOf, and the address fields
        // may be null if no geocode has arrived yet.
        Intent resultIntent = new Intent();
        // 一起飞 + 飞域内
        if (isFlyTogether() && isInFlyField()) {
            resultIntent.putExtra("fly_field_id", flyFieldId);
        }
        resultIntent.putExtra("task_location_latitude", String.valueOf(latitude));
        resultIntent.putExtra("task_location_longitude", String.valueOf(longitude));
        resultIntent.putExtra("task_address_info", addressInfo);
        resultIntent.putExtra("task_address_city", city);
        resultIntent.putExtra("task_address_city_code", cityCode);
        resultIntent.putExtra("task_address_country_code", countryCode);

        // Both results carry the same extras; the caller tells a confirmed address from an
        // unconfirmed one by the result code.
        if (addressReady) {
            setResult(RESULT_OK, resultIntent);
        } else {
            setResult(RESULT_CANCELED, resultIntent);
        }
        SystemUtils.hideInputMethod(this, searchEdit);
        defaultFinish();
    }

    private boolean isFlyTogether() {
        return "fly_together".equals(taskType);
    }

    @Override
    protected void initData() {
        // Reads the mode and coordinate extras, prepares the HTTP reverse-geocode listener, the
        // sensor, the map and the markers, and then follows the post or response branch to place
        // the camera and start geocoding.
        super.initData();
        countryCode = "CN";
        Intent intent = getIntent();
        taskFrom = intent.getStringExtra("task_from");
        postFrom = intent.getStringExtra("post_from");
        latitudeText = intent.getStringExtra("task_location_latitude");
        longitudeText = intent.getStringExtra("task_location_longitude");
        taskType = intent.getStringExtra("task_type");

        // Fly fields are only downloaded for fly_together tasks; showFlyFields also returns early
        // for any other task type.
        if (isFlyTogether()) {
            requestFlyFieldListLess();
        }

        // This listener serves every server reverse-geocode call in the activity. Its only lasting
        // effect is the single no-fly-zone request, which is triggered by the first successful
        // response.
        reGeocodeListener = new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("reGeocoderListener onErrorResponse");
            }

            public void handleResponse(JSONObject response) {
                if (response != null) {
                    Ln.e("reGeocoderListener onResponse");
                    try {
                        ReGeoCodeModel reGeoCodeModel = new Gson().fromJson(response.toString(), ReGeoCodeModel.class);
                        if (reGeoCodeModel != null && reGeoCodeModel.isSuccess()) {
                            if (reGeoCodeModel.getResults() != null && reGeoCodeModel.getResults().size() > 0) {
                                if (reGeoCodeModel.getResults().get(0) != null) {
                                    addressComponents = reGeoCodeModel.getResults().get(0).getAddress_components();
                                    // The request is skipped once zones are loaded or a request
                                    // has already been sent. For example, the response from the
                                    // posted-location branch and the one from locationSuccess can
                                    // both arrive, but only the first one triggers
                                    // RequestNoFlyZone.
                                    if ((noFlyZones == null || noFlyZones.size() == 0) && !noFlyZoneRequested) {
                                        countryCode = CommonFunction.getLocationCountryCode(addressComponents);
                                        RequestNoFlyZone(countryCode);
                                    }
                                }
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        // 获取允许使用支持的国家地区信息
        CommonFunction.requestAvailableCountries();

        // This can be null when no location has been cached yet; the post branch then falls
        // through to initLocation.
        currentLatLng = mApplication.getLatLng();

        if (mApplication.getLocationModel() != null) {
            city = mApplication.getLocationModel().getCity();
            province = mApplication.getLocationModel().getProvince();
        }

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

        // The guard keeps a single map instance even if initData is invoked again.
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        // The location marker is added before any camera move, so locationSuccess and the
        // cached-location branch can position it.
        addLocationMarker();

        initMapSettings();

        if ("task_from_post".equals(taskFrom)) {
            txtLocationInfo.setText(R.string.loading);
            header.setCenterText(R.string.choose_place, null);

            if (geocodeSearch == null) {
                geocodeSearch = new GeocodeSearch(this);
            }
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                    // Codes 0 and 1000 are treated as success. Any failure code leaves
                    // addressReady false, since getAddress cleared it, so the OK button keeps
                    // reporting that locating is still in progress.
                    if (rCode == 0 || rCode == 1000) {
                        if (result != null && result.getRegeocodeAddress() != null
                                && result.getRegeocodeAddress().getFormatAddress() != null) {
                            addressInfo = result.getRegeocodeAddress().getFormatAddress();
                            // Process HongKong and Macao
                            isHongKong = processReGeocode(result.getRegeocodeAddress().getCityCode());
                            // For example, a city code equal to HONGKONG_CODE sets isHongKong, and
                            // if the last camera position was not abroad, countryCode becomes "HK"
                            // and areaPermitted becomes false.
                            isMacao = isMacaoCode(result.getRegeocodeAddress().getCityCode());
                            // For an abroad point, areaPermitted is left unchanged here;
                            // requestReGeocode decides it later from the bundled country data.
                            if (!isAbroad) {
                                if (isMacao || isHongKong) {
                                    areaPermitted = false;
                                    if (isMacao) {
                                        countryCode = "MO";
                                    }
                                    if (isHongKong) {
                                        countryCode = "HK";
                                    }
                                } else {
                                    areaPermitted = true;
                                }
                            }
                            txtLocationInfo.setText(addressInfo);
                            addressReady = true;
                        } else {
                            ToastUtils.show(LocationSetActivity.this, R.string.no_result);
                            txtLocationInfo.setText(R.string.location_failed);
                        }
                    } else if (rCode == 27) {
                        ToastUtils.show(LocationSetActivity.this, R.string.error_network);
                        txtLocationInfo.setText(R.string.location_failed);
                    } else if (rCode == 32) {
                        ToastUtils.show(LocationSetActivity.this, R.string.error_key);
                        txtLocationInfo.setText(R.string.location_failed);
                    } else {
                        ToastUtils.show(LocationSetActivity.this,
                                getString(R.string.error_other) + rCode);
                        txtLocationInfo.setText(R.string.location_failed);
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }
            });

            // When editing a posted fly-field location, the passed coordinates take precedence
            // over the device position. The camera moves there and both the map geocoder and the
            // server geocoder are queried.
            if (hasPostedLocation()) {
                // 已经发布过的飞域信息
                currentLatLng = new LatLng(Double.parseDouble(latitudeText), Double.parseDouble(longitudeText));
                // The center and the zoom are applied in two separate moveCamera calls; the camera
                // listener is only installed later in initView.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(currentLatLng));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(ZOOM_SCALE));
                getAddress(new LatLonPoint(currentLatLng.latitude, currentLatLng.longitude));
                CommonFunction.getReGeoCoderAddress(currentLatLng.latitude, currentLatLng.longitude, mApplication.getLang(), reGeocodeListener);
            } else if (currentLatLng != null && getCityName() != null) {
                locationMarker.setPosition(currentLatLng);
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(currentLatLng));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(ZOOM_SCALE));
                getAddress(new LatLonPoint(currentLatLng.latitude, currentLatLng.longitude));
                CommonFunction.getReGeoCoderAddress(currentLatLng.latitude, currentLatLng.longitude, mApplication.getLang(), reGeocodeListener);
            } else {
                // locationSuccess performs the geocoding and camera move once this fix arrives.
                initLocation();
            }
        } else if ("task_from_response".equals(taskFrom)) {
            header.setCenterText(R.string.view_place, null);
            // The response marker is anchored at its center and drawn flat.
            responseMarker = aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(getResources(), R.mipmap.nearby_marker_blue)))
                    .anchor(0.5f, 0.5f)
                    .setFlat(true));

            if (!StringUtils.isBlank(latitudeText) && !StringUtils.isBlank(longitudeText)) {
                responseLatLng = new LatLng(Double.parseDouble(latitudeText), Double.parseDouble(longitudeText));
            } else {
                responseLatLng = new LatLng(DEFAULT_LATITUDE, DEFAULT_LONGITUDE);
            }
            // The server reverse geocode here only serves the no-fly-zone download; response mode
            // shows no address text.
            CommonFunction.getReGeoCoderAddress(responseLatLng.latitude, responseLatLng.longitude, mApplication.getLang(), reGeocodeListener);
            responseMarker.setPosition(responseLatLng);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(responseLatLng));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(ZOOM_SCALE));
            // Navigation needs both the device position and the target, so it fails with a toast
            // until a location fix exists.
            header.setRightText(R.string.nearby_navi, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentLatLng != null && responseLatLng != null) {
                        showNaviDialog(currentLatLng, responseLatLng);
                    } else {
                        ToastUtils.show(LocationSetActivity.this, R.string.location_failed);
                    }
                }
            });
        }
    }

    /**
     * True only for posts coming from a fly field whose latitude and longitude texts are both
     * non-blank.
     */
    private boolean hasPostedLocation() {
        return "post_from_fly_field".equals(postFrom)
                && !StringUtils.isBlank(latitudeText) && !StringUtils.isBlank(longitudeText);
    }

    /**
     * 处理地址编译结果信息，判断是否在香港
     */
    private boolean processReGeocode(String cityCode) {
        boolean res = false;
        if(cityCode != null){
            res = HONGKONG_CODE.equals(cityCode);
        }
        return res;
    }

    /**
     * Works like processReGeocode but compares with MACAO_CODE.
     */
    final boolean isMacaoCode(String cityCode){
        boolean res = false;
        if(cityCode != null){
            res = MACAO_CODE.equals(cityCode);
        }
        return res;
    }

    @Override
    protected void initView() {
        super.initView();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters. A point inside a no-fly zone is refused even with a ready
                // address, and the region check, which may load data in the background, runs only
                // once both earlier checks pass.
                if (isInNoFlyZone()) {
                    ToastUtils.show(LocationSetActivity.this, R.string.location_in_no_fly_zone);
                } else if (!addressReady) {
                    ToastUtils.show(LocationSetActivity.this, R.string.location_ongoing);
                } else {
                    // The field values are passed in, so a background region check keeps using the
                    // point that was chosen when the button was pressed.
                    requestReGeocode(latitude, longitude);
                }
            }
        });

        txtClickToSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the address bar for the search bar; onCameraChangeFinish and a successful
                // POI search swap them back.
                layoutLocationInfo.setVisibility(View.GONE);
                layoutSearch.setVisibility(View.VISIBLE);
            }
        });

        imvClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires afterTextChanged, which hides the clear icon and
                // the list unless ignoreTextChange is set.
                searchEdit.setText("");
                listViewPoi.setVisibility(View.GONE);
            }
        });

        // A custom window is built only for markers whose object is a NoFlyZoneModel or a
        // FlyFieldModel; for any other marker this method returns null.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                View view = null;
                Object obj = marker.getObject();
                if (obj != null) {
                    if (obj instanceof NoFlyZoneModel) {
                        view = LayoutInflater.from(LocationSetActivity.this)
                                .inflate(R.layout.map_no_fly_zone_info_layout, null);
                        final NoFlyZoneModel noFlyZone = (NoFlyZoneModel) obj;
                        TextView txtLocation = (TextView) view.findViewById(R.id.txt_location);
                        ImageView iconAbout = (ImageView) view.findViewById(R.id.icon_about);
                        // A nameless zone hides the name row instead of showing an empty line.
                        if (noFlyZone.getName() == null || noFlyZone.getName().length() == 0) {
                            txtLocation.setVisibility(View.GONE);
                        } else {
                            txtLocation.setVisibility(View.VISIBLE);
                            txtLocation.setText(noFlyZone.getName());
                        }
                        iconAbout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showNoFlyZoneAlert();
                            }
                        });
                    }
                    if (obj instanceof FlyFieldModel) {
                        view = LayoutInflater.from(LocationSetActivity.this)
                                .inflate(R.layout.map_fly_field_info_layout, null);
                        final FlyFieldModel flyField = (FlyFieldModel) obj;
                        TextView txtTitle = (TextView) view.findViewById(R.id.txt_fly_field_name);
                        txtTitle.setText(flyField.getTitle());
                    }
                }
                return view;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

        // Any marker click, even on the location or center marker, moves the chosen point to that
        // marker's position. Returning false keeps the map's own click handling, such as showing
        // the info window.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                latitude = marker.getPosition().latitude;
                longitude = marker.getPosition().longitude;
                Object obj = marker.getObject();
                if (obj != null) {
                    if (obj instanceof NoFlyZoneModel) {
                        marker.setTitle(((NoFlyZoneModel) obj).getName());
                    }
                    if (obj instanceof FlyFieldModel) {
                        marker.setTitle(((FlyFieldModel) obj).getTitle());
                    }
                    selectedMarker = marker;
                }
                return false;
            }
        });

        // Tapping the map only hides the info window of the last model marker; it does not move
        // the chosen point.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (selectedMarker != null) {
                    selectedMarker.hideInfoWindow();
                }
            }
        });

        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // Only no-fly-zone windows respond to clicks; fly-field windows do nothing when
                // clicked.
                if (marker.getObject() != null && marker.getObject() instanceof NoFlyZoneModel) {
                    showNoFlyZoneAlert();
                }
            }
        });

        // 选择地理位置
        if ("task_from_post".equals(taskFrom)) {
            // Post mode shows the address header and the OK button; response mode hides both
            // further below.
            layoutHeaderInfo.setVisibility(View.VISIBLE);
            btnOk.setVisibility(View.VISIBLE);

            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // A programmatic setText from a list selection arrives here with the flag set.
                    // It is consumed once and closes the list without asking for new tips.
                    if (ignoreTextChange) {
                        ignoreTextChange = false;
                        listViewPoi.setVisibility(View.GONE);
                    } else {
                        // The text is trimmed, so input made only of spaces counts as empty and
                        // closes the list.
                        searchText = editable.toString().trim();
                        if (searchText.length() < 1) {
                            imvClearText.setVisibility(View.GONE);
                            listViewPoi.setVisibility(View.GONE);
                        } else {
                            imvClearText.setVisibility(View.VISIBLE);
                            // Each non-empty edit starts an asynchronous tip request, and replies
                            // are handled in arrival order.
                            Inputtips inputTips = new Inputtips(LocationSetActivity.this,
                                    new Inputtips.InputtipsListener() {
                                        @Override
                                        public void onGetInputtips(List<Tip> tipList, int rCode) {
                                            if (rCode == 0 || rCode == 1000) {// 正确返回
                                                List<String> listString = new ArrayList<String>();
                                                for (int i = 0; i < tipList.size(); i++) {
                                                    listString.add(tipList.get(i).getName());
                                                }
                                                // The adapter is created once and then refreshed
                                                // with setTipList, so the list keeps a single
                                                // adapter instance.
                                                if (addressAdapter == null){
                                                    addressAdapter = new AddressArrayAdapter(getApplicationContext(),
                                                            R.layout.route_inputs, tipList);
                                                }
                                                addressAdapter.setTipList(tipList);
                                                listViewPoi.setAdapter(addressAdapter);
                                                listViewPoi.setVisibility(View.VISIBLE);
                                                // searchText is a field, so a reply that arrives
                                                // after the user has cleared the box is still
                                                // hidden.
                                                if (tipList.size() == 0 || searchText.length() < 1) {
                                                    listViewPoi.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    });
                            try {
                                // Tips are limited to getSearchCity, which falls back to a fixed
                                // city name when neither city nor province is known.
                                inputTips.requestInputtips(searchText, getSearchCity());

                            } catch (AMapException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

            // Picking a tip copies its name into the box and immediately runs a POI search with
            // that text.
            listViewPoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AddressArrayAdapter adapter = parent != null ? (AddressArrayAdapter) parent.getAdapter() : null;
                    Tip tip = adapter != null ? adapter.getItem(position) : null;
                    if (tip != null) {
                        // The flag must be set before setText so the watcher skips the tip request
                        // for this change.
                        ignoreTextChange = true;
                        searchEdit.setText(tip.getName());
                    }
                    // This runs even when no tip was found, in which case the search uses whatever
                    // text is already in the box.
                    doSearchQuery();
                    listViewPoi.setVisibility(View.GONE);
                }
            });

            MarkerOptions markerOption = new MarkerOptions();
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_center_marker_big));
            // The center marker has no model object, so clicking it opens no custom info window.
            centerMarker = aMap.addMarker(markerOption);

            // While the camera moves, only the center marker follows. When it stops, the target
            // becomes the chosen point, is geocoded, and decides whether zones and fields are
            // shown.
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    if (centerMarker != null && cameraPosition != null) {
                        centerMarker.setPosition(new LatLng(cameraPosition.target.latitude,
                                cameraPosition.target.longitude));
                    }
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // Clearing the text fires the watcher, which hides the tip list along with the
                    // search bar.
                    searchEdit.setText("");
                    layoutSearch.setVisibility(View.GONE);
                    layoutLocationInfo.setVisibility(View.VISIBLE);

                    if (cameraPosition != null) {
                        latitude = cameraPosition.target.latitude;
                        longitude = cameraPosition.target.longitude;
                        isAbroad = cameraPosition.isAbroad;
                        getAddress(new LatLonPoint(latitude, longitude));
                        zoomScale = cameraPosition.zoom;
                        // For example, zooming from 16 to 7 with markers shown clears them once.
                        // Zooming back to 8 draws everything again, because clearMarkers reset all
                        // isShow flags.
                        if (zoomScale < ZOOM_SCALE_THRESHOLD && markersVisible) {
                            clearMarkers();
                            markersVisible = false;
                            // aMap.clear also removed the center marker, so a new one is added at
                            // the camera target.
                            MarkerOptions markerOption = new MarkerOptions();
                            markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_center_marker_big));
                            centerMarker = aMap.addMarker(markerOption);
                            if (centerMarker != null) {
                                centerMarker.setPosition(new LatLng(cameraPosition.target.latitude
                                        , cameraPosition.target.longitude));
                            }
                        } else if (zoomScale >= ZOOM_SCALE_THRESHOLD) {
                            showNoFlyZones();
                            showFlyFields();
                            markersVisible = true;
                        }
                    }
                }
            });
        } else if ("task_from_response".equals(taskFrom)) {
            // 查看地理位置
            layoutHeaderInfo.setVisibility(View.GONE);
            btnOk.setVisibility(View.GONE);

            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {

                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // Response mode reacts only to zoom and never changes the chosen point or
                    // geocodes.
                    zoomScale = cameraPosition.zoom;
                    Ln.e("mZoomScale = " + zoomScale);
                    if (zoomScale < ZOOM_SCALE_THRESHOLD && markersVisible) {
                        clearMarkers();
                        // The response marker is rebuilt at responseLatLng because clearMarkers
                        // removed it.
                        responseMarker = aMap.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromBitmap(
                                        BitmapFactory.decodeResource(getResources(), R.mipmap.nearby_marker_blue)))
                                .anchor(0.5f, 0.5f)
                                .setFlat(true));
                        if (responseLatLng != null) {
                            responseMarker.setPosition(responseLatLng);
                        }
                        markersVisible = false;
                    } else if (zoomScale >= ZOOM_SCALE_THRESHOLD) {
                        showNoFlyZones();
                        showFlyFields();
                        markersVisible = true;
                    }
                }
            });
        }
    }

    /**
     * 判断当前地址是否在禁飞区内
     */
    final boolean isInNoFlyZone() {
        if (noFlyZones == null || noFlyZones.size() == 0) {
            return false;
        } else {
            float[] distance = new float[2];
            for (NoFlyZoneModel noFlyZone : noFlyZones) {
                LatLng noFlyZoneLatLng = new LatLng(Double.parseDouble(
                        noFlyZone.getLat()), Double.parseDouble(noFlyZone.getLng()));
                // distanceBetween writes the distance in meters into distance[0]; only that slot
                // is read.
                Location.distanceBetween(latitude, longitude,
                        noFlyZoneLatLng.latitude, noFlyZoneLatLng.longitude, distance);
                if (distance[0] <= noFlyZone.getRunway_length()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 判断当前地址是否在飞域内，记录飞域ID
     */
    private boolean isInFlyField() {
        if (flyFields == null || flyFields.size() == 0) {
            return false;
        } else {
            float[] distance = new float[2];
            for (FlyFieldModel flyField : flyFields) {
                LatLng flyFieldLatLng = new LatLng(Double.parseDouble(
                        flyField.getLatitude()), Double.parseDouble(flyField.getLongitude()));
                Location.distanceBetween(latitude, longitude,
                        flyFieldLatLng.latitude, flyFieldLatLng.longitude, distance);
                if (distance[0] <= flyField.getRadius()) {
                    flyFieldId = flyField.getId();
                    return true;
                }
            }
            return false;
        }
    }


    /**
     * 响应逆地理编码
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        latitude = latLonPoint.getLatitude();
        longitude = latLonPoint.getLongitude();

        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 10, "autonavi");// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
        txtLocationInfo.setText(R.string.loading);
        addressReady = false;
        latitude = latLonPoint.getLatitude();
        longitude = latLonPoint.getLongitude();
    }

    /**
     * 请求校验地址信息
     */
    @SuppressWarnings("unchecked")
    private void requestReGeocode(final double latitude, final double longitude) {
        // The flag starts false, so any branch that cannot decide leaves the area refused.
        areaPermitted = false;

        if (!isAbroad) {
            // 判断是不是港澳地区
            if(isMacao || isHongKong){
                areaPermitted = false;
            }else {
                areaPermitted = true;
            }
            if (areaPermitted) {
                setAddressResult();
            } else {
                ToastUtils.show(LocationSetActivity.this, R.string.not_permitted_area);
            }
        } else {
            // The first abroad check reads the raw JSON resource on a background thread behind a
            // waiting dialog; later checks reuse the parsed array and run at once.
            if (countriesGeoCode == null) {
                showWaitingDialog(R.string.please_wait);

                new AsyncTask() {
                    @Override
                    protected Object doInBackground(Object... params) {
                        try {
                            // The second null check covers a load that finished between the outer
                            // check and this background run.
                            if (countriesGeoCode == null) {
                                InputStream in = getResources().openRawResource(R.raw.supported_countries_geo_code);
                                try {
                                    // A read or parse failure is only logged, and countriesGeoCode
                                    // stays null for ReverseGeocodingCountry.
                                    String geoCodeData = IOUtils.toString(in); // 第二个参数可以指定编码字符集
                                    countriesGeoCode = new JSONArray(geoCodeData);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    IOUtils.closeQuietly(in);
                                }
                            }

                            if (reverseGeocoder == null) {
                                reverseGeocoder = new ReverseGeocodingCountry(countriesGeoCode);
                            }
                            String country = reverseGeocoder.getCountry(
                                    GeocodeKey.KEY_ISOA3, latitude, longitude);
                            areaPermitted = CommonFunction.isPermittedArea(country);

                            // The dialog and the result Intent must be handled on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideWaitingDialog();
                                    if (areaPermitted) {
                                        setAddressResult();
                                    } else {
                                        ToastUtils.show(LocationSetActivity.this, R.string.not_permitted_area);
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideWaitingDialog();
                                    ToastUtils.show(LocationSetActivity.this, R.string.not_permitted_area);
                                }
                            });
                        }
                        return null;
                    }
                }.execute("");

            } else {
                // This synchronous path reuses the loaded data. A lookup failure leaves country
                // null, and isPermittedArea then decides on that null value.
                Ln.e("checkBoundsInBackground1");
                if (reverseGeocoder == null) {
                    reverseGeocoder = new ReverseGeocodingCountry(countriesGeoCode);
                }
                String country = null;
                try {
                    country = reverseGeocoder.getCountry(
                            GeocodeKey.KEY_ISOA3, latitude, longitude);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Ln.e("checkBoundsInBackground1 country = " + country + " latitude = " + latitude + " longitude = " + longitude);
                areaPermitted = CommonFunction.isPermittedArea(country);
                if (areaPermitted) {
                    setAddressResult();
                } else {
                    ToastUtils.show(LocationSetActivity.this, R.string.not_permitted_area);
                }
            }
        }
    }

    /**
     * 显示禁飞区详情信息
     */
    final void showNoFlyZoneAlert() {
        View noFlyZoneView = LayoutInflater.from(this).inflate(R.layout.no_fly_zone_alert_info_window, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(noFlyZoneView);

        final AlertDialog dialog = builder.create();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = ScreenUtils.getDisplayWidth(this) * 5 / 6;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));

        // This local button belongs to the dialog layout and is separate from the activity's btnOk
        // field.
        Button btnOk = (Button) noFlyZoneView.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The marker is anchored at its center and drawn flat, so the rotation angle from the sensor
     * turns it around the exact position.
     */
    private void addLocationMarker() {
        locationMarker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(getResources(), R.mipmap.nearby_location_marker)))
                .anchor(0.5f, 0.5f)
                .setFlat(true));
    }

    /**
     * 清除地图上visible状态的Marker点和Circle
     */
    final void clearMarkers() {
        if (aMap != null) {
            // The position is read before clear because the old marker object stops being part of
            // the map afterwards.
            LatLng locationPosition = locationMarker != null ? locationMarker.getPosition() : null;
            aMap.clear();
            addLocationMarker();
            if (locationPosition != null) {
                locationMarker.setPosition(locationPosition);
            }
            locationMarker.setRotateAngle(0 - lastRotation);
            new android.os.AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    if (noFlyZones != null && noFlyZones.size() > 0) {
                        for (NoFlyZoneModel noFlyZone : noFlyZones) {
                            noFlyZone.setIsShow(false);
                        }
                    }
                    if (flyFields != null && flyFields.size() > 0) {
                        for (FlyFieldModel flyField : flyFields) {
                            flyField.setIsShow(false);
                        }
                    }
                    return null;
                }
            }.execute("");
        }
    }

    /**
     * 显示禁飞区
     */
    final void showNoFlyZones() {
        if (noFlyZones != null && noFlyZones.size() != 0) {
            if (visibleNoFlyZones == null) {
                visibleNoFlyZones = new ArrayList<>();
            }
            // After this call, visibleNoFlyZones holds only the zones added in this pass, not
            // every zone on the map.
            visibleNoFlyZones.clear();
            visibleBounds = aMap.getProjection().getVisibleRegion().latLngBounds;  // 获取屏幕上可见的区域边缘点

            new android.os.AsyncTask() {
                private final List<NoFlyZoneModel> shownZones = new ArrayList<>();

                @Override
                protected Object doInBackground(Object[] params) {
                    for (NoFlyZoneModel noFlyZone : noFlyZones) {
                        if (!noFlyZone.isShow() && isInVisibleBounds(noFlyZone.getLat(), noFlyZone.getLng())) {
                            shownZones.add(noFlyZone);
                            noFlyZone.setIsShow(true);
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    visibleNoFlyZones.addAll(shownZones);
                    if (shownZones.size() != 0) {
                        for (NoFlyZoneModel noFlyZone : shownZones) {
                            MarkerOptions markerOptions = new MarkerOptions();
                            LatLng latLng_noFlyZone = new LatLng(Double.parseDouble(noFlyZone.getLat()),
                                    Double.parseDouble(noFlyZone.getLng()));
                            markerOptions.position(latLng_noFlyZone);
                            markerOptions.anchor(0.5f, 0.5f);
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_no_fly_zone_mark));
                            Marker macker = aMap.addMarker(markerOptions);
                            // The attached model is what lets the info window adapter, the
                            // marker-click handler and the info-window-click handler recognize
                            // this as a no-fly-zone marker.
                            macker.setObject(noFlyZone);

                            // 标记禁飞区
                            CircleOptions newCircleOption = new CircleOptions();
                            newCircleOption.center(latLng_noFlyZone);
                            // The circle radius is runway_length, the same distance isInNoFlyZone
                            // uses, so the drawn area matches the refusal check.
                            newCircleOption.radius(noFlyZone.getRunway_length());
                            newCircleOption.fillColor(SystemUtils.getColor(LocationSetActivity.this, R.color.no_fly_zone_back));
                            newCircleOption.strokeColor(SystemUtils.getColor(LocationSetActivity.this, R.color.no_fly_zone_stroke));
                            newCircleOption.strokeWidth(2);
                            newCircleOption.zIndex(10);
                            aMap.addCircle(newCircleOption);
                        }
                    }
                }
            }.execute("");
        }
    }

    /**
     * 显示飞域
     */
    final void showFlyFields() {
        if (!isFlyTogether()) {
            return;
        }
        Ln.e("showFlyField");
        if (flyFields != null && flyFields.size() != 0) {
            if (visibleFlyFields == null) {
                visibleFlyFields = new ArrayList<>();
            }
            visibleFlyFields.clear();
            visibleBounds = aMap.getProjection().getVisibleRegion().latLngBounds;  // 获取屏幕上可见的区域边缘点

            new android.os.AsyncTask() {
                private final List<FlyFieldModel> shownFields = new ArrayList<>();

                @Override
                protected Object doInBackground(Object[] params) {
                    for (FlyFieldModel flyField : flyFields) {
                        if (!flyField.isShow() && isInVisibleBounds(flyField.getLatitude(), flyField.getLongitude())) {
                            shownFields.add(flyField);
                            flyField.setIsShow(true);
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    visibleFlyFields.addAll(shownFields);
                    if (shownFields.size() != 0) {
                        for (FlyFieldModel flyField : shownFields) {
                            MarkerOptions markerOptions = new MarkerOptions();
                            LatLng latLng_flyField = new LatLng(Double.parseDouble(flyField.getLatitude()),
                                    Double.parseDouble(flyField.getLongitude()));
                            markerOptions.position(latLng_flyField);
                            markerOptions.anchor(0.5f, 0.5f);
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.nearby_water_airport_small));
                            Marker macker = aMap.addMarker(markerOptions);
                            macker.setObject(flyField);

                            // 标记飞域
                            CircleOptions newCircleOption = new CircleOptions();
                            newCircleOption.center(latLng_flyField);
                            // The radius equals the one isInFlyField tests, so a point inside the
                            // drawn circle is reported with this field's id.
                            newCircleOption.radius(flyField.getRadius());
                            newCircleOption.fillColor(SystemUtils.getColor(LocationSetActivity.this, R.color.fly_hot_zone_back));
                            newCircleOption.strokeColor(SystemUtils.getColor(LocationSetActivity.this, R.color.fly_hot_zone_stroke));
                            newCircleOption.strokeWidth(2);
                            newCircleOption.zIndex(10);
                            aMap.addCircle(newCircleOption);
                        }
                    }
                }
            }.execute("");
        }
    }

    /**
     * 判断某个经纬度坐标是否在可视的当前地图区域内
     */
    private boolean isInVisibleBounds(String lat, String lng) {
        if (aMap == null) {
            return false;
        }
        LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        return visibleBounds.contains(latLng);
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {
        searchKey = SystemUtils.checkEditText(searchEdit);

        if (!"".equals(searchKey)) {
            poiQuery = new PoiSearch.Query(searchKey, "", getSearchCity());
            poiQuery.setPageSize(5);
            poiQuery.setPageNum(0);

            showWaitingDialog(R.string.please_wait);
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    hideWaitingDialog();
                    if (rCode == 0 || rCode == 1000) {
                        if (result != null && result.getQuery() != null) {// 搜索poi的结果
                            // Comparing with the current poiQuery drops replies from older
                            // searches that return after a newer one has started.
                            if (result.getQuery().equals(poiQuery)) {// 是否是同一条
                                poiResult = result;
                                // 取得第一页的poiitem数据，页数从数字0开始
                                List<PoiItem> poiItems = poiResult.getPois();
                                List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();
                                if (poiItems != null && poiItems.size() > 0) {
                                    layoutSearch.setVisibility(View.GONE);
                                    searchEdit.setText("");
                                    layoutLocationInfo.setVisibility(View.VISIBLE);
                                    latitude = poiItems.get(0).getLatLonPoint().getLatitude();
                                    longitude = poiItems.get(0).getLatLonPoint().getLongitude();
                                    LatLng targetLatLng = new LatLng(latitude, longitude);
                                    centerMarker.setPosition(targetLatLng);
                                    if (aMap.getCameraPosition() != null) {
                                        // Moving the camera will also fire onCameraChangeFinish,
                                        // which geocodes the same point again and clears the
                                        // search text.
                                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(targetLatLng,
                                                ZOOM_SCALE));
                                    }
                                    getAddress(new LatLonPoint(latitude, longitude));
                                } else if (suggestionCities != null
                                        && suggestionCities.size() > 0) {
                                    ToastUtils.show(LocationSetActivity.this, R.string.no_result);
                                } else {
                                    ToastUtils.show(LocationSetActivity.this, R.string.no_result);
                                }
                            }
                        } else {
                            ToastUtils.show(LocationSetActivity.this, R.string.no_result);
                        }
                    } else if (rCode == 27) {
                        ToastUtils.show(LocationSetActivity.this, R.string.error_network);
                    } else if (rCode == 32) {
                        ToastUtils.show(LocationSetActivity.this, R.string.error_key);
                    } else {
                        ToastUtils.show(LocationSetActivity.this,
                                getString(R.string.error_other) + rCode);
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * Returns city, then province, then null. initData treats null as meaning no usable cached
     * location.
     */
    private String getCityName() {
        if (city != null && city.length() > 0) {
            return city;
        } else if (province != null && province.length() > 0) {
            return province;
        } else {
            return null;
        }
    }

    /**
     * Follows the same order as getCityName, but returns a fixed city name instead of null, so tip
     * and POI searches always have a city.
     */
    final String getSearchCity() {
        if (city != null && city.length() > 0) {
            return city;
        } else if (province != null && province.length() > 0) {
            return province;
        } else {
            return "深圳";
        }
    }

    @Override
    protected void onResume() {
        // The AMap MapView must receive each lifecycle call. The orientation sensor listens only
        // while the activity is resumed.
        super.onResume();
        mapView.onResume();
        registerSensorListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        unRegisterSensorListener();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Rotation gestures are turned off so the map stays north-up and the sensor-driven marker
     * angle keeps its meaning.
     */
    private void initMapSettings() {
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(1);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
    }

    /**
     * Any touch-down that reaches the activity hides the soft keyboard of the focused view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 隐藏软键盘
            if (LocationSetActivity.this.getCurrentFocus() != null
                    && LocationSetActivity.this.getCurrentFocus()
                    .getWindowToken() != null) {
                imm.hideSoftInputFromWindow(LocationSetActivity.this
                        .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * The fastest sensor rate is requested, and onSensorChanged throttles it by time and by angle.
     */
    public void registerSensorListener() {
        sensorManager.registerListener(this, orientationSensor,
                SensorManager.SENSOR_DELAY_FASTEST);
    }

    public void unRegisterSensorListener() {
        sensorManager.unregisterListener(this, orientationSensor);
    }

    /**
     * If the activity is finishing, only location updates are stopped. A successful fix, with
     * error code 0, stops updates, moves the location marker, caches the position in the
     * application and asks the server geocoder for a country code. Failures are only logged.
     */
    @Override
    protected void locationSuccess(AMapLocation aMapLocation) {
        if (isFinishing()) {
            closeLocation();
        } else {
            Ln.e("locationSuccess");
            hideWaitingDialog();
            if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
                closeLocation();
                // 记录当前位置
                currentLatLng = new LatLng(aMapLocation.getLatitude(),
                        aMapLocation.getLongitude());

                locationMarker.setPosition(currentLatLng);

                // Set lang, city, province and update app
                city = aMapLocation.getCity();
                province = aMapLocation.getProvince();
                cityCode = aMapLocation.getCityCode();
                mApplication.setLatLng(currentLatLng);

                // In post mode without a posted location, the fix becomes the chosen point, and
                // the camera centers on it only the first time.
                if ("task_from_post".equals(taskFrom) && !hasPostedLocation()) {
                    getAddress(new LatLonPoint(currentLatLng.latitude, currentLatLng.longitude));
                    if (!cameraMoved) {
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(currentLatLng));
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(ZOOM_SCALE));
                        cameraMoved = true;
                    }
                }

                CommonFunction.getReGeoCoderAddress(currentLatLng.latitude, currentLatLng.longitude, mApplication.getLang(), reGeocodeListener);
            } else {
                Ln.e("AmapErr,Location ERR:" + (aMapLocation != null ? aMapLocation.getErrorCode() : null));
            }
        }
    }

    /**
     * Events less than 100 ms after the last applied update are ignored. The heading plus the
     * screen rotation, taken modulo 360, is folded into the range -180 to 180. For example, a
     * heading of 300 at rotation 0 gives -60, and a heading of 350 at rotation 90 gives 440 % 360
     * = 80.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (System.currentTimeMillis() - lastSensorTime < minSensorInterval) {
            return;
        }
        switch (sensorEvent.sensor.getType()) {
            case Sensor.TYPE_ORIENTATION:

                float rotation = (sensorEvent.values[0] + getScreenRotationOnPhone(this)) % 360;
                if (rotation > 180) {
                    rotation = rotation - 360;
                } else if (rotation < -180) {
                    rotation = 360 + rotation;
                }

                float tempInc = Math.abs(lastRotation - rotation);
                // A change of under 5 degrees is dropped without updating lastSensorTime, so the
                // next event is checked at once instead of waiting another interval.
                if (tempInc < 5) {
                    return;
                } else {
                    lastRotation = rotation;
                }
                if (locationMarker != null) {
                    // The marker angle is the negated heading.
                    locationMarker.setRotateAngle(0 - lastRotation);
                }
                lastSensorTime = System.currentTimeMillis();
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * ROTATION_270 is returned as -90 rather than 270, and any other value counts as 0.
     */
    public static int getScreenRotationOnPhone(Context context) {
        final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();

        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                return 0;

            case Surface.ROTATION_90:
                return 90;

            case Surface.ROTATION_180:
                return 180;

            case Surface.ROTATION_270:
                return -90;
        }
        return 0;
    }

    /**
     * A null or empty code falls back to "CN". The flag is set before the request is sent, and
     * only the first successful list, with status 0, is kept and drawn.
     */
    public void RequestNoFlyZone(String countryCode) {
        if (countryCode == null || countryCode.length() == 0) {
            countryCode = "CN";
        }
        noFlyZoneRequested = true;
        Ln.e("RequestNoFlyZone");
        HttpRequest.getRequest(HttpDjiPlus.Instance().getNoFlyZoneUrl(countryCode), new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            @Override
            public void onErrorResponse(VolleyError e) {
                Ln.e("RequestNoFlyZone onErrorResponse " + e.toString());
            }

            public void handleResponse(JSONObject response) {
                Ln.e("RequestNoFlyZone onResponse " + response.toString());
                try {
                    NoFlyZoneModel.NoFlyZoneReturn data = new Gson().fromJson(response.toString(), NoFlyZoneModel.NoFlyZoneReturn.class);
                    if (data != null && data.getStatus() == 0) {
                        if (noFlyZones == null || noFlyZones.size() == 0) {
                            noFlyZones = data.getData();
                            showNoFlyZones();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the fly-field list with the user token and the MODE_LESS mode. Replies that arrive
     * after the activity starts finishing are ignored. Successful data is drawn one second later
     * on the UI thread through the header view's handler.
     */
    public void requestFlyFieldListLess() {
        HttpRequest.getRequestWithToken(HttpDjiPlus.Instance().getFlyFieldListUrl("", FlyFieldModel.MODE_LESS), new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isFinishing()) {
                    Ln.e("requestFlyFieldListLess onErrorResponse " + error.toString());
                }
            }

            public void handleResponse(JSONObject response) {
                if (!isFinishing()) {
                    Ln.e("requestFlyFieldListLess onResponse = " + response.toString());
                    try {
                        FlyFieldModel.FlyFieldList flyFieldList = new Gson().fromJson(response.toString(), FlyFieldModel.FlyFieldList.class);
                        if (flyFieldList != null && flyFieldList.isSuccess()) {
                            flyFields = flyFieldList.getData();
                            header.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showFlyFields();
                                }
                            }, 1000);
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location updates stop and the map is cleared before MapView.onDestroy;
        // ButterKnife.unbind then sets the bound view fields to null.
        closeLocation();
        aMap.clear();
        mapView.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Adds a row for this app, which navigates with both points through NavService.startNavi, and
     * a row for each of two external map packages if they are installed. The second external row
     * converts both points with offsetLatLng first. If neither external package is present,
     * navigation starts directly and no dialog is shown.
     */
    private void showNaviDialog(final LatLng fromLatLng, final LatLng toLatLng) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_nearby_navi);
        dialog.getWindow().setWindowAnimations(R.style.CenterDialog);

        LinearLayout layoutNavi = (LinearLayout) dialog.findViewById(R.id.layout_navi);

        try {
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(
                    this.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageInfo != null) {
                View viewNaviItem = createNaviItem(this, layoutNavi, pm, packageInfo);
                viewNaviItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavService.startNavi(LocationSetActivity.this, fromLatLng, toLatLng);
                        dialog.dismiss();
                    }
                });
            }

            PackageInfo aMapInfo = null;
            try {
                // A package lookup failure only means the app is not installed, so it is caught
                // here and the row is skipped.
                aMapInfo = pm.getPackageInfo("com.autonavi.minimap",
                                PackageManager.GET_PERMISSIONS);
            } catch (Exception e) {
                aMapInfo = null;
            }

            if (aMapInfo != null) {
                View viewNaviItem = createNaviItem(this, layoutNavi, pm, aMapInfo);
                viewNaviItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavService.startNaviAMap(LocationSetActivity.this, toLatLng);
                        dialog.dismiss();
                    }
                });
            }

            PackageInfo baduInfo = null;
            try {
                baduInfo = pm.getPackageInfo("com.baidu.BaiduMap",
                                PackageManager.GET_PERMISSIONS);
            } catch (Exception e) {
                baduInfo = null;
            }

            if (baduInfo != null) {
                View viewNaviItem = createNaviItem(this, layoutNavi, pm, baduInfo);
                viewNaviItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LatLng fromAMapLatLng = offsetLatLng(fromLatLng);
                        LatLng toAMapLatLng = offsetLatLng(toLatLng);
                        NavService.startNaviBaidu(LocationSetActivity.this,
                                fromAMapLatLng, toAMapLatLng);
                        dialog.dismiss();
                    }
                });
            }

            if (aMapInfo == null && baduInfo == null) {
                NavService.startNavi(this, fromLatLng, toLatLng);
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    // 根据包信息创建item
    private View createNaviItem(Activity context, LinearLayout layoutNavi, PackageManager pm,
                                PackageInfo packageInfo) {
        View inflateView = context.getLayoutInflater().inflate(R.layout.item_dialog_nearby_navi, layoutNavi, false);
        ImageView imvAppIcon = (ImageView) inflateView.findViewById(R.id.app_icon);
        TextView txtAppName = (TextView) inflateView.findViewById(R.id.app_name);

        txtAppName.setText(pm.getApplicationLabel(packageInfo.applicationInfo));
        imvAppIcon.setImageDrawable(pm.getApplicationIcon(packageInfo.applicationInfo));

        layoutNavi.addView(inflateView);
        return inflateView;
    }

    // 转换为百度经纬度
    private LatLng offsetLatLng(LatLng wgsLatLng) {
        double x = wgsLatLng.longitude, y = wgsLatLng.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * 52.35987755982988);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new LatLng(bd_lat, bd_lon);
    }
}
