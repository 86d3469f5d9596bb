/*
 * Listener for the nearby task list request. On both outcomes it hides the waiting dialog and
 * stops the list's refresh indicator. A success passes the JSON text on to processNearbyTaskList.
 * A failure shows a get-failed toast and, outside the base-activity case, the list's error layout.
 * Nothing runs once the fragment is detached.
 */
package com.dji.store.nearby;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.common.HttpRequest;
import com.dji.store.util.Ln;
import com.dji.store.util.ToastUtils;

import org.json.JSONObject;

class NearbyPageFragment$20 implements HttpRequest.HttpListener<JSONObject> {
    final NearbyPageFragment fragment;
    
    NearbyPageFragment$20(NearbyPageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        Ln.e("requestNearbyList onErrorResponse " + error.toString());
        if (this.fragment.isAdded()) {
            this.fragment.hideWaitingDialog();
            if (!this.fragment.isBaseActivity) {
                this.fragment.listFragment.showErrorLayout(1);
            }
            this.fragment.listFragment.setRefresh(false);
            ToastUtils.show(this.fragment.mActivity, this.fragment.getString(R.string.get_failed));
        }
    }
    
    @Override
    public void onResponse(JSONObject response) {
        Ln.e("requestNearbyList onResponse = " + response.toString());
        if (this.fragment.isAdded()) {
            this.fragment.hideWaitingDialog();
            // The refresh indicator is stopped before the list is processed, so it is already
            // cleared whatever the processing does.
            this.fragment.listFragment.setRefresh(false);
            NearbyPageFragment.processNearbyTaskList(this.fragment, response.toString());
        }
    }
}
