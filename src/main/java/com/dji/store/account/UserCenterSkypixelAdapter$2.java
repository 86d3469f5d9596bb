/*
 * Picasso callback for a remote thumbnail load that hides the adapter's shared loading bar once
 * the load ends, logging failures. The finishing and null checks skip the bar when the activity is
 * closing or no bar was supplied.
 */
package com.dji.store.account;

import android.view.View;

import com.dji.store.util.Ln;
import com.squareup.picasso.Callback;

class UserCenterSkypixelAdapter$2 extends Callback.EmptyCallback {
    final UserCenterSkypixelAdapter adapter;

    UserCenterSkypixelAdapter$2(UserCenterSkypixelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess() {
        if (!adapter.activity.isFinishing() && adapter.loadingBar != null) {
            adapter.loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError() {
        Ln.e("getView onError");
        if (!adapter.activity.isFinishing() && adapter.loadingBar != null) {
            adapter.loadingBar.setVisibility(View.GONE);
        }
    }
}
