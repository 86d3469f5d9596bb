/*
 * Reports an upload's PictureModel response, an integer failure code, or completion.
 */
package com.dji.store.litener;

import com.dji.store.model.PictureModel;

public interface ImageUploadListener {

    void onResponse(PictureModel pictureModel);

    void onFailure(int errorCode);

    void onFinish();
}
