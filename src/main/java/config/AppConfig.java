package config;

import item.NotificationItem;

import java.util.ArrayList;

/**
 * The app's shared runtime state: the ad switches and units (which the app never sets, so ads stay
 * off), the popup link and the notification list (set from the backend's settings at the start), the
 * flags that make a screen rebuild after a setting changed, and the flags set when a cached list changed.
 * The homes read the rebuild flag under their own names.
 */
public final class AppConfig {

    public static boolean isRewardedAdLive, isRewardedAdMovie, isRewardedAdSeries, isRewardedAdEpisode, isRewardedAdCatchUp;
    public static boolean isRewardAdLive, isRewardAdMovies, isRewardAdSeries, isRewardAdEpg, isRewardAdLocal;
    public static boolean rewardedAdFirst, rewardedAdSecond, rewardedAdThird, rewardedAdFourth, rewardedAdFifth;
    public static String rewardedAdUnitId = "";
    public static String rewardAdId = "";
    public static Boolean isInterstitialAd = false;
    public static Boolean interstitialAdEnabled = false;
    public static String interstitialAdUnitId = "";
    public static String interstitialAdId = "";

    public static String externalUrl = "";
    public static String linkUrl = "";
    public static String linkTitle = "";
    /** "external" opens linkUrl in a browser; anything else opens it in the app. */
    public static String linkMode = "";

    public static ArrayList<NotificationItem> notificationList = new ArrayList<>();

    /** Set when the theme changed; the settings menu rebuilds itself and then the home. */
    public static Boolean pendingRecreate = false;
    public static Boolean isRecreate = false;
    public static Boolean needsRecreate = false;
    public static Boolean recreateRequired = false;
    public static Boolean shimmerChanged = false;

    /** "1" once the launcher's refresh replaced the cached list. */
    public static String moviesChanged = "0";
    public static String liveChanged = "0";
    public static String seriesChanged = "0";

    private AppConfig() {
    }
}
