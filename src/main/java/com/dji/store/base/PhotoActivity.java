/*
 * Lets a screen get one photo from the camera or the gallery, optionally passes it through the
 * system crop activity, and hands the final file to onProcessPhoto. getPhoto,
 * getBackgroundWallPhoto and getMultiPhoto show a gallery/camera chooser, and the picked source is
 * started for a result. onActivityResult then either starts cropping through startActionCrop or
 * delivers the file directly. mTempFile (the camera target) and mCroppedFile (the crop output or
 * final file) carry state across that round trip, and they are saved and restored so they survive
 * the activity being recreated while another activity is on top. The crop size fields are set by
 * the chooser methods before startActionCrop reads them.
 */
package com.dji.store.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import com.dji.store.R;
import com.dji.store.util.BitmapUtils;
import com.dji.store.util.DJIFileUtils;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.util.TimeUtils;

import java.io.File;

/**
 * Subclasses receive the chosen photo by overriding the empty onProcessPhoto hook.
 */
public abstract class PhotoActivity extends LocationActivity {
    /**
     * 相机拍照
     */
    public static final int REQUEST_CODE_IMAGE_CAMERA = 1;
    /**
     * 图库拾取图片
     */
    public static final int REQUEST_CODE_IMAGE_GALLERY = 2;
    /**
     * 剪切完图片
     */
    public static final int REQUEST_CODE_IMAGE_CROP = 3;
    /**
     * 拍照的照片存储位置
     */
    public File mTempFile;
    /**
     * 图片限制数量
     */
    public static final int PICTRUE_LIMIT_SIZE = 6;
    /**
     * 保存剪切过的图片
     */
    public File mCroppedFile;
    /**
     * 从相机获得照片的文件名
     */
    public static final String IMAGE_CAMERA_TEMP_NAME = "temp.jpg";

    /**
     * 是否剪切照片
     */
    private boolean cropEnabled;

    //裁剪宽高
    private int outputWidth = 400;
    /**
     * Defaults give a 400x400 square crop. getPhoto(false) and getBackgroundWallPhoto overwrite
     * these four fields and nothing sets them back, so later crops keep the last values written.
     */
    private int outputHeight = 400;
    private int aspectX = 1;
    private int aspectY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //是否需要裁剪照片
        cropEnabled = true;
        // Restoring both paths lets onActivityResult find the camera output or crop target even if
        // this activity was destroyed while the camera or cropper was in front.
        if (savedInstanceState != null) {
            String croppedPath = savedInstanceState.getString(KEY_CROPPED_FILE);
            if (croppedPath != null) {
                mCroppedFile = new File(croppedPath);
            }
            String tempPath = savedInstanceState.getString(KEY_TEMP_FILE);
            if (tempPath != null) {
                mTempFile = new File(tempPath);
            }
        }
    }

    /**
     * Bundle keys shared by onSaveInstanceState and onCreate, so they must stay identical in both
     * places.
     */
    private static final String KEY_CROPPED_FILE = "photo_cropped_file";
    private static final String KEY_TEMP_FILE = "photo_temp_file";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCroppedFile != null) {
            outState.putString(KEY_CROPPED_FILE, mCroppedFile.getAbsolutePath());
        }
        if (mTempFile != null) {
            outState.putString(KEY_TEMP_FILE, mTempFile.getAbsolutePath());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Ln.e("onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);

        // Cancelled or failed results are ignored, leaving mTempFile and mCroppedFile as they
        // were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE_CAMERA: // 来自相机
                    // mTempFile is null only if the camera was started some other way and no saved
                    // state restored it.
                    if (mTempFile == null) {
                        Ln.e("onActivityResult mTempFile = null");
                    } else {
                        if (cropEnabled) {
                            // The camera wrote its full image to mTempFile, and that file becomes
                            // the crop input; startActionCrop picks a fresh output file.
                            startActionCrop(Uri.fromFile(mTempFile));
                        } else {
                            // Without cropping, the camera file itself is the final photo.
                            mCroppedFile = mTempFile;
                            onProcessPhoto(mCroppedFile);
                        }
                    }
                    break;
                case REQUEST_CODE_IMAGE_GALLERY: // 来自相册
                    // A gallery result with no Intent data is dropped without any message.
                    if (data != null) {
                        final Uri uri = data.getData();
                        Ln.e("onActivityResult uri = " + uri.getPath());
                        if (cropEnabled) {
                            startActionCrop(uri);
                        } else {
                            // Without cropping, the content Uri must be resolved to a filesystem
                            // path. A blank result means it could not be resolved, so the user
                            // gets a read-error toast instead of a callback.
                            String strPath = BitmapUtils.getPathFromUri(this, uri);
                            Ln.e("onActivityResult strPath = " + strPath);
                            if (StringUtils.isBlank(strPath)) {
                                showNotifyToast(R.string.data_read_error);
                            } else {
                                mCroppedFile = new File(strPath);
                                onProcessPhoto(mCroppedFile);
                            }
                        }
                    }
                    break;
                case REQUEST_CODE_IMAGE_CROP:
                    // The cropper wrote to the file that startActionCrop stored in mCroppedFile,
                    // so no Intent data is read here; see return-data false below.
                    onProcessPhoto(mCroppedFile);
                    break;
            }
        }
    }

    /**
     * 是否裁剪
     *
     * @param crop
     */
    public void setCropped(boolean crop) {
        this.cropEnabled = crop;
    }

    /**
     * 照片被选取之后回调
     *
     * @param photo 图片
     */
    protected void onProcessPhoto(File photo) {

    }

    /**
     * 获取拍照的Intent
     *
     * @param path 存储路径
     */
    public static Intent getImageFromCamera(String path) {
        // Convenience overload that wraps the path in a File.
        File out = new File(path);
        return getImageFromCamera(out);
    }

    /**
     * 获取拍照的Intent
     *
     * @param photoPath 存储路径
     */
    public static Intent getImageFromCamera(File photoPath) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera app save the full-size image to this file instead of
        // returning only a small thumbnail in the result Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoPath));
        return intent;
    }

    /**
     * 获取从图库拾取图片的Intent
     */
    public Intent getImageFromGallery() {
        // ACTION_PICK over external images returns the chosen image's content Uri in
        // data.getData().
        Intent intent = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    /**
     * 获取剪切图片的Intent
     *
     * @param uri        原图Uri
     * @param outputUri  输出的Uri
     * @param aspectX    宽比例
     * @param aspectY    高比例
     * @param outputX    输出的宽
     * @param outputY    输出的高
     */
    public Intent getImageFromCrop(Uri uri, Uri outputUri, int aspectX, int aspectY, int outputX, int outputY) {
        Ln.e("getImageFromCrop outputX = " + outputX);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);

        // The crop-box extras (aspect ratio and output size) are added only while cropEnabled is
        // set. Without them the intent still carries the output Uri and the scaling flags.
        if (cropEnabled) {
            intent.putExtra("crop", "true");// 可裁剪
            intent.putExtra("aspectX", aspectX);// 裁剪的宽比例
            intent.putExtra("aspectY", aspectY);// 裁剪的高比例
            intent.putExtra("outputX", outputX);// 输出的宽
            intent.putExtra("outputY", outputY);// 输出的高
            Ln.e("getImageFromCrop outputX = " + outputX + " outputY = " + outputY);
        }
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // No bitmap comes back in the Intent; the cropped image goes to outputUri, which is why
        // the REQUEST_CODE_IMAGE_CROP branch reads mCroppedFile.
        intent.putExtra("return-data", false);
        return intent;
    }


    /**
     * 获取剪切过的照片文件
     */
    public File getCroppedFile(String picName) {
        // The same name always maps to the same file in the Pictures directory, so each camera
        // shot overwrites the previous temp file of that name.
        File file = new File(DJIFileUtils.getDstDir("Pictures"), picName);
        return file;
    }


    /**
     * 获取单张照片
     *
     * @param needCrop 是否需要剪切
     */
    public void getPhoto(boolean needCrop) {
        // needCrop only changes the crop shape here and does not touch cropEnabled. False selects
        // 1080x810 at 4:3 (1080/270 = 4, 810/270 = 3); true keeps whatever size is currently set.
        if (!needCrop) {
            outputWidth = 1080;
            outputHeight = 810;
            aspectX = 4;
            aspectY = 3;
        }
        String[] item = new String[]{
            getString(R.string.gallery), getString(R.string.camera)
        };

        new AlertDialog.Builder(this).setTitle(R.string.select).setItems(item,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Index 1 is the camera because the item array lists gallery first, then
                    // camera.
                    if (which == 1) {//相机拍摄大图路径
                        mTempFile = getCroppedFile("camera-temp.png");
                        if (mTempFile != null) {
                            startActivityForResult(getImageFromCamera(mTempFile), REQUEST_CODE_IMAGE_CAMERA);
                        }
                    } else {
                        startActivityForResult(getImageFromGallery(), REQUEST_CODE_IMAGE_GALLERY);

                    }
                }
            }).show();

    }

    /**
     * 背景图片
     */
    public void getBackgroundWallPhoto() {
        // 1080x660 reduces to 18:11 (both divided by 60), so the aspect ratio and output size
        // agree.
        outputWidth = 1080;
        outputHeight = 660;
        aspectX = 18;
        aspectY = 11;

        String[] item = new String[]{
            getString(R.string.gallery), getString(R.string.camera)
        };

        new AlertDialog.Builder(this).setTitle(R.string.select).setItems(item,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 1) {//相机拍摄大图路径
                        // Uses a different temp name from getPhoto, but it is equally reused on
                        // every shot.
                        mTempFile = getCroppedFile( "camera.temp");
                        if (mTempFile != null) {
                            startActivityForResult(getImageFromCamera(mTempFile), REQUEST_CODE_IMAGE_CAMERA);
                        }
                    } else {
                        startActivityForResult(getImageFromGallery(), REQUEST_CODE_IMAGE_GALLERY);
                    }
                }
            }).show();
    }

    /**
     * 选择多张图片
     *
     * @param bundle
     */
    public void getMultiPhoto(final Bundle bundle) {
        // Leaves the crop size fields unchanged, so cropping uses whatever values an earlier call
        // left.
        Ln.e("getMultiPhoto");
        String[] item = new String[]{
            getString(R.string.gallery), getString(R.string.camera)
        };
        new AlertDialog.Builder(this).setTitle(R.string.select).setItems(item,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 1) {//相机拍摄大图路径
                        mTempFile = getCroppedFile("camera.temp");
                        if (mTempFile != null) {
                            startActivityForResult(getImageFromCamera(mTempFile), REQUEST_CODE_IMAGE_CAMERA);
                        }
                    } else {
                        // The gallery option opens PicturesSelectActivity with the caller's bundle
                        // under the gallery request code. Its result therefore goes through the
                        // gallery branch of onActivityResult, which reads one Uri from
                        // data.getData().
                        Intent intents = new Intent(PhotoActivity.this, PicturesSelectActivity.class);
                        intents.putExtras(bundle);
                        startActivityForResult(intents, REQUEST_CODE_IMAGE_GALLERY);
                    }
                }
            }).show();
    }

    /**
     * 获取图片保存的File文件，名字为当前时间
     */
    public File getImageFile() {
        // Names the file from the current time, so each crop gets its own file instead of
        // overwriting the last one.
        String picName = TimeUtils.getCurSpaceTime() + ".jpg";
        File file = new File(DJIFileUtils.getDstDir("Pictures"), picName);
        return file;
    }

    /**
     * 裁剪照片
     *
     * @param uri
     */
    public void startActionCrop(Uri uri) {
        // mCroppedFile must be set before the crop starts, because the crop branch of
        // onActivityResult delivers exactly this file.
        mCroppedFile = getImageFile();
        if (mCroppedFile == null) {
            Ln.e("startActionCrop mCroppedFile = null");
        } else {
            startActivityForResult(getImageFromCrop(uri, Uri.fromFile(mCroppedFile),
                aspectX, aspectY, outputWidth, outputHeight), REQUEST_CODE_IMAGE_CROP);
        }
    }

}
