/*
 * Hosts one NearbyPageFragment in R.id.root, built from three intent extras: the "nearby_list"
 * flag (false by default), the "nearby_tab_type" string and a serialized CityEntity. The fragment
 * is added in a runnable posted to the main thread, not directly in onCreate. The activity itself
 * only forwards resume and pause to analytics.
 */
package com.dji.store.nearby;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.DefineIntent;
import com.dji.store.model.CityEntity;
import com.dji.store.util.Ln;
import com.umeng.analytics.MobclickAgent;

public class NearbyActivity extends BaseActivity {

    boolean isSwitchList;
    String initTabType;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby);

        initData();

    }


    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        isSwitchList = intent.getBooleanExtra("nearby_list", false);
        initTabType = intent.getStringExtra("nearby_tab_type");

        final CityEntity cityEntity = (CityEntity) getIntent().getSerializableExtra(DefineIntent.CITY_ENTITY);

        Ln.e("initData mIsSwitchList = " + isSwitchList + " mInitTabType = " + initTabType);
        // Posting defers the transaction to a later turn of the main loop. The check then skips it
        // if the activity is finishing or R.id.root already holds a fragment, such as one restored
        // after recreation, so the page is not added twice.
        handler.post(new Runnable() {

            @Override
            public void run() {

                if (!isFinishing() && getSupportFragmentManager().findFragmentById(R.id.root) == null) {

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();


                    NearbyPageFragment fragment = NearbyPageFragment.newInstance(isSwitchList, initTabType,cityEntity);
                    transaction.add(R.id.root, fragment);

                    // commitAllowingStateLoss lets the commit proceed even after state has been
                    // saved, at the cost that this add may be missing from that saved state.
                    transaction.show(fragment).commitAllowingStateLoss();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
