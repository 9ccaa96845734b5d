package app.media.cache;

import app.media.request.RequestState;
import app.media.request.RequestTracker;
import s0.D_2;
import s0.w_2;

import android.net.Uri;
import android.os.SystemClock;

import java.io.IOException;
import java.util.Map;

/**
 * Wraps an upstream source and reports each open to RequestTracker: start, response details, bytes
 * read, and one terminal state. The reported flag makes sure only one terminal state is sent per
 * open.
 */
public final class MonitoringDataSource implements w_2 {
    public final w_2 upstream;
    public final RequestTracker monitor;
    public Long sessionId;
    public s0.k_2 dataSpec;
    public long bytesTransferred;
    public long contentLength;
    public boolean reported;
    public long openTimeMs;
    public I0.v_2 bytesWindow;

    public MonitoringDataSource(s0.o_2 baseDataSource, RequestTracker requestManager) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(requestManager, "monitor");
        this.upstream = baseDataSource;
        this.monitor = requestManager;
        this.contentLength = -1;
        this.bytesWindow = new I0.v_2(1);
    }

    @Override
    public final void k(D_2 transferListener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(transferListener, "p0");
        this.upstream.k(transferListener);
    }

    @Override
    public final long d(s0.k_2 dataSpec) throws IOException {
        w_2 upstream = this.upstream;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dataSpec, "dataSpec");
        this.dataSpec = dataSpec;
        // Every per-open field is reset here, because one instance may be opened again after
        // close.
        this.openTimeMs = SystemClock.elapsedRealtime();
        this.bytesWindow = new I0.v_2(1);
        Uri uri = dataSpec.a;

        String origin = uri.getHost();
        if (origin == null) {
            origin = "";
        }
        // An empty last segment is labelled "/". The key format must match the one in n() so a
        // re-registered request looks the same.
        String str = f4.h_2.W0(48, uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "");
        String segment = str.length() == 0 ? "/" : str;
        long tsMs = this.openTimeMs;
        String string = uri.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "toString(...)");

        // The request is registered before upstream opens, so a failed open is still reported
        // against a session.
        this.sessionId = this.monitor.startRequest(tsMs, origin, segment, string + "|" + dataSpec.f + "|" + dataSpec.g);
        this.bytesTransferred = 0;
        this.contentLength = -1;
        this.reported = false;
        try {
            long length = upstream.d(dataSpec);
            this.contentLength = length;

            RequestTracker requestTracker = this.monitor;
            Long requestId = this.sessionId;
            Uri redirected = upstream.h();
            String host;
            // The host after a redirect is preferred. If there is none, the requested host is
            // used, and if that is missing too, an empty string.
            if (redirected == null || (host = redirected.getHost()) == null) {
                host = uri.getHost();
                if (host == null) {
                    host = "";
                }
            }

            // A negative length means the length is unknown and is reported as null.
            Long reportedLength = length < 0 ? null : Long.valueOf(length);
            Integer responseCode = upstream.e();
            Map headers = upstream.l();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(headers, "getResponseHeaders(...)");
            requestTracker.startReading(requestId, host, reportedLength, responseCode, headers);
            return length;
        } catch (IOException reason) {
            reportError(reason);
            throw reason;
        }
    }

    @Override
    public final int n(byte[] buffer, int offset, int length) throws IOException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(buffer, "buffer");

        if (!this.reported) {
            RequestTracker tracker = this.monitor;
            Long localId = this.sessionId;
            boolean tracked;
            synchronized (tracker) {
                tracked = localId != null && tracker.activeRequests.containsKey(localId);
            }
            // Registers the request again when the tracker no longer knows it
            if (!tracked) {
                s0.k_2 dataSpec = this.dataSpec;
                if (dataSpec != null) {
                    RequestTracker requestManager = this.monitor;
                    String host = dataSpec.a.getHost();
                    String hostStr = host == null ? "" : host;
                    String pathSegment = f4.h_2.W0(48, dataSpec.a.getLastPathSegment() != null ? dataSpec.a.getLastPathSegment() : "");
                    String segStr = pathSegment.length() == 0 ? "/" : pathSegment;
                    long tsMs = this.openTimeMs;
                    String urlStr = dataSpec.a.toString();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(urlStr, "toString(...)");
                    Long start = requestManager.startRequest(tsMs, hostStr, segStr, urlStr + "|" + dataSpec.f + "|" + dataSpec.g);
                    if (start != null) {
                        this.sessionId = start;
                        RequestTracker requestTracker = this.monitor;
                        Uri redirected = this.upstream.h();
                        String responseHost;
                        if (redirected == null || (responseHost = redirected.getHost()) == null) {
                            String requestHost = dataSpec.a.getHost();
                            responseHost = requestHost == null ? "" : requestHost;
                        }
                        long contentLength = this.contentLength;
                        Long reportedLength = contentLength < 0 ? null : Long.valueOf(contentLength);
                        Integer responseCode = this.upstream.e();
                        Map headers = this.upstream.l();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(headers, "getResponseHeaders(...)");
                        requestTracker.startReading(start, responseHost, reportedLength, responseCode, headers);
                        this.monitor.addBytesRead(this.bytesTransferred, start);
                    }
                }
            }
        }

        try {
            int readCount = this.upstream.n(buffer, offset, length);
            // End of input marks the request COMPLETE, which keeps close() from marking it
            // CANCELED later. A read of 0 bytes changes nothing.
            if (readCount == -1) {
                RequestState requestState = RequestState.COMPLETE;
                if (!this.reported) {
                    this.reported = true;
                    Long requestId = this.sessionId;
                    long now = SystemClock.elapsedRealtime();
                    RequestTracker.updateRequestDefaults(this.monitor, requestId, requestState, now, (Integer) null, 56);
                }
            } else if (readCount > 0) {
                this.bytesTransferred += (long) readCount;
                this.monitor.addBytesRead((long) readCount, this.sessionId);
                // Throttling comes after counting, so the tracker already has the bytes while the
                // thread is slowed.
                MediaThrottle.throttle(this.bytesWindow, readCount);
            }
            return readCount;
        } catch (IOException e) {
            reportError(e);
            throw e;
        }
    }

    @Override
    public final Uri h() {
        return this.upstream.h();
    }

    @Override
    public final Map l() {
        return this.upstream.l();
    }

    @Override
    public final int e() {
        return this.upstream.e();
    }

    /**
     * A request counts as complete only when its length is known and fully read. With an unknown
     * length it is CANCELED unless n() already saw end of input. If upstream close throws, no
     * completion state is sent: an IOException is reported as ERROR, and any throwable is rethrown
     * unchanged.
     */
    @Override
    public final void close() {
        try {
            this.upstream.close();
            boolean complete = this.contentLength >= 0 && this.bytesTransferred >= this.contentLength;
            RequestState state = complete ? RequestState.COMPLETE : RequestState.CANCELED;
            if (!this.reported) {
                this.reported = true;
                RequestTracker.updateRequestDefaults(this.monitor, this.sessionId, state, SystemClock.elapsedRealtime(), (Integer) null, 56);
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
     * from s0.v_2 exceptions, and are null for any other exception.
     */
    public final void reportError(IOException reason) {
        if (this.reported) {
            return;
        }
        this.reported = true;
        s0.v_2 httpError = reason instanceof s0.v_2 ? (s0.v_2) reason : null;
        Integer responseCode = httpError != null ? Integer.valueOf(httpError.o) : null;
        Map headers = httpError != null ? httpError.p : null;
        this.monitor.updateRequest(this.sessionId, RequestState.ERROR, SystemClock.elapsedRealtime(), responseCode, reason.getClass().getSimpleName(), headers);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
