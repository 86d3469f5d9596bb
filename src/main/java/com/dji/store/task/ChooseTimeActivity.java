/*
 * Lets the user pick a task day, a half-hour start slot and a duration, then returns the start and
 * end times in epoch milliseconds to the calling screen. onCreate binds the views, then initData
 * builds the slot and duration lists that initView hands to two horizontal lists, next to a
 * three-card month calendar paged by a ViewPager. Tapping a calendar day sets selectedDate and
 * swaps the slot list between today's slots, where past slots are flagged, and full-day slots.
 * When scrolling stops, and after short delays, each list snaps to the item nearest the screen
 * center and marks it selected. The OK button combines the three choices and rejects missing or
 * past ones.
 */
package com.dji.store.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.model.AvailableTimeModel;
import com.dji.store.model.DateChooseModel;
import com.dji.store.model.DurationTimeModel;
import com.dji.store.util.ScreenUtils;
import com.dji.store.util.TimeUtils;
import com.dji.store.util.ToastUtils;
import com.dji.store.view.CustomScrollView;
import com.dji.store.view.calendarView.CalendarCard;
import com.dji.store.view.calendarView.CalendarViewAdapter;
import com.dji.store.view.calendarView.CustomDate;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChooseTimeActivity extends BaseActivity {


    @Bind(R.id.recycler_list_task_time)
    RecyclerView timeRecyclerView;
    @Bind(R.id.recycler_list_task_duration)
    RecyclerView durationRecyclerView;
    @Bind(R.id.btn_ok)
    Button okButton;

    @Bind(R.id.btnPreMonth)
    ImageButton preMonthButton;// 上旋前月按钮
    @Bind(R.id.tvCurrentMonth)
    TextView currentMonthText;// 显示年月
    @Bind(R.id.btnNextMonth)
    ImageButton nextMonthButton;// 下旋后月按钮
    @Bind(R.id.vp_calendar)
    ViewPager calendarPager;// 显示日历
    @Bind(R.id.imv_close)
    ImageView closeButton;
    @Bind(R.id.scroll_view)
    CustomScrollView scrollView;

    private TimeViewRecyclerAdapter adapter;
    private List<DateChooseModel> dateList;
    private List<AvailableTimeModel> todayTimes, fullDayTimes;
    private List<DurationTimeModel> durationList;
    private Calendar calendar;
    private Date today;
    private int reservedIndex;
    private int halfScreenWidth;
    private LinearLayoutManager timeLayoutManager;
    private LinearLayoutManager durationLayoutManager;
    /**
     * Labels for the six hourly durations, read in order by initDurations. Entry i gets a value of
     * i+1 hours.
     */
    private static int[] durationResIds = {R.string.duration2, R.string.duration4, R.string.duration6, R.string.duration8, R.string.duration10, R.string.duration12};
    /**
     * Indexed by a 1-based month minus one, so month 1 maps to entry 0. changeDate uses this
     * outside China.
     */
    private static int[] monthResIds = {R.string.january, R.string.february, R.string.march, R.string.april, R.string.may, R.string.june, R.string.july,
            R.string.august, R.string.september, R.string.october, R.string.november, R.string.december};
    private long nowSlotIndex; //时间槽,每阶段30分钟
    CustomDate selectedDate;
    private int screenWidth; //屏幕宽度

    /**
     * Holds the three reusable calendar cards. applyCardSlide picks card position % 3 for each
     * page.
     */
    private CalendarCard[] visibleCards;
    private CalendarViewAdapter<CalendarCard> calendarAdapter;
    /**
     * Must equal the item that initCalendar first selects. Otherwise the first page change would
     * compute the wrong slide direction.
     */
    private int currentPage = 498;  // 当前页码
    private SlideDirection slideDirection = SlideDirection.NO_SLIDE;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initView, because initView hands todayTimes and durationList to
        // the adapters. ScreenUtils also sets screenWidth, which the centering maths needs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_time);
        ButterKnife.bind(this);
        initData();
        initView();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        halfScreenWidth = dm.widthPixels / 2;

    }

    @Override
    protected void initData() {
        super.initData();
        calendar = Calendar.getInstance();
        selectedDate = new CustomDate();
        screenWidth = ScreenUtils.getDisplayWidth(this);
        initDates();
        loadFullDayTimes(null);
        loadTodayTimes();
        initDurations();
    }

    /**
     * Appends today plus the next 14 days, 15 entries in total, each marked unselected. Each call
     * adds to the existing list rather than replacing it.
     */
    private void initDates() {
        if (dateList == null) {
            dateList = new ArrayList<>();
        }
        // 默认当前日期
        today = new Date();
        DateChooseModel todayChooseModel = new DateChooseModel(today, false);
        dateList.add(todayChooseModel);
        Date tmpDate = today;
        // 把初始日期的后两周也装进日期数组中
        for (int i = 0; i < 14; i++) {
            tmpDate = nextDay(tmpDate);
            todayChooseModel = new DateChooseModel(tmpDate, false);
            dateList.add(todayChooseModel);
        }
    }


    /**
     * Builds ten entries in order: 30 minutes, six entries of i+1 hours for i from 0 to 5, then
     * one, two and three days. The largest value, 259,200,000 ms, still fits in an int.
     */
    private void initDurations() {
        if (durationList == null) {
            durationList = new ArrayList<>();
        }
        DurationTimeModel durationTimeModel = new DurationTimeModel(30 * 60 * 1000, getString(R.string.duration1), false);
        durationList.add(durationTimeModel);
        for (int i = 0; i < durationResIds.length; i++) {
            durationTimeModel = new DurationTimeModel(60 * 60 * 1000 * (i + 1), getString(durationResIds[i]), false);
            durationList.add(durationTimeModel);
        }
        durationTimeModel = new DurationTimeModel(24 * 60 * 60 * 1000, getString(R.string.one_day), false);
        durationList.add(durationTimeModel);
        durationTimeModel = new DurationTimeModel(48 * 60 * 60 * 1000, getString(R.string.two_day), false);
        durationList.add(durationTimeModel);
        durationTimeModel = new DurationTimeModel(72 * 60 * 60 * 1000, getString(R.string.three_day), false);
        durationList.add(durationTimeModel);
    }

    //加载当天所有时段(08:00~23:30)
    private void loadFullDayTimes(Date date) {
        if (fullDayTimes == null) {
            fullDayTimes = new ArrayList<>();
        }
        fullDayTimes.clear();
        String hour;
        long millisecond;
        if (date == null) {
            date = new Date();
        }
        for (int i = 16; i < 48; i++) {
            // Slot 16 gives 28,800,000 ms, which is 08:00. Slot 47 gives 84,600,000 ms, which is
            // 23:30.
            millisecond = 30 * 60 * 1000 * i;
            hour = TimeUtils.getHour(new Date(dayStartMillis(date) + millisecond));
            AvailableTimeModel timeModel = new AvailableTimeModel(millisecond, hour, false, false);
            fullDayTimes.add(timeModel);
        }
    }

    //加载可用时间段
    private void loadTodayTimes() {
        if (todayTimes == null) {
            todayTimes = new ArrayList<>();
        }

        todayTimes.clear();
        AvailableTimeModel todayChooseModel;
        long now = new Date().getTime();
        long todayStart = dayStartMillis(new Date());
        // Counts whole half-hours since midnight and moves to the next one. At 10:15, 615 minutes
        // / 30 = 20, plus 1 gives 21, the 10:30 slot, so slots 16 to 20 are flagged.
        nowSlotIndex = (now - todayStart) / (30 * 60 * 1000) + 1; // 当前时间的下一个最近时间槽
        // Before 08:00 nothing is flagged, because the start is clamped to the first slot. After
        // 23:30 the index reaches 48 and every slot is flagged.
        if (nowSlotIndex < 16) {
            nowSlotIndex = 16;
        }
        for (int i = 16; i < 48; i++) {
            // 把当前最近时间前的元素都设置成不可点击的
            long timeMillisecond = 30 * 60 * 1000 * i;
            String hour = TimeUtils.getHour(new Date(todayStart + timeMillisecond));

            if (i < nowSlotIndex) {
                todayChooseModel = new AvailableTimeModel(timeMillisecond, hour, false, true);
            } else {
                todayChooseModel = new AvailableTimeModel(timeMillisecond, hour, false, false);
            }
            todayTimes.add(todayChooseModel);
        }
    }


    /**
     * Zeroes hour, minute, second and millisecond in the default time zone. Slot offsets and the
     * final task time are added to this base.
     */
    private long dayStartMillis(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime().getTime();
    }

    /**
     * Moves the shared calendar field rather than a local one, so it depends on initData having
     * created that calendar first.
     */
    private Date nextDay(Date mDate) {
        calendar.setTime(mDate);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    @Override
    protected void initView() {
        super.initView();
        timeLayoutManager = new LinearLayoutManager(this);
        timeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        timeLayoutManager.setReverseLayout(false);
        timeRecyclerView.setLayoutManager(timeLayoutManager);
        // The second constructor argument picks the list type: 1 for start slots here and 2 for
        // durations below.
        timeAdapter = new TimeViewRecyclerAdapter(this, 1);
        timeAdapter.setAvailableTimeTable(todayTimes);
        timeAdapter.setOnItemClickListener(new OnDateClickListener());
        timeRecyclerView.setAdapter(timeAdapter);
        // Scrolls to two items before the chosen slot, so that it lands near the middle. The
        // delayed snap below then centers it exactly.
        timeRecyclerView.scrollToPosition(selectedPosition(todayTimes) - 2);
        timeAdapter.setSelectedItem(selectedPosition(todayTimes));
        timeRecyclerView.addOnScrollListener(new OnScrollChanged());
        durationLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        durationRecyclerView.setLayoutManager(durationLayoutManager);
        durationAdapter = new TimeViewRecyclerAdapter(this, 2);
        durationAdapter.setDurationTimeTable(durationList);
        durationAdapter.setOnItemClickListener(new OnDateClickListener());
        durationRecyclerView.setAdapter(durationAdapter);
        durationRecyclerView.scrollToPosition(listBasePosition(durationList) - 2);
        durationAdapter.setSelectedItem(listBasePosition(durationList));
        durationRecyclerView.addOnScrollListener(new OnScrollChanged());
        // Waits 200 ms so that both lists have laid out their item views. snapToCenter reads
        // visible views and can do nothing before layout.
        okButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                snapToCenter(timeRecyclerView);
                snapToCenter(durationRecyclerView);
            }
        }, 200);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AvailableTimeModel selectedTime = timeAdapter.getSelectedTime();
                DurationTimeModel selectDuration = durationAdapter.getSelectDuration();
                if (selectedDate == null) {
                    ToastUtils.show(ChooseTimeActivity.this, R.string.no_task_date);
                    return;
                }
                if (selectedTime == null) {
                    ToastUtils.show(ChooseTimeActivity.this, R.string.no_task_time);
                    return;
                }
                if (selectDuration == null) {
                    ToastUtils.show(ChooseTimeActivity.this, R.string.no_task_duration);
                    return;
                }
                // The calendar keeps the current time of day, but dayStartMillis zeroes it.
                // CustomDate months are 1-based and Calendar months are 0-based, so month 3 is set
                // as 2.
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, selectedDate.getYear());// 年
                cal.set(Calendar.MONTH, selectedDate.getMonth() - 1);// 月
                cal.set(Calendar.DAY_OF_MONTH, selectedDate.getDay());//日
                Date datetime = cal.getTime();
                // Adds the slot's offset from midnight. For example, a 10:30 slot on the chosen
                // day gives midnight + 37,800,000 ms, and a one-hour duration adds 3,600,000.
                long taskStartTime = dayStartMillis(datetime) + selectedTime.getTimeMilliseconds();
                long taskEndTime = taskStartTime + selectDuration.getTimeMilliseconds();
                //判断当前选中的时间段,不能小于当前时间
                if (taskStartTime<System.currentTimeMillis()){
                    ToastUtils.show(ChooseTimeActivity.this,R.string.task_time_passed);
                    return;
                }
                returnResult(taskStartTime, taskEndTime);
            }
        });

        // Three cards are enough, because the pager reuses them in turn across pages.
        CalendarCard[] views = new CalendarCard[3];
        for (int i = 0; i < 3; i++) {
            views[i] = new CalendarCard(this, new onCellClick());
        }
        calendarAdapter = new CalendarViewAdapter<>(views);
        initCalendar();
        preMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the pager one page back or forward. onPageSelected then slides the
                // matching card.
                int vpCurrentPosition = calendarPager.getCurrentItem();
                calendarPager.setCurrentItem(vpCurrentPosition - 1);
            }
        });
        nextMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int vpCurrentPosition = calendarPager.getCurrentItem();
                calendarPager.setCurrentItem(vpCurrentPosition + 1);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });

    }

    TimeViewRecyclerAdapter timeAdapter;
    TimeViewRecyclerAdapter durationAdapter;


    /**
     * Returns a large position that is an exact multiple of the list size. For the 10 durations,
     * Integer.MAX_VALUE / 20 = 107,374,182, times 10 gives 1,073,741,820. An empty or null list
     * gives 0.
     */
    private int listBasePosition(List list) {
        return (list == null || list.size() == 0) ? 0 : (Integer.MAX_VALUE / (list.size() * 2)) * list.size();
    }

    /**
     * The same base plus the offset of nowSlotIndex from slot 16. For 32 slots the base is
     * 33,554,431 × 32 = 1,073,741,792, and at 10:15 it adds 5, the 10:30 slot.
     */
    private int selectedPosition(List list) {
        return (list == null || list.size() == 0) ? 0 : (Integer.MAX_VALUE / (list.size() * 2) * list.size()) + (int) nowSlotIndex -16;
    }


    private void initCalendar() {
        calendarPager.setAdapter(calendarAdapter);
        // Starts on page 498, which matches the initial currentPage. This leaves room to page back
        // from the current month.
        calendarPager.setCurrentItem(498);
        calendarPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateSlideDirection(position);
                applyCardSlide(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Compares the new page with the last one to choose a direction. Selecting the same page again
     * keeps the previous direction, and currentPage always moves to the new position.
     */
    private void updateSlideDirection(int position) {
        // 在此处设置日期牌的滑动方向
        if (position > currentPage) {
            slideDirection = SlideDirection.RIGHT;
        } else if (position < currentPage) {
            slideDirection = SlideDirection.LEFT;
        }
        currentPage = position;
    }

    /**
     * Slides the card that the new page shows. Going from 498 to 499 is RIGHT, so card 499 % 3 = 1
     * slides right. The direction is then reset, so a later call with no new direction does
     * nothing.
     */
    private void applyCardSlide(int position) {
        // 按滑动方向切换日期牌
        visibleCards = calendarAdapter.getAllItems();
        if (slideDirection == SlideDirection.RIGHT) {
            visibleCards[position % visibleCards.length].rightSlide();
        } else if (slideDirection == SlideDirection.LEFT) {
            visibleCards[position % visibleCards.length].leftSlide();
        }
        slideDirection = SlideDirection.NO_SLIDE;
    }

    /**
     * The calling screen reads the result extras under these two keys, as epoch milliseconds, when
     * the result is RESULT_OK.
     */
    private void returnResult(long beginTime, long finishTime) {
        Intent intent = new Intent();
        intent.putExtra("task_start_time", beginTime);
        intent.putExtra("task_end_time", finishTime);
        setResult(RESULT_OK, intent);
        defaultFinish();
    }

    /**
     * 点击滚动居中
     */
    private void scrollItemToCenter(int position, View view) {
        if (view != null) {
            View left = view;
            int shiftX;
            // The position argument chooses the list: 0 scrolls the start-slot list and any other
            // value scrolls the duration list.
            RecyclerView recyclerView = (position == 0) ? timeRecyclerView : durationRecyclerView;
            // Distance from the item's center, offset by the left margin, to the screen center.
            // With width 1080, left 700, margin 30 and item width 200, the shift is 700 + 30 − 540
            // + 100 = 290 px to the right.
            shiftX = left.getLeft() + ScreenUtils.getPixelSize(this, R.dimen.margin_left_middle) - screenWidth / 2 + view.getWidth() / 2;
            recyclerView.smoothScrollBy(shiftX, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void snapToCenter(RecyclerView recyclerView) {
        // The delayed snaps can come due after onDestroy has unbound the lists.
        if (recyclerView == null) return;
        // Starts at Integer.MAX_VALUE so that the first visible item always becomes the best
        // candidate.
        int shiftX = Integer.MAX_VALUE;
        int first = 0, last = 0;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        first = layoutManager.findFirstVisibleItemPosition();
        last = layoutManager.findLastVisibleItemPosition();
        int position = Integer.MAX_VALUE / 2;
        // Checks each visible item and keeps the one whose centering shift has the smallest
        // absolute value. A missing view stops the snap before any scroll or selection.
        while (first <= last) {
            View view = recyclerView.getLayoutManager().findViewByPosition(first);
            if (view == null) return;
            int left = view.getLeft() + ScreenUtils.getPixelSize(this, R.dimen.margin_left_middle) - screenWidth / 2 + view.getWidth() / 2;
            if (Math.abs(shiftX) > Math.abs(left)) {
                shiftX = left;
                position = first;
            }
            first++;
        }
        // Scrolls by the best shift and marks that adapter position as selected. This call is what
        // moves the selection when the user flings a list.
        recyclerView.smoothScrollBy(shiftX, 0);
        ((TimeViewRecyclerAdapter) recyclerView.getAdapter()).setSelectedItem(position);
    }

    public class OnDateClickListener implements TimeViewRecyclerAdapter.OnItemClickListener {
        @Override
        public void onDateChange(Date mDate, int position) {
            // Position 0 rebuilds today's slots, including their past-slot flags. Position 1
            // builds full-day slots labeled for the given date. Both clear the chosen time, and
            // any other position changes nothing.
            switch (position) {
                case 0:
                    loadTodayTimes();
                    timeAdapter.setSelectedTime(null);
                    timeAdapter.setAvailableTimeTable(todayTimes);
                    break;
                case 1:
                    loadFullDayTimes(mDate);
                    timeAdapter.setSelectedTime(null);
                    timeAdapter.setAvailableTimeTable(fullDayTimes);
                    break;

            }
        }

        @Override
        public void onTimeClick(int position, View view) {
            scrollItemToCenter(position, view);
        }
    }

    public class OnScrollChanged extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Snaps only once scrolling has fully stopped, so a fling is not cut short midway.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                snapToCenter(recyclerView);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);


        }


    }




    public class onCellClick implements CalendarCard.OnCellClickListener {


        @Override
        public void clickDate(CustomDate date) {
            // Compares the tapped day with today as a 1-based-month CustomDate. Today reloads its
            // slots so the flags match the current time. Other days reuse fullDayTimes as last
            // loaded.
            selectedDate = date;
            Calendar now = Calendar.getInstance();
            CustomDate todayDate = new CustomDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
            if (todayDate.equalTo(selectedDate)) {
                loadTodayTimes();
                timeAdapter.setAvailableTimeTable(todayTimes);
                timeRecyclerView.scrollToPosition(selectedPosition(todayTimes) - 2);
                timeAdapter.setSelectedItem(selectedPosition(todayTimes));
            } else {
                timeAdapter.setAvailableTimeTable(fullDayTimes);
                timeRecyclerView.scrollToPosition(listBasePosition(fullDayTimes) - 2);
                timeAdapter.setSelectedItem(listBasePosition(fullDayTimes));
            }

            // Delays the snap so that it measures views laid out for the swapped list rather than
            // the old one.
            okButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    snapToCenter(timeRecyclerView);
                }
            }, 200);
        }

        @Override
        public void changeDate(CustomDate date) {
            // China shows the year, a suffix, the month and another suffix. Other regions show the
            // month name, then the year. A month below 1 leaves the text unchanged.
            if (mApplication.isChina()) {
                currentMonthText.setText(date.year + getString(R.string.year) + date.month + getString(R.string.month));
            } else {
                if (date.month-1>=0) {
                    currentMonthText.setText(getString(monthResIds[date.month-1]) + " " + date.year);
                }
            }
        }

    }

    enum SlideDirection {RIGHT, LEFT, NO_SLIDE}

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and resume are recorded here, and onPause records the matching end and pause
        // under the same getName value.
        MobclickAgent.onPageStart(getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getName());
        MobclickAgent.onPause(this);
    }
}
