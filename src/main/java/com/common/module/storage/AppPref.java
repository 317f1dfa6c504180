package com.common.module.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences.
 */
public class AppPref {
    private static final String PREF_NAME = "AppPref";

    private final SharedPreferences preferences;

    private AppPref(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a new wrapper. Android caches SharedPreferences per name, so all wrappers
     * share one store.
     */
    public static AppPref getInstance(Context context) {
        return new AppPref(context);
    }

    /**
     * Throws ClassCastException if the key holds another type, such as an int stored through
     * setValue.
     */
    public boolean getValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public String getValue(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void setValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
