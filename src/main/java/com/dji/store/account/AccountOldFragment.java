/*
 * Shows the account screen: the user's email, a credit balance, and rows that open the order,
 * tracking, address, password, country, contact and about screens. onActivityCreated wires the
 * click handlers, sets row visibility from the application's login flag, and silently fetches
 * shared page links. When signed in, it also fetches the credit balance. Credit data comes from
 * the user object, an EventBus UpdateDJIEvent, or a token request, and each successful path ends
 * by dividing amount_cents by subunit_to_unit into djiCreditView. The contact and about rows use
 * links cached in the application, fetch them first if absent, and fall back to built-in
 * addresses.
 */
package com.dji.store.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.base.BaseFragment;
import com.dji.store.base.WebActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.HttpStore;
import com.dji.store.common.SharedConfig;
import com.dji.store.event.UpdateDJIEvent;
import com.dji.store.main.HomeActivity;
import com.dji.store.model.DJICreditModel;
import com.dji.store.model.PagesEntity;
import com.dji.store.store.OrderListActivity;
import com.dji.store.store.OrderTrackingActivity;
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

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 账户页面
 */
public class AccountOldFragment extends BaseFragment {

    @Bind(R.id.header)
    Header header;

    @Bind(R.id.txt_user_email)
    TextView userEmailView;

    @Bind(R.id.txt_user_dji)
    TextView djiCreditView;

    //账户信息
    @Bind(R.id.layout_account_info)
    LinearLayout accountInfoLayout;

    //订单历史
    @Bind(R.id.layout_order_history)
    LinearLayout orderHistoryLayout;
    //配送地址
    @Bind(R.id.layout_shipping_address)
    LinearLayout shippingAddressLayout;
    //修改密码
    @Bind(R.id.layout_change_password)
    LinearLayout changePasswordLayout;
    //联系我们
    @Bind(R.id.layout_contact_us)
    LinearLayout contactUsLayout;
    //关于商店
    @Bind(R.id.layout_about_dji_store)
    LinearLayout aboutLayout;

    @Bind(R.id.btn_login)
    Button loginButton;

    @Bind(R.id.layout_order_tracking)
    LinearLayout orderTrackingLayout;

    @Bind(R.id.layout_country_region)
    LinearLayout countryRegionLayout;

    @Bind(R.id.line_order_history)
    View orderHistoryLine;
    @Bind(R.id.line_shipping_address)
    View shippingAddressLine;
    @Bind(R.id.line_change_password)
    View changePasswordLine;

    /**
     * Last known credit record. While it is null, updateDJICredits falls back to a network
     * request.
     */
    DJICreditModel djiCredits;
    /**
     * These three values are copied from djiCredits each time the balance is shown. subunitToUnit
     * is the divisor from minor to major units, so 100 turns 2599 into 25.99.
     */
    String currency;
    String currencySymbol;
    int subunitToUnit;

    /**
     * pageType codes for requestCommonPages. After the links arrive, 0 opens the contact page and
     * 1 opens the about page. 2 only caches the links and shows no waiting dialog.
     */
    private static final int CONTACT_PAGE = 0;
    private static final int ABOUT_PAGE = 1;

    private static final int SILENT_REQUEST = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ln.e("AccountFragment onCreate");
        // Registered here and unregistered in onDestroy, so events arrive for the whole fragment
        // life, including while the view is destroyed. Registering the same instance twice throws
        // EventBusException, which is only printed here.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent drops the root's layout parameters. Binding must happen
        // here, before onActivityCreated touches any bound field.
        mContentView = inflater.inflate(R.layout.fragment_account_old, null);
        ButterKnife.bind(this, mContentView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Ln.e("onActivityCreated");

        // Header and click listeners come first, then text and visibility from the login flag. The
        // links request is silent, so no dialog appears on start.
        initHeader();
        initView();

        updateLoginState();

        requestCommonPages(SILENT_REQUEST);
        // Only fetched when signed in; requestDJICredits itself also does nothing while signed
        // out.
        if (mApplication.isLogIn())
            requestDJICredits();
    }

    @Override
    protected void initHeader() {
        super.initHeader();

        header.setCenterText(R.string.my_account, null);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();

        // When signed in, a confirm dialog's positive button calls ensureViews, which signs the
        // user out, and the negative button only dismisses. When signed out, the button opens the
        // login screen.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mApplication.isLogIn()) {
                    showAlertDialog("", getString(R.string.dialog_exit), getString(R.string.exit),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ensureViews();
                                }
                            },
                            getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                } else {
                    startActivity(UserLoginActivity.class);
                }
            }
        });

        // The orders, addresses and password rows send signed-out users to login. These rows are
        // also hidden while signed out, so this check is a second guard.
        orderHistoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mApplication.isLogIn()) {
                    startActivity(OrderListActivity.class);
                    MobclickAgent.onEvent(mActivity, "click_my_order_list");
                } else {
                    startActivity(UserLoginActivity.class);
                }
            }
        });

        // Order tracking, the credit row and the country row open their screens without checking
        // the login flag.
        orderTrackingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mActivity, "click_my_order_query");
                startActivity(OrderTrackingActivity.class);
            }
        });

        shippingAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mApplication.isLogIn()) {
                    startActivity(AddressListActivity.class);
                    MobclickAgent.onEvent(mActivity, "click_my_address_list");
                } else {
                    startActivity(UserLoginActivity.class);
                }
            }
        });

        changePasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mApplication.isLogIn()) {
                    startActivity(PassModifyActivity.class);
                    MobclickAgent.onEvent(mActivity, "click_my_pass_modify");
                } else {
                    startActivity(UserLoginActivity.class);
                }
            }
        });

        accountInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(MyCreditActivity.class);
                MobclickAgent.onEvent(mActivity, "click_my_dji");
            }
        });

        countryRegionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CountrySettingActivity.class);
                MobclickAgent.onEvent(mActivity, "click_my_country_set");
            }
        });

        // Links are fetched on demand only if the startup request has not stored them yet. The
        // requested page then opens once the response arrives.
        contactUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mApplication.getCommonPages() == null) {
                    requestCommonPages(CONTACT_PAGE);
                } else {
                    openContactPage();
                }
            }
        });

        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mApplication.getCommonPages() == null) {
                    requestCommonPages(ABOUT_PAGE);
                } else {
                    openAboutPage();
                }
            }
        });

        //已登出
        if (!mApplication.isLogIn()) {
            accountInfoLayout.setVisibility(View.GONE);
            changePasswordLayout.setVisibility(View.GONE);
            orderHistoryLayout.setVisibility(View.GONE);
            shippingAddressLayout.setVisibility(View.GONE);
            orderHistoryLine.setVisibility(View.GONE);
            shippingAddressLine.setVisibility(View.GONE);
            changePasswordLine.setVisibility(View.GONE);
        }
    }

    /**
     * Main-thread delivery is needed because the handler writes to views. isNeedRequest forces a
     * fetch. Otherwise any attached record replaces djiCredits, and if djiCredits is still null,
     * updateDJICredits starts a fetch itself.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(UpdateDJIEvent updateDJIEvent) {
        if (updateDJIEvent.isNeedRequest()) {
            requestDJICredits();
        } else {
            if (updateDJIEvent.getDjiCredits() != null)
                djiCredits = updateDJIEvent.getDjiCredits();
            updateDJICredits();
        }
        Ln.e("UpdateDJIEvent onEvent isNeedRequest = " + updateDJIEvent.isNeedRequest());
    }

    /**
     * Signs the user out. It clears the login flag, the in-memory user and the stored user string,
     * then updateLoginState hides the signed-in rows and clears the email. The cached credit
     * fields are left as they were.
     */
    final void ensureViews() {
        ToastUtils.show(mActivity, R.string.logged_out);
        mApplication.setIsLogIn(false);
        mApplication.setDjiUser(null);
        SharedConfig.Instance().setDjiUser("");
        updateLoginState();
        MobclickAgent.onEvent(mActivity, "click_my_logout");
        Ln.e("userLogout isLogIn " + mApplication.isLogIn());
    }

    /**
     * The single place that maps the login flag to the button text, row visibility and email. With
     * a user object, credits come from that user and are shown at once; updateDJICredits fetches
     * them if the user carries none.
     */
    private void updateLoginState() {
        if (mApplication.isLogIn()) {
            loginButton.setText(R.string.user_login_out);
            accountInfoLayout.setVisibility(View.VISIBLE);
            changePasswordLayout.setVisibility(View.VISIBLE);
            orderHistoryLayout.setVisibility(View.VISIBLE);
            shippingAddressLayout.setVisibility(View.VISIBLE);
            orderHistoryLine.setVisibility(View.VISIBLE);
            shippingAddressLine.setVisibility(View.VISIBLE);
            changePasswordLine.setVisibility(View.VISIBLE);

            Ln.e("AccountFragment updateUserState");

            if (mApplication.getDjiUser() != null) {
                userEmailView.setText(mApplication.getDjiUser().getEmail());
                djiCredits = mApplication.getDjiUser().getCredits();
                updateDJICredits();
            } else {
                if (mApplication.getDjiUser() != null)
                    userEmailView.setText(mApplication.getDjiUser().getEmail());
                else
                    userEmailView.setText("");
            }
        } else {
            loginButton.setText(R.string.user_login);
            userEmailView.setText("");

            accountInfoLayout.setVisibility(View.GONE);
            changePasswordLayout.setVisibility(View.GONE);
            orderHistoryLayout.setVisibility(View.GONE);
            shippingAddressLayout.setVisibility(View.GONE);
            orderHistoryLine.setVisibility(View.GONE);
            shippingAddressLine.setVisibility(View.GONE);
            changePasswordLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getName());
    }

    /**
     * After unbinding, every view field is null. Late callbacks therefore must check views for
     * null, as the credit handlers do with djiCreditView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Ln.e("onDestroyView");
        // Pairs with the registration in onCreate. Without it, the bus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Ln.e("onDestroyView");
    }

    @Override
    public void loginProcess(boolean isLogin) {
        Ln.e("loginProcess isLogin = " + isLogin);
        updateLoginState();
    }

    /**
     * Precondition: mActivity must be a HomeActivity, because the cast decides whether the waiting
     * dialog appears, which happens only when the Me tab is selected. Does nothing while signed
     * out.
     */
    public void requestDJICredits() {
        Ln.e("HomeActivity requestDJICredits");
        if (mApplication.isLogIn()) {
            if (((HomeActivity) mActivity).isIsTabMeSelected())
                showWaitingDialog(R.string.please_wait);
            HttpRequest.getRequestWithToken(HttpStore.Instance().getDjiCreditsUrl(mApplication.getNation()), new HttpRequest.HttpListener() {
                @Override
                public void onResponse(Object response) {
                    handleCreditsResponse((JSONObject) response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // isAdded skips the toast and dialog work if the fragment has left its
                    // activity before the reply arrives.
                    if (isAdded()) {
                        Ln.e("HomeActivity requestDJICredits onErrorResponse " + error.toString());
                        if (((HomeActivity) mActivity).isIsTabMeSelected())
                            hideWaitingDialog();
                        ToastUtils.show(mActivity, R.string.dji_credit_request_failed);
                    }
                }

                public void handleCreditsResponse(JSONObject response) {
                    if (isAdded()) {
                        Ln.e("HomeActivity requestDJICredits onResponse " + response.toString());

                        if (((HomeActivity) mActivity).isIsTabMeSelected())
                            hideWaitingDialog();
                        // JsonSyntaxException is a subclass of JsonParseException, so it must be
                        // caught first. Either one is only printed, and the balance text stays as
                        // it was.
                        try {
                            DJICreditModel.DJICreditsReturn djiCreditsReturn = new Gson().fromJson(response.toString(), DJICreditModel.DJICreditsReturn.class);
                            if (djiCreditsReturn != null && djiCreditsReturn.isSuccess()) {
                                djiCredits = djiCreditsReturn.getDJICredits();
                                if (djiCredits != null) {
                                    currency = djiCredits.getCurrency();
                                    currencySymbol = djiCredits.getCurrency_symbol();
                                    subunitToUnit = djiCredits.getSubunit_to_unit();
                                    // Both numbers are turned into decimal strings, then divided
                                    // to two places, rounding half up. For example, 12345 and 100
                                    // give 123.45, while 12345 and 1000 give 12.345, which rounds
                                    // to 12.35.
                                    Double price = (new BigDecimal(String.valueOf(djiCredits.getAmount_cents())).divide(new BigDecimal(String.valueOf(subunitToUnit)), 2, BigDecimal.ROUND_HALF_UP)).doubleValue();
                                    if (djiCreditView != null)
                                        djiCreditView.setText(CommonFunction.formatPrice(currency, currencySymbol, price));
                                } else if (djiCreditView != null) {
                                    djiCreditView.setText("");
                                }
                            } else if (djiCreditsReturn != null && djiCreditsReturn.getError() != null)
                                ToastUtils.show(mActivity, djiCreditsReturn.getError().getMessage());
                            else
                                ToastUtils.show(mActivity, R.string.dji_credit_request_failed);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the cached record using the same arithmetic as the response handler. With no record,
     * it falls through to a network fetch, which returns early when signed out.
     */
    public void updateDJICredits() {
        if (djiCredits != null) {
            currency = djiCredits.getCurrency();
            currencySymbol = djiCredits.getCurrency_symbol();
            subunitToUnit = djiCredits.getSubunit_to_unit();
            Double price = (new BigDecimal(String.valueOf(djiCredits.getAmount_cents())).divide(new BigDecimal(String.valueOf(subunitToUnit)), 2, BigDecimal.ROUND_HALF_UP)).doubleValue();
            if (djiCreditView != null)
                djiCreditView.setText(CommonFunction.formatPrice(currency, currencySymbol, price));
        } else {
            requestDJICredits();
        }
    }

    public void requestCommonPages(final int pageType) {
        Ln.e("requestCommonPages");
        // Only user-started requests show a dialog. Both the success and error paths hide it
        // again, unless the activity is finishing.
        if (pageType != SILENT_REQUEST)
            showWaitingDialog(R.string.please_wait);
        HttpRequest.getRequest(HttpStore.Instance().getCommonPagesUrl(), new HttpRequest.HttpListener() {
            @Override
            public void onResponse(Object response) {
                handleCommonPagesResponse((JSONObject) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On error nothing is cached and no page opens, so the user must tap the row
                // again.
                Ln.e("requestCommonPages onErrorResponse " + error.toString());
                if (!mActivity.isFinishing() && pageType != SILENT_REQUEST)
                    hideWaitingDialog();
            }

            public void handleCommonPagesResponse(JSONObject response) {
                Ln.e("requestCommonPages onResponse " + response.toString());
                // Guarded by mActivity.isFinishing rather than isAdded, so a detached fragment can
                // still cache the list.
                if (!mActivity.isFinishing()) {
                    if (pageType != SILENT_REQUEST)
                        hideWaitingDialog();
                    List<PagesEntity> list = parseCommonPages(response.toString());
                    // A failed parse stores null, so the next contact or about tap requests the
                    // links again.
                    mApplication.setCommonPages(list);
                    if (pageType == CONTACT_PAGE)
                        openContactPage();
                    else if (pageType == ABOUT_PAGE)
                        openAboutPage();
                }
            }
        });
    }

    /**
     * Returns the pages list only when the reply's success flag is set. A failed reply or
     * unparseable JSON yields null.
     */
    static List<PagesEntity> parseCommonPages(String response) {
        try {
            PagesEntity.CommonLinkReturn commonLinkReturn = new Gson().fromJson(response, PagesEntity.CommonLinkReturn.class);
            if (commonLinkReturn != null && commonLinkReturn.isSuccess())
                return commonLinkReturn.getPages();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Opens the web screen with the link of the first entry keyed "contact". With no cached list,
     * or no such entry, a built-in chat address is picked by language: "cn", or anything else.
     */
    final void openContactPage() {
        MobclickAgent.onEvent(mActivity, "click_my_contact");

        List<PagesEntity> lists = mApplication.getCommonPages();

        Intent intent = new Intent(mActivity, WebActivity.class);
        if (lists != null) {
            // Stays false when no entry matched, which sends control to the language fallback
            // below.
            boolean isSetUrl = false;
            Iterator<PagesEntity> pagesEntityIterator = lists.iterator();
            while (pagesEntityIterator.hasNext()) {
                PagesEntity pagesEntity = pagesEntityIterator.next();
                if (pagesEntity.getKey() != null && pagesEntity.getKey().equals("contact")) {
                    intent.putExtra("web_url", pagesEntity.getLink());
                    isSetUrl = true;
                    break;
                }
            }
            if (!isSetUrl) {
                if (mApplication.getLang().equals("cn")) {
                    intent.putExtra("web_url", "http://v2.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&jid=YOUR_JID&lan=zh&info=");
                } else {
                    intent.putExtra("web_url", "https://v2.zopim.com/widget/livechat.html?key=YOUR_ZOPIM_KEY&mid=undefined&lang=en&hostname=store.shop.example&api_calls=%5B%5B%22setStatus%22%2C%5Bnull%5D%5D%5D");
                }
            }
        } else {
            if (mApplication.getLang().equals("cn")) {
                intent.putExtra("web_url", "http://v2.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&jid=YOUR_JID&lan=zh&info=");
            } else {
                intent.putExtra("web_url", "https://v2.zopim.com/widget/livechat.html?key=YOUR_ZOPIM_KEY&mid=undefined&lang=en&hostname=store.shop.example&api_calls=%5B%5B%22setStatus%22%2C%5Bnull%5D%5D%5D");
            }
        }
        startActivity(intent);
    }

    /**
     * Same lookup as openContactPage, but for the key "about". Its fallback is a company page
     * chosen by the language "cn" or any other value.
     */
    final void openAboutPage() {
        MobclickAgent.onEvent(mActivity, "click_my_about");

        List<PagesEntity> lists = mApplication.getCommonPages();

        Intent intent = new Intent(mActivity, WebActivity.class);
        if (lists != null) {
            boolean isSetUrl = false;
            Iterator<PagesEntity> pagesEntityIterator = lists.iterator();
            while (pagesEntityIterator.hasNext()) {
                PagesEntity pagesEntity = pagesEntityIterator.next();
                if (pagesEntity.getKey() != null && pagesEntity.getKey().equals("about")) {
                    intent.putExtra("web_url", pagesEntity.getLink());
                    isSetUrl = true;
                    break;
                }
            }
            if (!isSetUrl) {
                if (mApplication.getLang().equals("cn"))
                    intent.putExtra("web_url", "https://m.shop.example/cn/company");
                else
                    intent.putExtra("web_url", "https://m.shop.example/company");
            }
        } else {
            if (mApplication.getLang().equals("cn"))
                intent.putExtra("web_url", "https://m.shop.example/cn/company");
            else
                intent.putExtra("web_url", "https://m.shop.example/company");
        }
        // The chosen address travels in the "web_url" extra, which every branch above sets before
        // this line.
        startActivity(intent);
    }
}
