/*
 * Stores one consent flag in private shared preferences, and the flag reads false until setAllowed
 * runs, so reporting stays off by default.
 */
package com.telbenex.base.util;

import android.content.Context;

public class PrivacySettings {
    private static final String PREFS_NAME = "privacy_settings";
    private static final String KEY_ALLOWED = "allowed";

    public static void setAllowed(Context context, boolean allowed) {
        // apply writes to disk in the background, but isAllowed sees the new value at once.
        context.getSharedPreferences(PREFS_NAME, 0).edit().putBoolean(KEY_ALLOWED, allowed).apply();
    }

    public static boolean isAllowed(Context context) {
        return context.getSharedPreferences(PREFS_NAME, 0).getBoolean(KEY_ALLOWED, false);
    }
}
