package app.history.adapter;

/**
 * Three tabs the user toggles between.
 */

public enum HistoryTab {
    /**
     * FocusGridRunnable checks the activity's currentTab against MY_DOWNLOADS by identity.
     */
    PLAY_HISTORY,
    MY_FAVORITE,
    MY_DOWNLOADS;

    HistoryTab() {
    }
}
