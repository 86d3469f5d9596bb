// Stand-in for the Alipay SDK, which can't be had here: hands an order to Alipay and waits for
// the user, returning Alipay's result string "resultStatus={..};memo={..};result={..}". Alipay
// isn't here and payment is billing, so the answer is always 6001 (the user cancelled), unless a
// test's own call to setPaid(true) makes it 9000 (paid). An empty order is refused with 4000.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean paid;

    /** For tests only: whether the stand-in Alipay pays the next orders. */
    public static void setPaid(boolean paid) {
        PayTask.paid = paid;
    }

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        if (orderInfo == null || orderInfo.isEmpty()) {
            return "resultStatus={4000};memo={订单信息为空};result={}";
        }
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
