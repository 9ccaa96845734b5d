package app.vod.ui;

import android.widget.ImageView;

import app.api.model.VodSectionItem;

import kotlin.jvm.internal.Intrinsics;

import request.DialogButtonHelper;
import request.LoadResult;

/** Kind 1 of the R8-merged app.playback.LogoLoadCallback, moved out: a section tile's poster has loaded. */
public final class TilePosterLoaded extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final Object target;
    public final Object secondary;
    public final Object payload;

    public TilePosterLoaded(TileViewHolder target, VodSectionAdapter secondary, VodSectionItem payload) {
        super(2);
        this.target = target;
        this.secondary = secondary;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        DialogButtonHelper request = (DialogButtonHelper) first;
        LoadResult error = (LoadResult) second;
        Intrinsics.checkNotNullParameter(request, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(error, "<anonymous parameter 1>");
        TileViewHolder holder = (TileViewHolder) this.target;
        // Once the poster is shown, the scale is reset to FIT_XY. In poster mode with a
        // non-blank title, subtitle and gradient are made visible (0 is View.VISIBLE), so the
        // tile still shows text.
        VodDisplayUtilsKt.resetImageStyle(holder.poster, ImageView.ScaleType.FIT_XY);
        if (((VodSectionAdapter) this.secondary).posterMode && !kotlin.text.StringsKt.isBlank(((VodSectionItem) this.payload).title)) {
            holder.subtitle.setVisibility(0);
            holder.gradient.setVisibility(0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
