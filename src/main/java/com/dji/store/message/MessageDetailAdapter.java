/*
 * Shows one chat thread: row 0 is a header tip and rows 1 to n show the n messages of a shared
 * list in reverse index order, so row p holds list index n - p. A message row shows the own or
 * other bubble by comparing the sender with the current user, then for custom messages a task
 * panel whose text depends on the message kind. The step indicator needs the full task, fetched
 * over HTTP and stored on the message before its row is rebound. Long-pressing an own non-custom
 * message deletes it on the server, then from the list; a failed send posts a resend event on
 * EventBus.
 */
package com.dji.store.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.account.UserFeedbackActivity;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.ImageLoader;
import com.dji.store.event.MessageSendEvent;
import com.dji.store.litener.DialogListener;
import com.dji.store.model.BaseModel;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.MessageModel;
import com.dji.store.model.Picture;
import com.dji.store.model.PictureModel;
import com.dji.store.model.PushModel;
import com.dji.store.model.TaskModel;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.util.TimeUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetailAdapter extends RecyclerView.Adapter
{

    /**
     * Supplies the inflater, strings and dialogs, starts other screens, and its isFinishing state
     * lets network callbacks drop results for a closing screen.
     */
    BaseActivity activity;
    /**
     * Held by reference from the caller, not copied, so the deletion in deleteMessage shrinks the
     * caller's list too; list index i is shown at adapter row size - i.
     */
    List<MessageModel> messageList;
    /**
     * getItemViewType returns TYPE_TIPS only for row 0; onCreateViewHolder inflates a different
     * layout for each type.
     */
    private static final int TYPE_TIPS = 0, TYPE_MESSAGE = 1;
    /**
     * Hides the header tip when true; setIsStore does not notify, so the change shows when the
     * header is next bound.
     */
    private boolean isStore;
    /**
     * Name put into the header tip; when blank, a generic string is used instead.
     */
    private String userName;
    /**
     * Compared with each message by isMyself to choose the bubble side and wording, and its id is
     * opened when the own avatar is clicked.
     */
    DjiUserModel currentUser;

    public MessageDetailAdapter(BaseActivity activity, DjiUserModel currentUser, String userName,
            List<MessageModel> mMessageList)
    {

        this.activity = activity;
        messageList = mMessageList;
        this.currentUser = currentUser;
        this.userName = userName;
        // Stable ids stay off: getItemId is simply the adapter position, which is not tied to a
        // message.
        setHasStableIds(false);
    }

    public void setIsStore(boolean isStore)
    {
        this.isStore = isStore;
    }

    /**
     * Swaps the list reference and redraws every row, so row positions are recomputed from the new
     * list size.
     */
    public void setMessageList(List<MessageModel> messageList)
    {
        this.messageList = messageList;
        notifyDataSetChanged();
    }

    /**
     * Maps an adapter row to a list index by size - position. With three messages, row 1 gives
     * index 2 and row 3 gives index 0. Valid rows are 1 to size; the header row 0 is never passed
     * here by onBindViewHolder. Returns null for a null or empty list.
     */
    public MessageModel getItem(int position)
    {
        if (messageList == null || messageList.size() == 0)
        {
            return null;
        }
        else
        {
            return messageList.get(messageList.size() - position);
        }
    }

    /**
     * Takes an adapter row, unlike the overload below, and passes the model only as a change
     * payload; it is not written into the list. The check lets position equal size, which is the
     * last message row. The two-argument onBindViewHolder here ignores payloads, so the row is
     * rebound in full from the list.
     */
    public void updateItem(int position, MessageModel newMessageModel)
    {
        if (messageList == null || position > messageList.size())
        {
            return;
        }

        notifyItemChanged(position, newMessageModel);
    }

    /**
     * Takes a list index and converts it to its adapter row: with four messages, index 0 refreshes
     * row 4 and index 3 refreshes row 1. Indexes at or past the size are ignored.
     */
    public void updateItem(int position)
    {
        if (messageList == null || position >= messageList.size())
        {
            return;
        }

        notifyItemChanged(messageList.size() - position);
    }

    /**
     * viewType comes from getItemViewType, which only yields the two types handled here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder = null;
        final LayoutInflater layoutInflater = activity.getLayoutInflater();

        switch (viewType)
        {
            case TYPE_TIPS:
                holder = new TipsViewHolder(
                        layoutInflater.inflate(R.layout.item_message_detail_header, parent, false));
                break;
            case TYPE_MESSAGE:
                holder = new MessageViewHolder(layoutInflater.inflate(R.layout.item_message_detail, parent, false));
                break;
        }
        return holder;
    }

    /**
     * The header row needs no message; message rows pass their adapter position on, and
     * setMessageData turns it into a list index.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position)
    {

        switch (getItemViewType(position))
        {
            case TYPE_TIPS:
                TipsViewHolder tipsViewHolder = (TipsViewHolder) viewHolder;
                setTipsData(tipsViewHolder);
                break;
            case TYPE_MESSAGE:
                MessageViewHolder messageViewHolder = (MessageViewHolder) viewHolder;
                setMessageData(messageViewHolder, position);
                break;
        }
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * One extra row for the header, which is still shown when the list is null.
     */
    @Override
    public int getItemCount()
    {
        return messageList == null ? 1 : messageList.size() + 1;
    }

    @Override
    public int getItemViewType(int position)
    {
        int itemType;

        if (position == 0)
        { // header
            itemType = TYPE_TIPS;
        }
        else
        { // message
            itemType = TYPE_MESSAGE;
        }

        return itemType;
    }

    /**
     * ButterKnife.bind in the constructor fills the two fields through the matching ViewBinder, so
     * they are set before any bind call.
     */
    class TipsViewHolder extends RecyclerView.ViewHolder
    {

        @Bind(R.id.txt_tips)
        TextView txtTips;

        @Bind(R.id.layout_tips)
        LinearLayout layoutTips;

        TipsViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * One layout carries both bubbles, the welcome block and the task panel. Holders are recycled
     * between messages, so each bind must set the visibility of every section it relies on rather
     * than trusting the previous state.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder
    {

        @Bind(R.id.txt_time)
        TextView txtTime;
        @Bind(R.id.txt_task_title)
        EmojiconTextView txtTaskTitle;
        @Bind(R.id.txt_task_status_content)
        TextView txtTaskStatusContent;

        //task message
        @Bind(R.id.txt_user_complain)
        TextView txtUserComplain;
        @Bind(R.id.txt_task_enroll)
        TextView txtTaskEnroll;
        @Bind(R.id.txt_task_sure)
        TextView txtTaskSure;
        @Bind(R.id.txt_task_start)
        TextView txtTaskStart;
        @Bind(R.id.txt_task_end)
        TextView txtTaskEnd;

        @Bind(R.id.imv_task_enroll)
        ImageView imvTaskEnroll;
        @Bind(R.id.imv_task_sure)
        ImageView imvTaskSure;
        @Bind(R.id.imv_task_start)
        ImageView imvTaskStart;

        @Bind(R.id.imv_task_enroll_checked)
        ImageView imvTaskEnrollChecked;
        @Bind(R.id.imv_task_sure_checked)
        ImageView imvTaskSureChecked;
        @Bind(R.id.imv_task_start_checked)
        ImageView imvTaskStartChecked;
        @Bind(R.id.imv_task_end_checked)
        ImageView imvTaskEndChecked;

        @Bind(R.id.layout_task_status_detail)
        LinearLayout layoutTaskStatusDetail;
        @Bind(R.id.line_task)
        View lineTask;

        @Bind(R.id.txt_task_enroll_info)
        TextView txtTaskEnrollInfo;

        @Bind(R.id.layout_progressbar)
        LinearLayout layoutProgressBar;
        @Bind(R.id.layout_task_status)
        FrameLayout layoutTaskStatus;

        //welcome message
        @Bind(R.id.imv_other_header)
        CircleImageView imvOtherHeader;
        @Bind(R.id.txt_other_content)
        EmojiconTextView txtOtherContent;

        @Bind(R.id.rating_bar)
        RatingBar ratingBar;
        @Bind(R.id.txt_comment_count)
        TextView txtCommentCount;

        @Bind(R.id.layout_welcome)
        LinearLayout layoutWelcome;
        @Bind(R.id.layout_other)
        LinearLayout layoutOther;

        @Bind(R.id.imv_my_header)
        CircleImageView imvMyHeader;
        @Bind(R.id.txt_my_content)
        EmojiconTextView txtMyContent;
        @Bind(R.id.layout_my)
        RelativeLayout layoutMy;

        @Bind(R.id.layout_other_content)
        LinearLayout layoutOtherContent;
        @Bind(R.id.layout_other_reward)
        LinearLayout layoutOtherReward;

        @Bind(R.id.txt_other_reward)
        TextView txtOtherReward;
        @Bind(R.id.txt_other_reward_dji)
        TextView txtOtherRewardDji;

        @Bind(R.id.txt_my_image)
        ImageView imvMyImage;
        @Bind(R.id.txt_other_image)
        ImageView imvOtherImage;

        @Bind(R.id.probar_my)
        ProgressBar proBarMy;
        @Bind(R.id.imv_send_failed)
        ImageView imvSendFailed;

        MessageViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Fills a message row in a fixed order: time, bubble side, content overrides for comments,
     * then the task panel, which returns early for cancel, interest and reward messages before the
     * step indicator code runs.
     */
    private void setMessageData(final MessageViewHolder viewHolder, final int position)
    {
        Ln.e("setMessageData position = " + position);
        final MessageModel item = getItem(position);

        // Null only when the list is null or empty.
        if (item == null)
        {
            return;
        }

        final DjiUserModel sender = item.getSender();
        final DjiUserModel receiver = item.getReceiver();
        PushModel data = item.getData();

        // Both users are needed for names and avatars; returning here touches no view, so a
        // recycled row keeps what its last bind set.
        if (sender == null || receiver == null)
        {
            return;
        }

        // created_at is an ISO 8601 text; it is turned into milliseconds and then into the shown
        // minute string.
        long createAt = TimeUtils.getDateFrom8601(item.getCreated_at());
        viewHolder.txtTime.setText(TimeUtils.getMinute(createAt, true));
        final PictureModel picture = item.getPicture();

        if (item.isMyself(currentUser))
        {
            // my message
            viewHolder.layoutMy.setVisibility(View.VISIBLE);
            // Own message: the own bubble replaces the other one.
            viewHolder.layoutOther.setVisibility(View.GONE);

            viewHolder.txtMyContent.setText(item.getContent());
            CommonFunction.showHeader(viewHolder.imvMyHeader, sender);
            viewHolder.imvMyHeader.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    CommonFunction.startUserCenter(activity, currentUser.getId(), false);
                }
            });

            // Decides between text and image and shows the sending or failed indicator; it runs
            // before the comment override below, so a comment's text still replaces the plain
            // content.
            setMessageSendStatus(viewHolder, item, position);

            // For comment messages the comment text from the push data replaces the content when
            // it is not blank.
            if (item.isComment() && data != null)
            {
                String content = data.getComment_content();

                if (!StringUtils.isBlank(content))
                {
                    viewHolder.txtMyContent.setText(content);
                }
            }

            // Only non-custom messages can be deleted by long press. deleteMessage finds the
            // message in the list by its id.
            if (!item.isCustom())
            {
                viewHolder.txtMyContent.setOnLongClickListener(new View.OnLongClickListener()
                {
                    @Override
                    public boolean onLongClick(View v)
                    {

                        MessageDeleteDialog deleteDialog = new MessageDeleteDialog(activity, true,
                                new DialogListener()
                                {

                                    @Override
                                    public void getDialogData(String data)
                                    {
                                        deleteMessage(position, item.getId());
                                    }

                                    @Override
                                    public void dialogDismiss()
                                    {

                                    }
                                });
                        deleteDialog.show();

                        return false;
                    }
                });
            }
            else
            {
                // Clears a listener left by an earlier message, so custom messages in a reused
                // holder cannot be long-pressed into deletion.
                viewHolder.txtMyContent.setOnLongClickListener(null);
            }

        }
        else
        {
            // service message (other)
            viewHolder.layoutMy.setVisibility(View.GONE);
            // Other side: the welcome block starts hidden and is shown again only for isAdd
            // messages below.
            viewHolder.layoutOther.setVisibility(View.VISIBLE);
            viewHolder.layoutWelcome.setVisibility(View.GONE);

            CommonFunction.showHeader(viewHolder.imvOtherHeader, sender);
            viewHolder.imvOtherHeader.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    CommonFunction.startUserCenter(activity, sender.getId(), false);
                }
            });

            viewHolder.txtOtherContent.setText(item.getContent());

            // Without a picture the text box is shown; with one, the thumbnail replaces it and a
            // click opens the full picture viewer.
            if (picture == null)
            {
                viewHolder.layoutOtherContent.setVisibility(View.VISIBLE);
                viewHolder.imvOtherImage.setVisibility(View.GONE);
            }
            else
            {
                viewHolder.layoutOtherContent.setVisibility(View.GONE);
                viewHolder.imvOtherImage.setVisibility(View.VISIBLE);
                String pictureUrl = picture.getUrls().getThumb();
                ImageLoader.Instance().load(pictureUrl).placeholder(R.mipmap.image_bg).into(viewHolder.imvOtherImage);

                viewHolder.imvOtherImage.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        CommonFunction.startPicturesView(activity, picture);
                    }
                });
            }

            if (item.isComment() && data != null)
            {
                String content = data.getComment_content();

                if (!StringUtils.isBlank(content))
                {
                    viewHolder.txtOtherContent.setText(content);
                }
            }

            if (item.isAdd())
            {
                Ln.e("setMessageData isAdd");
                viewHolder.layoutWelcome.setVisibility(View.VISIBLE);

                // The sender's average satisfaction arrives as text and is parsed into the rating;
                // blank text gives zero stars.
                if (!StringUtils.isBlank(sender.getAverage_satisfaction_level()))
                {
                    float ratingNum = Float.valueOf(sender.getAverage_satisfaction_level());
                    viewHolder.ratingBar.setRating(ratingNum);
                }
                else
                {
                    viewHolder.ratingBar.setRating(0);
                }

                // A zero count hides the count line; any other count is formatted into the
                // user_comment_count string.
                if (sender.getReceived_comments_count() != 0)
                {
                    viewHolder.txtCommentCount.setText(
                            activity.getString(R.string.user_comment_count, sender.getReceived_comments_count()));
                    viewHolder.txtCommentCount.setVisibility(View.VISIBLE);
                }
                else
                {

                    viewHolder.txtCommentCount.setVisibility(View.GONE);
                }
            }
        }

        // Hidden first because the holder may have shown a task panel for an earlier message; only
        // custom messages with push data show it again.
        viewHolder.layoutTaskStatus.setVisibility(View.GONE);

        if (item.isCustom() && data != null)
        {
            viewHolder.layoutTaskStatus.setVisibility(View.VISIBLE);
            // The step indicator stays hidden unless the isShowTaskStatusDetail block further down
            // turns it on.
            viewHolder.layoutTaskStatusDetail.setVisibility(View.GONE);

            viewHolder.txtTaskTitle.setText(data.getEvent_name());

            /**
             * special treat for task send message
             */
            viewHolder.txtTaskStatusContent.setVisibility(View.VISIBLE);
            // Sub-views that only some message kinds use are reset here, so each branch below only
            // has to show what it needs.
            viewHolder.txtUserComplain.setVisibility(View.GONE);
            viewHolder.layoutProgressBar.setVisibility(View.GONE);
            viewHolder.layoutOtherReward.setVisibility(View.GONE);

            // Tapping the title opens the task detail screen for the message's event.
            viewHolder.txtTaskTitle.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    openTaskDetail(item);
                }
            });

            // Apply messages: own wording for the current user, otherwise wording that includes
            // the sender's name.
            if (item.isApply())
            {
                String content;

                if (item.isMyself(currentUser))
                {
                    content = activity.getString(R.string.nearby_message_task_tips1);
                }
                else
                {
                    content = activity.getString(R.string.nearby_message_task_tips5, sender.getUserName());
                }
                final String str2 = content;
                viewHolder.txtTaskStatusContent.setText(str2);
            }
            else if (item.isPickUser())
            {
                String content;

                if (item.isMyself(currentUser))
                {
                    content = activity.getString(R.string.nearby_message_task_tips6);
                }
                else
                {
                    content = activity.getString(R.string.nearby_message_task_tips2);
                }

                viewHolder.txtTaskStatusContent.setText(content);
            }
            else if (item.isComment())
            {
                // Comment messages name the sender, or for own messages the receiver, and
                // setCommentStars appends five star icons and a wording suffix after that text.
                String content = item.getSender().getUserName() + activity.getString(
                        R.string.nearby_message_task_tips14);
                if (item.isMyself(currentUser))
                {
                    String nameMan = item.getReceiver().getUserName();
                    content = activity.getString(R.string.nearby_message_task_tips15) + nameMan;
                }
                viewHolder.txtTaskStatusContent.setText(content);
                float star = data.getComment_star();
                setCommentStars(viewHolder.txtTaskStatusContent, star);
            }
            else if (item.isCancel())
            {
                // Cancel messages return before the step indicator code. The own copy hides the
                // whole panel; for others a complaint link opens the feedback screen with the
                // sender's id and name.
                final String content = activity.getString(R.string.nearby_message_task_tips13);
                viewHolder.txtTaskStatusContent.setText(content);
                if (item.isMyself(currentUser))
                {
                    viewHolder.layoutTaskStatus.setVisibility(View.GONE);
                }
                else
                {
                    viewHolder.txtUserComplain.setVisibility(View.VISIBLE);
                }

                viewHolder.txtUserComplain.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intentComplain = new Intent(activity, UserFeedbackActivity.class);
                        intentComplain.putExtra("feedback_type", "feedback_type_complain");
                        intentComplain.putExtra("user_id", sender.getId());
                        intentComplain.putExtra("user_name", sender.getUserName());
                        activity.startActivity(intentComplain);
                    }
                });

                return;
            }
            else if (item.isModify())
            {

                // For own modify messages the panel is hidden, but the code still falls through to
                // the step indicator block.
                if (item.isMyself(currentUser))
                {
                    viewHolder.layoutTaskStatus.setVisibility(View.GONE);
                }
                String content = activity.getString(R.string.nearby_message_task_tips12);
                viewHolder.txtTaskStatusContent.setText(content);
            }
            else if (item.isReply())
            {
                // Reply messages show no status text; once the task is loaded, the step indicator
                // block hides the steps for them too.
                Ln.e("setMessageData isReply");
                viewHolder.layoutTaskStatusDetail.setVisibility(View.GONE);
                viewHolder.txtTaskStatusContent.setVisibility(View.GONE);
            }
            else if (item.isInterest())
            {
                // Interest messages show only the title and return before any task fetch.
                viewHolder.layoutTaskStatusDetail.setVisibility(View.GONE);
                viewHolder.txtTaskStatusContent.setVisibility(View.GONE);

                return;
            }
            else if (item.isReward())
            {
                // Reward messages return before the step indicator code; only the receiving side
                // sees the points and total credit lines, each formatted into its own string.
                viewHolder.layoutTaskStatusDetail.setVisibility(View.GONE);
                viewHolder.txtTaskStatusContent.setVisibility(View.GONE);

                if (!item.isMyself(currentUser))
                {
                    viewHolder.layoutOtherReward.setVisibility(View.VISIBLE);

                    String coins = activity.getString(R.string.nearby_message_tips11,
                            data.getReward_points());
                    viewHolder.txtOtherReward.setText(coins);

                    String credits = activity.getString(R.string.nearby_message_tips12,
                            data.getReward_total_dji_credit());
                    viewHolder.txtOtherRewardDji.setText(credits);

                }

                return;
            }
            // The step indicator needs the full task. When it has not been loaded yet, a spinner
            // is shown and a fetch starts unless one is already marked as running. The fetch
            // callback stores the task and rebinds this message's row.
            if (item.isShowTaskStatusDetail())
            {
                Ln.e("setMessageData isShowTaskStatus true position = " + position);

                viewHolder.layoutTaskStatusDetail.setVisibility(View.VISIBLE);
                TaskModel task = item.getTaskModel();

                // With no task yet, a fetch starts and the spinner shows only when no request is
                // marked as running; otherwise the spinner stays hidden from the reset above. The
                // event id is stored as text and parsed with Integer.valueOf for the request.
                if (task == null)
                {
                    if (!item.isRequesting())
                    {
                        viewHolder.layoutProgressBar.setVisibility(View.VISIBLE);
                        getTaskDetail(position, item, Integer.valueOf(item.getEventId()));
                    }
                }
                else
                {
                    viewHolder.layoutProgressBar.setVisibility(View.GONE);

                    // An own pick-user message on a long-term task shows no steps; reply messages
                    // hide them too.
                    if (item.isPickUser() && item.isMyself(currentUser) && task.isIs_long_term())
                    {
                        viewHolder.layoutTaskStatusDetail.setVisibility(View.GONE);
                    }
                    else if (item.isReply())
                    {
                        viewHolder.layoutTaskStatusDetail.setVisibility(View.GONE);
                    }
                    else
                    {
                        String status = task.getStatus_for_current_user();
                        viewHolder.txtTaskTitle.setText(task.getTitle());
                        // The task's own title replaces the event name from the push data.
                        // setUserTaskStatus runs before processTaskTimeout, which may then hide
                        // the steps again and replace the status text for a task that has timed
                        // out.
                        setUserTaskStatus(viewHolder, status);

                        //task status process
                        processTaskTimeout(viewHolder, item);
                    }
                }

                // Tapping the enroll info line opens the same task detail screen as tapping the
                // title.
                viewHolder.txtTaskEnrollInfo.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        openTaskDetail(item);
                    }
                });
            }
            else
            {
                viewHolder.layoutProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Chooses text or image for an own message and its send indicator. Messages flagged
     * isNeedShowStatus use the local picture's bitmap when it has one, plus the send status; other
     * messages prefer the server picture and fall back to the local picture.
     */
    private void setMessageSendStatus(final MessageViewHolder holder, final MessageModel model, final int position)
    {
        // Both indicators start hidden on every bind and are shown again only for the matching
        // status.
        holder.proBarMy.setVisibility(View.GONE);
        holder.imvSendFailed.setVisibility(View.GONE);
        final int sendStatus;

        if (model.isNeedShowStatus())
        {
            Ln.e("setMessageSendStatus isNeedShowStatus position = " + position);
            final Picture picture = model.getSend_picture();

            if (picture != null && picture.getBitmap() != null)
            {
                final Bitmap bitmap = picture.getBitmap();
                holder.txtMyContent.setVisibility(View.GONE);
                holder.imvMyImage.setVisibility(View.VISIBLE);

                Ln.e("setMessageSendStatus bitmap width = " + picture.getBitmap().getWidth() + " height = "
                        + picture.getBitmap().getHeight());
                holder.imvMyImage.setImageBitmap(bitmap);

                // Keeps the bitmap's aspect ratio at the layout's fixed height: with height 300
                // and an 800 x 600 bitmap, width = 300 * 800 / 600 = 400. The division is integer,
                // so any fraction is dropped.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.imvMyImage.getLayoutParams();
                //保持横纵像素比例不变
                int width = params.height * bitmap.getWidth() / bitmap.getHeight();
                params.width = width;
                Ln.e("setMessageSendStatus layoutParams width = " + params.width + " height = " + params.height);
                holder.imvMyImage.setLayoutParams(params);

                holder.imvMyImage.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The viewer opens the local file path of the picture, not a server copy.
                        CommonFunction.startPicturesView(activity, picture.getFile().getAbsolutePath());
                    }
                });

            }
            else
            {
                holder.txtMyContent.setVisibility(View.VISIBLE);
                holder.imvMyImage.setVisibility(View.GONE);
            }

            // Only 4 (failed) and 2 (sending) change the view; other values leave both indicators
            // hidden.
            sendStatus = model.getSend_status();

            // 4: send failed
            if (sendStatus == 4)
            {
                holder.imvSendFailed.setVisibility(View.VISIBLE);
                holder.imvSendFailed.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        activity.showAlertDialog("", activity.getString(R.string.dialog_resend),
                                activity.getString(R.string.yes), new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {

                                        // Choosing yes posts a MessageSendEvent with this row's
                                        // position and the model; whoever subscribes on the
                                        // default EventBus does the resend.
                                        EventBus.getDefault().post(new MessageSendEvent(position, model, false));
                                    }
                                }, activity.getString(R.string.no), new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {

                                    }
                                });
                    }

                });
            }
            // 2: sending
            else if (sendStatus == 2)
            {
                holder.proBarMy.setVisibility(View.VISIBLE);
                Ln.e("setMessageSendStatus MESSAGE_SEND_STATUS_SENDING");
            }
        }
        else
        {
            // A picture from the server takes precedence over a locally held picture.
            final PictureModel pictrueModel = model.getPicture();

            if (pictrueModel == null)
            {
                final Picture picture = model.getSend_picture();
                if (picture != null)
                {
                    holder.txtMyContent.setVisibility(View.GONE);
                    holder.imvMyImage.setVisibility(View.VISIBLE);
                    // Here the local bitmap is set as is, without the width adjustment used above.
                    holder.imvMyImage.setImageBitmap(picture.getBitmap());
                    holder.imvMyImage.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            CommonFunction.startPicturesView(activity, picture.getFile().getAbsolutePath());
                        }
                    });
                }
                else
                {
                    holder.txtMyContent.setVisibility(View.VISIBLE);
                    holder.imvMyImage.setVisibility(View.GONE);
                }
            }
            else
            {
                holder.txtMyContent.setVisibility(View.GONE);
                holder.imvMyImage.setVisibility(View.VISIBLE);

                // Loads the thumbnail URL with a placeholder while it downloads; a click opens the
                // full picture model in the viewer.
                String pictureUrl = pictrueModel.getUrls().getThumb();
                ImageLoader.Instance().load(pictureUrl).placeholder(R.mipmap.image_bg).into(holder.imvMyImage);

                holder.imvMyImage.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        CommonFunction.startPicturesView(activity, pictrueModel);
                    }
                });
            }
        }
    }

    /**
     * Appends five star icons and a rating suffix to whatever text is already in the view, so it
     * must be called after the status text is set. Full, half and blank icons mark each slot. For
     * star = 3.5: three full, one half for the fraction, one blank, then the tips11 suffix.
     */
    private void setCommentStars(TextView textStatus, float star)
    {
        final SpannableString commentStar = new SpannableString("star");
        Drawable d = activity.getResources().getDrawable(R.mipmap.star_yellow_small);
        // Each icon is drawn 50 x 50 pixels over the four characters of the placeholder text.
        d.setBounds(0, 0, 50, 50);
        Drawable d1 = activity.getResources().getDrawable(R.mipmap.star_blank_small);
        d1.setBounds(0, 0, 50, 50);
        Drawable d2 = activity.getResources().getDrawable(R.mipmap.star_yellow_white_small);
        d2.setBounds(0, 0, 50, 50);

        // Only exactly 5.0 gets five full stars and the tips9 suffix.
        if (star == 5.0f)
        {
            commentStar.setSpan(new ImageSpan(d), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textStatus.append(commentStar);
            commentStar.setSpan(new ImageSpan(d), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textStatus.append(commentStar);
            commentStar.setSpan(new ImageSpan(d), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textStatus.append(commentStar);
            commentStar.setSpan(new ImageSpan(d), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textStatus.append(commentStar);
            commentStar.setSpan(new ImageSpan(d), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textStatus.append(commentStar);
            textStatus.append(activity.getString(R.string.nearby_message_task_tips9));
        }
        else if (star >= 4.0f)
        {
            // Covers 4.0 and up except exactly 5.0: four full stars, a half star if there is any
            // fraction above 4, else a blank one, and the tips10 suffix.
            commentStar.setSpan(new ImageSpan(d), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textStatus.append(commentStar);
            commentStar.setSpan(new ImageSpan(d), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textStatus.append(commentStar);
            commentStar.setSpan(new ImageSpan(d), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textStatus.append(commentStar);
            commentStar.setSpan(new ImageSpan(d), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textStatus.append(commentStar);
            if (star - 4.0f > 0)
            {
                commentStar.setSpan(new ImageSpan(d2), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                textStatus.append(commentStar);
            }
            else
            {
                commentStar.setSpan(new ImageSpan(d1), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                textStatus.append(commentStar);
            }
            textStatus.append(activity.getString(R.string.nearby_message_task_tips10));
        }
        else if (star >= 3.0f)
        {
            // 3.0 to below 4.0: three full, then half or blank for the fraction, then one blank.
            commentStar.setSpan(new ImageSpan(d), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textStatus.append(commentStar);
            commentStar.setSpan(new ImageSpan(d), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textStatus.append(commentStar);
            commentStar.setSpan(new ImageSpan(d), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textStatus.append(commentStar);
            if (star - 3.0f > 0)
            {
                commentStar.setSpan(new ImageSpan(d2), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                textStatus.append(commentStar);
            }
            else
            {
                commentStar.setSpan(new ImageSpan(d1), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                textStatus.append(commentStar);
            }
            commentStar.setSpan(new ImageSpan(d1), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textStatus.append(commentStar);
            textStatus.append(activity.getString(R.string.nearby_message_task_tips11));
        }
        else if (star >= 2.0f)
        {
            // 2.0 to below 3.0: two full, half or blank, then two blank.
            commentStar.setSpan(new ImageSpan(d), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textStatus.append(commentStar);
            commentStar.setSpan(new ImageSpan(d), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textStatus.append(commentStar);
            if (star - 2.0f > 0)
            {
                commentStar.setSpan(new ImageSpan(d2), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                textStatus.append(commentStar);
            }
            else
            {
                commentStar.setSpan(new ImageSpan(d1), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                textStatus.append(commentStar);
            }
            commentStar.setSpan(new ImageSpan(d1), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textStatus.append(commentStar);
            commentStar.setSpan(new ImageSpan(d1), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textStatus.append(commentStar);
            textStatus.append(activity.getString(R.string.nearby_message_task_tips11));
        }
        else if (star >= 1.0f)
        {
            // 1.0 to below 2.0: one full, half or blank, then three blank.
            commentStar.setSpan(new ImageSpan(d), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textStatus.append(commentStar);
            if (star - 1.0f > 0)
            {
                commentStar.setSpan(new ImageSpan(d2), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                textStatus.append(commentStar);
            }
            else
            {
                commentStar.setSpan(new ImageSpan(d1), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                textStatus.append(commentStar);
            }
            commentStar.setSpan(new ImageSpan(d1), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textStatus.append(commentStar);
            commentStar.setSpan(new ImageSpan(d1), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textStatus.append(commentStar);
            commentStar.setSpan(new ImageSpan(d1), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textStatus.append(commentStar);
            textStatus.append(activity.getString(R.string.nearby_message_task_tips11));
        }
        else
        {
            // Below 1.0: a half star for any positive value, else blank, then four blank; zero and
            // negative ratings show five blank stars.
            if (star > 0)
            {
                commentStar.setSpan(new ImageSpan(d2), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                textStatus.append(commentStar);
            }
            else
            {
                commentStar.setSpan(new ImageSpan(d1), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                textStatus.append(commentStar);
            }
            commentStar.setSpan(new ImageSpan(d1), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textStatus.append(commentStar);
            commentStar.setSpan(new ImageSpan(d1), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textStatus.append(commentStar);
            commentStar.setSpan(new ImageSpan(d1), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textStatus.append(commentStar);
            commentStar.setSpan(new ImageSpan(d1), 0, commentStar.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textStatus.append(commentStar);
            textStatus.append(activity.getString(R.string.nearby_message_task_tips11));
        }
    }

    /**
     * Returns true and replaces the status text when CommonFunction.checkTaskTimeout reports a
     * nonzero code; the step indicator is hidden in that case.
     */
    private boolean processTaskTimeout(final MessageViewHolder viewHolder, final MessageModel item)
    {
        // 检查任务状态
        TaskModel task = item.getTaskModel();

        // Without a loaded task there is nothing to check.
        if (task == null) { return false; }

        int timeout = CommonFunction.checkTaskTimeout(item, task);
        Ln.e("processTaskTimeout title = " + task.getTitle() + " " + "timeout = " + timeout);

        // 0: not timed out
        if (timeout == 0)
        {
            return false;
        }
        else
        {

            viewHolder.layoutTaskStatusDetail.setVisibility(View.GONE);

            // Codes 2 and 3 have their own texts; every other nonzero code uses the first timeout
            // text.
            int info = R.string.nearby_message_task_timeout_tips1;

            switch (timeout)
            {
                case 2:
                    info = R.string.nearby_message_task_timeout_tips2;
                    break;
                case 3:
                    info = R.string.nearby_message_task_timeout_tips3;
                    break;
            }
            viewHolder.txtTaskStatusContent.setText(info);
            return true;
        }
    }

    /**
     * Lights the steps of the progress indicator from the task status for the current user:
     * pending selects step one, confirmed steps one and two, in_progress or waiting_comment steps
     * one to three, finished all four. Calling equals on the literal keeps a null status out of
     * the branches, so it reaches the final else.
     */
    private void setUserTaskStatus(MessageViewHolder viewHolder, String status)
    {
        Ln.e("setUserTaskStatus userStatus = " + status);

        if ("pending".equals(status))
        {
            viewHolder.txtTaskEnroll.setSelected(true);
            viewHolder.txtTaskSure.setSelected(false);
            viewHolder.txtTaskStart.setSelected(false);
            viewHolder.txtTaskEnd.setSelected(false);
            viewHolder.imvTaskEnroll.setSelected(true);
            viewHolder.imvTaskSure.setSelected(false);
            viewHolder.imvTaskStart.setSelected(false);

            viewHolder.imvTaskEnrollChecked.setVisibility(View.VISIBLE);
            viewHolder.imvTaskSureChecked.setVisibility(View.GONE);
            viewHolder.imvTaskStartChecked.setVisibility(View.GONE);
            viewHolder.imvTaskEndChecked.setVisibility(View.GONE);
        }
        else if ("confirmed".equals(status))
        {

            viewHolder.txtTaskEnroll.setSelected(true);
            viewHolder.txtTaskSure.setSelected(true);
            viewHolder.txtTaskStart.setSelected(false);
            viewHolder.txtTaskEnd.setSelected(false);
            viewHolder.imvTaskEnroll.setSelected(true);
            viewHolder.imvTaskSure.setSelected(true);
            viewHolder.imvTaskStart.setSelected(false);

            viewHolder.imvTaskEnrollChecked.setVisibility(View.VISIBLE);
            viewHolder.imvTaskSureChecked.setVisibility(View.VISIBLE);
            viewHolder.imvTaskStartChecked.setVisibility(View.GONE);
            viewHolder.imvTaskEndChecked.setVisibility(View.GONE);
        }
        else if ("in_progress".equals(status) || "waiting_comment".equals(status))
        {
            viewHolder.txtTaskEnroll.setSelected(true);
            viewHolder.txtTaskSure.setSelected(true);
            viewHolder.txtTaskStart.setSelected(true);
            viewHolder.txtTaskEnd.setSelected(false);
            viewHolder.imvTaskEnroll.setSelected(true);
            viewHolder.imvTaskSure.setSelected(true);
            viewHolder.imvTaskStart.setSelected(true);

            viewHolder.imvTaskEnrollChecked.setVisibility(View.VISIBLE);
            viewHolder.imvTaskSureChecked.setVisibility(View.VISIBLE);
            viewHolder.imvTaskStartChecked.setVisibility(View.VISIBLE);
            viewHolder.imvTaskEndChecked.setVisibility(View.GONE);
        }
        else if ("finished".equals(status))
        {
            viewHolder.txtTaskEnroll.setSelected(true);
            viewHolder.txtTaskSure.setSelected(true);
            viewHolder.txtTaskStart.setSelected(true);
            viewHolder.txtTaskEnd.setSelected(true);
            viewHolder.imvTaskEnroll.setSelected(true);
            viewHolder.imvTaskSure.setSelected(true);
            viewHolder.imvTaskStart.setSelected(true);

            viewHolder.imvTaskEnrollChecked.setVisibility(View.VISIBLE);
            viewHolder.imvTaskSureChecked.setVisibility(View.VISIBLE);
            viewHolder.imvTaskStartChecked.setVisibility(View.VISIBLE);
            viewHolder.imvTaskEndChecked.setVisibility(View.VISIBLE);
        }
        else if ("canceled".equals(status))
        {
            //任务被取消
            viewHolder.layoutTaskStatusDetail.setVisibility(View.GONE);
        }
        else
        {
            // Canceled and any unknown status hide the step indicator instead of showing steps.
            viewHolder.layoutTaskStatusDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the task screen for the message's event id; null data or id 0 does nothing. The flag
     * is true only when the task is loaded and isFlyersTask says so, so an unloaded task opens
     * with false.
     */
    private void openTaskDetail(MessageModel messsageModel)
    {
        PushModel data = messsageModel.getData();
        if (data == null || data.getEvent_id() == 0) { return; }

        if (messsageModel.getTaskModel() != null && messsageModel.getTaskModel().isFlyersTask())
        {
            CommonFunction.startTaskDetail(activity, data.getEvent_id(), true);
        }
        else
        {
            CommonFunction.startTaskDetail(activity, data.getEvent_id(), false);

        }
    }

    /**
     * Fills the header row: hidden when isStore is set, otherwise the tips5 text with the user
     * name, or the generic nearby_message_other string when the name is blank.
     */
    private void setTipsData(TipsViewHolder viewHolder)
    {
        if (isStore)
        {
            viewHolder.layoutTips.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.layoutTips.setVisibility(View.VISIBLE);
            if (StringUtils.isBlank(userName))
            {
                String str = activity.getString(R.string.nearby_message_other);
                viewHolder.txtTips.setText(activity.getString(R.string.nearby_message_tips5, str));
            }
            else
            {
                viewHolder.txtTips.setText(activity.getString(R.string.nearby_message_tips5, userName));
            }
        }
    }

    /**
     * Loads the task for one message and rebinds the row currently showing it when it arrives. On
     * error only a log is written and the message stays without a task.
     */
    private void getTaskDetail(final int position, final MessageModel model, final int taskId)
    {
        // position is only logged; the row is found again by the model when the reply arrives.
        Ln.e("getTaskDetail taskid = " + taskId + " position = " + position);

        String url = HttpDjiPlus.Instance().getTaskDetailUrl(taskId, false);
        HttpRequest.getRequestWithToken(url, new HttpRequest.HttpListener()
        {
            @Override
            public void onResponse(Object response)
            {
                JSONObject jsonObject = (JSONObject) response;
                Ln.e("getTaskDetail onResponse " + jsonObject.toString());
                // A closing screen drops the reply, and the message keeps no task.
                if (activity.isFinishing()) { return; }

                try
                {
                    Gson gson = new Gson();
                    // Only a parsed reply marked as success with data stores the task; anything
                    // else leaves the message without one.
                    TaskModel.TaskReturn taskReturn = gson.fromJson(jsonObject.toString(), TaskModel.TaskReturn.class);
                    if (taskReturn != null && taskReturn.isSuccess() && taskReturn.getData() != null)
                    {
                        TaskModel taskModel = taskReturn.getData();

                        if (taskModel == null || messageList == null) { return; }

                        model.setTaskModel(taskModel);
                        model.setRequesting(false);

                        // indexOf finds the model by equals, since its row may have moved; with
                        // four messages, index 0 is row 4. A model no longer in the list is not
                        // redrawn.
                        int index = messageList.indexOf(model);
                        if (index >= 0)
                        {
                            notifyItemChanged(messageList.size() - index);
                        }
                    }

                }
                catch (JsonSyntaxException e)
                {
                    e.printStackTrace();
                }
                catch (JsonParseException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                Ln.e("getTaskDetail onErrorResponse " + volleyError.toString());
            }
        });
    }

    /**
     * Sends a delete for one message id as a JSON object whose ids array holds that id, so id 42
     * gives ids [42], and on success removes that message from the list and its row. position is
     * only logged.
     */
    private void deleteMessage(final int position, final int messageId)
    {
        Ln.e("deleteMessage messageid = " + messageId + " position = " + position);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(messageId);
        JSONObject jsonRequest = new JSONObject();

        try
        {
            jsonRequest.put("ids", jsonArray);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        String url = HttpDjiPlus.Instance().getMessageDeleteUrl();
        // Failures are only logged; the message stays in the list.
        HttpRequest.deleteRequestWithOkhttp(url, jsonRequest, new Callback()
        {

            @Override
            public void onFailure(Request request, IOException e)
            {
                Ln.e("deleteMessage onFailure = " + e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException
            {

                // The body is read once into a string, used for the log and for parsing.
                String strResponse = response.body().string();
                Ln.e("deleteMessage strResponse " + strResponse);

                Headers headers = response.headers();
                Ln.e("deleteMessage headers " + headers.toString());

                if (activity.isFinishing()) { return; }

                try
                {
                    final BaseModel infoModel = new Gson().fromJson(strResponse, BaseModel.class);
                    // The list change, row removal and toasts run inside runOnUiThread, since
                    // adapter notifications and toasts belong on the main thread.
                    activity.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (infoModel != null && infoModel.isSuccess())
                            {

                                if (messageList == null || messageList.size() == 0) { return; }

                                // Looks the message up by id, since the list may have changed
                                // since the dialog opened; its adapter position is size - index,
                                // the same mapping getItem uses.
                                int pos = -1;
                                for (int i = 0; i < messageList.size(); i++)
                                {
                                    if (messageList.get(i).getId() == messageId)
                                    {
                                        pos = i;
                                        break;
                                    }
                                }
                                // A message already gone from the list leaves pos at -1 and
                                // nothing is removed.
                                if (pos >= 0 && pos < messageList.size())
                                {
                                    // The row is computed before removal: with five messages,
                                    // index 1 is row 4; notifyItemRemoved then shifts the rows
                                    // after it up by one.
                                    int adapterPosition = messageList.size() - pos;
                                    messageList.remove(pos);
                                    notifyItemRemoved(adapterPosition);
                                    Ln.e("deleteMessage mMessageList.size() = " + messageList.size());
                                }
                            }
                            else
                            {
                                // A failed reply shows the server's error message when one was
                                // parsed, else a generic delete failure text.
                                if (infoModel != null && infoModel.getError() != null)
                                {
                                    ToastUtils.show(activity, infoModel.getError().getMessage());
                                }
                                else
                                {
                                    ToastUtils.show(activity, R.string.nearby_message_delete_failed);
                                }
                            }
                        }
                    });
                }
                catch (JsonSyntaxException e)
                {
                    e.printStackTrace();
                }
                catch (JsonParseException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

}
