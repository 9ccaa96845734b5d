/*
 * Helpers for retry decisions. classify maps a failure to an ErrorKind, parseRetryAfter turns a
 * Retry-After header value into a wait in milliseconds, and saturatedAdd adds non-negative longs
 * without wrapping. RETRYABLE_CODES holds the nine API codes that classify treats as
 * authentication failures.
 */
package app.box;

import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CancellationException;

public abstract class FailureUtils {

    public static final Set RETRYABLE_CODES = kotlin.collections.SetsKt.setOf(new Integer[]{4011, 4012, 4013, 4015, 4017, 4018, 4019, 4093, 4094});

    public static final ErrorKind classify(Throwable error) {
        int apiCodeValue;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
        // Checked first, so a cancellation is never reported as any other kind.
        if (error instanceof CancellationException) {
            return ErrorKind.CANCELLED;
        }
        if (error instanceof IOException) {
            return ErrorKind.TRANSIENT;
        }
        if (!(error instanceof HttpApiException)) {
            return ErrorKind.UNKNOWN;
        }
        HttpApiException httpApiException = (HttpApiException) error;
        int status = httpApiException.httpStatus;
        // Rate limiting takes priority over every later rule: either status 429, or API code 4099
        // with any status.
        if (status == 429) {
            return ErrorKind.RATE_LIMITED;
        }
        Integer apiCode = httpApiException.code;
        if (apiCode != null && apiCode.intValue() == 4099) {
            return ErrorKind.RATE_LIMITED;
        }
        // An HttpApiException that is not flagged retryable is TRANSIENT at this point, before its
        // status or code is looked at further.
        if (!httpApiException.retryable) {
            return ErrorKind.TRANSIENT;
        }
        // For example, a retryable error with status 403 and code 4012 is AUTH; with code 4050 it
        // falls through to BUSINESS.
        if (status == 401 || RETRYABLE_CODES.contains(apiCode)) {
            return ErrorKind.AUTH;
        }
        kotlin.ranges.IntRange range = new kotlin.ranges.IntRange(4000, 4999);
        if (apiCode != null && range.contains(apiCode.intValue())) {
            return ErrorKind.BUSINESS;
        }
        // A missing code counts as 0 here. Status 500 or above, or a code of 5000 or above, gives
        // TRANSIENT; a retryable 404 with no code ends as UNKNOWN.
        if (kotlin.collections.SetsKt.setOf(new Integer[]{502, 503, 504}).contains(Integer.valueOf(status)) ||
            ((apiCodeValue = apiCode != null ? apiCode.intValue() : 0) >= 5000 || status >= 500)) {
            return ErrorKind.TRANSIENT;
        }
        return ErrorKind.UNKNOWN;
    }

    // Accepts either delta-seconds or an HTTP date, clamped to the given maximum.
    public static Long parseRetryAfter(long maxDelayMs, String value) {
        // The time is read on entry and used only in the HTTP date case.
        long currentTimeMillis = System.currentTimeMillis();
        // A maxDelayMs below 5000 would put the 5-second floor above the ceiling, so it is
        // rejected with IllegalArgumentException.
        if (maxDelayMs < 5000) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        // A blank or whitespace-only value is treated like a missing header and gives null.
        if (trimmed.length() <= 0) {
            trimmed = null;
        }
        if (trimmed == null) {
            return null;
        }
        Number seconds = kotlin.text.StringsKt.toLongOrNull(trimmed);
        if (seconds != null) {
            // Delta-seconds are clamped to the range 5 .. maxDelayMs/1000 and then converted to
            // milliseconds. With maxDelayMs 60000, "120" gives 60000, and both "2" and "-3" give
            // 5000.
            return Long.valueOf(kotlin.ranges.RangesKt.coerceIn(seconds.longValue(), 5L, maxDelayMs / 1000) * 1000);
        }
        String text = trimmed;
        boolean hasNonDigit = false;
        int index = 0;
        while (true) {
            if (index < text.length()) {
                if (!Character.isDigit(text.charAt(index))) {
                    hasNonDigit = true;
                    break;
                }
                index++;
            } else {
                break;
            }
        }
        // This point is reached with an all-digit string only when the number is too large for a
        // long, and such a value becomes the maximum delay.
        if (!hasNonDigit) {
            return Long.valueOf(maxDelayMs);
        }
        // Parses strictly in GMT, with US-English day and month names.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        simpleDateFormat.setLenient(false);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        ParsePosition parsePosition = new ParsePosition(0);
        Date parse = simpleDateFormat.parse(text, parsePosition);
        // Rejects text that fails to parse, or that has anything left over after the date.
        if (parse == null || parsePosition.getIndex() != text.length()) {
            return null;
        }
        // A date already in the past clamps to 5000 ms, and one further ahead than maxDelayMs
        // clamps to maxDelayMs.
        return Long.valueOf(kotlin.ranges.RangesKt.coerceIn(parse.getTime() - currentTimeMillis, 5000L, maxDelayMs));
    }

    /**
     * Both arguments must be non-negative. The sum stops at Long.MAX_VALUE instead of wrapping:
     * base Long.MAX_VALUE - 10 with delta 100 gives Long.MAX_VALUE.
     */
    public static final long saturatedAdd(long base, long delta) {
        if (base < 0 || delta < 0) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        return Math.min(delta, Long.MAX_VALUE - base) + base;
    }
}
