/*
 * Keeps boolean flags in one private preferences file named after the app's package, so calls made
 * with any of the app's contexts read and write the same store.
 */
package com.tortelor.peppapigcallgame;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept in the app's shared preferences.
 */
public class SharedPreferencesFactory {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        // apply saves in the background, but a getBoolean that follows at once already sees the
        // new value.
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
