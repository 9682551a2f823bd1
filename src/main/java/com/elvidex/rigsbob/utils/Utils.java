/*
 * Static helpers for the screens. parseJSON turns the remote config into the Constant fields the
 * others read: ad settings for AdsController and showNative, the game package for openApp, the
 * links, the rate prompt, the mod categories, the more-apps list and the instructions. The rest
 * wrap platform calls: network status, OneSignal start-up, toasts, saving a download, opening the
 * game or a store page, and the "rated" flag in SharedPreferenceUtils.
 */
package com.elvidex.rigsbob.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.elvidex.rigsbob.R;
import com.elvidex.rigsbob.models.ModelBrickRigsInstruction;
import com.elvidex.rigsbob.models.ModelBrickRigsMod;
import com.elvidex.rigsbob.models.ModelBrickRigsMods;
import com.elvidex.rigsbob.models.ModelBrickRigsMoreApps;
import com.elvidex.rigsbob.models.ModelBrickRigsRateing;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.onesignal.OneSignal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class Utils {

    /**
     * Volley's listener for the remote config: fills Constant from it and sets jsonLoadedStatus to
     * 1, or to 2 when the config can't be read. The format is in the README.
     */
    public static void parseJSON(JSONObject json) {
        try {
            // Top-level keys are read with the get methods, which throw JSONException when a key
            // is missing or of the wrong type. Fields assigned before the failing key keep their
            // new values.
            Constant.showAds = json.getBoolean("showAds");
            Constant.ironsourceApi = json.getString("ironsourceApi");
            Constant.nativeAd = json.getString("nativeAd");
            Constant.interstitialClickNumList = json.getInt("interstitialClickNumList");
            Constant.interstitialClickNumActivities = json.getInt("interstitialClickNumActivities");
            Constant.allowDownloadOnError = json.getBoolean("allowDownloadOnError");
            Constant.oneSignal = json.getString("oneSignal");
            Constant.targetGamePackage = json.getString("targetGamePackage");
            Constant.privacyPolicy = json.getString("privacyPolicy");
            Constant.termOfUse = json.getString("termOfUse");

            // The model is stored only after all six keys have been read, so a failure here leaves
            // the previous Constant.rateModel in place.
            JSONObject rate = json.getJSONObject("rate");
            ModelBrickRigsRateing rateModel = new ModelBrickRigsRateing();
            rateModel.setTitle(rate.getString("title"));
            rateModel.setDescription(rate.getString("description"));
            rateModel.setImg(rate.getString("img"));
            rateModel.setMinStars(rate.getInt("minStars"));
            rateModel.setOpen(rate.getString("open"));
            rateModel.setForceRate(rate.getBoolean("forceRate"));
            Constant.rateModel = rateModel;

            // Categories keep the config's order.
            LinkedHashMap<String, ModelBrickRigsMods> modsModelList = new LinkedHashMap<>();
            // Unlike the keys inside an item, each category needs its "items" array and its
            // "category" name, or parsing fails.
            JSONArray categories = json.getJSONArray("mods");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.getJSONObject(i);
                JSONArray items = category.getJSONArray("items");
                List<ModelBrickRigsMod> mods = new ArrayList<>();
                for (int j = 0; j < items.length(); j++) {
                    // A null entry stays null: the list shows it, like "native" or untitled ones, as an ad.
                    JSONObject item = items.optJSONObject(j);
                    // Inside an item, the opt methods fill in missing keys: "" for strings, false
                    // for locked and, through strings(), an empty image list.
                    mods.add(item == null ? null : new ModelBrickRigsMod(item.optString("title"), item.optString("thumb"),
                            strings(item.optJSONArray("images")), item.optString("description"),
                            item.optBoolean("locked"), item.optString("source")));
                }
                ModelBrickRigsMods modsModel = new ModelBrickRigsMods();
                modsModel.setCategory(category.getString("category"));
                modsModel.setModItemsModelsList(mods);
                // A repeated category name replaces the earlier entry's items but keeps the first
                // one's position, as LinkedHashMap does on re-insertion.
                modsModelList.put(modsModel.getCategory(), modsModel);
            }
            // The map is assigned only after every category has parsed, so a failure above leaves
            // the previous map.
            Constant.modsModelList = modsModelList;

            List<ModelBrickRigsMoreApps> moreAppsModels = new ArrayList<>();
            JSONArray apps = json.getJSONArray("moreApps");
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                ModelBrickRigsMoreApps moreAppsModel = new ModelBrickRigsMoreApps();
                moreAppsModel.setTitle(app.getString("title"));
                moreAppsModel.setImg(app.getString("img"));
                moreAppsModel.setUrl(app.getString("url"));
                moreAppsModels.add(moreAppsModel);
            }
            Constant.moreAppsModels = moreAppsModels;

            List<ModelBrickRigsInstruction> instructionModels = new ArrayList<>();
            JSONArray instructions = json.getJSONArray("instructions");
            for (int i = 0; i < instructions.length(); i++) {
                JSONObject instruction = instructions.getJSONObject(i);
                instructionModels.add(new ModelBrickRigsInstruction(instruction.getString("img"), instruction.getString("text")));
            }
            Constant.instructionModels = instructionModels;
            // Set only at the end, so a status of 1 means every Constant field above comes from
            // this config.
            Constant.jsonLoadedStatus = 1;
        } catch (JSONException e) {
            showErrors(e.getMessage());
            Constant.jsonLoadedStatus = 2;
        }
    }

    /**
     * A null array, which optJSONArray gives for a missing "images" key, yields an empty list
     * rather than null.
     */
    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public static void showErrors(String message) {
        // String.valueOf turns a null exception message into the text "null". Nothing is logged
        // unless Constant.showLog is on.
        if (Constant.showLog) Log.e("Utils", String.valueOf(message));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the info is null and the result is false; a network that exists
        // but is not connected also gives false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Gives the same answer as isNetworkAvailable.
     */
    public static boolean getInternetStatus(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * Uses Constant.oneSignal as it stands at call time, so the config's id is used only if
     * parseJSON has already run.
     */
    public static void setupOneSignal(Context context) {
        OneSignal.initWithContext(context);
        OneSignal.setAppId(Constant.oneSignal);
    }

    public static void makeToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Whether the more-apps grid mixes in ad rows: ads are on and a native unit is configured.
     */
    public static boolean showNative() {
        // The null check comes first, so an unset nativeAd counts as off instead of throwing.
        return Constant.showAds && Constant.nativeAd != null && !Constant.nativeAd.isEmpty();
    }

    /**
     * Lower case, with each run of other characters turned into one "-": "Big Truck!" gives
     * "big-truck".
     */
    public static String toSlug(String text) {
        // Locale.ROOT keeps lower-casing the same whatever the device language. " --Race  Car"
        // gives "race-car", a text with no letters or digits gives "", and non-ASCII letters count
        // as other characters.
        return text.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    /**
     * Saves a downloaded file under its name in the public Downloads folder, which the toolbar's
     * folder button lists, and says so in a toast.
     */
    public static void checkFiles(Context context, String name, byte[] bytes) {
        // The folder is created if it is missing. A file with the same name is overwritten, since
        // FileOutputStream truncates it.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(bytes);
            // The toast comes after the write, so a failed write shows no toast and only logs
            // through showErrors.
            makeToast(context, context.getString(R.string.file_saved, name));
        } catch (IOException e) {
            showErrors(e.getMessage());
        }
    }

    /**
     * Starts the game, or opens its store page when it is not installed.
     */
    public static void openApp(Context context) {
        // This is null when the package is not installed or has no launcher activity, and then the
        // store page opens instead.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(Constant.targetGamePackage);
        if (launch != null) {
            context.startActivity(launch);
        } else {
            openStorePage(context, Constant.targetGamePackage);
        }
    }

    private static void openStorePage(Context context, String packageName) {
        // The market scheme hands the package name to the installed store app.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    /**
     * Shows the rate prompt on each start until the user has rated.
     */
    public static void showReview(Activity activity) {
        if (!new SharedPreferenceUtils(activity).getBoolean("rated")) {
            new RateDialog(activity).show();
        }
    }

    public static void showInAppReview(Activity activity) {
        // The flag is set before the flow starts, so showReview stops prompting even if the review
        // flow then fails.
        new SharedPreferenceUtils(activity).putBoolean("rated", true);
        ReviewManager manager = ReviewManagerFactory.create(activity);
        // Launching needs the ReviewInfo that the request returns; when the request fails, nothing
        // is shown.
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) manager.launchReviewFlow(activity, task.getResult());
        });
    }

    public static void rateApp(Activity activity) {
        // Opens the store page of this app's own package, not the game's.
        new SharedPreferenceUtils(activity).putBoolean("rated", true);
        openStorePage(activity, activity.getPackageName());
    }

    /**
     * The screen's width in pixels for 1, its height for 2.
     */
    public static int getDeviceSize(Activity activity, int dimension) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Any value other than 1, including 0, returns the height.
        return dimension == 1 ? metrics.widthPixels : metrics.heightPixels;
    }
}
