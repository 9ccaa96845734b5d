/*
 * Six player states: waiting, playing, paused, buffering, ended, and error.
 */
package app.media.request;

public enum PlaybackState {
    WAITING,
    PLAYING,
    PAUSED,
    BUFFERING,
    ENDED,
    ERROR
}
