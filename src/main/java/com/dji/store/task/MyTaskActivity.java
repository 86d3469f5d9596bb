/*
 * Shows the signed-in user's tasks in one RecyclerView, split by role (tasks the user sponsors or
 * takes part in) and by a status tab (all, pending, confirmed, waiting_comment, finished). Each
 * role and status pair keeps its own list and page counters. A tab change shows the cached list,
 * or requests page 1 if that list is still null. Replies are parsed with Gson, recorded by
 * updatePageInfo, appended to the matching list, shown through showTaskList and merged into a JSON
 * map kept in SharedConfig. The adapter's view-more callback asks for the next page of the active
 * list, and a one-shot location fix goes to the adapter and the application.
 */
package com.dji.store.task;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.SharedConfig;
import com.dji.store.event.ChooseParticipantDoneEvent;
import com.dji.store.event.CommentDoneEvent;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.MetaDataEntity;
import com.dji.store.model.TaskMapStoreModel;
import com.dji.store.model.TaskModel;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.CustomRadioButton;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as its own AMap location listener, registered in initLocation. It also subscribes to
 * EventBus events between onCreate and onDestroy.
 */
public class MyTaskActivity extends BaseActivity implements AMapLocationListener {

    /**
     * The two values role can take. The role picks which request, list, page counters and
     * empty-state text every method uses.
     */
    public static final int AS_PARTICIPANT = 0;
    public static final int AS_SPONSOR = 1;
    /**
     * Page size sent with every list request. updatePageInfo also divides by it to turn a total
     * task count into a page count.
     */
    public static final int COUNT_PER_PAGE = 10;

    @Bind(R.id.imv_back)
    ImageView imvBack;
    @Bind(R.id.radio_btn_sponsor)
    RadioButton radioBtnSponsor;
    @Bind(R.id.radio_btn_response)
    RadioButton radioBtnResponse;

    @Bind(R.id.recycler_list)
    RecyclerView recyclerList;

    @Bind(R.id.radio_group_type)
    RadioGroup radioGroupType;
    @Bind(R.id.radio_group_tab)
    RadioGroup radioGroupTab;
    @Bind(R.id.radio_btn_all)
    RadioButton radioBtnAll;
    @Bind(R.id.radio_btn_pending)
    RadioButton radioBtnPending;
    @Bind(R.id.radio_btn_confirmed)
    RadioButton radioBtnConfirmed;
    /**
     * Custom button type so the waiting-comment tab can show a red tip through
     * setRedTipVisibility.
     */
    @Bind(R.id.radio_btn_waiting_comment)
    CustomRadioButton radioBtnWaitingComment;
    @Bind(R.id.radio_btn_finished)
    RadioButton radioBtnFinished;
    /**
     * One adapter serves every role and status; showTaskList swaps its data and flags instead of
     * creating a new adapter.
     */
    private MyTaskListAdapter taskListAdapter;

    //no data
    @Bind(R.id.txt_no_task)
    TextView txtNoTask;
    /**
     * Shown in place of the list when the active list is empty. showTaskList and the error
     * handlers toggle it against recyclerList and networkErrorLayout, so only one of the three is
     * visible after each of them runs.
     */
    @Bind(R.id.layout_no_task)
    LinearLayout layoutNoTask;

    /**
     * 网络连接问题
     */
    @Bind(R.id.network_error_text)
    TextView networkErrorText;
    @Bind(R.id.network_error_des1_text)
    TextView networkErrorDes1Text;
    @Bind(R.id.network_error_des2_text)
    TextView networkErrorDes2Text;
    /**
     * Made visible by either request's error handler; its click handler in initView retries the
     * load.
     */
    @Bind(R.id.network_error_layout)
    LinearLayout networkErrorLayout;

    /**
     * Holds AS_SPONSOR or AS_PARTICIPANT, set in initData and by the type radio group.
     */
    int role;
    /**
     * Unfiltered lists for each role. Null means not loaded yet, which makes the tab handlers
     * request page 1. Once created, a list only grows as pages are appended, except for removal by
     * task id; the retry click resets it to null.
     */
    List<TaskModel> participantTasks;
    List<TaskModel> sponsorTasks;
    /**
     * Null for the "all" tab, otherwise one of the four status strings. The same string is sent to
     * the server as the filter and selects the list, the page counters and the empty-state text.
     */
    String currentStatus;
    /**
     * Status-filtered lists, one per role and status, with the same rule: null means not yet
     * requested.
     */
    List<TaskModel> participantPendingTasks;
    List<TaskModel> sponsorPendingTasks;
    List<TaskModel> participantConfirmedTasks;
    List<TaskModel> sponsorConfirmedTasks;
    List<TaskModel> participantWaitingCommentTasks;
    List<TaskModel> sponsorWaitingCommentTasks;
    List<TaskModel> participantFinishedTasks;
    List<TaskModel> sponsorFinishedTasks;
    /**
     * Current page and page count for each role and status list. updatePageInfo writes them;
     * hasMoreData and ViewMoreCallBack read them. A list has more pages while its current page is
     * below its count.
     */
    private int sponsorCurrentPage;
    private int sponsorTotalPages;
    private int sponsorPendingCurrentPage;
    private int sponsorPendingTotalPages;
    private int sponsorConfirmedCurrentPage;
    private int sponsorConfirmedTotalPages;
    private int sponsorWaitingCommentCurrentPage;
    private int sponsorWaitingCommentTotalPages;
    private int sponsorFinishedCurrentPage;
    private int sponsorFinishedTotalPages;
    private int participantCurrentPage;
    private int participantTotalPages;
    private int participantPendingCurrentPage;
    private int participantPendingTotalPages;
    private int participantConfirmedCurrentPage;
    private int participantConfirmedTotalPages;
    private int participantWaitingCommentCurrentPage;
    private int participantWaitingCommentTotalPages;
    private int participantFinishedCurrentPage;
    private int participantFinishedTotalPages;
    /**
     * Read once in initData. storeSponsorTasks sets it as the user of each sponsor task and adds
     * nothing to the store while it is null.
     */
    private DjiUserModel djiUser;

    /**
     * Created in initLocation and released by closeLocation, either after the first good fix or in
     * onDestroy.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private LatLng latLng;

    /**
     * Its result is the page name reported to analytics in onResume and onPause.
     */
    @Override
    protected String getName() {
        return super.getName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_task);
        // Views must be bound before initData and initView, which both use the bound fields.
        ButterKnife.bind(this);
        mApplication.addTaskPostActivityList(this);
        // Registration lets the onUserEvent subscribers receive events until onDestroy
        // unregisters. A registration error is only printed, and the screen then runs without
        // events.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        // Location starts first. initData then issues the first request (sponsor role, no status,
        // page 1), and initView attaches the click and tab listeners.
        initLocation();
        initData();
        initView();
    }

    @Override
    protected void initData() {
        super.initData();
        // sponsorTasks is still null here. The adapter receives real data later, through
        // showTaskList, when the first reply arrives.
        taskListAdapter = new MyTaskListAdapter(this, sponsorTasks, false);
        recyclerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerList.setAdapter(taskListAdapter);
        // The screen opens in the sponsor role on the unfiltered list, matching the request below.
        role = AS_SPONSOR;
        djiUser = mApplication.getDjiUser();
        // Set to 1 before the first request; updatePageInfo overwrites it with the page reported
        // in the reply.
        sponsorCurrentPage = 1;
        requestSponsorTasks(null, sponsorCurrentPage);
    }

    @Override
    protected void initView() {
        super.initView();
        imvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });

        radioGroupType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A role change always drops the status filter, so the new role opens on its
                // unfiltered list.
                currentStatus = null;
                // RadioGroup.check only fires the tab listener when the selection actually
                // changes; that listener then shows or loads the new role's list. If "all" is
                // already checked, this handler's switch does it.
                role = checkedId == R.id.radio_btn_sponsor ? AS_SPONSOR : AS_PARTICIPANT;
                if (radioGroupTab.getCheckedRadioButtonId() != R.id.radio_btn_all) {
                    radioGroupTab.check(R.id.radio_btn_all);
                    return;
                }
                switch (checkedId) {
                    case R.id.radio_btn_sponsor:
                        role = AS_SPONSOR;
                        // A null list has never loaded or was reset by a retry, so page 1 is
                        // requested. Otherwise the cached pages are shown without a request.
                        if (sponsorTasks == null) {
                            requestSponsorTasks(null, 1);
                        } else {
                            showTaskList(sponsorTasks, true);
                        }
                        break;
                    case R.id.radio_btn_response:
                        role = AS_PARTICIPANT;
                        if (participantTasks == null) {
                            requestParticipantTasks(null, 1);
                        } else {
                            showTaskList(participantTasks, false);
                        }
                        break;
                }
            }
        });

        radioGroupTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case sets currentStatus first, because showTaskList, hasMoreData and
                // updateNoTaskText read it. Switching tabs never refreshes a list already in
                // memory. Example: in the sponsor role, the first tap on confirmed calls
                // requestSponsorTasks("confirmed", 1). A later tap only calls
                // showTaskList(sponsorConfirmedTasks, true).
                switch (checkedId) {
                    case R.id.radio_btn_all:
                        currentStatus = null;
                        // Both role checks run, but role holds only one of the two values, so at
                        // most one branch acts.
                        if (role == AS_PARTICIPANT) {
                            if (participantTasks == null) {
                                requestParticipantTasks(currentStatus, 1);
                            } else {
                                showTaskList(participantTasks, false);
                            }
                        }
                        if (role == AS_SPONSOR) {
                            if (sponsorTasks == null) {
                                requestSponsorTasks(currentStatus, 1);
                            } else {
                                showTaskList(sponsorTasks, true);
                            }
                        }
                        break;

                    case R.id.radio_btn_pending:
                        currentStatus = "pending";
                        if (role == AS_PARTICIPANT) {
                            if (participantPendingTasks == null) {
                                requestParticipantTasks(currentStatus, 1);
                            } else {
                                showTaskList(participantPendingTasks, false);
                            }
                        }
                        if (role == AS_SPONSOR) {
                            if (sponsorPendingTasks == null) {
                                requestSponsorTasks(currentStatus, 1);
                            } else {
                                showTaskList(sponsorPendingTasks, true);
                            }
                        }
                        break;

                    case R.id.radio_btn_confirmed:
                        currentStatus = "confirmed";
                        if (role == AS_PARTICIPANT) {
                            if (participantConfirmedTasks == null) {
                                requestParticipantTasks(currentStatus, 1);
                            } else {
                                showTaskList(participantConfirmedTasks, false);
                            }
                        }
                        if (role == AS_SPONSOR) {
                            if (sponsorConfirmedTasks == null) {
                                requestSponsorTasks(currentStatus, 1);
                            } else {
                                showTaskList(sponsorConfirmedTasks, true);
                            }
                        }
                        break;

                    case R.id.radio_btn_waiting_comment:
                        currentStatus = "waiting_comment";
                        if (role == AS_PARTICIPANT) {
                            if (participantWaitingCommentTasks == null) {
                                requestParticipantTasks(currentStatus, 1);
                            } else {
                                showTaskList(participantWaitingCommentTasks, false);
                            }
                        }
                        if (role == AS_SPONSOR) {
                            if (sponsorWaitingCommentTasks == null) {
                                requestSponsorTasks(currentStatus, 1);
                            } else {
                                showTaskList(sponsorWaitingCommentTasks, true);
                            }
                        }
                        break;

                    case R.id.radio_btn_finished:
                        currentStatus = "finished";
                        if (role == AS_PARTICIPANT) {
                            if (participantFinishedTasks == null) {
                                requestParticipantTasks(currentStatus, 1);
                            } else {
                                showTaskList(participantFinishedTasks, false);
                            }
                        }
                        if (role == AS_SPONSOR) {
                            if (sponsorFinishedTasks == null) {
                                requestSponsorTasks(currentStatus, 1);
                            } else {
                                showTaskList(sponsorFinishedTasks, true);
                            }
                        }
                        break;
                }
            }
        });

        // Retry after a failed request. It reloads the unfiltered list for the current role from
        // page 1, on the "all" tab (whose listener loads it when the tab changes).
        networkErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nulling the role's unfiltered list discards pages loaded before the failure, so
                // the reload starts from an empty list instead of appending to it.
                if(role == AS_PARTICIPANT) {
                    participantTasks = null;
                } else if(role == AS_SPONSOR) {
                    sponsorTasks = null;
                }
                if (radioGroupTab.getCheckedRadioButtonId() != R.id.radio_btn_all) {
                    radioGroupTab.check(R.id.radio_btn_all);
                } else if(role == AS_PARTICIPANT) {
                    requestParticipantTasks(null, 1);
                } else if(role == AS_SPONSOR) {
                    requestSponsorTasks(null, 1);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(CommentDoneEvent event) {
    }

    /**
     * Delivered on the main thread. In the sponsor role it removes the event's task from the
     * pending list, and redraws only if the pending tab is showing. Other cached lists keep the
     * task until they are reloaded. In the participant role only the log line runs.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(ChooseParticipantDoneEvent event) {
        if (role == AS_SPONSOR) {
            removeTaskById(event.getTaskId(), sponsorPendingTasks);
            if ("pending".equals(currentStatus) && sponsorPendingTasks != null) {
                showTaskList(sponsorPendingTasks, true);
            }
        } else if (role == AS_PARTICIPANT) {

        }
        Ln.e("onUserEvent ChooseParticipantDoneEvent");
    }

    /**
     * Removes at most one task, the first whose id equals taskId; a null or empty list is left
     * alone. The method returns right after List.remove because advancing the iterator after
     * changing the list outside it fails for list types such as ArrayList.
     */
    private void removeTaskById(int taskId, List<TaskModel> tasks) {
        if (tasks == null || tasks.size() == 0) {
            return;
        }

        Iterator<TaskModel> it = tasks.iterator();
        while (it.hasNext()) {
            TaskModel temp = it.next();
            if (temp.getId() == taskId) {
                tasks.remove(temp);
                return;
            }
        }
    }

    /**
     * Requests a single high-accuracy AMap fix with address lookup, reported to onLocationChanged.
     * A client kept from an earlier call is reused, but a new option object is built and applied
     * each time.
     */
    private void initLocation() {
        Ln.e("initLocation");
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
        }
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setNeedAddress(true);
        locationOption.setOnceLocation(true);
        locationOption.setWifiActiveScan(true);
        locationOption.setMockEnable(true);
        locationOption.setInterval(2000);
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    /**
     * Stops and destroys the client, then clears the field so a later initLocation builds a new
     * one. A second call with the field already null only logs and assigns null again.
     */
    private void closeLocation() {
        Ln.e("closeLocation");
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * Gives the shared adapter the list, the role flag and the current hasMoreData() result. Page
     * counters must therefore be updated before this call, as the response handlers do. An empty
     * list swaps the RecyclerView for the no-task layout with a matching message, and a non-empty
     * one shows the list. Both branches hide the network error layout. Nothing happens while the
     * adapter is null.
     */
    private void showTaskList(List<TaskModel> data, boolean isSponsor) {
        if (taskListAdapter != null) {
            taskListAdapter.setTaskModelList(data, isSponsor, hasMoreData());
            // A fresh ViewMoreCallBack is attached on each display. It reads role and
            // currentStatus when it fires, not when it was set.
            taskListAdapter.setCallBackViewMore(new ViewMoreCallBack());
            if (data.size() < 1) {
                layoutNoTask.setVisibility(View.VISIBLE);
                updateNoTaskText();
                recyclerList.setVisibility(View.GONE);
                networkErrorLayout.setVisibility(View.GONE);
            } else {
                layoutNoTask.setVisibility(View.GONE);
                recyclerList.setVisibility(View.VISIBLE);
                networkErrorLayout.setVisibility(View.GONE);
            }
        }
    }

    private void updateNoTaskText() {
        int textId = R.string.no_pendding_task;
        // With no status filter the message depends on role. Otherwise the status string picks the
        // message; textId starts as the pending message, so an unrecognised status shows that one.
        if (currentStatus == null) {
            if (role == AS_PARTICIPANT) {
                txtNoTask.setText(R.string.no_response_task);
            }
            if (role == AS_SPONSOR) {
                txtNoTask.setText(R.string.no_publish_task);
            }
        } else {
            switch (currentStatus) {
                case "pending":
                    textId = R.string.no_pendding_task;
                    break;
                case "confirmed":
                    textId = R.string.no_comfirmed_task;
                    break;
                case "waiting_comment":
                    textId = R.string.no_waiting_comment_task;
                    break;
                case "finished":
                    textId = R.string.no_finished_task;
                    break;
            }
            txtNoTask.setText(textId);
        }
    }

    private void updateRedTip() {
        radioBtnWaitingComment.setRedTipVisibility(View.VISIBLE);
        if (role == AS_SPONSOR) {
            if (sponsorTasks != null && sponsorTasks.size() > 0) {
                Iterator<TaskModel> it = sponsorTasks.iterator();
                while (it.hasNext()) {
                    TaskModel temp = it.next();
                    // equals is called on the task's own value, so every task scanned here needs a
                    // non-null status_for_current_user.
                    if (temp.getStatus_for_current_user().equals("waiting_comment")) {
                        radioBtnWaitingComment.setRedTipVisibility(1);
                        break;
                    }
                }
            }
            if (sponsorWaitingCommentTasks != null && sponsorWaitingCommentTasks.size() > 0) {
                radioBtnWaitingComment.setRedTipVisibility(1);
            }
        }
        if (role == AS_SPONSOR) {
            if (participantTasks != null && participantTasks.size() > 0) {
                Iterator<TaskModel> it = participantTasks.iterator();
                while (it.hasNext()) {
                    TaskModel temp = it.next();
                    if (temp.getStatus_for_current_user().equals("waiting_comment")) {
                        radioBtnWaitingComment.setRedTipVisibility(1);
                        break;
                    }
                }
            }
            if (participantWaitingCommentTasks != null && participantWaitingCommentTasks.size() > 0) {
                radioBtnWaitingComment.setRedTipVisibility(1);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and session timing go to Umeng analytics under getName(). onPause reports the
        // matching end, so the two calls stay paired.
        MobclickAgent.onPageStart(getName()); //统计页面
        MobclickAgent.onResume(this);          //统计时长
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
        // Releases the location client, clears the bound view fields and stops event delivery.
        // Replies still in flight check isFinishing before touching any view.
        closeLocation();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取自己参与的task列表
     */
    private void requestParticipantTasks(final String status, final int page) {
        // The waiting dialog is hidden by both callbacks. A null status asks for all tasks, and
        // any other value is passed to the URL builder as a filter. Pages start at 1, and
        // COUNT_PER_PAGE tasks are asked for per page.
        showWaitingDialog(getString(R.string.please_wait));

        String url;
        if (status == null) {
            url = HttpDjiPlus.Instance().getParticipantTasksUrl(page, COUNT_PER_PAGE);
        } else {
            url = HttpDjiPlus.Instance().getParticipantTasksUrl(page, COUNT_PER_PAGE, status);
        }

        // status is captured by the listener, so the reply is filed under the filter it was
        // requested with, whatever tab is checked when it arrives.
        HttpRequest.getRequestWithToken(url, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object object) {
                handleResponse((JSONObject) object);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("RequestMyParticipantTask onErrorResponse " + error.toString());
                // The isFinishing check keeps a late reply from touching views of a closing
                // activity. On failure the list and the empty state give way to the network error
                // layout, whose click retries.
                if (!isFinishing()) {
                    hideWaitingDialog();
                    layoutNoTask.setVisibility(View.GONE);
                    recyclerList.setVisibility(View.GONE);
                    networkErrorLayout.setVisibility(View.VISIBLE);
                    ToastUtils.show(MyTaskActivity.this, getString(R.string.response_task_list_get_failed));
                }
            }

            public void handleResponse(JSONObject jsonObject) {
                Ln.e("RequestMyParticipantTask onResponse " + jsonObject.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    handleParticipantTasksResponse(status, jsonObject.toString());
                }
            }
        });
    }

    /**
     * Parses the reply into TaskModel.TaskList. On success the page counters are written first, so
     * that showTaskList's hasMoreData() sees them. The page's tasks are then appended to the list
     * for status, which is created on first use; the list is shown and merged into the stored
     * participant tasks. Example: page 1 with 10 tasks, then page 2 with 3, leaves 13 in the list.
     */
    private void handleParticipantTasksResponse(String status, String response) {
        try {
            TaskModel.TaskList taskList = new Gson().fromJson(response, TaskModel.TaskList.class);
            if (taskList != null && taskList.isSuccess()) {
                updatePageInfo(taskList.getMeta_data(), AS_PARTICIPANT, status);
                if (status == null) {
                    if (participantTasks == null) {
                        participantTasks = new ArrayList<>();
                    }
                    participantTasks.addAll(taskList.getData());
                    showTaskList(participantTasks, false);
                    storeParticipantTasks(participantTasks);
                } else {
                    // A status outside the four known strings changes no list here, and
                    // updatePageInfo ignores it too.
                    switch (status) {
                        case "pending":
                            if (participantPendingTasks == null) {
                                participantPendingTasks = new ArrayList<>();
                            }
                            participantPendingTasks.addAll(taskList.getData());
                            showTaskList(participantPendingTasks, false);
                            storeParticipantTasks(participantPendingTasks);
                            break;
                        case "confirmed":
                            if (participantConfirmedTasks == null) {
                                participantConfirmedTasks = new ArrayList<>();
                            }
                            participantConfirmedTasks.addAll(taskList.getData());
                            showTaskList(participantConfirmedTasks, false);
                            storeParticipantTasks(participantConfirmedTasks);
                            break;
                        case "waiting_comment":
                            if (participantWaitingCommentTasks == null) {
                                participantWaitingCommentTasks = new ArrayList<>();
                            }
                            participantWaitingCommentTasks.addAll(taskList.getData());
                            showTaskList(participantWaitingCommentTasks, false);
                            storeParticipantTasks(participantWaitingCommentTasks);
                            break;
                        case "finished":
                            if (participantFinishedTasks == null) {
                                participantFinishedTasks = new ArrayList<>();
                            }
                            participantFinishedTasks.addAll(taskList.getData());
                            showTaskList(participantFinishedTasks, false);
                            storeParticipantTasks(participantFinishedTasks);
                            break;
                    }
                }
            } else {
                // On a failure flag the server's own error message is preferred; without one, the
                // generic failure text is shown.
                if (taskList != null && taskList.getError() != null) {
                    ToastUtils.show(this, taskList.getError().getMessage());
                } else {
                    ToastUtils.show(this, R.string.response_task_list_get_failed);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges the given tasks into a map keyed by task id, stored as JSON in SharedConfig, so tasks
     * from every participant list collect in one store. Each task gets the current user id before
     * saving, and a task stored under the same id is replaced. Blank or unreadable stored JSON
     * starts a fresh map that is written over it. Null or empty input writes nothing.
     */
    private void storeParticipantTasks(List<TaskModel> participantTasks) {
        if (participantTasks == null || participantTasks.size() == 0) {
            return;
        }
        String curTaskListJson = SharedConfig.Instance().getParticipantTaskList();
        TaskMapStoreModel taskMapStoreModel = null;

        if (!StringUtils.isBlank(curTaskListJson)) {
            try {
                taskMapStoreModel = new Gson().fromJson(curTaskListJson, TaskMapStoreModel.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

        HashMap<String, TaskModel> participantTaskMap = null;
        if (taskMapStoreModel != null) {
            participantTaskMap = taskMapStoreModel.getTaskMap();
        }

        if (participantTaskMap == null) {
            participantTaskMap = new HashMap<>();
        }

        for (TaskModel taskModel : participantTasks) {
            taskModel.setJoinedUserId(mApplication.getUserId());
            // The key is the id as a string. Example: id 42 is stored under "42", so saving the
            // accumulated list again just rewrites the same entries.
            participantTaskMap.put("" + taskModel.getId(), taskModel);
        }

        if (taskMapStoreModel == null) {
            taskMapStoreModel = new TaskMapStoreModel();
        }
        taskMapStoreModel.setTaskMap(participantTaskMap);

        String participantTaskListJson = new Gson().toJson(taskMapStoreModel);
        SharedConfig.Instance().setParticipantTaskList(participantTaskListJson);
    }

    /**
     * Same merge as storeParticipantTasks, but against the sponsor store, and each task gets
     * djiUser as its user instead of a user id. The setter changes the same TaskModel objects the
     * on-screen list holds. With djiUser null no task is added, yet the existing map is still
     * re-serialised and written back.
     */
    private void storeSponsorTasks(List<TaskModel> sponsorTasks) {
        if (sponsorTasks == null || sponsorTasks.size() == 0) {
            return;
        }
        String curTaskListJson = SharedConfig.Instance().getSponsorTaskList();
        TaskMapStoreModel taskMapStoreModel = null;

        if (!StringUtils.isBlank(curTaskListJson)) {
            try {
                taskMapStoreModel = new Gson().fromJson(curTaskListJson, TaskMapStoreModel.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

        HashMap<String, TaskModel> sponsorTaskMap = null;
        if (taskMapStoreModel != null) {
            sponsorTaskMap = taskMapStoreModel.getTaskMap();
        }

        if (sponsorTaskMap == null) {
            sponsorTaskMap = new HashMap<>();
        }

        if (djiUser != null) {
            for (TaskModel taskModel : sponsorTasks) {
                taskModel.setUser(djiUser);
                sponsorTaskMap.put("" + taskModel.getId(), taskModel);
            }
        }

        if (taskMapStoreModel == null) {
            taskMapStoreModel = new TaskMapStoreModel();
        }
        taskMapStoreModel.setTaskMap(sponsorTaskMap);

        String sponsorTaskListJson = new Gson().toJson(taskMapStoreModel);
        Ln.e("storeSponsorList sponsorTaskMap = " + sponsorTaskListJson);
        SharedConfig.Instance().setSponsorTaskList(sponsorTaskListJson);
    }

    /**
     * 获取自己发布的task列表
     */
    private void requestSponsorTasks(final String status, final int page) {
        // Mirrors requestParticipantTasks for the sponsor role: same dialog, URL choice by status,
        // 1-based page and captured status.
        showWaitingDialog(getString(R.string.please_wait));

        String url;
        if (status == null) {
            url = HttpDjiPlus.Instance().getSponsorTasksUrl(page, COUNT_PER_PAGE);
        } else {
            url = HttpDjiPlus.Instance().getSponsorTasksUrl(page, COUNT_PER_PAGE, status);
        }
        HttpRequest.getRequestWithToken(url, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object object) {
                handleResponse((JSONObject) object);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("RequestMySponsorTask onErrorResponse " + error.toString());
                // Same failure display as the participant request, with the sponsor failure text.
                if (!isFinishing()) {
                    hideWaitingDialog();
                    layoutNoTask.setVisibility(View.GONE);
                    recyclerList.setVisibility(View.GONE);
                    networkErrorLayout.setVisibility(View.VISIBLE);
                    ToastUtils.show(MyTaskActivity.this, getString(R.string.sponsor_task_list_get_failed));
                }
            }

            public void handleResponse(JSONObject jsonObject) {
                Ln.e("RequestMySponsorTask onResponse " + jsonObject.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    handleSponsorTasksResponse(status, jsonObject.toString());
                }
            }
        });
    }

    /**
     * Same flow as handleParticipantTasksResponse: page counters first, then append to the sponsor
     * list for status, display, and merge into the sponsor store.
     */
    private void handleSponsorTasksResponse(String status, String response) {
        try {
            TaskModel.TaskList taskList = new Gson().fromJson(response, TaskModel.TaskList.class);
            if (taskList != null && taskList.isSuccess()) {
                updatePageInfo(taskList.getMeta_data(), AS_SPONSOR, status);
                if (status == null) {
                    if (sponsorTasks == null) {
                        sponsorTasks = new ArrayList<>();
                    }
                    sponsorTasks.addAll(taskList.getData());
                    showTaskList(sponsorTasks, true);
                    storeSponsorTasks(sponsorTasks);
                } else {
                    switch (status) {
                        case "pending":
                            if (sponsorPendingTasks == null) {
                                sponsorPendingTasks = new ArrayList<>();
                            }
                            sponsorPendingTasks.addAll(taskList.getData());
                            showTaskList(sponsorPendingTasks, true);
                            storeSponsorTasks(sponsorPendingTasks);
                            break;
                        case "confirmed":
                            if (sponsorConfirmedTasks == null) {
                                sponsorConfirmedTasks = new ArrayList<>();
                            }
                            sponsorConfirmedTasks.addAll(taskList.getData());
                            showTaskList(sponsorConfirmedTasks, true);
                            storeSponsorTasks(sponsorConfirmedTasks);
                            break;
                        case "waiting_comment":
                            if (sponsorWaitingCommentTasks == null) {
                                sponsorWaitingCommentTasks = new ArrayList<>();
                            }
                            sponsorWaitingCommentTasks.addAll(taskList.getData());
                            showTaskList(sponsorWaitingCommentTasks, true);
                            storeSponsorTasks(sponsorWaitingCommentTasks);
                            break;
                        case "finished":
                            if (sponsorFinishedTasks == null) {
                                sponsorFinishedTasks = new ArrayList<>();
                            }
                            sponsorFinishedTasks.addAll(taskList.getData());
                            showTaskList(sponsorFinishedTasks, true);
                            storeSponsorTasks(sponsorFinishedTasks);
                            break;
                    }
                }
            } else {
                if (taskList != null && taskList.getError() != null) {
                    ToastUtils.show(this, taskList.getError().getMessage());
                } else {
                    ToastUtils.show(this, R.string.sponsor_task_list_get_failed);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    private void updatePageInfo(MetaDataEntity metaDataEntity, int role, String status) {
        // role here is the parameter, the role the reply was requested for, and it shadows the
        // field of the same name.
        int currentPage = 0;
        int totalPages = 0;
        if (metaDataEntity == null) {
            currentPage = 0;
            totalPages = 0;
        } else {
            currentPage = metaDataEntity.getCurrent_page();
            // totalPages is the ceiling of total_count / COUNT_PER_PAGE. Example: total_count 23
            // gives 23 / 10 = 2, plus 1 for the remainder of 3, so 3. A total of 20 gives exactly
            // 2, and 0 gives 0. Missing meta data leaves both values at 0, so hasMoreData reports
            // no further page.
            totalPages = metaDataEntity.getTotal_count() / COUNT_PER_PAGE;
            if (metaDataEntity.getTotal_count() % COUNT_PER_PAGE != 0) {
                totalPages++;
            }
        }

        if (role == AS_SPONSOR) {
            if (status == null) {
                sponsorCurrentPage = currentPage;
                sponsorTotalPages = totalPages;
            } else {
                // The status string is mapped to an index, then the index to a counter pair. An
                // unknown status leaves index at -1 and changes no counter.
                int index = -1;
                switch (status) {
                    case "pending":
                        index = 0;
                        break;
                    case "confirmed":
                        index = 1;
                        break;
                    case "waiting_comment":
                        index = 2;
                        break;
                    case "finished":
                        index = 3;
                        break;
                }
                switch (index) {
                    case 0:
                        sponsorPendingCurrentPage = currentPage;
                        sponsorPendingTotalPages = totalPages;
                        break;
                    case 1:
                        sponsorConfirmedCurrentPage = currentPage;
                        sponsorConfirmedTotalPages = totalPages;
                        break;
                    case 2:
                        sponsorWaitingCommentCurrentPage = currentPage;
                        sponsorWaitingCommentTotalPages = totalPages;
                        break;
                    case 3:
                        sponsorFinishedCurrentPage = currentPage;
                        sponsorFinishedTotalPages = totalPages;
                        break;
                }
            }
        } else if (role == AS_PARTICIPANT) {
            if (status == null) {
                participantCurrentPage = currentPage;
                participantTotalPages = totalPages;
            } else {
                int index = -1;
                switch (status) {
                    case "pending":
                        index = 0;
                        break;
                    case "confirmed":
                        index = 1;
                        break;
                    case "waiting_comment":
                        index = 2;
                        break;
                    case "finished":
                        index = 3;
                        break;
                }
                switch (index) {
                    case 0:
                        participantPendingCurrentPage = currentPage;
                        participantPendingTotalPages = totalPages;
                        break;
                    case 1:
                        participantConfirmedCurrentPage = currentPage;
                        participantConfirmedTotalPages = totalPages;
                        break;
                    case 2:
                        participantWaitingCommentCurrentPage = currentPage;
                        participantWaitingCommentTotalPages = totalPages;
                        break;
                    case 3:
                        participantFinishedCurrentPage = currentPage;
                        participantFinishedTotalPages = totalPages;
                        break;
                }
            }
        }
    }

    /**
     * Checks the list the screen is on, chosen by the role and currentStatus fields: it reports
     * more data while that list's current page is below its page count. Example: sponsor pending
     * at page 2 of 3 gives true. Page 3 of 3, or 0 of 0 after missing meta data, gives false. An
     * unrecognised status also ends at false.
     */
    private boolean hasMoreData() {
        if (role == AS_SPONSOR) {
            if (currentStatus == null) {
                if (sponsorCurrentPage < sponsorTotalPages) {
                    return true;
                }
            } else {
                switch (currentStatus) {
                    case "pending":
                        if (sponsorPendingCurrentPage < sponsorPendingTotalPages) {
                            return true;
                        }
                        break;
                    case "confirmed":
                        if (sponsorConfirmedCurrentPage < sponsorConfirmedTotalPages) {
                            return true;
                        }
                        break;
                    case "waiting_comment":
                        if (sponsorWaitingCommentCurrentPage < sponsorWaitingCommentTotalPages) {
                            return true;
                        }
                        break;
                    case "finished":
                        if (sponsorFinishedCurrentPage < sponsorFinishedTotalPages) {
                            return true;
                        }
                        break;
                }
            }
        }

        if (role == AS_PARTICIPANT) {
            if (currentStatus == null) {
                if (participantCurrentPage < participantTotalPages) {
                    return true;
                }
            } else {
                int index = -1;
                switch (currentStatus) {
                    case "pending":
                        index = 0;
                        break;
                    case "confirmed":
                        index = 1;
                        break;
                    case "waiting_comment":
                        index = 2;
                        break;
                    case "finished":
                        index = 3;
                        break;
                }

                switch (index) {
                    case 0:
                        if (participantPendingCurrentPage < participantPendingTotalPages) {
                            return true;
                        }
                        break;
                    case 1:
                        if (participantConfirmedCurrentPage < participantConfirmedTotalPages) {
                            return true;
                        }
                        break;
                    case 2:
                        if (participantWaitingCommentCurrentPage < participantWaitingCommentTotalPages) {
                            return true;
                        }
                        break;
                    case 3:
                        if (participantFinishedCurrentPage < participantFinishedTotalPages) {
                            return true;
                        }
                        break;
                }
            }
        }

        return false;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only error code 0 is taken as a usable fix; any other result logs its code and text and
        // leaves the client running.
        if (null != amapLocation && amapLocation.getErrorCode() == 0) {
            latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            if (latLng != null) {
                // The position goes to both the application and the adapter.
                mApplication.setLatLng(latLng);
                taskListAdapter.setCurLatlng(latLng);
            }
            // The client is closed after the first good fix, so no further locations arrive.
            closeLocation();
        } else if (amapLocation != null) {
            Ln.e("onLocationChanged getErrorCode = " + amapLocation.getErrorCode());
            Ln.e("onLocationChanged getErrorMessage = " + amapLocation.getErrorInfo());
        }
    }

    /**
     * Installed on the adapter by showTaskList. When hasMoreData() holds, it reads the active
     * list's current page and requests the next one with the same status, and the reply is
     * appended to that list. Example: the participant finished list at page 1 of 2 requests page
     * 2. With no page left, the call does nothing.
     */
    class ViewMoreCallBack implements MyTaskListAdapter.callBackViewMore {
        @Override
        public void viewMore() {
            if (hasMoreData()) {
                if (role == AS_SPONSOR) {
                    int currentPage = 0;
                    if (currentStatus == null) {
                        currentPage = sponsorCurrentPage;
                    } else {
                        int index = -1;
                        switch (currentStatus) {
                            case "pending":
                                index = 0;
                                break;
                            case "confirmed":
                                index = 1;
                                break;
                            case "waiting_comment":
                                index = 2;
                                break;
                            case "finished":
                                index = 3;
                                break;
                        }
                        switch (index) {
                            case 0:
                                currentPage = sponsorPendingCurrentPage;
                                break;
                            case 1:
                                currentPage = sponsorConfirmedCurrentPage;
                                break;
                            case 2:
                                currentPage = sponsorWaitingCommentCurrentPage;
                                break;
                            case 3:
                                currentPage = sponsorFinishedCurrentPage;
                                break;
                        }
                    }
                    // The next page is always the stored current page plus one, so the counters
                    // must come from the previous reply for pages to follow in order.
                    requestSponsorTasks(currentStatus, currentPage + 1);

                } else if (role == AS_PARTICIPANT) {
                    int currentPage = 0;
                    if (currentStatus == null) {
                        currentPage = participantCurrentPage;
                    } else {
                        int index = -1;
                        switch (currentStatus) {
                            case "pending":
                                index = 0;
                                break;
                            case "confirmed":
                                index = 1;
                                break;
                            case "waiting_comment":
                                index = 2;
                                break;
                            case "finished":
                                index = 3;
                                break;
                        }

                        switch (index) {
                            case 0:
                                currentPage = participantPendingCurrentPage;
                                break;
                            case 1:
                                currentPage = participantConfirmedCurrentPage;
                                break;
                            case 2:
                                currentPage = participantWaitingCommentCurrentPage;
                                break;
                            case 3:
                                currentPage = participantFinishedCurrentPage;
                                break;
                        }
                    }
                    requestParticipantTasks(currentStatus, currentPage + 1);
                }
            }
        }
    }
}
