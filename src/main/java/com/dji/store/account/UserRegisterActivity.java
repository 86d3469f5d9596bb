/*
 * Runs the email sign-up screen: it reads three text fields, checks them locally, posts the
 * credentials as JSON to the register endpoint and acts on the reply. submit is reached both from
 * the header's right-hand text and from the register button. It runs validateInput and then
 * register, whose response callback hands the body to handleRegisterResponse. On success the
 * returned user is stored in the application and in SharedConfig, a login event is posted, a push
 * alias is set from the user id and the screen closes. An error code of 100100 instead opens
 * processRegistered's dialog. The email field is shared state: validateInput fills it and the
 * later callbacks read it.
 */
package com.dji.store.account;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.content.DialogInterface;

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

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class UserRegisterActivity extends BaseActivity {

    @Bind(R.id.header)
    Header header;
    @Bind(R.id.txt_input_layout_register_email)
    TextInputLayout emailLayout;
    @Bind(R.id.txt_input_layout_register_pass)
    TextInputLayout passwordLayout;
    @Bind(R.id.txt_input_layout_register_pass_again)
    TextInputLayout confirmPasswordLayout;
    @Bind(R.id.btn_register)
    Button registerButton;
    @Bind(R.id.check_box_agreement)
    CheckBox agreementCheckBox;
    @Bind(R.id.txt_agreement)
    TextView agreementText;
    /**
     * Set by validateInput and read again after the network reply, in handleRegisterResponse and
     * in the duplicate-registration dialog.
     */
    String email;
    private String password;
    private String confirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout. It must also come before initHeader and initView, which use the bound fields.
        ButterKnife.bind(this);
        initHeader(header);
        initView();
    }

    @Override
    protected void initHeader(Header header) {
        super.initHeader(header);
        this.header.setCenterText(R.string.user_register, null);
        // The header gets its own register action, so both the right-hand text and the button lead
        // to submit.
        this.header.setRightText(R.string.user_register, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void initView() {
        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so it does not stay open over the agreement web
                // page.
                SystemUtils.hideInputMethod(UserRegisterActivity.this, confirmPasswordLayout);
                CommonFunction.startWebActivity(UserRegisterActivity.this,
                        HttpDjiPlus.Instance().getUserAgressmentUrl(), false,
                        getString(R.string.user_agreement3));
            }
        });
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the button reports this analytics click; the header action calls submit
                // without it.
                MobclickAgent.onEvent(UserRegisterActivity.this, "click_my_register");
                submit();
            }
        });

        emailLayout.getEditText().addTextChangedListener(new CustomTextWatcher(emailLayout, 1));
        passwordLayout.getEditText().addTextChangedListener(new CustomTextWatcher(passwordLayout, 2));
        confirmPasswordLayout.getEditText().addTextChangedListener(new CustomTextWatcher(confirmPasswordLayout, 2));
    }

    final void submit() {
        SystemUtils.hideInputMethod(UserRegisterActivity.this, confirmPasswordLayout);
        // When validation fails nothing else happens, since the failing field already shows its
        // error text.
        if (validateInput()) {
            register(email, password);
            //清除本地设置的默认支付地址与地区
            Ln.e("initView 注册，清空记录");
            // These resets run right after register returns, which is before the request's reply
            // arrives.
            SharedConfig.Instance().setPayMethod("");
            SharedConfig.Instance().setDefaultAddress("");
            mApplication.setAddressList(null);
        }
    }

    @Override
    public void defaultFinish() {
        // Hides the keyboard for each of the three fields in turn before closing, because focus
        // may be on any of them.
        SystemUtils.hideInputMethod(UserRegisterActivity.this, emailLayout.getEditText());
        SystemUtils.hideInputMethod(UserRegisterActivity.this, passwordLayout.getEditText());
        SystemUtils.hideInputMethod(UserRegisterActivity.this, confirmPasswordLayout.getEditText());
        super.defaultFinish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is paired: onPageStart here and onPageEnd in onPause both use the same
        // getName() value.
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
        // After this call the bound view fields are null again.
        ButterKnife.unbind(this);
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so only one field gets an
     * error per attempt. Example: a valid email with the password "abc12" fails the length check
     * (5 < 6), flags the password field and never compares the two passwords. Errors set here are
     * not cleared by this method.
     */
    private boolean validateInput() {
        boolean isOK = false;
        email = emailLayout.getEditText().getText().toString();
        password = passwordLayout.getEditText().getText().toString();
        confirmPassword = confirmPasswordLayout.getEditText().getText().toString();

        if (!StringUtils.checkMail(email)) {
            emailLayout.setErrorEnabled(true);
            emailLayout.setError(getString(R.string.error_input_mail));
        } else if (password.length() < 6) {
            passwordLayout.setErrorEnabled(true);
            passwordLayout.setError(getString(R.string.error_input_pass));
        } else if (confirmPassword.length() < 6) {
            confirmPasswordLayout.setErrorEnabled(true);
            confirmPasswordLayout.setError(getString(R.string.error_input_pass));
        } else if (!confirmPassword.equals(password)) {
            confirmPasswordLayout.setErrorEnabled(true);
            confirmPasswordLayout.setError(getString(R.string.error_input_pass_compare));
        } else {
            isOK = true;
        }

        return isOK;
    }

    private void register(String email, String password) {
        // The agreement check sits here rather than in validateInput, so an unchecked box shows
        // its toast only after all fields have passed.
        if (!agreementCheckBox.isChecked()) {
            ToastUtils.show(this, R.string.user_agreement);
            return;
        }
        // Either callback hides this waiting dialog, but only while the activity is not finishing.
        showWaitingDialog(getString(R.string.please_wait));
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("email", email);
        hashMap.put("password", password);
        hashMap.put("client", "dsa");
        hashMap.put("device", mApplication.getSystemInfo());
        // The map becomes a flat JSON body with four string members: email, password, client and
        // device.
        JSONObject params = new JSONObject(hashMap);
        HttpRequest.postRequest(HttpDjiPlus.Instance().getUserRegisterUrl(), params, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object object) {
                handleResponse((JSONObject) object);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("onErrorResponse " + error.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    ToastUtils.show(UserRegisterActivity.this, getString(R.string.user_register_failed));
                }
            }

            public void handleResponse(JSONObject object) {
                Ln.e("onResponse " + object.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    // The reply is turned back into a string so Gson can parse it into the model
                    // classes.
                    handleRegisterResponse(object.toString());
                }
            }
        });
    }

    /**
     * There are three outcomes: success with a user, a server error object, or anything else,
     * which shows the generic failure toast. A success flag without a user also shows that toast.
     * Parse exceptions are only printed; the caller has already hidden the waiting dialog, so the
     * form stays as it was.
     */
    private void handleRegisterResponse(String result) {
        if (!StringUtils.isEmpty(result)) {
            try {
                Gson gson = new Gson();
                DjiUserModel.UserReturn userReturn = gson.fromJson(result, DjiUserModel.UserReturn.class);
                if (userReturn != null && userReturn.isSuccess()) {
                    DjiUserModel djiUser = userReturn.getUser();
                    if (djiUser == null) {
                        ToastUtils.show(this, R.string.user_register_failed);
                    } else {
                        ToastUtils.show(this, R.string.user_register_success);
                        // Login time is stored in whole seconds; for example, 5,250 ms becomes 5,
                        // because integer division drops the remainder.
                        djiUser.setLogintime((int) (System.currentTimeMillis() / 1000));
                        mApplication.setDjiUser(djiUser);
                        // The email typed on this screen is set on the model before it is
                        // serialized, so the stored JSON carries it.
                        djiUser.setUserInfo(email, "");
                        String userJson = gson.toJson(djiUser);
                        SharedConfig.Instance().setDjiUser(userJson);
                        // The account name saved here is the email from the server's user object,
                        // not the typed field.
                        SharedConfig.Instance().setUserAccount(djiUser.getEmail());
                        EventBus.getDefault().post(new LoginDjiEvent(true));
                        Ln.e("processRegisterNew setAlias");
                        // The user id, as a string, becomes the push alias. The call returns at
                        // once and its result comes later through gotResult: only code 0 goes on
                        // to notifyUserAlias, 6002 is just logged, and other codes are ignored.
                        JPushInterface.setAlias(getApplicationContext(), String.valueOf(djiUser.getId()), new TagAliasCallback() {
                            @Override
                            public void gotResult(int code, String alias, Set<String> tags) {
                                Ln.e("gotResult code = " + code + " alias = " + alias);
                                switch (code) {
                                    case 0:
                                        Ln.e("gotResult success");
                                        notifyUserAlias();
                                        break;
                                    case 6002:
                                        Ln.e("Failed to set alias and tags due to timeout. Try again after 60s.");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        // This screen closes first, then the login screen held by the application
                        // if one is stored.
                        defaultFinish();
                        //结束登录界面
                        if (mApplication.getLoginActivity() != null) {
                            mApplication.getLoginActivity().finish();
                        }

                        //是否注册完去编辑用户信息
                        if (mApplication.isShowNearby()) {
                            startActivity(UserInfoEditActivity.class);
                        }
                    }
                } else if (userReturn != null && userReturn.getError() != null) {
                    // The server's message is shown for every error; only code 100100 also opens
                    // the duplicate-registration dialog.
                    ToastUtils.show(this, userReturn.getError().getMessage());
                    int code = userReturn.getError().getCode();
                    if (code == 100100) {
                        processRegistered();
                    }
                } else {
                    ToastUtils.show(this, R.string.user_register_failed);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    final void notifyUserAlias() {
        showWaitingDialog(getString(R.string.please_wait));
        // Sends a PUT with the user's token and no body to the alias-notify URL; both callbacks
        // only log.
        HttpRequest.putRequestWithToken(HttpDjiPlus.Instance().getUserAliasNotifyUrl(), null, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object object) {
                handleResponse((JSONObject) object);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("onErrorResponse " + error.toString());
            }

            public void handleResponse(JSONObject object) {
                Ln.e("onResponse " + object.toString());
            }
        });
    }

    /**
     * Confirming posts a DuplicateRegisterEvent carrying the submitted email and closes this
     * screen. Cancelling only dismisses the dialog and leaves the form as it was.
     */
    public void processRegistered() {
        showAlertDialog("", getString(R.string.dialog_registered), getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new DuplicateRegisterEvent(email));
                        defaultFinish();
                    }
                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }
}
