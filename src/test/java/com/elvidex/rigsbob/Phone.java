/*
 * Helpers shared by the Robolectric tests and the start run: they drive the main looper under a
 * real-time limit, click views, read the navigation destination, and set the app's static Constant
 * fields before an activity is built. useConfigServer must run before any splash or main activity
 * starts, since it points Constant.jsonURL at the local server and resets jsonLoadedStatus.
 * openMain also fills Constant from the sample file and stores the rated flag, so the main screen
 * sees what the splash would have left. mainAfter is for runs that begin at the splash and hand
 * over to the activity it starts.
 */
package com.elvidex.rigsbob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.navigation.Navigation;

import com.elvidex.rigsbob.activities.ActivityBrickRigs;
import com.elvidex.rigsbob.utils.Constant;
import com.elvidex.rigsbob.utils.SharedPreferenceUtils;
import com.elvidex.rigsbob.utils.Utils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import configserver.ConfigServer;

/**
 * The phone's part for the tests and the start: the config server, the main looper, the activities
 * that Robolectric does not start by itself.
 */
public class Phone {
    /** Runs the main looper, in 100 ms steps of its clock, until the condition holds (10 s at most). */
    public static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // The limit is on real time, not the looper's clock: each pass moves the paused clock 100
        // ms and sleeps 10 ms so work on other threads can progress, so 10 s of wall time allows
        // at most about 1000 passes.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Checking once more after the loop lets a condition that became true on the last pass
        // succeed; otherwise the test fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static void idle() {
        // Runs only the tasks already due on the main looper and does not move its clock, so
        // delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The id of the main screen's current destination. */
    public static int destination(Activity main) {
        // getCurrentDestination is null until a graph is set, so call this only after the main
        // screen has been through setup.
        return Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    /** Starts the config server and points the app at it. */
    public static void useConfigServer() throws Exception {
        ConfigServer.start();
        Constant.jsonURL = ConfigServer.CONFIG_URL;
        // Reset so the result of an earlier load does not carry into this run; SplashTest expects
        // 2 after a config that cannot be read.
        Constant.jsonLoadedStatus = 0;
    }

    /** Fills Constant from the sample config, as the splash does, and opens the main screen. */
    public static ActivityBrickRigs openMain(boolean rated) throws Exception {
        useConfigServer();
        // The path is relative to the working directory, so the tests must run from the project
        // root; parsing here replaces the splash's download, so the main screen starts with
        // Constant filled.
        Utils.parseJSON(new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/config/brickrigs.json")))));
        // Stored before the activity is built so its start sees it; RateDialogTest passes false
        // and then expects a RateDialog to be showing.
        new SharedPreferenceUtils(RuntimeEnvironment.getApplication()).putBoolean("rated", rated);
        ActivityBrickRigs activity = Robolectric.buildActivity(ActivityBrickRigs.class).setup().get();
        idle();
        return activity;
    }

    /** Runs the splash until it starts the main screen, then launches that as the system would. */
    public static ActivityBrickRigs mainAfter(Activity splash) throws InterruptedException {
        Intent[] next = new Intent[1];
        // A one-slot array lets the lambda keep the intent it found, since a lambda cannot assign
        // a local variable.
        runUntil(() -> (next[0] = shadowOf(splash).peekNextStartedActivity()) != null);
        assertEquals(ActivityBrickRigs.class.getName(), next[0].getComponent().getClassName());
        // Robolectric does not start the activity the splash asked for, so it is built from that
        // same intent and taken through create, start and resume.
        return Robolectric.buildActivity(ActivityBrickRigs.class, next[0]).setup().get();
    }
}
