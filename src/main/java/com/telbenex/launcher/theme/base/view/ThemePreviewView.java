/*
 * A preview panel for a theme: icon, name, version, author, preview pictures and page images, with
 * a consent agreement laid over them for EU users who have not agreed. Only setIsFromLoading makes
 * the agreement visible, and either choice hides it. handleBack lets the host close the agreement
 * with the back key before the screen itself goes back.
 */
package com.telbenex.launcher.theme.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.launcher.cmbase.utils.EuProtocolUtils;
import com.telbenex.launcher.theme.base.R;

import java.util.List;

public class ThemePreviewView extends LinearLayout {

    private final AgreementView agreementView;

    public ThemePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.theme_preview_view, this);
        agreementView = findViewById(R.id.preview_agreement_view);
        // Either choice only hides the overlay. AgreementView has already stored consent on agree,
        // while cancel records nothing, so the overlay can appear again on a later call.
        agreementView.setAgreeListener(new AgreementView.AgreeListener() {
            @Override
            public void onAgree() {
                agreementView.setVisibility(GONE);
            }

            @Override
            public void onCancel() {
                agreementView.setVisibility(GONE);
            }
        });
    }

    public void setThemeInfo(int icon, String name, String version, String author,
                             List<Drawable> previews) {
        ((ImageView) findViewById(R.id.preview_icon)).setImageResource(icon);
        ((TextView) findViewById(R.id.preview_name)).setText(name);
        ((TextView) findViewById(R.id.preview_version)).setText(version);
        ((TextView) findViewById(R.id.preview_author)).setText(author);
        // Appends to the pictures container, so calling this again adds a second set instead of
        // replacing the first.
        addImages(findViewById(R.id.preview_pictures), previews);
    }

    public void setPreviewPages(Drawable background, List<Drawable> pages) {
        LinearLayout pagesView = findViewById(R.id.preview_pages);
        // The background sits behind the page images added after it.
        pagesView.setBackground(background);
        addImages(pagesView, pages);
    }

    private void addImages(LinearLayout parent, List<Drawable> drawables) {
        for (Drawable drawable : drawables) {
            ImageView image = new ImageView(getContext());
            image.setImageDrawable(drawable);
            parent.addView(image);
        }
    }

    public void setIsFromLoading(boolean fromLoading) {
        // Coming from loading never shows the agreement here; otherwise only EU users without
        // stored consent see it.
        if (!fromLoading && EuProtocolUtils.isEuropeanUnion(getContext())
                && !EuProtocolUtils.hasAgreedProtocol(getContext())) {
            agreementView.setVisibility(VISIBLE);
        }
    }

    public boolean handleBack() {
        // Returns false when back only closed the agreement, telling the host not to go back; in
        // every other case it returns true.
        if (agreementView.getVisibility() == VISIBLE) {
            agreementView.setVisibility(GONE);
            return false;
        }
        return true;
    }
}
