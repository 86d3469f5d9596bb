/*
 * Handles JPush broadcasts. The JSON extras of each intent are parsed into a PushModel, and the
 * intent action then picks the work. A received notification adds the model to the application's
 * unread list. When a user is signed in, that list is also saved as JSON under the user id, and an
 * unread-count event and an update event are posted on the default EventBus. An opened
 * notification starts MessageCenterActivity. If parsing yields no model, neither branch does
 * anything.
 */
package com.dji.store.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.dji.store.base.BaseApplication;
import com.dji.store.common.SharedConfig;
import com.dji.store.event.MessageCountNotifyEvent;
import com.dji.store.event.MessageUpdateEvent;
import com.dji.store.model.PushModel;
import com.dji.store.util.Ln;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import de.greenrobot.event.EventBus;

public class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Ln.e("onReceive " + intent.getAction() + " bundle = " + bundle.toString());
        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        String alert = bundle.getString(JPushInterface.EXTRA_ALERT);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Ln.e("onReceive title = " + title + " content = " + alert);
        Ln.e("onReceive extra = " + extras);


        PushModel model = null;
        try {
            // JsonSyntaxException is a subclass of JsonParseException. The first catch takes
            // malformed JSON and the second takes any other parse failure. Both only print the
            // trace and leave model null.
            model = new Gson().fromJson(extras, PushModel.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Ln.e("onReceive 接收到推送下来的通知");
            if (model != null) {
                BaseApplication application = (BaseApplication) context.getApplicationContext();
                // The model joins the in-memory unread list even when no user is signed in. Only
                // the saving and the events below wait on a user.
                application.addUnReadModel(model);
                PushModel.UnReadList unReadList = new PushModel.UnReadList();
                unReadList.setList(application.getUnReadList());
                if (application.getDjiUser() != null) {
                    // Serializes the whole current unread list, not just this model, so the stored
                    // value replaces the earlier one for this user id.
                    String strUnread = new Gson().toJson(unReadList);

                    SharedConfig.Instance().setMessageUnReadList(application.getUserId(), strUnread);
                    Ln.e("onReceive strUnread = " + strUnread);

                    // Two events are posted in this order: the count taken from the wrapped list,
                    // then the single new model.
                    EventBus.getDefault().post(new MessageCountNotifyEvent(unReadList.getUnCount()));
                    EventBus.getDefault().post(new MessageUpdateEvent(model));
                }

            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            if (model != null) {
                Intent i = new Intent(context, MessageCenterActivity.class);
                if (i != null) {
                    // NEW_TASK is needed to start an activity from a receiver context, which has
                    // no task of its own. CLEAR_TOP closes activities stacked above an existing
                    // message center instead of opening a second one.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            }
        }
    }
}
