/*
 * Deferred task holding a caseId and four Object slots, whose invoke returns kotlin.Unit. Case 0
 * turns a player screen's episode selection into a batch of VOD download requests for
 * PlayerActivity.enqueueVodDownloads. Any other caseId sets a play-history row's poster image,
 * choosing between a placeholder and a loaded image.
 */
package app.playback;

import app.history.adapter.PlayHistoryViewHolder;
import app.history.adapter.PlayHistoryVodAdapter;
import app.history.adapter.PosterClearAction;
import app.model.VodEpisode;
import app.player.PlayerScreenBinding;
import app.target.CatchupTarget2;
import app.target.PlaybackTarget;
import app.vod.PlaybackRequest;
import app.vod.VodUiUtils;

import com.dralera.client.ui.live.PlayerActivity;

import W3.Callback;

import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public final class VodDownloadAction extends X3.i implements Callback {
    public final int caseId;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The slots must match the branch. For case 0 they are the activity, the episode list, a
     * boolean selection array and a CatchupTarget2. Otherwise they are the poster URL, a
     * comparison string, anything in third, and the PlayHistoryViewHolder.
     */
    public VodDownloadAction(Object first, Object second, Object third, Object fourth, int caseId) {
        super(0);
        this.caseId = caseId;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke() {
        String vodTitle;
        switch (caseId) {
            case 0: {
                PlayerActivity playerActivity = (PlayerActivity) first;
                vodTitle = playerActivity.vodBaseTitle;
                // The title falls back from vodBaseTitle to the text shown in textR1 and then to
                // an empty string, so episodeName is never null. A missing binding throws instead.
                if (kotlin.text.StringsKt.isBlank(vodTitle)) {
                    PlayerScreenBinding binding = playerActivity.binding;
                    if (binding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    CharSequence text = binding.textR1.getText();
                    vodTitle = text != null ? text.toString() : null;
                    if (vodTitle == null) {
                        vodTitle = "";
                    }
                }
                String episodeName = vodTitle;
                ArrayList requests = new ArrayList();
                int index = 0;
                List episodes = (List) this.second;
                // index walks alongside the episodes, so the boolean at the same position decides
                // whether each episode is selected. That array must be at least as long as the
                // list, or indexing throws.
                for (Object element : episodes) {
                    int nextIndex = index + 1;
                    if (index < 0) {
                        K3.n_2.m();
                        throw null;
                    }
                    VodEpisode episode = (VodEpisode) element;
                    PlaybackRequest request = null;
                    // only episodes marked as selected are queued
                    if (((boolean[]) this.third)[index]) {
                        PlaybackTarget playbackTarget = (PlaybackTarget) fourth;
                        CatchupTarget2 catchupTarget = (CatchupTarget2) playbackTarget;
                        // The episode number is passed only when positive, otherwise null. Each
                        // request gets a fresh CatchupTarget2 built from the parent target id and
                        // the episode id.
                        request = new PlaybackRequest(catchupTarget.id, episode.id, episode.number > 0 ? Integer.valueOf(episode.number) : null, episode.buildTitle(episodeName), episodeName, playerActivity.currentVodPosterUrl, new CatchupTarget2(catchupTarget.id, episode.id), episode.getSource(), 256);
                    }
                    if (request != null) {
                        requests.add(request);
                    }
                    index = nextIndex;
                }
                // With nothing selected, a short toast is shown instead of enqueueing an empty
                // list.
                if (requests.isEmpty()) {
                    Toast.makeText(playerActivity, 2131952590, Toast.LENGTH_SHORT).show();
                } else {
                    playerActivity.enqueueVodDownloads(requests);
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                PlayHistoryViewHolder viewHolder = (PlayHistoryViewHolder) fourth;
                String itemPosterUrl = (String) first;
                // A null URL, or one equal to second, shows the placeholder. Otherwise the poster
                // loads with CENTER_INSIDE scaling and a PosterClearAction bound to the same
                // holder.
                if (itemPosterUrl == null || itemPosterUrl.equals((String) second)) {
                    ImageView ivPoster = viewHolder.binding.ivPoster;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(ivPoster, "ivPoster");
                    VodUiUtils.setPlaceholderImage(ivPoster);
                } else {
                    PlayHistoryVodAdapter.loadPoster(new PosterClearAction(viewHolder, 0), ImageView.ScaleType.CENTER_INSIDE, itemPosterUrl, viewHolder);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
