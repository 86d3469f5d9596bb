/*
 * Registers an account with a mobile phone number, a verification code and a password. Tapping the
 * code link checks the phone and posts it to the verify endpoint. Tapping register hides the
 * keyboard and runs checkInput, which also copies the three inputs into the phone, password and
 * verifyCode fields, then posts them to the register endpoint. A successful register reply saves
 * the returned user, posts a login event, sets a push alias and closes this screen together with
 * the login screen. Every network callback skips its work once the activity is finishing.
 */
package com.dji.store.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.SharedConfig;
import com.dji.store.event.LoginDjiEvent;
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

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 手机号注册页面
 */
public class UserRegisterPhoneActivity extends BaseActivity {

    @Bind(R.id.header) Header mHeader;
    @Bind(R.id.txt_input_layout_register_phone) TextInputLayout mTxtInputLayoutRegisterPhone;
    @Bind(R.id.txt_input_layout_code) TextInputLayout mTxtInputLayoutCode;
    @Bind(R.id.txt_input_layout_register_pass) TextInputLayout mInputLayoutRegisterPass;
    @Bind(R.id.btn_register) Button mBtnRegister;
    @Bind(R.id.txt_get_verification) TextView txtGetVerification;


    /**
     * checkInput fills these from the edit texts, and the code link also fills phone.
     * processRegistered later reads phone to hand it back to the caller.
     */
    String phone;
    String password;
    String verifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, because bind looks the views up in it;
        // initView then depends on the bound fields.
        this.setContentView(R.layout.activity_register_phone);
        ButterKnife.bind(this);
        initHeader(mHeader);
        initView();
    }

    @Override
    protected void initView() {
        mBtnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard for each of the three inputs, whichever one currently has
                // focus.
                SystemUtils.hideInputMethod(UserRegisterPhoneActivity.this, mTxtInputLayoutRegisterPhone.getEditText());
                SystemUtils.hideInputMethod(UserRegisterPhoneActivity.this,mInputLayoutRegisterPass.getEditText());
                SystemUtils.hideInputMethod(UserRegisterPhoneActivity.this,mTxtInputLayoutCode.getEditText());
                // checkInput refreshes phone, verifyCode and password, so the request sends the
                // current text. The saved pay method, default address and cached address list are
                // cleared as soon as the request is sent, before its outcome is known.
                if (checkInput()) {
                    requestRegister(phone, verifyCode, password);
                    Ln.e("initView 注册，清空记录");
                    SharedConfig.Instance().setPayMethod("");
                    SharedConfig.Instance().setDefaultAddress("");
                    mApplication.setAddressList(null);
                }

            }
        });
        txtGetVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is read again here because checkInput may not have run yet. Only a
                // number that passes StringUtils.checkPhone is sent; otherwise the phone error is
                // shown and no request goes out.
                phone = mTxtInputLayoutRegisterPhone.getEditText().getText().toString();

                if (!StringUtils.checkPhone(phone)) {
                    mTxtInputLayoutRegisterPhone.setErrorEnabled(true);
                    mTxtInputLayoutRegisterPhone.setError(getString(R.string.error_input_phone));
                } else {
                    requestVerifyCode(phone);
                }

            }
        });

        mTxtInputLayoutRegisterPhone.getEditText().addTextChangedListener(new CustomTextWatcher(mTxtInputLayoutRegisterPhone, 4));
        mInputLayoutRegisterPass.getEditText().addTextChangedListener(new CustomTextWatcher(mInputLayoutRegisterPass, 2));
        mTxtInputLayoutCode.getEditText().addTextChangedListener(new CustomTextWatcher(mTxtInputLayoutCode, 6));

    }


    /**
     * Hides the keyboard for all three inputs before the base finish logic. The register success
     * path and the confirm button in processRegistered both close the screen through here.
     */
    @Override
    public void defaultFinish() {
        SystemUtils.hideInputMethod(this, mTxtInputLayoutRegisterPhone.getEditText());
        SystemUtils.hideInputMethod(this, mInputLayoutRegisterPass.getEditText());
        SystemUtils.hideInputMethod(this, mTxtInputLayoutCode.getEditText());
        super.defaultFinish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking started here is ended in onPause under the same getName() page name.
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
        // Clears the view fields that the binder assigned in onCreate.
        ButterKnife.unbind(this);
    }

    /**
     * 格式校验
     *
     * @return
     */
    final boolean checkInput() {
        boolean result = false;
        phone = mTxtInputLayoutRegisterPhone.getEditText().getText().toString();
        password = mInputLayoutRegisterPass.getEditText().getText().toString();
        verifyCode = mTxtInputLayoutCode.getEditText().getText().toString();
        if (!StringUtils.checkPhone(phone)) {
            mTxtInputLayoutRegisterPhone.setErrorEnabled(true);
            mTxtInputLayoutRegisterPhone.setError(getString(R.string.error_input_phone));
        } else if (password.length() < 6) {
            // 用户密码长度至少6位
            mInputLayoutRegisterPass.setErrorEnabled(true);
            mInputLayoutRegisterPass.setError(getString(R.string.error_input_pass));
        } else if (verifyCode.length() < 6) {
            // 验证码长度至少6位
            mTxtInputLayoutCode.setErrorEnabled(true);
            mTxtInputLayoutCode.setError(getString(R.string.error_input_verify));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 调用注册接口
     *
     * @param phone
     * @param verifyCode
     * @param password
     */
    final void requestRegister(String phone, String verifyCode, String password) {

        showWaitingDialog(getString(R.string.please_wait));
        Map<String, String> params = new HashMap<>();
        params.put("mobile_phone", phone);
        params.put("password", password);
        params.put("verify_code", verifyCode);
        HttpRequest.postRequest(HttpDjiPlus.Instance().getUserRegisterUrl(), new JSONObject(params), new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("onErrorResponse " + error.toString());
                // The isFinishing check keeps the callback from touching the dialog or showing a
                // toast after the screen is closing; the request itself is not cancelled.
                if (!isFinishing()) {
                    hideWaitingDialog();
                    ToastUtils.show(UserRegisterPhoneActivity.this,getString(R.string.user_register_failed));
                }
            }

            public void handleResponse(JSONObject jo) {
                Ln.e("onResponse " + jo.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    handleRegisterResponse(jo.toString());
                }
            }
        });
    }

    /**
     * Parses the body as DjiUserModel.UserReturn, which leads to one of three outcomes. A success
     * logs the user in. A reply with an error object shows its message, and error code 100100 also
     * opens processRegistered. Anything else shows the generic failure toast. An empty string
     * returns with no feedback, and parse exceptions are only printed as stack traces.
     */
    private void handleRegisterResponse(String str) {
        if (StringUtils.isEmpty(str)) {
            return;
        }
        try {
            DjiUserModel.UserReturn ret = new Gson().fromJson(str, DjiUserModel.UserReturn.class);
            if (ret != null && ret.isSuccess()) {

                ToastUtils.show(UserRegisterPhoneActivity.this, R.string.user_register_success);

                DjiUserModel djiUser = ret.getUser();
                // Seconds, as the e-mail registration sets it; without it the session counts as
                // expired at once.
                djiUser.setLogintime((int) (System.currentTimeMillis() / 1000));

                // Keeps the user in the application object and as JSON in shared config, then
                // posts LoginDjiEvent(true) on the default EventBus.
                mApplication.setDjiUser(djiUser);
                String userJson = new Gson().toJson(djiUser);
                SharedConfig.Instance().setDjiUser(userJson);
                EventBus.getDefault().post(new LoginDjiEvent(true));

                // Uses the user id as the JPush alias and sets no tags. The callback only logs:
                // code 0 and code 6002 get their own messages, and no result code changes the
                // outcome of registration.
                JPushInterface.setAliasAndTags(getApplicationContext(), String.valueOf(djiUser.getId()), null, new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                        Ln.e("gotResult code = " + i + " alias = " + s);
                        switch (i) {
                            case 0:
                                Ln.e("gotResult success");
                                break;
                            case 6002:
                                Ln.e("Failed to set alias and tags due to timeout. Try again after 60s.");
                                break;
                            default:
                                break;
                        }
                    }
                });

                // Sets RESULT_OK with no data, closes this screen through defaultFinish and also
                // finishes the login activity held by the application.
                setResult(Activity.RESULT_OK);
                defaultFinish();
                mApplication.getLoginActivity().finish();
            } else if(ret != null && ret.getError() != null){
                ToastUtils.show(UserRegisterPhoneActivity.this, ret.getError().getMessage());

                if (ret.getError().getCode() == 100100) {
                    processRegistered();
                }

            } else {
                ToastUtils.show(UserRegisterPhoneActivity.this, R.string.user_register_failed);
            }

        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        } catch (JsonParseException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Shows a dialog with an empty title. Confirming returns RESULT_OK with the phone last read
     * into the field under the extra "user_phone" and closes the screen. Cancel runs an empty
     * listener, so the user stays here with the inputs unchanged.
     */
    public void processRegistered() {
        showAlertDialog("", getString(R.string.dialog_registered)
                , getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.putExtra("user_phone", phone);
                        setResult(Activity.RESULT_OK, intent);
                        defaultFinish();
                    }
                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    /**
     * 获取验证码
     *
     * @param phone
     */
    final void requestVerifyCode(String phone) {
        showWaitingDialog(getString(R.string.please_wait));
        Map<String, String> params = new HashMap<>();
        params.put("mobile_phone", phone);
        HttpRequest.postRequest(HttpDjiPlus.Instance().getPhoneVerifyUrl(), new JSONObject(params), new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                handleVerifyResponse((JSONObject) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("onErrorResponse " + error.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    ToastUtils.show(UserRegisterPhoneActivity.this,getString(R.string.user_get_verify_failed));
                }
            }

            // A successful response shows the success toast. Any other response, including one
            // that cannot be parsed, shows the failure toast.
            public void handleVerifyResponse(JSONObject jo) {
                Ln.e("onResponse " + jo.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    try {
                        // The reply is read only as a BaseModel, so only its success flag decides
                        // which toast appears.
                        BaseModel ret = new Gson().fromJson(jo.toString(), BaseModel.class);
                        if (ret != null && ret.isSuccess()) {
                            ToastUtils.show(UserRegisterPhoneActivity.this, R.string.user_get_verify_success);
                        } else {
                            ToastUtils.show(UserRegisterPhoneActivity.this, getString(R.string.user_get_verify_failed));
                        }
                    } catch (JsonSyntaxException ex) {
                        ex.printStackTrace();
                        ToastUtils.show(UserRegisterPhoneActivity.this, getString(R.string.user_get_verify_failed));
                    } catch (JsonParseException ex) {
                        ex.printStackTrace();
                        ToastUtils.show(UserRegisterPhoneActivity.this, getString(R.string.user_get_verify_failed));
                    }
                }
            }
        });

    }
}
