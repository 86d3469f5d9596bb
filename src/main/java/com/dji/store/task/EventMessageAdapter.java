/*
 * Fills a list with event messages, turning each EventMessageModel into a row that shows the
 * author's avatar, name and verify badge, a relative time and the content. The caller's list is
 * held by reference and replaced through setEventMessageList, which triggers a redraw. getView
 * recycles rows through a CommentViewHolder kept as each row's tag. It attaches a fresh avatar
 * click listener on every bind, so a recycled row opens the page of its current author.
 */
package com.dji.store.task;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.base.BaseApplication;
import com.dji.store.common.CommonFunction;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.EventMessageModel;
import com.dji.store.util.TimeUtils;
import com.dji.store.view.CircleImageView;

import java.util.List;

public class EventMessageAdapter extends BaseAdapter{
    /**
     * May be null, which getCount reports as zero rows.
     */
    List<EventMessageModel> messages;
    BaseActivity activity;
    /**
     * Set only when a non-null activity is passed in; getView reads its language flag for every
     * row that has a message.
     */
    private BaseApplication application;

    public EventMessageAdapter(BaseActivity activity, List<EventMessageModel> messages){
        this.activity = activity;
        this.messages = messages;
        if(activity != null){
            application = activity.getBaseApplication();
        }
    }

    public void setEventMessageList(List<EventMessageModel> messages){
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public EventMessageModel getItem(int position) {
        // Returns null only for a null or empty list; otherwise position goes straight to List.get
        // and must lie within 0 to size-1.
        return (messages != null && messages.size() >= 1) ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when messages are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        // The holder is built once per inflated row and stored as its tag, so a recycled
        // convertView reuses views that are already bound.
        if(convertView == null){
            convertView = View.inflate(activity, R.layout.item_message_list, null);
            holder = new CommentViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (CommentViewHolder) convertView.getTag();
        }

        EventMessageModel message = getItem(position);
        if(message != null){
            // For a reply, the localized prefix is formatted with the replied-to user's name and
            // joined directly to the content; no separator is added here.
            if(message.getReply_to() != null){
                String replyToStr = String.format(activity.getString(R.string.nearby_flyers_message_reply_to), message.getReply_to().getUserName());
                holder.comment.setText(replyToStr + message.getContent());
            }else {
                holder.comment.setText(message.getContent());
            }

            // created_at is an ISO 8601 UTC string; it is converted to a timestamp and then
            // formatted in English or Chinese according to the app's language setting.
            long publishTime = TimeUtils.getTimeFrom8601UTC(message.getCreated_at());
            String time;
            if(application.isEnglish()){
                time = TimeUtils.getEnglishTime(publishTime, false);
            }else {
                time = TimeUtils.getChineseTime(publishTime);
            }
            holder.time.setText(time);
            final DjiUserModel user = message.getUser();
            if(user != null){

                CommonFunction.showHeader(holder.avatar, user);
                holder.name.setText(user.getUserName());
                //跳转到个人主页
                holder.avatar.setOnClickListener(new EventMessageAdapter$1(this, user));
                //默认不显示。
                if(user.isHaveIdentity()){
                    holder.verify.setVisibility(View.VISIBLE);
                    holder.verify.setImageResource(R.mipmap.nearby_verify_user);
                }else {
                    // Rows are recycled, so the badge must be hidden explicitly or it would keep
                    // the previous row's state.
                    holder.verify.setVisibility(View.GONE);
                }

                // Runs after the identity check and overrides it: a store account shows the store
                // badge and the store's name instead of the user name, even if it also has an
                // identity.
                if(user.isStore()){
                    holder.verify.setVisibility(View.VISIBLE);
                    holder.verify.setImageResource(R.mipmap.nearby_verify_store);
                    // Assumes getStore() is non-null whenever isStore() is true.
                    holder.name.setText(user.getStore().getName());
                }


            }else {
                // With no author, every author view is reset, including the click listener, so a
                // recycled row neither shows nor opens the previous author.
                holder.avatar.setImageDrawable(null);
                holder.avatar.setOnClickListener(null);
                holder.name.setText("");
                holder.verify.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Static, so it holds no adapter reference; its fields are filled through ButterKnife.bind by
     * EventMessageAdapter$CommentViewHolder$$ViewBinder.
     */
    static class CommentViewHolder{
        @Bind(R.id.imv_participant_avatar)
        CircleImageView avatar;
        @Bind(R.id.txt_participant_name)
        TextView name;
        @Bind(R.id.imv_user_verify)
        ImageView verify;
        @Bind(R.id.txt_participant_comment_time)
        TextView time;
        @Bind(R.id.txt_participant_comment)
        TextView comment;
        CommentViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
