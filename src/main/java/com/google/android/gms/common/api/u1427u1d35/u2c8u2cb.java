/*
 * Holds a volatile L; ᐧᴵ() sets it to null, visible across threads.
 */
package com.google.android.gms.common.api.u1427u1d35;

public final class u2c8u2cb<L> {

    private volatile L ᐧᴵ;

    public void ᐧᴵ(){
        ᐧᴵ = null;
    }

}
