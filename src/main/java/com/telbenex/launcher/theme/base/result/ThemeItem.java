/*
 * A theme's fixed package and name plus a changeable list position; the position stays 0 until
 * setPosition is called, and it is the value that click reports send.
 */
package com.telbenex.launcher.theme.base.result;

public class ThemeItem {
    private final String packageName;
    private final String name;
    private int position;

    public ThemeItem(String packageName, String name) {
        this.packageName = packageName;
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
