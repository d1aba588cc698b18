/*
 * Thin static wrappers over Android's package manager, resource table and activity launcher; each
 * needs a caller-supplied Context and none keeps state.
 */
package com.telbenex.base.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AppUtils {

    /**
     * Returns 0 when the package is not installed, so a 0 result means the package is absent.
     */
    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Looks the name up in this app's own package, and the platform returns 0 when no such
     * resource exists.
     */
    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * startActivity throws ActivityNotFoundException if no installed app handles market: links.
     */
    public static void openStorePage(Context context, String packageName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageName)));
    }
}
