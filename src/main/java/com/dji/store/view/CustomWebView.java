/*
 * Sets up a WebView in each constructor and routes the page callbacks of its WebChromeClient and
 * WebViewClient to the single WebListener given to setWebListener. Each callback runs the default
 * behaviour first and is forwarded only when a listener is set. The clients read the field on
 * every event, so a listener set later takes effect from the next callback. setProductIntro calls
 * a JavaScript function in the loaded page, and close tears the view down for good.
 */
package com.dji.store.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView with JavaScript and DOM storage on, which reports page events to one WebListener.
 */
public class CustomWebView extends WebView {
    private WebListener webListener;

    public CustomWebView(Context context) {
        super(context);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        // JavaScript must be on for the page's scripts and for setProductIntro's javascript: call
        // to run.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode lays the page out at its own width and zooms out to
        // fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (webListener != null) {
                    webListener.onProgressChanged(view, newProgress);
                }
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (webListener != null) {
                    webListener.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webListener != null) {
                    webListener.onPageFinished(view, url);
                }
            }

            /**
             * Without a listener the WebView opens the link itself.
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With a listener, returning true keeps the WebView from loading the url and
                // leaves it to the listener, while false lets it load.
                return webListener != null && webListener.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webListener != null) {
                    webListener.onReceivedError(view, errorCode, description, failingUrl);
                }
            }
        });
    }

    public void setWebListener(WebListener webListener) {
        this.webListener = webListener;
    }

    /**
     * Hands the product's description (a JSON object) to the product intro page, which must
     * already be loaded.
     */
    public void setProductIntro(String productIntro) {
        // The string is placed into the script unescaped, so it must be valid JavaScript, for
        // example a JSON object literal.
        loadUrl("javascript:setProductIntro(" + productIntro + ")");
    }

    /**
     * Stops loading and frees the WebView; it must not be used afterwards.
     */
    public void close() {
        // The listener is dropped first, so callbacks fired during teardown reach no screen.
        webListener = null;
        stopLoading();
        // destroy expects a WebView that has already been removed from the view hierarchy, so the
        // view is detached from its parent first.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroy();
    }

    public interface WebListener {
        void onProgressChanged(WebView view, int newProgress);

        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        boolean shouldOverrideUrlLoading(WebView view, String url);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
    }
}
