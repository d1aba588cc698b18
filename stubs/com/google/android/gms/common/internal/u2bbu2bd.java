// Stand-in for Play services' preconditions.
package com.google.android.gms.common.internal;

public final class u2bbu2bd {
    public static <T> T ᐧᴵ(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T ᐧᴵ(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static void ʿʾ(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}
