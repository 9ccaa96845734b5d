/*
 * Names where a feedback report was started, with its wire name.
 */
package app.model;

public enum FeedbackTrigger {
    ERROR_SCREEN("error_screen"),
    MENU("menu");

    public final String wireName;

    FeedbackTrigger(String wireName) {
        this.wireName = wireName;
    }
}
