/*
 * Static setters that make a BottomAppBar's spot and ambient outline shadows transparent, and let
 * a window lay out into short-edge display cutouts.
 */
package app.playback;

import android.view.WindowManager;
import com.google.android.material.bottomappbar.BottomAppBar;

public abstract class WindowHelper {

   public static void clearOutlineSpotShadow(BottomAppBar b) {
      b.setOutlineSpotShadowColor(0);
   }

   public static void clearOutlineAmbientShadow(BottomAppBar b) {
      b.setOutlineAmbientShadowColor(0);
   }

   public static void useShortEdgesCutout(WindowManager.LayoutParams b) {
      b.layoutInDisplayCutoutMode = 1;
   }
}
