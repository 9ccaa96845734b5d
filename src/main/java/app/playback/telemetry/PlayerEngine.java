package app.playback.telemetry;

/**
 * A playback engine (written from its implementation HlsPlayer and its holders StreamTargetHolder,
 * RetainedPreview, PlaybackSessionCache): loads a target, plays, reports its position, stops and
 * is released.
 */
public interface PlayerEngine {
    long getCurrentPosition();

    void play();

    void loadMedia(PlaybackTarget target);

    void release();

    void stop();
}
