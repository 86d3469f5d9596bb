/*
 * Shows the confirmation screen after a task is posted or after a response to a task is submitted.
 * onCreate binds the views and adds the activity to the application's task-post list. initData
 * then reads the intent extras, and initView uses taskFrom to choose the header text and build
 * either a sponsor-highlighted response message or a post message with a clickable link. The back
 * button and that link both call destroyTaskPostActivityList, while the header's back icon only
 * does a normal back. Analytics page start and end are reported from onResume and onPause.
 */
package com.dji.store.task;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.SharedConfig;
import com.dji.store.util.SystemUtils;
import com.dji.store.view.Header;
import com.umeng.analytics.MobclickAgent;

public class TaskPostSuccessActivity extends BaseActivity {
    @Bind(R.id.header)
    Header header;
    @Bind(R.id.txt_task_trace_info)
    TextView txtTaskTraceInfo;
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.txt_info_header)
    TextView txtInfoHeader;
    
    private String taskName;
    private String taskSponsor;
    /**
     * Left package-private because TaskPostSuccessActivity$2 reads it directly. The code
     * recognises only task_from_post and task_from_response.
     */
    String taskFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_post_success);
        ButterKnife.bind(this);
        // Adds this screen to the application's task-post activity list. The back button and the
        // management link later ask the application to destroy that same list.
        mApplication.addTaskPostActivityList(this);
        initHeader();
        // initData must run before initView, because initView branches on taskFrom and reads
        // taskName and taskSponsor.
        initData();
        initView();
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        header.setLeftIcon(R.mipmap.header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        header.setCenterText(R.string.task_publish,null);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        taskFrom = intent.getStringExtra("task_from");
        taskName = intent.getStringExtra("task_name");
        taskSponsor = intent.getStringExtra("task_sponsor");
        // Each creation of this screen by a user without an identity raises the stored task-post
        // count by one, for example from 2 to 3.
        if (!mApplication.getDjiUser().isHaveIdentity()){
        int taskPostCount = SharedConfig.Instance().getTaskPostCount();
            SharedConfig.Instance().setTaskPostCount(taskPostCount+1);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // If taskFrom matches neither value, the header and trace text keep their layout defaults
        // and only the back button listener is set.
        if ("task_from_post".equals(taskFrom)){
            txtInfoHeader.setText(R.string.task_posted);
            showPostSuccessMessage();
        }else if ("task_from_response".equals(taskFrom)){
            txtInfoHeader.setText(R.string.task_response_submitted);
            showResponseSuccessMessage();
        }
        // Both recognised origins do the same thing here. For any other origin, a click on the
        // button has no effect.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("task_from_post".equals(taskFrom)){
                    mApplication.destroyTaskPostActivityList();
                }else if ("task_from_response".equals(taskFrom)){
                    mApplication.destroyTaskPostActivityList();
                }
            }
        });
    }

    private void showResponseSuccessMessage() {
        // With a %s placeholder, String.format writes a null sponsor as the text "null". In that
        // case the highlight step below is skipped.
        String message = String.format(getString(R.string.task_response_successful),taskSponsor);
        SpannableStringBuilder ssb = new SpannableStringBuilder(message);
        if (taskSponsor != null) {
            // indexOf finds the first occurrence, so that is the text that gets grayed. For
            // example, sponsor "Sam" found at index 10 is spanned from 10 to 13.
            int indexOf = message.indexOf(taskSponsor);
            ssb.setSpan(new ForegroundColorSpan(SystemUtils.getColor(this, R.color.gray)), indexOf,
                    indexOf + taskSponsor.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        txtTaskTraceInfo.setText(ssb);
    }

    private void showPostSuccessMessage() {
        // A single span covers the whole task name from 0 to its length, so the entire name is
        // drawn bold and black.
        SpannableString task = new SpannableString(taskName);
        SpannableString manageTask = new SpannableString("活动管理");
        task.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setFakeBoldText(true);
                ds.setColor(SystemUtils.getColor(TaskPostSuccessActivity.this, R.color.black));
                ds.setUnderlineText(false); // 去掉下划线
            }

            @Override
            public void onClick(View widget) {
            }
        }, 0, task.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The link span covers all of its fixed text, so any click on that phrase opens task
        // management.
        manageTask.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(SystemUtils.getColor(TaskPostSuccessActivity.this, R.color.font_blue_color));
                ds.setUnderlineText(false); // 去掉下划线
            }

            @Override
            public void onClick(View widget) {
                startActivity(MyTaskActivity.class);
                mApplication.destroyTaskPostActivityList();
                defaultFinish();
            }
        }, 0, manageTask.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setText clears any earlier content, and the appends then build the sentence in order:
        // fixed text, task name span, fixed text, link span, closing text.
        txtTaskTraceInfo.setText("你发起的");
        txtTaskTraceInfo.append(task);
        txtTaskTraceInfo.append("已经成功发布，他将被其他飞友看到并接受他们的报名，你可以在");
        txtTaskTraceInfo.append(manageTask);
        txtTaskTraceInfo.append("界面进行跟踪管理。");
        txtTaskTraceInfo.setFocusable(false);
        // Without LinkMovementMethod, the TextView would not pass touches to the ClickableSpan
        // onClick handlers, and the link would not respond.
        txtTaskTraceInfo.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here must pair with onPageEnd in onPause, using the same getName() value, so
        // MobclickAgent can measure the time the page is visible.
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
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy sets all four bound view fields back to null.
        ButterKnife.unbind(this);
    }

}
