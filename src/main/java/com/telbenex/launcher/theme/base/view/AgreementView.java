/*
 * A consent view with agree and cancel buttons. Agreeing records consent through EuProtocolUtils
 * before telling the listener, while cancelling only tells the listener. The host decides what
 * happens to the view afterwards.
 */
package com.telbenex.launcher.theme.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.telbenex.launcher.cmbase.utils.EuProtocolUtils;
import com.telbenex.launcher.theme.base.R;

public class AgreementView extends LinearLayout implements View.OnClickListener {

    public interface AgreeListener {
        void onAgree();

        void onCancel();
    }

    private AgreeListener agreeListener;

    public AgreementView(Context context) {
        this(context, null);
    }

    public AgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.agreement_view, this);
        // This view is the click listener for both buttons, and onClick tells them apart by id.
        findViewById(R.id.agreement_agree).setOnClickListener(this);
        findViewById(R.id.agreement_cancel).setOnClickListener(this);
    }

    public void setAgreeListener(AgreeListener listener) {
        agreeListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.agreement_agree) {
            // Consent is stored even when no listener is set, and storing it needs
            // EuProtocolUtils.init to have run.
            EuProtocolUtils.agreeProtocol();
            if (agreeListener != null) {
                agreeListener.onAgree();
            }
        } else if (agreeListener != null) {
            agreeListener.onCancel();
        }
    }
}
