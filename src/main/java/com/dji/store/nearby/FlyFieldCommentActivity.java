/*
 * Lets the user write a comment on a fly field, attach pictures and post it. Pictures arrive
 * through onActivityResult and are compressed off the UI thread in showImages. They are then
 * mirrored as file Uris in selectedUris, which feeds FlyFieldCommentImageAdapter. Posting needs at
 * least 15 characters: with pictures, ImagesUploadCallback gathers the uploaded ids into
 * pictureIds before postComment sends the comment, and without pictures postComment is called at
 * once. A successful post hands the new comment back to the caller as a result extra and finishes.
 */
package com.dji.store.nearby;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.PhotoActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.model.FlyFieldCommentModel;
import com.dji.store.model.FlyFieldCommentPostModel;
import com.dji.store.model.Picture;
import com.dji.store.model.PictureModel;
import com.dji.store.util.BitmapUtils;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.util.SystemUtils;
import com.dji.store.view.CustomGridView;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FlyFieldCommentActivity extends PhotoActivity {
    /**
     * Limit on picture cells: the picker gets it as pictures_max_size, and the adapter uses it to
     * decide on the add cell and to cap getCount.
     */
    public static int MAX_COMMENT_PICTURE_COUNT = 9;

    @Bind(R.id.header)
    Header header;
    @Bind(R.id.edt_content)
    EditText edtContent;
    @Bind(R.id.txt_fly_field_name)
    TextView txtFlyFieldName;
    @Bind(R.id.grid_view_comment_image)
    CustomGridView gridViewCommentImage;

    /**
     * Text captured at the post click and read again in ImagesUploadCallback.onFinish after the
     * uploads, so it holds the text as of the click, not later edits.
     */
    String content;
    String remarkableType = "FlyField";
    int flyFieldId;
    private String flyFieldName;
    /**
     * Ids of uploaded pictures, filled by ImagesUploadCallback.processReturn and read by onFinish.
     */
    private List<String> pictureIds;
    /**
     * File Uris rebuilt from pictures, in the same order, by showImages. A non-empty list selects
     * the upload path on post, and a grid position is also an index into pictures.
     */
    List<Uri> selectedUris;
    /**
     * Pictures chosen so far, kept across picker calls; each entry is marked once compressed, so
     * later passes skip it.
     */
    ArrayList<Picture> pictures;
    FlyFieldCommentImageAdapter imageAdapter;
    private FlyFieldCommentImageAdapter.OnViewClickListener imageViewClickListener;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Ln.e("onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        // Any result other than RESULT_OK, such as a cancelled picker, leaves the picture list
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // single picture written to mTempFile
                    Picture picture = new Picture();
                    picture.setFilename(mTempFile.getName());
                    picture.setFilePath(mTempFile.getAbsolutePath());
                    pictures.add(picture);
                    // Only the new entry is still uncompressed, so it is the only one compressed
                    // here.
                    showImages(true);
                    break;
                case 2:
                    // several pictures passed back in the "pictures" extra
                    ArrayList<Picture> pictureList = (ArrayList<Picture>) data.getSerializableExtra("pictures");
                    pictures.addAll(pictureList);
                    showImages(true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fly_field_comment);
        // Views must be bound before initHeader and initData, which use header, edtContent and
        // gridViewCommentImage.
        ButterKnife.bind(this);
        initHeader();
        initData();
        initView();
    }

    @Override
    protected void initHeader() {
        header.setRightText(R.string.comfirm_post, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemUtils.hideInputMethod(FlyFieldCommentActivity.this, edtContent);
                content = edtContent.getText().toString();
                // length() counts the characters of the text: 14 characters show the
                // no_less_than_15 toast, and 15 go on to post.
                if (edtContent != null && edtContent.length() >= 15) {

                    if (selectedUris != null && selectedUris.size() > 0) {
                        // Starting from null lets onFinish treat a run with no successful upload
                        // as a failure, and ids from an earlier attempt are not counted.
                        pictureIds = null;
                        CommonFunction.RequestImagesUpload(selectedUris,FlyFieldCommentActivity.this, new ImagesUploadCallback());

                    } else {
                        FlyFieldCommentPostModel commentPostModel = new FlyFieldCommentPostModel();
                        commentPostModel.setContent(content);
                        commentPostModel.setRemarkable_type(remarkableType);
                        commentPostModel.setRemarkable_id(flyFieldId);
                        postComment(commentPostModel, true);
                    }

                } else {
                    showNotifyToast(R.string.no_less_than_15);
                }
            }
        });

        header.setLeftIcon(R.mipmap.header_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish();
            }
        });

        header.setCenterText(R.string.post_comment, null);
    }

    @Override
    protected void initData() {
        Intent intent = this.getIntent();
        // A missing extra gives id 0, which is still sent as remarkable_id.
        flyFieldId = intent.getIntExtra("fly_field_id", 0);
        flyFieldName = intent.getStringExtra("fly_field_name");
        pictures = new ArrayList<>();
        selectedUris = new ArrayList<>();
        imageViewClickListener = new FlyFieldCommentImageAdapter.OnViewClickListener() {

            @Override
            public void onDeleteImage(int postion) {
                // The adapter lists selectedUris in pictures order with the add cell last, so this
                // position indexes the same picture. No compression is needed, so the Uri list is
                // rebuilt at once.
                pictures.remove(postion);
                showImages(false);
            }

            @Override
            public void onAddImage() {
                SystemUtils.hideInputMethod(FlyFieldCommentActivity.this, edtContent);
                Bundle exInfo = new Bundle();
                if (pictures != null) {
                    // Passes the current count and the limit, for example 3 chosen and 9 allowed.
                    exInfo.putInt("pictures_size", pictures.size());
                    exInfo.putInt("pictures_max_size", MAX_COMMENT_PICTURE_COUNT);
                }
                getMultiPhoto(exInfo);
            }
        };
        // The adapter copies selectedUris into its own list, so later changes reach the grid only
        // through setImageList.
        imageAdapter = new FlyFieldCommentImageAdapter(FlyFieldCommentActivity.this,
                selectedUris, imageViewClickListener);
        gridViewCommentImage.setAdapter(imageAdapter);
    }

    @Override
    protected void initView() {
        // Without a name extra the label is hidden rather than shown empty.
        if (flyFieldName == null) {
            txtFlyFieldName.setVisibility(View.GONE);
        } else {
            txtFlyFieldName.setVisibility(View.VISIBLE);
            txtFlyFieldName.setText(flyFieldName);
        }
    }

    final void showImages(boolean needCompress) {
        // No dialog or task is started once the screen is finishing.
        if (isFinishing()) {
            return;
        }

        if (pictures == null) {
            return;
        }

        Ln.e("showImages mPictures size = " + pictures.size());
        if (needCompress) {
            showWaitingDialog();
            // Compression runs in an AsyncTask behind a waiting dialog, and onPostExecute then
            // rebuilds the Uri list on the UI thread.
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    Ln.e("doInBackground");
                    for (Picture picture : pictures) {
                        if (!picture.isCompressed()) {
                            Picture compressed = BitmapUtils.compressBitmap(picture.getFilePath(), 500);
                            // A picture that fails to compress is left unmarked and is dropped
                            // from the list once compression ends. The toast is posted to the UI
                            // thread because this code runs in the background.
                            if (compressed == null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showNotifyToast(R.string.data_read_error);
                                    }
                                });
                            } else {
                                picture.setBitmap(compressed.getBitmap());
                                picture.setFile(compressed.getFile());
                                picture.setFilePath(compressed.getFilePath());
                                picture.setCompressed(true);
                            }
                        }
                    }
                    return true;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    Ln.e("onPostExecute");
                    // Checked again because the screen may have begun finishing while compression
                    // ran; in that case the dialog and the grid are left untouched.
                    if (!isFinishing()) {
                        hideWaitingDialog();

                        if (selectedUris == null) {
                            selectedUris = new ArrayList<>();
                        }
                        selectedUris.clear();

                        for (Iterator<Picture> it = pictures.iterator(); it.hasNext(); ) {
                            if (it.next().getFile() == null) {
                                it.remove();
                            }
                        }

                        // Only pictures with a file remain at this point, so each one yields a
                        // file Uri.
                        for (Picture picture : pictures) {
                            Ln.e("Uri.fromFile(picture.getFile()) = " + picture.getFilePath() + "picture.getFile() =" + picture.getFile().toString());
                            selectedUris.add(Uri.fromFile(picture.getFile()));
                        }

                        imageAdapter.setImageList(selectedUris);
                    }
                }
            }.execute();

        } else {
            // This path runs after a delete, when every remaining picture already has a file from
            // compression.
            if (selectedUris == null) {
                selectedUris = new ArrayList<>();
            }
            selectedUris.clear();

            for (Picture picture : pictures) {
                selectedUris.add(Uri.fromFile(picture.getFile()));
            }
            imageAdapter.setImageList(selectedUris);
        }
    }

    final void postComment(FlyFieldCommentPostModel commentPostModel, boolean showWaiting) {
        Gson gson = new Gson();
        JSONObject json = null;
        // The post model is written to JSON text by Gson and parsed again into a JSONObject for
        // the request body.
        String strJson = gson.toJson(commentPostModel);
        try {
            json = new JSONObject(strJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The upload path passes false, so no second dialog is opened, and both response handlers
        // hide the dialog either way.
        if (showWaiting) {
            showWaitingDialog(R.string.please_wait);
        }

        HttpRequest.postRequestWithToken(HttpDjiPlus.Instance().getFlyFieldCommentPostUrl(), json, new HttpRequest.HttpListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // A response that arrives once the screen is finishing is ignored.
                if (isFinishing()) {
                    return;
                }
                Ln.e("requestCommentPost onResponse " + jsonObject.toString());
                hideWaitingDialog();

                try {
                    FlyFieldCommentModel.FlyFieldCommentReturn returnInfo = new Gson().fromJson(jsonObject.toString(), FlyFieldCommentModel.FlyFieldCommentReturn.class);
                    // On success the returned comment goes back through setResult under
                    // fly_field_comment before finishing. Otherwise the server's error message is
                    // shown if there is one, and a generic failure toast if not.
                    if (returnInfo != null && returnInfo.isSuccess()) {
                        Intent intent = new Intent();
                        intent.putExtra("fly_field_comment", returnInfo.getData());
                        setResult(RESULT_OK, intent);
                        showNotifyToast(R.string.comment_publish_success);
                        defaultFinish();
                        } else if (returnInfo != null && returnInfo.getError() != null) {
                            showNotifyToast(returnInfo.getError().getMessage());
                        } else {
                            showNotifyToast(R.string.comment_publish_failed);
                        }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isFinishing()) {
                    Ln.e("requestCommentPost onErrorResponse " + error.toString());
                    hideWaitingDialog();
                    showNotifyToast(R.string.comment_publish_failed);
                }
            }
        });
    }

    /**
     * processReturn records one id per successful upload response, and onFinish decides whether to
     * post once uploadCount reaches totalCount. Example: 3 Uris but only 2 ids stored gives 2 < 3,
     * so the failure toast shows and nothing is posted.
     */
    class ImagesUploadCallback implements CommonFunction.OnImageUpload {

        @Override
        public void onFinish(int totalCount, int uploadCount) {
            if (uploadCount >= totalCount) {
                // A picture without an id failed to upload: the comment is not posted without it.
                // The next post resets pictureIds before uploading again.
                if (pictureIds == null || pictureIds.size() < selectedUris.size()) {
                    hideWaitingDialog();
                    showNotifyToast(R.string.image_upload_failed);
                    return;
                }

                FlyFieldCommentPostModel commentPostModel = new FlyFieldCommentPostModel();
                commentPostModel.setContent(content);
                commentPostModel.setRemarkable_type(remarkableType);
                commentPostModel.setRemarkable_id(flyFieldId);
                //setting picture_ids
                commentPostModel.setPicture_ids(pictureIds);

                // false here means postComment opens no new dialog of its own.
                postComment(commentPostModel, false);
            }
        }

        @Override
        public void processReturn(String strReturn) {
            // An empty response adds no id, so onFinish later counts that picture as a failed
            // upload.
            if (!StringUtils.isEmpty(strReturn)) {
                try {
                    Gson gson = new Gson();
                    PictureModel.PictureReturn returnInfo = gson.fromJson(strReturn, PictureModel.PictureReturn.class);
                    if (returnInfo != null && returnInfo.isSuccess()) {
                        PictureModel pictureInfo = returnInfo.getData();
                        if (pictureIds == null) {
                            pictureIds = new ArrayList<>();
                        }
                        // The numeric id is stored as a string, in the order the responses arrive.
                        pictureIds.add(String.valueOf(pictureInfo.getId()));
                    } else if (returnInfo != null && returnInfo.getError() != null) {
                        showNotifyToast(returnInfo.getError().getMessage());
                    } else {
                        showNotifyToast(R.string.image_upload_failed);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showNotifyToast(R.string.image_upload_failed);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    showNotifyToast(R.string.image_upload_failed);
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        // After this the bound view fields are null.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
