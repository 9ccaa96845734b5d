/*
 * Three confirmation states: none, awaiting confirmation, and success.
 */
package app.task;

public enum ConfirmState {
    NONE,
    CONFIRM,
    SUCCESS;

    ConfirmState() {
    }
}
