/*
 * Drives ThemePreviewAdActivity under Robolectric and checks what a user sees: the ad overlay in
 * ad_container, how many preview pages appear for a given launcher version, where the apply button
 * sends the user, and how the EU agreement holds back the back key. Every test builds a fresh
 * activity through start() and, where needed, shapes the device first: a launcher package or Home
 * activity in the shadow package manager, an agreement flag in shared preferences, no active
 * network, or the de-rDE qualifiers. Intents the activity starts are read back with
 * getNextStartedActivity, which takes them off the queue in order.
 */
package com.telbenex.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.launcher.theme.t211799923.R;
import com.telbenex.base.util.PrivacySettings;
import com.telbenex.base.volley.VolleyHelper;
import com.telbenex.launcher.cmbase.utils.EuProtocolUtils;
import com.telbenex.launcher.theme.business.ThemeBusinessManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    /**
     * Package name of the launcher: the fake installed package, the store page id and the package
     * of the Home component all use it.
     */
    private static final String LAUNCHER = "com.telbenex.launcher";
    /**
     * JUnit makes a new instance for each test and Robolectric a new application, so preferences
     * and installed packages set in one test don't carry into the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() takes the activity through create, start, post-create, resume and visible, so its
     * views exist when this returns; the activity gets no extras.
     */
    private ThemePreviewAdActivity start() {
        return Robolectric.buildActivity(ThemePreviewAdActivity.class).setup().get();
    }

    /**
     * Number of views in ad_container: the tests read 0 as no overlay and 1 as the agreement
     * overlay being shown.
     */
    private static int overlays(ThemePreviewAdActivity activity) {
        return ((ViewGroup) activity.findViewById(R.id.ad_container)).getChildCount();
    }

    /**
     * Registers a package named LAUNCHER with the given versionCode;
     * optionalPagesNeedLauncher50000 installs twice and relies on the second info replacing the
     * first for the same package name.
     */
    private void installLauncher(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = LAUNCHER;
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void appStartsAndPreviewShowsAfterTheAdCloses() {
        // Outside the EU, with default qualifiers, privacy is allowed and the Volley request queue
        // exists before any activity is built.
        assertTrue(PrivacySettings.isAllowed(app));
        assertTrue(VolleyHelper.getRequestQueue() != null);
        ThemePreviewAdActivity activity = start();
        // Right after setup the ad service reports ready while ad_container holds no overlay, so
        // the preview is visible at once.
        assertTrue(ThemeBusinessManager.INSTANCE.isReady());
        assertEquals(0, overlays(activity));
        assertEquals(app.getString(R.string.app_name),
                ((android.widget.TextView) activity.findViewById(R.id.preview_name)).getText());
        // No launcher is installed here, so only the two base pages appear.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.preview_pages)).getChildCount());
        // With no overlay or agreement up, the first back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void optionalPagesNeedLauncher50000() {
        // The check is inclusive at 50000: 49999 gives 2 pages and 50000 gives 4; each start()
        // builds a new activity, which reads the installed version as it sets up.
        installLauncher(49999);
        assertEquals(2, ((ViewGroup) start().findViewById(R.id.preview_pages)).getChildCount());
        installLauncher(50000);
        assertEquals(4, ((ViewGroup) start().findViewById(R.id.preview_pages)).getChildCount());
    }

    @Test
    public void applyWithoutLauncherOpensItsStorePage() {
        start().findViewById(R.id.preview_apply).performClick();
        assertEquals("market://details?id=" + LAUNCHER,
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void applyHandsTheThemeToTheLauncherAndClosesTheApp() {
        // Declares a Home activity in the launcher package with a MAIN/LAUNCHER filter, so the
        // package manager can resolve a launch activity for it; with that, apply starts this
        // component directly instead of the store page.
        ComponentName home = new ComponentName(LAUNCHER, LAUNCHER + ".Home");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, filter);
        ThemePreviewAdActivity activity = start();
        activity.findViewById(R.id.preview_apply).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(home, intent.getComponent());
        // The launcher receives the theme's package, id and icon resource as extras, and the
        // activity finishes once it has handed them over.
        assertEquals(app.getPackageName(), intent.getStringExtra("intent_theme_package"));
        // The expected id is the same digits as the suffix of the R class package.
        assertEquals("211799923", intent.getStringExtra("intent_theme_id"));
        assertEquals(R.drawable.ic_launcher, intent.getIntExtra("intent_theme_icon", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void noOverlayNorAgreementOnceAgreed() {
        // Mode 0 is MODE_PRIVATE, and apply() updates the in-memory values at once, so the
        // activity reads the flag as it starts; with it, even in Germany neither the overlay nor
        // the preview's own agreement view appears.
        app.getSharedPreferences("isFirstLauncher", 0).edit()
                .putBoolean("isAgreeEuropeUnionProtocol", true).apply();
        ThemePreviewAdActivity activity = start();
        assertEquals(0, overlays(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.preview_agreement_view).getVisibility());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void euOverlayAgreementBlocksBackUntilAgreed() {
        // In Germany privacy is not allowed until the agreement is given.
        assertFalse(PrivacySettings.isAllowed(app));
        ThemePreviewAdActivity activity = start();
        // Idling the main looper runs what setup posted; after it the overlay carrying the
        // agreement view sits in ad_container.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, overlays(activity));
        // Back is swallowed while the agreement overlay is up.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Agreeing inside the overlay stores the agreement, which also allows privacy.
        activity.findViewById(R.id.ad_agreement_view).findViewById(R.id.agreement_agree).performClick();
        assertTrue(EuProtocolUtils.hasAgreedProtocol(app));
        assertTrue(PrivacySettings.isAllowed(app));
        // The overlay outlives the click and a plain idle; it is gone only once 300 ms of
        // main-looper time have passed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, overlays(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, overlays(activity));
        // With the overlay gone and the agreement given, back finishes again.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void euCancelRemovesTheOverlay() {
        ThemePreviewAdActivity activity = start();
        // Cancel removes the overlay at once, stores no agreement, and leaves back free to finish
        // the activity.
        activity.findViewById(R.id.ad_agreement_view).findViewById(R.id.agreement_cancel).performClick();
        assertEquals(0, overlays(activity));
        assertFalse(EuProtocolUtils.hasAgreedProtocol(app));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void offlineNoOverlayAndPreviewAgreementTakesTheFirstBack() {
        // A null active network makes the device offline: in Germany no overlay appears, and the
        // preview's own agreement view is shown instead.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        ThemePreviewAdActivity activity = start();
        assertEquals(0, overlays(activity));
        View agreement = activity.findViewById(R.id.preview_agreement_view);
        assertEquals(View.VISIBLE, agreement.getVisibility());
        // The first back only hides that agreement view; the second finishes.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, agreement.getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
