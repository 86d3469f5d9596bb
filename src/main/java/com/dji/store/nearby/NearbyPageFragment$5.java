/*
 * Switches the nearby page between its map and list views when a radio button is checked. The map
 * button sets mapShowing, hides the list fragment, shows the map fragment and hides the sort
 * control. The list button does the reverse and shows the sort control. Each of these two switches
 * logs its own analytics event.
 */
package com.dji.store.nearby;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.dji.store.R;
import com.umeng.analytics.MobclickAgent;

class NearbyPageFragment$5 implements RadioGroup.OnCheckedChangeListener {
    final NearbyPageFragment fragment;
    
    NearbyPageFragment$5(final NearbyPageFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void onCheckedChanged(final RadioGroup radioGroup, final int checkedId) {
        final FragmentTransaction beginTransaction = this.fragment.fragmentManager.beginTransaction();
        switch (checkedId) {
            default: {
                break;
            }
            case R.id.radio_btn_map: {
                this.fragment.mapShowing = true;
                beginTransaction.hide(this.fragment.listFragment);
                // commitAllowingStateLoss lets the switch commit even after the activity has saved
                // its state, at the cost of the change being lost if that state is restored.
                beginTransaction.show(this.fragment.mapFragment).commitAllowingStateLoss();
                this.fragment.sortView.setVisibility(View.GONE);
                MobclickAgent.onEvent(this.fragment.mActivity, "click_nearby_map");
                break;
            }
            case R.id.radio_btn_list: {
                this.fragment.mapShowing = false;
                beginTransaction.hide(this.fragment.mapFragment);
                beginTransaction.show(this.fragment.listFragment).commitAllowingStateLoss();
                this.fragment.sortView.setVisibility(View.VISIBLE);
                MobclickAgent.onEvent(this.fragment.mActivity, "click_nearby_list");
                break;
            }
        }
    }
}
