/*
 * Shows recommended tasks, passed in through the launching intent, as a stack of swipeable cards
 * and reacts to the way each card leaves the stack. onCreate binds the views, then initData fills
 * the card adapter and initView wires the listeners; the two buttons drive the same left and
 * up-right selections as a fling. A card leaving toward the upper right opens either a group
 * message screen or the task detail, while other directions only discard it. When the adapter runs
 * empty the screen closes, after a delay if the last exit opened another screen, which
 * rightUpExited records.
 */
package com.dji.store.nearby;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.message.MessageGroupActivity;
import com.dji.store.model.TaskModel;
import com.dji.store.view.flingSwipe.SwipeFlingAdapterView;

import java.util.List;

public class NearbyRecommendActivity extends BaseActivity
        implements SwipeFlingAdapterView.OnItemClickListener, SwipeFlingAdapterView.onFlingListener {

    @Bind(R.id.imv_recommend_close)
    ImageView closeImageView;
    @Bind(R.id.card_left_btn)
    Button cardLeftButton;
    @Bind(R.id.card_right_btn)
    Button cardRightButton;
    @Bind(R.id.swipe_view)
    SwipeFlingAdapterView swipeView;
    @Bind(R.id.layout_bottom)
    FrameLayout layoutBottom;
    @Bind(R.id.layout_root)
    FrameLayout layoutRoot;

    private TaskRecommendFlingCardAdapter cardAdapter;
    private List<TaskModel> recommendTasks;
    private float buttonAlpha = 0.4f;
    /**
     * Set true only by an up-right exit and false by every other exit direction, so it holds the
     * direction of the most recent exit; onAdapterAboutToEmpty reads it to choose between an
     * immediate and a delayed close.
     */
    private boolean rightUpExited;
    private boolean pendingFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nearby_recommend);
        // Binding must come before initData and initView, which both dereference swipeView, the
        // buttons and layoutRoot.
        ButterKnife.bind(this);

        initData();
        initView();
    }

    @Override
    protected void initHeader() {
        super.initHeader();
    }

    @Override
    protected void initData() {
        super.initData();
        final Intent data = getIntent();
        if (data != null) {
            // Unchecked cast: the extra is expected to be a serializable List of TaskModel; if the
            // intent is null, recommendTasks stays null and is passed to addAll as is.
            recommendTasks = (List<TaskModel>) data.getSerializableExtra("nearby_recommend_list");
        }
        cardAdapter = new TaskRecommendFlingCardAdapter(this);
        cardAdapter.addAll(recommendTasks);
        swipeView.setAdapter(cardAdapter);
    }

    @Override
    protected void initView() {
        super.initView();

        swipeView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {

            }
        });
        swipeView.setFlingListener(NearbyRecommendActivity.this);
        swipeView.setOnItemClickListener(NearbyRecommendActivity.this);

        //close
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NearbyRecommendActivity.this.defaultFinish();
                // Zero animation ids close the screen without a transition.
                NearbyRecommendActivity.this.overridePendingTransition(0, 0);
            }
        });

        //left button
        cardLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the top card out to the left through the swipe view's own card listener
                // instead of editing the adapter directly.
                swipeView.getTopCardListener().selectLeft();
            }
        });

        //right button
        cardRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects the top card toward the upper right, the direction that
                // onRightUpCardExit handles.
                swipeView.getTopCardListener().selectRightUp();
            }
        });

        // The root layout is shown only after 500 ms; the null check covers the activity having
        // been destroyed and unbound before the runnable ran.
        swipeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (layoutRoot != null) {
                    layoutRoot.setVisibility(View.VISIBLE);
                }
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void applyButtonAlpha() {
        cardRightButton.setAlpha(buttonAlpha);
        cardLeftButton.setAlpha(buttonAlpha);
    }

    @Override
    public void onItemClicked(MotionEvent event, View v, Object dataObject) {
        // Handled only when the card's tag is the adapter's ViewHolder, and detail opens only if
        // the raw screen point lies inside the card image's visible global rectangle; for example
        // a tap at (300, 500) with the image at (40, 200)-(680, 900) opens detail, while a tap at
        // (300, 950) on the same card is ignored.
        if (v.getTag() instanceof TaskRecommendFlingCardAdapter.ViewHolder) {

            int clickX = (int) event.getRawX();
            int clickY = (int) event.getRawY();

            View clickedImageView = ((TaskRecommendFlingCardAdapter.ViewHolder) v.getTag()).cardImageView;

            Rect clickedImageViewRect = new Rect();
            clickedImageView.getGlobalVisibleRect(clickedImageViewRect);
            if (clickedImageViewRect.contains(clickX, clickY) && dataObject instanceof TaskModel) {
                CommonFunction.startTaskDetail(this, ((TaskModel) dataObject).getId(),
                        ((TaskModel) dataObject).isFlyersTask());
            }
        }
    }

    @Override
    public void removeFirstObjectInAdapter() {
        // Dropping index 0 removes the card that just left the top of the stack; the null check
        // covers a call before initData created the adapter.
        if (cardAdapter != null) {
            cardAdapter.remove(0);
        }
    }

    /**
     * Every exit other than up-right clears rightUpExited.
     */
    @Override
    public void onLeftCardExit(Object dataObject) {
        rightUpExited = false;
    }

    @Override
    public void onRightCardExit(Object dataObject) {
        rightUpExited = false;
    }

    @Override
    public void onLeftUpCardExit(Object dataObject) {
        rightUpExited = false;
    }

    /**
     * Event type "fly_together" opens the task's group message screen and any other task opens its
     * detail page, both with the same scale-up and push-left transition.
     */
    @Override
    public void onRightUpCardExit(Object dataObject) {
        rightUpExited = true;
        if (dataObject instanceof TaskModel) {
            TaskModel nearbyModel = (TaskModel) dataObject;
            if ("fly_together".equals(nearbyModel.getEvent_type())){
                openFlyTogetherGroup(nearbyModel);
            }
            else {
                CommonFunction.startTaskDetail(this, nearbyModel.getId(), nearbyModel.isFlyersTask());
                overridePendingTransition(R.anim.top_right_scale_up, R.anim.push_left_out);
            }
        }
    }

    /**
     * Passes the task id and two true flags, task_interest and nearby_from_recommend, as extras
     * for MessageGroupActivity.
     */
    private void openFlyTogetherGroup(TaskModel nearbyModel) {
        Intent intent=new Intent();
        intent.setClass(this,MessageGroupActivity.class);
        intent.putExtra("task_id",nearbyModel.getId());
        intent.putExtra("task_interest",true);
        intent.putExtra("nearby_from_recommend",true);
        startActivity(intent);
        overridePendingTransition(R.anim.top_right_scale_up, R.anim.push_left_out);
    }

    @Override
    public void onLeftDownCardExit(Object dataObject) {
        rightUpExited = false;
    }

    @Override
    public void onRightDownCardExit(Object dataObject) {
        rightUpExited = false;
    }

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
        // Acts only when no card is left; any other count does nothing. When the latest exit was
        // up-right, another screen has just been launched and the close is postponed, otherwise
        // the screen finishes at once with no transition.
        if (itemsInAdapter == 0) {
            if (!rightUpExited) {
                defaultFinish();
                overridePendingTransition(0, 0);
            } else {
                // give the opened screen time to come up before closing
                cardLeftButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        defaultFinish();
                        overridePendingTransition(0, 0);
                    }
                }, 2000);
            }
        }
    }

    @Override
    public void onScroll(float scrollProgressPercent, View view, float velocity) {

    }
}
