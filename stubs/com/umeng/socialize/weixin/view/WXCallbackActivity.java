// Stand-in for the Umeng share SDK, which can't be had here: the screen WeChat opens to hand a
// share or sign-in result back. No WeChat is here to send one, so it just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
