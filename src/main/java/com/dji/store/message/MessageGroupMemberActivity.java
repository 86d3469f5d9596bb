/*
 * Shows the members of a task's chat group in a grid and lets the user open a member or the task,
 * mute group notifications, or quit. onCreate binds the views, reads the task type, ids and
 * own-group flag from the intent, starts the first member request and wires the click listeners.
 * Replies arrive in the numbered listener classes. These call back into the package-visible
 * methods here and share taskId, sessionId, toggleBtnPush, userModelList and pushModel with them.
 * Member loading leads into the push-status query, and a confirmed quit ends in
 * quitGroupAndFinish.
 */
package com.dji.store.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.event.GroupQuitEvent;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.MessageGroupPushModel;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.CustomGridView;
import com.dji.store.view.CustomScrollView;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageGroupMemberActivity extends BaseActivity {

    /**
     * True when the intent marks the group as the current user's own. It hides the quit button and
     * makes sure at least one member is shown.
     */
    private boolean isMyGroup;

    private boolean isNetworkPending;

    private String taskType;
    /**
     * Task id and chat-session id from the intent, each 0 when absent. They are package-visible
     * because the listener classes read them.
     */
    int taskId;
    int sessionId;

    @Bind(R.id.header)
    Header header;
    @Bind(R.id.grid_view)
    CustomGridView gridView;
    @Bind(R.id.toggle_btn_push)
    ToggleButton toggleBtnPush;
    @Bind(R.id.btn_quit)
    Button btnQuit;
    @Bind(R.id.scroll_view)
    CustomScrollView scrollView;
    @Bind(R.id.layout_no_data)
    LinearLayout layoutNoData;
    @Bind(R.id.layout_network_error)
    LinearLayout layoutNetworkError;
    @Bind(R.id.txt_view_all)
    TextView txtViewAll;
    @Bind(R.id.layout_view_all)
    RelativeLayout layoutViewAll;
    @Bind(R.id.layout_task_detail)
    RelativeLayout layoutTaskDetail;

    /**
     * Latest member list from the server. It is handed to the grid adapter and indexed by the
     * item-click listener, and it stays null until a successful reply.
     */
    ArrayList<DjiUserModel> userModelList;

    /**
     * Last push settings the server confirmed. It is null until the status query succeeds, and it
     * is read to restore the mute toggle after a failed change.
     */
    MessageGroupPushModel pushModel;

    private MessageGroupMemberAdapter memberAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        // Binding must come before initHeader and initView, which use the bound fields.
        ButterKnife.bind(this);
        initData();
        initHeader(header);
        initView();
    }

    @Override
    protected void initHeader(Header header) {
        super.initHeader(header);
        this.header.setCenterText(R.string.nearby_members, null);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        taskType = intent.getStringExtra("task_type");
        taskId = intent.getIntExtra("task_id", 0);
        sessionId = intent.getIntExtra("session_id", 0);
        isMyGroup = intent.getBooleanExtra("is_my_group", false);
        showWaitingDialog();
        // Requests the first 12 members (skip 0, top 12) with no keyword. The retry on the error
        // panel repeats exactly this call.
        requestMemberList(taskId, null, 0, 12);
    }

    @Override
    protected void initView() {
        Ln.e("initView mIsMyGroup = " + isMyGroup);
        if (isMyGroup) {
            btnQuit.setVisibility(View.GONE);
        }
        layoutNetworkError.setOnClickListener(new MessageGroupMemberActivity$1(this));
        layoutTaskDetail.setOnClickListener(new MessageGroupMemberActivity$2(this));
        toggleBtnPush.setOnClickListener(new MessageGroupMemberActivity$3(this));
        btnQuit.setOnClickListener(new MessageGroupMemberActivity$4(this));
        layoutViewAll.setOnClickListener(new MessageGroupMemberActivity$5(this));
        gridView.setOnItemClickListener(new MessageGroupMemberActivity$6(this));
        // Creates the adapter with the current list, which is still null unless a reply has
        // already been processed. Later replies then only swap the list in.
        refreshMemberAdapter();
    }

    public boolean isFlyersTask() {
        return "fly_together".equals(taskType);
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
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * The first call builds the adapter and attaches it to the grid. Later calls give the new list
     * to the same adapter instead of replacing it.
     */
    private void refreshMemberAdapter() {
        if (memberAdapter == null) {
            memberAdapter = new MessageGroupMemberAdapter(MessageGroupMemberActivity.this, userModelList);
            gridView.setAdapter(memberAdapter);
        } else {
            memberAdapter.setUserModelList(userModelList);
        }
    }

    /**
     * Shows exactly one of three panels. A network error takes priority; otherwise the member
     * scroll view shows when hasData is true, and the no-data panel shows when it is false. For
     * example, (false, false) after an empty list leaves only the no-data panel visible.
     */
    public void showErrorLayout(boolean isNetworkError, boolean hasData) {
        if (isNetworkError) {
            layoutNetworkError.setVisibility(View.VISIBLE);
            layoutNoData.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
        } else if (hasData) {
            scrollView.setVisibility(View.VISIBLE);
            layoutNetworkError.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.GONE);
            layoutNetworkError.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the member URL with keyword, skip and top. When the keyword is blank it switches to
     * the shorter form that takes only the task id and top, so skip is not sent in that case.
     */
    void requestMemberList(int taskId, String keyword, int skip, int top) {
        String url = HttpDjiPlus.Instance().getFlyGroupMembersUrl(taskId, keyword,
                skip, top, true);
        url  = StringUtils.isBlank(keyword) ? HttpDjiPlus.Instance().getFlyGroupMembersUrl(taskId,
                top, true) : url;
        HttpRequest.getRequestWithToken(url, new MessageGroupMemberActivity$7(this));
    }

    /**
     * Parses the member reply and picks the screen state. A non-empty list shows the grid, sets
     * the view-all text to the server's total count and then sends the push-status query. An empty
     * or missing list for the user's own group gets the current user added, so the grid is not
     * empty there. Otherwise the no-data panel appears. Failure bodies only show a toast, and
     * parse errors are only logged, so the panels stay as they were.
     */
    void processUserList(String result) {
        try {
            DjiUserModel.UserList userList = new Gson().fromJson(result, DjiUserModel.UserList.class);
            if (userList != null && userList.isSuccess()) {
                userModelList = userList.getData();
                Ln.e("processUserList mUserModelList.size = " + (userModelList == null ? 0 : userModelList.size()));
                if (userModelList != null && userModelList.size() != 0) {
                    showErrorLayout(false, true);
                    refreshMemberAdapter();
                    txtViewAll.setText(getString(R.string.nearby_members_view_all, userList.getMeta_data().getTotal_count()));
                    requestGroupPushStatus(taskId);
                } else if (isMyGroup) {
                    //如果是自己的任务并且自己加入了组，总人数至少为1
                    if (userModelList == null) {
                        userModelList = new ArrayList<DjiUserModel>();
                    }
                    userModelList.add(mApplication.getDjiUser());
                    showErrorLayout(false, true);
                    refreshMemberAdapter();
                    // The view-all text uses the server's total count, not the list size after the
                    // current user was added.
                    txtViewAll.setText(getString(R.string.nearby_members_view_all, userList.getMeta_data().getTotal_count()));
                    requestGroupPushStatus(taskId);
                } else {
                    showErrorLayout(false, false);
                }
            } else if (userList != null && userList.getError() != null) {
                ToastUtils.show(this, userList.getError().getMessage());
            } else {
                ToastUtils.show(this, getString(R.string.get_failed));
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    private void requestGroupPushStatus(int taskId) {
        HttpRequest.getRequestWithToken(HttpDjiPlus.Instance().getFlyGroupPushStatusUrl(taskId),
                new MessageGroupMemberActivity$8(this));
    }

    /**
     * Sends the task id and the new allow flag as a JSON body in a PUT request, behind the waiting
     * dialog. A JSONException is only logged, and the request still goes out.
     */
    void requestSetGroupPush(int taskId, boolean allowPush) {
        String url = HttpDjiPlus.Instance().setFlyGroupPushStatusUrl(taskId);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", taskId);
            jsonObject.put("allow_push_notification", allowPush);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showWaitingDialog();
        HttpRequest.putRequestWithToken(url, jsonObject, new MessageGroupMemberActivity$9(this));
    }

    /**
     * Sends the task id and reason in a PUT to the task-cancel URL, behind a please-wait dialog.
     * The quit handler receives the reply and, on success, ends in quitGroupAndFinish.
     */
    void requestQuitTask(int taskId, String reason) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", taskId);
            jsonObject.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showWaitingDialog(getString(R.string.please_wait));
        HttpRequest.putRequestWithToken(HttpDjiPlus.Instance().getTaskCancelUrl(this.taskId), jsonObject,
                new MessageGroupMemberActivity$10(this));
    }

    /**
     * Sends a DELETE request to drop the user's interest in the task. Its reply handler shares the
     * quit success path.
     */
    private void requestCancelInterest(int taskId) {
        String url = HttpDjiPlus.Instance().cancelTaskInterestedUrl(taskId);
        showWaitingDialog();
        HttpRequest.deleteRequest(url, new MessageGroupMemberActivity$11(this));
    }

    /**
     * Posts a GroupQuitEvent with the session id and the current user's id on the default
     * EventBus, before closing the screen through defaultFinish.
     */
    final void quitGroupAndFinish() {
        EventBus.getDefault().post(new GroupQuitEvent(sessionId, mApplication.getUserId()));
        defaultFinish();
    }

}
