package com.dji.store.pay.alipay;

import com.alipay.sdk.app.PayTask;
import com.dji.store.event.AliPayResultEvent;
import com.dji.store.model.PayAlipayModel;
import com.dji.store.store.OrderCreateActivity;
import com.dji.store.util.Ln;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

/**
 * Hands an order's Alipay payment data (order_string, signed by the server) to the Alipay SDK.
 * PayTask blocks until the user is done, so it runs on its own thread; its result string is
 * posted as an AliPayResultEvent, which OrderCreateActivity reads with PayResult.
 */
public class Alipay {

    private final OrderCreateActivity activity;

    public Alipay(OrderCreateActivity activity) {
        this.activity = activity;
    }

    public void executePay(JsonObject paymentData) {
        PayAlipayModel model = new Gson().fromJson(paymentData, PayAlipayModel.class);
        if (model == null) {
            Ln.e("Alipay executePay no payment data");
            return;
        }
        final String orderInfo = model.getOrder_string();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(orderInfo, true);
                Ln.e("Alipay pay result = " + result);
                EventBus.getDefault().post(new AliPayResultEvent(result));
            }
        }).start();
    }
}
