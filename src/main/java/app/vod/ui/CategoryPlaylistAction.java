/*
 * Runnable that defers one no-argument step of VodCategoryPlaylistFragment's setup, focus or
 * refresh work, chosen by an action code. Codes 0 to 11 each map to one static fragment method,
 * and any other code runs an inline step that moves focus to the selected secondary item only
 * after checking fragment state.
 */
package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;

import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;

public final class CategoryPlaylistAction implements Runnable {
    public final VodCategoryPlaylistFragment fragment;
    public final int action;

    /**
     * Only the action code and the fragment are captured, so the step runs against whatever state
     * the fragment has when the runnable finally executes, not the state it had when it was
     * posted.
     */
    public CategoryPlaylistAction(VodCategoryPlaylistFragment vodCategoryPlaylistFragment, int action) {
        this.action = action;
        this.fragment = vodCategoryPlaylistFragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                VodCategoryPlaylistFragment.onViewCreatedPrimaryTap(this.fragment);
                return;
            case 1:
                VodCategoryPlaylistFragment.onViewCreatedDeferred(this.fragment);
                return;
            case 2:
                VodCategoryPlaylistFragment.setupPortraitTouchModeUi(this.fragment);
                return;
            case 3:
                VodCategoryPlaylistFragment.expandPrimaryPanel2(this.fragment);
                return;
            case 4:
                VodCategoryPlaylistFragment.focusFirstPrimary2(this.fragment);
                return;
            case 5:
                VodCategoryPlaylistFragment.refreshPrimaryPanel(this.fragment);
                return;
            case 6:
                VodCategoryPlaylistFragment.renderHomeRecommendSections2(this.fragment);
                return;
            case 7:
                VodCategoryPlaylistFragment.refreshImmersivePosterMode(this.fragment);
                return;
            case 8:
                VodCategoryPlaylistFragment.showCategoryPage2(this.fragment);
                return;
            case 9:
                VodCategoryPlaylistFragment.focusLastPosterFromSecondary(this.fragment);
                return;
            case 10:
                VodCategoryPlaylistFragment.onResumeDeferred(this.fragment);
                return;
            case 11:
                VodCategoryPlaylistFragment.focusFirstPrimaryPoster(this.fragment);
                return;
            // Codes 12 and above, and any negative code, land here.
            default:
                VodCategoryPlaylistFragment vodCategoryPlaylistFragment = this.fragment;
                // The Kotlin null check throws if the captured fragment is null, so a missing
                // fragment fails here before its fields are read.
                Intrinsics.checkNotNullParameter(vodCategoryPlaylistFragment, "this$0");
                // Focus moves only while _b is set and the fragment is not in filter page mode; in
                // every other case the run does nothing.
                if (vodCategoryPlaylistFragment._b != null && !vodCategoryPlaylistFragment.isFilterPageMode) {
                    vodCategoryPlaylistFragment.focusSelectedSecondary();
                    return;
                }
                return;
        }
    }
}
