/*
 * Lets a user write and submit a response to another user's task. initData reads the task and
 * poster from the intent. initView hides the time row for tasks that are not long-term and sets up
 * three listeners: the time row opens ChooseTimeActivity, a text watcher updates a length counter,
 * and the next button checks the input and calls submitTaskResponse. onActivityResult stores the
 * chosen start and end times both as raw values and as display text. The request body uses the raw
 * values and the follow-up chat message uses the text. On a successful reply the screen opens
 * MessageDetailActivity, returns RESULT_OK and finishes.
 */
package com.dji.store.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.message.MessageDetailActivity;
import com.dji.store.model.TaskModel;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.util.SystemUtils;
import com.dji.store.util.TimeUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskResponseActivity extends BaseActivity {
    /**
     * Request code for ChooseTimeActivity. onActivityResult reads times only for this code.
     */
    public static final int CHOOSE_TIME = 0;
    @Bind(R.id.header)
    Header header;
    @Bind(R.id.txt_response_reminder)
    TextView txtResponseReminder;
    @Bind(R.id.edit_txt_task_response_message)
    EditText edtTaskResponseMessage;
    @Bind(R.id.txt_input_length)
    TextView txtInputLength;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.txt_task_time)
    TextView txtTaskTime;
    @Bind(R.id.layout_task_time)
    LinearLayout layoutTaskTime;
    @Bind(R.id.line_task_time_layout)
    View lineTaskTimeLayout;
    @Bind(R.id.txt_task_title)
    TextView txtTaskTitle;
    /**
     * Static and package-private so the counter text here and in the watcher class can both use
     * it. In the shown code it is used only to display the counter.
     */
    static int maxInputLength = 100;

    private String taskName;
    private String taskSponsor;
    /**
     * Defaults to 0 when the user_id extra is missing, and is passed on unchanged to
     * MessageDetailActivity.
     */
    int userId;
    /**
     * Defaults to 0 when missing. It is used both as the JSON id and to build the request URL.
     */
    private int taskId;
    TaskModel taskModel;
    String taskTime;

    /**
     * When false, the time row is hidden and no times are checked, sent or added to the message.
     */
    boolean longTermTask;
    /**
     * Raw values returned by ChooseTimeActivity. Both stay 0 until a time is chosen and are passed
     * to TimeUtils.convertToUTC when submitting.
     */
    private long startTime;
    private long endTime;
    /**
     * Set by the next button just before submitting, and read again when building the chat
     * message.
     */
    String message;
    /**
     * Both text fields stay null until a time is chosen. The success handler adds the period only
     * when both are non-null.
     */
    String startTimeText;
    String endTimeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ln.e("TaskResponseActivity onCreate");
        setContentView(R.layout.activity_task_response);
        ButterKnife.bind(this);
        // Adds this screen to the application's task-post list. TaskPostSuccessActivity's back
        // button asks the application to destroy that list.
        mApplication.addTaskPostActivityList(this);
        // initData must run before initView, because initView reads taskName and longTermTask.
        initData();
        initHeader();
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are cancelled or have another request code leave the earlier times
        // unchanged. Missing extras give 0.
        if (resultCode == RESULT_OK) {
            if (requestCode == CHOOSE_TIME) {
                startTime = data.getLongExtra("task_start_time", 0);
                endTime = data.getLongExtra("task_end_time", 0);
                // isChina chooses between the Chinese and English short formats, and both ends of
                // the period use the same one.
                if (mApplication.isChina()) {
                    startTimeText = TimeUtils.getShortChineseTime(startTime);
                    endTimeText = TimeUtils.getShortChineseTime(endTime);
                } else {
                    startTimeText = TimeUtils.getShortEnglishTime(startTime);
                    endTimeText = TimeUtils.getShortEnglishTime(endTime);
                }
                // Shown as "start ~ end". This is the text the next button checks for blankness.
                txtTaskTime.setText(startTimeText + " ~ " + endTimeText);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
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
    protected void initHeader() {
        super.initHeader();
        // The back icon only performs a normal back and does not touch the task-post list.
        header.setLeftIcon(R.mipmap.header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        header.setCenterText(R.string.task_response,null);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        taskModel = (TaskModel) intent.getSerializableExtra("task_entity");
        taskSponsor = intent.getStringExtra("task_sponsor");
        userId = intent.getIntExtra("user_id", 0);
        taskName = intent.getStringExtra("task_name");
        taskId = intent.getIntExtra("task_id", 0);
        longTermTask = intent.getBooleanExtra("long_term_task", false);
    }

    @Override
    protected void initView() {
        super.initView();
        // The reminder string's placeholder is filled with the task name from the intent.
        txtTaskTitle.setText(String.format(getString(R.string.task_response_reminder), taskName));
        // Setting the row and its divider to GONE removes their space from the layout. For
        // long-term tasks both stay visible.
        if (!longTermTask) {
            layoutTaskTime.setVisibility(View.GONE);
            lineTaskTimeLayout.setVisibility(View.GONE);
        }
        // Starts the time picker with CHOOSE_TIME so that onActivityResult handles its result. The
        // keyboard is hidden first, and a GONE row receives no clicks.
        layoutTaskTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.hideInputMethod(TaskResponseActivity.this, edtTaskResponseMessage);
                Intent intent = new Intent(TaskResponseActivity.this, ChooseTimeActivity.class);
                startActivityForResult(intent, CHOOSE_TIME);
                // Called right after startActivityForResult, so the slide-left animation applies
                // to the picker opening.
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        edtTaskResponseMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, 12 characters of text show as 12/100. A null Editable shows as
                // 0/100.
                if (edtTaskResponseMessage.getText()!=null){
                    String s1 = edtTaskResponseMessage.getText().toString();
                    txtInputLength.setText(s1.length()+"/"+maxInputLength);
                }else {
                    txtInputLength.setText("0"+"/"+maxInputLength);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked text is kept in the message field, because the request body and the
                // chat message both read it later.
                message = SystemUtils.checkEditText(edtTaskResponseMessage);
                if (StringUtils.isBlank(message)){
                    ToastUtils.show(TaskResponseActivity.this,R.string.task_message_reminder);
                }else {
                    // Only long-term tasks need a time. Blank display text means onActivityResult
                    // has not filled it, so the request is blocked with a toast.
                    if (longTermTask){
                        taskTime = txtTaskTime.getText().toString();
                        if (StringUtils.isBlank(taskTime)){
                            ToastUtils.show(TaskResponseActivity.this, R.string.please_input_task_time);
                            return;
                        }
                    }
                    submitTaskResponse();
                }

            }
        }
        );
    }

    /**
     * Returns false if either value is null or the end is before the start. Otherwise the gap is
     * divided by 3,600,000 ms using integer division: 3,599,999 ms gives 0 and returns false,
     * while 3,600,000 ms gives 1 and returns true.
     */
    private boolean isAtLeastOneHourApart(Calendar startTime, Calendar endTime) {
        if (startTime != null && endTime != null) {
            long t1 = startTime.getTimeInMillis();
            long t2 = endTime.getTimeInMillis();
            int t3 = 3600000;
            int hour = 1;
            if (t1 > t2) {
                return false;
            } else {
                long ts1 = t2 - t1;
                if (ts1 / t3 >= hour) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same rules as the one-hour check, but in days of 86,400,000 ms. A gap of 6 days and 23 hours
     * divides to 6 and returns false; exactly 604,800,000 ms divides to 7 and returns true.
     */
    private boolean isAtLeastOneWeekApart(Calendar startTime, Calendar endTime) {
        if (startTime != null && endTime != null) {
            long t1 = startTime.getTimeInMillis();
            long t2 = endTime.getTimeInMillis();
            int t3 = 86400000;
            int week = 7;
            if (t1 > t2) {
                return false;
            } else {
                long ts1 = t2 - t1;
                if (ts1 / t3 >= week) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Called by the next button once the checks pass. It builds the body with the task id and
     * message, and for long-term tasks also the start and end converted to UTC. It then shows a
     * waiting dialog and sends a token-authenticated PUT to the task's response URL.
     */
    final void submitTaskResponse() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", taskId);
            jsonObject.put("message", message);
            if (longTermTask) {
                jsonObject.put("start_at", TimeUtils.convertToUTC(startTime));
                jsonObject.put("end_at", TimeUtils.convertToUTC(endTime));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Ln.e("RequestTaskResponse jsonObject = " + jsonObject.toString());
        // The dialog opens before the request. Each response path that runs while the activity is
        // not finishing hides it again.
        showWaitingDialog(getString(R.string.please_wait));
        HttpRequest.putRequestWithToken(HttpDjiPlus.Instance().getTaskResponseUrl(taskId), jsonObject, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("onErrorResponse " + error.toString());
                // The isFinishing check stops the handler from touching the dialog or showing a
                // toast on a closing activity. The error itself is always logged.
                if (!isFinishing()) {
                    hideWaitingDialog();
                    ToastUtils.show(TaskResponseActivity.this, TaskResponseActivity.this.getString(R.string.request_task_response_failed));
                }
            }

            public void handleResponse(JSONObject response) {
                Ln.e("onResponse " + response.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    Gson gson = new Gson();
                    try {
                        // Gson parses the logged JSON text into TaskReturn. A null result skips
                        // both the success branch and the error-message branch.
                        TaskModel.TaskReturn taskReturn = gson.fromJson(response.toString(),TaskModel.TaskReturn.class);
                        if (taskReturn != null && taskReturn.isSuccess()) {
                        	// The current user id is recorded on the returned task data before it
                        	// is stored as a participant task detail.
                        	taskReturn.getData().setJoinedUserId(mApplication.getUserId());
                        	CommonFunction.storeParticipantTaskDetail(taskReturn.getData());
                            Intent intent = new Intent();
                            intent.setClass(TaskResponseActivity.this, MessageDetailActivity.class);
                            intent.putExtra("task_im_type","apply");
                            intent.putExtra("task_entity", taskModel);
                            // taskModel must be non-null here, since getUser is called on it. The
                            // poster's name and store flag are sent only when it has a user.
                            if(taskModel.getUser() != null) {
                            	intent.putExtra("user_name", taskModel.getUser().getUserName());
                            	intent.putExtra("user_store", taskModel.getUser().isStore());
                            }
                            intent.putExtra("user_id", userId);
                            String finalMessage = message;
                            // The chat message gets the chosen period appended only for long-term
                            // tasks where both display texts were set by onActivityResult.
                            if (longTermTask&&startTimeText!=null&&endTimeText!=null){
                                finalMessage += getString(R.string.task_response_plan_time);
                                finalMessage +=  startTimeText;
                                finalMessage +=  getString(R.string.time_interval);
                                finalMessage +=  endTimeText;
                            }
                            intent.putExtra("task_response_message", finalMessage);
                            startActivity(intent);
                            // RESULT_OK is set after the chat screen starts, then defaultFinish
                            // closes this screen, so the caller learns the response succeeded.
                            setResult(Activity.RESULT_OK);
                            defaultFinish();
                        } else if ((taskReturn != null) && (taskReturn.getError() != null)) {
                            // The server's own error message is shown when the reply parses but
                            // reports failure.
                            ToastUtils.show(TaskResponseActivity.this, taskReturn.getError().getMessage());
                        } else {
                            ToastUtils.show(TaskResponseActivity.this, R.string.request_task_response_failed);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy sets all nine bound view fields back to null.
        ButterKnife.unbind(this);
    }
}
