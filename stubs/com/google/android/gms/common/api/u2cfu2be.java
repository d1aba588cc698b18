// Stand-in for Play services' pending result.
package com.google.android.gms.common.api;

public abstract class u2cfu2be<R extends uff9eu2c9> {
    public interface u1427u1d35 {
        void ᐧᴵ(Status status);
    }

    public abstract void ᐧᴵ(u1427u1d35 listener);

    public abstract void ᐧᴵ(u2c9u2c8<? super R> callback);

    public abstract Integer ᐧᴵ();
}
