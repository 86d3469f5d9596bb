/*
 * Lists the candidates of a task in a RecyclerView, in one of three modes set by type: 0 lets one
 * candidate be chosen, 1 lets several be chosen, and 2 is read-only and shows a status for each
 * row. Selection lives on the DjiUserModel objects themselves, so it survives row recycling and is
 * seen by whoever shares the list. A tap toggles the item, redraws all rows and reports the new
 * count to OnUserSelectedListener. Read-only status comes from userListType and the candidate's
 * appointment, or from startTime and endTime when there is no appointment, so those setters should
 * run before rows bind.
 */
package com.dji.store.task;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.base.BaseApplication;
import com.dji.store.common.CommonFunction;
import com.dji.store.model.AppointmentEntity;
import com.dji.store.model.DjiUserModel;
import com.dji.store.util.TimeUtils;
import com.dji.store.view.CircleImageView;

import java.util.List;

public class CandidateListAdapter extends RecyclerView.Adapter {
    BaseActivity activity;
    OnUserSelectedListener userSelectedListener;

    private List<DjiUserModel> candidateList;
    private BaseApplication application;

    /**
     * 0 is single choice, 1 multiple choice and 2 read-only; bindUserItem checks this value
     * directly on every bind.
     */
    int type;
    private int normalIconRes;
    private int selectedIconRes;
    private String userListType;
    /**
     * Fallback start and end in milliseconds, used by the status checks for a candidate with no
     * appointment; both are 0 until set.
     */
    private long startTime;
    private long endTime;
    /**
     * Scratch values rewritten on each bind that has an appointment; they hold only the text of
     * the row bound last.
     */
    private String startTimeText;
    private String endTimeText;
    private boolean showAppointmentTime;

    public String getUserListType() {
        return userListType;
    }

    public void setUserListType(String userListType) {
        this.userListType = userListType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public CandidateListAdapter(BaseActivity activity, List<DjiUserModel> candidateList, int type, boolean showAppointmentTime) {
        this.activity = activity;
        this.candidateList = candidateList;
        this.type = type;
        this.showAppointmentTime = showAppointmentTime;

        application = this.activity.getBaseApplication();
        // The icon pair is chosen once here, so a later setmType between 0 and 1 keeps the first
        // mode's icons. Type 2 leaves both ids at 0, and its choice icon is hidden anyway.
        if (type == 0) {
            normalIconRes = R.mipmap.check;
            selectedIconRes = R.mipmap.check_selected;
        } else if (type == 1) {
            normalIconRes = R.mipmap.check_multi;
            selectedIconRes = R.mipmap.check_multi_selected;
        }
    }

    public OnUserSelectedListener getUserSelectedListener() {
        return userSelectedListener;
    }

    public void setUserSelectedListener(OnUserSelectedListener userSelectedListener) {
        this.userSelectedListener = userSelectedListener;
    }

    public void setCandidateList(List<DjiUserModel> candidateList) {
        this.candidateList = candidateList;
        notifyDataSetChanged();
    }

    public int getmType() {
        return type;
    }

    public void setmType(int mType) {
        this.type = mType;
    }

    /**
     * Returns null on a null or empty list, and bindUserItem then sets nothing but the header
     * click handler.
     */
    public DjiUserModel getItem(int position) {
        return candidateList != null && candidateList.size() != 0 ? candidateList.get(position) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row the parent's layout params without attaching it,
        // because RecyclerView attaches it itself.
        LayoutInflater inflater = activity.getLayoutInflater();
        return new UserViewHolder(inflater.inflate(R.layout.item_list_candidate, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only UserViewHolder.
        bindUserItem((UserViewHolder) holder, getItem(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return candidateList == null ? 0 : candidateList.size();
    }

    private void bindUserItem(final UserViewHolder holder, final DjiUserModel item) {
        holder.imvUserHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null) {
                    CommonFunction.startUserCenter(activity, item.getId(), item.isStore());
                }
            }
        });
        if (item != null) {
            holder.txtUserName.setText(item.getUserName());
            // Example: level 3 shows LV.3.
            holder.txtUserLevel.setText("LV." + item.getLevel());
            holder.txtUserTitle.setText(item.getPilot_title());
            if (item.isHaveIdentity()) {
                holder.imvUserVerify.setVisibility(View.VISIBLE);
            } else {
                holder.imvUserVerify.setVisibility(View.GONE);
            }
            // Store accounts show the store badge and hide the personal verify block; other users
            // get the reverse.
            if (item.isStore()) {
                holder.layoutUserVerifyInfo.setVisibility(View.GONE);
                holder.imvStoreVerify.setVisibility(View.VISIBLE);
            } else {
                holder.layoutUserVerifyInfo.setVisibility(View.VISIBLE);
                holder.imvStoreVerify.setVisibility(View.GONE);
            }
            CommonFunction.showHeader(holder.imvUserHeader, item);
            String noMessage = activity.getString(R.string.no_apply_message);
            // A null or empty message falls back to the no_apply_message text.
            String message = item.getMessage() != null && item.getMessage().length() > 0 ? item.getMessage() : noMessage;
            holder.txtApplyMessage.setText(message);
            if (showAppointmentTime) {
                AppointmentEntity appointment = item.getAppointment();
                if (appointment != null) {
                    // Both ends are parsed from ISO 8601 UTC text to milliseconds, then printed in
                    // the short Chinese or English form chosen by isChina and joined as start -
                    // end.
                    long appointmentStart = TimeUtils.getTimeFrom8601UTC(appointment.getStart_at());
                    long appointmentEnd = TimeUtils.getTimeFrom8601UTC(appointment.getEnd_at());
                    if (application.isChina()) {
                        startTimeText = TimeUtils.getShortChineseTime(appointmentStart);
                        endTimeText = TimeUtils.getShortChineseTime(appointmentEnd);
                    } else {
                        startTimeText = TimeUtils.getShortEnglishTime(appointmentStart);
                        endTimeText = TimeUtils.getShortEnglishTime(appointmentEnd);
                    }
                    holder.txtApplyTime.setText(startTimeText + " - " + endTimeText);
                    holder.txtApplyTime.setVisibility(View.VISIBLE);
                    holder.txtExpectTime.setVisibility(View.VISIBLE);
                } else {
                    holder.txtApplyTime.setVisibility(View.GONE);
                    holder.txtExpectTime.setVisibility(View.GONE);
                }
            } else {
                holder.txtApplyTime.setVisibility(View.GONE);
                holder.txtExpectTime.setVisibility(View.GONE);
            }
            // Tapping a selected row clears it; tapping any other row selects it, and in type 0
            // every other item is cleared first. Example: in type 0 with A selected, tapping B
            // leaves only B and reports 1, while in type 1 the same tap reports 2. The whole list
            // is redrawn because other rows' icons may change.
            holder.layoutTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isSelected()) {
                        item.setSelected(false);
                    } else {
                        // single choice: only one item may be selected
                        if (type == 0) {
                            clearSelection();
                        }
                        item.setSelected(true);
                    }
                    notifyDataSetChanged();
                    if (userSelectedListener != null) {
                        userSelectedListener.onSelected(countSelected());
                    }
                }
            });
            // The icon follows the model's flag, so a recycled holder shows the state of the item
            // now bound to it.
            if (item.isSelected()) {
                holder.imvIconChoice.setImageResource(selectedIconRes);
            } else {
                holder.imvIconChoice.setImageResource(normalIconRes);
            }
            // read-only mode: no selection, show task status instead
            if (type == 2) {
                // This removes the handler attached above, so the order matters: read-only rows
                // ignore taps.
                holder.layoutTask.setOnClickListener(null);
                holder.imvIconChoice.setVisibility(View.GONE);
                // In read-only mode a selected candidate is marked with imvUserMode instead of the
                // choice icon.
                if (item.isSelected()) {
                    holder.imvUserMode.setVisibility(View.VISIBLE);
                } else {
                    holder.imvUserMode.setVisibility(View.GONE);
                }
                if (userListType != null) {
                    holder.txtTaskStatus.setVisibility(View.VISIBLE);
                    switch (userListType) {
                        case "former_confirmed_candidate":
                            holder.txtTaskStatus.setText(activity.getString(R.string.already_done));
                            break;
                        case "former_applicant":
                            holder.txtTaskStatus.setText(activity.getString(R.string.already_expired));
                            break;
                        case "confirmed_candidate":
                            // Status for a confirmed candidate follows the clock: before the start
                            // it is waiting_for_start, between start and end task_on_going, and
                            // after the end already_done. Example: start 10:00, end 12:00 and now
                            // 11:00 gives task_on_going.
                            if (!isAppointmentStarted(item)) {
                                holder.txtTaskStatus.setText(activity.getString(R.string.waiting_for_start));
                                break;
                            }
                            if (!isAppointmentOver(item)) {
                                holder.txtTaskStatus.setText(activity.getString(R.string.task_on_going));
                                break;
                            }
                            holder.txtTaskStatus.setText(activity.getString(R.string.already_done));
                            break;
                        default:
                            break;
                    }
                } else {
                    holder.txtTaskStatus.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Uses the appointment's end when the candidate has one, otherwise the endTime field. The
     * comparison is strict, so exactly at the end the task is not over. With endTime still 0, any
     * current time counts as over.
     */
    private boolean isAppointmentOver(DjiUserModel item) {
        long time = System.currentTimeMillis();
        AppointmentEntity appointment = item.getAppointment();
        if (appointment != null) {
            return time > TimeUtils.getTimeFrom8601UTC(appointment.getEnd_at());
        }
        return time > endTime;
    }

    /**
     * Mirrors isAppointmentOver but uses the start. With no appointment and startTime still 0 the
     * task counts as started, so such a confirmed candidate shows already_done.
     */
    private boolean isAppointmentStarted(DjiUserModel item) {
        long time = System.currentTimeMillis();
        AppointmentEntity appointment = item.getAppointment();
        if (appointment != null) {
            return time > TimeUtils.getTimeFrom8601UTC(appointment.getStart_at());
        }
        return time > startTime;
    }

    // 清除筛选
    final void clearSelection() {
        // Items are changed in place, so the cleared flags are visible to anyone holding the same
        // list; a null list is skipped.
        if (candidateList != null) {
            for (DjiUserModel item : candidateList) {
                item.setSelected(false);
            }
        }
    }

    // 计算筛选个数
    final int countSelected() {
        // Counts over the whole list, not only the visible rows; a null list gives 0.
        int num = 0;
        if (candidateList != null) {
            for (DjiUserModel item : candidateList) {
                if (item.isSelected()) {
                    num++;
                }
            }
        }
        return num;
    }

    /**
     * Receives the total number of selected candidates after each tap, not the item that changed.
     */
    public interface OnUserSelectedListener {
        void onSelected(int selectedNum);
    }

    /**
     * Fields are filled by the generated binder when the constructor calls ButterKnife.bind.
     */
    static class UserViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imv_icon_choice)
        ImageView imvIconChoice;
        @Bind(R.id.imv_user_header)
        CircleImageView imvUserHeader;
        @Bind(R.id.imv_user_mode)
        ImageView imvUserMode;
        @Bind(R.id.txt_user_name)
        TextView txtUserName;
        @Bind(R.id.imv_store_verify)
        ImageView imvStoreVerify;
        @Bind(R.id.txt_task_status)
        TextView txtTaskStatus;
        @Bind(R.id.txt_user_title)
        TextView txtUserTitle;
        @Bind(R.id.imv_user_verify)
        ImageView imvUserVerify;
        @Bind(R.id.txt_user_level)
        TextView txtUserLevel;
        @Bind(R.id.layout_avatar)
        LinearLayout layoutAvatar;
        @Bind(R.id.txt_apply_message)
        TextView txtApplyMessage;
        @Bind(R.id.txt_apply_time)
        TextView txtApplyTime;
        @Bind(R.id.txt_expect_time)
        TextView txtExpectTime;
        @Bind(R.id.layout_task)
        LinearLayout layoutTask;
        @Bind(R.id.layout_user_verify_info)
        LinearLayout layoutUserVerifyInfo;

        UserViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
