/*
 * Holds hot-spot data for one area as parsed from a response: a geo hash, city and country names
 * and codes, timestamps, centre and coordinate lists of numbers, per-key point series, and nearby
 * photo groups. The nested entity classes mirror the nested parts of the payload, and HotReturn
 * wraps one HotModel beside BaseModel's fields. Every value is stored as given, with no parsing,
 * checking or derived fields.
 */
package com.dji.store.model;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: HotModel
 */
public class HotModel implements Serializable {

	/**
	 * geo_hash is kept as an opaque string; nothing here decodes it or checks it against long_lat.
	 */
	private String geo_hash;
	private String city;
	private String country_code;
	private String country_name;
	private String created_at;
	private String updated_at;
	private PointsEntity points;
	/**
	 * hot_center is a list of number lists and long_lat a single list; neither has its length or
	 * order checked here.
	 */
	private List<List<Double>> hot_center;
	private List<Double> long_lat;
	private List<NearbyPhotosEntity> nearby_photos;

	public String getGeo_hash() {
		return geo_hash;
	}

	public void setGeo_hash(String geo_hash) {
		this.geo_hash = geo_hash;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCountry_code(String country_code) {
		this.country_code = country_code;
	}

	public void setCountry_name(String country_name) {
		this.country_name = country_name;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}

	public void setPoints(PointsEntity points) {
		this.points = points;
	}

	public void setHot_center(List<List<Double>> hot_center) {
		this.hot_center = hot_center;
	}

	public void setLong_lat(List<Double> long_lat) {
		this.long_lat = long_lat;
	}

	public String getCity() {
		return city;
	}

	public String getCountry_code() {
		return country_code;
	}

	public String getCountry_name() {
		return country_name;
	}

	public String getCreated_at() {
		return created_at;
	}

	public String getUpdated_at() {
		return updated_at;
	}

	public PointsEntity getPoints() {
		return points;
	}

	public List<List<Double>> getHot_center() {
		return hot_center;
	}

	public List<Double> getLong_lat() {
		return long_lat;
	}

	public void setNearby_photos(List<NearbyPhotosEntity> nearby_photos) {
		this.nearby_photos = nearby_photos;
	}

	public List<NearbyPhotosEntity> getNearby_photos() {
		return nearby_photos;
	}

	/**
	 * Implements Serializable, like HotModel and the other nested types here.
	 */
	public static class PointsEntity implements Serializable {

		/**
		 * Two series of number lists, one per field; each inner list is stored as given, and
		 * either field stays null until set.
		 */
		private List<List<Double>> inspire1;
		private List<List<Double>> phantom3;

		public void setInspire1(List<List<Double>> inspire1) {
			this.inspire1 = inspire1;
		}

		public void setPhantom3(List<List<Double>> phantom3) {
			this.phantom3 = phantom3;
		}

		public List<List<Double>> getInspire1() {
			return inspire1;
		}

		public List<List<Double>> getPhantom3() {
			return phantom3;
		}
	}

	public static class NearbyPhotosEntity implements Serializable {

		/**
		 * location holds strings next to the photos list; the two are set separately, and nothing
		 * here pairs them.
		 */
		private List<String> location;
		private List<PhotoEntity> photos;

		public void setLocation(List<String> location) {
			this.location = location;
		}

		public void setPhotos(List<PhotoEntity> photos) {
			this.photos = photos;
		}

		public List<String> getLocation() {
			return location;
		}

		public List<PhotoEntity> getPhotos() {
			return photos;
		}

	}

	public static class PhotoEntity implements Serializable {

		/**
		 * Photo id and coordinates are strings here, unlike the int ids in the other models of
		 * this package.
		 */
		private String id;
		private String account_name;
		private String title;
		/**
		 * thumb_l_url and original_url are stored as plain strings; nothing here builds, checks or
		 * loads them.
		 */
		private String thumb_l_url;
		private String original_url;
		private String lat;
		private String lng;
		/**
		 * equipment is a list of strings kept as received.
		 */
		private List<String> equipment;

		public void setId(String id) {
			this.id = id;
		}

		public void setAccount_name(String account_name) {
			this.account_name = account_name;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setThumb_l_url(String thumb_l_url) {
			this.thumb_l_url = thumb_l_url;
		}

		public void setOriginal_url(String original_url) {
			this.original_url = original_url;
		}

		public void setLat(String lat) {
			this.lat = lat;
		}

		public void setLng(String lng) {
			this.lng = lng;
		}

		public void setEquipment(List<String> equipment) {
			this.equipment = equipment;
		}

		public String getId() {
			return id;
		}

		public String getAccount_name() {
			return account_name;
		}

		public String getTitle() {
			return title;
		}

		public String getThumb_l_url() {
			return thumb_l_url;
		}

		public String getOriginal_url() {
			return original_url;
		}

		public String getLat() {
			return lat;
		}

		public String getLng() {
			return lng;
		}

		public List<String> getEquipment() {
			return equipment;
		}
	}

	/**
	 * Wraps one HotModel in data next to whatever BaseModel holds.
	 */
	public static class HotReturn extends BaseModel {

		private HotModel data;

		public HotModel getData() {
			return data;
		}

		public void setData(HotModel data) {
			this.data = data;
		}
	}
}
