/*
 * Runs a task on the main thread after a delay in milliseconds, and needs BaseUtils.init to have
 * run first.
 */
package com.telbenex.launcher.cmbase.utils;

public class ThreadUtils {

    public static void post(long delay, Runnable runnable) {
        BaseUtils.mainHandler.postDelayed(runnable, delay);
    }
}
