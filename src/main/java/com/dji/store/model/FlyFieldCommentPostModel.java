/*
 * Request body for posting a comment: the text, the picture ids, and the type and id of the item
 * it remarks on. It has setters and no getters, so the caller fills it before sending.
 */
package com.dji.store.model;

import java.util.List;

public class FlyFieldCommentPostModel {
    private String content;
    private String remarkable_type;
    private int remarkable_id;
    private List<String> picture_ids;

    public void setContent(String content) {
        this.content = content;
    }

    public void setRemarkable_type(String remarkable_type) {
        this.remarkable_type = remarkable_type;
    }

    public void setRemarkable_id(int remarkable_id) {
        this.remarkable_id = remarkable_id;
    }

    public void setPicture_ids(List<String> picture_ids) {
        this.picture_ids = picture_ids;
    }
}
