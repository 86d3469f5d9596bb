// Stand-in for the Umeng share SDK, which can't be had here: the screen Weibo opens to hand a
// share result back. No Weibo is here to send one, so it just closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
