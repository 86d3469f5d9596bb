/*
 * Checks paging in a chat and in the message centre. One user sends twelve notes to the first of
 * eleven partners and one hello to each of the other ten. That gives a chat longer than a page and
 * eleven sessions. The chat must show ten messages plus a tips row, load the remaining two on a
 * pull and then toast that there is no more. The centre must show ten sessions plus a footer, load
 * the eleventh from the footer and then show the no-more text.
 */
package com.dji.store.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.dji.store.R;
import com.dji.store.common.HttpDjiPlus;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MessagePagingTest extends MessageTestSupport {

    /**
     * Counts every item in the screen's recycler adapter, so the tips row or footer is counted
     * along with the messages or sessions.
     */
    static int items(ActivityController<?> screen) {
        return ((RecyclerView) screen.get().findViewById(R.id.recycler_list)).getAdapter().getItemCount();
    }

    /** What a pull on the list does: the refresh layout calls its listener. */
    static void pull(ActivityController<?> screen) throws Exception {
        pullToRefresh((SwipeRefreshLayout) screen.get().findViewById(R.id.refresh_layout));
    }

    @Test
    public void chatsAndSessionsComeInPagesOfTen() throws Exception {
        // Eleven partners give one long chat plus ten more sessions, so the sessions overflow a
        // page of ten by one.
        int[] partners = new int[11];
        for (int i = 0; i < partners.length; i++) {
            partners[i] = login("page-p" + i + "@example.com", "secret1").getUserId();
        }
        login("page-me@example.com", "secret1");
        for (int i = 0; i < 12; i++) {
            // message_send_id runs 100 to 111 here and 201 to 210 below, so no two sends share an
            // id.
            request("POST", HttpDjiPlus.Instance().getMessageSendUrl(), new JSONObject()
                    .put("receiver_id", partners[0]).put("content", "Note " + i).put("message_send_id", 100 + i));
        }
        for (int i = 1; i < partners.length; i++) {
            request("POST", HttpDjiPlus.Instance().getMessageSendUrl(), new JSONObject()
                    .put("receiver_id", partners[i]).put("content", "Hello " + i).put("message_send_id", 200 + i));
        }

        // The chat: the newest ten (plus the tips row), a pull brings the two before them, then no more.
        ActivityController<MessageDetailActivity> chat = openChat(partners[0], "page-p0");
        // 11 is the ten newest notes plus the tips row; a pull adds the other two of the twelve,
        // giving 13.
        assertEquals(11, items(chat));
        pull(chat);
        until("the earlier page", () -> items(chat) == 13);
        pull(chat);
        // A second pull finds nothing older and is answered with the no-more toast.
        assertEquals(chat.get().getString(R.string.nearby_message_no_more), ShadowToast.getTextOfLatestToast());
        close(chat);

        // The centre: ten sessions and a "more" footer, which loads the eleventh.
        ActivityController<MessageCenterActivity> centre = openCentre();
        // 11 is ten sessions plus the more footer; clicking the footer gives 12, which is eleven
        // sessions plus the footer.
        assertEquals(11, items(centre));
        RecyclerView list = (RecyclerView) centre.get().findViewById(R.id.recycler_list);
        // The footer at position 10 must be scrolled into view before the test can find it among
        // the shown views.
        list.scrollToPosition(10);
        until("the footer", () -> !shown(centre.get(), R.id.layout_more).isEmpty());
        // The " | " separators that screenOf puts between texts are removed, so the footer's text
        // alone is compared with the more string.
        assertEquals(centre.get().getString(R.string.more), screenOf(shown(centre.get(), R.id.layout_more).get(0)).replace(" | ", ""));
        shown(centre.get(), R.id.layout_more).get(0).performClick();
        until("the last session", () -> items(centre) == 12);
        list.scrollToPosition(11);
        until("the footer to say no more", () -> screen(centre.get()).contains(centre.get().getString(R.string.no_more)));
    }
}
