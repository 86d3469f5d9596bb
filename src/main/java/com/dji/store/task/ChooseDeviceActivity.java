/*
 * Shows a screen where the user picks devices for a task, grouped by series, and hands the picks
 * back to the caller as a result. The starting selection arrives in the intent extra
 * "task_device_list". The full list is then fetched from the server and parsed with Gson, and each
 * fetched device whose id matches a starting pick is marked selected before the series go to the
 * expandable adapter. The adapter reports count changes and the no-requirement choice through the
 * inner callback, which keeps the OK label and the no-requirement row in step.
 */
package com.dji.store.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.model.DeviceEntity;
import com.dji.store.model.DeviceListReturn;
import com.dji.store.model.DeviceSeriesModel;
import com.dji.store.util.Ln;
import com.dji.store.util.SystemUtils;
import com.dji.store.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChooseDeviceActivity extends BaseActivity{

    @Bind(R.id.expandableListView)
    ExpandableListView expandableListView;
    @Bind(R.id.btn_ok)
    Button btnOk;
    @Bind(R.id.imv_close)
    ImageView imvClose;
    @Bind(R.id.icon_no_require)
    ImageView iconNoRequire;
    @Bind(R.id.no_requirement_txt)
    TextView noRequirementTxt;
    @Bind(R.id.layout_no_require)
    LinearLayout layoutNoRequire;

    /**
     * Adapter for the series groups. It is built in initView before any data exists and gets the
     * series later from applySelectedDevices.
     */
    ExpandableDeviceListAdapter expandableAdapter;
    /**
     * Series from the last successful response; null until then.
     */
    List<DeviceSeriesModel> seriesList;
    /**
     * Every device of every fetched series, rebuilt on each successful response.
     */
    List<DeviceEntity> allDevices;
    /**
     * Devices chosen so far. It starts as the list passed in and is null if the caller sent none.
     */
    List<DeviceEntity> selectedDevices;

    private DeviceListAdapter deviceListAdapter;
    private boolean dataLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_device);
        // Views must be bound before initView, which uses them at once. initView also runs before
        // initData, so the adapter exists when the response arrives.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        requestDeviceList();
    }

    @Override
    protected void initView() {
        super.initView();

        // Unchecked cast of the caller's serialized list; the OK handler uses the same key for the
        // result.
        selectedDevices = (List<DeviceEntity>) getIntent().getSerializableExtra("task_device_list");
        updateSelectedCount(selectedCount());

        // seriesList is still null here; the groups are filled in when the request succeeds.
        expandableAdapter = new ExpandableDeviceListAdapter(this, seriesList);
        expandableAdapter.setExpandableAdapterCallBack(new NoDeviceRequire());
        expandableAdapter.setSelectedDeviceList(selectedDevices);
        expandableListView.setAdapter(expandableAdapter);
        expandableListView.setGroupIndicator(null);
        expandableListView.expandGroup(0);
        // Disable Expand/Collapse
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so the groups stay as applySelectedDevices
                // left them.
                return true;
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandableAdapter != null) {
                    // The adapter's list is what gets returned, so choices made in the list are
                    // included.
                    selectedDevices = expandableAdapter.getSelectedDeviceList();
                }

                Intent intent = new Intent();
                intent.putExtra("task_device_list", (Serializable) selectedDevices);
                setResult(RESULT_OK, intent);

                defaultFinish();
            }
        });
        imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without setting a result, so the caller gets no device list from this
                // path.
                defaultFinish();
            }
        });

        layoutNoRequire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the local list and the adapter's list, then a count of 0 shows the
                // no-requirement row as checked. The screen stays open, unlike with the adapter's
                // noDeviceRequire callback.
                if(selectedDevices != null) {
                    selectedDevices.clear();
                }
                expandableAdapter.clearSelectedDeviceList();
                updateSelectedCount(0);
            }
        });
    }

    /**
     * Zero when the caller passed no list.
     */
    private int selectedCount() {
        return selectedDevices == null ? 0 : selectedDevices.size();
    }

    private void updateSelectedCount(int count) {
        // The label is the OK string followed by the count in parentheses; for example, a count of
        // 3 gives the OK text plus "(3)".
        btnOk.setText(getString(R.string.ok) + "(" + count + ")");
        // A count of zero means no device is required, so the icon shows checked and the text
        // turns blue. Any other count unchecks it and uses the black text color.
        if (count == 0) {
            iconNoRequire.setImageResource(R.mipmap.icon_device_checked);
            noRequirementTxt.setTextColor(SystemUtils.getColor(this, R.color.font_blue_color));
        } else {
            iconNoRequire.setImageResource(R.mipmap.icon_device_unchecked);
            noRequirementTxt.setTextColor(SystemUtils.getColor(this, R.color.font_black_color_2));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound views; parseDeviceList checks expandableListView for null so it skips
        // responses that arrive after this.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking keyed by getName(), paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getName());
        MobclickAgent.onPause(this);
    }

    private void requestDeviceList() {
        // Each listener path hides the waiting dialog, but only while the activity is not
        // finishing.
        showWaitingDialog(R.string.please_wait);
        HttpRequest.getRequestWithToken(HttpDjiPlus.Instance().getDeviceListUrl(), new HttpRequest.HttpListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isFinishing()) {
                    Ln.e("requestDeviceList onErrorResponse " + error.toString());
                    hideWaitingDialog();
                    ToastUtils.show(ChooseDeviceActivity.this, R.string.request_devices_failed);
                }
            }

            @Override
            public void onResponse(Object object) {
                parseDeviceList((JSONObject) object);
            }

            public void parseDeviceList(JSONObject jsonObject) {
                // Skips the whole response, dialog included, once the activity is finishing or its
                // views were unbound.
                if (!isFinishing() && expandableListView != null) {
                    Ln.e("requestDeviceList onResponse " + jsonObject.toString());
                    hideWaitingDialog();

                    try {
                        Gson gson = new Gson();
                        DeviceListReturn deviceListReturn = gson.fromJson(jsonObject.toString(), DeviceListReturn.class);
                        if (deviceListReturn != null && deviceListReturn.isSuccess()) {
                            // A successful reply replaces seriesList even when the data is null or
                            // empty.
                            seriesList = deviceListReturn.getData();

                            if (seriesList != null && seriesList.size() > 0) {
                                // allDevices is reused across responses and rebuilt from each
                                // series' device list, skipping any series without one.
                                if (allDevices == null) {
                                    allDevices = new ArrayList<DeviceEntity>();
                                }
                                allDevices.clear();
                                for (DeviceSeriesModel seriesModel : seriesList) {
                                    List<DeviceEntity> deviceList = seriesModel.getDevices();
                                    if (deviceList != null) {
                                        allDevices.addAll(deviceList);
                                    }
                                }
                            }

                            // Runs for every successful reply, so the adapter is updated even when
                            // the series list is empty or null.
                            applySelectedDevices();

                        } else if (deviceListReturn != null && deviceListReturn.getError() != null) {
                            // Shows the server's error message when one is present; otherwise a
                            // generic failure toast.
                            ToastUtils.show(ChooseDeviceActivity.this, deviceListReturn.getError().getMessage());
                        } else {
                            ToastUtils.show(ChooseDeviceActivity.this, R.string.request_devices_failed);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        ToastUtils.show(ChooseDeviceActivity.this, R.string.request_devices_failed);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                        ToastUtils.show(ChooseDeviceActivity.this, R.string.request_devices_failed);
                    }
                }
            }

        });

    }

    /**
     * Receives the adapter's callbacks and acts on this activity's selection and views.
     */
    class NoDeviceRequire implements ExpandableDeviceListAdapter.ExpandableAdapterCallBack{

        @Override
        public void noDeviceRequire() {
            // Choosing no requirement clears the selection and finishes with RESULT_OK, but the
            // intent has no "task_device_list" extra, so the caller reads no device list.
            if(selectedDevices != null) {
                selectedDevices.clear();
            }
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            defaultFinish();
        }

        @Override
        public void setSelectedCount(int count) {
            // Keeps the OK label and the no-requirement row in step with the adapter's count.
            updateSelectedCount(count);
        }
    }

    /**
     * Marks each fetched device whose id equals the id of any device in selectedDevices, hands the
     * series to the adapter, then expands every group. For example, starting picks with ids 4 and
     * 9 and a fetch holding ids 4, 7 and 9 leave 4 and 9 selected and 7 as parsed. The match
     * checks every pick against every device of every series.
     */
    final void applySelectedDevices() {
        if (selectedDevices != null && selectedDevices.size() > 0 && seriesList != null) {
            for (DeviceEntity device : selectedDevices) {
                for (DeviceSeriesModel DeviceSeries : seriesList) {
                    List<DeviceEntity> deviceList = DeviceSeries.getDevices();
                    if (deviceList != null && deviceList.size() > 0) {
                        for (DeviceEntity d : deviceList) {
                            if (d.getId() == device.getId()) {
                                d.setIsSelected(true);
                            }
                        }
                    }
                }
            }
        }

        // Passed even when null, so the adapter always gets the latest series.
        expandableAdapter.setDeviceSeriesList(seriesList);

        if (seriesList != null && seriesList.size() > 0) {
            // Each group is expanded here because group clicks are consumed and the user cannot
            // open them.
            for(int i = 0; i < seriesList.size(); i++){
                expandableListView.expandGroup(i);
            }
        }
    }

}
