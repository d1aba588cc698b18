// Stand-in for Play services' status: a code (success when <= 0) and a message.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public final class Status {
    private final int code;
    private final String message;

    /**
     * Drops resolution; Play services' Status keeps it.
     */
    public Status(int code, String message, PendingIntent resolution) {
        this.code = code;
        this.message = message;
    }

    public int getStatusCode() {
        return code;
    }

    public String getStatusMessage() {
        return message;
    }

    public boolean ﹳ() {
        return code <= 0;
    }
}
