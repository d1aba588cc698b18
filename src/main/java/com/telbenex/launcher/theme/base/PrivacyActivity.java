/*
 * Shows the privacy text as the activity's whole content, using a plain TextView built in code
 * rather than inflated from a layout.
 */
package com.telbenex.launcher.theme.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class PrivacyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.privacy_text);
        setContentView(text);
    }
}
