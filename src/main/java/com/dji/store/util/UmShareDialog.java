/*
 * Shows a share sheet anchored at the bottom of the screen, with a layout and targets chosen by
 * the application's region flag: weixin, wxcircle, weibo and copy in one case, or facebook,
 * twitter and copy in the other. The constructors and setters fill the title, content, link, image
 * URL or bitmap, and the share type. Each click handler reads these fields at click time and
 * passes them to the SocialShare callback. A Facebook share of a bitmap first uploads the bitmap
 * through HttpRequest, and the upload callback completes the share in handleUploadResponse. A
 * Twitter share of an image URL loads the image in an AsyncTask before sharing.
 */
package com.dji.store.util;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.base.BaseApplication;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.ImageLoader;
import com.dji.store.model.PictureModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class UmShareDialog extends Dialog {
    /**
     * Share types passed to setType. USER makes weibo, facebook and twitter share without an
     * image. AR makes weixin and wxcircle share the bitmap alone, and makes facebook use the
     * uploaded picture's URL as both link and image.
     */
    public static final int SHARE_TYPE_PRODUCT = 1;
    public static final int SHARE_TYPE_TASK = 2;
    public static final int SHARE_TYPE_USER = 3;
    public static final int SHARE_TYPE_STORE = 4;
    public static final int SHARE_TYPE_AR = 5;


    public String mTitle;
    public String mShareUrl;
    /**
     * Read only once, in setupListeners during onCreate, so it must be set before the dialog is
     * first shown. Both constructors default it to true.
     */
    private boolean showCopy;
    public String mImageUrl;
    public String mContent;
    /**
     * When non-null, this takes priority over mImageUrl in each image-carrying handler, except for
     * user-type shares on weibo, facebook and twitter.
     */
    Bitmap bitmap;
    BaseActivity activity;
    SocialShare socialShare;
    /**
     * One of the SHARE_TYPE constants. It stays 0 until setType is called, and 0 matches none of
     * them.
     */
    int shareType;
    /**
     * Result of a successful upload. Once set, later facebook clicks with a bitmap reuse its
     * original URL instead of uploading again.
     */
    PictureModel picture;


    /** 分享类型：
     * 1 : 商品
     * 2 : 任务
     * 3 : 个人中心
     * */
    public void setType(int type) {
        shareType = type;
    }

    /** 是否显示复制 */
    public void setShowCopy(boolean showCopy) {
        this.showCopy = showCopy;
    }

    /** 设置分享的标题、url、图片地址、内容 */
    public void setShare(String title,String content ,String shareUrl ,String imageUrl) {
        // Unlike the bitmap overload, this does not show the dialog. Because the handlers read the
        // fields at click time, calling it while the dialog is showing changes what the next click
        // shares.
        mShareUrl = shareUrl;
        mImageUrl = imageUrl;
        mTitle = title;
        mContent = content;
    }

    /** 设置分享的标题、url、bitmap、内容 */
    public void setShare(String title,String content ,String shareUrl ,Bitmap bitmap) {
        mShareUrl = shareUrl;
        this.bitmap = bitmap;
        mTitle = title;
        mContent = content;
        // Shows the dialog if it is hidden, so a caller can supply a freshly made bitmap and open
        // the sheet in one call.
        if (!this.isShowing()) {
            show();
        }
    }

    public UmShareDialog(BaseActivity activity, String title, String content, String url, Bitmap bitmap, SocialShare socialShare) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.mTitle = title;
        this.mShareUrl = url;
        this.bitmap = bitmap;
        this.mContent = content;
        this.showCopy = true;
        this.socialShare = socialShare;
        this.mApplication = (BaseApplication) activity.getApplication();
        // The region flag is fixed here, before onCreate, because onCreate and setupListeners
        // branch on it to pick the layout and the holder.
        this.isChina = mApplication.isChina();
    }

    public UmShareDialog(BaseActivity activity, String title, String content, String url, String imageUrl, SocialShare socialShare) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.mTitle = title;
        this.mShareUrl = url;
        this.mImageUrl = imageUrl;
        this.mContent = content;
        this.showCopy = true;
        this.socialShare = socialShare;
        this.mApplication = (BaseApplication) activity.getApplication();
        this.isChina = mApplication.isChina();
    }

    protected BaseApplication mApplication;
    private boolean isChina;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isChina) {
            setContentView(R.layout.dialog_share);
        } else {
            setContentView(R.layout.dialog_share_en);
        }
        // Anchors the sheet at the bottom, at full screen width and only as tall as its content.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        // Must run after setContentView, because the view holders bind to views that exist only
        // once the layout is inflated.
        setupListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Binds the holder for the chosen region and attaches one click handler per share target. Each
     * handler reads the share fields when clicked, not when bound.
     */
    private void setupListeners() {
        if (isChina) {
            CnViewHolder cnViewHolder = new CnViewHolder(this);
            if (!showCopy) {
                cnViewHolder.copy.setVisibility(View.GONE);
            }

            cnViewHolder.weixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (socialShare != null) {
                        if (bitmap != null) {
                            // Example: an AR share with a bitmap sends the bitmap alone, while a
                            // product share with a bitmap sends title, content, link and bitmap
                            // together.
                            if (shareType == SHARE_TYPE_AR) {
                                socialShare.shareToWeixin(bitmap);
                            } else {
                                socialShare.shareToWeixin(mTitle, mContent, mShareUrl, bitmap);
                            }
                        } else {
                            socialShare.shareToWeixin(mTitle, mContent, mShareUrl, mImageUrl);
                        }
                    }
                }
            });

            cnViewHolder.wxcircle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (socialShare != null) {
                        if (bitmap != null) {
                            if (shareType == SHARE_TYPE_AR) {
                                socialShare.shareToCircle(bitmap);
                            } else {
                                // The wxcircle calls take no title, only content, link and image.
                                socialShare.shareToCircle(mContent, mShareUrl, bitmap);
                            }
                        } else {
                            socialShare.shareToCircle(mContent, mShareUrl, mImageUrl);
                        }
                    }
                }
            });

            cnViewHolder.weibo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (socialShare == null) {
                        Ln.e("mSocialShare == null");
                        return;
                    }
                    // User shares pass an empty image URL, so any bitmap or image URL set on the
                    // dialog is ignored for them.
                    if (shareType == SHARE_TYPE_USER) {
                        socialShare.shareToSina(mContent, mShareUrl, "");
                    } else if (bitmap != null) {
                        socialShare.shareToSina(mContent, mShareUrl, bitmap);
                    } else {
                        socialShare.shareToSina(mContent, mShareUrl, mImageUrl);
                    }
                }
            });

            cnViewHolder.copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (socialShare != null) {
                        socialShare.shareCopy(mShareUrl);
                    }
                }
            });

        } else {
            EnViewHolder enViewHolder = new EnViewHolder(this);
            if (!showCopy) {
                enViewHolder.copy.setVisibility(View.GONE);
            }

            enViewHolder.facebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (socialShare != null) {
                        // Checked before any upload, so a missing app costs no network request;
                        // the toast is shown instead of sharing.
                        if (!SystemUtils.isApkInstalledFacebook(activity)){
                            activity.showNotifyToast(R.string.facebook_not_installed);
                            return;
                        }
                        if (shareType == SHARE_TYPE_USER) {
                            socialShare.shareToFacebook(mContent, mShareUrl, "");
                        } else if (bitmap != null) {
                            if (picture == null) {
                                // upload the bitmap first; sharing continues once the picture url is known
                                activity.showWaitingDialog(R.string.please_wait);
                                // The task only starts the upload. The waiting dialog is hidden
                                // and the share is made from the upload callback, not from this
                                // task.
                                new AsyncTask<String, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(String... params) {
                                        Ln.e("doInBackground");
                                        uploadBitmap(bitmap);
                                        return null;
                                    }
                                }.execute();
                            } else {
                                // For AR, the uploaded picture's original URL serves as both link
                                // and image; other types keep mShareUrl as the link.
                                if (shareType == SHARE_TYPE_AR) {
                                    socialShare.shareToFacebook(mContent, picture.getUrls().getOriginal(), picture.getUrls().getOriginal());
                                } else {
                                    socialShare.shareToFacebook(mContent, mShareUrl, picture.getUrls().getOriginal());
                                }
                            }
                        } else {
                            socialShare.shareToFacebook(mContent, mShareUrl, mImageUrl);
                        }
                    }
                }
            });

            enViewHolder.twitter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (socialShare != null) {
                        if (!SystemUtils.isApkInstalledTwitter(activity)){
                            activity.showNotifyToast(R.string.twitter_not_installed);
                            return;
                        }
                        // User shares go out with no image. So do shares whose image URL is blank,
                        // such as an empty string, which skip the download below.
                        if (shareType == SHARE_TYPE_USER) {
                            socialShare.shareToTwitter(mContent, mShareUrl, null);
                        } else if (bitmap != null) {
                            socialShare.shareToTwitter(mContent, mShareUrl, bitmap);
                        } else if (StringUtils.isBlank(mImageUrl)){
                            socialShare.shareToTwitter(mContent, mShareUrl, null);
                        } else {
                            // Downloads the image off the UI thread via ImageLoader. onPostExecute
                            // runs on the UI thread and shares only if a bitmap arrived, so a
                            // failed load shares nothing and shows no message.
                            new AsyncTask<String, Void, Bitmap>() {
                                @Override
                                protected Bitmap doInBackground(String... params) {
                                    Ln.e("doInBackground");
                                    Bitmap bitmap = null;
                                    try {
                                        bitmap = ImageLoader.Instance().load(params[0]).get();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    return bitmap;
                                }

                                @Override
                                protected void onPostExecute(Bitmap bitmap) {
                                    Ln.e("onPostExecute");
                                    if (bitmap != null) {
                                        // Stored on the dialog so that a later twitter click takes
                                        // the bitmap branch and skips this download.
                                        UmShareDialog.this.bitmap = bitmap;
                                        socialShare.shareToTwitter(mContent, mShareUrl, bitmap);
                                    }
                                }
                            }.execute(mImageUrl);
                        }
                    }
                }
            });

            enViewHolder.copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    socialShare.shareCopy(mShareUrl);
                }
            });
        }
    }

    private void uploadBitmap(Bitmap bitmap) {
        // Posts the bitmap as the "album" part to the user picture upload URL. Both callbacks
        // switch to the UI thread with runOnUiThread because they hide the waiting dialog and show
        // toasts, and both skip that step if the activity is finishing.
        HttpRequest.postRequestWithFile(HttpDjiPlus.Instance().getUserPictureUploadUrl(), "album", bitmap, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Ln.e("putRequestWithFile onFailure = " + request.urlString());
                Ln.e("putRequestWithFile onFailure = " + e.getMessage());
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.hideWaitingDialog();
                            ToastUtils.show(activity, R.string.user_image_update_failed);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read into a string before posting, so the UI runnable only parses
                // text.
                final String res = response.body().string();
                Ln.e("putRequestWithFile onResponse = " + res);
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.hideWaitingDialog();
                            handleUploadResponse(res);
                        }
                    });
                }
            }
        });
    }

    /**
     * Parses the upload reply with Gson. On success it caches the returned picture and shares it
     * to facebook; an error object shows its message; any other reply shows a generic failure
     * string. An empty reply does nothing, and malformed JSON is only printed, so in both cases
     * the user sees no message.
     */
    private void handleUploadResponse(String json) {
        if (!StringUtils.isEmpty(json)) {
            try {
                PictureModel.PictureReturn pictureReturn = new Gson().fromJson(json, PictureModel.PictureReturn.class);
                if (null != pictureReturn && pictureReturn.isSuccess()) {
                    picture = pictureReturn.getData();
                    if (shareType == SHARE_TYPE_AR) {
                        socialShare.shareToFacebook(mContent, picture.getUrls().getOriginal(), picture.getUrls().getOriginal());
                    } else {
                        socialShare.shareToFacebook(mContent, mShareUrl, picture.getUrls().getOriginal());
                    }

                } else if (null != pictureReturn && pictureReturn.getError() != null) {
                    ToastUtils.show(activity, pictureReturn.getError().getMessage());
                } else {
                    ToastUtils.show(activity, R.string.user_header_update_failed);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holder for the four options of the region layout. ButterKnife fills its fields through the
     * matching ViewBinder.
     */
    class CnViewHolder {
        @Bind(R.id.weixin)
        LinearLayout weixin;
        @Bind(R.id.wxcircle)
        LinearLayout wxcircle;
        @Bind(R.id.weibo)
        LinearLayout weibo;
        @Bind(R.id.copy)
        LinearLayout copy;

        CnViewHolder(Dialog dialog) {
            ButterKnife.bind(this, dialog);
        }
    }

    /**
     * Holder for the facebook, twitter and copy options, bound the same way. R.id.copy appears in
     * both holders.
     */
    static class EnViewHolder {
        @Bind(R.id.facebook)
        LinearLayout facebook;
        @Bind(R.id.twitter)
        LinearLayout twitter;
        @Bind(R.id.copy)
        LinearLayout copy;

        EnViewHolder(Dialog dialog) {
            ButterKnife.bind(this, dialog);
        }
    }

}
