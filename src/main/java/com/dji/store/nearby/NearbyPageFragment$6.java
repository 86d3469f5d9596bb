/*
 * Click handler for the sort control. The first click creates the sort dialog, set up from whether
 * the current tab is store or airport. Later clicks reconfigure the cached dialog for airport,
 * store or otherwise activity. Every click then shows the dialog and logs an analytics event.
 */
package com.dji.store.nearby;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class NearbyPageFragment$6 implements View.OnClickListener {
    final NearbyPageFragment fragment;
    
    NearbyPageFragment$6(final NearbyPageFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View view) {
        final boolean isStore = "store".equals(this.fragment.nearbyTabType);
        final boolean isAirport = "airport".equals(this.fragment.nearbyTabType);
        if (this.fragment.sortDialog == null) {
            this.fragment.sortDialog = new NearbySortDialog(this.fragment.mActivity, isAirport, isStore, new NearbyPageFragment$6$1(this));
        }
        else if (isAirport) {
            this.fragment.sortDialog.setFly();
        }
        else if (isStore) {
            this.fragment.sortDialog.setStore();
        }
        else {
            this.fragment.sortDialog.setActivity();
        }
        this.fragment.sortDialog.show();
        MobclickAgent.onEvent(this.fragment.mActivity, "click_nearby_tab_sort");
    }
}
