/*
 * Lets Volley send its requests through OkHttp. Each call copies the client returned by
 * HttpLoader.getClient(), applies the request's timeout, copies the headers and turns Volley's
 * method code into a verb. It then attaches a body when needed and runs the call synchronously.
 * The OkHttp response is rewrapped as an Apache HttpResponse with the status line, a streaming
 * entity and every header, which is the form Volley's network layer reads.
 */
package com.dji.store.common;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Volley stack that sends each request through HttpLoader's OkHttp client.
 */
public class OkHttpStack implements HttpStack {

    /**
     * Indexed by Volley's Request.Method codes: GET 0, POST 1, PUT 2, DELETE 3, HEAD 4, OPTIONS 5,
     * TRACE 6, PATCH 7. DEPRECATED_GET_OR_POST (-1) is handled separately.
     */
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // Cloning keeps the per-request timeouts set below from changing the client that other
        // callers get from HttpLoader.
        OkHttpClient client = HttpLoader.getClient().clone();
        client.setConnectTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS);
        client.setReadTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS);

        com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder().url(request.getUrl());
        // The request's headers are copied first and additionalHeaders are put over them, so on a
        // clashing name the additional value wins. builder.header then replaces rather than
        // appends.
        Map<String, String> headers = new HashMap<String, String>(request.getHeaders());
        headers.putAll(additionalHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }

        // Example: a DEPRECATED_GET_OR_POST request with a body is sent as POST, and the same
        // request without a body as GET.
        String method = request.getMethod() == Request.Method.DEPRECATED_GET_OR_POST
                ? (request.getBody() == null ? "GET" : "POST") : METHODS[request.getMethod()];
        byte[] body = request.getBody();
        RequestBody requestBody = null;
        // OkHttp rejects POST, PUT and PATCH without a body, so those get an empty byte array when
        // the request has none. Other methods get a body only if one exists.
        if (body != null || method.equals("POST") || method.equals("PUT") || method.equals("PATCH")) {
            requestBody = RequestBody.create(MediaType.parse(request.getBodyContentType()), body == null ? new byte[0] : body);
        }
        builder.method(method, requestBody);

        // Blocks the calling thread until the response headers arrive.
        Response response = client.newCall(builder.build()).execute();
        // The status line always says HTTP/1.1, whatever protocol the call actually used.
        BasicHttpResponse httpResponse = new BasicHttpResponse(new BasicStatusLine(
                new ProtocolVersion("HTTP", 1, 1), response.code(), response.message()));
        ResponseBody responseBody = response.body();
        BasicHttpEntity entity = new BasicHttpEntity();
        // The body is streamed rather than read into memory. contentLength is -1 when the server
        // does not give one.
        entity.setContent(responseBody.byteStream());
        entity.setContentLength(responseBody.contentLength());
        entity.setContentEncoding(response.header("Content-Encoding"));
        if (responseBody.contentType() != null) {
            entity.setContentType(responseBody.contentType().toString());
        }
        httpResponse.setEntity(entity);
        Headers responseHeaders = response.headers();
        // Headers are added by index, so repeated names such as several Set-Cookie lines are all
        // kept.
        for (int i = 0; i < responseHeaders.size(); i++) {
            httpResponse.addHeader(responseHeaders.name(i), responseHeaders.value(i));
        }
        return httpResponse;
    }
}
