/*
 * Declares an activity in this package that inherits all its behavior unchanged from the library's
 * share callback activity.
 */
package com.dji.store.wxapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
