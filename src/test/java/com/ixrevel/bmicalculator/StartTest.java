/*
 * Robolectric tests of the launch path. The splash shows the consent dialog while consent is
 * unknown and tries an interstitial. After a delay it opens the disclosure, the unit setup or the
 * main screen, depending on terms acceptance and first launch. Consent, terms and first-launch
 * state live in SharedPreferences, which Robolectric gives each test fresh, so each test begins as
 * a new install. Tests that need a later launch save the units earlier in the same test. Timing is
 * driven by moving the main looper's clock with later().
 */
package com.ixrevel.bmicalculator;

import static com.ixrevel.bmicalculator.Screens.click;
import static com.ixrevel.bmicalculator.Screens.dialog;
import static com.ixrevel.bmicalculator.Screens.later;
import static com.ixrevel.bmicalculator.Screens.next;
import static com.ixrevel.bmicalculator.Screens.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.gson.Gson;
import com.ixrevel.bmicalculator.Activity.DialogActivity;
import com.ixrevel.bmicalculator.Activity.DisclosurActivity1;
import com.ixrevel.bmicalculator.Activity.SettingActivity;
import com.ixrevel.bmicalculator.Activity.Splash_Activity;
import com.ixrevel.bmicalculator.Model.Activity_master;
import com.ixrevel.bmicalculator.Utils.Ad_Global;
import com.ixrevel.bmicalculator.Utils.PrefFile_calculation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start, the ad consent choice, the terms disclosure and the first-launch unit setup, and the
 * splash's routing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The application Robolectric creates for each test. Its context is the one ConsentInformation
     * and the preference helpers are given here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the launcher activity named in the manifest. */
    private Splash_Activity launch() {
        // Resolving the launch intent checks that the manifest's launcher entry is
        // Splash_Activity, so changing that entry fails these tests.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splash_Activity.class.getName(), intent.getComponent().getClassName());
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class, intent).setup().get();
        Screens.idle();
        return splash;
    }

    @Test
    public void firstStartAsksConsentTriesAnAdThenOpensDisclosure() {
        Splash_Activity splash = launch();
        View consent = dialog();
        click(consent, R.id.btnOk);
        // The interstitial fails to load; the splash moves on 3 s later, not at its 15 s fallback.
        later(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());
        later(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        next(splash, DisclosurActivity1.class);
    }

    @Test
    public void splashRoutesByConsentTermsAndFirstLaunch() {
        // A known status makes the splash skip the dialog, and NON_PERSONALIZED is the choice that
        // must set npaflag.
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        PrefFile_calculation.setIsTermsAccept(app, true);
        Splash_Activity splash = launch();
        assertNull(dialog());
        assertTrue(Ad_Global.npaflag);
        // 4 s is past the splash's short delay after the failed ad but well short of its 15 s
        // fallback.
        later(Duration.ofSeconds(4));
        next(splash, DialogActivity.class);

        // Saving the units ends the first launch while the terms stay accepted, so the second
        // launch goes straight to the main screen.
        Screens.saveUnits();
        splash = launch();
        later(Duration.ofSeconds(4));
        next(splash, MainActivity.class);
    }

    @Test
    public void splashMovesOnOnceAndNotAfterTheUserLeaves() {
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.PERSONALIZED);
        Splash_Activity splash = launch();
        later(Duration.ofSeconds(4));
        next(splash, DisclosurActivity1.class);
        // A consent answer that comes after the splash has moved on starts nothing more.
        splash.afternpa();
        later(Duration.ofSeconds(20));
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash = launch();
        // Back during the splash must stop its pending timers, so even waiting past the 15 s
        // fallback starts nothing.
        splash.onBackPressed();
        later(Duration.ofSeconds(20));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void consentChoiceIsStoredAndSetsNpaOnSplashAndInSettings() {
        Splash_Activity splash = launch();
        View consent = dialog();
        // The 15 s fallback does not move on while the dialog is open.
        later(Duration.ofSeconds(20));
        assertNull(shadowOf(splash).getNextStartedActivity());
        click(consent, R.id.radioPersonalized);
        click(consent, R.id.btnOk);
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());
        assertFalse(Ad_Global.npaflag);

        // Settings must pre-check the radio for the stored status, then store the new choice and
        // set npaflag back to true.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(root(settings), R.id.linAdsSetting);
        View again = dialog();
        assertTrue(((RadioButton) again.findViewById(R.id.radioPersonalized)).isChecked());
        click(again, R.id.radioNonPersonalized);
        click(again, R.id.btnOk);
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());
        assertTrue(Ad_Global.npaflag);
    }

    @Test
    public void privacyLineOpensThePageAndCancelEndsTheApp() {
        Splash_Activity splash = launch();
        View consent = dialog();
        click(consent, R.id.txtprivacy);
        // The privacy line fires a VIEW intent for the page's address rather than an activity of
        // the app.
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(DisclosurActivity1.strPrivacyUri, page.getDataString());

        // Cancel finishes the splash. Waiting past 15 s shows it also stops the fallback from
        // starting anything.
        click(consent, R.id.btnCancel);
        assertTrue(splash.isFinishing());
        later(Duration.ofSeconds(20));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void acceptingTermsOpensUnitSetupOnFirstLaunchElseMainScreen() {
        // Built directly, not through the splash, so only the accept button's storing and routing
        // are tested.
        DisclosurActivity1 disclosure = Robolectric.buildActivity(DisclosurActivity1.class).setup().get();
        click(root(disclosure), R.id.btnAccept);
        assertTrue(PrefFile_calculation.IsTermsAccept(app));
        next(disclosure, DialogActivity.class);

        Screens.saveUnits();
        disclosure = Robolectric.buildActivity(DisclosurActivity1.class).setup().get();
        click(root(disclosure), R.id.btnAccept);
        next(disclosure, MainActivity.class);
    }

    @Test
    public void unitSetupSavesUnitsAndTheDefaultActivity() {
        DialogActivity setup = Screens.saveUnits(R.id.radio_height_ft_in, R.id.radio_weight_pound);
        // Tapping ft/in and pound leaves both flags false, so true stands for cm and for kg.
        assertFalse(PrefFile_calculation.iscmft_calculation());
        assertFalse(PrefFile_calculation.isKglb_calculation());
        assertFalse(PrefFile_calculation.isFirstLaunch());
        // The list is stored as a JSON string, so it is parsed with Gson into the model type
        // before its fields are compared.
        Activity_master[] list = new Gson().fromJson(PrefFile_calculation.getActivityList(), Activity_master[].class);
        assertEquals(1, list.length);
        assertEquals("Jogging", list[0].getActivity_type());
        assertEquals(30, list[0].getDuration());
        next(setup, MainActivity.class);
    }
}
