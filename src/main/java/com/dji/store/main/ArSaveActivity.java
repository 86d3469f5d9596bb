/*
 * Shows the AR picture kept by the application object and lets the user save it or share it.
 * During onCreate a background task compresses that bitmap into a file and a smaller bitmap, while
 * the screen shows the original. The share button and that task coordinate through pictureReady
 * and shareRequested. A tap before compression ends shows a waiting dialog and marks the request,
 * and onPostExecute then opens the share dialog itself. Which share dialog opens depends on
 * inChina: one is built from the compressed bitmap, the other from the compressed file. The
 * application's bitmap is cleared only when the activity is really finishing.
 */
package com.dji.store.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.model.Picture;
import com.dji.store.util.BitmapUtils;
import com.dji.store.util.Ln;
import com.dji.store.util.SocialShare;
import com.dji.store.util.SystemShareDialog;
import com.dji.store.util.UmShareDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class ArSaveActivity extends BaseActivity {
    @Bind(R.id.imv_back)
    ImageView imvBack;

    @Bind(R.id.imv_take)
    ImageView imvTake;

    @Bind(R.id.txt_save)
    TextView txtSave;

    @Bind(R.id.txt_share)
    TextView txtShare;

    /**
     * Set to true only in onPostExecute on the UI thread; the share click reads it to decide
     * between opening the dialog and waiting.
     */
    boolean pictureReady;
    /**
     * Records a share tap made before compression finished; onPostExecute consumes it and resets
     * it to false after showing the dialog.
     */
    boolean shareRequested;

    /**
     * Written by the background task and read only through showShareDialog, which runs only after
     * pictureReady is true.
     */
    File pictureFile;
    Bitmap arBitmap;
    Bitmap compressedBitmap;

    private boolean inChina;

    private SocialShare socialShare;

    private UmShareDialog umShareDialog;
    private SystemShareDialog systemShareDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to socialShare, which onCreate creates before any share dialog
        // can start another activity.
        socialShare.onActivityResult(requestCode, resultCode, data);
        Ln.e("onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar_save);
        ButterKnife.bind(this);
        Ln.e("onCreate");

        socialShare = new SocialShare(this);

        // The original, uncompressed bitmap is used for display, for saving, and as the input to
        // compression.
        arBitmap = mApplication.getArBitmap();
        inChina = mApplication.isChina();
        pictureReady = false;
        shareRequested = false;

        // Compress the picture in the background; if sharing was already requested, open the dialog once done
        new AsyncTask<String, Void, Void>() {
            @Override
            protected Void doInBackground(String... params) {
                Ln.e("doInBackground");

                // One call yields both outputs: the file used by the system share dialog and the
                // bitmap used by the Umeng share dialog.
                Picture picture = BitmapUtils.compressBitmap(arBitmap, 500);
                pictureFile = picture.getFile();
                compressedBitmap = picture.getBitmap();

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                Ln.e("onPostExecute");
                pictureReady = true;
                // If the user has already left, no dialog is opened on the finishing activity; the
                // flag stays set but nothing else reads it.
                if (!isFinishing() && shareRequested) {
                    Ln.e("onPostExecute showDialog");
                    hideWaitingDialog();
                    showShareDialog();
                    shareRequested = false;
                }
            }
        }.execute();

        initView();
    }

    @Override
    protected void onDestroy() {
        Ln.e("onDestroy");
        if (isFinishing()) {
            // A destroy without finishing, such as a configuration change, keeps the shared bitmap
            // so a recreated activity can read it again.
            mApplication.clearArBitmap();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();

        imvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });

        imvTake.setImageBitmap(arBitmap);
        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving uses the original bitmap and does not wait for the compression task.
                BitmapUtils.saveImageFile(ArSaveActivity.this, arBitmap);
            }
        });
        txtShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is logged only when the dialog opens at once. A deferred
                // share opened from onPostExecute logs nothing.
                if (pictureReady) {
                    showShareDialog();
                    MobclickAgent.onEvent(ArSaveActivity.this, "click_ar_share");
                } else {
                    showWaitingDialog();
                    shareRequested = true;
                }
            }
        });
    }

    /**
     * Each dialog is built on first use and then reused, so the bitmap or file it captured stays
     * fixed. The copy option and type are applied again on every call.
     */
    final void showShareDialog() {
        if (inChina) {
            if (umShareDialog == null) {
                umShareDialog = new UmShareDialog(this, getString(R.string.app_name), getString(R.string.nearby_ar_share), null, compressedBitmap, socialShare);
            }
            umShareDialog.setShowCopy(false);
            umShareDialog.setType(5);
            umShareDialog.show();
        } else {
            if (systemShareDialog == null) {
                systemShareDialog = new SystemShareDialog(this, getString(R.string.nearby_ar_share), null, pictureFile, socialShare);
            }
            systemShareDialog.setShowCopy(false);
            systemShareDialog.setType(5);
            systemShareDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page and session tracking, paired with the matching calls in onPause.
        MobclickAgent.onPageStart(getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getName());
        MobclickAgent.onPause(this);
    }
}
