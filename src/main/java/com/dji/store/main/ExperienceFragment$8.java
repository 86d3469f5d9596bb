/*
 * Receives the state list response for the application's nation. While the fragment is attached,
 * the reply's JSON text goes to processStateList. A failure is only logged and leaves stateList
 * unchanged, so checkStoreData requests it again on a refresh if it is still empty.
 */
package com.dji.store.main;

import com.android.volley.VolleyError;
import com.dji.store.common.HttpRequest;
import com.dji.store.util.Ln;

import org.json.JSONObject;

class ExperienceFragment$8 implements HttpRequest.HttpListener {
    final ExperienceFragment fragment;

    ExperienceFragment$8(ExperienceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        this.onStateListReceived((JSONObject) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Ln.e("requestStateList onErrorResponse " + error.toString());
    }

    public void onStateListReceived(JSONObject object) {
        Ln.e("requestStateList onResponse " + object.toString());
        if (this.fragment.isAdded()) {
            this.fragment.processStateList(object.toString());
        }
    }
}
