/*
 * Every request answers through the caller's listener, so the caller can put its next step there
 * and that step runs whether or not an ad appears. Banner and native slots are either filled with
 * an ad view or hidden.
 */
package com.elvidex.rigsbob.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.IronSource;

/**
 * Shows the ads that the screens ask for through IronSource. Interstitials are paced: list taps and
 * screen actions are counted apart, and one is shown every Constant.interstitialClickNumList or
 * Constant.interstitialClickNumActivities of them, when the service has one ready.
 */
public class AdsController {
    /**
     * The counters live as long as this object, which MyBrickRigsApp makes once, so pacing carries
     * across screens.
     */
    private int listClicks;
    private int activityClicks;

    /**
     * Calls onAdFinished exactly once: when the interstitial closes, or at once when none is shown.
     */
    public void showInterstitial(Activity activity, boolean fromList, adFinishedListener listener) {
        // The count grows on every tap, even with ads off, and is cleared only when an ad shows.
        // With a threshold of 2 and no ad ready at tap 2, the count goes on to 3, 4 and so on, and
        // the first tap that finds an ad ready shows it.
        int clicks = fromList ? ++listClicks : ++activityClicks;
        int every = fromList ? Constant.interstitialClickNumList : Constant.interstitialClickNumActivities;
        if (Constant.showAds && clicks >= every && IronSource.isAdReady(IronSource.AD_UNIT.INTERSTITIAL)) {
            if (fromList) listClicks = 0;
            else activityClicks = 0;
            // The listener is passed on, so here onAdFinished comes from the service's callback
            // rather than from this method.
            IronSource.showAd(activity, IronSource.AD_UNIT.INTERSTITIAL, listener::onAdFinished);
        } else {
            listener.onAdFinished();
        }
    }

    /**
     * onReward once a rewarded video has been watched, onError when none can be shown.
     */
    public void showReward(Activity activity, RewardListener listener) {
        if (Constant.showAds && IronSource.isAdReady(IronSource.AD_UNIT.REWARDED_VIDEO)) {
            IronSource.showAd(activity, IronSource.AD_UNIT.REWARDED_VIDEO, listener::onReward);
        } else {
            listener.onError();
        }
    }

    public void showBannerView(Activity activity, ViewGroup container) {
        fill(activity, container, IronSource.AD_UNIT.BANNER);
    }

    public void showSingleNative(Activity activity, ViewGroup container) {
        fill(activity, container, IronSource.AD_UNIT.NATIVE_AD);
    }

    /**
     * Puts the service's ad view in the container, or hides the container when ads are off or no ad
     * is there.
     */
    private void fill(Activity activity, ViewGroup container, IronSource.AD_UNIT unit) {
        // Clearing first keeps repeated calls from stacking ad views in one container.
        container.removeAllViews();
        // With ads off, the service is not asked at all.
        View ad = Constant.showAds ? IronSource.createAdView(activity, unit) : null;
        if (ad == null) {
            container.setVisibility(View.GONE);
        } else {
            container.addView(ad);
            container.setVisibility(View.VISIBLE);
        }
    }

    public interface adFinishedListener {
        void onAdFinished();
    }

    public interface RewardListener {
        void onReward();

        void onError();
    }
}
