/*
 * Builds one AdsController at application start and keeps it in a static field, so all screens and
 * lists share its interstitial counters.
 */
package com.elvidex.rigsbob;

import android.app.Application;

import com.elvidex.rigsbob.utils.AdsController;

/**
 * The application: holds the one ads controller that the screens and lists share.
 */
public class MyBrickRigsApp extends Application {
    public static AdsController adsController;

    @Override
    public void onCreate() {
        super.onCreate();
        adsController = new AdsController();
    }
}
