/*
 * Runs the main screen after the first-launch unit setup, through mainAfterSetup with metric units
 * or with the given feet-and-pounds radio buttons, and types into the calculator pages through the
 * Screens helpers. The pages share one profile, so values typed on one page appear on the others
 * after tab switches. The tests check both the figures and which result card is highlighted by its
 * background colour. Empty, zero, lone-point and out-of-range inputs keep the results at "0",
 * "0.0%" or "-".
 */
package com.ixrevel.bmicalculator;

import static com.ixrevel.bmicalculator.Screens.background;
import static com.ixrevel.bmicalculator.Screens.click;
import static com.ixrevel.bmicalculator.Screens.color;
import static com.ixrevel.bmicalculator.Screens.mainAfterSetup;
import static com.ixrevel.bmicalculator.Screens.next;
import static com.ixrevel.bmicalculator.Screens.root;
import static com.ixrevel.bmicalculator.Screens.tab;
import static com.ixrevel.bmicalculator.Screens.text;
import static com.ixrevel.bmicalculator.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.ixrevel.bmicalculator.Activity.CalorieBurnedActivity;
import com.ixrevel.bmicalculator.Activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen and its calculator pages, and the checks that keep their results at "0" or "-"
 * while the input is incomplete.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void mainScreenHasFiveTabsAMenuAndHandsBackWithoutAnAd() {
        MainActivity main = mainAfterSetup();
        TabLayout tabs = main.findViewById(R.id.tabs);
        // Five pages give five tabs, titled from the adapter's titles array.
        assertEquals(5, tabs.getTabCount());
        assertEquals("BMI", tabs.getTabAt(0).getText());
        assertEquals("Calories Burned", tabs.getTabAt(4).getText());

        shadowOf(main).clickMenuItem(R.id.action_settings);
        // Each menu item only starts its screen. getNextStartedActivity consumes the intent, so
        // the second check sees the second start.
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_calories_burned);
        assertEquals(CalorieBurnedActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A one-element array lets the lambda record the call. With no interstitial loaded under
        // test, BackPressedAd hands back at once.
        boolean[] handedBack = {false};
        MainActivity.BackPressedAd(() -> handedBack[0] = true);
        assertTrue(handedBack[0]);
    }

    @Test
    public void bmiPageGivesBmiCategoryAndWeights() {
        View page = root(mainAfterSetup());
        type(page, R.id.weightEditTextbmi, "90");
        type(page, R.id.heightEditTextbmi, "175");
        // 90 / 1.75² = 29.39, shown to one decimal.
        assertEquals("29.4", text(page, R.id.txtbmi_cal));
        // Gray marks the matching category card, and the others stay white.
        assertEquals(color(R.color.gray), background(page, R.id.reloverweight));
        assertEquals(color(R.color.white), background(page, R.id.relnormal));
        // At 1.75 m, BMI 18.5 and 24.9 give 56.7 and 76.3 kg.
        assertEquals("56.7 - 76.3 kg", text(page, R.id.result_healthyWeight_textView));
        // 66.5 kg is BMI 21.7 at this height.
        assertEquals("66.5 kg", text(page, R.id.result_idealWeight_textView));
        // 90 − 76.3 = 13.7 kg above the top of the healthy range.
        assertEquals("13.7 kg", text(page, R.id.result_overWeight_textView));
    }

    @Test
    public void bmiPageInFeetAndPounds() {
        View page = root(mainAfterSetup(R.id.radio_height_ft_in, R.id.radio_weight_pound));
        // Feet mode shows the separate inch field.
        assertEquals(View.VISIBLE, page.findViewById(R.id.height_inch_EditTextbmi).getVisibility());
        type(page, R.id.weightEditTextbmi, "154");
        type(page, R.id.heightEditTextbmi, "5");
        type(page, R.id.height_inch_EditTextbmi, "9");
        // 5 ft 9 in is 69 in, and 154 lb there gives 22.74, as in FormulaTest.
        assertEquals("22.7", text(page, R.id.txtbmi_cal));
        assertEquals(color(R.color.gray), background(page, R.id.relnormal));
        // Inside the healthy range nothing is over, so the page shows 0 lb.
        assertEquals("0 lb", text(page, R.id.result_overWeight_textView));
    }

    @Test
    public void wholeFeetWithZeroInchesStayWhenPagesAreShownAgain() throws Exception {
        MainActivity main = mainAfterSetup(R.id.radio_height_ft_in, R.id.radio_weight_pound);
        View page = root(main);
        type(page, R.id.weightEditTextbmi, "154");
        type(page, R.id.heightEditTextbmi, "6");
        type(page, R.id.height_inch_EditTextbmi, "0");
        // 6 ft 0 in is 72 in, and 154 lb there gives BMI 20.9.
        assertEquals("20.9", text(page, R.id.txtbmi_cal));
        tab(main, 2);
        // The diet page shows the shared inch value as 0 rather than empty, so a zero inch count
        // survives the page switch.
        assertEquals("0", text(page, R.id.height_inch_EditTextdiet));
        type(page, R.id.ageEditTextdiet, "30");
        assertEquals("1691", text(page, R.id.BMR_result_textView));
        tab(main, 1);
        // Body fat needs no typing here: weight, height and the age typed on the diet page are
        // already in place.
        assertEquals("15.8%", text(page, R.id.result_fatPercent_textView));
        tab(main, 0);
        // Returning to BMI keeps 20.9, so the 0 inches were not lost.
        assertEquals("20.9", text(page, R.id.txtbmi_cal));
        tab(main, 4);
        Screens.settle();
        // The Jogging row gives 247 with this profile, against 240 for 70 kg and 175 cm, and
        // CalorieBurnedActivity shows the same figure.
        assertEquals("247", text(page, R.id.totalcal));
        shadowOf(main).clickMenuItem(R.id.action_calories_burned);
        View screen = root(next(main, CalorieBurnedActivity.class));
        Screens.settle();
        assertEquals("247", text(screen, R.id.totalcal));
    }

    @Test
    public void bmiStaysAtDefaultsUntilWeightAndHeightAreThere() {
        View page = root(mainAfterSetup());
        type(page, R.id.weightEditTextbmi, "90");
        type(page, R.id.heightEditTextbmi, "175");
        type(page, R.id.weightEditTextbmi, "0");
        // Zero weight resets the BMI to "0" even after a valid result.
        assertEquals("0", text(page, R.id.txtbmi_cal));
        // A lone decimal point is no weight yet.
        type(page, R.id.weightEditTextbmi, ".");
        assertEquals("0", text(page, R.id.txtbmi_cal));
        assertEquals("-", text(page, R.id.result_healthyWeight_textView));
        // The overweight card that was gray is cleared back to white.
        assertEquals(color(R.color.white), background(page, R.id.reloverweight));
    }

    @Test
    public void bodyFatPageByBmiThenByMeasurements() {
        MainActivity main = mainAfterSetup();
        tab(main, 1);
        View page = root(main);
        type(page, R.id.ageEditTextbfp, "30");
        type(page, R.id.weightEditTextbfp, "70");
        type(page, R.id.heightEditTextbfp, "175");
        // This is the same body as BMI 22.86, at age 30.
        assertEquals("18.1%", text(page, R.id.result_fatPercent_textView));
        // 70 × 18.1% = 12.7 kg of fat, leaving 57.3 kg lean.
        assertEquals("12.7 kg", text(page, R.id.result_fatMass_textView));
        assertEquals("57.3 kg", text(page, R.id.result_leanMass_textView));
        assertEquals(color(R.color.cardback), background(page, R.id.cardnormal));

        click(page, R.id.switchusingbmi);
        // The switch replaces the BMI-based estimate with neck and waist inputs.
        assertEquals(View.VISIBLE, page.findViewById(R.id.linearneck_waist).getVisibility());
        type(page, R.id.neckEditText, "38");
        type(page, R.id.waistEditText, "85");
        // Matches FormulaTest's 16.94 for these measurements in centimetres.
        assertEquals("16.9%", text(page, R.id.result_fatPercent_textView));

        // Women need the hip too, and get their own bands.
        click(page, R.id.gender_woman_button_bfp);
        assertEquals(View.VISIBLE, page.findViewById(R.id.linearhip).getVisibility());
        // Without a hip, the woman's result falls back to 0.0% and the masses to "-".
        assertEquals("0.0%", text(page, R.id.result_fatPercent_textView));
        assertEquals("-", text(page, R.id.result_fatMass_textView));
        type(page, R.id.hipEditText, "95");
        // With the hip the result is the 26.83 from FormulaTest, inside the women's 21 - 33% band.
        assertEquals("21 - 33%", text(page, R.id.fatLevel_normal));
        assertEquals(color(R.color.cardback), background(page, R.id.cardnormal));

        // A lone decimal point is no value yet.
        type(page, R.id.neckEditText, ".");
        assertEquals("0.0%", text(page, R.id.result_fatPercent_textView));
        type(page, R.id.neckEditText, "38");
        // Weight is needed in measurement mode too, so a lone point there also clears the result.
        type(page, R.id.weightEditTextbfp, ".");
        assertEquals("0.0%", text(page, R.id.result_fatPercent_textView));
    }

    @Test
    public void dietPageUsesTheProfileFromOtherPagesAndTheActivityLevel() {
        MainActivity main = mainAfterSetup();
        View page = root(main);
        type(page, R.id.weightEditTextbmi, "70");
        type(page, R.id.heightEditTextbmi, "175");
        tab(main, 2);
        type(page, R.id.ageEditTextdiet, "30");
        // 1648.75 rounds to 1649, and the default activity level multiplies it by 1.375 to give
        // 2267.
        assertEquals("1649", text(page, R.id.BMR_result_textView));
        assertEquals("2267", text(page, R.id.maintaineWeightResult_textView));
        // Smooth loss is 2267 − 500 and gain 2267 + 500. Fast loss, 2267 − 1000 = 1267, is below
        // the floor, so it shows 1500.
        assertEquals("1767", text(page, R.id.smoothWeightLossResult_textView));
        assertEquals("1500", text(page, R.id.fastWeightLoosResult_textView));
        assertEquals("2767", text(page, R.id.smoothWeightGainResult_textView));

        click(page, R.id.activ_moderate);
        assertEquals("Moderate Activity", text(page, R.id.activityLabel));
        // Moderate uses 1.55: 1648.75 × 1.55 = 2556.
        assertEquals("2556", text(page, R.id.maintaineWeightResult_textView));

        type(page, R.id.ageEditTextdiet, "151");
        // Age 151 is out of range and clears every diet figure to "-".
        assertEquals("-", text(page, R.id.BMR_result_textView));
        assertEquals("-", text(page, R.id.maintaineWeightResult_textView));
        type(page, R.id.ageEditTextdiet, "30");
        type(page, R.id.weightEditTextdiet, ".");
        assertEquals("-", text(page, R.id.BMR_result_textView));
    }

    @Test
    public void heartRatePageGivesMaxAndZonesBySex() {
        MainActivity main = mainAfterSetup();
        tab(main, 3);
        View page = root(main);
        type(page, R.id.ageEditText, "30");
        assertEquals("187.5", text(page, R.id.result_maxBpm_tv));
        // Zones are fractions of the maximum, rounded to whole beats: 50% and 60% of 187.5 are
        // 93.75 and 112.5, giving 94 - 113.
        assertEquals("94 - 113", text(page, R.id.heart_zone_5060_result_tv));
        // 90% is 168.75, shown as 169, and 100% is 187.5, shown as 188.
        assertEquals("169 - 188", text(page, R.id.heart_zone_90100_result_tv));
        click(page, R.id.gender_btn_woman);
        // The woman setting gives a different maximum for the same age.
        assertEquals("184.7", text(page, R.id.result_maxBpm_tv));
    }
}
