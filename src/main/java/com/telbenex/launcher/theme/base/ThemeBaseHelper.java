/*
 * Keeps the application context and the activity-closing hook. init must first run with the
 * Application object, because getContext and finishAllActivities both rely on it.
 */
package com.telbenex.launcher.theme.base;

import android.content.Context;

public class ThemeBaseHelper {
    private static Context context;
    private static ThemeAdEventSource eventSource;

    public static void init(Context app) {
        context = app.getApplicationContext();
        // The cast throws ClassCastException unless the passed object implements
        // ThemeAdEventSource.
        eventSource = (ThemeAdEventSource) app;
    }

    public static Context getContext() {
        return context;
    }

    public static void finishAllActivities() {
        eventSource.finishAllActivities();
    }
}
