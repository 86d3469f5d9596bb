/*
 * Holds one fly field as parsed from a response: identity, title and detail text, location as
 * latitude and longitude strings plus an optional CustomLatLng, like state, counts, and nested
 * lists of pictures, likes, events and remarks. FlyFieldModelReturn wraps a single item and
 * FlyFieldList wraps a page of items with MetaDataEntity paging data. DistanceComparator and
 * HotComparator sort such items by the distance or heat fields, so those two values must be set
 * before sorting.
 */
package com.dji.store.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * @ClassName: FlyFieldModel
 * @Description: 飞行圈详情
 */
public class FlyFieldModel implements Serializable {

	public static String MODE_FULL = "full";
	public static String MODE_LESS = "less";

	/*
	 * 客户端用来控制是否显示
	 */
	private boolean isShow;

	private int takeoff_count;

	public int getTakeoff_count() {
		return takeoff_count;
	}

	public void setTakeoff_count(int takeoff_count) {
		this.takeoff_count = takeoff_count;
	}

	public boolean isShow() {
		return isShow;
	}

	public void setIsShow(boolean isShow) {
		this.isShow = isShow;
	}

	private int id;
	private String created_at;
	private boolean liked;// 表示是否已经被点赞过
	private int like_id;// 点赞 id

	public int getLike_id() {
		return like_id;
	}

	public void setLike_id(int like_id) {
		this.like_id = like_id;
	}

	/**
	 * The three counts are stored apart from the lists below, and setting a count does not change
	 * the matching list or its size.
	 */
	private int likes_count;
	private int events_count;
	private int remarks_count;
	private List<PictureModel> pictures;
	private List<FavorUserModel> likes;
	private List<TaskModel> events;
	private List<FlyFieldCommentModel> remarks;
	private String title;
	private String detail;
	private String source;
	private String street; // 地址
	/**
	 * heat and distance are the sort keys read by HotComparator and DistanceComparator.
	 */
	private int radius;
	private int heat;
	private int distance;
	private boolean selected;
	/**
	 * Coordinates are kept as strings exactly as received; latLng is a separate object, and
	 * setting one does not update the other.
	 */
	private String longitude;
	private String latitude;
	private CustomLatLng latLng;

	public int getHeat() {
		return heat;
	}

	public void setHeat(int heat) {
		this.heat = heat;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public CustomLatLng getLatLng() {
		return latLng;
	}

	public void setLatLng(CustomLatLng latLng) {
		this.latLng = latLng;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * The address accessors read and write the street field, so the stored value lives under the
	 * name street.
	 */
	public String getAddress() {
		return street;
	}

	public void setAddress(String street) {
		this.street = street;
	}

	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public boolean isLiked() {
		return liked;
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
	}

	public int getLikes_count() {
		return likes_count;
	}

	public void setLikes_count(int likes_count) {
		this.likes_count = likes_count;
	}

	public int getEvents_count() {
		return events_count;
	}

	public void setEvents_count(int events_count) {
		this.events_count = events_count;
	}

	public int getRemarks_count() {
		return remarks_count;
	}

	public void setRemarks_count(int remarks_count) {
		this.remarks_count = remarks_count;
	}

	public List<PictureModel> getPictures() {
		return pictures;
	}

	public void setPictures(List<PictureModel> pictures) {
		this.pictures = pictures;
	}

	public List<FavorUserModel> getLikes() {
		return likes;
	}

	public void setLikes(List<FavorUserModel> likes) {
		this.likes = likes;
	}

	public List<TaskModel> getEvents() {
		return events;
	}

	public void setEvents(List<TaskModel> events) {
		this.events = events;
	}

	public List<FlyFieldCommentModel> getRemarks() {
		return remarks;
	}

	public void setRemarks(List<FlyFieldCommentModel> remarks) {
		this.remarks = remarks;
	}

	/**
	 * Wraps one fly field in the public data field next to whatever BaseModel holds.
	 */
	public static class FlyFieldModelReturn extends BaseModel {
		public FlyFieldModel data;

		public FlyFieldModel getData() {
			return data;
		}

		public void setData(FlyFieldModel data) {
			this.data = data;
		}
	}

	/**
	 * Page of fly fields: data holds the items in the order received, and meta_data holds the
	 * paging state such as the current page and has_more.
	 */
	public class FlyFieldList extends BaseModel {
		ArrayList<FlyFieldModel> data;
		MetaDataEntity meta_data;

		public ArrayList<FlyFieldModel> getData() {
			return data;
		}

		public void setData(ArrayList<FlyFieldModel> data) {
			this.data = data;
		}

		public MetaDataEntity getMeta_data() {
			return meta_data;
		}

		public void setMeta_data(MetaDataEntity meta_data) {
			this.meta_data = meta_data;
		}

	}

	/**
	 * Orders fly fields by distance; isUp true sorts ascending and false sorts descending.
	 */
	public static class DistanceComparator implements Comparator {
		private boolean isUp;

		public DistanceComparator(boolean isUp) {
			super();
			this.isUp = isUp;
		}

		@Override
		public int compare(Object o1, Object o2) {
			int i = 1;
			// Both arguments must be FlyFieldModel instances, or the cast throws
			// ClassCastException.
			FlyFieldModel p1 = (FlyFieldModel) o1;
			FlyFieldModel p2 = (FlyFieldModel) o2;

			int p1Distance = p1.getDistance();
			int p2Distance = p2.getDistance();

			// Example: distances 300 and 500 give -1 when isUp is true, so 300 sorts first, and 1
			// when isUp is false, so 500 sorts first.
			if (isUp) {
				i = (p1Distance > p2Distance) ? 1 : -1;// 升序
				// Equal distances return 0, so a stable sort such as Collections.sort keeps equal
				// items in their input order.
				if (p1Distance == p2Distance) {
					i = 0;
				}
			} else {
				i = (p1Distance > p2Distance) ? -1 : 1;// 降序
				if (p1Distance == p2Distance) {
					i = 0;
				}
			}

			return i;
		}

	}

	/**
	 * Orders fly fields by heat in the same way; isUp true puts lower heat first and false puts
	 * higher heat first, and equal heat returns 0.
	 */
	public static class HotComparator implements Comparator {
		private boolean isUp;

		public HotComparator(boolean isUp) {
			super();
			this.isUp = isUp;
		}

		@Override
		public int compare(Object o1, Object o2) {
			int i = 1;
			FlyFieldModel p1 = (FlyFieldModel) o1;
			FlyFieldModel p2 = (FlyFieldModel) o2;

			int p1Heat = p1.getHeat();
			int p2Heat = p2.getHeat();

			if (isUp) {
				i = (p1Heat > p2Heat) ? 1 : -1;// 升序
				if (p1Heat == p2Heat) {
					i = 0;
				}
			} else {
				i = (p1Heat > p2Heat) ? -1 : 1;// 降序
				if (p1Heat == p2Heat) {
					i = 0;
				}
			}

			return i;
		}

	}

}
