/*
 * Request body for publishing a rated comment on a task. The caller sets the event id and attaches
 * one CommentEntity, which holds the target user's id, the text, the rating and the picture ids,
 * then passes the whole object on to be sent.
 */
package com.dji.store.model;

import java.util.List;

public class CommentPublishModel {
    private int event_id;
    private CommentEntity comment;

    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }

    public CommentEntity getComment() {
        return comment;
    }

    public void setComment(CommentEntity comment) {
        this.comment = comment;
    }

    public static class CommentEntity {
        private String comment_to_id;
        private String content;
        /**
         * The RatingBar value is taken as is, so a fraction such as 3.5 passes through unrounded.
         */
        private float satisfaction_level;
        private List<String> picture_ids;

        public void setComment_to_id(String comment_to_id) {
            this.comment_to_id = comment_to_id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setSatisfaction_level(float satisfaction_level) {
            this.satisfaction_level = satisfaction_level;
        }

        public void setPicture_ids(List<String> picture_ids) {
            this.picture_ids = picture_ids;
        }
    }
}
