/*
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any reachable registry): the
 * load callback of RewardedAd.load, which the app's ads.RewardedAdCallback extends. It is never
 * called, since no ad is ever delivered.
 */
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
}
