package app.media.cache;

import app.media.request.ErrorCauseFilter;

import D0.A_2;
import D0.J_2;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class PrefetchRetryPolicy extends H0.h_2 {
    public volatile boolean timeoutRetryEnabled;

    public PrefetchRetryPolicy() {
        super(1);
    }

    /**
     * Timeouts get no result from the fallback selection. All other errors use the parent's
     * choice.
     */
    @Override
    public final H0.j_2 a(H0.i fallbackOptions, J_2 loadErrorInfo) {
        return isTimeoutException(loadErrorInfo) ? null : super.a(fallbackOptions, loadErrorInfo);
    }

    @Override
    public final int b(int i) {
        return (this.timeoutRetryEnabled && i == 1) ? 3 : super.b(i);
    }

    /**
     * Once the count m is past 3, a timeout returns a fixed sentinel instead of a delay. Errors
     * that are not timeouts use the parent's delay.
     */
    @Override
    public final long c(J_2 loadErrorInfo) {
        long computeRetryDelayIfEnabled = isTimeoutException(loadErrorInfo) ? loadErrorInfo.m <= 3 ? RangesKt.coerceAtMost(((long) (loadErrorInfo.m - 1)) * 1000, 2000L) : -9223372036854775807L : super.c(loadErrorInfo);

        return computeRetryDelayIfEnabled;
    }

    /**
     * Only when timeout retries are on and the load's type field is 1. The cause chain is searched
     * for a SocketTimeoutException, or an InterruptedIOException whose message is checked for
     * "timeout".
     */
    public final boolean isTimeoutException(J_2 loadErrorInfo) {
        boolean flagged = false;
        if (this.timeoutRetryEnabled) {
            boolean segmentOrInit = ((A_2) loadErrorInfo.n).a == 1;

            if (segmentOrInit) {
                IOException exception = (IOException) loadErrorInfo.o;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(exception, "exception");
                for (Iterator iterator = e4.m_2.j0(exception, ErrorCauseFilter.nextCause).iterator(); iterator.hasNext();) {
                    Throwable it = (Throwable) iterator.next();

                    if (it instanceof SocketTimeoutException || (it instanceof InterruptedIOException && StringsKt.equals(it.getMessage(), "timeout", true))) {
                        flagged = true;
                        break;
                    }
                }
            }
        }
        return flagged;
    }
}
