/*
 * On a tap of the my-orders button, opens the store booking URL from HttpDjiPlus in a web activity
 * through CommonFunction.startWebActivity, titled with the nearby_store_my_order string.
 */
package com.dji.store.main;

import android.view.View;

import com.dji.store.R;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpDjiPlus;

class ExperienceFragment$5 implements View.OnClickListener {
    final ExperienceFragment fragment;

    ExperienceFragment$5(ExperienceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CommonFunction.startWebActivity(this.fragment.mActivity, HttpDjiPlus.Instance().getStoreMyBookUrl(), false, this.fragment.mActivity.getString(R.string.nearby_store_my_order));
    }
}
