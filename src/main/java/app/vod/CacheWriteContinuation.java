package app.vod;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import com.dralera.client.ui.ktv.KtvSource;
import coroutine.Resumable;
import coroutineimpl.BaseContinuation;

public final class CacheWriteContinuation extends BaseContinuation {
    public File file;
    public KtvSource value;
    public File outputFile;
    public Object result;
    public int label;
    public final VodDownloadManager owner;

    public CacheWriteContinuation(VodDownloadManager vodDownloadManager, Resumable continuation) {
        super(continuation);
        this.owner = vodDownloadManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IOException, NoSuchAlgorithmException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.downloadPlaylist(null, null, null, null, this);
    }
}
