/*
 * Receives the city list response. While the fragment is attached, a reply's JSON text is passed
 * to processCityList. A failure is only logged and leaves cityList as it was, so the four default
 * cities seeded in onActivityCreated remain.
 */
package com.dji.store.main;

import com.android.volley.VolleyError;
import com.dji.store.common.HttpRequest;
import com.dji.store.util.Ln;

import org.json.JSONObject;

class ExperienceFragment$7 implements HttpRequest.HttpListener {
    final ExperienceFragment fragment;

    ExperienceFragment$7(ExperienceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        this.onCityListReceived((JSONObject) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Ln.e("requestCityList onErrorResponse " + error.toString());
    }

    public void onCityListReceived(JSONObject object) {
        Ln.e("requestCityList onResponse " + object.toString());
        if (this.fragment.isAdded()) {
            this.fragment.processCityList(object.toString());
        }
    }
}
