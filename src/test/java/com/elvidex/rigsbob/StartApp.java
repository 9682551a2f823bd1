/*
 * Runs the whole start in one test with native graphics, so the screens are drawn as real pixels
 * and can be saved as pictures. The launcher intent from the manifest picks the first activity,
 * and the looper runs until that screen shows its loading text. mainAfter then hands over to the
 * main screen, whose first image must have loaded before the second picture is taken.
 */
package com.elvidex.rigsbob;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a user would, with Robolectric as the phone: the config server stand-in up,
 * the manifest's launcher activity launched and run through the splash to the main screen. What
 * the screen shows is saved to target/start-splash.png and target/start-main.png.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Phone.useConfigServer();
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when no activity has the launcher filter, which
        // would make the next line fail.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        Phone.runUntil(() -> ((TextView) splash.findViewById(R.id.loading_dot_black)).length() > 0);
        save(splash, "target/start-splash.png");
        Activity main = Phone.mainAfter(splash);
        // Until the first thumbnail has come from the config server.
        Phone.runUntil(() -> ((ImageView) main.findViewById(R.id.img_view)).getDrawable() != null);
        save(main, "target/start-main.png");
    }

    private static void save(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Width and height come from the laid-out decor view; both must be above zero, since
        // createBitmap throws otherwise.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + path);
    }
}
