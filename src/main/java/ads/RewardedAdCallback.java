package ads;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/** Receives the home screens' rewarded ad load; the app never shows a loaded ad. */
public class RewardedAdCallback extends RewardedAdLoadCallback {
}
