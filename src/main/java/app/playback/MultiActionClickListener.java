/*
 * Click listener with two modes that share four loosely typed fields. Mode 0 sends a chosen
 * playback speed and two LinearLayouts to PlayerActivity.onVodSpeedSelected. Any other mode plays
 * a short press animation on a similar-title card and then runs a FocusScaleRunnable for the
 * clicked VodItem.
 */
package app.playback;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.api.model.VodItem;
import app.player.binding.FavoriteItemBinding;
import app.vod.ui.ChannelSource;
import app.vod.ui.FocusScaleRunnable;
import app.vod.ui.SimilarAdapter;
import com.dralera.client.ui.live.PlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    /**
     * Used as the speed in mode 0 and passed to FocusScaleRunnable in the other mode.
     */
    public final float scale;
    public final Object first;
    public final Object second;

    public MultiActionClickListener(Object target, float scale, Object first, Object second, int mode) {
        this.mode = mode;
        this.target = target;
        this.scale = scale;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PlayerActivity.onVodSpeedSelected((PlayerActivity) this.target, this.scale, (LinearLayout) this.first, (LinearLayout) this.second, view);
                return;
            default:
                ChannelSource h = (ChannelSource) this.target;
                Intrinsics.checkNotNullParameter(h, "$h");
                SimilarAdapter this$0 = (SimilarAdapter) this.first;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                VodItem v = (VodItem) this.second;
                Intrinsics.checkNotNullParameter(v, "$v");
                FavoriteItemBinding binding = h.binding;
                ((FrameLayout) binding.root).animate().cancel();
                ((FrameLayout) binding.root).animate().scaleX(1.05f).scaleY(1.05f).setDuration(80L).withEndAction(new FocusScaleRunnable(h, this.scale, this$0, v)).start();
                return;
        }
    }
}
