/*
 * Implemented by the application object, which ThemeBaseHelper.init casts to this type, to close
 * every open activity.
 */
package com.telbenex.launcher.theme.base;

public interface ThemeAdEventSource {
    void finishAllActivities();
}
