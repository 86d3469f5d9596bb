package com.dji.store.base;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dji.store.AppTestSupport;
import com.dji.store.R;
import com.dji.store.main.ArSketchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest extends AppTestSupport {

    /** WebActivity as TaskViewActivity opens a store's application page (request code 5). */
    static WebActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("web_url", url);
        // The header stays shown so the title, Apply, appears in the screen's text.
        intent.putExtra("web_hide_header", false);
        intent.putExtra("web_title", "Apply");
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    static boolean pageCalls(WebActivity web, String url) {
        WebView page = (WebView) web.findViewById(R.id.webview);
        WebViewClient client = shadowOf(page).getWebViewClient();
        // Returns the client's answer: true when the screen handled the address itself, false for
        // the goBack case below.
        return client.shouldOverrideUrlLoading(page, url);
    }

    @Test
    public void applySuccessReturnsOkToTheCaller() throws Exception {
        WebActivity web = open("http://m.vendor.example/stores/7/apply");
        assertEquals("http://m.vendor.example/stores/7/apply", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(screen(web).contains("Apply"));

        assertTrue(pageCalls(web, "djiplus://goToNative?applySuccess"));
        // applySuccess sets RESULT_OK and finishes, so a caller that opened the page for a result
        // learns the application went through.
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        assertTrue(web.isFinishing());
    }

    @Test
    public void theBridgeHandsOverTheUserAndOpensScreens() throws Exception {
        BaseApplication application = login("web.bridge@example.com", "secret12");
        WebActivity web = open("http://m.vendor.example/my");
        WebView page = (WebView) web.findViewById(R.id.webview);

        // setUserData without a "&param" part still answers the named callback.
        assertTrue(pageCalls(web, "djiplus://goToNative?setUserData&callback=userCb"));
        String js = shadowOf(page).getLastLoadedUrl();
        // The answer is a javascript: address that calls Hybrid.userCb with the logged-in user as
        // JSON, email and token included.
        assertTrue(js, js.startsWith("javascript:Hybrid.userCb({"));
        assertTrue(js.contains("\"email\":\"web.bridge@example.com\"") && js.contains(application.getUserToken()));

        assertTrue(pageCalls(web, "djiplus://goToNative?showArImage"));
        // showArImage starts the AR sketch screen.
        assertEquals(ArSketchActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        // Ordinary links stay in the page; goBack closes the screen without a result.
        assertTrue(pageCalls(web, "http://m.vendor.example/help"));
        assertEquals("http://m.vendor.example/help", shadowOf(page).getLastLoadedUrl());
        // goBack is the one address here for which the client returns false, yet the screen still
        // finishes, with RESULT_CANCELED.
        assertFalse(pageCalls(web, "djiplus://goToNative?goBack"));
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(web).getResultCode());

        // Only http addresses are loaded at all.
        WebActivity other = open("file:///sdcard/page.html");
        assertNull(shadowOf((WebView) other.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void setUserDataAnswersACallbackNamedAfterTheParam() throws Exception {
        login("web.order@example.com", "secret12");
        WebActivity web = open("http://m.vendor.example/my");

        // With a param part present the callback is still taken from callback=, so the page again
        // gets Hybrid.userCb.
        assertTrue(pageCalls(web, "djiplus://goToNative?setUserData&param={}&callback=userCb"));
        String js = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:Hybrid.userCb({"));
    }
}
