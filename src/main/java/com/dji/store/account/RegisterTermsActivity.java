/*
 * Shows the terms step before registration. The terms string gets two tappable blue phrases
 * without underline, and each opens the user agreement in a web screen. The next button moves on
 * to the registration form. onCreate binds the views first, then titles the header and builds the
 * links in initView.
 */
package com.dji.store.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.base.WebActivity;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.util.SystemUtils;
import com.dji.store.view.Header;

public class RegisterTermsActivity extends BaseActivity {
    @Bind(R.id.header)
    Header headerView;

    @Bind(R.id.txt_terms_of_use)
    TextView termsText;

    @Bind(R.id.btn_next)
    Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_terms);

        ButterKnife.bind(this);

        initHeader(headerView);
        initData();
        initView();
    }

    protected void initHeader(Header header) {
        super.initHeader(header);
        header.setCenterText(R.string.user_register, null);
    }

    protected void initData() {
        super.initData();
    }

    protected void initView() {
        super.initView();
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration is started before defaultFinish runs on this screen.
                startActivity(UserRegisterActivity.class);
                defaultFinish();
            }
        });


        String termsString = getString(R.string.register_terms_of_use);
        // The string resource must contain both English phrases exactly, because each link range
        // starts where indexOf finds its phrase. For example, "Terms of Use" found at index 20 is
        // linked over characters 20 to 32.
        String termsWord = "Terms of Use";
        String cookieWord = "Cookie Use";
        final int termsIndex = termsString.indexOf(termsWord);
        final int cookieIndex = termsString.indexOf(cookieWord);
        SpannableString spannableString = new SpannableString(termsString);
        // The first link opens WebActivity with the user agreement URL passed in the "web_url"
        // extra.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegisterTermsActivity.this, WebActivity.class);
                intent.putExtra("web_url", HttpDjiPlus.Instance().getUserAgressmentUrl());
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the default link paint from super but swaps in the blue font color.
                ds.setColor(SystemUtils.getColor(RegisterTermsActivity.this, R.color.font_blue_color));
                ds.setUnderlineText(false); // This will hide underline under URL
            }

        }, termsIndex, termsIndex + termsWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegisterTermsActivity.this, WebActivity.class);
                // The cookie link opens the same agreement page with the "#cookie-term" fragment
                // appended.
                intent.putExtra("web_url", HttpDjiPlus.Instance().getUserAgressmentUrl() + "#cookie-term");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(SystemUtils.getColor(RegisterTermsActivity.this, R.color.font_blue_color));
                ds.setUnderlineText(false); // This will hide underline under URL
            }

        }, cookieIndex, cookieIndex + cookieWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsText.setText(spannableString);
        termsText.setFocusable(false);
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the phrases
        // would only be colored.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());


    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onDestroy() {
        super.onDestroy();
    }
}
