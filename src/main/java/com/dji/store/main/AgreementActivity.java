package com.dji.store.main;

import android.os.Bundle;

import com.dji.store.R;
import com.dji.store.base.WebActivity;
import com.dji.store.common.HttpDjiPlus;

/**
 * The user agreement page, opened from the invite-code step of the start screen.
 */
public class AgreementActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("web_url", HttpDjiPlus.Instance().getUserAgressmentUrl());
        getIntent().putExtra("web_title", getString(R.string.user_agreement));
        super.onCreate(savedInstanceState);
    }
}
