/*
 * A full-screen ad container that also shows the consent agreement over the ad for EU users who
 * have not agreed yet. setAgreeListener wraps the caller's listener. Agreeing hides the agreement,
 * while cancelling forwards to the caller and then signals completion. Back navigation is blocked
 * while the agreement is on screen.
 */
package com.telbenex.launcher.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.launcher.theme.t211799923.R;
import com.telbenex.launcher.cmbase.utils.EuProtocolUtils;
import com.telbenex.launcher.theme.base.view.AgreementView;

public class ThemeAdView extends FrameLayout {

    public interface OnCompleteListener {
        void onComplete();
    }

    private final AgreementView agreementView;
    private OnCompleteListener onCompleteListener;

    public ThemeAdView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.theme_ad_view, this);
        agreementView = findViewById(R.id.ad_agreement_view);
        // Only EU users with no stored agreement get the agreement made visible; in every other
        // case its visibility stays as the layout sets it.
        if (EuProtocolUtils.isEuropeanUnion(context) && !EuProtocolUtils.hasAgreedProtocol(context)) {
            agreementView.setVisibility(VISIBLE);
        }
    }

    /**
     * AgreementView has already stored the agreement before onAgree is called, so the wrapper here
     * only has to hide the view.
     */
    public void setAgreeListener(final AgreementView.AgreeListener listener) {
        agreementView.setAgreeListener(new AgreementView.AgreeListener() {
            @Override
            public void onAgree() {
                agreementView.setVisibility(GONE);
                listener.onAgree();
            }

            @Override
            public void onCancel() {
                listener.onCancel();
                // Cancelling ends the flow only if a completion listener was set beforehand, and
                // agreeing never triggers that listener here.
                if (onCompleteListener != null) {
                    onCompleteListener.onComplete();
                }
            }
        });
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        onCompleteListener = listener;
    }

    /**
     * Hides the view at once and calls the listener synchronously, so the listener must not be
     * null.
     */
    public void hide(OnCompleteListener listener) {
        setVisibility(GONE);
        listener.onComplete();
    }

    public boolean isBackAllowed() {
        // isShown is also false when this view or any ancestor is hidden, so back is allowed once
        // the whole ad is gone.
        return !agreementView.isShown();
    }
}
