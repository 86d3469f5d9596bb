/*
 * Lets a user create a new shipping address or edit an existing one. There is a Chinese form
 * (single name, province/city/district/street spinners, SMS option) and a foreign form (first and
 * last name, English address lines, a state spinner for "us" or a typed state otherwise). initData
 * reads the mode and the starting country from the intent, and initView shows the form, fills it
 * in edit mode and sets up every spinner. Spinner choices cascade through network calls: picking a
 * level requests the next level's list, and that response rebuilds the next spinner and reapplies
 * any saved selection. Submitting builds an AddressModel from the chosen entries and fields, posts
 * or patches it, and then returns the saved address to the caller or opens payment selection.
 */
package com.dji.store.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.HttpStore;
import com.dji.store.model.AddressModel;
import com.dji.store.model.StateModel;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.util.SystemUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货地址的编辑 activity 包括 添加 更新 操作在本类
 */
public class AddressEditActivity extends BaseActivity {

    /**
     * These fields are bound by ButterKnife in onCreate and set to null in onDestroy. Network
     * success callbacks touch them only while viewsUnbound is false.
     */
    @Bind(R.id.header)
    Header header;

    @Bind(R.id.edt_user_name)
    EditText edtUserName;

    @Bind(R.id.edt_first_name)
    EditText edtFirstName;

    @Bind(R.id.edt_last_name)
    EditText edtLastName;

    @Bind(R.id.spinner_nation)
    Spinner spinnerNation;

    @Bind(R.id.spinner_province)
    Spinner spinnerProvince;

    @Bind(R.id.spinner_city)
    Spinner spinnerCity;

    @Bind(R.id.spinner_state)
    Spinner spinnerState;

    @Bind(R.id.spinner_district)
    Spinner spinnerDistrict;

    @Bind(R.id.spinner_street)
    Spinner spinnerStreet;

    @Bind(R.id.edt_address_detail)
    EditText edtAddressDetail;

    @Bind(R.id.edt_address_english_only)
    EditText edtAddressEnglishOnly;

    @Bind(R.id.edt_address_english_optional)
    EditText edtAddressEnglishOptional;

    @Bind(R.id.edt_address_english_city)
    EditText edtAddressEnglishCity;

    @Bind(R.id.edt_address_state)
    EditText edtAddressState;

    @Bind(R.id.edt_zip_code)
    EditText edtZipCode;

    @Bind(R.id.layout_nation)
    LinearLayout layoutNation;

    @Bind(R.id.layout_china)
    LinearLayout layoutChina;

    @Bind(R.id.layout_foreign)
    LinearLayout layoutForeign;

    @Bind(R.id.layout_sms)
    LinearLayout layoutSms;

    @Bind(R.id.edt_phone_number)
    EditText edtPhoneNumber;

    @Bind(R.id.check_sms)
    CheckBox checkSms;

    @Bind(R.id.btn_submit)
    Button btnSubmit;

    /**
     * 1 means create and 2 means edit, read from the intent with 1 as the default. submitAddress
     * does nothing for any other value, and it also does nothing for edit when no address was
     * passed.
     */
    private int addressType;//地址类型，主要是看此次操作是添加 还是编辑
    /**
     * Read only by handleCreateResponse. 1 or 2 returns the new address as the activity result, 3
     * opens payment selection with it, and any other value just finishes. Updates ignore this
     * field.
     */
    private int addressFrom;//来源主要是为了判断此次操作成功后需要跳转的页面
    /**
     * After a successful create or update this is replaced by the address the server returned, and
     * that object is what goes back to the caller.
     */
    private AddressModel address;//编辑时 并且是带入原地址过来操作，or 添加时的暂时存储变量

    /**
     * Holds a country id such as "cn" or "us". The form layout, the state request and how the
     * state is stored all branch on it. The nation spinner's listener overwrites it with the
     * chosen country's id.
     */
    String nation;//当前收货地址选中的国家
    List<StateModel> nationList;//国家列表数据
    /**
     * Both the China province spinner and the "us" state spinner build their adapters from this
     * one list.
     */
    List<StateModel> stateList;//州，省列表数据
    List<StateModel> cityList;//城市列表数据
    List<StateModel> districtList;//县，区列表数据
    List<StateModel> streetList;//街道列表数据

    /**
     * Set only by the spinner listeners and read by buildAddressModel, which treats a null entry
     * as a missing choice. selectedState is written by both the province spinner and the state
     * spinner.
     */
    StateModel selectedNation;
    StateModel selectedState;
    StateModel selectedCity;
    StateModel selectedDistrict;
    StateModel selectedStreet;

    /**
     * Set in onDestroy after the views are unbound. The success callbacks check it so that a late
     * response does not rebuild spinners whose fields are now null.
     */
    private boolean viewsUnbound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivy_address_edit);
        ButterKnife.bind(this);
        // Header setup must come after bind, because initHeader writes to the bound header field.
        initHeader(header);
        initData();
        // initData has already called defaultFinish when no country is known. Returning here keeps
        // initView, which calls nation.equals, from running with a null or blank nation.
        if (StringUtils.isBlank(nation)) {
            return;
        }
        initView();
    }

    @Override
    protected void initHeader(Header header) {
        super.initHeader(header);
        this.header.setCenterText(R.string.address_delivery_info, null);
        // The header's right-hand text submits exactly as btnSubmit does.
        this.header.setRightText(R.string.submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAddress();
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // With the defaults of 1, a plain launch is a create request that returns its result to
        // the caller.
        addressType = intent.getIntExtra("address_type", 1);
        addressFrom = intent.getIntExtra("address_from", 1);
        // In edit mode the country comes from the passed address. If no address was passed, or in
        // create mode, the application's current nation is used instead.
        if (addressType == 2) {
            address = (AddressModel) intent.getSerializableExtra("address_data");
            if (address != null) {
                nation = address.getCountry();
            } else {
                nation = mApplication.getNation();
            }
        } else {
            nation = mApplication.getNation();
        }

        // Without a country the form cannot pick a layout, so the screen closes. onCreate checks
        // the same condition to stop before initView.
        if (StringUtils.isBlank(nation)) {
            defaultFinish();
        }
    }

    /**
     * Switches between the Chinese and foreign layouts for the current nation and starts loading
     * the first address level where a spinner is used. isAllNation matters only for "cn": initView
     * passes false, which hides the nation row, and the nation spinner's listener passes true,
     * which keeps it visible. Foreign forms always show the nation row.
     */
    private void showFormForNation(boolean isAllNation) {
        if (nation.equals("cn")) { //中国地址表单显示
            layoutChina.setVisibility(View.VISIBLE);
            layoutForeign.setVisibility(View.GONE);
            layoutSms.setVisibility(View.VISIBLE);
            edtUserName.setVisibility(View.VISIBLE);
            edtFirstName.setVisibility(View.GONE);
            edtLastName.setVisibility(View.GONE);
            if (isAllNation) {
                layoutNation.setVisibility(View.VISIBLE);
            } else {
                layoutNation.setVisibility(View.GONE);
            }

            requestAddressProvince(nation);
        } else { //国外地址表单显示
            layoutNation.setVisibility(View.VISIBLE);
            layoutChina.setVisibility(View.GONE);
            layoutForeign.setVisibility(View.VISIBLE);
            layoutSms.setVisibility(View.GONE);
            edtUserName.setVisibility(View.GONE);
            edtFirstName.setVisibility(View.VISIBLE);
            edtLastName.setVisibility(View.VISIBLE);
            // Only "cn" and "us" request a state list. Other countries type their state into
            // edtAddressState, so no request is made for them.
            if (nation.equals("us")) {
                spinnerState.setVisibility(View.VISIBLE);
                edtAddressState.setVisibility(View.GONE);
                requestAddressProvince(nation);
            } else {
                spinnerState.setVisibility(View.GONE);
                edtAddressState.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    protected void initView() {
        super.initView();

        // A China start skips the country list request and shows the form at once. Any other
        // country first loads the country list, and the form appears when the nation spinner's
        // listener fires and calls showFormForNation(true).
        if (nation.equals("cn")) {
            showFormForNation(false);
        } else {
            requestAddressNation();
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAddress();
            }
        });

        // Edit mode disables the nation spinner, so nation keeps the passed address's country.
        // Spinner-backed values (province, city, district, street, US state) are not set here;
        // each init*Spinner selects them by matching the address once its list has loaded.
        if (addressType == 2 && address != null) {
            spinnerNation.setEnabled(false);
            if (nation.equals("cn")) {
                edtUserName.setText(address.getFirst_name());
                // Places the cursor after the prefilled name.
                edtUserName.setSelection(address.getFirst_name().length());
                edtAddressDetail.setText(address.getAddress());
            } else {
                edtFirstName.setText(address.getFirst_name());
                edtLastName.setText(address.getLast_name());
                edtAddressEnglishOnly.setText(address.getAddress());
                edtAddressEnglishOptional.setText(address.getAddress2());
                edtAddressEnglishCity.setText(address.getCity());
                // For "us" the state is chosen in spinnerState by id, so only other countries copy
                // it into the text field.
                if (!nation.equals("us")) {
                    edtAddressState.setText(address.getState());
                }
            }
            edtPhoneNumber.setText(address.getPhone());
            edtZipCode.setText(address.getZip_code());
        }

        // Each spinner hides the soft keyboard when touched. Returning false leaves the touch
        // unconsumed, so the spinner still opens its dropdown.
        spinnerProvince.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SystemUtils.hideInputMethod(AddressEditActivity.this, v);
                return false;
            }
        });

        spinnerCity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SystemUtils.hideInputMethod(AddressEditActivity.this, v);
                return false;
            }
        });
        spinnerDistrict.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SystemUtils.hideInputMethod(AddressEditActivity.this, v);
                return false;
            }
        });
        spinnerStreet.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SystemUtils.hideInputMethod(AddressEditActivity.this, v);
                return false;
            }
        });
        spinnerNation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SystemUtils.hideInputMethod(AddressEditActivity.this, v);
                return false;
            }
        });
        spinnerState.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SystemUtils.hideInputMethod(AddressEditActivity.this, v);
                return false;
            }
        });

        // Order matters for the shared stateList. initStateSpinner runs first and creates the
        // prompt-only list, then initProvinceSpinner finds it non-null and reuses the same list.
        initNationSpinner();
        initStateSpinner();
        initProvinceSpinner();
        initCitySpinner();
        initDistrictSpinner();
        initStreetSpinner();
    }

    /**
     * 收货地址提交
     */
    final void submitAddress() {
        // Every text input is passed, visible or not, so the keyboard closes whichever field had
        // focus.
        SystemUtils.hideInputMethod(this, edtFirstName);
        SystemUtils.hideInputMethod(this, edtLastName);
        SystemUtils.hideInputMethod(this, edtUserName);
        SystemUtils.hideInputMethod(this, edtPhoneNumber);
        SystemUtils.hideInputMethod(this, edtZipCode);
        SystemUtils.hideInputMethod(this, edtAddressDetail);
        SystemUtils.hideInputMethod(this, edtAddressState);
        SystemUtils.hideInputMethod(this, edtAddressEnglishCity);
        SystemUtils.hideInputMethod(this, edtAddressEnglishOnly);
        SystemUtils.hideInputMethod(this, edtAddressEnglishOptional);
        // Edit with a passed address patches that address; create posts a new one.
        if (addressType == 2 && address != null) {
            requestAddressUpdate();//更新一个存在的地址
        } else if (addressType == 1) {
            requestAddressCreate();//添加一个新的地址
        }
    }


    /**
     * Called from initView with a prompt-only list and again from handleNationResponse with the
     * server's countries. Each call builds a new adapter, reselects the country and reattaches the
     * listener.
     */
    private void initNationSpinner() {
        // The prompt entry reads "please select" and has an empty id. The request methods skip
        // blank ids, so choosing it sends nothing.
        if (nationList == null) {
            nationList = new ArrayList<>();
            StateModel stateModel = new StateModel();
            stateModel.setText(getString(R.string.select_please));
            stateModel.setId("");
            nationList.add(stateModel);
        }

        Ln.e("initSpinNation mNationList size = " + nationList.size());
        AddressSpinnerAdapter provinceAdapter = new AddressSpinnerAdapter(this, nationList);
        spinnerNation.setAdapter(provinceAdapter);
        if (addressType == 2 && address != null) {
            // Finds the index whose id equals the address country. If nothing matches, the loop
            // leaves position equal to the list size, which is reset to 0. Example: ids ["", "cn",
            // "us"] with country "us" give 2, while country "jp" gives 3, which is reset to 0.
            int position = 0;
            for (StateModel model : nationList) {
                String modelid = model.getId();
                if (modelid.equals(address.getCountry())) {
                    break;
                }
                position++;
            }
            if (position >= nationList.size()) {
                position = 0;
            }
            spinnerNation.setSelection(position);
        } else if (addressType == 1) {
            int position = 0;
            for (StateModel model : nationList) {
                String modelid = model.getId();
                if (modelid.equals(mApplication.getNation())) {
                    break;
                }
                position++;
            }
            if (position >= nationList.size()) {
                position = 0;
            }
            spinnerNation.setSelection(position);
        }

        spinnerNation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen country overwrites nation, so later requests and buildAddressModel
                // follow it. showFormForNation(true) then switches the layout and, for "cn" or
                // "us", reloads the state list.
                if (nationList != null && nationList.size() > 0) {
                    selectedNation = nationList.get(position);
                    nation = selectedNation.getId();
                    Ln.e("initSpinNation onItemSelected mStrNation = " + nation);
                    showFormForNation(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 设置省份Spinner的Adapter
     */
    private void initProvinceSpinner() {
        if (stateList == null) {
            stateList = new ArrayList<>();
            StateModel stateModel = new StateModel();
            stateModel.setText(getString(R.string.select_please));
            stateModel.setId("");
            stateList.add(stateModel);
        }

        AddressSpinnerAdapter provinceAdapter = new AddressSpinnerAdapter(this, stateList);
        spinnerProvince.setAdapter(provinceAdapter);
        // Province entries are matched by display text, not id, since buildAddressModel stores a
        // Chinese state as its text. City, district and street below match by text the same way,
        // using the same size-to-0 fallback as the nation spinner.
        if (addressType == 2 && address != null) {
            int position = 0;
            for (StateModel model : stateList) {
                String modelid = model.getText();
                if (modelid.equals(address.getState())) {
                    break;
                }
                position++;
            }
            if (position >= stateList.size()) {
                position = 0;
            }
            spinnerProvince.setSelection(position);
        }

        spinnerProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a province records it and requests its cities. The prompt entry's empty
                // id is skipped by requestAddressCity, so nothing is sent until a real province is
                // chosen.
                if (stateList != null && stateList.size() > 0) {
                    selectedState = stateList.get(position);
                    requestAddressCity(nation, selectedState.getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initStateSpinner() {
        if (stateList == null) {
            stateList = new ArrayList<>();
            StateModel stateModel = new StateModel();
            stateModel.setText(getString(R.string.select_please));
            stateModel.setId("");
            stateList.add(stateModel);
        }

        AddressSpinnerAdapter provinceAdapter = new AddressSpinnerAdapter(this, stateList);
        spinnerState.setAdapter(provinceAdapter);
        // The US state spinner matches the address state by id, because buildAddressModel saves a
        // "us" state as the entry's id.
        if (addressType == 2 && address != null) {
            int position = 0;
            for (StateModel model : stateList) {
                String modelid = model.getId();
                if (modelid.equals(address.getState())) {
                    break;
                }
                position++;
            }
            if (position >= stateList.size()) {
                position = 0;
            }
            spinnerState.setSelection(position);
        }

        spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only records the choice. No further request follows, because a US city is typed
                // rather than picked.
                if (stateList != null && stateList.size() > 0) {
                    selectedState = stateList.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initCitySpinner() {
        if (cityList == null) {
            cityList = new ArrayList<>();
            StateModel stateModel = new StateModel();
            stateModel.setText(getString(R.string.select_please));
            stateModel.setId("");
            cityList.add(stateModel);
        }

        AddressSpinnerAdapter provinceAdapter = new AddressSpinnerAdapter(this, cityList);
        spinnerCity.setAdapter(provinceAdapter);
        if (addressType == 2 && address != null) {
            int position = 0;
            for (StateModel model : cityList) {
                String modelid = model.getText();
                if (modelid.equals(address.getCity())) {
                    break;
                }
                position++;
            }
            if (position >= cityList.size()) {
                position = 0;
            }
            spinnerCity.setSelection(position);
        }

        spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each city choice requests that city's districts. When the district response
                // rebuilds that spinner, its listener sends the street request in turn.
                if (cityList != null && cityList.size() > 0) {
                    selectedCity = cityList.get(position);
                    requestAddressDistrict(nation, selectedCity.getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 设置区Spinner的Adapter
     */
    private void initDistrictSpinner() {
        if (districtList == null) {
            districtList = new ArrayList<>();
            StateModel stateModel = new StateModel();
            stateModel.setText(getString(R.string.select_please));
            stateModel.setId("");
            districtList.add(stateModel);
        }

        AddressSpinnerAdapter provinceAdapter = new AddressSpinnerAdapter(this, districtList);
        spinnerDistrict.setAdapter(provinceAdapter);
        if (addressType == 2 && address != null) {
            int position = 0;
            for (StateModel model : districtList) {
                String modelid = model.getText();
                if (modelid.equals(address.getDistrict())) {
                    break;
                }
                position++;
            }
            if (position >= districtList.size()) {
                position = 0;
            }
            spinnerDistrict.setSelection(position);
        }

        spinnerDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // District is the last level that triggers a request; the street spinner's
                // listener below only records selectedStreet.
                if (districtList != null && districtList.size() > 0) {
                    selectedDistrict = districtList.get(position);
                    requestAddressStreet(nation, selectedDistrict.getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initStreetSpinner() {
        if (streetList == null) {
            streetList = new ArrayList<>();
            StateModel stateModel = new StateModel();
            stateModel.setText(getString(R.string.select_please));
            stateModel.setId("");
            streetList.add(stateModel);
        }

        AddressSpinnerAdapter provinceAdapter = new AddressSpinnerAdapter(this, streetList);
        spinnerStreet.setAdapter(provinceAdapter);
        if (addressType == 2 && address != null) {
            int position = 0;
            for (StateModel model : streetList) {
                String modelid = model.getText();
                if (modelid.equals(address.getStreet())) {
                    break;
                }
                position++;
            }
            if (position >= streetList.size()) {
                position = 0;
            }
            spinnerStreet.setSelection(position);
        }

        spinnerStreet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (streetList != null && streetList.size() > 0) {
                    selectedStreet = streetList.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports page start and resume to the Umeng analytics agent under this screen's
        // getName(). onPause sends the matching page end and pause.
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
        // Bound view fields are null after this. The network callbacks check isFinishing and
        // viewsUnbound before touching views.
        ButterKnife.unbind(this);
        viewsUnbound = true;
        Ln.e("onDestroy");
    }

    /**
     * Returns null when a required choice is missing, which both submit paths turn into a "please
     * select" toast. Only nullness is checked: China needs all four levels chosen, "us" needs a
     * state and a country, and other countries need a country, whatever entry was picked.
     */
    private AddressModel buildAddressModel(){
        AddressModel addressModel = null;
        boolean isUserInput;
        if (nation.equals("cn")) {
            isUserInput = (selectedState != null && selectedCity != null && selectedDistrict != null
                    && selectedStreet != null);
        } else if (nation.equals("us")) {
            isUserInput = (selectedState != null && selectedNation != null);
        } else {
            isUserInput = (selectedNation != null);
        }
        if(isUserInput) {
            addressModel = new AddressModel();
            // Phone, zip code and country are common to both forms. The rest is read from
            // whichever form nation selects, so text left in hidden fields is not sent.
            addressModel.setPhone(edtPhoneNumber.getText().toString());
            addressModel.setZip_code(edtZipCode.getText().toString());
            addressModel.setCountry(nation);
            if (nation.equals("cn")) {
                // The Chinese form has one name box, saved as first_name. State, city, district
                // and street are saved as display text, and the SMS box sets available.
                addressModel.setFirst_name(edtUserName.getText().toString());
                addressModel.setState(selectedState.getText());
                addressModel.setCity(selectedCity.getText());
                addressModel.setDistrict(selectedDistrict.getText());
                addressModel.setStreet(selectedStreet.getText());
                addressModel.setAddress(edtAddressDetail.getText().toString());
                addressModel.setAvailable(checkSms.isChecked());
            } else {
                addressModel.setFirst_name(edtFirstName.getText().toString());
                addressModel.setLast_name(edtLastName.getText().toString());
                addressModel.setCity(edtAddressEnglishCity.getText().toString());
                addressModel.setAddress(edtAddressEnglishOnly.getText().toString());
                addressModel.setAddress2(edtAddressEnglishOptional.getText().toString());
                if (nation.equals("us")) {
                    addressModel.setFirst_name(edtFirstName.getText().toString());
                    addressModel.setLast_name(edtLastName.getText().toString());
                    // A US state is saved as the selected entry's id, while other countries save
                    // the typed state text.
                    addressModel.setState(selectedState.getId());
                } else {
                    addressModel.setState(edtAddressState.getText().toString());
                }
            }
        }

        return addressModel;
    }
    /**
     * 用户添加地址
     */
    public void requestAddressCreate() {
        Ln.e("requestAddressCreate");
        AddressModel addressModel = buildAddressModel();
        if (addressModel == null) {
            ToastUtils.show(this, R.string.select_please);
            return;
        }

        Gson gson = new Gson();
        // The model is serialised with Gson and reparsed into a JSONObject because HttpRequest
        // takes a JSONObject body. If that parse fails, jsonObjectMsg stays null.
        String strAddress = gson.toJson(addressModel);
        Ln.e("requestAddressCreate strAddress = " + strAddress);
        JSONObject jsonObjectMsg = null;
        try {
            jsonObjectMsg = new JSONObject(strAddress);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The waiting dialog is shown only after validation passes. Both callbacks hide it, but
        // only while the activity is not finishing.
        showWaitingDialog(R.string.please_wait);
        HttpRequest.postRequestWithToken(HttpStore.Instance().getShippingAddressAddUrl(),
                jsonObjectMsg, new HttpRequest.HttpListener() {
                    @Override
                    public void onResponse(Object object) {
                        handleResponse((JSONObject) object);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Ln.e("requestAddressCreate onErrorResponse " + error.toString());
                        // The error path only shows a toast and needs no bound views, so
                        // isFinishing is its only check.
                        if (!isFinishing()) {
                            hideWaitingDialog();
                            ToastUtils.show(AddressEditActivity.this, getString(R.string.address_create_failed));
                        }
                    }

                    private void handleResponse(JSONObject object) {
                        Ln.e("requestAddressCreate onResponse " + object.toString());
                        // handleCreateResponse uses no bound view, so isFinishing is the only
                        // check here.
                        if (!isFinishing()) {
                            hideWaitingDialog();
                            handleCreateResponse(object.toString());
                        }
                    }
                });
    }

    /**
     * On success, address is replaced with the server's copy and the result is routed by
     * addressFrom. 1 and 2 hand it back through setResult(RESULT_OK) under "address_data", 3 opens
     * payment selection with it, and every success then finishes. A failure keeps the screen open
     * and shows the server's error message, or a generic failure text when there is none.
     */
    private void handleCreateResponse(String response) {

        try {
            Gson gson = new Gson();
            AddressModel.AddressReturn addressReturn = gson.fromJson(response, AddressModel.AddressReturn.class);
            if (addressReturn != null && addressReturn.isSuccess()) {
                address = addressReturn.getShipping_address();
                ToastUtils.show(this, R.string.address_create_success);
                switch (addressFrom){
                    case 1:
                    case 2:
                        Intent intent = new Intent();
                        intent.putExtra("address_data", address);
                        setResult(RESULT_OK, intent);
                        break;
                    case 3:
                        CommonFunction.startPaySelectActivity(this,
                                address);
                        break;
                }
                defaultFinish();
            } else if (addressReturn != null && addressReturn.getError() != null){
                ToastUtils.show(this, addressReturn.getError().getMessage());
            }else {
                ToastUtils.show(this, R.string.address_create_failed);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            ToastUtils.show(this, R.string.address_create_failed);
        } catch (JsonParseException e) {
            e.printStackTrace();
            ToastUtils.show(this, R.string.address_create_failed);
        }
    }

    /**
     * Builds the body the same way as create, but shows the dialog before serialising and sends a
     * PATCH. submitAddress calls this only when address is non-null.
     */
    public void requestAddressUpdate() {
        Ln.e("requestAddressUpdate");
        AddressModel addressModel = buildAddressModel();
        if (addressModel == null) {
            ToastUtils.show(this, R.string.select_please);
            return;
        }
        showWaitingDialog(R.string.please_wait);
        Gson gson = new Gson();
        String strProducts = gson.toJson(addressModel);
        Ln.e("requestAddressCreate strProducts = " + strProducts);
        JSONObject jsonObjectMsg = null;
        try {
            jsonObjectMsg = new JSONObject(strProducts);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The id comes from the passed address, not from the form, so the edited data replaces
        // that stored address.
        String addressId = String.valueOf(address.getId());
        HttpRequest.patchRequest(HttpStore.Instance().getShippingAddressUpdateUrl(addressId), jsonObjectMsg,
                new HttpRequest.HttpListener() {
                    @Override
                    public void onResponse(Object object) {
                        handleResponse((JSONObject) object);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Ln.e("requestAddressUpdate onErrorResponse " + error.toString());
                        if (!isFinishing()) {
                            hideWaitingDialog();
                            ToastUtils.show(AddressEditActivity.this, getString(R.string.address_update_failed));
                        }
                    }

                    private void handleResponse(JSONObject object) {
                        Ln.e("requestAddressUpdate onResponse " + object.toString());
                        if (!isFinishing()) {
                            hideWaitingDialog();
                            handleUpdateResponse(object.toString());
                        }
                    }
                });
    }

    /**
     * On success the updated address always goes back through setResult, whatever addressFrom is,
     * and the screen then finishes. Failures show the server's message or a generic update failure
     * text.
     */
    private void handleUpdateResponse(String response) {

        try {
            Gson gson = new Gson();
            AddressModel.AddressReturn addressReturn = gson.fromJson(response, AddressModel.AddressReturn.class);
            if (addressReturn != null && addressReturn.isSuccess()) {
                ToastUtils.show(this, R.string.address_update_success);
                address = addressReturn.getShipping_address();
                Intent intent = new Intent();
                intent.putExtra("address_data", address);
                setResult(RESULT_OK, intent);
                defaultFinish();
            } else if (addressReturn != null && addressReturn.getError() != null){
                ToastUtils.show(this, addressReturn.getError().getMessage());
            } else {
                ToastUtils.show(this, R.string.address_update_failed);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            ToastUtils.show(this, R.string.address_update_failed);
        } catch (JsonParseException e) {
            e.printStackTrace();
            ToastUtils.show(this, R.string.address_update_failed);
        }
    }


    /**
     * Loads the country list. Only the success path checks viewsUnbound, because it rebuilds the
     * nation spinner.
     */
    public void requestAddressNation() {
        HttpRequest.getRequest(HttpStore.Instance().getAllCountriesUrl(), new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object object) {
                handleResponse((JSONObject) object);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("requestAddressNation onErrorResponse " + error.toString());

                if (!isFinishing()) {
                    ToastUtils.show(AddressEditActivity.this, getString(R.string.address_get_info_failed));
                }
            }

            private void handleResponse(JSONObject object) {
                Ln.e("requestAddressNation onResponse " + object.toString());
                if (!isFinishing() && !viewsUnbound) {
                    handleNationResponse(object.toString());
                }
            }
        });
    }

    /**
     * The local nationList shadows the field, hence this.nationList. The new list replaces the
     * prompt-only list, and initNationSpinner reselects the address country or the app country in
     * it. Parse errors are only logged, with no toast; the other lookup handlers below do the
     * same.
     */
    final void handleNationResponse(String response) {
        try {
            Gson gson = new Gson();
            StateModel.NationList nationList = gson.fromJson(response, StateModel.NationList.class);
            if (nationList != null && nationList.isSuccess()) {
                this.nationList = nationList.getCountries();
                initNationSpinner();
            } else if (nationList != null && nationList.getError() != null){
                ToastUtils.show(this, nationList.getError().getMessage());
            } else {
                ToastUtils.show(this, R.string.address_get_info_failed);
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * A blank nation sends nothing, for example the prompt entry's empty id after the nation
     * spinner falls back to position 0.
     */
    public void requestAddressProvince(String nation) {
        Ln.e("requestAddressProvince nation = "+nation);
        if (!StringUtils.isBlank(nation)) {
            HttpRequest.getRequest(HttpStore.Instance().getProvincesOrStatesUrl(nation), new HttpRequest.HttpListener() {
                @Override
                public void onResponse(Object object) {
                    handleResponse((JSONObject) object);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    Ln.e("requestAddressProvince onErrorResponse " + error.toString());

                    if (!isFinishing()) {
                        ToastUtils.show(AddressEditActivity.this, getString(R.string.address_get_info_failed));
                    }
                }

                private void handleResponse(JSONObject object) {
                    Ln.e("requestAddressProvince onResponse " + object.toString());
                    if (!isFinishing() && !viewsUnbound) {
                        handleStateResponse(object.toString());
                    }
                }
            });
        }
    }

    /**
     * The spinner to rebuild depends on nation at response time, not on the value the request was
     * sent for. "cn" rebuilds the province spinner and "us" the state spinner; any other value
     * stores the list without rebuilding either.
     */
    final void handleStateResponse(String response) {
        try {
            Gson gson = new Gson();
            StateModel.StateList stateList = gson.fromJson(response, StateModel.StateList.class);
            if (stateList != null && stateList.isSuccess()) {
                this.stateList = stateList.getStates();
                if (nation.equals("cn")) {
                    initProvinceSpinner();
                } else if(nation.equals("us")) {
                    initStateSpinner();
                }
            } else if (stateList != null && stateList.getError() != null){
                ToastUtils.show(this, stateList.getError().getMessage());
            }else {
                ToastUtils.show(this, R.string.address_get_info_failed);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * stateId is the selected province's id. A blank one, from the prompt entry, sends nothing, so
     * the lower levels keep their current lists.
     */
    public void requestAddressCity(String nation, String stateId) {
        Ln.e("requestAddressCity nation = "+nation+" stateid = "+stateId);
        if (!StringUtils.isBlank(stateId)) {
            HttpRequest.getRequest(HttpStore.Instance().getCitiesUrl(nation, stateId), new HttpRequest.HttpListener() {
                @Override
                public void onResponse(Object object) {
                    handleResponse((JSONObject) object);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    Ln.e("requestAddressCity onErrorResponse " + error.toString());
                    if (!isFinishing()) {
                        ToastUtils.show(AddressEditActivity.this, getString(R.string.address_get_info_failed));
                    }
                }

                private void handleResponse(JSONObject object) {
                    Ln.e("requestAddressCity onResponse " + object.toString());
                    if (!isFinishing() && !viewsUnbound) {
                        handleCityResponse(object.toString());
                    }
                }
            });
        }
    }

    /**
     * Replacing cityList and calling initCitySpinner resets the adapter. In edit mode it reselects
     * the address's city by text, and the listener then requests that city's districts.
     */
    final void handleCityResponse(String response) {
        try {
            Gson gson = new Gson();
            StateModel.CityList cityList = gson.fromJson(response, StateModel.CityList.class);
            if (cityList != null && cityList.isSuccess()) {
                this.cityList = cityList.getCities();
                initCitySpinner();
            } else if (cityList != null && cityList.getError() != null){
                ToastUtils.show(this, cityList.getError().getMessage());
            } else {
                ToastUtils.show(this, R.string.address_get_info_failed);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern one level down: a blank cityId sends nothing.
     */
    public void requestAddressDistrict(String nation, String cityId) {
        Ln.e("requestAddressDistrict nation = "+nation+" cityid = "+cityId);
        if (!StringUtils.isBlank(cityId)) {
            HttpRequest.getRequest(HttpStore.Instance().getDistrictsUrl(nation, cityId), new HttpRequest.HttpListener() {
                @Override
                public void onResponse(Object object) {
                    handleResponse((JSONObject) object);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    Ln.e("requestAddressDistrict onErrorResponse " + error.toString());
                    if (!isFinishing()) {
                        ToastUtils.show(AddressEditActivity.this, getString(R.string.address_get_info_failed));
                    }
                }

                private void handleResponse(JSONObject object) {
                    Ln.e("requestAddressDistrict onResponse " + object.toString());
                    if (!isFinishing() && !viewsUnbound) {
                        handleDistrictResponse(object.toString());
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the district spinner, whose listener continues the chain with a street request for
     * the selected district.
     */
    final void handleDistrictResponse(String response) {
        try {
            Gson gson = new Gson();
            StateModel.DistrictList districtList = gson.fromJson(response, StateModel.DistrictList.class);
            if (districtList != null && districtList.isSuccess()) {
                this.districtList = districtList.getDistricts();
                initDistrictSpinner();
            } else if (districtList != null && districtList.getError() != null){
                ToastUtils.show(this, districtList.getError().getMessage());
            }else {
                ToastUtils.show(this, R.string.address_get_info_failed);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Last request in the chain; a blank districtId sends nothing.
     */
    public void requestAddressStreet(String nation, String districtId) {
        Ln.e("requestAddressStreet nation = "+nation+" districtid = "+districtId);
        if (!StringUtils.isBlank(districtId)) {
            HttpRequest.getRequest(HttpStore.Instance().getStreetsUrl(nation, districtId), new HttpRequest.HttpListener() {
                @Override
                public void onResponse(Object object) {
                    handleResponse((JSONObject) object);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    Ln.e("requestAddressStreet onErrorResponse " + error.toString());
                    if (!isFinishing()) {
                        ToastUtils.show(AddressEditActivity.this, getString(R.string.address_get_info_failed));
                    }
                }

                private void handleResponse(JSONObject object) {
                    Ln.e("requestAddressStreet onResponse " + object.toString());
                    if (!isFinishing() && !viewsUnbound) {
                        handleStreetResponse(object.toString());
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the street spinner. Choosing a street only records selectedStreet, so the chain
     * ends here.
     */
    final void handleStreetResponse(String response) {
        try {
            Gson gson = new Gson();
            StateModel.StreetList streetList = gson.fromJson(response, StateModel.StreetList.class);
            if (streetList != null && streetList.isSuccess()) {
                this.streetList = streetList.getStreets();
                initStreetSpinner();
            } else if (streetList != null && streetList.getError() != null){
                ToastUtils.show(this, streetList.getError().getMessage());
            } else {
                ToastUtils.show(this, R.string.address_get_info_failed);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }
}
