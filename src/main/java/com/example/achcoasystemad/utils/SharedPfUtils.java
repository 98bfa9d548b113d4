package com.example.achcoasystemad.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one SharedPreferences file, named when it is got.
 */
public class SharedPfUtils {
    private final String name;

    private SharedPfUtils(String name) {
        this.name = name;
    }

    public static SharedPfUtils getPreferencesUtils(String name) {
        return new SharedPfUtils(name);
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    /** The saved value, or "" when there is none. */
    public String get(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public void remove(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }
}
