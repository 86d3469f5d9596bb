/*
 * Click handler that dismisses the AlertDialog it was built with and takes no other action.
 */
package com.dji.store.nearby;

import android.support.v7.app.AlertDialog;
import android.view.View;

class NearbyPageFragment$27 implements View.OnClickListener {
    final NearbyPageFragment fragment;
    final AlertDialog dialog;
    
    NearbyPageFragment$27(NearbyPageFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
