// Stand-in for the AMap maps SDK, which can't be had here. Nothing is drawn: the map keeps its
// markers, circles, camera and location layer, and calls the listeners the app sets the way the
// SDK does: onMapLoaded once its MapView is attached, camera callbacks after each camera change
// (at once for moveCamera, at the end of the duration for animateCamera), marker, map and touch
// callbacks for taps on the MapView, and the InfoWindowAdapter when an info window shows (its
// view is put on the MapView, where a tap on it reports an info window click).
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Gestures cover only one-finger taps and drags, whereas the real map also zooms on pinch and
 * double tap. Here zoom changes only through camera updates, clamped to 3 to 20, and tilt and
 * bearing change only through newCameraPosition.
 */
public class AMap {

    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 20;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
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
    // AMap opens on Beijing at zoom level 10.
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);

    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMapTouchListener mapTouchListener;
    private OnMapClickListener mapClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;

    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private int myLocationType = 1;
    private MyLocationStyle myLocationStyle;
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
            AMap.this.showInfoWindow(marker);
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (marker == infoWindowMarker) {
                view.removeView(infoWindow);
                infoWindow = null;
                infoWindowMarker = null;
            }
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return marker == infoWindowMarker;
        }

        @Override
        public void toTop(Marker marker) {
            if (markers.remove(marker)) {
                markers.add(marker);
            }
        }
    };

    private final LocationSource.OnLocationChangedListener locationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Type 3, which the real SDK uses to follow the location and rotate the map,
                    // moves the camera for no fix here.
                    boolean first = myLocation == null;
                    myLocation = location;
                    // Type 1 centres the first fix, type 2 follows every fix.
                    if (location != null && (myLocationType == 2 || (myLocationType == 1 && first))) {
                        moveCamera(CameraUpdateFactory.changeLatLng(
                                new LatLng(location.getLatitude(), location.getLongitude())));
                    }
                }
            };

    AMap(MapView view) {
        this.view = view;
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

    /** The markers whose position is inside the visible region, in drawing order. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> list = new ArrayList<>();
        LatLngBounds bounds = getProjection().getVisibleRegion().latLngBounds;
        for (Marker marker : markers) {
            if (marker.getPosition() != null && bounds.contains(marker.getPosition())) {
                list.add(marker);
            }
        }
        return list;
    }

    public CameraPosition getCameraPosition() {
        return camera;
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
                    cameraChangeListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        cancelCameraAnimation();
        // The camera jumps to its end position at once, and onCameraChange fires only once, with
        // that position; the real SDK moves gradually, so its getCameraPosition and onCameraChange
        // report positions along the way.
        camera = clamp(update.applyTo(camera));
        placeInfoWindow();
        final CameraPosition position = camera;
        if (cameraChangeListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (cameraChangeListener != null) {
                        cameraChangeListener.onCameraChange(position);
                    }
                }
            });
        }
        cameraCallback = callback;
        cameraFinish = new Runnable() {
            @Override
            public void run() {
                cameraFinish = null;
                cameraCallback = null;
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChangeFinish(position);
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

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.mapLoadedListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.mapTouchListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.infoWindowClickListener = listener;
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

    public void setMyLocationType(int type) {
        this.myLocationType = type;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    void onAttached() {
        if (!loaded) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!loaded) {
                        loaded = true;
                        if (mapLoadedListener != null) {
                            mapLoadedListener.onMapLoaded();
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
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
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
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            if (finish) {
                cameraChangeListener.onCameraChangeFinish(camera);
            }
        }
    }

    private void tap(float x, float y) {
        Projection projection = getProjection();
        // A marker counts as hit inside a 24 dp circle around its position, not over its icon's
        // bounds as in the real SDK.
        float radius = 24 * view.getResources().getDisplayMetrics().density;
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
                    animateCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()), 250, null);
                }
                return;
            }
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
        // The window sits a fixed 32 dp above the marker's position, whatever the marker's icon
        // and anchor; the real SDK places it above the icon.
        Point p = getProjection().toScreenLocation(infoWindowMarker.getPosition());
        infoWindow.setTranslationX(p.x - infoWindow.getMeasuredWidth() / 2f);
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
