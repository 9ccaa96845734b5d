package com.dralera.client.ui.itv;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Outlines a home button as its bounds with rounded corners (radius in pixels), for clipping. */
public final class RoundedButtonOutlineProvider extends ViewOutlineProvider {
    private final float radius;

    public RoundedButtonOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
