package com.dji.store.store;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dji.store.AppTestSupport;
import com.dji.store.common.HttpRequest;
import com.dji.store.common.HttpStore;
import com.dji.store.model.AddressModel;
import com.dji.store.model.PayModel;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Steps the checkout tests share: the server's state through the app's own requests, and screens. */
abstract class OrderTestSupport extends AppTestSupport {

    /** A request through the app's own helper: "GET", "POST" or "PATCH", with the user's token. */
    static JSONObject call(String method, String url, JSONObject body) throws Exception {
        final Object[] reply = new Object[1];
        HttpRequest.HttpListener<JSONObject> listener = new HttpRequest.HttpListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                reply[0] = response;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                reply[0] = error;
            }
        };
        if ("GET".equals(method)) {
            HttpRequest.getRequestWithToken(url, listener);
        } else if ("POST".equals(method)) {
            HttpRequest.postRequestWithToken(url, body, listener);
        } else {
            HttpRequest.patchRequest(url, body, listener);
        }
        waitFor(method + " " + url, () -> reply[0] != null);
        return (JSONObject) reply[0];
    }

    /** A shipping address of the logged-in user, stored on the server as the address screen does. */
    static AddressModel address(String country, String state, String phone) throws Exception {
        JSONObject body = new JSONObject().put("country", country).put("state", state).put("city", "London")
                .put("first_name", "Ann").put("last_name", "Lee").put("address", "1 High St")
                .put("zip_code", "SW1A 1AA").put("phone", phone);
        JSONObject reply = call("POST", HttpStore.Instance().getShippingAddressAddUrl(), body);
        return new Gson().fromJson(reply.getJSONObject("shipping_address").toString(), AddressModel.class);
    }

    /** The gateway of this value that the server offers for a total in this country. */
    static PayModel gateway(String country, int totalCents, String value) throws Exception {
        JSONObject reply = call("GET", HttpStore.Instance().getGetGatewaysUrl("total_cents=" + totalCents + "&country=" + country), null);
        for (PayModel model : new Gson().fromJson(reply.toString(), PayModel.PayModelList.class).getGateways()) {
            if (model.getValue().equals(value)) {
                return model;
            }
        }
        throw new AssertionError(value + " not offered: " + reply);
    }

    /**
     * Places an order of one Quadcopter Q3 Standard with the body OrderCreateActivity sends, and
     * returns the server's order.
     */
    static JSONObject placeOrder(AddressModel address, String gateway) throws Exception {
        JSONObject order = new JSONObject().put("agreement", true).put("source", "app_android").put("gateway", gateway)
                .put("track_with_sms", true)
                .put("items_attributes", new JSONArray().put(new JSONObject().put("item_id", "1001").put("quantity", 1)))
                .put("shipping_address_attributes", new JSONObject(new Gson().toJson(address)));
        JSONObject reply = call("POST", HttpStore.Instance().getOrderCreateUrl(),
                new JSONObject().put("payment_data", "true").put("order", order));
        return reply.getJSONObject("order");
    }

    /** Review-and-pay as CommonFunction.startOrderCreateActivity opens it, once it has its totals. */
    static OrderCreateActivity review(PayModel payModel, AddressModel address) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCreateActivity.class)
                .putExtra("pay_type", 0).putExtra("address_data", address).putExtra("pay_method", payModel);
        OrderCreateActivity review = Robolectric.buildActivity(OrderCreateActivity.class, intent).setup().get();
        waitFor("the totals", () -> !review.isWaitDialogShowing() && review.totalText.length() > 0);
        return review;
    }

    /** Ticks the terms and submits; waits until the order is placed (or refused). */
    static String submit(OrderCreateActivity review) throws Exception {
        review.termsCheckBox.setChecked(true);
        review.submitButton.performClick();
        waitFor("the order", () -> !review.orderSubmitting && !review.isWaitDialogShowing());
        return review.orderId;
    }

    /**
     * The next Intent started for this screen; others started meanwhile (the launch may start
     * Home a second time) are passed over.
     */
    static Intent started(Activity from, Class<? extends Activity> type) throws Exception {
        final ShadowActivity shadow = shadowOf(from);
        final Intent[] intent = new Intent[1];
        waitFor(type.getSimpleName() + " to be started", () -> (intent[0] = shadow.getNextStartedActivity()) != null
                && type.getName().equals(intent[0].getComponent().getClassName()));
        return intent[0];
    }

    static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** The order as the server holds it now. */
    static JSONObject serverOrder(String uuid) throws Exception {
        return call("GET", HttpStore.Instance().getOrderDetailUrl(uuid, false), null).getJSONObject("order");
    }

    /** Lays a list out on a 480 by 2000 screen, so that its rows are there to touch. */
    static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    /** The logged-in user's orders on the server, newest first. */
    static JSONArray myOrders() throws Exception {
        return call("GET", HttpStore.Instance().getOrdersUrl(1, 10), null).getJSONArray("orders");
    }

    /** Taps the row whose text is this, in a list of rows (views holding one text each). */
    static void tapRow(ViewGroup rows, int textId, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(textId)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Says yes to the dialog shown last; its listener runs once the main looper idles. */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
