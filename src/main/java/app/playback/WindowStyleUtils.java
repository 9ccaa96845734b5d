/*
 * Window and view styling helpers that clear a view's outline shadow colours and let a window draw
 * into the short-edge display cutout area. The APIs they call were added in Android 9 (API 28), so
 * callers must check the version first.
 */
package app.playback;

import android.view.View;
import android.view.WindowManager;

public abstract class WindowStyleUtils {
    public static void clearAmbientShadow(View elevatedView) {
        // Colour 0 has zero alpha in Android's ARGB packing, so the ambient shadow is drawn
        // invisible while elevation stays.
        elevatedView.setOutlineAmbientShadowColor(0);
    }

    public static void clearSpotShadow(View elevatedView) {
        elevatedView.setOutlineSpotShadowColor(0);
    }

    public static void enableShortEdgeCutout(WindowManager.LayoutParams layoutParams) {
        // Value 1 is the short-edges cutout mode; it takes effect only when these params are
        // applied to the window.
        layoutParams.layoutInDisplayCutoutMode = 1;
    }
}
