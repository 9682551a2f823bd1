package com.ironsource.mediationsdk;

import android.app.Activity;
import android.view.View;

import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for the IronSource ad service, which is not rebuilt here. It has no ad of its own to
 * show: only a test's own call puts one in {@link #available}. Showing an ad uses it up, and the ad
 * ends (is closed, or watched to the end) at once.
 */
public class IronSource {
    public enum AD_UNIT { INTERSTITIAL, BANNER, REWARDED_VIDEO, NATIVE_AD }

    public static final Set<AD_UNIT> available = EnumSet.noneOf(AD_UNIT.class);

    /**
     * Does nothing in this stub, whereas IronSource.init sets up the SDK with the app key and the
     * ad units.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static boolean isAdReady(AD_UNIT adUnit) {
        return available.contains(adUnit);
    }

    /**
     * Shows a full-screen ad; onEnd runs when it has been closed or watched.
     */
    public static void showAd(Activity activity, AD_UNIT adUnit, Runnable onEnd) {
        available.remove(adUnit);
        onEnd.run();
    }

    /**
     * The view of a banner or native ad, or null when there is none.
     */
    public static View createAdView(Activity activity, AD_UNIT adUnit) {
        return available.remove(adUnit) ? new View(activity) : null;
    }
}
