/*
 * Shows a full-screen splash while it gets the user's ad consent, tries to show one interstitial
 * ad, and then opens the next screen. fornpa asks the consent SDK for the current status. A known
 * status sets Ad_Global.npaflag and lets afternpa load the ad, while an unknown status inside the
 * EEA first shows the consent dialog. The Ad_Show flag is read by the loaded-ad handler, the 15
 * second timer and the 3 second load-failure timer, and each of them acts only while it is still
 * set. GoToMainScreen picks the disclosure screen, the first-run unit dialog or MainActivity, then
 * closes the splash.
 */
package com.ixrevel.bmicalculator.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixrevel.bmicalculator.MainActivity;
import com.ixrevel.bmicalculator.R;
import com.ixrevel.bmicalculator.Utils.Ad_Global;
import com.ixrevel.bmicalculator.Utils.NPAButtonDialogListener;
import com.ixrevel.bmicalculator.Utils.PrefFile_calculation;

import java.lang.ref.WeakReference;

public class Splash_Activity extends AppCompatActivity {

    TextView imgsplash, txtsplash;
    /**
     * Navigation goes ahead only while this is true, and GoToMainScreen clears it. It is also
     * cleared while the consent dialog or the ad is on screen, and when Back leaves the splash.
     */
    boolean Ad_Show = true;
    private InterstitialAd interstitialAd;
    Context context;
    Splash_Activity splash_activity;
    /**
     * The consent callback may arrive late, so it checks through this that the splash still exists
     * and is not finishing before showing a dialog.
     */
    private WeakReference<Splash_Activity> splash_activityWeakReference;

    public Splash_Activity() {
        // Resets the shared Ad_Global.isAdShown flag each time a splash is constructed.
        Ad_Global.isAdShown = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        imgsplash = (TextView) findViewById(R.id.imgsplash);
        txtsplash = (TextView) findViewById(R.id.txtsplash);
        imgsplash.setShadowLayer(1.5f, -1, 5, Color.BLACK);
        txtsplash.setShadowLayer(1.5f, -1, 5, Color.BLACK);
        context = this;
        splash_activity = this;
        splash_activityWeakReference = new WeakReference<Splash_Activity>(splash_activity);
        // Fallback: after 15 seconds the splash moves on if nothing has cleared Ad_Show, for
        // example when consent or the ad never answers. The Handler is made in onCreate, so the
        // task runs on the main thread.
        new Handler().postDelayed(new DelayedGoToMainTask(), 15000);
        fornpa();

    }

    @Override
    public void onBackPressed() {
        // Leaving the splash keeps the fallbacks and the ad from opening a screen later.
        Ad_Show = false;
        super.onBackPressed();
    }

    class DelayedGoToMainTask implements Runnable {
        @Override
        public void run() {
            if (Ad_Show) {
                GoToMainScreen();
            }
        }
    }

    private void GoToMainScreen() {
        // Cleared first so that a timer or load callback arriving later does not start a second
        // screen.
        Ad_Show = false;
        // Routing order: if terms are not accepted, the disclosure screen opens whatever the
        // first-launch flag says. If they are accepted and this is the first launch,
        // DialogActivity opens, and its Save clears that flag. Otherwise MainActivity opens.
        if (PrefFile_calculation.IsTermsAccept(context)) {
            if (PrefFile_calculation.isFirstLaunch()) {
                Intent intent = new Intent(context, DialogActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                startActivity(new Intent(Splash_Activity.this, MainActivity.class));
            }
        } else {
            startActivity(new Intent(Splash_Activity.this, DisclosurActivity1.class));
        }
        finish();

    }

    public void fornpa() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        consentInformation.requestConsentInfoUpdate(Ad_Global.publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                Log.d("consentStatus", consentStatus.toString());
                Log.d("conse", ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown() + "");
                // Outside the EEA, ads are requested personalized. Inside it, at most one of the
                // three status checks below matches, since the status holds one value.
                if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
                    if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.PERSONALIZED) {
                        Ad_Global.npaflag = false;
                        afternpa();
                    }
                    if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                        Ad_Global.npaflag = true;
                        afternpa();
                    }
                    if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.UNKNOWN) {
                        // Cleared so the 15 s fallback cannot leave the splash while the consent
                        // dialog waits for an answer. afternpa sets it again after OK.
                        Ad_Show = false;
                        try {

                            if (splash_activityWeakReference.get() != null && !splash_activityWeakReference.get().isFinishing()) {
                                showDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Ad_Global.npaflag = false;
                    afternpa();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // A failed update does not stop the splash: setnpa is called with this activity
                // and the ad is still loaded.
                Ad_Global.setnpa(Splash_Activity.this);

                afternpa();
// User's consent status failed to update.
            }
        });
    }

    public void afternpa() {
        try {
            AdRequest adRequest;
            if (Ad_Global.npaflag) {
                Log.d("NPA", Ad_Global.npaflag + "");
                // Load non-personalized ads.
                Bundle extras = new Bundle();
                // With npaflag false, the request below carries no extras and so is personalized.
                extras.putString("npa", "1");
                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                Log.d("NPA", Ad_Global.npaflag + "");

                adRequest = new AdRequest.Builder()
                        .build();
            }
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(Ad_Global.AD_Full);
            interstitialAd.loadAd(adRequest);
            // Re-arms Ad_Show so the loaded ad, the 15 s fallback or the load-failure fallback can
            // move on, unless the splash has already moved on or been left.
            Ad_Show = !isFinishing();

            interstitialAd.setAdListener(new Splash_Activity.InterstitialAdListener());

        } catch (Exception e) {
            // Any exception while building or loading the request skips the ad and moves straight
            // on.
            GoToMainScreen();
        }

    }

    class InterstitialAdListener extends AdListener {
        @Override
        public void onAdLoaded() {
            // The ad is shown only while the splash still waits. If the 15 s fallback has already
            // moved on, the loaded ad is ignored.
            if (interstitialAd.isLoaded() && Ad_Show) {
                Ad_Show = false;
                try {
                    interstitialAd.show();
                } catch (Exception e) {
                    GoToMainScreen();
                }
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Waits 3 seconds, then moves on if Ad_Show is still set. If the 15 s timer has
            // already moved on, this does nothing.
            new Handler().postDelayed(new FailedLoadFallbackTask(), 3000);
        }

        class FailedLoadFallbackTask implements Runnable {
            @Override
            public void run() {
                if (Ad_Show) {
                    GoToMainScreen();
                }
            }
        }

        @Override
        public void onAdClosed() {
            // Closing the ad always moves on. Ad_Show was already cleared when the ad was shown,
            // so no timer moves on a second time.
            GoToMainScreen();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }
    }

    /**
     * Shows the consent dialog with true as its first argument. Cancel finishes the splash without
     * opening any screen, and because Ad_Show stays false, the fallbacks do nothing. OK stores the
     * chosen status and calls setnpa, then afternpa loads the ad and sets Ad_Show again.
     */
    private void showDialog() {
        Ad_Global.showPersonalizeDialog(true, this, getString(R.string.app_name), getString(R.string.app_description1), getString(R.string.app_description2), getString(R.string.app_description3), new NPAButtonDialogListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onOk(boolean b) {
                if (b) {
                    ConsentInformation.getInstance(context)
                            .setConsentStatus(ConsentStatus.PERSONALIZED);
                } else {
                    ConsentInformation.getInstance(context)
                            .setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                }

                Ad_Global.setnpa(Splash_Activity.this);
                afternpa();
            }
        });
    }

}
