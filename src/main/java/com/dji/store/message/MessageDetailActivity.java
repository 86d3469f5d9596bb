/*
 * Runs a one-to-one conversation around a single list, messageList, which the load, send, upload
 * and push paths all change and then hand to MessageDetailAdapter through updateListView. Server
 * pages arrive through loadSessionDetail and processReGeocode. Outgoing text, tip and photo
 * messages go through createSendModel, sendMessage and processMessageSend, and photos pass through
 * uploadPicture first. For apply, interested and reward entries, an intro carrying task or reward
 * data is sent automatically. Failed rows can be resent through MessageSendEvent, pushes from the
 * other user fetch new rows, and read stamps gathered while the screen is open are reported in
 * onDestroy.
 */
package com.dji.store.message;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.account.UserLoginActivity;
import com.dji.store.base.PhotoActivity;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.event.MessageSendEvent;
import com.dji.store.event.MessageUpdateEvent;
import com.dji.store.litener.DialogListener;
import com.dji.store.model.CoinRecordsModel;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.MessageModel;
import com.dji.store.model.MetaDataEntity;
import com.dji.store.model.Picture;
import com.dji.store.model.PictureModel;
import com.dji.store.model.PushModel;
import com.dji.store.model.TaskModel;
import com.dji.store.util.BitmapUtils;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.util.TimeUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.rockerhieu.emojicon.input.InputLayout;
import com.rockerhieu.emojicon.input.OnInputListener;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat screen with one other user. messageList is kept newest-first: sends are inserted at index
 * 0, "earlier" pages use the last element's id and "newer" pages the first one with a server id. Outgoing
 * messages appear locally before the server confirms them and are matched to the reply by
 * message_send_id.
 */
public class MessageDetailActivity extends PhotoActivity {

    /**
     * Null until the first load or send. processReGeocode and updateListView can replace it with
     * another list object, so the adapter must be handed the current reference after each change.
     */
    List<MessageModel> messageList;
    @Bind(R.id.header)
        Header header;
    @Bind(R.id.network_error_layout)
        LinearLayout networkErrorLayout;
    @Bind(R.id.recycler_list)
        RecyclerView recyclerList;
    @Bind(R.id.refresh_layout)
        SwipeRefreshLayout refreshLayout;
    @Bind(R.id.input_view)
        InputLayout inputView;
    NotificationManager notificationManager;
    /**
     * Main-thread handler used for the delayed scrolls and for the delayed reload after a push.
     */
    Handler handler = new Handler();
    MessageTipsDialog tipsDialog;
    /**
     * Last local send id handed out; initData seeds it from the signed-in user's id, and
     * createSendModel increments it before each use.
     */
    private int nextSendId;
    /**
     * Stamps of rows seen as unread or confirmed as sent here, reported to the server once in
     * onDestroy; null until the first stamp is added.
     */
    private List<String> readStamps;
    private DjiUserModel djiUser;
    private MessageDetailAdapter adapter;
    /**
     * Paging info from the latest non-refresh page; the refresh listener reads its has_more flag
     * and total count to decide whether an earlier page exists.
     */
    MetaDataEntity metaData;
    /**
     * True while a push-triggered fetch is outstanding. It makes processReGeocode prepend the page
     * instead of appending it, and is cleared by that response or by an error.
     */
    boolean refreshing;
    /**
     * Text of the automatic intro message, chosen in initData by entry type.
     */
    private String messageContent;
    private TaskModel task;
    /**
     * Value of the task_im_type extra. Apply, interested and reward pick the intro text; any value
     * other than default lets sendMessage attach the custom task payload.
     */
    private String messageType;
    /**
     * Set by the first successful send; from then on no intro is auto-sent and sendMessage leaves
     * out the custom task data.
     */
    private boolean messageSent;
    /**
     * Keeps the intro to a single send, even before any send has been confirmed by the server.
     */
    private boolean introSent;
    private CoinRecordsModel rewardRecord;
    /**
     * The model most recently built by createSendModel. processUploadImage writes the uploaded
     * picture id into the row with the matching send id.
     */
    private MessageModel currentSendModel;
    /**
     * Id of the other user; it selects the conversation in every request and filters incoming push
     * events.
     */
    int userId;
    private String otherName;
    /**
     * True only from the start of an earlier-page load until the next updateListView, which then
     * skips its scroll to the end.
     */
    boolean loadingEarlier;
    public static final int REQUEST_CODE_LOGIN = 5;
    private boolean userStore;

    /**
     * Compresses the photo off the main thread and inserts a pending row. It then uploads the
     * file. The message itself is sent only after the upload returns a picture id. createSendModel
     * runs on the UI thread, so messageList and nextSendId are changed only there.
     */
    @Override protected void onProcessPhoto(File photoFile) {
        if (photoFile != null) {
            Ln.e("onProcessPhoto " + Uri.fromFile(photoFile).toString());
            Ln.e("onProcessPhoto " + photoFile.getPath());
            // The file path is the task's single parameter; compressPhoto reads it from params[0].
            new AsyncTask<String, Void, Picture>() {
                @Override
                protected Picture doInBackground(String... params) {
                    return compressPhoto(params);
                }

                protected Picture compressPhoto(String... params) {
                    Ln.e("doInBackground");
                    // Compression runs here on the background thread. A null result only shows a
                    // toast: no row is added and nothing is uploaded.
                    final Picture pictureCompressed = BitmapUtils.compressBitmap(params[0], 200);
                    if (pictureCompressed == null) {
                        // Toasts and list changes must run on the UI thread, so both outcomes are
                        // posted back with runOnUiThread.
                        MessageDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                showNotifyToast(R.string.data_read_error);
                            }
                        });
                    } else {
                        // upload the compressed photo
                        MessageDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                // The pending row holds the compressed Picture and blank content,
                                // which createSendModel leaves unset; its send id ties the later
                                // upload result back to this row.
                                final MessageModel sendModel = createSendModel(pictureCompressed, "");
                                updateListView();
                                uploadPicture(pictureCompressed.getFile(), sendModel.getMessage_send_id());
                            }
                        });
                    }
                    return pictureCompressed;
                }
            }.execute(photoFile.getPath());
        }
    }

    /**
     * Builds a pending outgoing row addressed to userId and otherName, puts it at the head of
     * messageList (creating the list if needed) and returns it; callers then refresh the view and
     * start the network send. For example, a signed-in user id of 42 seeds nextSendId at 420, so
     * the first call gives send id 421 and the next gives 422.
     */
    private MessageModel createSendModel(Picture picture, String content) {
        currentSendModel = new MessageModel();
        currentSendModel.setSender(djiUser);
        DjiUserModel djiUserReceiver = new DjiUserModel();
        djiUserReceiver.setId(userId);
        djiUserReceiver.setNickname(otherName);
        currentSendModel.setReceiver(djiUserReceiver);
        // Incremented before use, so each row built here gets its own send id, which
        // processMessageSend, markSendFailed and processUploadImage then search for.
        nextSendId++;
        String time = TimeUtils.getCurTimeFor8601(System.currentTimeMillis(), true);
        currentSendModel.setCreated_at(time);
        currentSendModel.setMessage_send_id(nextSendId);
        if (!StringUtils.isBlank(content)) {
            currentSendModel.setContent(content);
        }
        // Status 2 marks the row pending; processMessageSend later writes 3 on success, and
        // markSendFailed writes 4.
        currentSendModel.setSend_status(2);
        if(picture != null){
            currentSendModel.setSend_picture(picture);
        }
        if (messageList == null) {
            messageList = new ArrayList<>();
        }
        messageList.add(0, currentSendModel);
        Ln.e("getSendModel mMessageList = " + messageList.size());
        return currentSendModel;
    }


    /**
     * Only a successful return from the login screen opened in initData loads the first page; a
     * cancelled login leaves the conversation unloaded.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Ln.e("onActivityResult resultCode = " + resultCode);
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (resultCode == RESULT_OK) {
                showWaitingDialog(getString(R.string.please_wait));
                loadSessionDetail(userId, null, 0, 10);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The other user's id is returned as a result only when a list exists, that is, once a load, a
     * send or updateListView has created it.
     */
    @Override public void onBackPressed() {
        if (messageList != null) {
            Ln.e("onBackPressed");
            Intent intent = new Intent();
            intent.putExtra("user_id", userId);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    /**
     * Views must be bound before initData, which configures refreshLayout. initData must run
     * before initHeader, because the reward branch can replace otherName, which the title shows. A
     * failed EventBus registration is only printed, and push and resend events are then not
     * delivered here.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        setCancelRequest(false);
        initData();
        initHeader(header);
        initView();
    }

    /**
     * Shows the other user's name as the title, or the user_center_my_message string when no name
     * was passed.
     */
    @Override protected void initHeader(Header header) {
        super.initHeader(header);
        if (StringUtils.isBlank(otherName)) {
            this.header.setCenterText(R.string.user_center_my_message, null);
        } else {
            this.header.setCenterText(otherName, null);
        }
    }

    /**
     * Reads the conversation target and entry type from the intent, prepares the intro text, sets
     * up pull-to-refresh and then starts either the first load or the login screen. Everything
     * after reading the intent is skipped when the application has no user, so the refresh
     * listener and first load are then never set up.
     */
    @Override protected void initData() {
        super.initData();
        refreshing = false;
        messageSent = false;
        loadingEarlier = false;
        Intent intent = getIntent();
        // A missing user_id extra leaves userId at 0.
        userId = intent.getIntExtra("user_id", 0);
        otherName = intent.getStringExtra("user_name");
        userStore = intent.getBooleanExtra("user_store", false);
        messageType = intent.getStringExtra("task_im_type");
        Ln.e("initData mOtherName = " + otherName + " mUserId = " + userId + " mMessageType = " + messageType);
        djiUser = mApplication.getDjiUser();
        if (djiUser != null) {
            nextSendId = djiUser.getId() * 10;
            if ("apply".equals(messageType)) {
                task = (TaskModel) intent.getSerializableExtra("task_entity");
                messageContent = intent.getStringExtra("task_response_message");
            } else if ("interested".equals(messageType)) {
                task = (TaskModel) intent.getSerializableExtra("task_entity");
                if (task != null) {
                    messageContent = getString(R.string.nearby_message_tips9, task.getTitle());
                }
            } else if ("reward".equals(messageType)){
                rewardRecord = (CoinRecordsModel) intent.getSerializableExtra("reward_data");
                task = (TaskModel) intent.getSerializableExtra("task_entity");
                if(rewardRecord != null && rewardRecord.getRewardee() != null){
                    Ln.e("initData mRewardModel = " + rewardRecord.getRewardee_dji_credit());
                    Ln.e("initData mRewardModel = " + rewardRecord.getEqual_money());
                    messageContent = getString(R.string.nearby_message_tips10, rewardRecord.getAmount());
                    userId = rewardRecord.getRewardee().getId();
                    otherName = rewardRecord.getRewardee().getUserName();
                }
            }
            Ln.e("initData mMessageType = " + messageType + " mMessageContent = " + messageContent);
            refreshLayout.setSize(SwipeRefreshLayout.LARGE);
            refreshLayout.setColorSchemeColors(-15944996);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override public void onRefresh() {
                    // Pulling down pages backward. With paging data and rows present, another 10
                    // are requested from the oldest row's id while has_more is set and the total
                    // exceeds the rows held. For example, a total of 25 with 20 rows held loads
                    // more, but 20 with 20 shows the no-more toast.
                    if (metaData != null && messageList != null && messageList.size() > 0) {
                        boolean needLoad = metaData.isHas_more() && metaData.getTotal_count() > messageList.size();
                        if (needLoad) {
                            // The list is newest-first, so its last element is the oldest row
                            // loaded.
                            int lastMessageId = messageList.get(messageList.size() - 1).getId();
                            loadingEarlier = true;
                            loadSessionDetail(userId, "earlier", lastMessageId, 10);
                        } else {
                            ToastUtils.show(MessageDetailActivity.this, R.string.nearby_message_no_more);
                            refreshLayout.setRefreshing(false);
                        }
                    } else {
                        // Without paging data or rows, the newest page is requested again and the
                        // spinner stops at once, not when the reply arrives.
                        loadSessionDetail(userId, null, 0, 10);
                        refreshLayout.setRefreshing(false);
                    }
                }
            });
            // post queues the first load on the refresh layout, so it runs after the current setup
            // finishes.
            if (mApplication.isLogIn()) {
                refreshLayout.post(new Runnable() {
                    @Override public void run() {
                        showWaitingDialog(getString(R.string.please_wait));
                        loadSessionDetail(userId, null, 0, 10);
                    }
                });
            } else {
                startActivityForResult(new Intent(this, UserLoginActivity.class), REQUEST_CODE_LOGIN);
            }
        }
    }

    @Override protected void initView() {
        initListView();
        inputView.setInputListener(new OnInputListener() {
            // The text is read from inputView rather than from the callback argument. Blank text
            // only shows a hint toast, and the box is cleared in both cases.
            @Override public void onSendClick(CharSequence text) {
                MobclickAgent.onEvent(MessageDetailActivity.this, "click_nearby_message_send");
                if (!isFinishing()) {
                    String inputContent = inputView.getInputContent();
                    if (StringUtils.isBlank(inputContent)) {
                        ToastUtils.show(MessageDetailActivity.this, R.string.nearby_send_message_tips);
                    } else {
                        // send message to server
                        MessageModel sendModel = createSendModel(null, inputContent);
                        updateListView();
                        sendMessage(inputContent, 0, userId, sendModel.getMessage_send_id());
                    }
                    inputView.setInputContent("");
                }
            }

            @Override public void onImageClick() {
                Ln.e("onImageClick");
                inputView.hideInput();
                setCropped(false);
                getPhoto(false);
            }

            // The tips dialog is built on first use and then reused; text it returns is sent the
            // same way as typed text.
            @Override public void onTipsClick() {
                if (!isFinishing()) {
                    if (tipsDialog == null) {
                        tipsDialog = new MessageTipsDialog(MessageDetailActivity.this, new DialogListener() {
                            @Override public void getDialogData(String content) {
                                Ln.e("imvTips getDialogData content + " + content);
                                if (StringUtils.isBlank(content)) {
                                    ToastUtils.show(MessageDetailActivity.this, R.string.nearby_send_message_tips);
                                } else {
                                    MessageModel sendModel = createSendModel(null, content);
                                    updateListView();
                                    // send message to server
                                    sendMessage(content, 0, userId, sendModel.getMessage_send_id());
                                }
                            }

                            @Override public void dialogDismiss() {

                            }
                        });
                    }
                    tipsDialog.show();
                }
            }

            // Scrolls to the end when the input or emoji panel opens, then again 200 ms later,
            // checking isFinishing again because the activity may have closed in between.
            @Override public void onShowInputOrEmoj() {
                Ln.e("onShowInputOrEmoj");
                if(!isFinishing() && messageList != null) {
                    recyclerList.smoothScrollToPosition(messageList.size());
                    handler.postDelayed(new Runnable() {
                        @Override public void run() {
                            if(!isFinishing()) {
                                recyclerList.smoothScrollToPosition(messageList.size());
                            }
                        }
                    }, 200);
                }
            }

            @Override public void onShowSend(boolean isShow) {
                if (isShow) {
                    inputView.showSendBtn();
                } else {
                    inputView.showImageBtn();
                }
            }
        });
    }

    /**
     * Analytics page and session tracking is started here and ended in onPause, so the two calls
     * stay paired.
     */
    @Override protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getName());
        MobclickAgent.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getName());
        MobclickAgent.onPause(this);
    }


    /**
     * Read stamps are reported once here, after every load in this screen's life. EventBus is then
     * unregistered, so no later push or resend event reaches the views being unbound.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        requestSetRead(readStamps);
        Ln.e("onDestroy");
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * The adapter is created once with the current list; later calls only pass the list reference,
     * since messageList may have been replaced by another object.
     */
    private void initListView() {
        if (adapter == null) {
            adapter = new MessageDetailAdapter(this, mApplication.getDjiUser(), otherName, messageList);
            adapter.setIsStore(userStore);
            recyclerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerList.setAdapter(adapter);
        } else {
            adapter.setMessageList(messageList);
        }
    }

    /**
     * The auto-send runs first so its pending row is in the list before markTaskStatus. The first
     * call before any confirmed send adds and sends the intro message for apply, interested or
     * reward when a task and its user exist.
     */
    final void updateListView() {
        Ln.e("updateListView");

        if (!messageSent && !introSent) {
            if ("apply".equals(messageType) ||
                    "interested".equals(messageType) ||
                    "reward".equals(messageType)) {
                // add message apply content
                if (task != null) {
                    // The intro is queued only when the task carries a user.
                    if (task.getUser() != null) {
                        MessageModel sendModel = createSendModel(null, messageContent);
                        sendMessage(messageContent, 0, userId, sendModel.getMessage_send_id());
                        introSent = true;
                    }
                }
            }
        }

        // A non-empty list gets task-status flags. An empty one is replaced with a fresh list that
        // holds only the LOCAL tip when a task with a user exists. createLocalMessage reads the task user's
        // name.
        if (messageList != null && messageList.size() != 0) {
            // For a non-empty list, markTaskStatus flags rows in place and returns the same list
            // object.
            messageList = markTaskStatus(messageList);
        } else {
            messageList = new ArrayList<>();
            if(task != null && task.getUser() != null) {
                MessageModel localModel = createLocalMessage(task.getUser());
                messageList.add(localModel);
            }
        }

        // Builds the adapter as initListView does when none exists yet; otherwise it hands over
        // the list, which may have just been replaced above.
        if (adapter == null) {
            adapter = new MessageDetailAdapter(this, mApplication.getDjiUser(), otherName, messageList);
            adapter.setIsStore(userStore);
            recyclerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerList.setAdapter(adapter);
        } else {
            adapter.setMessageList(messageList);
        }
        // After loading an earlier page, the scroll position is kept instead of jumping to the
        // end; later updates scroll again.
        if(!loadingEarlier && messageList != null) {
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    if(!isFinishing()) {
                        recyclerList.smoothScrollToPosition(messageList.size());
                        Ln.e("updateListView smoothScrollToPosition");
                    }
                }
            }, 200);
        }
        // Cleared in every case, so only the first update after an earlier-page load keeps its
        // position.
        loadingEarlier = false;
    }

    /**
     * Requests one page of the conversation with userId, always 10 rows. Direction is null for the
     * newest page, earlier together with the oldest row's id, or newer together with the newest
     * server row's id. Replies and errors are ignored once the activity is finishing.
     */
    private void loadSessionDetail(int userId, String direction, int messageId, int limit) {
        final String url = HttpDjiPlus.Instance().getSessionDetailUrl(userId, direction, messageId, limit);
        HttpRequest.getRequestWithToken(url, new HttpRequest.HttpListener() {

            @Override public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            // An error replaces the list with the network-error layout and clears refreshing, so
            // the next reply is merged as a normal page.
            @Override public void onErrorResponse(VolleyError error) {
                Ln.e("onErrorResponse " + error.toString());
                if(!isFinishing()) {
                    hideWaitingDialog();
                    refreshLayout.setRefreshing(false);
                    ToastUtils.show(MessageDetailActivity.this, getString(R.string.get_failed));
                    showErrorLayout(true);
                    if (refreshing) {
                        refreshing = false;
                    }
                }
            }

            public void handleResponse(JSONObject response) {
                Ln.e("onResponse " + response.toString());
                if(!isFinishing()) {
                    hideWaitingDialog();
                    // The spinner and waiting dialog are stopped before parsing, so they also stop
                    // when the reply cannot be parsed.
                    refreshLayout.setRefreshing(false);
                    processReGeocode(response.toString());
                }
            }
        });
    }

    /**
     * Parses a session page and merges it into messageList. A push-triggered refresh prepends the
     * rows and leaves metaData untouched; a first or earlier page appends them at the tail and
     * replaces metaData. For example, a list holding ids 50 down to 41 gets an earlier page of 40
     * down to 31 added after 41. A parse exception is only printed: there is no toast and the list
     * is not changed.
     */
    private void processReGeocode(String returnString) {
        try {
            Gson gson = new Gson();
            MessageModel.MessageList messageModelList = gson.fromJson(returnString, MessageModel.MessageList.class);
            if (messageModelList != null && messageModelList.isSuccess()) {
                List<MessageModel> listMessages = messageModelList.getMessages();
                // Unread rows are stamped before the merge in both modes.
                addReadStamps(listMessages);
                if (refreshing) {
                    if (messageList != null && messageList.size() != 0) {
                        messageList.addAll(0, listMessages);
                    } else {
                        // An empty or missing list is replaced by the page's own list object.
                        messageList = listMessages;
                    }
                    refreshing = false;
                    Ln.e("processMessageList mIsRefreshing");
                } else {
                    if (messageList != null && messageList.size() != 0) {
                        messageList.addAll(listMessages);
                    } else {
                        messageList = listMessages;
                    }
                    // Only non-refresh pages update paging data, so the has_more flag and total
                    // count keep describing the backward direction.
                    metaData = messageModelList.getMeta_data();
                }
                showErrorLayout(false);
                updateListView();
            } else if (messageModelList != null && messageModelList.getError() != null) {
                ToastUtils.show(this, messageModelList.getError().getMessage());
            } else {
                ToastUtils.show(this, R.string.get_failed);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records each unread row's stamp both in readStamps, for the report in onDestroy, and in the
     * application through addReadId.
     */
    private void addReadStamps(List<MessageModel> listMessages) {
        if (listMessages != null && listMessages.size() != 0) {
            if (readStamps == null) {
                readStamps = new ArrayList<>();
            }
            String message_stamp;
            for (MessageModel msg : listMessages) {
                if (msg.isUnread()) {
                    message_stamp = msg.getMessage_stamp();
                    readStamps.add(message_stamp);
                    mApplication.addReadId(message_stamp);
                }
            }
            Ln.e("addReadStamp mMessageIdList.size() = " + readStamps.size());
        }
    }

    /**
     * Adds the stamp of a message the server confirmed as sent, skipping one already recorded, so
     * the user's own sent messages are also part of the read report.
     */
    private void addReadStamp(MessageModel sendModel) {
        if (sendModel != null) {
            if (readStamps == null) {
                readStamps = new ArrayList<>();
            }
            if (!readStamps.contains(sendModel.getMessage_stamp())) {
                readStamps.add(sendModel.getMessage_stamp());
                mApplication.addReadId(sendModel.getMessage_stamp());
            }
            Ln.e("addReadStamp mMessageIdList.size() = " + readStamps.size());
        }
    }

    /**
     * Shows exactly one of the two: the error layout, or the refresh layout holding the list.
     */
    public void showErrorLayout(boolean isShow) {
        if (isShow) {
            networkErrorLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            networkErrorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a client-only LOCAL tip row with the task user as both sender and receiver, the
     * current time and the nearby_message_tips6 text formatted with that user's name.
     */
    private MessageModel createLocalMessage(DjiUserModel djiUser) {
        MessageModel local = new MessageModel();
        local.setMessage_type("LOCAL");
        local.setSender(djiUser);
        local.setReceiver(djiUser);
        String time = TimeUtils.getCurTimeFor8601(System.currentTimeMillis(), true);
        local.setCreated_at(time);
        String tips = getString(R.string.nearby_message_tips6, djiUser.getUserName());
        local.setContent(tips);
        local.setAdd(true);
        return local;
    }

    /**
     * Flags, per event id, the one custom message that the backward walk below keeps, so the
     * adapter shows task status once per event. For example, with rows A (id 9, event 5, custom)
     * and B (id 7, event 5, custom), the walk visits B and then A, so event 5 maps to 9 and only A
     * is flagged; if the screen's task has id 5, A also receives it. Interest or cancel rows are
     * never flagged. A null or empty list returns null.
     */
    private List<MessageModel> markTaskStatus(List<MessageModel> msgObjectList) {
        if(msgObjectList != null && msgObjectList.size() != 0) {
            Map<Integer, Integer> maxList = new HashMap<>();
            // walk from the end so each event id ends up mapped to the custom message nearest the list head
            int taskId;
            MessageModel msgObjectModel;
            for (int i = 0; i < msgObjectList.size(); i++) {
                msgObjectModel = msgObjectList.get(msgObjectList.size() - i - 1);
                taskId = msgObjectModel.getEventId();
                if (msgObjectModel.isCustom() && taskId != 0) {
                    maxList.put(taskId, msgObjectModel.getId());
                }
            }
            Set set = maxList.entrySet();
            Iterator i = set.iterator();
            Map.Entry me;
            while (i.hasNext()) {
                me = (Map.Entry) i.next();
                for (MessageModel msgObjectModel2 : msgObjectList) {
                    if(!msgObjectModel2.isInterest()) {
                        if(!msgObjectModel2.isCancel()) {
                            // The map value is the server id of the chosen custom message, unboxed
                            // here for the comparison.
                            if (msgObjectModel2.getId() == (int) me.getValue()) {
                                msgObjectModel2.setShowTaskStatusDetail(true);
                                if(task != null && task.getId() == (int) me.getKey()) {
                                    msgObjectModel2.setTaskModel(task);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            msgObjectList = null;
        }
        return msgObjectList;
    }

    /**
     * Builds the send body for one message and posts it. The reply goes to processMessageSend, and
     * an error marks the row with messageSendId as failed. Blank content and a picture id of 0 are
     * both left out, so text sends carry only content and picture sends only picture_id.
     */
    private void sendMessage(String content, int pictureId, int userId, final int messageSendId) {
        JSONObject json_object = new JSONObject();
        try {
            json_object.put("receiver_id", userId);
            if(!StringUtils.isBlank(content)) {
                json_object.put("content", content);
            }

            if (pictureId != 0) {
                json_object.put("picture_id", pictureId);
            }
            // processMessageSend reads message_send_id back from the reply to find this row.
            json_object.put("message_send_id", messageSendId);
            // Until the first confirmed send, a conversation tied to a task whose type is not
            // default gets a custom payload: event id, type and title, plus amount, money and
            // credit for a reward entry that has its record. The payload is stored under data as a
            // JSON string, not as a nested object.
            if (!messageSent) {
                if (task != null) {
                    if (!"default".equals(messageType)) {
                        JSONObject json = new JSONObject();
                        json.put("event_id", task.getId());
                        json.put("messageType", messageType);
                        json.put("event_name", task.getTitle());
                        json.put("messageContent", "");
                        if(rewardRecord != null) {
                            if ("reward".equals(messageType)) {
                                json.put("reward_points", rewardRecord.getAmount());
                                json.put("reward_equal_money", String.valueOf(rewardRecord.getEqual_money()));
                                json.put("reward_total_dji_credit", String.valueOf(rewardRecord.getRewardee_dji_credit()));
                            }
                        }
                        Ln.e("requestMessageSend " + json.toString());
                        json_object.put("user_id", userId);
                        json_object.put("is_custom", true);
                        json_object.put("data", json.toString());
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String url = HttpDjiPlus.Instance().getMessageSendUrl();
        HttpRequest.postRequestWithToken(url, json_object, new HttpRequest.HttpListener() {

            @Override public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            @Override public void onErrorResponse(VolleyError error) {
                Ln.e("requestMessageSend onErrorResponse " + error.toString());
                if(!isFinishing()) {
                    // The failure is recorded only while the activity is alive, since
                    // markSendFailed touches the list and adapter.
                    markSendFailed(messageSendId);
                }
            }

            public void handleResponse(JSONObject response) {
                Ln.e("requestMessageSend onResponse " + response.toString());
                if(!isFinishing()) {
                    processMessageSend(response.toString(), messageSendId);
                }
            }
        });
    }

    /**
     * Success sets messageSent, which stops the intro auto-send and the custom data. A nonzero
     * echoed send id updates the matching pending row in place to status 3 with the server's id
     * and stamp, so it can be deleted and paged from. An echoed 0 replaces the row at index 0 with
     * the server model. A parse error, an unsuccessful reply or null data marks the row failed.
     */
    private void processMessageSend(String returnString, int messageSendId){
        try {
            Gson gson = new Gson();
            MessageModel.MessageReturn messageReturn = gson.fromJson(returnString, MessageModel.MessageReturn.class);
            if (messageReturn != null && messageReturn.isSuccess()) {
                messageSent = true;
                MessageModel sendModel = messageReturn.getData();
                if(sendModel != null) {
                    addReadStamp(sendModel);
                    if(messageList == null) {
                        messageList = new ArrayList<>();
                        // With no list yet, the server's model becomes the only row.
                        messageList.add(sendModel);
                    } else {
                        int message_send_id = sendModel.getMessage_send_id();
                        Ln.e("processMessageSend message_send_id " + message_send_id);
                        if (message_send_id != 0) {
                            for (MessageModel localModel : messageList) {
                                if (localModel.getMessage_send_id() == message_send_id) {
                                    localModel.setSend_status(3);
                                    localModel.setCreated_at(sendModel.getCreated_at());
                                    localModel.setMessage_stamp(sendModel.getMessage_stamp());
                                    localModel.setMessage_type(sendModel.getMessage_type());
                                    localModel.setData(sendModel.getData());
                                    localModel.setId(sendModel.getId());
                                    Ln.e("processMessageSend MESSAGE_SEND_STATUS_SUCCESS");
                                    break;
                                }
                            }
                        } else {
                            messageList.remove(0);
                            messageList.add(0, sendModel);
                            Ln.e("processMessageSend mMessageList");
                        }
                    }
                    updateListView();
                    // updateListView has already queued a delayed scroll; this one moves
                    // immediately.
                    recyclerList.smoothScrollToPosition(messageList.size());
                    return;
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        // Every failure path ends here, while the success path returns above.
        markSendFailed(messageSendId);
    }

    /**
     * Sends the collected stamps as a message_stamps array in a PUT request. Nothing is sent for a
     * null or empty list, and an error is only logged.
     */
    private void requestSetRead(List<String> messageStampList) {
        if(messageStampList != null && messageStampList.size() != 0) {
            JSONArray jsonArray = new JSONArray(messageStampList);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("message_stamps", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Ln.e("requestSetReadList jsonObject = " + jsonObject.toString());
            final String url = HttpDjiPlus.Instance().getReadListSetUrl();
            HttpRequest.putRequestWithToken(url, jsonObject, new HttpRequest.HttpListener() {
                @Override public void onResponse(Object response) {
                    handleResponse((JSONObject) response);
                }

                @Override public void onErrorResponse(VolleyError error) {
                    Ln.e("requestSetReadList onErrorResponse " + error.toString());
                }

                public void handleResponse(JSONObject response) {
                    Ln.e("requestSetReadList onResponse " + response.toString());
                    try {
                        Gson gson = new Gson();
                        PushModel.MessageReadIdList messageModelList = gson.fromJson(response.toString(), PushModel.MessageReadIdList.class);
                        if (messageModelList != null && messageModelList.isSuccess()) {
                            messageModelList.getMessagelist();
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

    /**
     * Sets status 4 on the first row with this send id and redraws it by position, which counts
     * the rows that come before the match.
     */
    private void markSendFailed(int messageSendId) {
        int position = 0;
        for (MessageModel model : messageList) {
            if (model.getMessage_send_id() == messageSendId) {
                model.setSend_status(4);
                break;
            }
            position++;
        }
        if(adapter != null) {
            adapter.updateItem(position);
        }
    }

    /**
     * Uploads the compressed file. OkHttp calls back off the main thread, so handling moves to the
     * UI thread before it touches messageList or any view.
     */
    private void uploadPicture(File pictureFile, final int messageSendId){
        final String url = HttpDjiPlus.Instance().getUserPictureUploadUrl();
        HttpRequest.postRequestWithFile(url, "message", pictureFile, null, new Callback() {
            @Override public void onFailure(Request request, IOException e) {
                Ln.e("requestUploadImage onFailure = " + request.urlString());
                Ln.e("requestUploadImage onFailure = " + e.getMessage());
                if(!isFinishing()) {
                    MessageDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override public void run() {
                            markSendFailed(messageSendId);
                            ToastUtils.show(MessageDetailActivity.this, getString(R.string.user_image_update_failed));
                        }
                    });
                }
            }

            @Override public void onResponse(Response response) throws IOException {
                // The body is read here, on the callback thread, as a single string, which is then
                // passed to the UI thread.
                final String responseString = response.body().string();
                Ln.e("requestUploadImage onResponse = " + responseString);
                if(!isFinishing()) {
                    MessageDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override public void run() {
                            processUploadImage(responseString, messageSendId);
                        }
                    });
                }
            }
        });
    }

    /**
     * On success, the picture message is sent under the same send id. The picture id is stored on
     * the row with that send id, and a resend only reuploads when that id is still 0.
     */
    final void processUploadImage(String returnString, int messageSendId) {
        Ln.e("processUploadImage strReturn = " + returnString);
        try {
            Gson gson = new Gson();
            PictureModel.PictureReturn pictureReturn = gson.fromJson(returnString, PictureModel.PictureReturn.class);
            if (pictureReturn != null && pictureReturn.isSuccess()) {
                PictureModel pictureModel = pictureReturn.getData();
                if(pictureModel != null) {
                    if(messageList != null) {
                        for (MessageModel model : messageList) {
                            if (model.getMessage_send_id() == messageSendId) {
                                model.setSend_picture_id(pictureModel.getId());
                                break;
                            }
                        }
                    }
                    // content is null, so sendMessage sends only picture_id for this row.
                    sendMessage(null, pictureModel.getId(), userId, messageSendId);
                    return;
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        markSendFailed(messageSendId);
    }

    /**
     * Reacts only to pushes from the conversation partner. refreshing makes the coming page
     * prepend. task is cleared, so later updates neither attach it in markTaskStatus nor build an
     * intro or LOCAL tip from it.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(MessageUpdateEvent event) {
        Ln.e("MessageUpdateEvent");
        PushModel pushModel = event.getmPushModel();
        if(pushModel != null) {
            if(pushModel.getUser_id() == userId) {
                refreshing = true;
                task = null;
                // After 500 ms this app's notifications are cleared, and newer rows are fetched
                // after the first nonzero id. For example, rows [pending 0, 57, 50] fetch rows
                // newer than 57; with no such id, the newest page is reloaded.
                handler.postDelayed(new Runnable() {
                    @Override public void run() {
                        notificationManager.cancelAll();
                        int messageId = 0;
                        if (messageList != null) {
                            for (MessageModel model : messageList) {
                                if (model.getId() != 0) {
                                    messageId = model.getId();
                                    break;
                                }
                            }
                        }
                        if (messageId != 0) {
                            loadSessionDetail(userId, "newer", messageId, 10);
                        } else {
                            loadSessionDetail(userId, null, 0, 10);
                        }
                    }
                }, 500);
            }
        }
    }

    /**
     * Handles a resend of a private-chat row. The row is set back to pending at the event's
     * position, then it is reuploaded if it has a picture but no picture id, sent again with its
     * stored picture id, or sent again as text. Its original send id is kept, so the reply finds
     * the same row. Group events, and events that arrive before the adapter exists, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(MessageSendEvent event) {
        Ln.e("MessageSendEvent");
        if(!event.isGroup()) {
            if (adapter != null) {
                MessageModel messageModel = event.getMessageModel();
                if(messageModel != null) {
                    messageModel.setSend_status(2);
                    adapter.updateItem(event.getPosition(), messageModel);
                    if(messageModel.getSend_picture() != null) {
                        if(messageModel.getSend_picture_id() == 0) {
                            uploadPicture(messageModel.getSend_picture().getFile(), messageModel.getMessage_send_id());
                        } else {
                            // The empty content is blank, so sendMessage sends only the stored
                            // picture id.
                            sendMessage("", messageModel.getSend_picture_id(), userId, messageModel.getMessage_send_id());
                        }
                    } else {
                        sendMessage(messageModel.getContent(), 0, userId, messageModel.getMessage_send_id());
                    }
                }
            }
        }
    }
}
