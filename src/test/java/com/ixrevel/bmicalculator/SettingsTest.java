/*
 * Robolectric tests checking that the Settings unit dialog changes the stored unit flags and
 * converts the saved height and weight. They also check that MainActivity shows the converted
 * values when it resumes. Each test first saves the first-launch unit setup, so that launch is
 * behind it.
 */
package com.ixrevel.bmicalculator;

import static com.ixrevel.bmicalculator.Screens.click;
import static com.ixrevel.bmicalculator.Screens.dialog;
import static com.ixrevel.bmicalculator.Screens.root;
import static com.ixrevel.bmicalculator.Screens.saveUnits;
import static com.ixrevel.bmicalculator.Screens.text;
import static com.ixrevel.bmicalculator.Screens.type;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ixrevel.bmicalculator.Activity.SettingActivity;
import com.ixrevel.bmicalculator.Utils.PrefFile_calculation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Settings changes the units and converts the stored height and weight.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Opens the units dialog on Settings, taps the given radios, then the given button. */
    private static View changeUnits(View settings, int button, int... radios) {
        click(settings, R.id.linearunit);
        View units = dialog();
        for (int radio : radios) {
            click(units, radio);
        }
        click(units, button);
        return settings;
    }

    @Test
    public void settingsConvertsTheProfileThatTheMainScreenThenShows() {
        saveUnits();
        // The controller is kept so the test can pause MainActivity, change units in Settings,
        // then resume the same instance, as a user leaving and coming back would.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View page = root(main.get());
        type(page, R.id.weightEditTextbmi, "70");
        type(page, R.id.heightEditTextbmi, "175");
        // Pausing keeps the same views alive, so after resume the test reads what the resume step
        // put into them.
        main.pause();

        View settings = root(Robolectric.buildActivity(SettingActivity.class).setup().get());
        assertEquals("Kilograms, Centimeters", text(settings, R.id.result_unit));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.linAdsSetting).getVisibility());
        changeUnits(settings, R.id.btnsave, R.id.radio_height_ft_in, R.id.radio_weight_pound);
        assertEquals("Pounds, Feet & Inches", text(settings, R.id.result_unit));

        main.resume();
        Screens.idle();
        // 70 kg × 2.20462 ≈ 154.32 lb. 175 cm is 68.9 in, which is 5 ft 8.9 in, and that is shown
        // as 5 and 9. The BMI 22.8 matches the imperial formula on the converted values: 703 ×
        // 154.3 / 69² ≈ 22.78.
        assertEquals("154.3", text(page, R.id.weightEditTextbmi));
        assertEquals("5", text(page, R.id.heightEditTextbmi));
        assertEquals("9", text(page, R.id.height_inch_EditTextbmi));
        assertEquals("lb", text(page, R.id.weightTextbmi).trim());
        assertEquals("22.8", text(page, R.id.txtbmi_cal));
    }

    @Test
    public void unitsConvertOnlyWhenSavedAndChanged() {
        saveUnits(R.id.radio_height_ft_in, R.id.radio_weight_pound);
        PrefFile_calculation.setheight_calculation(5);
        PrefFile_calculation.setheight_inch_calculation(9);
        PrefFile_calculation.setWeight_calculation(154.32358f);
        View settings = root(Robolectric.buildActivity(SettingActivity.class).setup().get());

        // Cancel keeps both the flags and the stored values, even though other radios were tapped
        // first.
        changeUnits(settings, R.id.buttoncancel, R.id.radio_height_cm, R.id.radio_weight_kilogram);
        assertEquals(5, PrefFile_calculation.getheight_calculation());
        assertEquals("Pounds, Feet & Inches", text(settings, R.id.result_unit));

        // Saving with no radio tapped keeps the current units. The stored numbers must not be
        // converted a second time, which would change 5 and 154.32358.
        changeUnits(settings, R.id.btnsave);
        assertEquals(5, PrefFile_calculation.getheight_calculation());
        assertEquals(154.32358f, PrefFile_calculation.getWeight_calculation(), 0f);

        // 5 ft 9 in is 69 in × 2.54 = 175.26 cm, stored as the int 175. 154.32358 lb / 2.20462 ≈
        // 70.0 kg, within the 0.001 tolerance.
        changeUnits(settings, R.id.btnsave, R.id.radio_height_cm, R.id.radio_weight_kilogram);
        assertEquals(175, PrefFile_calculation.getheight_calculation());
        assertEquals(70f, PrefFile_calculation.getWeight_calculation(), 0.001f);
    }
}
