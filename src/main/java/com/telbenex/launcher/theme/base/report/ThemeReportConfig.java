/*
 * Answers whether stats reporting is on by reading the PrivacySettings consent flag, using either
 * the context stored by init or a context passed in.
 */
package com.telbenex.launcher.theme.base.report;

import android.content.Context;

import com.cm.base.infoc.model.ReportSwitch;
import com.telbenex.base.util.PrivacySettings;
import com.telbenex.launcher.theme.base.ThemeBaseHelper;

public class ThemeReportConfig {
    private static final ThemeReportConfig INSTANCE = new ThemeReportConfig();

    private Context context;

    public static ThemeReportConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Must run after ThemeBaseHelper.init, or the stored context is null.
     */
    public void init() {
        context = ThemeBaseHelper.getContext();
    }

    public static boolean isReportEnabled() {
        // Reads the singleton's stored context, so init must have been called first.
        return PrivacySettings.isAllowed(INSTANCE.context);
    }

    public static ReportSwitch getReportSetting(Context context) {
        // Maps the consent flag to the reporting library's switch: OPEN once consent is recorded
        // and CLOSED before that.
        return PrivacySettings.isAllowed(context) ? ReportSwitch.OPEN : ReportSwitch.CLOSED;
    }
}
