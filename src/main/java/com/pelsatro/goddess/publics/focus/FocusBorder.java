package com.pelsatro.goddess.publics.focus;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

/**
 * Stand-in (the class is missing from the tree): the focus highlight of the legacy TV lists. The
 * focused item is scaled, lifted and outlined with the border colour; the item that loses focus goes
 * back to normal.
 */
public class FocusBorder {
    private final Activity activity;
    private final int borderColor;
    private final float borderWidthPx;
    private final int shadowColor;
    private View focused;

    /** How the focused item is shown: scale on each axis and lift (elevation, dp). */
    public static class Options {
        final float scaleX;
        final float scaleY;
        final float elevation;

        Options(float scaleX, float scaleY, float elevation) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.elevation = elevation;
        }
    }

    public static class OptionsFactory {
        public static Options get(float scaleX, float scaleY, float elevation) {
            return new Options(scaleX, scaleY, elevation);
        }
    }

    public static class Builder {
        public ColorBuilder asColor() {
            return new ColorBuilder();
        }
    }

    public static class ColorBuilder {
        private int borderColor;
        private int borderUnit = TypedValue.COMPLEX_UNIT_DIP;
        private float borderWidth;
        private int shadowColor;

        public ColorBuilder borderColor(int color) {
            borderColor = color;
            return this;
        }

        public ColorBuilder borderWidth(int unit, float width) {
            borderUnit = unit;
            borderWidth = width;
            return this;
        }

        public ColorBuilder shadowColor(int color) {
            shadowColor = color;
            return this;
        }

        /** The shadow is the platform's, cast by the lift of the focused item, so its width follows the lift. */
        public ColorBuilder shadowWidth(int unit, float width) {
            return this;
        }

        public FocusBorder build(Activity activity) {
            float px = TypedValue.applyDimension(borderUnit, borderWidth, activity.getResources().getDisplayMetrics());
            return new FocusBorder(activity, borderColor, px, shadowColor);
        }
    }

    private FocusBorder(Activity activity, int borderColor, float borderWidthPx, int shadowColor) {
        this.activity = activity;
        this.borderColor = borderColor;
        this.borderWidthPx = borderWidthPx;
        this.shadowColor = shadowColor;
    }

    public void onFocus(View view, Options options) {
        if (focused != null && focused != view) {
            focused.setScaleX(1.0f);
            focused.setScaleY(1.0f);
            focused.setTranslationZ(0.0f);
            focused.setForeground(null);
        }
        focused = view;
        if (view == null) {
            return;
        }
        view.setScaleX(options.scaleX);
        view.setScaleY(options.scaleY);
        view.setTranslationZ(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, options.elevation,
                activity.getResources().getDisplayMetrics()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.setOutlineSpotShadowColor(shadowColor);
        }
        GradientDrawable border = new GradientDrawable();
        border.setStroke(Math.max(1, Math.round(borderWidthPx)), borderColor);
        view.setForeground(border);
    }
}
