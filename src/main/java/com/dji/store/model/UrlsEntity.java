/*
 * Holds four URL strings for different sizes of one image, full, original, middle and thumb, each
 * with its own getter and setter, and is Serializable so it can travel inside serializable models.
 */
package com.dji.store.model;

import java.io.Serializable;

public class UrlsEntity implements Serializable {
    private String full;
    private String original;
    private String middle;
    private String thumb;

    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public void setMiddle(String middle) {
        this.middle = middle;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getOriginal() {
        return original;
    }

    public String getMiddle() {
        return middle;
    }

    public String getThumb() {
        return thumb;
    }
}
