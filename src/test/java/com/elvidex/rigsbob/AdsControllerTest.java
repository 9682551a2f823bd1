/*
 * Drives AdsController with thresholds set in setUp: 2 for list taps and 3 for screen actions.
 * IronSource.available decides which units report ready. Each listener call appends a letter to
 * calls, so both the order and the count of calls can be checked.
 */
package com.elvidex.rigsbob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvidex.rigsbob.utils.AdsController;
import com.elvidex.rigsbob.utils.Constant;
import com.ironsource.mediationsdk.IronSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsControllerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    /**
     * Robolectric creates the application anew for each test, so this controller and its counters
     * start from zero.
     */
    private final AdsController ads = MyBrickRigsApp.adsController;
    private final StringBuilder calls = new StringBuilder();

    @Before
    public void setUp() {
        Constant.showAds = true;
        Constant.interstitialClickNumList = 2;
        Constant.interstitialClickNumActivities = 3;
        IronSource.available.clear();
    }

    private void tap(boolean fromList) {
        ads.showInterstitial(activity, fromList, () -> calls.append('f'));
    }

    @Test
    public void interstitialsArePacedApartAndAlwaysFinishOnce() {
        // Trace: list 1, screen 1 and screen 2 stay under their thresholds and leave the ad ready.
        // List 2 reaches 2 and shows the ad, which uses it up, and screen 3 reaches 3 but finds no
        // ad. Each of the five taps adds one "f", the fourth through the shown ad's callback.
        IronSource.available.add(IronSource.AD_UNIT.INTERSTITIAL);
        tap(true);
        tap(false);
        tap(false);
        assertTrue(IronSource.isAdReady(IronSource.AD_UNIT.INTERSTITIAL));
        tap(true);
        assertFalse("the second list tap shows it", IronSource.isAdReady(IronSource.AD_UNIT.INTERSTITIAL));
        tap(false);
        assertEquals("fffff", calls.toString());
    }

    @Test
    public void rewardErrorsWithoutAVideo() {
        AdsController.RewardListener listener = new AdsController.RewardListener() {
            public void onReward() {
                calls.append('r');
            }

            public void onError() {
                calls.append('e');
            }
        };
        // With nothing ready the call gives "e"; after the rewarded unit is marked ready, the
        // callback passed to the show gives "r".
        ads.showReward(activity, listener);
        IronSource.available.add(IronSource.AD_UNIT.REWARDED_VIDEO);
        ads.showReward(activity, listener);
        assertEquals("er", calls.toString());
    }

    @Test
    public void bannerShowsOnlyAnAdThatIsThereWithAdsOn() {
        FrameLayout banner = new FrameLayout(activity);
        // The banner is hidden with no ad ready, still hidden with one ready but ads off, and
        // shown with exactly one child when both hold.
        ads.showBannerView(activity, banner);
        assertEquals(View.GONE, banner.getVisibility());
        IronSource.available.add(IronSource.AD_UNIT.BANNER);
        Constant.showAds = false;
        ads.showBannerView(activity, banner);
        assertEquals(View.GONE, banner.getVisibility());
        Constant.showAds = true;
        ads.showBannerView(activity, banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
    }
}
