/*
 * Tests the mod screen's buttons: download, folder, share, open game and instructions. Each test
 * opens the main screen and taps a row of the first category, row 0 being "Big Truck" and row 2
 * the locked "Race Car". It then checks the public Downloads folder, toasts, dialogs and started
 * intents.
 */
package com.elvidex.rigsbob;

import static com.elvidex.rigsbob.Phone.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvidex.rigsbob.activities.ActivityBrickRigs;
import com.elvidex.rigsbob.utils.Constant;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ModScreenTest {
    private ActivityBrickRigs main;

    /** Opens the main screen and taps the mod at that position of the first category. */
    private void openMod(int position) throws Exception {
        main = Phone.openMain(true);
        ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(position).performClick();
        Phone.idle();
    }

    /**
     * The same folder that checkFiles writes to, so a saved file can be found by its name.
     */
    private static File downloaded(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
    }

    @Test
    public void freeModDownloadsIntoTheDownloadsFolder() throws Exception {
        openMod(0);
        main.findViewById(R.id.btn_download).performClick();
        AlertDialog progress = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The expected name joins the category with the title in slug form, so "Big Truck" becomes
        // "big-truck".
        File saved = downloaded("mod_Vehicles_big-truck.zip");
        // Waits for both the file and the closing of the progress dialog before comparing bytes.
        Phone.runUntil(() -> saved.exists() && !progress.isShowing());
        // The saved file must match the file at that path byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/config/files/big_truck.zip")), Files.readAllBytes(saved.toPath()));
        assertEquals(main.getString(R.string.file_saved, saved.getName()), ShadowToast.getTextOfLatestToast());
        click(main, R.id.btn_folder);
        // The folder button opens the system's downloads view.
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void downloadIsSavedAfterTheModScreenIsLeft() throws Exception {
        // The download's result waits here until the mod screen has been left.
        TestScheduler resultThread = new TestScheduler();
        // Every scheduler that Rx asks for as its main thread becomes resultThread, which runs
        // queued work only on triggerActions.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> resultThread);
        try {
            openMod(0);
            click(main, R.id.btn_download);
            // The primary child of the nav host's fragment manager is the mod screen that was just
            // opened.
            Fragment item = main.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getPrimaryNavigationFragment();
            main.onSupportNavigateUp();
            // A fragment's context is null once it is detached, so the result is delivered only
            // after the mod screen is gone.
            Phone.runUntil(() -> item.getContext() == null);
            File saved = downloaded("mod_Vehicles_big-truck.zip");
            Phone.runUntil(() -> {
                resultThread.triggerActions();
                return saved.exists();
            });
        } finally {
            // Restores the normal main scheduler so later tests are not affected.
            RxAndroidPlugins.reset();
        }
    }

    @Test
    public void lockedModDownloadsOnAnAdErrorOnlyWhenAllowed() throws Exception {
        openMod(2);
        // The locked mod shows the reward icon. The test expects showReward's error path: a
        // reward_error toast with no progress dialog when allowDownloadOnError is false, and a
        // download when it is true.
        assertEquals(View.VISIBLE, main.findViewById(R.id.reward_icon).getVisibility());
        Constant.allowDownloadOnError = false;
        click(main, R.id.btn_download);
        assertEquals(main.getString(R.string.reward_error), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        Constant.allowDownloadOnError = true;
        click(main, R.id.btn_download);
        Phone.runUntil(() -> downloaded("mod_Vehicles_race-car.zip").exists());
    }

    @Test
    public void offlineDownloadOnlyToasts() throws Exception {
        openMod(0);
        // With no active network info, isNetworkAvailable returns false, so the tap ends in the
        // no_internet toast before any dialog or file exists.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(main, R.id.btn_download);
        assertEquals(main.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(downloaded("mod_Vehicles_big-truck.zip").exists());
    }

    @Test
    public void shareOpensTheChooserWithTheTextAndPackageName() throws Exception {
        openMod(0);
        click(main, R.id.btn_share);
        // The started chooser carries the send intent in EXTRA_INTENT. Its text is the share_mode
        // string followed by the app's package name.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.share_mode) + main.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void openGameStartsTheGameOrElseItsStorePage() throws Exception {
        openMod(0);
        click(main, R.id.btn_open_game);
        // With nothing installed under the target package, openApp falls back to the store page.
        // Once a launcher activity is registered for that package, the launch intent starts that
        // activity.
        assertEquals("market://details?id=com.example.game", shadowOf(main).getNextStartedActivity().getDataString());
        ComponentName game = new ComponentName("com.example.game", "com.example.game.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(game);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(game, launcher);
        click(main, R.id.btn_open_game);
        assertEquals(game, shadowOf(main).getNextStartedActivity().getComponent());
    }

    @Test
    public void instructionsOpenFromTheModScreen() throws Exception {
        openMod(0);
        click(main, R.id.button_open_instruction);
        // The mod screen's own button reaches the same term destination as the settings button.
        assertEquals(R.id.nav_fragment_term, Phone.destination(main));
    }
}
