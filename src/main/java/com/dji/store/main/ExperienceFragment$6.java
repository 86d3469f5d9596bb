package com.dji.store.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.amap.api.maps.model.LatLng;
import com.dji.store.base.WebActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.message.MessageDetailActivity;
import com.dji.store.message.MessageGroupActivity;
import com.dji.store.model.H5CommandModel;
import com.dji.store.util.Ln;
import com.dji.store.view.CustomWebView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

class ExperienceFragment$6 implements CustomWebView.WebListener {
    final ExperienceFragment fragment;

    ExperienceFragment$6(ExperienceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        Ln.e("onProgressChanged newProgress = " + newProgress);
        // Header state is refreshed at full progress as well as in onPageFinished. The isAdded
        // check keeps ensureViews from touching header views after the fragment has left its
        // activity.
        if (newProgress == 100 && this.fragment.isAdded()) {
            this.fragment.ensureViews();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Ln.e("onPageStarted url = " + url);
        // Set here and cleared in onPageFinished, so isNeedLoad reports false while a page is in
        // flight.
        this.fragment.pageLoading = true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Ln.e("onPageFinished url = " + url);
        // pageLoaded stays true after the first finished page until initWeb resets it.
        this.fragment.pageLoaded = true;
        this.fragment.pageLoading = false;
        // Ends both the swipe spinner and the waiting dialog shown by initWeb, then recomputes the
        // back button and header icons for the new page's history.
        if (this.fragment.isAdded()) {
            if (this.fragment.refreshLayout.isRefreshing()) {
                this.fragment.refreshLayout.setRefreshing(false);
            }

            this.fragment.hideWaitingDialog();
            this.fragment.ensureViews();
        }

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A detached fragment returns false, which lets the web view load the URL itself instead
        // of running native commands.
        if (!this.fragment.isAdded()) {
            return false;
        } else {
            Ln.e("shouldOverrideUrlLoading url = " + url);
            // Only this scheme prefix carries commands; any other URL is loaded into the same view
            // at the end of the method.
            if (url.startsWith("djiplus://goToNative")) {
                // A goBack anywhere in the command URL closes the host activity rather than
                // navigating web history.
                if (url.contains("goBack")) {
                    this.fragment.mActivity.defaultFinish();
                    return false;
                } else {
                    int iIndex = url.indexOf("&param=");
                    if (iIndex <= 0) {
                        return false;
                    } else {
                        String strJson = url.substring(iIndex + 7);
                        Ln.e("shouldOverrideUrlLoading strJson = " + strJson);

                        try {
                            // A null model returns false, and malformed JSON throws and is caught
                            // below.
                            H5CommandModel model = new Gson().fromJson(strJson, H5CommandModel.class);
                            if (model == null) {
                                return false;
                            }

                            // For every command, the city button's visibility is first set from
                            // show_city before dispatch, and later branches may override it.
                            if (model.isShow_city()) {
                                this.fragment.headerRightCity.setVisibility(View.VISIBLE);
                            } else {
                                this.fragment.headerRightCity.setVisibility(View.GONE);
                            }

                            // Commands are tested one after another, and the first branch that
                            // matches handles the URL and returns true.
                            if ("events_detail".equals(model.getCommand()) || "training_detail".equals(model.getCommand())) {
                                CommonFunction.startTaskDetail(this.fragment.mActivity, model.getEventId(), model.isFlyersTask());
                                Ln.e("shouldOverrideUrlLoading DJI_NATIVE_TO_EVENT DJI_NATIVE_TO_TRAIN");
                                return true;
                            }

                            // Unlike the other branches, this one tests the raw URL, so any URL
                            // that contains setUserData and is not a detail command is routed
                            // here.
                            if (url.contains("setUserData")) {
                                Ln.e("shouldOverrideUrlLoading DJI_NATIVE_SET_DATA");
                                if (this.fragment.headerRightShare != null) {
                                    this.fragment.headerRightShare.setVisibility(View.GONE);
                                }

                                this.fragment.setUserData(view, url);
                                return true;
                            }

                            // Opens a one-to-one chat with the command's user id, passing the
                            // store flag, a default IM type and the store name as extras.
                            if ("get_IM".equals(model.getCommand())) {
                                Ln.e("shouldOverrideUrlLoading DJI_NATIVE_TO_GO_IM");
                                Intent intent = new Intent(this.fragment.mActivity, MessageDetailActivity.class);
                                intent.putExtra("user_id", model.getUser_id());
                                intent.putExtra("user_store", true);
                                intent.putExtra("task_im_type", "default");
                                intent.putExtra("user_name", model.getStore_name());
                                this.fragment.mActivity.startActivity(intent);
                                return true;
                            }

                            // store_share switches the header to share mode and records the model,
                            // so the share button in ExperienceFragment$4 has a title and a link.
                            if ("store_share".equals(model.getCommand())) {
                                Ln.e("shouldOverrideUrlLoading DJI_NATIVE_SET_STORE_SHARE");
                                if (model.isShow_back()) {
                                    this.fragment.headerLeft.setVisibility(View.VISIBLE);
                                } else {
                                    this.fragment.headerLeft.setVisibility(View.GONE);
                                }

                                // The share and city buttons exclude each other here, and
                                // my-orders is hidden either way.
                                if (model.isShow_share()) {
                                    this.fragment.headerRightCity.setVisibility(View.GONE);
                                    this.fragment.headerRightMy.setVisibility(View.GONE);
                                    this.fragment.headerRightShare.setVisibility(View.VISIBLE);
                                } else {
                                    this.fragment.headerRightCity.setVisibility(View.VISIBLE);
                                    this.fragment.headerRightShare.setVisibility(View.GONE);
                                    this.fragment.headerRightMy.setVisibility(View.GONE);
                                }

                                this.fragment.h5Command = model;
                                return true;
                            }

                            // Starts the native map activity with the command's latitude and
                            // longitude.
                            if ("get_map".equals(model.getCommand())) {
                                Ln.e("shouldOverrideUrlLoading DJI_NATIVE_GET_MAP");
                                CommonFunction.startMapActivity(this.fragment.mActivity, model.getLat(), model.getLng());
                                return true;
                            }

                            if ("homeService".equals(model.getCommand())) {
                                Ln.e("shouldOverrideUrlLoading DJI_NATIVE_HOME_SERVICE");
                                CommonFunction.startProductActivity(this.fragment.mActivity, null, "dji-visiting-service");
                                return true;
                            }

                            // Leaves only the my-orders button visible on the right, whose tap
                            // opens the booking page.
                            if ("showReserveLink".equals(model.getCommand())) {
                                Ln.e("shouldOverrideUrlLoading DJI_NATIVE_HOME_SERVICE");
                                this.fragment.headerRightCity.setVisibility(View.GONE);
                                this.fragment.headerRightShare.setVisibility(View.GONE);
                                this.fragment.headerRightMy.setVisibility(View.VISIBLE);
                                return true;
                            }

                            // Records a click_ar_use analytics event before starting ArActivity
                            // with the given intent flag.
                            if ("showAr".equals(model.getCommand())) {
                                Ln.e("shouldOverrideUrlLoading DJI_NATIVE_SHOW_AR");
                                MobclickAgent.onEvent(this.fragment.mActivity, "click_ar_use");
                                Intent intent1 = new Intent(this.fragment.mActivity, ArActivity.class);
                                intent1.addFlags(131072);
                                this.fragment.startActivity(intent1);
                                return true;
                            }

                            // Replies with the device location only when the application has one
                            // and the current page is on the trusted host. Otherwise the command
                            // is consumed without a reply.
                            if ("getGeolocation".equals(model.getCommand())) {
                                Ln.e("shouldOverrideUrlLoading DJI_NATIVE_GET_LOCATION");
                                LatLng mLatLng = this.fragment.mApplication.getLatLng();
                                if (mLatLng == null || !isTrustedPage(view)) {
                                    return true;
                                }

                                // A missing callback parameter, or a name rejected by
                                // WebActivity.isCallbackName, also consumes the command without a
                                // reply.
                                int iIndex2 = url.indexOf("callback=");
                                if (iIndex2 <= 0) {
                                    return true;
                                }

                                // the JS callback name sits between "callback=" and "&param="
                                String callbackName = url.substring(iIndex2 + 9, iIndex);
                                Ln.e("getGeolocation callbackName = " + callbackName);
                                if (!WebActivity.isCallbackName(callbackName)) {
                                    return true;
                                }
                                // Example: callback cb and a location of 22.5, 113.9 produce
                                // javascript:Hybrid.cb({"lat":22.5,"lng":113.9,"city":...,"country":...}),
                                // which is loaded into the same view.
                                JSONObject obj = new JSONObject();
                                obj.put("lat", mLatLng.latitude);
                                obj.put("lng", mLatLng.longitude);
                                obj.put("city", this.fragment.city);
                                obj.put("country", this.fragment.mApplication.getNation());
                                String strJava = "javascript:Hybrid." + callbackName + String.format("(%s)", obj);
                                view.loadUrl(strJava);
                                return true;
                            }

                            // setNativeData sets the back and city buttons from the model, hides
                            // share and my-orders, and answers the named callback with
                            // getStoreData.
                            if ("setNativeData".equals(model.getCommand())) {
                                Ln.e("shouldOverrideUrlLoading DJI_NATIVE_SET_STORE_DATA");
                                if (model.isShow_back()) {
                                    this.fragment.headerLeft.setVisibility(View.VISIBLE);
                                } else {
                                    this.fragment.headerLeft.setVisibility(View.GONE);
                                }

                                if (model.isShow_city()) {
                                    this.fragment.headerRightCity.setVisibility(View.VISIBLE);
                                    this.fragment.headerRightShare.setVisibility(View.GONE);
                                    this.fragment.headerRightMy.setVisibility(View.GONE);
                                } else {
                                    this.fragment.headerRightCity.setVisibility(View.GONE);
                                    this.fragment.headerRightShare.setVisibility(View.GONE);
                                    this.fragment.headerRightMy.setVisibility(View.GONE);
                                }

                                // Outside the cn, us and ca nations, the city button is hidden
                                // even when show_city asked for it.
                                if (!this.fragment.isSupportedNation()) {
                                    this.fragment.headerRightCity.setVisibility(View.GONE);
                                }

                                int iIndex2 = url.indexOf("callback=");
                                if (iIndex2 <= 0) {
                                    return true;
                                }

                                String callbackName = url.substring(iIndex2 + 9, iIndex);
                                Ln.e("setNativeData callbackName = " + callbackName);
                                if (!WebActivity.isCallbackName(callbackName)) {
                                    return true;
                                }
                                // Example: nation us with state NY yields
                                // javascript:Hybrid.cb({"state":"us\/NY"}), because org.json
                                // escapes the slash.
                                String strJava1 = "javascript:Hybrid." + callbackName + String.format("(%s)", this.fragment.getStoreData());
                                Ln.e("setNativeData strJava = " + strJava1);
                                view.loadUrl(strJava1);
                                return true;
                            } else if ("o2o_load".equals(model.getCommand())) {
                                int iIndex2 = url.indexOf("callback=");
                                if (iIndex2 <= 0) {
                                    return true;
                                }

                                String callbackName = url.substring(iIndex2 + 9, iIndex);
                                Ln.e("o2o_load callbackName = " + callbackName);
                                if (!WebActivity.isCallbackName(callbackName)) {
                                    return true;
                                }
                                JSONObject obj1 = new JSONObject();
                                obj1.put("country", this.fragment.mApplication.getNation());
                                view.loadUrl("javascript:Hybrid." + callbackName + String.format("(%s)", obj1));
                                return true;
                            } else if ("showGroupChat".equals(model.getCommand())) {
                                Ln.e("shouldOverrideUrlLoading DJI_NATIVE_TO_GO_GROUP");
                                Intent intent2 = new Intent(this.fragment.mActivity, MessageGroupActivity.class);
                                intent2.putExtra("task_id", model.getEventId());
                                intent2.putExtra("task_interest", true);
                                this.fragment.startActivity(intent2);
                                return true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }

                        // Reached after an exception or when no command branch matched.
                        return false;
                    }
                }
            } else {
                // Ordinary links load in this same view, and returning true stops the default
                // handling, so navigation stays inside the fragment's web view.
                view.loadUrl(url);
                return true;
            }
        }
    }

    /**
     * Whether the page now shown is on the host of the experience page that initWeb loads.
     */
    static boolean isTrustedPage(WebView view) {
        // Returns false for a null current URL or for a host that differs, ignoring case, from the
        // host of getStoreO2OUrl. A current URL with no host also gives false, because
        // equalsIgnoreCase(null) is false.
        String current = view.getUrl();
        return current != null && Uri.parse(HttpDjiPlus.Instance().getStoreO2OUrl()).getHost()
                .equalsIgnoreCase(Uri.parse(current).getHost());
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Load errors are only logged here.
        Ln.e("onReceivedError errorCode = " + errorCode + " description = " + description);
    }
}
