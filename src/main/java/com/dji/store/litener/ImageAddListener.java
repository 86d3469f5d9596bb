/*
 * Callbacks to request adding an image or deleting a given Picture.
 */
package com.dji.store.litener;

import com.dji.store.model.Picture;

public interface ImageAddListener {
    void onAddImage();
    void onDeleteImage(Picture picture);
}
