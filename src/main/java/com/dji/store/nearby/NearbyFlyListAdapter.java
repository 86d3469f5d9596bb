/*
 * Feeds the fly-task RecyclerView with one row per TaskModel, plus a footer that always takes the
 * last position. The footer's look follows listStatus, which the activity sets through setStatus.
 * Tapping the footer while the status is 1 posts LoadMoreFlyEvent on the default EventBus, and the
 * activity turns that into the next page request. The list itself comes from the activity, through
 * the constructor or setTaskModelList.
 */
package com.dji.store.nearby;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.base.BaseApplication;
import com.dji.store.common.CommonFunction;
import com.dji.store.event.LoadMoreFlyEvent;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.TaskModel;
import com.dji.store.util.Ln;
import com.dji.store.view.MoreViewHolder;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class NearbyFlyListAdapter extends RecyclerView.Adapter {

	private static final int TYPE_NORMAL = 0;
	/**
	 * View type of the footer row.
	 */
	private static final int TYPE_MORE = TYPE_NORMAL + 1;

	/**
	 * Used to inflate rows, read strings and report analytics.
	 */
	BaseActivity activity;
	// 0 normal, 1 has more, 2 loading, 3 no more
	int listStatus;

	private BaseApplication application;
	private List<TaskModel> taskModelList;
	private LatLng curLatLng;

	/**
	 * Status 0 keeps the footer blank until the activity sets another value. The application is
	 * used for user-level lookups.
	 */
	public NearbyFlyListAdapter(BaseActivity activity, List<TaskModel> taskModelList) {
		this.activity = activity;
		this.taskModelList = taskModelList;
		this.listStatus = 0;
		application = this.activity.getBaseApplication();
	}

	public void setCurLatlng(LatLng curLatlng) {
		this.curLatLng = curLatlng;
	}

	public void setStatus(int mListStatus) {
		this.listStatus = mListStatus;
		// the footer is always the last item
		notifyItemChanged(getItemCount() - 1);
	}

	public void setTaskModelList(List<TaskModel> taskModelList) {
		this.taskModelList = taskModelList;
		notifyDataSetChanged();
	}

	public TaskModel getItem(int position) {
		// Returns null for a null or empty list. Otherwise the position must be below the list
		// size, which holds for every non-footer row.
		return taskModelList == null || taskModelList.size() == 0 ? null : taskModelList.get(position);
	}

	@Override
	public int getItemViewType(int position) {
		// With a null list, position 0 is the footer. With 3 tasks, positions 0 to 2 are tasks and
		// position 3 is the footer.
		return position == getItemCount() -1 ? TYPE_MORE : TYPE_NORMAL;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		RecyclerView.ViewHolder viewHolder = null;
		LayoutInflater inflater = activity.getLayoutInflater();
		switch (viewType) {
			case TYPE_NORMAL:
				View taskView = inflater.inflate(R.layout.item_nearby_task, viewGroup, false);
				viewHolder = new NearbyFlyListAdapter.TaskViewHolder(taskView);
				break;
			case TYPE_MORE:
				View moreView = inflater.inflate(R.layout.item_listview_more, viewGroup, false);
				viewHolder = new MoreViewHolder(moreView);
				break;
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		switch (getItemViewType(position)) {
			case TYPE_NORMAL:
				bindTaskView((TaskViewHolder) viewHolder, getItem(position));
				break;
			case TYPE_MORE:
				bindMoreView((MoreViewHolder) viewHolder);
				break;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemCount() {
		// The extra 1 is the footer, so the count is never below 1.
		return taskModelList == null ? 1 : taskModelList.size() + 1;
	}

	private void bindTaskView(TaskViewHolder holder, final TaskModel model) {
		if (model == null) return;
		// The listener is set again on every bind, so a recycled row opens the task it shows now.
		holder.layoutTask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MobclickAgent.onEvent(activity, "click_nearby_list_task");
				CommonFunction.startTaskDetail(activity, model.getId(), model.isFlyersTask());
			}
		});
		holder.imvTaskType.setImageResource(R.mipmap.nearby_task_fly);
		// Long-term tasks show a fixed label in place of their creation time.
		if(model.isIs_long_term()) {
			holder.txtTaskTime.setText(R.string.long_term_task);
		} else {
			CommonFunction.setDjiMinute(activity, holder.txtTaskTime, model.getCreated_at());
		}
		// The distance is measured from the location passed by setCurLatlng.
		CommonFunction.setFormatDistance(activity, holder.txtTaskDistance, curLatLng,  model.getLatitude(), model.getLongitude());
		CommonFunction.setTaskPrice(holder.txtPrice, model);
		holder.txtTaskContent.setText(model.getTitle());
		CommonFunction.showTaskImageOne(holder.imvTaskImage, model);
		// The joined marker is set both ways so that a recycled row does not carry over another
		// task's marker.
		if(model.isJoined()) {
			holder.txtTaskJoin.setVisibility(View.VISIBLE);
		} else {
			holder.txtTaskJoin.setVisibility(View.GONE);
		}
		DjiUserModel userModel = model.getUser();
		// Without a user the name, badge and level views are cleared, so a recycled holder shows
		// no earlier task's creator.
		if(userModel != null) {
			holder.txtUserName.setText(activity.getString(R.string.nearby_type_create_user) + userModel.getUserName());
			if(userModel.isHaveIdentity()) {
				holder.imvUserVerify.setVisibility(View.VISIBLE);
				holder.imvUserVerify.setImageResource(R.mipmap.nearby_verify_user);
			} else {
				holder.imvUserVerify.setVisibility(View.GONE);
			}
			// A store user shows the store icon, and this hides the verify badge even when the
			// identity branch above showed it.
			if(userModel.isStore()) {
				holder.imvUserVerify.setVisibility(View.GONE);
				holder.imvStoreType.setVisibility(View.VISIBLE);
				holder.txtUserLevel.setVisibility(View.GONE);
				CommonFunction.updateStoreType(holder.imvStoreType, userModel.getStore());
			} else {
				holder.imvStoreType.setVisibility(View.GONE);
				holder.txtUserLevel.setVisibility(View.VISIBLE);
				// When isMyself matches the user, the level comes from the application rather than
				// from the model.
				if(application.isMyself(userModel)) {
					holder.txtUserLevel.setText("LV." + application.getUserLevel(userModel));
				} else {
					holder.txtUserLevel.setText("LV." + userModel.getLevel());
				}
			}
		} else {
			holder.txtUserName.setText("");
			holder.imvUserVerify.setVisibility(View.GONE);
			holder.imvStoreType.setVisibility(View.GONE);
			holder.txtUserLevel.setVisibility(View.GONE);
		}
	}

	/**
	 * Status 0 hides both footer parts, 1 shows "more", 2 shows the loading view and 3 shows "no
	 * more".
	 */
	private void bindMoreView(MoreViewHolder holder) {
		if (listStatus == 0) {
			Ln.e("setMoreData LIST_NORMAL");
			holder.mLayoutLoading.setVisibility(View.GONE);
			holder.mLayoutMore.setVisibility(View.GONE);
		} else if (listStatus == 1) {
			Ln.e("setMoreData LIST_HAVE_MORE");
			holder.mLayoutLoading.setVisibility(View.GONE);
			holder.mLayoutMore.setVisibility(View.VISIBLE);
			holder.mTxtMoreInfo.setText(R.string.more);
		} else if (listStatus == 2) {
			Ln.e("setMoreData LIST_LOADING");
			holder.mLayoutLoading.setVisibility(View.VISIBLE);
			holder.mLayoutMore.setVisibility(View.GONE);
		} else if (listStatus == 3) {
			Ln.e("setMoreData LIST_NO_MORE");
			holder.mLayoutLoading.setVisibility(View.GONE);
			holder.mLayoutMore.setVisibility(View.VISIBLE);
			holder.mTxtMoreInfo.setText(R.string.no_more);
		}
		// The status is read at tap time, so taps during loading (2) or after the last page (3) do
		// nothing.
		holder.mLayoutMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Ln.e("mLayoutMore onClick mListStatus = " + listStatus);
				if (listStatus == 1) {
					EventBus.getDefault().post(new LoadMoreFlyEvent());
				}
			}
		});
	}

	static class TaskViewHolder extends RecyclerView.ViewHolder {
		/**
		 * Filled by ButterKnife.bind in the constructor.
		 */
		@Bind(R.id.imv_user_verify) ImageView imvUserVerify;
		@Bind(R.id.imv_store_type) ImageView imvStoreType;
		@Bind(R.id.txt_user_level) TextView txtUserLevel;
		@Bind(R.id.txt_task_time) TextView txtTaskTime;
		@Bind(R.id.txt_task_distance) TextView txtTaskDistance;
		@Bind(R.id.txt_task_join) TextView txtTaskJoin;
		@Bind(R.id.imv_task_type) ImageView imvTaskType;
		@Bind(R.id.txt_price) TextView txtPrice;
		@Bind(R.id.layout_task) LinearLayout layoutTask;
		@Bind(R.id.imv_task_image) ImageView imvTaskImage;
		@Bind(R.id.txt_task_content) TextView txtTaskContent;
		@Bind(R.id.txt_user_name) TextView txtUserName;

		TaskViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
