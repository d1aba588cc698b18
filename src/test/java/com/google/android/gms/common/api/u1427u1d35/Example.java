/*
 * A runnable demonstration of the behaviour the tests check. A call whose client step throws
 * RemoteException reports a failed Status to its listener. A callbacks object then forwards three
 * kinds of event to a proxy handler that prints their arguments.
 */
package com.google.android.gms.common.api.u1427u1d35;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.u1427u1d35_2;
import com.google.android.gms.common.api.u2cfu2be;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/** The README's example: a call whose client fails, and the callbacks forwarding to a handler. */
public class Example {

    public static void main(String[] args) {
        u1427u1d35.u1427u1d35_2<ApiCallTest.Result, u1427u1d35_2.u2c6u2d1> call =
                new u1427u1d35.u1427u1d35_2<ApiCallTest.Result, u1427u1d35_2.u2c6u2d1>(
                        new u1427u1d35_2.u2cfu2be<>(), new com.google.android.gms.common.api.u2c6u2d1()) {
                    @Override
                    protected void ʿʾ(u1427u1d35_2.u2c6u2d1 client) {
                        // Goes through ApiCallTest.Call.sneaky because ʿʾ does not declare
                        // RemoteException.
                        ApiCallTest.Call.<RuntimeException>sneaky(new RemoteException("service gone"));
                    }

                    @Override
                    protected ApiCallTest.Result ˆˑ(Status status) {
                        return new ApiCallTest.Result(status);
                    }
                };
        // Registered before the call runs so that the failed status is printed; by the tests'
        // assertions it has code 8 and the message service gone.
        call.ᐧᴵ((u2cfu2be.u1427u1d35) status -> System.out.println(
                "failed status: " + status.getStatusCode() + " " + status.getStatusMessage()));
        // The client can be an empty implementation because ʿʾ above ignores it.
        call.ᐧᴵ(new u1427u1d35_2.u2c6u2d1() {
        });

        u2c6u2d1 callbacks = new u2c6u2d1(new u1427u1d35_2<>(), 1);
        // The handler must be attached before any event is forwarded, or forwarding throws
        // NullPointerException.
        callbacks.ᐧᴵ((u2071) Proxy.newProxyInstance(Example.class.getClassLoader(),
                new Class<?>[]{u2071.class}, (proxy, method, params) -> {
                    System.out.println("handler got " + Arrays.toString(params));
                    return null;
                }));
        callbacks.ᐧᴵ(2);
        callbacks.ᐧᴵ(new Bundle());
        // Printed with the api and 1 appended after the ConnectionResult, as the matching test
        // expects.
        callbacks.ᐧᴵ(new ConnectionResult());
    }
}
