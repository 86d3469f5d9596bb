/*
 * Shows an overlay where up to four round event-type buttons fly out from the post button, and
 * each one opens TaskEditActivity for one of the current user's authorized event types. onCreate
 * binds the views, then initData reads the user's types and works out pixel targets from screen
 * size and dimension resources. It also builds the out and in animators, and initView then plays
 * the opening animation and wires the clicks. eventTypeCount is shared by the show and hide paths
 * to decide which buttons appear and which animators run. A touch that reaches the activity, or
 * the back key, plays the reverse animation and finishes the activity 500 ms later, once the 500
 * ms animators are done.
 */
package com.dji.store.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.account.UserLoginActivity;
import com.dji.store.base.BaseActivity;
import com.dji.store.model.DjiUserModel;
import com.dji.store.util.ScreenUtils;
import com.dji.store.view.CircleImageView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表类型选择
 *
 */
public class PostEntryActivity extends BaseActivity {
    /**
     * Set by ButterKnife.bind in onCreate and set to null by ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.imv_task_post)
    ImageView taskPostButton;
    @Bind(R.id.imv2)
    CircleImageView typeImage2;
    @Bind(R.id.imv0)
    CircleImageView typeImage0;
    @Bind(R.id.imv3)
    CircleImageView typeImage3;
    @Bind(R.id.imv1)
    CircleImageView typeImage1;
    @Bind(R.id.layout_post_entry)
    FrameLayout layoutPostEntry;

    /**
     * Index i holds the button for eventTypes.get(i), so list order must match the order of the
     * typeImage fields.
     */
    List<CircleImageView> typeImages;
    /**
     * Stays null when there is no user and isChina() is true. Otherwise it holds the authorized
     * types, which may be filtered.
     */
    List<String> eventTypes;

    private int screenWidth;
    /**
     * Screen height minus the status bar, in pixels, used as the bottom reference for every Y
     * target.
     */
    private int usableHeight;

    /**
     * Each out animator moves one button away from the post button's spot to its resting spot.
     * Each in animator moves it back and hides it.
     */
    private ValueAnimator outAnimImv0;
    private ValueAnimator outAnimImv1;
    private ValueAnimator outAnimImv2;
    private ValueAnimator outAnimImv3;

    private ValueAnimator inAnimImv0;
    private ValueAnimator inAnimImv1;
    private ValueAnimator inAnimImv2;
    private ValueAnimator inAnimImv3;

    /**
     * The column and row where every button starts its out move and ends its in move.
     */
    private int columnOneX;
    private int rowOneY;
    private int rowTwoY;

    /**
     * Y targets for buttons 2 and 0 in the default and three-button layouts.
     */
    private int flyButtonY;
    private int imv0ButtonY;

    /**
     * X target for button 1 when exactly three buttons are shown.
     */
    private int imv1ButtonX;

    private int imv2ButtonX;
    private int imv2ButtonY;

    /**
     * X targets for buttons 1 and 3 in the default layout.
     */
    private int aerialButtonX;
    private int teachButtonX;

    /**
     * Ranges from 0 to 4 and selects the case in showEntryButtons and hideFloatingButton. At 0 no
     * type button is shown.
     */
    private int eventTypeCount;

    private DjiUserModel currentUser;

    /**
     * Binding must come before initData, because initData reads the typeImage fields. initData
     * must come before initView, because initView starts the animators that initData builds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mApplication.isUseNewHome()) {
            setContentView(R.layout.activity_post_entry_fly_field);
        } else {
            setContentView(R.layout.activity_post_entry);
        }
        ButterKnife.bind(this);
        initData();
        initView();

    }

    @Override
    protected void initData() {
        super.initData();

        typeImages = new ArrayList<>();
        typeImages.add(typeImage0);
        typeImages.add(typeImage1);
        typeImages.add(typeImage2);
        typeImages.add(typeImage3);

        eventTypeCount = 0;
        // With no user, eventTypes is left as it is, which is null on a fresh activity.
        currentUser = mApplication.getDjiUser();
        if (currentUser != null)
            eventTypes = currentUser.getAuthorized_event_types();
        // 如果不是国内，去掉培训-教学的按钮
        if (!mApplication.isChina()) {
            // Keeps only fly_together and aerial_film, in their original order. For example,
            // ["fly_together","teaching","aerial_film"] becomes ["fly_together","aerial_film"] and
            // shows two buttons. A null list becomes empty here.
            List<String> allTypes = new ArrayList<>();
            if (eventTypes != null && eventTypes.size() > 0) {
                for (String type : eventTypes) {
                    if ("fly_together".equals(type) || "aerial_film".equals(type)) {
                        allTypes.add(type);
                    }
                }
            }
            eventTypes = allTypes;
        }
        if (eventTypes != null && eventTypes.size() > 0) {
            // Caps the count at the four buttons that exist. With five authorized types, only the
            // first four get buttons.
            eventTypeCount = Math.min(eventTypes.size(), typeImages.size());
            for (int index = 0; index < eventTypeCount; index++) {
                if (index > 3) break;
                int iconId = getIconResource(eventTypes.get(index));
                // For a type with no known icon, the button keeps the image set in the layout.
                if (iconId != 0) {
                    typeImages.get(index).setImageResource(iconId);
                }
            }
        }

        screenWidth = ScreenUtils.getDisplayWidth(this);
        usableHeight = ScreenUtils.getDisplayHeight(this) - ScreenUtils.getStatusHeight(this);

        // Right-aligned column: screen width minus a margin and the button width gives the left
        // edge used as the start X.
        columnOneX = screenWidth - ScreenUtils.getPixelSize(this, R.dimen.margin_top) - ScreenUtils.getPixelSize(this, R.dimen.post_btn_width);

        // The new-home layout places the button group at different bottom margins, so each Y
        // target uses its own dimension resource in each branch.
        if (mApplication.isUseNewHome()) {
            rowOneY = usableHeight - ScreenUtils.getPixelSize(this, R.dimen.post_btn_margin_bottom) - ScreenUtils.getPixelSize(this, R.dimen.post_btn_width);
            rowTwoY = usableHeight - ScreenUtils.getPixelSize(this, R.dimen.learn_btn_margin_bottom) - ScreenUtils.getPixelSize(this, R.dimen.header_height);
            imv0ButtonY = usableHeight - ScreenUtils.getPixelSize(this, R.dimen.imv0_btn_margin_bottom2) - ScreenUtils.getPixelSize(this, R.dimen.header_height);
            flyButtonY = usableHeight - ScreenUtils.getPixelSize(this, R.dimen.fly_btn_margin_bottom) - ScreenUtils.getPixelSize(this, R.dimen.header_height);
            imv2ButtonY = usableHeight - ScreenUtils.getPixelSize(this, R.dimen.imv2_btn_margin_bottom2) - ScreenUtils.getPixelSize(this, R.dimen.header_height);

        } else {
            rowOneY = usableHeight - ScreenUtils.getPixelSize(this, R.dimen.post_btn_margin_bottom2) - ScreenUtils.getPixelSize(this, R.dimen.post_btn_width);
            rowTwoY = usableHeight - ScreenUtils.getPixelSize(this, R.dimen.learn_btn_margin_bottom2) - ScreenUtils.getPixelSize(this, R.dimen.header_height);
            imv0ButtonY = usableHeight - ScreenUtils.getPixelSize(this, R.dimen.imv0_btn_margin_bottom22) - ScreenUtils.getPixelSize(this, R.dimen.header_height);
            flyButtonY = usableHeight - ScreenUtils.getPixelSize(this, R.dimen.fly_btn_margin_bottom2) - ScreenUtils.getPixelSize(this, R.dimen.header_height);
            imv2ButtonY = usableHeight - ScreenUtils.getPixelSize(this, R.dimen.imv2_btn_margin_bottom22) - ScreenUtils.getPixelSize(this, R.dimen.header_height);

        }

        aerialButtonX = screenWidth - ScreenUtils.getPixelSize(this, R.dimen.aerial_btn_margin_right) - ScreenUtils.getPixelSize(this, R.dimen.header_height);
        imv1ButtonX = screenWidth - ScreenUtils.getPixelSize(this, R.dimen.imv1_btn_margin_right2) - ScreenUtils.getPixelSize(this, R.dimen.header_height);
        imv2ButtonX = screenWidth - ScreenUtils.getPixelSize(this, R.dimen.imv2_btn_margin_right2) - ScreenUtils.getPixelSize(this, R.dimen.header_height);
        teachButtonX = screenWidth - ScreenUtils.getPixelSize(this, R.dimen.teach_btn_margin_right) - ScreenUtils.getPixelSize(this, R.dimen.header_height);


        // In the default layout, buttons 0 and 2 travel straight up and buttons 1 and 3 travel
        // straight left.
        outAnimImv0 = getYoutAnimator(typeImage0, rowOneY, rowTwoY);

        outAnimImv1 = getXoutAnimator(typeImage1, columnOneX, aerialButtonX);
        outAnimImv2 = getYoutAnimator(typeImage2, rowOneY, flyButtonY);
        outAnimImv3 = getXoutAnimator(typeImage3, columnOneX, teachButtonX);

        // The in animators swap start and end, so each button retraces its out path.
        inAnimImv0 = getYinAnimator(typeImage0, rowTwoY, rowOneY);
        inAnimImv1 = getXinAnimator(typeImage1, aerialButtonX, columnOneX);
        inAnimImv2 = getYinAnimator(typeImage2, flyButtonY, rowOneY);
        inAnimImv3 = getXinAnimator(typeImage3, teachButtonX, columnOneX);

    }

    /**
     * Maps an event type string to its icon resource. It returns 0 for null or an unknown type,
     * which callers treat as "leave the icon unchanged".
     */
    private int getIconResource(String type) {
        int eventIcon = 0;
        if (type != null) {
            switch (type) {
                case "fly_together":
                    eventIcon = (R.mipmap.icon_fly_together);
                    break;
                case "teaching":
                    eventIcon = (R.mipmap.icon_teach);
                    break;
                case "learning":
                    eventIcon = (R.mipmap.icon_learn);
                    break;
                case "aerial_film":
                    eventIcon = (R.mipmap.icon_aerial);
                    break;
                case "aerial_alliance":
                    eventIcon = (R.mipmap.icon_rent);
                    break;
            }
        }
        return eventIcon;
    }

    /**
     * Plays the opening animation first, then attaches one click listener per button. Each
     * listener reads the type at that button's index in eventTypes.
     */
    @Override
    protected void initView() {
        super.initView();

        showEntryButtons();

        // Button 2 posts eventTypes.get(2). The size check of at least 3 means a click does
        // nothing when the user has fewer types. The chosen type goes to TaskEditActivity as the
        // "task_type" extra, and this screen is closed.
        typeImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing user or a logged-out state sends the user to the login screen, and
                // this screen stays open.
                if (mApplication.getDjiUser() == null || !mApplication.isLogIn()) {
                    startActivity(UserLoginActivity.class);
                } else {
                    if (eventTypes != null && eventTypes.size() >= 3) {
                        Intent intent = new Intent();
                        intent.setClass(PostEntryActivity.this, TaskEditActivity.class);
                        intent.putExtra("task_type", eventTypes.get(2));
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                }

            }
        });

        // Button 0 posts the first type and needs at least one type.
        typeImage0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mApplication.getDjiUser() == null || !mApplication.isLogIn()) {
                    startActivity(UserLoginActivity.class);
                } else {
                    if (eventTypes != null && eventTypes.size() >= 1) {
                        Intent intent = new Intent();
                        intent.setClass(PostEntryActivity.this, TaskEditActivity.class);
                        intent.putExtra("task_type", eventTypes.get(0));
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                }
            }
        });

        // Button 3 posts the fourth type and needs at least four types.
        typeImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mApplication.getDjiUser() == null || !mApplication.isLogIn()) {
                    startActivity(UserLoginActivity.class);
                } else {
                    if (eventTypes != null && eventTypes.size() >= 4) {
                        Intent intent = new Intent();
                        intent.setClass(PostEntryActivity.this, TaskEditActivity.class);
                        intent.putExtra("task_type", eventTypes.get(3));
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                }
            }
        });

        // Button 1 posts the second type and needs at least two types.
        typeImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mApplication.getDjiUser() == null || !mApplication.isLogIn()) {
                    startActivity(UserLoginActivity.class);
                } else {
                    if (eventTypes != null && eventTypes.size() >= 2) {
                        Intent intent = new Intent();
                        intent.setClass(PostEntryActivity.this, TaskEditActivity.class);
                        intent.putExtra("task_type", eventTypes.get(1));
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                }
            }
        });


    }

    /**
     * Rotates the post button from 0 to -45 degrees over 500 ms while the window dim rises from 0
     * to 0.25. It hides all four type buttons, then shows and animates only the first
     * eventTypeCount of them.
     */
    private void showEntryButtons() {
        ValueAnimator valueAnimationMainButton = ObjectAnimator.ofFloat(0, 1).setDuration(500L);
        valueAnimationMainButton.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation != null) {
                    float animationValue = animation.getAnimatedFraction();
                    taskPostButton.setRotation(-45 * animationValue);
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    // The dim amount is a quarter of the fraction. Halfway through, 0.5 / 4 gives
                    // a dim of 0.125, and the end value is 0.25.
                    lp.dimAmount = animationValue / 4;
                    getWindow().setAttributes(lp);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }
        });

        valueAnimationMainButton.start();
        typeImage0.setVisibility(View.GONE);
        typeImage1.setVisibility(View.GONE);
        typeImage2.setVisibility(View.GONE);
        typeImage3.setVisibility(View.GONE);
        switch (eventTypeCount) {

            // Cases 1, 2 and 4 use the animators built in initData. Any other count, including 0,
            // shows no type buttons.
            case 1:
                typeImage0.setVisibility(View.VISIBLE);
                outAnimImv0.start();
                break;
            case 2:
                typeImage0.setVisibility(View.VISIBLE);
                typeImage1.setVisibility(View.VISIBLE);
                outAnimImv0.start();
                outAnimImv1.start();
                break;
            case 3:
                typeImage0.setVisibility(View.VISIBLE);
                typeImage1.setVisibility(View.VISIBLE);
                typeImage2.setVisibility(View.VISIBLE);
                // Three buttons use their own layout. Button 0 goes up to imv0ButtonY, button 1
                // goes left to imv1ButtonX, and button 2 moves diagonally. The out animators are
                // rebuilt here so they match those targets.
                outAnimImv0 = getYoutAnimator(typeImage0, rowOneY, imv0ButtonY);
                outAnimImv1 = getXoutAnimator(typeImage1, columnOneX, imv1ButtonX);
                outAnimImv2 = getXYoutAnimator(typeImage2, columnOneX, imv2ButtonX, rowOneY, imv2ButtonY);
                outAnimImv0.start();
                outAnimImv1.start();
                outAnimImv2.start();
                break;
            case 4:
                typeImage0.setVisibility(View.VISIBLE);
                typeImage1.setVisibility(View.VISIBLE);
                typeImage2.setVisibility(View.VISIBLE);
                typeImage3.setVisibility(View.VISIBLE);
                outAnimImv0.start();
                outAnimImv1.start();
                outAnimImv2.start();
                outAnimImv3.start();
                break;
        }


    }

    /**
     * The reverse of showEntryButtons: the post button rotates from -45 back to 0 degrees and the
     * dim falls from 0.25 to 0. The in animators pull the shown buttons back and set them to GONE
     * when they end.
     */
    public void hideFloatingButton() {

        ValueAnimator valueAnimationMainButton = ValueAnimator.ofFloat(0, 1).setDuration(500L);

        valueAnimationMainButton.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animationValue = animation.getAnimatedFraction();
                // Updates are skipped once unbind has cleared the field, because the activity may
                // already be closing when late frames arrive.
                if (taskPostButton != null) {
                    taskPostButton.setRotation(-45 * (1 - animationValue));
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.dimAmount = (1 - animationValue) / 4;
                    getWindow().setAttributes(lp);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }
        });
        valueAnimationMainButton.start();

        switch (eventTypeCount) {

            case 1:
                inAnimImv0.start();
                break;
            case 2:
                inAnimImv0.start();
                inAnimImv1.start();
                break;
            case 3:
                // The in animators are rebuilt for three buttons so they start from the case-3
                // positions that showEntryButtons used.
                inAnimImv0 = getYinAnimator(typeImage0, imv0ButtonY, rowOneY);
                inAnimImv1 = getXinAnimator(typeImage1, imv1ButtonX, columnOneX);
                inAnimImv2 = getXYinAnimator(typeImage2, imv2ButtonX, columnOneX, imv2ButtonY, rowOneY);
                inAnimImv0.start();
                inAnimImv1.start();
                inAnimImv2.start();
                break;
            case 4:
                inAnimImv0.start();
                inAnimImv1.start();
                inAnimImv2.start();
                inAnimImv3.start();
                break;
        }

    }


    /**
     * Moves a view horizontally along a straight line: x = start - (start - end) * f. For example,
     * with start 900, end 600 and f = 0.5, x is 750. The rotation -f * 1080 % 360 makes three
     * counterclockwise turns and ends at 0. The animator is returned unstarted.
     */
    public ValueAnimator getXoutAnimator(final View view, final int startValue, final int endValue) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(500L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (view != null) {
                    float animationValue = animation.getAnimatedFraction();
                    view.setX(startValue - (startValue - endValue) * animationValue);
                    view.setRotation(-animationValue * 360 * 3 % 360);
                }
            }
        });
        return animator;
    }

    /**
     * Same straight horizontal move as getXoutAnimator, but it turns clockwise and sets the view
     * to GONE when the animation ends.
     */
    public ValueAnimator getXinAnimator(final View view, final int startValue, final int endValue) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(500L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (view != null) {
                    float animationValue = animation.getAnimatedFraction();
                    view.setX(startValue - (startValue - endValue) * animationValue);
                    view.setRotation(animationValue * 360 * 3 % 360);
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the button is back at the post button's spot it is hidden, so it does not
                // stay visible behind the post button.
                if (view != null)
                    view.setVisibility(View.GONE);
            }


            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return animator;
    }

    /**
     * Vertical counterpart of getXoutAnimator: it moves Y linearly from start to end while making
     * three counterclockwise turns.
     */
    public ValueAnimator getYoutAnimator(final View view, final int startValue, final int endValue) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(500L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (view != null) {
                    float animationValue = animation.getAnimatedFraction();
                    view.setY(startValue - (startValue - endValue) * animationValue);
                    view.setRotation(-animationValue * 360 * 3 % 360);
                }
            }
        });
        return animator;
    }

    /**
     * Vertical counterpart of getXinAnimator: it moves Y from start to end with three clockwise
     * turns, then sets the view to GONE.
     */
    public ValueAnimator getYinAnimator(final View view, final int startValue, final int endValue) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(500L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (view != null) {
                    float animationValue = animation.getAnimatedFraction();
                    view.setY(startValue - (startValue - endValue) * animationValue);
                    view.setRotation(animationValue * 360 * 3 % 360);
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (view != null)
                    view.setVisibility(View.GONE);
            }


            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return animator;
    }

    /**
     * Moves X and Y together with the same fraction, so the view travels in a straight diagonal
     * line, with three counterclockwise turns. The animator is returned unstarted.
     */
    public ValueAnimator getXYoutAnimator(final View view, final int startX, final int endX,
                                          final int startY, final int endY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(500L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (view != null) {
                    float animationValue = animation.getAnimatedFraction();
                    view.setY(startY - (startY - endY) * animationValue);
                    view.setX(startX - (startX - endX) * animationValue);
                    view.setRotation(-animationValue * 360 * 3 % 360);
                }
            }
        });
        return animator;
    }

    /**
     * Diagonal return move used for button 2 in the three-button layout. It interpolates X and Y
     * together and sets the view to GONE when it ends.
     */
    public ValueAnimator getXYinAnimator(final View view, final int startX, final int endX,
                                         final int startY, final int endY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(500L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (view != null) {
                    float animationValue = animation.getAnimatedFraction();
                    view.setY(startY - (startY - endY) * animationValue);
                    view.setX(startX - (startX - endX) * animationValue);
                    view.setRotation(-animationValue * 360 * 3 % 360);
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (view != null)
                    view.setVisibility(View.GONE);
            }


            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return animator;
    }

    /**
     * Any touch the child views do not consume closes the overlay. The finish is posted 500 ms
     * later to match the hide animation's duration, so the buttons finish retracting before the
     * activity goes away.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        hideFloatingButton();
        // postDelayed runs the finish on the main thread through the view's handler.
        typeImage2.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500L);
        return super.onTouchEvent(motionEvent);
    }

    /**
     * super is not called, so the activity closes only through the delayed finish, after the hide
     * animation has played.
     */
    @Override
    public void onBackPressed() {
        hideFloatingButton();
        typeImage2.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500L);
    }

    /**
     * Returns false when there is no user. Otherwise it returns the user's own store flag.
     */
    private boolean isStoreUser() {
        return currentUser == null ? false : currentUser.isStore();
    }

    /**
     * Clears the bound view fields after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Starts Umeng page and session tracking under getName(). The matching end calls are in
     * onPause.
     */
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

    /**
     * Every finish path, including the delayed ones and the click handlers, first applies a
     * transition with no enter or exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
