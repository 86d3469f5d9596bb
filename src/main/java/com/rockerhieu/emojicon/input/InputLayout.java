/*
 * Chat input bar with a text field, send and image buttons, and a paged emoji panel, driven by a
 * status field: init, keyboard input or emoji panel. The switch button toggles between
 * showInputMode and showEmojiMode. Each sets the status and the switch icon level, then posts a
 * runnable that shows the keyboard or the panel and notifies the OnInputListener. hideInput
 * returns to init from either mode, and the sibling listener classes read and change its
 * package-visible fields directly.
 */
package com.rockerhieu.emojicon.input;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.R;
import com.dji.store.view.CirclePageIndicator;
import com.dji.store.view.LoopViewPager;
import com.dji.store.util.SystemUtils;

/**
 * 聊天输入界面
 */
public class InputLayout extends LinearLayout {
    private static final int DEFAULT_STATUS = 0;
    /**
     * These values are stored in status and passed on to Input.InputStatusChangeListener;
     * InputDialog reports STATUS_HIDE on dismiss.
     */
    public static final int STATUS_INIT = 0;
    public static final int STATUS_INPUT = 1;
    public static final int STATUS_EMOJI = 2;
    public static final int STATUS_HIDE = 3;
    private static final int DEFAULT_LEVEL = 1;
    private static final int DEFAULT_MAX_LENGTH = 200;

    ImageView switchButton;
    ImageView tipsButton;
    EmojiconEditText editText;
    TextView sendButton;
    ImageView imageButton;
    LinearLayout inputContainer;
    LoopViewPager emojiPager;
    /**
     * The panel shown in emoji mode. It starts gone and is shown by ShowPanelRunnable, and hidden
     * by showInputMode and hideInput.
     */
    FrameLayout thirdPartyContainer;
    CirclePageIndicator emojiIndicator;

    PagerEmojiAdapter pagerAdapter;
    int status;
    OnInputListener inputListener;
    OnTouchListener inputTouchListener;

    Context context;

    private boolean systemDefault = false;
    /**
     * The character limit for enabling send; zero or less turns the limit off in updateSendButton.
     */
    int maxLength = DEFAULT_MAX_LENGTH;
    /**
     * Kept as fields so that onDetachedFromWindow can remove the same instances that were posted.
     */
    private Runnable showPanelTask = new ShowPanelRunnable(this);
    private Runnable showInputTask = new ShowInputRunnable(this);
    private Runnable wordLimitTask = new WordLimitRunnable(this);

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // initViews runs before the context field is set, so it must use getContext() and not the
        // field.
        initViews();
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public InputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InputLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews();
        this.context = context;
    }

    public InputLayout(Context context) {
        this(context, null);
        this.context = context;
    }

    /**
     * 监听聊天顶部控件的事件回调
     */
    public void setInputListener(OnInputListener listener) {
        inputListener = listener;
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Inflates input_layout and attaches it as this view's children, so the lookups below
        // search that tree.
        View view = inflate(getContext(), R.layout.input_layout, this);

        switchButton = (ImageView) view.findViewById(R.id.input_switch);
        tipsButton = (ImageView) view.findViewById(R.id.input_tips);
        editText = (EmojiconEditText) view.findViewById(R.id.input_edit);
        sendButton = (TextView) view.findViewById(R.id.input_send);
        imageButton = (ImageView) view.findViewById(R.id.input_image);
        inputContainer = (LinearLayout) view.findViewById(R.id.input_layout);
        emojiPager = (LoopViewPager) view.findViewById(R.id.input_emoji_pager);
        emojiIndicator = (CirclePageIndicator) view.findViewById(R.id.input_emoji_indicator);
        thirdPartyContainer = (FrameLayout) view.findViewById(R.id.input_third_party);

        // systemDefault is still false at this point; setSystemDefault applies any later change.
        editText.setUseSystemDefault(systemDefault);

        thirdPartyContainer.setVisibility(View.GONE);
        // status is 0 here, so the icon gets level 1, the non-emoji level.
        switchButton.setImageLevel(getLevel());
        switchButton.setOnClickListener(new SwitchClickListener(this));
        editText.setOnTouchListener(new EditTouchListener(this));
        editText.setOnKeyListener(new EditKeyListener(this));
        editText.addTextChangedListener(new EditTextWatcher(this));
        // The text starts empty, and updateSendButton keeps send disabled for empty text.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new SendClickListener(this));
        imageButton.setOnClickListener(new ImageClickListener(this));
        tipsButton.setOnClickListener(new TipsClickListener(this));
        setupEmojiPager();
    }

    public void setImageTipsShow(boolean isShow) {
        if (isShow) {
            tipsButton.setVisibility(VISIBLE);
        } else {
            tipsButton.setVisibility(GONE);
        }

    }


    public void setSystemDefault(boolean systemDefault) {
        this.systemDefault = systemDefault;
        if (editText != null) {
            editText.setUseSystemDefault(this.systemDefault);
        }
        // The pager adapter only stores the flag, so only pages it builds afterwards pick it up.
        if (pagerAdapter != null) {
            pagerAdapter.setSystemDefault(systemDefault);
        }
    }

    /**
     * EditTouchListener consults this first; if it returns true, the switch to keyboard mode does
     * not happen.
     */
    public void setInputTouchListener(OnTouchListener inputTouchListener) {
        this.inputTouchListener = inputTouchListener;
    }

    private void setupEmojiPager() {
        if(pagerAdapter == null) {
            pagerAdapter = new PagerEmojiAdapter(getContext(), systemDefault, new EmojiInsertListener(this));
        }
        emojiPager.setAdapter(pagerAdapter);
        emojiIndicator.setViewPager(emojiPager);
    }

    /**
     * The panel is hidden at once, while showing the keyboard and calling onShowInputOrEmoj are
     * posted to run after the current event.
     */
    final void showInputMode() {
        status = STATUS_INPUT;
        switchButton.setImageLevel(getLevel());
        thirdPartyContainer.setVisibility(View.GONE);
        post(showInputTask);
    }

    final void showEmojiMode() {
        status = STATUS_EMOJI;
        switchButton.setImageLevel(getLevel());
        SystemUtils.hideInputMethod(getContext(), editText);
        // The panel appears through ShowPanelRunnable, 100 ms after the request to hide the
        // keyboard.
        postDelayed(showPanelTask, 100);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels pending tasks so that none of them touch the views or the listener after the
        // layout leaves its window.
        removeCallbacks(showInputTask);
        removeCallbacks(showPanelTask);
        removeCallbacks(wordLimitTask);
        super.onDetachedFromWindow();
    }

    public EmojiconEditText getEditText(){
        return editText;
    }

    public void setInputHint(CharSequence str) {
        editText.setHint(str);
    }

    /**
     * str must not be null; the cursor moves to the end of the new text.
     */
    public void setInputContent(CharSequence str) {
        editText.setText(str);
        editText.setSelection(str.length());
    }

    public String getInputContent() {
        return editText.getText().toString();
    }

    public void setMaxLength(int maxLength){
        this.maxLength = maxLength;
        // Re-checks the current text at once, so lowering the limit can disable send immediately.
        updateSendButton();
    }

    /**
     * Send is enabled only for non-empty text within maxLength. For example, with maxLength 200,
     * 205 characters disable send and post WordLimitRunnable, which shows an error for 5 extra;
     * 200 characters clear the error.
     */
    final void updateSendButton() {
        int length = editText.length();
        if (length == 0) {
            sendButton.setEnabled(false);
        } else {
            if (maxLength > 0) {
                if (length > maxLength) {
                    post(wordLimitTask);
                    sendButton.setEnabled(false);
                } else {
                    editText.setError(null);
                    sendButton.setEnabled(true);
                }
            } else {
                sendButton.setEnabled(true);
            }
        }
    }

    /**
     * Closes whatever the current status has open: the keyboard in input or init, the panel in
     * emoji mode, and nothing for any other status. It then resets to init in every case.
     */
    public void hideInput() {
        if (status == STATUS_INPUT || status == STATUS_INIT) {
            SystemUtils.hideInputMethod(getContext(), editText);
        } else if (status == STATUS_EMOJI) {
            thirdPartyContainer.setVisibility(View.GONE);
        }
        status = STATUS_INIT;
        switchButton.setImageLevel(getLevel());
    }

    public void hideSwitchBtn() {
        switchButton.setVisibility(GONE);
    }

    public void setRightBtnTxt(String rightBtnTxt) {
        if (!TextUtils.isEmpty(rightBtnTxt)) {
            sendButton.setText(rightBtnTxt);
        }
    }

    public void setEditTextHint(String editTextHint) {
        this.editText.setHint(editTextHint);
    }

    /**
     * Drawable level for the switch icon: 0 in emoji mode, 1 otherwise.
     */
    private int getLevel() {
        return status == STATUS_EMOJI ? 0 : 1;
    }

    public void showInput() {
        showInputMode();
    }

    /**
     * Swaps the image button for the send button, changing visibility only where needed;
     * showImageBtn does the reverse.
     */
    public void showSendBtn() {
        if(imageButton.getVisibility()==VISIBLE) {
            imageButton.setVisibility(GONE);
        }
        if(sendButton.getVisibility()!=VISIBLE){
            sendButton.setVisibility(VISIBLE);
        }
    }

    public void showImageBtn() {
        if(sendButton.getVisibility()==VISIBLE) {
            sendButton.setVisibility(GONE);
        }
        if(imageButton.getVisibility()!=VISIBLE){
            imageButton.setVisibility(VISIBLE);
        }
    }
}
