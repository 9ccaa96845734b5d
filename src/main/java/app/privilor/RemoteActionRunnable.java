package app.privilor;

import com.dralera.client.ui.history.HistoryFavoriteActivity;
import com.dralera.client.ui.search.SearchActivity;

/**
 * The target's type must match kind, because each branch casts it: SearchActivity for 0, an
 * AudioRendererEventListener for 1, HistoryFavoriteActivity otherwise.
 */
public final class RemoteActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final long id;

    public RemoteActionRunnable(Object obj, long id, int kind) {
        this.kind = kind;
        this.target = obj;
        this.id = id;
    }

    @Override
    public final void run() {
        long id = this.id;
        Object obj = this.target;
        switch (kind) {
            case 0:
                // This runs on whichever thread the runnable is posted to. SearchCallbacks posts
                // it to the UI thread.
                SearchActivity searchActivity = (SearchActivity) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchActivity, "this$0");
                searchActivity.handleRemotePlay(id);
                return;
            case 1:
                // The audio position advancing event (analytics event 1010) of an audio renderer's
                // listener, reported with the playout start time.
                androidx.media3.exoplayer.audio.AudioRendererEventListener audioListener = (androidx.media3.exoplayer.audio.AudioRendererEventListener) obj;
                audioListener.onAudioPositionAdvancing(id);
                return;
            default:
                HistoryFavoriteActivity.focusVodLater((HistoryFavoriteActivity) obj, id);
                return;
        }
    }
}
