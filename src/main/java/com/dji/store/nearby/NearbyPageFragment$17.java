/*
 * Dialog button handler whose body is empty, so pressing it adds no action of its own to the
 * dialog's own click handling.
 */
package com.dji.store.nearby;

import android.content.DialogInterface;

class NearbyPageFragment$17 implements DialogInterface.OnClickListener {
    final NearbyPageFragment fragment;
    
    NearbyPageFragment$17(NearbyPageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
