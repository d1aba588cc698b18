// Stand-in for the ad service: no real ads. Its ad is ready once started and is shown and closed
// at once; in the EU the overlay was there for the agreement, and the listener hears that instead.
package com.telbenex.launcher.theme.business;

import android.content.Context;

import com.telbenex.launcher.cmbase.utils.EuProtocolUtils;
import com.telbenex.launcher.cmbase.utils.ThreadUtils;

public enum ThemeBusinessManager {
    INSTANCE;

    public interface AdEventListener {
        boolean isAdReady();

        void handleAdClosed();

        void handleAdAgreed();
    }

    public interface AdActionListener {
        void onClosed();

        void onAgreed();
    }

    private Context context;
    private AdEventListener listener;
    private boolean ready;
    private boolean showing;
    private boolean loadingEnabled;

    public void init(Context context) {
        this.context = context.getApplicationContext();
        ready = false;
    }

    public void initAd(Context context, boolean fromLoading, String themeId) {
        init(context);
        loadingEnabled = fromLoading;
    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void startAd() {
        ready = true;
        showing = true;
        final boolean agreement = EuProtocolUtils.isEuropeanUnion(context);
        ThreadUtils.post(0, new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (agreement) {
                    listener.handleAdAgreed();
                } else {
                    listener.handleAdClosed();
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void setLoadingEnabled(boolean enabled) {
        loadingEnabled = enabled;
    }

    public boolean canShowAd(boolean isShowing) {
        if (!ready || !loadingEnabled || isShowing || showing) {
            return false;
        }
        showing = true;
        ThreadUtils.post(0, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.handleAdClosed();
                }
            }
        });
        return true;
    }

    public void closeAd() {
        ready = false;
    }

    public void release() {
        listener = null;
        ready = false;
        showing = false;
    }
}
