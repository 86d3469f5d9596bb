/*
 * Listener for the nearby recommendation request. Gson parses a successful response into
 * NearbyRecommendModel. If it holds tasks and the user is logged in, the tasks are kept on the
 * activity and sent to NearbyRecommendActivity. Every other outcome falls back to
 * requestNearbyBanners: a failed request, an unsuccessful or empty result, or a logged-out user. A
 * parse error ends with no fallback. Nothing runs while the activity is finishing.
 */
package com.dji.store.nearby;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.SharedConfig;
import com.dji.store.model.NearbyRecommendModel;
import com.dji.store.model.TaskModel;
import com.dji.store.util.Ln;
import com.dji.store.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

class NearbyPageFragment$30 implements HttpRequest.HttpListener<JSONObject> {
    final NearbyPageFragment fragment;
    
    NearbyPageFragment$30(NearbyPageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        if (!this.fragment.mActivity.isFinishing()) {
            Ln.e("requestNearbyRecommendList onErrorResponse " + error.toString());
            this.fragment.requestNearbyBanners();
        }
    }
    
    @Override
    public void onResponse(JSONObject response) {
        if (!this.fragment.mActivity.isFinishing()) {
            Ln.e("requestNearbyRecommendList onResponse " + response.toString());
            try {
                NearbyRecommendModel model = new Gson().fromJson(response.toString(), NearbyRecommendModel.class);
                // A null model or one reporting failure goes straight to banners, without saving
                // an update time.
                if ((model == null) || (!model.isSuccess())) {
                    this.fragment.requestNearbyBanners();
                    return;
                }
                List<TaskModel> taskList = model.getData();
                if ((taskList != null) && (taskList.size() > 0)) {
                    if (this.fragment.mApplication.isLogIn()) {
                        Intent intent = new Intent();
                        intent.setClass(this.fragment.mActivity, NearbyRecommendActivity.class);
                        // The list travels as a Serializable extra, so both the list object and
                        // its TaskModel elements must be serializable; the same list is also kept
                        // in the activity's mRecommendDataList.
                        intent.putExtra("nearby_recommend_list", (Serializable) taskList);
                        this.fragment.mActivity.mRecommendDataList = taskList;
                        this.fragment.mActivity.startActivity(intent);
                    } else {
                        this.fragment.requestNearbyBanners();
                    }
                } else {
                    this.fragment.requestNearbyBanners();
                }
                // The update time is saved after any successful model, whether or not tasks were
                // shown. It is not saved on a request error, an unsuccessful model or a parse
                // error.
                String curTime = TimeUtils.getCurTime();
                Ln.e("TimeUtils.getCurTime() = " + curTime);
                SharedConfig.Instance().setLastUpdate(curTime);
                return;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return;
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
