/*
 * Forwards a report to InfocReporter, with keyValues alternating key and value, as ThemeStats and
 * ThemeResultAdapter pass them.
 */
package com.telbenex.launcher.theme.base.report;

import com.cm.base.infoc.InfocReporter;

public class StatsReporter {

    public static void report(boolean realTime, String table, String... keyValues) {
        InfocReporter.report(realTime, table, keyValues);
    }
}
