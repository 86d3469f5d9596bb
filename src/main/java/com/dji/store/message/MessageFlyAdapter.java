/*
 * Feeds a RecyclerView with one row per message and a trailing footer row that shows load-more
 * state. getItemCount and getItemViewType make the last position the footer, and
 * onCreateViewHolder and onBindViewHolder pick the holder and binder by that type. The shared
 * listStatus field, set through setStatus, decides what the footer shows and whether a click on it
 * posts a LoadMoreFollowTaskEvent on the default EventBus. Message rows fill their views from the
 * MessageModel and its sender, and a tap opens a screen chosen by the message's forward target.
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
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.MessageModel;
import com.dji.store.model.PushModel;
import com.dji.store.util.Ln;
import com.dji.store.util.TimeUtils;
import com.dji.store.view.CircleImageView;
import com.dji.store.view.MoreViewHolder;
import com.rockerhieu.emojicon.EmojiconTextView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MessageFlyAdapter extends RecyclerView.Adapter {

    private static final int TYPE_MESSAGE = 0;
    private static final int TYPE_MORE = 1;

    BaseActivity activity;
    private List<MessageModel> messageList;

    // 0 normal, 1 has more, 2 loading, 3 no more
    int listStatus;

    /**
     * The list may be null, and the adapter then shows only the footer.
     */
    public MessageFlyAdapter(BaseActivity activity, List<MessageModel> messageList) {
        this.activity = activity;
        this.messageList = messageList;
        listStatus = 0;
    }

    /**
     * This swaps the list reference and redraws every row, including the footer.
     */
    public void setMessageList(List<MessageModel> messageList) {
        this.messageList = messageList;
        notifyDataSetChanged();
    }

    /**
     * Only the values 0 to 3 change the footer; any other value leaves its layouts as the recycled
     * view last had them.
     */
    public void setStatus(int listStatus) {
        this.listStatus = listStatus;
        // the status is shown by the footer, which is the last item
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Returns null for a null or empty list; otherwise the position must lie inside the list,
     * which holds because onBindViewHolder only calls this for message rows.
     */
    public MessageModel getItem(int position) {
        if (messageList == null || messageList.size() == 0) {
            return null;
        }
        return messageList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This stays null only for an unknown type, which cannot occur because getItemViewType
        // returns only TYPE_MESSAGE or TYPE_MORE.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = activity.getLayoutInflater();

        switch (viewType) {
            case TYPE_MESSAGE:
                holder = new MessageViewHolder(inflater.inflate(R.layout.item_message_fly, parent, false));
                break;
            case TYPE_MORE:
                holder = new MoreViewHolder(inflater.inflate(R.layout.item_listview_more, parent, false));
                break;
            default:
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case TYPE_MESSAGE:
                bindMessageView((MessageViewHolder)holder, position);
                break;
            case TYPE_MORE:
                bindMoreView((MoreViewHolder) holder);
                break;
            default:
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // The extra item is the footer. For example, 3 messages give 4 items, with messages at
        // positions 0 to 2 and the footer at 3; a null list gives just the footer.
        return messageList == null ? 1 : messageList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, so with an empty list position 0 is the footer.
        return (position == getItemCount() - 1) ? TYPE_MORE : TYPE_MESSAGE;
    }

    private void bindMoreView(final MoreViewHolder holder) {

        if (listStatus == 0) {
            Ln.e("setMoreData LIST_NORMAL");
            holder.mLayoutLoading.setVisibility(View.GONE);
            holder.mLayoutMore.setVisibility(View.GONE);
        } else if (listStatus == 1) {
            Ln.e("setMoreData LIST_HAVE_MORE");
            holder.mLayoutLoading.setVisibility(View.GONE);
            holder.mLayoutMore.setVisibility(View.VISIBLE);
            holder.mTxtMoreInfo.setText(R.string.more);
        } else if (listStatus == 2) {
            Ln.e("setMoreData LIST_LOADING");
            holder.mLayoutLoading.setVisibility(View.VISIBLE);
            holder.mLayoutMore.setVisibility(View.GONE);
        } else if (listStatus == 3) {
            Ln.e("setMoreData LIST_NO_MORE");
            holder.mLayoutLoading.setVisibility(View.GONE);
            holder.mLayoutMore.setVisibility(View.VISIBLE);
            holder.mTxtMoreInfo.setText(R.string.no_more);
        }

        // The listener reads listStatus when clicked, not when bound, so a later setStatus takes
        // effect without a rebind. It posts only in state 1; in state 3 the no-more text is
        // visible but clicking does nothing.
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

    private void bindMessageView(MessageViewHolder holder, final int position) {

        final MessageModel item = getItem(position);
        final DjiUserModel sender = item.getSender();

        // A message without a sender leaves the row as the recycled holder last drew it.
        if (item == null || sender == null) {
            return;
        }

        long processTime = TimeUtils.getDateFrom8601(item.getCreated_at());
        holder.timeText.setText(TimeUtils.getMinute(processTime, true));
        holder.messageText.setText(item.getContent());
        CommonFunction.showHeader(holder.headerImage, sender);

        // The title defaults to the like text. It changes only for a message that is not a like
        // and forwards to a fly, and then only for the types "replyToReply" or "comment". For
        // example, isLike false, isForwardFly true and type "comment" give the comment text.
        int resourceId = R.string.nearby_message_fly_like;
        if (!item.isLike() && item.isForwardFly()) {
            PushModel pushModel = item.getData();
            if ("replyToReply".equals(pushModel.getMessageType())) {
                resourceId = R.string.nearby_message_fly_reply;
            } else if ("comment".equals(pushModel.getMessageType())) {
                resourceId = R.string.nearby_message_fly_comment;
            }
        }
        holder.userNameText.setText(sender.getUserName());
        holder.titleText.setText(resourceId);

        // The airport check comes first, so a message that forwards to both opens the fly
        // activity. A message that forwards to neither does nothing on tap.
        holder.messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isForwardAirport())
                    CommonFunction.startFlyActivity(activity, item.getForward_to_id());
                else
                if (item.isForwardFly()) {
                    CommonFunction.startTaskDetail(activity, item.getForward_to_id(), true);
                }
            }
        });
    }

    /**
     * The view fields are filled by ButterKnife.bind in the constructor, so they are set before
     * the adapter binds any data.
     */
    static class MessageViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.imv_user_header)
        CircleImageView headerImage;

        @Bind(R.id.txt_user_name)
        TextView userNameText;

        @Bind(R.id.txt_title)
        TextView titleText;

        @Bind(R.id.txt_message)
        EmojiconTextView messageText;

        @Bind(R.id.txt_time)
        TextView timeText;

        @Bind(R.id.layout_message)
        LinearLayout messageLayout;

        MessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
