/*
 * Bundles three int values that are set once through the constructor. There are no setters, though
 * the package-private fields can still be written by other classes in this package.
 */
package com.dji.store.model;

public class StartModel {
    int resTitle;
    int resText;
    int resImage;

    public StartModel(int resTitle, int resText, int resImage) {
        this.resTitle = resTitle;
        this.resText = resText;
        this.resImage = resImage;
    }

    public int getResTitle() {
        return resTitle;
    }

    public int getResText() {
        return resText;
    }

    public int getResImage() {
        return resImage;
    }
}
