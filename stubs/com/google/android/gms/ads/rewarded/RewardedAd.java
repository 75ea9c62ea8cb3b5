/*
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any reachable registry):
 * RewardedAd.load. No ad is ever delivered: load does nothing, so the callback is never called.
 */
package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public abstract class RewardedAd {

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
    }
}
