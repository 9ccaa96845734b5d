package app.playback;

/** Which of a stream's sources plays (written from its caller, StreamInfoView): the primary or the backup. */
public enum PlaybackSource {
    PRIMARY,
    BACKUP
}
