/*
 * Listener for the full fly-field list request. On both outcomes it stops the list's refresh
 * indicator. A success passes the JSON text to processFlyFieldList. A failure shows a get-failed
 * toast. Nothing runs once the fragment is detached.
 */
package com.dji.store.nearby;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.common.HttpRequest;
import com.dji.store.util.Ln;
import com.dji.store.util.ToastUtils;

import org.json.JSONObject;

class NearbyPageFragment$33 implements HttpRequest.HttpListener<JSONObject> {
    final NearbyPageFragment fragment;
    
    NearbyPageFragment$33(NearbyPageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        Ln.e("requestFlyFieldListFull onErrorResponse " + error.toString());
        if (this.fragment.isAdded()) {
            // Here the error layout appears only in the base-activity case, the opposite condition
            // to the one in the nearby task list listener.
            if (this.fragment.isBaseActivity) {
                this.fragment.listFragment.showErrorLayout(1);
            }
            this.fragment.listFragment.setRefresh(false);
            ToastUtils.show(this.fragment.mActivity, this.fragment.getString(R.string.get_failed));
        }
    }
    
    @Override
    public void onResponse(JSONObject response) {
        Ln.e("requestFlyFieldListFull onResponse = " + response.toString());
        if (this.fragment.isAdded()) {
            // The refresh indicator is cleared before the fly-field list is processed.
            this.fragment.listFragment.setRefresh(false);
            this.fragment.processFlyFieldList(response.toString());
        }
    }
}
