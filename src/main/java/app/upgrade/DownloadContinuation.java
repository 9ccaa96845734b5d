/*
 * Holds the suspended state of UpgradeDownloadService.download between resumptions. The fields
 * keep the values download needs after a suspension point, such as the URL, hash, files and
 * downloader, and label records which point to continue from.
 */
package app.upgrade;

import android.net.ConnectivityManager;

import com.dralera.client.ui.common.UpgradeDownloadService;

import java.io.File;

import app.box.UpgradeDownloader;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DownloadContinuation extends ContinuationImpl {
    public Object result;
    public final UpgradeDownloadService service;
    public ConnectivityManager connectivity;
    public int label;
    public int state;
    public File partFile;
    public UpgradeDownloader downloader;
    public String sha256;
    public File file;
    public UpgradeDownloadService downloadService;
    public String url;

    public DownloadContinuation(UpgradeDownloadService upgradeDownloadService, Continuation continuation) {
        super(continuation);
        this.service = upgradeDownloadService;
    }

    @Override
    final public Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells download that it is being resumed with this object rather
        // than called fresh. download then reads its state from these fields, which is why null is
        // passed for the arguments.
        this.label |= Integer.MIN_VALUE;
        return service.download(null, null, this);
    }
}
