/*
 * Gets the device position from the AMap location client and turns the first usable fix into a
 * LocationModel that is stored on the application, announced with a LocationCompleteEvent and
 * reported to an optional LocationParseListener. When the fix's country is China, the address
 * comes straight from the fix; otherwise an HTTP reverse-geocode is requested, and if its answer
 * carries a China code, an AMap reverse-geocode search completes the model instead. mCurLatLng and
 * mLocationModel are shared across these asynchronous steps. In outside mode each fix only goes to
 * locationSuccess and locating keeps running.
 */
package com.dji.store.base;

import android.os.Bundle;

import com.android.volley.VolleyError;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.event.LocationCompleteEvent;
import com.dji.store.litener.LocationParseListener;
import com.dji.store.model.LocationModel;
import com.dji.store.model.ReGeoCodeModel;
import com.dji.store.util.ListUtils;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.util.List;

public class LocationActivity extends BaseActivity implements AMapLocationListener{

	/* 定位相关 */
	/*声明AMapLocationClient类对象*/
	public AMapLocationClient mAMapLocationClient;
	/*mAMapLocationClientOption用于设置发起定位请求的方式和间隔*/
	public AMapLocationClientOption mLocationOption;

	/**
	 * The last usable fix; processReGeocode reads it again when it hands off to the AMap search.
	 */
	public LatLng mCurLatLng;
	public LocationModel mLocationModel;
	LocationParseListener parseListener;
	/**
	 * When true, onLocationChanged forwards each fix to locationSuccess without checks or address
	 * lookup and never stops the client.
	 */
	private boolean outside;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.outside = false;
		mLocationModel = new LocationModel();
		setCancelRequest(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		closeLocation();
	}

	public void setOutside(boolean isOutside) {
		outside = isOutside;
	}

	/**
	 * 设置解析数据后成功/失败接口 回调
	 */
	public void setParseListener(LocationParseListener parseListener) {
		this.parseListener = parseListener;
	}

	/**
	 * 开始定位
	 */
	public void initLocation() {
		Ln.e("initLocation");
		// The client is reused while alive; closeLocation nulls it, so a call after closing builds
		// a fresh one. Options are rebuilt on every call.
		if(null == mAMapLocationClient){
        	/*初始化定位*/
			mAMapLocationClient = new AMapLocationClient(this);
		}
		/*初始化定位参数*/
		mLocationOption = new AMapLocationClientOption();
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		mLocationOption.setNeedAddress(true);
		mLocationOption.setOnceLocation(false);
		mLocationOption.setWifiActiveScan(true);
		mLocationOption.setMockEnable(true);
		// Continuous mode with a 2000 ms interval, but in normal mode onLocationChanged stops the
		// client after the first result, so only one fix is handled.
		mLocationOption.setInterval(2000);
    	/*给定位客户端对象设置定位参数*/
		mAMapLocationClient.setLocationOption(mLocationOption);
		/*设置定位监听*/
		mAMapLocationClient.setLocationListener(this);
        /*启动定位*/
		mAMapLocationClient.startLocation();
	}

	/**
	 * 停止定位
	 */
	public void closeLocation() {
		Ln.e("closeLocation");
		// Stops and destroys only when a client exists, so a second call, such as the one from
		// onDestroy, does nothing.
		if(null != mAMapLocationClient){
			mAMapLocationClient.stopLocation();
			mAMapLocationClient.onDestroy();
		}
		mAMapLocationClient = null;
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (aMapLocation == null) {
			// A null fix reports failure but, unlike the other paths, leaves the client running.
			if (parseListener != null)
				parseListener.onLocationFailed();
		}else{
			Ln.e("onLocationChanged aMapLocation = "+aMapLocation.toString());
			// This branch does not read the error code, so failed fixes reach locationSuccess too.
			if (outside){
				locationSuccess(aMapLocation);
			}else {
				// An error code of 0 marks a usable fix; any other code reports failure in the
				// else branch.
				if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
					mCurLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
					mApplication.setLatLng(mCurLatLng);
					//定位成功回调信息，设置相关消息
					locationSuccess(aMapLocation);
					Ln.e("onLocationChanged mCurLatLng = "+mCurLatLng.toString());
					Ln.e("onLocationChanged country = " + aMapLocation.getCountry() + " city = " + aMapLocation.getCity());
					if (null == mLocationModel)
						mLocationModel = new LocationModel();
					mLocationModel.setLat(aMapLocation.getLatitude());
					mLocationModel.setLng(aMapLocation.getLongitude());
					// Exact match on the country string of the fix; any other value, including
					// null, goes to the HTTP reverse-geocode.
					if ("中国".equals(aMapLocation.getCountry())) {
						//Amap
						mLocationModel.setAddress(aMapLocation.getAddress());//地址
						mLocationModel.setPoiName(aMapLocation.getPoiName());
						mLocationModel.setCountry(aMapLocation.getCountry());//国家信息
						mLocationModel.setProvince(aMapLocation.getProvince());//省信息
						mLocationModel.setCity(aMapLocation.getCity());//城市信息
						mLocationModel.setCityCode(aMapLocation.getCityCode());//城市编码
						mLocationModel.setCountry(aMapLocation.getCountry());
						mLocationModel.setCountryCode("CN");
						mApplication.setLocationModel(mLocationModel);
						EventBus.getDefault().post(new LocationCompleteEvent());
						if (parseListener != null)
							parseListener.onParseSuccess();
					}else{
						//GooleMap
						requestReGeocode(mCurLatLng.latitude, mCurLatLng.longitude);
					}
				} else {
					if (parseListener != null)
						parseListener.onLocationFailed();
					Ln.e("onLocationChanged getErrorCode = "+aMapLocation.getErrorCode());
					Ln.e("onLocationChanged getErrorMessage = "+aMapLocation.getErrorInfo());
				}
				// Runs after both usable and failed fixes; the reverse-geocode requests started
				// above continue on their own without further fixes.
				closeLocation();
			}
		}
	}


	/**
	 * 谷歌地图获取定位信息
	 */
	private void requestReGeocode(double lat, double lng){
		// The response goes to processReGeocode; a network error reports failure directly.
		String url = HttpDjiPlus.Instance().getReGeocoderUrl(lat, lng, mApplication.getLang());
		HttpRequest.getRequest(url, new HttpRequest.HttpListener() {

			@Override
			public void onResponse(Object response) {
				// The response is cast to JSONObject and turned back into a string so Gson can map
				// it onto ReGeoCodeModel.
				handleResponse((JSONObject)response);
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				if (parseListener != null) {
					parseListener.onLocationFailed();
				}
				Ln.e("requestGmapGepoCode onErrorResponse = " + error.getMessage());
			}

			public void handleResponse(JSONObject response) {
				Ln.e("requestGmapGepoCode onResponse = " + response.toString());
				processReGeocode(response.toString());
			}

		});
	}

	/**
	 * Amap获取定位信息
	 */
	private void requestAmapGeocode(double lat, double lng){
		Ln.e("requestAmapGepoCode");
		LatLonPoint latLonPoint = new LatLonPoint(lat, lng);
		// A new GeocodeSearch is made per call; its listener writes into the shared mLocationModel
		// and does the notifying.
		GeocodeSearch geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			@Override
			public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
				Ln.e("onRegeocodeSearched");
				// Any other status, or a null result, reports a failure to the listener; no event
				// is posted.
				if (i != 1000 || regeocodeResult == null) {
					if (parseListener != null)
						parseListener.onLocationFailed();
					return;
				}
				RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
				if (regeocodeAddress == null) {
					if (parseListener != null)
						parseListener.onLocationFailed();
					return;
				}
				regeocodeAddress.getCity();
				mLocationModel.setAddress(regeocodeAddress.getFormatAddress());
				mLocationModel.setProvince(regeocodeAddress.getProvince());
				// A blank city falls back to the province, so a result with province "Guangdong"
				// and an empty city stores "Guangdong" as the city.
				if (StringUtils.isBlank(regeocodeAddress.getCity()))
					mLocationModel.setCity(regeocodeAddress.getProvince());
				else
					mLocationModel.setCity(regeocodeAddress.getCity());
				mLocationModel.setCityCode(regeocodeAddress.getCityCode());
				Ln.e("onRegeocodeSearched getCity = " + mLocationModel.getCity());
				Ln.e("onRegeocodeSearched getProvince = " + mLocationModel.getProvince());

				List<PoiItem> poiItems = regeocodeAddress.getPois();
				// Only the first point of interest names the place; an empty list leaves any
				// earlier poiName unchanged.
				if (!ListUtils.isEmpty(poiItems)) {
					PoiItem poiItem = poiItems.get(0);
					if (poiItem != null)
						mLocationModel.setPoiName(poiItem.getTitle());
				}

				mApplication.setLocationModel(mLocationModel);
				EventBus.getDefault().post(new LocationCompleteEvent());
				if (parseListener != null)
					parseListener.onParseSuccess();
				Ln.e("onRegeocodeSearched strFormatAddress = " + mLocationModel.getAddress());
			}

			@Override
			public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
				Ln.e("onGeocodeSearched geocodeResult = " + geocodeResult.toString());
			}
		});
		// Searches within radius 200 around the point with the "autonavi" coordinate type; the
		// call returns at once and the listener above receives the result.
		RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200f, "autonavi");
		geocodeSearch.getFromLocationAsyn(regeocodeQuery);
	}

	/**
	 * 定位成功回调函数
	 * @param amapLocation 高德定位数据集
	 */
	protected void locationSuccess(AMapLocation amapLocation){

	}

	/**
	 * 解析逆地理编码结果，网络请求时回调
	 * @param data 返回的数据
	 */
	private void processReGeocode(String data){
		try {
			Gson gson = new Gson();
			// Malformed JSON throws and is caught below, ending in the failure callback at the end
			// of the method.
			ReGeoCodeModel reGeoCodeModel = gson.fromJson(data, ReGeoCodeModel.class);

			if (null != reGeoCodeModel && reGeoCodeModel.isSuccess()) {
				// Missing or empty results report a failure to the listener and return.
				if (null == reGeoCodeModel.getResults() || reGeoCodeModel.getResults().size() == 0
						|| null == reGeoCodeModel.getResults().get(0)) {
					if (parseListener != null)
						parseListener.onLocationFailed();
					return;
				}
				ReGeoCodeModel.ResultsEntity resultsEntity = reGeoCodeModel.getResults().get(0);
				List<ReGeoCodeModel.ResultsEntity.Address_componentsEntity> address_componentsEntityList = resultsEntity.getAddress_components();
				if (null == mLocationModel)
					mLocationModel = new LocationModel();
				String strFormatAddress = resultsEntity.getFormatted_address();
				mLocationModel.setAddress(strFormatAddress);

				// Only the first type of each component is compared, so a component counts as the
				// country only when "country" is listed first; if several match, the last one
				// wins.
				for (ReGeoCodeModel.ResultsEntity.Address_componentsEntity address_componentsEntity : address_componentsEntityList){
					if (address_componentsEntity.getTypes().get(0).equals("country")){
						mLocationModel.setCountry(address_componentsEntity.getLong_name());
						mLocationModel.setCountryCode(address_componentsEntity.getShort_name());
					}
				}
				// For a China code the AMap search completes the model, overwriting the address
				// set here, and does its own notifying, so this path returns without posting an
				// event.
				if (mLocationModel.isChinaCode()){
					requestAmapGeocode(mCurLatLng.latitude, mCurLatLng.longitude);
					return;
				}else if (mLocationModel.isHongKongCode()) {
					mLocationModel.setCity("Hong Kong");
					mLocationModel.setCityCode("1852");
				}else if (mLocationModel.isMacaoCode()){
					mLocationModel.setCity("Macau");
					mLocationModel.setCityCode("1853");
				}else {
					// Elsewhere the city takes the first-level administrative area and the city
					// code takes the postal code; a missing component leaves the earlier value in
					// the model.
					for (ReGeoCodeModel.ResultsEntity.Address_componentsEntity address_componentsEntity : address_componentsEntityList){
						if (address_componentsEntity.getTypes().get(0).equals("administrative_area_level_1")){
							mLocationModel.setCity(address_componentsEntity.getLong_name());//城市信息
						}else if (address_componentsEntity.getTypes().get(0).equals("postal_code")) {
							mLocationModel.setCityCode(address_componentsEntity.getLong_name());//城市编码
						}
					}
				}

				mApplication.setLocationModel(mLocationModel);
				EventBus.getDefault().post(new LocationCompleteEvent());
				if (parseListener != null)
					parseListener.onParseSuccess();
				Ln.e("processResponse strFormatAddress = " + strFormatAddress);
				Ln.e("processResponse country = "+mLocationModel.getCountry()+" stateCode = "+mLocationModel.getProvinceShort());
				// The early return skips the shared failure notice below, which is reached when
				// the model is null, not successful, or parsing throws.
				return;
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonParseException e) {
			e.printStackTrace();
		}

		/*通知获取失败*/
		if (parseListener != null)
			parseListener.onLocationFailed();
	}
}
