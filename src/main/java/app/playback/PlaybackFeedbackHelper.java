/*
 * Converts playback targets into the PlaybackFeedbackTarget identity used for feedback. It also
 * maps a feedback reason to the string resource shown for it, where one reason's label depends on
 * content type. Both functions throw NoWhenBranchMatchedException for cases they do not match, and
 * a shared regex matches web URLs.
 */
package app.playback;

import app.content.CatchupTarget;
import app.content.EpisodeTarget;
import app.content.LiveTarget;
import app.content.MovieTarget;
import app.content.PlaybackTarget;
import app.content.TimeshiftTarget;
import app.model.ContentType;
import app.model.FeedbackReason;
import com.dralera.client.R;

public abstract class PlaybackFeedbackHelper {
    /**
     * Matches http or https URLs, ending at whitespace, a comma, a semicolon, a closing
     * parenthesis or bracket, or a quote.
     */
    public static final kotlin.text.Regex urlPattern = new kotlin.text.Regex("https?://[^\\s,;)\\]\"']+");

    /**
     * MovieTarget and EpisodeTarget both map to VOD, while CatchupTarget and TimeshiftTarget map to
     * CATCHUP. Vod, Live and Timeshift targets carry no subId. Any other subtype throws.
     */
    public static final PlaybackFeedbackTarget toPlaybackFeedbackTarget(PlaybackTarget playbackTarget) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playbackTarget, "<this>");
        boolean z = playbackTarget instanceof MovieTarget;
        ContentType contentType = ContentType.VOD;
        if (z) {
            return new PlaybackFeedbackTarget(contentType, ((MovieTarget) playbackTarget).movieId, null);
        }
        // Episodes use seriesId as the content id and episodeId as the subId, so episodes of one
        // series stay distinct targets.
        if (playbackTarget instanceof EpisodeTarget) {
            EpisodeTarget catchupTarget2 = (EpisodeTarget) playbackTarget;
            return new PlaybackFeedbackTarget(contentType, catchupTarget2.seriesId, catchupTarget2.episodeId);
        }
        if (playbackTarget instanceof LiveTarget) {
            return new PlaybackFeedbackTarget(ContentType.LIVE, ((LiveTarget) playbackTarget).channelId, null);
        }
        boolean z2 = playbackTarget instanceof CatchupTarget;
        ContentType contentType2 = ContentType.CATCHUP;
        // Catchup pairs channelId with programId as the subId, while timeshift uses the channel
        // alone. Both are CATCHUP and differ only in whether subId is null.
        if (z2) {
            CatchupTarget catchupTarget = (CatchupTarget) playbackTarget;
            return new PlaybackFeedbackTarget(contentType2, catchupTarget.channelId, catchupTarget.programId);
        }
        if (playbackTarget instanceof TimeshiftTarget) {
            return new PlaybackFeedbackTarget(contentType2, ((TimeshiftTarget) playbackTarget).channelId, null);
        }
        throw new kotlin.NoWhenBranchMatchedException();
    }

    public static final int feedbackLabelRes(FeedbackReason feedbackReason, ContentType contentType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(feedbackReason, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentType, "type");
        // Reasons are matched by ordinal, so reordering the FeedbackReason constants changes which
        // label each one gets; ordinals above 6 throw.
        switch (feedbackReason.ordinal()) {
            case 0:
                return R.string.playback_feedback_reason_cannot_play;
            case 1:
                return R.string.playback_feedback_reason_stutter;
            case 2:
                return R.string.playback_feedback_reason_no_audio;
            case 3:
                return R.string.playback_feedback_reason_subtitle;
            case 4:
                // Ordinal 4 picks a wrong-content label by content type ordinal: 0 gives the VOD
                // label, 1 the channel label and 2 the catchup label, and any other value throws.
                int ordinal = contentType.ordinal();
                if (ordinal == 0) {
                    return R.string.playback_feedback_reason_wrong_vod;
                }
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                    return R.string.playback_feedback_reason_wrong_catchup;
                }
                return R.string.playback_feedback_reason_wrong_channel;
            case 5:
                return R.string.playback_feedback_reason_bad_picture;
            case 6:
                return R.string.playback_feedback_reason_other;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}
