/*
 * Lets the signed-in user change their password. The old and new password fields are checked
 * locally, then both are sent in a PATCH request to the password URL from HttpStore. The JSON
 * reply is parsed into a BaseModel, which decides between a success toast that closes the screen,
 * the server's own error message, or a generic failure toast. Views are bound in onCreate before
 * initHeader, initData and initView run, and they are released in onDestroy. Analytics page timing
 * starts in onResume and ends in onPause.
 */
package com.dji.store.account;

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
import com.dji.store.model.BaseModel;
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

/**
 * Modify user's password
 */
public class PassModifyActivity extends BaseActivity {

    @Bind(R.id.header)
    Header header;
    @Bind(R.id.txt_input_layout_old_pass)
    TextInputLayout oldPassInputLayout;
    @Bind(R.id.txt_input_layout_new_pass)
    TextInputLayout newPassInputLayout;
    @Bind(R.id.btn_modify)
    Button modifyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_modify);
        // Binding must come first: initHeader and initView dereference header, modifyButton and
        // the input layouts, which are null until this call.
        ButterKnife.bind(this);
        initHeader(header);
        initData();
        initView();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initHeader(Header header) {
        super.initHeader(header);
        // Uses the bound field rather than the parameter; both are the same object because
        // onCreate passes the field in.
        this.header.setCenterText(R.string.change_password, null);
    }

    @Override
    protected void initView() {
        super.initView();
        modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSubmit();
            }
        });
        // getEditText() assumes each TextInputLayout wraps an EditText, and a missing child would
        // throw here.
        newPassInputLayout.getEditText().addTextChangedListener(new CustomTextWatcher(newPassInputLayout, 2));
        oldPassInputLayout.getEditText().addTextChangedListener(new CustomTextWatcher(oldPassInputLayout, 2));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getName() must match the onPageEnd call in onPause so the analytics library can pair the
        // start and end of the page view.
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
        // Nulls the four view fields through the binder, so no view may be touched after this
        // point.
        ButterKnife.unbind(this);
    }

    /**
     * Hides the keyboard and clears earlier errors, then checks the trimmed inputs. Only the first
     * failing field, old before new, gets an error. The request is sent only when both fields
     * pass.
     */
    final void validateAndSubmit() {
        SystemUtils.hideInputMethod(this, newPassInputLayout.getEditText());
        SystemUtils.hideInputMethod(this, oldPassInputLayout.getEditText());

        oldPassInputLayout.setErrorEnabled(false);
        newPassInputLayout.setErrorEnabled(false);

        String oldPassword = oldPassInputLayout.getEditText().getText().toString().trim();
        String password = newPassInputLayout.getEditText().getText().toString().trim();

        // Example: "  abc12  " trims to "abc12", which has length 5 and is below 6, so the
        // old-password field shows the error and nothing is sent.
        if (StringUtils.isBlank(oldPassword) || oldPassword.length() < 6) {
            oldPassInputLayout.setErrorEnabled(true);
            oldPassInputLayout.setError(getString(R.string.error_input_pass));
        } else if (StringUtils.isBlank(password) || password.length() < 6) {
            newPassInputLayout.setErrorEnabled(true);
            newPassInputLayout.setError(getString(R.string.error_input_pass));
        } else {
            //success
            modifyPassword(oldPassword, password);
        }
    }

    private void modifyPassword(final String oldPassword, final String password) {
        // Both callbacks hide this dialog, but only while the activity is not finishing.
        showWaitingDialog(getString(R.string.please_wait));

        Map<String, String> params = new HashMap<>();
        params.put("current_password", oldPassword);
        params.put("new_password", password);
        // The body becomes {"current_password": old, "new_password": new}, built from the trimmed
        // values.
        JSONObject jsonObject = new JSONObject(params);
        HttpRequest.patchRequest(HttpStore.Instance().getPassModifyUrl(), jsonObject, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                // The listener hands over an Object, which is cast on the assumption that
                // patchRequest delivers a JSONObject.
                handleResponse((JSONObject) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("onErrorResponse " + error.toString());
                // Once the activity is finishing, the dialog and toast are skipped and the error
                // is only logged.
                if (!isFinishing()) {
                    hideWaitingDialog();
                    ToastUtils.show(PassModifyActivity.this, getString(R.string.user_modify_failed));
                }
            }

            public void handleResponse(JSONObject response) {
                Ln.e("onResponse " + response.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    handleModifyResponse(response.toString());
                }
            }
        });

    }

    /**
     * An empty string does nothing. On success it shows a toast and closes via defaultFinish. A
     * reply that carries an error object shows that message, and anything else shows the generic
     * failure text. Parse failures are only printed, and the dialog has already been hidden by the
     * caller.
     */
    private void handleModifyResponse(String response) {
        if (!StringUtils.isEmpty(response)) {
            try {
                Gson gson = new Gson();
                BaseModel baseModel = gson.fromJson(response, BaseModel.class);
                if (baseModel != null && baseModel.isSuccess()) {
                    ToastUtils.show(PassModifyActivity.this, R.string.user_modify_success);
                    defaultFinish();
                } else if (baseModel != null && baseModel.getError() != null) {
                    ToastUtils.show(PassModifyActivity.this, baseModel.getError().getMessage());
                } else {
                    ToastUtils.show(PassModifyActivity.this, R.string.user_modify_failed);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
