/*
 * Wraps one BaseResp from the imported SDK, fixed at construction with no setter.
 */
package com.dji.store.event;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WechatResultEvent {

    private BaseResp result;

    public BaseResp getResult() {
        return result;
    }

    public WechatResultEvent(BaseResp result) {
        this.result = result;
    }
}
