// Stand-in for Play services' base pending result: it holds the result and tells the status
// listeners and the callback when the result is set.
package com.google.android.gms.common.api.u1427u1d35;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.u2c9u2c8;
import com.google.android.gms.common.api.uff9eu2c9;

import java.util.ArrayList;
import java.util.List;

public abstract class u2bfu2be<R extends uff9eu2c9> extends com.google.android.gms.common.api.u2cfu2be<R> {
    private final List<com.google.android.gms.common.api.u2cfu2be.u1427u1d35> listeners = new ArrayList<>();
    private u2c9u2c8<? super R> callback;
    private R result;

    protected u2bfu2be(com.google.android.gms.common.api.u2c6u2d1 client) {
    }

    protected abstract R ˆˑ(Status status);

    public final void ᐧᴵ(R result) {
        this.result = result;
        for (com.google.android.gms.common.api.u2cfu2be.u1427u1d35 listener : listeners) {
            listener.ᐧᴵ(result.ᐧᴵ());
        }
        if (callback != null) {
            callback.ᐧᴵ(result);
        }
        ˏʾ();
    }

    protected void ˏʾ() {
    }

    @Override
    public void ᐧᴵ(com.google.android.gms.common.api.u2cfu2be.u1427u1d35 listener) {
        if (result != null) {
            listener.ᐧᴵ(result.ᐧᴵ());
        } else {
            listeners.add(listener);
        }
    }

    @Override
    public void ᐧᴵ(u2c9u2c8<? super R> callback) {
        this.callback = callback;
    }

    @Override
    public Integer ᐧᴵ() {
        return null;
    }
}
