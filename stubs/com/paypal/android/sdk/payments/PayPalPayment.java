// Stand-in for the PayPal Android SDK, which can't be had here: the payment PaymentActivity asks
// the user to approve.
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public final class PayPalPayment implements Parcelable {

    public static final String PAYMENT_INTENT_SALE = "sale";

    private final BigDecimal amount;
    private final String currencyCode;
    private final String shortDescription;
    private final String paymentIntent;
    private String invoiceNumber;

    public PayPalPayment(BigDecimal amount, String currencyCode, String shortDescription, String paymentIntent) {
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.shortDescription = shortDescription;
        this.paymentIntent = paymentIntent;
    }

    public PayPalPayment invoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
        return this;
    }

    /** A payment can be made when it has a positive amount, a currency and a description. */
    boolean isProcessable() {
        // In the PayPal SDK isProcessable is public; this stub makes it package-private, so only
        // code in this package, such as PaymentActivity, can call it.
        return amount != null && amount.signum() > 0 && currencyCode != null && currencyCode.length() == 3
                && shortDescription != null && !shortDescription.isEmpty();
    }

    @Override
    public String toString() {
        return "PayPalPayment: {" + paymentIntent + ": " + amount + " " + currencyCode + ", "
                + shortDescription + ", invoice " + invoiceNumber + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount == null ? null : amount.toPlainString());
        dest.writeString(currencyCode);
        dest.writeString(shortDescription);
        dest.writeString(paymentIntent);
        dest.writeString(invoiceNumber);
    }

    public static final Creator<PayPalPayment> CREATOR = new Creator<PayPalPayment>() {
        @Override
        public PayPalPayment createFromParcel(Parcel in) {
            String amount = in.readString();
            return new PayPalPayment(amount == null ? null : new BigDecimal(amount), in.readString(),
                    in.readString(), in.readString()).invoiceNumber(in.readString());
        }

        @Override
        public PayPalPayment[] newArray(int size) {
            return new PayPalPayment[size];
        }
    };
}
