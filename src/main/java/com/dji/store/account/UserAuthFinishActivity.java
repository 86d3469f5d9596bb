/*
 * Final screen of user verification. It titles the header and offers one button that returns to
 * the home screen. It reports page start, page end, resume and pause to MobclickAgent. Views are
 * bound in onCreate and released in onDestroy.
 */
package com.dji.store.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.main.HomeActivity;
import com.dji.store.view.Header;
import com.umeng.analytics.MobclickAgent;

public class UserAuthFinishActivity extends BaseActivity {
    @Bind(R.id.header)
    Header headerView;
    @Bind(R.id.btn_back)
    Button backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_auth_finish);
        ButterKnife.bind(this);

        initHeader(headerView);
        initView();
    }

    @Override
    protected void initHeader(Header header) {
        super.initHeader(header);
        headerView.setCenterText(R.string.user_verify, null);
    }

    @Override
    protected void initView() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserAuthFinishActivity.this, HomeActivity.class);
                // CLEAR_TOP returns to an existing home activity in the task by finishing the
                // activities above it, this screen included, instead of stacking a new home on
                // top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });
    }

    protected void onResume() {
        super.onResume();
        // The page name from getName pairs this start with the matching end reported in onPause.
        MobclickAgent.onPageStart(getName());
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getName());
        MobclickAgent.onPause(this);
    }

    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
