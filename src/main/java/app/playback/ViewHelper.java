/*
 * Static wrappers, each making one platform call: a bounded process wait and forced kill, setting
 * a configuration's color mode, clipping out a rectangle, releasing audio focus, turning off
 * default focus highlights.
 */
package app.playback;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

public abstract class ViewHelper {

   public static boolean waitBriefly(Process process, TimeUnit timeUnit) throws InterruptedException {
      // Waits at most 500 of the given unit, so MILLISECONDS means half a second; returns false if
      // the process is still running then.
      return process.waitFor(500L, timeUnit);
   }

   public static void setColorMode(Configuration configuration, int i) {
      // Replaces the whole colorMode value, both the wide-gamut and the HDR bits.
      configuration.colorMode = i;
   }

   public static void clipOut(Canvas canvas, RectF rectF) {
      // The rectangle is removed from the current clip, so later drawing skips it until the canvas
      // is restored.
      canvas.clipOutRect(rectF);
   }

   public static void abandonAudioFocus(AudioManager audioManager, AudioFocusRequest o) {
      audioManager.abandonAudioFocusRequest(o);
   }

   public static void disableFocusHighlight(View view) {
      // The View overload already covers every subclass; the typed overloads below make the same
      // call.
      view.setDefaultFocusHighlightEnabled(false);
   }

   public static void disableFocusHighlight(Button button) {
      button.setDefaultFocusHighlightEnabled(false);
   }

   public static void disableFocusHighlight(EditText editText) {
      editText.setDefaultFocusHighlightEnabled(false);
   }

   public static void disableFocusHighlight(FrameLayout frameLayout) {
      frameLayout.setDefaultFocusHighlightEnabled(false);
   }

   public static void disableFocusHighlight(LinearLayout linearLayout) {
      linearLayout.setDefaultFocusHighlightEnabled(false);
   }

   public static void disableFocusHighlight(TextView textView) {
      textView.setDefaultFocusHighlightEnabled(false);
   }

   public static void destroyForcibly(Process process) {
      // The process may still be alive when this returns; waitBriefly can be called afterwards to
      // wait for its exit.
      process.destroyForcibly();
   }
}
