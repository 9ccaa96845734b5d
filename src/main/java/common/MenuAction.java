package common;

import app.media.request.PlaybackState;

/**
 * The sampling state that PlaybackInfoCollector keeps between two snapshots: when the bitrate and
 * the last snapshot were taken, the bitrate, the state last seen, and the frame-rate window.
 */
public final class MenuAction {
    public Long bitrateSampledAt;
    public Long lastSampleAt;
    public PlaybackState state = PlaybackState.WAITING;
    public Double decoder_freeze_time_;
    public Long windowStartMs;
    public Long windowStartFrames;
    public Double frameRate;
}
