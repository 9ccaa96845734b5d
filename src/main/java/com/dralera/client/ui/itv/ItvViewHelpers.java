/*
 * Static wrappers that each make a single platform call with no state. They cover errno checks and
 * reads, outline clipping for frames and images, a weighted GridLayout spec, and loading two
 * drawable resources.
 */
package com.dralera.client.ui.itv;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.system.ErrnoException;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.dralera.client.R;

public abstract class ItvViewHelpers {
    /**
     * Pairs with asErrnoException and getErrno. Test first, because the cast throws
     * ClassCastException for any other object.
     */
    public static boolean isErrnoException(Object o) {
        return o instanceof ErrnoException;
    }

    public static void enableFrameClipToOutline(FrameLayout frameLayout) {
        frameLayout.setClipToOutline(true);
    }

    public static int getErrno(ErrnoException errnoException) {
        return errnoException.errno;
    }

    public static Drawable loadThemedDrawable(Resources resources, Resources.Theme theme) {
        // Resolves the drawable against the given theme, so theme attributes inside it apply.
        return resources.getDrawable(R.drawable.pre_itv_bg_premium_poster, theme);
    }

    public static Drawable loadActivityDrawable(CorexHomeActivity corexHomeActivity) {
        return corexHomeActivity.getDrawable(R.drawable.pre_itv_bg_widget_right_gradient);
    }

    public static ErrnoException asErrnoException(Object o) {
        return (ErrnoException) o;
    }

    public static GridLayout.Spec gridSpanSpec(int i) {
        // Spec starting at index i with weight 1; cells of equal weight share spare space equally.
        return GridLayout.spec(i, 1.0f);
    }

    public static void disableFrameClipToOutline(FrameLayout frameLayout) {
        frameLayout.setClipToOutline(false);
    }

    public static void enableImageClipToOutline(ImageView imageView) {
        imageView.setClipToOutline(true);
    }
}
