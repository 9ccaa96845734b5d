/*
 * A two-argument listener that swaps which of a poster ImageView and its placeholder TextView is
 * shown. Modes 0 and 2 show the poster and hide the placeholder; 1, 3 and any other value do the
 * opposite. Both arguments are cast to DialogButtonHelper and DialogResult and null-checked, but
 * are otherwise unused, so arguments of other types fail at the cast.
 */
package app.vod;

import image.request.DialogButtonHelper;
import image.request.DialogResult;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

import android.widget.ImageView;
import android.widget.TextView;
import kotlin.Unit;

public final class ToggleVisibilityLambda extends kotlin.jvm.internal.Lambda implements Function2 {
    public final int mode;
    public final ImageView posterView;
    public final TextView placeholderView;

    public ToggleVisibilityLambda(ImageView posterView, TextView placeholderView, int mode) {
        super(2);
        this.mode = mode;
        this.posterView = posterView;
        this.placeholderView = placeholderView;
    }

    @Override
    public final Object invoke(Object item, Object result) {
        Unit unit;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter((DialogButtonHelper) item, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter((DialogResult) result, "<anonymous parameter 1>");
                // 0 is View.VISIBLE and 8 is View.GONE, so the hidden placeholder takes no layout
                // space.
                posterView.setVisibility(0);
                placeholderView.setVisibility(8);
                unit = kotlin.Unit.INSTANCE;
                break;
            case 1:
                Intrinsics.checkNotNullParameter((DialogButtonHelper) item, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter((DialogResult) result, "<anonymous parameter 1>");
                // This is the reverse of mode 0: the poster is taken out of layout and the
                // placeholder text takes its place. Setting both views on every call means exactly
                // one of the pair is visible afterwards.
                posterView.setVisibility(8);
                placeholderView.setVisibility(0);
                unit = kotlin.Unit.INSTANCE;
                break;
            case 2:
                Intrinsics.checkNotNullParameter((DialogButtonHelper) item, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter((DialogResult) result, "<anonymous parameter 1>");
                posterView.setVisibility(0);
                placeholderView.setVisibility(8);
                unit = kotlin.Unit.INSTANCE;
                break;
            default:
                Intrinsics.checkNotNullParameter((DialogButtonHelper) item, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter((DialogResult) result, "<anonymous parameter 1>");
                posterView.setVisibility(8);
                placeholderView.setVisibility(0);
                unit = kotlin.Unit.INSTANCE;
                break;
        }
        return unit;
    }
}
