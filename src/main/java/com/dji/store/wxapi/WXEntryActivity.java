/*
 * Declares an activity that inherits all its behavior unchanged from the library's WeChat callback
 * activity.
 */
package com.dji.store.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
