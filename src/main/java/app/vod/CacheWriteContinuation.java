/*
 * Holds the suspended state of one VodDownloadManager.downloadPlaylist call, so the values in its
 * fields survive a suspension and the call can be resumed through this object.
 */
package app.vod;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import com.dralera.client.ui.ktv.KtvSource;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CacheWriteContinuation extends ContinuationImpl {
    public File file;
    public KtvSource value;
    public File outputFile;
    public Object result;
    public int label;
    public final VodDownloadManager owner;

    public CacheWriteContinuation(VodDownloadManager vodDownloadManager, Continuation continuation) {
        super(continuation);
        this.owner = vodDownloadManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value and sets label's sign bit, then re-enters downloadPlaylist with
        // every argument null and this object, so that call has only these fields to go on.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.downloadPlaylist(null, null, null, null, this);
    }
}
