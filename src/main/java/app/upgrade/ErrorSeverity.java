package app.upgrade;

/** How an API error is shown (written from VodUtils.mapErrorCode): a toast, a modal dialog or a full-screen block. */
public enum ErrorSeverity {
    TOAST,
    MODAL,
    FULLSCREEN
}
