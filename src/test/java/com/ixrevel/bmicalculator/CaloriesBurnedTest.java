/*
 * Drives the calories-burned list through the main screen's fifth page and through
 * CalorieBurnedActivity, using the Screens helpers to type, click and let pending work settle.
 * profile fills in age 30, weight 70 and height 175, which every expected figure assumes. save
 * fills whichever activity dialog Fab or a row's edit button opened. The list starts with one
 * 30-minute Jogging row, and each test checks the row count, per-row calories and the total after
 * each step.
 */
package com.ixrevel.bmicalculator;

import static com.ixrevel.bmicalculator.Screens.click;
import static com.ixrevel.bmicalculator.Screens.dialog;
import static com.ixrevel.bmicalculator.Screens.mainAfterSetup;
import static com.ixrevel.bmicalculator.Screens.next;
import static com.ixrevel.bmicalculator.Screens.root;
import static com.ixrevel.bmicalculator.Screens.row;
import static com.ixrevel.bmicalculator.Screens.rows;
import static com.ixrevel.bmicalculator.Screens.settle;
import static com.ixrevel.bmicalculator.Screens.tab;
import static com.ixrevel.bmicalculator.Screens.text;
import static com.ixrevel.bmicalculator.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;

import com.ixrevel.bmicalculator.Activity.CalorieBurnedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The calories-burned list on its page and on its own screen, and the minutes check when an
 * activity is added or edited.
 */
@RunWith(RobolectricTestRunner.class)
public class CaloriesBurnedTest {

    private static void profile(View screen) throws Exception {
        type(screen, R.id.ageEditTextcal, "30");
        type(screen, R.id.weightEditTextcal, "70");
        type(screen, R.id.heightEditTextcal, "175");
        // Lets the recomputation triggered by the typed values finish before the caller reads any
        // figures.
        settle();
    }

    /** Fills the activity dialog that is showing and saves it. */
    private static void save(int activity, String minutes) {
        View form = dialog();
        ((Spinner) form.findViewById(R.id.spinnerActivityType)).setSelection(activity);
        type(form, R.id.et_duration, minutes);
        click(form, R.id.btnsaveactivity);
    }

    /**
     * Spinner position used as running in these tests; the calories expected for it depend on the
     * spinner's entry order.
     */
    private static final int RUNNING = 15;

    /** The calories page of the main screen, after the first-launch unit setup. */
    private static View caloriesPage() {
        MainActivity main = mainAfterSetup();
        tab(main, 4);
        return root(main);
    }

    @Test
    public void caloriesPageAddsEditsAndDeletesActivities() throws Exception {
        View page = caloriesPage();
        profile(page);
        assertEquals("Jogging", text(row(page, R.id.recyclerView, 0), R.id.txtActivityType));
        assertEquals("240 kcal", text(row(page, R.id.recyclerView, 0), R.id.txtBurnedCal));
        // With only the starting row, the total equals that row's 240.
        assertEquals("240", text(page, R.id.totalcal));

        click(page, R.id.Fab);
        save(RUNNING, "60");
        assertEquals(2, rows(page, R.id.recyclerView));
        assertEquals("756 kcal", text(row(page, R.id.recyclerView, 1), R.id.txtBurnedCal));
        // 996 is 240 + 756, because the total sums every row.
        assertEquals("996", text(page, R.id.totalcal));

        click(row(page, R.id.recyclerView, 0), R.id.btnEdit);
        // Editing row 0 to position 10 for 60 minutes makes it 1237 − 756 = 481 kcal, while the
        // running row keeps its 756.
        save(10, "60");
        assertEquals("60 min", text(row(page, R.id.recyclerView, 0), R.id.txtDuration));
        assertEquals("1237", text(page, R.id.totalcal));

        click(row(page, R.id.recyclerView, 0), R.id.btnDelete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(1, rows(page, R.id.recyclerView));
        // Only the running row remains, so the total drops to its 756.
        assertEquals("756", text(page, R.id.totalcal));

        // A profile change recomputes every entry.
        type(page, R.id.weightEditTextcal, "80");
        settle();
        // The running row goes from 756 to 802 at 80 kg, not the 864 that a straight weight ratio
        // would give.
        assertEquals("802", text(page, R.id.totalcal));
    }

    @Test
    public void calorieScreenKeepsTheListAndBackLeavesIt() throws Exception {
        Screens.saveUnits();
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        shadowOf(main).clickMenuItem(R.id.action_calories_burned);
        // Pausing and stopping the main screen mirrors it going behind CalorieBurnedActivity, so
        // the later restart follows the same lifecycle path as returning to it.
        mainScreen.pause().stop();
        CalorieBurnedActivity screenActivity = next(main, CalorieBurnedActivity.class);
        View screen = root(screenActivity);
        type(screen, R.id.weightEditTextcal, ".");
        profile(screen);
        assertEquals("240 kcal", text(row(screen, R.id.recyclerView, 0), R.id.txtBurnedCal));

        click(screen, R.id.Fab);
        save(RUNNING, "60");
        assertEquals("996", text(screen, R.id.totalcal));

        screenActivity.onBackPressed();
        assertTrue(screenActivity.isFinishing());

        // The main screen comes back with the list that the screen saved, and hands it on again.
        mainScreen.restart().resume();
        settle();
        assertEquals(2, rows(root(main), R.id.recyclerView));
        assertEquals("996", text(root(main), R.id.totalcal));
        shadowOf(main).clickMenuItem(R.id.action_calories_burned);
        assertEquals(2, rows(root(next(main, CalorieBurnedActivity.class)), R.id.recyclerView));
    }

    @Test
    public void minutesMustBeGivenAndWithinADay() throws Exception {
        View page = caloriesPage();
        profile(page);

        click(page, R.id.Fab);
        save(RUNNING, "");
        // An empty minutes field is refused with this toast.
        assertEquals("Please enter Minutes", ShadowToast.getTextOfLatestToast());
        save(RUNNING, "1441");
        // 1441 is one minute over a day of 1440, and the dialog stays open with no row added.
        assertEquals("should be enter less 1440 Minutes", ShadowToast.getTextOfLatestToast());
        assertNotNull(dialog());
        assertEquals(1, rows(page, R.id.recyclerView));

        // Cancel closes the add dialog before the edit dialog is opened on row 0.
        click(dialog(), R.id.buttoncancelactivity);
        click(row(page, R.id.recyclerView, 0), R.id.btnEdit);
        save(10, "0");
        assertEquals("Invalid Minutes", ShadowToast.getTextOfLatestToast());
        // Zero is refused on edit too, and the row keeps its 30 minutes.
        assertEquals("30 min", text(row(page, R.id.recyclerView, 0), R.id.txtDuration));
    }

    @Test
    public void anIncompleteProfileCountsZeroUntilItIsFilledIn() throws Exception {
        View page = caloriesPage();
        // A lone decimal point is no weight yet.
        type(page, R.id.weightEditTextcal, ".");
        click(page, R.id.Fab);
        save(RUNNING, "60");
        // With no usable weight the new row counts 0 kcal instead of failing.
        assertEquals("0 kcal", text(row(page, R.id.recyclerView, 1), R.id.txtBurnedCal));
        // The Jogging row is at 0 as well, since the total of both rows is 0.
        assertEquals("0", text(page, R.id.totalcal));

        profile(page);
        // Filling in the profile recomputes both rows to 240 + 756.
        assertEquals("996", text(page, R.id.totalcal));
    }
}
