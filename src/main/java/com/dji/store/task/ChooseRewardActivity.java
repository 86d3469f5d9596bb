/*
 * Lets the user pick a task reward and returns it to the calling screen. initData reads the
 * current reward, coin choice, store flag and task type from the launching intent. initView
 * prefills the custom field, decides whether the coin row is shown and attaches the numbered
 * listener classes. Those listeners share reward and acceptCoins with this class and end through
 * setResultDataAndFinish, which packs both under the keys initData reads.
 */
package com.dji.store.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.util.SystemUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Desc: 设置任务悬赏金额
 **/
public class ChooseRewardActivity extends BaseActivity {
    /**
     * Views bound in onCreate and cleared in onDestroy; they are package-private so the listener
     * classes in this package can reach them.
     */
    @Bind(R.id.edit_txt_custom_reward)
    EditText editTxtCustomReward;
    @Bind(R.id.txt_reward_free)
    TextView txtRewardFree;
    @Bind(R.id.txt_reward_50)
    TextView txtReward50;
    @Bind(R.id.txt_reward_100)
    TextView txtReward100;
    @Bind(R.id.txt_reward_150)
    TextView txtReward150;
    @Bind(R.id.txt_reward_300)
    TextView txtReward300;
    @Bind(R.id.txt_reward_negotiable)
    TextView txtRewardNegotiable;
    @Bind(R.id.btn_reward_done)
    Button btnRewardDone;
    @Bind(R.id.imv_close)
    ImageView imvClose;
    @Bind(R.id.pay_by_zanbi)
    CheckBox payByZanbi;
    @Bind(R.id.about_coin_reward)
    ImageView aboutCoinReward;
    @Bind(R.id.layout_zanbi)
    LinearLayout layoutZanbi;
    @Bind(R.id.icon_reward_free)
    ImageView iconRewardFree;
    @Bind(R.id.layout_reward_free)
    LinearLayout layoutRewardFree;
    @Bind(R.id.icon_reward_50)
    ImageView iconReward50;
    @Bind(R.id.layout_reward_50)
    LinearLayout layoutReward50;
    @Bind(R.id.icon_reward_100)
    ImageView iconReward100;
    @Bind(R.id.layout_reward_100)
    LinearLayout layoutReward100;
    @Bind(R.id.icon_reward_150)
    ImageView iconReward150;
    @Bind(R.id.layout_reward_150)
    LinearLayout layoutReward150;
    @Bind(R.id.icon_reward_300)
    ImageView iconReward300;
    @Bind(R.id.layout_reward_300)
    LinearLayout layoutReward300;
    @Bind(R.id.icon_reward_negotiable)
    ImageView iconRewardNegotiable;
    @Bind(R.id.layout_reward_negotiable)
    LinearLayout layoutRewardNegotiable;
    /**
     * Chosen amount: 0 for free, -1 for negotiable or when the intent gives none, otherwise a
     * preset or a parsed custom value.
     */
    float reward;
    /**
     * Whether coins are accepted; among the handlers, only the done handler updates it from the
     * checkbox.
     */
    boolean acceptCoins;
    /**
     * Together with taskType, decides in initView whether the coin row is visible.
     */
    private boolean userStore;
    private String taskType;
    /**
     * Prefix shown before each preset amount; it falls back to "$" when the application has no
     * country model.
     */
    private String currencySymbol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_reward);
        // Binding must come before initData and initView because initView writes to the bound
        // views.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    /**
     * Starts Umeng page and session tracking; the end calls in onPause close it.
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
     * Without an intent, reward keeps its field default of 0 rather than -1. With an intent,
     * missing extras give -1, false, false and null.
     */
    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            reward = intent.getFloatExtra("task_reward", -1f);
            acceptCoins = intent.getBooleanExtra("task_reward_accept_coins", false);
            userStore = intent.getBooleanExtra("user_store", false);
            taskType = intent.getStringExtra("task_type");
        }
        if (mApplication.getCountryModel() != null) {
            currencySymbol = mApplication.getCountryModel().getCurrency_symbol();
        } else {
            currencySymbol = "$";
        }
    }

    /**
     * The coin row starts hidden and unchecked. It is shown for teaching or aerial_film tasks of a
     * store user, or for learning tasks otherwise, and the checkbox then takes the passed
     * acceptCoins.
     */
    @Override
    protected void initView() {
        super.initView();
        layoutZanbi.setVisibility(View.GONE);
        payByZanbi.setChecked(false);
        if (userStore) {
            if ("teaching".equals(taskType) || "aerial_film".equals(taskType)) {
                layoutZanbi.setVisibility(View.VISIBLE);
            }
        } else {
            if ("learning".equals(taskType)) {
                layoutZanbi.setVisibility(View.VISIBLE);
            } else {
                layoutZanbi.setVisibility(View.GONE);
            }
        }

        // Only a positive reward is prefilled, as its integer part: 150.7 shows as "150", while 0
        // and -1 leave the field empty. The watcher is attached later in this method, so it does
        // not see this text.
        if (reward > 0.01) {
            editTxtCustomReward.setText((int) reward + "");
            editTxtCustomReward.setSelection(SystemUtils.checkEditText(editTxtCustomReward).length());
        }

        payByZanbi.setChecked(acceptCoins);
        imvClose.setOnClickListener(new ChooseRewardActivity$1(this));
        layoutRewardFree.setOnClickListener(new ChooseRewardActivity$2(this));

        txtReward50.setText(currencySymbol + " " + getString(R.string.reward_50));
        txtReward100.setText(currencySymbol + " " + getString(R.string.reward_100));
        txtReward150.setText(currencySymbol + " " + getString(R.string.reward_150));
        txtReward300.setText(currencySymbol + " " + getString(R.string.reward_300));

        // Preset listeners only select and prefill, and their amount is returned when done is
        // pressed; free and negotiable return at once.
        layoutReward50.setOnClickListener(new ChooseRewardActivity$3(this));
        layoutReward100.setOnClickListener(new ChooseRewardActivity$4(this));
        layoutReward150.setOnClickListener(new ChooseRewardActivity$5(this));
        layoutReward300.setOnClickListener(new ChooseRewardActivity$6(this));
        layoutRewardNegotiable.setOnClickListener(new ChooseRewardActivity$7(this));
        btnRewardDone.setOnClickListener(new ChooseRewardActivity$8(this));
        editTxtCustomReward.addTextChangedListener(new ChooseRewardActivity$9(this));
        aboutCoinReward.setOnClickListener(new ChooseRewardActivity$10(this));
    }

    public void showDescWindow(Activity context, String desc, View anchor) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_up_coin_desc_window, null);
        // Measuring with zero specs, meaning unspecified, gives the content its natural size
        // before it is shown, as the position math below needs.
        contentView.measure(0, 0);
        final PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        TextView txtDesc = (TextView) contentView.findViewById(R.id.txt_desc);
        txtDesc.setText(desc);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new ChooseRewardActivity$11(this));
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.mipmap.back_down));
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // x centers the popup on the anchor and y puts its bottom at the anchor's top. An anchor
        // at (200, 800), 40 wide, with a 300 by 120 popup gives x = 200 - 150 + 20 = 70 and y =
        // 800 - 120 = 680.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - popupWindow.getContentView().getMeasuredWidth() / 2 + anchor.getWidth() / 2, location[1] - popupWindow.getContentView().getMeasuredHeight());
    }

    /**
     * Unhighlights only the four presets, because the free and negotiable handlers leave the
     * screen at once.
     */
    final void resetRewardViews() {
        txtReward50.setTextColor(SystemUtils.getColor(ChooseRewardActivity.this, R.color.font_black_color_2));
        txtReward100.setTextColor(SystemUtils.getColor(ChooseRewardActivity.this, R.color.font_black_color_2));
        txtReward150.setTextColor(SystemUtils.getColor(ChooseRewardActivity.this, R.color.font_black_color_2));
        txtReward300.setTextColor(SystemUtils.getColor(ChooseRewardActivity.this, R.color.font_black_color_2));
        iconReward50.setImageResource(R.mipmap.icon_device_unchecked);
        iconReward100.setImageResource(R.mipmap.icon_device_unchecked);
        iconReward150.setImageResource(R.mipmap.icon_device_unchecked);
        iconReward300.setImageResource(R.mipmap.icon_device_unchecked);
    }

    /**
     * Hides the keyboard, then returns reward and acceptCoins with RESULT_OK under the same keys
     * initData reads.
     */
    public void setResultDataAndFinish() {
        SystemUtils.hideInputMethod(ChooseRewardActivity.this, editTxtCustomReward);
        Intent data = new Intent();
        data.putExtra("task_reward", reward);
        data.putExtra("task_reward_accept_coins", acceptCoins);
        setResult(RESULT_OK, data);
        defaultFinish();
    }

    /**
     * Receives only touches no child view consumed, so an ACTION_DOWN on empty space hides the
     * focused view's keyboard.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 获取InputMethodManager，隐藏软键盘
        InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        // Both checks are needed: nothing may have focus, or the focused view may have no window
        // token.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
