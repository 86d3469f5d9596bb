package com.dji.store.task;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dji.store.AppTestSupport;
import com.dji.store.R;
import com.dji.store.account.UserLoginActivity;
import com.dji.store.base.BaseActivity;
import com.dji.store.base.BaseApplication;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.common.HttpRequest;
import com.dji.store.model.TaskModel;
import com.dji.store.model.TaskPostModel;
import com.dji.store.util.TimeUtils;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task screens as the app opens them, with the accounts and tasks they need. */
abstract class TaskTestSupport extends AppTestSupport {

    /** A seed account (stubserver/seed.json "task_accounts"). */
    static final String LIN = "lin.sponsor@pilots.example";
    static final String WANG = "wang.pilot@pilots.example";

    /** Like waitFor, but lets the app's clock run too, so that what the screens post with a delay happens. */
    static void until(String what, Callable<Boolean> condition) throws Exception {
        waitFor(what, 100, condition);
    }

    /** Logs in through the login screen with an account that exists already. */
    static BaseApplication logIn(String account, String password) throws Exception {
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((TextInputLayout) activity.findViewById(R.id.txt_input_layout_login_name)).getEditText().setText(account);
        ((TextInputLayout) activity.findViewById(R.id.txt_input_layout_login_pass)).getEditText().setText(password);
        ((CheckBox) activity.findViewById(R.id.check_box_agreement)).setChecked(true);
        activity.findViewById(R.id.btn_login).performClick();
        waitFor("login to finish", activity::isFinishing);
        BaseApplication application = (BaseApplication) RuntimeEnvironment.getApplication();
        assertTrue(application.isLogIn());
        return application;
    }

    /** Registers a phone account with the code the server texted, then logs in with the phone. */
    static BaseApplication loginWithPhone(String phone, String password) throws Exception {
        post(HttpDjiPlus.Instance().getPhoneVerifyUrl(), new JSONObject().put("mobile_phone", phone));
        post(HttpDjiPlus.Instance().getUserRegisterUrl(), new JSONObject().put("mobile_phone", phone)
                .put("password", password).put("verify_code", server.getVerifyCode(phone)));
        return logIn(phone, password);
    }

    /**
     * Posts a task of the logged-in user through the app's own request (CommonFunction.RequestTaskPost),
     * starting in startHours and lasting two hours.
     */
    static TaskModel postTask(String type, String title, int startHours) throws Exception {
        return postTask(type, title, startHours, "cash");
    }

    /** The same with the reward in rewardCurrency ("face_to_face": negotiable). */
    static TaskModel postTask(String type, String title, int startHours, String rewardCurrency) throws Exception {
        long start = System.currentTimeMillis() + startHours * 3600000L;
        TaskPostModel task = new TaskPostModel();
        task.setEvent_type(type);
        task.setTitle(title);
        task.setDescription("About " + title);
        task.setStart_at(TimeUtils.convertToUTC(start));
        task.setEnd_at(TimeUtils.convertToUTC(start + 2 * 3600000L));
        task.setAddress("深圳湾公园");
        task.setCity("深圳");
        task.setCity_code("440300");
        task.setLatitude(22.5167);
        task.setLongitude(113.9536);
        task.setReward(200f);
        task.setReward_currency(rewardCurrency);
        final TaskModel[] posted = new TaskModel[1];
        BaseActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        CommonFunction.RequestTaskPost(activity, task, false, taskModel -> posted[0] = taskModel);
        waitFor("the task to be posted", () -> posted[0] != null);
        activity.finish();
        return posted[0];
    }

    /** The task (as the logged-in user sees it) with this title among the first ids: a seed event. */
    static TaskModel seedTask(String title) throws Exception {
        for (int id = 1; id < 30; id++) {
            TaskModel task = detail(id);
            if (task != null && title.equals(task.getTitle())) {
                return task;
            }
        }
        throw new AssertionError("no seed task " + title);
    }

    /** What the server now holds of the task, as the logged-in user sees it; null when there is none. */
    static TaskModel detail(int taskId) throws Exception {
        final String[] reply = new String[1];
        HttpRequest.getRequestWithToken(HttpDjiPlus.Instance().getTaskDetailUrl(taskId, false), new HttpRequestCallback() {
            @Override
            public void onRequestSuccess(String response) {
                reply[0] = response;
            }

            @Override
            public void onRequestFailed(String code, String message) {
                reply[0] = "";
            }
        });
        waitFor("the task detail", () -> reply[0] != null);
        return reply[0].isEmpty() ? null : new Gson().fromJson(reply[0], TaskModel.TaskReturn.class).getData();
    }

    /** The detail as CommonFunction.startTaskDetail opens it, once it has loaded. */
    static <T extends BaseActivity> ActivityController<T> openDetail(int taskId, boolean flyers) throws Exception {
        Activity from = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        CommonFunction.startTaskDetail((BaseActivity) from, taskId, flyers);
        Intent intent = shadowOf(from).getNextStartedActivity();
        from.finish();
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) (flyers ? FlyersViewActivity.class : TaskViewActivity.class);
        ActivityController<T> detail = Robolectric.buildActivity(type, intent).setup();
        until("the task to load", () -> !detail.get().isWaitDialogShowing() && shown(detail.get(), R.id.scroll_view));
        return detail;
    }

    /** Waits for the activity to start another for a result and builds that one from its Intent. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) throws Exception {
        final ShadowActivity shadow = shadowOf(from);
        final Intent[] intent = new Intent[1];
        until(type.getSimpleName() + " to be started", () -> (intent[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, intent[0]).setup();
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    static void returnResult(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(activity.getResources().getResourceEntryName(id) + " is not shown", view.isShown());
        view.performClick();
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
