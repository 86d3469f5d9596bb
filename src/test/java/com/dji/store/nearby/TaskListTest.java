/*
 * Checks the task list screen that the user centre opens with a ready-made list. Three long-term
 * tasks are posted through send, and the replies are parsed into TaskModel objects passed in the
 * task_list extra. The screen must show the header and one row per task, in the order given.
 * Tapping a row must open that task's detail by id.
 */
package com.dji.store.nearby;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dji.store.R;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.model.TaskModel;
import com.dji.store.task.TaskViewActivity;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskListTest extends FlyFieldTestSupport {

    @Test
    public void aUsersTasksAsTheUserCentreHandsThemOver() throws Exception {
        login("tl.sponsor@pilots.example", "secret1");
        ArrayList<TaskModel> tasks = new ArrayList<>();
        for (String title : new String[]{"Film my farm", "Teach me to hover", "Bridge inspection"}) {
            JSONObject posted = send("POST", HttpDjiPlus.Instance().getTaskPostUrl(), new JSONObject().put("event_type", "aerial_film")
                    .put("title", title).put("is_long_term", true).put("address", "深圳湾公园")
                    .put("city", "深圳").put("city_code", "440300").put("latitude", 22.5167).put("longitude", 113.9536));
            // Each task is inserted at index 0, so the list ends newest first: Bridge inspection,
            // Teach me to hover, Film my farm.
            tasks.add(0, new Gson().fromJson(posted.getJSONObject("data").toString(), TaskModel.class));
        }

        // The user centre's "more" passes the whole list in "task_list".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskListActivity.class).putExtra("task_list", tasks);
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class, intent).setup().get();
        RecyclerView rows = rows(list, R.id.recycler_list);
        assertEquals("Tasks", text(list, R.id.header_center_text));
        // One laid-out child per task; the screen keeps the list's order rather than sorting it.
        assertEquals(3, rows.getChildCount());
        assertEquals("Bridge inspection", rowText(rows, 0, R.id.txt_task_content));
        assertEquals("Film my farm", rowText(rows, 2, R.id.txt_task_content));

        // Row 2 is Film my farm, the first posted; the click goes to its layout_task view, and the
        // started intent must carry that task's id.
        rows.getChildAt(2).findViewById(R.id.layout_task).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(TaskViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(tasks.get(2).getId(), open.getIntExtra("task_id", 0));
    }
}
