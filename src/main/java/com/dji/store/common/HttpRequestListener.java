package com.dji.store.common;

import com.android.volley.VolleyError;

/**
 * Listener that takes the reply as text and the Volley error as it is.
 */
public interface HttpRequestListener {
    void performResponse(String response);

    void performError(VolleyError error);
}
