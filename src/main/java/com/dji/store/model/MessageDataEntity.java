/*
 * Holds the trigger string and the event and message ids of one message payload; the ids read 0
 * until set, and nothing here checks them.
 */
package com.dji.store.model;

/**
 * @ClassName: MessageDataEntity
 */
public class MessageDataEntity {

	private String trigger;
	private int event_id;
	private int message_id;

	public int getMessage_id() {
		return message_id;
	}

	public void setMessage_id(int message_id) {
		this.message_id = message_id;
	}

	public void setTrigger(String trigger) {
		this.trigger = trigger;
	}

	public void setEvent_id(int event_id) {
		this.event_id = event_id;
	}

	public String getTrigger() {
		return trigger;
	}

	public int getEvent_id() {
		return event_id;
	}
}
