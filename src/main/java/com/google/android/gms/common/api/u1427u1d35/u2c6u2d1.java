/*
 * Forwards connection callbacks to an attached u2071 handler. A failed ConnectionResult is passed
 * on together with the API and priority given to the constructor. Each callback first checks that
 * a handler is attached.
 */
package com.google.android.gms.common.api.u1427u1d35;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.u1427u1d35_2;
import com.google.android.gms.common.internal.u2bbu2bd;

public class u2c6u2d1 implements com.google.android.gms.common.api.u2c6u2d1.u2bfu2be, com.google.android.gms.common.api.u2c6u2d1.u2c6u2d1_2 {

    private u2071 ˆˑ;
    private final int ʿʾ;
    public final u1427u1d35_2<?> ᐧᴵ;

    public u2c6u2d1(u1427u1d35_2<?> apiMethod, int priority) {
        this.ᐧᴵ = apiMethod;
        this.ʿʾ = priority;
    }

    /**
     * Must be called before any callback arrives; until then ˆˑ is null and the check in ᐧᴵ()
     * fails.
     */
    public void ᐧᴵ(u2071 handler){
        this.ˆˑ = handler;
    }


    private void ᐧᴵ() {
        u2bbu2bd.ᐧᴵ(ˆˑ, "Callbacks must be attached to a GoogleApiClient instance before connecting the client.");
    }

    @Override
    public void ᐧᴵ(int cause) {
        ᐧᴵ();
        ˆˑ.ᐧᴵ(cause);
    }

    @Override
    public void ᐧᴵ(Bundle bundle) {
        ᐧᴵ();
        ˆˑ.ᐧᴵ(bundle);
    }

    @Override
    public void ᐧᴵ(ConnectionResult connectionResult) {
        ᐧᴵ();
        ˆˑ.ᐧᴵ(connectionResult, ᐧᴵ, ʿʾ);
    }

}
