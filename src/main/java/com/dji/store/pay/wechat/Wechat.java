/*
 * Builds a new WeChat API handle and a new request on each executePay call, and keeps no state
 * between calls beyond the activity.
 */
package com.dji.store.pay.wechat;

import com.dji.store.model.PayWechatModel;
import com.dji.store.store.OrderCreateActivity;
import com.dji.store.util.Ln;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * Hands an order's WeChat payment data (appid, mch_id, prepay_id from the server) to WeChat as a
 * PayReq. WeChat answers through wxapi/WXPayEntryActivity, which posts a WechatResultEvent.
 */
public class Wechat {

    private final OrderCreateActivity activity;

    public Wechat(OrderCreateActivity activity) {
        this.activity = activity;
    }

    public void executePay(JsonObject paymentData) {
        PayWechatModel model = new Gson().fromJson(paymentData, PayWechatModel.class);
        if (model == null) {
            Ln.e("Wechat executePay no payment data");
            return;
        }
        // Created and registered with the appid from the server's payment data on each call.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, model.getAppid());
        api.registerApp(model.getAppid());

        PayReq req = new PayReq();
        req.appId = model.getAppid();
        req.partnerId = model.getMch_id();
        req.prepayId = model.getPrepay_id();
        // A fixed package text, the same for every order.
        req.packageValue = "Sign=WXPay";
        // A random UUID without its four dashes gives a 32-character hex nonce, and the timestamp
        // is in whole seconds.
        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The order uuid travels as the request's transaction.
        req.transaction = model.getUuid();
        Ln.e("Wechat sendReq prepayId = " + req.prepayId);
        api.sendReq(req);
    }
}
