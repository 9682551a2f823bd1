/*
 * Thin wrapper over the app's default SharedPreferences for int and boolean values. Writes use
 * apply(), which updates memory at once and saves to disk in the background.
 */
package com.elvidex.rigsbob.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferenceUtils {
    private final SharedPreferences preferences;
    private final Context context;

    public SharedPreferenceUtils(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.context = context;
    }

    public int getInt(String key, int def){
        return preferences.getInt(key, def);
    }

    /**
     * A missing key reads as false, so a "rated" flag never written counts as not set.
     */
    public boolean getBoolean(String key){
        return preferences.getBoolean(key, false);
    }

    public void putInt(String key, int value){
        // apply() does not report failure, unlike commit().
        preferences.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value){
        preferences.edit().putBoolean(key, value).apply();
    }

}
