/*
 * A distinct unchecked exception type for player state errors; it adds no fields, constructors or
 * message beyond IllegalStateException.
 */
package app.playback;

public final class IllegalPlayerStateException extends IllegalStateException {}
