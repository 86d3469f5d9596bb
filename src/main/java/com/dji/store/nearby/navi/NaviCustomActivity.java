/*
 * Runs full-screen driving navigation from intent extras that carry start and end coordinates plus
 * optional display settings. On each resume it rereads the settings, registers a cached navigation
 * listener, starts GPS and plans a route. When the start is exactly 0,0, planning waits for the
 * first location fix inside the listener. A successful route calculation hides the planning
 * overlay and starts GPS navigation, and engine prompts and status events are spoken through a
 * TTSController. The activity forwards its lifecycle calls to the map view and detaches the
 * listener on pause.
 */
package com.dji.store.nearby.navi;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.dji.store.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Also listens to the navigation view, but only the cancel button does anything, by finishing the
 * activity.
 */
public class NaviCustomActivity extends Activity implements AMapNaviViewListener {

	private AMapNaviView naviView;
	/**
	 * These defaults may be overridden from intent extras by restoreSettings on every resume,
	 * before applyViewOptions pushes them to the view.
	 */
	private boolean nightMode = false;
	private boolean reCalculateOnYaw = true;
	private boolean reCalculateOnTrafficJam = true;
	private boolean trafficInfoUpdate = true;
	private boolean cameraInfoUpdate = true;
	private boolean screenAlwaysOn = true;
	/**
	 * Stays 0 unless set, and restoreSettings resets it to 0 whenever the extra is absent, unlike
	 * the booleans, which keep their current value.
	 */
	private int theme;
	/**
	 * Created once by getNaviListener and then reused, so the add in onResume and the remove in
	 * onPause refer to the same object.
	 */
	private AMapNaviListener naviListener;

	View waitGpsView, routeLayout;

	AMapNavi aMapNavi;
    TTSController ttsController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Added before super.onCreate and setContentView so the window keeps the screen on for the
		// whole session.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navicustom);

		aMapNavi = AMapNavi.getInstance(this);
        // While this screen is shown, the hardware volume keys adjust the music stream.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        ttsController = TTSController.getInstance(this);
        ttsController.init();

        waitGpsView = findViewById(R.id.wait_gps);
		routeLayout = findViewById(R.id.route_layout);
		initMapView(savedInstanceState);

	}

	private void initMapView(Bundle savedInstanceState) {
		naviView = (AMapNaviView)findViewById(R.id.customnavimap);
		// The view needs the activity lifecycle forwarded, starting with this onCreate and its
		// saved state, and then onResume, onPause, onSaveInstanceState and onDestroy below.
		naviView.onCreate(savedInstanceState);
		naviView.setAMapNaviViewListener(this);
		applyViewOptions();
	}

	private void applyViewOptions() {
		// Guards against a call made before initMapView has found the view.
		if (naviView != null) {
			AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();
			viewOptions.setNaviNight(nightMode);
			viewOptions.setReCalculateRouteForYaw(reCalculateOnYaw);
			viewOptions.setReCalculateRouteForTrafficJam(reCalculateOnTrafficJam);
			viewOptions.setTrafficInfoUpdateEnabled(trafficInfoUpdate);
			viewOptions.setCameraInfoUpdateEnabled(cameraInfoUpdate);
			viewOptions.setScreenAlwaysBright(screenAlwaysOn);
			viewOptions.setNaviViewTopic(theme);

			naviView.setViewOptions(viewOptions);
		}
	}

	private AMapNaviListener getNaviListener() {
		if (naviListener == null) {
			naviListener = new AMapNaviListener() {
                // Latches after a route request is accepted so later fixes don't request the route
                // again. It lives as long as the cached listener, which is one activity instance.
                private boolean routeRequested;

                @Override
				public void onReCalculateRouteForYaw() {
					ttsController.playText("您已偏航");
				}

				@Override
				public void onReCalculateRouteForTrafficJam() {
					ttsController.playText("前方路线拥堵，路线重新规划");
				}

				@Override
				public void onLocationChange(AMapNaviLocation location) {
					// Once a GPS fix arrives with no known start, plan the route from the current position
					waitGpsView.setVisibility(View.GONE);
					// Example: startNavi with src 0,0 stores 0.0 in both start extras, so the
					// first fix here requests a route with only the destination and an empty
					// waypoint list.
					if (!routeRequested && getIntent().getExtras().getDouble("startlnt", 0) == 0
							&& getIntent().getExtras().getDouble("startlng", 0) == 0) {
						double endLat = getIntent().getExtras().getDouble("endlnt");
						double endLng = getIntent().getExtras().getDouble("endlng");
						NaviLatLng end = new NaviLatLng(endLat, endLng);
						List<NaviLatLng> eList = new ArrayList<NaviLatLng>();
						eList.add(end);
						// A false result from calculateDriveRoute leaves the latch open, so the
						// next location fix tries again.
						routeRequested = aMapNavi.calculateDriveRoute(eList, new ArrayList<NaviLatLng>(), AMapNavi.DrivingDefault);
					}
				}

				@Override
				public void onInitNaviSuccess() {

				}

				@Override
				public void onInitNaviFailure() {
					ttsController.playText("导航初始化失败");
				}

				@Override
				public void onGetNavigationText(int type, String text) {
					// Engine guidance is spoken as given, but TTSController drops it if an earlier
					// utterance is still playing.
					ttsController.playText(text);
				}

				@Override
				public void onEndEmulatorNavi() {
					ttsController.playText("导航结束");
				}

				@Override
				public void onCalculateRouteSuccess() {
					// Hides the overlay shown by planRoute, then starts navigation in GPS mode
					// rather than emulation.
					routeLayout.setVisibility(View.GONE);
					aMapNavi.startNavi(AMapNavi.GPSNaviMode);
				}

				@Override
				public void onCalculateRouteFailure(int errorInfo) {
					// Failure only produces a spoken prompt, and no retry is scheduled here.
					ttsController.playText("路径计算失败，请检查网络或输入参数");
				}

				@Override
				public void onArrivedWayPoint(int p0) {
				}

				@Override
				public void onArriveDestination() {
					ttsController.playText("到达目的地");
				}

				@Override
				public void onGpsOpenStatus(boolean enabled) {
				}

				@Override
				public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {

				}

				@Override
				public void onNaviInfoUpdate(NaviInfo naviinfo) {
				}

				@Override
				public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
				}

				@Override
				public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo trafficFacilityInfo) {

				}

				@Override
				public void showCross(AMapNaviCross aMapNaviCross) {

				}

				@Override
				public void hideCross() {

				}

				@Override
				public void showLaneInfo(final AMapLaneInfo[] laneInfos, final byte[] laneBackgroundInfo,
						final byte[] laneRecommendedInfo) {

				}

				@Override
				public void hideLaneInfo() {

				}

				@Override
				public void onCalculateMultipleRoutesSuccess(int[] routeIds) {
				}

				@Override
				public void notifyParallelRoad(int parallelRoadType) {
				}

				@Override
				public void onStartNavi(int type) {
				}

				@Override
				public void onTrafficStatusUpdate() {
				}
			};
		}

		return naviListener;
	}

	/**
	 * 点击退出按钮
	 * */
	@Override
	public void onNaviCancel() {
		// Finishing runs onPause and onDestroy, which release the view, the navigator and the
		// speech controller.
		finish();
	}

	@Override
	public boolean onNaviBackClick() {
		return false;
	}

	@Override
	public void onNaviSetting() {

	}

	@Override
	public void onNaviMapMode(int isLock) {
	}

	@Override
	public void onNaviTurnClick() {
	}

	@Override
	public void onNextRoadClick() {

	}

	@Override
	public void onScanViewButtonClick() {

	}

	@Override
	public void onLockMap(boolean isLock) {

	}

	@Override
	public void onNaviViewLoaded() {
	}

	private void restoreSettings(Bundle extras) {
		// With no extras, every current value is kept.
		if (extras == null) return;
		nightMode = extras.getBoolean("daynightmode", nightMode);
		reCalculateOnYaw = extras.getBoolean("deviationrecalculation", reCalculateOnYaw);
		reCalculateOnTrafficJam = extras.getBoolean("jamrecalculation", reCalculateOnTrafficJam);
		trafficInfoUpdate = extras.getBoolean("trafficbroadcast", trafficInfoUpdate);
		cameraInfoUpdate = extras.getBoolean("camerabroadcast", cameraInfoUpdate);
		screenAlwaysOn = extras.getBoolean("screenon", screenAlwaysOn);
		theme = extras.getInt("theme");

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent in onResume would still return the first intent, so a
		// relaunch would reuse the old coordinates and settings.
		setIntent(intent);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map view saves its own state into the bundle it later receives through initMapView.
		naviView.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
        // Settings are reread and reapplied on every resume, so extras from a newer intent take
        // effect here.
        restoreSettings(getIntent().getExtras());
		naviView.onResume();
		applyViewOptions();
		if (aMapNavi != null) {
			// Registered here and removed in onPause, so callbacks arrive only while the screen is
			// in front.
			aMapNavi.setAMapNaviListener(getNaviListener());
            aMapNavi.startGPS();
		}
        // Runs on every resume, so coming back to the screen recalculates the route when a start
        // was given.
        planRoute();
    }

    private void planRoute() {
        double startLat = getIntent().getExtras().getDouble("startlnt", 0);
        double startLng = getIntent().getExtras().getDouble("startlng", 0);
        // Both coordinates at exactly 0 mean no start was given, so only the GPS wait view is
        // shown and onLocationChange plans the route.
        if (startLat == 0 && startLng == 0) {
            waitGpsView.setVisibility(View.VISIBLE);
        } else {
            routeLayout.setVisibility(View.VISIBLE);
            double endLat = getIntent().getExtras().getDouble("endlnt");
            double endLng = getIntent().getExtras().getDouble("endlng");
            NaviLatLng start = new NaviLatLng(startLat, startLng);
            NaviLatLng end = new NaviLatLng(endLat, endLng);
            List<NaviLatLng> sList = new ArrayList<NaviLatLng>();
            sList.add(start);
            List<NaviLatLng> eList = new ArrayList<NaviLatLng>();
            eList.add(end);
            if (aMapNavi != null) {
                // The return value is ignored here, and the result arrives through
                // onCalculateRouteSuccess or onCalculateRouteFailure.
                aMapNavi.calculateDriveRoute(sList, eList, new ArrayList<NaviLatLng>(), AMapNavi.DrivingDefault);
            }
        }
    }
    @Override
	public void onPause() {
		// The map view pauses before the activity's own onPause, the reverse of onResume, where it
		// resumes afterwards.
		naviView.onPause();
		super.onPause();
		aMapNavi.removeAMapNaviListener(getNaviListener());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		naviView.onDestroy();
		// Releases the navigator obtained in onCreate, and ttsController is then nulled so this
		// instance is not reused.
		aMapNavi.destroy();
        ttsController.stopSpeaking();
        ttsController.destroy();
        ttsController = null;
    }
}
