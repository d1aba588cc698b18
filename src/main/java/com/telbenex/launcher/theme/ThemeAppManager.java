/*
 * Process-wide singleton that keeps the application context passed to init; the context stays null
 * until init runs.
 */
package com.telbenex.launcher.theme;

import android.content.Context;

public class ThemeAppManager {
    private static final ThemeAppManager INSTANCE = new ThemeAppManager();

    private Context context;

    public static ThemeAppManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeping the application context rather than the caller's context avoids holding on to an
        // activity.
        this.context = context.getApplicationContext();
    }
}
