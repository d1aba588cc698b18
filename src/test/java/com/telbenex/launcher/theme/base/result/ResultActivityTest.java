/*
 * Checks ThemeResultActivity against a local ThemeServer on port 8090 that serves
 * stubs/catalogue.tsv: paging until there is no more, row numbering across pages, the error view
 * and retry, where close and back lead for each launcher version, the EU policy agreement and the
 * home key. Only tests that call startServer() have a server, so in the others the first load
 * fails and the error view shows; stopServer runs after every test to free the port. Some tests
 * skip the network and feed rows to bindItems through bind(), or create a DataCallback directly to
 * report a failed load-more.
 */
package com.telbenex.launcher.theme.base.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.telbenex.launcher.theme.Screens;
import com.telbenex.launcher.theme.base.PrivacyActivity;
import com.telbenex.launcher.theme.base.R;
import com.telbenex.launcher.theme.server.ThemeServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null unless the test started the server; it must be stopped after the test, or the next
     * startServer() would find port 8090 taken.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            // A delay of 0 closes the server at once, without waiting for open exchanges to end.
            server.stop(0);
        }
    }

    private void startServer() throws Exception {
        // The catalogue path is relative to the working directory; the tests show the list loads
        // only while a server listens on this port.
        server = ThemeServer.start(8090, "stubs/catalogue.tsv");
    }

    /**
     * Builds the screen from the same intent Screens uses; each call gives a new, set-up activity.
     */
    private ThemeResultActivity start() {
        return Robolectric.buildActivity(ThemeResultActivity.class, Screens.resultIntent())
                .setup().get();
    }

    /**
     * Makes count new items named p0, n0 onward, so names repeat across calls, and appends them to
     * all before binding; bindItems gives each item it is passed its position, so all keeps every
     * bound item in order with the position it got.
     */
    private static List<ThemeItem> bind(ThemeResultActivity activity, List<ThemeItem> all,
                                        int count, boolean isLoadMore) {
        List<ThemeItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add(new ThemeItem("p" + i, "n" + i));
        }
        all.addAll(items);
        activity.bindItems(items, isLoadMore);
        return all;
    }

    /**
     * Positions in list order, for comparing with the expected numbering.
     */
    private static List<Integer> positions(List<ThemeItem> items) {
        List<Integer> positions = new ArrayList<>();
        for (ThemeItem item : items) {
            positions.add(item.getPosition());
        }
        return positions;
    }

    /**
     * isShown is true only if the retry view and all its ancestors are visible and it is attached,
     * so a hidden parent also counts as no error.
     */
    private static boolean errorShown(ThemeResultActivity activity) {
        View retry = activity.findViewById(R.id.theme_result_retry_view);
        return retry != null && retry.isShown();
    }

    /**
     * Text of the row at the last adapter position, which the tests take to be the footer; null
     * while that row isn't laid out, for example when scrolled away, and a ClassCastException if
     * it isn't a TextView.
     */
    private static String footer(RecyclerView list) {
        View last = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        return last == null ? null : ((TextView) last).getText().toString();
    }

    @Test
    public void listsThemesLoadsMoreUntilNoMoreAndRecommendsOne() throws Exception {
        // Installs the aurora theme package before the screen starts; the test then expects the
        // first row's button to open its store page and a dialog naming Blue Lagoon.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.telbenex.theme.aurora";
        shadowOf(app.getPackageManager()).installPackage(installed);
        startServer();
        ThemeResultActivity activity = start();
        final RecyclerView list = activity.findViewById(R.id.theme_result_recycle_view);
        // Each round scrolls to the last row so the list asks for the next page, until the footer
        // shows the no-more text; at the end the adapter holds 8 items, footer included.
        assertTrue(Screens.waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return app.getString(R.string.theme_result_no_more).equals(footer(list));
        }));
        assertEquals(8, list.getAdapter().getItemCount());
        // findViewByPosition returns null for rows that aren't laid out, so after scrolling back
        // the test waits for row 0 before clicking inside it.
        list.scrollToPosition(0);
        assertTrue(Screens.waitFor(() -> list.getLayoutManager().findViewByPosition(0) != null));
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.theme_result_item_first)
                .performClick();
        assertEquals("market://details?id=com.telbenex.theme.aurora",
                shadowOf(app).getNextStartedActivity().getDataString());

        // The dialog names the recommended theme; its positive button leads to that theme's store
        // page once the looper has run what the click posted.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Blue Lagoon", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.telbenex.theme.bluelagoon",
                shadowOf(app).getNextStartedActivity().getDataString());

        // Called directly with DRAGGING, as a user's drag would report it; the applied-success
        // banner must be hidden then.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_DRAGGING);
        assertEquals(View.GONE,
                activity.findViewById(R.id.theme_result_applied_success_layout).getVisibility());
    }

    @Test
    public void rowsAreNumberedAcrossPagesAndAFailedLoadMoreKeepsTheNumbering() throws Exception {
        // No server is running, so the first load fails; waiting for the error view makes sure
        // that failure has landed before rows are bound by hand.
        final ThemeResultActivity activity = start();
        assertTrue(Screens.waitFor(() -> errorShown(activity)));
        // Rows are numbered in groups of three: item k (from 0) gets (k / 3 + 1) * 10 + k % 3 + 1,
        // so the seventh item, k = 6, gets 31.
        List<ThemeItem> all = bind(activity, new ArrayList<>(), 7, false);
        assertEquals(List.of(11, 12, 13, 21, 22, 23, 31), positions(all));
        // Load-more pages continue the count rather than restarting it: one item gives 32, and six
        // more give 33, 41, 42, 43, 51, 52.
        bind(activity, all, 1, true);
        bind(activity, all, 6, true);
        assertEquals(List.of(11, 12, 13, 21, 22, 23, 31, 32, 33, 41, 42, 43, 51, 52),
                positions(all));
        // DataCallback is an inner class, so it is created on the activity; onFailure for a
        // load-more reports a failed next page, with null and 0 as the other arguments.
        activity.new DataCallback(ResultContract.LoadType.LoadMore).onFailure(null, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        // After the failure numbering goes on from 52 unchanged: the next two items get 53 and 61,
        // the 15th and 16th in all.
        bind(activity, all, 1, true);
        bind(activity, all, 1, true);
        assertEquals(List.of(53, 61), positions(all).subList(14, 16));
    }

    @Test
    public void failedFirstLoadShowsTheErrorViewAndRetryFillsTheList() throws Exception {
        final ThemeResultActivity activity = start();
        // The server starts only after the error view shows, so the retry click is what loads the
        // list; more than 3 items and a hidden error view mean it worked.
        assertTrue(Screens.waitFor(() -> errorShown(activity)));
        startServer();
        activity.findViewById(R.id.theme_result_retry_view).performClick();
        final RecyclerView list = activity.findViewById(R.id.theme_result_recycle_view);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() > 3));
        assertFalse(errorShown(activity));
    }

    @Test
    public void closeGoesToTheLauncherHomeFromVersion10800() {
        // versionCode 10799 is one below the threshold, so close only finishes the activity and
        // starts nothing.
        PackageInfo launcher = new PackageInfo();
        launcher.packageName = "com.telbenex.launcher";
        launcher.versionCode = 10799;
        shadowOf(app.getPackageManager()).installPackage(launcher);
        ThemeResultActivity activity = start();
        activity.findViewById(R.id.theme_result_close_view).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The same PackageInfo is edited and installed again to replace the entry; from 10800 on,
        // back starts a HOME intent limited to the launcher package.
        launcher.versionCode = 10800;
        shadowOf(app.getPackageManager()).installPackage(launcher);
        activity = start();
        activity.onBackPressed();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals("com.telbenex.launcher", home.getPackage());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void policyButtonAsksForTheAgreementThenOpensThePrivacyScreen() {
        // In Germany the policy button is visible; its first click shows the agreement dialog and
        // starts nothing, agreeing dismisses the dialog, and only the next click opens
        // PrivacyActivity.
        ThemeResultActivity activity = start();
        View policy = activity.findViewById(R.id.theme_result_europe_policy_view);
        assertEquals(View.VISIBLE, policy.getVisibility());
        policy.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        dialog.findViewById(R.id.agreement_agree).performClick();
        assertFalse(dialog.isShowing());
        policy.performClick();
        assertEquals(PrivacyActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeKeyClosesTheScreen() {
        ThemeResultActivity activity = start();
        // The system sends ACTION_CLOSE_SYSTEM_DIALOGS with reason homekey when the home key is
        // pressed; the activity must have registered its receiver during setup, and idling the
        // main looper delivers the broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
