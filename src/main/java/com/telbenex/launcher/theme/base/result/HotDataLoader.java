/*
 * A second loader instance with its own page counter and in-flight flag; it takes all of its
 * request logic from ResultLoader.
 */
package com.telbenex.launcher.theme.base.result;

/**
 * Loads the hot themes, keeping its own page apart from the recommend list's.
 */
public class HotDataLoader extends ResultLoader {
    private static final HotDataLoader INSTANCE = new HotDataLoader();

    public static HotDataLoader getInstance() {
        return INSTANCE;
    }
}
