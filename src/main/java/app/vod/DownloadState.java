/*
 * Possible states of a download job: queued, downloading or failed.
 */
package app.vod;

public enum DownloadState {
    QUEUED,
    DOWNLOADING,
    FAILED
}
