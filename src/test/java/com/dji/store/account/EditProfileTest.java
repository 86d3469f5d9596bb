package com.dji.store.account;

import android.view.View;
import android.widget.EditText;

import com.dji.store.R;
import com.dji.store.base.BaseApplication;
import com.dji.store.common.HttpDjiPlus;
import com.dji.store.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest extends AccountTestSupport {

    @Test
    public void aNewNicknameShowsOnTheMyTab() throws Exception {
        BaseApplication app = login("nick@example.com", "secret1");
        HomeActivity home = startHome();
        final View tab = openMyTab(home).getView();
        waitFor("the tab to show the user", () -> "nick".equals(text(tab, R.id.txt_user_name)));
        // The tab's own detail answer, which the level request follows, would undo a later edit.
        waitFor("the tab's detail and level", () -> app.getLevelModel() != null);

        tab.findViewById(R.id.imv_edit).performClick();
        final UserInfoEditActivity edit = next(home, UserInfoEditActivity.class);
        ((EditText) edit.findViewById(R.id.edt_nickname)).setText("Captain Nick");
        edit.findViewById(R.id.radio_male).performClick();
        tapHeaderRight(edit);
        waitFor("the save", edit::isFinishing);

        assertEquals("Captain Nick", text(tab, R.id.txt_user_name));
        assertEquals("Captain Nick", getWithToken(HttpDjiPlus.Instance().getUserProfileUpdateUrl())
                .getJSONObject("data").getString("nickname"));
    }
}
