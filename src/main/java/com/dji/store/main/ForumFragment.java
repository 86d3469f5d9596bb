/*
 * Hosts the forum web page in a CustomWebView, below a header whose left icon navigates back
 * through the page history, inside a pull-to-refresh layout. onActivityCreated sets up the header
 * first and then the web view. initWeb loads the forum URL built from the user token and installs
 * a listener. That listener keeps the back icon in step with the WebView history through
 * ensureViews, stops the refresh spinner and hides the waiting dialog. It also sends any URL
 * containing "login" or "register" to the native login screen instead of loading it. Listener
 * callbacks check isAdded before touching views.
 */
package com.dji.store.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.account.UserLoginActivity;
import com.dji.store.base.BaseFragment;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.util.Ln;
import com.dji.store.view.CustomWebView;
import com.dji.store.view.Header;
import com.umeng.analytics.MobclickAgent;

public class ForumFragment
    extends BaseFragment
{
    /**
     * Matched with contains anywhere in the URL, so for example a path like "/help/login-tips"
     * also opens the native login screen.
     */
    public static final String DJI_LOGIN = "login";
    public static final String DJI_REGISTER = "register";

    @Bind(R.id.webview)
    CustomWebView webview;

    @Bind(R.id.header)
    Header header;

    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Set to true when a page starts and cleared on the first progress report above 30, so that
     * report updates the back icon only once per page start.
     */
    boolean loading = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The fields are bound against mContentView before the base class method runs.
        mContentView = inflater.inflate(R.layout.fragment_web_forum, null);
        ButterKnife.bind(this, mContentView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        loading = false;
        // The header and refresh layout are configured before initWeb starts loading, because the
        // listener callbacks use both.
        initHeader(header);
        initWeb();
    }

    @Override
    protected void initHeader(Header header)
    {
        super.initHeader(header);
        header.setCenterText(R.string.bottom_tab_forum, null);
        refreshLayout.setSize(SwipeRefreshLayout.LARGE);
        // ARGB color literal with full opacity.
        refreshLayout.setColorSchemeColors(0xFF0CB2DC);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // A pull reloads the current page; the spinner is stopped in onPageFinished.
                webview.reload();
            }
        });
        // The back icon starts hidden and becomes visible only once the WebView reports history.
        setHeaderLeftVisible(false);
        header.setLeftIcon(R.mipmap.header_back, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // When history exists, the icon steps back and stays shown. Otherwise it hides
                // itself, so a stale icon disappears on tap.
                if (checkGoBack())
                {
                    goBack();
                    setHeaderLeftVisible(true);
                } else
                {
                    setHeaderLeftVisible(false);
                }
            }
        });
    }

    /**
     * Syncs the back icon with canGoBack; called from the page-finished and progress callbacks.
     */
    final void ensureViews()
    {
        Ln.e("setHeaderLeft");
        if (checkGoBack())
        {
            setHeaderLeftVisible(true);
        } else
        {
            setHeaderLeftVisible(false);
        }
    }

    final void setHeaderLeftVisible(boolean visible)
    {
        if (visible)
        {
            header.getmLeft().setVisibility(View.VISIBLE);
        } else
        {
            // INVISIBLE rather than GONE keeps the icon's space, so the header layout does not
            // shift.
            header.getmLeft().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(getName());
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(getName());
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        Ln.e("onDestroyView");
        // Unbinding sets webview to null, which is why checkGoBack and goBack test for null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    public void startWeb()
    {
        showWaitingDialog();
        // The user token is passed into the URL builder, so the page is requested for the current
        // user.
        String forumUrl = HttpDjiPlus.Instance().getForumUrl(mApplication.getUserToken());
        webview.loadUrl(forumUrl);
    }

    public void initWeb()
    {
        startWeb();
        webview.setWebListener(new CustomWebView.WebListener()
        {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                Ln.e("onPageStarted url = " + url);
                loading = true;
                // The analytics event fires on every page start, including reloads and in-page
                // navigation.
                MobclickAgent.onEvent(mActivity, "click_tab_forum_use");
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                Ln.e("onPageFinished");
                // Page loads can end after the fragment is detached; skipping then avoids touching
                // views and dialogs that no longer belong to an activity.
                if (isAdded())
                {
                    ensureViews();
                    hideWaitingDialog();
                    if (refreshLayout.isRefreshing())
                    {
                        refreshLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                boolean result = true;
                Ln.e("shouldOverrideUrlLoading url = " + url);
                // Login and register pages open the native login screen
                if (url.contains(DJI_LOGIN) || url.contains(DJI_REGISTER))
                {
                    // Returning true keeps the WebView from loading the URL; other URLs are loaded
                    // here and true is returned.
                    result = true;
                    // Request code 1 is sent through the host activity, so the login result
                    // arrives in that activity's onActivityResult rather than in this fragment's.
                    mActivity.startActivityForResult(new Intent(mActivity, UserLoginActivity.class), 1);
                } else
                {
                    // Other URLs are loaded into the same WebView, which keeps them in its history
                    // for the back icon.
                    view.loadUrl(url);
                }
                return result;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                Ln.e("onReceivedError errorCode = " + errorCode + " description = " + description);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                Ln.e("onProgressChanged newProgress = " + newProgress);
                // Example: reports of 10, 45 and 80 after one page start call ensureViews once, at
                // 45.
                if (isAdded() && newProgress > 30 && loading)
                {
                    loading = false;
                    ensureViews();
                }
            }
        });
    }

    public boolean checkGoBack()
    {
        // Returns false while the view is unbound, so the back icon is hidden.
        return webview == null ? false : webview.canGoBack();
    }

    public void goBack()
    {
        if (webview != null)
        {
            webview.goBack();
        }
    }
}
