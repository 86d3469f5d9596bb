/*
 * Checks the city photo list that the city home's "more" opens. The city is set on the application
 * before launch, since the activity gets no extras. The first test checks that the latest tab
 * loads the city's two photos, newest first, on a single page. It then checks that choosing
 * popular fetches a second list and swaps the list's adapter. The second test recreates the
 * activity before its first reply arrives. It checks that the new instance still ends up showing
 * the photos once all pending requests have answered.
 */
package com.dji.store.nearby;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dji.store.R;
import com.dji.store.base.BaseApplication;
import com.dji.store.model.CityEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SkyPixelListTest extends FlyFieldTestSupport {

    /**
     * Asks the adapter for a fresh row view instead of reading the ListView's children, so a row
     * can be read whether or not it has been laid out.
     */
    static String author(ListView list, int row) {
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(R.id.txt_user_name)).getText().toString();
    }

    @Test
    public void theCitysPhotosLatestAndMostLiked() throws Exception {
        // The city home's city, as HomeFragment keeps it on the application.
        ((BaseApplication) RuntimeEnvironment.getApplication()).setCityEntity(new CityEntity("深圳", 22.54f, 114.05f, "440300"));
        // As the city home's "more" opens it: no extras.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SkyPixelListActivity.class);
        final SkyPixelListActivity photos = Robolectric.buildActivity(SkyPixelListActivity.class, open).setup().get();
        final ListView list = (ListView) photos.findViewById(R.id.list_view_sky_pixel);
        // latestPictures stays null until the latest reply is handled, so its being set marks the
        // load as done.
        waitFor("the latest photos", () -> photos.latestPictures != null);
        // Prints the visible text to the test output; it asserts nothing.
        System.out.println("Screen: " + screen(photos));
        // Shenzhen's two photos, the newest first; Beijing's is not among them; one page only.
        assertEquals(2, photos.latestPictures.size());
        assertEquals("小飞", author(list, 0));
        assertEquals("海风", author(list, 1));
        // With only two photos there is no next page: the no-more label shows and the view-more
        // link is hidden.
        assertEquals(View.VISIBLE, photos.noMoreText.getVisibility());
        assertEquals(View.GONE, photos.viewMoreText.getVisibility());

        // Popular: fetched on first choice, the most liked first.
        photos.findViewById(R.id.radio_btn_popular).performClick();
        waitFor("the popular photos", () -> photos.popularPictures != null);
        // The ListView wraps its adapter in a HeaderViewListAdapter because of its header or
        // footer views, so the popular adapter is compared with the wrapped one.
        assertEquals(photos.popularAdapter, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter());
        assertEquals("海风", author(list, 0));
        assertFalse(photos.isFinishing());
    }

    @Test
    public void turnedBeforeThePhotosCameTheNewScreenShowsThem() throws Exception {
        ((BaseApplication) RuntimeEnvironment.getApplication()).setCityEntity(new CityEntity("深圳", 22.54f, 114.05f, "440300"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SkyPixelListActivity.class);
        // create() alone, without setup(), so the activity is recreated before it is ever resumed.
        ActivityController<SkyPixelListActivity> controller = Robolectric.buildActivity(SkyPixelListActivity.class, open).create();
        // Turned as it opens: the first screen is destroyed, not finished, while its request is out.
        controller.recreate();
        final SkyPixelListActivity photos = controller.get();
        // Waiting for the pending requests to drain as well lets the first instance's reply come
        // back too, and the new screen must still show the photos after it.
        waitFor("both replies", () -> photos.latestPictures != null && pendingRequests().isEmpty());
        assertEquals("小飞", author((ListView) photos.findViewById(R.id.list_view_sky_pixel), 0));
    }
}
