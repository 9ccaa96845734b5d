package app.playback;

import android.widget.Toast;

import app.api.model.VodEpisode;
import app.content.EpisodeTarget;
import app.vod.PlaybackRequest;

import com.dralera.client.ui.live.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The positive action of the player's multi-episode download dialog (app/playback/
 * VodDownloadCoroutine.kt): queues the checked episodes. Case 0 of the R8-merged VodDownloadAction,
 * moved out (that class stays out: its other case is the second-generation history page's poster).
 */
public final class VodDownloadConfirm implements Function0<Unit> {
    public final PlayerActivity activity;
    public final List episodes;
    public final boolean[] checked;
    public final EpisodeTarget target;

    public VodDownloadConfirm(PlayerActivity activity, List episodes, boolean[] checked, EpisodeTarget target) {
        this.activity = activity;
        this.episodes = episodes;
        this.checked = checked;
        this.target = target;
    }

    @Override
    public final Unit invoke() {
        // The series title, or the title on screen when the player was opened without one.
        String vodTitle = activity.vodBaseTitle;
        if (kotlin.text.StringsKt.isBlank(vodTitle)) {
            CharSequence text = activity.getBinding().textP1.getText();
            vodTitle = text != null ? text.toString() : "";
        }
        ArrayList<PlaybackRequest> requests = new ArrayList<>();
        for (int index = 0; index < episodes.size(); index++) {
            if (!checked[index]) {
                continue;
            }
            VodEpisode episode = (VodEpisode) episodes.get(index);
            // Episode numbers of 0 or below are passed as null.
            requests.add(new PlaybackRequest(target.seriesId, episode.id, episode.episode > 0 ? Integer.valueOf(episode.episode) : null,
                    episode.formatTitle(vodTitle), vodTitle, activity.getCurrentVodPosterUrl(),
                    new EpisodeTarget(target.seriesId, episode.id, episode.title), episode.title, 0L));
        }
        // An empty selection shows a toast instead of enqueueing nothing.
        if (requests.isEmpty()) {
            Toast.makeText(activity, 2131952590, Toast.LENGTH_SHORT).show();
        } else {
            activity.enqueueVodDownloads(requests);
        }
        return Unit.INSTANCE;
    }
}
