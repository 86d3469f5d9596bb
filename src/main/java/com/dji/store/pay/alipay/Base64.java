package com.dji.store.pay.alipay;

/**
 * Plain Base64 (RFC 4648, no line breaks), as the Basic authorization header needs.
 */
public final class Base64 {

    private Base64() {
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
