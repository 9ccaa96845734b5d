/*
 * Keeps a process-wide queue of pending timeouts. The queue is a singly linked list under a
 * sentinel head, ordered by absolute deadline in System.nanoTime terms and guarded by the
 * AsyncTimeout class monitor. enter computes a node's deadline and links it in, waking a waiter
 * when the node becomes the earliest. awaitTimeout, called with the monitor held, sleeps until the
 * first deadline and unlinks that node. exit unlinks a node and reports whether it was already
 * gone, which means its deadline passed, so each enter must be paired with one exit on the same
 * node.
 */
package app.io;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

import app.io.c_2;
import app.io.v_2;

public class AsyncTimeout extends v_2 {
    /**
     * After 60 seconds with an empty queue, awaitTimeout returns head; this is distinct from null,
     * which means nothing is due yet.
     */
    public static final long IDLE_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60L);
    public static final long IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS);
    /**
     * The sentinel is created on the first enter and never gets a deadline.
     */
    public static AsyncTimeout head;
    public boolean inQueue;
    public AsyncTimeout next;
    public long timeoutAt;

    // Waits for the first queued timeout to fire; returns head after staying idle for too long
    public static AsyncTimeout awaitTimeout() {
        try {
            AsyncTimeout node = head.next;
            if (node == null) {
                long startNanos = System.nanoTime();
                AsyncTimeout.class.wait(IDLE_TIMEOUT_MILLIS);
                // Returns head only if the queue is still empty and the full idle period has
                // passed; an early wakeup returns null so the caller waits again. Calling wait
                // requires holding the AsyncTimeout.class monitor.
                return head.next == null && System.nanoTime() - startNanos >= IDLE_TIMEOUT_NANOS ? head : null;
            }
            long waitNanos = node.timeoutAt - System.nanoTime();
            if (waitNanos > 0) {
                long waitMillis = waitNanos / 1000000;
                // The remaining wait is split into millis and leftover nanos; for example,
                // 2,500,000 ns waits 2 ms plus 500,000 ns. It returns null because a newly
                // inserted, earlier node may be what woke this wait.
                AsyncTimeout.class.wait(waitMillis, (int) (waitNanos - (1000000 * waitMillis)));
                return null;
            }
            // The deadline has passed, so the front node is unlinked and returned.
            head.next = node.next;
            node.next = null;
            return node;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Inserts this timeout into the watchdog queue, which is sorted by deadline
    public final void enter() {
        if (this.inQueue) {
            throw new IllegalStateException("Unbalanced enter/exit");
        }
        long timeoutNanos = this.c;
        boolean hasDeadline = this.a;
        // Nothing is queued when c is 0 and a is false; inQueue then stays false, so exit returns
        // false at once.
        if (timeoutNanos == 0 && !hasDeadline) {
            return;
        }
        this.inQueue = true;
        synchronized (AsyncTimeout.class) {
            if (head == null) {
                head = new AsyncTimeout();
                new c_2().start();
            }
            long now = System.nanoTime();
            if (timeoutNanos != 0 && hasDeadline) {
                // With both set, the earlier deadline wins: c of 5 s and c() 3 s ahead gives now
                // plus 3 s.
                this.timeoutAt = Math.min(timeoutNanos, c() - now) + now;
            } else if (timeoutNanos != 0) {
                this.timeoutAt = timeoutNanos + now;
            } else {
                if (!hasDeadline) {
                    throw new AssertionError();
                }
                this.timeoutAt = c();
            }
            long remainingNanos = this.timeoutAt - now;
            AsyncTimeout prev = head;
            while (true) {
                AsyncTimeout asyncTimeout = prev.next;
                // Deadlines are compared as offsets from now, so nanoTime wraparound doesn't break
                // the order; equal deadlines go after the ones already queued.
                if (asyncTimeout == null || remainingNanos < asyncTimeout.timeoutAt - now) {
                    break;
                } else {
                    prev = asyncTimeout;
                }
            }
            this.next = prev.next;
            prev.next = this;
            if (prev == head) {
                // Only a new front node changes when the waiter has to wake.
                AsyncTimeout.class.notify();
            }
        }
    }

    public final void exitAndCheck(boolean throwOnTimeout) throws IOException {
        if (exit() && throwOnTimeout) {
            throw newTimeoutException(null);
        }
    }

    // Returns true if the watchdog already removed this node, i.e. the timeout fired
    public final boolean exit() {
        if (!this.inQueue) {
            return false;
        }
        // inQueue is cleared before the search, so a second exit returns false without touching
        // the list.
        this.inQueue = false;
        synchronized (AsyncTimeout.class) {
            AsyncTimeout prev = head;
            while (true) {
                if (prev == null) {
                    // Reaching the end without finding this node means awaitTimeout already
                    // unlinked it.
                    return true;
                }
                AsyncTimeout asyncTimeout = prev.next;
                if (asyncTimeout == this) {
                    prev.next = this.next;
                    this.next = null;
                    return false;
                }
                prev = asyncTimeout;
            }
        }
    }

    public IOException newTimeoutException(IOException iOException) {
        InterruptedIOException interruptedIOException = new InterruptedIOException("timeout");
        if (iOException != null) {
            interruptedIOException.initCause(iOException);
        }
        return interruptedIOException;
    }

    public void timedOut() {
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so thrown leaves unchanged; the RuntimeException
        // return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
