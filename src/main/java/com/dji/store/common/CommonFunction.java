/*
 * Static helpers shared by the store, task and nearby screens. They open activities with extras,
 * format prices, names, addresses and distances for display, and send network requests whose
 * listeners update the calling BaseActivity. Small local caches are kept as Gson-serialised JSON
 * in SharedConfig. The order-creation flow reads these caches: it checks the saved default address
 * and pay method first, then the address list cached in BaseApplication, and only then asks the
 * server. Image uploads share the static counter mUploadedImageCount, which is reset at the start
 * of each batch and advanced on the UI thread as each file finishes.
 */
package com.dji.store.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.dji.store.R;
import com.dji.store.account.AddressEditActivity;
import com.dji.store.account.UserCenterActivity;
import com.dji.store.base.BaseActivity;
import com.dji.store.base.BaseApplication;
import com.dji.store.base.PicturesViewActivity;
import com.dji.store.base.WebActivity;
import com.dji.store.event.PilotStoryDeleteEvent;
import com.dji.store.litener.ImageUploadListener;
import com.dji.store.model.AddressModel;
import com.dji.store.model.AvailableCountryModel;
import com.dji.store.model.BaseModel;
import com.dji.store.model.CommentModel;
import com.dji.store.model.CommentPublishModel;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.MessageModel;
import com.dji.store.model.OrderModel;
import com.dji.store.model.PayModel;
import com.dji.store.model.Picture;
import com.dji.store.model.PictureModel;
import com.dji.store.model.ProductEntity;
import com.dji.store.model.ProductModel;
import com.dji.store.model.PushModel;
import com.dji.store.model.ReGeoCodeModel;
import com.dji.store.model.RemindTaskListModel;
import com.dji.store.model.StoreModel;
import com.dji.store.model.TaskMapStoreModel;
import com.dji.store.model.TaskModel;
import com.dji.store.model.TaskPostModel;
import com.dji.store.model.UrlsEntity;
import com.dji.store.model.UserContactStoreModel;
import com.dji.store.nearby.FlyFieldDetailActivity;
import com.dji.store.nearby.FlyFieldRemarkListActivity;
import com.dji.store.nearby.UserFollowListActivity;
import com.dji.store.store.CartManager;
import com.dji.store.store.CategoryDetailActivity;
import com.dji.store.store.OrderCreateActivity;
import com.dji.store.store.PaySelectActivity;
import com.dji.store.store.ProductDetailActivity;
import com.dji.store.task.FlyersViewActivity;
import com.dji.store.task.HttpRequestCallback;
import com.dji.store.task.LocationSetActivity;
import com.dji.store.task.LocationSetGmapActivity;
import com.dji.store.task.TaskViewActivity;
import com.dji.store.util.BitmapUtils;
import com.dji.store.util.ListUtils;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.dji.store.util.SystemUtils;
import com.dji.store.util.TimeUtils;
import com.dji.store.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonFunction
{
    /**
     * Display names of countries. The array is public, static and not final, so any caller can
     * replace or change its entries.
     */
    public static String[] COUNTRY_NAME       = {"China", "United States", "Germany",
            "United Kingdom", "France", "Spain", "Ireland", "Switzerland", "Austria",
            "Australia"};
    /**
     * Result codes of checkTaskTimeout. Zero means no timeout applies, so none of these constants
     * uses that value.
     */
    public static final int TASK_TIMEOUT_LONG = 1;
    public static final int TASK_TIMEOUT_SHORT_END = 2;
    public static final int TASK_TIMEOUT_SHORT_END_OUT = 3;

    /**
     * Briefly highlights a tapped view. The background is set to gray at once, and after 300 ms on
     * the given handler's thread it is set to white. The second step always uses white, whatever
     * the view's background was before the tap.
     */
    public static void setClickBack(Handler handler, final View view)
    {
        view.setBackgroundResource(R.color.gray);
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                view.setBackgroundResource(R.color.white);
            }
        }, 300);
    }

    /**
     * Links a "back to top" view to a list. The view is shown while the user scrolls down, and
     * tapping it jumps the list to position 0 without animation. The listener is added each time
     * this is called, so calling it twice on the same RecyclerView stacks two listeners.
     */
    public static void scrollToTop(final RecyclerView recyclerView, final View view)
    {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward motion (dy greater than 0) shows the view. An upward scroll hides
                // it, and so does any callback with dy equal to 0.
                if (dy > 0)
                {
                    view.setVisibility(View.VISIBLE);
                }
                else
                {
                    view.setVisibility(View.GONE);
                }
            }
        });

        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    /**
     * Builds "currency symbol amount" with single spaces between the parts, for example ("USD",
     * "$", p) gives "USD $ " followed by StringUtils.formatPrice(p). The amount's decimal format
     * comes entirely from StringUtils.
     */
    public static String formatPrice(String strCurrency, String strSymbol, float fPrice)
    {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(strCurrency).append(" ").append(strSymbol).append(" ")
                .append(StringUtils.formatPrice(fPrice));
        return stringBuffer.toString();
    }

    /**
     * Double overload with the same layout. It is used where order totals are held as doubles, as
     * computePriceUmeng does.
     */
    public static String formatPrice(String strCurrency, String strSymbol, double fPrice)
    {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(strCurrency).append(" ").append(strSymbol).append(" ")
                .append(StringUtils.formatPrice(fPrice));
        return stringBuffer.toString();
    }

    /**
     * Puts the last name first and appends the given name only when that is not blank. For example
     * ("Ann", "Lee") gives "Lee Ann", and ("", "Lee") gives just "Lee".
     */
    public static String formatName(String strName, String strLastName)
    {
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append(strLastName);

        if (!StringUtils.isBlank(strName))
        {
            stringBuffer.append(" ").append(strName);
        }

        return stringBuffer.toString();
    }

    /**
     * Joins the address parts into one line separated by spaces. Street and district are skipped
     * when blank. City, state, country text and zip code are always appended, even when empty. A
     * null model gives an empty string, so callers can pass whatever the order holds.
     */
    public static String formatAddress(AddressModel address)
    {
        if (address == null)
        {
            return "";
        }

        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append(address.getAddress());
        if (!StringUtils.isBlank(address.getStreet()))
        {
            stringBuffer.append(" ").append(address.getStreet());
        }

        if (!StringUtils.isBlank(address.getDistrict()))
        {
            stringBuffer.append(" ").append(address.getDistrict());
        }

        stringBuffer.append(" ").append(address.getCity()).append(" ")
                .append(address.getState()).append(" ").append(address.getCountry_text())
                .append(" ").append(address.getZip_code());

        // When the second address line is present it is put in front of everything else. For
        // example, address2 "Flat 3" and address "1 Main St" give "Flat 3 1 Main St ...".
        if (!StringUtils.isBlank(address.getAddress2()))
        {
            return address.getAddress2() + " " + stringBuffer.toString();
        }

        return stringBuffer.toString();
    }

    public static void startCategoryActivity(BaseActivity baseActivity, String strCategory)
    {
        Intent intent = new Intent(baseActivity, CategoryDetailActivity.class);
        intent.putExtra("category_slug", strCategory);
        baseActivity.startActivity(intent);
    }

    /**
     * Opens the product page by slug. The same-category list travels as a Serializable extra, so
     * it must be an ArrayList. An analytics click event is recorded before the activity starts.
     */
    public static void startProductActivity(BaseActivity baseActivity,
            ArrayList<ProductModel> arrayList, String strSlug)
    {
        Intent intent = new Intent(baseActivity, ProductDetailActivity.class);
        intent.putExtra("product_slug", strSlug);
        intent.putExtra("product_same_category", arrayList);
        MobclickAgent.onEvent(baseActivity, "click_home_product_detail");
        baseActivity.startActivity(intent);
    }

    /**
     * Picks the first screen of checkout. A saved default address together with a saved pay method
     * goes straight to order creation. A saved address alone goes to pay selection. With no saved
     * address, the address list cached in BaseApplication is searched. If that cache is empty, the
     * list is fetched from the server, which ends in the same selection.
     */
    public static void startOrderCreateProcess(BaseApplication baseApplication,
            BaseActivity baseActivity)
    {
        AddressModel addressModel = getDefaultAddress();
        if (addressModel != null)
        {
            PayModel payModel = getDefaultPayMethod();
            if (payModel != null)
            {
                startOrderCreateActivity(baseActivity, payModel, addressModel);
            }
            else
            {
                startPaySelectActivity(baseActivity, addressModel);
            }
        }
        else
        {
            // A null or empty cached list counts as "not loaded yet" and triggers the network
            // request. So an account with no addresses asks the server each time checkout starts.
            List<AddressModel> addressModelList = baseApplication.getAddressList();
            if (addressModelList != null && addressModelList.size() > 0)
            {
                processAddressSelect(addressModelList, baseApplication, baseActivity);
            }
            else
            {
                requestAddressList(baseApplication, baseActivity);
            }
        }
    }

    public static void startAddressAddActivity(BaseActivity baseActivity)
    {
        Intent intent = new Intent(baseActivity, AddressEditActivity.class);
        intent.putExtra("address_type", 1);
        intent.putExtra("address_from", 3);
        baseActivity.startActivity(intent);
    }

    /**
     * Opens order creation with the chosen address and pay method as Parcelable or Serializable
     * extras, and with pay_type fixed at 0.
     */
    public static void startOrderCreateActivity(BaseActivity baseActivity,
            PayModel payModel, AddressModel addressModel)
    {
        Intent intent = new Intent(baseActivity, OrderCreateActivity.class);
        intent.putExtra("pay_type", 0);
        intent.putExtra("address_data", addressModel);
        intent.putExtra("pay_method", payModel);
        baseActivity.startActivity(intent);
    }

    /**
     * The cart total is read from the shared CartManager at the moment of the call, not passed in,
     * so it reflects the cart exactly as it stands when the screen opens.
     */
    public static void startPaySelectActivity(BaseActivity baseActivity,
            AddressModel addressModel)
    {
        Intent intent = new Intent(baseActivity, PaySelectActivity.class);
        intent.putExtra("pay_method_from", 1);
        intent.putExtra("pay_total_cents", CartManager.getCartMgr().getPriceTotal());
        intent.putExtra("address_data", addressModel);
        baseActivity.startActivity(intent);
    }

    /**
     * Fetches the shipping addresses with the user's token while a waiting dialog is shown. On
     * success the result is cached in BaseApplication and passed on to processAddressSelect. On a
     * network error the user goes straight to adding a new address.
     */
    public static void requestAddressList(final BaseApplication baseApplication,
            final BaseActivity baseActivity)
    {
        Ln.e("requestAddressList");

        // Only page 0 with five entries is requested. A user with more addresses is matched
        // against these first five only.
        final int nPageNum = 0;
        final int nPageSize = 5;

        baseActivity.showWaitingDialog(R.string.please_wait);
        HttpRequest.getRequestWithToken(
                HttpStore.Instance().getShippingAddressListUrl(nPageNum, nPageSize),
                new HttpRequest.HttpListener()
                {
                    @Override
                    public void onResponse(Object response)
                    {
                        handleResponse((JSONObject) response);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        Ln.e("requestAddressList onErrorResponse " + error.toString());
                        // Callbacks can arrive after the activity is closing. The check stops the
                        // code from hiding dialogs on, or starting activities from, a finishing
                        // activity.
                        if (!baseActivity.isFinishing())
                        {
                            baseActivity.hideWaitingDialog();
                            startAddressAddActivity(baseActivity);
                        }
                    }

                    public void handleResponse(JSONObject response)
                    {
                        Ln.e("requestAddressList onResponse " + response.toString());

                        if (!baseActivity.isFinishing())
                        {
                            baseActivity.hideWaitingDialog();

                            // processAddressList returns null for a failed or unparsable reply.
                            // That null is cached as it is, and processAddressSelect then falls
                            // back to the add-address screen.
                            List<AddressModel> addressModelList = processAddressList(
                                    baseActivity, response.toString());
                            baseApplication.setAddressList(addressModelList);
                            processAddressSelect(addressModelList, baseApplication,
                                    baseActivity);
                        }
                    }
                });
    }

    /**
     * Chooses the first address whose country equals the application's current nation, then
     * continues to order creation or pay selection just as startOrderCreateProcess does. A null or
     * empty list, or one with no match, opens the add-address screen instead.
     */
    public static void processAddressSelect(List<AddressModel> addressModelList,
            BaseApplication baseApplication, BaseActivity baseActivity)
    {
        Ln.e("processAddressSelect");

        if (addressModelList != null && addressModelList.size() > 0)
        {
            AddressModel tempAddress = null;

            for (AddressModel addressModel : addressModelList)
            {
                // The first match in list order wins, so when two addresses share the nation, the
                // earlier one returned by the server is used.
                if (addressModel.getCountry().equals(baseApplication.getNation()))
                {
                    tempAddress = addressModel;
                    break;
                }
            }

            if (tempAddress != null)
            {
                PayModel payModel = getDefaultPayMethod();
                if (payModel != null)
                {
                    startOrderCreateActivity(baseActivity, payModel, tempAddress);
                }
                else
                {
                    startPaySelectActivity(baseActivity, tempAddress);
                }
                return;
            }
        }

        startAddressAddActivity(baseActivity);
    }

    /**
     * Reads the default address saved in SharedConfig as JSON. It returns null when nothing is
     * saved, when the text is blank, or when Gson cannot parse it, so startOrderCreateProcess
     * treats a damaged entry as no default.
     */
    public static AddressModel getDefaultAddress()
    {
        String strAddress = SharedConfig.Instance().getDefaultAddress();
        Ln.e("getDefaultAddress strAddress = " + strAddress);
        if (!StringUtils.isBlank(strAddress))
        {
            try
            {
                AddressModel addressModel = new Gson().fromJson(strAddress,
                        AddressModel.class);
                if (addressModel != null)
                {
                    return addressModel;
                }
            }
            catch (JsonSyntaxException e)
            {
                e.printStackTrace();
            }
            catch (JsonParseException e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same pattern as getDefaultAddress, applied to the saved pay method. A blank or unparsable
     * value yields null, and that sends the user to pay selection.
     */
    public static PayModel getDefaultPayMethod()
    {
        String strPayMethod = SharedConfig.Instance().getPayMethod();
        Ln.e("getDefaultPayMethod payMethod = " + strPayMethod);
        if (!StringUtils.isBlank(strPayMethod))
        {
            try
            {
                PayModel payModel = new Gson().fromJson(strPayMethod, PayModel.class);
                if (payModel != null)
                {
                    return payModel;
                }
            }
            catch (JsonSyntaxException e)
            {
                e.printStackTrace();
            }
            catch (JsonParseException e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Parses an address-list reply and returns its shipping addresses only when the reply's
     * success flag is set. Parse errors are printed and yield null. The baseActivity argument is
     * not read.
     */
    public static List<AddressModel> processAddressList(BaseActivity baseActivity,
            String strAddress)
    {
        try
        {
            AddressModel.AddressListReturn addressListReturn = new Gson().fromJson(
                    strAddress, AddressModel.AddressListReturn.class);
            if (addressListReturn != null && addressListReturn.isSuccess())
            {
                return (ArrayList<AddressModel>) addressListReturn.getShipping_addresses();
            }
        }
        catch (JsonSyntaxException e)
        {
            e.printStackTrace();
        }
        catch (JsonParseException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The title extra is added only when the header is shown, because a hidden header has nowhere
     * to put it.
     */
    public static void startWebActivity(Activity activity, String strUrl,
            boolean bHideHeader, String strTitle)
    {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("web_url", strUrl);
        intent.putExtra("web_hide_header", bHideHeader);
        if (!bHideHeader)
        {
            intent.putExtra("web_title", strTitle);
        }
        activity.startActivity(intent);
    }

    /**
     * Picks the Google Maps location screen when Play services are available and the AMap-based
     * screen otherwise. Both receive the same extras, with the coordinates passed as strings.
     */
    public static void startMapActivity(BaseActivity baseActivity, String strLat,
            String strLong)
    {
        Intent intent = new Intent();
        if (baseActivity.getBaseApplication().isGooglePlayServicesAvailable())
        {
            intent.setClass(baseActivity, LocationSetGmapActivity.class);
        }
        else
        {
            intent.setClass(baseActivity, LocationSetActivity.class);
        }
        intent.putExtra("task_from", "task_from_response");
        intent.putExtra("task_location_latitude", strLat);
        intent.putExtra("task_location_longitude", strLong);
        baseActivity.startActivity(intent);
    }

    /**
     * Sends one analytics event describing an order. It builds five detail strings (products,
     * user, device, payment and times), each beginning with the order's uuid, and reports the
     * order total as the event value. It returns quietly when the order is null or has no items,
     * so no event is sent for an empty order.
     */
    public static void computePriceUmeng(Context context, DjiUserModel loginUser,
            OrderModel orderModel, String strEventName)
    {
        if (orderModel == null)
        {
            return;
        }

        List<ProductEntity> productEntityList = orderModel.getItems();
        if (productEntityList == null || productEntityList.size() == 0)
        {
            return;
        }

        Map<String, String> mapDetail = new HashMap<String, String>();

        int nNum = 0;
        StringBuffer stringBufferItem = new StringBuffer();
        // Sums the quantities of all lines for the product count and appends one segment per line.
        // Each segment starts with a full-width semicolon, so the segments follow straight after
        // the header built below.
        for (ProductEntity productEntity : productEntityList)
        {
            nNum += productEntity.getQuantity();
            stringBufferItem.append("；").append(productEntity.getTitle())
                    .append("，数量：").append(productEntity.getQuantity()).append("，单价：")
                    .append(formatPrice(productEntity.getCurrency(),
                            productEntity.getCurrency_symbol(), productEntity.getPrice()));
        }

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("订单ID：").append(orderModel.getUuid()).append("；")
                .append("商品总数：").append(nNum).append("；商品总价：")
                .append(formatPrice(orderModel.getCurrency(),
                        orderModel.getCurrency_symbol(), orderModel.getSubtotal()));
        stringBuffer.append(stringBufferItem.toString());
        mapDetail.put("product_info", stringBuffer.toString());

        stringBuffer = new StringBuffer();
        // The user segment depends on what is known. With a login user it starts with the email.
        // With a shipping address it adds phone, country and formatted address, and starts the
        // segment itself when no user is logged in. With neither, the segment is an empty string.
        if (loginUser != null)
        {
            stringBuffer.append("订单ID：").append(orderModel.getUuid()).append("；")
                    .append("邮箱：").append(loginUser.getEmail());
        }
        if (orderModel.getShipping_address() != null)
        {
            if (loginUser == null)
            {
                stringBuffer.append("订单ID：").append(orderModel.getUuid()).append("；")
                        .append("用户手机：")
                        .append(orderModel.getShipping_address().getPhone());
            }
            else
            {
                stringBuffer.append("；").append("用户手机：")
                        .append(orderModel.getShipping_address().getPhone());
            }
            stringBuffer.append("；").append("国家：")
                    .append(orderModel.getShipping_address().getCountry_text());
            stringBuffer.append("；").append("用户地址：")
                    .append(formatAddress(orderModel.getShipping_address()));
        }
        mapDetail.put("user_info", stringBuffer.toString());

        stringBuffer = new StringBuffer();
        stringBuffer.append("订单ID：").append(orderModel.getUuid()).append("；")
                .append("手机型号：").append(SystemUtils.getDeviceType()).append("；")
                .append("系统版本：").append(SystemUtils.getSystemVersion()).append("；")
                .append("渠道：").append(SystemUtils.getUmengChannel(context)).append("；")
                .append("客户端版本：").append(SystemUtils.getVerName(context));
        mapDetail.put("device_info", stringBuffer.toString());

        stringBuffer = new StringBuffer();
        String strSubTotalText = formatPrice(orderModel.getCurrency(),
                orderModel.getCurrency_symbol(), orderModel.getSubtotal());
        String strShippingText = formatPrice(orderModel.getCurrency(),
                orderModel.getCurrency_symbol(), orderModel.getShipping_fee());
        String strCreditText = formatPrice(orderModel.getCurrency(),
                orderModel.getCurrency_symbol(), orderModel.getCredit_discount());
        String strDiscountText = formatPrice(orderModel.getCurrency(),
                orderModel.getCurrency_symbol(), orderModel.getDiscount());
        String strTotalText = formatPrice(orderModel.getCurrency(),
                orderModel.getCurrency_symbol(), orderModel.getTotal());

        stringBuffer.append("订单ID：").append(orderModel.getUuid()).append("；")
                .append("支付方式：").append(orderModel.getGateway().getText()).append("；")
                .append("订单小计：").append(strSubTotalText).append("；").append("运费：")
                .append(strShippingText).append("；").append("Acme币：")
                .append(strCreditText).append("；").append("优惠券：")
                .append(strDiscountText).append("；").append("订单总价：")
                .append(strTotalText);
        mapDetail.put("order_pay_info", stringBuffer.toString());

        // The order time comes from the ISO 8601 created_at string. The payment time is the device
        // clock when this runs, so it is only accurate when the method is called right after
        // payment.
        Long longOrderTime = TimeUtils.getDateFrom8601(orderModel.getCreated_at());
        StringBuffer stringBufferTime = new StringBuffer();
        stringBufferTime.append("订单ID：").append(orderModel.getUuid()).append("；")
                .append("下单时间：").append(TimeUtils.getTime(longOrderTime, true)).append("；")
                .append("支付时间：").append(TimeUtils.getCurTime());
        mapDetail.put("time_info", stringBufferTime.toString());

        Ln.e("computePriceUmeng " + mapDetail.toString());

        // The event value is an int, so the total is truncated toward zero. For example, a total
        // of 1299.99 is reported as 1299.
        MobclickAgent.onEventValue(context, strEventName, mapDetail,
                (int) orderModel.getTotal());
    }

    /**
     * Shows the cart badge. Zero hides it, 1 to 99 shows the number, and anything above 99 shows
     * 99. For example, 150 items display as "99". A negative size matches no branch and leaves the
     * badge unchanged.
     */
    public static void setCartCount(int nSize, TextView textView)
    {
        if (nSize == 0)
        {
            textView.setVisibility(View.GONE);
        }
        else if (nSize > 0 && nSize <= 99)
        {
            textView.setVisibility(View.VISIBLE);
            textView.setText(String.valueOf(nSize));
        }
        else if (nSize > 99)
        {
            textView.setVisibility(View.VISIBLE);
            textView.setText(String.valueOf(99));
        }
    }

    /**
     * updateTaskImage sets the default picture for the task type at once and returns its resource
     * id. When the task's first picture has URLs, the middle-size image is then loaded over it
     * with that default as placeholder. Otherwise the default stays.
     */
    public static void showTaskImageOne(ImageView imageView, TaskModel taskModel)
    {
        int nDefault = updateTaskImage(imageView, taskModel.getEvent_type());
        if (taskModel.getPictures() != null && taskModel.getPictures().size() > 0)
        {
            PictureModel pictureModel = taskModel.getPictures().get(0);
            if (pictureModel.getUrls() != null)
            {
                ImageLoader
                        .Instance()
                        .load(pictureModel.getUrls().getMiddle())
                        .placeholder(nDefault)
                        .into(imageView);
            }
            else
            {
                imageView.setImageResource(nDefault);
            }
        }
        else
        {
            imageView.setImageResource(nDefault);
        }
    }

    /**
     * Uses the store placeholder for store accounts and the generic one for anyone else, including
     * a null user. The original-size avatar is loaded when URLs exist. Otherwise only the
     * placeholder is set.
     */
    public static void showHeader(ImageView headerImageView, DjiUserModel djiUserModel)
    {
        int nDefaultHeader = R.mipmap.nearby_default_header;

        if (djiUserModel != null)
        {
            nDefaultHeader = djiUserModel.isStore() ? R.mipmap.nearby_store
                    : R.mipmap.nearby_default_header;

            PictureModel avatarUrls = djiUserModel.getAvatar();
            if (avatarUrls != null && avatarUrls.getUrls() != null)
            {
                String strUrl = avatarUrls.getUrls().getOriginal();
                ImageLoader.Instance().load(strUrl).placeholder(nDefaultHeader)
                        .into(headerImageView);
                return;
            }
        }

        headerImageView.setImageResource(nDefaultHeader);
    }

    /**
     * Fills a profile header: the avatar goes in one view and a blurred copy of it goes behind.
     * Without an avatar URL, a bundled background is blurred at once and the default header is
     * shown.
     */
    public static void showHeaderWithBack(BaseActivity baseActivity, //
            final ImageView imageViewBack, final ImageView imageViewHeader,
            DjiUserModel djiUserModel)
    {
        String strUrl = "";
        if (djiUserModel != null)
        {
            PictureModel avatarUrls = djiUserModel.getAvatar();
            if (avatarUrls != null && avatarUrls.getUrls() != null)
            {
                strUrl = avatarUrls.getUrls().getOriginal();
            }
        }

        // A blank URL covers a null user, a missing avatar and an empty original URL alike.
        if (StringUtils.isBlank(strUrl))
        {
            Bitmap bitmapBack = BitmapUtils.getBitmap(baseActivity,
                    R.mipmap.nearby_user_back1);
            imageViewBack.setImageBitmap(BitmapUtils.blur(bitmapBack, 2, 20));
            imageViewHeader.setImageResource(R.mipmap.nearby_default_header);
            return;
        }

        // Loading the bitmap blocks, so it runs in doInBackground. onPostExecute applies it on the
        // UI thread. The views are held by the task and updated even if the activity has gone
        // meanwhile.
        new AsyncTask<String, Void, Bitmap>()
        {
            @Override
            protected Bitmap doInBackground(String... params)
            {
                return decodeImage(params);
            }

            @Override
            protected void onPostExecute(Bitmap bitmapResult)
            {
                showResult(bitmapResult);
            }

            protected Bitmap decodeImage(String... params)
            {
                Bitmap bitmap = null;

                try
                {
                    // get() fetches synchronously, resized to fit within 400 by 400 while keeping
                    // its aspect ratio. An IOException leaves the result null.
                    bitmap = ImageLoader.Instance().load(params[0]).resize(400, 400)
                            .centerInside().get();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                return bitmap;
            }

            // A failed load leaves whatever the views showed before, because the null result
            // returns before either view is touched.
            protected void showResult(Bitmap bitmapResultImg)
            {
                if (bitmapResultImg == null)
                {
                    return;
                }

                imageViewBack.setImageBitmap(BitmapUtils
                        .blur(bitmapResultImg, 2, 20));
                imageViewHeader.setImageBitmap(bitmapResultImg);
            }
        }.execute(strUrl);
    }

    /**
     * Converts an ISO 8601 time string to milliseconds and shows it in the form
     * TimeUtils.formatTime chooses.
     */
    public static void setTaskDate(Context context, TextView textView, String strDate)
    {
        Long longTime = TimeUtils.getDateFrom8601(strDate);
        textView.setText(TimeUtils.formatTime(context, longTime));
    }

    /**
     * Same conversion and formatting as setTaskDate.
     */
    public static void setDjiMinute(Context context, TextView textView, String strDate)
    {
        Long longTime = TimeUtils.getDateFrom8601(strDate);
        textView.setText(TimeUtils.formatTime(context, longTime));
    }

    /**
     * Shows the distance between the user's location and a point given as latitude and longitude
     * strings. Up to 1000 m it shows whole meters. Above 1000 m up to 50 km it shows km with two
     * decimals. Above 50 km up to 500 km it shows whole km. Beyond that it shows the "more than
     * 500 km" text.
     */
    public static void setFormatDistance(Context context, TextView textView,
            LatLng location, String strLat, String strLng)
    {
        if (context == null || textView == null)
        {
            return;
        }

        // Any missing coordinate shows "--" with the meter unit instead of a number.
        if (location == null || strLat == null || strLng == null)
        {
            StringBuffer stringBuffer = new StringBuffer();

            stringBuffer.append("-").append("-").append(context.getString(R.string.meter));

            textView.setText(stringBuffer.toString());

            return;
        }

        // Double.valueOf throws NumberFormatException when a string is not numeric, so callers
        // must pass well-formed coordinates.
        LatLng latLng = new LatLng(Double.valueOf(strLat), Double.valueOf(strLng));

        int nDistance = (int) (caculateDistance(location, latLng));
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append(nDistance).append(context.getString(R.string.meter));

        // Example: 2345 m becomes 2345 / 1000 = 2.345, formatted "0.00" as "2.35" with the km
        // unit. Exactly 1000 m stays "1000" with the meter unit.
        if (nDistance > 1000 && nDistance <= 50000)
        {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String strDistance = decimalFormat.format((float) nDistance / 1000);

            stringBuffer = new StringBuffer();
            stringBuffer.append(strDistance).append(context.getString(R.string.kilo_meter));
        }
        else if (nDistance > 50000 && nDistance <= 500000)
        {
            // Integer division drops the fraction. For example, 60500 m shows as "60" with the km
            // unit.
            stringBuffer = new StringBuffer();
            stringBuffer.append(nDistance / 1000).append(
                    context.getString(R.string.kilo_meter));
        }
        else if (nDistance > 500000)
        {
            // Distances above 500000 m replace the number with a fixed text.
            stringBuffer = new StringBuffer();
            stringBuffer.append(context.getString(R.string.more_than_500km));
        }

        textView.setText(stringBuffer.toString());
    }

    /**
     * Same ranges and formats as the LatLng overload, for a distance already in meters.
     */
    public static void setFormatDistance(Context context, TextView textView, int nValue)
    {
        if (context == null || textView == null)
        {
            return;
        }

        // Zero is treated as "unknown" and shows "--" with the meter unit, so a true distance of 0
        // m cannot be displayed.
        if (nValue == 0)
        {
            StringBuffer stringBuffer = new StringBuffer();

            stringBuffer.append("-").append("-").append(context.getString(R.string.meter));

            textView.setText(stringBuffer.toString());

            return;
        }

        int nDistance = nValue;
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append(nDistance).append(context.getString(R.string.meter));

        if (nDistance > 1000 && nDistance <= 50000)
        {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String strDistance = decimalFormat.format((float) nDistance / 1000);

            stringBuffer = new StringBuffer();
            stringBuffer.append(strDistance).append(context.getString(R.string.kilo_meter));
        }
        else if (nDistance > 50000 && nDistance <= 500000)
        {
            stringBuffer = new StringBuffer();
            stringBuffer.append(nDistance / 1000).append(
                    context.getString(R.string.kilo_meter));
        }
        else if (nDistance > 500000)
        {
            stringBuffer = new StringBuffer();
            stringBuffer.append(context.getString(R.string.more_than_500km));
        }

        textView.setText(stringBuffer.toString());
    }

    public static void startUserCenter(BaseActivity baseActivity, int nUserId,
            boolean bStore)
    {
        Intent intent = new Intent(baseActivity, UserCenterActivity.class);
        intent.putExtra("user_id", nUserId);
        intent.putExtra("user_is_store", bStore);
        baseActivity.startActivity(intent);
    }

    /**
     * The same task id opens either the flyers view or the standard task view, depending on the
     * flag.
     */
    public static void startTaskDetail(BaseActivity baseActivity, int nTaskId,
            boolean bFlyers)
    {
        Intent intent = null;
        if (bFlyers)
        {
            intent = new Intent(baseActivity, FlyersViewActivity.class);
        }
        else
        {
            intent = new Intent(baseActivity, TaskViewActivity.class);
        }
        intent.putExtra("task_id", nTaskId);
        baseActivity.startActivity(intent);
    }

    /**
     * The list is cast to ArrayList to go in as a Serializable extra, so passing any other List
     * type throws ClassCastException.
     */
    public static void startPicturesView(Context context, List<PictureModel> pictureList,
            int nSelectIndex)
    {
        Intent intent = new Intent(context, PicturesViewActivity.class);
        intent.putExtra("picture_model_list", (ArrayList<PictureModel>) pictureList);
        intent.putExtra("picture_position", nSelectIndex);
        context.startActivity(intent);
    }

    public static void startPicturesView(Context context, PictureModel pictureModel)
    {
        Intent intent = new Intent(context, PicturesViewActivity.class);
        intent.putExtra("picture_model", pictureModel);
        context.startActivity(intent);
    }

    public static void startPicturesView(Context context, String strPicturesUrl)
    {
        Intent intent = new Intent(context, PicturesViewActivity.class);
        intent.putExtra("picture_url", strPicturesUrl);
        context.startActivity(intent);
    }

    /**
     * Only the original-size URLs and the start index are put into the intent.
     */
    public static void startPicturesView(Context context, ArrayList<String> arrayListOrigin,
            ArrayList<String> arrayListMiddle, int nSelectIndex)
    {
        Intent intent = new Intent(context, PicturesViewActivity.class);
        intent.putStringArrayListExtra("picture_urls", arrayListOrigin);
        intent.putExtra("picture_position", nSelectIndex);
        context.startActivity(intent);
    }

    /**
     * Posts a comment on a task. The model is serialised with Gson and converted to a JSONObject,
     * and the reply is parsed as CommentModel.CommentReturn. On success a toast is shown and the
     * listener receives the new comment. On failure the server's error message is toasted, or the
     * generic failure text when the reply carries none.
     */
    public static void RequestCommentPublish(final BaseActivity baseActivity,
            CommentPublishModel commentPublishModel, int nTaskId, boolean bDialog,
            final OnCommentPublish onCommentPublish)
    {
        if (baseActivity == null || commentPublishModel == null)
        {
            return;
        }

        // A JSONException is only printed, which leaves jsonObject null and posts no body.
        String strRequest = new Gson().toJson(commentPublishModel);
        Ln.e("RequestCommentPublish strRequest = " + strRequest);
        JSONObject jsonObject = null;
        try
        {
            jsonObject = new JSONObject(strRequest);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // The waiting dialog is optional, but both callbacks hide it anyway, which is harmless
        // when none is shown.
        if (bDialog)
        {
            baseActivity.showWaitingDialog(R.string.please_wait);
        }
        HttpRequest.postRequestWithToken(HttpDjiPlus.Instance().getCommentPublishUrl(
                nTaskId), jsonObject, new HttpRequest.HttpListener()
        {
            @Override
            public void onResponse(Object response)
            {
                handleResponse((JSONObject) response);
            }

            @Override
            public void onErrorResponse(VolleyError error)
            {
                if (!baseActivity.isFinishing())
                {
                    Ln.e("RequestCommentPublish onErrorResponse " + error.toString());
                    baseActivity.hideWaitingDialog();
                    ToastUtils.show(baseActivity, R.string.comment_publish_failed);
                }
            }

            public void handleResponse(JSONObject jsonObject)
            {
                if (!baseActivity.isFinishing())
                {
                    Ln.e("RequestCommentPublish onResponse " + jsonObject.toString());

                    baseActivity.hideWaitingDialog();
                    try
                    {
                        CommentModel.CommentReturn commentReturn = new Gson().fromJson(
                                jsonObject.toString(), CommentModel.CommentReturn.class);

                        // A success needs a non-null reply whose success flag is set. A parse
                        // exception is only printed, so the user then sees no toast at all.
                        if (commentReturn != null && commentReturn.isSuccess())
                        {
                            ToastUtils.show(baseActivity, R.string.comment_publish_success);
                            if (onCommentPublish != null)
                            {
                                onCommentPublish.onPublish(commentReturn.getData());
                            }
                        }
                        else
                        {
                            if (commentReturn != null && commentReturn.getError() != null)
                            {
                                ToastUtils.show(baseActivity, commentReturn.getError()
                                        .getMessage());
                            }
                            else
                            {
                                ToastUtils.show(baseActivity,
                                        R.string.comment_publish_failed);
                            }
                        }
                    }
                    catch (JsonSyntaxException e)
                    {
                        e.printStackTrace();
                    }
                    catch (JsonParseException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The same post for callers that take the reply as text. The outcome is toasted as above, and
     * the callback hears of success and failure alike.
     */
    public static void RequestCommentPublish(final BaseActivity baseActivity,
            CommentPublishModel commentPublishModel, int nTaskId, boolean bDialog,
            final HttpRequestCallback callback)
    {
        // This overload has no null checks, so baseActivity and commentPublishModel must be
        // non-null.
        JSONObject jsonObject = null;
        try
        {
            jsonObject = new JSONObject(new Gson().toJson(commentPublishModel));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        if (bDialog)
        {
            baseActivity.showWaitingDialog(R.string.please_wait);
        }
        HttpRequest.postRequestWithToken(HttpDjiPlus.Instance().getCommentPublishUrl(
                nTaskId), jsonObject, new HttpRequestCallback()
        {
            @Override
            public void onRequestSuccess(String response)
            {
                baseActivity.hideWaitingDialog();
                // The success toast depends on BaseActivity.responseStatus accepting the reply
                // text. Either way the raw reply is then passed on to the caller.
                if (baseActivity.responseStatus(response, true))
                {
                    ToastUtils.show(baseActivity, R.string.comment_publish_success);
                }
                // The callback is invoked without a null check in both branches, so callers must
                // always supply one.
                callback.onRequestSuccess(response);
            }

            @Override
            public void onRequestFailed(String code, String message)
            {
                baseActivity.hideWaitingDialog();
                // The server's message is preferred. A null message falls back to the generic
                // failure text.
                ToastUtils.show(baseActivity, message != null ? message
                        : baseActivity.getString(R.string.comment_publish_failed));
                callback.onRequestFailed(code, message);
            }
        });
    }

    /**
     * Number of uploads finished in the current batch, successful or failed. It is static and
     * shared, so two batches running at once advance the same count. It is reset to 0 when a batch
     * starts, and only ever changed on the UI thread.
     */
    public static int mUploadedImageCount;

    /**
     * Receives per-file upload results. processReturn gets each successful reply body. onFinish
     * gets the batch size and the running count after every file, so a count equal to the size
     * means the batch is done.
     */
    public static interface OnImageUpload
    {
        public void onFinish(int nDataSize, int nCurIndex);

        public void processReturn(String strResponse);
    }

    /**
     * Compresses the images off the main thread, then starts one upload per compressed file at
     * once. Each upload reports back through uploadSingleImage. An empty list, a null list or a
     * null activity does nothing.
     */
    public static void RequestImagesUpload(final List<Uri> listUri,
            final BaseActivity baseActivity, final OnImageUpload onImageUpload)
    {
        if (listUri == null || listUri.size() < 1 || baseActivity == null)
        {
            return;
        }

        baseActivity.showWaitingDialog(baseActivity.getString(R.string.please_wait));
        // Resetting here makes the counts passed to onFinish run from 1 up to the batch size.
        mUploadedImageCount = 0;

        // Filled on the background thread and read in onPostExecute. AsyncTask orders the two, so
        // no locking is needed.
        final ArrayList<Uri> listUriCompressed = new ArrayList<Uri>();

        new AsyncTask<Void, Void, Boolean>()
        {
            @Override
            protected Boolean doInBackground(Void... params)
            {
                return compressImages(params);
            }

            @Override
            protected void onPostExecute(Boolean bSuccess)
            {
                uploadCompressed(bSuccess);
            }

            protected Boolean compressImages(Void... params)
            {
                Ln.e("doInBackground");

                // Each URI path is compressed through BitmapUtils.compressBitmap with the argument
                // 500. The compressed file's URI is collected for upload.
                for (Uri uri : listUri)
                {
                    String strPath = new File(uri.getPath()).getAbsolutePath();
                    Picture pictureCompressed = BitmapUtils.compressBitmap(strPath, 500);
                    if (pictureCompressed == null)
                    {
                        // The first failed compression stops the loop. Images before it are
                        // already collected and still get uploaded.
                        return false;
                    }
                    listUriCompressed.add(Uri.fromFile(pictureCompressed.getFile()));
                }

                return true;
            }

            protected void uploadCompressed(Boolean bSuccess)
            {
                Ln.e("onPostExecute");

                if (baseActivity.isFinishing())
                {
                    return;
                }

                // A partial failure shows a toast but goes on to upload the images that did
                // compress.
                if (!bSuccess)
                {
                    baseActivity.showNotifyToast(R.string.data_read_error);
                }

                // Only an empty result hides the dialog here. In every other case this method
                // leaves the waiting dialog up.
                final int nSize = listUriCompressed.size();
                if (nSize == 0)
                {
                    baseActivity.hideWaitingDialog();
                    return;
                }

                // Every upload starts at once and none waits for another, so replies can arrive in
                // any order. A URI that cannot be parsed is skipped, but the batch size passed on
                // still counts it.
                for (int index = 0; index < nSize; index++)
                {
                    try
                    {
                        uploadSingleImage(nSize, new File(new URI(listUriCompressed
                                .get(index).toString())), baseActivity, onImageUpload);
                    }
                    catch (URISyntaxException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * Same batching as RequestImagesUpload for pictures that already have file paths, so no
     * compression step runs. nSize counts every picture, including any whose upload call throws.
     */
    public static void requestImagesUpload(List<Picture> listPicture,
            final BaseActivity baseActivity, final OnImageUpload onImageUpload)
    {
        if (listPicture == null || listPicture.size() < 1 || baseActivity == null)
        {
            return;
        }

        baseActivity.showWaitingDialog(baseActivity.getString(R.string.please_wait));
        mUploadedImageCount = 0;

        final int nSize = listPicture.size();
        for (int index = 0; index < nSize; index++)
        {
            try
            {
                uploadSingleImage(nSize,
                        new File(listPicture.get(index).getFilePath()), baseActivity,
                        onImageUpload);
            }
            catch (URISyntaxException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uploads one file as the "event" type through OkHttp. Both outcomes move back to the UI
     * thread to bump mUploadedImageCount and notify the listener. A failure calls only onFinish,
     * while a success first passes the reply body to processReturn.
     */
    public static void uploadSingleImage(final int nDataSize, File file,
            final BaseActivity baseActivity, final OnImageUpload onImageUpload)
            throws URISyntaxException
    {
        HttpRequest.postRequestWithFile(
                HttpDjiPlus.Instance().getUserPictureUploadUrl(), "event", file, null,
                new Callback()
                {
                    @Override
                    public void onFailure(Request request, IOException e)
                    {
                        Ln.e("putRequestWithFile onFailure = " + request.urlString());

                        if (e != null)
                        {
                            e.printStackTrace();
                        }

                        // The count is only advanced while the activity is alive. If it is
                        // finishing, this file is never counted and onFinish never reaches the
                        // batch size.
                        if (!baseActivity.isFinishing())
                        {
                            baseActivity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    mUploadedImageCount++;
                                    Ln.e("第" + mUploadedImageCount + "张图片上传失败");
                                    if (onImageUpload != null)
                                    {
                                        onImageUpload.onFinish(nDataSize,
                                                mUploadedImageCount);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onResponse(Response response) throws IOException
                    {
                        // The body is read here on the OkHttp thread, because the stream is
                        // consumed and cannot be read later from the UI thread.
                        final String strResponse = response.body().string();
                        Ln.e("putRequestWithFile onResponse = " + strResponse);

                        if (!baseActivity.isFinishing())
                        {
                            baseActivity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    mUploadedImageCount++;
                                    Ln.e("第" + mUploadedImageCount + "张图片上传成功");

                                    if (onImageUpload != null)
                                    {
                                        onImageUpload.processReturn(strResponse);
                                        onImageUpload.onFinish(nDataSize,
                                                mUploadedImageCount);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Shows a dialog anchored to the bottom of the screen, offering gallery, camera and cancel.
     * The window attributes are set before show() so the dialog spans the full width and sits at
     * the bottom edge. Each of the three options dismisses the dialog.
     */
    public static void showChooseImgWindow(final BaseActivity baseActivity)
    {
        //导入布局
        View viewContent = LayoutInflater.from(baseActivity).inflate(
                R.layout.pop_window_choose_img, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity,
                R.style.CustomAlertDialog);
        builder.setView(viewContent);
        final AlertDialog dialog = builder.create();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);

        View textViewGallery = viewContent
                .findViewById(R.id.txt_popup_window_gallery);
        View textViewCamera = viewContent
                .findViewById(R.id.txt_popup_window_camera);
        View textViewCancel = viewContent
                .findViewById(R.id.txt_popup_window_cancel);

        textViewGallery.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        textViewCamera.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        textViewCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Receives the comment returned by a successful RequestCommentPublish.
     */
    public interface OnCommentPublish
    {
        public void onPublish(CommentModel commentModel);
    }


    /**
     * Receives the task returned by a successful RequestTaskPost, after it has been saved to the
     * local sponsor cache.
     */
    public interface OnTaskPost
    {
        public void OnTaskPost(TaskModel taskModel);
    }

    /**
     * Posts a new task. The model is serialised to JSON, and the reply is parsed as
     * TaskModel.TaskReturn. On success the returned task is saved locally through
     * storeSponsorTaskDetail, then the listener is called. On failure the server's error message,
     * or the generic failure text, is toasted.
     */
    public static void RequestTaskPost(final BaseActivity baseActivity,
            TaskPostModel taskPostModel, boolean bDialog, final OnTaskPost onTaskPost)
    {
        // Only the model is checked for null, so baseActivity must be non-null.
        if (taskPostModel == null)
        {
            return;
        }

        if (bDialog)
        {
            baseActivity.showWaitingDialog(R.string.please_wait);
        }
        String strRequest = new Gson().toJson(taskPostModel);
        Ln.e("RequestTaskPost strRequest = " + strRequest);
        JSONObject jsonObject = null;
        try
        {
            jsonObject = new JSONObject(strRequest);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        HttpRequest.postRequestWithToken(HttpDjiPlus.Instance().getTaskPostUrl(),
                jsonObject, new HttpRequest.HttpListener()
                {
                    @Override
                    public void onResponse(Object response)
                    {
                        handleResponse((JSONObject) response);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        if (!baseActivity.isFinishing())
                        {
                            Ln.e("RequestTaskPost onErrorResponse " + error.toString());
                            baseActivity.hideWaitingDialog();
                            ToastUtils.show(baseActivity, R.string.task_post_failed);
                        }
                    }

                    public void handleResponse(JSONObject jsonObject)
                    {
                        if (!baseActivity.isFinishing())
                        {
                            Ln.e("RequestTaskPost onResponse " + jsonObject.toString());
                            baseActivity.hideWaitingDialog();

                            try
                            {
                                TaskModel.TaskReturn taskReturn = new Gson().fromJson(
                                        jsonObject.toString(),
                                        TaskModel.TaskReturn.class);

                                // The task is cached before the listener runs, so a listener that
                                // reads the sponsor cache already finds it there.
                                if (taskReturn != null && taskReturn.isSuccess())
                                {
                                    //将任务存入配置文件
                                    storeSponsorTaskDetail(taskReturn.getData());

                                    if (onTaskPost != null)
                                    {
                                        onTaskPost.OnTaskPost(taskReturn.getData());
                                    }
                                }
                                else
                                {
                                    if (taskReturn != null && taskReturn.getError() != null)
                                    {
                                        ToastUtils.show(baseActivity, taskReturn.getError()
                                                .getMessage());
                                    }
                                    else
                                    {
                                        ToastUtils.show(baseActivity,
                                                R.string.task_post_failed);
                                    }
                                }
                            }
                            catch (JsonSyntaxException e)
                            {
                                e.printStackTrace();
                            }
                            catch (JsonParseException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Shows a badge for a store type. Flagship, direct_sale and official each have their own icon
     * and make the view visible. Normal and unknown types hide the view. A null store or blank
     * type returns early and leaves the view untouched.
     */
    public static void updateStoreType(ImageView imageView, StoreModel storeModel)
    {
        int nRes = R.mipmap.nearby_store_flagship;

        if (storeModel == null || StringUtils.isBlank(storeModel.getStore_type()))
        {
            return;
        }

        switch (storeModel.getStore_type())
        {
            case "flagship":
                nRes = R.mipmap.nearby_store_flagship;
                imageView.setVisibility(View.VISIBLE);
                break;

            case "direct_sale":
                nRes = R.mipmap.nearby_store_direct;
                imageView.setVisibility(View.VISIBLE);
                break;

            case "official":
                nRes = R.mipmap.nearby_store_official;
                imageView.setVisibility(View.VISIBLE);
                break;

            case "normal":
                imageView.setVisibility(View.GONE);
                break;

            default:
                imageView.setVisibility(View.GONE);
                break;
        }

        // This runs for every type that reaches the switch. Hidden types still receive the
        // flagship icon, which stays out of sight while the view is gone.
        imageView.setImageResource(nRes);
    }

    /**
     * Maps a task type to its default picture, sets it on the view and returns the resource id,
     * which showTaskImageOne then uses as placeholder. Unknown types get the aerial picture.
     */
    public static int updateTaskImage(ImageView imageView, String strType)
    {
        int nRes = R.mipmap.nearby_task_default_aerial;

        // A blank type returns the aerial id without setting the image, so the view keeps whatever
        // it showed before.
        if (StringUtils.isBlank(strType))
        {
            return nRes;
        }

        switch (strType)
        {
            case "fly_together":
                nRes = R.mipmap.nearby_task_default_fly_together;
            break;
            case "aerial_film":
                nRes = R.mipmap.nearby_task_default_aerial;
            break;
            case "teaching":
                nRes = R.mipmap.nearby_task_default_teach;
            break;
            case "learning":
                nRes = R.mipmap.nearby_task_default_learn;
            break;
            case "aerial_alliance":
                nRes = R.mipmap.nearby_task_default_rent;
            break;
        }
        imageView.setImageResource(nRes);
        return nRes;
    }

    /**
     * A currency of face_to_face shows the negotiable text. A reward within 0.001 of zero shows
     * the free text; for example, 0.0005 counts as free. Cash rewards are prefixed with the yuan
     * sign. Any other currency code is printed in front of the amount.
     */
    public static void setTaskPrice(TextView textView, TaskModel taskModel)
    {
        if ("face_to_face".equals(taskModel.getReward_currency()))
        {
            textView.setText(R.string.reward_negotiable);
        }
        else if (-0.001 < taskModel.getReward()
                && taskModel.getReward() < 0.001)
        {
            textView.setText(R.string.reward_free);
        }
        else
        {
            if ("cash".equals(taskModel.getReward_currency()))
            {
                textView.setText("¥ " + taskModel.getReward());
            }
            else
            {
                textView.setText(taskModel.getReward_currency() + " "
                        + taskModel.getReward());
            }
        }
    }

    /**
     * Loads the read message ids stored for a user. It returns null when nothing is stored or the
     * JSON cannot be parsed, so callers must handle null as well as an empty list.
     */
    public static List<String> getMessageReadIdList(int nUserId)
    {
        String strMessageList = SharedConfig.Instance().getMessageIdList(nUserId);
        Ln.e("getMessageReadIdList strMessageList = " + strMessageList);
        List<String> listMessageId = null;
        if (!StringUtils.isBlank(strMessageList))
        {
            try
            {
                PushModel.MessageReadIdList messageReadIdList = new Gson().fromJson(
                        strMessageList, PushModel.MessageReadIdList.class);
                if (messageReadIdList != null)
                {
                    listMessageId = messageReadIdList.getMessagelist();
                }
            }
            catch (JsonSyntaxException e)
            {
                e.printStackTrace();
            }
            catch (JsonParseException e)
            {
                e.printStackTrace();
            }
        }
        return listMessageId;
    }

    /**
     * Same loading for the per-user list of read group ids.
     */
    public static List<String> getMessageReadGroupIdList(int nUserId)
    {
        String strMessageList = SharedConfig.Instance().getMessageGroupIdList(nUserId);
        Ln.e("getMessageReadGroupIdList strMessageList = " + strMessageList);
        List<String> listMessageId = null;
        if (!StringUtils.isBlank(strMessageList))
        {
            try
            {
                PushModel.MessageReadIdList messageReadIdList = new Gson().fromJson(
                        strMessageList, PushModel.MessageReadIdList.class);
                if (messageReadIdList != null)
                {
                    listMessageId = messageReadIdList.getMessagelist();
                }
            }
            catch (JsonSyntaxException e)
            {
                e.printStackTrace();
            }
            catch (JsonParseException e)
            {
                e.printStackTrace();
            }
        }
        return listMessageId;
    }

    /**
     * Decides whether a conversation's task has timed out for the two people in a message. It
     * returns 0 when the inputs are incomplete or no timeout applies. Long-term tasks compare the
     * current time with the matching candidate's appointment end. Other tasks compare it with the
     * task end, then check whether either person is a confirmed candidate.
     */
    public static int checkTaskTimeout(MessageModel messageweModel, TaskModel taskModel)
    {
        int nTaskCode = 0;
        if (messageweModel == null || taskModel == null)
        {
            return nTaskCode;
        }

        DjiUserModel sender = messageweModel.getSender();
        DjiUserModel receiver = messageweModel.getReceiver();
        if (sender == null || receiver == null)
        {
            return nTaskCode;
        }

        long longTaskEnd = TimeUtils.getTimeFrom8601UTC(taskModel.getEnd_at());
        long longCurTask = System.currentTimeMillis();

        // For long-term tasks the task's own end time is not used. Only the appointment of the
        // matching candidate counts.
        if (taskModel.isIs_long_term())
        {
            List<DjiUserModel> candidateList = taskModel.getCandidates();
            if (candidateList == null)
            {
                return nTaskCode;
            }

            DjiUserModel againstUser = null;

            // The sender is looked for first. The receiver is used only when the sender is not a
            // candidate, so when both are candidates the sender's appointment decides.
            for (DjiUserModel user : candidateList)
            {
                if (user.getId() == sender.getId())
                {
                    againstUser = user;
                    break;
                }
            }

            if (againstUser == null)
            {
                for (DjiUserModel user : candidateList)
                {
                    if (user.getId() == receiver.getId())
                    {
                        againstUser = user;
                        break;
                    }
                }
            }

            // A candidate without an appointment never times out, and the code stays 0.
            if (againstUser != null && againstUser.getAppointment() != null)
            {
                long longAppointEnd = TimeUtils.getTimeFrom8601UTC(againstUser
                        .getAppointment().getEnd_at());
                if (longCurTask > longAppointEnd)
                {
                    nTaskCode = TASK_TIMEOUT_LONG;
                }
            }
        }
        else
        {
            // Before the task end the result is 0 whatever the confirmation state.
            if (longCurTask > longTaskEnd)
            {
                List<DjiUserModel> listConfirmed = taskModel.getConfirmed_candidates();
                // After the end with no confirmed list at all, the result is
                // TASK_TIMEOUT_SHORT_END.
                if (listConfirmed == null)
                {
                    nTaskCode = TASK_TIMEOUT_SHORT_END;
                    return nTaskCode;
                }

                boolean bFoundConfirmed = false;
                for (DjiUserModel confirmedUser : listConfirmed)
                {
                    if (confirmedUser.getId() == sender.getId())
                    {
                        bFoundConfirmed = true;
                        break;
                    }
                }
                if (!bFoundConfirmed)
                {
                    for (DjiUserModel confirmedUser : listConfirmed)
                    {
                        if (confirmedUser.getId() == receiver.getId())
                        {
                            bFoundConfirmed = true;
                            break;
                        }
                    }
                }

                // After the end, the result is TASK_TIMEOUT_SHORT_END_OUT when neither person is
                // confirmed, and 0 when either is.
                if (!bFoundConfirmed)
                {
                    nTaskCode = TASK_TIMEOUT_SHORT_END_OUT;
                }
                else
                {
                    nTaskCode = 0;
                }
            }
        }

        return nTaskCode;
    }

    public static void startUserFollowActivity(BaseActivity baseActivity, int nUserId,
            int nIndex)
    {
        Intent intent = new Intent(baseActivity, UserFollowListActivity.class);
        intent.putExtra("user_follow", nIndex);
        intent.putExtra("user_id", nUserId);
        baseActivity.startActivity(intent);
    }

    /**
     * Shows a focusable popup with a description, centred horizontally above an anchor view.
     */
    public static void showDescWindow(Activity activity, String strDesc, View viewAnchor)
    {
        //导入布局
        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.pop_up_desc_window, null);

        // measure(0, 0) uses unspecified constraints, so the popup's natural size is known before
        // it is shown. That size is needed to compute its position.
        contentView.measure(0, 0);

        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        TextView textViewDesc = (TextView) contentView.findViewById(R.id.txt_desc);

        textViewDesc.setText(strDesc);

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // The interceptor returns false, so touches still pass on to the popup as usual.
        popupWindow.setTouchInterceptor(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity,
                R.mipmap.back_down));

        // The anchor's screen position sets the offset. x is anchorX minus half the popup width
        // plus half the anchor width, and y is anchorY minus the popup height, so the popup's
        // bottom touches the anchor's top. Example: anchor at x 100 with width 40 and popup width
        // 120 gives x = 100 - 60 + 20 = 60.
        int[] nLoc = new int[2];
        viewAnchor.getLocationOnScreen(nLoc);

        //设置位置
        popupWindow.showAtLocation(viewAnchor, Gravity.NO_GRAVITY, nLoc[0]
                - popupWindow.getContentView().getMeasuredWidth() / 2
                + viewAnchor.getWidth() / 2, nLoc[1]
                - popupWindow.getContentView().getMeasuredHeight());
    }

    /**
     * Adds a verified contact to the user's entry in a JSON map from user id string to a set of
     * contacts in SharedConfig. The set drops duplicates. A null contact does nothing. An
     * unreadable stored value is replaced by a fresh map holding only this entry.
     */
    public static void storeVerifiedContact(int nId, String strContact)
    {
        if (strContact != null)
        {
            String strStoreList = SharedConfig.Instance().getUserContactList();

            UserContactStoreModel userContactStoreModel = null;
            if (!StringUtils.isBlank(strStoreList))
            {
                try
                {
                    userContactStoreModel = new Gson().fromJson(strStoreList,
                            UserContactStoreModel.class);
                }
                catch (JsonSyntaxException e)
                {
                    e.printStackTrace();
                }
                catch (JsonParseException e)
                {
                    e.printStackTrace();
                }
            }

            HashMap<String, HashSet<String>> contactHashMap = null;
            if (userContactStoreModel != null)
            {
                contactHashMap = userContactStoreModel.getUserContactMap();
            }
            HashSet<String> stringHashSet = null;
            if (contactHashMap != null)
            {
                // Ids are stored as decimal strings, because JSON object keys are strings.
                stringHashSet = contactHashMap.get("" + nId);
            }
            if (stringHashSet == null)
            {
                stringHashSet = new HashSet<>();
            }

            stringHashSet.add(strContact);

            if (contactHashMap == null)
            {
                contactHashMap = new HashMap<>();
            }
            contactHashMap.put("" + nId, stringHashSet);

            if (userContactStoreModel == null)
            {
                userContactStoreModel = new UserContactStoreModel();
            }
            userContactStoreModel.setUserContactMap(contactHashMap);

            String strStore = new Gson().toJson(userContactStoreModel);
            SharedConfig.Instance().setUserContactList(strStore);
        }
    }

    /**
     * Saves a task under its id in the sponsor task map in SharedConfig. Saving the same id again
     * replaces the earlier copy. A missing or unparsable stored map starts over empty, so older
     * entries are lost in that case.
     */
    public static void storeSponsorTaskDetail(TaskModel taskModel)
    {
        if (taskModel != null)
        {
            String strStoreList = SharedConfig.Instance().getSponsorTaskList();

            TaskMapStoreModel taskMapStoreModel = null;
            if (!StringUtils.isBlank(strStoreList))
            {
                try
                {
                    taskMapStoreModel = new Gson().fromJson(strStoreList,
                            TaskMapStoreModel.class);
                }
                catch (JsonSyntaxException e)
                {
                    e.printStackTrace();
                }
                catch (JsonParseException e)
                {
                    e.printStackTrace();
                }
            }

            HashMap<String, TaskModel> taskModelHashMap = null;
            if (taskMapStoreModel != null)
            {
                taskModelHashMap = taskMapStoreModel.getTaskMap();
            }

            if (taskModelHashMap == null)
            {
                taskModelHashMap = new HashMap<>();
            }
            taskModelHashMap.put("" + taskModel.getId(), taskModel);

            if (taskMapStoreModel == null)
            {
                taskMapStoreModel = new TaskMapStoreModel();
            }
            taskMapStoreModel.setTaskMap(taskModelHashMap);

            String strStore = new Gson().toJson(taskMapStoreModel);
            SharedConfig.Instance().setSponsorTaskList(strStore);
        }
    }

    /**
     * Same read, put and write cycle as storeSponsorTaskDetail, applied to the separate
     * participant task map.
     */
    public static void storeParticipantTaskDetail(TaskModel taskModel)
    {
        if (taskModel != null)
        {
            String strStoreList = SharedConfig.Instance().getParticipantTaskList();

            TaskMapStoreModel taskMapStoreModel = null;
            if (!StringUtils.isBlank(strStoreList))
            {
                try
                {
                    taskMapStoreModel = new Gson().fromJson(strStoreList,
                            TaskMapStoreModel.class);
                }
                catch (JsonSyntaxException e)
                {
                    e.printStackTrace();
                }
                catch (JsonParseException e)
                {
                    e.printStackTrace();
                }
            }

            HashMap<String, TaskModel> taskModelHashMap = null;
            if (taskMapStoreModel != null)
            {
                taskModelHashMap = taskMapStoreModel.getTaskMap();
            }

            if (taskModelHashMap == null)
            {
                taskModelHashMap = new HashMap<>();
            }
            taskModelHashMap.put("" + taskModel.getId(), taskModel);

            if (taskMapStoreModel == null)
            {
                taskMapStoreModel = new TaskMapStoreModel();
            }
            taskMapStoreModel.setTaskMap(taskModelHashMap);

            String strStore = new Gson().toJson(taskMapStoreModel);
            SharedConfig.Instance().setParticipantTaskList(strStore);
        }
    }

    /**
     * Appends a task id to the stored remind list. It is a list, not a set, so storing the same id
     * twice keeps both copies. An unreadable stored value starts a new list.
     */
    public static void storeRemindId(int nTaskId)
    {
        String strStoreList = SharedConfig.Instance().getTaskRemindIdList();

        RemindTaskListModel remindTaskListModel = null;
        if (!StringUtils.isBlank(strStoreList))
        {
            try
            {
                remindTaskListModel = new Gson().fromJson(strStoreList,
                        RemindTaskListModel.class);
            }
            catch (JsonSyntaxException e)
            {
                e.printStackTrace();
            }
            catch (JsonParseException e)
            {
                e.printStackTrace();
            }
        }

        List<String> remindIdList = null;
        if (remindTaskListModel != null)
        {
            remindIdList = remindTaskListModel.getRemindIdList();
        }
        if (remindIdList == null)
        {
            remindIdList = new ArrayList<>();
        }

        remindIdList.add("" + nTaskId);

        if (remindTaskListModel == null)
        {
            remindTaskListModel = new RemindTaskListModel();
        }
        remindTaskListModel.setRemindIdList(remindIdList);

        String strStore = new Gson().toJson(remindTaskListModel);
        SharedConfig.Instance().setTaskRemindIdList(strStore);
    }

    /**
     * Uploads each picture through uploadImage with the given type, passing the index so that a
     * failure can be traced back to its picture. All uploads start at once, and nothing here
     * tracks the total count.
     */
    public static void uploadImages(List<Picture> pictureList, BaseActivity baseActivity,
            String type, ImageUploadListener imageUploadListener)
    {
        if (pictureList == null || pictureList.size() < 1 || baseActivity == null)
        {
            return;
        }

        int nSize = pictureList.size();
        Ln.e("uploadImages listSize = " + nSize);
        for (int index = 0; index < nSize; index++)
        {
            try
            {
                uploadImage(type, nSize, index,
                        new File(pictureList.get(index).getFilePath()), baseActivity,
                        imageUploadListener);
            }
            catch (URISyntaxException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uploads one file and reports it through ImageUploadListener. On success the parsed
     * PictureModel goes to onResponse followed by onFinish. A failed request, a reply without
     * success, or unparsable JSON calls onFailure with the index.
     */
    public static void uploadImage(String type, final int listSize, final int index,
            File file, final BaseActivity baseActivity,
            final ImageUploadListener imageUploadListener) throws URISyntaxException
    {
        HttpRequest.postRequestWithFile(
                HttpDjiPlus.Instance().getUserPictureUploadUrl(), type, file, null,
                new Callback()
                {
                    @Override
                    public void onFailure(Request request, IOException e)
                    {
                        Ln.e("uploadImage index = " + index + " onFailure "
                                + request.urlString());

                        // The failure path calls the listener straight from the OkHttp callback
                        // thread, while the success path below switches to the UI thread first.
                        if (!baseActivity.isFinishing())
                        {
                            if (imageUploadListener != null)
                            {
                                imageUploadListener.onFailure(index);
                            }
                        }
                    }

                    @Override
                    public void onResponse(Response response) throws IOException
                    {
                        final String responseBody = response.body().string();
                        Ln.e("uploadImage index = " + index + " onResponse "
                                + responseBody);

                        // The listener is checked before switching threads, so a null listener
                        // skips all parsing.
                        if (!baseActivity.isFinishing() && imageUploadListener != null)
                        {
                            baseActivity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    try
                                    {
                                        PictureModel.PictureReturn pictureReturn = new Gson()
                                                .fromJson(responseBody,
                                                        PictureModel.PictureReturn.class);

                                        if (pictureReturn != null
                                                && pictureReturn.isSuccess())
                                        {
                                            PictureModel pictureModel = pictureReturn
                                                    .getData();
                                            imageUploadListener.onResponse(pictureModel);
                                            imageUploadListener.onFinish();
                                        }
                                        else
                                        {
                                            imageUploadListener.onFailure(index);
                                        }
                                    }
                                    catch (JsonSyntaxException e)
                                    {
                                        e.printStackTrace();
                                        imageUploadListener.onFailure(index);
                                    }
                                    catch (JsonParseException e)
                                    {
                                        e.printStackTrace();
                                        imageUploadListener.onFailure(index);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Returned by caculateDistance when either point is null.
     */
    public static final float FLOAT_ZERO = 0.0f;

    /**
     * True when the value lies strictly between -1e-7 and 1e-7. For example, 5e-8 counts as zero
     * and 2e-7 does not.
     */
    public static boolean isDoubleZero(double a)
    {
        return (a < 1e-7 && a > -1e-7);
    }

    /**
     * Converts Google Maps LatLng points to AMap LatLng and uses AMap's straight-line distance.
     * setFormatDistance treats the result as meters. A null point gives 0.
     */
    public static float caculateDistance(com.google.android.gms.maps.model.LatLng latLng1,
            com.google.android.gms.maps.model.LatLng latLng2)
    {
        if (latLng1 == null || latLng2 == null)
        {
            return FLOAT_ZERO;
        }
        else
        {
            return AMapUtils.calculateLineDistance(new LatLng(latLng1.latitude,
                    latLng1.longitude), new LatLng(latLng2.latitude, latLng2.longitude));
        }
    }

    /**
     * Same distance for AMap points. The int cast in setFormatDistance drops any fraction of a
     * meter.
     */
    public static float caculateDistance(LatLng latLng1, LatLng latLng2)
    {
        if (latLng1 == null || latLng2 == null)
        {
            return FLOAT_ZERO;
        }
        else
        {
            return AMapUtils.calculateLineDistance(latLng1, latLng2);
        }
    }

    /**
     * Starts Google Maps directions from the start point to the destination, using a maps URI with
     * saddr and daddr parameters. Any null argument makes it return without action.
     */
    public static void googleNavi(BaseActivity baseActivity,
            com.google.android.gms.maps.model.LatLng sLatLng,
            com.google.android.gms.maps.model.LatLng dLatLng)
    {
        if (sLatLng == null || dLatLng == null || baseActivity == null)
        {
            return;
        }

        Ln.e("sLatLng.latitude = " + sLatLng.latitude + " sLatLng.longitude="
                + sLatLng.longitude + " dLatLng.latitude =" + dLatLng.latitude
                + " dLatLng.longitude=" + dLatLng.longitude);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?"
                                                                 + "saddr=" + sLatLng.latitude + ","
                                                                 + sLatLng.longitude
                                                                 + "&" + "daddr="
                                                                 + dLatLng.latitude
                                                                 + ","
                                                                 + dLatLng.longitude));
        // Pinning the component makes the intent open only the Google Maps app's activity. It
        // cannot fall back to a browser.
        intent.setClassName("com.google.android.apps.maps",
                "com.google.android.maps.MapsActivity");
        // Starting an activity that cannot be resolved would throw, so a toast is shown instead
        // when the app is missing.
        if (!isIntentAvailable(baseActivity, intent))
        {
            ToastUtils.show(baseActivity, R.string.google_map_not_installed);
        }
        else
        {
            baseActivity.startActivity(intent);
        }
    }

    public static boolean isGoogleMapsInstalled(Context context)
    {
        try
        {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    "com.google.android.apps.maps", 0);
            return true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    /**
     * True when at least one activity can handle the intent.
     */
    public static boolean isIntentAvailable(Context context, Intent intent)
    {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        return list.size() == 0 ? false : true;
    }

    /**
     * Looks the package up with GET_UNINSTALLED_PACKAGES, so a package that was removed but kept
     * its data can still count as installed. A null or empty name gives false.
     */
    public static boolean isApkInstalled(Context context, String packagename)
    {
        if (packagename == null || "".equals(packagename))
        {
            return false;
        }

        try
        {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    packagename, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    /**
     * Sleeps on the calling thread. An interrupt ends the sleep early and is swallowed, leaving
     * the thread's interrupt flag cleared.
     */
    public static void nap(int ms)
    {
        try
        {
            Thread.sleep(ms);
        }
        catch (InterruptedException e)
        {
        }
    }

    /**
     * Checks a country code against the list saved by requestAvailableCountries. Until that
     * request has succeeded, the stored value is blank and every country is refused.
     */
    public static boolean isPermittedArea(String strCountry)
    {
        if (strCountry == null)
        {
            return false;
        }

        String strCountryCode = SharedConfig.Instance().getAvailableCountries();
        if (StringUtils.isBlank(strCountryCode))
        {
            return false;
        }

        List<String> countries = null;

        try
        {
            countries = new Gson().fromJson(strCountryCode,
                    AvailableCountryModel.class).getCountries();
            if (countries == null || countries.size() == 0)
            {
                return false;
            }

            int nSize = countries.size();
            for (int index = 0; index < nSize; index++)
            {
                // The comparison ignores case, so "cn" matches a stored "CN".
                if (strCountry.toUpperCase().equals(countries.get(index).toUpperCase()))
                {
                    return true;
                }
            }
        }
        catch (JsonSyntaxException e)
        {
            e.printStackTrace();
        }
        catch (JsonParseException e)
        {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Gives the theme image URL for a task type. Null and unknown types get the fly_together
     * image, matching the fallback in getEventThemeBitmap.
     */
    public static String getEventThemeUrl(String type)
    {
        if (type == null)
        {
            return "http://images.example/nearby_task_default_fly_together.jpg";
        }

        String res = "http://images.example/nearby_task_default_fly_together.jpg";
        switch (type)
        {
            case "fly_together":
                res = "http://images.example/nearby_task_default_fly_together.jpg";
            break;
            case "aerial_film":
                res = "http://images.example/nearby_task_default_aerial.jpg";
            break;
            case "teaching":
                res = "http://images.example/nearby_task_default_teach.jpg";
            break;
            case "learning":
                res = "http://images.example/nearby_task_default_learn.jpg";
            break;
            case "aerial_alliance":
                res = "http://images.example/nearby_task_default_rent.png";
            break;
        }

        return res;
    }

    /**
     * Sets the recommendation icon for a task type. A null type leaves the view unchanged.
     */
    public static void setTaskTypeInfo(String type, ImageView view)
    {
        if (type == null)
        {
            return;
        }

        int res = R.mipmap.icon_nearby_recommend_fly_together;
        switch (type)
        {
            case "fly_together":
                res = R.mipmap.icon_nearby_recommend_fly_together;
                break;
            case "aerial_film":
                res = R.mipmap.icon_nearby_recommend_aerial;
                break;
            case "teaching":
                res = R.mipmap.icon_nearby_recommend_teach;
                break;
            case "learning":
                res = R.mipmap.icon_nearby_recommend_learn;
                break;
            // aerial_alliance, like any unknown type, keeps the fly_together icon.
            case "aerial_alliance":
                break;
        }
        view.setImageResource(res);
    }

    /**
     * Decodes the bundled picture for a task type. The fly_together picture is decoded first as a
     * default, so a known type other than fly_together decodes two bitmaps.
     */
    public static Bitmap getEventThemeBitmap(Activity activity, String type)
    {
        if (type == null)
        {
            return BitmapFactory.decodeResource(activity.getResources(),
                    R.mipmap.nearby_task_default_fly_together);
        }

        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.mipmap.nearby_task_default_fly_together);
        switch (type)
        {
            case "fly_together":
                bitmap = BitmapFactory.decodeResource(activity.getResources(),
                        R.mipmap.nearby_task_default_fly_together);
                break;
            case "aerial_film":
                bitmap = BitmapFactory.decodeResource(activity.getResources(),
                        R.mipmap.nearby_task_default_aerial);
                break;
            case "teaching":
                bitmap = BitmapFactory.decodeResource(activity.getResources(),
                        R.mipmap.nearby_task_default_teach);
                break;
            case "learning":
                bitmap = BitmapFactory.decodeResource(activity.getResources(),
                        R.mipmap.nearby_task_default_learn);
                break;
            case "aerial_alliance":
                bitmap = BitmapFactory.decodeResource(activity.getResources(),
                        R.mipmap.nearby_task_default_rent);
                break;
        }

        return bitmap;
    }

    /**
     * Fetches the countries where events can be created and saves the data part as JSON in
     * SharedConfig for isPermittedArea. Errors and replies without success leave the previously
     * saved list in place.
     */
    public static void requestAvailableCountries()
    {
        Ln.e("requestAvailableCountries");
        HttpRequest.getRequest(HttpDjiPlus.Instance().getAvailableCountriesUrl(
                "create_event"), new HttpRequest.HttpListener()
        {
            @Override
            public void onResponse(Object response)
            {
                handleResponse((JSONObject) response);
            }

            @Override
            public void onErrorResponse(VolleyError error)
            {
                Ln.e("requestAvailableCountries onErrorResponse " + error.toString());
            }

            public void handleResponse(JSONObject jsonObject)
            {
                Ln.e("requestAvailableCountries onResponse " + jsonObject.toString());

                try
                {
                    AvailableCountryModel.AvailableCountryReturn availableCountryReturn = new Gson()
                            .fromJson(jsonObject.toString(),
                                    AvailableCountryModel.AvailableCountryReturn.class);

                    if (availableCountryReturn != null && availableCountryReturn.isSuccess())
                    {
                        AvailableCountryModel availableCountryModel = availableCountryReturn
                                .getData();
                        String strStore = new Gson().toJson(availableCountryModel);
                        SharedConfig.Instance().setAvailableCountries(strStore);
                    }
                }
                catch (JsonSyntaxException e)
                {
                    e.printStackTrace();
                }
                catch (JsonParseException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Deletes a pilot story. On success an EventBus event carrying the id is posted, so any screen
     * holding that story can drop it, and a toast is shown. Failures show the server's error
     * message, or a generic failure text when there is none.
     */
    public static void requestPilotStoryDelete(final BaseActivity baseActivity,
            final int nPilotStoryId)
    {
        String strUrl = HttpDjiPlus.Instance().getPilotStoryDeleteUrl(nPilotStoryId);
        baseActivity.showWaitingDialog();
        HttpRequest.deleteRequest(strUrl, new HttpRequest.HttpListener()
        {
            @Override
            public void onResponse(Object response)
            {
                handleResponse((JSONObject) response);
            }

            @Override
            public void onErrorResponse(VolleyError error)
            {
                Ln.e("requestPilotStoryDelete onErrorResponse " + error.toString());
                if (!baseActivity.isFinishing())
                {
                    baseActivity.hideWaitingDialog();
                    ToastUtils.show(baseActivity, baseActivity
                            .getString(R.string.pilot_story_delete_failed));
                }
            }

            public void handleResponse(JSONObject jsonObject)
            {
                Ln.e("requestPilotStoryDelete onResponse " + jsonObject.toString());

                if (!baseActivity.isFinishing())
                {
                    baseActivity.hideWaitingDialog();

                    try
                    {
                        BaseModel baseModel = new Gson().fromJson(jsonObject.toString(),
                                BaseModel.class);
                        // The event is posted before the toast. Both only run while the activity
                        // is still alive, so other screens are not told about a delete that
                        // finishes after this one closes.
                        if (baseModel != null && baseModel.isSuccess())
                        {
                            EventBus.getDefault().post(
                                    new PilotStoryDeleteEvent(nPilotStoryId));
                            ToastUtils.show(baseActivity, baseActivity
                                    .getString(R.string.pilot_story_delete_success));
                        }
                        else
                        {
                            if (baseModel != null && baseModel.getError() != null)
                            {
                                ToastUtils.show(baseActivity, baseModel.getError()
                                        .getMessage());
                            }
                            else
                            {
                                ToastUtils
                                        .show(baseActivity, baseActivity
                                                .getString(R.string.pilot_story_delete_failed));
                            }
                        }

                    }
                    catch (JsonSyntaxException e)
                    {
                        e.printStackTrace();
                    }
                    catch (JsonParseException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Scans reverse-geocoding address components and returns the short name of the first one whose
     * first type is "country". Only the first type of each component is checked. Null, empty or
     * unmatched input gives null.
     */
    public static String getLocationCountryCode(
            List<ReGeoCodeModel.ResultsEntity.Address_componentsEntity> addressComponents)
    {
        if (addressComponents == null || addressComponents.size() == 0)
        {
            return null;
        }

        for (ReGeoCodeModel.ResultsEntity.Address_componentsEntity addressComponentsEntity : addressComponents)
        {
            if (addressComponentsEntity.getTypes().get(0).equals("country"))
            {
                return addressComponentsEntity.getShort_name();
            }
        }

        return null;
    }

    /**
     * Returns the long name of the first component whose first type is postal_code. The result is
     * a postal code, even though the method name suggests a city code.
     */
    public static String getLocationCityCode(
            List<ReGeoCodeModel.ResultsEntity.Address_componentsEntity> addressComponents)
    {
        if (addressComponents == null || addressComponents.size() == 0)
        {
            return null;
        }

        for (ReGeoCodeModel.ResultsEntity.Address_componentsEntity addressComponentsEntity : addressComponents)
        {
            if (addressComponentsEntity.getTypes().get(0).equals("postal_code"))
            {
                return addressComponentsEntity.getLong_name();
            }
        }

        return null;
    }

    /**
     * Returns the long name of the first component whose first type is locality.
     */
    public static String getLocationCityName(
            List<ReGeoCodeModel.ResultsEntity.Address_componentsEntity> addressComponents)
    {
        if (addressComponents == null || addressComponents.size() == 0)
        {
            return null;
        }

        for (ReGeoCodeModel.ResultsEntity.Address_componentsEntity addressComponentsEntity : addressComponents)
        {
            if (addressComponentsEntity.getTypes().get(0).equals("locality"))
            {
                return addressComponentsEntity.getLong_name();
            }
        }

        return null;
    }

    /**
     * Returns the long name of the first component whose first type is
     * administrative_area_level_1.
     */
    public static String getLocationAdminLevelOne(
            List<ReGeoCodeModel.ResultsEntity.Address_componentsEntity> addressComponents)
    {
        if (addressComponents == null || addressComponents.size() == 0)
        {
            return null;
        }

        for (ReGeoCodeModel.ResultsEntity.Address_componentsEntity addressComponentsEntity : addressComponents)
        {
            if (addressComponentsEntity.getTypes().get(0).equals(
                    "administrative_area_level_1"))
            {
                return addressComponentsEntity.getLong_name();
            }
        }

        return null;
    }

    /**
     * Builds the reverse-geocoding URL for the coordinates and language and sends a plain GET. The
     * caller's listener receives the reply.
     */
    public static void getReGeoCoderAddress(double latitude, double longitude, String lang,
            HttpRequest.HttpListener<JSONObject> httpListener)
    {
        Ln.e("getReGeoCoderAddress lang = " + lang);
        String strUrl = HttpDjiPlus.Instance().getReGeocoderUrl(latitude, longitude,
                lang);
        Ln.e("getReGeoCoderAddress strUrl = " + strUrl);
        HttpRequest.getRequest(strUrl, httpListener);
    }

    /**
     * Returns the URL set of the first picture. An empty list or a null first entry gives null.
     */
    public static UrlsEntity getUrlEntry(List<PictureModel> listPicture)
    {
        UrlsEntity urlsEntity = null;
        if (ListUtils.isEmpty(listPicture))
        {
            return urlsEntity;
        }

        PictureModel pictureModel = listPicture.get(0);
        if (pictureModel == null)
        {
            return urlsEntity;
        }

        urlsEntity = pictureModel.getUrls();
        return urlsEntity;
    }

    public static void startFlyActivity(Activity activity, int nFlyfieldId)
    {
        Intent intent = new Intent(activity, FlyFieldDetailActivity.class);
        intent.putExtra("fly_field_id", nFlyfieldId);
        activity.startActivity(intent);
    }

    /**
     * A null activity does nothing. Otherwise the fly field remark list opens for the given id.
     */
    public static void startFlyFieldRemarkList(BaseActivity baseActivity, int nFlyFieldId)
    {
        if (baseActivity == null)
        {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(baseActivity, FlyFieldRemarkListActivity.class);
        intent.putExtra("fly_field_id", nFlyFieldId);
        baseActivity.startActivity(intent);
    }
}
