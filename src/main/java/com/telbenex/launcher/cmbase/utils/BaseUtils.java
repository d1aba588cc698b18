/*
 * Creates the main-thread Handler that ThreadUtils posts through, so init must run before any
 * ThreadUtils.post call.
 */
package com.telbenex.launcher.cmbase.utils;

import android.os.Handler;
import android.os.Looper;

public class BaseUtils {
    /**
     * Package-private so that ThreadUtils, in the same package, can reach it; it is null until
     * init runs.
     */
    static Handler mainHandler;

    public static void init() {
        mainHandler = new Handler(Looper.getMainLooper());
    }
}
