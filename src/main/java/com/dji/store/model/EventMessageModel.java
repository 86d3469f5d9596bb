/*
 * Represents one message on an event: its id, text, creation time as a string, the TaskModel it
 * belongs to, its author and, through reply_to, another user. Two response types wrap these: one
 * holds a page of messages with MetaDataEntity, and the other holds a single message.
 * EventMessages inherits the list wrapper unchanged.
 */
package com.dji.store.model;

import java.io.Serializable;
import java.util.List;

public class EventMessageModel implements Serializable {
    /**
     * Kept as the raw string given, with no parsing or ordering by time here.
     */
    private String created_at;
    private int id;
    private String content;
    private TaskModel event;
    private DjiUserModel user;
    /**
     * A second DjiUserModel, separate from user, that stays null unless set.
     */
    private DjiUserModel reply_to;

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public DjiUserModel getReply_to() {
        return reply_to;
    }

    public void setReply_to(DjiUserModel reply_to) {
        this.reply_to = reply_to;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public TaskModel getEvent() {
        return event;
    }

    public void setEvent(TaskModel event) {
        this.event = event;
    }

    public DjiUserModel getUser() {
        return user;
    }

    public void setUser(DjiUserModel user) {
        this.user = user;
    }

    public static class EventMessageReturn extends BaseModel {
        private List<EventMessageModel> data;
        private MetaDataEntity meta_data;

        public MetaDataEntity getMeta_data() {
            return meta_data;
        }

        public void setMeta_data(MetaDataEntity meta_data) {
            this.meta_data = meta_data;
        }

        public List<EventMessageModel> getData() {
            return data;
        }

        public void setData(List<EventMessageModel> data) {
            this.data = data;
        }
    }

    /**
     * Declares no members, so it has exactly the fields and accessors of EventMessageReturn under
     * a different type name.
     */
    public static class EventMessages extends EventMessageReturn {
    }

    public static class EventMessageSingleReturn extends BaseModel {
        private EventMessageModel data;

        public EventMessageModel getData() {
            return data;
        }

        public void setData(EventMessageModel data) {
            this.data = data;
        }
    }
}
