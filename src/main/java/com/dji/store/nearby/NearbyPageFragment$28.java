/*
 * Click handler for a banner dialog. When a banner is present it opens the banner's URL in the web
 * activity through CommonFunction, passing false and null. It then always dismisses the dialog.
 */
package com.dji.store.nearby;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.dji.store.common.CommonFunction;
import com.dji.store.model.NearbyBannerModel;

class NearbyPageFragment$28 implements View.OnClickListener {
    final NearbyPageFragment fragment;
    final NearbyBannerModel banner;
    final AlertDialog dialog;
    
    NearbyPageFragment$28(NearbyPageFragment fragment, NearbyBannerModel banner, AlertDialog dialog) {
        this.fragment = fragment;
        this.banner = banner;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        // A null banner skips the navigation, but the dismiss below still runs, so the dialog
        // closes either way.
        if (this.banner != null) {
            CommonFunction.startWebActivity(this.fragment.mActivity, this.banner.getUrl(), false, null);
        }
        this.dialog.dismiss();
    }
}
