// Stand-in for Play services' api client and its connection callbacks.
package com.google.android.gms.common.api;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class u2c6u2d1 {
    public interface u2bfu2be {
        void ᐧᴵ(int cause);

        void ᐧᴵ(Bundle connectionHint);
    }

    public interface u2c6u2d1_2 {
        void ᐧᴵ(ConnectionResult result);
    }
}
