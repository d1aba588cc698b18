// Stand-in for Play services' api: its client type and the key that names a client.
package com.google.android.gms.common.api;

public final class u1427u1d35_2<O> {
    public interface u2c6u2d1 {
    }

    public static final class u2cfu2be<C extends u2c6u2d1> {
    }
}
