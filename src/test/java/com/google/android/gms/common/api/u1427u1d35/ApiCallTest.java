/*
 * Tests a call base class and its helpers through a subclass whose client step either returns
 * normally or throws a chosen exception, recording every Status its listener receives. The
 * assertions fix how failures become Status objects and that a call refuses success statuses. They
 * also require that a failed pending result yields only its status, and that callbacks need an
 * attached handler before they forward anything.
 */
package com.google.android.gms.common.api.u1427u1d35;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.u1427u1d35_2;
import com.google.android.gms.common.api.u2c9u2c8;
import com.google.android.gms.common.api.u2cfu2be;
import com.google.android.gms.common.api.uff9eu2c9;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class ApiCallTest {

    /**
     * A minimal result that wraps the Status it was built from; ˆˑ returns it.
     */
    static class Result implements uff9eu2c9 {
        final Status status;

        Result(Status status) {
            this.status = status;
        }

        @Override
        public Status ᐧᴵ() {
            return status;
        }
    }

    /** A call whose client throws the given exception, or runs when it is null. */
    static class Call extends u1427u1d35.u1427u1d35_2<Result, u1427u1d35_2.u2c6u2d1> {
        /**
         * Every Status delivered to the listener registered in the constructor, in order.
         */
        final List<Status> statuses = new ArrayList<>();
        Exception thrown;
        int runs;

        Call(Exception thrown) {
            super(new u1427u1d35_2.u2cfu2be<>(), new com.google.android.gms.common.api.u2c6u2d1());
            this.thrown = thrown;
            // Registers statuses::add so each test can inspect which statuses the call reported.
            ᐧᴵ((u2cfu2be.u1427u1d35) statuses::add);
        }

        @Override
        protected void ʿʾ(u1427u1d35_2.u2c6u2d1 client) {
            runs++;
            if (thrown != null) {
                // sneaky lets the test throw a checked RemoteException from a method that does not
                // declare it.
                Call.<RuntimeException>sneaky(thrown);
            }
        }

        /**
         * The cast to T is erased at run time, so the original exception is thrown unchanged. With
         * T inferred as RuntimeException, the compiler requires no throws clause.
         */
        @SuppressWarnings("unchecked")
        static <T extends Exception> void sneaky(Exception e) throws T {
            throw (T) e;
        }

        /**
         * The test expects ˆˑ to build its result from the status it is given.
         */
        @Override
        protected Result ˆˑ(Status status) {
            return new Result(status);
        }
    }

    /**
     * An empty client is enough, because ʿʾ in Call ignores its argument.
     */
    private static final u1427u1d35_2.u2c6u2d1 CLIENT = new u1427u1d35_2.u2c6u2d1() {
    };

    @Test
    public void runsAgainstTheClientAndTurnsRemoteFailuresIntoFailedStatus() {
        Call ok = new Call(null);
        ok.ᐧᴵ(CLIENT);
        assertEquals(1, ok.runs);
        // A client step that returns normally must report no status.
        assertTrue(ok.statuses.isEmpty());

        Call remote = new Call(new RemoteException("gone"));
        remote.ᐧᴵ(CLIENT);
        // The status must have code 8 and carry the exception's message.
        assertEquals(8, remote.statuses.get(0).getStatusCode());
        assertEquals("gone", remote.statuses.get(0).getStatusMessage());

        Call dead = new Call(new DeadObjectException());
        // DeadObjectException is a RemoteException subclass, so it must both produce a code 8
        // status and propagate to the caller.
        assertThrows(DeadObjectException.class, () -> dead.ᐧᴵ(CLIENT));
        assertEquals(8, dead.statuses.get(0).getStatusCode());

        // Building a call with a null client must fail at once, in the constructor.
        NullPointerException noClient = assertThrows(NullPointerException.class,
                () -> new u1427u1d35.u1427u1d35_2<Result, u1427u1d35_2.u2c6u2d1>(
                        new u1427u1d35_2.u2cfu2be<>(), null) {
                    @Override
                    protected void ʿʾ(u1427u1d35_2.u2c6u2d1 client) {
                    }

                    @Override
                    protected Result ˆˑ(Status status) {
                        return null;
                    }
                });
        assertEquals("GoogleApiClient must not be null", noClient.getMessage());
    }

    @Test
    public void refusesSuccessAndTellsTheNotifierOnce() {
        Call call = new Call(null);
        // A status with code 0 must be rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> call.ᐧᴵ(new Status(0, null, null)));
        List<u2bfu2be<?>> told = new ArrayList<>();
        // The cast selects the overload that takes a notifier, and told records whatever that
        // notifier is given.
        call.ᐧᴵ((u2ceufe73.u2cfu2be) told::add);
        call.ᐧᴵ(new Status(13, "failed", null));
        call.ˏʾ();
        // After a failed status and a call to ˏʾ, the notifier must have received exactly one
        // object, and that object must be the call itself.
        assertEquals(1, told.size());
        assertSame(call, told.get(0));
    }

    @Test
    public void failedPendingResultOnlyGivesItsStatus() {
        Status status = new Status(8, "failed", null);
        // A pending result built from nothing but a status.
        u1d35u1d62<Result> failed = new u1d35u1d62<>(status);
        assertSame(status, failed.ʿʾ());
        // Every way of listening for or waiting on its result must throw
        // UnsupportedOperationException, leaving the status as the only thing available.
        assertThrows(UnsupportedOperationException.class, () -> failed.ᐧᴵ((u2cfu2be.u1427u1d35) s -> { }));
        assertThrows(UnsupportedOperationException.class, () -> failed.ᐧᴵ((u2c9u2c8<Result>) r -> { }));
        assertThrows(UnsupportedOperationException.class, failed::ᐧᴵ);
    }

    @Test
    public void callbacksNeedAHandlerAndForwardToIt() {
        // api and 3 are the values the test expects back beside a ConnectionResult.
        u1427u1d35_2<?> api = new u1427u1d35_2<>();
        u2c6u2d1 callbacks = new u2c6u2d1(api, 3);
        // Forwarding before a handler is attached must fail with a NullPointerException that says
        // so.
        NullPointerException unattached = assertThrows(NullPointerException.class,
                () -> callbacks.ᐧᴵ(1));
        assertTrue(unattached.getMessage().startsWith("Callbacks must be attached"));

        List<List<Object>> calls = new ArrayList<>();
        // A dynamic proxy stands in for the handler and records each call's arguments.
        callbacks.ᐧᴵ((u2071) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{u2071.class}, (proxy, method, args) -> calls.add(List.of(args))));
        ConnectionResult result = new ConnectionResult();
        callbacks.ᐧᴵ(2);
        callbacks.ᐧᴵ(Bundle.EMPTY);
        callbacks.ᐧᴵ(result);
        // An int and a Bundle must arrive alone, while a ConnectionResult must arrive with the api
        // and the number given to the constructor.
        assertEquals(List.of(List.of(2), List.of(Bundle.EMPTY), List.of(result, api, 3)), calls);
    }
}
