/*
 * Builds package names by appending a suffix to the launcher's package, so an empty suffix gives
 * that package itself.
 */
package com.telbenex.base.util;

public class PackageNameHelper {
    private static final String LAUNCHER_PACKAGE = "com.telbenex.launcher";

    public static String getPackageName(String suffix) {
        return LAUNCHER_PACKAGE + suffix;
    }
}
