/*
 * Builds the app's storage tree under the root returned by FileUtils.sdcard(), creating a DjiStore
 * base directory and named subfolders for downloads, uploads, shots, web cache and logs as they
 * are requested. Each folder getter goes through getDstDir, which goes through getDjiDir, so any
 * getter also creates missing parent directories. Log lines are appended with a timestamp to one
 * file per day. A temp-suffix convention lets a download be written to a side file and moved to
 * its final name once it is non-empty.
 */
package com.dji.store.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DJIFileUtils {

    /**
     * Throws even if called through reflection, so the class is used only through its static
     * helpers.
     */
    private DJIFileUtils() {
        throw new AssertionError();
    }

    public static File getDjiDir() {
        File file = new File(FileUtils.sdcard(), "DjiStore/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getDstDir(String dir) {
        File dstDir = new File(getDjiDir(), dir);
        if (!dstDir.exists()) {
            dstDir.mkdirs();
        }
        return dstDir;
    }

    public static File getDownloadFolder() {
        return getDstDir("Download/");
    }

    public static File getUploadFolder() {
        return getDstDir("Upload/");
    }

    public static File getShotFolder() {
        return getDstDir("ARShot/");
    }

    public static File getWebCacheFolder() {
        return getDstDir("WebCache/");
    }

    public static File getLogFile() {
        Date date = new Date();
        // A new formatter is made per call, and the day-only pattern sends every entry from the
        // same date to one file.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String s = "Dji-" + dateFormat.format(date) + "-log.txt";
        return new File(getDstDir("Log/"), s);
    }

    // Deletes files in the player folder that are older than seven days.
    private static void deleteOldPlayerFiles(long now) {
        File file = new File(getDjiDir(), "DjiPlayer/");
        if (!file.exists() || !file.isDirectory()) {
            return;
        }
        File[] files = file.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        for (File tmp : files) {
            long lastModified = tmp.lastModified();
            // The threshold is 24*60*60*1000*7 = 604,800,000 ms, which fits in an int before it is
            // compared with the long difference.
            if (now - lastModified > 24 * 60 * 60 * 1000 * 7) {
                tmp.delete();
            }
        }
    }

    public static void savePlayLog(String s) {
        Ln.e(s);
        File log = getLogFile();
        if (!log.exists()) {
            try {
                log.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String logPath = log.getPath();
        FileOutputStream logFOS = null;
        try {
            // Opening with append set to true adds each entry after the existing content instead
            // of truncating the file.
            logFOS = new FileOutputStream(logPath, true);

            String info = TimeUtils.getCurTime() + " " + s + "\n";
            logFOS.write(info.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream even when the write throws.
            if (logFOS != null) {
                try {
                    logFOS.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static final String TMP_FILE_SUFFIX = ".!tmp";

    /**
     * For example, "a.zip" becomes "a.zip.!tmp", and renameTmp later moves that file onto "a.zip".
     */
    public static String getCacheFilePath(String dstFile) {
        return dstFile + TMP_FILE_SUFFIX;
    }

    public static void renameTmp(String dstFile) {
        String tmpPath = dstFile + TMP_FILE_SUFFIX;
        File tmpFile = new File(tmpPath);
        File wholeFile = new File(dstFile);
        // A missing or zero-byte temp file is left in place, so an empty result never replaces
        // dstFile.
        if (tmpFile.exists() && tmpFile.length() > 0) {
            tmpFile.renameTo(wholeFile);
        }
    }

    public static String getURLFileName(String url) throws UnsupportedEncodingException {
        String transFormURL = URLDecoder.decode(url, "UTF-8");
        String result = "";
        if (StringUtils.isEmpty(transFormURL)) {
            return result;
        }
        File tmpFile = new File(transFormURL);
        result = tmpFile.getName();
        return result;
    }
}
