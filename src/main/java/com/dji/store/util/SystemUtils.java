/*
 * Static helpers for Android screens: showing and hiding the soft keyboard, reading and locking
 * text fields, reading the app's version, channel meta-data and device details, switching the
 * resource language, and listing or launching share targets. The class keeps no state, since its
 * only fields are constants. Lookups that can throw NameNotFoundException return an empty string,
 * 0 or false instead of passing the exception on. getSystemInfo is built from getDeviceType,
 * getSystemVersion and getVerName, and getShareApps yields the ResolveInfo entries that
 * systemShare expects.
 */
package com.dji.store.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dji.store.base.BaseActivity;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class SystemUtils {

    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private static final String TWITTER_PACKAGE = "com.twitter.android";

    private SystemUtils() {
        // Throwing here means that even reflective callers cannot create an instance of this
        // static-only class.
        throw new AssertionError();
    }

    public static void hideInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is closed through the window the view is attached to, so any view in that
        // window will do, not only the focused field.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showInputMethod(Context context, View view) {
        // The input method opens for the focused view, so focus is taken first; SHOW_IMPLICIT
        // marks the request as not coming directly from the user.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The trimmed text of the field, "" when it holds nothing but whitespace.
     */
    public static String checkEditText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Keeps the text but stops the field from taking focus or input.
     */
    public static void lockEditText(EditText editText) {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setCursorVisible(false);
    }

    public static void setInputAdjustPan(Activity activity) {
        // ADJUST_PAN moves the window up to keep the focused field above the keyboard instead of
        // resizing the layout.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A failed lookup yields an empty string, so callers such as getSystemInfo still get
            // text to append.
            return "";
        }
    }

    public static int getVerCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // When the lookup fails the method returns 0 rather than throwing.
            return 0;
        }
    }

    /**
     * The ANDROID_ID of this device and user.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The UMENG_CHANNEL meta-data of the application, "" when it is not set.
     */
    public static String getUmengChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data for the application, and it
            // is filled at all only because GET_META_DATA is passed above.
            if (info.metaData != null) {
                Object channel = info.metaData.get("UMENG_CHANNEL");
                if (channel != null) {
                    // toString also covers values the system parsed into numbers or booleans, so a
                    // numeric channel still comes back as text.
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Model, Android release and app version, for example "Nexus 5;Android 6.0;2.40".
     */
    public static String getSystemInfo(Context context) {
        // The fields are joined by ';' without escaping; when the version lookup fails, the string
        // ends with a bare ';'.
        return getDeviceType() + ";Android " + getSystemVersion() + ";" + getVerName(context);
    }

    /**
     * The language code of the current configuration, for example "zh" or "en".
     */
    public static String getSystemLang(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static boolean isZh(Context context) {
        // The check runs on the language code alone, so a Taiwan or Hong Kong Chinese locale also
        // gives "zh" and counts.
        return getSystemLang(context).endsWith("zh");
    }

    public static String getDeviceType() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * "cn" switches the app's resources to simplified Chinese, anything else to English.
     */
    public static void switchLanguage(Context context, String lang) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        // Any lang other than exactly "cn", including null, gives English; calling equals on the
        // literal keeps a null lang from throwing.
        config.locale = "cn".equals(lang) ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH;
        // Later resource lookups through this Resources object use the new locale.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Where the AR scene writes its shots: the app's external files folder, or the internal one
     * when there is no external storage.
     */
    public static File getAppFilesDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available, and that is the
        // case the fallback covers.
        return dir != null ? dir : context.getFilesDir();
    }

    /**
     * Activities that accept an image sent with ACTION_SEND.
     */
    public static List<ResolveInfo> getShareApps(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // Flags 0 returns every matching activity, not only those that accept the default
        // category.
        return activity.getPackageManager().queryIntentActivities(intent, 0);
    }

    /**
     * Sends content, and the image at uri when there is one, straight to the given activity.
     */
    public static void systemShare(BaseActivity activity, ResolveInfo info, Uri uri, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Naming the component sends the intent straight to that activity with no chooser; info
        // should be one of getShareApps' results.
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        if (uri != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            intent.setType("text/plain");
        }
        // The text is sent in both cases, as the caption of an image share or as the whole
        // message.
        intent.putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(intent);
    }

    public static boolean isApkInstalledFacebook(Context context) {
        return isApkInstalled(context, FACEBOOK_PACKAGE);
    }

    public static boolean isApkInstalledTwitter(Context context) {
        return isApkInstalled(context, TWITTER_PACKAGE);
    }

    private static boolean isApkInstalled(Context context, String packageName) {
        try {
            // Only whether the package exists matters; the exception from getPackageInfo is how an
            // absent package is detected.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
