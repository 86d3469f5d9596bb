/*
 * Volley listener for the store-list request. A success is logged and, only while the owning
 * fragment is still attached, passed as JSON text to processStoreList. An error is only logged.
 */
package com.dji.store.nearby;

import com.android.volley.VolleyError;
import com.dji.store.common.HttpRequest;
import com.dji.store.util.Ln;

import org.json.JSONObject;

class NearbyPageFragment$34 implements HttpRequest.HttpListener {
    final NearbyPageFragment fragment;
    
    NearbyPageFragment$34(final NearbyPageFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    public void handleStoreList(final JSONObject jsonObject) {
        Ln.e("requestStoreList onResponse " + jsonObject.toString());
        if (this.fragment.isAdded()) {
            this.fragment.processStoreList(jsonObject.toString());
        }
    }
    
    @Override
    public void onErrorResponse(final VolleyError volleyError) {
        Ln.e("requestStoreList onErrorResponse " + volleyError.toString());
    }
    
    @Override
    public void onResponse(final Object response) {
        // The untyped response is cast to JSONObject, so any other response type would throw here.
        this.handleStoreList((JSONObject) response);
    }
}
