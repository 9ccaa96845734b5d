/*
 * Four states of a match attempt: idle, running, matched or no match.
 */
package app.vod;

public enum MatchState {
    IDLE,
    MATCHING,
    MATCHED,
    NO_MATCH
}
