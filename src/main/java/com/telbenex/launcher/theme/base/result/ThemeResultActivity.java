/*
 * Shows the screen that follows a theme being applied: a list of themes in rows of three, filled
 * by HotDataLoader, plus a one-time install suggestion from ResultLoader. onCreate starts both
 * loads in initData before initViews builds the list. DataCallback posts its results through
 * ThreadUtils, and bindItems merges them into the shared items list and groupCount, which later
 * load-more pages extend. Reaching the end of ThemeResultRecycleView calls loadMore, and the first
 * drag hides the success banner. Close, back, home-key and assist broadcasts end the activity;
 * close and back first try to open the home screen of the package in themeService.
 */
package com.telbenex.launcher.theme.base.result;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.telbenex.launcher.cmbase.utils.ActivityHelper;
import com.telbenex.launcher.cmbase.utils.RegionUtils;
import com.telbenex.launcher.cmbase.utils.ThreadUtils;
import com.telbenex.launcher.theme.base.R;
import com.telbenex.launcher.theme.base.PrivacyActivity;
import com.telbenex.launcher.theme.base.report.StatsReporter;
import com.telbenex.launcher.theme.base.view.ThemeLoadingDialog;
import com.telbenex.launcher.theme.business.ThemeBusinessManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ThemeResultActivity extends Activity implements View.OnClickListener
        ,ThemeResultRecycleView.LoadMoreListener {
    /**
     * Intent extra keys read in initData; the service extra holds the package name used for the
     * version check and the home intent.
     */
    private static final String INTENT_THEME_APK_ID = "intent_theme_id";
    private static final String INTENT_THEME_ICON = "intent_theme_icon";
    private static final String INTENT_THEME_SERVICE = "intent_theme_service";
    private static final String THEME_APK_APPLY_SUCCESS = "beautify_theme_result";
    private static final String RESULT_POPUP_SHOW = "beautify_themeapk_result_popups";
    private static final String PREFS_NAME = "isFirstLauncher";

    private View successLayout;
    private ImageView closeView;
    private ImageView europePolicyView;
    private DataCallback cacheCallback;
    private DataCallback loadMoreCallback;

    /**
     * Stays -1 when the launching intent has no icon extra.
     */
    private int themeIcon = -1;
    private String themeService = null;
    private String themeId = null;
    private ThemeResultRecycleView recycleView;
    private ThemeResultAdapter resultAdapter;
    private ViewStub errorViewStub;
    private ImageView retryView;
    /**
     * Rows shown by the adapter; kept across bindItems calls so a load-more page can fill the free
     * places of the last row.
     */
    private List<ThemeResultAdapter.ItemRow> items = new ArrayList<>();

    /**
     * Set from the hasMore flag of each list response.
     */
    protected boolean loadMoreShown = false;
    /**
     * Number of rows already numbered; bindItems adds it to the row index when it computes
     * positions, and a full rebind resets it to 0.
     */
    protected int groupCount = 0;

    private ThemeLoadingDialog dialog;
    private SharedPreferences prefs;
    private ThemeItem recommendItem;

    private SystemDialogReceiver systemDialogReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_result_view);
        // initData runs first so that themeIcon is read before initViews may build the loading
        // dialog with it.
        initData();
        initViews();
        registerDialogReceiver(this);
    }

    private void registerDialogReceiver(Context context) {
        // The null check keeps a second call from registering another receiver.
        if (systemDialogReceiver == null) {
            systemDialogReceiver = new SystemDialogReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(systemDialogReceiver, filter);
        }
    }

    private void unregisterDialogReceiver(Context context) {
        if (systemDialogReceiver != null) {
            context.unregisterReceiver(systemDialogReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThemeBusinessManager.INSTANCE.release();
        unregisterDialogReceiver(this);
    }

    private void initData() {
        ActivityHelper.prepare(ThemeResultActivity.this);
        // Kept in a field so the retry button can reuse this callback with the Refresh type.
        cacheCallback = new DataCallback(ResultContract.LoadType.LoadCache);
        HotDataLoader.getInstance().load("DATA_HOT"
                , cacheCallback, ResultContract.LoadType.LoadCache, null);
        // No reference is kept; this callback only decides whether to offer the install dialog.
        RecommendCallback recommendCallback = new RecommendCallback(ResultContract.LoadType.LoadCache);
        ResultLoader.getInstance().load(""
                , recommendCallback, ResultContract.LoadType.LoadCache, null);
        prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        themeIcon = getIntent().getIntExtra(INTENT_THEME_ICON, -1);
        themeService = getIntent().getStringExtra(INTENT_THEME_SERVICE);
        themeId = getIntent().getStringExtra(INTENT_THEME_APK_ID);
    }

    /**
     * Lazily creates a single LoadMore callback and reuses it for every page request.
     */
    public void loadMore() {
        if (loadMoreCallback == null) {
            loadMoreCallback = new DataCallback(ResultContract.LoadType.LoadMore);
        }
        // onReachEnd may call this several times in a row; the loader runs one load-more request
        // at a time.
        HotDataLoader.getInstance().load("DATA_HOT"
                , loadMoreCallback, ResultContract.LoadType.LoadMore, null);
    }

    private void initViews() {
        successLayout = findViewById(R.id.theme_result_applied_success_layout);
        recycleView = findViewById(R.id.theme_result_recycle_view);
        LinearLayoutManager manager = new LinearLayoutManager(ThemeResultActivity.this);
        recycleView.setManager(manager);
        resultAdapter = new ThemeResultAdapter(ThemeResultActivity.this);
        recycleView.setMineAdapter(resultAdapter);
        recycleView.setLoadMoreListener(this);

        europePolicyView = findViewById(R.id.theme_result_europe_policy_view);
        europePolicyView.setOnClickListener(this);
        closeView = findViewById(R.id.theme_result_close_view);
        closeView.setOnClickListener(this);

        // Only in the EU region is the policy view shown and a loading dialog built for it.
        if (RegionUtils.isEuropeUnion(ThemeResultActivity.this)) {
            europePolicyView.setVisibility(View.VISIBLE);
            // The dialog is only built here; onClick shows it when the policy view is tapped
            // before the protocol is agreed.
            showLoadingDialog();
        }
    }

    private void showLoadingDialog() {
        dialog = new ThemeLoadingDialog(ThemeResultActivity.this);
        dialog.setThemeInfo(themeIcon,getString(R.string.app_name));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.theme_result_close_view) {
            leaveResult();
            // Close reports action "4", back reports "5", each followed by how many items the
            // adapter has shown.
            ThemeStats.reportCloseAction("4");
            ThemeStats.reportShownCount("" + resultAdapter.getShownCount());
            finish();
        } else if (id == R.id.theme_result_retry_view) {
            // Retry switches cacheCallback to Refresh; because that is not LoadMore, a result
            // resets the adapter and rebuilds the list from scratch.
            errorViewStub.setVisibility(View.GONE);
            if (cacheCallback != null) {
                cacheCallback.setLoadType(ResultContract.LoadType.Refresh);
                HotDataLoader.getInstance().load("DATA_HOT", cacheCallback
                        , ResultContract.LoadType.Refresh
                        , null);
            }
        } else if (id == R.id.theme_result_europe_policy_view) {
            // With agreement stored in prefs the privacy screen opens; otherwise the dialog is
            // shown, which outside the EU was never built, so nothing happens.
            if (RegionUtils.isEuropeUnion(ThemeResultActivity.this)
                    && prefs.getBoolean("isAgreeEuropeUnionProtocol", false)) {
                StatsReporter.report(true,"beautify_privacy","showcase","0","place","2","click","0");
                StatsReporter.report(true,THEME_APK_APPLY_SUCCESS, "click", "6");
                Intent intent = new Intent(ThemeResultActivity.this, PrivacyActivity.class);
                intent.putExtra("from", "from_result");
                startActivity(intent);
            } else {
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the super call, then reports and finishes like the close button.
        leaveResult();
        ThemeStats.reportCloseAction("5");
        ThemeStats.reportShownCount("" + resultAdapter.getShownCount());
        finish();
    }

    // Go back to the home screen only if the installed launcher is new enough
    private void leaveResult() {
        // With themeService null or not installed, the version check returns false and no home
        // intent is sent.
        if (isAppVersionAtLeast(10800)) {
            launchHomeScreen();
        }
    }

    /**
     * Sends a HOME intent limited to the themeService package; any exception from starting it,
     * such as no matching activity, is swallowed.
     */
    private void launchHomeScreen() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            intent.setPackage(themeService);
            ThemeResultActivity.this.startActivity(intent);
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Compares the installed versionCode with the threshold: 10800 or higher gives true, 10799
     * gives false, and a lookup failure leaves false.
     */
    private boolean isAppVersionAtLeast(int needVersion) {
        boolean result = false;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(themeService, 0);
            result = packageInfo.versionCode >= needVersion;
        } catch (Exception e) {
            // not installed
        }
        return result;
    }

    @Override
    public void onReachEnd() {
        loadMore();
    }

    @Override
    public void onScrollStarted() {
        hideSuccessLayout();
    }

    private void hideSuccessLayout(){
        if(successLayout != null) {
            successLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first item, in list order, whose package name matches no installed package, or
     * null when all are installed; each item is checked against the whole installed list.
     */
    private ThemeItem findNotInstalledItem(List<ThemeItem> themeItems) {
        PackageManager manager = getPackageManager();
        List<PackageInfo> infoList = manager.getInstalledPackages(0);
        int size = themeItems.size();
        ThemeItem result = null;
        for (int i = 0; i < size; i++) {
            boolean contains = false;
            for (int j = 0; j < infoList.size(); j++) {
                if (themeItems.get(i).getPackageName().equals(infoList.get(j).packageName)) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                result = themeItems.get(i);
                break;
            }
        }
        return result;
    }
    /**
     * Handles the ResultLoader response; unlike DataCallback it checks isFinishing on the calling
     * thread and posts only the dialog.
     */
    class RecommendCallback implements ResultContract.ResultCallback<ResultResponse> {

        private ResultContract.LoadType loadType;

        public RecommendCallback(ResultContract.LoadType loadType) {
            this.loadType = loadType;
        }

        @Override
        public void onSuccess(JSONObject certificate, final ResultResponse response) {
            // A null response is handled as a failure, so the popup stats report status "2".
            if (response == null) {
                onFailure(certificate, 0, null);
                return;
            }
            if (ThemeResultActivity.this.isFinishing()) {
                return;
            }
            if (!(response instanceof ListResponse)) {
                return;
            }
            ListResponse listResponse = (ListResponse) response;
            List<ThemeItem> items = listResponse.getItems();
            if (items != null && items.size() > 0) {
                recommendItem = findNotInstalledItem(items);
                if (recommendItem != null) {
                    // Reported before the dialog is posted, so the stat is sent even if the
                    // activity finishes before the dialog runs.
                    reportPopupStats("1", "2", "0");
                    ThreadUtils.post(0, new Runnable() {
                        @Override
                        public void run() {
                            showInstallDialog(recommendItem);
                        }
                    });
                }
            }
        }

        @Override
        public void onFailure(JSONObject certificate, int error, ResultResponse response) {
            reportPopupStats("2", "0", "0");
        }
    }

    /**
     * One instance per load type; loadType decides whether a page is appended or replaces the
     * list.
     */
    class DataCallback implements ResultContract.ResultCallback<ResultResponse> {

        private ResultContract.LoadType loadType;

        public DataCallback(ResultContract.LoadType loadType) {
            this.loadType = loadType;
        }

        public void setLoadType(ResultContract.LoadType loadType) {
            this.loadType = loadType;
        }

        @Override
        public void onSuccess(JSONObject certificate, final ResultResponse response) {
            if (response == null) {
                onFailure(certificate, 0, null);
                return;
            }
            // All UI work is posted through ThreadUtils, and isFinishing is checked inside the
            // posted task.
            ThreadUtils.post(0, new Runnable() {
                @Override
                public void run() {
                    if (ThemeResultActivity.this.isFinishing()) {
                        return;
                    }
                    if (!(response instanceof ListResponse)) {
                        return;
                    }
                    ListResponse listResponse = (ListResponse) response;
                    loadMoreShown = listResponse.hasMore();
                    // A load-more page is appended; when the server says no more pages exist the
                    // no-more footer is shown first.
                    if (loadType == ResultContract.LoadType.LoadMore) {
                        if (!loadMoreShown) {
                            resultAdapter.showNoMoreData();
                        }
                        showMoreItems(listResponse.getItems());
                    } else {
                        // Cache and refresh results clear the adapter and rebind, which resets
                        // groupCount.
                        resultAdapter.reset();
                        bindItems(listResponse.getItems(), false);
                    }
                }
            });
        }

        @Override
        public void onFailure(JSONObject certificate, int error, final ResultResponse response) {
            ThreadUtils.post(0, new Runnable() {
                @Override
                public void run() {
                    if (ThemeResultActivity.this.isFinishing()) {
                        return;
                    }
                    // A failed page shows the footer error and keeps the current rows; any other
                    // failure rebinds with the response items, and null or empty items show the
                    // error view.
                    if (loadType == ResultContract.LoadType.LoadMore) {
                        resultAdapter.showLoadMoreError();
                    } else {
                        if (response != null) {
                            loadMoreShown = response.hasMore();
                        }
                        bindItems(response == null? null : response.getItems(), false);
                    }
                }
            });
        }
    }

    /**
     * A null or empty page returns false and leaves the rows and groupCount unchanged.
     */
    private boolean showMoreItems(List<ThemeItem> items) {
        if (items == null || (items != null && items.size() == 0)) {
            return false;
        } else {
            return bindItems(items, true);
        }
    }

    // Groups the items into rows of three; each item gets position row * 10 + column
    protected boolean bindItems(List<ThemeItem> items, boolean isLoadMore) {
        // A full rebind drops all rows; with no items it shows the error view, reports "0" and
        // returns false.
        if (!isLoadMore) {
            groupCount = 0;
            this.items.clear();
            if (items == null || items != null && items.size() == 0) {
                resultAdapter.notifyDataSetChanged();
                initErrorView();
                errorViewStub.setVisibility(View.VISIBLE);
                ThemeStats.reportDataLoaded("0");
                return false;
            } else {
                ThemeStats.reportDataLoaded("1");
            }
        }
        ThemeResultAdapter.ItemRow lastItemRow = null;

        // In a full rebind the list was just cleared, so lastItemRow stays null and only load-more
        // pages fill a partial row.
        if (this.items.size() > 0) {
            lastItemRow = this.items.get(this.items.size() - 1);
        }
        // Fill the free places of the last row first
        if (lastItemRow != null && lastItemRow.getSecond() == null && items.size() > 0) {
            // remove(0) changes the caller's list, so the row math below works only on the items
            // left over.
            ThemeItem item1 = items.remove(0);
            // The row's first item gives its base: first at 31 gives 32 here and 33 for the third
            // place.
            item1.setPosition(lastItemRow.getFirst().getPosition() + 1);
            lastItemRow.setSecond(item1);
        }
        if (lastItemRow != null && lastItemRow.getThird() == null && items.size() > 0) {
            ThemeItem item2 = items.remove(0);
            item2.setPosition(lastItemRow.getFirst().getPosition() + 2);
            lastItemRow.setThird(item2);
        }
        // Example: groupCount 0 and 7 items give two full rows at 11, 12, 13 and 21, 22, 23, then
        // a partial row at 31, and groupCount becomes 3.
        int fullRows = 0;
        ThemeResultAdapter.ItemRow itemRow;
        for (; fullRows < items.size() / 3; fullRows++) {
            ThemeItem item1 = items.get(fullRows * 3);
            item1.setPosition((groupCount + fullRows + 1) * 10 + 1);
            ThemeItem item2 = items.get(fullRows * 3 + 1);
            item2.setPosition((groupCount + fullRows + 1) * 10 + 2);
            ThemeItem item3 = items.get(fullRows * 3 + 2);
            item3.setPosition((groupCount + fullRows + 1) * 10 + 3);
            itemRow = new ThemeResultAdapter.ItemRow(item1, item2, item3);
            this.items.add(itemRow);
        }
        int remain = items.size() % 3;

        if (remain != 0) {
            if (remain == 1) {
                ThemeItem item = items.get(items.size() - 1);
                // With one item left over, (size + 2) / 3 is the partial row's number among the
                // new rows: 7 items give 3, so position 31.
                item.setPosition((groupCount + (items.size() + 2) / 3) * 10 + 1);
                itemRow = new ThemeResultAdapter.ItemRow(item, null, null);
            } else if(remain == 2) {
                ThemeItem item1 = items.get(items.size() - 2);
                // With two left over, (size + 1) / 3 is that row's number: 8 items give 3, so
                // positions 31 and 32.
                item1.setPosition((groupCount + (items.size() + 1) / 3) * 10 + 1);
                ThemeItem item2 = items.get(items.size() - 1);
                item2.setPosition((groupCount + (items.size() + 1) / 3) * 10 + 2);
                itemRow = new ThemeResultAdapter.ItemRow(item1, item2, null);
            } else {
                itemRow = null;
            }
            this.items.add(itemRow);
            // The partial row counts as a row so the next page numbers its rows after it; its
            // empty places are filled first on that next bind.
            groupCount += fullRows + 1;
        } else {
            groupCount += fullRows;
        }

        resultAdapter.setItems(this.items);
        resultAdapter.notifyDataSetChanged();
        return true;
    }

    private void initErrorView() {
        // The stub is inflated only on first use, which also wires the retry view to onClick.
        if (errorViewStub == null) {
            errorViewStub = findViewById(R.id.theme_result_error_view);
            errorViewStub.inflate();
            retryView = findViewById(R.id.theme_result_retry_view);
            retryView.setOnClickListener(this);
        }
    }

    private void showInstallDialog(ThemeItem item) {
        InstallDialog dialog = new InstallDialog(this,item);
        // Touching outside the install dialog does not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private static void reportPopupStats(String status, String isShow, String isClick) {
        StatsReporter.report(
                false, RESULT_POPUP_SHOW, "status", status, "isshow", isShow, "isclick", isClick);
    }

    /**
     * Finishes the activity when system dialogs close for the home key or assist reasons;
     * screen-off broadcasts reach it but take no action here.
     */
    private class SystemDialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
                String reason = intent.getStringExtra("reason");
                if("homekey".equals(reason)) {
                    ThemeResultActivity.this.finish();
                } else if ("assist".equals(reason)) {
                    ThemeResultActivity.this.finish();
                }
            }
        }
    }
}
