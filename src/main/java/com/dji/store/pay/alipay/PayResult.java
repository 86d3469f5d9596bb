package com.dji.store.pay.alipay;

import android.text.TextUtils;

/**
 * Reads Alipay's result string "resultStatus={9000};memo={...};result={...}". A part that is
 * missing reads as null.
 */
public class PayResult {

    private String resultStatus;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        memo = getValue(rawResult, "memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    /**
     * The text between "key={" and the "}" that ends the part (the one before the next ";", or
     * the last one).
     */
    private static String getValue(String rawResult, String key) {
        String prefix = key + "={";
        int start;
        if (rawResult.startsWith(prefix)) {
            start = 0;
        } else {
            start = rawResult.indexOf(";" + prefix);
            if (start < 0) {
                return null;
            }
            start++;
        }
        start += prefix.length();
        int end = rawResult.indexOf("};", start);
        if (end < 0) {
            end = rawResult.lastIndexOf('}');
        }
        return end < start ? null : rawResult.substring(start, end);
    }
}
