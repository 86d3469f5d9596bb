/*
 * Dialog button handler with an empty body; the button performs no action of its own beyond the
 * dialog's default click handling.
 */
package com.dji.store.nearby;

import android.content.DialogInterface;

class NearbyPageFragment$23 implements DialogInterface.OnClickListener {
    final NearbyPageFragment fragment;
    
    NearbyPageFragment$23(NearbyPageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
