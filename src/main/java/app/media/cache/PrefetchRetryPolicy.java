package app.media.cache;

import app.media.request.ErrorCauseFilter;

import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.sequences.SequencesKt;

public final class PrefetchRetryPolicy extends DefaultLoadErrorHandlingPolicy {
    public volatile boolean timeoutRetryEnabled;

    public PrefetchRetryPolicy() {
        super(1);
    }

    /**
     * Timeouts get no result from the fallback selection. All other errors use the parent's
     * choice.
     */
    @Override
    public final LoadErrorHandlingPolicy.FallbackSelection getFallbackSelectionFor(LoadErrorHandlingPolicy.FallbackOptions fallbackOptions, LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo) {
        return isTimeoutException(loadErrorInfo) ? null : super.getFallbackSelectionFor(fallbackOptions, loadErrorInfo);
    }

    @Override
    public final int getMinimumLoadableRetryCount(int i) {
        return (this.timeoutRetryEnabled && i == 1) ? 3 : super.getMinimumLoadableRetryCount(i);
    }

    /**
     * Once the error count is past 3, a timeout returns a fixed sentinel instead of a delay. Errors
     * that are not timeouts use the parent's delay.
     */
    @Override
    public final long getRetryDelayMsFor(LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo) {
        long computeRetryDelayIfEnabled = isTimeoutException(loadErrorInfo) ? loadErrorInfo.errorCount <= 3 ? RangesKt.coerceAtMost(((long) (loadErrorInfo.errorCount - 1)) * 1000, 2000L) : -9223372036854775807L : super.getRetryDelayMsFor(loadErrorInfo);

        return computeRetryDelayIfEnabled;
    }

    /**
     * Only when timeout retries are on and the load's data type is 1. The cause chain is searched
     * for a SocketTimeoutException, or an InterruptedIOException whose message is checked for
     * "timeout".
     */
    public final boolean isTimeoutException(LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo) {
        boolean flagged = false;
        if (this.timeoutRetryEnabled) {
            boolean segmentOrInit = loadErrorInfo.mediaLoadData.dataType == 1;

            if (segmentOrInit) {
                IOException exception = loadErrorInfo.exception;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(exception, "exception");
                for (Iterator iterator = SequencesKt.generateSequence(exception, ErrorCauseFilter.nextCause).iterator(); iterator.hasNext();) {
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
