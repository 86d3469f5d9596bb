/*
 * Click handler that closes the host activity through the activity's own defaultFinish method, not
 * a plain finish call.
 */
package com.dji.store.nearby;

import android.view.View;

class NearbyPageFragment$2 implements View.OnClickListener {
    final NearbyPageFragment fragment;
    
    NearbyPageFragment$2(NearbyPageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View view) {
        this.fragment.mActivity.defaultFinish();
    }
}
