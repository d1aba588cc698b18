/*
 * Wraps the ThemeBusinessManager singleton for one ad session. The constructor builds a
 * ThemeAdView, initializes the ad with the caller's theme id and loading flag, then registers
 * itself as the singleton's event listener. Close and agree events from the singleton arrive
 * through handleAdClosed and handleAdAgreed, which hide the view and, only once hiding completes,
 * notify the caller's AdActionListener and clear the singleton's showing flag. Readiness, can-show
 * and back queries are forwarded to the singleton or the view.
 */
package com.telbenex.launcher.theme;

import android.content.Context;

import com.telbenex.launcher.theme.business.ThemeBusinessManager;

public class ThemeAdManager implements ThemeBusinessManager.AdEventListener {
    private ThemeBusinessManager.AdActionListener listener;
    private ThemeAdView adView;

    public ThemeAdManager(Context context, boolean fromLoading, String themeId) {
        createAdView(context);

        ThemeBusinessManager.INSTANCE.initAd(context, fromLoading, themeId);
        ThemeBusinessManager.INSTANCE.setAdEventListener(this);
    }

    public void setListener(ThemeBusinessManager.AdActionListener listener) {
        this.listener = listener;
    }

    private void createAdView(Context context) {
        adView = new ThemeAdView(context);
    }

    public ThemeAdView getView() {
        return adView;
    }

    public void setLoadingEnabled(boolean enable) {
        ThemeBusinessManager.INSTANCE.setLoadingEnabled(enable);
    }

    public boolean canShowAd(boolean isShowing) {
        return ThemeBusinessManager.INSTANCE.canShowAd(isShowing);
    }

    private void notifyAdClosed() {
        if (adView != null) {
            // The caller's onClosed and setShowing(false) wait for hide to report completion; with
            // no view, neither runs.
            adView.hide(new ThemeAdView.OnCompleteListener() {
                @Override
                public void onComplete() {
                    if (listener != null) {
                        listener.onClosed();
                    }
                    ThemeBusinessManager.INSTANCE.setShowing(false);
                }
            });
        }
    }

    public void onAdAgreed() {
        if (adView != null) {
            adView.hide(new ThemeAdView.OnCompleteListener() {
                @Override
                public void onComplete() {
                    if (listener != null) {
                        listener.onAgreed();
                    }
                    ThemeBusinessManager.INSTANCE.setShowing(false);
                    // Unlike the close path, agreeing also calls closeAd, after the showing flag
                    // is cleared.
                    ThemeBusinessManager.INSTANCE.closeAd();
                }
            });
        }
    }

    @Override
    public boolean isAdReady() {
        return ThemeBusinessManager.INSTANCE.isReady();
    }

    @Override
    public void handleAdClosed() {
        notifyAdClosed();
    }

    @Override
    public void handleAdAgreed() {
        onAdAgreed();
    }

    /**
     * With no view there is nothing to block, so back is always allowed.
     */
    public boolean isBackAllowed() {
        if (adView != null) {
            return adView.isBackAllowed();
        }
        return true;
    }
}
