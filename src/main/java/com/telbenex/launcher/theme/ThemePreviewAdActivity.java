/*
 * Theme preview screen that fills the inherited previewView with the theme's icon, name, version,
 * author and page images, then decides whether to show an ad overlay. The ad is shown only when
 * isAgreed is false, a network is up, the no-ad marker file is absent and the ad_new.json asset is
 * bundled; otherwise the business manager is just initialized. While shown, ThemeAdManager's view
 * sits in ad_container and is removed when the view completes, the ad closes, or 300 ms after
 * agreement. Back presses are gated by the EU agreement state and the ad manager.
 */
package com.telbenex.launcher.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.cm.base.infoc.InfocReporter;
import com.telbenex.base.util.AppUtils;
import com.telbenex.base.util.PackageNameHelper;
import com.telbenex.launcher.cmbase.utils.EuProtocolUtils;
import com.telbenex.launcher.theme.base.ThemeBaseActivity;
import com.telbenex.launcher.theme.base.report.ThemeReportConfig;
import com.telbenex.launcher.theme.base.view.AgreementView;
import com.telbenex.launcher.theme.business.ThemeBusinessManager;
import com.launcher.theme.t211799923.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ThemePreviewAdActivity extends ThemeBaseActivity {

    /**
     * Null unless the ad path in onCreate ran; onBackPressed relies on this to tell the two cases
     * apart.
     */
    private ThemeAdManager adManager;
    /**
     * Read in onBackPressed for the stored EU agreement flag.
     */
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String appName = getResources().getString(R.string.app_name);
        String themeVersion = getResources().getString(R.string.app_version_name);
        String author = getResources().getString(R.string.theme_author);
        prefs = getSharedPreferences("isFirstLauncher", MODE_PRIVATE);
        previewView.setThemeInfo(R.drawable.ic_launcher,
                appName, themeVersion, author, getPreviewDrawables());
        previewView.setPreviewPages(getBackgroundDrawable(), getPagePreviews());

        boolean isAgreed = isAgreed();
        boolean isNetworkAvailable = isNetworkAvailable();
        boolean hasNoAdFile = fileExists("/sdcard/cml_theme.noad");
        boolean hasAdAsset = assetExists("ad_new.json");

        // All four conditions must hold; failing any one takes the plain init branch with no ad
        // view.
        if (!isAgreed && isNetworkAvailable && !hasNoAdFile && hasAdAsset) {
            boolean fromLoading = shouldShowLoading();
            showAdView(fromLoading);
            // Ad loading starts at once outside the EU or after a prior agreement; otherwise it
            // waits for onAgree from the agreement view below.
            if (EuProtocolUtils.hasAgreedProtocol(this)
                    || !EuProtocolUtils.isEuropeanUnion(this)) {
                ThemeBusinessManager.INSTANCE.startAd();
            }
            previewView.setIsFromLoading(true);
        } else {
            // Without an ad the manager is initialized here instead of through ThemeAdManager.
            ThemeBusinessManager.INSTANCE.init(this);
            previewView.setIsFromLoading(false);
        }

        InfocReporter.updateSetting(getApplicationContext(),
                ThemeReportConfig.getReportSetting(getApplicationContext()));
    }

    @Override
    protected List<Drawable> getPreviewDrawables() {
        List<Drawable> drawables = new ArrayList<Drawable>();
        drawables.add(getResources().getDrawable(R.drawable.launcher_preview1));
        return drawables;
    }

    protected Drawable getBackgroundDrawable() {
        return getResources().getDrawable(R.drawable.preview_background);
    }

    /**
     * Two fixed preview pages come first, followed by any optional pages found at runtime.
     */
    protected List<Drawable> getPagePreviews() {
        List<Drawable> pagePreviews = new ArrayList<Drawable>();
        pagePreviews.add(getResources().getDrawable(R.drawable.preview_page0));
        pagePreviews.add(getResources().getDrawable(R.drawable.preview_page1));

        addOptionalPreviews(pagePreviews);

        return pagePreviews;
    }

    @Override
    protected String getAppPackage() {
        return getPackageName();
    }

    private void showAdView(boolean fromLoading) {
        adManager = new ThemeAdManager(ThemePreviewAdActivity.this, fromLoading, getThemeId());
        final FrameLayout adContainer = findViewById(R.id.ad_container);
        ThemeAdView adView = adManager.getView();
        onAdShowing();
        adContainer.addView(adView);
        // Completion of the view itself ends the ad the same way as an ad close event.
        adView.setOnCompleteListener(new ThemeAdView.OnCompleteListener() {
            @Override
            public void onComplete() {
                ThemePreviewAdActivity.this.onAdFinished();
                adContainer.removeAllViews();
            }
        });
        adView.setAgreeListener(new AgreementView.AgreeListener() {
            @Override
            public void onAgree() {
                // Agreeing in the ad view starts ad loading that onCreate held back for EU users.
                ThemeBusinessManager.INSTANCE.startAd();
            }

            @Override
            public void onCancel() {
            }
        });

        adManager.setListener(new ThemeBusinessManager.AdActionListener() {
            @Override
            public void onClosed() {
                ThemePreviewAdActivity.this.onAdFinished();
                adContainer.removeAllViews();
            }

            @Override
            public void onAgreed() {
                // After agreement the container is cleared 300 ms later rather than at once.
                adContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ThemePreviewAdActivity.this.onAdFinished();
                        adContainer.removeAllViews();
                    }
                }, 300L);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Refreshes the loading flag before back is evaluated.
        if (adManager != null) {
            adManager.setLoadingEnabled(shouldShowLoading());
        }

        boolean allowBack = true;
        // EU users without the stored agreement need both the ad view and previewView to accept
        // back; handleBack runs only if the ad view allowed it.
        if (EuProtocolUtils.isEuropeanUnion(this)
                && !prefs.getBoolean("isAgreeEuropeUnionProtocol", false)) {
            if (adManager != null) {
                allowBack = adManager.isBackAllowed();
            }

            if (allowBack) {
                allowBack = previewView.handleBack();
            }
        }

        // Back then closes the screen only if canExit is true, there is no ad manager, or the
        // manager reports no ad can be shown for the current isShowing. Example: adManager
        // present, canExit false, canShowAd true, so back is swallowed.
        if (allowBack && (canExit() || adManager == null || adManager != null &&
                !adManager.canShowAd(isShowing))) {
            super.onBackPressed();
        }

    }

    private void addOptionalPreviews(List<Drawable> pagePreviews) {
        // Optional pages are added only when the reported version code is at least 50000: 49999
        // adds nothing, 50000 tries both drawables.
        int versionCode = AppUtils.getVersionCode(this,
                PackageNameHelper.getPackageName(""));
        if (versionCode >= 50000) {
            addDrawableByName(pagePreviews, "lockscreen_new_preview", "drawable");
            addDrawableByName(pagePreviews, "contacts_preview", "drawable");
        }
    }

    private void addDrawableByName(List<Drawable> pagePreviews, String previewRes,
                                   String drawableType) {
        int res = AppUtils.getResourceId(this, previewRes,
                drawableType);
        // Only positive ids are used, so a drawable missing from this package is skipped instead
        // of failing.
        if (res > 0) {
            pagePreviews.add(getResources().getDrawable(res));
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // A null NetworkInfo means no active network; connecting also counts as available.
        return info != null && info.isConnectedOrConnecting();
    }

    public boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * Looks only at top-level asset names with an exact match; an empty name or a listing failure
     * yields false.
     */
    private boolean assetExists(String childName) {
        if (TextUtils.isEmpty(childName)) {
            return false;
        }
        AssetManager am = getAssets();
        try {
            String[] names = am.list("");
            for (int i = 0; i < names.length; i++) {
                if (childName.equals(names[i])) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected int getIconRes() {
        return R.drawable.ic_launcher;
    }

    @Override
    protected String getThemeId() {
        // Fixed theme id handed to ThemeAdManager when the ad is shown.
        return "211799923";
    }
}
