/*
 * Dialog button handler with an empty body, so this button does nothing beyond what the dialog
 * itself does on any click.
 */
package com.dji.store.nearby;

import android.content.DialogInterface;

class NearbyPageFragment$15 implements DialogInterface.OnClickListener {
    final NearbyPageFragment fragment;
    
    NearbyPageFragment$15(NearbyPageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
