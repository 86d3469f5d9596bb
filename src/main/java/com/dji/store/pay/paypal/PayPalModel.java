package com.dji.store.pay.paypal;

/**
 * An order's PayPal payment data as the server sends it in payment_data.
 */
public class PayPalModel {

    /** Decimal text, for example "129.00", kept as text so no cent is lost. */
    private String amount;
    private String currency;
    private String short_description;
    private String uuid;

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getShort_description() {
        return short_description;
    }

    public String getUuid() {
        return uuid;
    }
}
