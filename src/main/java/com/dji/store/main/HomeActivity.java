/*
 * Hosts the main screen: a bottom tab bar whose text views switch one content area between
 * fragments for store, experience, nearby, account, forum and a newer home page. Startup flags
 * read from the application object decide which tabs are visible and which tab opens first.
 * onCreate must run initView before the first selectTab, because initView sets the fragment
 * manager and the store fragment that selectTab uses. The fragments list records every fragment
 * already placed in the content area, so each switch hides all of them and then adds or shows one.
 * EventBus subscriptions let the activity open tabs, pass login changes to its fragments and
 * update the unread message badge.
 */
package com.dji.store.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.dji.store.R;
import com.dji.store.account.AccountFragment;
import com.dji.store.account.AccountOldFragment;
import com.dji.store.base.BaseFragment;
import com.dji.store.base.LocationActivity;
import com.dji.store.common.SharedConfig;
import com.dji.store.event.LoginDjiEvent;
import com.dji.store.event.MessageCountNotifyEvent;
import com.dji.store.event.OpenHomeEvent;
import com.dji.store.event.OpenNearByEvent;
import com.dji.store.nearby.NearbyPageFragment;
import com.dji.store.store.StoreFragment;
import com.dji.store.util.Ln;
import com.dji.store.util.SocialShare;
import com.dji.store.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * @package: com.dji.store.main
 * @className: HomeActivity
 */
public class HomeActivity extends LocationActivity {
    /**
     * Tab identifiers passed to selectTab, which turns each into a fragment and the tab view to
     * mark selected.
     */
    public static final int TAB_TYPE_STORE = 0;
    public static final int TAB_TYPE_EXPERIENCE = 1;
    public static final int TAB_TYPE_NEARBY = 2;
    public static final int TAB_TYPE_MY = 3;
    public static final int TAB_TYPE_FORUM = 4;
    public static final int TAB_TYPE_HOME = 5;

    /**
     * Request code for the forum login screen; a RESULT_OK reply with it restarts the forum page
     * in onActivityResult.
     */
    public static final int FORUM_LOGIN = 1;
    public static final int HOME_SET = 2;

    /**
     * Copied once from the application in onCreate. useNewHome takes precedence over showNearby
     * when choosing the visible tabs and the first tab, and showNearby also picks which account
     * fragment the My tab uses.
     */
    private boolean useNewHome;
    private boolean showNearby;
    private boolean showExperience;

    /**
     * Passed to a new experience fragment, and it receives every activity result that is not a
     * successful forum login.
     */
    private SocialShare socialShare;

    /**
     * Bound in onCreate and set to null in onDestroy. The selected state of these tab views marks
     * the current tab, and onBackPressed and isIsTabMeSelected read it.
     */
    @Bind(R.id.txt_tab_store)
    TextView txtTabStore;           //商城

    @Bind(R.id.txt_tab_experience)
    TextView txtTabExperience;      //体验

    @Bind(R.id.txt_tab_my)
    TextView txtTabMy;              //我的

    @Bind(R.id.txt_tab_nearby)
    TextView txtTabNearby;          //附近

    @Bind(R.id.txt_tab_forum)
    TextView txtTabForum;           //论坛

    @Bind(R.id.txt_tab_home)
    TextView txtTabHome;            //首页

    /**
     * Unread message badge, hidden when the count is zero or the user is logged out.
     */
    @Bind(R.id.txt_message_count)
    TextView txtMessageCount;

    /**
     * Created with the activity on the main thread, so the delayed update check and the nearby
     * guide also run on that thread.
     */
    public Handler mHandler = new Handler();
    private FragmentManager fragmentManager;

    /**
     * Once created, each tab fragment is kept and reused on later switches. Per activity instance,
     * only one of accountFragment and accountOldFragment is ever created, because showNearby is
     * fixed in onCreate.
     */
    private StoreFragment storeFragment;
    private ExperienceFragment experienceFragment;
    NearbyPageFragment nearbyPageFragment;
    private AccountFragment accountFragment;
    private AccountOldFragment accountOldFragment;
    private ForumFragment forumFragment;
    private HomeFragment homeFragment;

    /**
     * Fragments already added to layout_content by this instance. addFragment keeps the list free
     * of duplicates, so each fragment is added to the container only once.
     */
    List<Fragment> fragments;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Ln.e("onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        // A successful forum login reloads the forum page if that tab was ever opened. Every other
        // result, including a cancelled forum login, goes to socialShare.
        if (resultCode == RESULT_OK && requestCode == FORUM_LOGIN) {
            if (forumFragment != null) {
                forumFragment.startWeb();
            }
        } else {
            socialShare.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        socialShare = new SocialShare(this);
        Ln.e("onCreate");
        mApplication.setHomeActivity(this);
        initAnalytics();

        // Location is requested only when the application holds no position yet.
        if (mApplication.getLatLng() == null) {
            initLocation();
        }
        useNewHome = mApplication.isUseNewHome();
        showNearby = mApplication.isShowNearby();
        showExperience = mApplication.isShowExperience();
        Ln.e("onCreate mIsOpenNewHome " + useNewHome);
        fragments = new ArrayList<>();
        // After a restore, the fragment manager re-creates the fragments that were in
        // layout_content, but this instance starts with null fields and an empty list. Removing
        // them keeps the old copies out of the container, where they would otherwise sit alongside
        // the new ones that selectTab adds.
        if (savedInstanceState != null && getSupportFragmentManager().getFragments() != null) {
            FragmentTransaction restoredTransaction = getSupportFragmentManager().beginTransaction();
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored != null && restored.getId() == R.id.layout_content) {
                    restoredTransaction.remove(restored);
                }
            }
            restoredTransaction.commitAllowingStateLoss();
        }
        initView();
        // Example: with useNewHome false and showNearby true the nearby tab opens first; with both
        // false the store tab opens.
        if (useNewHome) {
            selectTab(TAB_TYPE_HOME);
        } else if (showNearby) {
            selectTab(TAB_TYPE_NEARBY);
        } else {
            selectTab(TAB_TYPE_STORE);
        }
    }

    /**
     * Configures the analytics agent and registers this activity with EventBus. It also schedules
     * a Wi-Fi-only update check three seconds later, which is skipped if the activity is finishing
     * by then.
     */
    private void initAnalytics() {
        //友盟统计
        MobclickAgent.setDebugMode(false);
        MobclickAgent.setCheckDevice(false);
        MobclickAgent.openActivityDurationTrack(false);

        MobclickAgent.enableEncrypt(true);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    UmengUpdateAgent.setUpdateOnlyWifi(true);
                    UmengUpdateAgent.update(HomeActivity.this);
                }
            }
        }, 3000);
        // A registration failure is printed and ignored, so the activity still starts.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Ln.e("onNewIntent");
        super.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Ln.e("onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Ln.e("onDestroy");
        closeLocation();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Counts back presses since the last touch. Because dispatchTouchEvent resets it, leaving the
     * activity takes two back presses with no touch between them.
     */
    private int backPressCount = 0;

    /**
     * The experience and forum tabs first get a chance to go back inside their own page. The
     * double-press exit rule applies only when the selected one of these cannot go back, or when
     * another tab is selected.
     */
    @Override
    public void onBackPressed() {
        if (txtTabExperience.isSelected() && experienceFragment != null) {
            if (experienceFragment.checkGoBack()) {
                experienceFragment.goBack();
                return;
            }
        } else if (txtTabForum.isSelected() && forumFragment != null && forumFragment.checkGoBack()) {
            forumFragment.goBack();
            return;
        }

        // On the second press the activity finishes, and then closeArActivity is called on the
        // application.
        if (backPressCount > 0) {
            super.onBackPressed();
            defaultFinish();
            mApplication.closeArActivity();
        } else {
            backPressCount++;
            ToastUtils.show(this, R.string.common_retry_back_key);
        }
    }

    /**
     * Any touch resets the back counter before normal dispatch, so a first back press followed by
     * a tap no longer counts toward exiting.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        backPressCount = 0;
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Clears the selected state of every tab. The tab click handlers and event subscribers run it
     * before selectTab, which marks only the new tab.
     */
    final void resetTabSelection() {
        txtTabStore.setSelected(false);
        txtTabExperience.setSelected(false);
        txtTabMy.setSelected(false);
        txtTabNearby.setSelected(false);
        txtTabForum.setSelected(false);
        txtTabHome.setSelected(false);
    }

    /**
     * Sets up the badge, plus the store fragment and fragment manager that selectTab needs. It
     * then gives each tab a click handler that switches tabs and logs an analytics event, and sets
     * tab visibility from the startup flags.
     */
    @Override
    protected void initView() {
        refreshMessageCount();
        storeFragment = new StoreFragment();
        fragmentManager = getSupportFragmentManager();
        txtTabStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTabSelection();
                selectTab(TAB_TYPE_STORE);
                MobclickAgent.onEvent(HomeActivity.this, "click_tab_home");
            }
        });
        txtTabExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTabSelection();
                selectTab(TAB_TYPE_EXPERIENCE);
                MobclickAgent.onEvent(HomeActivity.this, "click_tab_experience");
            }
        });
        txtTabMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTabSelection();
                selectTab(TAB_TYPE_MY);
                MobclickAgent.onEvent(HomeActivity.this, "click_tab_my");
            }
        });
        txtTabNearby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTabSelection();
                selectTab(TAB_TYPE_NEARBY);
                MobclickAgent.onEvent(HomeActivity.this, "click_tab_nearby");
            }
        });

        txtTabHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTabSelection();
                selectTab(TAB_TYPE_HOME);
                MobclickAgent.onEvent(HomeActivity.this, "click_tab_city_home");
            }
        });

        txtTabForum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTabSelection();
                selectTab(TAB_TYPE_FORUM);
                MobclickAgent.onEvent(HomeActivity.this, "click_tab_forum");
            }
        });

        // The forum tab always shows. Home replaces nearby when useNewHome is set, nearby shows
        // when only showNearby is set, and otherwise both are hidden. Example: with useNewHome
        // true and showExperience false, nearby and experience are hidden and home and forum are
        // visible.
        txtTabForum.setVisibility(View.VISIBLE);
        if (useNewHome) {
            txtTabNearby.setVisibility(View.GONE);
            txtTabHome.setVisibility(View.VISIBLE);
        } else if (showNearby) {
            txtTabHome.setVisibility(View.GONE);
            txtTabNearby.setVisibility(View.VISIBLE);
        } else {
            txtTabNearby.setVisibility(View.GONE);
            txtTabHome.setVisibility(View.GONE);
        }
        if (!showExperience) {
            txtTabExperience.setVisibility(View.GONE);
        }
    }

    /**
     * Hides every fragment added so far, so the one that selectTab then shows is the only visible
     * one.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        for (Fragment fragment : fragments) {
            transaction.hide(fragment);
        }
    }

    /**
     * Adds the fragment to layout_content only the first time it appears; later calls add nothing.
     * Switching back to a tab therefore just shows the existing instance and keeps its state. The
     * else branch creates the list if it is null.
     */
    void addFragment(FragmentTransaction transaction, Fragment fragment) {
        if (fragments != null) {
            if (!fragments.contains(fragment)) {
                fragments.add(fragment);
                transaction.add(R.id.layout_content, fragment);
            }
        } else {
            fragments = new ArrayList<>();
            fragments.add(fragment);
            transaction.add(R.id.layout_content, fragment);
        }
    }

    /**
     * Returns false before binding and after unbinding, when the view field is null.
     */
    public boolean isIsTabMeSelected() {
        return txtTabMy != null ? txtTabMy.isSelected() : false;
    }

    /**
     * Builds one transaction that hides all added fragments, picks or creates the fragment for the
     * tab, marks its tab selected, adds the fragment if it is new and shows it. The transaction is
     * committed with state loss allowed, so the switch also goes through when it runs after the
     * activity state has been saved.
     */
    private void selectTab(int type) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        BaseFragment fragment = null;
        switch (type) {
            case TAB_TYPE_STORE:
                fragment = storeFragment;
                txtTabStore.setSelected(true);
                break;
            case TAB_TYPE_EXPERIENCE:
                // A new experience fragment only receives socialShare here. A reused one reloads
                // its web page when it reports that it needs loading.
                if (experienceFragment == null) {
                    experienceFragment = new ExperienceFragment();
                    experienceFragment.setSocialShare(socialShare);
                } else if (experienceFragment.isNeedLoad()) {
                    experienceFragment.initWeb();
                }
                fragment = experienceFragment;
                txtTabExperience.setSelected(true);
                break;
            case TAB_TYPE_NEARBY: {
                if (nearbyPageFragment == null) {
                    nearbyPageFragment = new NearbyPageFragment();
                }
                fragment = nearbyPageFragment;
                txtTabNearby.setSelected(true);
                // On the first nearby visit ever, the application is told and the SharedConfig
                // flag is updated, so later visits skip this block. The guide appears a second
                // later, provided the activity is not finishing and the fragment still exists.
                if (SharedConfig.Instance().isFirstUseNearby()) {
                    mApplication.setIsFirstUseNearby(true);
                    SharedConfig.Instance().setFirstUseNearby();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing() && nearbyPageFragment != null) {
                                nearbyPageFragment.showGuide();
                            }
                        }
                    }, 1000);
                }
                break;
            }

            // The account fragment used here depends on showNearby, which is fixed at onCreate.
            case TAB_TYPE_MY:
                if (showNearby) {
                    if (accountFragment == null) {
                        accountFragment = new AccountFragment();
                    }
                    fragment = accountFragment;
                } else {
                    if (accountOldFragment == null) {
                        accountOldFragment = new AccountOldFragment();
                    }
                    fragment = accountOldFragment;
                }
                txtTabMy.setSelected(true);
                break;
            case TAB_TYPE_FORUM:
                if (forumFragment == null) {
                    forumFragment = new ForumFragment();
                }
                fragment = forumFragment;
                txtTabForum.setSelected(true);
                break;
            case TAB_TYPE_HOME:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                fragment = homeFragment;
                txtTabHome.setSelected(true);
                break;
            default:
                break;
        }
        addFragment(transaction, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.show(fragment).commitAllowingStateLoss();
    }

    /**
     * Runs on the main thread because it changes views and fragments. It switches to the store
     * tab, scrolls that tab to the top and asks the application to destroy its order activity
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(OpenHomeEvent event) {
        resetTabSelection();
        selectTab(TAB_TYPE_STORE);
        storeFragment.scrollTop();
        mApplication.destroyOrderActivityList();
    }

    /**
     * Switches to the nearby tab, which creates the nearby fragment if needed, even when that tab
     * is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(OpenNearByEvent event) {
        resetTabSelection();
        selectTab(TAB_TYPE_NEARBY);
    }

    /**
     * Location updates reach the nearby fragment only in the layout that shows the nearby tab, and
     * only after that tab has been opened once.
     */
    @Override
    protected void locationSuccess(AMapLocation amapLocation) {
        Ln.e("locationSuccess");
        if (!useNewHome && showNearby) {
            if (!isFinishing() && nearbyPageFragment != null) {
                nearbyPageFragment.setLocationChanged(amapLocation);
            }
        }
    }

    /**
     * Passes a login change to each fragment that exists: the forum page reloads, the nearby and
     * account fragments get the new state, and the store fragment refreshes its cart.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(LoginDjiEvent event) {
        Ln.e("LoginDjiEvent isLogin = " + event.isLogin());
        boolean isLogin = event.isLogin();
        //刷新论坛web
        if (forumFragment != null) {
            // The forum page reloads on both login and logout, so it picks up the new session
            // state.
            forumFragment.startWeb();
        }
        if (nearbyPageFragment != null) {
            nearbyPageFragment.loginProcess(isLogin);
        }

        if (accountFragment != null) {
            accountFragment.loginProcess(isLogin);
        } else if (accountOldFragment != null) {
            accountOldFragment.loginProcess(isLogin);
        }
        if (storeFragment != null) {
            storeFragment.processCart();
        }
    }

    /**
     * Updates the badge and, if it exists, the new account fragment; accountOldFragment is not
     * told.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(MessageCountNotifyEvent event) {
        Ln.e("MessageCountNotifyEvent count = " + event.getUnReadCount());
        showMessageCount(event.getUnReadCount());
        if (accountFragment != null) {
            accountFragment.updateMessageCount(event.getUnReadCount());
        }
    }

    /**
     * Sets the initial badge from the count stored in the application. initView calls it once,
     * before any count event arrives.
     */
    private void refreshMessageCount() {
        if (mApplication.isLogIn() && mApplication.getUnReadCount() != 0) {
            txtMessageCount.setVisibility(View.VISIBLE);
            txtMessageCount.setText(String.valueOf(mApplication.getUnReadCount()));
        } else {
            txtMessageCount.setVisibility(View.GONE);
        }
    }

    /**
     * Example: when logged in, a count of 3 shows "3". A count of 0, or any count while logged
     * out, hides the badge.
     */
    private void showMessageCount(int count) {
        if (mApplication.isLogIn()) {
            if (count == 0) {
                txtMessageCount.setVisibility(View.GONE);
            } else {
                txtMessageCount.setVisibility(View.VISIBLE);
                txtMessageCount.setText(String.valueOf(count));
            }
        } else {
            txtMessageCount.setVisibility(View.GONE);
        }
    }
}
