/*
 * Shows a group chat in a RecyclerView, reading the message list in reverse so the last entry
 * appears at adapter position 0. onBindViewHolder hands each row to setMessageData, which picks
 * one of three looks: the current user's own message, another user's message, or a push row that
 * at most shows a new-member notice. Own messages continue into bindSendStatus for the progress
 * spinner, the failure icon and the picture. A long press on message text opens a delete dialog
 * whose confirmation calls deleteMessage, which sends a delete request and removes the entry on
 * the UI thread when the server reports success. Row ids come from object identity, so stable ids
 * follow MessageModel instances rather than positions.
 */
package com.dji.store.message;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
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
import com.dji.store.util.Ln;
import com.dji.store.util.ScreenUtils;
import com.dji.store.util.StringUtils;
import com.dji.store.util.TimeUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageGroupAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Used for inflating rows, reading strings, showing dialogs and returning to the UI thread
	 * after network callbacks.
	 */
	BaseActivity activity;
	/**
	 * Stored as passed, not copied, so deleteMessage removes entries from the caller's own list.
	 */
	List<MessageModel> messageList;
	/**
	 * Compared through isMyself to decide whether a message gets the own-message layout or the
	 * other-user layout.
	 */
	private DjiUserModel user;

	public MessageGroupAdapter(BaseActivity activity, DjiUserModel mUser,
			List<MessageModel> messageList) {
		this.activity = activity;
		this.messageList = messageList;
		this.user = mUser;

		// Must run before the adapter is attached to a RecyclerView, which rejects the change once
		// observers are registered; the ids themselves come from getItemId.
		setHasStableIds(true);
	}

	/**
	 * Replaces the whole list and redraws every row; later deletes then edit this new list.
	 */
	public void setMessageList(List<MessageModel> messageList) {
		this.messageList = messageList;
		notifyDataSetChanged();
	}

	/**
	 * The position goes to notifyItemChanged unchanged, without the reversal that the other
	 * overload applies. The model travels as a payload, but only the two-argument onBindViewHolder
	 * is overridden, so the row is fully rebound. A negative position still passes the check.
	 */
	public void updateItem(int position, MessageModel mMessageModel) {
		if (messageList != null && position < messageList.size()) {
			notifyItemChanged(position, mMessageModel);
		}
	}

	public void updateItem(int position) {
		if (messageList != null && position < messageList.size()) {
			// Maps a list index to an adapter position; with 10 messages, list index 9 becomes
			// position 0 and index 0 becomes position 9.
			int message_position = messageList.size() - position - 1;
			Ln.e("updateItem position = " + position + " item = "
					+ message_position);
			notifyItemChanged(message_position);
		}
	}

	// Items are shown in reverse order of the message list.
	public MessageModel getItem(int position) {
		// A null or empty list yields null, which setMessageData treats as nothing to draw.
		// Otherwise, with 5 messages, position 0 reads index 4; a position outside 0..size-1
		// throws from List.get.
		if (messageList == null || messageList.size() == 0) {
			return null;
		} else {
			return messageList.get(messageList.size() - position - 1);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		LayoutInflater layoutInflater = activity.getLayoutInflater();
		// Passing parent with false gives the row layout params from the parent while leaving the
		// attaching to RecyclerView.
		return new MessageViewHolder(layoutInflater.inflate(
				R.layout.item_message_group, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Every holder comes from onCreateViewHolder, which only creates MessageViewHolder, so the
		// cast holds; adding a second view type would need a check here.
		setMessageData((MessageViewHolder) holder, position);
	}

	@Override
	public long getItemId(int position) {
		// The id follows the MessageModel object, so a row keeps its id when the list shifts, and
		// a replaced but equal model gets a new id.
		return System.identityHashCode(getItem(position));
	}

	@Override
	public int getItemCount() {
		return messageList == null ? 0 : messageList.size();
	}

	/**
	 * Holds the views for both the own-message and the other-user sections of one row layout;
	 * setMessageData toggles their visibility per message.
	 */
	class MessageViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.txt_time)
		TextView txtTime;
		@Bind(R.id.txt_new_member)
		TextView txtNewMember;

		@Bind(R.id.imv_other_header)
		CircleImageView imvOtherHeader;
		@Bind(R.id.txt_other_image)
		ImageView imvOtherImage;
		@Bind(R.id.txt_other_content)
		EmojiconTextView txtOtherContent;
		@Bind(R.id.layout_other)
		LinearLayout layoutOther;

		@Bind(R.id.imv_my_header)
		CircleImageView imvMyHeader;
		@Bind(R.id.txt_my_image)
		ImageView imvMyImage;
		@Bind(R.id.txt_my_content)
		EmojiconTextView txtMyContent;
		@Bind(R.id.layout_my)
		RelativeLayout layoutMy;
		@Bind(R.id.probar_my)
		ProgressBar proBarMy;
		@Bind(R.id.imv_send_failed)
		ImageView imvSendFailed;
		@Bind(R.id.txt_user_name)
		TextView txtUserName;
		@Bind(R.id.txt_user_rank)
		TextView txtUserRank;

		MessageViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	private void setMessageData(final MessageViewHolder viewHolder,
			final int position) {
		// Nothing is drawn when there is no message at this position or when the message has no
		// sender.
		Ln.e("setMessageData position = " + position);
		final MessageModel mMessageModel = getItem(position);
		if (mMessageModel == null) {
			return;
		}
		final DjiUserModel sender = mMessageModel.getSender();
		if (sender == null) {
			return;
		}
		// created_at is parsed as an ISO 8601 timestamp into epoch milliseconds, then formatted by
		// TimeUtils.getMinute for the time label.
		long messageTime = TimeUtils.getDateFrom8601(mMessageModel
				.getCreated_at());
		viewHolder.txtTime.setText(TimeUtils.getMinute(messageTime, true));
		final PictureModel picture = mMessageModel.getPicture();

		PushModel data = mMessageModel.getData();
		// A message without push data is an ordinary chat message; any push data switches to the
		// notice branch below.
		if (data == null) {
			viewHolder.txtNewMember.setVisibility(View.GONE);
			if (mMessageModel.isMyself(user)) {
				viewHolder.layoutMy.setVisibility(View.VISIBLE);
				viewHolder.layoutOther.setVisibility(View.GONE);

				viewHolder.txtMyContent.setText(mMessageModel.getContent());
				CommonFunction.showHeader(viewHolder.imvMyHeader, sender);
				viewHolder.imvMyHeader
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CommonFunction.startUserCenter(activity,
										sender.getId(), false);
							}
						});

				// Decides whether txtMyContent or imvMyImage is shown and sets the spinner and
				// failure icon, so it runs after the text has been set.
				bindSendStatus(viewHolder, mMessageModel, position);

				viewHolder.txtMyContent
						.setOnLongClickListener(new View.OnLongClickListener() {
							@Override
							public boolean onLongClick(View v) {
								DialogListener dialogListener = new DialogListener() {
									@Override
									public void getDialogData(String message) {
										// The position is read when the delete is confirmed. deleteMessage
										// checks it against the list size again before removing.
										deleteMessage(viewHolder.getAdapterPosition(),
												mMessageModel.getId());
									}

									@Override
									public void dialogDismiss() {

									}
								};
								MessageDeleteDialog messageDeleteDialog = new MessageDeleteDialog(
										activity, false, dialogListener);
								messageDeleteDialog.show();

								// Returning false leaves the long click unconsumed, so the view's
								// own long-click handling still runs after the dialog opens.
								return false;
							}
						});
			} else {
				viewHolder.layoutMy.setVisibility(View.GONE);
				viewHolder.layoutOther.setVisibility(View.VISIBLE);

				// The user name is cut to fit a width taken from the banner_content_height
				// dimension, converted to pixels.
				int bannerWidth = ScreenUtils.getPixelSize(activity,
						R.dimen.banner_content_height);
				String userName = StringUtils.getStringLimitWidth(
						viewHolder.txtUserName, sender.getUserName(),
						bannerWidth);
				viewHolder.txtUserName.setText(userName);
				viewHolder.txtUserRank.setText("LV." + sender.getLevel());
				CommonFunction.showHeader(viewHolder.imvOtherHeader, sender);

				viewHolder.imvOtherHeader
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CommonFunction.startUserCenter(activity,
										sender.getId(), false);
							}
						});
				viewHolder.txtOtherContent.setText(mMessageModel.getContent());

				// With a picture, the thumbnail replaces the text; the text is still set above,
				// only hidden.
				if (picture == null) {
					viewHolder.txtOtherContent.setVisibility(View.VISIBLE);
					viewHolder.imvOtherImage.setVisibility(View.GONE);
				} else {
					viewHolder.txtOtherContent.setVisibility(View.GONE);
					viewHolder.imvOtherImage.setVisibility(View.VISIBLE);

					// The row loads the thumbnail URL, while a tap passes the whole PictureModel
					// to the picture viewer.
					String imageUrl = picture.getUrls().getThumb();
					ImageLoader.Instance().load(imageUrl)
							.placeholder(R.mipmap.image_bg)
							.into(viewHolder.imvOtherImage);

					viewHolder.imvOtherImage
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									CommonFunction
											.startPicturesView(activity, picture);
								}
							});
				}

				viewHolder.txtOtherContent
						.setOnLongClickListener(new View.OnLongClickListener() {
							@Override
							public boolean onLongClick(View v) {
								DialogListener dialogListener = new DialogListener() {
									@Override
									public void getDialogData(String message) {
										deleteMessage(viewHolder.getAdapterPosition(),
												mMessageModel.getId());
									}

									@Override
									public void dialogDismiss() {

									}
								};
								MessageDeleteDialog messageDeleteDialog = new MessageDeleteDialog(
										activity, false, dialogListener);
								messageDeleteDialog.show();

								return false;
							}
						});
			}
		} else {
			// A push of any other kind shows no section.
			viewHolder.layoutMy.setVisibility(View.GONE);
			viewHolder.layoutOther.setVisibility(View.GONE);
			// Hidden first so that a recycled row which showed a notice does not keep it when
			// isNewMember is false.
			viewHolder.txtNewMember.setVisibility(View.GONE);
			if (data.isNewMember()) {
				viewHolder.txtNewMember.setVisibility(View.VISIBLE);
				// The nearby_members_new string is formatted with the sender's user name.
				viewHolder.txtNewMember.setText(activity.getString(
						R.string.nearby_members_new, sender.getUserName()));
			}
		}
	}

	/**
	 * With isNeedShowStatus set, the row shows the locally held send picture plus a status marker.
	 * Otherwise a server picture takes precedence, then the local send picture, then the text.
	 */
	private void bindSendStatus(final MessageViewHolder holder,
			final MessageModel mMessageModel, final int position) {
		// Both markers start hidden so recycled rows are reset; only status 4 or 2 below turns one
		// back on, and any other status shows neither.
		holder.proBarMy.setVisibility(View.GONE);
		holder.imvSendFailed.setVisibility(View.GONE);

		if (mMessageModel.isNeedShowStatus()) {
			Ln.e("setMessageSendStatus isNeedShowStatus position = " + position);

			final Picture send_picture = mMessageModel.getSend_picture();
			if (send_picture == null || send_picture.getBitmap() == null) {
				holder.txtMyContent.setVisibility(View.VISIBLE);
				holder.imvMyImage.setVisibility(View.GONE);
			} else {
				Bitmap bitmap = send_picture.getBitmap();
				holder.txtMyContent.setVisibility(View.GONE);
				holder.imvMyImage.setVisibility(View.VISIBLE);
				Ln.e("setMessageSendStatus bitmap width = "
						+ send_picture.getBitmap().getWidth() + " height = "
						+ send_picture.getBitmap().getHeight());
				holder.imvMyImage.setImageBitmap(bitmap);

				// Keep the image height and scale the width to the bitmap's aspect ratio.
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.imvMyImage
						.getLayoutParams();
				// The image height stays fixed and the width follows the bitmap's aspect ratio: a
				// height of 200 px with an 800 x 600 bitmap gives 200 * 800 / 600 = 266, with
				// integer division truncating. The multiplication comes before the division to
				// keep precision, and the cast requires the image's parent in item_message_group
				// to be a FrameLayout.
				layoutParams.width = layoutParams.height * bitmap.getWidth()
						/ bitmap.getHeight();
				Ln.e("setMessageSendStatus layoutParams width = "
						+ layoutParams.width + " height = "
						+ layoutParams.height);
				holder.imvMyImage.setLayoutParams(layoutParams);

				holder.imvMyImage
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CommonFunction.startPicturesView(activity,
										send_picture.getFile().getAbsolutePath());
							}
						});
			}

			// Status 4 shows the failure icon, and tapping it asks whether to resend. Status 2
			// shows the spinner and is logged as sending.
			if (mMessageModel.getSend_status() == 4) {
				holder.imvSendFailed.setVisibility(View.VISIBLE);
				holder.imvSendFailed
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DialogInterface.OnClickListener reBuyListener = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// The resend event carries the bound adapter position and
										// the message itself, flagged as a group message for
										// MessageGroupActivity, which does the resend.
										EventBus.getDefault().post(
												new MessageSendEvent(position,
														mMessageModel, true));
									}
								};
								DialogInterface.OnClickListener cananelListener = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								};
								// The dialog has an empty title and yes and no buttons; the no
								// listener is empty, so that button only closes the dialog.
								activity.showAlertDialog("", activity
										.getString(R.string.dialog_resend),
										activity.getString(R.string.yes),
										reBuyListener, activity
												.getString(R.string.no),
										cananelListener);
							}
						});
			} else if (mMessageModel.getSend_status() == 2) {
				holder.proBarMy.setVisibility(View.VISIBLE);
				Ln.e("setMessageSendStatus MESSAGE_SEND_STATUS_SENDING");
			}
		} else {
			// The message has no status to show: a server picture wins, otherwise the local send
			// picture's bitmap, otherwise the text.
			final PictureModel picture = mMessageModel.getPicture();
			if (picture == null) {
				final Picture msgPicture = mMessageModel.getSend_picture();
				if (msgPicture == null) {
					holder.txtMyContent.setVisibility(View.VISIBLE);
					holder.imvMyImage.setVisibility(View.GONE);
				} else {
					holder.txtMyContent.setVisibility(View.GONE);
					holder.imvMyImage.setVisibility(View.VISIBLE);
					holder.imvMyImage.setImageBitmap(msgPicture.getBitmap());
					holder.imvMyImage
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									CommonFunction.startPicturesView(activity,
											msgPicture.getFile()
													.getAbsolutePath());
								}
							});
				}
			} else {
				holder.txtMyContent.setVisibility(View.GONE);
				holder.imvMyImage.setVisibility(View.VISIBLE);

				String imageUrl = picture.getUrls().getThumb();
				ImageLoader.Instance().load(imageUrl)
						.placeholder(R.mipmap.image_bg).into(holder.imvMyImage);

				holder.imvMyImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CommonFunction.startPicturesView(activity, picture);
					}
				});
			}
		}
	}

	/**
	 * Sends a body of the form {"ids": [messageid]} as a delete request. A network failure is only
	 * logged, and the row stays in place.
	 */
	private void deleteMessage(final int position, final int messageid) {
		Ln.e("deleteMessage messageid = " + messageid + " position = "
				+ position);
		JSONArray idList = new JSONArray();
		idList.put(messageid);

		JSONObject paramObject = new JSONObject();
		try {
			paramObject.put("ids", idList);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		HttpRequest.deleteRequestWithOkhttp(HttpDjiPlus.Instance()
				.getMessageDeleteUrl(), paramObject, new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				Ln.e("deleteMessage onFailure = " + e.getMessage());
			}

			@Override
			public void onResponse(Response response) throws IOException {
				// The body is read before the isFinishing check, so it is consumed even when the
				// result is then ignored.
				final String strResponse = response.body().string();
				Ln.e("deleteMessage strResponse " + strResponse);
				// Nothing happens if the activity is finishing, because no toast or list change
				// should reach a closing screen.
				if (!activity.isFinishing()) {
					try {
						// Parsing runs on OkHttp's background callback thread, and all list and
						// view changes are posted to the UI thread. A parse failure is only
						// printed, with no toast.
						final BaseModel basemodel = new Gson().fromJson(
								strResponse, BaseModel.class);
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// A null model or isSuccess false shows the server's error message
								// when one is present, otherwise a generic delete-failed string.
								if (basemodel == null || !basemodel.isSuccess()) {
									if (basemodel == null
											|| basemodel.getError() == null) {
										ToastUtils
												.show(activity,
														R.string.nearby_message_delete_failed);
									} else {
										ToastUtils.show(activity, basemodel
												.getError().getMessage());
									}
								} else {
									if (messageList != null
											&& messageList.size() != 0) {
										// Adapter positions are reversed against list indices.
										int message_position = getItemCount()
												- position - 1;
										if (message_position >= 0
												&& message_position < messageList
														.size()) {
											messageList.remove(message_position);
											// Notifies with the adapter position rather than the
											// list index, so RecyclerView animates the row that
											// was pressed and shifts the rows below it.
											notifyItemRemoved(position);
											Ln.e("deleteMessage mMessageList.size() = "
													+ messageList.size());
										}
									}
								}
							}
						});
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (JsonParseException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
}
