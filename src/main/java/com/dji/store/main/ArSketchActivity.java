/*
 * Downloads an AR picture from a URL that HttpDjiPlus supplies, shows it, and saves it as a PNG on
 * request. initView starts the download in the background behind a waiting dialog. onPostExecute
 * then either stores and displays the bitmap or shows a failure toast. The save button checks the
 * saved flag first and then whether a bitmap exists. Only then does saveImage write the file on
 * another background task and ask the media scanner to index it. After the first save completes,
 * later taps only repeat the "saved" toast.
 */
package com.dji.store.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.ImageLoader;
import com.dji.store.util.DJIFileUtils;
import com.dji.store.util.FileUtils;
import com.dji.store.util.Ln;
import com.dji.store.util.TimeUtils;
import com.dji.store.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;

public class ArSketchActivity
    extends BaseActivity
{
    @Bind(R.id.imv_back)
    ImageView imvBack;

    @Bind(R.id.imv_take)
    ImageView imvTake;

    @Bind(R.id.txt_save)
    TextView txtSave;

    /**
     * Stays null until a download succeeds, which the save click uses to tell that there is
     * nothing to save yet.
     */
    Bitmap arBitmap;
    /**
     * Set to true only after a save task finishes while the activity is still open, and never
     * reset.
     */
    boolean saved;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar_sketch);
        ButterKnife.bind(this);
        Ln.e("onCreate");

        saved = false;
        initView();
    }

    @Override
    protected void onDestroy()
    {
        Ln.e("onDestroy");
        arBitmap = null;
        super.onDestroy();
    }

    @Override
    protected void initView()
    {
        super.initView();

        imvBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {  defaultFinish();}
        });

        // This dialog is hidden only in onPostExecute, and only when the activity is not
        // finishing.
        showWaitingDialog(R.string.please_wait);
        // The URL is passed to execute and read back as params[0] in doInBackground.
        final String pictureUrl = HttpDjiPlus.Instance().getArPictureUrl();
        Ln.e("initView url = " + pictureUrl);
        // Download the AR picture in the background and show it
        new AsyncTask<String, Void, Bitmap>()
        {
            @Override
            protected Bitmap doInBackground(String... params)
            {
                Ln.e("doInBackground");

                Bitmap bitmap = null;
                try
                {
                    // An IOException is printed and the method returns null, which onPostExecute
                    // turns into the failure toast.
                    bitmap = ImageLoader.Instance().load(params[0]).get();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }

                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap)
            {
                // Skips all UI work when the user has already left the screen.
                if (!isFinishing())
                {
                    hideWaitingDialog();
                    if (bitmap != null)
                    {
                        Ln.e("onPostExecute");
                        arBitmap = bitmap;
                        imvTake.setImageBitmap(arBitmap);
                    } else
                    {
                        ToastUtils.show(ArSketchActivity.this, R.string.get_failed);
                    }
                }
            }
        }.execute(pictureUrl);

        txtSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                MobclickAgent.onEvent(ArSketchActivity.this, "click_ar_save");
                // The saved check comes first, so a second tap never writes another file. With
                // nothing downloaded yet, the tap shows the save-failed toast instead.
                if (saved)
                {
                    ToastUtils.show(ArSketchActivity.this, R.string.picture_saved);
                } else
                {
                    if (arBitmap == null)
                    {
                        ToastUtils.show(ArSketchActivity.this, R.string.save_failed);
                    } else
                    {
                        saveImage(arBitmap);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(getName());
        MobclickAgent.onPause(this);
    }

    private void saveImage(final Bitmap bitmap)
    {
        Ln.e("saveImage");
        showWaitingDialog(R.string.please_wait);

        // The file name is the current time plus ".png", placed in the shot folder.
        String fileName = TimeUtils.getCurTime() + ".png";
        File folder = DJIFileUtils.getShotFolder();

        final File file = new File(folder, fileName);
        // Write the file in the background and let the media scanner pick it up
        new AsyncTask<String, Void, Void>()
        {
            @Override
            protected Void doInBackground(String... params)
            {
                FileUtils.saveImageFile(bitmap, file);
                String filepath = file.getAbsolutePath();
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filepath)));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid)
            {
                if (!isFinishing())
                {
                    // The flag flips only after the background write has returned, and not at all
                    // if the activity finished meanwhile.
                    saved = true;
                    hideWaitingDialog();
                    // The saved file's path is passed as the format argument of the success
                    // message.
                    ToastUtils.show(ArSketchActivity.this, getString(R.string.picture_save_success, file.getPath()));
                }
            }
        }.execute("");
    }
}
