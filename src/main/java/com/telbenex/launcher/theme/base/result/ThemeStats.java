/*
 * Names the result-screen stats table and sends its three kinds of event, each as one key and
 * value, none in real time.
 */
package com.telbenex.launcher.theme.base.result;

import com.telbenex.launcher.theme.base.report.StatsReporter;

public class ThemeStats {
    /**
     * Package-private so that ThemeResultAdapter can report click positions to the same table.
     */
    static final String TABLE = "beautify_theme_result";

    public static void reportCloseAction(String action) {
        StatsReporter.report(false, TABLE, "click", action);
    }

    public static void reportShownCount(String count) {
        StatsReporter.report(false, TABLE, "shown", count);
    }

    public static void reportDataLoaded(String loaded) {
        StatsReporter.report(false, TABLE, "loaded", loaded);
    }
}
