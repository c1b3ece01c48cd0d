/*
 * Reads and writes String values by key in the default SharedPreferences of the given context; a
 * key never set reads back as the defaultValue passed in.
 */
package com.mireren.zhalute.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Strings kept in the app's default SharedPreferences.
 */
public class SPUtils {

    public static String getPrefString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        // apply writes to disk in the background, yet a later get on the same preferences sees the
        // value at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
