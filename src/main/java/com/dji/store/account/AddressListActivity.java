/*
 * Shows the user's shipping addresses, at most five, and lets the user add, edit and delete them
 * or, when opened for picking, choose one. Loading starts in initData with a token request, whose
 * JSON reply is parsed with Gson into addressList; that list is handed to the application and to
 * AddressListAdapter. Taps on list rows come back as EventBus events: a delete event asks for
 * confirmation and then sends a delete request, and a select event returns the address as this
 * screen's result. Results from the editor arrive in onActivityResult, where the request code (1
 * add, 2 edit) decides whether updateListData appends or replaces.
 */
package com.dji.store.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.HttpStore;
import com.dji.store.event.AddressDeleteEvent;
import com.dji.store.event.AddressSelectEvent;
import com.dji.store.model.AddressModel;
import com.dji.store.model.BaseModel;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.Header;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseActivity {

    /**
     * Cap on held addresses: the reply is trimmed to this many, and both add buttons refuse to
     * open the editor once the list reaches it.
     */
    private static final int MAX_ADDRESS_COUNT = 5;
    /**
     * Caller's mode from the address_from extra, default 1; only 2 lets a row tap return the
     * address as this screen's result.
     */
    private int addressFrom;
    @Bind(R.id.layout_no_address)
    LinearLayout emptyAddressLayout;
    @Bind(R.id.network_error_layout)
    LinearLayout networkErrorLayout;
    @Bind(R.id.btn_address_add)
    Button addAddressButton;
    /**
     * Null until a load succeeds or an editor result arrives. The adapter is given this same list
     * object, so in-place adds and removes show after a refresh.
     */
    List<AddressModel> addressList;
    private AddressListAdapter adapter;
    /**
     * Country that a picked address must match; taken from the address_nation extra, or from the
     * application when that extra is blank.
     */
    private String nation;

    @Bind(R.id.list_view_my_address)
    RecyclerView addressRecyclerView;
    @Bind(R.id.btn_address_add_bottom)
    Button addAddressBottomButton;
    @Bind(R.id.header)
    Header header;


    /**
     * requestCode is 1 from openAddressEditor (add) and 2 from the adapter's edit link, so it is
     * passed on as the updateListData type. Cancelled results, or results with no data, change
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Ln.e("onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        if (resultCode == RESULT_OK && data != null) {
            updateListData(requestCode, (AddressModel) data.getSerializableExtra("address_data"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_address_list);
        ButterKnife.bind(this);
        // A failed registration is only printed, and the delete and select events from list rows
        // then never reach this screen.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        initHeader(header);
        // initData starts the list request; its reply arrives later, after initView has set up the
        // buttons.
        initData();
        initView();
    }

    @Override
    protected void initHeader(Header header) {
        super.initHeader(header);
        this.header.setCenterText(R.string.address_my, null);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        addressFrom = intent.getIntExtra("address_from", 1);
        nation = intent.getStringExtra("address_nation");
        if(StringUtils.isBlank(nation)){
            nation = mApplication.getNation();
        }
        requestAddressList();
    }

    @Override
    protected void initView() {
        super.initView();
        addAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddressEditor();
                MobclickAgent.onEvent(AddressListActivity.this, "click_order_address_add_new");
            }
        });

        // Tapping the error screen retries the load, but not while the wait dialog is up, so
        // repeated taps do not stack requests.
        networkErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isWaitDialogShowing()) {
                    requestAddressList();
                }
            }
        });
        // Replaces the listener set just above on the same button, so a tap applies the cap: with
        // five addresses held, it shows the limit toast instead of opening the editor.
        addAddressButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (addressList == null || addressList.size() < MAX_ADDRESS_COUNT) {
                    openAddressEditor();
                    MobclickAgent.onEvent(AddressListActivity.this, "click_order_address_add_new");
                } else {
                    showNotifyToast(R.string.address_max_tips);
                }
            }
        });

        // The bottom button, shown only with the list, keeps the same cap but sends no analytics
        // event.
        addAddressBottomButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (addressList == null || addressList.size() < MAX_ADDRESS_COUNT) {
                    openAddressEditor();
                } else {
                    showNotifyToast(R.string.address_max_tips);
                }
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
        // Unregistering here stops later delete and select events from reaching this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the editor in add mode (type 1) with request code 1, so onActivityResult appends the
     * saved address.
     */
    final void openAddressEditor() {
        Intent intent = new Intent(AddressListActivity.this, AddressEditActivity.class);
        intent.putExtra("address_type", 1);
        intent.putExtra("address_from", 1);
        startActivityForResult(intent, 1);
    }

    // 1: address list, 2: no address, 3: network error
    private void showStateView(int stateType) {
        switch (stateType) {
            case 1:
                emptyAddressLayout.setVisibility(View.GONE);
                addressRecyclerView.setVisibility(View.VISIBLE);
                addAddressBottomButton.setVisibility(View.VISIBLE);
                networkErrorLayout.setVisibility(View.GONE);
                break;
            case 2:
                emptyAddressLayout.setVisibility(View.VISIBLE);
                addressRecyclerView.setVisibility(View.GONE);
                addAddressBottomButton.setVisibility(View.GONE);
                networkErrorLayout.setVisibility(View.GONE);
                break;
            case 3:
                emptyAddressLayout.setVisibility(View.GONE);
                addressRecyclerView.setVisibility(View.GONE);
                addAddressBottomButton.setVisibility(View.GONE);
                networkErrorLayout.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * A null address is ignored. The list is created on first use, so an add still works before
     * any load succeeds. Any type other than 1 or 2 leaves the list as it is but still updates the
     * view.
     */
    public void updateListData(int type, AddressModel addressData) {
        if (addressData == null) {
            return;
        }
        if (addressList == null) {
            addressList = new ArrayList<>();
        }
        if (type == 1) {
            // 添加地址
            addressList.add(addressData);
        } else if (type == 2) {
            // 修改地址; an id not in the list is appended
            int addressPosition = addressList.size();
            int index = 0;
            // Finds the first entry with the same id. For example, with ids [3, 7, 9] and edited
            // id 7 the position is 1, so the old entry is removed and the new one inserted at 1.
            // With id 12 the position stays 3, equal to the size, so nothing is removed and the
            // address is appended.
            for (AddressModel addressModel : addressList) {
                if (addressModel.getId() == addressData.getId()) {
                    addressPosition = index;
                    break;
                }
                index++;
            }
            if (addressPosition < addressList.size()) {
                addressList.remove(addressPosition);
            }
            addressList.add(addressPosition, addressData);
        }

        if (addressList == null || addressList.size() == 0) {
            showStateView(2);
        } else {
            showStateView(1);
            refreshAdapter();
        }
    }


    /**
     * The first call creates the adapter and a vertical layout manager for the RecyclerView; later
     * calls hand over the current list and let the adapter redraw every row.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new AddressListAdapter(this, addressList);
            addressRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            addressRecyclerView.setAdapter(adapter);

        } else {
            adapter.setAddressList(addressList);
        }
    }


    /**
     * Shows a wait dialog and fetches the list with the user's token, passing 0 and the cap to the
     * URL builder. Both callbacks skip all UI work once the activity is finishing.
     */
    public void requestAddressList() {
        Ln.e("requestAddressList");
        showWaitingDialog(R.string.please_wait);
        HttpRequest.getRequestWithToken(HttpStore.Instance().getShippingAddressListUrl(0, MAX_ADDRESS_COUNT), new HttpRequest.HttpListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Ln.e("requestAddressList onResponse " + response.toString());
                if (!AddressListActivity.this.isFinishing()) {
                    hideWaitingDialog();
                    handleAddressListResponse(response.toString());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("requestAddressList onErrorResponse " + error.toString());
                if (!AddressListActivity.this.isFinishing()) {
                    hideWaitingDialog();
                    // On a network failure the error screen is shown, and tapping it retries the
                    // load.
                    showStateView(3);
                    ToastUtils.show(AddressListActivity.this,getString(R.string.address_get_list_failed));
                }
            }
        });
    }

    /**
     * A success that carries addresses trims them to five, passes them to the application, fills
     * the adapter and shows the list. A success with no addresses, or a failure, ends on the empty
     * screen; a failure first shows the server's error message or a generic toast. A JSON parse
     * error is only printed and leaves the screen as it was.
     */
    private void handleAddressListResponse(String response) {
        try {
            final Gson gson = new Gson();
            AddressModel.AddressListReturn addressListReturn = gson.fromJson(response, AddressModel.AddressListReturn.class);
            if (addressListReturn != null && addressListReturn.isSuccess()) {
                List<AddressModel> data = addressListReturn.getShipping_addresses();
                if (data != null && data.size() > 0) {
                    if (data.size() > MAX_ADDRESS_COUNT) {
                        // If the server returns seven addresses, for example, subList keeps the
                        // first five as a view over the reply's list.
                        addressList = data.subList(0, MAX_ADDRESS_COUNT);
                    }else {
                        addressList = data;
                    }
                    mApplication.setAddressList(addressList);
                    Ln.e("processAddress mAddressModelList size = " + addressList.size());
                    refreshAdapter();
                    showStateView(1);
                    return;
                }
            }else {
                if (addressListReturn != null && addressListReturn.getError() != null) {
                    ToastUtils.show(this,addressListReturn.getError().getMessage());
                }else {
                    ToastUtils.show(this,R.string.address_get_list_failed);
                }
            }
            Ln.e("processAddress 数据为空");
            showStateView(2);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * id is captured so that the success handler removes the same entry locally.
     */
    public void requestAddressDelete(final int id) {
        Ln.e("requestAddressDelete");
        showWaitingDialog(R.string.please_wait);
        HttpRequest.deleteRequest(HttpStore.Instance().getShippingAddressDeleteUrl(id), new HttpRequest.HttpListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Ln.e("requestAddressDelete onResponse " + response.toString());
                if (!AddressListActivity.this.isFinishing()) {
                    hideWaitingDialog();
                    handleDeleteResponse(id, response.toString());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("requestAddressDelete onErrorResponse " + error.toString());
                if (!AddressListActivity.this.isFinishing()) {
                    hideWaitingDialog();
                    ToastUtils.show(AddressListActivity.this,getString(R.string.address_delete_failed));
                }
            }
        });
    }

    /**
     * Removes the address from addressList only after the server reports success. If several
     * entries share the id, the last one found is removed; if none matches, the delete-failed
     * toast is shown.
     */
    final void handleDeleteResponse(int id, String response) {
        try {
            final Gson gson = new Gson();
            BaseModel baseModel = gson.fromJson(response, BaseModel.class);
            if (baseModel!=null && baseModel.isSuccess()) {
                AddressModel mDeleteAddress = null;
                for (AddressModel address : addressList) {
                    if (address.getId() == id) {
                        mDeleteAddress = address;
                    }
                }
                if(mDeleteAddress != null) {
                    addressList.remove(mDeleteAddress);
                    // Deleting the last address switches to the empty screen, where the list is
                    // hidden, so the adapter is not refreshed.
                    if (addressList == null || addressList.size() == 0) {
                        showStateView(2);
                    } else {
                        refreshAdapter();
                    }
                    ToastUtils.show(AddressListActivity.this, R.string.address_delete_success);
                }else {
                    ToastUtils.show(AddressListActivity.this, R.string.address_delete_failed);
                }
            }else {
                if (baseModel != null && baseModel.getError() != null) {
                    ToastUtils.show(this, baseModel.getError().getMessage());
                }else {
                    ToastUtils.show(AddressListActivity.this, R.string.address_delete_failed);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * Posted by a row's delete link. The delete request is sent only after the user confirms; the
     * no button's listener does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(final AddressDeleteEvent event) {
        showAlertDialog("", getString(R.string.dialog_delete_address),
                getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestAddressDelete(event.getAddressId());
                        MobclickAgent.onEvent(AddressListActivity.this,
                                "click_order_address_delete");
                    }
                },
                getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }
        );
    }


    /**
     * Posted by a row tap, and acted on only in picking mode (address_from 2); in other modes the
     * tap is ignored. An address from a country other than nation shows an error toast, and an
     * unavailable address shows another toast. Otherwise the address is returned under
     * address_data with RESULT_OK and the screen closes.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(final AddressSelectEvent event) {
        AddressModel addressModel = event.getAddressModel();
        if (addressFrom == 2 && addressModel != null) {
            Ln.e("onItemClick getCountryModel = " + addressModel.getCountry());
            Ln.e("onItemClick mStrNation = " + nation);
            if (addressModel.getCountry().equals(nation)) {
                if (addressModel.isAvailable()) {
                    Intent intent = new Intent();
                    intent.putExtra("address_data", addressModel);
                    setResult(RESULT_OK, intent);
                    defaultFinish();
                } else {
                    ToastUtils.show(AddressListActivity.this,R.string.address_select_not_available);
                }
            }else{
                ToastUtils.show(AddressListActivity.this,R.string.address_select_error_tips);
            }
        }
    }
}
