/*
 * Runs after a comment is published: marks the activity for reload, calls access$6500 with
 * "comment", and posts a CommentDoneEvent carrying the position given at construction on the
 * default EventBus.
 */
package com.dji.store.task;

import com.dji.store.common.CommonFunction;
import com.dji.store.event.CommentDoneEvent;
import com.dji.store.model.CommentModel;

import de.greenrobot.event.EventBus;

class TaskViewActivity$42 implements CommonFunction.OnCommentPublish {
    final TaskViewActivity activity;
    final int position;

    TaskViewActivity$42(TaskViewActivity activity, int i) {
        this.activity = activity;
        this.position = i;
    }

    public void onPublish(CommentModel comment) {
        this.activity.needReload = true;
        TaskViewActivity.access$6500(this.activity, "comment");
        EventBus.getDefault().post(new CommentDoneEvent(this.position));
    }
}
