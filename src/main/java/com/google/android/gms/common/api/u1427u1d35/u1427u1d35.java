/*
 * Base class for a request that runs against a client of type A. ᐧᴵ(A) calls the subclass's ʿʾ(A).
 * A RemoteException from that call becomes a failed Status with code 8. A DeadObjectException
 * records that same failure and is then rethrown. A notifier can be stored with ᐧᴵ(notifier), and
 * ˏʾ hands it this request.
 */
package com.google.android.gms.common.api.u1427u1d35;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.u2bbu2bd;

import java.util.concurrent.atomic.AtomicReference;

public class u1427u1d35 {

    public abstract static class u1427u1d35_2<R extends com.google.android.gms.common.api.uff9eu2c9, A extends com.google.android.gms.common.api.u1427u1d35_2.u2c6u2d1> extends u2bfu2be<R> implements u2ceufe73.ufe73<A> {

        private final com.google.android.gms.common.api.u1427u1d35_2.u2cfu2be<A> ʿʾ;
        private AtomicReference<u2ceufe73.u2cfu2be> ˆˑ = new AtomicReference<>();

        protected u1427u1d35_2(com.google.android.gms.common.api.u1427u1d35_2.u2cfu2be<A> clientKey, com.google.android.gms.common.api.u2c6u2d1 client) {
            super(u2bbu2bd.ᐧᴵ(client, "GoogleApiClient must not be null"));
            this.ʿʾ = u2bbu2bd.ᐧᴵ(clientKey);
        }

        @Override
        public void ˆˑ() {
            ᐧᴵ((com.google.android.gms.common.api.u2c9u2c8) null);
        }

        @Override
        protected void ˏʾ() {
            // getAndSet(null) clears the reference as it reads it, so a stored notifier receives
            // this request at most once, even if ˏʾ runs again or on another thread.
            u2ceufe73.u2cfu2be notifier = this.ˆˑ.getAndSet(null);
            if (notifier != null) {
                notifier.ᐧᴵ(this);
            }
        }

        @Override
        public final void ᐧᴵ(Status status) {
            // Only a Status for which ﹳ() is false is accepted; the failure is wrapped by
            // ˆˑ(status) and passed on as the result.
            u2bbu2bd.ʿʾ(!status.ﹳ(), "Failed result must not be success");
            ᐧᴵ(ˆˑ(status));
        }

        @Override
        public final void ᐧᴵ(A client) {
            try {
                try {
                    ʿʾ(client);
                    return;
                } catch (DeadObjectException e) {
                    ᐧᴵ(e);
                    // The outer catch of Throwable catches this and sneakyThrow rethrows it
                    // unchecked, so callers still get the DeadObjectException although the method
                    // declares no checked exception.
                    throw e;
                } catch (RemoteException e) {
                    ᐧᴵ(e);
                    // Any other RemoteException ends here, with the failure recorded and nothing
                    // thrown.
                    return;
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        @Override
        public void ᐧᴵ(u2ceufe73.u2cfu2be notifier) {
            this.ˆˑ.set(notifier);
        }

        protected abstract void ʿʾ(A client) throws RemoteException;

        private void ᐧᴵ(RemoteException e) {
            // Status code 8 is always used, with the exception's localized message as text; the
            // third argument is null.
            ᐧᴵ(new Status(8, e.getLocalizedMessage(), null));
        }

        @Override
        public final com.google.android.gms.common.api.u1427u1d35_2.u2cfu2be<A> ʿʾ() {
            return this.ʿʾ;
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
