/*
 * Shows a full-screen poster from a NearbyBannerModel passed in the "nearby_map_poster" extra, and
 * stores its poster URL in SharedConfig. Without that extra the activity finishes at once. Tapping
 * the poster opens the banner's url in a web page titled with the app name, then closes this
 * screen. The close button and the back key only close it.
 */
package com.dji.store.nearby;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.ImageLoader;
import com.dji.store.common.SharedConfig;
import com.dji.store.model.NearbyBannerModel;

public class ImagePosterActivity extends BaseActivity {

    private ImageView posterView;
    private ImageView closeView;
    NearbyBannerModel nearbyBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_poster);

        posterView = (ImageView) findViewById(R.id.imv_nearby_poster);
        closeView = (ImageView) findViewById(R.id.imv_close);

        // Also read by the poster click handler, which checks it for null again because the
        // listeners are attached even after defaultFinish.
        nearbyBanner = (NearbyBannerModel) getIntent().getSerializableExtra("nearby_map_poster");
        if (nearbyBanner != null) {
            ImageLoader.Instance().load(nearbyBanner.getPoster()).into(posterView);
            SharedConfig.Instance().setPosterUrl(nearbyBanner.getPoster());
        } else {
            defaultFinish();
        }

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish();
            }
        });

        posterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nearbyBanner != null) {
                    CommonFunction.startWebActivity(ImagePosterActivity.this, nearbyBanner.getUrl(), false,
                            getString(R.string.app_name));
                    defaultFinish();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        defaultFinish();
    }
}
