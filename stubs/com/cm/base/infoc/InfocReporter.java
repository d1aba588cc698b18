// Stand-in for the report SDK: it sends nothing; while the switch is OPEN each report (table,
// key=value pairs, public data) goes to the log.
package com.cm.base.infoc;

import android.content.Context;
import android.util.Log;

import com.cm.base.infoc.model.PublicParams;
import com.cm.base.infoc.model.ReportSwitch;

public class InfocReporter {
    private static ReportSwitch reportSwitch = ReportSwitch.CLOSED;
    private static PublicParams publicParams;

    public static void setDebugMode(boolean debug) {
    }

    public static void setServerUrl(String url) {
    }

    public static void setReportSwitch(Context context, ReportSwitch value) {
        reportSwitch = value;
    }

    public static void init(Context context, String product, ReportSwitch setting, int productId,
                            PublicParams params) {
        reportSwitch = setting;
        publicParams = params;
    }

    public static void updateSetting(Context context, ReportSwitch setting) {
        reportSwitch = setting;
    }

    public static void report(boolean realTime, String table, String... keyValues) {
        if (reportSwitch == ReportSwitch.OPEN) {
            StringBuilder line = new StringBuilder(table);
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                line.append(' ').append(keyValues[i]).append('=').append(keyValues[i + 1]);
            }
            Log.i("InfocReporter", line + " " + publicParams);
        }
    }
}
