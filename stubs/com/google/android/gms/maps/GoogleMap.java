// Stand-in for Google Maps (Play services), which can't be had here. Nothing is drawn: the map
// keeps its markers, circles, camera and location layer, and calls the listeners the app sets
// the way the SDK does: onMapLoaded once its MapView is attached, onCameraChange when a camera
// change ends (at once for moveCamera, at the end of the duration for animateCamera), marker,
// map and info window callbacks for taps on the MapView, and the InfoWindowAdapter when an info
// window shows (its view is put on the MapView, where a tap on it reports an info window click).
package com.google.android.gms.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    /**
     * A fixed zoom range; the SDK's maximum zoom depends on the place and the map type, and its
     * limits can differ from these.
     */
    private static final float MIN_ZOOM = 2;
    private static final float MAX_ZOOM = 21;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowCloseListener {
        void onInfoWindowClose(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);

    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private boolean indoorEnabled = true;
    private boolean buildingsEnabled = true;

    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnMapClickListener mapClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnInfoWindowCloseListener infoWindowCloseListener;

    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private Location myLocation;
    private boolean loaded;

    private Marker infoWindowMarker;
    private View infoWindow;

    private Runnable cameraFinish;
    private CancelableCallback cameraCallback;
    private float downX;
    private float downY;
    private boolean dragging;

    private final Marker.Host markerHost = new Marker.Host() {
        @Override
        public void remove(Marker marker) {
            hideInfoWindow(marker);
            markers.remove(marker);
        }

        @Override
        public void showInfoWindow(Marker marker) {
            GoogleMap.this.showInfoWindow(marker);
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (marker == infoWindowMarker) {
                view.removeView(infoWindow);
                infoWindow = null;
                infoWindowMarker = null;
                if (infoWindowCloseListener != null) {
                    infoWindowCloseListener.onInfoWindowClose(marker);
                }
            }
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return marker == infoWindowMarker;
        }
    };

    private final LocationSource.OnLocationChangedListener locationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    myLocation = location;
                }
            };

    GoogleMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int type) {
        this.mapType = type;
    }

    public void setTrafficEnabled(boolean enabled) {
        this.trafficEnabled = enabled;
    }

    public boolean setIndoorEnabled(boolean enabled) {
        this.indoorEnabled = enabled;
        return true;
    }

    public void setBuildingsEnabled(boolean enabled) {
        this.buildingsEnabled = enabled;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markerHost);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles);
        circles.add(circle);
        return circle;
    }

    public void clear() {
        if (infoWindowMarker != null) {
            markerHost.hideInfoWindow(infoWindowMarker);
        }
        markers.clear();
        circles.clear();
    }

    public Projection getProjection() {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width == 0 || height == 0) {
            // Not laid out yet: a map fills the screen.
            width = view.getResources().getDisplayMetrics().widthPixels;
            height = view.getResources().getDisplayMetrics().heightPixels;
        }
        return new Projection(camera, width, height, view.getResources().getDisplayMetrics().density);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        cancelCameraAnimation();
        camera = clamp(update.applyTo(camera));
        placeInfoWindow();
        final CameraPosition position = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(position);
                }
            }
        });
    }

    /**
     * The camera jumps to its end position at once and only the callbacks wait for the duration,
     * so projections and the info window already use the final camera, unlike the SDK, which moves
     * the camera step by step.
     */
    public void animateCamera(CameraUpdate update, int durationMs, final CancelableCallback callback) {
        cancelCameraAnimation();
        camera = clamp(update.applyTo(camera));
        placeInfoWindow();
        final CameraPosition position = camera;
        cameraCallback = callback;
        cameraFinish = new Runnable() {
            @Override
            public void run() {
                cameraFinish = null;
                cameraCallback = null;
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(position);
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
        handler.postDelayed(cameraFinish, durationMs);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        this.mapLoadedCallback = callback;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.infoWindowClickListener = listener;
    }

    public void setOnInfoWindowCloseListener(OnInfoWindowCloseListener listener) {
        this.infoWindowCloseListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        if (locationSource != null && myLocationEnabled) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (locationSource != null && myLocationEnabled) {
            locationSource.activate(locationListener);
        }
    }

    /**
     * Fixes reach the map only through a LocationSource set by the app; unlike the SDK, with none
     * set no built-in provider is used and no location is kept.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(locationListener);
            } else {
                locationSource.deactivate();
            }
        }
        if (!enabled) {
            myLocation = null;
        }
    }

    void post(Runnable runnable) {
        handler.post(runnable);
    }

    void onAttached() {
        if (!loaded) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!loaded) {
                        loaded = true;
                        if (mapLoadedCallback != null) {
                            mapLoadedCallback.onMapLoaded();
                        }
                    }
                }
            });
        }
    }

    void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        setMyLocationEnabled(false);
    }

    /** A tap hits the top marker within 24 dp of it, else the map; a drag moves the camera. */
    boolean onTouch(MotionEvent event) {
        // Only a one-finger tap or drag is handled: no pinch, double-tap zoom, fling or rotate,
        // and the UiSettings from getUiSettings are never read, so disabling gestures there has no
        // effect here, unlike the SDK.
        float slop = 8 * view.getResources().getDisplayMetrics().density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging || Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    dragging = true;
                    drag(downX - event.getX(), downY - event.getY(), false);
                    downX = event.getX();
                    downY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    drag(downX - event.getX(), downY - event.getY(), true);
                } else {
                    tap(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void drag(float dx, float dy, boolean finish) {
        Projection projection = getProjection();
        Point centre = projection.toScreenLocation(camera.target);
        centre.offset(Math.round(dx), Math.round(dy));
        cancelCameraAnimation();
        camera = new CameraPosition(projection.fromScreenLocation(centre), camera.zoom, camera.tilt, camera.bearing);
        placeInfoWindow();
        if (finish && cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    private void tap(float x, float y) {
        Projection projection = getProjection();
        // The SDK hit-tests a marker's icon bounds and anchor; here a fixed circle around the
        // marker's position is used, whatever its icon.
        float radius = 24 * view.getResources().getDisplayMetrics().density;
        // Markers are tried newest first; the SDK picks the topmost by z-index instead.
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.getPosition() == null) {
                continue;
            }
            Point p = projection.toScreenLocation(marker.getPosition());
            if (Math.hypot(p.x - x, p.y - y) <= radius) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    // The SDK's own handling: show the info window and centre the marker.
                    marker.showInfoWindow();
                    animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()), 250, null);
                }
                return;
            }
        }
        if (infoWindowMarker != null) {
            markerHost.hideInfoWindow(infoWindowMarker);
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    private void showInfoWindow(final Marker marker) {
        if (infoWindowMarker != null) {
            markerHost.hideInfoWindow(infoWindowMarker);
        }
        View content = null;
        if (infoWindowAdapter != null) {
            content = infoWindowAdapter.getInfoWindow(marker);
            if (content == null) {
                content = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (content == null) {
            if (marker.getTitle() == null) {
                return;
            }
            TextView text = new TextView(view.getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            content = text;
        }
        // The info window is a live view on the MapView, so later changes to it show and its child
        // views can take touches; the SDK draws the adapter's view once as an image, and only a
        // click on the whole window counts.
        FrameLayout window = new FrameLayout(view.getContext());
        window.addView(content);
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        infoWindowMarker = marker;
        infoWindow = window;
        view.addView(window, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        placeInfoWindow();
    }

    /** Puts the info window just above its marker. */
    private void placeInfoWindow() {
        if (infoWindow == null || infoWindowMarker.getPosition() == null) {
            return;
        }
        infoWindow.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        Point p = getProjection().toScreenLocation(infoWindowMarker.getPosition());
        infoWindow.setTranslationX(p.x - infoWindow.getMeasuredWidth() / 2f);
        // A fixed 32 dp gap above the marker's point stands in for the SDK's placement by the
        // icon's height and info window anchor.
        infoWindow.setTranslationY(p.y - infoWindow.getMeasuredHeight()
                - 32 * view.getResources().getDisplayMetrics().density);
    }

    private void cancelCameraAnimation() {
        if (cameraFinish != null) {
            handler.removeCallbacks(cameraFinish);
            cameraFinish = null;
            CancelableCallback callback = cameraCallback;
            cameraCallback = null;
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    private static CameraPosition clamp(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        return zoom == position.zoom ? position
                : new CameraPosition(position.target, zoom, position.tilt, position.bearing);
    }
}
