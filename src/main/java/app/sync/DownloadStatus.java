/*
 * Stages of an upgrade download. DownloadProgressCollector switches on their ordinals, so the
 * declaration order matters.
 */
package app.sync;

public enum DownloadStatus {
    DOWNLOADING,
    RETRYING,
    VERIFYING,
    COMPLETE,
    FAILED
}
