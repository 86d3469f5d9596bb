/*
 * One picture record: an id, a picture_type string, a UrlsEntity and a retcode. PictureReturn adds
 * one such record to BaseModel as data. Because the class is Serializable, Java serialization
 * succeeds only if UrlsEntity is serializable as well.
 */
package com.dji.store.model;

import java.io.Serializable;

public class PictureModel implements Serializable {
    /**
     * The intended picture_type values. The setter accepts any string and does not check it
     * against these constants.
     */
    public static final String PICTURE_TYPE_AVATAR = "avatar";
    public static final String PICTURE_TYPE_ALBUM = "album";
    public static final String PICTURE_TYPE_FEEDBACK = "feedback";
    public static final String PICTURE_TYPE_EVENT = "event";
    public static final String PICTURE_TYPE_BACKGROUND_WALL = "background_wall";
    public static final String PICTURE_TYPE_MESSAGE = "message";
    public static final String PICTURE_TYPE_EVENT_RECORD = "event_record";
    private int id;
    private String picture_type;
    private UrlsEntity urls;

    /**
     * retcode sits on the record itself, separate from anything BaseModel holds for PictureReturn.
     */
    private int retcode;

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPicture_type(String picture_type) {
        this.picture_type = picture_type;
    }

    public void setUrls(UrlsEntity urls) {
        this.urls = urls;
    }

    public int getId() {
        return id;
    }

    public String getPicture_type() {
        return picture_type;
    }

    public UrlsEntity getUrls() {
        return urls;
    }

    public static class PictureReturn extends BaseModel {
        private PictureModel data;

        public PictureModel getData() {
            return data;
        }

        public void setData(PictureModel data) {
            this.data = data;
        }
    }
}
