/*
 * Click listener that logs click_fly_comment, opens the comment input and records the comment
 * list's first child as the anchor view.
 */
package com.dji.store.task;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/*
 * ****************************************************************************
 *评论区域
 */
class FlyersViewActivity$17 implements View.OnClickListener {
    final FlyersViewActivity activity;

    FlyersViewActivity$17(FlyersViewActivity flyersViewActivity) {
        this.activity = flyersViewActivity;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(this.activity, "click_fly_comment");
        this.activity.showCommentInput();
        // getChildAt(0) returns null when the list has no children, so commentAnchorView can end
        // up null. No login check is made before opening the input.
        this.activity.commentAnchorView = this.activity.participantCommentList.getChildAt(0);
    }
}
