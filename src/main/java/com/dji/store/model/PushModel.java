/*
 * Carries the fields of one push notification: alert text, event and user ids, comment content and
 * rating, message type, reward figures, event timing and an address. Two predicates classify a
 * push by exact string match: isFlyersTask checks event_type and isNewMember checks messageType.
 * UnReadList counts a list of pushes, and MessageReadIdList holds read message ids as strings. All
 * fields are plain values with no validation.
 */
package com.dji.store.model;

import java.util.List;

public class PushModel {

    /**
     * Compared against messageType by isNewMember; any other value, including null, counts as not
     * a new member.
     */
    public static final String DATA_TYPE_GROUP_NEW_MEMBER="new_member";//加入用户

    private String alert;
    private String message_stamp;
    private int event_id;
    private int user_id;
    private String comment_content;//评论内容
    private float comment_star;//评论的星级
    private String messageType;
    private String event_name;

    /**
     * The three reward fields stay 0 for pushes that are not tasks, so 0 does not tell a missing
     * value from a real zero.
     */
    private int reward_points;//现有积分,只有任务推送有这个属性
    private float reward_equal_money;//产生积分总价格,只有任务推送有这个属性
    private float reward_total_dji_credit;//现有onlineShop的DJICredit总数,只有任务推送有这个属性
    
    private boolean is_long_term;//事件类型

    private String event_type;//飞行聚会,事件类型

    private String start_at;//服务活动开始时间
    private String end_at;//服务活动结束时间
    private AddressEntity address;

    /**
     * Calls equals on the literal, so a null event_type returns false instead of throwing; only an
     * exact, case-sensitive "fly_together" matches.
     */
    public boolean isFlyersTask(){
        if("fly_together".equals(event_type)){
            return  true;
        }else{
            return false;
        }
    }

    /**
     * The accessor keeps the field's own name instead of the isIs_long_term form.
     */
    public boolean is_long_term() {
        return is_long_term;
    }

    public void setIs_long_term(boolean is_long_term) {
        this.is_long_term = is_long_term;
    }

    /**
     * Same null-safe pattern as isFlyersTask, with the constant as the receiver of equals.
     */
    public boolean isNewMember(){
        if(DATA_TYPE_GROUP_NEW_MEMBER.equals(messageType)){
            return true;
        }
      return  false;
    }

    public float getReward_total_dji_credit() {
        return reward_total_dji_credit;
    }

    public void setReward_total_dji_credit(float reward_total_dji_credit) {
        this.reward_total_dji_credit = reward_total_dji_credit;
    }

    public int getReward_points() {
        return reward_points;
    }

    public void setReward_points(int reward_points) {
        this.reward_points = reward_points;
    }

    public float getReward_equal_money() {
        return reward_equal_money;
    }

    public void setReward_equal_money(float reward_equal_money) {
        this.reward_equal_money = reward_equal_money;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setMessage_stamp(String message_stamp) {
        this.message_stamp = message_stamp;
    }

    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getAlert() {
        return alert;
    }

    public String getMessage_stamp() {
        return message_stamp;
    }

    public int getEvent_id() {
        return event_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public float getComment_star() {
        return comment_star;
    }

    public void setComment_star(float comment_star) {
        this.comment_star = comment_star;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public void setAddress(AddressEntity address) {
        this.address = address;
    }

    public void setStart_at(String start_at) {
        this.start_at = start_at;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }

    public AddressEntity getAddress() {
        return address;
    }

    public String getStart_at() {
        return start_at;
    }

    public String getEnd_at() {
        return end_at;
    }


    /**
     * Coordinates are kept as strings, so callers must parse lon and lat before using them as
     * numbers.
     */
    public static class AddressEntity {
        private String street;
        private String lon;
        private String lat;

        public void setStreet(String street) {
            this.street = street;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getStreet() {
            return street;
        }

        public String getLon() {
            return lon;
        }

        public String getLat() {
            return lat;
        }
    }

    /**
     * Holds pushes for the unread count but does not filter them by read state itself.
     */
    public static class UnReadList{
        private List<PushModel> list;

        public List<PushModel> getList() {
            return list;
        }

        public void setList(List<PushModel> list) {
            this.list = list;
        }

        /**
         * A null list gives 0 instead of throwing; otherwise every entry counts, so a list of 3
         * pushes gives 3.
         */
        public int getUnCount(){
            return list==null ? 0: list.size();
        }
    }

    /**
     * Message ids are kept as strings here, while PushModel itself uses int ids for events and
     * users.
     */
    public static class MessageReadIdList extends BaseModel {

        private List<String> messagelist;

        public List<String> getMessagelist() {
            return messagelist;
        }

        public void setMessagelist(List<String> messagelist) {
            this.messagelist = messagelist;
        }
    }
}
