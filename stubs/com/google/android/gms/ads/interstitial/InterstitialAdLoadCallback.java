/*
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any reachable registry): the
 * load callback of InterstitialAd.load, which the app's ads.InterstitialAdCallback extends. It is
 * never called, since no ad is ever delivered.
 */
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {
}
