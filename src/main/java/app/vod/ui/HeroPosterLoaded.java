/*
 * Success callback of a hero tile's poster load, paired with HeroPosterFailed by
 * HeroPosterRequest: both arguments are only null-checked, and the tile's image is set to FIT_XY.
 */
package app.vod.ui;

import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import request.DialogButtonHelper;
import request.LoadResult;

/** Case 3 of the R8-merged app.privilor.PosterLambda, moved out: a hero tile's poster has loaded. */
public final class HeroPosterLoaded extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final Object captured;

    public HeroPosterLoaded(HeroTileRefs captured) {
        super(2);
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        DialogButtonHelper helper3 = (DialogButtonHelper) first;
        LoadResult result3 = (LoadResult) second;
        Intrinsics.checkNotNullParameter(helper3, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(result3, "<anonymous parameter 1>");
        // FIT_XY stretches the poster to fill the whole view, ignoring its aspect ratio.
        VodDisplayUtilsKt.resetImageStyle(((HeroTileRefs) this.captured).image, ImageView.ScaleType.FIT_XY);
        return kotlin.Unit.INSTANCE;
    }
}
