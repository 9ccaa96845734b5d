/*
 * Two-argument load listener that switches between showing a poster image and a text fallback. The
 * kind fixed at construction decides the direction, and the helper and result arguments are only
 * checked for null.
 */
package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;

import android.widget.ImageView;
import android.widget.TextView;

import request.DialogButtonHelper;
import request.LoadResult;

/** Even kinds show the image and hide the text, odd kinds do the reverse. */
public final class PosterPlaceholderToggle extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final ImageView imageView;
    public final TextView textView;

    public PosterPlaceholderToggle(ImageView imageView, TextView textView, int kind) {
        super(2);
        this.kind = kind;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public final Object invoke(Object helperArg, Object resultArg) {
        // Cases 0 and 2 are identical, as are case 1 and the default. Any kind other than 0, 1 or
        // 2 behaves like 1, e.g. kind 3 hides the image and shows the text.
        switch (this.kind) {
            case 0:
                DialogButtonHelper dialogButtonHelper = (DialogButtonHelper) helperArg;
                LoadResult result = (LoadResult) resultArg;
                Intrinsics.checkNotNullParameter(dialogButtonHelper, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(result, "<anonymous parameter 1>");
                // Visibility 0 is View.VISIBLE and 8 is View.GONE, so the hidden view gives up its
                // layout space instead of leaving a blank gap.
                this.imageView.setVisibility(0);
                this.textView.setVisibility(8);
                return kotlin.Unit.INSTANCE;
            case 1:
                DialogButtonHelper dialogButtonHelper2 = (DialogButtonHelper) helperArg;
                LoadResult result2 = (LoadResult) resultArg;
                Intrinsics.checkNotNullParameter(dialogButtonHelper2, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(result2, "<anonymous parameter 1>");
                // The reverse of case 0: the image leaves the layout and the text fallback takes
                // its place until another listener call changes it.
                this.imageView.setVisibility(8);
                this.textView.setVisibility(0);
                return kotlin.Unit.INSTANCE;
            case 2:
                DialogButtonHelper dialogButtonHelper3 = (DialogButtonHelper) helperArg;
                LoadResult result3 = (LoadResult) resultArg;
                Intrinsics.checkNotNullParameter(dialogButtonHelper3, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(result3, "<anonymous parameter 1>");
                this.imageView.setVisibility(0);
                this.textView.setVisibility(8);
                return kotlin.Unit.INSTANCE;
            default:
                DialogButtonHelper dialogButtonHelper4 = (DialogButtonHelper) helperArg;
                LoadResult result4 = (LoadResult) resultArg;
                Intrinsics.checkNotNullParameter(dialogButtonHelper4, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(result4, "<anonymous parameter 1>");
                this.imageView.setVisibility(8);
                this.textView.setVisibility(0);
                return kotlin.Unit.INSTANCE;
        }
    }
}
