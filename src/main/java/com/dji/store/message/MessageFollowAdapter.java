/*
 * Shows the message list followed by one footer row that is always last. The footer's look comes
 * from listStatus, which uses the activity's codes 0 to 3 and is set through setStatus. Tapping
 * the footer while it offers more (status 1) posts a LoadMoreFollowTaskEvent on EventBus for the
 * activity to handle. Message rows show the creation time, the text and the linked task's title,
 * street and time range, and the title opens the task detail.
 */
package com.dji.store.message;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.event.LoadMoreFollowTaskEvent;
import com.dji.store.model.MessageModel;
import com.dji.store.model.PushModel;
import com.dji.store.util.Ln;
import com.dji.store.util.TimeUtils;
import com.dji.store.view.MoreViewHolder;

import java.util.List;

import de.greenrobot.event.EventBus;

public class MessageFollowAdapter extends RecyclerView.Adapter {

    /**
     * View types: 0 is a message row and 1 is the footer, which getItemViewType gives only to the
     * last position.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_MORE = 1;
    /**
     * The list object comes from the activity and may be null until the first page arrives.
     */
    private List<MessageModel> messageList;
    BaseActivity activity;
    /**
     * Footer state: 0 hidden, 1 more, 2 loading, 3 no more.
     */
    int listStatus;

    public MessageFollowAdapter(BaseActivity activity, List<MessageModel> messageList) {
        this.activity = activity;
        this.messageList = messageList;
        listStatus = 0;
    }

    public void setMessageList(List<MessageModel> messageList) {
        this.messageList = messageList;
        notifyDataSetChanged();
    }

    /**
     * Redraws only the footer row; message rows are not rebound.
     */
    public void setStatus(int status) {
        this.listStatus = status;
        // the "more" footer is always the last item
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Returns null for a null or empty list; otherwise the position must lie inside the list.
     */
    public MessageModel getItem(int position) {
        return (messageList == null || messageList.size() == 0) ? null : messageList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = activity.getLayoutInflater();
        switch (viewType) {
            case TYPE_ITEM:
                holder = new MessageViewHolder(inflater.inflate(R.layout.item_message_follow, parent, false));
                break;
            case TYPE_MORE:
                holder = new MoreViewHolder(inflater.inflate(R.layout.item_listview_more, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                this.setMessageData((MessageViewHolder) holder, position);
                break;
            case TYPE_MORE:
                this.setMoreData((MoreViewHolder) holder);
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // The footer is always counted: a null list gives 1, and 10 messages give 11.
        return messageList == null ? 1 : messageList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 messages, position 10 is the footer and positions 0 to 9 are messages.
        return position == (getItemCount() - 1) ? TYPE_MORE : TYPE_ITEM;
    }

    /**
     * In status 0 both parts are hidden, so the footer row shows nothing. The click listener is
     * set again on every bind and posts only in status 1, so taps on "no more" do nothing.
     */
    private void setMoreData(MoreViewHolder holder) {
        if (listStatus == 0) { // 正常情况下
            Ln.e("setMoreData LIST_NORMAL");
            holder.mLayoutLoading.setVisibility(View.GONE);
            holder.mLayoutMore.setVisibility(View.GONE);
        } else if (listStatus == 1) { // 有更多的时候
            Ln.e("setMoreData LIST_HAVE_MORE");
            holder.mLayoutLoading.setVisibility(View.GONE);
            holder.mLayoutMore.setVisibility(View.VISIBLE);
            holder.mTxtMoreInfo.setText(R.string.more);
        } else if (listStatus == 2) { // 正在加载的时候
            Ln.e("setMoreData LIST_LOADING");
            holder.mLayoutLoading.setVisibility(View.VISIBLE);
            holder.mLayoutMore.setVisibility(View.GONE);
        } else if (listStatus == 3) { // 没有更多的时候
            Ln.e("setMoreData LIST_NO_MORE");
            holder.mLayoutLoading.setVisibility(View.GONE);
            holder.mLayoutMore.setVisibility(View.VISIBLE);
            holder.mTxtMoreInfo.setText(R.string.no_more);
        }

        // 点击加载更多的动作
        holder.mLayoutMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ln.e("mLayoutMore onClick mListStatus = " + listStatus);
                if (listStatus == 1) {
                    EventBus.getDefault().post(new LoadMoreFollowTaskEvent());
                }
            }
        });
    }

    /**
     * Returns without setting any text when the message has no task data.
     */
    private void setMessageData(MessageViewHolder holder, int position) {
        MessageModel model = getItem(position);
        final PushModel data = model.getData();
        if (model == null || data == null) {
            return;
        }


        // Tapping the title opens that task's detail, passing its event id and the flyers-task
        // flag.
        holder.txtTaskTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFunction.startTaskDetail(activity, data.getEvent_id(), data.isFlyersTask());
            }
        });
        // created_at is an ISO 8601 string, turned into a time value and formatted for the row.
        long startTime = TimeUtils.getDateFrom8601(model.getCreated_at());

        holder.txtTime.setText(TimeUtils.getMinute(startTime, true));
        holder.txtMessage.setText(model.getContent());
        Ln.e("setData getEvent_name = " + data.getEvent_name());
        holder.txtTaskTitle.setText(data.getEvent_name());
        // With no address the text is cleared, so a reused holder does not keep the previous row's
        // street.
        if (data.getAddress() != null) {
            holder.txtTaskAddress.setText(data.getAddress().getStreet());
        } else {
            holder.txtTaskAddress.setText(null);
        }
        // Long-term tasks show a fixed label. Other tasks show "start~end", with both times parsed
        // from ISO 8601 the same way as created_at.
        if (data.is_long_term()) {
            holder.txtTaskTime.setText(R.string.long_term_task);
        } else {
            // 任务时间
            long startActivityTime = TimeUtils.getDateFrom8601(data.getStart_at());
            long endActivityTime = TimeUtils.getDateFrom8601(data.getEnd_at());
            holder.txtTaskTime.setText(TimeUtils.getMinute(startActivityTime, true) + "~" + TimeUtils.getMinute(endActivityTime, true));
        }
    }

    /**
     * Its view fields are filled by the generated binder when the constructor calls
     * ButterKnife.bind.
     */
    static class MessageViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_time)
        TextView txtTime;
        @Bind(R.id.txt_message)
        TextView txtMessage;
        @Bind(R.id.txt_task_title)
        TextView txtTaskTitle;
        @Bind(R.id.txt_task_address)
        TextView txtTaskAddress;
        @Bind(R.id.txt_task_time)
        TextView txtTaskTime;
        @Bind(R.id.layout_message)
        LinearLayout layoutMessage;


        MessageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
