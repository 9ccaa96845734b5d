package app.playback;

import app.model.ContentType;
import app.model.FeedbackReason;
import app.target.CatchupTarget;
import app.target.CatchupTarget2;
import app.target.LiveTarget;
import app.target.PlaybackTarget;
import app.target.TimeshiftTarget;
import app.target.VodTarget;

public abstract class PlaybackFeedbackHelper {
    public static final f4.f_2 urlPattern = new f4.f_2("https?://[^\\s,;)\\]\"']+");

    /**
     * VodTarget and CatchupTarget2 both map to VOD, while CatchupTarget and TimeshiftTarget map to
     * CATCHUP. Vod, Live and Timeshift targets carry no subId. Any other subtype throws.
     */
    public static final PlaybackFeedbackTarget toPlaybackFeedbackTarget(PlaybackTarget playbackTarget) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playbackTarget, "<this>");
        boolean z = playbackTarget instanceof VodTarget;
        ContentType contentType = ContentType.VOD;
        if (z) {
            return new PlaybackFeedbackTarget(contentType, ((VodTarget) playbackTarget).contentId, null);
        }
        if (playbackTarget instanceof CatchupTarget2) {
            CatchupTarget2 catchupTarget2 = (CatchupTarget2) playbackTarget;
            return new PlaybackFeedbackTarget(contentType, catchupTarget2.contentId, catchupTarget2.subId);
        }
        if (playbackTarget instanceof LiveTarget) {
            return new PlaybackFeedbackTarget(ContentType.LIVE, ((LiveTarget) playbackTarget).contentId, null);
        }
        boolean z2 = playbackTarget instanceof CatchupTarget;
        ContentType contentType2 = ContentType.CATCHUP;
        if (z2) {
            CatchupTarget catchupTarget = (CatchupTarget) playbackTarget;
            return new PlaybackFeedbackTarget(contentType2, catchupTarget.contentId, catchupTarget.subId);
        }
        if (playbackTarget instanceof TimeshiftTarget) {
            return new PlaybackFeedbackTarget(contentType2, ((TimeshiftTarget) playbackTarget).contentId, null);
        }
        throw new D1.c_2(false);
    }

    /**
     * Depends on the declaration order of FeedbackReason, so reordering its constants changes the
     * labels. Only reason ordinal 4 varies by content type, and content ordinals above 2 throw.
     */
    public static final int feedbackLabelRes(FeedbackReason feedbackReason, ContentType contentType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(feedbackReason, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentType, "type");
        switch (feedbackReason.ordinal()) {
            case 0:
                return 2131951867;
            case 1:
                return 2131951870;
            case 2:
                return 2131951868;
            case 3:
                return 2131951871;
            case 4:
                int ordinal = contentType.ordinal();
                if (ordinal == 0) {
                    return 2131951873;
                }
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw new D1.c_2(false);
                    }
                    return 2131951874;
                }
                return 2131951872;
            case 5:
                return 2131951866;
            case 6:
                return 2131951869;
            default:
                throw new D1.c_2(false);
        }
    }
}
