package app.vod.ui;

import android.widget.ImageView;

import app.player.binding.CombinedTrustManager;

import com.dralera.client.ui.vod.VodDetailActivity;

import image.request.DialogButtonHelper;
import image.request.DialogResult;

/**
 * Poster load callbacks of the detail screen: kind 0 applies the center-crop style,
 * any other kind shows the placeholder image.
 */
public final class PosterImageStyler extends X3.i implements W3.p_2 {
    public final int kind;
    public final VodDetailActivity activity;

    public PosterImageStyler(VodDetailActivity vodDetailActivity, int kind) {
        super(2);
        this.kind = kind;
        this.activity = vodDetailActivity;
    }

    /**
     * Both arguments are only checked and never read, so the result depends on kind alone, which
     * is fixed at construction. Any kind other than 0, including negatives, takes the placeholder
     * branch.
     */
    @Override
    public final Object k(Object helperArg, Object resultArg) {
        switch (this.kind) {
            case 0:
                DialogButtonHelper dialogButtonHelper = (DialogButtonHelper) helperArg;
                DialogResult result = (DialogResult) resultArg;
                X3.h_2.e(dialogButtonHelper, "<anonymous parameter 0>");
                X3.h_2.e(result, "<anonymous parameter 1>");
                CombinedTrustManager combinedTrustManager = this.activity.binding;
                // With no binding the callback never returns normally. If the call below returns,
                // throw null raises a NullPointerException, and the poster is left untouched.
                if (combinedTrustManager == null) {
                    X3.h_2.r("b");
                    throw null;
                }
                ImageView ivPoster = combinedTrustManager.ivPoster;
                X3.h_2.d(ivPoster, "ivPoster");
                VodDisplayUtilsKt.resetImageStyle(ivPoster, ImageView.ScaleType.CENTER_CROP);
                return J3.l_2.a;
            default:
                DialogButtonHelper dialogButtonHelper2 = (DialogButtonHelper) helperArg;
                DialogResult result2 = (DialogResult) resultArg;
                X3.h_2.e(dialogButtonHelper2, "<anonymous parameter 0>");
                X3.h_2.e(result2, "<anonymous parameter 1>");
                CombinedTrustManager combinedTrustManager2 = this.activity.binding;
                // The binding check is the same as for kind 0; only the final view call differs.
                if (combinedTrustManager2 == null) {
                    X3.h_2.r("b");
                    throw null;
                }
                ImageView ivPoster2 = combinedTrustManager2.ivPoster;
                X3.h_2.d(ivPoster2, "ivPoster");
                VodDisplayUtilsKt.setPlaceholderImage(ivPoster2);
                return J3.l_2.a;
        }
    }
}
