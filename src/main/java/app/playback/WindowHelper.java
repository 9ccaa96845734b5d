package app.playback;

import android.view.WindowManager;

public abstract class WindowHelper {

   /**
    * These attributes need API level 28. A color of 0 is fully transparent.
    */
   public static void clearOutlineSpotShadow(V1.g_2 b) {
      b.setOutlineSpotShadowColor(0);
   }

   public static void clearOutlineAmbientShadow(V1.g_2 b) {
      b.setOutlineAmbientShadowColor(0);
   }

   public static void useShortEdgesCutout(WindowManager.LayoutParams b) {
      // The value 1 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES.
      b.layoutInDisplayCutoutMode = 1;
   }
}
