/*
 * A dimmed, dialog-like screen for writing an event message, optionally as a reply to another
 * user. initData reads the event id, the event name and the reply target from the intent extras.
 * It must run before initView, because the hint and the request body depend on those values. Send
 * posts the message with the user's token; on success the created message goes back to the caller
 * through setResult, and a reply also sends a custom notification to the replied-to user. Back, or
 * any touch that reaches the activity itself, closes the screen without a result or animation.
 */
package com.dji.store.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.model.EventMessageModel;
import com.dji.store.util.Ln;
import com.dji.store.util.SystemUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class EventMessagePostActivity extends BaseActivity {
    @Bind(R.id.edit_txt_event_message)
    EditText editText;
    @Bind(R.id.btn_message_send)
    Button sendButton;
    @Bind(R.id.layout_input)
    RelativeLayout inputLayout;

    /**
     * Taken from the task_id extra and -1 when absent; it is used both in the post URL and as
     * event_id.
     */
    int taskId;
    private String eventName;

    /**
     * -1 means the screen is not a reply; the response listener reads it to decide whether to send
     * a notification.
     */
    int replyToId;
    private String replyToName;
    //底部填写框的顶部y的位置
    int locationY;

    // Lets the listener classes reach the private finishWithResult
    static void callFinishWithResult(EventMessagePostActivity activity, EventMessageModel eventMessageModel) {
        activity.finishWithResult(eventMessageModel);
    }

    // Lets the listener classes reach the private sendEventMessage
    static void callSendEventMessage(EventMessagePostActivity activity, String content) {
        activity.sendEventMessage(content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_message_post);
        // Views must be bound before initView, which dereferences editText, sendButton and
        // inputLayout.
        ButterKnife.bind(this);
        initData();
        initView();

    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the view fields; the delayed position task checks for that.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that no child view consumes dismisses the screen;
        // overridePendingTransition(0,0) after finish removes the exit animation.
        SystemUtils.hideInputMethod(this, editText);
        finish();
        overridePendingTransition(0,0);
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        Ln.e("onBackPressed");
        SystemUtils.hideInputMethod(this, editText);
        finish();
        overridePendingTransition(0,0);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // Missing int extras default to -1, which later code treats as "absent".
        taskId = intent.getIntExtra("task_id", -1);
        eventName = intent.getStringExtra("task_name");
        replyToId = intent.getIntExtra("task_flyers_message_reply_to_id", -1);
        replyToName = intent.getStringExtra("task_flyers_message_reply_to_name");
    }

    @Override
    protected void initView() {
        super.initView();

        // 使背景昏暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 0.4 is the dim level for the window behind this one, on a scale from 0 (none) to 1
        // (fully dark); it only takes effect with FLAG_DIM_BEHIND.
        lp.dimAmount = 0.4f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The reply hint needs both a valid id and a name; the same pair decides whether
        // reply_to_id goes into the request.
        if(replyToId != - 1 && replyToName != null){
            String replyToStr = String.format(getString(R.string.nearby_flyers_message_reply_to), replyToName);
            editText.setHint(replyToStr);
        }

        sendButton.setOnClickListener(new EventMessagePostActivity$1(this));
        // The 300 ms delay lets the layout be placed on screen before its position is measured.
        inputLayout.postDelayed(new EventMessagePostActivity$2(this), 300L);
    }

    private void sendEventMessage(String content) {
        // The response listener hides this dialog on both success and error.
        showWaitingDialog(getString(R.string.please_wait));
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
            json.put("event_id",taskId );
            if(replyToId != -1 && replyToName != null){
                json.put("reply_to_id", replyToId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each successful post ends in finishWithResult through the listener, so this screen never
        // finishes itself after sending.
        HttpRequest.postRequestWithToken(HttpDjiPlus.Instance().getEventMessagePostUrl(taskId), json, new EventMessagePostActivity$3(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-start and resume analytics calls are paired with the matching page-end and pause
        // calls in onPause.
        MobclickAgent.onPageStart(getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getName());
        MobclickAgent.onPause(this);
    }

    private void finishWithResult(EventMessageModel eventMessageModel) {
        Intent intent = new Intent();
        intent.putExtra("task_flyers_message", eventMessageModel);
        // The message goes back under task_flyers_message; putExtra only accepts it because
        // EventMessageModel is Serializable or Parcelable.
        setResult(RESULT_OK, intent);
        SystemUtils.hideInputMethod(this, editText);
        defaultFinish();
    }

    /**
     * Builds a custom message to the replied-to user: senderId becomes receiver_id and the visible
     * content is a fixed localized string. A nested object with the event id, the type
     * replyToReply and the event name is sent as a JSON string in the data field, not as an
     * object.
     */
    final void sendReplyToReply(int senderId, int eventId){
        JSONObject json = new JSONObject();
        try {
            json.put("receiver_id", senderId);
            json.put("content", getString(R.string.task_fly_reply));
            JSONObject data = new JSONObject();
            data.put("event_id", eventId);
            data.put("messageType", "replyToReply");
            data.put("event_name", eventName);

            Ln.e("requestMessageSend " + data.toString());
            json.put("is_custom", true);
            json.put("data", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequest.postRequestWithToken(HttpDjiPlus.Instance().getMessageSendUrl(), json, new EventMessagePostActivity$4(this));
    }
}
