/*
 * Account settings screen with push-notification and public-profile toggles, the app version, and
 * rows for password change, country, about, and login or logout. A click on either toggle sends
 * both current toggle states as a profile PUT request. On success the returned user is stored in
 * the application object and in SharedConfig; on failure the toggles are reset from the stored
 * user by refreshUserState. Logout sends a DELETE request, and either outcome clears local login
 * state, posts events and finishes the screen. refreshLoginViews and refreshUserState read shared
 * application state into bound views, so they may only run after ButterKnife.bind.
 */
package com.dji.store.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.SharedConfig;
import com.dji.store.event.LoginDjiEvent;
import com.dji.store.event.MessageCountNotifyEvent;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.DjiUserUpdateModel;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.util.SystemUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSetActivity extends BaseActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and set back to null by
     * ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.header)          Header mHeader;
    @Bind(R.id.toggle_btn_push) ToggleButton toggleBtnPush;
    @Bind(R.id.txt_loginout)    TextView txtLoginout;
    @Bind(R.id.toggle_btn_open_phone) ToggleButton toggleBtnOpenPhone;
    @Bind(R.id.layout_about) LinearLayout layoutAbout;
    @Bind(R.id.txt_version) TextView txtVersion;
    @Bind(R.id.layout_contact_information)
    RelativeLayout layoutContactInformation;
    @Bind(R.id.layout_push) RelativeLayout layoutPush;
    @Bind(R.id.layout_change_password) LinearLayout layoutChangePassword;
    @Bind(R.id.layout_country_region) LinearLayout layoutCountryRegion;
    /**
     * Re-read from mApplication.getDjiUser() at the start of each updateProfile and
     * refreshUserState call rather than kept in step with it.
     */
    DjiUserModel djiUser;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        Ln.e("onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        refreshLoginViews();
        refreshUserState();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must come before initHeader and
        // initView, because both use the bound fields.
        setContentView(R.layout.activity_user_set);
        ButterKnife.bind(this);
        initHeader(mHeader);
        mHeader.setCenterText(R.string.user_center_set, null);
        initView();
        mApplication.setUserSetActivity(this);
    }

    @Override
    protected void initView() {
        // refreshUserState calls setChecked, which does not fire the click listeners set below, so
        // restoring the toggles never sends a request.
        refreshUserState();
        String strVerName = SystemUtils.getVerName(this);
        // The version name is passed as the format argument of R.string.version.
        txtVersion.setText(getString(R.string.version, strVerName));
        refreshLoginViews();
        // By the time onClick runs, the ToggleButton has already flipped, so isChecked is the new
        // value. Both states are always sent together; for example, switching push on while the
        // profile toggle is off sends push true and public profile false.
        toggleBtnPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateProfile(toggleBtnPush.isChecked(), toggleBtnOpenPhone.isChecked());
            }
        });

        toggleBtnOpenPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateProfile(toggleBtnPush.isChecked(), toggleBtnOpenPhone.isChecked());
            }
        });

        layoutChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is recorded only on the logged-in path. Without a login the
                // click opens the login screen instead.
                if (mApplication.isLogIn()) {
                    startActivity(PassModifyActivity.class);
                    MobclickAgent.onEvent(UserSetActivity.this, "click_my_pass_modify");
                } else {
                    startActivity(UserLoginActivity.class);
                }
            }
        });

        layoutCountryRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CountrySettingActivity.class);
                MobclickAgent.onEvent(UserSetActivity.this, "click_my_country_set");
            }
        });

        layoutAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFunction.startWebActivity(UserSetActivity.this, "https://m.store.example/cn/company", false,
                        getString(R.string.user_center_about_dji_plus));
            }
        });
        txtLoginout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged in, a confirm dialog appears. The exit button calls requestLogOut
                // and the cancel button does nothing. When not logged in, the same row acts as a
                // login entry.
                if (mApplication.isLogIn()) {
                    showAlertDialog(
                            "",
                            getString(R.string.dialog_exit),
                            getString(R.string.exit),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    requestLogOut();
                                }
                            }, getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                } else {
                    // Request code 1 brings control back to onActivityResult, which refreshes the
                    // screen whatever code or result arrives.
                    startActivityForResult(new Intent(UserSetActivity.this, UserLoginActivity.class), 1);
                }
            }
        });
    }

    /**
     * Sends an update only when isLogIn is true and a stored user exists. Otherwise it opens the
     * login screen with plain startActivity, so onActivityResult is not called on return.
     */
    final void updateProfile(boolean isAllowPush, boolean isPublicProfile){
        Ln.e("getUpdateProfile");
        djiUser = mApplication.getDjiUser();
        if (mApplication.isLogIn() && djiUser != null) {
            DjiUserUpdateModel userUpdate = new DjiUserUpdateModel();
            userUpdate.setAllow_push_notification(isAllowPush);
            userUpdate.setPublic_profile(isPublicProfile);
            sendProfileUpdate(userUpdate);
        } else {
            startActivity(UserLoginActivity.class);
        }
    }

    @Override
    public void defaultFinish() {
        super.defaultFinish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking in MobclickAgent is paired with onPageEnd and onPause in onPause, under
        // the same getName() value.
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
        // After unbind the view fields are null. Network callbacks that arrive later check
        // isFinishing before touching views.
        ButterKnife.unbind(this);
    }

    /**
     * When logged in, the push and password rows are shown, and the contact and about rows are
     * shown only if isChina. For example, a logged-in user outside China sees push and password
     * but not contact or about. When logged out, push, contact and password are hidden, and the
     * about row keeps whatever visibility it had.
     */
    private void refreshLoginViews() {
        if (mApplication.isLogIn()) {
            if(!mApplication.isChina()){
                layoutContactInformation.setVisibility(View.GONE);
                layoutAbout.setVisibility(View.GONE);
            }else{
                layoutContactInformation.setVisibility(View.VISIBLE);
                layoutAbout.setVisibility(View.VISIBLE);
            }
            layoutPush.setVisibility(View.VISIBLE);
            layoutChangePassword.setVisibility(View.VISIBLE);
        } else {
            layoutPush.setVisibility(View.GONE);
            layoutContactInformation.setVisibility(View.GONE);
            layoutChangePassword.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the in-memory user and the one stored in SharedConfig, which is set to an empty
     * string. It also clears the read and unread lists, then finishes the screen.
     */
    final void logout(){
        refreshLoginViews();
        ToastUtils.show(UserSetActivity.this, R.string.logged_out);
        mApplication.setIsLogIn(false);
        mApplication.setDjiUser(null);
        SharedConfig.Instance().setDjiUser("");
        mApplication.setReadIdList(null);
        mApplication.setUnReadList(null);
        // A zero count is posted so subscribers can reset their unread-message display.
        EventBus.getDefault().post(new MessageCountNotifyEvent(0));
        refreshUserState();
        MobclickAgent.onEvent(UserSetActivity.this, "click_my_logout");
        // Subscribers to LoginDjiEvent receive false to learn that the session ended.
        EventBus.getDefault().post(new LoginDjiEvent(false));
        defaultFinish();
    }

    /**
     * The waiting dialog stays up until one of the two callbacks hides it. Both the success and
     * the error path call logout, so local state is cleared even when the server request fails.
     */
    final void requestLogOut() {
        showWaitingDialog();
        HttpRequest.deleteRequest(HttpDjiPlus.Instance().getLogOutUrl(), new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                // The response is cast to JSONObject, so the listener must deliver one for this
                // request.
                handleLogOutResponse((JSONObject) response);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Ln.e("requestUserLogOut onErrorResponse " + volleyError.toString());
                // If the activity is already finishing, it returns without hiding the dialog or
                // touching views.
                if (UserSetActivity.this.isFinishing()) {
                    return;
                }
                hideWaitingDialog();
                logout();
            }

            public void handleLogOutResponse(JSONObject jsonObject) {
                Ln.e("requestUserLogOut onResponse " + jsonObject.toString());
                if (UserSetActivity.this.isFinishing()) {
                    return;
                }
                hideWaitingDialog();
                logout();
            }
        });
    }

    /**
     * Each toggle mirrors the matching flag of the stored user, and both toggles are off when no
     * user is stored. The login or logout text and the password row follow isLogIn, which overlaps
     * with refreshLoginViews for that row.
     */
    private void refreshUserState() {
        djiUser = mApplication.getDjiUser();
        if (djiUser != null) {
            Ln.e("updateUserState isAllow_push_notification = " + djiUser.isAllow_push_notification());
            if (djiUser.isAllow_push_notification()) {
                toggleBtnPush.setChecked(true);
            } else {
                toggleBtnPush.setChecked(false);
            }
            if (djiUser.isPublic_profile())  {
                toggleBtnOpenPhone.setChecked(true);
            } else {
                toggleBtnOpenPhone.setChecked(false);
            }
        } else {
            toggleBtnPush.setChecked(false);
            toggleBtnOpenPhone.setChecked(false);
        }

        if (mApplication.isLogIn()) {
            txtLoginout.setText(R.string.user_login_out);
            layoutChangePassword.setVisibility(View.VISIBLE);
        } else {
            txtLoginout.setText(R.string.user_login);
            layoutChangePassword.setVisibility(View.GONE);
        }
    }

    /**
     * The model is serialized with Gson and then re-parsed into a JSONObject for the request body.
     * On a JSONException only the stack trace is printed and jsonObject stays null.
     */
    private void sendProfileUpdate(DjiUserUpdateModel userUpdate){
        Gson gson = new Gson();
        String strProfile = gson.toJson(userUpdate);
        Ln.e("requestUpdateProfile strProfile = " + strProfile);
        JSONObject jsonObject =null;
        try {
            jsonObject = new JSONObject(strProfile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showWaitingDialog(getString(R.string.please_wait));
        HttpRequest.putRequestWithToken(HttpDjiPlus.Instance().getUserProfileUpdateUrl(),jsonObject, new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                handleUpdateResponse((JSONObject) response);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Ln.e("onErrorResponse " + volleyError.toString());
                if (UserSetActivity.this.isFinishing()) {
                    return;
                }
                hideWaitingDialog();
                // Resetting from the stored user undoes the flip the click already showed on the
                // toggle.
                ToastUtils.show(UserSetActivity.this, getString(R.string.user_profile_update_failed));
                refreshUserState();
            }

            public void handleUpdateResponse(JSONObject jsonObject) {
                Ln.e("onResponse " + jsonObject.toString());
                if (UserSetActivity.this.isFinishing()) {
                    return;
                }
                hideWaitingDialog();
                // The JSONObject is turned back into a string so handleProfileUpdateResponse can
                // parse it with Gson.
                handleProfileUpdateResponse(jsonObject.toString());
            }
        });
    }

    /**
     * On success, the returned user is copied into the application and saved as JSON, and the
     * toggles keep their clicked state. A server error shows its message and resets the toggles,
     * and any other reply shows a generic failure and resets them. An empty string, or a parse
     * exception that is only printed, leaves the toggles as clicked with no message.
     * JsonSyntaxException is caught first because it is a subclass of JsonParseException.
     */
    private void handleProfileUpdateResponse(String response){
        if (StringUtils.isEmpty(response)) {
            return;
        }
        Gson gson = new Gson();
        DjiUserModel.UserReturn userReturn = null;
        try {
            userReturn = gson.fromJson(response,  DjiUserModel.UserReturn.class);
            if(userReturn!=null && userReturn.isSuccess()){
                ToastUtils.show(UserSetActivity.this, R.string.user_profile_update_success);
                DjiUserModel dju = userReturn.getUser();
                mApplication.copyDjiUser(dju);
                Gson gsonUser = new Gson();
                String strDjiUser = gsonUser.toJson(dju);
                SharedConfig.Instance().setDjiUser(strDjiUser);
            } else if (userReturn!=null && userReturn.getError() != null){
                ToastUtils.show(UserSetActivity.this, userReturn.getError().getMessage());
                refreshUserState();
            } else {
                ToastUtils.show(UserSetActivity.this, R.string.user_profile_update_failed);
                refreshUserState();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException ex) {
            ex.printStackTrace();
        }
    }
}
