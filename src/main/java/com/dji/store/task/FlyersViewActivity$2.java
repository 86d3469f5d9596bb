/*
 * Handles a tap on a row of the event message list. What happens depends on whether the user is
 * logged in and on who posted the tapped message. A guest goes to the login screen. The author of
 * the message gets a confirmation dialog whose OK listener receives the message. Anyone else opens
 * the post screen as a reply to that message's author.
 */
package com.dji.store.task;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dji.store.R;
import com.dji.store.account.UserLoginActivity;
import com.dji.store.model.EventMessageModel;

class FlyersViewActivity$2 implements AdapterView.OnItemClickListener {
	FlyersViewActivity$2(FlyersViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
	    if (!activity.mApplication.isLogIn()) {
	        activity.startActivity(UserLoginActivity.class);
        }
        else {
            // The item comes from the adapter, so a null item ends the tap with no action.
            EventMessageModel message = (EventMessageModel) parent.getItemAtPosition(position);
            if (message != null) {
                final int userId = message.getUser().getId();
                // Equal int ids mean the logged-in user posted the tapped message.
                if (activity.mApplication.getUserId() == userId) {
                    activity.showAlertDialog(null, activity.getString(R.string.delete_image_confirm),
                            activity.getString(R.string.ok),
                            new FlyersViewActivity$2$1(this, message),
                            activity.getString(R.string.cancel),
                            new FlyersViewActivity$2$2(this)
                    );
                }
                else {
                    // The tapped row is kept on the activity while the post screen is open.
                    activity.pendingScrollView = view;
                    Intent intent = new Intent();
                    intent.setClass(activity, EventMessagePostActivity.class);
                    intent.putExtra("task_id", activity.taskId);
                    // The task name extra is added only when task details have already loaded,
                    // while task_id is always sent.
                    if (activity.task != null) {
                        intent.putExtra("task_name", activity.task.getTitle());
                    }
                    intent.putExtra("task_flyers_message_reply_to_id", userId);
                    intent.putExtra("task_flyers_message_reply_to_name",
                            message.getUser().getUserName());
                    // Request code 4 lets this launch's result be told apart from other launches.
                    activity.startActivityForResult(intent, 4);
                }
            }
        }
	}
	
	final FlyersViewActivity activity;
}
