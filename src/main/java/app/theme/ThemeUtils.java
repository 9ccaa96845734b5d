/*
 * Wraps a context in the theme a view's attributes request. It reads one style attribute for a
 * theme resource and returns the base context unchanged when that is 0 or is already that
 * wrapper's theme. Otherwise it wraps the context and overlays a second style read from
 * themeAttrs.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeUtils {
   public static final int[] themeAttrs = {android.R.attr.theme, 2130969765};
   public static final int[] styleAttrs = {2130969362};

   public static Context createThemedContext(Context baseContext, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      TypedArray ta = baseContext.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
      int themeResId = ta.getResourceId(0, 0);
      ta.recycle();
      boolean isThemeApplied = baseContext instanceof ContextThemeWrapper && ((ContextThemeWrapper)baseContext).getThemeResId() == themeResId;
      if (themeResId != 0 && !isThemeApplied) {
         Context c = new ContextThemeWrapper(baseContext, themeResId);
         ta = baseContext.obtainStyledAttributes(attrs, themeAttrs);
         int targetResId = ta.getResourceId(0, 0);
         int fallbackResId = ta.getResourceId(1, 0);
         ta.recycle();
         // The first themeAttrs entry, android:theme, wins; the second is used only when the first
         // is unset, e.g. values 0 and 5 give 5.
         if (targetResId == 0) {
            targetResId = fallbackResId;
         }

         if (targetResId != 0) {
            int id = targetResId;
            c.getTheme().applyStyle(id, true);
         }

         return c;
      } else {
         return baseContext;
      }
   }
}
