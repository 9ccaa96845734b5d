/*
 * Enum with exactly two constants, Bind and Recover, and no other members.
 */
package app.auth.tasks;

public enum LoginMode {
    Bind,
    Recover
}
