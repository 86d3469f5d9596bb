package com.dji.store.message;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.base.BaseApplication;
import com.dji.store.common.CommonFunction;
import com.dji.store.event.LoadMoreInboxEvent;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.MessageModel;
import com.dji.store.model.SessionModel;
import com.dji.store.util.Ln;
import com.dji.store.util.TimeUtils;
import com.dji.store.view.CircleImageView;
import com.dji.store.view.MoreViewHolder;
import com.rockerhieu.emojicon.EmojiconTextView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Lists sessions followed by one footer row whose look follows listStatus; the footer row exists
 * even when the list is null or empty.
 */
public class MessageCenterAdapter extends RecyclerView.Adapter{
    private static final int VIEW_TYPE_MESSAGE = 0;
    private static final int VIEW_TYPE_MORE = 1;
    private List<SessionModel> messageList;
    BaseActivity activity;
    /**
     * Footer state: 0 normal (footer hidden), 1 more available, 2 loading, 3 no more. Any other
     * value leaves the footer layouts as they were last bound.
     */
    int listStatus;
    BaseApplication application;
    NotificationManager notificationManager;

    public MessageCenterAdapter(BaseActivity activity, List<SessionModel> messageList){
        this.activity = activity;
        this.messageList = messageList;
        listStatus = 0;
        application = this.activity.getBaseApplication();
        notificationManager = (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void  setMessageList(List<SessionModel> messageList){
        this.messageList = messageList;
        notifyDataSetChanged();
    }
    /**
     * Callers pass one of the four listStatus values; only the footer row is rebound.
     */
    public void setStatus(int status){
        listStatus = status;
        // the "more" footer is always the last item
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Returns null for a null or empty list; otherwise position must be below the list size, so
     * the footer position must not be passed here.
     */
    public SessionModel getItem(int position){
        if (messageList == null || messageList.size() == 0){
            return null;
        }
        return messageList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = activity.getLayoutInflater();
        View view;
        switch (viewType){
            case VIEW_TYPE_MESSAGE:
                view = inflater.inflate(R.layout.item_message_inbox, parent, false);
                holder = new MessageViewHolder(view);
                break;
            case VIEW_TYPE_MORE:
                view = inflater.inflate(R.layout.item_listview_more, parent, false);
                holder = new MoreViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)){
            case VIEW_TYPE_MESSAGE:
                bindMessageItem((MessageViewHolder)holder, position);
                break;
            case VIEW_TYPE_MORE:
                setMoreData((MoreViewHolder)holder);
                break;
        }
    }

    /**
     * Ids are positions, so an id does not follow its session when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One extra slot for the footer: 5 sessions give 6 items, and a null list gives 1 (footer
     * only).
     */
    @Override
    public int getItemCount() {
        return messageList == null ? 1 : messageList.size() + 1;
    }

    /**
     * The last position is the footer; with 5 sessions, position 5 is the footer and 0 to 4 are
     * messages.
     */
    @Override
    public int getItemViewType(int position) {
        return position == getItemCount()-1 ? VIEW_TYPE_MORE : VIEW_TYPE_MESSAGE;
    }

    private void setMoreData(final MoreViewHolder holder){
        if (listStatus == 0){
            Ln.e("setMoreData LIST_NORMAL");
            holder.mLayoutLoading.setVisibility(View.GONE);
            holder.mLayoutMore.setVisibility(View.GONE);
        }
        else if (listStatus == 1){
            Ln.e("setMoreData LIST_HAVE_MORE");
            holder.mLayoutLoading.setVisibility(View.GONE);
            holder.mLayoutMore.setVisibility(View.VISIBLE);
            holder.mTxtMoreInfo.setText(R.string.more);
        }
        else if (listStatus == 2){
            Ln.e("setMoreData LIST_LOADING");
            holder.mLayoutLoading.setVisibility(View.VISIBLE);
            holder.mLayoutMore.setVisibility(View.GONE);
        }
        else if (listStatus == 3){
            Ln.e("setMoreData LIST_NO_MORE");
            holder.mLayoutLoading.setVisibility(View.GONE);
            holder.mLayoutMore.setVisibility(View.VISIBLE);
            holder.mTxtMoreInfo.setText(R.string.no_more);
        }
        // The listener reads listStatus at click time, not bind time, so only state 1 posts a
        // load-more event even if the status changed after binding.
        holder.mLayoutMore.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                Ln.e("mLayoutMore onClick mListStatus = "+listStatus);
                if (listStatus == 1){
                    EventBus.getDefault().post(new LoadMoreInboxEvent());
                }

            }

        });
    }

    /**
     * Picks the row's title, icon and click target in this order: follow, group, fly interaction,
     * then a direct chat with the session's user.
     */
    private void bindMessageItem(MessageViewHolder mviewHolder, final int position){
        final MessageViewHolder holder = (MessageViewHolder)mviewHolder;
        SessionModel item = getItem(position);
        final MessageModel newest_message = item.getNewest_message();
        // Rows without a newest message are hidden rather than removed, so positions stay aligned
        // with messageList.
        if (item == null || newest_message == null){
            holder.layoutMessage.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
            return;
        }
        final DjiUserModel user = item.getUser();
        final SessionModel.EventEntity event = item.getEvent();
        // The delete checkbox shows only while the session is flagged for deletion.
        if (item.isDelete()){
            holder.checkBoxDelete.setVisibility(View.VISIBLE);
        }
        else {
            holder.checkBoxDelete.setVisibility(View.GONE);
        }
        final SessionModel finalItem = item;
        // Each branch opens a different screen with its own request code (1 direct, 2 follow, 3
        // group, 5 fly) for the activity's result handling.
        holder.layoutMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking any row clears all of the app's notifications, not just this session's.
                notificationManager.cancelAll();
                Intent intent;
                if (newest_message.isFollow()){
                    intent = new Intent(activity, MessageFollowActivity.class);
                    activity.startActivityForResult(intent, 2);
                    finalItem.setUnread(false);

                    // Rebinding this row hides its unread dot at once.
                    notifyItemChanged(position);

                    application.removeUnread(0, newest_message.getMessage_stamp());
                }
                else if (newest_message.isGroup()){
                    // Without an event the group screen is not opened, but the session is still
                    // marked read.
                    if (event != null){
                        intent = new Intent(activity, MessageGroupActivity.class);
                        intent.putExtra("task_id", event.getId());
                        intent.putExtra("session_id", finalItem.getSession_id());
                        activity.startActivityForResult(intent, 3);
                    }
                    finalItem.setUnread(false);

                    notifyItemChanged(position);

                    // Group unread pushes are removed by the group's task id, or by 0 when there is
                    // no event.
                    if (event != null){
                        application.removeUnreadForTask(event.getId(), newest_message.getMessage_stamp());
                    }
                    else {
                        application.removeUnread(0, newest_message.getMessage_stamp());
                    }
                }
                else if (finalItem.isFlyInteract()){
                    intent = new Intent(activity, MessageFlyActivity.class);
                    intent.putExtra("session_id", finalItem.getSession_id());
                    activity.startActivityForResult(intent, 5);
                    finalItem.setUnread(false);

                    notifyItemChanged(position);

                    application.removeUnread(0, newest_message.getMessage_stamp());
                }
                else {
                    // Direct chats are not marked read here.
                    intent = new Intent(activity, MessageDetailActivity.class);
                    intent.putExtra("user_id", user.getId());
                    intent.putExtra("user_store",  user.isStore());
                    intent.putExtra("task_im_type",  "default");
                    intent.putExtra("user_name", user.getUserName());
                    activity.startActivityForResult(intent, 1);
                }
            }
        });
        // Image messages show a fixed placeholder text instead of their content.
        if (newest_message.getPicture() != null){
            holder.txtMessage.setText(R.string.nearby_message_image);
        }
        else {
            holder.txtMessage.setText(newest_message.getContent());
        }
        // For group messages with data and a sender, a member-joined text replaces the content set
        // above.
        if (newest_message.isGroup()){
            if (newest_message.getData()!=null){
                if (newest_message.getSender()!=null) {
                    holder.txtMessage.setText(activity.getString(R.string.nearby_members_new, newest_message.getSender().getUserName()));
                }
            }
            // Group sessions the application already holds as read are marked read here, so the
            // dot stays hidden after rebinding.
            if (application.isContainGroupId(newest_message.getMessage_stamp())){
                item.setUnread(false);
            }
        }
        if (item.isUnRead()){
            holder.imvRead.setVisibility(View.VISIBLE);
        }
        else {
            holder.imvRead.setVisibility(View.GONE);
        }
        // Reset first because holders are reused; only the group branch can show it again.
        holder.imvNoPush.setVisibility(View.GONE);
        if (newest_message.isFollow()){
            holder.txtUserName.setText(R.string.nearby_message_follow);
            holder.imvUserHeader.setImageResource(R.mipmap.nearby_message_store);
        }
        else if (newest_message.isGroup()){
            if (event != null){
                holder.txtUserName.setText(activity.getString(R.string.nearby_message_group_title, event.getTitle()));
            }
            holder.imvUserHeader.setImageResource(R.mipmap.nearby_message_group);
            if (item.isAllow_push_notification()){
                holder.imvNoPush.setVisibility(View.GONE);
            }
            else {
                holder.imvNoPush.setVisibility(View.VISIBLE);
            }
        }
        else if (item.isFlyInteract()){
            holder.txtUserName.setText(R.string.nearby_message_fly);
            holder.imvUserHeader.setImageResource(R.mipmap.nearby_message_store);
        }
        else {
            holder.txtUserName.setText(user.getUserName());
            CommonFunction.showHeader(holder.imvUserHeader, user);
        }
        // created_at is an ISO 8601 string, turned into milliseconds before formatting.
        long millisecond = TimeUtils.getDateFrom8601(newest_message.getCreated_at());
        holder.txtTime.setText(TimeUtils.getMinute(millisecond, true));
    }



    static class MessageViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_message) EmojiconTextView txtMessage;
        @Bind(R.id.txt_time) TextView txtTime;
        @Bind(R.id.layout_message) LinearLayout layoutMessage;
        @Bind(R.id.imv_read) ImageView imvRead;
        @Bind(R.id.imv_no_push) ImageView imvNoPush;
        @Bind(R.id.line) View line;
        @Bind(R.id.check_box_delete) CheckBox checkBoxDelete;
        @Bind(R.id.imv_user_header) CircleImageView imvUserHeader;
        @Bind(R.id.txt_user_name) TextView txtUserName;

        MessageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
