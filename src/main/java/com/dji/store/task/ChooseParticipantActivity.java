/*
 * Shows a task's applicants in a list and lets the user confirm the chosen ones on the server, or,
 * in type 2, only view a list. initData reads the task data from intent extras and builds the
 * candidate adapter. initView then applies the type-2 behaviour and attaches the adapter, so
 * initData must run first. The adapter reports each selection count, which turns the OK button on
 * or off. Confirming collects the selected users, sends their ids with the task id in a PUT
 * request, and on success returns them to the caller.
 */
package com.dji.store.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.event.ChooseParticipantDoneEvent;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.TaskModel;
import com.dji.store.util.Ln;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseParticipantActivity extends BaseActivity {

    @Bind(R.id.header)
    Header header;
    @Bind(R.id.recycler_list)
    RecyclerView recyclerList;
    @Bind(R.id.btn_ok)
    Button btnOk;

    /**
     * Users shown in the list; the adapter sets their selected flags and getSelectedUsers reads
     * them back.
     */
    private List<DjiUserModel> applicants;
    private CandidateListAdapter candidateAdapter;
    /**
     * Ids of the selected users; every getSelectedUsers call rebuilds it and confirmCandidates
     * sends it.
     */
    private JSONArray selectedUserIds;
    /**
     * 1 shows a count on the OK button, 2 makes the screen view-only, and the value is 0 when the
     * extra is missing.
     */
    int taskType;
    int taskId;
    boolean longTermTask;
    /**
     * Earlier candidates; a non-empty list adds the history action to the header.
     */
    List<DjiUserModel> formerCandidates;
    String userListType;
    private long startTime;
    private long endTime;
    /**
     * Users sent in the last confirm; finishWithConfirmed returns them to the caller.
     */
    List<DjiUserModel> confirmedCandidates;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_participant);
        // The header and list views must be bound before the init methods use them.
        ButterKnife.bind(this);
        initHeader();
        initData();
        initView();

    }

    @Override
    protected void initHeader() {
        super.initHeader();
        header.setLeftIcon(R.mipmap.header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow behaves like the system back key.
                onBackPressed();
            }
        });

        header.setCenterText(R.string.choose_applicant, null);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // Each missing extra falls back to 0, false, 0L or null.
        if (intent != null) {
            taskType = intent.getIntExtra("task_type", 0);
            applicants = (List<DjiUserModel>) intent.getSerializableExtra("task_applicant_list");
            taskId = intent.getIntExtra("task_id", 0);
            longTermTask = intent.getBooleanExtra("long_term_task", false);
            formerCandidates = (List<DjiUserModel>) intent.getSerializableExtra("task_former_candidate_list");
            userListType = intent.getStringExtra("user_list_type");
            startTime = intent.getLongExtra("task_start_time", 0L);
            endTime = intent.getLongExtra("task_end_time", 0L);
        }

        if (formerCandidates != null && formerCandidates.size() > 0) {
            // Shown only when there are former candidates. It lists them on this screen again in
            // type 2 (read-only), whatever this screen's type is.
            header.setRightText(R.string.History, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The start and end times are not passed on, so the history screen reads 0 for
                    // both.
                    Intent intent = new Intent();
                    intent.putExtra("long_term_task", longTermTask);
                    intent.setClass(ChooseParticipantActivity.this, ChooseParticipantActivity.class);
                    intent.putExtra("task_type", 2);
                    intent.putExtra("task_applicant_list", (Serializable) formerCandidates);
                    intent.putExtra("user_list_type", userListType);
                    intent.putExtra("task_id", taskId);

                    startActivity(intent);
                }
            });
        }

        // applicants may be null here when the caller sent no list.
        candidateAdapter = new CandidateListAdapter(ChooseParticipantActivity.this, applicants, taskType, longTermTask);

        candidateAdapter.setUserSelectedListener(new CandidateListAdapter.OnUserSelectedListener() {
            @Override
            public void onSelected(int count) {
                // With zero or fewer selected, the button turns grey and loses its click listener,
                // so pressing it does nothing.
                if (count <= 0) {
                    btnOk.setText(R.string.ok);
                    btnOk.setBackgroundResource(R.drawable.selector_grey_item_btn);
                    btnOk.setOnClickListener(null);
                } else {
                    btnOk.setBackgroundResource(R.drawable.selector_color_item_btn_no_corners);
                    // Type 1 formats the count into the label; for example, 2 selected fills
                    // choose_multi_state with 2. Other types keep the plain OK label.
                    if (taskType == 1) {
                        String text = String.format(getString(R.string.choose_multi_state), count);
                        btnOk.setText(text);
                    } else {
                        btnOk.setText(R.string.ok);
                    }

                    // Each count change replaces the previous listener.
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // getSelectedUsers must run first because it also rebuilds
                            // selectedUserIds, which confirmCandidates sends.
                            confirmedCandidates = getSelectedUsers();
                            if (confirmedCandidates == null || confirmedCandidates.size() < 1) {
                                ToastUtils.show(ChooseParticipantActivity.this, R.string.please_choose_candidate);
                            } else {
                                confirmCandidates();
                            }
                        }
                    });
                }
            }
        });


    }

    @Override
    protected void initView() {
        super.initView();

        // Type 2 only displays users: OK simply closes, with no result set.
        if (taskType == 2) {
            btnOk.setBackgroundResource(R.drawable.selector_color_item_btn_no_corners);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    defaultFinish();
                }
            });

            // Former confirmed candidates are shown like confirmed ones, and the task's time
            // window is passed to the adapter.
            if ("former_confirmed_candidate".equals(userListType)) {
                candidateAdapter.setUserListType("confirmed_candidate");
                candidateAdapter.setStartTime(startTime);
                candidateAdapter.setEndTime(endTime);
            } else {
                candidateAdapter.setUserListType(userListType);
            }
        }

        recyclerList.setAdapter(candidateAdapter);

        recyclerList.setLayoutManager(new LinearLayoutManager(ChooseParticipantActivity.this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Returns null when there are no applicants; otherwise returns the users flagged selected, in
     * list order, and replaces selectedUserIds with their ids. For example, applicants with ids 5,
     * 7 and 9 where 5 and 9 are selected give a two-user list and ids [5,9].
     */
    final List<DjiUserModel> getSelectedUsers() {
        if (applicants == null) {
            return null;
        }

        List<DjiUserModel> selectedList = new ArrayList<DjiUserModel>();
        selectedUserIds = new JSONArray();

        for (DjiUserModel user : applicants) {
            if (user.isSelected()) {
                selectedList.add(user);
                selectedUserIds.put(user.getId());
            }
        }

        return selectedList;
    }


    final void confirmCandidates() {
        // The request body is {"id": taskId, "user_ids": selectedUserIds}, using the ids from the
        // last getSelectedUsers call.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", taskId);
            jsonObject.put("user_ids", selectedUserIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Ln.e("RequestConfirmCandidate jsonObject = " + jsonObject.toString());
        showWaitingDialog(getString(R.string.please_wait));
        // PUT to the task's confirm URL with the user's token; the waiting dialog stays up until a
        // listener path hides it.
        HttpRequest.putRequestWithToken(HttpDjiPlus.Instance().getConfirmCandidateUrl(taskId), jsonObject, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object object) {
                parseConfirmResult((JSONObject) object);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Logged even when the activity is finishing; the dialog and toast are handled
                // only while it is still open.
                Ln.e("onErrorResponse " + error.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    ToastUtils.show(ChooseParticipantActivity.this, getString(R.string.confirm_candidate_failed));
                }
            }

            public void parseConfirmResult(JSONObject jsonObject) {
                Ln.e("onResponse " + jsonObject.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    try {
                        Gson gson = new Gson();
                        TaskModel.TaskReturn taskConfirm = gson.fromJson(jsonObject.toString(), TaskModel.TaskReturn.class);

                        if (taskConfirm != null && taskConfirm.isSuccess()) {
                            // The done event, carrying the task id, is posted only for tasks that
                            // are not long-term; both kinds then finish with the confirmed list.
                            if (!taskConfirm.getData().isIs_long_term()) {
                                EventBus.getDefault().post(new ChooseParticipantDoneEvent(taskId));
                            }
                            finishWithConfirmed();
                        } else if (taskConfirm != null && taskConfirm.getError() != null) {
                            ToastUtils.show(ChooseParticipantActivity.this, taskConfirm.getError().getMessage());
                        } else {
                            ToastUtils.show(ChooseParticipantActivity.this, R.string.confirm_candidate_failed);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        ToastUtils.show(ChooseParticipantActivity.this, R.string.confirm_candidate_failed);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                        ToastUtils.show(ChooseParticipantActivity.this, R.string.confirm_candidate_failed);
                    }
                }
            }
        });
    }

    /**
     * Returns confirmedCandidates under "task_confirmed_candidate" with RESULT_OK and closes.
     */
    final void finishWithConfirmed() {
        Intent intent = new Intent();
        intent.putExtra("task_confirmed_candidate", (Serializable) confirmedCandidates);
        setResult(RESULT_OK, intent);
        defaultFinish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views when the activity is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking, ended in onPause.
        MobclickAgent.onPageStart(getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getName());
        MobclickAgent.onPause(this);
    }

}
