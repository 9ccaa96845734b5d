package app.playback;

import android.view.WindowManager;

import app.ui.view.ElevatedView;

public abstract class WindowStyleUtils {
    public static void clearAmbientShadow(ElevatedView elevatedView) {
        // Colour 0 is fully transparent ARGB, so no ambient shadow is drawn.
        elevatedView.setOutlineAmbientShadowColor(0);
    }

    public static void clearSpotShadow(ElevatedView elevatedView) {
        elevatedView.setOutlineSpotShadowColor(0);
    }

    public static void enableShortEdgeCutout(WindowManager.LayoutParams layoutParams) {
        // Mode 1 is the short-edges cutout mode: content may extend into cutouts on the short
        // edges.
        layoutParams.layoutInDisplayCutoutMode = 1;
    }
}
