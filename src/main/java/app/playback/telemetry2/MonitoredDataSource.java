/*
 * Wraps an HTTP data source so that each open, read and close cycle is logged as one request in a
 * LoadTracker. open registers the request and reports the response details once the upstream has
 * opened. read forwards the bytes and counts them, and registers the request again if the tracker
 * has dropped it. close or a failure then records one final state. The finished flag is cleared on
 * every open, so each request gets a single terminal update, and open must come before read and
 * close.
 */
package app.playback.telemetry2;

import android.net.Uri;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException;
import androidx.media3.datasource.TransferListener;

import app.media.request.RequestState;
import app.playback.telemetry.LoadTracker;

import java.io.IOException;
import java.util.Map;

import kotlin.text.StringsKt;

/**
 * An HttpDataSource that reports each request's progress and outcome to a LoadTracker.
 */
public final class MonitoredDataSource implements HttpDataSource {
    public final HttpDataSource upstream;
    public final LoadTracker monitor;
    public DataSpec dataSpec;
    public long openedAt;
    /**
     * The length the upstream open returned, or -1 while it is unknown; close compares bytesRead
     * against it to choose between COMPLETE and CANCELED.
     */
    public long contentLength;
    /**
     * Bytes delivered since the last open; read also replays this count to the tracker when it
     * registers the request again.
     */
    public long bytesRead;
    /**
     * Set once COMPLETE, CANCELED or ERROR has been reported, so later end-of-input reads, closes
     * or errors add no second update until the next open.
     */
    public boolean finished;
    /**
     * The tracker id of the current request; read treats a null id, or one the tracker does not
     * hold, as a request it must register again.
     */
    public Long sessionId;

    public MonitoredDataSource(DefaultHttpDataSource upstream, LoadTracker monitor) {
        this.upstream = upstream;
        this.monitor = monitor;
        this.contentLength = -1L;
    }

    @Override
    public long open(@NonNull DataSpec dataSpec) throws HttpDataSource.HttpDataSourceException {
        this.dataSpec = dataSpec;
        this.openedAt = SystemClock.elapsedRealtime();
        Uri uri = dataSpec.uri;
        String host = uri.getHost();
        if (host == null) host = "";

        // The last path segment is cut to 48 characters and an empty one becomes "/", so a URI
        // whose path is just a slash is logged as "/".
        String rawPath = uri.getLastPathSegment();
        String path = StringsKt.take(rawPath != null ? rawPath : "", 48);
        if (path.length() == 0) path = "/";

        long start = this.openedAt;
        // Joins the URI, start position and requested length, for example "uri|1024|-1", so ranged
        // requests on the same URI stay distinct.
        String urlWithRange = uri.toString() + "|" + dataSpec.position + "|" + dataSpec.length;
        this.sessionId = this.monitor.beginRequest(start, host, path, urlWithRange);

        // These reset before the upstream open, so a failed open is still reported as ERROR
        // against the new session.
        this.bytesRead = 0L;
        this.contentLength = -1L;
        this.finished = false;

        try {
            // Any IOException raised here, including an unexpected response code, is recorded by
            // reportError and then rethrown unchanged.
            long opened = this.upstream.open(dataSpec);
            this.contentLength = opened;

            LoadTracker loadTracker = this.monitor;
            Long sid = this.sessionId;

            Uri resolved = this.upstream.getUri();
            // Prefers the host of the upstream URI after opening, which can differ after a
            // redirect, and falls back to the requested host or to an empty host.
            String finalHost = resolved != null && resolved.getHost() != null ? resolved.getHost() :
                    (uri.getHost() != null ? uri.getHost() : "");
            Long logLen = opened >= 0 ? opened : null;
            Integer responseCode = this.upstream.getResponseCode();
            Map headers = this.upstream.getResponseHeaders();

            loadTracker.startReading(sid, finalHost, logLen, responseCode, headers);
            return opened;
        } catch (IOException e) {
            reportError((IOException)e);
            throw e;
        }
    }

    @Override
    public int read(@NonNull byte[] buffer, int i, int i2) throws HttpDataSource.HttpDataSourceException {
        if (!this.finished) {
            boolean dirty = false;
            synchronized (this.monitor) {
                dirty = this.sessionId != null && this.monitor.requests.containsKey(this.sessionId);
            }
            // The tracker no longer knows this request, so register it again.
            if (!dirty) {
                DataSpec ds = this.dataSpec;
                if (ds != null) {
                    LoadTracker loadTracker = this.monitor;
                    String temp1 = ds.uri.getHost();
                    String host = temp1 != null ? temp1 : "";

                    String temp2 = ds.uri.getLastPathSegment();
                    String path = StringsKt.take(temp2 != null ? temp2 : "", 48);
                    if (path.length() == 0) path = "/";

                    long openedAt = this.openedAt;
                    String url = ds.uri.toString() + "|" + ds.position + "|" + ds.length;
                    // Reuses the original open time, so the new entry keeps the request's real
                    // start.
                    Long sid = loadTracker.beginRequest(openedAt, host, path, url);

                    // A null id means the tracker did not accept the entry; the read goes on
                    // without reporting start details.
                    if (sid != null) {
                        this.sessionId = sid;
                        LoadTracker loadTracker2 = this.monitor;
                        Uri finalUri = this.upstream.getUri();
                        String resolvedHost = finalUri != null && finalUri.getHost() != null ? finalUri.getHost() :
                                (ds.uri.getHost() != null ? ds.uri.getHost() : "");
                        Long logLen = this.contentLength >= 0 ? this.contentLength : null;
                        Integer code = this.upstream.getResponseCode();
                        Map hdrs = this.upstream.getResponseHeaders();

                        loadTracker2.startReading(sid, resolvedHost, logLen, code, hdrs);
                        // Replays the bytes already counted, so the new entry's total matches
                        // bytesRead.
                        this.monitor.addBytesRead(this.bytesRead, sid);
                    }
                }
            }
        }

        try {
            int bytes = this.upstream.read(buffer, i, i2);
            // -1 marks the end of input; the request is completed once, and later -1 reads report
            // nothing.
            if (bytes == -1) {
                if (!this.finished) {
                    this.finished = true;
                    LoadTracker.update$default(this.monitor, this.sessionId, RequestState.COMPLETE, SystemClock.elapsedRealtime(), null, 56);
                }
            } else if (bytes > 0) {
                this.bytesRead += bytes;
                this.monitor.addBytesRead(bytes, this.sessionId);
            }
            return bytes;
        } catch (IOException e) {
            reportError((IOException)e);
            throw e;
        }
    }

    @Override
    public void addTransferListener(@NonNull TransferListener transferListener) {
        this.upstream.addTransferListener(transferListener);
    }

    @Override
    public Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public int getResponseCode() {
        return this.upstream.getResponseCode();
    }

    @Override
    public Map getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public void close() throws HttpDataSource.HttpDataSourceException {
        try {
            // The upstream is closed before the outcome is reported, so a failing close is logged
            // as ERROR rather than COMPLETE or CANCELED.
            this.upstream.close();
            long cl = this.contentLength;
            // An unknown length always counts as CANCELED; with a length of 1000, reading 400
            // bytes gives CANCELED and reading 1000 gives COMPLETE. A read that already reached
            // the end has set finished, so its COMPLETE stands.
            RequestState outcome = cl < 0 || this.bytesRead < cl ? RequestState.CANCELED : RequestState.COMPLETE;
            if (!this.finished) {
                this.finished = true;
                LoadTracker.update$default(this.monitor, this.sessionId, outcome, SystemClock.elapsedRealtime(), null, 56);
            }
        } catch (IOException e) {
            reportError((IOException)e);
            throw e;
        }
    }

    /**
     * Records ERROR only if no terminal state was sent yet. For an InvalidResponseCodeException
     * such as a 404, it passes the status code and header fields; otherwise it passes null for
     * both. In every case it passes the exception's simple class name.
     */
    public void reportError(IOException cause) {
        if (!this.finished) {
            this.finished = true;
            Long sid = this.sessionId;
            long durationMs = SystemClock.elapsedRealtime();
            Integer code = cause instanceof InvalidResponseCodeException ?
                    Integer.valueOf(((InvalidResponseCodeException)cause).responseCode) : null;

            String errorString = cause.getClass().getSimpleName();
            Map errorHeaders = cause instanceof InvalidResponseCodeException ?
                    ((InvalidResponseCodeException)cause).headerFields : null;

            this.monitor.update(sid, RequestState.ERROR, durationMs, code, errorString, errorHeaders);
        }
    }

    // The request properties are the upstream source's.
    @Override
    public void setRequestProperty(@NonNull String name, @NonNull String value) {
        this.upstream.setRequestProperty(name, value);
    }

    @Override
    public void clearRequestProperty(@NonNull String name) {
        this.upstream.clearRequestProperty(name);
    }

    @Override
    public void clearAllRequestProperties() {
        this.upstream.clearAllRequestProperties();
    }
}
