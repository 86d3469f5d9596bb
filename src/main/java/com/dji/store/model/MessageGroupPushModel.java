/*
 * Holds a group id and whether push notifications are allowed for it; both read as 0 and false
 * until set.
 */
package com.dji.store.model;

/**
 * @ClassName: MessageGroupPushModel
 * @Description: 开启接收关闭接收群推送
 */
public class MessageGroupPushModel {

	private int id;
	private boolean allow_push_notification;

	public void setId(int id) {
		this.id = id;
	}

	public void setAllow_push_notification(boolean allow_push_notification) {
		this.allow_push_notification = allow_push_notification;
	}

	public int getId() {
		return id;
	}

	public boolean isAllow_push_notification() {
		return allow_push_notification;
	}

	/**
	 * Wraps one group push setting in data next to whatever BaseModel holds.
	 */
	public static class GroupPushModel extends BaseModel {
		private MessageGroupPushModel data;

		public MessageGroupPushModel getData() {
			return data;
		}

		public void setData(MessageGroupPushModel data) {
			this.data = data;
		}
	}
}
