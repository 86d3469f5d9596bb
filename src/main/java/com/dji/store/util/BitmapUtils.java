package com.dji.store.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;

import com.dji.store.R;
import com.dji.store.common.ImageLoader;
import com.dji.store.model.Picture;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    // Longest side a photo file is decoded to before it is compressed.
    private static final int MAX_DECODE_SIZE = 1280;

    private BitmapUtils() {
        throw new AssertionError();
    }

    /**
     * JPEG bytes at full quality.
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * Shrinks the bitmap by scale, then box-blurs it three times with the given radius.
     */
    public static Bitmap blur(Bitmap bitmap, int scale, int radius) {
        int width = Math.max(1, bitmap.getWidth() / scale);
        int height = Math.max(1, bitmap.getHeight() / scale);
        Bitmap result = Bitmap.createScaledBitmap(bitmap, width, height, true)
                .copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[width * height];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    // One horizontal or vertical pass of a running-sum box blur, edges clamped.
    private static void boxBlur(int[] src, int[] dst, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int step = horizontal ? 1 : width;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * width : line;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int c = src[start + clamp(i, length) * step];
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            for (int i = 0; i < length; i++) {
                dst[start + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int out = src[start + clamp(i - radius, length) * step];
                int in = src[start + clamp(i + radius + 1, length) * step];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int index, int length) {
        return index < 0 ? 0 : (index >= length ? length - 1 : index);
    }

    /**
     * Decodes the photo at filePath, at most MAX_DECODE_SIZE on its longest side, and compresses
     * it like compressBitmap(Bitmap, int). Null when the file cannot be decoded or written.
     */
    public static Picture compressBitmap(String filePath, int maxKb) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) > MAX_DECODE_SIZE * sampleSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return null;
        }
        return compressBitmap(bitmap, maxKb);
    }

    /**
     * Writes the bitmap as a JPEG of at most maxKb kilobytes (lowering the quality in steps of
     * 10, down to 10) to a new file in the upload folder. Null when the file cannot be written.
     */
    public static Picture compressBitmap(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }

        FileOutputStream fileOut = null;
        try {
            File file = File.createTempFile("IMG_", ".jpg", DJIFileUtils.getUploadFolder());
            fileOut = new FileOutputStream(file);
            out.writeTo(fileOut);

            Picture picture = new Picture();
            picture.setFilename(file.getName());
            picture.setFilePath(file.getAbsolutePath());
            picture.setFile(file);
            picture.setBitmap(bitmap);
            picture.setWidth(bitmap.getWidth());
            picture.setHeight(bitmap.getHeight());
            return picture;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Draws over on top of bg, scaled to bg's width and aligned to its bottom edge.
     */
    public static Bitmap toMergeBitmap(Bitmap bg, Bitmap over) {
        Bitmap result = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bg, 0, 0, null);
        int overHeight = over.getHeight() * bg.getWidth() / over.getWidth();
        Rect dst = new Rect(0, bg.getHeight() - overHeight, bg.getWidth(), bg.getHeight());
        canvas.drawBitmap(over, null, dst, null);
        return result;
    }

    public static Bitmap getBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Measures and lays out a view that need not be attached, then draws it. Null when the view
     * has no size.
     */
    public static Bitmap getBitmapFromView(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The file path behind a file or media content uri; null when it cannot be resolved.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    public static Bitmap readBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap readBitmap(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * Downloads the image at url in the background and saves it like saveImageFile(Context,
     * Bitmap).
     */
    public static void saveImageFile(final Context context, String url) {
        new AsyncTask<String, Void, File>() {
            @Override
            protected File doInBackground(String... params) {
                Bitmap bitmap = null;
                try {
                    bitmap = ImageLoader.Instance().load(params[0]).get();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return bitmap == null ? null : writeToDownloadFolder(context, bitmap);
            }

            @Override
            protected void onPostExecute(File file) {
                showSaveResult(context, file);
            }
        }.execute(url);
    }

    /**
     * Saves the bitmap as a JPEG in the download folder in the background, lets the media scanner
     * index it and shows the saved path, or save_failed.
     */
    public static void saveImageFile(final Context context, Bitmap bitmap) {
        if (bitmap == null) {
            showSaveResult(context, null);
            return;
        }
        new AsyncTask<Bitmap, Void, File>() {
            @Override
            protected File doInBackground(Bitmap... params) {
                return writeToDownloadFolder(context, params[0]);
            }

            @Override
            protected void onPostExecute(File file) {
                showSaveResult(context, file);
            }
        }.execute(bitmap);
    }

    private static File writeToDownloadFolder(Context context, Bitmap bitmap) {
        File file = new File(DJIFileUtils.getDownloadFolder(), "DJI_" + TimeUtils.getCurSpaceTime() + ".jpg");
        if (!FileUtils.saveImageFile(bitmap, file)) {
            return null;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }

    private static void showSaveResult(Context context, File file) {
        if (file == null) {
            ToastUtils.show(context, R.string.save_failed);
        } else {
            ToastUtils.show(context, context.getString(R.string.picture_save_success, file.getPath()));
        }
    }

    /**
     * Draws the laid-out view as it is on screen.
     */
    public static Bitmap takeScreenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
