/*
 * Click listener that opens FlyersShowListActivity with the task ID and the activity's current
 * showList. Unlike the grid item handler, it passes no show_index extra.
 */
package com.dji.store.task;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

/*
 * ****************************************************************************
 *显摆列表
 */
class FlyersViewActivity$14 implements View.OnClickListener {
    final FlyersViewActivity activity;

    FlyersViewActivity$14(FlyersViewActivity flyersViewActivity) {
        this.activity = flyersViewActivity;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(this.activity, "click_fly_show_list");
        Intent intent = new Intent(this.activity, FlyersShowListActivity.class);
        intent.putExtra("task_id", this.activity.taskId);
        intent.putExtra("show_list", this.activity.showList);
        // have_more copies the page's isHas_more flag. When no page has been loaded, it falls back
        // to false, so the extra is always present.
        if (this.activity.showPage != null)
            intent.putExtra("have_more", this.activity.showPage.isHas_more());
        else
            intent.putExtra("have_more", false);
        this.activity.startActivity(intent);
    }
}
