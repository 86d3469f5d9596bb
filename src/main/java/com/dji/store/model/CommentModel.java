/*
 * Holds one comment: id, a float satisfaction level, a creation time string, the text, the
 * commenting user, the user it is addressed to, and attached pictures. CommentList wraps a list of
 * comments with a MetaDataEntity, and CommentReturn wraps a single comment. Both are BaseModel
 * replies.
 */
package com.dji.store.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentModel implements Serializable {

    private int id;
    private float satisfaction_level;
    private String created_at;
    private String content;
    private DjiUserModel commenter;
    private DjiUserModel comment_to;

    /**
     * Stays null until it is set, so iterating over it needs a null check.
     */
    private List<PictureModel> pictures;

    public void setId(int id) {
        this.id = id;
    }

    public void setSatisfaction_level(float satisfaction_level) {
        this.satisfaction_level = satisfaction_level;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setCommenter(DjiUserModel commenter) {
        this.commenter = commenter;
    }

    public void setComment_to(DjiUserModel comment_to) {
        this.comment_to = comment_to;
    }

    public int getId() {
        return id;
    }

    public float getSatisfaction_level() {
        return satisfaction_level;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public DjiUserModel getCommenter() {
        return commenter;
    }

    public DjiUserModel getComment_to() {
        return comment_to;
    }

    public void setPictures(List<PictureModel> pictures) {
        this.pictures = pictures;
    }

    public List<PictureModel> getPictures() {
        return pictures;
    }

    public static class CommentList extends BaseModel {
        private ArrayList<CommentModel> data;
        private MetaDataEntity meta_data;

        public void setMeta_data(MetaDataEntity meta_data) {
            this.meta_data = meta_data;
        }

        public MetaDataEntity getMeta_data() {
            return meta_data;
        }

        /**
         * The accessor names differ from the field: getComments and setComments read and write the
         * field data.
         */
        public ArrayList<CommentModel> getComments() {
            return data;
        }

        public void setComments(ArrayList<CommentModel> data) {
            this.data = data;
        }
    }

    /**
     * Unlike CommentList, this is an inner class, not static, so creating one directly needs an
     * enclosing CommentModel instance.
     */
    public class CommentReturn extends BaseModel {
        CommentModel data;

        public CommentModel getData() {
            return data;
        }

        public void setData(CommentModel data) {
            this.data = data;
        }
    }
}
