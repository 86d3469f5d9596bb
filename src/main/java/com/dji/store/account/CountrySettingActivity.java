/*
 * Lets the user pick a country or region from a spinner, shows that country's first language and
 * its currency, and on confirm stores the choice and restarts the home screen. onCreate binds the
 * views, then initData reads the current country from the application and requests the country
 * list, and initView fills the spinner with a one-entry placeholder list. When the response is
 * handled, the shared list is refilled in place with a "please select" entry at index 0 followed
 * by the sorted countries, and the spinner moves to the stored country. selectedCountry and
 * selectedPosition are shared by the spinner listener, the response handler and the confirm
 * button.
 */
package com.dji.store.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.HttpStore;
import com.dji.store.common.SharedConfig;
import com.dji.store.main.HomeActivity;
import com.dji.store.model.CountryModel;
import com.dji.store.util.Ln;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 语言设置
 */
public class CountrySettingActivity  extends BaseActivity
{

    @Bind(R.id.lang_setting_header)
    Header header;
    @Bind(R.id.lang_setting_button)
    Button button;
    @Bind(R.id.spinner_country_setting)
    Spinner countrySpinner;
    @Bind(R.id.lang_setting_text)
    TextView languageText;
    @Bind(R.id.currency_setting_text)
    TextView currencyText;
    /**
     * Holds the same list instance as countryModels, so refilling that list in place is enough for
     * the adapter to show the new data.
     */
    CountrySpinnerAdapter adapter;
    List<CountryModel> countryModels;
    /**
     * Starts as the application's stored country. A spinner pick changes it only when the picked
     * entry has a language list. A failed or unsuccessful request sets it to null.
     */
    CountryModel selectedCountry;
    /**
     * Index into countryModels. 0 is the "please select" entry, which the confirm button rejects.
     */
    int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lang_setting);
        ButterKnife.bind(this);
        initHeader(header);
        // initData starts the request before initView creates countryModels and the adapter.
        // handleCountriesResponse uses both, so it relies on initView having run before the
        // response is handled.
        initData();
        initView();
    }

    @Override
    protected void initHeader(Header header)
    {
        super.initHeader(header);
        this.header.setCenterText(R.string.country_region, null);
    }

    @Override
    protected void initData()
    {
        super.initData();
        // Kept so that the response handler can preselect this country in the spinner.
        selectedCountry = mApplication.getCountryModel();
        loadCountries();
    }

    @Override
    protected void initView()
    {
        super.initView();
        // On first display the list does not exist yet. A single "please select" entry with an
        // empty alpha2 gives the spinner something to show until the countries arrive.
        if (countryModels == null)
        {
            countryModels = new ArrayList<>();
            CountryModel model = new CountryModel();
            model.setName(getString(R.string.select_please));
            model.setAlpha2("");
            countryModels.add(model);
        }
        adapter = new CountrySpinnerAdapter(this, countryModels);
        countrySpinner.setAdapter(adapter);
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Stored before any check, so choosing the placeholder still sets the position to
                // 0 and the button will refuse it.
                selectedPosition = position;
                if (countryModels != null && countryModels.size() > 0) {
                    CountryModel countryModel = countryModels.get(position);

                    Ln.e("onItemSelected position is " + position);

                    // An entry whose language list is null leaves the previous selection and its
                    // texts in place.
                    if(countryModel.getLanguages() != null)
                    {
                        selectedCountry = countryModel;
                        // Shows the first language only, so a selectable country needs at least
                        // one language.
                        languageText.setText(selectedCountry.getLanguages().get(0)
                                .getName());
                        // For example, currency "USD" with symbol "$" shows "USD $".
                        currencyText.setText(selectedCountry.getCurrency() + " " +
                                selectedCountry.getCurrency_symbol());
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Refuses when no country is known, when the placeholder is selected, or when the
                // country has no languages. The position check also catches a stored country that
                // is still selected while the spinner shows index 0.
                if(null == selectedCountry || selectedPosition == 0 || selectedCountry.getLanguages() == null)
                {
                    showNotifyToast(R.string.select_country_tips);
                }else{
                    // 保存 Country
                    Gson gson = new Gson();
                    // The choice is saved twice: as JSON in SharedConfig so it persists, and in
                    // the application object for in-memory use.
                    String countryJson = gson.toJson(selectedCountry);
                    SharedConfig.Instance().setCountryModel(countryJson);
                    mApplication.setCountryModel(selectedCountry);

                    // 清空 支付以及默认地址
                    SharedConfig.Instance().setPayMethod("");
                    SharedConfig.Instance().setDefaultAddress("");
                    mApplication.setAddressList(null);

                    // 将数据清空，返回主页
                    mApplication.clearProductData();
                    // Finishes any existing home screen so that its product data, cleared above,
                    // is not shown again.
                    if (null != mApplication.getHomeActivity())
                    {
                        mApplication.getHomeActivity().defaultFinish();
                    }

                    mApplication.setCommonPages(null);
                    mApplication.destroyUserSetActivity();
                    mApplication.destroyStoreActivity();
                    // Closes this screen and then starts HomeActivity. FLAG_ACTIVITY_CLEAR_TOP
                    // removes any activities above an existing HomeActivity in the task.
                    defaultFinish();
                    Intent intent = new Intent(CountrySettingActivity.this,
                            HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Analytics page start and resume are paired with the end and pause calls in onPause,
        // using the same page name.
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
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases the bound view references through the generated ViewBinder.
        ButterKnife.unbind(this);
    }


    /**
     * 获取国家列表
     */
    private void loadCountries()
    {
        Ln.e("getCountries");

        // The waiting dialog is hidden in both callbacks, but only while the activity is not
        // finishing.
        showWaitingDialog(R.string.please_wait);

        HttpRequest.getRequest(HttpStore.Instance().getCountriesUrl(),
                new HttpRequest.HttpListener()
                {
                    @Override
                    public void onResponse(Object object)
                    {
                        // The response is treated as a JSONObject and then passed on as a string
                        // so Gson can parse it.
                        handleResponse((JSONObject) object);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        Ln.e("getCountries onErrorResponse " + error.toString());
                        // After a failure no country is selected until the user picks a valid
                        // spinner entry, so the button shows its tip instead of saving.
                        selectedCountry = null;
                        // Skips dialog and toast work once the activity is finishing.
                        if(!isFinishing())
                        {
                            hideWaitingDialog();
                            showNotifyToast(R.string.network_or_data_error_tips);
                        }
                    }

                    public void handleResponse(JSONObject object)
                    {
                        Ln.e("getCountries onResponse " + object.toString());
                        if(!isFinishing())
                        {
                            hideWaitingDialog();
                            handleCountriesResponse(object.toString());
                        }
                    }
                });
    }

    private void handleCountriesResponse(String response)
    {
        try
        {
            Gson gson = new Gson();
            CountryModel.CountryList countryList =
                    gson.fromJson(response, CountryModel.CountryList.class);

            Ln.e("progressCountry");

            if (null != countryList
                    && countryList.isSuccess()
                    && null != countryList.getCountryList())
            {
                List<CountryModel> mList = countryList.getCountryList();
                // Sorts by CountryModel's own natural ordering.
                Collections.sort(mList);
                CountryModel defaultModel = new CountryModel();
                defaultModel.setName(getString(R.string.select_please));
                defaultModel.setAlpha2("");
                // Clears and refills the list in place instead of replacing it, because the
                // spinner listener and the adapter both read this same instance.
                countryModels.clear();
                countryModels.add(defaultModel);
                countryModels.addAll(mList);
                adapter.setCountryModelList(countryModels);
                if (null != selectedCountry)
                {
                    // indexOf depends on CountryModel.equals. If the stored country does not match
                    // any entry, the result is -1, which falls back to 0, the placeholder.
                    selectedPosition  = countryModels.indexOf(selectedCountry);
                    Ln.e("progressCountry mCountryModel position = " + selectedPosition);
                    if(selectedPosition  == -1)
                    {
                        selectedPosition = 0;
                    }
                    // Changing the selection fires onItemSelected, which then updates
                    // selectedCountry and the language and currency texts.
                    countrySpinner.setSelection(selectedPosition, true);
                }
            }else{
                // show Toast
                if (null != countryList.getError())
                {
                    // Shows the server's own error message when one is present.
                    showNotifyToast(countryList.getError().getMessage());
                }
                // An unsuccessful response clears the selection, so the button refuses to save
                // until a valid country is picked.
                selectedCountry = null;
            }

        } catch (JsonSyntaxException e)
        {
            e.printStackTrace();
            showNotifyToast(R.string.network_or_data_error_tips);

        } catch (JsonParseException e)
        {
            e.printStackTrace();
            showNotifyToast(R.string.network_or_data_error_tips);
        }
    }

}
