/*
 * Reacts to a pull-to-refresh by flagging the request, reloading the current page and fetching the
 * region list again if it is still empty.
 */
package com.dji.store.main;

import android.support.v4.widget.SwipeRefreshLayout;

class ExperienceFragment$1 implements SwipeRefreshLayout.OnRefreshListener {
    final ExperienceFragment fragment;

    ExperienceFragment$1(ExperienceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.refreshRequested = true;
        this.fragment.webView.reload();
        this.fragment.checkStoreData();
    }
}
