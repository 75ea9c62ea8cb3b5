/*
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any reachable registry):
 * InterstitialAd.load. No ad is ever delivered: load does nothing, so the callback is never called.
 */
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
    }
}
