/*
 * Failure callback for section tile posters. It logs a warning with the URL and the throwable's
 * message, swaps the tile to the placeholder, and in poster mode re-decides subtitle and gradient
 * visibility.
 */
package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.model.VodSectionItem;

import request.DialogButtonHelper;
import request.LoadResult;

/** Logs a failed section poster load and falls back to the placeholder image. */
public final class PosterLoadFailureLogger extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final VodSectionAdapter adapter;
    public final TileViewHolder holder;
    public final String url;
    public final VodSectionItem item;

    public PosterLoadFailureLogger(TileViewHolder tileViewHolder, VodSectionAdapter vodSectionAdapter, String url, VodSectionItem vodSectionItem) {
        super(2);
        this.adapter = vodSectionAdapter;
        this.holder = tileViewHolder;
        this.url = url;
        this.item = vodSectionItem;
    }

    @Override
    public final Object invoke(Object helperArg, Object resultArg) {
        DialogButtonHelper dialogButtonHelper = (DialogButtonHelper) helperArg;
        LoadResult result = (LoadResult) resultArg;
        Intrinsics.checkNotNullParameter(dialogButtonHelper, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(result, "result");
        StringBuilder sb = new StringBuilder("section poster load failed: ");
        sb.append((Object) this.url);
        sb.append(", throwable=");
        // A LoadResult without a throwable logs the literal null, e.g. section poster load failed:
        // <url>, throwable=null.
        Throwable throwable = result.throwable;
        sb.append((Object) (throwable == null ? null : throwable.getMessage()));
        Log.w("VodSectionAdapter", sb.toString());
        TileViewHolder tileViewHolder = this.holder;
        ImageView imageView = tileViewHolder.poster;
        VodDisplayUtilsKt.setPlaceholderImage(imageView);
        // Poster mode shows the title over the artwork. After a failure the subtitle stays only
        // for a non-blank title, and the gradient is hidden because no image sits under it.
        if (this.adapter.posterMode) {
            TextView textView = tileViewHolder.subtitle;
            String title = this.item.title;
            textView.setVisibility(!kotlin.text.StringsKt.isBlank(title) ? 0 : 8);
            tileViewHolder.gradient.setVisibility(8);
        }
        return kotlin.Unit.INSTANCE;
    }
}
