/*
 * Tracks the EU consent agreement. RegionUtils decides the region, and the agreement is kept as a
 * preference flag. Agreeing also turns on the shared PrivacySettings flag that gates reporting.
 * init must run before agreeProtocol, because agreeProtocol uses the stored application context.
 */
package com.telbenex.launcher.cmbase.utils;

import android.content.Context;

import com.telbenex.base.util.PrivacySettings;

public class EuProtocolUtils {
    private static final String PREFS_NAME = "isFirstLauncher";
    private static final String KEY_AGREED = "isAgreeEuropeUnionProtocol";

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean isEuropeanUnion(Context context) {
        return RegionUtils.isEuropeUnion(context);
    }

    public static boolean hasAgreedProtocol(Context context) {
        // Reads false until agreeProtocol has run, so EU users keep seeing the agreement until
        // they accept it.
        return context.getSharedPreferences(PREFS_NAME, 0).getBoolean(KEY_AGREED, false);
    }

    public static void agreeProtocol() {
        // Both flags are set together, so the stored agreement and the reporting switch stay in
        // step.
        appContext.getSharedPreferences(PREFS_NAME, 0).edit().putBoolean(KEY_AGREED, true).apply();
        PrivacySettings.setAllowed(appContext, true);
    }
}
