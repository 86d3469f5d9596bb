package com.dji.store.account;

import android.support.v4.app.Fragment;

import com.dji.store.R;
import com.dji.store.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest extends AccountTestSupport {
    @Test
    public void explore() throws Exception {
        HomeActivity home = startHome();
        Fragment tab = openMyTab(home);
        System.out.println("SCREEN1 " + tab.getClass().getSimpleName() + " " + screen(home));
        tab.getView().findViewById(R.id.txt_register).performClick();
        UserRegisterActivity reg = next(home, UserRegisterActivity.class);
        System.out.println("SCREEN2 " + screen(reg));
        type(reg, R.id.txt_input_layout_register_email, "ex1@example.com");
        type(reg, R.id.txt_input_layout_register_pass, "secret1");
        type(reg, R.id.txt_input_layout_register_pass_again, "secret1");
        ((android.widget.CheckBox) reg.findViewById(R.id.check_box_agreement)).setChecked(true);
        reg.findViewById(R.id.btn_register).performClick();
        waitFor("register", reg::isFinishing);
        System.out.println("TOAST " + lastToast());
        UserInfoEditActivity edit = next(reg, UserInfoEditActivity.class);
        System.out.println("SCREEN3 " + screen(edit));
        waitFor("x", () -> { Thread.sleep(500); return true; });
        System.out.println("SCREEN4 " + screen(home));
    }
}
