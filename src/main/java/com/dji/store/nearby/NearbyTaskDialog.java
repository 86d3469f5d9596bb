/*
 * Shows nearby tasks as swipeable cards in a bottom dialog over a map. The constructors take a
 * reference point in one of two LatLng types and sort the task list by distance from it. They also
 * record the index of the task that was tapped, so onCreate can open the pager on that card. Each
 * page is inflated and filled by bindTask. Page changes go to the DialogListener, and reaching the
 * last card posts a NearbyListRefreshEvent once per task. setData swaps in a new list, re-sorts it
 * and makes the adapter rebuild every page.
 */
package com.dji.store.nearby;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.base.BaseApplication;
import com.dji.store.common.CommonFunction;
import com.dji.store.event.NearbyListRefreshEvent;
import com.dji.store.model.CustomLatLng;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.TaskModel;
import com.dji.store.util.ListUtils;
import com.dji.store.util.Ln;
import com.dji.store.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

/**
 * The dialog and its TaskPagerAdapter hold the same list object, so sorting or replacing taskList
 * changes what the pager shows.
 */
public class NearbyTaskDialog extends Dialog {

    BaseActivity activity;

    private ViewPager viewPager;

    private TaskPagerAdapter pagerAdapter;

    private BaseApplication baseApplication;

    /**
     * Position of currentTask in the sorted list, set by sortTaskList. It stays 0 if the task is
     * never found, and onCreate reads it only once.
     */
    private int index;

    private TaskModel currentTask;

    List<TaskModel> taskList;

    /**
     * Only one of the two points is set, depending on the constructor. sortTaskList prefers
     * gmsLatLng when both are present.
     */
    private LatLng latLng;

    private com.google.android.gms.maps.model.LatLng gmsLatLng;

    DialogListener listener;

    /**
     * Sorts in the constructor, so index is ready before onCreate builds the pager.
     */
    public NearbyTaskDialog(BaseActivity activity, List<TaskModel> tasks, TaskModel task, LatLng latLng, DialogListener listener) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.taskList = tasks;
        this.currentTask = task;
        this.latLng = latLng;
        this.listener = listener;
        sortTaskList();
    }

    public NearbyTaskDialog(BaseActivity activity, List<TaskModel> tasks, TaskModel task, com.google.android.gms.maps.model.LatLng latLng, DialogListener listener) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.taskList = tasks;
        this.currentTask = task;
        this.gmsLatLng = latLng;
        this.listener = listener;
        sortTaskList();
    }

    /**
     * tasks must not be null, because its size is logged first. Before onCreate the adapter is
     * null, and the new list is only stored and sorted. After onCreate the adapter gets the same
     * list, and notifyDataSetChanged rebuilds the pages through getItemPosition.
     */
    public void setData(List<TaskModel> tasks) {
        Ln.e("setData list.size() = " + tasks.size());
        this.taskList = tasks;
        sortTaskList();
        if (pagerAdapter !=null) {
            pagerAdapter.tasks = taskList;
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_map_page);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        // The window is placed at the bottom, full width and content height; an outside tap
        // cancels it.
        window.setWindowAnimations(R.style.BottomDialog);

        baseApplication = activity.getBaseApplication();

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new TaskPagerAdapter(activity, taskList);
        viewPager.setAdapter(pagerAdapter);
        Ln.e("onCreate mIndex = " + index);
        // The current item is set before the page listener is registered, so the jump to the
        // tapped task is not reported through it.
        viewPager.setCurrentItem(index);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The listener is asked for the task at the new position, which matches the page
                // because the adapter shows this same list object.
                if (!ListUtils.isEmpty(taskList)) {
                    Ln.e("onPageSelected mTaskList.size() = " + taskList.size() + " position = " + position);
                    TaskModel task = taskList.get(position);
                    if (listener != null && task != null) {
                        listener.getDialogData(position, task);
                        // On the last card, a task not yet marked updated and carrying a point
                        // posts a refresh event once. With five tasks, reaching position 4 posts
                        // it and sets the flag, so swiping away and back does not post again. This
                        // only runs when a listener is set.
                        if (position == taskList.size() - 1 && !task.isUpdate() && task.getLatLng() != null) {
                            EventBus.getDefault().post(new NearbyListRefreshEvent(task.getLatLng()));
                            task.setUpdate(true);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Fills one page. If the task or its user is null the page keeps the layout defaults. Click
     * handlers capture this task and user, so each page opens its own detail and poster.
     */
    private void bindTask(TaskViewHolder viewHolder, final TaskModel task) {
        if (task != null) {
            final DjiUserModel user = task.getUser();
            if (user != null) {
                updateContentSpan(viewHolder.taskTitleText, task.getEvent_type(), task.getTitle());
                if (task.isIs_long_term())
                    viewHolder.taskTimeText.setText(R.string.long_term_task);
                else {
                    // Tasks not marked long term show their start time through
                    // CommonFunction.setDjiMinute instead of the long-term label.
                    CommonFunction.setDjiMinute(activity, viewHolder.taskTimeText, task.getStart_at());
                }
                viewHolder.taskAddressText.setText(task.getAddress());
                viewHolder.userName.setText(user.getUserName());
                viewHolder.userTitleText.setText(user.getPilot_title());
                // The level for the signed-in user comes from the application, and for others from
                // the user model; level 3 shows as "LV.3".
                if (baseApplication.isMyself(user))
                    viewHolder.userRankText.setText("LV." + baseApplication.getUserLevel(user));
                else
                    viewHolder.userRankText.setText("LV." + user.getLevel());
                CommonFunction.setTaskPrice(viewHolder.taskPriceText, task);
                if (task.isAllow_watch()) {
                    viewHolder.visibleIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.visibleIcon.setVisibility(View.GONE);
                }
                CommonFunction.showHeader(viewHolder.userHeader, user);
                viewHolder.userHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonFunction.startUserCenter(activity, user.getId(), user.isStore());
                    }
                });
                viewHolder.detailButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Logs an analytics event before opening the detail screen.
                        MobclickAgent.onEvent(activity, "click_nearby_task_detail");
                        CommonFunction.startTaskDetail(activity, task.getId(), task.isFlyersTask());
                    }
                });
            }
        }
    }

    /**
     * Puts an icon for the event type in front of the title. Unknown types keep the default fly
     * icon.
     */
    public void updateContentSpan(TextView ContentTextView, String eventType, String title) {
        int resId = R.mipmap.nearby_task_fly;
        switch (eventType) {
            case "teaching":
                resId = R.mipmap.nearby_task_teach;
                break;
            case "learning":
                resId = R.mipmap.nearby_task_learn;
                break;
            case "aerial_film":
                resId = R.mipmap.nearby_task_aerial;
                break;
            case "fly_together":
                resId = R.mipmap.nearby_task_fly;
                break;
            case "aerial_alliance":
                resId = R.mipmap.nearby_task_rent;
                break;
        }
        Drawable drawable = activity.getResources().getDrawable(resId);
        // The top bound of 5 pushes the icon down 5 pixels and trims its height by the same
        // amount, so it lines up with the text baseline.
        drawable.setBounds(0, 5, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);

        // Three spaces are added before the title. The span covers only the first one, which the
        // icon replaces, so the other two keep a gap before the text.
        title = "   " + title;
        SpannableString ss = new SpannableString(title);
        ss.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ContentTextView.setText(ss);
    }

    /**
     * Does nothing unless currentTask is set and the list is non-empty. Each task's latitude and
     * longitude strings are parsed, and its distance from the reference point is stored, truncated
     * to an int. The task's LatLng is set to the reference point, not to the task's own position,
     * and onPageSelected later sends that point in the refresh event.
     */
    private void sortTaskList() {
        if (currentTask != null && !ListUtils.isEmpty(taskList)) {

            int i = 0;
            com.google.android.gms.maps.model.LatLng gmsLatLng1;
            LatLng bdLatLng1;
            for (TaskModel task : taskList) {
                if (gmsLatLng != null) {
                    gmsLatLng1 = new com.google.android.gms.maps.model.LatLng(Double.valueOf(task.getLatitude()), Double.valueOf(task.getLongitude()));
                    task.setDistance((int) CommonFunction.caculateDistance(gmsLatLng, gmsLatLng1));
                    task.setLatLng(new CustomLatLng(gmsLatLng.latitude,gmsLatLng.longitude));
                } else if (latLng != null) {
                    bdLatLng1 = new LatLng(Double.valueOf(task.getLatitude()), Double.valueOf(task.getLongitude()));
                    task.setDistance((int) CommonFunction.caculateDistance(latLng, bdLatLng1));
                    task.setLatLng(new CustomLatLng(latLng.latitude,latLng.longitude));
                }
            }

            // Sorts in place, which also reorders the list the caller passed in and the list the
            // adapter shows.
            Collections.sort(taskList, new TaskModel.DistanceComparator(true));
            for (TaskModel task : taskList) {
                // Matches by id, not by object, because setData can bring new TaskModel instances
                // for the same task. If currentTask is third after sorting, index becomes 2.
                if (task.getId() == currentTask.getId()) {
                    index = i;
                    Ln.e("sortTaskList mCurTaskModel = " + currentTask.getTitle() + " id = " + currentTask.getId());
                    Ln.e("sortTaskList mIndex = " + index);
                    break;
                }
                i++;
            }
        }
    }

    /**
     * Builds a new view for each page from the dialog's layout and binds it with bindTask.
     */
    class TaskPagerAdapter extends PagerAdapter {
        private Activity activity;
        private List<TaskModel> tasks;

        public TaskPagerAdapter(Activity activity, List<TaskModel> tasks) {
            this.activity = activity;
            this.tasks = tasks;
        }

        /**
         * Clears and refills the list in place. When it is the dialog's own taskList, the dialog
         * sees the new contents too.
         */
        public void replaceTasks(List<TaskModel> tasks) {
            this.tasks.clear();
            this.tasks.addAll(tasks);
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // An empty list or a null task yields no page and no view is added.
            if (tasks == null || tasks.size() == 0) {
                return null;
            }

            final TaskModel task = tasks.get(position);
            if (task == null)
                return null;

            View view = View.inflate(activity, R.layout.dialog_map_task, null);
            TaskViewHolder holder = new TaskViewHolder(view);
            bindTask(holder, task);
            container.addView(view);
            return view;
        }

        /**
         * Returning POSITION_NONE makes the pager drop and rebuild every page on
         * notifyDataSetChanged, so a re-sorted list is never shown with stale cards.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * instantiateItem returns the page view itself as its key, so an identity check is enough.
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return tasks == null ? 0 : tasks.size();
        }
    }

    /**
     * Holds the widgets of one dialog_map_task page. It is built fresh for every instantiated page
     * and bound from that page's view.
     */
    static class TaskViewHolder {
        @Bind(R.id.txt_task_title)
        TextView taskTitleText;

        @Bind(R.id.txt_task_price)
        TextView taskPriceText;

        @Bind(R.id.txt_task_time)
        TextView taskTimeText;

        @Bind(R.id.txt_task_address)
        TextView taskAddressText;

        @Bind(R.id.imv_user_header)
        CircleImageView userHeader;

        @Bind(R.id.imv_visible)
        ImageView visibleIcon;

        @Bind(R.id.txt_user_name)
        TextView userName;

        @Bind(R.id.txt_user_rank)
        TextView userRankText;

        @Bind(R.id.txt_user_title)
        TextView userTitleText;

        @Bind(R.id.btn_detail)
        Button detailButton;

        TaskViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Called from onPageSelected with the new position and the task shown there, and only for
     * non-null tasks.
     */
    public interface DialogListener {
        public void getDialogData(int position, TaskModel task);
    }
}
