/*
 * Runs the login screen: it fills and validates an account and password, posts them as JSON to the
 * login URL and, on success, stores the returned user and closes. onCreate binds views and
 * registers with EventBus, then calls initData, initHeader and initView, which read the bound
 * views and so must follow binding. A login passes through checkInput, then requestLogin, then
 * handleLoginResponse, which saves the user, posts LoginDjiEvent, sets a push alias and may call
 * uploadAliasNotify. inputAccount and inputPassword are shared state written by checkInput and
 * read by the later steps; savedAccount, set in initData, decides whether stored pay and address
 * data are cleared.
 */
package com.dji.store.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.HttpStore;
import com.dji.store.common.SharedConfig;
import com.dji.store.event.DuplicateRegisterEvent;
import com.dji.store.event.LoginDjiEvent;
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

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

public class UserLoginActivity extends BaseActivity {

    @Bind(R.id.header)
    Header header;
    @Bind(R.id.txt_input_layout_login_name)
    TextInputLayout inputLayoutLoginName;
    @Bind(R.id.txt_input_layout_login_pass)
    TextInputLayout inputLayoutLoginPass;
    @Bind(R.id.txt_forget_pass)
    TextView txtForgetPass;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.check_box_agreement)
    CheckBox checkBoxAgreement;
    @Bind(R.id.txt_agreement)
    TextView txtAgreement;
    @Bind(R.id.layout_agreement)
    LinearLayout layoutAgreement;

    /**
     * Hidden in initView; its checked state mirrors the isDbeta flag of HttpDjiPlus.
     */
    @Bind(R.id.toggle_btn_test)
    ToggleButton toggleBtnTest;

    /**
     * Filled by checkInput on each login tap and read afterwards by requestLogin and
     * handleLoginResponse, so they hold the last input that was checked.
     */
    String inputAccount;
    String inputPassword;
    /**
     * The account stored in SharedConfig when the screen opened; after a login it is compared with
     * the returned email to detect a change of account.
     */
    private String savedAccount;

    @SuppressWarnings("SwitchStatementWithoutDefaultBranch")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, not the request code, so any activity started for a
        // result that returns RESULT_OK with these extras fills the login field. A non-empty
        // user_mail wins; user_phone is used only when the mail extra is empty or absent.
        switch (resultCode) {
            case RESULT_OK:
                if (data != null) {
                    String strMail = data.getStringExtra("user_mail");
                    if (!StringUtils.isEmpty(strMail)) {
                        inputLayoutLoginName.getEditText().setText(strMail);
                    } else {
                        String strPhone = data.getStringExtra("user_phone");
                        if (!StringUtils.isEmpty(strPhone)) {
                            inputLayoutLoginName.getEditText().setText(strPhone);
                        }
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Delivered on the main thread, so the view can be set directly; it only fires between the
     * register call in onCreate and the unregister call in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(DuplicateRegisterEvent event) {
        if (event != null) inputLayoutLoginName.getEditText().setText(event.getStrMail());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // A failed registration is only printed, so the screen still opens but receives no
        // DuplicateRegisterEvent.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            e.printStackTrace();
        }

        mApplication.setLoginActivity(UserLoginActivity.this);

        // initData runs before initView, so the saved account is written into the field before
        // initView attaches the text watchers.
        initData();
        initHeader(header);
        initView();

    }

    @Override
    protected void initData() {
        String account = SharedConfig.Instance().getUserAccount();
        savedAccount = account;

        // Focus goes to the password when an account is remembered, leaving only the password to
        // type; a blank account focuses the name field instead.
        if (StringUtils.isBlank(account)) {
            inputLayoutLoginName.getEditText().requestFocus();
        } else {
            inputLayoutLoginPass.getEditText().requestFocus();
        }

        inputLayoutLoginName.getEditText().setText(account);
    }

    @Override
    protected void initHeader(Header header) {
        super.initHeader(header);

        this.header.setCenterText(R.string.user_login, null);
        // The register button hides the keyboard, then picks one of three screens by region and
        // config. Only the phone route is started for a result, with request code 1.
        this.header.setRightText(R.string.user_register, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.hideInputMethod(UserLoginActivity.this, inputLayoutLoginPass);

                // Where the config asks for phone verification (China) the account is a phone
                // number; the screen hands a taken number back for the login field.
                if (mApplication.isChina() && mApplication.isNeedPhoneVerification()) {
                    startActivityForResult(new Intent(UserLoginActivity.this, UserRegisterPhoneActivity.class), 1);
                } else if (mApplication.isChina()) {
                    startActivity(UserRegisterActivity.class);
                } else {
                    startActivity(RegisterTermsActivity.class);
                }
            }
        });

    }

    @Override
    protected void initView() {
        // The toggle is hidden, yet its checked state is still synced to the current isDbeta
        // value.
        toggleBtnTest.setVisibility(View.GONE);
        toggleBtnTest.setChecked(HttpDjiPlus.Instance().isDbeta());

        toggleBtnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = toggleBtnTest.isChecked();

                if (checked) {
                    ToastUtils.show(UserLoginActivity.this, "测试环境");
                } else {
                    ToastUtils.show(UserLoginActivity.this, "正式环境");
                }
                // The same flag is written to HttpDjiPlus, HttpStore and SharedConfig so all three
                // agree; changing only one would leave them out of step.
                HttpDjiPlus.Instance().setDbeta(checked);
                HttpStore.Instance().setDbeta(checked);
                SharedConfig.Instance().setDbeta(checked);
            }
        });

        txtAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.hideInputMethod(UserLoginActivity.this, inputLayoutLoginPass);

                CommonFunction.startWebActivity(UserLoginActivity.this, HttpDjiPlus.Instance().getUserAgressmentUrl(), false, getString(R.string.user_agreement3));
            }
        });

        txtForgetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.hideInputMethod(UserLoginActivity.this, inputLayoutLoginPass);

                MobclickAgent.onEvent(UserLoginActivity.this, "click_my_pass_forget");
                startActivity(PassForgetActivity.class);
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(UserLoginActivity.this, "click_my_login");
                SystemUtils.hideInputMethod(UserLoginActivity.this, inputLayoutLoginPass);

                // requestLogin runs only after checkInput has validated and stored both fields; it
                // then checks the agreement box as well.
                if (checkInput()) {
                    requestLogin(inputAccount, inputPassword);
                }
            }
        });

        inputLayoutLoginName.getEditText().setHint(R.string.hint_input_mail);
        inputLayoutLoginName.getEditText().addTextChangedListener(new CustomTextWatcher(inputLayoutLoginName, 1));
        inputLayoutLoginPass.getEditText().addTextChangedListener(new CustomTextWatcher(inputLayoutLoginPass, 2));

    }

    @Override
    public void defaultFinish() {
        // Both fields are passed because either one may hold focus and the keyboard when the
        // screen closes.
        SystemUtils.hideInputMethod(UserLoginActivity.this, inputLayoutLoginPass.getEditText());
        SystemUtils.hideInputMethod(UserLoginActivity.this, inputLayoutLoginName.getEditText());
        super.defaultFinish();
    }

    /**
     * Only the first failing field gets an error. The account must pass checkMail or checkPhone
     * (requestLogin sends a phone as mobile_phone), and the password needs at least 6 characters,
     * so "abcde" is rejected and "abcdef" passes.
     */
    final boolean checkInput() {
        boolean bSuccess = false;

        // Both fields are copied into shared state on every call, even when validation then fails.
        inputAccount = inputLayoutLoginName.getEditText().getText().toString();
        inputPassword = inputLayoutLoginPass.getEditText().getText().toString();

        if (!StringUtils.checkMail(inputAccount) && !StringUtils.checkPhone(inputAccount)) {
            inputLayoutLoginName.setErrorEnabled(true);
            inputLayoutLoginName.setError(getString(R.string.error_input_mail));
        } else if (inputPassword.length() < 6) {
            inputLayoutLoginPass.setErrorEnabled(true);
            inputLayoutLoginPass.setError(getString(R.string.error_input_pass));
        } else {
            bSuccess = true;
        }

        return bSuccess;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page and session tracking are paired: onResume starts them and onPause ends them, with
        // getName as the page name.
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
        // Undoes the EventBus registration and view binding from onCreate, and dismisses any
        // waiting dialog left open by a pending login.
        EventBus.getDefault().unregister(UserLoginActivity.this);
        ButterKnife.unbind(this);
        hideWaitingDialog();
    }

    final void requestLogin(String account, String password) {
        // The agreement check comes first, so no waiting dialog appears for a login that is
        // refused here.
        if (!checkBoxAgreement.isChecked()) {
            ToastUtils.show(UserLoginActivity.this, R.string.user_agreement);
            return;
        }

        showWaitingDialog(getString(R.string.please_wait));

        JSONObject joPost = new JSONObject();
        try {
            // The key is chosen from the inputAccount field, which checkInput set from the same
            // text passed in here. A value passing checkPhone goes as mobile_phone, and anything
            // else goes as email.
            if (StringUtils.checkPhone(inputAccount)) {
                joPost.put("mobile_phone", account);
            } else {
                joPost.put("email", account);
            }
            joPost.put("password", password);
            joPost.put("client", "dsa");
            joPost.put("device", mApplication.getSystemInfo());
            joPost.put("country", mApplication.getNation());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequest.postRequest(HttpDjiPlus.Instance().getUserLoginUrl(), joPost, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("onErrorResponse " + error.toString());
                // isFinishing guards both callbacks, so no dialog or toast is touched once the
                // screen is closing.
                if (!UserLoginActivity.this.isFinishing()) {
                    hideWaitingDialog();
                    ToastUtils.show(UserLoginActivity.this, getString(R.string.user_login_failed));
                }
            }

            public void handleResponse(JSONObject response) {
                // the login response carries session data, so it is not logged
                Ln.e("onResponse");

                if (!UserLoginActivity.this.isFinishing()) {
                    hideWaitingDialog();
                    handleLoginResponse(response.toString());
                }
            }
        });

    }

    private void handleLoginResponse(String strUser) {
        try {

            Gson gson = new Gson();

            // Gson maps the whole response text to UserReturn; only a non-null result whose
            // isSuccess is true counts as a login.
            DjiUserModel.UserReturn user = gson.fromJson(strUser, DjiUserModel.UserReturn.class);
            if (user != null && user.isSuccess()) {
                ToastUtils.show(UserLoginActivity.this, R.string.user_login_success);

                final DjiUserModel data = user.getUser();
                // Login time is stored in whole seconds cast to int; for example, 12345678 ms
                // becomes 12345.
                int current = (int) (System.currentTimeMillis() / 1000);
                data.setLogintime(current);

                mApplication.setDjiUser(data);
                // setUserInfo runs before the user is serialized on the next step, so the JSON
                // saved to SharedConfig carries the typed account; both are stored before
                // LoginDjiEvent is posted.
                data.setUserInfo(inputAccount, "");

                strUser = gson.toJson(data);
                Ln.e("processLogin");

                SharedConfig.Instance().setDjiUser(strUser);
                SharedConfig.Instance().setUserAccount(inputAccount);

                EventBus.getDefault().post(new LoginDjiEvent(true));

                // Stored pay method, default address and address list are cleared only when a
                // non-blank remembered account differs from the returned email. A first login with
                // no saved account keeps them.
                if (!StringUtils.isBlank(savedAccount) && !savedAccount.equals(data.getEmail())) {
                    Ln.e("processLogin 账号切换，清空记录");

                    SharedConfig.Instance().setPayMethod("");
                    SharedConfig.Instance().setDefaultAddress("");
                    mApplication.setAddressList(null);
                }

                Ln.e("processLogin setAlias");
                // The push alias is the user id as text. Result 0 calls uploadAliasNotify only
                // while the user is not yet marked as bound, 6002 is only logged, and any other
                // code is ignored.
                JPushInterface.setAlias(getApplicationContext(), String.valueOf(data.getId()), new TagAliasCallback() {
                    @Override
                    public void gotResult(int code, String alias, Set<String> tags) {
                        Ln.e("gotResult code = " + code + " alias = " + alias);

                        switch (code) {
                            case 0:
                                Ln.e("gotResult success");

                                if (!data.isBinded_alias()) {
                                    uploadAliasNotify();
                                }
                                break;

                            case 6002:
                                Ln.e("Failed to set alias and tags due to timeout. Try again after 60s.");
                                break;
                        }
                    }
                });

                // The result is set before finishing so the caller receives RESULT_OK.
                setResult(RESULT_OK);
                defaultFinish();

                // In China, a user without a nickname is sent on to edit the profile after this
                // screen closes.
                if (mApplication.isChina() && StringUtils.isBlank(data.getNickname())) {
                    startActivity(UserInfoEditActivity.class);
                }
            } else {
                // On failure the screen shows the server's error message when one is present,
                // otherwise the generic login-failed text.
                if (user != null && user.getError() != null) {
                    ToastUtils.show(UserLoginActivity.this, user.getError().getMessage());
                } else {
                    ToastUtils.show(UserLoginActivity.this, R.string.user_login_failed);
                }
            }
        } catch (JsonSyntaxException e) {
            // Unparseable response text is only printed and the dialog is hidden again; no toast
            // tells the user.
            e.printStackTrace();
            hideWaitingDialog();
        } catch (JsonParseException e) {
            hideWaitingDialog();
            e.printStackTrace();
        }
    }

    /**
     * Sends a PUT with the user's token and no body. The response and any error are only logged,
     * with no retry.
     */
    final void uploadAliasNotify() {
        HttpRequest.putRequestWithToken(HttpDjiPlus.Instance().getUserAliasNotifyUrl(), null, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("onErrorResponse " + error.toString());
            }

            public void handleResponse(JSONObject response) {
                Ln.e("onResponse " + response.toString());

            }
        });
    }
}
