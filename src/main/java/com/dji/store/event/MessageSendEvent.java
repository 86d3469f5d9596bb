/*
 * Bundles a MessageModel with a position and a group flag, all set by one constructor and each
 * replaceable through its own setter.
 */
package com.dji.store.event;

import com.dji.store.model.MessageModel;

public class MessageSendEvent {
    private MessageModel messageModel;
    private int position;
    private boolean group;

    /**
     * Argument order differs from field order: position comes first, then the message, then the
     * group flag.
     */
    public MessageSendEvent(int position, MessageModel messageModel, boolean group) {
        this.position = position;
        this.messageModel = messageModel;
        this.group = group;
    }

    public MessageModel getMessageModel() {
        return messageModel;
    }

    public void setMessageModel(MessageModel messageModel) {
        this.messageModel = messageModel;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }
}
