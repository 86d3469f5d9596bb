/*
 * Shows a paged list of nearby fly tasks for one city, with a footer for loading more. initData
 * chooses the city and posts a first-page request of 10 items; initView wires the network-error
 * retry and pull-to-refresh to that same request. Load-more arrives as a LoadMoreFlyEvent posted
 * by the adapter footer, and requests the page after the last loaded task. Every successful
 * response goes to processFlyList, which replaces or extends taskList depending on the refreshing
 * flag, then pushes the list and listStatus to the adapter.
 */
package com.dji.store.nearby;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.DefineIntent;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.event.LoadMoreFlyEvent;
import com.dji.store.model.CityEntity;
import com.dji.store.model.MetaDataEntity;
import com.dji.store.model.TaskModel;
import com.dji.store.util.ListUtils;
import com.dji.store.util.Ln;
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

import java.util.List;

public class NearbyFlyListActivity extends BaseActivity  {

	/**
	 * Filled by ButterKnife.bind in onCreate and nulled by ButterKnife.unbind in onDestroy.
	 */
	@Bind(R.id.header) Header mHeader;
	@Bind(R.id.layout_network_error) LinearLayout layoutNetworkError;
	@Bind(R.id.recycler_list) RecyclerView recyclerList;
	@Bind(R.id.refresh_layout) SwipeRefreshLayout refreshLayout;
	@Bind(R.id.txt_no_data) TextView txtNoData;
	@Bind(R.id.layout_no_data) LinearLayout layoutNoData;

	private MetaDataEntity metaData;
	private NearbyFlyListAdapter listAdapter;

	private LatLng curLatLng;
	/**
	 * Null until the first successful response. A refresh or an empty list takes the new page as
	 * it is; otherwise each page is appended in place.
	 */
	private List<TaskModel> taskList;
	/**
	 * Set by pull-to-refresh so the next successful response replaces the list instead of
	 * appending to it. It is cleared by that response or by any error.
	 */
	boolean refreshing;
	String cityName;
	String cityCode;
	private CityEntity cityEntity;
	// 0 normal, 1 has more, 2 loading, 3 no more
	private int listStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_list);
		// Views must be bound before initData, which posts onto refreshLayout.
		ButterKnife.bind(this);
		try {
			// A failed registration is only logged, and the activity then receives no
			// LoadMoreFlyEvent.
			EventBus.getDefault().register(this);
		} catch (EventBusException e) {
			e.printStackTrace();
		}
		initData();
		initHeader(mHeader);
		initView();
	}

	@Override
	protected void initHeader(Header header) {
		super.initHeader(header);
		mHeader.setCenterText(R.string.nearby_type_fly, null);
	}

	@Override
	protected void initData() {
		super.initData();
		// A city entity passed in the intent overrides the application's current city and code.
		cityEntity = (CityEntity)getIntent().getSerializableExtra(DefineIntent.CITY_ENTITY);
		if(cityEntity == null) {
			cityName = mApplication.getCity();
			cityCode = mApplication.getCityCode();
		} else {
			cityName = cityEntity.getCity();
			cityCode = cityEntity.getCode();
		}
		Ln.e("initData mCity = " +cityName + " mCityCode = " + cityCode);
		// The post runs after onCreate returns, so initView has already created listAdapter by the
		// time the response sets its status.
		refreshLayout.post(new Runnable() {
			@Override
			public void run() {
				showWaitingDialog(getString(R.string.please_wait));
				// First page: no order, cursor 0, page size 10.
				requestFlyList(cityName, cityCode, null, 0, 10);
			}
		});
	}

	@Override
	protected void initView() {
		super.initView();
		Ln.e("initView");
		layoutNetworkError.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Retries the first page without setting refreshing. The error layout shows only
				// while taskList is empty, so the result becomes the whole list.
				showWaitingDialog(getString(R.string.please_wait));
				requestFlyList(cityName, cityCode, null, 0, 10);
			}
		});
		refreshing = false;
		listStatus = 0;
		refreshLayout.setSize(0);
		refreshLayout.setColorSchemeColors(0xFF0CB2DC);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Marks the coming response as a replacement of the whole list.
				refreshing = true;
				refreshLayout.setRefreshing(true);
				requestFlyList(cityName, cityCode, null, 0, 10);
			}
		});
		// The location is read once here and handed to the adapter only when the adapter is
		// created.
		curLatLng = mApplication.getLatLng();
		// taskList is still null here, so the adapter shows only its footer, and status 0 hides
		// both of the footer's parts.
		updateListView();
	}

	//call come from onclick loadMore button
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(LoadMoreFlyEvent event) {
		if(listAdapter != null) {
			listStatus = 2;
			listAdapter.setStatus(listStatus);
			if(!ListUtils.isEmpty(taskList)) {
				// The last loaded task's id, with order "earlier", asks for the page that follows
				// it. For example, ten tasks ending with id 57 request up to ten tasks after 57.
				int lastId = taskList.get(taskList.size() -1).getId();
				requestFlyList(cityName, cityCode, "earlier", lastId, 10);
			}
		}
	}

	public void setRefresh(boolean refresh) {
		refreshLayout.setRefreshing(refresh);
	}

	// 1 network error, 2 no data, otherwise show the list
	public void showErrorLayout(int errorType) {
		if(errorType == 1) {
			refreshLayout.setVisibility(View.GONE);
			txtNoData.setVisibility(View.GONE);
			layoutNetworkError.setVisibility(View.VISIBLE);
		} else if(errorType == 2) {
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
		// Page analytics are keyed by getName() and paired with onPageEnd in onPause.
		MobclickAgent.onPageStart(getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getName());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Nulls the bound views. This is why both request callbacks check refreshLayout before
		// using views.
		ButterKnife.unbind(this);
		Ln.e("onDestroy");
	}

	/**
	 * The first call creates the adapter and layout manager. Later calls hand over the current
	 * list, and the adapter redraws everything.
	 */
	private void updateListView() {
		Ln.e("updateListView");
		if(listAdapter == null) {
			listAdapter = new NearbyFlyListAdapter(this, taskList);
			listAdapter.setCurLatlng(curLatLng);
			recyclerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
			recyclerList.setAdapter(listAdapter);
		} else {
			listAdapter.setTaskModelList(taskList);
		}
	}

	/**
	 * order is null for a first page or "earlier" for the next one. Both outcomes stop the spinner
	 * and close the wait dialog, but only while the activity is not finishing and its views are bound.
	 */
	final void requestFlyList(String city, String cityCode, String order/*earlier*/, int lastId, int pageSize) {
		// The listener casts every successful response to JSONObject before handling it.
		HttpRequest.getRequestWithToken(HttpDjiPlus.Instance().getFlyRecommendListUrl(city, cityCode, order, lastId, pageSize), new HttpRequest.HttpListener() {
			@Override
			public void onResponse(Object response) {
				handleResponse((JSONObject) response);
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Ln.e("requestFlyList onErrorResponse " + volleyError.toString());
				// On error the list keeps its values, a failed load-more offers more again and a pending
				// refresh is dropped; the progress indicators are cleared and an empty list shows the
				// network-error layout.
				refreshing = false;
				if (isFinishing() == false && refreshLayout != null) {
					refreshLayout.setRefreshing(false);
					hideWaitingDialog();
					if (ListUtils.isEmpty(taskList)) {
						showErrorLayout(true, false);
					}
					if (listStatus == 2) {
						listStatus = 1;
						listAdapter.setStatus(listStatus);
					}
				}
			}

			// If the activity is finishing or unbound, the response is dropped entirely, and
			// neither the list nor the status changes.
			public void handleResponse(JSONObject response) {
				Ln.e("requestFlyList onResponse = " + response.toString());
				if ( isFinishing() == false && refreshLayout != null ) {
					refreshLayout.setRefreshing(false);
					hideWaitingDialog();
					processFlyList(response.toString());
				}
			}
		});
	}

	/**
	 * A JSON parse failure is only logged, leaving taskList, the layouts and listStatus as they
	 * were.
	 */
	private void processFlyList(String s) {
		Ln.e("processFlyList");
		try {
			TaskModel.NearbyRecommendList recommendList = new Gson().fromJson(s, TaskModel.NearbyRecommendList.class);
			if(recommendList != null && recommendList.isSuccess()) {
				// With 25 tasks loaded, a refresh that returns 10 leaves 10. Without refreshing, a
				// load-more of 10 onto 10 leaves 20.
				if(refreshing) {
					taskList = recommendList.getData();
					refreshing = false;
				} else {
					if(taskList == null || taskList.size() == 0) {
						taskList = recommendList.getData();
					} else {
						// This appends into the same list object the adapter already holds;
						// updateListView then notifies it.
						taskList.addAll(recommendList.getData());
					}
				}
				// A first argument of false picks between the no-data layout and the list, based
				// on the second argument.
				if(taskList == null || taskList.size() == 0) {
					showErrorLayout(false, false);
				} else {
					showErrorLayout(false, true);
				}
				updateListView();
				metaData = recommendList.getMeta_data();
				// Without more pages the status becomes 3 if the footer showed (1 or 2). Status 0
				// is kept as it is.
				if(metaData.isHas_more()) {
					listStatus = 1;
				} else {
					if ( listStatus == 2 || listStatus == 1) {
						listStatus = 3;
					}
				}
				// The footer is redrawn even when the status is unchanged.
				listAdapter.setStatus(listStatus);
			} else if(recommendList != null && recommendList.getError() != null) {
				// The server's error message is shown, and the list and status are left untouched.
				ToastUtils.show(this, recommendList.getError().getMessage());
			} else {
				ToastUtils.show(this, getString(R.string.get_failed));
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * When haveNetwork is true, the network-error layout wins regardless of haveData. Otherwise
	 * haveData chooses between the list and the no-data layout.
	 */
	public void showErrorLayout(boolean haveNetwork, boolean haveData) {
		if(haveNetwork) {
			layoutNetworkError.setVisibility(View.VISIBLE);
			layoutNoData.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.GONE);
		} else {
			if(haveData) {
				refreshLayout.setVisibility(View.VISIBLE);
				layoutNetworkError.setVisibility(View.GONE);
				layoutNoData.setVisibility(View.GONE);
			} else {
				refreshLayout.setVisibility(View.GONE);
				layoutNetworkError.setVisibility(View.GONE);
				layoutNoData.setVisibility(View.VISIBLE);
			}
		}
	}
}
