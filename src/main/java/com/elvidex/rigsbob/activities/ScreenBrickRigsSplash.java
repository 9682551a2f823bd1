/*
 * Plays a splash animation with cycling loading dots while a JSON config is fetched with Volley.
 * The result is shared through Constant.jsonLoadedStatus: the success path goes to
 * Utils.parseJSON, and the error handler sets the status to 2. When the animation ends, checkData
 * waits Constant.splashLoadingTime and then polls every 500 ms. On status 1 it sets up OneSignal
 * and IronSource and opens the main activity. On any other status it offers a retry dialog if the
 * device is offline and closes the app if it is online.
 */
package com.elvidex.rigsbob.activities;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.elvidex.rigsbob.databinding.ActivitySplashScreenBinding;
import com.elvidex.rigsbob.utils.Constant;
import com.elvidex.rigsbob.utils.InternetDialog;
import com.elvidex.rigsbob.utils.Utils;
import com.ironsource.mediationsdk.IronSource;

public class ScreenBrickRigsSplash extends AppCompatActivity {
    private ActivitySplashScreenBinding binding;
    private boolean loadingFromLocal = false;
    /**
     * Goes from 1 to 4 in each cycle of changeLoading and is set back to 0 after the four-dot
     * step.
     */
    private int loadingCount = 0;
    /**
     * Created lazily by loadOnline, reused by retries and stopped in onDestroy.
     */
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySplashScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // checkData starts only here, so the splash lasts at least the animation plus
                // splashLoadingTime.
                checkData();
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {
            }
        });
        // The request starts before the animation ends, so the download overlaps the splash.
        loadOnline();
        changeLoading();
    }

    /**
     * Cycles the dot text every 800 ms: one dot at 0.8 s, two at 1.6 s, three at 2.4 s, four at
     * 3.2 s. The count then resets and the cycle repeats until the activity is destroyed.
     */
    private void changeLoading() {
        // Created on the main thread in onCreate, so the posted text updates run on the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingCount++;
                if (loadingCount == 1) {
                    binding.loadingDotBlack.setText(".");
                    binding.loadingDotWhite.setText(".");
                } else if (loadingCount == 2) {
                    binding.loadingDotBlack.setText(". .");
                    binding.loadingDotWhite.setText(". .");
                } else if (loadingCount == 3) {
                    binding.loadingDotBlack.setText(". . .");
                    binding.loadingDotWhite.setText(". . .");
                } else {
                    binding.loadingDotBlack.setText(". . . .");
                    binding.loadingDotWhite.setText(". . . .");
                    loadingCount = 0;
                }
                if (!isDestroyed()) handler.postDelayed(this, 800);
            }
        }, 800);
    }

    private void loadOnline() {
        // One queue serves the first load and every retry; it is stopped when the activity is
        // destroyed.
        if (queue == null) queue = Volley.newRequestQueue(this);
        // A null body makes this a plain GET to Constant.jsonURL, and a successful response goes
        // to Utils.parseJSON.
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, Constant.jsonURL, null, Utils::parseJSON,
                error -> {
                    Utils.showErrors(error.getMessage());
                    // 2: loading failed
                    Constant.jsonLoadedStatus = 2;
                });
        // Caching is off, so every call, retries included, fetches fresh data instead of a cached
        // reply.
        objectRequest.setShouldCache(false);
        queue.add(objectRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so no further queued requests are processed
        // after the splash is gone.
        if (queue != null) queue.stop();
    }

    private void checkData() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 0: still loading, 1: loaded, otherwise failed
                if (Constant.jsonLoadedStatus == 0) {
                    // Neither callback has set a result yet. The check repeats every 500 ms with
                    // no limit on attempts.
                    handler.postDelayed(this, 500);
                } else if (Constant.jsonLoadedStatus == 1) {
                    // Both SDKs are set up only on the success path, before the main activity is
                    // launched.
                    Utils.setupOneSignal(ScreenBrickRigsSplash.this);
                    IronSource.init(ScreenBrickRigsSplash.this, Constant.ironsourceApi, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER, IronSource.AD_UNIT.REWARDED_VIDEO);
                    Intent intent = new Intent(ScreenBrickRigsSplash.this, ActivityBrickRigs.class);
                    startActivity(intent);
                    // finish removes the splash, so pressing back on the main screen does not
                    // return to it.
                    finish();
                } else {
                    InternetDialog internetDialog = new InternetDialog(ScreenBrickRigsSplash.this);
                    // A retry is offered only when the device reports no connection. A failure
                    // while online closes the app at once.
                    if (!Utils.getInternetStatus(ScreenBrickRigsSplash.this)) {
                        internetDialog.setInterface(new InternetDialog.DialogInterface() {
                            @Override
                            public void onRetry() {
                                // Setting the status back to 0 before the new request makes the
                                // new checkData wait for that request. Otherwise it would see the
                                // old failure value 2 at once and show the dialog again.
                                Constant.jsonLoadedStatus = 0;
                                loadOnline();
                                // The new check again waits splashLoadingTime before its first
                                // look at the status.
                                checkData();
                            }

                            @Override
                            public void onClose() {
                                finishAffinity();
                            }
                        });
                        internetDialog.show();
                    } else {
                        finishAffinity();
                    }
                }
            }
        }, Constant.splashLoadingTime);
    }
}
