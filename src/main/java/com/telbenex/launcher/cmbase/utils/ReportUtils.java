/*
 * Builds a query-string fragment that names this app and the default locale.
 */
package com.telbenex.launcher.cmbase.utils;

import android.content.Context;

import java.util.Locale;

public class ReportUtils {

    public static String getPublicData(Context context) {
        // For an English-US default locale this yields pkg=<package>&lang=en_US.
        return "pkg=" + context.getPackageName() + "&lang=" + Locale.getDefault();
    }
}
