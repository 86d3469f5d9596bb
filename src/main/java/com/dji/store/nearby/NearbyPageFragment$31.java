/*
 * Listener for the poster recommendation request, which follows the same pattern as the task
 * recommendation listener. A successful response is parsed into NearbyPosterRecommendReturn, and
 * filterRecentPosters narrows its posters. A logged-in user with at least one remaining poster is
 * sent to NearbyPosterRecommendActivity with those posters. Any other outcome requests banners
 * instead, except a parse error, which is only printed. Nothing runs while the activity is
 * finishing.
 */
package com.dji.store.nearby;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.dji.store.common.HttpRequest;
import com.dji.store.model.NearbyPosterRecommendModel;
import com.dji.store.util.Ln;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

class NearbyPageFragment$31 implements HttpRequest.HttpListener<JSONObject> {
    final NearbyPageFragment fragment;
    
    NearbyPageFragment$31(NearbyPageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        if (!this.fragment.mActivity.isFinishing()) {
            Ln.e("requestNearbyPosterRecommendList onErrorResponse " + error.toString());
            this.fragment.requestNearbyBanners();
        }
    }
    
    @Override
    public void onResponse(JSONObject response) {
        if (!this.fragment.mActivity.isFinishing()) {
            Ln.e("requestNearbyPosterRecommendList onResponse " + response.toString());
            try {
                NearbyPosterRecommendModel.NearbyPosterRecommendReturn posterReturn = new Gson()
                    .fromJson(response.toString(), NearbyPosterRecommendModel.NearbyPosterRecommendReturn.class);
                if ((posterReturn == null) || (!posterReturn.isSuccess())) {
                    this.fragment.requestNearbyBanners();
                    return;
                }
                List<NearbyPosterRecommendModel> posterList = posterReturn.getData();
                if ((posterList != null) && (posterList.size() > 0)) {
                    // Filtering runs before the login check, so it runs for logged-out users too;
                    // a null or empty filtered list is treated the same as no posters.
                    List recentPosters = NearbyPageFragment.filterRecentPosters(this.fragment, posterList);
                    if (this.fragment.mApplication.isLogIn() && (recentPosters != null) && (recentPosters.size() > 0)) {
                        Intent localIntent = new Intent();
                        localIntent.setClass(this.fragment.mActivity, NearbyPosterRecommendActivity.class);
                        // Unlike the task recommendation path, this path keeps no list on the
                        // activity and saves no update time; the filtered posters must be
                        // serializable to travel as an extra.
                        localIntent.putExtra("nearby_poster_recommend_list", (Serializable) recentPosters);
                        this.fragment.mActivity.startActivity(localIntent);
                        return;
                    }
                    this.fragment.requestNearbyBanners();
                    return;
                }
                this.fragment.requestNearbyBanners();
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
