/*
 * Holds an image type string and classifies it by equality; isHeader compares with TYPE_HEADER,
 * isBackgroundWall with a literal that has no constant.
 */
package com.dji.store.event;

public class ImageUploadEvent {
    public static final String TYPE_HEADER = "type_header";
    public static final String TYPE_IMAGE = "type_image";

    private String mImageType;

    public String getmImageType() {
        return mImageType;
    }

    public void setmImageType(String imageType) {
        mImageType = imageType;
    }

    public ImageUploadEvent(String imageType) {
        mImageType = imageType;
    }

    public boolean isHeader() {
        // Calling equals on the constant means a null type gives false instead of throwing.
        return TYPE_HEADER.equals(mImageType);
    }

    public boolean isBackgroundWall() {
        return "background_wall".equals(mImageType);
    }
}
