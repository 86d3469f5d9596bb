/*
 * Confirms the tip: an empty amount is rejected with a toast, and otherwise the amount is stored
 * in tipsAmount and access$6300 is called with the task id, tipsTarget's id, the amount and "CNY".
 */
package com.dji.store.task;

import android.view.View;

import com.dji.store.R;
import com.dji.store.util.SystemUtils;
import com.dji.store.util.ToastUtils;

class TaskViewActivity$38 implements View.OnClickListener {
    final TaskViewActivity activity;

    TaskViewActivity$38(TaskViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // checkEditText's result decides whether the amount is empty; any non-empty text is parsed
        // as a float.
        String tips = SystemUtils.checkEditText(this.activity.tipsPopHolder.amountEdit);
        if (tips.length() == 0) {
            ToastUtils.show(this.activity, R.string.invalid_coin_amount);
            return;
        }
        this.activity.tipsAmount = Float.parseFloat(tips);
        TaskViewActivity.access$6300(this.activity, this.activity.taskId, this.activity.tipsTarget.getId(), this.activity.tipsAmount, "CNY");
    }
}
