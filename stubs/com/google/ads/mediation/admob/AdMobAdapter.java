package com.google.ads.mediation.admob;

/**
 * Stand-in for the ad SDK's adapter class; the app only names it as the key of its network extras.
 */
public class AdMobAdapter {
}
