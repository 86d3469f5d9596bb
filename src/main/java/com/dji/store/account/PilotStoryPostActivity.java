/*
 * Lets the user write a short text for a picture and post it as a pilot story. onCreate binds the
 * views and reads the picture path from the launching intent. It then shows that picture and keeps
 * a live character count under the text box. Tapping the header's send text stores the typed text.
 * If the path is an HTTP URL the story is posted at once; otherwise the local file is uploaded
 * first and the story is posted with the returned original-size URL. Each network callback checks
 * isFinishing before it touches dialogs or toasts.
 */
package com.dji.store.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.ImageLoader;
import com.dji.store.common.SharedConfig;
import com.dji.store.event.PilotStoryPostEvent;
import com.dji.store.model.NearbyPilotStoryModel;
import com.dji.store.model.PictureModel;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PilotStoryPostActivity extends BaseActivity {
    @Bind(R.id.header)
    Header headerView;

    @Bind(R.id.imv_story)
    ImageView storyImage;

    @Bind(R.id.edit_txt_story_content)
    EditText contentEdit;

    @Bind(R.id.txt_input_length)
    TextView lengthText;

    /**
     * Picture path or URL, read from the "nearby_pilot_story_image" intent extra in initData;
     * initView and the send listener both branch on whether it is an HTTP URL.
     */
    String imagePath;

    /**
     * Used here as the denominator of the counter text, so 12 typed characters read "12/140".
     */
    static int maxContentLength = 140;

    /**
     * Set by the send listener before any upload starts, because the upload callbacks read it
     * later to build the post request.
     */
    String content;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pilot_story_post);
        ButterKnife.bind(this);
        initHeader();
        // initData must run before initView, since initView loads the picture from imagePath.
        initData();
        initView();
    }

    @Override
    protected void initHeader() {
        headerView.setLeftIcon(R.mipmap.header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });

        // The right-hand header text starts the whole send flow through ToolbarRightListener.
        headerView.setRightText(R.string.send, new ToolbarRightListener());
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("nearby_pilot_story_image");
    }

    @Override
    protected void initView() {
        // Only a string that StringUtils accepts as an HTTP URL is loaded as a remote address.
        // Anything else is wrapped in a File and loaded as a local path, with the same fit and
        // centering chain in both cases.
        if (StringUtils.isHttpUrl(imagePath) == true) {
            ImageLoader.Instance().load(imagePath).fit().centerInside().into(storyImage);
        }
        else {
            ImageLoader.Instance().load(new File(imagePath)).fit().centerInside().into(storyImage);
        }
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the full edit text on each change instead of the changed range, so pastes
                // and deletions update correctly. For example, "Hello" shows "5/140", and a null
                // text shows "0/140".
                if (contentEdit.getText() != null) {
                    String content = contentEdit.getText().toString();
                    lengthText.setText(content.length() + "/" + maxContentLength);
                }
                else {
                    lengthText.setText("0/" + maxContentLength);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }

    /**
     * Builds a JSON body with "content" and "picture_url" and sends it with the user's token. It
     * shows a waiting dialog that both callbacks hide. A JSONException while building is only
     * printed, and the request is still sent with the keys already put.
     */
    public void requestPilotStoryPost(String content, String imageUrl) {
        showWaitingDialog(getString(R.string.please_wait));
        JSONObject params = new JSONObject();

        try {
            params.put("content", content);
            params.put("picture_url", imageUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequest.postRequestWithToken(HttpDjiPlus.Instance().getPilotStoryPostUrl(), params, new HttpRequest.HttpListener() {

            @Override
            public void onResponse(Object o) {
                // The listener hands back an untyped object, which is cast to JSONObject here.
                handleSuccess((JSONObject) o);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("requestPilotStoryPost onErrorResponse " + error.toString());
                // Skipped once the activity is finishing, so no dialog or toast is touched on a
                // closing screen.
                if(!isFinishing()) {
                    hideWaitingDialog();
                    ToastUtils.show(PilotStoryPostActivity.this, getString(R.string.pilot_story_post_failed));
                }
            }

            public void handleSuccess(JSONObject response) {
                Ln.e("requestPilotStoryPost onResponse " + response.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    try {
                        Gson gson = new Gson();
                        // Re-serializes the response and parses it with Gson into the single-story
                        // return model.
                        NearbyPilotStoryModel.NearbyPilotStorySingleReturn returnObj = gson.fromJson(response.toString(), NearbyPilotStoryModel.NearbyPilotStorySingleReturn.class);
                        // There are three outcomes. On success, a PilotStoryPostEvent with the
                        // returned story goes to the default EventBus, the story flag is unlocked
                        // and the screen closes. A reply with an error shows that error's message.
                        // Anything else shows the generic failure text.
                        if (returnObj != null && returnObj.isSuccess() == true) {
                            ToastUtils.show(PilotStoryPostActivity.this, getString(R.string.pilot_story_post_success));
                            EventBus.getDefault().post(new PilotStoryPostEvent(returnObj.getData()));
                            SharedConfig.Instance().unLockPilotStory();
                            defaultFinish();
                        }
                        else if (returnObj != null && returnObj.getError() != null) {
                            ToastUtils.show(PilotStoryPostActivity.this, returnObj.getError().getMessage());
                        }
                        else {
                            ToastUtils.show(PilotStoryPostActivity.this, R.string.pilot_story_post_failed);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Uploads the file under the "album" form field, showing a waiting dialog. On a successful
     * reply it posts the story with the picture's original-size URL. The success path moves to the
     * UI thread with runOnUiThread before parsing and touching views.
     */
    private void uploadImage(File file) {
        showWaitingDialog(R.string.please_wait);
        HttpRequest.postRequestWithFile(HttpDjiPlus.Instance().getUserPictureUploadUrl(), "album", file, null,
                new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        Ln.e("RequestImageUpload onFailure = " + request.urlString());
                        if (!isFinishing()) {
                            hideWaitingDialog();
                            ToastUtils.show(PilotStoryPostActivity.this, R.string.image_upload_failed);
                        }
                    }

                    @Override
                    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                        // The body is read into a final string on the callback's thread so the
                        // Runnable below can capture it.
                        final String responseBody = response.body().string();
                        Ln.e("RequestImageUpload onResponse " + responseBody);

                        if (!isFinishing()) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Gson gson = new Gson();
                                        PictureModel.PictureReturn pictureReturn = gson.fromJson(responseBody, PictureModel.PictureReturn.class);
                                        if (pictureReturn != null && pictureReturn.isSuccess() == true) {
                                            PictureModel  pictureModel = pictureReturn.getData();
                                            // A successful reply without a URL set still counts as
                                            // a failed upload.
                                            if (pictureModel.getUrls() != null) {
                                                String url = pictureModel.getUrls().getOriginal();
                                                requestPilotStoryPost(content, url);
                                            }
                                            else {
                                                ToastUtils.show(PilotStoryPostActivity.this, R.string.image_upload_failed);
                                            }

                                        }
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    } catch (JsonParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Does the same upload as uploadImage but shows no waiting dialog itself, because the send
     * listener shows one just before calling. Both callbacks switch to the UI thread and hide that
     * dialog. Every failure path shows the upload-failed toast: a transport error, an unsuccessful
     * reply, a reply without URLs, or unparsable JSON. On success the post step opens its own
     * dialog.
     */
    final void uploadImageSilently(File file) {
        HttpRequest.postRequestWithFile(HttpDjiPlus.Instance().getUserPictureUploadUrl(), "album", file, null,
                new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        Ln.e("requestUploadImage onFailure = " + request.urlString());
                        // Logs both the request URL and the exception message before reporting the
                        // failure.
                        Ln.e("requestUploadImage onFailure = " + e.getMessage());
                        if (!isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideWaitingDialog();
                                    ToastUtils.show(PilotStoryPostActivity.this, getString(R.string.image_upload_failed));
                                }
                            });
                        }
                    }

                    @Override
                    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                        final String responseBody = response.body().string();
                        Ln.e("requestUploadImage onResponse = " + responseBody);
                        if (!isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Hidden before parsing, so the post request that may follow
                                    // starts from a closed dialog.
                                    hideWaitingDialog();
                                    try {
                                        Gson gson = new Gson();
                                        PictureModel.PictureReturn pictureReturn = gson.fromJson(responseBody, PictureModel.PictureReturn.class);
                                        if (pictureReturn != null && pictureReturn.isSuccess() == true) {
                                            PictureModel  pictureModel = pictureReturn.getData();
                                            if (pictureModel.getUrls() != null) {
                                                String url = pictureModel.getUrls().getOriginal();
                                                requestPilotStoryPost(content, url);
                                            }
                                            else {
                                                ToastUtils.show(PilotStoryPostActivity.this, R.string.image_upload_failed);
                                            }
                                        } else {
                                            ToastUtils.show(PilotStoryPostActivity.this, R.string.image_upload_failed);
                                        }
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                        ToastUtils.show(PilotStoryPostActivity.this, R.string.image_upload_failed);
                                    } catch (JsonParseException e) {
                                        e.printStackTrace();
                                        ToastUtils.show(PilotStoryPostActivity.this, R.string.image_upload_failed);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Click handler for the header's send text; it checks the input and picks between posting
     * directly and uploading first.
     */
    class ToolbarRightListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Kept in the field rather than a local variable, because the upload callbacks post
            // this same text later.
            content = contentEdit.getText().toString();
            // An empty box stops here with a prompt. Whitespace-only text has a length above zero
            // and goes on.
            if (content.length() == 0) {
                ToastUtils.show(PilotStoryPostActivity.this, R.string.please_input_content);
                return;
            }

            if (StringUtils.isHttpUrl(imagePath) == true) {
                // Already hosted image, post directly
                requestPilotStoryPost(content, imagePath);
            }
            else {
                // Shown here because uploadImageSilently opens no dialog of its own; its callbacks
                // close this one.
                showWaitingDialog(getString(R.string.please_wait));
                uploadImageSilently(new File(imagePath));
            }
        }
    }
}
