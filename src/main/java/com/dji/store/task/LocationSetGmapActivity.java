/*
 * Lets a user pick a location on a Google map, or view a task's existing location, depending on
 * the "task_from" extra. In "task_from_post" mode the camera centre is reverse-geocoded and, once
 * confirmed, returned as the activity result with address and region fields; "task_from_response"
 * just shows a fixed task marker. The starting point comes from an application-held coordinate or
 * a single fused-location fix, and updateLocationMarker parks it in pendingLatLng until onMapReady
 * runs. The first reverse-geocode result triggers one no-fly-zone download, and zooming past
 * ZOOM_SCALE_THRESHOLD draws zones and, for fly-together tasks, fly fields in view, while zooming
 * back out clears them. Confirming checks no-fly zones, then the country, before setAddressResult
 * finishes; a compass listener rotates the location marker.
 */
package com.dji.store.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpLoader;
import com.dji.store.common.HttpRequest;
import com.dji.store.model.CountryCodeModel;
import com.dji.store.model.FlyFieldModel;
import com.dji.store.model.NoFlyZoneModel;
import com.dji.store.model.ReGeoCodeModel;
import com.dji.store.util.GeocodingCountry.GeocodeKey;
import com.dji.store.util.GeocodingCountry.ReverseGeocodingCountry;
import com.dji.store.util.Ln;
import com.dji.store.util.ScreenUtils;
import com.dji.store.util.StringUtils;
import com.dji.store.util.SystemUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.util.eviltransform.GCJPointer;
import com.dji.store.util.eviltransform.WGSPointer;
import com.dji.store.view.Header;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationSetGmapActivity extends BaseActivity implements SensorEventListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, OnMapReadyCallback {
    /**
     * Prefix on fly-field marker snippets that lets the info-window adapter tell them from
     * no-fly-zone markers, whose snippet is the bare numeric id. For example, field 42 gets
     * "fly_field_id_42".
     */
    private static final String FLY_FIELD_SNIPPET_PREFIX = "fly_field_id_";
    /**
     * Snippet shared by the location marker and the task marker. Markers carrying it get no custom
     * info window, and tapping them is consumed without the default action.
     */
    private static final String TASK_LOCATION_SNIPPET = "task_location";
    /**
     * Fallback task position used in response mode when the intent gave blank coordinates.
     */
    public static final double DEFAULT_LATITUDE = 22.53699937848794;
    public static final double DEFAULT_LONGITUDE = 113.95298480426699;
    GoogleMap googleMap;
    /**
     * Set when onMapReady runs. The fly-field response checks it to decide whether to draw now or
     * leave drawing to onMapReady through flyFieldsLoaded.
     */
    boolean mapReady;
    /**
     * Result of the latest checkBounds. It is reset to false at the start of each check and may be
     * written from a background thread while the geometry file loads.
     */
    boolean inPermittedArea;
    private SupportMapFragment mapFragment;
    private GoogleApiClient googleApiClient;
    private Marker locationMarker, taskMarker;
    private Location lastLocation;
    private LocationRequest locationRequest;
    private String taskLatitude, taskLongitude, taskFrom, taskType, postFrom;
    /**
     * taskLatLng is the fixed marker in response mode, and currentLatLng is the position being
     * chosen and returned. pendingLatLng holds a position that arrived before the map was ready.
     */
    private LatLng taskLatLng, currentLatLng, pendingLatLng;
    /**
     * The last non-task marker tapped. Its info window is hidden on map clicks and before the
     * place picker opens.
     */
    Marker selectedMarker;
    /**
     * Country geometry parsed lazily from a raw resource by the first checkBounds that needs it,
     * then handed to reverseGeocodingCountry. It is cleared in onDestroy.
     */
    JSONArray supportedCountriesGeo;
    private String address, pendingAddress, cityName, cityCode, countryCode;
    /**
     * True only while locationInfoText shows an address for currentLatLng. It is cleared when a
     * geocode starts or the picker opens, and it decides RESULT_OK versus RESULT_CANCELED in
     * setAddressResult.
     */
    boolean hasResolvedAddress;

    @Bind(R.id.auto_complete_txt_search_key)
    EditText searchEditText;
    @Bind(R.id.imv_clear_text)
    ImageView clearTextIcon;
    @Bind(R.id.layout_search)
    LinearLayout searchLayout;
    @Bind(R.id.txt_click_to_search)
    TextView clickToSearchText;
    @Bind(R.id.txt_location_info)
    TextView locationInfoText;
    @Bind(R.id.layout_location_info)
    LinearLayout layoutLocationInfo;
    @Bind(R.id.layout_header_info)
    FrameLayout layoutHeaderInfo;
    @Bind(R.id.list_view_poi)
    ListView listViewPoi;
    @Bind(R.id.btn_ok)
    Button btnOk;
    @Bind(R.id.icon_center_marker)
    ImageView iconCenterMarker;
    @Bind(R.id.header)
    Header headerView;
    /**
     * Makes onConnected choose a starting position only once, even though onStart reconnects the
     * client after each onStop.
     */
    private boolean connectedOnce;
    /**
     * Id of the first fly field whose radius contains currentLatLng, written by isNearFlyField and
     * sent back with the result.
     */
    private int flyFieldId;
    //Sensor part
    private SensorManager sensorManager;
    private Sensor compassSensor;
    private float currentRotation;
    /**
     * Time the last rotation was applied. onSensorChanged ignores events that arrive within 100 ms
     * of it.
     */
    private long lastSensorUpdateTime = 0L;
    private final int SENSOR_UPDATE_INTERVAL = 100;
    /**
     * Zoom level for every camera jump to a chosen or given position.
     */
    public final int ZOOM_SCALE = 16;
    /**
     * At or above this zoom, zone and field markers in view are loaded. Dropping below it after
     * having been above clears the map back to the base markers.
     */
    public final float ZOOM_SCALE_THRESHOLD = 7.5f;
    public final int PLACE_PICKER_REQUEST = 1;
    /**
     * noFlyZones and flyFields hold everything downloaded, while the OnMap lists point at the
     * batch picked by the latest draw call.
     */
    List<NoFlyZoneModel> noFlyZones, noFlyZonesOnMap;
    List<FlyFieldModel> flyFields, flyFieldsOnMap;
    List<ReGeoCodeModel.ResultsEntity.Address_componentsEntity> addressComponents;
    /**
     * noFlyZoneRequested is set by RequestNoFlyZone, and both callers skip the request once it is
     * set. zoomedIn records whether the last camera change was at or above the threshold.
     */
    boolean noFlyZoneRequested, zoomedIn;
    /**
     * Set when the fly-field list arrives, so onMapReady can draw fields that came before the map.
     */
    boolean flyFieldsLoaded;
    private String cityNameTemp;
    private List<CountryCodeModel> countryCodeModels;
    /**
     * Created once from whatever supportedCountriesGeo holds at that moment, then reused for every
     * lookup.
     */
    ReverseGeocodingCountry reverseGeocodingCountry;
    float zoomScale;
    /**
     * Snapshot of the visible region, taken on the UI thread where GoogleMap is used, so that
     * doInBackground can test positions against it.
     */
    private LatLngBounds visibleBounds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ln.e("LocationSetGmapActivity onCreate");
        setContentView(R.layout.activity_location_set_gmap);
        ButterKnife.bind(this);

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .addApi(Places.GEO_DATA_API)
                    .addApi(Places.PLACE_DETECTION_API)
                    .build();
        }

        initHeader();
        initData();
        initView();
        mapFragment.getMapAsync(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PLACE_PICKER_REQUEST && resultCode == Activity.RESULT_OK) {
            final Place place = PlacePicker.getPlace(this, data);
            if (place != null) {
                address = place.getAddress().toString();
                currentLatLng = place.getLatLng();
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, ZOOM_SCALE));
                hasResolvedAddress = true;
                locationInfoText.setText(address);
            }
        }
    }

    /**
     * Decides whether latLng lies in a permitted country. If so it returns the result through
     * setAddressResult; otherwise it shows a toast. The quick path trusts countryCode from the
     * last geocode via isCountryCodePermitted2. When that gives false, it looks the point up in
     * bundled country geometry, loading that file in the background with a waiting dialog the
     * first time and running synchronously afterwards.
     */
    private void checkBounds(final LatLng latLng) {
        Ln.e("checkBoundsInBackground enter");
        // Reset first, so a true from an earlier call never carries over into this check.
        inPermittedArea = false;
        if (!isCountryCodePermitted2()) {
            if (supportedCountriesGeo == null) {
                showWaitingDialog(R.string.please_wait);
                // The geometry file is parsed off the UI thread. The outcome, the dialog and the
                // toast are posted back with runOnUiThread, because setAddressResult and those
                // views work on the UI thread.
                new AsyncTask() {
                    @Override
                    protected Object doInBackground(Object[] params) {
                        try {
                            // If parsing fails, the field stays null, so the next checkBounds
                            // takes this background path again.
                            if (supportedCountriesGeo == null) {
                                InputStream inputStream = getResources().openRawResource(R.raw.supported_countries_geo_code);
                                try {
                                    String jsonTxt = IOUtils.toString(inputStream);
                                    supportedCountriesGeo = new JSONArray(jsonTxt);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    IOUtils.closeQuietly(inputStream);
                                }
                            }
                            Ln.e("checkBoundsInBackground doInBackground");
                            String country = null;
                            if (reverseGeocodingCountry == null) {
                                reverseGeocodingCountry = new ReverseGeocodingCountry(supportedCountriesGeo);
                            }
                            country = reverseGeocodingCountry.getCountry(GeocodeKey.KEY_ISOA3, latLng.latitude, latLng.longitude);
                            Ln.e("checkBoundsInBackground country = " + country + " latitude = " + latLng.latitude + " longitude = " + latLng.longitude);
                            // CommonFunction.isPermittedArea receives a three-letter code here,
                            // matching the KEY_ISOA3 lookup above.
                            inPermittedArea = CommonFunction.isPermittedArea(country);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideWaitingDialog();
                                    if (inPermittedArea) {
                                        setAddressResult();
                                    } else {
                                        ToastUtils.show(LocationSetGmapActivity.this, R.string.not_permitted_area);
                                    }
                                }
                            });
                            Ln.e("checkBoundsInBackground isInPermittedArea = " + inPermittedArea);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideWaitingDialog();
                                    ToastUtils.show(LocationSetGmapActivity.this, R.string.not_permitted_area);
                                }
                            });
                        }
                        return null;
                    }
                }.execute("");
                // The background task finishes the check, so nothing more runs on this path.
                return;
            }
            // Geometry is already loaded, so the same lookup runs synchronously on the calling
            // thread.
            Ln.e("checkBoundsInBackground1");
            String country = null;
            if (reverseGeocodingCountry == null) {
                reverseGeocodingCountry = new ReverseGeocodingCountry(supportedCountriesGeo);
            }
            try {
                country = reverseGeocodingCountry.getCountry(GeocodeKey.KEY_ISOA3, latLng.latitude, latLng.longitude);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Ln.e("checkBoundsInBackground1 country = " + country + " latitude = " + latLng.latitude + " longitude = " + latLng.longitude);
            inPermittedArea = CommonFunction.isPermittedArea(country);
            if (inPermittedArea) {
                setAddressResult();
            } else {
                ToastUtils.show(this, R.string.not_permitted_area);
            }
            Ln.e("checkBoundsInBackground1 isInPermittedArea = " + inPermittedArea);
        } else {
            Ln.e("checkBoundsInBackground isCountryCodePermitted() = " + isCountryCodePermitted2());
            // The last geocode's country is already permitted, so no geometry lookup is needed.
            inPermittedArea = true;
            setAddressResult();
        }
    }

    /**
     * Maps the two-letter countryCode from the last geocode to its three-letter code using a
     * bundled table loaded once into countryCodeModels, then asks CommonFunction.isPermittedArea
     * about it. It returns false if the table could not be read, no geocode set countryCode, or
     * the code has no entry. For example, if countryCode were "FR", the entry whose getCodeIsoA2
     * equals "FR" supplies the code to check. The match is case-sensitive.
     */
    private boolean isCountryCodePermitted2() {
        if (countryCodeModels == null) {
            InputStream inputStream = getResources().openRawResource(R.raw.countries_iso_code);
            try {
                //通过inputStream，经IOUtils的toString()方法读出所有内容
                String jsonTxt = IOUtils.toString(inputStream);
                // A malformed file leaves countryCodeModels null, so the table is read again on
                // every call.
                CountryCodeModel.CountryCodesReturn countryCodesReturn = new Gson().fromJson(jsonTxt, CountryCodeModel.CountryCodesReturn.class);
                if (countryCodesReturn != null) {
                    countryCodeModels = countryCodesReturn.getCountryCodeModels();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IOUtils.closeQuietly(inputStream);
            }
        }
        if (countryCodeModels == null || countryCode == null) {
            return false;
        } else {
            for (CountryCodeModel countryCodeModel : countryCodeModels) {
                if (countryCode.equals(countryCodeModel.getCodeIsoA2())) {
                    Ln.e("checkBoundsInBackground countryCodeModel.getCodeIsoA3() = " + countryCodeModel.getCodeIsoA3());
                    return CommonFunction.isPermittedArea(countryCodeModel.getCodeIsoA3());

                }
            }
        }
        return false;
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mapReady = true;
        this.googleMap = googleMap;
        configureMap();

        // Fly fields downloaded before the map was ready are drawn here after a 500 ms delay
        // posted on the header view.
        if (flyFieldsLoaded) {
            headerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadFlyFieldMarkers();
                }
            }, 500);
        }

        if ("task_from_post".equals(taskFrom)) {
            // A launch from a fly field with coordinates starts the camera there, and onConnected
            // skips the device location in that case.
            if (isPostFromFlyField()) {
                currentLatLng = new LatLng(Double.parseDouble(taskLatitude), Double.parseDouble(taskLongitude));
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, ZOOM_SCALE));
            }
            googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    // Every camera move, including moveCamera calls from code, makes its target
                    // the new candidate and starts a reverse geocode, unless isDoubleZero holds
                    // for both coordinates.
                    currentLatLng = cameraPosition.target;
                    if (!CommonFunction.isDoubleZero(currentLatLng.latitude)
                            || !CommonFunction.isDoubleZero(currentLatLng.longitude)) {
                        getAddress(currentLatLng.latitude, currentLatLng.longitude);
                    }
                    searchLayout.setVisibility(View.GONE);
                    layoutLocationInfo.setVisibility(View.VISIBLE);
                    zoomScale = cameraPosition.zoom;
                    Ln.e("mZoomScale = " + zoomScale);
                    // The zoom-out reset happens once per crossing, tracked by zoomedIn, while
                    // each move at or above the threshold loads whatever entered the view. For
                    // example, zoom 8.0 loads markers, then 7.0 resets, and a further 7.0 does
                    // nothing.
                    if (zoomScale < ZOOM_SCALE_THRESHOLD && zoomedIn) {
                        resetMarkers();
                        zoomedIn = false;
                    } else if (zoomScale >= ZOOM_SCALE_THRESHOLD) {
                        loadNoFlyZoneMarkers();
                        loadFlyFieldMarkers();
                        zoomedIn = true;
                    }
                }
            });
            // Shows the centre pin again when an info window closes, since onMarkerClick hid it.
            googleMap.setOnInfoWindowCloseListener(new GoogleMap.OnInfoWindowCloseListener() {
                @Override
                public void onInfoWindowClose(Marker marker) {
                    iconCenterMarker.setVisibility(View.VISIBLE);
                }
            });
            // A position that arrived before the map was ready is applied now, now that the camera
            // listener is set.
            if (pendingLatLng != null) {
                currentLatLng = pendingLatLng;
                pendingLatLng = null;
                updateLocationMarker();
            }
        } else if ("task_from_response".equals(taskFrom)) {
            // Same zoom handling as post mode, but in this mode moving the view never changes a
            // chosen position or geocodes.
            googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    zoomScale = cameraPosition.zoom;
                    Ln.e("mZoomScale = " + zoomScale);
                    if (zoomScale < ZOOM_SCALE_THRESHOLD && zoomedIn) {
                        resetMarkers();
                        zoomedIn = false;
                    } else if (zoomScale >= ZOOM_SCALE_THRESHOLD) {
                        loadNoFlyZoneMarkers();
                        loadFlyFieldMarkers();
                        zoomedIn = true;
                    }
                }
            });

            // Intent coordinates are parsed as doubles, and blank ones fall back to the default
            // position.
            if (!StringUtils.isBlank(taskLatitude) && !StringUtils.isBlank(taskLongitude)) {
                taskLatLng = new LatLng(Double.parseDouble(taskLatitude), Double.parseDouble(taskLongitude));
            } else {
                taskLatLng = new LatLng(DEFAULT_LATITUDE, DEFAULT_LONGITUDE);
            }
            if (taskMarker == null) {
                taskMarker = googleMap.addMarker(new MarkerOptions()
                        .position(taskLatLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.nearby_marker_blue))
                        .snippet(TASK_LOCATION_SNIPPET));
            }
            taskMarker.setPosition(taskLatLng);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(taskLatLng, ZOOM_SCALE));
            // This response is used only to start the no-fly-zone request. It does not set
            // countryCode, so RequestNoFlyZone gets the value already held and uses "CN" when that
            // is null or empty.
            CommonFunction.getReGeoCoderAddress(taskLatLng.latitude, taskLatLng.longitude, mApplication.getLang(), new HttpRequest.HttpListener() {
                @Override
                public void onResponse(Object result) {
                    handleReGeocodeResponse((JSONObject) result);
                }

                void handleReGeocodeResponse(JSONObject response) {
                    if (response != null) {
                        try {
                            ReGeoCodeModel reGeoCodeModel = new Gson().fromJson(response.toString(), ReGeoCodeModel.class);
                            if (reGeoCodeModel != null && reGeoCodeModel.isSuccess() && reGeoCodeModel.getResults() != null
                                    && reGeoCodeModel.getResults().size() > 0 && reGeoCodeModel.getResults().get(0) != null) {
                                addressComponents = reGeoCodeModel.getResults().get(0).getAddress_components();
                                if ((noFlyZones == null || noFlyZones.size() == 0) && !noFlyZoneRequested) {
                                    RequestNoFlyZone(countryCode);
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
        }
        // Returning null from getInfoWindow keeps the default frame, so only the contents are
        // customised. The snippet decides the content: task-location markers get none, prefixed
        // snippets show the fly field's title, and any other snippet is looked up as a no-fly-zone
        // id.
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            // Use default InfoWindow frame
            @Override
            public View getInfoWindow(Marker arg0) {
                return null;
            }

            // Defines the contents of the InfoWindow
            @Override
            public View getInfoContents(Marker marker) {
                if (TASK_LOCATION_SNIPPET.equals(marker.getSnippet())) {
                    return null;
                } else {
                    String flyFieldId = marker.getSnippet();
                    if (flyFieldId != null && flyFieldId.startsWith(FLY_FIELD_SNIPPET_PREFIX)) {
                        // Removes the prefix to leave the numeric id, so "fly_field_id_42" becomes
                        // "42".
                        String flyFieldIdStr = flyFieldId.replace(FLY_FIELD_SNIPPET_PREFIX, "");
                        FlyFieldModel flyFieldModel = findFlyFieldById(flyFieldIdStr);
                        if (flyFieldModel != null) {
                            View view = LayoutInflater.from(LocationSetGmapActivity.this).
                                    inflate(R.layout.map_fly_field_info_layout_gmap, null);
                            // Getting the description view
                            TextView txtFlyFieldName = (TextView) view.findViewById(R.id.txt_fly_field_name);
                            // Setting the info to the desc TextView
                            txtFlyFieldName.setText(flyFieldModel.getTitle());
                            // Returning the view so it can be displayed in the InfoWindow
                            return view;
                        }
                    } else if (flyFieldId != null) {
                        // Any other non-null snippet must be an integer string, because
                        // findNoFlyZoneById parses it with Integer.parseInt.
                        NoFlyZoneModel model = findNoFlyZoneById(flyFieldId);
                        if (model != null) {
                            View view = LayoutInflater.from(LocationSetGmapActivity.this).
                                    inflate(R.layout.map_no_fly_zone_info_layout_gmap, null);
                            // Getting the description view
                            TextView firstTextView = (TextView) view.findViewById(R.id.txt_location);
                            ImageView icon_about = (ImageView) view.findViewById(R.id.icon_about);
                            // Setting the info to the desc TextView
                            if (model.getName() == null || model.getName().length() == 0) {
                                firstTextView.setVisibility(View.GONE);
                            } else {
                                firstTextView.setVisibility(View.VISIBLE);
                                firstTextView.setText(model.getName());
                            }
                            icon_about.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showNoFlyZoneDialog();
                                }
                            });
                            return view;
                        }

                    }
                }
                // Null falls back to the default contents, for example when no model matches the
                // id.
                return null;
            }
        });
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true consumes the click, so task-location markers get no info window
                // or camera move. Other markers keep the default behaviour, which opens their
                // window, and the centre pin is hidden while it shows.
                boolean defaultAction = false;
                if (TASK_LOCATION_SNIPPET.equals(marker.getSnippet())) {
                    defaultAction = true;
                } else {
                    selectedMarker = marker;
                    iconCenterMarker.setVisibility(View.GONE);
                }
                return defaultAction;
            }
        });
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Hiding the window fires the close listener, which restores the centre pin in
                // post mode.
                if (selectedMarker != null) {
                    selectedMarker.hideInfoWindow();
                }
            }
        });
        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker m) {
                showNoFlyZoneDialog();
            }
        });
    }

    /**
     * Linear search of flyFields by id. idStr must parse as an integer; a null idStr or an empty
     * list gives null.
     */
    private FlyFieldModel findFlyFieldById(String idStr) {
        if (flyFields == null || flyFields.size() == 0 || idStr == null) {
            return null;
        }
        int id = Integer.parseInt(idStr);
        for (FlyFieldModel flyFieldModel : flyFields) {
            if (flyFieldModel.getId() == id) {
                return flyFieldModel;
            }
        }
        return null;
    }

    /**
     * Linear search of noFlyZones by id, with the same rules as findFlyFieldById.
     */
    final NoFlyZoneModel findNoFlyZoneById(String idStr) {
        if (noFlyZones == null || noFlyZones.size() == 0 || idStr == null) {
            return null;
        }
        int id = Integer.parseInt(idStr);
        for (NoFlyZoneModel model : noFlyZones) {
            if (model.getId() == id) {
                return model;
            }
        }
        return null;
    }

    /**
     * The built-in location layer is off, and locationMarker shows the position instead. Rotate
     * gestures are off, so the map bearing stays fixed while the compass turns the marker.
     */
    private void configureMap() {
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMap.setMyLocationEnabled(false);
        googleMap.setTrafficEnabled(true);
        googleMap.setIndoorEnabled(true);
        googleMap.setBuildingsEnabled(true);

        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
    }

    /**
     * Asks for a single high-accuracy fix (setNumUpdates(1)), with a 1000 ms interval and 500 ms
     * fastest interval. onLocationChanged also removes the request after its first fix.
     */
    protected void createLocationRequest() {
        Ln.e("createLocationRequest");
        locationRequest = new LocationRequest();
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(500);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setNumUpdates(1);
    }

    /**
     * Packs the chosen position as strings, plus the address and region fields, into the result
     * and finishes. It does nothing while currentLatLng or address is null. RESULT_CANCELED still
     * carries the same extras when the address is not marked resolved.
     */
    public void setAddressResult() {
        if (currentLatLng != null && address != null) {
            Intent intent = new Intent();
            intent.putExtra("task_location_latitude", String.valueOf(currentLatLng.latitude));
            intent.putExtra("task_location_longitude", String.valueOf(currentLatLng.longitude));
            intent.putExtra("task_address_info", address);
            intent.putExtra("task_address_city", cityName);
            intent.putExtra("task_address_city_code", cityCode);
            intent.putExtra("task_address_country_code", countryCode);
            // Because && short-circuits, isNearFlyField runs only for fly-together tasks, and it
            // sets flyFieldId as it matches.
            if (isFlyTogetherTask() && isNearFlyField()) {
                intent.putExtra("fly_field_id", flyFieldId);
            }
            if (hasResolvedAddress) {
                setResult(Activity.RESULT_OK, intent);
            } else {
                setResult(Activity.RESULT_CANCELED, intent);
            }
            defaultFinish();
        }
    }

    /**
     * Builds a centred dialog five sixths of the screen wide, for example 900 px on a 1080 px
     * display. The window background is transparent so only the layout's own background shows, and
     * the OK button just dismisses it.
     */
    final void showNoFlyZoneDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.no_fly_zone_alert_info_window, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils.getDisplayWidth(this) * 5 / 6;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fetches the fly-field list with the user token in FlyFieldModel.MODE_LESS form. On success
     * it replaces flyFields and, if the map is ready, draws them after one second; otherwise
     * onMapReady draws them. Responses and errors arriving while the activity is finishing are
     * ignored.
     */
    public void requestFlyFieldListLess() {
        HttpRequest.getRequestWithToken(HttpDjiPlus.Instance().getFlyFieldListUrl("", FlyFieldModel.MODE_LESS), new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object result) {
                parseFlyFieldList((JSONObject) result);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isFinishing()) {
                    Ln.e("requestFlyFieldListLess onErrorResponse " + error.toString());
                }
            }

            void parseFlyFieldList(JSONObject response) {
                if (!isFinishing()) {
                    Ln.e("requestFlyFieldListLess onResponse = " + response.toString());
                    try {
                        FlyFieldModel.FlyFieldList flyFieldList = new Gson().fromJson(response.toString(), FlyFieldModel.FlyFieldList.class);
                        if (flyFieldList != null && flyFieldList.isSuccess()) {
                            flyFields = flyFieldList.getData();
                            flyFieldsLoaded = true;
                            if (mapReady) {
                                headerView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadFlyFieldMarkers();
                                    }
                                }, 1000);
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

    @Override
    protected void onDestroy() {
        // Drops the parsed geometry array along with the destroyed activity.
        supportedCountriesGeo = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopLocationUpdates();
        unRegisterSensorListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        registerSensorListener();
    }

    @Override
    protected void onStart() {
        // Connect the client.
        googleApiClient.connect();
        super.onStart();
    }

    @Override
    protected void onStop() {
        googleApiClient.disconnect();
        super.onStop();
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        headerView.setLeftIcon(R.mipmap.header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private boolean isFlyTogetherTask() {
        return "fly_together".equals(taskType);
    }

    @Override
    protected void initData() {
        super.initData();

        CommonFunction.requestAvailableCountries();
        //Sensor
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        compassSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

        Intent taskData = getIntent();
        postFrom = taskData.getStringExtra("post_from");
        taskFrom = taskData.getStringExtra("task_from");
        taskLatitude = taskData.getStringExtra("task_location_latitude");
        taskLongitude = taskData.getStringExtra("task_location_longitude");
        taskType = taskData.getStringExtra("task_type");
        if (isFlyTogetherTask()) {
            requestFlyFieldListLess();
        }
        if ("task_from_post".equals(taskFrom)) {
            locationInfoText.setText(R.string.loading);
            headerView.setCenterText(R.string.choose_place, null);
        } else if ("task_from_response".equals(taskFrom)) {
            headerView.setCenterText(R.string.view_place, null);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        if ("task_from_post".equals(taskFrom)) {
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isInNoFlyZone()) {
                        ToastUtils.show(LocationSetGmapActivity.this, R.string.location_in_no_fly_zone);
                    } else if (!hasResolvedAddress) {
                        ToastUtils.show(LocationSetGmapActivity.this, R.string.location_ongoing);
                    } else {
                        checkBounds(currentLatLng);
                    }
                }
            });

            clickToSearchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                    try {
                        if (selectedMarker != null) {
                            selectedMarker.hideInfoWindow();
                        }
                        // Stale components and the resolved flag are cleared, so the old address
                        // cannot be confirmed before the pick returns. onActivityResult sets the
                        // flag again on success.
                        addressComponents = null;
                        startActivityForResult(builder.build(LocationSetGmapActivity.this), PLACE_PICKER_REQUEST);
                        hasResolvedAddress = false;
                    } catch (GooglePlayServicesRepairableException e) {
                        e.printStackTrace();
                    } catch (GooglePlayServicesNotAvailableException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        if ("task_from_response".equals(taskFrom)) {
            layoutHeaderInfo.setVisibility(View.GONE);
            btnOk.setVisibility(View.GONE);
            iconCenterMarker.setVisibility(View.GONE);
        }
    }

    /**
     * True when currentLatLng is within any zone's runway_length of its centre; distanceBetween
     * writes the distance in metres into results[0]. For example, a zone with runway_length 3000
     * blocks a point 2500 m away but not one 3100 m away. With no zones downloaded it returns
     * false.
     */
    final boolean isInNoFlyZone() {
        if (noFlyZones == null || noFlyZones.size() == 0) {
            return false;
        }
        float[] results = new float[2];
        for (NoFlyZoneModel model : noFlyZones) {
            LatLng loc = new LatLng(Double.parseDouble(model.getLat()), Double.parseDouble(model.getLng()));
            Location.distanceBetween(currentLatLng.latitude, currentLatLng.longitude,
                    loc.latitude, loc.longitude, results);
            if (results[0] <= model.getRunway_length()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the same test against each field's radius. The first match wins and stores its id in
     * flyFieldId; with no match, flyFieldId keeps its previous value.
     */
    private boolean isNearFlyField() {
        if (flyFields == null || flyFields.size() == 0) {
            return false;
        }
        float[] results = new float[2];
        for (FlyFieldModel model : flyFields) {
            LatLng loc = new LatLng(Double.parseDouble(model.getLatitude()), Double.parseDouble(model.getLongitude()));
            Location.distanceBetween(currentLatLng.latitude, currentLatLng.longitude,
                    loc.latitude, loc.longitude, results);
            if (results[0] <= model.getRadius()) {
                flyFieldId = model.getId();
                return true;
            }
        }
        return false;
    }

    /**
     * True only for "post_from_fly_field" launches with both coordinates present. Such launches
     * keep the given position instead of centring on the device.
     */
    private boolean isPostFromFlyField() {
        return "post_from_fly_field".equals(postFrom) && !StringUtils.isBlank(taskLatitude) && !StringUtils.isBlank(taskLongitude);
    }

    /**
     * Requests updates only on a connected client, and createLocationRequest must have built
     * locationRequest first.
     */
    protected void startLocationUpdates() {
        Ln.e("startLocationUpdates");
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
    }

    protected void stopLocationUpdates() {
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        if (!connectedOnce) {
            connectedOnce = true;
            Ln.e("onConnected");
            if ("task_from_post".equals(taskFrom) && !isPostFromFlyField()) {
                com.amap.api.maps.model.LatLng gaoLatLng = mApplication.getLatLng();
                if (gaoLatLng != null) {
                    currentLatLng = new LatLng(gaoLatLng.latitude, gaoLatLng.longitude);
                    updateLocationMarker();
                } else {
                    createLocationRequest();
                    startLocationUpdates();
                }
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
        Ln.e("onLocationChanged");
        lastLocation = location;
        if (lastLocation != null) {
            stopLocationUpdates();
            WGSPointer wgsPointer = new WGSPointer(lastLocation.getLatitude(), lastLocation.getLongitude());
            GCJPointer gcjPointer = wgsPointer.toGCJPointer();
            currentLatLng = new LatLng(gcjPointer.getLatitude(), gcjPointer.getLongitude());
            updateLocationMarker();
        }
    }

    /**
     * Before the map exists, the position is parked in pendingLatLng for onMapReady. Otherwise,
     * unless launched from a fly field, the camera centres on it and a geocode starts; then the
     * single location marker is moved or created.
     */
    private void updateLocationMarker() {
        if (googleMap == null) {
            pendingLatLng = currentLatLng;
            return;
        }
        if (!isPostFromFlyField()) {
            // moveCamera also fires the post-mode camera listener, which sends its own geocode for
            // the same centre.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, ZOOM_SCALE));
            getAddress(currentLatLng.latitude, currentLatLng.longitude);
        }
        if (locationMarker != null) {
            locationMarker.setPosition(currentLatLng);
        } else {
            addLocationMarker(currentLatLng);
        }
    }

    /**
     * A centred anchor makes compass rotation pivot on the icon's middle. The task-location
     * snippet keeps taps from opening a custom window.
     */
    private void addLocationMarker(LatLng position) {
        MarkerOptions mMarkerOption = new MarkerOptions();
        mMarkerOption.position(position);
        mMarkerOption.anchor(0.5f, 0.5f);
        mMarkerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.nearby_location_marker));
        mMarkerOption.snippet(TASK_LOCATION_SNIPPET);
        locationMarker = googleMap.addMarker(mMarkerOption);
    }

    /**
     * Clears every marker and circle, then restores only the location marker, at the current
     * compass rotation, and in response mode the task marker. Both fields now refer to the new
     * markers. The isShow flags are then cleared in the background so the next zoom-in redraws
     * zones and fields.
     */
    final void resetMarkers() {
        if (googleMap == null) {
            return;
        }
        // The position is read before clear, which removes the old marker.
        LatLng locationLatLng = locationMarker != null ? locationMarker.getPosition() : null;
        googleMap.clear();
        if (locationLatLng != null) {
            addLocationMarker(locationLatLng);
            locationMarker.setRotation(currentRotation);
        }
        if ("task_from_response".equals(taskFrom)) {
            taskMarker = googleMap.addMarker(new MarkerOptions()
                    .position(taskLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.nearby_marker_blue))
                    .snippet(TASK_LOCATION_SNIPPET));
            taskMarker.setPosition(taskLatLng);
        }
        // AsyncTask.execute runs tasks one at a time in submission order, so this flag reset and
        // the loaders' background filters do not overlap.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                if (noFlyZones != null && noFlyZones.size() > 0) {
                    for (NoFlyZoneModel model : noFlyZones) {
                        model.setIsShow(false);
                    }
                }
                if (flyFields != null && flyFields.size() > 0) {
                    for (FlyFieldModel model : flyFields) {
                        model.setIsShow(false);
                    }
                }
                return null;
            }
        }.execute("");
    }

    /**
     * Adds, on top of what is drawn, each downloaded zone whose centre is in view and that has not
     * been drawn since the last reset. Filtering runs in doInBackground against the visibleBounds
     * snapshot and sets isShow on each pick. onPostExecute then adds a marker with the zone id as
     * snippet and a circle of radius runway_length.
     */
    final void loadNoFlyZoneMarkers() {
        if (noFlyZones == null || noFlyZones.size() == 0) {
            return;
        }
        if (noFlyZonesOnMap == null) {
            noFlyZonesOnMap = new ArrayList<>();
        }
        final List<NoFlyZoneModel> zonesToDraw = new ArrayList<>();
        // This call's batch becomes noFlyZonesOnMap and is filled later by the background task.
        noFlyZonesOnMap = zonesToDraw;
        visibleBounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                for (NoFlyZoneModel model : noFlyZones) {
                    if (!model.isShow()) {
                        if (isInVisibleBounds(model.getLat(), model.getLng())) {
                            zonesToDraw.add(model);
                            model.setIsShow(true);
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                if (zonesToDraw.size() == 0) {
                    return;
                }
                for (NoFlyZoneModel model : zonesToDraw) {
                    MarkerOptions markerOptions = new MarkerOptions();
                    LatLng latLng = new LatLng(Double.parseDouble(model.getLat()), Double.parseDouble(model.getLng()));
                    markerOptions.position(latLng);
                    markerOptions.anchor(0.5f, 0.5f);
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_no_fly_zone_mark));
                    Marker marker = googleMap.addMarker(markerOptions);
                    // The bare id is the snippet here; the info-window adapter treats any
                    // unprefixed snippet as a no-fly-zone id.
                    marker.setSnippet(model.getId() + "");

                    CircleOptions circleOptions = new CircleOptions();
                    circleOptions.center(latLng);// 设置圆的中心点
                    circleOptions.radius(model.getRunway_length());//设置半径
                    int color_back = SystemUtils.getColor(LocationSetGmapActivity.this, R.color.no_fly_zone_back);
                    circleOptions.fillColor(color_back);// 背景色
                    int color_stroke = SystemUtils.getColor(LocationSetGmapActivity.this, R.color.no_fly_zone_stroke);
                    circleOptions.strokeColor(color_stroke);//边框颜色
                    circleOptions.strokeWidth(2);//边框宽度
                    circleOptions.zIndex(10f);
                    googleMap.addCircle(circleOptions);

                }
            }
        }.execute("");

    }

    /**
     * Same pattern as loadNoFlyZoneMarkers, applied to fly fields and only for fly-together tasks.
     * Snippets carry FLY_FIELD_SNIPPET_PREFIX, and circles use each field's radius with the
     * hot-zone colours.
     */
    final void loadFlyFieldMarkers() {
        if (!isFlyTogetherTask() || flyFields == null || flyFields.size() == 0) {
            return;
        }
        if (flyFieldsOnMap == null) {
            flyFieldsOnMap = new ArrayList<>();
        }
        final List<FlyFieldModel> fieldsToDraw = new ArrayList<>();
        flyFieldsOnMap = fieldsToDraw;
        visibleBounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                for (FlyFieldModel model : flyFields) {
                    if (!model.isShow()) {
                        if (isInVisibleBounds(model.getLatitude(), model.getLongitude())) {
                            fieldsToDraw.add(model);
                            model.setIsShow(true);
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                if (fieldsToDraw.size() == 0) {
                    return;
                }
                for (FlyFieldModel model : fieldsToDraw) {
                    MarkerOptions markerOptions = new MarkerOptions();
                    LatLng latLng = new LatLng(Double.parseDouble(model.getLatitude()), Double.parseDouble(model.getLongitude()));
                    markerOptions.position(latLng);
                    markerOptions.anchor(0.5f, 0.5f);
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.nearby_water_airport_small));
                    Marker marker = googleMap.addMarker(markerOptions);
                    marker.setSnippet(FLY_FIELD_SNIPPET_PREFIX + model.getId());

                    CircleOptions circleOptions = new CircleOptions();
                    circleOptions.center(latLng);// 设置圆的中心点
                    circleOptions.radius(model.getRadius());//设置半径
                    int color_back = SystemUtils.getColor(LocationSetGmapActivity.this, R.color.fly_hot_zone_back);
                    circleOptions.fillColor(color_back);// 背景色
                    int color_stroke = SystemUtils.getColor(LocationSetGmapActivity.this, R.color.fly_hot_zone_stroke);
                    circleOptions.strokeColor(color_stroke);//边框颜色
                    circleOptions.strokeWidth(2);//边框宽度
                    circleOptions.zIndex(10f);
                    googleMap.addCircle(circleOptions);

                }
            }
        }.execute("");

    }

    /**
     * Parses both strings as doubles and tests the point against the stored snapshot. It returns
     * false when the map or snapshot is absent.
     */
    final boolean isInVisibleBounds(String latStr, String lngStr) {
        if (googleMap != null && visibleBounds != null) {
            LatLng latLng = new LatLng(Double.parseDouble(latStr), Double.parseDouble(lngStr));
            return visibleBounds.contains(latLng);
        } else {
            return false;
        }
    }

    /**
     * Shows the loading text and clears hasResolvedAddress, then sends a reverse-geocode request
     * through Volley with one retry and a backoff multiplier of 1.0. On success
     * parseReGeoCodeResult fills the fields. The error path only shows "no address found", leaving
     * hasResolvedAddress false, so confirming is refused.
     */
    public void getAddress(double latitude, double longitude) {
        locationInfoText.setText(R.string.loading);
        hasResolvedAddress = false;
        String strUrl = HttpDjiPlus.Instance().getReGeocoderUrl(latitude, longitude, mApplication.getLang());
        Ln.e("getAddress strUrl = " + strUrl);
        JsonObjectRequest request = new JsonObjectRequest(strUrl,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleAddressResponse(response);
            }

            void handleAddressResponse(JSONObject response) {
                parseReGeoCodeResult(response.toString());
                Ln.e("getAddress onResponse = " + response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                locationInfoText.setText(R.string.no_address_found);
                Ln.e(getString(R.string.no_address_found) + ": " + error.toString());
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(HttpRequest.MY_SOCKET_TIMEOUT_MS, 1, 1.0f));
        HttpLoader.Instance().add(request);
    }

    /**
     * Takes the first result's formatted address and components and derives countryCode, cityCode
     * and cityName from them. Only this success branch sets hasResolvedAddress. A failed or empty
     * result shows "no address found" and keeps the earlier address and codes, and a JSON
     * exception changes nothing.
     */
    final void parseReGeoCodeResult(String json) {
        try {
            ReGeoCodeModel reGeoModel = new Gson().fromJson(json, ReGeoCodeModel.class);
            if (reGeoModel == null || reGeoModel.isSuccess() == false) {
                locationInfoText.setText(R.string.no_address_found);
            } else if (reGeoModel.getResults() == null || reGeoModel.getResults().size() <= 0 ||
                    reGeoModel.getResults().get(0) == null) {
                locationInfoText.setText(R.string.no_address_found);
            } else {
                address = reGeoModel.getResults().get(0).getFormatted_address();
                addressComponents = reGeoModel.getResults().get(0).getAddress_components();
                countryCode = CommonFunction.getLocationCountryCode(addressComponents);
                cityCode = CommonFunction.getLocationCityCode(addressComponents);
                // Codes are matched in upper or lower case for these three countries only. Every
                // other country takes the first-level administrative area as cityName and keeps
                // the cityCode from the components.
                if ("CN".equals(countryCode) || "cn".equals(countryCode)) {
                    cityName = CommonFunction.getLocationCityName(addressComponents);
                    cityCode = null;
                } else if ("HK".equals(countryCode) || "hk".equals(countryCode)) {
                    cityName = "Hong Kong";
                    cityCode = "1852";
                } else if ("MO".equals(countryCode) || "mo".equals(countryCode)) {
                    cityName = "Macau";
                    cityCode = "1853";
                } else {
                    cityName = CommonFunction.getLocationAdminLevelOne(addressComponents);
                }
                Ln.e("mCountryCode = " + countryCode + " mCurrentCity =" + cityName + " mCurrentCityCode= " + cityCode);
                // The first successful geocode starts the single no-fly-zone download, even when
                // countryCode came back null.
                if ((noFlyZones == null || noFlyZones.size() == 0) && !noFlyZoneRequested) {
                    RequestNoFlyZone(countryCode);
                }
                locationInfoText.setText(address);
                hasResolvedAddress = true;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Downloads no-fly zones for a country code, using "CN" when the code is null or empty.
     * noFlyZoneRequested is set before sending, so callers do not repeat the request. A status-0
     * reply fills noFlyZones only if still empty and draws the zones in view at once. Errors are
     * only logged, and the flag stays set.
     */
    public void RequestNoFlyZone(String code) {
        Ln.e("RequestNoFlyZone");
        if (code == null || code.length() == 0) {
            code = "CN";
        }
        noFlyZoneRequested = true;
        HttpRequest.getRequest(HttpDjiPlus.Instance().getNoFlyZoneUrl(code), new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object result) {
                handleNoFlyZoneResponse((JSONObject) result);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("RequestNoFlyZone onErrorResponse " + error.toString());
            }

            void handleNoFlyZoneResponse(JSONObject response) {
                Ln.e("RequestNoFlyZone onResponse " + response.toString());
                try {
                    NoFlyZoneModel.NoFlyZoneReturn nfzr = new Gson().fromJson(response.toString(), NoFlyZoneModel.NoFlyZoneReturn.class);
                    if (nfzr != null && nfzr.getStatus() == 0
                            && (noFlyZones == null || noFlyZones.size() == 0)) {
                        noFlyZones = nfzr.getData();
                        loadNoFlyZoneMarkers();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (System.currentTimeMillis() - lastSensorUpdateTime >= 100) {
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ORIENTATION:
                    float azimuth = event.values[0];
                    float rotation = (azimuth + LocationSetGmapActivity.getScreenRotationOnPhone(this)) % 360;
                    // keep the rotation within -180..180
                    if (rotation > 180) {
                        rotation = rotation - 360;
                    } else if (rotation < -180) {
                        rotation = rotation + 360;
                    }
                    // Changes under 5 degrees are dropped without updating lastSensorUpdateTime,
                    // so the next event is tested again at once.
                    if (Math.abs(currentRotation - rotation) < 5) {
                        return;
                    }
                    currentRotation = rotation;
                    if (locationMarker != null) {
                        locationMarker.setRotation(currentRotation);
                    }
                    lastSensorUpdateTime = System.currentTimeMillis();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void registerSensorListener() {
        // The fastest rate is requested, and the 100 ms and 5 degree checks in onSensorChanged
        // limit how often the marker actually turns.
        sensorManager.registerListener(this, compassSensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    public void unRegisterSensorListener() {
        sensorManager.unregisterListener(this, compassSensor);
    }

    /**
     * Converts the display's Surface rotation constant to degrees that are added to the azimuth.
     * ROTATION_270 maps to -90, so azimuth 10 gives -80, because Java's % keeps the sign.
     */
    public static int getScreenRotationOnPhone(Context context) {
        final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int rotation;
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                rotation = 0;
                break;
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = -90;
                break;
            default:
                rotation = 0;
                break;
        }
        return rotation;
    }
}
