/*
 * Broadcast receiver whose onReceive does nothing with any context or intent it gets.
 */
package com.telbenex.launcher.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PlaceholderReceiverA
        extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
