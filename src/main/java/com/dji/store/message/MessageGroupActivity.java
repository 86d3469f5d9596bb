/*
 * Runs the group chat screen for one task: it loads pages of messages, shows them through
 * MessageGroupAdapter, sends text and picture messages, and lets the task's owner edit the group
 * notice. The task comes from the intent or is fetched later by requestTaskDetail or
 * requestTaskInterested, and initView then fills the task card. Fetches pass through
 * requestMessageList into processReGeocode, where the flags refreshing, fetchingAfterInterest and
 * loadingEarlier decide how a page is merged. Each send first adds a placeholder with a client
 * send id, which the upload, send and resend paths use to find that row again.
 */
package com.dji.store.message;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.PhotoActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.event.GroupQuitEvent;
import com.dji.store.event.MessageSendEvent;
import com.dji.store.event.MessageUpdateEvent;
import com.dji.store.model.BaseModel;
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
import com.dji.store.util.SystemUtils;
import com.dji.store.util.TimeUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.CircleImageView;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.rockerhieu.emojicon.EmojiconEditText;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Group chat screen for one task. The message list keeps the newest message at index 0 and the
 * oldest at the end. Local sends and "newer" pages are inserted at the front, "earlier" pages are
 * appended, and paging anchors take the first id held from the server or the last id to match.
 */
public class MessageGroupActivity extends PhotoActivity {
    /**
     * All fields bound here are filled by the generated ViewBinder in onCreate and set to null
     * again by ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.header)
    Header header;
    @Bind(R.id.network_error_layout)
    LinearLayout layoutNetworkError;
    @Bind(R.id.recycler_list)
    RecyclerView recyclerList;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Chat input bar whose send, image, button-toggle and scroll callbacks are installed in
     * initView.
     */
    @Bind(R.id.input_view)
    InputLayout inputView;
    @Bind(R.id.txt_tips_open)
    TextView txtTipsOpen;
    /**
     * Collapsed tips bar; it and layoutTipsContent are shown one at a time, swapped by taps in
     * initView and by the back key.
     */
    @Bind(R.id.layout_tips)
    LinearLayout layoutTips;
    @Bind(R.id.imv_user_header)
    CircleImageView imvUserHeader;
    @Bind(R.id.txt_user_name)
    TextView txtUserName;
    /**
     * Shows the notice, or the description when the notice is blank; only the task's owner can
     * edit it.
     */
    @Bind(R.id.edt_task_desc)
    EmojiconEditText edtTaskDesc;
    @Bind(R.id.txt_task_time)
    TextView txtTaskTime;
    @Bind(R.id.txt_task_detail)
    TextView txtTaskDetail;
    @Bind(R.id.txt_save)
    TextView txtSave;
    @Bind(R.id.txt_tips_close)
    TextView txtTipsClose;
    @Bind(R.id.layout_tips_content)
    LinearLayout layoutTipsContent;
    /**
     * Newest message first. This stays null until the first page arrives or the first local send
     * creates the list, and it is replaced outright when a page lands on an empty list.
     */
    List<MessageModel> messages;
    TaskModel task;
    int taskId;
    /**
     * Read from the intent and only passed on to the member list screen.
     */
    int sessionId;
    /**
     * Paging info from the last plain or earlier page; has_more and total_count decide whether
     * pull-to-refresh asks for older messages.
     */
    MetaDataEntity metaData;
    /**
     * Set before an earlier-page fetch so updateListView keeps the scroll position; updateListView
     * clears it again.
     */
    boolean loadingEarlier;
    /**
     * Set by a push for this task so the next page is treated as newer messages and prepended.
     */
    boolean refreshing;
    /**
     * Set before the one-message fetch after registering interest, so that page is prepended only
     * where ids are new.
     */
    boolean fetchingAfterInterest;
    NotificationManager notificationManager;
    /**
     * Becomes true after a successful notice save, so the back result includes the updated task.
     */
    boolean noticeChanged;
    boolean isMyGroup;
    /**
     * Used only for delayed runnables; handleMessage adds nothing of its own, and onDestroy
     * removes every pending post.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };
    private boolean taskInterest;
    private boolean fromRecommend;
    private MessageGroupAdapter adapter;
    /**
     * Stamps of messages seen on this screen, reported as read in onDestroy.
     */
    private List<String> readStamps;
    /**
     * The last placeholder built by createMessage.
     */
    private MessageModel pendingMessage;
    /**
     * Counter behind client send ids, seeded in initData and incremented once per createMessage
     * call.
     */
    private int messageSendIdSeed;
    private DjiUserModel djiUser;

    @Override
    protected void onProcessPhoto(File file) {
        if (file != null) {
            Ln.e("onProcessPhoto " + Uri.fromFile(file).toString());
            Ln.e("onProcessPhoto " + file.getPath());
            // Compression runs off the main thread. Both outcomes post back to the UI thread
            // because they touch the list, the views or a toast.
            new AsyncTask<String, Integer, Picture>() {

                @Override
                protected Picture doInBackground(String... params) {
                    return compressPicture(params);
                }

                protected Picture compressPicture(String... fileSrc) {
                    Ln.e("doInBackground");
                    // compressBitmap gets the file path and 200, and a null result is treated as a
                    // read failure.
                    final Picture picture = BitmapUtils.compressBitmap(fileSrc[0], 200);
                    if (picture == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showNotifyToast(R.string.data_read_error);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The placeholder is created before the upload starts, so the
                                // upload result can find it by its send id, either to mark it
                                // failed or to carry the send id into sendMessage.
                                MessageModel messageModel = createMessage(picture, "");
                                updateListView();
                                uploadPicture(picture.getFile(), messageModel.getMessage_send_id());
                            }
                        });
                    }

                    return picture;
                }

            }.execute(file.getPath());

        }
    }

    /**
     * Builds a pending placeholder with status 2, the current user as sender, a local ISO 8601
     * creation time and the next send id, then inserts it at index 0 as the newest message.
     * Content is stored only when it is not blank, so a picture message carries none.
     */
    private MessageModel createMessage(Picture picture, String content) {
        pendingMessage = new MessageModel();
        pendingMessage.setSender(djiUser);
        messageSendIdSeed++;
        pendingMessage.setCreated_at(TimeUtils.getCurTimeFor8601(System.currentTimeMillis(), true));
        pendingMessage.setMessage_send_id(messageSendIdSeed);
        if (!StringUtils.isBlank(content)) {
            pendingMessage.setContent(content);
        }
        pendingMessage.setSend_status(2);
        if (picture != null) {
            pendingMessage.setSend_picture(picture);
        }

        // Creates the list lazily, so the first local send still works when no page has loaded
        // yet.
        if (messages == null) {
            messages = new ArrayList<>();
        }
        messages.add(0, pendingMessage);
        return pendingMessage;
    }

    @Override
    public void onBackPressed() {
        // While the expanded tips are open, back only collapses them and leaves the screen open.
        if (layoutTipsContent.getVisibility() == View.VISIBLE) {
            layoutTipsContent.setVisibility(View.GONE);
            layoutTips.setVisibility(View.VISIBLE);
        } else {
            // The result always carries task_id, and carries the task only when the notice was
            // saved here.
            Intent intent = new Intent();
            if (noticeChanged) {
                intent.putExtra("task_entity", task);
            }
            intent.putExtra("task_id", taskId);
            setResult(RESULT_OK, intent);
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_group);
        // Binding must come before initData, which already changes layoutTips and the header.
        ButterKnife.bind(this);
        // A registration failure is only printed; the screen then receives none of the quit,
        // resend or push events handled below.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException ex) {
            ex.printStackTrace();
        }
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // initData runs before initHeader so that the title can use a task passed in the intent.
        initData();
        initHeader();
        initView();
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        // The back icon returns the same result as onBackPressed, but it finishes through
        // defaultFinish without first collapsing the tips.
        header.setLeftIcon(R.mipmap.header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent();
                if (noticeChanged) {
                    intent1.putExtra("task_entity", task);
                }
                intent1.putExtra("task_id", taskId);
                setResult(RESULT_OK, intent1);
                defaultFinish();
            }
        });
        if (task != null) {
            header.setCenterText(task.getTitle(), null);
        } else {
            header.setCenterText(R.string.nearby_message_group, null);
        }
        // Opens the member list with user_follow 3, the task id, the task's event type, the
        // session id and the ownership flag. The task fields are read at tap time.
        header.setRightText(R.string.nearby_members, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MessageGroupActivity.this, MessageGroupMemberActivity.class);
                intent.putExtra("user_follow", 3);
                intent.putExtra("task_id", taskId);
                intent.putExtra("task_type", task.getEvent_type());
                intent.putExtra("session_id", sessionId);
                intent.putExtra("is_my_group", isMyGroup);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // All fetch flags start false, so the first page lands in the plain append branch of
        // processReGeocode.
        refreshing = false;
        loadingEarlier = false;
        noticeChanged = false;
        fetchingAfterInterest = false;
        Intent intent = getIntent();
        task = (TaskModel) intent.getSerializableExtra("task_entity");
        taskId = intent.getIntExtra("task_id", 0);
        sessionId = intent.getIntExtra("session_id", 0);
        taskInterest = intent.getBooleanExtra("task_interest", false);
        fromRecommend = intent.getBooleanExtra("nearby_from_recommend", false);
        if (task != null) {
            // The id inside a passed task overrides the task_id extra.
            taskId = task.getId();
            layoutTips.setVisibility(View.VISIBLE);
            header.getmRight().setVisibility(View.VISIBLE);
            // 进入已经兴趣过的，获取列表
            if (taskInterest) {
                // Both branches register interest when task_interest is set; only a missing task
                // without interest triggers a plain detail fetch.
                requestTaskInterested();
            }
        } else {
            layoutTips.setVisibility(View.GONE);
            header.getmRight().setVisibility(View.INVISIBLE);
            // 进入已经兴趣过的，获取列表
            if (taskInterest) {
                requestTaskInterested();
            } else {
                // The task is fetched so the card and header can be filled once it arrives.
                requestTaskDetail(taskId);
            }
        }
        djiUser = mApplication.getDjiUser();
        // Without a signed-in user nothing below runs: no send id seed, no pull-to-refresh
        // listener and no first fetch.
        if (djiUser != null) {
            // For example, user id 7 gives a seed of 70, so the first message sent from this
            // activity instance gets send id 71 and the next gets 72.
            messageSendIdSeed = 10 * djiUser.getId();
            // 加载下拉样式
            refreshLayout.setSize(SwipeRefreshLayout.LARGE);
            // Opaque ARGB colour for the refresh spinner.
            refreshLayout.setColorSchemeColors(0xff0cb2dc);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pulling down loads older messages. With no paging info or no messages, the
                    // first page is requested again and the spinner stops at once.
                    if (metaData == null || messages == null || messages.size() <= 0) {
                        requestMessageList(taskId, null, 0, 10);
                        refreshLayout.setRefreshing(false);
                    } else if (metaData.isHas_more() && metaData.getTotal_count() > messages.size()) {
                        // 说明获取列表了
                        int messageId = messages.get(messages.size() - 1).getId();
                        loadingEarlier = true;
                        requestMessageList(taskId, "earlier", messageId, 10);
                    } else {
                        // Reached when has_more is false or total_count no longer exceeds the held
                        // count, for example a total of 10 with 10 held.
                        ToastUtils.show(MessageGroupActivity.this, R.string.nearby_message_no_more);
                        refreshLayout.setRefreshing(false);
                    }

                }
            });
            // 进入获取列表
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showWaitingDialog(getString(R.string.please_wait));
                    requestMessageList(taskId, null, 0, 10);
                }
            }, 300L);

        }
    }

    @Override
    protected void initView() {
        // initView can run more than once: it runs again after a task arrives from
        // requestTaskDetail or requestTaskInterested, which redraws the list and installs every
        // listener anew.
        updateListView();
        inputView.setImageTipsShow(false);
        inputView.setInputListener(new OnInputListener() {
            @Override
            public void onSendClick(CharSequence input) {
                // Records an analytics event for each send tap, including taps on blank input.
                MobclickAgent.onEvent(MessageGroupActivity.this, "click_nearby_group_message_send");
                if (!isFinishing()) {
                    String messageContent = inputView.getInputContent();
                    // Blank input only shows a tip; in either case the input is cleared below.
                    if (StringUtils.isBlank(messageContent)) {
                        ToastUtils.show(MessageGroupActivity.this, R.string.nearby_send_message_tips);
                    } else {
                        // The placeholder is inserted before the request, so the success and
                        // failure paths can find it by its send id.
                        MessageModel messageModel = createMessage(null, messageContent);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateListView();
                            }
                        });
                        // A pictureId of 0 keeps picture_id out of the request body.
                        sendMessage(messageContent, 0, taskId, messageModel.getMessage_send_id());
                    }
                    inputView.setInputContent("");
                }
            }

            @Override
            public void onImageClick() {
                Ln.e("onImageClick");
                // Hides the input, then asks PhotoActivity's picker for an uncropped photo.
                inputView.hideInput();
                setCropped(false);
                getPhoto(false);
            }

            @Override
            public void onShowSend(boolean isShow) {
                Ln.e("onShowSend showSend = " + isShow);
                // Switches the right-hand button between send and image, depending on isShow.
                if (isShow) {
                    inputView.showSendBtn();
                } else {
                    inputView.showImageBtn();
                }

            }

            @Override
            public void onTipsClick() {

            }

            @Override
            public void onShowInputOrEmoj() {
                // Scrolls to position messages.size() at once, then again after 200 ms; the second
                // scroll is skipped if the activity is finishing by then.
                if (!isFinishing()) {
                    Ln.e("onShowInputOrEmoj");
                    if (messages != null) {
                        recyclerList.smoothScrollToPosition(messages.size());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing())
                                    recyclerList.smoothScrollToPosition(messages.size());
                            }
                        }, 200L);
                    }
                }

            }
        });
        if (task != null) {
            // The group counts as the user's own when the task creator's id equals the signed-in
            // user id. isMyGroup is only ever set to true here.
            if (task.getUser().getId() == mApplication.getUserId()) {
                isMyGroup = true;
            }
            CommonFunction.showHeader(imvUserHeader, task.getUser());
            updateTaskTime(txtTaskTime);
            txtUserName.setText(task.getUser().getUserName());
            // A blank notice falls back to the task description.
            if (StringUtils.isBlank(task.getNotice())) {
                edtTaskDesc.setText(task.getDescription());
            } else {
                edtTaskDesc.setText(task.getNotice());
            }
            // Places the cursor after the shown text.
            edtTaskDesc.setSelection(edtTaskDesc.getText().toString().length());
            Ln.e("initView " + task.getDescription() + " " + task.getNotice());
            if (isMyGroup) {
                txtSave.setVisibility(View.VISIBLE);
                txtSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the keyboard, then saves a non-blank notice through
                        // requestSetNotice; blank text only shows the tip.
                        SystemUtils.hideInputMethod(MessageGroupActivity.this, edtTaskDesc);
                        String notice = edtTaskDesc.getText().toString();
                        if (StringUtils.isBlank(notice)) {
                            ToastUtils.show(MessageGroupActivity.this, R.string.nearby_send_message_tips);
                        } else {
                            requestSetNotice(notice, taskId);
                        }
                    }
                });
                edtTaskDesc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the notice switches the window to adjust-pan mode for the owner.
                        SystemUtils.setInputAdjustPan(MessageGroupActivity.this);
                    }
                });
            } else {
                // Other users can read the notice but cannot edit or save it.
                edtTaskDesc.setEnabled(false);
                txtSave.setVisibility(View.GONE);
            }
            txtTaskDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SystemUtils.hideInputMethod(MessageGroupActivity.this, edtTaskDesc);
                    // Opens the task detail screen for this task id and its flyers flag.
                    CommonFunction.startTaskDetail(MessageGroupActivity.this, task.getId(), task.isFlyersTask());
                }
            });
        }
        txtTipsClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapse slides the content up over 500 ms and shows the bar again; it does
                // nothing when the content is already collapsed.
                if (layoutTipsContent.getVisibility() == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(MessageGroupActivity.this, R.anim.slide_header_up);
                    animation.setDuration(500);
                    layoutTipsContent.setAnimation(animation);
                    layoutTipsContent.setVisibility(View.GONE);
                    layoutTips.setVisibility(View.VISIBLE);
                }
            }
        });
        layoutTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ln.e("layoutTips OnClick");
                // Expand hides the bar and slides the content down over 500 ms; a tap while the
                // content is already visible is ignored.
                if (layoutTipsContent.getVisibility() != View.VISIBLE) {
                    layoutTips.setVisibility(View.GONE);
                    layoutTipsContent.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(MessageGroupActivity.this, R.anim.slide_header_down);
                    animation.setDuration(500);
                    layoutTipsContent.setAnimation(animation);
                }
            }
        });
    }

    /**
     * Chooses one of three labels: before start_at it counts down to the start, while running it
     * counts down to end_at, and after end_at it shows task_done with all three numbers left at 0.
     * Seconds are dropped.
     */
    private void updateTaskTime(TextView txtTime) {
        if (task != null) {
            boolean isProcess = false;
            boolean isDone = false;
            int days = 0;
            int hours = 0;
            int minutes = 0;
            // 起始时间
            long timeBegin = TimeUtils.getTimeFrom8601UTC(task.getStart_at());
            long curTime = System.currentTimeMillis();
            // 已开始
            if (timeBegin < curTime) {
                isProcess = true;
                long timeEnd = TimeUtils.getTimeFrom8601UTC(task.getEnd_at());
                // 已结束
                if (timeEnd < curTime) {
                    isDone = true;
                } else {
                    // 进行中，距结束的时间
                    long timeDiff = (timeEnd - curTime);
                    // One day is 86,400,000 ms, which fits in an int. For example, 90,061,000 ms
                    // gives 1 day, a remainder of 3,661,000 gives 1 hour, and 61,000 ms past the
                    // hour gives 1 minute.
                    days = (int) (timeDiff / (1000 * 60 * 60 * 24));
                    hours = (int) ((timeDiff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60));
                    minutes = (int) ((timeDiff % (1000 * 60 * 60)) / (1000 * 60));
                }

            } else {
                // 未开始，距开始的时间
                long timeDiff = (timeBegin - curTime);
                days = (int) (timeDiff / (1000 * 60 * 60 * 24));
                hours = (int) ((timeDiff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60));
                minutes = (int) ((timeDiff % (1000 * 60 * 60)) / (1000 * 60));
            }
            int resId;
            if (isDone) {
                resId = R.string.task_done;
            } else if (isProcess) {
                resId = R.string.task_in_process;
            } else {
                resId = R.string.time_to_begin_task;
            }
            // Every label is formatted with days, hours and minutes, in that order.
            txtTime.setText(String.format(getString(resId), days, hours, minutes));

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-level analytics start here and are paired with the end calls in onPause.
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
    public void onDestroy() {
        // Unregistering here and unbinding nulls every view field, so pending handler callbacks
        // are removed before that.
        super.onDestroy();
        Ln.e("onDestroy");
        // Reports the stamps gathered while this screen was open; when none were gathered, nothing
        // is sent.
        requestSetReadList(readStamps);
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }


    /**
     * 更新列表
     */
    final void updateListView() {
        Ln.e("updateListView");
        // The first call builds the adapter and a vertical LinearLayoutManager with the list as it
        // is, even when it is null. Later calls hand over the current list reference, which
        // matters after messages has been replaced by a fresh page.
        if (adapter == null) {
            adapter = new MessageGroupAdapter(this, mApplication.getDjiUser(), messages);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerList.setLayoutManager(linearLayoutManager);
            recyclerList.setAdapter(adapter);
        } else {
            adapter.setMessageList(messages);
        }
        // After any update except an earlier page, the list scrolls to position messages.size()
        // after 200 ms. An earlier page skips the scroll and clears loadingEarlier, so the flag
        // lasts for exactly one redraw.
        if (!loadingEarlier && messages != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        recyclerList.smoothScrollToPosition(messages.size());
                        Ln.e("updateListView smoothScrollToPosition");
                    }
                }
            }, 200L);
        } else {
            loadingEarlier = false;
        }
    }

    private void requestMessageList(int taskId, final String index, int id, int count) {
        // A blank index requests the first count messages. An index of "earlier" or "newer",
        // together with an anchor id, requests a page on that side of the anchor.
        String url = HttpDjiPlus.Instance().getFlyGroupListUrl(taskId, count);
        if (!StringUtils.isBlank(index)) {
            url = HttpDjiPlus.Instance().getFlyGroupListUrl(taskId, index, id, count);
        }
        HttpRequest.getRequestWithToken(url,
                new HttpRequest.HttpListener() {
                    @Override
                    public void onResponse(Object response) {
                        JSONObject jsonObject = (JSONObject) response;
                        processResponse(jsonObject);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Ln.e("onErrorResponse " + error.toString());
                        // Both callbacks stop the spinner and hide the waiting dialog, and they
                        // skip all UI work once the activity is finishing.
                        if (!isFinishing()) {
                            hideWaitingDialog();
                            refreshLayout.setRefreshing(false);
                            ToastUtils.show(MessageGroupActivity.this, getString(R.string.get_failed));
                            // A failed fetch swaps the list for the network error layout until a
                            // later merged page hides it again.
                            showErrorLayout(true);
                            // refreshing is cleared so the next plain page is appended rather than
                            // prepended.
                            if (refreshing) {
                                refreshing = false;
                            }
                        }
                    }

                    public void processResponse(JSONObject jsonObject) {
                        Ln.e("onResponse " + jsonObject.toString());
                        if (!isFinishing()) {
                            hideWaitingDialog();
                            refreshLayout.setRefreshing(false);
                            processReGeocode(jsonObject.toString());
                        }

                    }
                });
    }

    private void processReGeocode(String strResponse) {
        try {
            Gson gson = new Gson();
            MessageModel.MessageList messageList = gson.fromJson(strResponse, MessageModel.MessageList.class);
            // Only a success with at least one message reaches the merge below.
            if (messageList != null && messageList.isSuccess()) {
                List<MessageModel> messageList1 = messageList.getMessages();
                // An empty page clears the fetch flags and returns before the error layout is
                // hidden and before the list is redrawn.
                if (messageList1 == null || messageList1.size() == 0) {
                    refreshing = false;
                    fetchingAfterInterest = false;
                    return;
                } else {
                    // Unread messages in the new page are recorded as read.
                    addReadStamps(messageList1);
                    // A push-triggered newer page is prepended in full, without checking ids.
                    if (refreshing) {
                        if (messages == null || messages.size() == 0) {
                            messages = messageList.getMessages();
                        } else {
                            messages.addAll(0, messageList.getMessages());
                        }
                        refreshing = false;
                        Ln.e("processMessageList mIsRefreshing");
                    } else if (fetchingAfterInterest) {
                        if (messages == null || messages.size() == 0) {
                            messages = messageList.getMessages();
                        } else {
                            List<MessageModel> addList = new ArrayList<MessageModel>();
                            for (MessageModel addMessage : messageList1) {
                                boolean isContain = false;
                                for (MessageModel oldMessage : messages) {
                                    if (oldMessage.getId() == addMessage.getId()) {
                                        isContain = true;
                                        break;
                                    } else {
                                        continue;
                                    }
                                }
                                if (!isContain) {
                                    addList.add(addMessage);
                                }
                            }
                            messages.addAll(0, addList);
                        }
                        fetchingAfterInterest = false;
                    } else {
                        if (messages == null || messages.size() == 0) {
                            messages = messageList.getMessages();
                        } else {
                            messages.addAll(messageList.getMessages());
                        }
                        metaData = messageList.getMeta_data();
                    }

                }

                // Any merged page hides the error layout and redraws the list.
                showErrorLayout(false);
                updateListView();

            } else if (messageList != null && messageList.getError() != null) {
                ToastUtils.show(this, messageList.getError().getMessage());
            } else {
                ToastUtils.show(this, R.string.get_failed);
            }

        } catch (JsonSyntaxException ex) {
            // Parse errors are only printed, and the list stays as it was.
            ex.printStackTrace();
        } catch (JsonParseException ex) {
            ex.printStackTrace();
        }
    }


    private boolean hasNewMember(List<MessageModel> messageList) {
        // Returns true as soon as one message's data reports a new member. It returns false for
        // null or empty lists and for messages without data.
        if (messageList == null || messageList.size() == 0) {
            return false;
        }
        for (MessageModel messageModel : messageList) {
            if (messageModel.getData() != null && messageModel.getData().isNewMember()) {
                return true;
            }
        }
        return false;
    }


    public void showErrorLayout(boolean isShow) {
        // Shows either the error layout or the refreshable list, never both at once.
        if (isShow) {
            layoutNetworkError.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            layoutNetworkError.setVisibility(View.GONE);
        }
    }

    /**
     * 发送消息
     *
     * @param content
     * @param pictureId
     * @param eventId
     */
    private void sendMessage(final String content, final int pictureId, int eventId, final int messageSendId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // event_id is always sent, content only when not blank, and picture_id only when
            // non-zero.
            jsonObject.put("event_id", eventId);
            if (!StringUtils.isBlank(content)) {
                jsonObject.put("content", content);
            }
            if (pictureId != 0) {
                jsonObject.put("picture_id", pictureId);
            }
            jsonObject.put("message_send_id", messageSendId);// 客户端生成，ID唯一标识，用户针对发送时，发送失败或成功的返回的列表
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The URL is built from the same event id that goes in the body.
        HttpRequest.postRequestWithToken(HttpDjiPlus.Instance().getFlyGroupSendUrl(eventId), jsonObject,
                new HttpRequest.HttpListener() {
                    @Override
                    public void onResponse(Object response) {
                        JSONObject jsonObject = (JSONObject) response;
                        processResponse(jsonObject);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Ln.e("requestMessageSend onErrorResponse " + error.toString());
                        if (!isFinishing()) {
                            // A network error sets the placeholder's status to 4.
                            markSendFailed(messageSendId);
                        }
                    }

                    public void processResponse(JSONObject jsonObject) {
                        Ln.e("requestMessageSend onResponse " + jsonObject.toString());
                        if (!isFinishing()) {
                            processMessageSend(jsonObject.toString(), messageSendId);
                        }

                    }
                }

        );
    }

    /**
     * On success with data, the matching placeholder is updated in place: status 3 plus the
     * server's created_at, stamp, type and id, keeping the local content and picture. A zero
     * echoed send id replaces the item at index 0 instead. Every other outcome, parse errors
     * included, ends in markSendFailed.
     */
    private void processMessageSend(String strResponse, final int messageSendId) {
        try {
            Gson gson = new Gson();
            MessageModel.MessageReturn messageReturn = gson.fromJson(strResponse, MessageModel.MessageReturn.class);
            if (messageReturn != null && messageReturn.isSuccess()) {
                MessageModel messageModel = messageReturn.getData();
                if (messageModel != null) {
                    // The returned message's stamp is listed as read once.
                    addReadStamp(messageModel);
                    // When there is no list yet, the returned message becomes the only item.
                    if (messages == null) {
                        messages = new ArrayList<>();
                        messages.add(messageModel);
                    } else {
                        int oldId = messageModel.getMessage_send_id();
                        Ln.e("processMessageSend message_send_id " + oldId);
                        if (oldId != 0) {
                            // The first item carrying the echoed send id gets status 3 and the
                            // server fields, while its local content and picture stay.
                            for (MessageModel messageModel1 : messages) {
                                if (messageModel1.getMessage_send_id() == oldId) {
                                    messageModel1.setSend_status(3);
                                    messageModel1.setCreated_at(messageModel.getCreated_at());
                                    messageModel1.setMessage_stamp(messageModel.getMessage_stamp());
                                    messageModel1.setMessage_type(messageModel.getMessage_type());
                                    messageModel1.setId(messageModel.getId());
                                    Ln.e("processMessageSend MESSAGE_SEND_STATUS_SUCCESS");
                                    break;
                                } else {
                                    continue;
                                }
                            }
                        } else {
                            // An echoed send id of 0 cannot be matched, so the newest item is
                            // swapped for the returned message.
                            messages.remove(0);
                            messages.add(0, messageModel);
                            Ln.e("processMessageSend mMessageList");
                        }


                    }
                    updateListView();
                    // Scrolls at once, in addition to the delayed scroll that updateListView
                    // posts.
                    recyclerList.smoothScrollToPosition(messages.size());
                    return;
                }

            }
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        } catch (JsonParseException ex) {
            ex.printStackTrace();
        }
        // Reached on an unsuccessful response, a missing message or a parse error.
        markSendFailed(messageSendId);
    }

    private void markSendFailed(int messageSendId) {
        // Walks the list counting positions, sets status 4 on the first item with this send id,
        // and refreshes only that row. For example, a placeholder with send id 72 at index 0
        // refreshes row 0.
        int position = 0;
        for (MessageModel messageModel : messages
                ) {
            if (messageModel.getMessage_send_id() == messageSendId) {
                messageModel.setSend_status(4);
                break;
            }
            position++;
        }

        if (adapter != null)
            adapter.updateItem(position);
    }

    /**
     * 设置备注
     *
     * @param notice
     * @param taskId
     */
    final void requestSetNotice(String notice, int taskId) {
        // The waiting dialog shown here is hidden in both callbacks unless the activity is
        // finishing.
        showWaitingDialog(getString(R.string.please_wait));
        JSONObject jsonObject = new JSONObject();
        try {
            // The PUT body holds the task id and the notice text.
            jsonObject.put("id", taskId);
            jsonObject.put("notice", notice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequest.putRequestWithToken(HttpDjiPlus.Instance().getFlyGroupSetNoticeUrl(taskId), jsonObject,
                new HttpRequest.HttpListener() {
                    @Override
                    public void onResponse(Object response) {
                        JSONObject jsonObject = (JSONObject) response;
                        processResponse(jsonObject);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Ln.e("requestSetNotice onErrorResponse " + error.toString());
                        if (!isFinishing()) {
                            hideWaitingDialog();
                            ToastUtils.show(MessageGroupActivity.this, getString(R.string.send_failed));
                        }
                    }

                    public void processResponse(JSONObject jsonObject) {
                        Ln.e("requestSetNotice onResponse " + jsonObject.toString());
                        if (!isFinishing()) {
                            hideWaitingDialog();
                            processSetNotice(jsonObject.toString());
                        }

                    }
                });
    }

    private void processSetNotice(String strResponse) {
        try {
            Gson gson = new Gson();
            BaseModel baseModel = gson.fromJson(strResponse, BaseModel.class);
            if (baseModel != null && baseModel.isSuccess()) {
                ToastUtils.show(this, R.string.save_success);
                // On success the task's notice takes the edit box's current text, and
                // noticeChanged makes both back paths return the task.
                task.setNotice(edtTaskDesc.getText().toString());
                noticeChanged = true;
            } else if (baseModel != null && baseModel.getError() != null) {
                ToastUtils.show(this, baseModel.getError().getMessage());
            } else {
                ToastUtils.show(this, R.string.save_failed);
            }

        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        } catch (JsonParseException ex) {
            ex.printStackTrace();
        }
    }

    private void requestTaskDetail(int taskId) {
        Ln.e("getTaskDetail");
        HttpRequest.getRequestWithToken(HttpDjiPlus.Instance().getTaskDetailUrl(taskId, false),
                new HttpRequest.HttpListener() {
                    @Override
                    public void onResponse(Object response) {
                        JSONObject jsonObject = (JSONObject) response;
                        processResponse(jsonObject);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure is only logged, so the screen stays without a task card or
                        // title.
                        Ln.e("getTaskDetail onErrorResponse " + error.toString());
                    }

                    public void processResponse(JSONObject jsonObject) {
                        Ln.e("getTaskDetail onResponse " + jsonObject.toString());
                        if (!isFinishing()) {
                            try {
                                Gson gson = new Gson();
                                TaskModel.TaskReturn taskReturn = gson.fromJson(jsonObject.toString(), TaskModel.TaskReturn.class);
                                if (taskReturn != null && taskReturn.isSuccess() && taskReturn.getData() != null) {
                                    // The fetched task replaces task. The tips bar, the right
                                    // header view and the title are shown, and initView runs again
                                    // to fill the card and the owner controls.
                                    task = taskReturn.getData();
                                    layoutTips.setVisibility(View.VISIBLE);
                                    header.getmRight().setVisibility(View.VISIBLE);
                                    header.setCenterText(task.getTitle(), null);
                                    initView();

                                }
                            } catch (JsonSyntaxException ex) {
                                ex.printStackTrace();
                            } catch (JsonParseException ex) {
                                ex.printStackTrace();
                            }
                        }

                    }
                });
    }

    private void addReadStamps(List<MessageModel> messageModels) {
        if (messageModels == null || messageModels.size() == 0) {
            return;
        }
        if (readStamps == null) {
            readStamps = new ArrayList<>();
        }
        for (MessageModel messageModel : messageModels
                ) {
            // Only unread messages count; each of their stamps goes into readStamps and into the
            // application's read set.
            if (messageModel.isUnread()) {
                readStamps.add(messageModel.getMessage_stamp());
                mApplication.addReadGroupId(messageModel.getMessage_stamp());
            }
        }
        Ln.e("addReadStamp getReadGroupIdSize = " + mApplication.getReadGroupIdSize());
    }

    private void addReadStamp(MessageModel messageModel) {
        if (messageModel != null) {
            if (readStamps == null) {
                readStamps = new ArrayList<>();
            }
            // The stamp is added whether or not the message is unread, but not when it is already
            // listed.
            if (!readStamps.contains(messageModel.getMessage_stamp())) {
                readStamps.add(messageModel.getMessage_stamp());
                mApplication.addReadGroupId(messageModel.getMessage_stamp());
            }
            Ln.e("addReadStamp getReadGroupIdSize = " + mApplication.getReadGroupIdSize());
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(GroupQuitEvent event) {
        Ln.e("GroupQuitEvent");
        // Any GroupQuitEvent closes this screen, whichever group it names; it is delivered on the
        // main thread.
        defaultFinish();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(MessageSendEvent event) {
        Ln.e("MessageSendEvent");
        // Handles resend requests. Events whose isGroup is false, or that arrive before the
        // adapter exists, are ignored.
        if (event.isGroup() && adapter != null) {
            MessageModel messageModel = event.getMessageModel();
            if (messageModel != null) {
                // The row goes back to pending and is redrawn at the position the event carries.
                messageModel.setSend_status(2);
                adapter.updateItem(event.getPosition(), messageModel);
                if (messageModel.getSend_picture() != null) {
                    // A picture whose upload never succeeded, with picture id 0, is uploaded
                    // again. Otherwise the stored picture id is sent directly, and the empty
                    // content is left out of the body.
                    if (messageModel.getSend_picture_id() == 0) {
                        uploadPicture(messageModel.getSend_picture().getFile(), messageModel.getMessage_send_id());
                    } else {
                        sendMessage("", messageModel.getSend_picture_id(), taskId, messageModel.getMessage_send_id());
                    }

                } else {
                    sendMessage(messageModel.getContent(), 0, taskId, messageModel.getMessage_send_id());
                }

            }

        }
    }

    /**
     * 上传图片
     *
     * @param selectFile
     * @param sendId
     */
    private void uploadPicture(final File selectFile, final int sendId) {

        // Uploads the file under the name "message". Both callbacks switch to the UI thread before
        // touching messages or views.
        HttpRequest.postRequestWithFile(HttpDjiPlus.Instance().getUserPictureUploadUrl(),
                "message", selectFile, null, new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        Ln.e("requestUploadImage onFailure = " + request.urlString());
                        Ln.e("requestUploadImage onFailure = " + e.getMessage());
                        if (!isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    markSendFailed(sendId);
                                    ToastUtils.show(MessageGroupActivity.this,
                                            getString(R.string.user_image_update_failed));
                                }
                            });

                        }
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        // The response body is read on the callback's own thread, before the
                        // switch to the UI thread.
                        final String strReturn = response.body().string();
                        Ln.e("requestUploadImage onResponse = " + strReturn);
                        if (!isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    processUploadImage(strReturn, sendId);
                                }
                            });

                        }
                    }
                });
    }

    /**
     * After a successful upload the picture id is stored on the message with this send id, so a later resend of
     * that message can skip the upload. The message is then sent with the same send id. Any other
     * outcome marks the row failed.
     */
    final void processUploadImage(String strReturn, int sendId) {
        Ln.e("processUploadImage strReturn = " + strReturn);
        try {
            Gson gson = new Gson();
            PictureModel.PictureReturn pictureReturn = gson.fromJson(strReturn, PictureModel.PictureReturn.class);
            if (pictureReturn != null && pictureReturn.isSuccess()) {
                PictureModel pictureModel = pictureReturn.getData();
                if (pictureModel != null) {
                    if (messages != null) {
                        for (MessageModel messageModel : messages) {
                            if (messageModel.getMessage_send_id() == sendId) {
                                messageModel.setSend_picture_id(pictureModel.getId());
                                break;
                            }
                        }
                    }
                    // Content is null, so only the picture_id and the same send id are posted.
                    sendMessage(null, pictureModel.getId(), taskId, sendId);
                    return;
                }
            }
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        } catch (JsonParseException ex) {
            ex.printStackTrace();
        }
        markSendFailed(sendId);

    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(MessageUpdateEvent event) {
        Ln.e("MessageUpdateEvent");
        final PushModel pushModel = event.getmPushModel();
        // Only pushes for this task are handled. After 500 ms all of this app's notifications are
        // cleared and messages newer than the newest one with a server id are fetched. Setting refreshing makes
        // processReGeocode prepend them. With nothing held from the server, the first page is fetched instead.
        if (pushModel != null && pushModel.getEvent_id() == taskId) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notificationManager.cancelAll();
                    refreshing = true;
                    if (messages == null || messages.size() == 0) {
                        requestMessageList(taskId, null, 0, 10);
                    } else {
                        int messageId = 0;
                        // Scans from the newest item and skips items with id 0. For example, ids
                        // [0, 512, 498] anchor on 512 and request 10 messages newer than it.
                        for (MessageModel messageModel : messages) {
                            if (messageModel.getId() != 0) {
                                messageId = messageModel.getId();
                                break;
                            }
                        }
                        requestMessageList(taskId, messageId != 0 ? "newer" : null, messageId, 10);
                    }
                }
            }, 500L);


        }
    }

    private void requestSetReadList(List<String> readList) {
        // A null or empty list sends nothing.
        if (readList != null && readList.size() != 0) {
            // Sends a PUT with body {"message_stamps": [...]}. The reply is only parsed and
            // logged, and a failure is only logged.
            JSONArray jsonArray = new JSONArray(readList);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("message_stamps", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Ln.e("requestSetReadList jsonObject = " + jsonObject.toString());
            HttpRequest.putRequestWithToken(HttpDjiPlus.Instance().getReadListSetUrl(), jsonObject,
                    new HttpRequest.HttpListener() {
                        @Override
                        public void onResponse(Object response) {
                            JSONObject jsonObject = (JSONObject) response;
                            processResponse(jsonObject);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Ln.e("requestSetReadList onErrorResponse " + error.toString());
                        }

                        public void processResponse(JSONObject jsonObject) {
                            Ln.e("requestSetReadList onResponse " + jsonObject.toString());
                            try {
                                Gson gson = new Gson();
                                PushModel.MessageReadIdList messageReadIdList = gson.fromJson(jsonObject.toString(), PushModel.MessageReadIdList.class);
                                if (messageReadIdList != null && messageReadIdList.isSuccess()) {
                                    messageReadIdList.getMessagelist();
                                }
                            } catch (JsonSyntaxException ex) {
                                ex.printStackTrace();
                            } catch (JsonParseException ex) {
                                ex.printStackTrace();
                            }

                        }
                    });
        }
    }


    // region 感兴趣

    /**
     * 感兴趣
     */
    private void requestTaskInterested() {
        // Registers interest with a PUT that has no body. On success the returned task replaces
        // task and fills the task card. One second later only the single newest message is
        // fetched with fetchingAfterInterest set, so it is prepended only if its id is not already
        // held.
        Ln.e("requestTaskInterested");
        HttpRequest.putRequestWithToken(HttpDjiPlus.Instance().getTaskInterestedUrl(taskId), null,
                new HttpRequest.HttpListener() {
                    @Override
                    public void onResponse(Object response) {
                        JSONObject jsonObject = (JSONObject) response;
                        processResponse(jsonObject);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Ln.e("requestTaskInterested onErrorResponse " + error.toString());
                    }

                    public void processResponse(JSONObject jsonObject) {
                        Ln.e("requestTaskInterested onResponse " + jsonObject.toString());
                        if (!isFinishing()) {
                            try {
                                Gson gson = new Gson();
                                TaskModel.TaskReturn taskReturn = gson.fromJson(jsonObject.toString(), TaskModel.TaskReturn.class);
                                // The task card is filled only for a successful response that
                                // carries a task; any other reply or error changes nothing and is
                                // only logged.
                                if (taskReturn != null && taskReturn.isSuccess() && taskReturn.getData() != null) {
                                    task = taskReturn.getData();
                                    layoutTips.setVisibility(View.VISIBLE);
                                    header.getmRight().setVisibility(View.VISIBLE);
                                    header.setCenterText(task.getTitle(), null);
                                    initView();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // processReGeocode clears this flag again, whether or
                                            // not the one-message page is empty.
                                            fetchingAfterInterest = true;
                                            requestMessageList(taskId, null, 0, 1);
                                        }
                                    }, 1000L);

                                }
                            } catch (JsonSyntaxException ex) {
                                ex.printStackTrace();
                            } catch (JsonParseException ex) {
                                ex.printStackTrace();
                            }
                        }

                    }
                });
    }

    // endregion


}
