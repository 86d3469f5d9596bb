/*
 * Models one chat session with its peer user, newest message, linked event and notification flags,
 * plus a list wrapper and a sort comparator. Unread state is not stored on the session itself:
 * isUnRead and setUnread read and write the newest message. A session without a newest message
 * therefore always reads as read, and setUnread has no effect on it. TimeComparator orders
 * sessions by the creation time of their newest messages, parsed through TimeUtils.
 */
package com.dji.store.model;

import com.dji.store.util.TimeUtils;

import java.util.Comparator;
import java.util.List;

/**
 * 会话对象
 *
 */

public class SessionModel {

    /**
     * isFlyInteract tests session_type against this value by exact string match; a null type gives
     * false.
     */
    public static final String TYPE_FLY_INTERACT="fly_tweet";
    private int session_id;
    private DjiUserModel user;
    private MessageModel newest_message;
    private EventEntity event;
    private boolean delete;
    private boolean allow_push_notification;
    private boolean is_focus_messages;
    private String session_type;
    private int last_message_id;//最后一条信息的id

    public boolean isFlyInteract(){
        return TYPE_FLY_INTERACT.equals(session_type);
    }

    public String getSession_type() {
        return session_type;
    }

    public void setSession_type(String session_type) {
        this.session_type = session_type;
    }

    public boolean isUnRead(){
        return  newest_message !=null? newest_message.isUnread():false;
    }

    /**
     * Changes the message object in place, so anything else holding the same MessageModel sees the
     * change; with no newest message the call does nothing.
     */
    public void setUnread(boolean isUnread){
        if(newest_message !=null){
            newest_message.setUnread(isUnread);
        }
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public DjiUserModel getUser() {
        return user;
    }

    public void setUser(DjiUserModel user) {
        this.user = user;
    }

    public int getSession_id() {
        return session_id;
    }

    public void setSession_id(int session_id) {
        this.session_id = session_id;
    }

    public void setNewest_message(MessageModel newest_message) {
        this.newest_message = newest_message;
    }

    public MessageModel getNewest_message() {
        return newest_message;
    }

    public void setEvent(EventEntity event) {
        this.event = event;
    }

    public EventEntity getEvent() {
        return event;
    }

    public boolean isAllow_push_notification() {
        return allow_push_notification;
    }

    public void setAllow_push_notification(boolean allow_push_notification) {
        this.allow_push_notification = allow_push_notification;
    }

    public boolean is_focus_messages() {
        return is_focus_messages;
    }

    public void setIs_focus_messages(boolean is_focus_messages) {
        this.is_focus_messages = is_focus_messages;
    }

    public int getLast_message_id() {
        return last_message_id;
    }

    public void setLast_message_id(int last_message_id) {
        this.last_message_id = last_message_id;
    }

    public static class SessionList extends BaseModel {

        /**
         * Metadata kept alongside the session list; the list accessors are named for messages
         * although the field is called data.
         */
        private MetaDataEntity meta_data;
        private List<SessionModel> data;

        public void setMeta_data(MetaDataEntity meta_data) {
            this.meta_data = meta_data;
        }

        public MetaDataEntity getMeta_data() {
            return meta_data;
        }

        public List<SessionModel> getMessages() {
            return data;
        }

        public void setMessages(List<SessionModel> data) {
            this.data = data;
        }


    }

    /**
     * Minimal event reference holding an id, a title and its pictures.
     */
    public static class EventEntity {
        private int id;
        private String title;
        private List<PictureModel> pictures;

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPictures(List<PictureModel> pictures) {
            this.pictures = pictures;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<PictureModel> getPictures() {
            return pictures;
        }
    }

    /**
     * Raw Comparator: compare casts both arguments, so any element that is not a SessionModel
     * throws ClassCastException.
     */
    public static class TimeComparator implements  Comparator{
        private boolean isUp;

        public TimeComparator(boolean isUp) {
            this.isUp = isUp;
        }

        @Override
        public int compare(Object left, Object right) {
            SessionModel p1 = (SessionModel) left;
            SessionModel p2 = (SessionModel) right;
            int res=0;
            // If either session lacks a newest message the pair is reported equal (0), so where
            // such sessions end up depends on the sort algorithm.
            if(p1.getNewest_message()!=null&& p2.getNewest_message()!=null){
                long t1=TimeUtils.getDateFrom8601(p1.getNewest_message().getCreated_at());
                long t2=TimeUtils.getDateFrom8601(p2.getNewest_message().getCreated_at());
                // With isUp true, smaller parsed values sort first: t1 = 100 and t2 = 200 give -1,
                // placing p1 first. With isUp false the same pair gives 1, and p2 goes first.
                // Using > and == avoids narrowing a long difference to int.
                if(isUp){
                    res = t1>t2?1:(t1==t2?0:-1);
                }else{
                    res = t1>t2?-1:(t1==t2?0:1);
                }

            }
            return  res;
        }
    }
}
