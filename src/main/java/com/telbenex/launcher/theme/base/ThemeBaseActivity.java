/*
 * Base screen for a theme that shows the preview. The apply button hands the theme to the launcher
 * app, or opens the launcher's store page when it is missing. Subclasses supply the theme's
 * package, id, icon and preview drawables. onAdShowing and onAdFinished track ad progress, and
 * that state decides whether loading shows and whether the user may leave.
 */
package com.telbenex.launcher.theme.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.telbenex.base.util.AppUtils;
import com.telbenex.base.util.PackageNameHelper;
import com.telbenex.launcher.cmbase.utils.EuProtocolUtils;
import com.telbenex.launcher.theme.base.view.ThemePreviewView;

import java.util.List;

public abstract class ThemeBaseActivity extends Activity {

    protected ThemePreviewView previewView;
    protected boolean isShowing;
    /**
     * Becomes true once onAdFinished runs and is never reset, so loading shows only until the
     * first ad finishes.
     */
    private boolean adFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_base_activity);
        previewView = findViewById(R.id.preview_view);
        findViewById(R.id.preview_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyTheme();
            }
        });
    }

    private void applyTheme() {
        // An empty suffix yields the launcher's own package.
        String launcher = PackageNameHelper.getPackageName("");
        Intent intent = getPackageManager().getLaunchIntentForPackage(launcher);
        // A null intent means the launcher is not installed or has no launch activity, so its
        // store page is opened instead.
        if (intent == null) {
            AppUtils.openStorePage(this, launcher);
            return;
        }
        // These extras carry the subclass's theme package, id and icon resource to the launcher.
        intent.putExtra("intent_theme_package", getAppPackage());
        intent.putExtra("intent_theme_id", getThemeId());
        intent.putExtra("intent_theme_icon", getIconRes());
        startActivity(intent);
        // Every activity is closed after the hand-off. This needs ThemeBaseHelper.init to have run
        // with an application that implements ThemeAdEventSource.
        ThemeBaseHelper.finishAllActivities();
    }

    protected boolean isAgreed() {
        return EuProtocolUtils.hasAgreedProtocol(this);
    }

    protected boolean shouldShowLoading() {
        return !adFinished;
    }

    protected void onAdShowing() {
        isShowing = true;
    }

    protected void onAdFinished() {
        isShowing = false;
        adFinished = true;
    }

    /**
     * Leaving is refused until an ad has finished at least once.
     */
    protected boolean canExit() {
        return adFinished;
    }

    protected abstract List<Drawable> getPreviewDrawables();

    protected abstract String getAppPackage();

    protected abstract int getIconRes();

    protected abstract String getThemeId();
}
