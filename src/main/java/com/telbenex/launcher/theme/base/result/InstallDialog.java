/*
 * A dialog that names a theme and offers one install button, which opens that theme's store page;
 * AlertDialog dismisses itself after the button runs.
 */
package com.telbenex.launcher.theme.base.result;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.telbenex.base.util.AppUtils;
import com.telbenex.launcher.theme.base.R;

public class InstallDialog extends AlertDialog {

    public InstallDialog(final Context context, final ThemeItem item) {
        super(context);
        setMessage(item.getName());
        setButton(BUTTON_POSITIVE, context.getString(R.string.install), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Uses the context the dialog was built with, so that context must be able to
                // start activities.
                AppUtils.openStorePage(context, item.getPackageName());
            }
        });
    }
}
