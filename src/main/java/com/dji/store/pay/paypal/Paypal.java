/*
 * Keeps one PayPal configuration and the payment data from the last executePay call in the
 * instance, so the calls must come in order: executePay, then startPayService before startPay, and
 * stopPayService once the payment flow is over.
 */
package com.dji.store.pay.paypal;

import android.content.Intent;

import com.dji.store.store.OrderCreateActivity;
import com.dji.store.util.Ln;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;

import java.math.BigDecimal;

/**
 * Hands an order's PayPal payment data to the PayPal SDK: executePay reads it, startPayService
 * starts PayPalService, startPay opens PaymentActivity, whose result comes back to
 * OrderCreateActivity.onActivityResult with REQUEST_PAYPAL.
 */
public class Paypal {

    private static final String CONFIG_CLIENT_ID = "YOUR_PAYPAL_CLIENT_ID";

    private final OrderCreateActivity activity;
    /**
     * The same configuration goes to the service and to PaymentActivity, so both run in the
     * production environment with the same client id.
     */
    private final PayPalConfiguration config = new PayPalConfiguration()
            .environment(PayPalConfiguration.ENVIRONMENT_PRODUCTION)
            .clientId(CONFIG_CLIENT_ID);
    private PayPalModel payPalModel;

    public Paypal(OrderCreateActivity activity) {
        this.activity = activity;
    }

    /**
     * Without payment data or an amount there is nothing to pay, and getPayPalModel stays null.
     */
    public void executePay(JsonObject paymentData) {
        PayPalModel model = new Gson().fromJson(paymentData, PayPalModel.class);
        // Replaces any earlier model, so a failed parse also clears the data of a previous call.
        payPalModel = model != null && model.getAmount() != null ? model : null;
        Ln.e("Paypal executePay amount = " + (payPalModel == null ? null : payPalModel.getAmount()));
    }

    public PayPalModel getPayPalModel() {
        return payPalModel;
    }

    public void startPayService() {
        Intent intent = new Intent(activity, PayPalService.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        activity.startService(intent);
    }

    /**
     * Needs a non-null getPayPalModel; BigDecimal parses the amount text, so "129.00" becomes
     * exactly 129.00, and text that is not a number throws NumberFormatException.
     */
    public void startPay() {
        // The order uuid goes in as the invoice number, and PAYMENT_INTENT_SALE asks PayPal to
        // take the money at once.
        PayPalPayment payment = new PayPalPayment(new BigDecimal(payPalModel.getAmount()),
                payPalModel.getCurrency(), payPalModel.getShort_description(),
                PayPalPayment.PAYMENT_INTENT_SALE).invoiceNumber(payPalModel.getUuid());
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);
        activity.startActivityForResult(intent, OrderCreateActivity.REQUEST_PAYPAL);
    }

    public void stopPayService() {
        activity.stopService(new Intent(activity, PayPalService.class));
    }
}
