/*
 * Click listener for the footer's view-more text that calls the adapter's callBack.viewMore, doing
 * nothing when no callback is set.
 */
package com.dji.store.task;

import android.view.View;

class MyTaskListAdapter$1 implements View.OnClickListener {
    final MyTaskListAdapter adapter;

    MyTaskListAdapter$1(MyTaskListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.callBack != null) {
            this.adapter.callBack.viewMore();
        }
    }
}
