package app.vod;

import java.io.File;

import coroutine.Resumable;
import coroutineimpl.BaseContinuation;

public final class RequestContinuation extends BaseContinuation {
    public VodDownloadManager manager;
    public PlaybackRequest request;
    public File directory;
    public File tempFile;
    public File outputFile;
    public Object result;
    public int label;
    public final VodDownloadManager repository;

    public RequestContinuation(VodDownloadManager vodDownloadManager, Resumable continuation) {
        super(continuation);
        this.repository = vodDownloadManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.downloadItem(null, this);
    }
}
