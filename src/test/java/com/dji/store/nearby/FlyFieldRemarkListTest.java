/*
 * Checks the remarks list of field 4. Twelve posted remarks arrive as a page of ten and a second
 * of two, newest first, and the footer turns from "More" to "No more". A like on a remark counts
 * at once, is stored and shows on a fresh load. Logged out, the like control opens the login
 * screen and counts nothing. openRemarks builds the list as the app would start it with a field
 * id.
 */
package com.dji.store.nearby;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dji.store.R;
import com.dji.store.account.UserLoginActivity;
import com.dji.store.base.BaseApplication;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.model.FlyFieldCommentModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlyFieldRemarkListTest extends FlyFieldTestSupport {

    static FlyFieldRemarkListActivity openRemarks(int fieldId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlyFieldRemarkListActivity.class).putExtra("fly_field_id", fieldId);
        return Robolectric.buildActivity(FlyFieldRemarkListActivity.class, intent).setup().get();
    }

    @Test
    public void remarksPageTenAtATimeAndALikeIsKept() throws Exception {
        login("ffr.pages@pilots.example", "secret1");
        // Twelve remarks, numbered 1 to 12, so the list needs a second page.
        for (int i = 1; i <= 12; i++) {
            send("POST", HttpDjiPlus.Instance().getFlyFieldCommentPostUrl(), new JSONObject()
                    .put("content", "Remark number " + i + " on the lawn").put("remarkable_type", "FlyField").put("remarkable_id", 4));
        }

        final FlyFieldRemarkListActivity remarks = openRemarks(4);
        final ListView list = (ListView) remarks.findViewById(R.id.list_view);
        // comments is non-null once the first page has been handled.
        waitFor("the first page", () -> remarks.comments != null);
        // Ten rows, the newest first, and the footer offering more.
        assertEquals(10, remarks.comments.size());
        // Newest first: remark 12, the last posted, heads the list.
        assertEquals("Remark number 12 on the lawn", remarks.comments.get(0).getContent());
        assertEquals(1, list.getFooterViewsCount());
        assertEquals("More", ((TextView) remarks.findViewById(R.id.more_info)).getText().toString());

        remarks.findViewById(R.id.layout_more).performClick();
        // Twelve is ten plus the second page's two, added after the first.
        waitFor("the second page", () -> remarks.comments.size() == 12);
        assertEquals("Remark number 1 on the lawn", remarks.comments.get(11).getContent());
        assertEquals("No more", ((TextView) remarks.findViewById(R.id.more_info)).getText().toString());

        // Liking the newest one counts at once and is stored for the next visit.
        TextView favor = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txt_favor_count);
        favor.performClick();
        // The count rises to 1 at once, before the server answers.
        assertEquals(1, remarks.comments.get(0).getLikes_count());
        waitFor("the like to be stored", () -> remarks.comments.get(0).getLike_id() != 0);
        final FlyFieldRemarkListActivity again = openRemarks(4);
        waitFor("the remarks again", () -> again.comments != null);
        FlyFieldCommentModel first = again.comments.get(0);
        assertTrue(first.isLiked());
        ListView againList = (ListView) again.findViewById(R.id.list_view);
        assertEquals("1", ((TextView) againList.getAdapter().getView(0, null, againList).findViewById(R.id.txt_favor_count)).getText().toString());

        // Logged out, the heart opens the login screen and counts nothing.
        ((BaseApplication) RuntimeEnvironment.getApplication()).setDjiUser(null);
        againList.getAdapter().getView(1, null, againList).findViewById(R.id.txt_favor_count).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // Comment 1's count stays 0.
        assertEquals(0, again.comments.get(1).getLikes_count());
    }
}
