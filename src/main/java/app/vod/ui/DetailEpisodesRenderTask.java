/*
 * Renders the detail screen's episode panel from a loaded state. It casts the stored activity and
 * state back, requires both to be non-null, and passes the state's episodes and detail to
 * renderEpisodes.
 */
package app.vod.ui;

import app.upgrade.ContentState;
import app.upgrade.ResultSuccess;
import app.vod.DetailState;

import com.dralera.client.ui.vod.VodDetailActivity;

import kotlin.jvm.internal.Intrinsics;

/** Case 21 of the R8-merged app.playback.ActionRunnable, moved out: the detail's episode panel, posted after a loaded state (UiCallback 3). */
public final class DetailEpisodesRenderTask implements Runnable {
    public final Object target;
    public final Object payload;

    public DetailEpisodesRenderTask(VodDetailActivity target, ContentState payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        VodDetailActivity vodDetailActivity = (VodDetailActivity) this.target;
        Intrinsics.checkNotNullParameter(vodDetailActivity, "this$0");
        ContentState contentState = (ContentState) this.payload;
        Intrinsics.checkNotNullParameter(contentState, "$s");
        // A ContentState that is not a ResultSuccess, or whose data is not a DetailState, throws
        // ClassCastException here.
        DetailState episodeGroup = (DetailState) ((ResultSuccess) contentState).data;
        vodDetailActivity.renderEpisodes(episodeGroup.episodes, episodeGroup.detail);
    }
}
