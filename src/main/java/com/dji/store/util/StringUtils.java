package com.dji.store.util;

import android.text.TextUtils;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern MAIL_PATTERN =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    // Mainland mobile numbers: 11 digits starting with 13-19.
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    private static final Pattern HTTP_URL_PATTERN = Pattern.compile("^(?i)https?://\\S+$");

    private StringUtils() {
        throw new AssertionError();
    }

    /**
     * Null, empty and whitespace-only strings are blank.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * True only for an absolute http or https url; a scheme-relative "//host/..." is not one.
     */
    public static boolean isHttpUrl(String url) {
        return url != null && HTTP_URL_PATTERN.matcher(url.trim()).matches();
    }

    public static boolean checkMail(String mail) {
        return mail != null && MAIL_PATTERN.matcher(mail.trim()).matches();
    }

    public static boolean checkPhone(String phone) {
        return phone != null && PHONE_PATTERN.matcher(phone.trim()).matches();
    }

    /**
     * Two decimals with grouping, for example 1299.5 gives "1,299.50".
     */
    public static String formatPrice(float price) {
        return formatPrice((double) price);
    }

    public static String formatPrice(double price) {
        DecimalFormat format = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(price);
    }

    /**
     * The part before the '@', or the whole string when it has none.
     */
    public static String getMailPrefix(String mail) {
        int index = mail.indexOf('@');
        return index < 0 ? mail : mail.substring(0, index);
    }

    /**
     * Cuts str with an ellipsis so that it fits width pixels in the text view's paint.
     */
    public static String getStringLimitWidth(TextView textView, String str, int width) {
        return TextUtils.ellipsize(str, textView.getPaint(), width, TextUtils.TruncateAt.END).toString();
    }
}
