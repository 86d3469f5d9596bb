/*
 * A comment with its creator, its pictures and its like state, passed between screens as
 * Serializable. Only the like fields have setters, so a local like or unlike can be written into
 * an existing item. FlyFieldCommentList wraps a page of comments together with a MetaDataEntity,
 * and FlyFieldCommentReturn wraps a single comment.
 */
package com.dji.store.model;

import java.io.Serializable;
import java.util.List;

public class FlyFieldCommentModel implements Serializable {
    private int id;
    private String content;
    private String created_at;
    private DjiUserModel creator;
    private int like_id;
    private int likes_count;
    private List<PictureModel> pictures;
    private boolean liked;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public DjiUserModel getCreator() {
        return creator;
    }

    public int getLike_id() {
        return like_id;
    }

    /**
     * like_id, likes_count and liked are the only mutable state here, and setting one does not
     * touch the others, so a caller changes each one separately.
     */
    public void setLike_id(int like_id) {
        this.like_id = like_id;
    }

    public int getLikes_count() {
        return likes_count;
    }

    public void setLikes_count(int likes_count) {
        this.likes_count = likes_count;
    }

    public List<PictureModel> getPictures() {
        return pictures;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public static class FlyFieldCommentList extends BaseModel {
        private List<FlyFieldCommentModel> data;
        private MetaDataEntity meta_data;

        public List<FlyFieldCommentModel> getData() {
            return data;
        }

        public MetaDataEntity getMeta_data() {
            return meta_data;
        }
    }

    public static class FlyFieldCommentReturn extends BaseModel {
        private FlyFieldCommentModel data;

        public FlyFieldCommentModel getData() {
            return data;
        }
    }
}
