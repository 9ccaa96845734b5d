/*
 * Final class with no fields, methods or declared constructors.
 */
package app.playback;

public final class EmptyHolder {
}
