package com.dralera.client.ui.itv;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outlines a view as its bounds with rounded corners (radius in pixels), for clipping. The kind
 * names the caller (0 a home button, 1 a poster tile, 2 a KTV list panel); each gets the same
 * rounded outline.
 */
public final class RoundedButtonOutlineProvider extends ViewOutlineProvider {
    private final float radius;
    public final int kind;

    public RoundedButtonOutlineProvider(float radius, int kind) {
        this.radius = radius;
        this.kind = kind;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
