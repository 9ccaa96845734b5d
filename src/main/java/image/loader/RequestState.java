package image.loader;

import kotlin.jvm.functions.Function0;

import java.util.LinkedHashSet;
import java.util.concurrent.CancellationException;

public final class RequestState {
    public volatile boolean cancelled;
    /**
     * Insertion-ordered and guarded by synchronizing on the set itself.
     */
    public final LinkedHashSet listeners = new LinkedHashSet();

    public final void throwIfCancelled() {
        if (cancelled) {
            throw new CancellationException("Image request cancelled");
        }
    }

    public final CancelListenerAction addListener(Function0 function0) {
        boolean cancelledNow;
        synchronized (this.listeners) {
            // The flag is read under the same lock as the add, so a block cannot be registered
            // after cancellation.
            if (this.cancelled) {
                cancelledNow = true;
            } else {
                this.listeners.add(function0);
                cancelledNow = false;
            }
        }
        // an already cancelled request runs the block right away
        if (cancelledNow) {
            // Runs outside the lock, so the block can touch the listeners without blocking on
            // itself.
            function0.invoke();
        }
        // The returned action removes the block and does nothing if it was never added.
        return new CancelListenerAction(this, function0, 0);
    }

    /**
     * Marks the request cancelled, then runs the blocks registered so far (they stop its background
     * task and its download); a block added later runs at once (addListener).
     */
    public final void cancel() {
        Object[] blocks;
        synchronized (this.listeners) {
            this.cancelled = true;
            blocks = this.listeners.toArray();
            this.listeners.clear();
        }
        for (Object block : blocks) {
            ((Function0) block).invoke();
        }
    }
}
