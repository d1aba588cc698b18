/*
 * A dialog wrapping an AgreementView that closes on either choice; when agreeing, the view has
 * already saved consent by the time onAgree runs.
 */
package com.telbenex.launcher.theme.base.view;

import android.app.AlertDialog;
import android.content.Context;

public class ThemeLoadingDialog extends AlertDialog implements AgreementView.AgreeListener {

    public ThemeLoadingDialog(Context context) {
        super(context);
        AgreementView agreementView = new AgreementView(context);
        agreementView.setAgreeListener(this);
        setView(agreementView);
    }

    /**
     * Shows the theme's icon resource and name in the dialog's title area.
     */
    public void setThemeInfo(int icon, String name) {
        setIcon(icon);
        setTitle(name);
    }

    @Override
    public void onAgree() {
        dismiss();
    }

    @Override
    public void onCancel() {
        dismiss();
    }
}
