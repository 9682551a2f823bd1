/*
 * Tests the splash screen's config load against the local server: the good path to the main
 * screen, and what happens when the config URL gives 404 with the network either off or on. setUp
 * points Constant at the server for every test. failLoading then swaps in a path the server does
 * not have and runs the looper until the splash either finishes or shows an InternetDialog.
 * Offline the splash is expected to ask with that dialog; online it is expected to close with no
 * dialog. The last test calls parseJSON directly and checks the status it leaves.
 */
package com.elvidex.rigsbob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.elvidex.rigsbob.activities.ScreenBrickRigsSplash;
import com.elvidex.rigsbob.utils.Constant;
import com.elvidex.rigsbob.utils.InternetDialog;
import com.elvidex.rigsbob.utils.Utils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private Activity splash;

    @Before
    public void setUp() throws Exception {
        Phone.useConfigServer();
    }

    private void startSplash() {
        splash = Robolectric.buildActivity(ScreenBrickRigsSplash.class).setup().get();
    }

    /** Starts the splash with a config that can't be loaded, offline or not, and runs it to its end. */
    private void failLoading(boolean online) throws Exception {
        // 8765 is the ConfigServer port and missing.json is no file in its folder, so this request
        // gets a 404.
        Constant.jsonURL = "http://localhost:8765/missing.json";
        startSplash();
        if (!online) {
            // Robolectric reports a connected network by default, so it is cleared here for the
            // offline case, before the looper has run the load.
            shadowOf((ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        Phone.runUntil(() -> splash.isFinishing() || ShadowDialog.getLatestDialog() instanceof InternetDialog);
    }

    @Test
    public void loadsTheConfigThenOpensTheMainScreen() throws Exception {
        startSplash();
        Phone.runUntil(() -> ((TextView) splash.findViewById(R.id.loading_dot_white)).length() > 0);
        Phone.mainAfter(splash);
        assertTrue(splash.isFinishing());
        // The assert also compares key order, so modsModelList must keep the config's order,
        // Vehicles and then Maps.
        assertEquals(Arrays.asList("Vehicles", "Maps"), new ArrayList<>(Constant.modsModelList.keySet()));
    }

    @Test
    public void offlineAsksAndRetryGoesOn() throws Exception {
        failLoading(false);
        // Set back before the retry so the retried load finds brickrigs.json.
        Constant.jsonURL = configserver.ConfigServer.CONFIG_URL;
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_retry).performClick();
        Phone.mainAfter(splash);
    }

    @Test
    public void offlineCancelClosesTheApp() throws Exception {
        failLoading(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onlineButFailedClosesTheApp() throws Exception {
        failLoading(true);
        assertTrue(splash.isFinishing());
        // Robolectric clears its dialog record between tests, so null here means the splash showed
        // no dialog at all.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aConfigThatCannotBeReadFails() throws Exception {
        // A config holding only showAds lacks the other fields, and the test expects parseJSON to
        // record that as status 2 rather than throw.
        Utils.parseJSON(new JSONObject("{\"showAds\": false}"));
        assertEquals(2, Constant.jsonLoadedStatus);
    }
}
