package app.history.adapter;

import app.vod.VodUiUtils;

import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Two-argument image load callback for a poster view. Both arguments must be non-null but are
 * otherwise unused.
 */
public final class PosterScaleAction extends Lambda implements Function2 {

    public final int kind;

    public final ImageView poster;

    public PosterScaleAction(ImageView poster, int kind) {
        super(2);
        this.kind = kind;
        this.poster = poster;
    }

    @Override
    public final Object invoke(Object requestArg, Object resultArg) {
        // kind 0 switches the poster to center crop, other kinds show the placeholder
        switch (this.kind) {
            case 0:
                // The arguments are cast to O1.b_2 and O1.c_2. Any other type throws
                // ClassCastException before the null checks run.
                O1.b_2 loadRequest = (O1.b_2) requestArg;
                O1.c_2 loadResult = (O1.c_2) resultArg;
                Intrinsics.checkNotNullParameter(loadRequest, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(loadResult, "<anonymous parameter 1>");
                VodUiUtils.applyScaleType(this.poster, ImageView.ScaleType.CENTER_CROP);
                return Unit.INSTANCE;
            default:
                O1.b_2 failedRequest = (O1.b_2) requestArg;
                O1.c_2 failedResult = (O1.c_2) resultArg;
                Intrinsics.checkNotNullParameter(failedRequest, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(failedResult, "<anonymous parameter 1>");
                VodUiUtils.setPlaceholderImage(this.poster);
                return Unit.INSTANCE;
        }
    }
}
