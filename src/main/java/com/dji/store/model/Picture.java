package com.dji.store.model;

import android.graphics.Bitmap;

import java.io.File;
import java.io.Serializable;

/**
 * A local image picked or taken on the device (a server picture is a PictureModel). The
 * bitmap and the file are transient: neither is serialized nor read by Gson (MessageModel
 * holds a Picture, and Gson cannot read a File reflectively on newer JVMs).
 */
public class Picture implements Serializable {
    private transient Bitmap bitmap;
    private transient File file;
    private String filePath;
    private String filename;
    private boolean compressed;
    private boolean selected;
    private int width;
    private int height;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
