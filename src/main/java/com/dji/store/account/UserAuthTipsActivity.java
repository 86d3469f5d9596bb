/*
 * Screen shown before identity verification: it inflates its layout, binds the header and button
 * with ButterKnife, titles the header, and wires the button to open UserAuthIdentityActivity. Page
 * analytics start in onResume and end in onPause, and the views are unbound in onDestroy.
 */
package com.dji.store.account;

import android.os.Bundle;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.view.Header;
import com.umeng.analytics.MobclickAgent;

public class UserAuthTipsActivity extends BaseActivity {

    @Bind(R.id.header)
    Header header;
    @Bind(R.id.btn_Auth)
    Button authButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_auth_tips);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and initHeader and initView below rely on the bound fields.
        ButterKnife.bind(this);
        initHeader(header);
        initView();
    }

    @Override
    protected void initHeader(Header header) {
        super.initHeader(header);
        this.header.setCenterText(R.string.user_verify, null);
    }

    @Override
    protected void initView() {
        authButton.setOnClickListener(new UserAuthTipsActivity$1(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
