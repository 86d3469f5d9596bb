/*
 * A screen that posts a star rating and a text about one user for one task. onCreate looks up the
 * views, then runs initHeader, initData and initView in that order; initView needs the user that
 * initData reads from the Intent. The done button checks the login first. publishComment then
 * builds a CommentPublishModel from the task id, the user's id, the typed text and the rating, and
 * hands it to CommonFunction.RequestCommentPublish. On success the screen returns RESULT_OK and
 * closes.
 */
package com.dji.store.nearby;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.model.CommentModel;
import com.dji.store.model.CommentPublishModel;
import com.dji.store.model.DjiUserModel;
import com.dji.store.util.SystemUtils;
import com.dji.store.view.Header;

/**
 * Writes a rated comment on the other side of a task: the sponsor for a participant, or a
 * confirmed candidate for the sponsor. Opened from the nearby page's comment reminder.
 */
public class TaskCommentActivity extends BaseActivity {
    /**
     * Set when the sponsor comments on a candidate, and for a long-term task's appointment.
     */
    public static final String COMMENT_PENDING = "comment_pending";
    public static final String COMMENT_LONG_TERM = "comment_long_term";

    /**
     * The views are looked up by hand in onCreate, so each id must exist in activity_task_comment;
     * otherwise the matching field stays null.
     */
    Header header;
    ImageView imvAvatar;
    TextView txtUserName;
    RatingBar ratingBar;
    TextView txtInputComment;
    EditText edtComment;
    Button btnCommentDone;

    /**
     * The user being rated and the task id, both read from the Intent. taskId is 0 if the extra is
     * absent.
     */
    private DjiUserModel commentTo;
    private int taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_comment);
        header = (Header) findViewById(R.id.header);
        imvAvatar = (ImageView) findViewById(R.id.imv_avatar);
        txtUserName = (TextView) findViewById(R.id.txt_user_name);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        txtInputComment = (TextView) findViewById(R.id.txt_input_comment);
        edtComment = (EditText) findViewById(R.id.edit_txt_comment);
        btnCommentDone = (Button) findViewById(R.id.btn_comment_done);
        initHeader();
        initData();
        initView();
    }

    @Override
    protected void initHeader() {
        header.setLeftIcon(R.mipmap.header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        header.setCenterText(R.string.post_comment, null);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // COMMENT_USER and TASK_ID are inherited keys. initView needs a non-null user here,
        // because it calls getUserName on it directly.
        commentTo = (DjiUserModel) intent.getSerializableExtra(COMMENT_USER);
        taskId = intent.getIntExtra(TASK_ID, 0);
    }

    @Override
    protected void initView() {
        CommonFunction.showHeader(imvAvatar, commentTo);
        String userName = commentTo.getUserName();
        txtUserName.setText(userName);
        // A null or empty name is replaced by "TA" in the input_comment prompt, while txtUserName
        // still shows the raw value.
        txtInputComment.setText(String.format(getString(R.string.input_comment),
                userName == null || userName.length() == 0 ? "TA" : userName));

        btnCommentDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the login check, so it closes even when posting is
                // refused.
                SystemUtils.hideInputMethod(TaskCommentActivity.this, edtComment);
                // Both checks are needed: a logged-in flag without a loaded user also blocks
                // posting.
                if (!mApplication.isLogIn() || mApplication.getDjiUser() == null) {
                    showNotifyToast(R.string.log_in_first);
                    return;
                }
                publishComment();
            }
        });
    }

    private void publishComment() {
        CommentPublishModel commentPublishModel = new CommentPublishModel();
        commentPublishModel.setEvent_id(taskId);
        CommentPublishModel.CommentEntity commentEntity = new CommentPublishModel.CommentEntity();
        // String.valueOf turns the id into text whatever type getId returns; for example, an int
        // 42 becomes "42".
        commentEntity.setComment_to_id(String.valueOf(commentTo.getId()));
        commentEntity.setContent(edtComment.getText().toString());
        // The rating is a float within the bar's range and may be fractional, depending on the
        // bar's step size; it is sent unrounded.
        commentEntity.setSatisfaction_level(ratingBar.getRating());
        commentPublishModel.setComment(commentEntity);

        // The helper shows the waiting dialog and the result toast; a published comment closes
        // the screen.
        CommonFunction.RequestCommentPublish(this, commentPublishModel, taskId, true,
                new CommonFunction.OnCommentPublish() {
                    @Override
                    public void onPublish(CommentModel commentModel) {
                        // setResult runs before defaultFinish, so the result is already set when
                        // the screen closes.
                        setResult(RESULT_OK);
                        defaultFinish();
                    }
                });
    }
}
