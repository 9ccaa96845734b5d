package app.history;

import X3.h_2;

import android.widget.ImageView;

import app.vod.ui.VodDisplayUtilsKt;

/**
 * Zero-argument callback that puts the placeholder image on the holder's poster. All three
 * branches do the same thing, so branchIndex does not change the result.
 */
public final class PosterLoadLambda extends X3.i implements W3.a_2 {
    public final int branch;
    public final RowItemViewHolder holder;

    public PosterLoadLambda(RowItemViewHolder rowItemViewHolder, int branchIndex) {
        super(0);
        this.branch = branchIndex;
        this.holder = rowItemViewHolder;
    }

    @Override
    public final Object b() {
        switch (this.branch) {
            case 0: {
                ImageView posterView = (ImageView) this.holder.binding.poster;
                h_2.d(posterView, "ivPoster");
                VodDisplayUtilsKt.setPlaceholderImage(posterView);
                return J3.l_2.a;
            }
            case 1: {
                ImageView posterView = (ImageView) this.holder.binding.poster;
                h_2.d(posterView, "ivPoster");
                VodDisplayUtilsKt.setPlaceholderImage(posterView);
                return J3.l_2.a;
            }
            default: {
                ImageView posterView = (ImageView) this.holder.binding.poster;
                h_2.d(posterView, "ivPoster");
                VodDisplayUtilsKt.setPlaceholderImage(posterView);
                return J3.l_2.a;
            }
        }
    }
}
