/*
 * Shows one of three nearby lists (tasks, airports or stores) in a RecyclerView, with optional
 * banners above it and a pull-to-refresh gesture. Outside code pushes data in through setTaskList,
 * setAirportList and setStoreList. These set two mode flags and then rebuild the adapter through
 * updateListView. The fragment loads no lists itself; its refresh controls only post a
 * NearbyListRefreshEvent on the default EventBus. Banners are fetched once, two seconds after the
 * activity is created, and kept in bannerList so that every rebuilt adapter gets them again.
 */
package com.dji.store.nearby;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.amap.api.maps.model.LatLng;
import com.dji.store.R;
import com.dji.store.base.BaseFragment;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.event.NearbyListRefreshEvent;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.FlyFieldModel;
import com.dji.store.model.NearbyBannerModel;
import com.dji.store.model.StoreModel;
import com.dji.store.model.TaskModel;
import com.dji.store.util.ListUtils;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.util.List;

public class NearbyListFragment extends BaseFragment {

    @Bind(R.id.layout_network_error)
    LinearLayout layoutNetworkError;
    @Bind(R.id.recycler_list)
    RecyclerView recyclerList;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.txt_no_data)
    TextView txtNoData;

    private List<TaskModel> taskList;
    private List<StoreModel> storeList;
    private List<FlyFieldModel> airportList;
    /**
     * Holds the last successfully parsed banners, which may be an empty list; the field survives
     * adapter rebuilds.
     */
    private List<NearbyBannerModel> bannerList;
    /**
     * Together with showingAirports this picks the adapter in updateListView: stores win if both
     * flags are true, airports come next, and tasks otherwise. Each setter leaves at most one of
     * the two flags true.
     */
    private boolean showingStores;
    private NearbyListAdapter adapter;
    /**
     * Current position handed to every new adapter; it starts from the application's value in
     * initView and changes through setLocation.
     */
    private LatLng latLng;
    private boolean showingAirports;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Ln.e("onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_list, null);
        // Binding right after inflating fills the @Bind fields before initView touches them.
        ButterKnife.bind(this, mContentView);
        Ln.e("onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Ln.e("onActivityCreated");
        // initData must run before initView; initView builds the first adapter, and the delayed
        // banner response later updates that adapter.
        initData();
        initView();
    }

    @Override
    protected void initData() {
        super.initData();
        // Banners are only requested when the application is not using the new home. The 2000 ms
        // delay is posted on the list view, so the request starts on the main thread.
        if (!mApplication.isUseNewHome()) {
            recyclerList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestNearbyBanner();
                }
            }, 2000);
        }
    }

    final void requestNearbyBanner() {
        String city = mApplication.getCity();
        // With a blank city no request is made, and bannerList keeps its previous value.
        if (StringUtils.isBlank(city)) {
            return;
        }
        Ln.e("requestNearbyBanner city = " + city);
        HttpRequest.getRequestWithToken(HttpDjiPlus.Instance().getNearbyBanners(city), new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                handleBannerResponse((JSONObject) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Ln.e("requestNearbyBanner onErrorResponse " + error.toString());
            }

            public void handleBannerResponse(JSONObject response) {
                Ln.e("requestNearbyBanner onResponse = " + response.toString());
                // The response can arrive after the fragment has been detached; isAdded skips
                // processing in that case.
                if (isAdded()) {
                    processNearbyBanner(response.toString());
                }
            }
        });
    }

    final void processNearbyBanner(String json) {
        Ln.e("processNearbyBanner");
        NearbyBannerModel.NearbyBannerList nearbyBannerList = new Gson().fromJson(json, NearbyBannerModel.NearbyBannerList.class);
        // A null or unsuccessful parse leaves bannerList and the adapter unchanged.
        if (nearbyBannerList != null && nearbyBannerList.isSuccess()) {
            bannerList = nearbyBannerList.getBannerList();
            // The adapter is only updated when it exists and there is at least one banner to show.
            if (!ListUtils.isEmpty(bannerList) && adapter != null) {
                adapter.setBannerModelList(bannerList);
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        Ln.e("initView");
        layoutNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error layout posts the event with true, while the pull gesture posts
                // it with false.
                EventBus.getDefault().post(new NearbyListRefreshEvent(true));
            }
        });
        refreshLayout.setSize(SwipeRefreshLayout.LARGE);
        refreshLayout.setColorSchemeColors(0xFF0CB2DC);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on until setRefresh(false) is called.
                refreshLayout.setRefreshing(true);
                EventBus.getDefault().post(new NearbyListRefreshEvent(false));
            }
        });

        latLng = mApplication.getLatLng();
        updateListView();
    }

    /**
     * Needs a live view, because refreshLayout is null after onDestroyView.
     */
    public void setRefresh(boolean refresh) {
        refreshLayout.setRefreshing(refresh);
    }

    public void showErrorLayout(int netErrorState) {
        Ln.e("showErrorLayout type = " + netErrorState);
        // Only three states exist. 1 shows just the network error layout, 2 shows just the no-data
        // text, and any other value shows just the list, such as the 3 the setters pass.
        if (netErrorState == 1) {
            refreshLayout.setVisibility(View.GONE);
            txtNoData.setVisibility(View.GONE);
            layoutNetworkError.setVisibility(View.VISIBLE);
        } else if (netErrorState == 2) {
            refreshLayout.setVisibility(View.GONE);
            txtNoData.setVisibility(View.VISIBLE);
            layoutNetworkError.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            txtNoData.setVisibility(View.GONE);
            layoutNetworkError.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getName()); // 統計頁面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getName()); // 保證 onPageEnd 在onPause
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Ln.e("onDestroyView");
        // After unbinding, all four view fields are null, so the public setters must not be called
        // until the view is created again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Ln.e("onDestroy");
    }

    public void setTaskList(List<TaskModel> data) {
        Ln.e("setTaskList");
        // An empty list only switches to the no-data text. The mode flags and stored lists keep
        // their old values, and the adapter is not rebuilt.
        if (ListUtils.isEmpty(data)) {
            showErrorLayout(2);
        } else {
            showErrorLayout(3);
            // Clearing both flags makes updateListView take its task branch.
            this.showingAirports = false;
            showingStores = false;
            taskList = data;
            updateListView();
        }
    }

    public void setAirportList(List<FlyFieldModel> data) {
        Ln.e("setAirportList");
        if (ListUtils.isEmpty(data)) {
            showErrorLayout(2);
        } else {
            showErrorLayout(3);
            airportList = data;
            // Setting one flag and clearing the other makes updateListView take its airport
            // branch.
            showingAirports = true;
            showingStores = false;

            updateListView();
        }

    }

    public void setStoreList(List<StoreModel> data) {
        Ln.e("setStoreList");
        if (ListUtils.isEmpty(data)) {
            showErrorLayout(2);
        } else {
            showErrorLayout(3);
            storeList = data;
            // Setting one flag and clearing the other makes updateListView take its store branch.
            showingStores = true;
            showingAirports = false;
            updateListView();
        }

    }

    private void updateListView() {
        Ln.e("updateListView");
        // Stores take precedence over airports; when neither flag is set, the task adapter is
        // built with the application's current user.
        if (showingStores) {
            adapter = new NearbyListAdapter(mActivity, storeList, true);
        } else if (showingAirports) {
            adapter = new NearbyListAdapter(mActivity, true,airportList);
        } else {
            adapter = new NearbyListAdapter(mActivity, taskList, mApplication.getDjiUser());
        }

        adapter.setCurLatlng(latLng);
        // The banners already loaded stay on top of the rebuilt list.
        if (!ListUtils.isEmpty(bannerList)) {
            adapter.setBannerModelList(bannerList);
        }
        // Every rebuild sets a fresh vertical LinearLayoutManager along with the new adapter.
        recyclerList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerList.setAdapter(adapter);
    }

    /**
     * Rebuilds the task list for the given user, e.g. after a new avatar; other lists stay.
     */
    public void setUserModel(DjiUserModel userModel) {
        // In store or airport mode the user change is ignored. In task mode the adapter is rebuilt
        // with the given user in place of mApplication.getDjiUser(), and the existing layout
        // manager is kept.
        if (!showingStores && !showingAirports) {
            adapter = new NearbyListAdapter(mActivity, taskList, userModel);
            adapter.setCurLatlng(latLng);
            if (!ListUtils.isEmpty(bannerList)) {
                adapter.setBannerModelList(bannerList);
            }
            recyclerList.setAdapter(adapter);
        }
    }

    public void setLocation(LatLng latLng) {
        this.latLng = latLng;
        // The rebuild keeps the current mode and hands the new position to a fresh adapter through
        // setCurLatlng.
        updateListView();
    }

}
