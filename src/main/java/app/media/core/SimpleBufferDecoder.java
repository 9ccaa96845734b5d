/*
 * Moves fixed pools of input and output buffers between a caller side and a worker side, guarded
 * by one lock. The caller takes a free input with e(), fills it, and hands it back through
 * queueInputBuffer or b. decodeNextBuffer waits until there is a queued input and a free output,
 * decodes outside the lock, and queues the result for d(). Buffers return to their pools through
 * releaseOutputBuffer, through flush and at the end of each decode. A decode error is stored and
 * rethrown by the caller's next call. The implementation value chooses between two sets of buffer,
 * decoder and exception types.
 */
package app.media.core;

import u0.h_2;
import u0.j_2;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

public final class SimpleBufferDecoder implements h1.e_2, u0.e_2 {
    public final j_2 decodeThread;
    /**
     * Set by flush and cleared when decodeNextBuffer takes the next input, so only the first
     * decode after a flush sees true. It is checked again after decoding to drop output that was
     * finished during a flush.
     */
    public boolean flushed;
    /**
     * Every switch treats 0 as one mode, and any other value takes the default branch.
     */
    public int implementation;
    /**
     * Used as a stack: slots below availableInputBufferCount hold free buffers, a pop takes index
     * count-1 and a push writes at count.
     */
    public final h_2[] availableInputBuffers;
    public int availableInputBufferCount;
    /**
     * Same stack scheme as the input pool, counted by availableOutputBufferCount.
     */
    public final u0.i[] availableOutputBuffers;
    public int availableOutputBufferCount;
    /**
     * The input handed out by e() and not yet queued. At most one is out at a time, and flush
     * reclaims it.
     */
    public h_2 dequeuedInputBuffer;
    public final Object lock = new Object();
    /**
     * Set by f(). Inputs with earlier times mark their output with o, and decodeNextBuffer drops
     * outputs that carry o instead of queuing them.
     */
    public long outputStartTimeUs = -9223372036854775807L;
    public final ArrayDeque queuedInputBuffers;
    public final ArrayDeque queuedOutputBuffers;
    public boolean released;
    /**
     * Holds an h1.m_2 in mode 0 and a v0.h_2 in mode 1, and decodeBuffer casts it by mode. It is
     * assigned after the thread starts, but it is only read once an input has been queued under
     * the lock.
     */
    public Object nativeDecoder;
    /**
     * Written on a failed decode. Nothing here clears it, so every later call to e(), d() and
     * queueInputBuffer rethrows it.
     */
    public u0.f_2 pendingException;

    /**
     * The caller's arrays become the pools themselves, and every slot is overwritten with a new
     * mode 0 buffer.
     */
    public SimpleBufferDecoder(h_2[] inputBuffers, u0.i[] outputBuffers) {
        this(0, inputBuffers, outputBuffers);
    }

    // The mode is set before the buffers are created, since it decides their types.
    private SimpleBufferDecoder(int implementation, h_2[] inputBuffers, u0.i[] outputBuffers) {
        this.implementation = implementation;
        this.queuedInputBuffers = new ArrayDeque<>();
        this.queuedOutputBuffers = new ArrayDeque<>();
        this.availableInputBuffers = inputBuffers;
        this.availableInputBufferCount = inputBuffers.length;
        for (int i = 0; i < this.availableInputBufferCount; i++) {
            this.availableInputBuffers[i] = createInputBuffer();
        }
        this.availableOutputBuffers = outputBuffers;
        this.availableOutputBufferCount = outputBuffers.length;
        for (int i2 = 0; i2 < this.availableOutputBufferCount; i2++) {
            this.availableOutputBuffers[i2] = createOutputBuffer();
        }
        // The thread starts only after both pools are full, so it never sees a half-built pool.
        j_2 thread = new j_2(this);
        this.decodeThread = thread;
        thread.start();
    }

    public SimpleBufferDecoder(h1.m_2 parser) {
        this(0, new h1.i[2], new h1.j_2[2]);
        h_2[] inputBuffers = this.availableInputBuffers;
        int i = this.availableInputBufferCount;
        // Holds right after construction, because no e() call can have taken an input yet.
        androidx.media3.common.util.b_2.k(i == inputBuffers.length);
        for (h_2 inputBuffer : inputBuffers) {
            inputBuffer.g(1024);
        }
        this.nativeDecoder = parser;
    }

    public SimpleBufferDecoder(v0.h_2 decoder) {
        this(1, new h_2[1], new z0.a_2[1]);
        this.nativeDecoder = decoder;
    }

    public final h_2 createInputBuffer() {
        // Any value other than 0 builds an h_2(1).
        switch (this.implementation) {
            case 0:
                return new h1.i();
            default:
                return new h_2(1);
        }
    }

    public final u0.i createOutputBuffer() {
        switch (this.implementation) {
            case 0:
                return new h1.c_2(this);
            default:
                return new z0.a_2(this);
        }
    }

    public final u0.f_2 createDecodeException(Throwable error) {
        switch (this.implementation) {
            case 0:
                return new h1.f_2(error);
            default:
                return new z0.c_2("Unexpected decode error", error);
        }
    }

    public final u0.f_2 decodeBuffer(h_2 inputBuffer, u0.i outputBuffer, boolean z) {
        switch (this.implementation) {
            case 0:
                h1.i subtitleInputBuffer = (h1.i) inputBuffer;
                h1.j_2 subtitleOutputBuffer = (h1.j_2) outputBuffer;
                u0.f_2 e = null;
                try {
                    // keeps the catch clause below legal
                    if (false) {
                        throw (h1.f_2) null;
                    }
                    ByteBuffer byteBuffer = subtitleInputBuffer.p;
                    byteBuffer.getClass();
                    byte[] array = byteBuffer.array();
                    int limit = byteBuffer.limit();
                    h1.m_2 parser = (h1.m_2) this.nativeDecoder;
                    // z is the flushed value captured by decodeNextBuffer, so parser.b() runs
                    // once, before the first buffer after each flush.
                    if (z) {
                        parser.b();
                    }
                    h1.d_2 result = parser.q(0, limit, array);
                    long j = subtitleInputBuffer.r;
                    long j2 = subtitleInputBuffer.v;
                    subtitleOutputBuffer.n = j;
                    subtitleOutputBuffer.p = result;
                    // Long.MAX_VALUE in v means fall back to r. For example, r=1000 with v=MAX
                    // gives q=1000, and r=1000 with v=500 gives q=500.
                    if (j2 != Long.MAX_VALUE) {
                        j = j2;
                    }
                    subtitleOutputBuffer.q = j;
                    // Clearing o here means a mode 0 output is queued rather than dropped, even
                    // when its time is before outputStartTimeUs.
                    subtitleOutputBuffer.o = false;
                } catch (h1.f_2 e2) {
                    e = e2;
                }
                return e;
            default:
                z0.a_2 imageOutputBuffer = (z0.a_2) outputBuffer;
                u0.f_2 exception = null;
                try {
                    ByteBuffer byteBuffer2 = inputBuffer.p;
                    byteBuffer2.getClass();
                    // The array is passed with only a length, so the bytes must start at index 0
                    // of a heap array. The length is remaining().
                    androidx.media3.common.util.b_2.k(byteBuffer2.hasArray());
                    androidx.media3.common.util.b_2.d(byteBuffer2.arrayOffset() == 0);
                    v0.h_2 decoder2 = (v0.h_2) this.nativeDecoder;
                    byte[] array2 = byteBuffer2.array();
                    int remaining = byteBuffer2.remaining();
                    decoder2.getClass();
                    imageOutputBuffer.p = v0.h_2.d(remaining, array2);
                    imageOutputBuffer.n = inputBuffer.r;
                } catch (z0.c_2 e3) {
                    exception = e3;
                }
                return exception;
        }
    }

    /**
     * Returns false once released or after a decode error, and true after one buffer has been
     * processed.
     */
    public final boolean decodeNextBuffer() throws InterruptedException {
        h_2 inputBuffer;
        u0.i outputBuffer;
        boolean wasFlushed;
        synchronized (this.lock) {
            // The wait sits in a loop, so a wakeup that still finds no work, or a spurious one,
            // waits again. Release breaks out.
            while (!this.released && (this.queuedInputBuffers.isEmpty() || this.availableOutputBufferCount <= 0)) {
                this.lock.wait();
            }
            if (this.released) {
                return false;
            }
            inputBuffer = (h_2) this.queuedInputBuffers.removeFirst();
            u0.i[] outputBuffers = this.availableOutputBuffers;
            int i = this.availableOutputBufferCount - 1;
            this.availableOutputBufferCount = i;
            outputBuffer = outputBuffers[i];
            // Captured and reset under the lock, so a flush that arrives during decoding sets the
            // flag again and is detected afterwards.
            wasFlushed = this.flushed;
            this.flushed = false;
        }
        u0.f_2 exception = null;
        // An input with flag 4 skips decoding, and its output gets only that flag.
        if (inputBuffer.c(4)) {
            outputBuffer.a(4);
        } else {
            outputBuffer.n = inputBuffer.r;
            if (inputBuffer.c(134217728)) {
                outputBuffer.a(134217728);
            }
            // With outputStartTimeUs=5000, an input at 4000 gets o=true and one at 5000 does not.
            if (!isAtOutputStart(inputBuffer.r)) {
                outputBuffer.o = true;
            }
            try {
                exception = decodeBuffer(inputBuffer, outputBuffer, wasFlushed);
            } catch (RuntimeException e) {
                exception = createDecodeException(e);
            } catch (OutOfMemoryError e2) {
                exception = createDecodeException(e2);
            }
            if (exception != null) {
                synchronized (this.lock) {
                    this.pendingException = exception;
                }
                // Decoding stops here, and the caller side meets the stored error on its next
                // call.
                return false;
            }
        }
        synchronized (this.lock) {
            // flushed is true again only if flush ran during this decode, so the result belongs to
            // discarded input and is passed to f() instead of being queued.
            if (!this.flushed) {
                if (outputBuffer.o) {
                    outputBuffer.f();
                } else {
                    this.queuedOutputBuffers.addLast(outputBuffer);
                }
                inputBuffer.e();
                h_2[] inputBuffers = this.availableInputBuffers;
                int i = this.availableInputBufferCount;
                this.availableInputBufferCount = i + 1;
                inputBuffers[i] = inputBuffer;
            } else {
                outputBuffer.f();
                inputBuffer.e();
                h_2[] inputBuffers2 = this.availableInputBuffers;
                int i2 = this.availableInputBufferCount;
                this.availableInputBufferCount = i2 + 1;
                inputBuffers2[i2] = inputBuffer;
            }
        }
        return true;
    }

    public final boolean isAtOutputStart(long timeUs) {
        synchronized (this.lock) {
            long j = this.outputStartTimeUs;
            // Returns true while outputStartTimeUs still holds its initial value, and otherwise
            // only for times at or after it.
            if (j != -9223372036854775807L && timeUs < j) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final Object e() {
        h_2 inputBuffer;
        synchronized (this.lock) {
            u0.f_2 exception = this.pendingException;
            if (exception != null) {
                throw sneakyThrow(exception);
            }
            // A second e() before the first buffer is queued fails this check.
            androidx.media3.common.util.b_2.k(this.dequeuedInputBuffer == null);
            int i = this.availableInputBufferCount;
            // An empty pool returns null and does not block.
            if (i == 0) {
                inputBuffer = null;
            } else {
                h_2[] inputBuffers = this.availableInputBuffers;
                int i2 = i - 1;
                this.availableInputBufferCount = i2;
                inputBuffer = inputBuffers[i2];
            }
            // Recorded so that queueInputBuffer can check identity and flush can reclaim the
            // buffer.
            this.dequeuedInputBuffer = inputBuffer;
        }
        return inputBuffer;
    }

    @Override
    public final u0.i d() {
        synchronized (this.lock) {
            u0.f_2 exception = this.pendingException;
            if (exception != null) {
                throw sneakyThrow(exception);
            }
            // Outputs come out in the order decodes finished, or null when none are ready.
            if (this.queuedOutputBuffers.isEmpty()) {
                return null;
            }
            return (u0.i) this.queuedOutputBuffers.removeFirst();
        }
    }

    @Override
    public final void flush() {
        synchronized (this.lock) {
            // An input that is mid-decode is not touched here. decodeNextBuffer sees flushed after
            // decoding and drops its output.
            this.flushed = true;
            h_2 inputBuffer = this.dequeuedInputBuffer;
            if (inputBuffer != null) {
                inputBuffer.e();
                h_2[] inputBuffers = this.availableInputBuffers;
                int i = this.availableInputBufferCount;
                this.availableInputBufferCount = i + 1;
                inputBuffers[i] = inputBuffer;
                this.dequeuedInputBuffer = null;
            }
            while (!this.queuedInputBuffers.isEmpty()) {
                h_2 queuedBuffer = (h_2) this.queuedInputBuffers.removeFirst();
                queuedBuffer.e();
                h_2[] inputBuffers2 = this.availableInputBuffers;
                int i2 = this.availableInputBufferCount;
                this.availableInputBufferCount = i2 + 1;
                inputBuffers2[i2] = queuedBuffer;
            }
            while (!this.queuedOutputBuffers.isEmpty()) {
                ((u0.i) this.queuedOutputBuffers.removeFirst()).f();
            }
        }
    }

    @Override
    public void c(long timeUs) {}

    @Override
    public final void f(long timeUs) {
        synchronized (this.lock) {
            // Allowed only while every input is back in the pool, or right after a flush, so the
            // new start time cannot reach buffers already in flight.
            androidx.media3.common.util.b_2.k(this.availableInputBufferCount == this.availableInputBuffers.length || this.flushed);
            this.outputStartTimeUs = timeUs;
        }
    }

    public final void queueInputBuffer(h_2 inputBuffer) {
        synchronized (this.lock) {
            u0.f_2 exception = this.pendingException;
            if (exception != null) {
                throw sneakyThrow(exception);
            }
            // Only the exact buffer returned by e() may be queued.
            androidx.media3.common.util.b_2.d(inputBuffer == this.dequeuedInputBuffer);
            this.queuedInputBuffers.addLast(inputBuffer);
            // A plain notify is enough because only the decode thread waits on this lock.
            if (!this.queuedInputBuffers.isEmpty() && this.availableOutputBufferCount > 0) {
                this.lock.notify();
            }
            this.dequeuedInputBuffer = null;
        }
    }

    @Override
    public final void b(h1.i inputBuffer) {
        queueInputBuffer(inputBuffer);
    }

    @Override
    public final void a() {
        synchronized (this.lock) {
            // Setting released and notifying wakes the waiting decode loop so it returns false.
            // join then blocks until the thread ends.
            this.released = true;
            this.lock.notify();
        }
        try {
            this.decodeThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that join cleared when it threw.
            Thread.currentThread().interrupt();
        }
    }

    public final void releaseOutputBuffer(u0.i outputBuffer) {
        synchronized (this.lock) {
            outputBuffer.e();
            u0.i[] outputBuffers = this.availableOutputBuffers;
            int i = this.availableOutputBufferCount;
            this.availableOutputBufferCount = i + 1;
            outputBuffers[i] = outputBuffer;
            // Wakes the decode thread, which may be waiting only for a free output.
            if (!this.queuedInputBuffers.isEmpty() && this.availableOutputBufferCount > 0) {
                this.lock.notify();
            }
        }
    }

    // Rethrows a stored checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception be thrown from methods that do not declare
        // it. The RuntimeException return type allows the form throw sneakyThrow(x).
        throw (T) thrown;
    }
}
