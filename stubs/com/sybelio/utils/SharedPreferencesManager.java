package com.sybelio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the maker's preferences helper: values kept in the named Android SharedPreferences
 * file.
 */
public class SharedPreferencesManager {
    private static SharedPreferences prefs(String file) {
        return Utils.getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static int getInt(String file, String key, int defValue) {
        return prefs(file).getInt(key, defValue);
    }

    public static void putInt(String file, String key, int value) {
        prefs(file).edit().putInt(key, value).apply();
    }

    public static String getString(String file, String key, String defValue) {
        return prefs(file).getString(key, defValue);
    }

    public static void putString(String file, String key, String value) {
        prefs(file).edit().putString(key, value).apply();
    }
}
