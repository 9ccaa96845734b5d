/*
 * IllegalStateException subtype that adds no members, so it can be caught apart from other state
 * errors.
 */
package app.playback;

public final class StateException extends IllegalStateException {
}
