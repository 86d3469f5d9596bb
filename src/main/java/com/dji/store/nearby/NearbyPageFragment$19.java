/*
 * Empty dialog button handler: pressing this button triggers nothing beyond the dialog's own
 * response to a click.
 */
package com.dji.store.nearby;

import android.content.DialogInterface;

class NearbyPageFragment$19 implements DialogInterface.OnClickListener {
    final NearbyPageFragment fragment;
    
    NearbyPageFragment$19(NearbyPageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
