/*
 * Shows a web page whose URL, title and header visibility arrive as intent extras, and turns the
 * DJI_NATIVE-prefixed URLs the page navigates to into native actions. onCreate binds views and
 * reads the extras. loadPage then starts the load, shows a waiting dialog and installs a listener
 * whose shouldOverrideUrlLoading dispatches on the URL text. Replies to the page, carrying user
 * data or location, are sent by loading a javascript: URL that calls Hybrid.<callback> with a JSON
 * object, and only after isTrustedPage and isCallbackName pass. Both back paths walk WebView
 * history before finishing.
 */
package com.dji.store.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.dji.store.R;
import com.dji.store.main.ArSketchActivity;
import com.dji.store.message.MessageGroupActivity;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.H5CommandModel;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.view.CustomWebView;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseActivity {

    private boolean hideHeader;

    /**
     * Prefix that marks native command URLs; any other non-blank URL the page navigates to is
     * loaded into the same WebView.
     */
    public static final String DJI_NATIVE = "djiplus://goToNative";

    /**
     * Command names. shouldOverrideUrlLoading finds some of them with contains on the whole native
     * URL and compares others with the command inside the JSON param.
     */
    public static final String DJI_NATIVE_GO_BACK = "goBack";
    public static final String DJI_NATIVE_SET_DATA = "setUserData";
    public static final String DJI_NATIVE_TO_TRAIN = "training_detail";
    public static final String DJI_NATIVE_TO_EVENT = "events_detail";
    public static final String DJI_NATIVE_GET_MAP = "get_map";

    public static final String DJI_NATIVE_HOME_SERVICE = "homeService";
    public static final String DJI_NATIVE_MY_SERVICE = "showReserveLink";

    public static final String DJI_NATIVE_SHOW_AR = "showAr";
    public static final String DJI_NATIVE_SHOW_AR_IMAGE = "showArImage";

    public static final String DJI_NATIVE_O2O_LOAD = "o2o_load";
    public static final String DJI_NATIVE_APPLY_SUCCESS = "applySuccess";

    public static final String DJI_NATIVE_SET_STORE_DATA = "setNativeData";
    public static final String DJI_NATIVE_SET_STORE_SHARE = "store_share";
    public static final String DJI_NATIVE_TO_GO_IM = "get_IM";

    public static final String DJI_NATIVE_TO_GO_GROUP = "showGroupChat";

    @Bind(R.id.header)
    Header header;
    @Bind(R.id.webview)
    CustomWebView webView;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * The launch URL from the web_url extra; isTrustedPage also uses its host as the reference
     * host.
     */
    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        ButterKnife.bind(this);
        // Pull-to-refresh is switched off for this screen.
        refreshLayout.setEnabled(false);

        Intent intent = getIntent();
        url = intent.getStringExtra("web_url");
        hideHeader = intent.getBooleanExtra("web_hide_header", false);
        title = intent.getStringExtra("web_title");

        if (hideHeader) {
            header.setVisibility(View.GONE);
        } else {
            initHeader(header);
        }
        // The title is applied even when the header is hidden.
        if (!StringUtils.isBlank(title)) {
            header.setCenterText(title, null);
        }
        // A page loads only when StringUtils.isHttpUrl accepts url; otherwise the WebView stays
        // empty.
        if (StringUtils.isHttpUrl(url)) {
            loadPage();
        }

        // In China mode the 市 character is removed from the city name. replace drops every
        // occurrence, not only a trailing one, and the cleaned name goes into geolocation replies.
        if (mApplication.isChina()) {
            city = mApplication.getCity();
            if (!StringUtils.isBlank(city) && city.contains("市")) {
                city = city.replace("市", "");
            }
            Ln.e("initView city = " + city);
        } else {
            city = mApplication.getCity();
        }
    }

    @Override
    protected void initHeader(Header header) {
        super.initHeader(header);
        // The back icon steps back in WebView history while it can, and finishes only when there
        // is no history left.
        header.setLeftIcon(R.mipmap.header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkGoBack()) {
                    goBack();
                } else {
                    defaultFinish();
                }
            }
        });
    }

    private void loadPage() {
        webView.loadUrl(url);
        // The waiting dialog stays up until onPageFinished, and it is not hidden there if the
        // activity is already finishing.
        showWaitingDialog(R.string.please_wait);

        webView.setWebListener(new CustomWebView.WebListener() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Ln.e("onProgressChanged newProgress = " + newProgress);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Ln.e("onPageStarted url = " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Ln.e("onPageFinished url = " + url);
                if (!isFinishing()) {
                    hideWaitingDialog();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Ln.e("shouldOverrideUrlLoading url = " + url);
                if (StringUtils.isBlank(url)) {
                    return false;
                } else if (url.startsWith(DJI_NATIVE)) {
                    if (url.contains(DJI_NATIVE_GO_BACK)) {
                        defaultFinish();
                        return false;
                    } else if (url.contains(DJI_NATIVE_SET_DATA)) {
                        handleSetUserData(view, url);
                        return true;
                    } else if (url.contains(DJI_NATIVE_APPLY_SUCCESS)) {
                        Ln.e("DJI_NATIVE_APPLY_SUCCESS = " + DJI_NATIVE_APPLY_SUCCESS);
                        WebActivity.this.setResult(RESULT_OK);
                        defaultFinish();
                        return true;
                    } else if (url.contains(DJI_NATIVE_SHOW_AR_IMAGE)) {
                        Ln.e("shouldOverrideUrlLoading DJI_NATIVE_SHOW_AR_IMAGE");
                        startActivity(new Intent(WebActivity.this, ArSketchActivity.class));
                        return true;
                    } else {
                        // The remaining native URLs carry JSON after &param=. For example,
                        // callback=cb&param={"command":"getGeolocation"} gives strJson as that
                        // JSON text and, further down, callbackName cb. With no &param= past
                        // position 0, an unknown command or a parse failure, false is returned.
                        int index = url.indexOf("&param=");
                        String callbackName = "";
                        if (index > 0) {
                            String strJson = url.substring(index + "&param=".length());
                            Ln.e("shouldOverrideUrlLoading strJson = " + strJson);
                            try {
                                Gson gson = new Gson();
                                H5CommandModel h5 = gson.fromJson(strJson, H5CommandModel.class);
                                if (h5 == null) {
                                    return false;
                                }
                                if (DJI_NATIVE_GET_LOCATION.equals(h5.getCommand())) {
                                    Ln.e("shouldOverrideUrlLoading DJI_NATIVE_GET_LOCATION");

                                    LatLng myLatLng = mApplication.getLatLng();
                                    // With no location fix, or a page on another host, the command
                                    // ends with true: nothing is loaded and no reply is sent.
                                    if (myLatLng == null || !isTrustedPage(view)) {
                                        return true;
                                    }

                                    int indexTemp = url.indexOf("callback=");
                                    if (indexTemp > 0) {
                                        // The callback name is the text between callback= and
                                        // &param=, so callback must come first in the URL.
                                        callbackName = url.substring(indexTemp + "callback=".length(), index);
                                    } else {
                                        return true;
                                    }

                                    if (!isCallbackName(callbackName)) {
                                        return true;
                                    }
                                    Ln.e("getGeolocation callbackName = " + callbackName);
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("lat", myLatLng.latitude);
                                    jsonObject.put("lng", myLatLng.longitude);
                                    jsonObject.put("city", city);
                                    jsonObject.put("country", mApplication.getNation());
                                    // The reply is a javascript: URL calling Hybrid.<callback>
                                    // with the JSON object, e.g.
                                    // Hybrid.cb({"lat":...,"lng":...,"city":...,"country":...}).
                                    String s = "javascript:Hybrid." + callbackName + String.format("(%s)", jsonObject);
                                    view.loadUrl(s);
                                    return true;
                                } else if (DJI_NATIVE_TO_GO_GROUP.equals(h5.getCommand())) {
                                    Ln.e("shouldOverrideUrlLoading DJI_NATIVE_TO_GO_GROUP");

                                    // Opens the group chat for the event id carried in the JSON.
                                    Intent intent = new Intent(WebActivity.this, MessageGroupActivity.class);
                                    intent.putExtra("task_id", h5.getEventId());
                                    intent.putExtra("task_interest", true);
                                    startActivity(intent);
                                    return true;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            } catch (JsonParseException e) {
                                e.printStackTrace();
                            }
                        }
                        return false;
                    }
                } else {
                    // Ordinary links are loaded into this same WebView instead of leaving it.
                    view.loadUrl(url);
                    return true;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Ln.e("onReceivedError errorCode = " + errorCode + " description = " + description);
            }
        });
    }

    /**
     * Returns false when the view is not bound, so callers fall back to finishing.
     */
    public boolean checkGoBack() {
        if (webView == null) {
            return false;
        }
        return webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    /**
     * Sends the signed-in user's profile and token to the page's callback. It does nothing without
     * a user, on a blank URL, on another host, or when the callback name is missing or not a
     * dotted identifier.
     */
    final void handleSetUserData(WebView view, String url) {
        DjiUserModel mUserModel = mApplication.getDjiUser();
        if (mUserModel == null || StringUtils.isBlank(url) || !isTrustedPage(view)) {
            return;
        }

        int index = url.indexOf("callback=");
        String callbackName = "";
        if (index > 0) {
            // The callback name runs from after callback= up to &param, or to the end of the URL;
            // e.g. callback=app.onUser&param=x yields app.onUser.
            int end = url.indexOf("&param", index);
            callbackName = url.substring(index + "callback=".length(), end < 0 ? url.length() : end);
        } else {
            return;
        }
        if (!isCallbackName(callbackName)) {
            return;
        }
        Ln.e("setUserData callbackName = " + callbackName);
        try {
            JSONObject jsonObject = new JSONObject();
            // Both first_name and nick_name carry the nickname.
            jsonObject.put("first_name", mUserModel.getNickname());
            jsonObject.put("nick_name", mUserModel.getNickname());
            jsonObject.put("phone", mUserModel.getMobile_phone());
            jsonObject.put("email", mUserModel.getEmail());
            jsonObject.put("user_id", mUserModel.getId());
            jsonObject.put("token", mUserModel.getToken());
            String s = "javascript:Hybrid." + callbackName + String.format("(%s)", jsonObject);
            view.loadUrl(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares, ignoring case, the host of the page currently shown with the host of the launch
     * URL. Returns false when either URL is missing or the launch URL has no host.
     */
    private boolean isTrustedPage(WebView view) {
        String current = view.getUrl();
        if (current == null || StringUtils.isBlank(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(current).getHost());
    }

    /**
     * Accepts dotted JavaScript-style identifiers: app.onData and $cb pass, while 1cb and a(b)
     * fail, so only a plain function path can be spliced into the javascript: URL.
     */
    public static boolean isCallbackName(String name) {
        return name != null && name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }

    /**
     * Set in onCreate from the application and sent as city in geolocation replies.
     */
    String city;
    public static final String DJI_NATIVE_GET_LOCATION = "getGeolocation";

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is named by getName() and paired as start and end across onResume and
        // onPause.
        MobclickAgent.onPageStart(getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // close() runs after super.onDestroy and before unbind sets webView to null.
            webView.close();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onBackPressed() {
        // Hardware back follows the same history-first rule as the header back icon.
        if (webView.canGoBack()) {
            webView.goBack();
            Ln.e("onBackPressed goBack");
        } else {
            super.onBackPressed();
            Ln.e("onBackPressed");
        }
    }

}
