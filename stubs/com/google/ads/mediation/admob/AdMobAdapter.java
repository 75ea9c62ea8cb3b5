/*
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any reachable registry):
 * AdMobAdapter, named only as the key of an AdRequest's network extras (the "npa" bundle).
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
