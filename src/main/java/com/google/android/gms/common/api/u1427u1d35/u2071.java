/*
 * Receives requests through two generic methods that return the request type they are given, plus
 * connection events: an int cause, a Bundle hint, or a ConnectionResult with its API and priority.
 */
package com.google.android.gms.common.api.u1427u1d35;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.u1427u1d35_2;

public interface u2071 {

    <A extends u1427u1d35_2.u2c6u2d1, T extends u1427u1d35.u1427u1d35_2<? extends com.google.android.gms.common.api.uff9eu2c9, A>> T ʿʾ(T request);

    boolean ʿʾ();

    void ˆˑ();

    <A extends u1427u1d35_2.u2c6u2d1, R extends com.google.android.gms.common.api.uff9eu2c9, T extends u1427u1d35.u1427u1d35_2<R, A>> T ᐧᴵ(T request);

    void ᐧᴵ();

    void ᐧᴵ(int cause);

    void ᐧᴵ(Bundle connectionHint);

    void ᐧᴵ(ConnectionResult result, u1427u1d35_2<?> api, int apiPriority);

}
