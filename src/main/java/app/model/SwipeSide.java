/*
 * Lists the four swipe sides, NONE among them, with no extra data.
 */
package app.model;

public enum SwipeSide {
    LEFT,
    RIGHT,
    NONE,
    TRACK
}
