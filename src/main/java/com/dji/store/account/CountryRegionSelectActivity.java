/*
 * Lets the user pick a country and returns its dial-code entry to the caller. initData requests
 * the country list over HTTP, and parseCountries reads it with Gson. On success, a background task
 * reads the bundled diallingcode raw JSON and keeps only entries whose code matches a fetched
 * country's alpha-2 code. It then installs a new adapter on the UI thread. Tapping a row sets
 * RESULT_OK with the chosen CountryDialCodeModel under task_select_country_region and finishes.
 */
package com.dji.store.account;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.HttpStore;
import com.dji.store.model.CountryDialCodeModel;
import com.dji.store.model.CountryModel;
import com.dji.store.util.Ln;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryRegionSelectActivity extends BaseActivity {

    private Header header;
    ListView listView;

    List<CountryDialCodeModel> dialCodes;

    JSONArray dialCodeJson;

    CountryRegionAdapter adapter;

    private List<CountryModel> countryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_region_select);
        header = (Header) findViewById(R.id.header);
        listView = (ListView) findViewById(R.id.list_view_country);
        initHeader(header);
        // initData only starts the request, so the list is still empty when initView runs.
        initData();
        initView();
    }

    @Override
    protected void initHeader(Header header) {
        super.initHeader(header);
        header.setCenterText(R.string.country_region, null);
    }

    @Override
    protected void initData() {
        requestCountries();
    }

    @Override
    protected void initView() {
        // adapter is still null here; parseCountries installs the real adapter later.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match dialCodes because the adapter is built on that same list.
                CountryDialCodeModel dialCodeModel = dialCodes.get(position);
                Intent data = new Intent();
                data.putExtra("task_select_country_region", dialCodeModel);
                setResult(RESULT_OK, data);
                defaultFinish();
            }
        });
    }

    private void requestCountries() {
        Ln.e("getCountries");
        // The waiting dialog stays up until one of the callbacks hides it.
        showWaitingDialog(R.string.please_wait);
        HttpRequest.getRequest(HttpStore.Instance().getCountriesUrl(), new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object object) {
                handleResponse((JSONObject) object);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("getCountries onErrorResponse " + error.toString());
                // Callbacks can arrive after the activity has started finishing, so UI work is
                // skipped in that case.
                if (!isFinishing()) {
                    hideWaitingDialog();
                    showNotifyToast(R.string.network_or_data_error_tips);
                }
            }

            public void handleResponse(JSONObject response) {
                Ln.e("getCountries onResponse " + response.toString());
                if (!isFinishing()) {
                    hideWaitingDialog();
                    // The JSON object is turned back into a string so Gson can map it to
                    // CountryModel.CountryList.
                    parseCountries(response.toString());
                }
            }
        });
    }

    private void parseCountries(String jsonCountries) {
        try {
            CountryModel.CountryList obj = (new Gson()).fromJson(jsonCountries, CountryModel.CountryList.class);
            Ln.e("progressCountry");
            // The response counts only when it parsed, reports success and carries a country list.
            // countryList must be set before the background task runs, since containsCountry reads
            // it.
            if (obj != null && obj.isSuccess() && obj.getCountryList() != null) {
                countryList = obj.getCountryList();
                // A new list is made per response, and rows are appended to it on the background
                // thread before any adapter sees it.
                dialCodes = new ArrayList<>();

                new AsyncTask<String, Integer, String>() {
                    @Override
                    protected String doInBackground(String... params) {

                        try {
                            // Reading and parsing the raw resource happen off the main thread. Any
                            // read or parse failure is printed and leaves dialCodeJson as it was,
                            // so no adapter is built if it was never set.
                            InputStream raw = getResources().openRawResource(R.raw.diallingcode);
                            try {
                                String str = IOUtils.toString(raw);
                                dialCodeJson = new JSONArray(str);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                IOUtils.closeQuietly(raw);
                            }

                            if (dialCodeJson != null) {
                                for (int i = 0; i < dialCodeJson.length(); i++) {
                                    JSONObject jsCountryDialCode = dialCodeJson.getJSONObject(i);
                                    // getString throws JSONException on a missing key, which ends
                                    // the loop and skips the adapter update for this response.
                                    String code = jsCountryDialCode.getString("code");

                                    if (containsCountry(code)) {
                                        CountryDialCodeModel dialCode = new CountryDialCodeModel();
                                        dialCode.setCode(jsCountryDialCode.getString("code"));
                                        dialCode.setName(jsCountryDialCode.getString("name"));
                                        dialCode.setDial_code(jsCountryDialCode.getString("dial_code"));
                                        dialCodes.add(dialCode);
                                    }
                                }

                                // ListView must be touched on the UI thread, so the adapter swap
                                // is posted there.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter = new CountryRegionAdapter(CountryRegionSelectActivity.this, dialCodes);
                                        listView.setAdapter(adapter);
                                    }
                                });

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                }.execute("");
            } else if (obj.getError() != null) {
                showNotifyToast(obj.getError().getMessage());
            }
        } catch (JsonSyntaxException e) {
            // Malformed JSON from the server shows the generic network or data error toast.
            e.printStackTrace();
            showNotifyToast(R.string.network_or_data_error_tips);
        } catch (JsonParseException e) {
            e.printStackTrace();
            showNotifyToast(R.string.network_or_data_error_tips);
        }
    }

    /**
     * Compares the code case-insensitively against each fetched country's alpha-2 value, e.g. us
     * matches US. A null code or an empty list means no match.
     */
    final boolean containsCountry(String code) {
        if (countryList == null || countryList.size() == 0 || (code == null)) {
            return false;
        }

        for (CountryModel countryModel : countryList) {
            if (code.toLowerCase().equals(countryModel.getAlpha2().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

}
