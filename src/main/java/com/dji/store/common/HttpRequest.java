/*
 * Sends JSON requests through a shared Volley queue, and multipart or delete requests through an
 * OkHttp client, both obtained from HttpLoader. The public overloads that take OnRequestListener,
 * HttpRequestListener, TextHttpResponseHandler or HttpRequestCallback wrap the caller's object in
 * a private listener adapter and hand it to the core method for that HTTP verb. Each Volley core
 * method subclasses JsonObjectRequest so that its headers come from getHeader or
 * getHeaderWithToken when Volley asks for them. Those headers include a SHA-1 Sign over device id,
 * URL, body, timestamp and SHA1KEY. Every Volley request gets the shared TASK_TAG and a retry
 * policy built from the static fields before it is queued.
 */
package com.dji.store.common;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dji.store.base.BaseApplication;
import com.dji.store.model.BaseModel;
import com.dji.store.pay.alipay.Base64;
import com.dji.store.util.BitmapUtils;
import com.dji.store.util.Ln;
import com.dji.store.util.SHA1;
import com.dji.store.util.StringUtils;
import com.dji.store.util.SystemUtils;
import com.dji.store.task.HttpRequestCallback;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HttpRequest {

    /**
     * Captured once when the class loads, so every Volley request from this class carries the same
     * tag, and a queue cancelAll on this tag reaches all of them at once.
     */
    protected static Long TASK_TAG = SystemClock.elapsedRealtime();//所有请求共用的tag

    /**
     * Initial timeout per attempt. DefaultRetryPolicy grows it after each failed try by the
     * current timeout times the multiplier, so with MY_BACKOFF_MULT of 1 the waits double: 10000,
     * 20000, 40000 and 80000 ms across the first try and three retries.
     */
    public static int MY_SOCKET_TIMEOUT_MS = 10000;//10.0 seconds socket timeouts
    /**
     * Used by the POST, PATCH, PUT and DELETE methods; the GET methods pass 1 retry instead.
     */
    protected static int MY_MAX_RETRIES = 3;
    protected static float MY_BACKOFF_MULT = 1f;

    /**
     * Appended last to every signature string before hashing, so changing it changes every Sign
     * value this class produces.
     */
    protected static String SHA1KEY = "";

    /**
     * In beta builds only the first three characters of the version name are kept, so "2.4.1"
     * becomes "2.4"; this needs a version name at least three characters long.
     */
    private static String getClientName() {
        String strVer = SystemUtils.getVerName(HttpLoader.getContext());
        return "DJI-App-Android " + (HttpStore.DBETA ? strVer.substring(0, 3) : strVer);
    }

    /**
     * 获取基础header
     * @return
     */
    public static Map<String, String> getHeader() {
        // 添加header
        Map<String, String> headers = new HashMap<String, String>();
        // Unsigned header set: no Device-Id, Timestamp, Sign or CountryCode. getHeaderWithToken
        // starts from this map and adds them.
        headers.put("Accept", "application/vnd.dji-v1");
        headers.put("Content-Type", "application/json");
        headers.put("Client-Name", getClientName());
        //beta版本使用
        if (HttpStore.DBETA) {
            // Beta builds send Basic authorization built from this value; getHeaderWithToken may
            // overwrite the entry with a token.
            String auth = "";
            headers.put("Authorization", "Basic " + Base64.encode(auth.getBytes()));
        }
        return headers;
    }

    //带签名的header
    public static Map<String, String> getHeader(String strUrl, JSONObject jsonObject) {
        // 添加header
        Map<String, String> headers = new HashMap<String, String>();
        // Same fixed headers as getHeader plus the signing set, but never a user token; only
        // getRequest and postRequest use this.
        headers.put("Accept", "application/vnd.dji-v1");
        headers.put("Content-Type", "application/json");
        headers.put("Client-Name", getClientName());

        BaseApplication application = (BaseApplication) HttpLoader.getContext();

        //加密
        String deviceId = SystemUtils.getDeviceId(application);
        // The signature input is concatenated in a fixed order: device id, URL, body JSON if
        // present, seconds timestamp, then SHA1KEY. Reordering these steps changes every Sign.
        String strSign = deviceId + strUrl;//deviceId:指的登录设备标识Device-Id，strUrl:指的请求路径

        headers.put("CountryCode", application.getNation());

        if (jsonObject != null) {
            strSign += jsonObject.toString();//JsonString为请求体（请求参数的json字符串形式，如果没有请求则None）
        }

        // Seconds, not milliseconds: 12345678 ms becomes 12345, and that same number goes into
        // both the hashed string and the Timestamp header.
        long timeSpan = System.currentTimeMillis() / 1000;
        strSign += timeSpan;
        strSign += SHA1KEY;
        // The header value carries an android- prefix, but the hashed string uses the bare device
        // id.
        headers.put("Device-Id", "android-" + deviceId);
        headers.put("Timestamp", timeSpan + "");
        // If SHA-1 is unavailable the exception is only printed and the map is returned without a
        // Sign header.
        try {
            headers.put("Sign", SHA1.getSHA(strSign));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        //beta版本使用
        if (HttpStore.DBETA) {
            // In beta builds the Basic authorization is added after signing, so it is not part of
            // the Sign input.
            String auth = "";
            headers.put("Authorization", "Basic " + Base64.encode(auth.getBytes()));
        }

        return headers;
    }

    /**
     * Token-bearing signed headers, used by every WithToken method and by PATCH and both Volley
     * DELETE methods. The map starts from getHeader, so the beta Basic Authorization entry is
     * already present and is replaced by the token entry when a token exists, since the map keeps
     * one value per key.
     */
    public static Map<String, String> getHeaderWithToken(String strUrl, JSONObject jsonObject) {
        // 添加header
        Map<String, String> headers = getHeader();

        BaseApplication application = (BaseApplication) HttpLoader.getContext();

        String strToken = application.getUserToken();
        // With a blank token no token entry is written, so the request carries only the beta Basic
        // entry, or no Authorization at all outside beta builds.
        if (!StringUtils.isBlank(strToken)) {
            // Example value for token abc: Token token="abc", with the quotes included.
            headers.put("Authorization", "Token token=" + "\"" + strToken + "\"");
        }

        //加密
        headers.put("CountryCode", application.getNation());
        String deviceId = SystemUtils.getDeviceId(application);
        String strSign = deviceId + strUrl;//deviceId:指的登录设备标识Device-Id，strUrl:指的请求路径
        if (jsonObject != null) {
            strSign += jsonObject.toString();//JsonString为请求体（请求参数的json字符串形式，如果没有请求则None）
        }
        long timeSpan = System.currentTimeMillis() / 1000;
        strSign += timeSpan;
        strSign += SHA1KEY;
        headers.put("Device-Id", "android-" + deviceId);
        headers.put("Timestamp", timeSpan + "");
        try {
            headers.put("Sign", SHA1.getSHA(strSign));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return headers;
    }

    /**
     * Joins Volley's success and error listener types so a single object can be passed as both
     * listener arguments of JsonObjectRequest.
     */
    public interface HttpListener<E> extends Response.ErrorListener, Response.Listener<E> {
    }

    /**
     * Listener that takes the reply as text; the screens written against it use the overloads below.
     */
    public interface OnRequestListener {
        void onSuccess(String result);

        void onFailed(NetroidError error);
    }

    /**
     * Returns the raw error reply decoded with the platform default charset, or null when Volley
     * got no response, such as on a timeout or a failed connection.
     */
    private static String errorBody(VolleyError error) {
        return error.networkResponse == null || error.networkResponse.data == null ? null : new String(error.networkResponse.data);
    }

    /**
     * Status 0 stands for no HTTP response at all, so this value cannot tell a timeout from a
     * refused connection.
     */
    private static int errorStatus(VolleyError error) {
        return error.networkResponse == null ? 0 : error.networkResponse.statusCode;
    }

    /**
     * Adapts OnRequestListener: the JSON reply is passed on as its string form, and a failure
     * becomes a NetroidError with the HTTP status (0 without a response) and Volley's message; the
     * error body is dropped.
     */
    private static HttpListener<JSONObject> listener(final OnRequestListener listener) {
        return new HttpListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                listener.onSuccess(response.toString());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onFailed(new NetroidError(errorStatus(error), error.getMessage()));
            }
        };
    }

    /**
     * Passes the reply text and the original VolleyError unchanged to HttpRequestListener.
     */
    private static HttpListener<JSONObject> listener(final HttpRequestListener listener) {
        return new HttpListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                listener.performResponse(response.toString());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.performError(error);
            }
        };
    }

    /**
     * Success is always reported as status 200 with null headers, whatever 2xx status the server
     * sent, because Volley's JSON listener does not expose the status. Failure passes the status,
     * null headers, the body text or null, and the VolleyError as the throwable.
     */
    private static HttpListener<JSONObject> listener(final TextHttpResponseHandler handler) {
        return new HttpListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handler.onSuccess(200, null, response.toString());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                handler.onFailure(errorStatus(error), null, errorBody(error), error);
            }
        };
    }

    /**
     * The failure carries the server's error code and message when the reply has them, else the
     * HTTP status and Volley's message.
     */
    private static HttpListener<JSONObject> listener(final HttpRequestCallback callback) {
        return new HttpListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callback.onRequestSuccess(response.toString());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Starts from the HTTP status and Volley's message so a reply without a usable
                // body still reports something. For example, a 422 reply whose body parses to a
                // BaseModel with error code 1001 reports "1001" and that error's message instead
                // of "422".
                String code = String.valueOf(errorStatus(error));
                String message = error.getMessage();
                try {
                    // Gson returns null for a null body, which leaves the HTTP values in place; a
                    // body that is not valid JSON throws a runtime exception that is caught below.
                    BaseModel model = new Gson().fromJson(errorBody(error), BaseModel.class);
                    if (model != null && model.getError() != null) {
                        code = String.valueOf(model.getError().getCode());
                        message = model.getError().getMessage();
                    }
                } catch (RuntimeException e) {
                    Ln.e("error reply is not JSON");
                }
                callback.onRequestFailed(code, message);
            }
        };
    }

    /**
     * From here the adapter overloads only wrap the caller's object with the matching
     * listener(...) and delegate to the core method of the same verb below.
     */
    public static void getRequest(String strUrl, OnRequestListener listener) {
        getRequest(strUrl, listener(listener));
    }

    public static void getRequestWithToken(String strUrl, OnRequestListener listener) {
        getRequestWithToken(strUrl, listener(listener));
    }

    public static void getRequestWithToken(String strUrl, HttpRequestListener listener) {
        getRequestWithToken(strUrl, listener(listener));
    }

    public static void postRequest(String strUrl, JSONObject jsonObject, HttpRequestListener listener) {
        postRequest(strUrl, jsonObject, listener(listener));
    }

    public static void postRequestWithToken(String strUrl, JSONObject jsonObject, HttpRequestListener listener) {
        postRequestWithToken(strUrl, jsonObject, listener(listener));
    }

    public static void patchRequest(String strUrl, JSONObject jsonObject, HttpRequestListener listener) {
        patchRequest(strUrl, jsonObject, listener(listener));
    }

    public static void deleteRequest(String strUrl, HttpRequestListener listener) {
        deleteRequest(strUrl, listener(listener));
    }

    public static void getRequestWithToken(String strUrl, TextHttpResponseHandler handler) {
        getRequestWithToken(strUrl, listener(handler));
    }

    public static void putRequestWithToken(String strUrl, JSONObject jsonObject, TextHttpResponseHandler handler) {
        putRequestWithToken(strUrl, jsonObject, listener(handler));
    }

    public static void deleteRequest(String strUrl, TextHttpResponseHandler handler) {
        deleteRequest(strUrl, listener(handler));
    }

    public static void getRequestWithToken(String strUrl, HttpRequestCallback callback) {
        getRequestWithToken(strUrl, listener(callback));
    }

    public static void postRequestWithToken(String strUrl, JSONObject jsonObject, HttpRequestCallback callback) {
        postRequestWithToken(strUrl, jsonObject, listener(callback));
    }

    public static void putRequestWithToken(String strUrl, JSONObject jsonObject, HttpRequestCallback callback) {
        putRequestWithToken(strUrl, jsonObject, listener(callback));
    }

    public static void deleteRequest(String strUrl, HttpRequestCallback callback) {
        deleteRequest(strUrl, listener(callback));
    }

    /**
     * get 请求数据base_json格式
     *
     * @param strUrl   请求地址
     * @param listener 请求的监听器
     */
    public static void getRequest(final String strUrl, HttpListener<JSONObject> listener) {
        Ln.e("getRequest strUrl = " + strUrl);
        // Volley calls getHeaders when it performs the request, so Timestamp and Sign reflect send
        // time rather than the time of this call.
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.GET, strUrl, (JSONObject) null, listener, listener) {
            //设置传递的header
            private final String requestUrl = strUrl;

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getHeader(requestUrl, null);
            }
        };

        request.setTag(TASK_TAG);
        // GET makes at most two tries: 10000 ms, then 20000 ms after the doubling from the 1.0
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1, 1.0f));
        // The request runs asynchronously on the shared queue from HttpLoader, and the listener is
        // called when Volley delivers the result.
        HttpLoader.Instance().add(request);
    }

    /**
     * post 请求数据base_json格式
     *
     * @param strUrl     请求地址
     * @param jsonObject json格式的body
     * @param listener   请求的监听器
     */
    public static void postRequest(final String strUrl, final JSONObject jsonObject,
                                   HttpListener<JSONObject> listener) {
        Ln.e("postRequest strUrl = " + strUrl + " jsonObject = " + jsonObject);
        // JsonObjectRequest fixes the body string at construction, while getHeaders signs
        // jsonObject.toString() later. The caller therefore must not modify the object after this
        // call, or the Sign would cover a different body from the one sent.
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, strUrl, jsonObject, listener, listener) {
            //设置传递的header
            private final String requestUrl = strUrl;
            private final JSONObject requestBody = jsonObject;

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getHeader(requestUrl, requestBody);
            }
        };

        request.setTag(TASK_TAG);
        request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, MY_MAX_RETRIES, MY_BACKOFF_MULT));
        HttpLoader.Instance().add(request);
    }

    /**
     * get 请求数据base_json格式
     *
     * @param strUrl   请求地址
     * @param listener 请求的监听器
     */
    public static void getRequestWithToken(final String strUrl, HttpListener<JSONObject> listener) {
        Ln.e("getRequestWithToken strUrl = " + strUrl);
        // Same flow as getRequest, but headers come from getHeaderWithToken, so the user token and
        // CountryCode are sent.
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.GET, strUrl, (JSONObject) null, listener, listener) {
            //设置传递的header
            private final String requestUrl = strUrl;

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getHeaderWithToken(requestUrl, null);
            }
        };

        request.setTag(TASK_TAG);
        request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1, 1.0f));
        HttpLoader.Instance().add(request);
    }

    /**
     * post 请求数据base_json格式
     *
     * @param strUrl     请求地址
     * @param jsonObject json格式的body
     * @param listener   请求的监听器
     */
    public static void postRequestWithToken(final String strUrl, final JSONObject jsonObject,
                                            HttpListener<JSONObject> listener) {
        Ln.e("postRequestWithToken strUrl = " + strUrl + " jsonObject = " + jsonObject);
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, strUrl, jsonObject, listener, listener) {
            //设置传递的header
            private final String requestUrl = strUrl;
            private final JSONObject requestBody = jsonObject;

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getHeaderWithToken(requestUrl, requestBody);
            }
        };

        request.setTag(TASK_TAG);
        request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, MY_MAX_RETRIES, MY_BACKOFF_MULT));
        HttpLoader.Instance().add(request);
    }

    /**
     * patch 请求数据base_json格式
     *
     * @param strUrl     请求地址
     * @param jsonObject json格式的body
     * @param listener   请求的监听器
     */
    public static void patchRequest(final String strUrl, final JSONObject jsonObject,
                                    HttpListener<JSONObject> listener) {
        Ln.e("patchRequest strUrl = " + strUrl + " jsonObject = " + jsonObject);
        // PATCH uses the token headers even though the method name lacks WithToken.
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.PATCH, strUrl, jsonObject, listener, listener) {
            //设置传递的header
            private final String requestUrl = strUrl;
            private final JSONObject requestBody = jsonObject;

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getHeaderWithToken(requestUrl, requestBody);
            }
        };

        request.setTag(TASK_TAG);
        request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, MY_MAX_RETRIES, MY_BACKOFF_MULT));
        HttpLoader.Instance().add(request);
    }

    /**
     * delete 请求数据base_json格式 无body 有Header
     *
     * @param strUrl   请求地址
     * @param listener 请求的监听器
     */
    public static void deleteRequest(final String strUrl, HttpListener<JSONObject> listener) {
        Ln.e("deleteRequest strUrl = " + strUrl);
        // Without a body the Sign input is only device id, URL, timestamp and key.
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.DELETE, strUrl, (JSONObject) null, listener, listener) {
            //设置传递的header
            private final String requestUrl = strUrl;

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getHeaderWithToken(requestUrl, null);
            }
        };

        request.setTag(TASK_TAG);
        request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, MY_MAX_RETRIES, MY_BACKOFF_MULT));
        HttpLoader.Instance().add(request);
    }

    /**
     * delete 请求数据base_json格式 有body 有Header
     */
    public static void deleteRequest(final String strUrl, final JSONObject jsonObject,
                                     HttpListener<JSONObject> listener) {
        Ln.e("deleteRequest strUrl = " + strUrl + " jsonObject = " + jsonObject);
        // Same DELETE through Volley but with a JSON body that is also part of the Sign input.
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.DELETE, strUrl, jsonObject, listener, listener) {
            //设置传递的header
            private final String requestUrl = strUrl;
            private final JSONObject requestBody = jsonObject;

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getHeaderWithToken(requestUrl, requestBody);
            }
        };

        request.setTag(TASK_TAG);
        request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, MY_MAX_RETRIES, MY_BACKOFF_MULT));
        HttpLoader.Instance().add(request);
    }

    /**
     * okhttp delete 请求数据base_json格式
     */
    public static void deleteRequestWithOkhttp(String strUrl, final JSONObject jsonObject, Callback callback) {
        // jsonObject is required here, since toString is called on it first. The JSON media type
        // travels with the body, so no Content-Type header is added below.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        // Headers are built by hand with the same signing steps as getHeaderWithToken, but without
        // a CountryCode header.
        BaseApplication application = (BaseApplication) HttpLoader.getContext();
        String strToken = application.getUserToken();
        if (!StringUtils.isBlank(strToken)) {
            strToken = "Token token=" + "\"" + strToken + "\"";
        }

        //加密
        String deviceId = SystemUtils.getDeviceId(application);
        String strSign = deviceId + strUrl;//deviceId:指的登录设备标识Device-Id，strUrl:指的请求路径
        if (jsonObject != null) {
            strSign += jsonObject.toString();//JsonString为请求体（请求参数的json字符串形式，如果没有请求则None）
        }
        long timeSpan = System.currentTimeMillis() / 1000;
        strSign += timeSpan;
        strSign += SHA1KEY;

        Request request = null;
        try {
            request = new Request.Builder()
                .url(strUrl)
                .delete(body)
                .addHeader("Accept", "application/vnd.dji-v1")
                .addHeader("Client-Name", getClientName())
                .addHeader("Authorization", strToken)
                .addHeader("Device-Id", "android-" + deviceId)
                .addHeader("Timestamp", timeSpan + "")
                .addHeader("Sign", SHA1.getSHA(strSign))
                .build();
            Ln.e("postRequestWithFile request = " + request.toString());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // OkHttp runs the callback on its own worker thread, not the main thread, so UI work in
        // the callback must be posted back.
        HttpLoader.getClient().newCall(request).enqueue(callback);
    }

    /**
     * put 请求数据base_json格式
     *
     * @param strUrl   请求地址
     * @param jsonObject 参数body
     * @param listener 请求的监听器
     */
    public static void putRequestWithToken(final String strUrl, final JSONObject jsonObject,
                                           HttpListener<JSONObject> listener) {
        Ln.e("putRequestWithToken strUrl = " + strUrl);
        // PUT sends the token headers and uses the full retry count.
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.PUT, strUrl, jsonObject, listener, listener) {
            //设置传递的header
            private final String requestUrl = strUrl;
            private final JSONObject requestBody = jsonObject;

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getHeaderWithToken(requestUrl, requestBody);
            }
        };

        request.setTag(TASK_TAG);
        request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, MY_MAX_RETRIES, MY_BACKOFF_MULT));
        HttpLoader.Instance().add(request);
    }

    /**
     * post上传数据
     */
    public static void postRequestWithFile(String strUrl, String strPictureType,
                                           File file, Map<String, String> headers, Callback callback) {
        // Multipart form with one image part named picture, labelled image/jpeg whatever the
        // file's real type, plus a picture_type field. No Accept, token or Sign headers are added
        // to this request.
        MultipartBuilder multipartBuilder =
            new MultipartBuilder().type(MultipartBuilder.FORM);
        multipartBuilder.addFormDataPart("picture", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));

        multipartBuilder.addFormDataPart("picture_type", strPictureType);

        RequestBody requestBody = multipartBuilder.build();
        Ln.e("postRequestWithFile requestBody = " + requestBody.contentType());

        // contentLength is only logged; for a file part it reads the file size, and an IOException
        // here is printed and does not stop the upload.
        try {
            Ln.e("postRequestWithFile requestBody = " + requestBody.contentLength());
        } catch (IOException e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder()
            .url(strUrl)
            .post(requestBody)
            .build();
        Ln.e("postRequestWithFile request = " + request.toString());
        HttpLoader.getClient().newCall(request).enqueue(callback);
    }

    /**
     * post上传数据
     */
    public static void postRequestWithFile(String strUrl, String strPictureType, Bitmap bitmap, Callback callback) {

        MultipartBuilder multipartBuilder =
            new MultipartBuilder().type(MultipartBuilder.FORM);
        // The image bytes come from BitmapUtils.bitmap2Bytes, and the part uses a fixed file name
        // instead of one from disk.
        multipartBuilder.addFormDataPart("picture", "dji_share", RequestBody.create(MediaType.parse("image/jpeg"), BitmapUtils.bitmap2Bytes(bitmap)));

        multipartBuilder.addFormDataPart("picture_type", strPictureType);

        RequestBody requestBody = multipartBuilder.build();
        Ln.e("postRequestWithFile requestBody = " + requestBody.contentType());

        try {
            Ln.e("postRequestWithFile requestBody = " + requestBody.contentLength());
        } catch (IOException e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder()
            .url(strUrl)
            .post(requestBody)
            .build();
        Ln.e("postRequestWithFile request = " + request.toString());
        HttpLoader.getClient().newCall(request).enqueue(callback);
    }

    /**
     * post上传数据
     *
     * @param strUrl   请求地址
     */
    public static void postRequestWithFile(String strUrl, MultipartBuilder builder, Callback callback) {

        // A null builder sends nothing and the callback is never invoked. A non-null builder is
        // sent as built, so the caller chooses its parts and form type.
        if (builder != null) {
            RequestBody requestBody = builder.build();
            Ln.e("postRequestWithFile requestBody = " + requestBody.contentType());

            try {
                Ln.e("postRequestWithFile requestBody = " + requestBody.contentLength());
            } catch (IOException e) {
                e.printStackTrace();
            }
            Request request = new Request.Builder()
                .url(strUrl)
                .post(requestBody)
                .build();
            Ln.e("postRequestWithFile request = " + request.toString());
            HttpLoader.getClient().newCall(request).enqueue(callback);
        }
    }

    /**
     * post上传数据
     *
     * @param strUrl   请求地址
     * @param bAvatar  是否是头像 true是头像 false不是
     * @param listFile 文件集合
     */
    public static void postRequestWithListFile(String strUrl, boolean bAvatar,
                                               List<Uri> listFile, Map<String, String> headers, Callback callback) throws URISyntaxException {
        MultipartBuilder multipartBuilder =
            new MultipartBuilder().type(MultipartBuilder.FORM);

        for (Uri uri : listFile) {
            // Each Uri becomes a java.net.URI and then a File, which needs an absolute file URI.
            // Other schemes make the File constructor throw IllegalArgumentException, and bad
            // syntax throws the declared URISyntaxException before anything is sent.
            File file = new File(new URI(uri.toString()));
            // Every file goes under the same part name picture, so several files produce repeated
            // picture parts, and an empty list sends only picture_type.
            multipartBuilder.addFormDataPart("picture", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        }

        // bAvatar selects the picture_type value: avatar when true, event otherwise.
        if (bAvatar) {
            multipartBuilder.addFormDataPart("picture_type", "avatar");
        } else {
            multipartBuilder.addFormDataPart("picture_type", "event");
        }

        RequestBody requestBody = multipartBuilder.build();
        Ln.e("postRequestWithFile requestBody = " + requestBody.contentType());

        Request request = new Request.Builder()
            .url(strUrl)
            .post(requestBody)
            .build();
        Ln.e("postRequestWithFile request = " + request.toString());
        HttpLoader.getClient().newCall(request).enqueue(callback);
    }
}
