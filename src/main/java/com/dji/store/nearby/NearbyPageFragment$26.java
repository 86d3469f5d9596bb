/*
 * Listener for the banner request, whose log text names requestPostImage. A success passes the
 * JSON text to processBannerList. A failure calls initCheck, so a failed banner load still moves
 * the fragment on. Both are skipped while the host activity is finishing.
 */
package com.dji.store.nearby;

import com.android.volley.VolleyError;
import com.dji.store.common.HttpRequest;
import com.dji.store.util.Ln;

import org.json.JSONObject;

class NearbyPageFragment$26 implements HttpRequest.HttpListener<JSONObject> {
    final NearbyPageFragment fragment;
    
    NearbyPageFragment$26(NearbyPageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        Ln.e("requestPostImage onErrorResponse " + error.toString());
        if (!this.fragment.mActivity.isFinishing()) {
            this.fragment.initCheck();
        }
    }
    
    @Override
    public void onResponse(JSONObject response) {
        Ln.e("requestPostImage onResponse = " + response.toString());
        if (!this.fragment.mActivity.isFinishing()) {
            NearbyPageFragment.processBannerList(this.fragment, response.toString());
        }
    }
}
