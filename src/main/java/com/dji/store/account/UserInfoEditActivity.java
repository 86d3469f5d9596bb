/*
 * Edits the logged-in user's profile as a working copy. initData copies the device list and avatar
 * id from mApplication.getDjiUser(), initView fills the fields, and the avatar and devices rows
 * start a cropped-photo pick and ChooseDeviceActivity. A new avatar is uploaded as soon as it is
 * cropped, and only its id is kept in avatarId; nothing else reaches the server until saveProfile.
 * saveProfile turns the form into a DjiUserUpdateModel whose device list holds only additions and
 * removals, then PUTs it. On success, handleProfileResponse updates the stored user, notifies
 * header views over EventBus and finishes.
 */
package com.dji.store.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.PhotoActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.ImageLoader;
import com.dji.store.common.SharedConfig;
import com.dji.store.event.ImageUploadEvent;
import com.dji.store.model.DeviceEntity;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.DjiUserUpdateModel;
import com.dji.store.model.PictureModel;
import com.dji.store.task.ChooseDeviceActivity;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.util.SystemUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.CircleImageView;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑个人资料: avatar, nickname, gender, bio, active zone and devices of the logged-in user. Save
 * sends PUT profile; the returned user is stored in the application and SharedConfig, so callers
 * re-read mApplication.getDjiUser() on return.
 */
public class UserInfoEditActivity extends PhotoActivity {
    /**
     * Request code for ChooseDeviceActivity. onActivityResult handles it here and passes every
     * other code to PhotoActivity, so it must differ from the photo request codes used there.
     */
    static final int REQUEST_CODE_DEVICES = 4;

    @Bind(R.id.header)
    Header mHeader;
    @Bind(R.id.layout_user_header)
    LinearLayout layoutUserHeader;
    @Bind(R.id.imv_user_header)
    CircleImageView imvUserHeader;
    @Bind(R.id.edt_nickname)
    EditText edtNickname;
    @Bind(R.id.radio_male)
    RadioButton radioMale;
    @Bind(R.id.radio_female)
    RadioButton radioFemale;
    @Bind(R.id.edt_bio)
    EditText edtBio;
    @Bind(R.id.edt_active_zone)
    EditText edtActiveZone;
    @Bind(R.id.layout_devices)
    LinearLayout layoutDevices;
    @Bind(R.id.txt_devices)
    TextView txtDevices;

    /**
     * User read from the application at start; when it is null, the form stays empty and
     * saveProfile returns at once.
     */
    DjiUserModel djiUser;
    /**
     * The devices chosen on this screen; the user's stored list stays as it was until saved.
     */
    ArrayList<DeviceEntity> devices;
    /**
     * Picture id sent as avatar_id on save: the current avatar's id, 0 when the user has none, or
     * the id of an avatar uploaded on this screen.
     */
    int avatarId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_edit);
        ButterKnife.bind(this);
        initData();
        initHeader(mHeader);
        initView();
    }

    @Override
    protected void initHeader(Header header) {
        super.initHeader(header);
        mHeader.setCenterText(R.string.user_info_edit_title, null);
        mHeader.setRightText(R.string.user_info_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProfile();
            }
        });
    }

    @Override
    protected void initData() {
        djiUser = mApplication.getDjiUser();
        // The working list starts as a copy of the user's devices, so buildUpdateModel can diff
        // the final choice against djiUser's list.
        devices = new ArrayList<>();
        if (djiUser != null) {
            if (djiUser.getDevices() != null) {
                devices.addAll(djiUser.getDevices());
            }
            avatarId = djiUser.getAvatar() != null ? djiUser.getAvatar().getId() : 0;
        }
    }

    @Override
    protected void initView() {
        if (djiUser != null) {
            CommonFunction.showHeader(imvUserHeader, djiUser);
            edtNickname.setText(djiUser.getNickname());
            // A gender matching neither constant leaves both radios unchecked, and
            // buildUpdateModel then sets no gender.
            if (DjiUserModel.USER_GENDER_FEMALE.equals(djiUser.getGender())) {
                radioFemale.setChecked(true);
            } else if (DjiUserModel.USER_GENDER_MALE.equals(djiUser.getGender())) {
                radioMale.setChecked(true);
            }
            edtBio.setText(djiUser.getBio());
            edtActiveZone.setText(djiUser.getActive_zone());
        }
        showDevices();
        layoutUserHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.hideInputMethod(UserInfoEditActivity.this, edtNickname);
                // Hides the keyboard and requests a cropped photo from PhotoActivity; the cropped
                // file is handled in onProcessPhoto.
                setCropped(true);
                getPhoto(true);
            }
        });
        layoutDevices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserInfoEditActivity.this, ChooseDeviceActivity.class);
                // The current choice goes out under task_device_list, the same key the result is
                // read from.
                intent.putExtra("task_device_list", devices);
                startActivityForResult(intent, REQUEST_CODE_DEVICES);
            }
        });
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
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_DEVICES) {
            // A cancelled choice keeps the previous list. On success the list is replaced, not
            // merged, and a result without the extra leaves it empty, so saving would mark every
            // old device for removal.
            if (resultCode == RESULT_OK && data != null) {
                devices = new ArrayList<>();
                List<DeviceEntity> chosen = (List<DeviceEntity>) data.getSerializableExtra("task_device_list");
                if (chosen != null) {
                    devices.addAll(chosen);
                }
                showDevices();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The cropped avatar is uploaded at once; its picture id is sent with the next save.
     */
    @Override
    public void onProcessPhoto(File photo) {
        if (photo != null) {
            uploadAvatar(photo);
        }
    }

    private void showDevices() {
        // Joins device names with a comma and a space, so devices A and B show as "A, B"; an empty
        // list clears the text.
        StringBuilder names = new StringBuilder();
        for (DeviceEntity device : devices) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(device.getName());
        }
        txtDevices.setText(names.toString());
    }

    private void uploadAvatar(final File file) {
        // The dialog shown here is hidden in both callbacks, and each callback posts its UI work
        // with runOnUiThread.
        showWaitingDialog(R.string.please_wait);
        HttpRequest.postRequestWithFile(HttpDjiPlus.Instance().getUserPictureUploadUrl(), PictureModel.PICTURE_TYPE_AVATAR, file, null, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Ln.e("uploadAvatar onFailure " + request.urlString());
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideWaitingDialog();
                            ToastUtils.show(UserInfoEditActivity.this, R.string.image_upload_failed);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read on the callback's thread before switching, so the UI-thread
                // runnable only parses a string.
                final String responseBody = response.body().string();
                Ln.e("uploadAvatar onResponse " + responseBody);
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideWaitingDialog();
                            // Only a successful reply with data changes avatarId. The new file is
                            // shown locally at once, but the profile keeps the old avatar until
                            // saveProfile sends this id. Gson's JsonSyntaxException is a subclass
                            // of JsonParseException, and either catch ends in the same failure
                            // toast.
                            try {
                                PictureModel.PictureReturn pictureReturn = new Gson().fromJson(responseBody, PictureModel.PictureReturn.class);
                                if (pictureReturn != null && pictureReturn.isSuccess() && pictureReturn.getData() != null) {
                                    avatarId = pictureReturn.getData().getId();
                                    ImageLoader.Instance().load(file).fit().centerCrop().into(imvUserHeader);
                                } else {
                                    ToastUtils.show(UserInfoEditActivity.this, R.string.image_upload_failed);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                ToastUtils.show(UserInfoEditActivity.this, R.string.image_upload_failed);
                            } catch (JsonParseException e) {
                                e.printStackTrace();
                                ToastUtils.show(UserInfoEditActivity.this, R.string.image_upload_failed);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Devices are sent as changes: each newly chosen one by id, each dropped one with _destroy.
     * The settings toggles and the avatar keep their current values.
     */
    final DjiUserUpdateModel buildUpdateModel() {
        DjiUserUpdateModel userUpdate = new DjiUserUpdateModel();
        userUpdate.setNickname(edtNickname.getText().toString().trim());
        if (radioMale.isChecked()) {
            userUpdate.setGender(DjiUserModel.USER_GENDER_MALE);
        } else if (radioFemale.isChecked()) {
            userUpdate.setGender(DjiUserModel.USER_GENDER_FEMALE);
        }
        userUpdate.setBio(edtBio.getText().toString().trim());
        userUpdate.setActive_zone(edtActiveZone.getText().toString().trim());
        userUpdate.setAvatar_id(avatarId);
        // Needs djiUser to be non-null, which saveProfile checks before calling. The two settings
        // are copied so the update does not change them.
        userUpdate.setPublic_profile(djiUser.isPublic_profile());
        userUpdate.setAllow_push_notification(djiUser.isAllow_push_notification());

        // Worked diff: stored devices 1 and 2 with chosen devices 2 and 3 give two entries, id 3
        // to add and id 1 with destroy set to "true". Device 2 is unchanged and is not sent.
        List<DeviceEntity> oldDevices = djiUser.getDevices() != null ? djiUser.getDevices() : new ArrayList<DeviceEntity>();
        List<DjiUserUpdateModel.DevicesEntity> deviceChanges = new ArrayList<>();
        for (DeviceEntity device : devices) {
            if (!containsDevice(oldDevices, device.getId())) {
                DjiUserUpdateModel.DevicesEntity entity = new DjiUserUpdateModel.DevicesEntity();
                entity.setId(device.getId());
                deviceChanges.add(entity);
            }
        }
        for (DeviceEntity device : oldDevices) {
            if (!containsDevice(devices, device.getId())) {
                DjiUserUpdateModel.DevicesEntity entity = new DjiUserUpdateModel.DevicesEntity();
                entity.setId(device.getId());
                entity.setDestroy("true");
                deviceChanges.add(entity);
            }
        }
        userUpdate.setDevices(deviceChanges);
        return userUpdate;
    }

    /**
     * Linear search on id only, so two entities with the same id count as the same device whatever
     * their other fields.
     */
    private static boolean containsDevice(List<DeviceEntity> list, int id) {
        for (DeviceEntity device : list) {
            if (device.getId() == id) {
                return true;
            }
        }
        return false;
    }

    final void saveProfile() {
        SystemUtils.hideInputMethod(this, edtNickname);
        // Without a user there is nothing to diff against, so save does nothing and shows nothing.
        if (djiUser == null) {
            return;
        }
        // An empty nickname stops the save with a toast before the dialog is shown.
        if (StringUtils.isBlank(edtNickname.getText().toString())) {
            ToastUtils.show(this, R.string.user_nickname_empty_tips);
            return;
        }
        JSONObject jsonObject = null;
        try {
            // The model goes through Gson to a JSON string and then into a JSONObject, the body
            // type the PUT helper takes.
            jsonObject = new JSONObject(new Gson().toJson(buildUpdateModel()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showWaitingDialog(getString(R.string.please_wait));
        // Both handlers hide the dialog unless the screen is finishing. A network error only shows
        // a toast and keeps the edits on screen.
        HttpRequest.putRequestWithToken(HttpDjiPlus.Instance().getUserProfileUpdateUrl(), jsonObject, new HttpRequest.HttpListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Ln.e("saveProfile onResponse " + response.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    handleProfileResponse(response.toString());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("saveProfile onErrorResponse " + error.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    ToastUtils.show(UserInfoEditActivity.this, R.string.user_profile_update_failed);
                }
            }
        });
    }

    private void handleProfileResponse(String response) {
        try {
            Gson gson = new Gson();
            // There are three outcomes. A successful reply with a user is stored and ends the
            // screen, a reply carrying an error shows the server's message, and anything else
            // shows the generic failure toast. A body Gson cannot parse is only logged, with no
            // toast.
            DjiUserModel.UserReturn userReturn = gson.fromJson(response, DjiUserModel.UserReturn.class);
            if (userReturn != null && userReturn.isSuccess() && userReturn.getUser() != null) {
                DjiUserModel returned = userReturn.getUser();
                mApplication.copyDjiUser(returned);
                // copy() leaves bio out
                djiUser.setBio(returned.getBio());
                // The stored JSON is written from djiUser after its bio is set, so the saved copy
                // includes the new bio.
                SharedConfig.Instance().setDjiUser(gson.toJson(djiUser));
                // Screens showing the user's header redraw it.
                EventBus.getDefault().post(new ImageUploadEvent(ImageUploadEvent.TYPE_HEADER));
                ToastUtils.show(this, R.string.user_profile_update_success);
                setResult(RESULT_OK);
                finish();
            } else if (userReturn != null && userReturn.getError() != null) {
                ToastUtils.show(this, userReturn.getError().getMessage());
            } else {
                ToastUtils.show(this, R.string.user_profile_update_failed);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }
}
