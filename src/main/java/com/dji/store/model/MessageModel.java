/*
 * Holds one message: sender, receiver, content, type strings, timestamps, an optional push payload
 * and picture fields, plus client-side send and display state. Type checks compare message_type
 * with the MESSAGE_TYPE constants, and the finer checks compare the payload's message type with
 * string literals. Send status uses the four numbered constants, and isNeedShowStatus picks the
 * two states that show a status. MessageList and MessageReturn wrap a page of messages or a single
 * message beside BaseModel's fields.
 */
package com.dji.store.model;

import java.util.List;

/**
 * @ClassName: MessageModel
 * @Description: 消息列表
 */
public class MessageModel {

    /**
     * These values are compared with message_type by isCustom, isLike, isRemark, isFollow and
     * isGroup; the follow value is the string focus.
     */
    public static final String MESSAGE_TYPE_GROUP = "group";// 群组消息
    public static final String MESSAGE_TYPE_LIKE = "like"; // 通知：点赞
    public static final String MESSAGE_TYPE_FOLLOW = "focus"; // 通知：关注
    public static final String MESSAGE_TYPE_REMARK = "remark";// 通知：评论
    public static final String MESSAGE_TYPE_CUSTOM = "custom"; // 聊天消息
    public static final String MESSAGE_TYPE_LOCAL = "LOCAL";// 本地消息
    /**
     * These values are matched against forward_to_type by isForwardFly and isForwardAirport.
     */
    public static final String FORWARD_TYPE_FLY = "Event";// 飞行记录
    public static final String FORWARD_TYPE_AIRPORT = "FlyField";// 飞行圈

    private String source_type;
    private int source_id;
    private String forward_to_type;
    private int forward_to_id;
    private int id;
    private TaskModel taskModel;

    /**
     * send_picture uses the Picture type while picture uses PictureModel; the two are set
     * independently.
     */
    private Picture send_picture;

    /**
     * Constant-first equals, so a null forward_to_type gives false instead of throwing.
     */
    public boolean isForwardFly() {
        return FORWARD_TYPE_FLY.equals(forward_to_type);
    }

    public boolean isForwardAirport() {
        return FORWARD_TYPE_AIRPORT.equals(forward_to_type);
    }

    public String getSource_type() {
        return source_type;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }

    public int getSource_id() {
        return source_id;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }

    public String getForward_to_type() {
        return forward_to_type;
    }

    public void setForward_to_type(String forward_to_type) {
        this.forward_to_type = forward_to_type;
    }

    public int getForward_to_id() {
        return forward_to_id;
    }

    public void setForward_to_id(int forward_to_id) {
        this.forward_to_id = forward_to_id;
    }

    /**
     * True only for SENDING (2) and FAILED (4); INIT (1), SUCCESS (3) and any other value,
     * including the default 0, give false.
     */
    public boolean isNeedShowStatus() {
        return this.send_status == MESSAGE_SEND_STATUS_SENDING || this.send_status == MESSAGE_SEND_STATUS_FAILED;
    }

    public int getMessage_send_id() {
        return message_send_id;
    }

    public void setMessage_send_id(int message_send_id) {
        this.message_send_id = message_send_id;
    }

    public int getSend_picture_id() {
        return send_picture_id;
    }

    public void setSend_picture_id(int send_picture_id) {
        this.send_picture_id = send_picture_id;
    }

    public Picture getSend_picture() {
        return send_picture;
    }

    public void setSend_picture(Picture send_picture) {
        this.send_picture = send_picture;
    }

    private int message_send_id;//返回消息时 用来上传图片 获取消息图片编号
    private int send_picture_id;//返回消息时，图片id

    /**
     * 初始化发送中
     */
    public static final int MESSAGE_SEND_STATUS_INIT = 1;
    /**
     * 发送中
     */
    public static final int MESSAGE_SEND_STATUS_SENDING = 2;
    /**
     * 发送成功
     */
    public static final int MESSAGE_SEND_STATUS_SUCCESS = 3;
    /**
     * 发送失败
     */
    public static final int MESSAGE_SEND_STATUS_FAILED = 4;

    private int send_status;//2、4 显示状态，1、3 不显示


    public int getSend_status() {
        return send_status;
    }

    public void setSend_status(int send_status) {
        this.send_status = send_status;
    }

    public boolean isRequesting() {
        return isRequesting;
    }

    public void setRequesting(boolean requesting) {
        isRequesting = requesting;
    }

    private boolean isRequesting; //是否正在请求远端重发消息


    private DjiUserModel receiver;
    private String content;
    private String message_type;
    private String created_at;
    private DjiUserModel sender;
    /**
     * data holds the optional push payload; each check below that reads it tests for null first.
     */
    private PushModel data;
    private PictureModel picture;

    /**
     * Returns 0 when data is null, so 0 also stands for no payload; otherwise it passes on the
     * payload's event id.
     */
    public int getEventId() {
        return data == null ? 0 : data.getEvent_id();
    }

    /**
     * Compares the given user's id with the sender's id; a null mUser gives false.
     */
    public boolean isMyself(DjiUserModel mUser) {

        return mUser != null && mUser.getId() == sender.getId();
    }

    public boolean isCustom() {// 自定义消息类型（聊天消息）
        return MESSAGE_TYPE_CUSTOM.equals(message_type);
    }

    public boolean isLike() {// 点赞
        return MESSAGE_TYPE_LIKE.equals(message_type);
    }

    // 通知消息==================================================================
    public boolean isRemark() {// 评论
        return MESSAGE_TYPE_REMARK.equals(message_type);
    }

    public boolean isFollow() {// 关注
        return MESSAGE_TYPE_FOLLOW.equals(message_type);
    }

    public boolean isGroup() {// 群组消息
        return MESSAGE_TYPE_GROUP.equals(message_type);
    }

    /**
     * These checks read the payload's message type, not message_type; each returns false when data
     * is null, and the literal must match exactly, for example eventModified for isModify and
     * replyToReply for isReply.
     */
    public boolean isComment() {
        return data != null && "comment".equals(data.getMessageType());
    }

    public boolean isApply() {
        return data != null && "apply".equals(data.getMessageType());
    }

    public boolean isInterest() {
        return data != null && "interested".equals(data.getMessageType());
    }

    public boolean isReward() {
        return data != null && "reward".equals(data.getMessageType());
    }

    public boolean isModify() {
        return data != null && "eventModified".equals(data.getMessageType());
    }

    public boolean isCancel() {
        return data != null && "cancelEvent".equals(data.getMessageType());
    }

    public boolean isReply() {
        return data != null && "replyToReply".equals(data.getMessageType());
    }

    public boolean isPickUser() {
        return data != null && "pickUser".equals(data.getMessageType());
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    /**
     * Reads false until set.
     */
    private boolean unread;

    public String getMessage_stamp() {
        return message_stamp;
    }

    public void setMessage_stamp(String message_stamp) {
        this.message_stamp = message_stamp;
    }

    private String message_stamp;


    private boolean isShowTaskStatusDetail;//是否显示任务状态详情界面上的信息

    public boolean isShowTaskStatusDetail() {
        return isShowTaskStatusDetail;
    }

    public void setShowTaskStatusDetail(boolean showTaskStatusDetail) {
        isShowTaskStatusDetail = showTaskStatusDetail;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    private boolean isAdd;


    public TaskModel getTaskModel() {
        return taskModel;
    }

    public void setTaskModel(TaskModel taskModel) {
        this.taskModel = taskModel;
    }

    public DjiUserModel getReceiver() {
        return receiver;
    }

    public void setReceiver(DjiUserModel receiver) {
        this.receiver = receiver;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setSender(DjiUserModel sender) {
        this.sender = sender;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getMessage_type() {
        return message_type;
    }

    public String getCreated_at() {
        return created_at;
    }

    public DjiUserModel getSender() {
        return sender;
    }

    public void setData(PushModel mPushModel) {
        data = mPushModel;
    }

    public PushModel getData() {
        return data;
    }

    public PictureModel getPicture() {
        return picture;
    }

    public void setPicture(PictureModel picture) {
        this.picture = picture;
    }

    /**
     * Page of messages: the list is stored in field data but reached through getMessages and
     * setMessages, and meta_data holds the paging state.
     */
    public static class MessageList extends BaseModel {
        private MetaDataEntity meta_data;
        private List<MessageModel> data;

        public void setMeta_data(MetaDataEntity meta_data) {
            this.meta_data = meta_data;
        }

        public MetaDataEntity getMeta_data() {
            return meta_data;
        }

        public List<MessageModel> getMessages() {
            return data;
        }

        public void setMessages(List<MessageModel> data) {
            this.data = data;
        }
    }

    /**
     * Wraps one message in data next to whatever BaseModel holds.
     */
    public static class MessageReturn extends BaseModel {
        private MessageModel data;

        public MessageModel getData() {
            return data;
        }

        public void setData(MessageModel data) {
            this.data = data;
        }
    }
}
