/*
 * Keeps the locals of UpgradeDownloadService.download alive across its suspension points: the apk
 * and temporary files, the HTTP client, the connectivity manager, the url, the checksum and the
 * attempt counter, together with the resumed value and the label. invokeSuspend stores the resumed
 * result, flags the label and re-enters download with null arguments and this frame.
 */
package app.sync;

import android.net.ConnectivityManager;

import com.dralera.client.ui.common.UpgradeDownloadService;

import java.io.File;

import remote.HttpClient;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DownloadContinuation extends ContinuationImpl {
    public File apkFile;
    public HttpClient client;
    public ConnectivityManager connectivity;
    public final UpgradeDownloadService owner;
    public String sha256;
    public UpgradeDownloadService service;
    public File tempFile;
    public String url;
    public int attempt;
    public Object value;
    public int label;

    public DownloadContinuation(UpgradeDownloadService upgradeDownloadService, Continuation continuation) {
        super(continuation);
        this.owner = upgradeDownloadService;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // The sign bit follows Kotlin's resume convention, marking the frame as resumed rather
        // than freshly created.
        this.label |= Integer.MIN_VALUE;
        return this.owner.download(null, null, this);
    }
}
