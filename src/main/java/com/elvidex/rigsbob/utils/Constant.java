/*
 * Process-wide static settings and data shared across the app. It holds adapter view-type codes,
 * behavior flags, the config URL and offline JSON file name, ad unit ids for each ad network, and
 * the model collections. Most fields are mutable statics filled at runtime, so their values last
 * only as long as the app process.
 */
package com.elvidex.rigsbob.utils;

import com.elvidex.rigsbob.models.ModelBrickRigsInstruction;
import com.elvidex.rigsbob.models.ModelBrickRigsMods;
import com.elvidex.rigsbob.models.ModelBrickRigsMoreApps;
import com.elvidex.rigsbob.models.ModelBrickRigsRateing;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class Constant {

    /**
     * View-type codes; FragmentMoreAppsBrickRigs gives ADAPTER_ITEM_DATA one grid column and
     * ADAPTER_ITEM_AD two.
     */
    public static final int ADAPTER_ITEM_DATA = 1;
    public static final int ADAPTER_ITEM_AD = 2;

    /**
     * Read when a rewarded ad fails on a locked mod: true lets the download go ahead anyway, false
     * shows an error toast.
     */
    public static boolean allowDownloadOnError = true;
    public static final boolean closeOnError = true;
    public static final boolean onlineData = true;
    /**
     * Where the splash fetches the remote config from.
     */
    public static String jsonURL = "https://config.example/brickrigs.json";
    public static final String offlineJson = "Brick Rigs Game Mobile.json";
    public static int interstitialClickNumList = 0;
    public static int interstitialClickNumActivities = 0;

    public static boolean showLog = true;
    public static int jsonLoadedStatus;

    public static String privacyPolicy = "";
    public static String termOfUse = "";

    //Ads
    public static String bannerAd;
    public static String interstitialAd;
    public static String nativeAd;
    public static String rewardAd;


    //Ads med
    public static String admobInterstitial;
    public static String admobBanner;
    public static String admobNative;
    public static String admobReward;

    public static String fbInterstitial;
    public static String fbBanner;
    public static String fbNative;
    public static String fbReward;

    public static String maxInterstitial;
    public static String maxBanner;
    public static String maxNative;
    public static String maxReward;

    public static String ironsourceApi;

    //All
    public static boolean showAds;
    public static int splashLoadingTime = 3000;
    public static String targetGamePackage = "";

    //OneSignal
    public static String oneSignal = "";

    //Model
    public static ModelBrickRigsRateing rateModel = new ModelBrickRigsRateing();
    /**
     * LinkedHashMap keeps insertion order, so iterating yields categories in the order they were
     * added.
     */
    public static LinkedHashMap<String, ModelBrickRigsMods> modsModelList = new LinkedHashMap<>();
    /**
     * FragmentMoreAppsBrickRigs copies this list before adding ad placeholders, so it holds only
     * real apps.
     */
    public static List<ModelBrickRigsMoreApps> moreAppsModels = new ArrayList<>();
    public static List<ModelBrickRigsInstruction> instructionModels = new ArrayList<>();
}
