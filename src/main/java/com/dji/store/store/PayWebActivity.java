/*
 * Shows a payment page in a web view and turns its redirects into an activity result. onCreate
 * loads the "web_url" extra only when StringUtils.isHttpUrl accepts it, and every later navigation
 * stays in the same view. onPageStarted finishes with RESULT_OK or RESULT_FIRST_USER when the URL
 * starts with HttpStore's credit-pay success or failure address. Back walks the web history before
 * leaving with RESULT_CANCELED.
 */
package com.dji.store.store;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.HttpStore;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.view.CustomWebView;
import com.dji.store.view.Header;
import com.umeng.analytics.MobclickAgent;

/**
 * 在线支付界面，显示支付网页
 */
public class PayWebActivity extends BaseActivity {
    @Bind(R.id.header)
    Header header;

    @Bind(R.id.webview)
    CustomWebView webView;

    private String url;

    @Override
    public void onBackPressed() {
        Ln.e("onBackPressed");
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            setResult(RESULT_CANCELED, new Intent());
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("web_url");
        Ln.e("onCreate mStrUrl = " + url);
        initHeader(header);
        // A URL that fails the check leaves the page blank, with no waiting dialog and no result
        // set.
        if (StringUtils.isHttpUrl(url)) {
            loadPayPage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Ln.e("onDestroy");
        if (webView != null) {
            // Loading stops and child views are removed before destroy; unbind afterwards then
            // sets the field to null.
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
        ButterKnife.unbind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            // In Android's WebView, pauseTimers acts on the whole process, not just this view;
            // onResume undoes it with resumeTimers.
            webView.pauseTimers();
            webView.onPause();
        }
        MobclickAgent.onPageEnd(getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeTimers();
            webView.onResume();
        }
        MobclickAgent.onPageStart(getName());
        MobclickAgent.onResume(this);
    }

    /**************************************************
     * 网络请求
     **************************************************/
    private void loadPayPage() {
        webView.loadUrl(url);
        // The dialog stays up until onPageFinished hides it.
        showWaitingDialog(R.string.please_wait);
        webView.setWebListener(new CustomWebView.WebListener() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Ln.e("onProgressChanged newProgress = " + newProgress);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Ln.e("onPageStarted url = " + url);
                // Matching is by prefix, so query strings after the address still match, and the
                // failure test runs first.
                if (url.startsWith(HttpStore.Instance().getCreditPayFailUrl())) {
                    Ln.e("onPageStarted getCreditPayFailUrl");
                    // RESULT_FIRST_USER tells the caller the payment failed, which the caller can
                    // tell apart from RESULT_CANCELED on back.
                    setResult(RESULT_FIRST_USER, new Intent());
                    defaultFinish();
                } else if (url.startsWith(HttpStore.Instance().getCreditPaySuccessUrl())) {
                    Ln.e("onPageStarted getCreditPaySuccessUrl");
                    setResult(RESULT_OK, new Intent());
                    defaultFinish();
                }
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
                // The URL is loaded in the same view and true is returned, so navigation stays
                // inside the app and each redirect reaches onPageStarted.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Load errors are only logged; no result is set and the screen stays open.
                Ln.e("onReceivedError errorCode = " + errorCode + " description = " + description);
            }
        });
    }
}
