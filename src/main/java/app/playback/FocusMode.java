/*
 * Enum with two constants, PRIMARY and BACKUP, and an empty constructor.
 */
package app.playback;

public enum FocusMode {
    PRIMARY,
    BACKUP;

    FocusMode() {
    }
}
