/*
 * Application entry point that initializes shared helpers in a fixed order, turns on privacy-gated
 * features outside the EU or once the EU protocol is agreed, configures the Infoc reporter, and
 * lastly initializes ThemeAppManager. It registers itself for activity lifecycle callbacks and
 * keeps a list of live activities, added on creation and removed on destruction.
 * finishAllActivities uses that list to close every tracked activity, newest first.
 */
package com.telbenex.launcher.theme;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cm.base.infoc.InfocReporter;
import com.cm.base.infoc.model.PublicParams;
import com.cm.base.infoc.model.ReportSwitch;
import com.cm.depends.DependsProvider;
import com.cm.kinfoc.base.InfocBase;
import com.telbenex.base.util.PrivacySettings;
import com.telbenex.base.volley.VolleyHelper;
import com.telbenex.launcher.cmbase.utils.BaseUtils;
import com.telbenex.launcher.cmbase.utils.EuProtocolUtils;
import com.telbenex.launcher.cmbase.utils.ReportUtils;
import com.telbenex.launcher.theme.base.ThemeAdEventSource;
import com.telbenex.launcher.theme.base.ThemeBaseHelper;
import com.telbenex.launcher.theme.base.report.ThemeReportConfig;

import java.util.LinkedList;
import java.util.List;

public class ThemeApplication extends Application implements Application.ActivityLifecycleCallbacks,
        ThemeAdEventSource {

    /**
     * Set in onCreate; null before the application has been created.
     */
    private static ThemeApplication instance;

    /**
     * Live activities in creation order, maintained only by the lifecycle callbacks below.
     */
    private List<Activity> activities = new LinkedList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        showAgreementIfNeeded();

        instance = this;
        registerActivityLifecycleCallbacks(this);

        BaseUtils.init();
        // Privacy is allowed when the device is outside the EU or the protocol is already agreed;
        // otherwise it is left as it was.
        if (!EuProtocolUtils.isEuropeanUnion(this)
                || EuProtocolUtils.hasAgreedProtocol(this)) {
            PrivacySettings.setAllowed(this, true);
        }
        EuProtocolUtils.init(this);
        VolleyHelper.init(this);
        ThemeBaseHelper.init(this);

        initInfoc();

        ThemeAppManager.getInstance().init(this);
    }

    private void initInfoc() {
        InfocBase.setDependsProvider(new DependsProvider());
        // Config must be initialized before isReportEnabled and getReportSetting are read below.
        ThemeReportConfig.getInstance().init();
        InfocReporter.setDebugMode(false);
        InfocReporter.setServerUrl("http://stats.example");

        boolean isOpen = ThemeReportConfig.isReportEnabled();
        // The report switch follows the config: OPEN when reporting is enabled, otherwise CLOSED.
        InfocReporter.setReportSwitch(getApplicationContext(),
                isOpen ? ReportSwitch.OPEN
                        : ReportSwitch.CLOSED);
        PublicParams publicParams = new PublicParams(getApplicationContext());
        publicParams.setData(ReportUtils.getPublicData(getApplicationContext()));

        InfocReporter.init(this, "beautify_public", ThemeReportConfig
                .getReportSetting(getApplicationContext()), 74, publicParams);
    }

    public void showAgreementIfNeeded() {
        if (EuProtocolUtils.isEuropeanUnion(this)) {
            EuProtocolUtils.hasAgreedProtocol(this);
        }
    }

    @Override
    public void finishAllActivities() {
        // Walks from the end so the newest activity finishes first. finish only requests closing
        // and removal happens later in onActivityDestroyed, so the list does not shrink during the
        // loop.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity == null) {
                continue;
            }
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Every created activity is tracked so finishAllActivities can reach it.
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Drops the destroyed activity so the list holds only live ones.
        activities.remove(activity);
    }

}
