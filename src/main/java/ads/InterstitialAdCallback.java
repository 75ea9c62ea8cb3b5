package ads;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** Receives the home screens' interstitial ad load; the app never shows a loaded ad. */
public class InterstitialAdCallback extends InterstitialAdLoadCallback {
}
