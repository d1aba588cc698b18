// Stand-in for Play services' result callback.
package com.google.android.gms.common.api;

public interface u2c9u2c8<R extends uff9eu2c9> {
    void ᐧᴵ(R result);
}
