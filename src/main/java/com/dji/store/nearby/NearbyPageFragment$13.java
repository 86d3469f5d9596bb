/*
 * Listener for a task-detail request. An error is only logged. A successful JSON response is
 * passed as text, together with the task type captured at construction, to handleTaskDetail.
 */
package com.dji.store.nearby;

import com.android.volley.VolleyError;
import com.dji.store.common.HttpRequest;
import com.dji.store.util.Ln;

import org.json.JSONObject;

class NearbyPageFragment$13 implements HttpRequest.HttpListener<JSONObject> {
    final NearbyPageFragment fragment;
    final int taskType;
    
    NearbyPageFragment$13(NearbyPageFragment fragment, int taskType) {
        this.fragment = fragment;
        this.taskType = taskType;
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        Ln.e("getTaskDetail onErrorResponse " + error.toString());
    }
    
    @Override
    public void onResponse(JSONObject response) {
        Ln.e("getTaskDetail onResponse " + response.toString());
        // The finishing check drops a response that arrives after the host activity has begun
        // closing, because the request can outlive the screen.
        if (!this.fragment.mActivity.isFinishing()) {
            NearbyPageFragment.handleTaskDetail(this.fragment, response.toString(), this.taskType);
        }
    }
}
