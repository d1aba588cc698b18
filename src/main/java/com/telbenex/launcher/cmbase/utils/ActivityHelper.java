/*
 * Locks a given activity to portrait by setting its requested orientation.
 */
package com.telbenex.launcher.cmbase.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class ActivityHelper {

    public static void prepare(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
