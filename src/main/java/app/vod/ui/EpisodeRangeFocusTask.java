package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.player.VodDetailViewBinding;

import com.dralera.client.ui.vod.VodDetailActivity;

/** Case 2 of the R8-merged app.vod.ui.UiActionRunnable, moved out: focus after a range tab of the detail was chosen. */
public final class EpisodeRangeFocusTask implements Runnable {
    public final Object arg0;
    public final int toes;
    public final Object arg1;

    public EpisodeRangeFocusTask(int[] rangeStartEpisodes, int rangeIndex, VodDetailActivity activity) {
        this.arg0 = rangeStartEpisodes;
        this.toes = rangeIndex;
        this.arg1 = activity;
    }

    @Override
    public final void run() {
        int[] rangeStartEpisodes = (int[]) this.arg0;
        Intrinsics.checkNotNullParameter(rangeStartEpisodes, "$rangeStartEpisodes");
        VodDetailActivity activity = (VodDetailActivity) this.arg1;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        int rangeIndex = this.toes;
        // toes indexes rangeStartEpisodes and must lie within it, or this throws before
        // any focus fallback.
        View view = activity.findEpisodeButtonByNo(rangeStartEpisodes[rangeIndex]);
        if (view != null && view.requestFocus()) {
            activity.keepEpisodePanelStable();
        } else {
            // Fall back to the range tab when the episode button is not laid out
            VodDetailViewBinding binding = activity.binding;
            // getChildAt gives null for an index outside the row, so a missing range tab
            // is skipped without error.
            View childAt = binding.episodeRangeRow.getChildAt(rangeIndex);
            if (childAt != null) {
                childAt.requestFocus();
            }
        }
        // Runs on every path, including when neither the episode button nor the range tab
        // took focus.
        activity.keepEpisodePanelStable();
    }
}
