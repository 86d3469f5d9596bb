/*
 * Handles the nearby tab radio group. Every change first hides the map fragment's animation and
 * marks a tab switch, then routes on the checked id. The all tab always calls
 * processClickTab(true, ...) with allSortType. The activity and fly-together tabs record the new
 * tab type and call processClickTab(false, ...) with their own sort type. The store and airport
 * tabs instead push the tab type to the map fragment, load stores or show airport markers, and
 * apply their sort type directly. Each branch logs an analytics event.
 */
package com.dji.store.nearby;

import android.widget.RadioGroup;

import com.dji.store.R;
import com.dji.store.util.Ln;
import com.umeng.analytics.MobclickAgent;

class NearbyPageFragment$7 implements RadioGroup.OnCheckedChangeListener {
    final NearbyPageFragment fragment;
    
    NearbyPageFragment$7(final NearbyPageFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void onCheckedChanged(final RadioGroup radioGroup, final int checkedId) {
        this.fragment.mapFragment.hideAnimation();
        this.fragment.mapFragment.setTabSwitchTrue();
        // The all tab returns before the switch and does not change nearbyTabType or lastTabType
        // here.
        if (checkedId == R.id.radio_btn_all) {
            Ln.e("onCheckedChanged NEARBY_TAB_ALL");
            this.fragment.processClickTab(true, this.fragment.allSortType);
            MobclickAgent.onEvent(this.fragment.mActivity, "click_nearby_tab_all");
            return;
        }
        switch (checkedId) {
            default: {
                break;
            }
            case R.id.radio_btn_activity: {
                Ln.e("onCheckedChanged TASK_TYPE_ACTIVITY");
                // lastTabType stops a tab's branch from rerunning when the same id is reported
                // again; checking activity twice in a row runs this branch once.
                if (!"activity".equals(this.fragment.lastTabType)) {
                    this.fragment.nearbyTabType = "activity";
                    this.fragment.lastTabType = this.fragment.nearbyTabType;
                    this.fragment.processClickTab(false, this.fragment.activitySortType);
                    MobclickAgent.onEvent(this.fragment.mActivity, "click_nearby_tab_activity");
                }
                break;
            }
            case R.id.radio_btn_fly: {
                Ln.e("onCheckedChanged TASK_TYPE_FLY_TOGETHER");
                if (!"fly_together".equals(this.fragment.lastTabType)) {
                    this.fragment.nearbyTabType = "fly_together";
                    this.fragment.lastTabType = this.fragment.nearbyTabType;
                    this.fragment.processClickTab(false, this.fragment.flyTogetherSortType);
                    MobclickAgent.onEvent(this.fragment.mActivity, "click_nearby_tab_fly");
                }
                break;
            }
            case R.id.radio_btn_store: {
                Ln.e("onCheckedChanged TASK_TYPE_STORE");
                if (!"store".equals(this.fragment.lastTabType)) {
                    this.fragment.nearbyTabType = "store";
                    this.fragment.lastTabType = this.fragment.nearbyTabType;
                    MobclickAgent.onEvent(this.fragment.mActivity, "click_nearby_tab_store");
                    // The store tab reuses the storeList the fragment already holds rather than
                    // going through processClickTab.
                    this.fragment.mapFragment.setNearbyTabType(this.fragment.nearbyTabType);
                    this.fragment.mapFragment.setStoreList(this.fragment.storeList);
                    this.fragment.applySortType(this.fragment.storeSortType);
                }
                break;
            }
            case R.id.radio_btn_airport: {
                Ln.e("onCheckedChanged TASK_TYPE_AIRPORT");
                if (!"airport".equals(this.fragment.lastTabType)) {
                    this.fragment.nearbyTabType = "airport";
                    this.fragment.lastTabType = this.fragment.nearbyTabType;
                    MobclickAgent.onEvent(this.fragment.mActivity, "click_nearby_tab_airport");
                    this.fragment.mapFragment.setNearbyTabType(this.fragment.nearbyTabType);
                    // The airport tab turns on the hot-spot and airport markers and then sorts
                    // with flyFieldSortType.
                    this.fragment.mapFragment.showHotsAndAirport(true);
                    this.fragment.applySortType(this.fragment.flyFieldSortType);
                }
                break;
            }
        }
    }
}
