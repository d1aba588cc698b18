/*
 * Activity with no behavior of its own: onCreate only runs the base Activity setup.
 */
package com.telbenex.launcher.theme;

import android.app.Activity;
import android.os.Bundle;

public class PlaceholderActivityC extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
