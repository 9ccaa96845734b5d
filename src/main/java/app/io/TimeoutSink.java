/*
 * Implements s_2 in two modes chosen by the constructor. Kind 0 wraps another TimeoutSink and runs
 * each g, flush and close call on it between AsyncTimeout.enter and exit, turning an IOException
 * raised after the deadline, or a deadline that passes during the call, into an
 * InterruptedIOException. Kind 0 also splits g into chunks of at most 64 KiB, so each chunk gets
 * its own deadline. Kind 1 copies segments of the f_2 buffer into an OutputStream, calling f on
 * its v_2 before each chunk. Checked exceptions are rethrown through sneakyThrow, since these
 * methods declare none.
 */
package app.io;

import java.io.IOException;
import java.io.OutputStream;

import app.io.f_2;
import app.io.p_2;
import app.io.q_2;
import app.io.s_2;
import app.io.v_2;
import app.io.w_2;

// Kind 0 runs every call of a wrapped sink under an AsyncTimeout; kind 1 writes to an OutputStream
public final class TimeoutSink implements s_2 {
    public final int kind;
    public final Object sink;
    public final Object timeout;

    /**
     * Kind 1 stores the v_2 in sink and the OutputStream in timeout, and the kind-1 branches cast
     * the fields that way.
     */
    public TimeoutSink(p4.v_2 timeout, OutputStream out) {
        this.kind = 1;
        this.sink = timeout;
        this.timeout = out;
    }

    @Override
    public final void g(long byteCount, f_2 buffer) {
        try {
            switch (this.kind) {
                case 0:
                    w_2.a(buffer.m, 0L, byteCount);
                    while (byteCount > 0) {
                        long toWrite = 0;
                        p_2 segment = buffer.b;
                        // Writes at most 64 KiB per timed call
                        while (toWrite < 65536) {
                            // Sums whole segments (c minus b bytes each) from the head until the
                            // total reaches byteCount or 65536. Example: with 8192-byte segments
                            // and byteCount 100000, the first round writes 65536 bytes and the
                            // next round writes 34464.
                            toWrite += segment.c - segment.b;
                            if (toWrite >= byteCount) {
                                toWrite = byteCount;
                                break;
                            } else {
                                segment = segment.f;
                            }
                        }
                        AsyncTimeout asyncTimeout = (AsyncTimeout) this.timeout;
                        asyncTimeout.enter();
                        try {
                            ((s_2) this.sink).g(toWrite, buffer);
                        } catch (Throwable e) {
                            // If an IOException arrives after the deadline has passed, exit
                            // reports it and the error becomes a timeout with the original as its
                            // cause. For other throwables exit is skipped, so exitAndCheck(false)
                            // is what dequeues the node, without adding a second exception.
                            Throwable failure = e instanceof IOException && asyncTimeout.exit()
                                    ? asyncTimeout.newTimeoutException((IOException) e) : e;
                            asyncTimeout.exitAndCheck(false);
                            throw failure;
                        }
                        byteCount -= toWrite;
                        // byteCount is reduced before the check, and a timeout still throws even
                        // though the chunk was written.
                        asyncTimeout.exitAndCheck(true);
                    }
                    return;
                default:
                    w_2.a(buffer.m, 0L, byteCount);
                    while (byteCount > 0) {
                        ((v_2) this.sink).f();
                        p_2 head = buffer.b;
                        // Each round writes only from the head segment, and no more than its
                        // unread bytes.
                        int min = (int) Math.min(byteCount, head.c - head.b);
                        ((OutputStream) this.timeout).write(head.a, head.b, min);
                        int pos = head.b + min;
                        head.b = pos;
                        long written = min;
                        byteCount -= written;
                        buffer.m -= written;
                        // A drained segment is unlinked: buffer.b moves to head.a() and the old
                        // head is passed to q_2.a.
                        if (pos == head.c) {
                            buffer.b = head.a();
                            q_2.a(head);
                        }
                    }
                    return;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final v_2 b() {
        switch (this.kind) {
            case 0:
                // Kind 0 returns its AsyncTimeout as the v_2; kind 1 returns the stored v_2.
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
                        ((s_2) this.sink).close();
                    } catch (Throwable e) {
                        Throwable failure = e instanceof IOException && asyncTimeout.exit()
                                ? asyncTimeout.newTimeoutException((IOException) e) : e;
                        asyncTimeout.exitAndCheck(false);
                        throw failure;
                    }
                    asyncTimeout.exitAndCheck(true);
                    return;
                }
                default:
                    ((OutputStream) this.timeout).close();
                    return;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void flush() {
        try {
            switch (this.kind) {
                case 0: {
                    AsyncTimeout asyncTimeout = (AsyncTimeout) this.timeout;
                    asyncTimeout.enter();
                    try {
                        ((s_2) this.sink).flush();
                    } catch (Throwable e) {
                        Throwable failure = e instanceof IOException && asyncTimeout.exit()
                                ? asyncTimeout.newTimeoutException((IOException) e) : e;
                        asyncTimeout.exitAndCheck(false);
                        throw failure;
                    }
                    asyncTimeout.exitAndCheck(true);
                    return;
                }
                default:
                    ((OutputStream) this.timeout).flush();
                    return;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public final String toString() {
        switch (this.kind) {
            case 0:
                return "AsyncTimeout.sink(" + this.sink + ')';
            default:
                return "sink(" + ((OutputStream) this.timeout) + ')';
        }
    }

    public TimeoutSink(p4.v_2 timeout, TimeoutSink sink) {
        // Kind 0 casts timeout to AsyncTimeout, so the v_2 given here must be one.
        this.kind = 0;
        this.timeout = timeout;
        this.sink = sink;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
