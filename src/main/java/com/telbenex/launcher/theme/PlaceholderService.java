/*
 * Service with no work of its own; onBind returns null, so binding clients get no interface.
 */
package com.telbenex.launcher.theme;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PlaceholderService
        extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
