package com.dji.store.nearby;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.dji.store.R;
import com.dji.store.common.DefineIntent;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.model.CityEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CityFlyListRefreshTest extends FlyFieldTestSupport {

    @Test
    public void afterAFailedRefreshTheNextPageIsAddedBelow() throws Exception {
        login("cflr.sponsor@pilots.example", "secret1");
        for (int i = 1; i <= 11; i++) {
            send("POST", HttpDjiPlus.Instance().getTaskPostUrl(), new JSONObject().put("event_type", "fly_together")
                    .put("title", "Evening flight " + i).put("is_long_term", true).put("address", "深圳湾公园")
                    .put("city", "深圳市").put("city_code", "440300").put("latitude", 22.5167).put("longitude", 113.9536));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbyFlyListActivity.class)
                .putExtra(DefineIntent.CITY_ENTITY, new CityEntity("深圳", 22.54f, 114.05f, "440300"));
        final NearbyFlyListActivity list = Robolectric.buildActivity(NearbyFlyListActivity.class, intent).setup().get();
        waitFor("the first page", () -> rows(list, R.id.recycler_list).getChildCount() == 11);

        // The session ends on the server, so a pull to refresh fails and the list stays as it was.
        send("DELETE", HttpDjiPlus.Instance().getLogOutUrl(), null);
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.findViewById(R.id.refresh_layout);
        pullToRefresh(refresh);
        waitFor("the refresh to fail", () -> !refresh.isRefreshing() && pendingRequests().isEmpty());
        assertEquals(11, rows(list, R.id.recycler_list).getChildCount());

        // Signed in again, "More" adds the second page below the first.
        login("cflr.sponsor@pilots.example", "secret1");
        rows(list, R.id.recycler_list).getChildAt(10).findViewById(R.id.layout_more).performClick();
        waitFor("the second page", () -> rows(list, R.id.recycler_list).getChildCount() != 11 && pendingRequests().isEmpty());
        RecyclerView rows = rows(list, R.id.recycler_list);
        assertEquals(13, rows.getChildCount());
        assertEquals("Evening flight 11", rowText(rows, 0, R.id.txt_task_content));
    }
}
