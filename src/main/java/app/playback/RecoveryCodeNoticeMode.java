package app.playback;

/**
 * What one row of StreamInfoView shows of a stream (written from its caller): the state of its
 * two checks, each drawn in its level's colour, and its progress on a 0–1000 scale (null: none).
 */
public final class RecoveryCodeNoticeMode {
    /** Green, yellow and red in StreamInfoView, in this order. */
    public enum Level {
        GOOD,
        WARNING,
        FAILED
    }

    public static final class Status {
        public final Level primaryState;
        public final Level secondaryState;

        public Status(Level primaryState, Level secondaryState) {
            this.primaryState = primaryState;
            this.secondaryState = secondaryState;
        }
    }

    public final Status status;
    public final Integer percent;

    public RecoveryCodeNoticeMode(Status status, Integer percent) {
        this.status = status;
        this.percent = percent;
    }
}
