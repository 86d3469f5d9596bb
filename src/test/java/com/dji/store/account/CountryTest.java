/*
 * Checks that changing the country from the old-style My tab does four things. The choice is
 * saved, the settings screen and Home both finish, and Home is restarted. The restarted Home shows
 * prices in the new currency. The test first stores a British country model in SharedConfig and
 * has the application read it, so Home starts under that config. It then picks the US entry in the
 * settings spinner, confirms, and builds a new Home from the restart intent.
 */
package com.dji.store.account;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Spinner;

import com.dji.store.R;
import com.dji.store.base.BaseApplication;
import com.dji.store.common.SharedConfig;
import com.dji.store.main.HomeActivity;
import com.dji.store.model.CountryModel;
import com.dji.store.store.StoreFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountryTest extends AccountTestSupport {

    @Test
    public void aNewCountryRestartsHomeWithItsConfig() throws Exception {
        // In Britain the config shows no Nearby: the store tab first, the old-style My tab.
        CountryModel gb = new CountryModel();
        gb.setAlpha2("gb");
        // The model is stored as Gson JSON, the same form decoded at the end. readCountryModel
        // must run after it so the application holds gb before Home starts.
        SharedConfig.Instance().setCountryModel(new Gson().toJson(gb));
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.readCountryModel();
        final HomeActivity home = startHome();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.layout_content) instanceof StoreFragment);
        waitFor("the store in pounds", () -> screen(home).contains("GBP £"));
        Fragment shown = openMyTab(home);
        assertTrue(shown instanceof AccountOldFragment);
        View tab = shown.getView();

        tab.findViewById(R.id.layout_country_region).performClick();
        final CountrySettingActivity setting = next(home, CountrySettingActivity.class);
        final Spinner spinner = (Spinner) setting.findViewById(R.id.spinner_country_setting);
        waitFor("the country list", () -> spinner.getAdapter().getCount() > 1);
        // The placeholder first, then the server's countries by name; the stored one is selected.
        assertEquals(setting.getString(R.string.select_please), ((CountryModel) spinner.getAdapter().getItem(0)).getName());
        // The spinner starts on the stored country, so the saved gb model is read back into the
        // settings screen.
        assertEquals("gb", ((CountryModel) spinner.getSelectedItem()).getAlpha2());

        // The US position is searched for rather than assumed, since the entries come from the
        // server's country list.
        int us = -1;
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if ("us".equals(((CountryModel) spinner.getAdapter().getItem(i)).getAlpha2())) {
                us = i;
            }
        }
        spinner.setSelection(us);
        // Idling the main looper runs the spinner's selection callback, which fills in the
        // currency text for the new country.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("USD $", text(setting.getWindow().getDecorView(), R.id.currency_setting_text));
        // Confirming finishes both screens at once, as the assertions below check without waiting.
        setting.findViewById(R.id.lang_setting_button).performClick();

        assertTrue(setting.isFinishing());
        assertTrue(home.isFinishing());
        assertEquals("us", app.getNation());
        Intent restart = shadowOf(setting).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        // The restart intent targets HomeActivity with FLAG_ACTIVITY_CLEAR_TOP set, alongside the
        // old Home finishing.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("us", new Gson().fromJson(SharedConfig.Instance().getCountryModel(), CountryModel.class).getAlpha2());

        // The restarted Home shows the store in the new country's currency.
        final HomeActivity again = Robolectric.buildActivity(HomeActivity.class, restart).setup().get();
        // The currency comes from the new nation stored above, not from the intent, which carries
        // only the class and flags checked here.
        waitFor("the store in dollars", () -> screen(again).contains("USD $"));
        assertFalse(screen(again).contains("GBP £"));
    }
}
