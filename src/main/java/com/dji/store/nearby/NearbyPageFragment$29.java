/*
 * Runnable that shows the captured dialog later, but only if the fragment is still attached at
 * that moment; otherwise the dialog stays hidden.
 */
package com.dji.store.nearby;

import android.support.v7.app.AlertDialog;

class NearbyPageFragment$29 implements Runnable {
    final NearbyPageFragment fragment;
    final AlertDialog dialog;
    
    NearbyPageFragment$29(NearbyPageFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    
    @Override
    public void run() {
        if (this.fragment.isAdded()) {
            this.dialog.show();
        }
    }
}
