/*
 * Suspended state for VodDownloadManager.downloadItem; its fields keep a manager, a request and
 * three files across a suspension.
 */
package app.vod;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RequestContinuation extends ContinuationImpl {
    public VodDownloadManager manager;
    public PlaybackRequest request;
    public File directory;
    public File tempFile;
    public File outputFile;
    public Object result;
    public int label;
    public final VodDownloadManager repository;

    public RequestContinuation(VodDownloadManager vodDownloadManager, Continuation continuation) {
        super(continuation);
        this.repository = vodDownloadManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Records the resumed value and sets label's sign bit, then re-enters downloadItem with a
        // null request and this object.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.downloadItem(null, this);
    }
}
