/*
 * Failure callback of a hero tile's poster load, attached by HeroPosterRequest: it logs a warning
 * naming the tile's address and the error's message, then hands the tile's image view to
 * setPlaceholderImage.
 */
package app.vod.ui;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import request.DialogButtonHelper;
import request.LoadResult;

/** Case 2 of the R8-merged app.privilor.PosterFailureLambda, moved out: a hero tile's poster failed to load. */
public final class HeroPosterFailed extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final Object captured;
    public final Object captured2;

    public HeroPosterFailed(String captured, HeroTileRefs captured2) {
        super(2);
        this.captured = captured;
        this.captured2 = captured2;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        DialogButtonHelper helper3 = (DialogButtonHelper) first;
        LoadResult result3 = (LoadResult) second;
        Intrinsics.checkNotNullParameter(helper3, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(result3, "result");
        Throwable error3 = result3.throwable;
        // A result without a throwable still logs, with the message shown as null.
        String message3 = error3 != null ? error3.getMessage() : null;
        // Here captured is the hero URL string itself, not a VodItem.
        Log.w("VodSectionAdapter", "hero block poster load failed: " + ((String) this.captured) + ", throwable=" + message3);
        // The same HeroTileRefs is shared with HeroPosterLoaded, so either outcome acts on the one
        // tile's image.
        VodDisplayUtilsKt.setPlaceholderImage(((HeroTileRefs) this.captured2).image);
        return kotlin.Unit.INSTANCE;
    }
}
