/*
 * Lists every reason a playback feedback report can give, each paired with the snake_case name
 * used on the wire.
 */
package app.model;

/** 反馈原因及其 wire 名。 */
public enum FeedbackReason {
    CANNOT_PLAY("cannot_play"),
    STUTTER("stutter"),
    NO_AUDIO("no_audio"),
    SUBTITLE("subtitle"),
    WRONG_CONTENT("wrong_content"),
    BAD_PICTURE("bad_picture"),
    OTHER("other");

    public final String wireName;

    FeedbackReason(String wireName) {
        this.wireName = wireName;
    }
}
