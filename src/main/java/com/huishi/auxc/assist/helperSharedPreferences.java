package com.huishi.auxc.assist;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the legacy line's small SharedPreferences helper (the class is missing from the tree):
 * string values by key in one preferences file. A missing key reads as "".
 */
public class helperSharedPreferences {
    private static final String NAME = "helperSharedPreferences";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, Context context) {
        return prefs(context).getString(key, "");
    }

    public static void putString(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }
}
