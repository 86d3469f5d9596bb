/*
 * Opens a pilot's user centre, follows the more link on its comments row, and checks that the
 * comment list holds three items ordered newest first. The list is measured and laid out tall
 * before any text is read, so view holders exist for every position.
 */
package com.dji.store.account;

import android.support.v7.widget.RecyclerView;

import com.dji.store.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CommentListTest extends AccountTestSupport {

    @Test
    public void moreCommentsListsAllOfThem() throws Exception {
        int skyler = UserCenterTest.pilotId("skyler@pilots.example", "skyler01");
        UserCenterActivity centre = UserCenterTest.openUserCenter(skyler);
        // The more link on row 4 of the centre opens the full comment list.
        UserCenterTest.row(centre, 4).findViewById(R.id.txt_item_more).performClick();
        CommentListActivity comments = next(centre, CommentListActivity.class);

        RecyclerView list = (RecyclerView) comments.findViewById(R.id.recycler_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        // Three items: every comment the pilot has, not just the ones the centre's row shows.
        assertEquals(3, list.getAdapter().getItemCount());
        // Newest first: Marco's second comment, then Ada's.
        assertEquals("Second flight together, just as good.",
                text(list.findViewHolderForAdapterPosition(0).itemView, R.id.txt_item_comment));
        assertEquals("Ada", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.txt_user_name));
        System.out.println("Screen: " + screen(comments));
    }
}
