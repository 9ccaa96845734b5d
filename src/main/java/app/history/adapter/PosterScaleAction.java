/*
 * Two-argument callback for the result of an image load into a poster view. Kind 0 resets the
 * view's style to center crop, and any other kind puts a placeholder in instead. Both branches use
 * the arguments only to cast and null-check them, never reading their contents.
 */
package app.history.adapter;

import app.vod.ui.VodDisplayUtilsKt;
import request.DialogButtonHelper;
import request.LoadResult;

import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PosterScaleAction extends Lambda implements Function2 {

    public final int kind;

    public final ImageView poster;

    public PosterScaleAction(ImageView poster, int kind) {
        // Arity two matches the request and result passed to invoke.
        super(2);
        this.kind = kind;
        this.poster = poster;
    }

    @Override
    public final Object invoke(Object requestArg, Object resultArg) {
        // kind 0 switches the poster to center crop, other kinds show the placeholder
        switch (this.kind) {
            case 0:
                // The arguments are cast to DialogButtonHelper and LoadResult. Any other type throws
                // ClassCastException before the null checks run.
                DialogButtonHelper loadRequest = (DialogButtonHelper) requestArg;
                LoadResult loadResult = (LoadResult) resultArg;
                // A null request or result throws here, before the poster view is changed.
                Intrinsics.checkNotNullParameter(loadRequest, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(loadResult, "<anonymous parameter 1>");
                // Only the scale style changes on this path; the image already in the view is left
                // as it is.
                VodDisplayUtilsKt.resetImageStyle(this.poster, ImageView.ScaleType.CENTER_CROP);
                return Unit.INSTANCE;
            default:
                DialogButtonHelper failedRequest = (DialogButtonHelper) requestArg;
                LoadResult failedResult = (LoadResult) resultArg;
                Intrinsics.checkNotNullParameter(failedRequest, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(failedResult, "<anonymous parameter 1>");
                // This branch uses VodDisplayUtilsKt's placeholder helper, not the VodUiUtils one
                // that PosterClearAction calls.
                VodDisplayUtilsKt.setPlaceholderImage(this.poster);
                return Unit.INSTANCE;
        }
    }
}
