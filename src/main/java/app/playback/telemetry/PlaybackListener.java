package app.playback.telemetry;

/**
 * Playback callbacks. onPlayingChanged reports the new playing flag.
 */
public interface PlaybackListener {
    void onPrepared();

    void onCompleted();

    void onPlayingChanged(boolean isPlaying);

    void onStopped();

    /**
     * Receives the url involved together with the throwable.
     */
    void onError(String url, Throwable error);

    // What HlsPlayer's player listener reports: the first frame of a load, buffering
    // starting (true) or ending (false), ready, ended.
    void onFirstFrame();

    void onBuffering(boolean buffering);

    void onReady();

    void onEnded();
}
