/*
 * A user post with its text, creation time, pictures and author, and it is Serializable. ShowList
 * wraps a page of posts together with a MetaDataEntity, and ShowReturn wraps a single post. All
 * values are read-only.
 */
package com.dji.store.model;

import java.io.Serializable;
import java.util.List;

public class ShowModel implements Serializable {
    private int id;
    private String content;
    /**
     * The creation time stays as the reply's text; the class does no date parsing.
     */
    private String created_at;
    private List<PictureModel> pictures;
    private DjiUserModel user;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public List<PictureModel> getPictures() {
        return pictures;
    }

    public DjiUserModel getUser() {
        return user;
    }

    public static class ShowList extends BaseModel {
        private List<ShowModel> data;
        private MetaDataEntity meta_data;

        public List<ShowModel> getData() {
            return data;
        }

        public MetaDataEntity getMeta_data() {
            return meta_data;
        }
    }

    public static class ShowReturn extends BaseModel {
        private ShowModel data;

        public ShowModel getData() {
            return data;
        }
    }
}
