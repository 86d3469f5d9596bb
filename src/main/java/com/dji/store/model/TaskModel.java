/*
 * Carries one task record as plain fields with getters and setters, and is Serializable so it can
 * be stored or passed whole. Identity is the numeric id alone: equals and hashCode ignore every
 * other field. Three static comparators order tasks by distance, reward or heat. Each takes an
 * isUp flag, where true means ascending. The nested TaskList, TaskReturn, NearbyRecommendList and
 * TaskNearbyList wrap one or many tasks together with BaseModel, and NearbyData pairs tasks with a
 * store list. These wrappers are inner classes, not static ones, so each instance is bound to an
 * enclosing TaskModel.
 */
package com.dji.store.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TaskModel implements Serializable {

	/**
	 * Values for reward_currency. PriceComparator tests the literal "face_to_face", which matches
	 * REWARD_TYPE_FACE, so renaming one without the other changes how prices sort.
	 */
	public static final String REWARD_TYPE_DJI = "dji";
	public static final String REWARD_TYPE_CASH = "cash";
	public static final String REWARD_TYPE_FACE = "face_to_face";

	/**
	 * Task states are plain strings, so callers must compare them with equals and not with ==.
	 */
	public static final String TASK_STATUS_PENDING = "pending";
	public static final String TASK_STATUS_CONFIRMED = "confirmed";
	/**
	 * 已撤销
	 */
	public static final String TASK_STATUS_CANCELED = "canceled";
	public static final String TASK_STATUS_IN_PROGRESS = "in_progress";
	public static final String TASK_STATUS_FINISHED = "finished";
	public static final String TASK_STATUS_WAITING_COMMENT = "waiting_comment";

	private int id;
	private String title;
	private String description;
	private String start_at;
	private String end_at;
	private String address;
	private String latitude;
	private String longitude;
	/**
	 * Whole-number reward that PriceComparator sorts by. When reward_currency is face to face, the
	 * comparator ignores this value.
	 */
	private int reward;
	private String reward_currency;
	private String phone;

	/** 活动类型 */
	private String event_type;
	/**	 * 活动状态 	 */
	private String status;
	/** 状态 */
	private String status_for_current_user;

	private DjiUserModel user;
	private List<DeviceEntity> devices;
	private List<CommentModel> comments;
	private List<DjiUserModel> confirmed_candidates;
	private List<DjiUserModel> candidates;
	/**
	 * Integer distance that DistanceComparator sorts by. The unit is not set here.
	 */
	private int distance;

	private List<PictureModel> pictures;
	private String created_at;

	/**
	 * Heat score that HotComparator sorts by.
	 */
	private int heat;

	private boolean joined;



	private List<DjiUserModel> interested_users;

	private boolean can_be_rewarded;

	private boolean update;
	private String url;


	private CustomLatLng latLng;
	private boolean is_focused;
	private boolean accept_coins;
	private boolean has_rewarded;
	private String notice;


	private int joins_count;
	private int likes_count;
	/**
	 * Exposed as getJoinedUserId and setJoinedUserId, so the accessor names differ from the field
	 * name.
	 */
	private int joined_user_id;
	private FlyFieldModel fly_field;
	/**
	 * Exposed as getInterestedCount and setInterestedCount, not under the field's own name.
	 */
	private int interests_count;





	public FlyFieldModel getFly_field() {
		return fly_field;
	}

	public void setFly_field(FlyFieldModel fly_field) {
		this.fly_field = fly_field;
	}

	public int getJoins_count() {
		return joins_count;
	}

	public void setJoins_count(int joins_count) {
		this.joins_count = joins_count;
	}

	public int getLikes_count() {
		return likes_count;
	}

	public void setLikes_count(int likes_count) {
		this.likes_count = likes_count;
	}

	public int getJoinedUserId() {
		return joined_user_id;
	}

	public void setJoinedUserId(int joinedUserId) {
		this.joined_user_id = joinedUserId;
	}

	public int getInterestedCount() {
		return interests_count;
	}

	public void setInterestedCount(int interestedCount) {
		this.interests_count = interestedCount;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public boolean isHas_rewarded() {
		return has_rewarded;
	}

	public void setHas_rewarded(boolean has_rewarded) {
		this.has_rewarded = has_rewarded;
	}

	public boolean isAccept_coins() {
		return accept_coins;
	}

	public void setAccept_coins(boolean accept_coins) {
		this.accept_coins = accept_coins;
	}

	/**
	 * Named after the field itself, unlike the isX pattern the other boolean getters follow.
	 */
	public boolean is_focused() {
		return is_focused;
	}

	public void setIs_focused(boolean is_focused) {
		this.is_focused = is_focused;
	}

	public String getStatus_for_current_user() {
		return status_for_current_user;
	}

	public void setStatus_for_current_user(String status_for_current_user) {
		this.status_for_current_user = status_for_current_user;
	}

	public CustomLatLng getLatLng() {
		return latLng;
	}

	public void setLatLng(CustomLatLng latLng) {
		this.latLng = latLng;
	}

	public boolean isUpdate() {
		return update;
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isCan_be_rewarded() {
		return can_be_rewarded;
	}

	public void setCan_be_rewarded(boolean can_be_rewarded) {
		this.can_be_rewarded = can_be_rewarded;
	}

	public List<DjiUserModel> getInterested_users() {
		return interested_users;
	}

	public void setInterested_users(List<DjiUserModel> interested_users) {
		this.interested_users = interested_users;
	}

	public boolean isJoined() {
		return joined;
	}

	public void setJoined(boolean joined) {
		this.joined = joined;
	}

	public int getHeat() {
		return heat;
	}

	public void setHeat(int heat) {
		this.heat = heat;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public List<PictureModel> getPictures() {
		return pictures;
	}

	public void setPictures(List<PictureModel> pictures) {
		this.pictures = pictures;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setStart_at(String start_at) {
		this.start_at = start_at;
	}

	public void setEnd_at(String end_at) {
		this.end_at = end_at;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setReward(int reward) {
		this.reward = reward;
	}

	public void setReward_currency(String reward_currency) {
		this.reward_currency = reward_currency;
	}

	/**
	 * True only when event_type equals "fly_together" exactly. The literal is the receiver of
	 * equals, so a null event_type returns false instead of throwing.
	 */
	public boolean isFlyersTask() {
		return "fly_together".equals(this.event_type);
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setEvent_type(String event_type) {
		this.event_type = event_type;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUser(DjiUserModel user) {
		this.user = user;
	}

	public void setDevices(List<DeviceEntity> devices) {
		this.devices = devices;
	}

	public void setComments(List<CommentModel> comments) {
		this.comments = comments;
	}

	public void setConfirmed_candidates(
			List<DjiUserModel> confirmed_candidates) {
		this.confirmed_candidates = confirmed_candidates;
	}

	public void setCandidates(List<DjiUserModel> candidates) {
		this.candidates = candidates;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getStart_at() {
		return start_at;
	}

	public String getEnd_at() {
		return end_at;
	}

	public String getAddress() {
		return address;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public int getReward() {
		return reward;
	}

	public String getReward_currency() {
		return reward_currency;
	}

	public String getEvent_type() {
		return event_type;
	}

	public String getStatus() {
		return status;
	}

	public DjiUserModel getUser() {
		return user;
	}

	public List<DeviceEntity> getDevices() {
		return devices;
	}

	public List<CommentModel> getComments() {
		return comments;
	}

	public List<DjiUserModel> getConfirmed_candidates() {
		return confirmed_candidates;
	}

	public List<DjiUserModel> getCandidates() {
		return candidates;
	}

	// 活动信息
	private EventEntity event;
	private String message;
	// 是否可观看
	private boolean allow_watch;
	// 是否长期信息
	private boolean is_long_term;

	public EventEntity getEvent() {
		return event;
	}

	public void setEvent(EventEntity event) {
		this.event = event;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setAllow_watch(boolean allow_watch) {
		this.allow_watch = allow_watch;
	}

	public void setIs_long_term(boolean is_long_term) {
		this.is_long_term = is_long_term;
	}

	public boolean isAllow_watch() {
		return allow_watch;
	}

	public boolean isIs_long_term() {
		return is_long_term;
	}

	/**
	 * Orders tasks by distance. Arguments are cast to TaskModel without a check, so any other
	 * element type throws ClassCastException. Example: distances 5 and 3 with isUp true compare as
	 * 1, putting 3 first; with isUp false they compare as -1, putting 5 first.
	 */
	public static class DistanceComparator implements Comparator {

		private boolean isUp;

		public DistanceComparator(boolean isUp) {
			this.isUp = isUp;
		}

		@Override
		public int compare(Object lhs, Object rhs) {

			TaskModel task1 = (TaskModel) lhs;
			TaskModel task2 = (TaskModel) rhs;
			// Every branch below assigns flag, so this starting value is never the one returned.
			int flag = 1;
			if (isUp) {
				if (task1.getDistance() > task2.getDistance()) {
					flag = 1;
				} else if (task1.getDistance() == task2.getDistance()) {
					flag = 0;
				} else {
					flag = -1;
				}
			} else {
				if (task1.getDistance() > task2.getDistance()) {
					flag = -1;
				} else if (task1.getDistance() == task2.getDistance()) {
					flag = 0;
				} else {
					flag = 1;
				}
			}
			return flag;
		}

	}

	/**
	 * Orders tasks by reward, ascending when isUp is true. Like the other comparators it casts raw
	 * Objects to TaskModel.
	 */
	public static class PriceComparator implements Comparator {

		private boolean isUp;

		public PriceComparator(boolean isUp) {
			this.isUp = isUp;
		}

		@Override
		public int compare(Object lhs, Object rhs) {

			TaskModel task1 = (TaskModel) lhs;
			TaskModel task2 = (TaskModel) rhs;
			int reward1 = task1.getReward();
			int reward2 = task2.getReward();
			// A face-to-face task counts as reward -1, whatever its stored reward, so it sorts
			// below any task with a reward of zero or more. Example: a face-to-face task with
			// reward 10 against a cash task with reward 0 compares as -1 against 0. Ascending
			// order puts it first and descending order puts it last.
			if ("face_to_face".equals(task1.getReward_currency())) {
				reward1 = -1;
			}
			if ("face_to_face".equals(task2.getReward_currency())) {
				reward2 = -1;
			}
			// Replaced in every branch; equal effective rewards, such as two face-to-face tasks,
			// give 0.
			int flag = -1;
			if (isUp) {
				if (reward1 > reward2) {
					flag = 1;
				} else if (reward1 == reward2) {
					flag = 0;
				} else {
					flag = -1;
				}
			} else {
				if (reward1 > reward2) {
					flag = -1;
				} else if (reward1 == reward2) {
					flag = 0;
				} else {
					flag = 1;
				}
			}
			return flag;
		}
	}

	/**
	 * Orders tasks by heat, with the same ascending and descending rule and the same unchecked
	 * casts as DistanceComparator.
	 */
	public static class HotComparator implements Comparator {

		private boolean isUp;

		public HotComparator(boolean isUp) {
			this.isUp = isUp;
		}

		@Override
		public int compare(Object lhs, Object rhs) {

			TaskModel task1 = (TaskModel) lhs;
			TaskModel task2 = (TaskModel) rhs;
			int flag = 1;

			if (isUp) {
				if (task1.getHeat() > task2.getHeat()) {
					flag = 1;
				} else if (task1.getHeat() == task2.getHeat()) {
					flag = 0;
				} else {
					flag = -1;
				}
			} else {
				if (task1.getHeat() > task2.getHeat()) {
					flag = -1;
				} else if (task1.getHeat() == task2.getHeat()) {
					flag = 0;
				} else {
					flag = 1;
				}
			}

			return flag;
		}

	}

	/**
	 * Holds a page of tasks plus meta data on top of BaseModel. As an inner class it can only be
	 * created through an existing TaskModel, for example outer.new TaskList().
	 */
	public class TaskList extends BaseModel {
		ArrayList<TaskModel> data;
		MetaDataEntity meta_data;

		public ArrayList<TaskModel> getData() {
			return data;
		}

		public void setData(ArrayList<TaskModel> data) {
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
	 * Wraps a single task on top of BaseModel.
	 */
	public class TaskReturn extends BaseModel {

		TaskModel data;

		public TaskModel getData() {
			return data;
		}

		public void setData(TaskModel data) {
			this.data = data;
		}
	}

	/**
	 * Same shape as TaskList, but typed as List instead of ArrayList.
	 */
	public class NearbyRecommendList extends BaseModel {
		private List<TaskModel> data;
		private MetaDataEntity meta_data;

		public List<TaskModel> getData() {
			return data;
		}

		public void setData(List<TaskModel> data) {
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
	 * Its data is a NearbyData, which holds both tasks and stores, not a plain list.
	 */
	public class TaskNearbyList extends BaseModel {

		private NearbyData data;

		public NearbyData getData() {
			return data;
		}

		public void setData(NearbyData data) {
			this.data = data;
		}

	}

	/**
	 * Short title, description and id stored in the task's event field. Its fields are declared
	 * after their accessors.
	 */
	public class EventEntity implements Serializable {
		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		private String description;
		private String title;
		private int id;
	}

	/**
	 * Hashes the decimal string of id, so tasks with equal ids hash alike, which keeps this
	 * consistent with equals.
	 */
	@Override
	public int hashCode() {
		return String.valueOf(id).hashCode();
	}

	@Override
	public boolean equals(Object o) {
		// Any TaskModel, or subclass of it, with the same id counts as equal whatever its other
		// fields hold, so adding a second copy of a task to a HashSet leaves the set unchanged.
		if (o != null && o instanceof TaskModel
				&& ((TaskModel) o).getId() == id) {
			return true;
		}
		return false;
	}

	/**
	 * Pairs the nearby task list with a store list typed as DjiUserModel.
	 */
	public class NearbyData {

		ArrayList<TaskModel> events;
		ArrayList<DjiUserModel> stores;

		public ArrayList<TaskModel> getEvents() {
			return events;
		}

		public void setEvents(ArrayList<TaskModel> events) {
			this.events = events;
		}

		public ArrayList<DjiUserModel> getStores() {
			return stores;
		}

		public void setStores(ArrayList<DjiUserModel> stores) {
			this.stores = stores;
		}

	}

	/**
	 * Location fields are public and have no accessors, so callers read and write them directly.
	 */
	public String country_code;
	public String country;
	public String city;
	public String city_code;
}
