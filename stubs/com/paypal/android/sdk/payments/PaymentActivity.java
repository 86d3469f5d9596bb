// Stand-in for the PayPal Android SDK, which can't be had here: the screen where the user
// approves a PayPal payment. A payment without a configuration, or one that can't be made (no
// positive amount, currency or description), comes back as RESULT_EXTRAS_INVALID. Payment is
// billing, so any other payment comes back RESULT_CANCELED (the user left without paying),
// unless a test's own call to setPaid(true) makes it RESULT_OK with a PaymentConfirmation.
package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    public static final String EXTRA_PAYMENT = "com.paypal.android.sdk.payment";
    public static final String EXTRA_RESULT_CONFIRMATION = "com.paypal.android.sdk.paymentConfirmation";
    public static final int RESULT_EXTRAS_INVALID = 2;

    private static volatile boolean paid;

    /** For tests only: whether the stand-in PayPal pays the next payments. */
    public static void setPaid(boolean paid) {
        PaymentActivity.paid = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayPalPayment payment = getIntent().getParcelableExtra(EXTRA_PAYMENT);
        if (payment == null || !payment.isProcessable()
                || !getIntent().hasExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION)) {
            setResult(RESULT_EXTRAS_INVALID);
        } else if (paid) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_CONFIRMATION, new PaymentConfirmation(payment)));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
