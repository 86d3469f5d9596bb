/*
 * Runs phone verification for a logged-in user: the user picks a country dial code, asks the
 * server for a code for "dialCode-phone", then submits a six-character code. The task_from extra
 * decides what OK does. It binds the phone to the account, or it attaches phone and code to a task
 * being posted or modified, uploading any theme pictures first and collecting their IDs in
 * pictureIds. A background AsyncTask reads the country list from a raw JSON resource and hands the
 * default country to the UI thread. A Timer ticks a Handler once a second to drive the resend
 * countdown, and onDestroy stops both before unbinding the views.
 */
package com.dji.store.account;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.SharedConfig;
import com.dji.store.event.NearbyTaskEvent;
import com.dji.store.model.BaseModel;
import com.dji.store.model.CountryDialCodeModel;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.PictureModel;
import com.dji.store.model.TaskModel;
import com.dji.store.model.TaskPostModel;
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

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAuthEnPhoneActivity extends BaseActivity
{
    @Bind(R.id.header)
    Header       header;

    @Bind(R.id.txt_get_verify)
    TextView getVerifyText;
    @Bind(R.id.txt_verify_60)
    TextView verify60Text;
    @Bind(R.id.txt_phone_secure_desc)
    TextView secureDescText;
    @Bind(R.id.txt_choose_country)
    TextView chooseCountryText;
    @Bind(R.id.txt_dialing_code)
    TextView dialingCodeText;

    @Bind(R.id.edit_txt_user_phone)
    EditText phoneInput;
    @Bind(R.id.edit_txt_input_code)
    EditText codeInput;
    @Bind(R.id.btn_ok)
    Button   okButton;
    @Bind(R.id.layout_country_region)
    RelativeLayout countryRegionLayout;

    /**
     * Holds the number as typed, without the dial code. Requests join the two as dialCode + '-' +
     * phone, while storeVerifiedContact receives only this bare value.
     */
    String phone;
    String verifyCode;
    String taskFrom;
    private              DjiUserModel        djiUser;
    private List<Uri>    themePicUris;
    private List<String> pictureIds;
    private TaskPostModel taskPostModel;
    private TaskPostModel taskModifyModel;
    /**
     * Only set on the modify path; it falls back to 0 when the extra is absent and is used to
     * build the modify URL.
     */
    private int     taskId;
    /**
     * Set once every picture of a batch has an ID. A later tap on OK then skips the upload and
     * reuses the IDs already in pictureIds.
     */
    private boolean imagesUploaded;
    int userId;
    String dialCode;
    List<CountryDialCodeModel> countryList;
    JSONArray dialCodeArray;
    CountryDialCodeModel selectedCountry;

    private Timer     countdownTimer;
    private TimerTask countdownTask;
    /**
     * Read and decremented by the handler. startCountdown resets it to 60.
     */
    int secondsLeft;
    /**
     * Request code for the country picker, matched again in onActivityResult.
     */
    public static int CHOOSE_COUNTRY_REGION = 1;

    /**
     * Created while the activity is being constructed on the main thread, so timer ticks sent from
     * the Timer thread are handled there and may touch views. Each tick shows secondsLeft and then
     * decrements it. From 60 it shows 60 down to 0, and on that 61st tick the value reaches -1, so
     * the "get code" text returns and the timer stops.
     */
    Handler handler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            verify60Text.setText(getString(R.string.user_verify_60, secondsLeft));
            secondsLeft--;
            if(secondsLeft < 0)
            {
                verify60Text.setVisibility(View.GONE);
                getVerifyText.setVisibility(View.VISIBLE);
                stopCountdown();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_auth_en_phone);
        ButterKnife.bind(this);
        // Registers this screen so TaskPostCallback can close it with the rest of the task-post
        // flow.
        mApplication.addTaskPostActivityList(this);

        // initData must run before initView, because initView fills phoneInput from the phone read
        // here.
        initData();
        initHeader(header);
        initView();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results that are not RESULT_OK, and results for any other request code, leave the
        // current country unchanged.
        if(resultCode == RESULT_OK)
        {
            if(requestCode == CHOOSE_COUNTRY_REGION)
            {
                // A null extra leaves the earlier selection, and the dialCode taken from it, in
                // place.
                CountryDialCodeModel countryModel = (CountryDialCodeModel)data.getSerializableExtra("task_select_country_region");
                if(countryModel != null)
                {
                    selectedCountry = countryModel;
                    dialCode = selectedCountry.getDial_code();
                    chooseCountryText.setText(selectedCountry.getName());
                    dialingCodeText.setText(dialCode);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initHeader(Header header)
    {
        super.initHeader(header);
        this.header.setCenterText(R.string.user_verify, null);
    }

    @Override
    protected void initData()
    {
        super.initData();
        Intent intent = getIntent();
        phone = intent.getStringExtra("user_contact");
        taskFrom = intent.getStringExtra("task_from");
        // Only these two values load task data. Any other value, including a missing extra, leads
        // to the plain phone-bind path when OK is pressed.
        if("task_from_post".equals(taskFrom) || "task_from_modify".equals(taskFrom))
        {
            phone = intent.getStringExtra("user_contact");
            themePicUris = (List<Uri>)intent.getSerializableExtra("task_theme_pic_uri");
            // Posting needs only the new task model. Modifying also needs the task ID and the IDs
            // of pictures the task already has.
            if("task_from_post".equals(taskFrom))
            {
                taskPostModel = (TaskPostModel)intent.getSerializableExtra("task_post_entity");
            }
            else
            {
                taskModifyModel = (TaskPostModel)intent.getSerializableExtra("task_modify_entity");
                pictureIds = (List<String>)intent.getSerializableExtra("task_theme_pic_id");
                taskId = intent.getIntExtra("task_id", 0);
            }
        }

        if(mApplication.getDjiUser() != null)
        {
            userId = mApplication.getDjiUser().getId();
        }

        countryList = new ArrayList<>();
        // Reading and parsing the country file runs off the main thread. Only the final view
        // updates go back through runOnUiThread.
        new AsyncTask<String, Void, Void>()
        {
            @Override
            protected Void doInBackground(String... params)
            {
                try
                {
                    InputStream in = getResources().openRawResource(R.raw.diallingcode);
                    try
                    {
                        // If reading or parsing fails, dialCodeArray stays null and the whole list
                        // step is skipped, so countryList stays empty and the country views keep
                        // their layout text.
                        String jsonTxt = IOUtils.toString(in);
                        dialCodeArray = new JSONArray(jsonTxt);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        IOUtils.closeQuietly(in);
                    }
                    if(dialCodeArray != null)
                    {
                        // Each entry needs code, name and dial_code. A missing key throws a
                        // JSONException, caught by the outer catch, which ends the loop and skips
                        // the UI update.
                        for(int i = 0; i < dialCodeArray.length(); i++)
                        {
                            JSONObject countryObj = dialCodeArray.getJSONObject(i);
                            CountryDialCodeModel dialCodeModel = new CountryDialCodeModel();
                            dialCodeModel.setCode(countryObj.getString("code"));
                            dialCodeModel.setName(countryObj.getString("name"));
                            dialCodeModel.setDial_code(countryObj.getString("dial_code"));
                            countryList.add(dialCodeModel);
                            // The code is lowercased before it is compared with the app's nation.
                            // If several entries match, the last one wins.
                            if(countryObj.getString("code").toLowerCase().equals(mApplication.getNation()))
                            {
                                selectedCountry = dialCodeModel;
                            }
                        }
                        Ln.e("mApplication.getNation() = " + mApplication.getNation());
                        // With no match, a United States entry with "+1" is built by hand.
                        if(selectedCountry == null)
                        {
                            selectedCountry = new CountryDialCodeModel();
                            selectedCountry.setCode("us");
                            selectedCountry.setName("United States");
                            selectedCountry.setDial_code("+1");
                        }
                        // Views may only be changed on the main thread, so dialCode and both texts
                        // are set there together.
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                dialCode = selectedCountry.getDial_code();
                                chooseCountryText.setText(selectedCountry.getName());
                                dialingCodeText.setText(dialCode);
                            }
                        });

                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute("");
    }

    @Override
    protected void initView()
    {
        Ln.e("initView");

        // Opens the picker with CHOOSE_COUNTRY_REGION; the chosen country comes back through
        // onActivityResult.
        countryRegionLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent countryRegionIntent = new Intent(UserAuthEnPhoneActivity.this, CountryRegionSelectActivity.class);
                startActivityForResult(countryRegionIntent, CHOOSE_COUNTRY_REGION);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        if(mApplication.getDjiUser() != null)
        {
            Ln.e("initView userModel");
        }
        phoneInput.setText(phone);
        // A number passed in by the caller is locked, so only the dial code and the code can
        // change. With no extra the field stays editable.
        if(phone != null)
        {
            SystemUtils.lockEditText(phoneInput);
        }
        getVerifyText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                SystemUtils.hideInputMethod(UserAuthEnPhoneActivity.this, phoneInput);
                // Reads the field again on every tap, so an edit made after the screen opened is
                // the one sent.
                phone = phoneInput.getText().toString();
                Ln.e("onClick mStrPhone = " + phone);

                if(StringUtils.isEmpty(phone))
                {
                    ToastUtils.show(UserAuthEnPhoneActivity.this, R.string.error_input_phone);
                    return;
                }
                // With dialCode "+1" and input "5550100", the server receives "+1-5550100".
                requestVerifyCode(dialCode + '-' + phone);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SystemUtils.hideInputMethod(UserAuthEnPhoneActivity.this, phoneInput);
                phone = phoneInput.getText().toString();
                verifyCode = codeInput.getText().toString();
                Ln.e("onClick mStrPhone = " + phone);

                // The code must be exactly six characters. Its content is not checked here, so
                // "12ab56" passes and the server decides.
                if(verifyCode == null || verifyCode.length() != 6)
                {
                    ToastUtils.show(UserAuthEnPhoneActivity.this, R.string.error_input_verify);
                    return;
                }
                // Same dispatch as initData: the two task values go to their own paths, and
                // anything else binds the phone.
                if("task_from_post".equals(taskFrom))
                {
                    postTask();
                }
                else if("task_from_modify".equals(taskFrom))
                {
                    modifyTask();
                }
                else
                {
                    bindPhone(dialCode + '-' + phone, verifyCode);
                }
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(getName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Order matters here. Stopping the timer first means no new tick is queued, clearing the
        // handler drops ticks already queued, and only then are the views nulled, so a late tick
        // cannot reach a null verify60Text.
        stopCountdown();
        handler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    /**
     * The phone parameter already includes the dial code and shadows the phone field inside this
     * method.
     */
    private void requestVerifyCode(String phone)
    {
        showWaitingDialog(getString(R.string.please_wait));
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile_phone", phone);
        // Sends force_send as the string "true" along with the full number.
        params.put("force_send", "true");
        HttpRequest.postRequestWithToken(HttpDjiPlus.Instance().getPhoneVerifyUrl(), new JSONObject(params), new HttpRequest.HttpListener()
        {
            @Override
            public void onResponse(Object response)
            {
                handleVerifyResponse((JSONObject)response);
            }

            @Override
            public void onErrorResponse(VolleyError error)
            {
                Ln.e("onErrorResponse " + error.toString());
                // Once the activity is finishing, the response is ignored and no dialog or toast
                // is touched.
                if(!isFinishing())
                {
                    hideWaitingDialog();
                    ToastUtils.show(UserAuthEnPhoneActivity.this, getString(R.string.user_get_verify_failed));
                }
            }

            public void handleVerifyResponse(JSONObject response)
            {
                Ln.e("onResponse " + response.toString());
                if(!isFinishing())
                {
                    hideWaitingDialog();
                    try
                    {
                        Gson gson = new Gson();
                        BaseModel baseModel = gson.fromJson(response.toString(), BaseModel.class);
                        // A failure reply, or one that does not parse, only closes the dialog. The
                        // "get code" text stays visible so the user can try again.
                        if(baseModel != null && baseModel.isSuccess())
                        {
                            ToastUtils.show(UserAuthEnPhoneActivity.this, R.string.user_get_verify_success);
                            // Starts the countdown before swapping the views, so the first tick,
                            // which runs at once, finds verify60Text already filled in.
                            startCountdown();
                            getVerifyText.setVisibility(View.GONE);
                            verify60Text.setVisibility(View.VISIBLE);
                        }
                    }
                    catch (JsonSyntaxException e)
                    {
                        e.printStackTrace();
                    }
                    catch (JsonParseException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void bindPhone(String phone, String code)
    {
        showWaitingDialog(getString(R.string.please_wait));
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile_phone", phone);
        params.put("verify_code", code);
        // Binding uses PUT with the full number and the code, while requesting a code uses POST.
        HttpRequest.putRequestWithToken(HttpDjiPlus.Instance().getPhoneBindUrl(), new JSONObject(params), new HttpRequest.HttpListener()
        {
            @Override
            public void onResponse(Object response)
            {
                handleBindResponse((JSONObject)response);
            }

            @Override
            public void onErrorResponse(VolleyError error)
            {
                Ln.e("onErrorResponse " + error.toString());
                if(!isFinishing())
                {
                    hideWaitingDialog();
                    ToastUtils.show(UserAuthEnPhoneActivity.this, getString(R.string.user_bind_phone_failed));
                }
            }

            public void handleBindResponse(JSONObject response)
            {
                Ln.e("onResponse " + response.toString());
                if(!isFinishing())
                {
                    hideWaitingDialog();
                    // Parsing is left to handleBindResult, which runs only while the activity is
                    // not finishing.
                    handleBindResult(response.toString());
                }
            }
        });
    }

    final void handleBindResult(String resultStr)
    {
        try
        {
            Gson gson = new Gson();
            DjiUserModel.UserReturn userModel = gson.fromJson(resultStr, DjiUserModel.UserReturn.class);
            // The reply is checked in order: success, then a server error message, then a generic
            // failure toast. Parse errors are only logged, so the user sees nothing.
            if(userModel != null && userModel.isSuccess())
            {
                ToastUtils.show(UserAuthEnPhoneActivity.this, R.string.user_bind_phone_success);

                DjiUserModel userModel1 = userModel.getUser();
                // Updates the in-memory user and then saves the same user as JSON in SharedConfig,
                // so the bound phone is kept after a restart.
                mApplication.copyDjiUser(userModel1);
                Gson gson1 = new Gson();
                String jsonStr2 = gson1.toJson(userModel1);
                SharedConfig.Instance().setDjiUser(jsonStr2);
                // Passes the bare phone field, not the dial-code form sent to the server.
                CommonFunction.storeVerifiedContact(userId, phone);

                defaultFinish();
            }
            else if(userModel != null && userModel.getError() != null)
            {
                ToastUtils.show(UserAuthEnPhoneActivity.this, userModel.getError().getMessage());
            }
            else
            {
                ToastUtils.show(UserAuthEnPhoneActivity.this, R.string.user_bind_phone_failed);
            }
        }
        catch (JsonSyntaxException e)
        {
            e.printStackTrace();
        }
        catch (JsonParseException e)
        {
            e.printStackTrace();
        }
    }

    final void startCountdown()
    {
        // Each start begins a fresh minute, even if a countdown was already running.
        secondsLeft = 60;
        // Timer and task are created only when stopCountdown has cleared them. A cancelled Timer
        // or TimerTask cannot be scheduled again, and stopCountdown sets both to null.
        if(countdownTimer == null)
        {
            countdownTimer = new Timer();
        }

        if(countdownTask == null)
        {
            countdownTask = new TimerTask()
            {
                public void run()
                {
                    handler.sendEmptyMessage(0);
                }
            };
        }

        // No initial delay and a 1000 ms period, so 60 is shown right away and then once a second.
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    /**
     * Can be called more than once: the handler calls it when the count runs out and onDestroy
     * calls it again, and the null checks make the second call do nothing.
     */
    final void stopCountdown()
    {
        if(countdownTask != null)
        {
            countdownTask.cancel();
            countdownTask = null;
        }

        if(countdownTimer != null)
        {
            countdownTimer.cancel();
        }
        countdownTimer = null;
    }

    /* 首次发布任务 */
    final void postTask()
    {
        // Without a logged-in user nothing is sent. With no pictures, or pictures already
        // uploaded, the task is posted at once.
        // Otherwise ImagePostCallback posts it after every upload finishes.
        if(mApplication.isLogIn() && mApplication.getDjiUser() != null)
        {
            // Sets phone and code on the model each time OK is tapped, so a retry sends the latest
            // input.
            taskPostModel.setPhone(dialCode + '-' + phone);
            taskPostModel.setVerify_code(verifyCode);
            if(themePicUris == null || themePicUris.size() < 1 || imagesUploaded)
            {
                CommonFunction.RequestTaskPost(UserAuthEnPhoneActivity.this, taskPostModel, true, new TaskPostCallback());
            }
            else
            {
                CommonFunction.RequestImagesUpload(themePicUris, UserAuthEnPhoneActivity.this, new ImagePostCallback());
            }
        }
        else
        {
            ToastUtils.show(UserAuthEnPhoneActivity.this, R.string.log_in_first);
        }
    }

    /* 任务修改 */
    final void modifyTask()
    {
        // Same login check as postTask. A null taskModifyModel returns without any message.
        if(mApplication.isLogIn() && mApplication.getDjiUser() != null)
        {
            if(taskModifyModel != null)
            {
                taskModifyModel.setPhone(dialCode + '-' + phone);
                taskModifyModel.setVerify_code(verifyCode);
                // The reverse of postTask's test: upload only when there are pictures and they
                // have not been uploaded yet.
                if(themePicUris != null && themePicUris.size() >= 1 && !imagesUploaded)
                {
                    CommonFunction.RequestImagesUpload(themePicUris, UserAuthEnPhoneActivity.this, new ImageModifyCallback());
                }
                else
                {
                    requestTaskModify(taskModifyModel, true);
                }
            }
        }
        else
        {
            ToastUtils.show(UserAuthEnPhoneActivity.this, R.string.long_in_first);
        }
    }

    /**
     * isDialog is true when called straight from OK and false after an upload, so the waiting
     * dialog is only shown from OK.
     */
    private void requestTaskModify(TaskPostModel model, boolean isDialog)
    {
        if(model != null)
        {
            if(isDialog)
            {
                showWaitingDialog(R.string.please_wait);
            }
            Gson gson = new Gson();
            // Gson builds the body from the model's fields. The string is parsed into a JSONObject
            // because the request helper takes one.
            String strRequest = gson.toJson(model);
            Ln.e("RequestTaskModify strRequest = " + strRequest);
            JSONObject jsonRequest = null;
            try
            {
                jsonRequest = new JSONObject(strRequest);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            // The URL is built from taskId, which came from the intent.
            HttpRequest.putRequestWithToken(HttpDjiPlus.Instance().getTaskModifyUrl(taskId), jsonRequest, new HttpRequest.HttpListener()
            {
                @Override
                public void onResponse(Object response)
                {
                    handleModifyResponse((JSONObject)response);
                }

                @Override
                public void onErrorResponse(VolleyError error)
                {
                    if(!isFinishing())
                    {
                        Ln.e("RequestTaskModify onErrorResponse " + error.toString());
                        hideWaitingDialog();
                        ToastUtils.show(UserAuthEnPhoneActivity.this, R.string.task_modify_failed);
                    }
                }

                public void handleModifyResponse(JSONObject response)
                {
                    if(!isFinishing())
                    {
                        Ln.e("RequestTaskModify onResponse " + response.toString());
                        hideWaitingDialog();
                        try
                        {
                            Gson gson = new Gson();
                            TaskModel.TaskReturn taskModel = gson.fromJson(response.toString(), TaskModel.TaskReturn.class);
                            // On success it posts a NearbyTaskEvent with type 3, saves the task
                            // detail, stores the verified contact and finishes with RESULT_OK. An
                            // error reply shows the server's message and the screen stays open.
                            if(taskModel != null && taskModel.isSuccess())
                            {
                                ToastUtils.show(UserAuthEnPhoneActivity.this, R.string.task_modify_success);
                                EventBus.getDefault().post(new NearbyTaskEvent(taskModel.getData(), 3));
                                CommonFunction.storeSponsorTaskDetail(taskModel.getData());
                                CommonFunction.storeVerifiedContact(userId, phone);
                                setResult(RESULT_OK);
                                defaultFinish();
                            }
                            else if(taskModel != null && taskModel.getError() != null)
                            {
                                ToastUtils.show(UserAuthEnPhoneActivity.this, taskModel.getError().getMessage());
                            }
                            else
                            {
                                ToastUtils.show(UserAuthEnPhoneActivity.this, R.string.task_modify_failed);
                            }
                        }
                        catch (JsonSyntaxException e)
                        {
                            e.printStackTrace();
                        }
                        catch(JsonParseException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * After a failed upload it drops the IDs past keptIdCount (those of this batch), hides the
     * waiting dialog and tells the user.
     */
    private boolean allPicturesHaveIds(int keptIdCount)
    {
        // keptIdCount is how many IDs existed before this batch. With 2 kept and 3 pictures, 5 IDs
        // means success; 4 means one upload failed, so the loop removes IDs until 2 remain and the
        // next try starts from the same list.
        if(pictureIds != null && pictureIds.size() >= keptIdCount + themePicUris.size())
        {
            return true;
        }
        // A null pictureIds skips the trim and still reports failure.
        while(pictureIds != null && pictureIds.size() > keptIdCount)
        {
            pictureIds.remove(pictureIds.size() - 1);
        }
        hideWaitingDialog();
        ToastUtils.show(UserAuthEnPhoneActivity.this, R.string.image_upload_failed);
        return false;
    }

    /**
     * Collects an ID from each upload reply. When the batch is done it either posts the task with
     * those IDs or rolls them back.
     */
    class ImagePostCallback implements CommonFunction.OnImageUpload
    {
        /**
         * Captured when the callback is created, that is, before the upload starts. On the post
         * path pictureIds starts null, so this is 0 unless an earlier failed batch left a list
         * behind.
         */
        private final int keptIdCount = pictureIds == null ? 0 : pictureIds.size();

        @Override
        public void onFinish(int num, int finishNum)
        {
            // Proceeds only when finishNum reaches num. A failed upload adds no ID to pictureIds,
            // so the task is sent only when every picture got its ID.
            if(finishNum >= num)
            {
                if(!allPicturesHaveIds(keptIdCount))
                {
                    return;
                }
                // The ID list is kept even when there is no post model, but then nothing is sent
                // and imagesUploaded stays false.
                if(taskPostModel != null)
                {
                    taskPostModel.setPicture_ids(pictureIds);
                    imagesUploaded = true;
                    // The false here and the true in postTask are the only difference between the
                    // two calls; this one follows an upload.
                    CommonFunction.RequestTaskPost(UserAuthEnPhoneActivity.this, taskPostModel, false, new TaskPostCallback());
                }
            }
        }

        @Override
        public void processReturn(String resultStr)
        {
            // An empty reply adds no ID, so the count test in allPicturesHaveIds later counts that
            // picture as failed.
            if(!StringUtils.isEmpty(resultStr))
            {
                try
                {
                    Gson gson = new Gson();
                    PictureModel.PictureReturn pictureReturnModel = gson.fromJson(resultStr, PictureModel.PictureReturn.class);
                    if(pictureReturnModel != null && pictureReturnModel.isSuccess())
                    {
                        PictureModel pictureModel = pictureReturnModel.getData();
                        if(pictureIds == null)
                        {
                            pictureIds = new ArrayList<>();
                        }
                        // IDs are stored as strings in the order the replies arrive, which may
                        // differ from the order of themePicUris.
                        pictureIds.add(String.valueOf(pictureModel.getId()));
                    }
                    else if(pictureReturnModel != null && pictureReturnModel.getError() != null)
                    {
                        ToastUtils.show(UserAuthEnPhoneActivity.this, pictureReturnModel.getError().getMessage());
                    }
                    else
                    {
                        ToastUtils.show(UserAuthEnPhoneActivity.this, R.string.image_upload_failed);
                    }
                }
                catch (JsonSyntaxException e)
                {
                    e.printStackTrace();
                }
                catch(JsonParseException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same upload handling as ImagePostCallback, but once every picture has an ID it sends the
     * modify request.
     */
    class ImageModifyCallback implements CommonFunction.OnImageUpload
    {
        /**
         * On the modify path pictureIds usually starts with the task's existing IDs from the
         * intent, so those are kept and only this batch's IDs can be removed.
         */
        private final int keptIdCount = pictureIds == null ? 0 : pictureIds.size();

        @Override
        public void onFinish(int num, int finishNum)
        {
            // Waits until the upload helper reports that all pictures are done before checking or
            // sending anything.
            if(finishNum >= num)
            {
                if(!allPicturesHaveIds(keptIdCount))
                {
                    return;
                }
                if(taskModifyModel != null)
                {
                    taskModifyModel.setPicture_ids(pictureIds);
                    imagesUploaded = true;
                    // Passes false, so no new waiting dialog is shown after the upload.
                    requestTaskModify(taskModifyModel, false);
                }
            }
        }

        @Override
        public void processReturn(String resultStr)
        {
            // As in the post callback, an empty or failed reply leaves pictureIds one short, and
            // that is what marks the batch as failed.
            if(!StringUtils.isEmpty(resultStr))
            {
                try
                {
                    Gson gson = new Gson();
                    PictureModel.PictureReturn pictureReturnModel = gson.fromJson(resultStr, PictureModel.PictureReturn.class);
                    if(pictureReturnModel != null && pictureReturnModel.isSuccess())
                    {
                        PictureModel pictureModel = pictureReturnModel.getData();
                        if(pictureIds == null)
                        {
                            pictureIds = new ArrayList<>();
                        }
                        // The new ID goes after any existing IDs, which allPicturesHaveIds relies
                        // on when it removes from the end.
                        pictureIds.add(String.valueOf(pictureModel.getId()));
                    }
                    else if(pictureReturnModel != null && pictureReturnModel.getError() != null)
                    {
                        ToastUtils.show(UserAuthEnPhoneActivity.this, pictureReturnModel.getError().getMessage());
                    }
                    else
                    {
                        ToastUtils.show(UserAuthEnPhoneActivity.this, R.string.image_upload_failed);
                    }
                }

                catch (JsonSyntaxException e)
                {
                    e.printStackTrace();
                }

                catch(JsonParseException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Completes the post path once CommonFunction reports the posted task. It saves a flag, stores
     * the contact, tells listeners, and closes the screens registered for task posting.
     */
    class TaskPostCallback implements CommonFunction.OnTaskPost
    {
        @Override
        public void OnTaskPost(TaskModel taskModel)
        {
            /* 保存已发布任务标记 */
            SharedConfig.Instance().setHaveTaskPost();
            // Uses the bare phone field, as the bind and modify paths do.
            CommonFunction.storeVerifiedContact(userId, phone);
            // Event type 1 is used for a new post; the modify path sends 3.
            EventBus.getDefault().post(new NearbyTaskEvent(taskModel, 1));
            // This activity registered itself in onCreate, so it closes here together with the
            // other screens of the flow.
            mApplication.destroyTaskPostActivityList();
        }
    }
}
