/*
 * Two-argument poster load callbacks for the VOD detail screen. Both arguments are only
 * null-checked; the work is done on the activity's poster view. Each call reads the activity's
 * binding afresh, so it uses the binding as it is when the load completes, not when the callback
 * was built.
 */
package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;

import android.widget.ImageView;

import app.player.VodDetailViewBinding;

import com.dralera.client.ui.vod.VodDetailActivity;

import request.DialogButtonHelper;
import request.LoadResult;

/**
 * Poster load callbacks of the detail screen: kind 0 applies the center-crop style,
 * any other kind shows the placeholder image.
 */
public final class PosterImageStyler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final VodDetailActivity activity;

    public PosterImageStyler(VodDetailActivity vodDetailActivity, int kind) {
        super(2);
        this.kind = kind;
        this.activity = vodDetailActivity;
    }

    @Override
    public final Object invoke(Object helperArg, Object resultArg) {
        switch (this.kind) {
            case 0:
                DialogButtonHelper dialogButtonHelper = (DialogButtonHelper) helperArg;
                LoadResult result = (LoadResult) resultArg;
                Intrinsics.checkNotNullParameter(dialogButtonHelper, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(result, "<anonymous parameter 1>");
                // binding stays null until the activity assigns it. A callback arriving before
                // then throws UninitializedPropertyAccessException naming property b rather than
                // continuing with a null view.
                VodDetailViewBinding combinedTrustManager = this.activity.binding;
                if (combinedTrustManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                ImageView ivPoster = combinedTrustManager.ivPoster;
                Intrinsics.checkNotNullExpressionValue(ivPoster, "ivPoster");
                // CENTER_CROP is the scale type handed to resetImageStyle for a successfully
                // loaded poster.
                VodDisplayUtilsKt.resetImageStyle(ivPoster, ImageView.ScaleType.CENTER_CROP);
                return kotlin.Unit.INSTANCE;
            default:
                DialogButtonHelper dialogButtonHelper2 = (DialogButtonHelper) helperArg;
                LoadResult result2 = (LoadResult) resultArg;
                Intrinsics.checkNotNullParameter(dialogButtonHelper2, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(result2, "<anonymous parameter 1>");
                VodDetailViewBinding combinedTrustManager2 = this.activity.binding;
                if (combinedTrustManager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                ImageView ivPoster2 = combinedTrustManager2.ivPoster;
                Intrinsics.checkNotNullExpressionValue(ivPoster2, "ivPoster");
                // Same binding guard as kind 0. Here the poster gets the placeholder no matter
                // what the LoadResult holds.
                VodDisplayUtilsKt.setPlaceholderImage(ivPoster2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
