/*
 * Formats epoch milliseconds and Dates into fixed text patterns, and parses such text back into
 * milliseconds. All of it goes through shared static SimpleDateFormat instances created once when
 * the class loads. Methods that take isUtcTime shift the value by the default zone's raw offset
 * plus its daylight offset, read from Calendar.getInstance() at call time, before formatting. Most
 * of them add that offset, while getCurTimeFor8601 and convertToUTC subtract it. On bad input,
 * getDate(String) and getTime(String) throw, the ISO 8601 readers return 0, and
 * convertToUTC(String) returns null. formatTime builds relative labels from string resources and
 * falls back to the minute pattern.
 */
package com.dji.store.util;

import android.content.Context;

import com.dji.store.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * Computed in int arithmetic and widened to long; it equals MINUTE, 60,000 ms.
     */
    public final static long MINUTE_MILLIS = 1000 * 60;
    public final static long HOUR_MILLIS = MINUTE_MILLIS  * 60;

    /**
     * 3,600,000 / 2 = 1,800,000 ms.
     */
    public final static long HALF_HOUR_MILLIS = HOUR_MILLIS / 2;
    public final static long DAY_MILLIS = HOUR_MILLIS * 24;

    public final static long SECOND_MILLIS=1000;

    /**
     * formatTime uses this family of constants for its relative-time thresholds.
     */
    public final static long MINUTE = 60000L;
    public final static long HOUR = MINUTE * 60;
    public static final long DAY = HOUR * 24;
    public static final long DAY2 = DAY * 2;
    public static final long WEEK = DAY * 7;
    /**
     * MONTH is a fixed 31 days, 2,678,400,000 ms, not a calendar month.
     */
    public static final long MONTH = DAY * 31;
    public static final long YEAR = 31588292736L;

    /**
     * Patterns built without an explicit Locale use the device default locale for any names. Every
     * format here works in the default time zone.
     */
    public final static SimpleDateFormat mFormatNoSpaseTime = new SimpleDateFormat("yyyy-MM-ddHHmmss");
    public final static SimpleDateFormat mFormatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public final static SimpleDateFormat mFormatShortTime = new SimpleDateFormat("HH:mm:ss");
    public final static SimpleDateFormat mFormatDate = new SimpleDateFormat("yyyy-MM-dd");
    public final static SimpleDateFormat mFormatMinute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * The quoted 'Z' is literal text, so this format neither prints nor reads a zone offset and
     * keeps working in the default zone.
     */
    public final static SimpleDateFormat mFormatTimeISO8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    /**
     * The ".000Z" part is literal too, so parsing only succeeds when the text ends with exactly
     * that suffix.
     */
    public final static SimpleDateFormat mFormatTimeISO8601_000Z = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.000Z'");

    public final static SimpleDateFormat mFormatShortDisplayTime = new SimpleDateFormat("MM-dd HH:mm");
    public final static SimpleDateFormat mFormatShortChineseTime = new SimpleDateFormat("MM月dd日 HH:mm");
    public final static SimpleDateFormat mFormatChineseTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    /**
     * Locale.ENGLISH forces English month names whatever the device locale is.
     */
    public final static SimpleDateFormat mFormatShortEnglishTime = new SimpleDateFormat("MMMM dd, HH:mm", Locale.ENGLISH);
    public final static SimpleDateFormat mFormatEnglishTime = new SimpleDateFormat("MMMM dd, yyyy HH:mm", Locale.ENGLISH);
    /**
     * Locale.CHINA gives Chinese weekday names for EEEE.
     */
    public final static SimpleDateFormat mFormatChineseTimeWithWeek = new SimpleDateFormat("yyyy年MM月dd日 EEEE HH:mm", Locale.CHINA);
    public final static SimpleDateFormat mFormatShortChineseTimeWithWeek = new SimpleDateFormat("MM月dd日 EEEE HH:mm", Locale.CHINA);
    public final static SimpleDateFormat mFormatEnglishTimeWithWeek = new SimpleDateFormat("EEE  MMMM dd, yyyy HH:mm", Locale.ENGLISH);
    public final static SimpleDateFormat mFormatShortEnglishTimeWithWeek = new SimpleDateFormat("EEE  MMMM dd, HH:mm", Locale.ENGLISH);


    /**
     * Weekday and month names come from the default locale.
     */
    public final static SimpleDateFormat mFormatWeek = new SimpleDateFormat("EEEE");
    public final static SimpleDateFormat mFormatMonth = new SimpleDateFormat("MMMM");
    public final static SimpleDateFormat mFormatDay = new SimpleDateFormat("dd");
    public final static SimpleDateFormat mFormatHour = new SimpleDateFormat("HH:mm");

    public final static SimpleDateFormat mFormatMonthDay = new SimpleDateFormat("MM-dd");


    /**
     * Throwing here blocks instantiation, even through reflection, so callers use only the static
     * members.
     */
    private TimeUtils() {
        throw new AssertionError();
    }


    /**
     * The pattern has no separator between the date part and the time part.
     */
    public static String getCurSpaceTime() {

        return mFormatNoSpaseTime.format(new Date());
    }

    public static String getCurTime() {

        return mFormatTime.format(new Date());
    }

    /**
     * With isUtcTime the offset is subtracted. In a +8 h zone (28,800,000 ms) the local wall clock
     * moves back eight hours, and the literal Z then labels those digits. Without isUtcTime, local
     * time is printed followed by the same Z.
     */
    public static String getCurTimeFor8601(long time, boolean isUtcTime) {

        String formatTime ;
        if(isUtcTime) {
            // ZONE_OFFSET and DST_OFFSET describe the current moment rather than the given time,
            // so near a daylight-saving change the shift can differ by the DST amount.
            int zoneO = Calendar.getInstance().get(Calendar.ZONE_OFFSET);
            int dst = Calendar.getInstance().get(Calendar.DST_OFFSET);
            long utcTime = time - (zoneO + dst);

            formatTime = mFormatTimeISO8601.format(new Date(utcTime));

        }
        else {
            formatTime = mFormatTimeISO8601.format(new Date(time));
        }
        return formatTime;
    }

    public static String getCurTime(long time) {

        return mFormatTime.format(new Date(time));
    }

    public static String getShortTime(Date time) {

        return mFormatShortTime.format(time);
    }

    public static String getCurDate() {

        return mFormatDate.format(new Date());
    }

    public static String getDate(Date date) {

        return mFormatDate.format(date);
    }

    public static String getDate(long date) {

        return mFormatDate.format(new Date(date));
    }

    /**
     * Throws IllegalArgumentException when the text does not match yyyy-MM-dd, so a failed parse
     * is never mistaken for a real zero.
     */
    public static long getDate(String date) {
        Date test;
        long dateMil = 0;
        try {
            // DateFormat.parse(String) may stop before the end of the text, so anything after the
            // date is ignored. The result is local midnight of that day, in milliseconds.
            test = mFormatDate.parse(date);
            dateMil = test.getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        return dateMil;
    }

    /**
     * Throws IllegalArgumentException on a parse failure, as getDate(String) does.
     */
    public static long getTime(String time) {
        Date test;
        long dateMil = 0;
        try {
            // Parsed in the default zone. Lenient parsing is the default, so an out-of-range field
            // such as month 13 rolls into the next year instead of failing.
            test = mFormatTime.parse(time);
            dateMil = test.getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        return dateMil;
    }

    /**
     * Current time in epoch milliseconds.
     */
    public static long getDate(){
        Date test = new Date();
        return test.getTime();
    }

    public static boolean isZh(Context context) {
        // The locale is read from the context's resource configuration, so it follows the app's
        // configuration.
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // endsWith on the language code matches "zh" itself.
        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }

    /**
     * With isUtcTime, the current zone-plus-DST offset is added before formatting. In a +8 h zone,
     * time 0 becomes 28,800,000 and is then rendered in the local zone. getShortTime, getTime,
     * getMinute, getDisplayTime and getEnglishTime apply the same shift.
     */
    public static String getDate(long time, boolean isUtcTime) {
        String formatTime;
        if(isUtcTime) {
            int zoneO = Calendar.getInstance().get(Calendar.ZONE_OFFSET);
            int dst = Calendar.getInstance().get(Calendar.DST_OFFSET);
            long utcTime = time + (zoneO + dst);
            formatTime = mFormatDate.format(new Date(utcTime));
        }
        else {
            formatTime = mFormatDate.format(new Date(time));
        }

        return formatTime;
    }

    public static String getShortTime(long time, boolean isUtcTime) {
        String formatTime;
        if(isUtcTime) {
            int zoneO = Calendar.getInstance().get(Calendar.ZONE_OFFSET);
            int dst = Calendar.getInstance().get(Calendar.DST_OFFSET);
            long utcTime = time + (zoneO + dst);
            formatTime = mFormatShortTime.format(new Date(utcTime));
        }
        else {
            formatTime = mFormatShortTime.format(new Date(time));
        }

        return formatTime;
    }

    /**
     * A null Date falls back to now; getMonth, getDay and getHour do the same.
     */
    public static String getWeek(Date time) {
        if(time == null) {
            time = new Date();
        }
        return mFormatWeek.format(time);
    }

    public static String getMonth(Date time) {
        if(time == null) {
            time = new Date();
        }
        return mFormatMonth.format(time);
    }

    public static String getDay(Date time) {
        if(time == null) {
            time = new Date();
        }
        return mFormatDay.format(time);
    }

    public static String getHour(Date time) {
        if(time == null) {
            time = new Date();
        }
        return mFormatHour.format(time);
    }

    public static String getTime(long time, boolean isUtcTime) {
        String formatTime ;
        if(isUtcTime) {
            int zoneO = Calendar.getInstance().get(Calendar.ZONE_OFFSET);
            int dst = Calendar.getInstance().get(Calendar.DST_OFFSET);
            long utcTime = time + (zoneO + dst);

            formatTime = mFormatTime.format(new Date(utcTime));

        }
        else {
            formatTime = mFormatTime.format(new Date(time));
        }

        return formatTime;
    }

    /**
     * formatTime calls this with isUtcTime true for its fallback text.
     */
    public static String getMinute(long time, boolean isUtcTime) {
        String formatTime;
        if(isUtcTime) {
            int zoneO = Calendar.getInstance().get(Calendar.ZONE_OFFSET);
            int dst = Calendar.getInstance().get(Calendar.DST_OFFSET);
            long utcTime = time + (zoneO + dst);
            formatTime = mFormatMinute.format(new Date(utcTime));
        }
        else {
            formatTime = mFormatMinute.format(new Date(time));
        }

        return formatTime;
    }

    public static long getDateFrom8601(String dateISO8601) {
        // Blank input and unparseable text both yield 0, the epoch.
        if (StringUtils.isBlank(dateISO8601)) return 0;

        long time = 0;
        try {
            // The literal 'Z' means the text is read as local wall-clock time.
            time = mFormatTimeISO8601.parse(dateISO8601).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String getMonthDay(String dateISO8601) {
        // Blank input returns the fixed text "1-1". Text that fails to parse reaches the formatter
        // as 0 and yields the epoch's month-day in the local zone.
        if (StringUtils.isBlank(dateISO8601)) return "1-1";

        return mFormatMonthDay.format(new Date(getDateFrom8601(dateISO8601)));
    }


    public static long getTimeFrom8601UTC(String dateISO8601) {
        if (StringUtils.isBlank(dateISO8601)) return 0;

        long time = 0;
        try {
            int zoneO = Calendar.getInstance().get(Calendar.ZONE_OFFSET);
            int dst = Calendar.getInstance().get(Calendar.DST_OFFSET);
            // Adds the current zone-plus-DST offset to the parsed local value. In a +8 h zone, a
            // parsed value of 0 becomes 28,800,000.
            time = mFormatTimeISO8601.parse(dateISO8601).getTime() + (zoneO + dst);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Same as getTimeFrom8601UTC, but the text must end in ".000Z".
     */
    public static long getTimeFrom8601UTC000Z(String dateISO8601) {
        if (StringUtils.isBlank(dateISO8601)) return 0;

        long time = 0;
        try {
            int zoneO = Calendar.getInstance().get(Calendar.ZONE_OFFSET);
            int dst = Calendar.getInstance().get(Calendar.DST_OFFSET);
            time = mFormatTimeISO8601_000Z.parse(dateISO8601).getTime() + (zoneO + dst);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Same shift and minute pattern as getMinute.
     */
    public static String getDisplayTime(long time, boolean isUtcTime) {
        String formatTime;
        if(isUtcTime) {
            int zoneO = Calendar.getInstance().get(Calendar.ZONE_OFFSET);
            int dst = Calendar.getInstance().get(Calendar.DST_OFFSET);
            long utcTime = time + (zoneO + dst);
            formatTime = mFormatMinute.format(new Date(utcTime));
        }
        else {
            formatTime = mFormatMinute.format(new Date(time));
        }

        return formatTime;
    }

    /**
     * This formatter and the Chinese and English helpers below format the raw value with no offset
     * shift.
     */
    public static String getShortChineseTimeWithWeek(long time) {
        Date date = new Date(time);
        return mFormatShortChineseTimeWithWeek.format(date);
    }

    public static String getChineseTimeWithWeek(long time) {
        Date date = new Date(time);
        return mFormatChineseTimeWithWeek.format(date);
    }

    public static String getShortEnglishTimeWithWeek(long time) {
        Date date = new Date(time);
        return mFormatShortEnglishTimeWithWeek.format(date);
    }

    public static String getEnglishTimeWithWeek(long time) {
        Date date = new Date(time);
        return mFormatEnglishTimeWithWeek.format(date);
    }

    public static String getShortChineseTime(long time) {
        Date date = new Date(time);
        return mFormatShortChineseTime.format(date);
    }

    public static String getShortEnglishTime(long time) {
        Date date = new Date(time);
        return mFormatShortEnglishTime.format(date);
    }

    public static String getChineseTime(long time) {
        Date date = new Date(time);
        return mFormatChineseTime.format(date);
    }

    public static String getEnglishTime(long time, boolean isUtcTime) {
        String formatTime;
        if(isUtcTime) {
            int zoneO = Calendar.getInstance().get(Calendar.ZONE_OFFSET);
            int dst = Calendar.getInstance().get(Calendar.DST_OFFSET);
            long utcTime = time + (zoneO + dst);
            formatTime = mFormatEnglishTime.format(new Date(utcTime));
        }
        else {
            formatTime = mFormatEnglishTime.format(new Date(time));
        }

        return formatTime;
    }

    /**
     * No offset shift is applied; the output uses the default-locale "MM-dd HH:mm" pattern.
     */
    public static String getShortDisplayTime(long time) {
        return mFormatShortDisplayTime.format(new Date(time));

    }

    /**
     * Blank input returns null. An unparseable string also returns null.
     */
    public static String convertToUTC(String localTime) {
        if (StringUtils.isBlank(localTime))
            return null;
        long date = 0;
        try {
            // Parsed as local wall-clock time, then moved back by the zone-plus-DST offset. In a
            // +8 h zone, 08:00 becomes 00:00 on the same day.
            date = mFormatMinute.parse(localTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        int zoneO = Calendar.getInstance().get(Calendar.ZONE_OFFSET);
        int dst = Calendar.getInstance().get(Calendar.DST_OFFSET);
        long utcTime = date - (zoneO + dst);

        return mFormatMinute.format(new Date(utcTime));

    }

    /**
     * diffTime is the current time, moved back by the current zone-plus-DST offset, minus time. A
     * negative difference, or one of two days or more, falls back to getMinute(time, true).
     */
    public static String formatTime(Context context, long time) {

        int zoneO = Calendar.getInstance().get(Calendar.ZONE_OFFSET);
        int dst = Calendar.getInstance().get(Calendar.DST_OFFSET);
        long localTime = System.currentTimeMillis() - (zoneO + dst);

        long diffTime = localTime - time;

        if (diffTime < 0) {
            return getMinute(time, true);
        }

        // Example: diffTime 150,000 gives count 2, which is below HOUR, so the result is 2 plus
        // minute_ago. diffTime 5,400,000 is at least HOUR but below DAY, giving 5,400,000 /
        // 3,600,000 = 1 plus hour_ago. Anything under 60,000 gives just_now.
        long count = diffTime / MINUTE;
        if (count < 1) {
            return context.getString(R.string.just_now);
        } else if (diffTime < HOUR) {
            count = diffTime / MINUTE;
            return count + context.getString(R.string.minute_ago);
        } else if (diffTime < DAY) {
            count = diffTime / HOUR;
            return count + context.getString(R.string.hour_ago);
        } else if (diffTime < DAY2) {
            // Between one and two days, the count is always 1.
            count = diffTime / DAY;
            return count + context.getString(R.string.day_ago);
        } else {
            return getMinute(time, true);
        }
    }

    /**
     * Same shift and output as convertToUTC(String), but it starts from milliseconds, so there is
     * no parse or null path.
     */
    public static String convertToUTC(long date) {

        int zoneO = Calendar.getInstance().get(Calendar.ZONE_OFFSET);
        int dst = Calendar.getInstance().get(Calendar.DST_OFFSET);
        long utcTime = date - (zoneO + dst);

        return mFormatMinute.format(new Date(utcTime));

    }
}
