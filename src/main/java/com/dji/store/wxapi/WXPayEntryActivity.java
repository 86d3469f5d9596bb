/*
 * Receives results from the WeChat SDK: onCreate and onNewIntent pass the incoming intent to the
 * IWXAPI instance, which calls back onReq or onResp on this activity. onResp finishes the screen
 * and, 200 ms later, posts the response as a WechatResultEvent on the default EventBus for
 * subscribers elsewhere.
 */
package com.dji.store.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.event.WechatResultEvent;
import com.dji.store.util.Ln;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    
    private IWXAPI wxApi; 
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wechat_pay_result);
        Ln.e("onCreate");
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

	@Override
	protected void onResume() {
		super.onResume();
		Ln.e("onResume");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Ln.e("onDestroy");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the intent keeps getIntent current; handling it relies on wxApi having been set
		// in onCreate.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
		Ln.e("onNewIntent");
	}

	@Override
	public void onReq(BaseReq req) {
		Ln.e("onReq, BaseReq = " + req.toString());
	}

	@Override
	public void onResp(final BaseResp resp) {
        Ln.e("onResp");
		defaultFinish();
        // The Handler binds to the calling thread's looper, so the event is posted there after
        // defaultFinish has run.
        new Handler().postDelayed(new Runnable() { 
            public void run() {
                EventBus.getDefault().post(new WechatResultEvent(resp));
            } 
       }, 200);
	}
}
