/*
 * Implements t_2 in two modes chosen by the constructor. Kind 0 wraps another TimeoutSource and
 * runs each e and close call between AsyncTimeout.enter and exit, mapping an IOException raised
 * after the deadline to a timeout exception. Kind 1 reads from an InputStream straight into the
 * tail segment of the f_2 buffer, making at most one read call per e, and returns the number of
 * bytes read or -1 at end of stream.
 */
package app.io;

import app.sqlite.DbUtils;

import java.io.IOException;
import java.io.InputStream;

import app.io.f_2;
import app.io.p_2;
import app.io.t_2;
import app.io.v_2;

// Kind 0 runs reads of a wrapped source under an AsyncTimeout; kind 1 reads from an InputStream
public final class TimeoutSource implements t_2 {
    public final int kind;
    public final Object sink;
    public final Object timeout;

    /**
     * Kind 1 keeps the v_2 in sink and the InputStream in timeout, and its branches cast them that
     * way.
     */
    public TimeoutSource(v_2 timeout, InputStream input) {
        this.kind = 1;
        this.sink = timeout;
        this.timeout = input;
    }

    @Override
    public final v_2 b() {
        switch (this.kind) {
            case 0:
                return (AsyncTimeout) this.timeout;
            default:
                return (v_2) this.sink;
        }
    }

    @Override
    public final void close() {
        try {
            switch (this.kind) {
                case 0: {
                    AsyncTimeout asyncTimeout = (AsyncTimeout) this.timeout;
                    asyncTimeout.enter();
                    try {
                        ((t_2) this.sink).close();
                    } catch (Throwable e) {
                        // An IOException is reported as a timeout only when exit shows the
                        // deadline already passed. Other throwables skip exit, and
                        // exitAndCheck(false) then removes the node without throwing.
                        Throwable failure = e instanceof IOException && asyncTimeout.exit()
                                ? asyncTimeout.newTimeoutException((IOException) e) : e;
                        asyncTimeout.exitAndCheck(false);
                        throw failure;
                    }
                    asyncTimeout.exitAndCheck(true);
                    return;
                }
                default:
                    ((InputStream) this.timeout).close();
                    return;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final long e(long byteCount, f_2 buffer) {
        try {
            switch (this.kind) {
                case 0: {
                    AsyncTimeout asyncTimeout = (AsyncTimeout) this.timeout;
                    asyncTimeout.enter();
                    long result;
                    try {
                        result = ((t_2) this.sink).e(byteCount, buffer);
                    } catch (Throwable e) {
                        Throwable failure = e instanceof IOException && asyncTimeout.exit()
                                ? asyncTimeout.newTimeoutException((IOException) e) : e;
                        asyncTimeout.exitAndCheck(false);
                        throw failure;
                    }
                    // A read that finished after its deadline still throws here, even though
                    // result was obtained.
                    asyncTimeout.exitAndCheck(true);
                    return result;
                }
                default: {
                    // Negative counts are rejected, and zero returns at once without touching the
                    // stream.
                    if (byteCount < 0) {
                        throw new IllegalArgumentException(DbUtils.concatLong(byteCount, "byteCount < 0: "));
                    }
                    if (byteCount == 0) {
                        return 0L;
                    }
                    try {
                        ((v_2) this.sink).f();
                        p_2 tail = buffer.K(1);
                        // The read size is limited by the room left in the tail segment, 8192
                        // minus tail.c. Example: with tail.c at 8000 and byteCount 1000, at most
                        // 192 bytes are read.
                        int min = (int) Math.min(byteCount, 8192 - tail.c);
                        int read = ((InputStream) this.timeout).read(tail.a, tail.c, min);
                        if (read == -1) {
                            return -1L;
                        }
                        // The segment's c and the buffer's m both advance by the bytes actually
                        // read, which may be fewer than requested.
                        tail.c += read;
                        long bytesRead = read;
                        buffer.m += bytesRead;
                        return bytesRead;
                    } catch (AssertionError e) {
                        // An AssertionError that has a cause and whose own message contains
                        // "getsockname failed" is rethrown as an IOException, so callers handle it
                        // like any other I/O failure; other assertion errors pass through
                        // unchanged.
                        if (e.getCause() != null && e.getMessage() != null
                                && e.getMessage().contains("getsockname failed")) {
                            throw new IOException(e);
                        }
                        throw e;
                    }
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public final String toString() {
        switch (this.kind) {
            case 0:
                return "AsyncTimeout.source(" + this.sink + ')';
            default:
                return "source(" + ((InputStream) this.timeout) + ')';
        }
    }

    public TimeoutSource(p4.v_2 timeout, TimeoutSource source) {
        this.kind = 0;
        this.timeout = timeout;
        // Kind 0 casts timeout to AsyncTimeout, so the v_2 given here must be one.
        this.sink = source;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
