/*
 * Builds the main screen: a toolbar set as action bar, a ViewPager of five calculator fragments
 * whose titles feed the TabLayout, and an options menu that starts SettingActivity or
 * CalorieBurnedActivity. Each onCreate also requests a fresh interstitial into a static field.
 * Other screens later call the static BackPressedAd with a listener, which either shows that ad
 * and continues when it closes, or continues at once. The ad therefore exists only after a
 * MainActivity has been created.
 */
package com.ixrevel.bmicalculator;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixrevel.bmicalculator.Activity.CalorieBurnedActivity;
import com.ixrevel.bmicalculator.Activity.SettingActivity;
import com.ixrevel.bmicalculator.Fragment.BmiFragment;
import com.ixrevel.bmicalculator.Fragment.Body_fatFragment;
import com.ixrevel.bmicalculator.Fragment.Calories_burnedFragment;
import com.ixrevel.bmicalculator.Fragment.DietcaloriesFragment;
import com.ixrevel.bmicalculator.Fragment.Heart_raetFragment;
import com.ixrevel.bmicalculator.Utils.Ad_Global;
import com.ixrevel.bmicalculator.Utils.adBackScreenListener;

/**
 * Main screen: the calculators as pager pages under tabs, and a menu that opens Settings and the
 * calorie-burned screen. It also loads the interstitial that BackPressedAd shows.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The back-press interstitial, shared with the screens that call BackPressedAd.
     */
    private static InterstitialAd interstitialAd;

    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The pages refresh themselves when shown, and all but BmiFragment need their views made
        // by then, so every page is kept alive and BMI comes first.
        viewPager.setOffscreenPageLimit(4);
        // FragmentPagerAdapter keeps the fragments in the support FragmentManager, so getItem is
        // called only for a page that has no fragment there yet.
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager makes one tab per page, labelled by getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        // Called on every creation, so a recreated activity replaces the ad that an earlier
        // instance loaded.
        loadBackPressedAd();
    }

    /**
     * Requests the interstitial as Splash_Activity.afternpa does: non-personalised when the npa
     * flag is set.
     */
    private void loadBackPressedAd() {
        AdRequest adRequest;
        // An npa extra of "1" asks the AdMob adapter for non-personalised ads; without the flag a
        // plain request is built.
        if (Ad_Global.npaflag) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            adRequest = new AdRequest.Builder()
                    .build();
        }
        // Replacing the static field means BackPressedAd always works with the ad from the latest
        // MainActivity creation.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(Ad_Global.AD_Full);
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Shows the back-press interstitial when one is loaded and calls BackScreen once it closes.
     * With none loaded, BackScreen is called at once.
     */
    public static void BackPressedAd(final adBackScreenListener listener) {
        // The ad is null before any MainActivity has been created, and not loaded while the
        // request is pending or after it failed. In both cases the caller continues without an ad,
        // which MainScreenTest relies on.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            // The listener is attached just before showing, so BackScreen runs for this caller,
            // once the ad is closed rather than when it opens.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    listener.BackScreen();
                }
            });
            interstitialAd.show();
        } else {
            listener.BackScreen();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                startActivity(new Intent(this, SettingActivity.class));
                return true;
            case R.id.action_calories_burned:
                startActivity(new Intent(this, CalorieBurnedActivity.class));
                return true;
        }
        // Any item not handled above gets the default handling.
        return super.onOptionsItemSelected(item);
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * The page count comes from this array. getItem has cases only for positions 0 to 3 and
         * sends every other position to Calories_burnedFragment, so a sixth title would add a
         * second calories page.
         */
        private final String[] titles = {"BMI", "Body Fat", "Diet", "Heart Rate", "Calories Burned"};

        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment, which the FragmentManager then keeps and reattaches
            // instead of asking again.
            switch (position) {
                case 0:
                    return new BmiFragment();
                case 1:
                    return new Body_fatFragment();
                case 2:
                    return new DietcaloriesFragment();
                case 3:
                    return new Heart_raetFragment();
                default:
                    return new Calories_burnedFragment();
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
