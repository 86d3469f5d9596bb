/*
 * Lets the user ask the server for a password reset for an email address. initData prefills the
 * field from the stored user JSON, the retrieve button validates the address and posts it, and
 * handleResetResponse turns the reply into a success dialog or a toast. validateEmail also copies
 * the input text into the email field, which the click handler then passes to the request.
 */
package com.dji.store.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.HttpStore;
import com.dji.store.common.SharedConfig;
import com.dji.store.model.BaseModel;
import com.dji.store.model.DjiUserModel;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.util.SystemUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.CustomTextWatcher;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PassForgetActivity extends BaseActivity {

    @Bind(R.id.header)
    Header header;
    @Bind(R.id.txt_input_layout_register_email)
    TextInputLayout emailInputLayout;

    @Bind(R.id.btn_retrieve)
    Button retrieveButton;

    /**
     * Set only by validateEmail; holds the text last read from the input.
     */
    String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_forget);

        ButterKnife.bind(this);

        initHeader(header);
        // initData runs first, so the prefilled email is set before CustomTextWatcher is attached
        // in initView and does not pass through the watcher.
        initData();
        initView();
    }

    @Override
    protected void initHeader(Header header) {
        super.initHeader(header);
        this.header.setCenterText(R.string.user_retrieve_pass, null);
    }

    @Override
    protected void initData() {

        // Gson returns null for a null or empty stored string, which the null check below covers;
        // malformed JSON is only printed and leaves the field empty.
        String djiUserModel = SharedConfig.Instance().getDjiUser();

        try {
            DjiUserModel userModel = new Gson().fromJson(djiUserModel, DjiUserModel.class);
            if (userModel != null) {
                Ln.e("initData userModel = " + userModel.getEmail());
                emailInputLayout.getEditText().setText(userModel.getEmail());
                emailInputLayout.getEditText().requestFocus();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        retrieveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before validation, so it is dismissed even when the
                // address is rejected.
                SystemUtils.hideInputMethod(PassForgetActivity.this, emailInputLayout.getEditText());
                if (validateEmail()) {
                    MobclickAgent.onEvent(PassForgetActivity.this, "click_my_pass_reset");
                    requestPasswordReset(email);
                }
            }
        });

        emailInputLayout.getEditText().addTextChangedListener(
                new CustomTextWatcher(emailInputLayout, 1));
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

    /**
     * Returns false and shows an error on the layout when StringUtils.checkMail rejects the text;
     * this method never clears an earlier error itself.
     */
    final boolean validateEmail() {
        boolean result = true;
        email = emailInputLayout.getEditText().getText().toString();
        if (!StringUtils.checkMail(email)) {
            emailInputLayout.setErrorEnabled(true);
            emailInputLayout.setError(getString(R.string.error_input_mail));
            result = false;
        }
        return result;
    }

    /**
     * Posts a JSON body with the single key "email"; the waiting dialog shown here is hidden in
     * both callbacks unless the activity is finishing.
     */
    private void requestPasswordReset(String email) {
        showWaitingDialog(getString(R.string.please_wait));

        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        HttpRequest.postRequest(
                HttpStore.Instance().getPassResetUrl(),
                new JSONObject(params),
                new HttpRequest.HttpListener() {
                    @Override
                    public void onResponse(Object response) {
                        onResetResponse((JSONObject) response);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Ln.e("onErrorResponse " + error.toString());
                        if (!isFinishing()) {
                            hideWaitingDialog();
                            ToastUtils.show(PassForgetActivity.this, getString(R.string.user_reset_failed));
                        }
                    }

                    public void onResetResponse(JSONObject response) {
                        Ln.e("onResponse " + response.toString());
                        if (!isFinishing()) {
                            hideWaitingDialog();
                            handleResetResponse(response.toString());
                        }
                    }
                });
    }

    /**
     * An empty reply string is skipped without feedback. Success shows a dialog with an empty
     * title whose OK button finishes the activity; otherwise the server's error message or a
     * generic failure toast appears. Parse failures are only printed, so no message reaches the
     * user.
     */
    final void handleResetResponse(String user) {
        if (!StringUtils.isEmpty(user)) {
            try {
                BaseModel result = new Gson().fromJson(user, BaseModel.class);
                if (result != null && result.isSuccess()) {
                    showAlertDialog("",
                            getString(R.string.user_reset_success),
                            getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    defaultFinish();
                                }
                            });
                } else if (result != null && result.getError() != null) {
                    ToastUtils.show(this, result.getError().getMessage());
                } else {
                    ToastUtils.show(this, R.string.user_reset_failed);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
