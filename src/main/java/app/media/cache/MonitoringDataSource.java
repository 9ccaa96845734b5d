/*
 * Wraps an HTTP data source and reports each opened request's lifecycle to a RequestTracker.
 * open() registers the request with startRequest, opens upstream, then passes the final host,
 * length, response code and headers to startReading. read() counts the bytes, reports them with
 * addBytesRead and passes each count to MediaThrottle. End of input, close() and any IOException
 * each try to send a terminal state, and the reported flag lets only the first one through. The
 * session id, byte count, length and flag are all reset on each open, so open() must come before
 * read() and close() for the reports to refer to the right request.
 */
package app.media.cache;

import androidx.media3.datasource.DataSpec;

import app.media.request.RequestState;
import app.media.request.RequestTracker;

import android.net.Uri;
import android.os.SystemClock;

import java.io.IOException;
import java.util.Map;
import kotlin.text.StringsKt;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.TransferListener;

public final class MonitoringDataSource implements HttpDataSource {
    /**
     * Every transfer goes through this source, so the URI, header and response-code getters below
     * return whatever it last saw.
     */
    public final HttpDataSource upstream;
    public final RequestTracker monitor;
    /**
     * Id returned by startRequest for the current open; it stays null if the tracker returns none,
     * and read() may replace it when it re-registers.
     */
    public Long sessionId;
    public DataSpec dataSpec;
    public long bytesTransferred;
    /**
     * A value below zero means the length is unknown; it is set back to -1 on each open so that a
     * failed open does not keep an old length.
     */
    public long contentLength;
    /**
     * Set once a terminal state (COMPLETE, CANCELED or ERROR) has been sent for the current open,
     * so end of input, close and errors send at most one between them.
     */
    public boolean reported;
    /**
     * Start time shared by open() and the re-registration in read(), so a re-registered request
     * keeps its first start time.
     */
    public long openTimeMs;
    /**
     * Replaced on each open, so throttling state does not carry over from one request to the next.
     */
    public ThrottleWindow bytesWindow;

    public MonitoringDataSource(DefaultHttpDataSource baseDataSource, RequestTracker requestManager) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(requestManager, "monitor");
        this.upstream = baseDataSource;
        this.monitor = requestManager;
        // Starting at -1 means a close() before any successful open reports CANCELED rather than
        // COMPLETE.
        this.contentLength = -1;
        this.bytesWindow = new ThrottleWindow();
    }

    @Override
    public final void addTransferListener(TransferListener transferListener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(transferListener, "p0");
        this.upstream.addTransferListener(transferListener);
    }

    @Override
    public final long open(DataSpec dataSpec) throws HttpDataSource.HttpDataSourceException {
        HttpDataSource upstream = this.upstream;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dataSpec, "dataSpec");
        this.dataSpec = dataSpec;
        // Taken before the upstream open, so the recorded start includes the time spent
        // connecting.
        this.openTimeMs = SystemClock.elapsedRealtime();
        this.bytesWindow = new ThrottleWindow();
        Uri uri = dataSpec.uri;

        String origin = uri.getHost();
        if (origin == null) {
            origin = "";
        }
        // An empty last segment is labelled "/". The key format must match the one in read() so a
        // re-registered request looks the same.
        String str = StringsKt.take(uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "", 48);
        String segment = str.length() == 0 ? "/" : str;
        long tsMs = this.openTimeMs;
        String string = uri.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "toString(...)");

        // The last argument joins the URI, position and length with bars; a spec at position 1024
        // with length -1 gives the URI string followed by |1024|-1.
        this.sessionId = this.monitor.startRequest(tsMs, origin, segment, string + "|" + dataSpec.position + "|" + dataSpec.length);
        // Reset on every open because the same instance can be opened again after close().
        this.bytesTransferred = 0;
        this.contentLength = -1;
        this.reported = false;
        try {
            long length = upstream.open(dataSpec);
            this.contentLength = length;

            RequestTracker requestTracker = this.monitor;
            Long requestId = this.sessionId;
            // The host is taken from the upstream URI after any redirect, then from the requested
            // URI, then the empty string.
            Uri redirected = upstream.getUri();
            String host;
            if (redirected == null || (host = redirected.getHost()) == null) {
                host = uri.getHost();
                if (host == null) {
                    host = "";
                }
            }

            // A negative length, such as -1, goes to the tracker as null rather than as a number.
            Long reportedLength = length < 0 ? null : Long.valueOf(length);
            Integer responseCode = upstream.getResponseCode();
            Map headers = upstream.getResponseHeaders();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(headers, "getResponseHeaders(...)");
            requestTracker.startReading(requestId, host, reportedLength, responseCode, headers);
            return length;
        } catch (IOException reason) {
            reportError(reason);
            throw reason;
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws HttpDataSource.HttpDataSourceException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(buffer, "buffer");

        // The lookup runs only until a terminal state is sent; after that, reads go straight to
        // upstream.
        if (!this.reported) {
            RequestTracker tracker = this.monitor;
            Long localId = this.sessionId;
            boolean tracked;
            // The tracker object is locked only for this map lookup.
            synchronized (tracker) {
                tracked = localId != null && tracker.requestsById.containsKey(localId);
            }
            // Registers the request again when the tracker no longer knows it
            if (!tracked) {
                DataSpec dataSpec = this.dataSpec;
                // Without an opened spec nothing can be registered again, and the read goes on
                // with the old id.
                if (dataSpec != null) {
                    RequestTracker requestManager = this.monitor;
                    String host = dataSpec.uri.getHost();
                    String hostStr = host == null ? "" : host;
                    String pathSegment = StringsKt.take(dataSpec.uri.getLastPathSegment() != null ? dataSpec.uri.getLastPathSegment() : "", 48);
                    String segStr = pathSegment.length() == 0 ? "/" : pathSegment;
                    long tsMs = this.openTimeMs;
                    String urlStr = dataSpec.uri.toString();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(urlStr, "toString(...)");
                    Long start = requestManager.startRequest(tsMs, hostStr, segStr, urlStr + "|" + dataSpec.position + "|" + dataSpec.length);
                    // A null id from the tracker leaves the old id in place and skips the rest of
                    // the re-registration.
                    if (start != null) {
                        this.sessionId = start;
                        RequestTracker requestTracker = this.monitor;
                        Uri redirected = this.upstream.getUri();
                        String responseHost;
                        if (redirected == null || (responseHost = redirected.getHost()) == null) {
                            String requestHost = dataSpec.uri.getHost();
                            responseHost = requestHost == null ? "" : requestHost;
                        }
                        long contentLength = this.contentLength;
                        Long reportedLength = contentLength < 0 ? null : Long.valueOf(contentLength);
                        Integer responseCode = this.upstream.getResponseCode();
                        Map headers = this.upstream.getResponseHeaders();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(headers, "getResponseHeaders(...)");
                        requestTracker.startReading(start, responseHost, reportedLength, responseCode, headers);
                        // Bytes read before the tracker lost the request are added at once, so the
                        // new entry's total matches what has been read so far.
                        this.monitor.addBytesRead(this.bytesTransferred, start);
                    }
                }
            }
        }

        try {
            int readCount = this.upstream.read(buffer, offset, length);
            // A return of -1 marks end of input, which counts as COMPLETE even when the length was
            // unknown.
            if (readCount == -1) {
                RequestState requestState = RequestState.COMPLETE;
                if (!this.reported) {
                    this.reported = true;
                    Long requestId = this.sessionId;
                    long now = SystemClock.elapsedRealtime();
                    RequestTracker.updateRequest$default(this.monitor, requestId, requestState, now, (String) null, 56);
                }
            } else if (readCount > 0) {
                this.bytesTransferred += (long) readCount;
                this.monitor.addBytesRead((long) readCount, this.sessionId);
                // The throttle is called after the bytes are counted, with this request's own
                // window.
                MediaThrottle.throttle(this.bytesWindow, readCount);
            }
            return readCount;
        } catch (IOException e) {
            reportError(e);
            throw e;
        }
    }

    @Override
    public final Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public final Map getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public final int getResponseCode() {
        return this.upstream.getResponseCode();
    }

    @Override
    public final void setRequestProperty(String name, String value) {
        this.upstream.setRequestProperty(name, value);
    }

    @Override
    public final void clearRequestProperty(String name) {
        this.upstream.clearRequestProperty(name);
    }

    @Override
    public final void clearAllRequestProperties() {
        this.upstream.clearAllRequestProperties();
    }

    /**
     * A request counts as complete only when its length is known and fully read. With an unknown
     * length it is CANCELED unless read() already saw end of input. If upstream close throws, no
     * completion state is sent: an IOException is reported as ERROR, and any throwable is rethrown
     * unchanged.
     */
    @Override
    public final void close() {
        try {
            this.upstream.close();
            // With contentLength 5000, reading 5000 bytes gives COMPLETE, while stopping at 4000
            // gives CANCELED.
            boolean complete = this.contentLength >= 0 && this.bytesTransferred >= this.contentLength;
            RequestState state = complete ? RequestState.COMPLETE : RequestState.CANCELED;
            if (!this.reported) {
                this.reported = true;
                RequestTracker.updateRequest$default(this.monitor, this.sessionId, state, SystemClock.elapsedRealtime(), (String) null, 56);
            }
        } catch (Throwable reason) {
            if (reason instanceof IOException) {
                reportError((IOException) reason);
            }
            throw sneakyThrow(reason);
        }
    }

    /**
     * Does nothing once a terminal state has been sent. The response code and headers come only
     * from InvalidResponseCodeException exceptions, and are null for any other exception.
     */
    public final void reportError(IOException reason) {
        if (this.reported) {
            return;
        }
        this.reported = true;
        HttpDataSource.InvalidResponseCodeException httpError = reason instanceof HttpDataSource.InvalidResponseCodeException ? (HttpDataSource.InvalidResponseCodeException) reason : null;
        Integer responseCode = httpError != null ? Integer.valueOf(httpError.responseCode) : null;
        Map headers = httpError != null ? httpError.headerFields : null;
        // The exception's simple class name is the error label; an InvalidResponseCodeException
        // with code 404 is sent as that name, 404 and its header fields.
        this.monitor.updateRequest(this.sessionId, RequestState.ERROR, SystemClock.elapsedRealtime(), responseCode, reason.getClass().getSimpleName(), headers);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the same throwable object is thrown; the
        // RuntimeException return type only lets callers write throw before the call.
        throw (T) thrown;
    }
}
