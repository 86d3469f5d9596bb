/*
 * Collects text, and for most types pictures, and sends it to the server for the feedback type
 * read from the launching intent. onCreate reads the extras in initData before initHeader and
 * initView, which both choose texts by feedbackType. The header's submit text drives submit. That
 * either PUTs a task cancel or, for the other types, uploads any pictures through
 * CommonFunction.uploadImages, gathers their ids in pictureIds and then posts the JSON from
 * buildFeedback. The pictures list is shared by the grid adapter, the camera and gallery results
 * and the upload step. A waiting dialog stays up from submit until a response, an error or an
 * upload failure hides it.
 */
package com.dji.store.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.PhotoActivity;
import com.dji.store.base.PictureGridAdapter;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.DefineIntent;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.litener.ImageAddListener;
import com.dji.store.litener.ImageUploadListener;
import com.dji.store.model.CustomLatLng;
import com.dji.store.model.Picture;
import com.dji.store.model.PictureModel;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.util.SystemUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.CustomGridView;
import com.dji.store.view.Header;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One text screen for the five "feedback_type" extras:
 * feedback (app feedback), complain ("user_id", "user_name"), report ("task_id"), hot_zone
 * ("location_latlng") and cancel ("task_id", "task_is_sponsor"). All but cancel may carry up to
 * six pictures and are posted to feedbacks; cancel sends the text as the reason of the task's
 * cancel and returns RESULT_OK.
 */
public class UserFeedbackActivity extends PhotoActivity {
    @Bind(R.id.header)
    Header mHeader;
    @Bind(R.id.txt_feedback_tips)
    TextView txtFeedbackTips;
    @Bind(R.id.edt_content)
    EditText edtContent;
    @Bind(R.id.layout_picture)
    LinearLayout layoutPicture;
    @Bind(R.id.txt_image_tips)
    TextView txtImageTips;
    @Bind(R.id.grid_view)
    CustomGridView gridView;

    /**
     * Values from the launching intent: a missing int extra reads as 0 and a missing boolean as
     * false, while userName and latLng stay null when absent.
     */
    String feedbackType;
    int taskId;
    int userId;
    String userName;
    boolean isSponsor;
    CustomLatLng latLng;

    /**
     * Pictures chosen so far, in the order added; the grid, the delete action and the upload all
     * work on this one list.
     */
    ArrayList<Picture> pictures = new ArrayList<Picture>();
    /**
     * Server ids of uploaded pictures, as strings, in the order their upload responses arrive.
     * uploadPictures replaces the list at each upload, so a second submit does not resend the ids
     * of the first.
     */
    List<String> pictureIds = new ArrayList<String>();
    /**
     * Number of upload callbacks that have finished in the current upload; it is compared with the
     * picture count to start the post.
     */
    int uploadCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feedback);
        ButterKnife.bind(this);
        initData();
        initHeader(mHeader);
        initView();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing type falls back to plain app feedback, which keeps feedbackType non-null; a
        // null String in the switches below would throw.
        feedbackType = intent.getStringExtra(DefineIntent.FEEDBACK_TYPE);
        if (feedbackType == null) {
            feedbackType = DefineIntent.FEEDBACK_TYPE_FEEDBACK;
        }
        taskId = intent.getIntExtra(DefineIntent.TASK_ID, 0);
        userId = intent.getIntExtra(DefineIntent.USER_ID, 0);
        userName = intent.getStringExtra(DefineIntent.USER_NAME);
        isSponsor = intent.getBooleanExtra(DefineIntent.TASK_IS_SPONSOR, false);
        latLng = (CustomLatLng) intent.getSerializableExtra(DefineIntent.LOCATION_LATLNG);
    }

    @Override
    protected void initHeader(Header header) {
        super.initHeader(header);
        int title;
        switch (feedbackType) {
            case DefineIntent.FEEDBACK_TYPE_COMPLAIN:
                title = R.string.user_complain_title;
                break;
            case DefineIntent.FEEDBACK_TYPE_REPORT:
                title = R.string.task_report_title;
                break;
            case DefineIntent.FEEDBACK_TYPE_CANCEL:
                // For cancel, the sponsor flag picks between cancelling the task and quitting it;
                // initView makes the same choice for the tip.
                title = isSponsor ? R.string.task_cancel_title : R.string.task_quit_title;
                break;
            case DefineIntent.FEEDBACK_TYPE_HOT_ZONE:
                title = R.string.hot_zone_feedback_title;
                break;
            default:
                title = R.string.user_feedback_title;
                break;
        }
        mHeader.setCenterText(title, null);
        mHeader.setRightText(R.string.submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void initView() {
        switch (feedbackType) {
            case DefineIntent.FEEDBACK_TYPE_COMPLAIN:
                // The complaint tip has the user's name from the intent formatted into the string
                // resource.
                txtFeedbackTips.setText(getString(R.string.user_complain_tips, userName));
                break;
            case DefineIntent.FEEDBACK_TYPE_REPORT:
                txtFeedbackTips.setText(R.string.task_report_tips);
                break;
            case DefineIntent.FEEDBACK_TYPE_CANCEL:
                txtFeedbackTips.setText(isSponsor ? R.string.task_cancel_tips : R.string.task_quit_tips);
                break;
            case DefineIntent.FEEDBACK_TYPE_HOT_ZONE:
                txtFeedbackTips.setText(R.string.hot_zone_feedback_tips);
                break;
            default:
                txtFeedbackTips.setText(R.string.user_feedback_tips);
                break;
        }
        // A cancel reason is text only.
        if (DefineIntent.FEEDBACK_TYPE_CANCEL.equals(feedbackType)) {
            layoutPicture.setVisibility(View.GONE);
        } else {
            // Other types show the picture area and fill the grid at once, so the grid and the
            // remaining-count tip are set before any picture is chosen.
            layoutPicture.setVisibility(View.VISIBLE);
            updatePictures();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking: onPageStart here pairs with onPageEnd in onPause under the same
        // getName() value.
        MobclickAgent.onPageStart(getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Request 1 adds the camera shot held in mTempFile, request 2 the list returned by
     * PicturesSelectActivity under "pictures".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Ln.e("onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        // Only successful results are handled, so a cancelled camera or gallery leaves the list as
        // it was. The call never goes to super, so other request codes are ignored here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE_CAMERA:
                    Picture picture = new Picture();
                    // The Picture keeps only the temp file's name and absolute path.
                    picture.setFilename(mTempFile.getName());
                    picture.setFilePath(mTempFile.getAbsolutePath());
                    pictures.add(picture);
                    updatePictures();
                    break;
                case REQUEST_CODE_IMAGE_GALLERY:
                    ArrayList<Picture> pics = (ArrayList<Picture>) data.getSerializableExtra("pictures");
                    // Gallery pictures are appended after those already held. A missing list adds
                    // nothing, but the grid is still refreshed.
                    if (pics != null) {
                        pictures.addAll(pics);
                    }
                    updatePictures();
                    break;
            }
        }
    }

    private void addPictures() {
        // Hides the keyboard, then sends the current picture count with the multi-photo request;
        // the chosen pictures are merged in onActivityResult's gallery case.
        SystemUtils.hideInputMethod(this, edtContent);
        Bundle extras = new Bundle();
        extras.putSerializable("pictures_size", pictures.size());
        getMultiPhoto(extras);
    }

    final void updatePictures() {
        // A new adapter is built and set on each change instead of updating the old one, so every
        // add or delete redraws the whole grid from pictures.
        PictureGridAdapter adapter = new PictureGridAdapter(this, pictures, true);
        adapter.setAddListener(new ImageAddListener() {
            @Override
            public void onAddImage() {
                addPictures();
            }

            @Override
            public void onDeleteImage(Picture picture) {
                // Deletion removes the picture from the shared list and rebuilds the grid, which
                // also raises the remaining count in the tip.
                pictures.remove(picture);
                updatePictures();
            }
        });
        gridView.setAdapter(adapter);
        // For example, 2 pictures leave 4 of the 6 slots.
        txtImageTips.setText(getString(R.string.user_feedback_tips3, PICTRUE_LIMIT_SIZE - pictures.size()));
    }

    final void submit() {
        SystemUtils.hideInputMethod(this, edtContent);
        // The text is trimmed first, so input of only whitespace is empty and stops at the toast.
        // That happens before the waiting dialog, so nothing needs hiding on that path.
        String content = edtContent.getText().toString().trim();
        if (StringUtils.isBlank(content)) {
            ToastUtils.show(this, R.string.please_input_content);
            return;
        }
        // From here every path must end in hideWaitingDialog, either in a response or error
        // handler or in an upload failure.
        showWaitingDialog(getString(R.string.please_wait));
        // Cancel ignores any pictures. The other types upload first only when there are pictures;
        // otherwise the text is posted at once.
        if (DefineIntent.FEEDBACK_TYPE_CANCEL.equals(feedbackType)) {
            requestTaskCancel(content);
        } else if (pictures.size() > 0) {
            uploadPictures(content);
        } else {
            requestFeedback(content);
        }
    }

    /**
     * Uploads every picture as a feedback picture; the feedback is posted once all have answered.
     */
    private void uploadPictures(final String content) {
        // The count is taken once, at submit. For 3 pictures, the third onFinish makes uploadCount
        // 3 and posts the feedback.
        final int size = pictures.size();
        uploadCount = 0;
        pictureIds = new ArrayList<String>();
        CommonFunction.uploadImages(pictures, this, PictureModel.PICTURE_TYPE_FEEDBACK, new ImageUploadListener() {
            @Override
            public void onResponse(PictureModel pictureModel) {
                // Each callback first checks isFinishing, so nothing is recorded or shown once the
                // screen is closing.
                if (!isFinishing()) {
                    pictureIds.add(String.valueOf(pictureModel.getId()));
                }
            }

            @Override
            public void onFailure(int index) {
                // A failure hides the dialog and shows a toast. The post itself is started only by
                // onFinish reaching the picture count.
                if (!isFinishing()) {
                    // May come on the upload thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideWaitingDialog();
                            showNotifyToast(R.string.image_upload_failed);
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                if (!isFinishing()) {
                    uploadCount++;
                    // requestFeedback reads pictureIds through buildFeedback. It waits for the
                    // last finish, by which time every response that came has added its id.
                    if (uploadCount == size) {
                        requestFeedback(content);
                    }
                }
            }
        });
    }

    /**
     * Body: content, picture_ids when there are any, respondent_type and respondent_id for a
     * complaint (user) or a report (event), latitude and longitude for a hot zone.
     */
    final JSONObject buildFeedback(String content) {
        // Fields are added one by one and a JSONException is only logged, so the returned object
        // holds whatever was put before a failure. Example: a report for task 42 with two uploaded
        // pictures gives content, picture_ids as a two-string array, RESPONDENT_TYPE_EVENT as
        // respondent_type and 42 as respondent_id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", content);
            if (pictureIds.size() > 0) {
                jsonObject.put("picture_ids", new JSONArray(pictureIds));
            }
            if (DefineIntent.FEEDBACK_TYPE_COMPLAIN.equals(feedbackType)) {
                jsonObject.put("respondent_type", DefineIntent.RESPONDENT_TYPE_USER);
                jsonObject.put("respondent_id", userId);
            } else if (DefineIntent.FEEDBACK_TYPE_REPORT.equals(feedbackType)) {
                jsonObject.put("respondent_type", DefineIntent.RESPONDENT_TYPE_EVENT);
                jsonObject.put("respondent_id", taskId);
            } else if (DefineIntent.FEEDBACK_TYPE_HOT_ZONE.equals(feedbackType) && latLng != null) {
                jsonObject.put("latitude", latLng.latitude);
                jsonObject.put("longitude", latLng.longitude);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private void requestFeedback(String content) {
        // Posts with the login token, and responseStatus judges the body. When it returns false,
        // the dialog is hidden but the screen stays open, so the text can be sent again.
        HttpRequest.postRequestWithToken(HttpDjiPlus.Instance().getFeedbackUrl(), buildFeedback(content), new HttpRequest.HttpListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Ln.e("requestFeedback onResponse " + response.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    if (responseStatus(response.toString(), true)) {
                        ToastUtils.show(UserFeedbackActivity.this, R.string.user_feedback_success);
                        // A successful feedback finishes without setting a result, unlike the
                        // cancel path.
                        finish();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("requestFeedback onErrorResponse " + error.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    ToastUtils.show(UserFeedbackActivity.this, R.string.send_failed);
                }
            }
        });
    }

    private void requestTaskCancel(String reason) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The task id goes into both the URL and the body, with the typed text as the reason.
            jsonObject.put("id", taskId);
            jsonObject.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequest.putRequestWithToken(HttpDjiPlus.Instance().getTaskCancelUrl(taskId), jsonObject, new HttpRequest.HttpListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Ln.e("requestTaskCancel onResponse " + response.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    if (responseStatus(response.toString(), true)) {
                        // RESULT_OK tells the caller that the cancel or quit went through.
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("requestTaskCancel onErrorResponse " + error.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    ToastUtils.show(UserFeedbackActivity.this, R.string.send_failed);
                }
            }
        });
    }
}
